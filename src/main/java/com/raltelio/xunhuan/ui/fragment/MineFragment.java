/*
 * Backs the account tab: it shows the signed-in user's profile header, counters, wallet,
 * do-not-disturb switch and a set of menu entries that each open another screen. initViews first
 * fills the header from cached UserManager data and hides entries based on the global config and
 * the agent flag. Each onResume then fetches user and account info together through getDetailInfo,
 * plus the recent-visit count; the results overwrite the header and are written back into
 * UserManager. Toggling the switch sends setWorkStatus, and a String event on EventBus triggers
 * the same detail refresh while the view exists.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biaoqing.lib.fragment.BaseFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.example.captain_miao.grantap.listeners.PermissionListener;
import com.lzy.widget.CircleImageView;
import com.raltelio.entity.AccountAndUserInfo;
import com.raltelio.entity.AccountInfo;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.GlobalConfig;
import com.raltelio.entity.RecentVisitCountData;
import com.raltelio.entity.StatusInfo;
import com.raltelio.entity.response.AccountData;
import com.raltelio.entity.response.StatusInfoData;
import com.raltelio.entity.response.UserInfoData;
import com.raltelio.umeng.UmengManager;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.GlobalConfigManager;
import com.raltelio.xunhuan.manager.PermissionManager;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.AnchorSettingsActivity;
import com.raltelio.xunhuan.ui.activity.DynamicUserActivity;
import com.raltelio.xunhuan.ui.activity.EditProfileActivity;
import com.raltelio.xunhuan.ui.activity.FamilyActivity;
import com.raltelio.xunhuan.ui.activity.IncomeActivity;
import com.raltelio.xunhuan.ui.activity.MakeupActivity;
import com.raltelio.xunhuan.ui.activity.RecentVisitRecordsActivity;
import com.raltelio.xunhuan.ui.activity.RechargeActivity;
import com.raltelio.xunhuan.ui.activity.RedPacketListActivity;
import com.raltelio.xunhuan.ui.activity.RelationUserActivity;
import com.raltelio.xunhuan.ui.activity.SettingsActivity;
import com.raltelio.xunhuan.ui.activity.ShareActivity;
import com.raltelio.xunhuan.ui.activity.TaskActivity;
import com.raltelio.xunhuan.ui.activity.UserDetailActivity;
import com.raltelio.xunhuan.util.NumberUtil;
import com.suke.widget.SwitchButton;
import com.xgr.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.functions.Func2;

/**
 * Builds on BaseFragment, which supplies the layout hook, loading dialog and bindToLifecycle used
 * by every request below.
 */
public class MineFragment extends BaseFragment {
    /**
     * String event name compared in onEventMainThread; posting exactly this value to the default
     * EventBus makes the tab reload detail info.
     */
    public static final String EVENT_UPDATE_BUSY_MODE = "update_busy_mode";
    /**
     * View references for the header block that updateUserInfoView and updateAccountView overwrite
     * after each fetch.
     */
    CircleImageView ivCover;
    TextView tvNickName;
    TextView tvUid;
    TextView tvFollowNum;
    TextView tvFansNum;
    TextView tvPublishNum;
    TextView tvMoneyCount;
    TextView tvDiamondCount;
    TextView tvLevel;
    LinearLayout followArea;
    LinearLayout fansArea;
    LinearLayout publishArea;

    /**
     * The do-not-disturb switch; its checked state is set from server data in updateUserInfoView
     * and rolled back in setWorkStatus on failure.
     */
    SwitchButton sbWorkStatus;
    TextView tvAnchor;
    LinearLayout llInfo;
    LinearLayout llPurse;
    LinearLayout llBecomeAnchor;
    View vBecomeAnchor;
    View vAnchorSettings;
    LinearLayout llShare;
    LinearLayout llSettings;
    LinearLayout llMakeup;
    LinearLayout llTask;
    LinearLayout llAnchorSettings;
    LinearLayout llMoney;
    TextView tvRecentVisitNum;
    TextView tvUnread;
    RelativeLayout rlRecentVisit;
    LinearLayout llFamily;
    LinearLayout llRedpacket;
    LinearLayout llBusy;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void findViews(View root) {

    }

    /**
     * Fills the header from the cached entity first, so something shows before the network results
     * arrive; a null entity leaves the layout defaults.
     */
    @Override
    protected void initViews() {
        AnchorEntity entity = UserManager.ins().getUserEntity();
        if (entity != null) {
            GlideImageLoader.loadImage(entity.getPortrait(), R.drawable.default_head, ivCover);
            tvNickName.setText(entity.getNick());
            tvUid.setText("UID: " + entity.getUid());
            // Gender value 2 selects the first label; any other value, including 0, selects the
            // second.
            tvAnchor.setText(entity.getGender()==2?"主播认证":"用户认证");
        }

        // Maps the switch to the request value: checked sends 1 and unchecked sends 0.
        sbWorkStatus.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                setWorkStatus(isChecked ? 1 : 0);
            }
        });

        GlobalConfig gc = GlobalConfigManager.getInstance().getGlobalConfig();
        // When the config flag equals 1, seven entries are hidden; a null config leaves them as
        // the layout defines them.
        if (gc != null && gc.getReview() == 1) {
            llShare.setVisibility(View.GONE);
            llTask.setVisibility(View.GONE);
            llAnchorSettings.setVisibility(View.GONE);

            rlRecentVisit.setVisibility(View.GONE);
            llBecomeAnchor.setVisibility(View.GONE);
            llMakeup.setVisibility(View.GONE);
            llBusy.setVisibility(View.GONE);
        }

        // The unread badge starts hidden and is shown only when getRecentVisitCount reports a
        // non-zero count.
        tvUnread.setVisibility(View.INVISIBLE);

        AccountInfo accountInfo = UserManager.ins().getAccountInfo();
        if (accountInfo != null) {
            // Agent flag 1 shows the family entry; with no cached account info its visibility is
            // left unchanged until updateUserInfoView sets it.
            llFamily.setVisibility(accountInfo.getIs_agent() == 1 ? View.VISIBLE : View.GONE);
        }
        // The red packet entry is always hidden here, though onClick still handles its id.
        llRedpacket.setVisibility(View.GONE);
    }

    @Override
    protected void setListenter() {

    }

    @Override
    protected void getData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Registration here is paired with unregister in onDestroyView, so each new view registers
        // once and events stop once the view is gone.
        EventBus.getDefault().register(this);
        return v;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Called by EventBus on the main thread for every posted String; only the busy-mode name
     * triggers a refresh. The posted value must be non-null, since equals is called on it.
     */
    public void onEventMainThread(String eventName) {

        if (eventName.equals(EVENT_UPDATE_BUSY_MODE)) {
            getDetailInfo();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so the counters and wallet refresh each time the tab
        // comes back to the foreground.
        getDetailInfo();
        getRecentVisitCount();
        // Page timing starts here and ends in onPause, so the two calls stay paired under the
        // class's simple name.
        UmengManager.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengManager.onPageEnd(this.getClass().getSimpleName());
    }


    /**
     * Sends the new switch state, 1 for on and 0 for off, and reports the outcome with a toast; on
     * failure the switch is put back to its previous position.
     */
    private void setWorkStatus(final int workStatus) {
        // Server results are checked first, then moved onto the app's schedulers, then tied to the
        // fragment lifecycle so a late response is dropped after the view ends.
        Api.sDefaultService.setWorkStatus(HttpParams.getWorkStatusParams(UserManager.ins().getUid(), workStatus))
                .compose(Transformer.<StatusInfoData>serverTransformer())
                .compose(Transformer.<StatusInfoData>switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new RxSubscriber<StatusInfoData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog opened here is closed in onCompleted on success or in
                        // onError on failure.
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dismissLoadingDialog();
                        // The toast text depends on the requested state, not on the server reply.
                        if (workStatus == 1) {
                            ToastUtils.showLongToast(getActivity(), "打开勿扰功能失败，请重试");
                        } else {
                            ToastUtils.showLongToast(getActivity(), "关闭勿扰功能失败，请重试");
                        }
                        // 修改switch状态
                        if (workStatus == 0) {
                            sbWorkStatus.setChecked(true);
                        } else {
                            sbWorkStatus.setChecked(false);
                        }

                    }

                    @Override
                    public void onNext(StatusInfoData statusInfoData) {
                        super.onNext(statusInfoData);
                        if (workStatus == 1) {
                            ToastUtils.showLongToast(getActivity(), "已打开勿扰功能");
                        } else {
                            ToastUtils.showLongToast(getActivity(), "已关闭勿扰功能");
                        }

                        // Keeps the cached detail in line with the switch so later readers see the
                        // new status; it is skipped when either the reply status or the cache is
                        // null.
                        if (statusInfoData.getUser_status_info() != null
                                && UserManager.ins().getUserInfoDetail() != null) {
                            UserManager.ins().getUserInfoDetail().setStatus_info(statusInfoData.getUser_status_info());
                        }
                    }
                });
    }

    /**
     * Loads the visit counters without a loading dialog; failures go only to the base subscriber's
     * error handling.
     */
    private void getRecentVisitCount() {
        Api.sDefaultService.getRecentVisitCount()
                .compose(Transformer.<RecentVisitCountData>serverTransformer())
                .compose(Transformer.<RecentVisitCountData>switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new RxSubscriber<RecentVisitCountData>() {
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
                    }

                    @Override
                    public void onNext(RecentVisitCountData recentVisitCountData) {
                        super.onNext(recentVisitCountData);
                        tvRecentVisitNum.setText(String.valueOf(recentVisitCountData.getAll_count()));

                        int unreadCount = recentVisitCountData.getUnread_count();
                        // A count of 0 hides the badge and resets its text; a count of 3 shows
                        // "3".
                        if (unreadCount == 0) {
                            tvUnread.setText("0");
                            tvUnread.setVisibility(View.INVISIBLE);
                        } else {
                            tvUnread.setText(String.valueOf(unreadCount));
                            tvUnread.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * zip waits for one result from each request and combines them, so the views update only when
     * both arrive. If either fails, onError runs and nothing is updated.
     */
    private void getDetailInfo() {

        Observable.zip(getUserInfo(), getAccountInfo(), new Func2<UserInfoData, AccountData, AccountAndUserInfo>() {
            @Override
            public AccountAndUserInfo call(UserInfoData userInfoData, AccountData accountData) {
                return new AccountAndUserInfo(accountData, userInfoData);
            }
        }).subscribe(new RxSubscriber<AccountAndUserInfo>() {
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
            }

            @Override
            public void onNext(AccountAndUserInfo accountAndUserInfo) {
                super.onNext(accountAndUserInfo);
                // The user info is cached before the views are updated, so other screens reading
                // UserManager get the same data the header shows.
                UserManager.ins().setUserInfoDetail(accountAndUserInfo.getUserInfoData());
                updateUserInfoView(accountAndUserInfo.getUserInfoData());

                if (accountAndUserInfo != null && accountAndUserInfo.getAccountData() != null) {
                    UserManager.ins().setAccountInfo(accountAndUserInfo.getAccountData().getAccount_info());
                    updateAccountView(accountAndUserInfo.getAccountData().getAccount_info());
                }

                if (accountAndUserInfo != null) {
                    // Combines the level from the user data with coin_consume from the account
                    // data; for example, level 5 with 1200 gives "Lv.5 经验值1200".
                    tvLevel.setText("Lv." + accountAndUserInfo.getUserInfoData().getUser_account().getLevel_info().getLevel() + " 经验值" + accountAndUserInfo.getAccountData().getAccount_info().getCoin_consume());
                }

            }
        });
    }

    /**
     * Returns an unsubscribed observable; the request starts only when getDetailInfo's zip
     * subscribes to it.
     */
    private Observable<UserInfoData> getUserInfo() {
        return Api.sDefaultService.getUserInfo()
                .compose(Transformer.<UserInfoData>serverTransformer())
                .compose(Transformer.<UserInfoData>switchSchedulers())
                .compose(bindToLifecycle());
    }

    /**
     * Overwrites the header that initViews filled from cache and sets the counters, the switch and
     * the visibility of the entries.
     */
    private void updateUserInfoView(UserInfoData userInfo) {

        GlideImageLoader.loadImage(userInfo.getPortrait(), R.drawable.default_head, ivCover);
        tvNickName.setText(userInfo.getNick());
        tvUid.setText("UID: " + userInfo.getUid());
        tvFollowNum.setText(String.valueOf(userInfo.getFollow_count()));
        tvFansNum.setText(String.valueOf(userInfo.getFollower_count()));
        tvPublishNum.setText(String.valueOf(userInfo.getDynamic_count()));

        StatusInfo status_info = userInfo.getStatus_info();
        if (status_info != null) {
            // Only a status with dont_disturb_switch equal to 1 checks the switch; any other
            // value, or a missing status, leaves it unchecked.
            if (userInfo.getStatus_info().getDont_disturb_switch() == 1) {
                sbWorkStatus.setChecked(true);
            } else {
                sbWorkStatus.setChecked(false);
            }
        } else {
            sbWorkStatus.setChecked(false);
        }
        // Anchors lose the apply entry and non-anchors lose the anchor settings entry; neither
        // branch makes a view visible again.
        if (userInfo.isAnchor()) {
            llBecomeAnchor.setVisibility(View.GONE); // 申请主播
            vBecomeAnchor.setVisibility(View.GONE);
        }
        if (!userInfo.isAnchor()) {
            vAnchorSettings.setVisibility(View.GONE);
            llAnchorSettings.setVisibility(View.GONE);
        }

        // The agent flag from the user account replaces the visibility initViews set from the
        // cached account info.
        boolean family = userInfo.getUser_account().getIs_agent() == 1;
        llFamily.setVisibility(family ? View.VISIBLE : View.GONE);
    }


    /**
     * Same pipeline as getUserInfo, returned unsubscribed for use in getDetailInfo's zip.
     */
    private Observable<AccountData> getAccountInfo() {
        return Api.sDefaultService.getAccount()
                .compose(Transformer.<AccountData>serverTransformer())
                .compose(Transformer.<AccountData>switchSchedulers())
                .compose(bindToLifecycle());

    }

    private void updateAccountView(AccountInfo accountInfo) {
        // Money goes through NumberUtil.formatNumber and gets the 元 suffix, while the coin count
        // is shown as is with 钻.
        tvMoneyCount.setText(NumberUtil.formatNumber(accountInfo.getMoney()) + "元");
        tvDiamondCount.setText(accountInfo.getCoin() + "钻");
    }


    /**
     * Routes a tap by view id to the matching screen; ids not listed here do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCover:
                // The detail screen receives an entity that holds only the current uid.
                AnchorEntity entity = new AnchorEntity();
                entity.setUid(UserManager.ins().getUid());
                UserDetailActivity.start(getActivity(), entity);
                break;
            case R.id.followArea:
                // The follow area passes 0 and the fans area passes 1 to the same relation screen.
                RelationUserActivity.start(getActivity(), 0);
                break;
            case R.id.fansArea:
                RelationUserActivity.start(getActivity(), 1);
                break;
            case R.id.publishArea:
                DynamicUserActivity.start(getActivity(), UserManager.ins().getUserEntity());
                break;
            case R.id.llInfo:
                // EditProfileActivity opens with 1 from the info entry.
                EditProfileActivity.start(getActivity(), 1);
                break;
            case R.id.llPurse:
                RechargeActivity.start(getActivity());
                break;
            case R.id.llBecomeAnchor:
                EditProfileActivity.start(getActivity(), EditProfileActivity.TYPE_APPLY_ANCHOR);
                break;
            case R.id.llSettings:
                getActivity().startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;

            case R.id.llShare:
                ShareActivity.start(getActivity());
                break;
            case R.id.llTask:
                TaskActivity.start(getActivity());
                break;
            case R.id.ll_anchor_settings:
                AnchorSettingsActivity.start(getActivity());
                break;
            case R.id.llMoney:
                IncomeActivity.start(getActivity());
                break;
            case R.id.rlRecentVisit:
                RecentVisitRecordsActivity.start(getActivity());
                break;
            case R.id.ll_family:
                FamilyActivity.start(getActivity());
                break;
            case R.id.ll_redpacket:
                RedPacketListActivity.start(getActivity());
                break;
            case R.id.llMakeup:
                // The makeup screen opens only after both camera and audio permissions are
                // granted; a denial leaves the user on this tab with no message.
                PermissionManager.requestCameraAndAudioPermissions(getActivity(), new PermissionListener() {
                    @Override
                    public void permissionGranted() {
                        MakeupActivity.start(getActivity());
                    }

                    @Override
                    public void permissionDenied() {

                    }
                });
                break;
        }
    }
}
