/*
 * Shows another user's profile. The screen opens with an AnchorEntity passed in the intent, then
 * getOtherUserInfo replaces it with fresh server data, builds the tab pager and, when the profile
 * is not your own, animates a bottom guide card that starts a video call when tapped. A global
 * review flag read through GlobalConfigManager hides the voice and video buttons, the video tab
 * and the guide card. Buttons route through onClick to chat, gifting, calls and an action sheet
 * whose items depend on the block list fetched from TIMFriendshipManager. The remark flow leaves
 * through ModifyInfoActivity with request code 7 and comes back through onActivityResult into
 * updateUserRemarks.
 */
package com.raltelio.xunhuan.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.fragment.BaseFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.lzy.widget.CircleImageView;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.ContactInfoData;
import com.raltelio.entity.response.RealAuthData;
import com.raltelio.entity.response.UserInfoData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.CallManager;
import com.raltelio.xunhuan.manager.GlobalConfigManager;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.adapter.AnchorFragmentPagerAdapter;
import com.raltelio.xunhuan.ui.chat.ChatActivity;
import com.raltelio.xunhuan.ui.fragment.UserDetailLeftFragment;
import com.raltelio.xunhuan.ui.fragment.UserDetailRightFragment;
import com.raltelio.xunhuan.util.DialogUtil;
import com.raltelio.xunhuan.util.ScreenUtils;
import com.raltelio.xunhuan.util.StatusBarUtils;
import com.raltelio.xunhuan.util.ThumbnailUtil;
import com.raltelio.xunhuan.view.dialog.ActionSheet;
import com.raltelio.xunhuan.view.dialog.GiftDialog;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.xgr.utils.DensityUtils;
import com.xgr.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class UserDetailActivity extends BaseActivity {

    /**
     * Intent extra key under which start stores the serialized AnchorEntity that onCreate reads
     * back.
     */
    public static final String KEY_USER = "user";


    /**
     * These view fields are package-private so UserDetailActivity_ViewBinding can assign them by
     * id and null them again in unbind.
     */
    ImageView ivBack;
    SlidingScaleTabLayout pagerStrip;
    LinearLayout llMoreBtn;
    ImageView ivMore;
    ViewPager viewpager;

    LinearLayout callLayout;
    LinearLayout llVoice;
    LinearLayout llVideo;
    TextView tvTalk;
    TextView tvGift;
    TextView tvVoice;
    TextView tvVideo;

    RelativeLayout rlTopBar;
    RelativeLayout rlContainer;

    /**
     * Guide card built in code by setupPopView rather than bound from the layout; it stays null
     * when the review flag equals 1, which setupPopGuide checks.
     */
    LinearLayout popGuideView;

    /**
     * Guards initFragmentPager so the adapter, tabs and page-change listener are built once even
     * if the user-info request delivers more than once.
     */
    private boolean isInitFragmentPager = false;

    /**
     * Profile being shown; it starts as the intent extra and is replaced by the UserInfoData from
     * getOtherUserInfo, so handlers that run after that response see the server copy.
     */
    private AnchorEntity anchorEntity;

    private ContactInfoData contactInfo;

    /**
     * The entity must be non-null, because onCreate, findViews and setupPopView call its getters
     * straight away.
     */
    public static void start(Context context, AnchorEntity entity) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra(KEY_USER, entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // anchorEntity is assigned before super.onCreate so it is already set if the base class
        // runs findViews or updateUI during that call, since both dereference it.
        anchorEntity = (AnchorEntity) getIntent().getSerializableExtra(KEY_USER);
        StatusBarUtils.setStatusBarTranslucent(this, true);
        super.onCreate(savedInstanceState);
        //设置status bar的高度
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) rlTopBar.getLayoutParams();
        // The status bar is made translucent above, so the top bar is pushed down by the status
        // bar height to keep it from drawing underneath.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this);
        rlTopBar.setLayoutParams(layoutParams);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_detail);
    }

    @Override
    protected void findViews() {
        // On your own profile the whole call layout is hidden.
        if (isMySelf()) {
            callLayout.setVisibility(View.GONE);
        }
        setupPopView();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void updateUI() {
        // A review flag of 1 hides only the voice and video entries; chat and gift stay visible.
        if (GlobalConfigManager.getInstance().getGlobalConfig().getReview() == 1) {
            llVoice.setVisibility(View.GONE);
            llVideo.setVisibility(View.GONE);
        }
        // Both requests start together; only getOtherUserInfo changes the UI, and the result of
        // visitUser is not used.
        getOtherUserInfo();
        visitUser();
    }

    @Override
    protected void onViewClick(View view) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvTalk:
                ChatActivity.startC2CChatWithAnchor(getActivity(), anchorEntity.getUid() + "", anchorEntity);
                break;
            case R.id.tvGift:
                // The gift goes to the viewed uid with 0L as the third argument; once a gift is
                // sent, the listener opens the same one-to-one chat as tvTalk.
                DialogUtil.showGiftDialog(getActivity(), anchorEntity.getUid(), 0L, new GiftDialog.IAfterSendGiftListener() {
                    @Override
                    public void afterSendGift() {
                        ChatActivity.startC2CChatWithAnchor(getActivity(), anchorEntity.getUid() + "", anchorEntity);
                    }
                });
                break;
            case R.id.tvVideo:
                // The same call entry serves both buttons.
                CallManager.beginVideoCall(this, null, anchorEntity, CallManager.MODE_VIDEO, "");
                break;
            case R.id.tvVoice:
                CallManager.beginVideoCall(this, null, anchorEntity, CallManager.MODE_VOICE, "");
                break;
            // The sheet is not opened directly: showUserActionSheet first loads the block list and
            // builds its items from it.
            case R.id.ll_more_btn:
                showUserActionSheet();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 7 matches the request code used by the remark item in showUserActionSheet; the
            // edited text comes back in the content extra, and any result other than RESULT_OK is
            // ignored.
            case 7:
                if (resultCode == RESULT_OK) {
                    updateUserRemarks(data.getStringExtra("content"));
                }
                break;
        }

    }

    private void setupPopView() {
        // The card is created only when the review flag is not 1; otherwise popGuideView stays
        // null.
        if (GlobalConfigManager.getInstance().getGlobalConfig().getReview() != 1) {
            popGuideView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_pop_guide, null, false);
            // Added hidden; setupPopGuide makes it visible when its slide-in animation starts.
            popGuideView.setVisibility(View.GONE);
            popGuideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the card starts the same video call as tvVideo.
                    CallManager.beginVideoCall(UserDetailActivity.this, null, anchorEntity, CallManager.MODE_VIDEO, "");
                }
            });
            //填充数据
            CircleImageView ivAvatar = popGuideView.findViewById(R.id.ivPopAvatar);
            TextView tvNick = popGuideView.findViewById(R.id.tvPopNick);
            // Filled here from the intent entity using a thumbnail URL; setupPopGuide refills it
            // later from the server copy.
            GlideImageLoader.loadImage(ThumbnailUtil.thumbnailAvatar(anchorEntity.getPortrait()), R.drawable.default_head, ivAvatar);
            tvNick.setText(anchorEntity.getNick());
            //add to container view
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pinned to the container bottom with 10dp side margins; the translationY animation
            // then moves it relative to this spot.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.leftMargin = DensityUtils.dip2px(getActivity(), 10);
            layoutParams.rightMargin = DensityUtils.dip2px(getActivity(), 10f);
            rlContainer.addView(popGuideView, layoutParams);
        }
    }

    public void initFragmentPager(ViewPager viewPager, SlidingScaleTabLayout mTabLayout) {
        // Returns early after the first build so the adapter and the page-change listener are not
        // added twice.
        if (isInitFragmentPager)
            return;
        isInitFragmentPager = true;
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // The detail page is always first; the video page is added only when the review flag isn't
        // 1, the video is non-empty and isShowInfo is true, so the pager has one or two pages.
        fragmentList.add(UserDetailRightFragment.newInstance(anchorEntity));
        titles.add("详细资料");
        if (GlobalConfigManager.getInstance().getGlobalConfig().getReview() != 1) {//审核状态下不显示展示视频页面
            if (!TextUtils.isEmpty(anchorEntity.getVideo()) && anchorEntity.isShowInfo()) {
                UserDetailLeftFragment fragment = UserDetailLeftFragment.newInstance(anchorEntity);
                fragmentList.add(fragment);
                titles.add("展示视频");
                // The video fragment is itself registered as the page-change listener, so it is
                // told when its page is selected or left.
                viewPager.addOnPageChangeListener(fragment);
            }
        }
        // With at most two pages, a limit of 1 keeps both fragments alive while swiping between
        // them.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(
                new AnchorFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        mTabLayout.setViewPager(viewPager);
    }

    /**
     * Selected and unselected tab text get the same color. ivMoreType 0 and 2 pick the black icon
     * and 1 the white one; any other value leaves the icon unchanged.
     */
    public void changeTopBarBackgroundColor(int backgroundColor, int textColor, int ivMoreType) {
        rlTopBar.setBackgroundColor(backgroundColor);
        pagerStrip.setTextSelectColor(textColor);
        pagerStrip.setTextUnselectColor(textColor);
        switch (ivMoreType) {
            case 0:
                ivMore.setImageResource(R.drawable.icon_black_more);
                break;
            case 1:
                ivMore.setImageResource(R.drawable.icon_white_more);
                break;
            case 2:
                ivMore.setImageResource(R.drawable.icon_black_more);
                break;
        }
    }

    private boolean isMySelf() {
        // Compares the logged-in uid with the viewed uid; findViews, getOtherUserInfo and
        // updateUserRemarks use it to skip self-directed actions.
        return UserManager.ins().getUid() == anchorEntity.getUid();
    }

    private void getOtherUserInfo() {
        // Requests the viewed user's profile on behalf of the logged-in uid, through the shared
        // server and scheduler transformers, bound to the activity lifecycle.
        Api.sDefaultService
                .getOtherUserInfo(HttpParams.getUserInfoParams(UserManager.ins().getUid(), anchorEntity.getUid()))
                .compose(Transformer.<UserInfoData>serverTransformer())
                .compose(Transformer.<UserInfoData>switchSchedulers())
                .compose(this.<UserInfoData>bindToLifecycle())
                .subscribe(new RxSubscriber<UserInfoData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog is dismissed on both completion and error, and errors
                        // also show the server message.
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
                        ToastUtils.showLongToast(UserDetailActivity.this.getActivity(), e.message);
                    }

                    @Override
                    public void onNext(UserInfoData userInfoData) {
                        super.onNext(userInfoData);
                        // A null payload keeps the intent entity, and no pager or guide card is
                        // set up.
                        if (userInfoData != null) {
                            anchorEntity = userInfoData;
                            // The pager is built only here, after the fresh entity is in place, so
                            // the fragments get the server data.
                            initFragmentPager(viewpager, pagerStrip);
                            //需要等接口返回并填充数据到视图后才能展示pop view
                            if (!isMySelf())
                                setupPopGuide();
                        }
                    }
                });
    }

    /**
     * 访问用户
     */
    private void visitUser() {
        // Sends the visit with the viewed uid and 0; every callback only defers to RxSubscriber,
        // so a failure shows nothing to the user.
        Api.sDefaultService.visitUser(HttpParams.getVisitUserParams(anchorEntity.getUid(), 0))
                .compose(Transformer.<RealAuthData>serverTransformer())
                .compose(Transformer.<RealAuthData>switchSchedulers())
                .compose(this.<RealAuthData>bindToLifecycle())
                .subscribe(new RxSubscriber<RealAuthData>() {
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
                    public void onNext(RealAuthData realAuthData) {
                        super.onNext(realAuthData);
                    }
                });
    }

    /**
     * 备注用户
     */
    private void updateUserRemarks(String remakrs) {
        // No remark is sent on your own profile.
        if (isMySelf())
            return;
        // Success and error each end in a toast; the screen's data is not reloaded afterwards.
        Api.sDefaultService.updateUserRemakrs(HttpParams.getRemarksParams(anchorEntity.getUid(), remakrs))
                .compose(Transformer.<RealAuthData>serverTransformer())
                .compose(Transformer.<RealAuthData>switchSchedulers())
                .compose(this.<RealAuthData>bindToLifecycle())
                .subscribe(new RxSubscriber<RealAuthData>() {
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
                        ToastUtils.showLongToast(UserDetailActivity.this.getActivity(), e.message);
                    }

                    @Override
                    public void onNext(RealAuthData realAuthData) {
                        super.onNext(realAuthData);
                        ToastUtils.showLongToast(UserDetailActivity.this.getActivity(), "备注成功");
                    }
                });
    }

    private void setupPopGuide() {
        // 审核状态下没有创建pop view
        if (popGuideView == null)
            return;
        // Refills the card with the server copy, using the full portrait URL rather than the
        // thumbnail setupPopView used.
        if (anchorEntity != null) {
            //填充数据
            CircleImageView ivAvatar = popGuideView.findViewById(R.id.ivPopAvatar);
            TextView tvNick = popGuideView.findViewById(R.id.tvPopNick);
            GlideImageLoader.loadImage(anchorEntity.getPortrait(), R.drawable.default_head, ivAvatar);
            tvNick.setText(anchorEntity.getNick());
        }
        //开始动画
        int popHeight = DensityUtils.dip2px(getActivity(), 67); // popGuide height
        ObjectAnimator animator = ObjectAnimator.ofFloat(popGuideView, "translationY",
                DensityUtils.dip2px(getActivity(), 90), -popHeight);
        animator.setDuration(300);
        // Starts 3 s after the profile arrives and lasts 300 ms.
        animator.setStartDelay(3000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Shown only once the slide begins, so the card is never seen at its resting spot
                // during the delay.
                popGuideView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the slide, the card stays up for 5 seconds and is then hidden;
                // bindUntilEvent(DESTROY) stops the timer from firing after the activity is
                // destroyed.
                Observable.timer(5, TimeUnit.SECONDS)
                        .compose(Transformer.<Long>switchSchedulers())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Subscriber<Long>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Long aLong) {
                                popGuideView.setVisibility(View.GONE);
                            }
                        });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private boolean isBlackLoading;
    private ActionSheet userActionSheet;

    private void showUserActionSheet() {
        // isBlackLoading blocks repeat taps while a block-list request is in flight; both
        // callbacks clear it.
        if (isBlackLoading)
            return;
        isBlackLoading = true;
        TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.showLongToast(getActivity(), desc);
                isBlackLoading = false;
            }

            @Override
            public void onSuccess(List<TIMFriend> timFriends) {
                isBlackLoading = false;
                boolean isAlreadBlack = false;
                // The viewed user counts as blocked when any block-list identifier equals their
                // uid as a string; an empty list means not blocked.
                for (TIMFriend item : timFriends) {
                    if (item.getIdentifier().equals(String.valueOf(anchorEntity.getUid()))) {
                        isAlreadBlack = true;
                        break;
                    }
                }
                // Labels and listeners are parallel lists: the label at each index is served by
                // the listener at that index, so they must be added in pairs.
                ArrayList<String> stringList = new ArrayList<String>();
                ArrayList<View.OnClickListener> clickListeners = new ArrayList<>();
                AnchorEntity anchor = UserManager.ins().getUserEntity();
                // The remark item appears only when the logged-in user is an anchor, is viewing
                // someone else, and that user is not an anchor.
                if (anchor.isAnchor() && anchorEntity.getUid() != anchor.getUid()) {
                    if (!anchorEntity.isAnchor()) {
                        stringList.add("备注");
                        clickListeners.add(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ModifyInfoActivity.class);
                                intent.putExtra("type", 7);
                                // Type 7 and request code 7 bring the edited text back through
                                // onActivityResult into updateUserRemarks.
                                startActivityForResult(intent, 7);
                                userActionSheet.dismiss();
                                userActionSheet = null;
                            }
                        });
                    }
                }
                // Report is always offered, whatever the roles or block state.
                stringList.add("举报");
                clickListeners.add(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReportActivity.start(getActivity(), anchorEntity.getUid());
                        userActionSheet.dismiss();
                        userActionSheet = null;
                    }
                });
                // The block state is captured when the sheet is built: a blocked user gets the
                // unblock item (false), anyone else the block item (true).
                final boolean blackMarker = !isAlreadBlack;
                stringList.add(isAlreadBlack ? "取消拉黑" : "拉黑");
                clickListeners.add(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blackUser(blackMarker);
                        userActionSheet.dismiss();
                        userActionSheet = null;
                    }
                });
                // The third listener handles cancel; every path dismisses the sheet and clears the
                // field, so a new sheet is built on the next tap.
                userActionSheet = DialogUtil.showActionSheet(stringList, clickListeners, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userActionSheet.dismiss();
                        userActionSheet = null;
                    }
                });

            }
        });
    }

    /**
     * 列入黑名单
     *
     * @param blacker true->加入黑名单; false->从黑名单移除
     */
    private void blackUser(boolean blacker) {
        // The SDK takes a list of identifiers; it holds just the viewed uid as a string, the same
        // form showUserActionSheet compares against.
        List<String> identifies = new ArrayList<>();
        identifies.add(anchorEntity.getUid() + "");
        // Each branch toasts either the SDK's error description or a success message; nothing is
        // cached, so the next sheet reloads the block list.
        if (blacker) {
            TIMFriendshipManager.getInstance().addBlackList(identifies, new TIMValueCallBack<List<TIMFriendResult>>() {
                @Override
                public void onError(int code, String desc) {
                    ToastUtils.showLongToast(getActivity(), desc);
                }

                @Override
                public void onSuccess(List<TIMFriendResult> timFriendResults) {
                    ToastUtils.showLongToast(getActivity(), "拉黑成功");
                }
            });
        } else {
            TIMFriendshipManager.getInstance().deleteBlackList(identifies, new TIMValueCallBack<List<TIMFriendResult>>() {
                @Override
                public void onError(int code, String desc) {
                    ToastUtils.showLongToast(getActivity(), desc);
                }

                @Override
                public void onSuccess(List<TIMFriendResult> timFriendResults) {
                    ToastUtils.showLongToast(getActivity(), "取消拉黑成功");
                }
            });
        }
    }
}
