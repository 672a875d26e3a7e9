/*
 * Shows a pull-to-refresh, paged list of anchors, either as a one-column list (layoutType 1) or as
 * a two-column grid (any other value). For TYPE_RECOMMAND, doRefresh and doLoadMore build a
 * request from mPage and gender and pass the results to the base class and to UserInfosManager. A
 * successful refresh stores its time in a per-type SharedPreferences file, which refreshData uses
 * to limit automatic reloads on resume to one every 30 minutes. The recommend type also fetches
 * banner data, and addHeadView turns it into an auto-playing header whose taps open in-app screens
 * or a web view. EventBus delivers gender switches between onViewCreated and onDestroyView, and
 * the location flow uploads the position and then refreshes.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.base.PTRListFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.example.captain_miao.grantap.CheckPermission;
import com.example.captain_miao.grantap.listeners.PermissionListener;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.BannerData;
import com.raltelio.entity.response.MultiRoomListData;
import com.raltelio.entity.response.RecommandData;
import com.raltelio.umeng.UmengManager;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.event.SwitchGenderEvent;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.CallManager;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.MultiRoomActivity;
import com.raltelio.xunhuan.ui.activity.RankActivity;
import com.raltelio.xunhuan.ui.activity.RechargeActivity;
import com.raltelio.xunhuan.ui.activity.UserBlockListActivity;
import com.raltelio.xunhuan.ui.activity.UserDetailActivity;
import com.raltelio.xunhuan.ui.activity.WebViewActivity;
import com.raltelio.xunhuan.ui.adapter.AnchorListAdapter;
import com.raltelio.xunhuan.ui.adapter.AnchorTwoListAdapter;
import com.raltelio.xunhuan.ui.chat.ChatActivity;
import com.raltelio.xunhuan.util.DialogUtil;
import com.raltelio.xunhuan.util.LocationUtil;
import com.raltelio.xunhuan.view.dialog.XBAlertDialog;
import com.tencent.qcloud.uikit.business.session.model.UserInfosManager;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.xgr.utils.DensityUtils;
import com.xgr.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public class AnchorListFragment extends PTRListFragment<AnchorEntity> {
    /**
     * getObservable builds a request only for this type, and doRefresh loads the banner only for
     * it.
     */
    public static final int TYPE_RECOMMAND = 0;         //推荐
    public static final int TYPE_USER_ACTION = 1;
    public static final String KEY_REFRESH_TIME = "refresh_time";
    /**
     * The preference file name is this prefix plus type, so each list type keeps its own
     * last-refresh time under KEY_REFRESH_TIME; type 0 reads and writes the file
     * "anchor_refresh_time_0".
     */
    public static final String PREFERENCES_REFRESH_TIME = "anchor_refresh_time_";

    /**
     * The default of 0 is TYPE_RECOMMAND; onViewCreated also stores this value as the root view's
     * tag.
     */
    private int type = 0;
    /**
     * The banner request in doRefresh sets this field, and addHeadView builds the header only
     * while it is non-null.
     */
    private BannerData mBannerData;


    public BannerData getBannerData() {
        return mBannerData;
    }

    public void setBannerData(BannerData mBannerData) {
        this.mBannerData = mBannerData;
    }

    public void setType(int type) {
        this.type = type;
    }

    private MultiRoomListData mMultiRoomListData;
    private RecommandData mRecommendStarListData;


    /**
     * This is true from the start of doRefresh until its list request finishes; refreshData skips
     * reloading while it is set.
     */
    private boolean refreshing = false;
    /**
     * A value of 1 selects mAnchorListAdapter with listLayoutManager, and any other value selects
     * the grid pair; createAdapter, getLayoutManager and initViews all read it with that same
     * rule.
     */
    private int layoutType = 0;
    private String lng = null;
    private String lat = null;
    /**
     * This is sent with every recommend request and starts at 2; SwitchGenderEvent replaces it.
     */
    private int gender = 2;
    /**
     * setVoucherCount pushes this to both adapters, so the count survives a layout switch.
     */
    private int voucherCount = 0;
    /**
     * A single instance is kept so that removeItemDecoration in setLayoutType removes exactly the
     * object that was added.
     */
    private SpaceItemDecoration gridDecoration = new SpaceItemDecoration();
    private RecyclerView.LayoutManager listLayoutManager = new LinearLayoutManager(getActivity());
    private RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
    /**
     * Both adapters live as long as the fragment; setLayoutType copies the item list from one to
     * the other, so switching keeps the loaded rows.
     */
    private AnchorListAdapter mAnchorListAdapter = new AnchorListAdapter(this);
    private AnchorTwoListAdapter mAnchorTwoListAdapter = new AnchorTwoListAdapter (this);

    /**
     * Goes through setVoucherCount rather than the field so both adapters get the count at
     * creation.
     */
    public static AnchorListFragment newInstance(final int type, int layoutType, int voucherCount) {
        AnchorListFragment fragment = new AnchorListFragment();
        fragment.type = type;
        fragment.layoutType = layoutType;
        fragment.setVoucherCount(voucherCount);
        return fragment;
    }

    public AnchorListFragment() {

    }

    public int getType() {
        return type;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 设置TAG
        getView().setTag(type);
        // This is paired with unregister in onDestroyView, so gender events are handled only while
        // the view exists.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus runs handlers with this name on the main thread, so touching iRecyclerView is
     * allowed here; a null event is ignored.
     */
    public void onEventMainThread(SwitchGenderEvent event) {
        if (event != null) {
            gender = event.getGender();
            // Puts the list into its refreshing state; the next request carries the new gender
            // because getObservable reads the field when it builds the call.
            iRecyclerView.setRefreshing(true);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The grid spacing is added here for the grid. setLayoutType removes it for the list layout
        // and adds it back for the grid.
        if (layoutType != 1) {
            this.iRecyclerView.addItemDecoration(gridDecoration);
        }
        // Both adapters get the listener now, so rows still reach onItemClick after setLayoutType
        // swaps adapters.
        this.mAnchorListAdapter.setOnItemClickListener(this);
        this.mAnchorTwoListAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private boolean detached = false;

    @Override
    public void onDetach() {
        super.onDetach();
        // Never reset in this class, so after detaching, refreshData stops reloading for this
        // instance.
        detached = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page statistics under the class's simple name; onPause ends them with the same
        // name.
        UmengManager.onPageStart(getClass().getSimpleName());
        // Runs on every resume, but refreshData reloads only when its time and state checks pass.
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengManager.onPageEnd(getClass().getSimpleName());
    }
    @Override
    protected BaseRecyclerAdapter<AnchorEntity> createAdapter() {
        // Must follow the same layoutType rule as getLayoutManager, or an adapter would be paired
        // with the wrong manager.
        if (layoutType == 1) {
            return mAnchorListAdapter;
        } else {
            return mAnchorTwoListAdapter;
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if(layoutType == 1) {
            return listLayoutManager;
        } else {
            return gridLayoutManager;
        }
    }

    @Override
    protected void doRefresh() {
        // Stops refreshData from starting a second refresh while this one runs. It is cleared in
        // onNext and onError, and in onCompleted when the view goes first.
        refreshing = true;
        // The request reads mPage and gender at this moment, so callers must set mPage before
        // calling.
        this.getObservable().subscribe(new RxSubscriber<RecommandData>() {


            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                refreshing = false;
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                onRefreshFailed(e);
                refreshing = false;
            }

            @Override
            public void onNext(RecommandData anchorListData) {
                super.onNext(anchorListData);
                // The time is saved only on success, so a failed refresh keeps the old timestamp
                // and the next resume tries again.
                saveRefreshTime();
                onRefreshSuccess(anchorListData.getData());
                // Caches the user infos of the loaded anchors so other screens can look them up.
                UserInfosManager.getInstnace().putUserInfos(anchorListData.getData());
                refreshing = false;
            }
        });
        if (type == TYPE_RECOMMAND) {
            // Runs alongside the list request and does not wait for it; a banner failure is also
            // reported through onRefreshFailed.
            getBannerList().subscribe(new RxSubscriber<BannerData>() {
                @Override
                public void onStart() {
                    super.onStart();

                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    onRefreshFailed(e);
                }

                @Override
                public void onNext(BannerData bannerData) {
                    super.onNext(bannerData);
                    mBannerData = bannerData;
                    // Stores the banner for addHeadView and redraws the adapter.
                    mAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    protected void doLoadMore() {
        this.getObservable().subscribe(new RxSubscriber<RecommandData>() {


            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                onLoadMoreFailed(e);
            }

            @Override
            public void onNext(RecommandData anchorListData) {
                super.onNext(anchorListData);
                onLoadMoreSuccess(anchorListData.getData());
                UserInfosManager.getInstnace().putUserInfos(anchorListData.getData());
            }
        });
    }

    @Override
    protected void addHeadView() {
        // Without banner data, no header view is added.
        if (mBannerData != null ) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View bannerView = inflater.inflate(R.layout.banner, null, false);
            // The header spans the full width and is 110 dp tall, converted to pixels.
            iRecyclerView.getHeaderContainer().addView(bannerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 110)));
            BGABanner bgaBanner = (BGABanner) bannerView.findViewById(R.id.banner);
            bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView view, String url, int position) {
                    // Null URLs are skipped, and only URLs starting with "http" are loaded; any
                    // other value leaves the image empty but still scaled FIT_XY.
                    if(url == null) {
                        return;
                    }
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    if(url.startsWith("http")) {
                        GlideImageLoader.loadImage(url, 0, view);
                    }
                }
            });
            bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                @Override
                public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                    // The position is checked against the current list before indexing, so a tap
                    // on a slot outside the list does nothing.
                    if (mBannerData.getList() == null || mBannerData.getList().isEmpty()) {
                        return;
                    }
                    if (position >= 0 && position < mBannerData.getList().size()) {
                        BannerData.BannerDataList bean = mBannerData.getList().get(position);
                        // Type 0 opens an in-app screen chosen by its screen name, and type 1
                        // opens a web view with the item's title and URL; other types do nothing.
                        if (bean.getType() == 0) {
                            BannerData.BannerDataList.Banner data = bean.getData();
                            if (data != null && data.getScreen().equals("RankScreen")) {
                                RankActivity.start(getActivity());
                            } else if (data != null && data.getScreen().equals("MultiRoomScreen")) {
                                // params must be JSON with a string "room_id" and an int
                                // "show_smash_egg"; {"room_id":"88","show_smash_egg":1} leads to
                                // enterRoom("88", 1).
                                String jsonString = data.getParams();
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonString);
                                    String roomId = jsonObject.getString("room_id");
                                    int showSmashEgg = jsonObject.getInt("show_smash_egg");
                                    enterRoom(roomId, showSmashEgg);
                                } catch (Exception ex) {
                                    ToastUtils.showLongToast(getContext(), ex.getLocalizedMessage());
                                }
                            } else if (data != null && data.getScreen().equals("UserBlockListScreen")) {
                                UserBlockListActivity.start(getActivity());
                            }
                        } else if (bean.getType() == 1) {
                            WebViewActivity.startWebView(getActivity(), bean.getData().getTitle(), bean.getData().getUrl());
                        }
                    }
                }
            });
            // One empty tip per banner keeps tips and urls the same length, so banner positions
            // match the list indexes used by the click delegate.
            List<String> tips = new ArrayList<>();
            List<String> urls = new ArrayList<>();
            for(int i = 0; i < mBannerData.getList().size(); i++) {
                tips.add("");
                urls.add(mBannerData.getList().get(i).getImage());
            }
            bgaBanner.setData(urls, tips);
            bgaBanner.startAutoPlay();
        }
    }



    @Override
    public void onItemClick(int position, AnchorEntity anchorEntity, View view) {
        super.onItemClick(position, anchorEntity, view);
        // Opens the user detail screen, passing the tapped entity under the extra key "user".
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        intent.putExtra("user", anchorEntity);
        startActivity(intent);
    }

    /**
     * Reloads page 1 only while attached, when no refresh is running and more than 30
     * minutes have passed. (60 * 60 * 1000) / 2 = 1,800,000 ms. A list never refreshed reads 0, so
     * its age test always passes.
     */
    public void refreshData() {
        SharedPreferences sp = getActivity().getSharedPreferences(PREFERENCES_REFRESH_TIME + type, Context.MODE_PRIVATE);
        long refreshTime = sp.getLong(KEY_REFRESH_TIME, 0);
        long now = new Date().getTime();
        if (!detached && now - refreshTime > (60 * 60 * 1000) / 2 && !refreshing) {
            // Reset to page 1 before doRefresh because getObservable reads mPage when it builds
            // the request.
            mPage = 1;
            doRefresh();
        }
    }

    /**
     * Gives grid cells offsets so the outer edges and the gap between columns have equal width.
     * The first two adapter positions get none, and the rest alternate as left and right cells. If
     * dip2px turns 5 dp into 10 px, position 2 (even after shifting) gets left 10 and right 5, and
     * position 3 gets left 5 and right 10. The inner gap is 5 + 5 = 10, which matches each outer
     * edge, and rows are 5 + 5 apart.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            if(pos < 2) {
                return;
            }
            pos -= 2;
            int sep = DensityUtils.dip2px(getContext(), 5);
            if (pos % 2 == 0) {
                outRect.left = sep;
                outRect.right = sep / 2;
                outRect.top = sep / 2;
                outRect.bottom = sep / 2;
            } else {
                outRect.left = sep / 2;
                outRect.right = sep;
                outRect.top = sep / 2;
                outRect.bottom = sep / 2;
            }
        }
    }

    public void beginVideoCall(AnchorEntity chatUser, int mode) {
        // The host activity must be a BaseActivity, because the cast throws ClassCastException
        // otherwise.
        CallManager.beginVideoCall((BaseActivity) getActivity(), this, chatUser, mode, "");
    }


    /**
     * The left button only closes the dialog, and the right button opens a one-to-one chat with
     * the anchor, keyed by its uid as a string.
     */
    private void showAnchorBusyDialog(String tips, final AnchorEntity anchorEntity) {
        DialogUtil.showAlertDialogNoCloseButton(getActivity(), null, tips, true, "取消", "私信", new XBAlertDialog.OnDialogBtnClickListener() {
            @Override
            public void onLeftBtnClicked(XBAlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClicked(XBAlertDialog dialog) {
                dialog.dismiss();
                ChatActivity.startC2CChatWithAnchor(getActivity(), String.valueOf(anchorEntity.getUid()), anchorEntity);
            }
        });
    }

    /**
     * The right button closes the dialog and opens the recharge screen, and the left button only
     * closes it.
     */
    private void showNotEounghCoinDialog() {
        DialogUtil.showAlertDialogNoCloseButton(getActivity(), null, "您的钻石不足，是否立即充值？", true, "取消", "去充值", new XBAlertDialog.OnDialogBtnClickListener() {
            @Override
            public void onLeftBtnClicked(XBAlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClicked(XBAlertDialog dialog) {
                dialog.dismiss();
                RechargeActivity.start(getActivity());
            }
        });
    }

    /**
     * bindUntilEvent(DESTROY_VIEW) ends the subscription when the view is destroyed, so onNext
     * cannot touch mAdapter or the header after that.
     */
    private Observable<BannerData> getBannerList() {
        return Api.sDefaultService.getBanner()
                .compose(Transformer.<BannerData>serverTransformer())
                .compose(Transformer.<BannerData>switchSchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    private Observable<MultiRoomListData> getMultiRoomList() {
        return Api.sDefaultService.getRecommendLiveRoomList(HttpParams.getBasicPageParams(1))
                .compose(Transformer.<MultiRoomListData>serverTransformer())
                .compose(Transformer.<MultiRoomListData>switchSchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    private Observable<RecommandData> getRecommendStarList() {
        return Api.sDefaultService.getRecommendStarList(HttpParams.getVoucherParams(20))
                .compose(Transformer.<RecommandData>serverTransformer())
                .compose(Transformer.<RecommandData>switchSchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    /**
     * Only TYPE_RECOMMAND builds a call, with mPage and gender read now and the subscription bound
     * to DESTROY_VIEW.
     */
    private Observable<RecommandData> getObservable() {
        if (getType() == TYPE_RECOMMAND) {
            return Api.sDefaultService.recommandList(HttpParams.getRecommandParams(mPage, gender))
                    .compose(Transformer.<RecommandData>serverTransformer())
                    .compose(Transformer.<RecommandData>switchSchedulers())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW));
        }
        return null;
    }

    private void enterRoom(String roomId, int showSmashEgg) {
        // Like beginVideoCall, this needs the host activity to be a BaseActivity.
        MultiRoomActivity.startActivity((BaseActivity) getActivity(), roomId, showSmashEgg);
    }

    /**
     * Does nothing if the type is unchanged. For 1 or 0 it copies the current items into the
     * target adapter and swaps the layout manager and grid decoration. It also points mAdapter at
     * the new adapter so base-class refresh and load-more use it. Any other value stores the field
     * but keeps the current adapter and manager, which are then set again.
     */
    public void setLayoutType(int layoutType) {
        if(layoutType == this.layoutType) {
            return;
        }
        this.layoutType = layoutType;
        if(layoutType == 1) {
            mAnchorListAdapter.setList(mAnchorTwoListAdapter.getList());
            mAnchorListAdapter.notifyDataSetChanged();
            this.iRecyclerView.setLayoutManager(listLayoutManager);
            this.iRecyclerView.removeItemDecoration(gridDecoration);
            // mAdapter must be updated before setIAdapter, which installs whatever mAdapter holds.
            this.mAdapter = this.mAnchorListAdapter;
        } else if(layoutType == 0) {
            this.mAnchorTwoListAdapter.setList(this.mAnchorListAdapter.getList());
            mAnchorTwoListAdapter.notifyDataSetChanged();
            this.iRecyclerView.setLayoutManager(gridLayoutManager);
            this.iRecyclerView.addItemDecoration(gridDecoration);
            this.mAdapter = this.mAnchorTwoListAdapter;
        }
        this.iRecyclerView.setIAdapter(this.mAdapter);
    }

    public void setVoucherCount(int count) {
        voucherCount = count;
        // Both adapters are updated so the count is the same whichever layout is shown.
        this.mAnchorListAdapter.setmVoucherCount(voucherCount);
        this.mAnchorTwoListAdapter.setmVoucherCount(voucherCount);
    }

    private void saveRefreshTime() {
        SharedPreferences sp = getActivity().getSharedPreferences(PREFERENCES_REFRESH_TIME + type, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(KEY_REFRESH_TIME, new Date().getTime());
        // commit writes synchronously, so refreshData on the next resume reads the new time.
        editor.commit();
    }

    /**
     * Shows an explanation dialog first, and only its right button asks for coarse and fine
     * location. If granted, the position is fetched under a loading dialog, stored in UserManager
     * and uploaded by updateLocation. A location error or a denial only shows a toast.
     */
    private void requestPermissions() {
        DialogUtil.showAlertDialogNoCloseButton(getActivity(), "无法获取附近的人", "需要获取您的地理位置才能准确给您匹配附近的人，点击获取位置", true, "取消", "获取位置", new XBAlertDialog.OnDialogBtnClickListener() {
            @Override
            public void onLeftBtnClicked(XBAlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClicked(XBAlertDialog dialog) {
                dialog.dismiss();
                String[] permissions = new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

                CheckPermission.from(getActivity())
                        .setPermissions(permissions[0], permissions[1])
                        .setRationaleConfirmText("申请权限")
                        .setDeniedMsg("在 设置->应用->相伴->权限 中开启定位等权限，以正常使用应用功能。")
                        .setGotoSettingButton(true)
                        .setDeniedCloseButtonText("取消")
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void permissionGranted() {
                                showLoadingDialog();
                                LocationUtil.getInstance().startLocation(new LocationUtil.ILocationListener() {
                                    @Override
                                    public void onLocation(LocationUtil.LocationResult location, int errorCode, String msg) {
                                        dismissLoadingDialog();
                                        // Only error code 0 with a non-null result counts as
                                        // success; otherwise the code is shown in the toast.
                                        if (errorCode == 0 && location != null) {
                                            UserManager.ins().setLocation(location.getCity(), location.getLongitude(), location.getLatitude());
                                            updateLocation(location);
                                        } else {
                                            Toast.makeText(getActivity(), "获取地理位置错误(" + errorCode + ")", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void permissionDenied() {
                                Toast.makeText(getActivity(), "拒绝授权将无法正常使用相伴功能。", Toast.LENGTH_SHORT).show();
                            }
                        }).check();
            }
        });
    }

    private void updateLocation(LocationUtil.LocationResult location) {
        // The parameters go as uid, city, latitude, longitude, which differs from setLocation's
        // longitude-then-latitude order.
        Api.sDefaultService.updateUserInfo(HttpParams.getLocationParams(UserManager.ins().getUid(), location.getCity(), location.getLatitude(), location.getLongitude()))
                .compose(Transformer.<AnchorEntity>serverTransformer())
                .compose(Transformer.<AnchorEntity>switchSchedulers())
                .compose(AnchorListFragment.this.<AnchorEntity>bindToLifecycle())
                .subscribe(new RxSubscriber<AnchorEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.showLongToast(getActivity(), "上传位置失败");
                    }

                    @Override
                    public void onNext(AnchorEntity anchorEntity) {
                        super.onNext(anchorEntity);
                        // Calls doRefresh directly after a successful upload, so refreshData's
                        // 30-minute and refreshing checks do not apply here.
                        doRefresh();
                    }
                });
    }
}
