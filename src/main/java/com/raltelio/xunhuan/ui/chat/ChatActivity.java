/*
 * Hosts one chat screen, either a group chat or a one-to-one chat, chosen from the IS_GROUP extra
 * that the static start helpers put on the intent. For a one-to-one chat it seeds the shared
 * XBExtManager with the peer id, remarks and self-anchor flag, then loads the peer's profile from
 * the server into mAnchorEntity through onSuccess, which also refreshes the message list and
 * title. The XBExtManager callbacks registered in onCreate route taps in the chat (header, date,
 * avatar, gift, more, dynamic, family invite, tips) to the dialogs, requests and activities below.
 * A dismissed chat tip is remembered in SharedPreferences so later chats open with it hidden.
 * finish tears down the group or one-to-one chat manager that matches the hosted fragment.
 */
package com.raltelio.xunhuan.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.google.gson.Gson;
import com.lzy.widget.CircleImageView;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.ContactInfoData;
import com.raltelio.entity.DynamicItemData;
import com.raltelio.entity.FamilyInviteMessageData;
import com.raltelio.entity.GlobalConfig;
import com.raltelio.entity.response.RealAuthData;
import com.raltelio.entity.response.UserInfoData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.CallManager;
import com.raltelio.xunhuan.manager.GlobalConfigManager;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.DynamicDetailActivity;
import com.raltelio.xunhuan.ui.activity.RealAuthActivity;
import com.raltelio.xunhuan.ui.activity.RechargeActivity;
import com.raltelio.xunhuan.ui.activity.ReportActivity;
import com.raltelio.xunhuan.ui.activity.UserDetailActivity;
import com.raltelio.xunhuan.util.DialogUtil;
import com.raltelio.xunhuan.util.ScreenUtils;
import com.raltelio.xunhuan.util.StatusBarUtils;
import com.raltelio.xunhuan.util.ThumbnailUtil;
import com.raltelio.xunhuan.view.dialog.ActionSheet;
import com.raltelio.xunhuan.view.dialog.MessageDateDialog;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.qcloud.uikit.business.chat.c2c.model.C2CChatManager;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupChatManager;
import com.tencent.qcloud.uikit.business.session.model.UserInfosManager;
import com.tencent.qcloud.uikit.business.xbext.XBExtIntercepter;
import com.tencent.qcloud.uikit.business.xbext.XBExtManager;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uikit.common.component.picture.internal.ui.widget.RoundedRectangleImageView;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;
import com.xgr.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatActivity extends BaseActivity implements IOnLoadListener {

    /**
     * SharedPreferences file for the chat-tip dismissal; getPersonalInfoView and updateC2CChatTips
     * read it and onClickC2CChatTipsClose writes it, so all three must use this same file name and
     * KEY_CHAT_TIP.
     */
    public final static String PREFERENCES_CHAT_TIP = "com_jingyou_xb_chat_tip";
    public final static String KEY_CHAT_TIP = "chat_tip";
    /**
     * Matching is exact string equality, so changing this value makes every stored "1.0" stop
     * matching and the tip shows again until it is closed anew.
     */
    public final static String CHAT_TIP_VERSION = "1.0";    // 聊天提示版本，已关闭提示时保存此值


    /**
     * Set once in onCreate to a GroupChatFragment or a PersonalChatFragment; the instanceof checks
     * in finish, onSuccess and the tip code use it to tell which kind of chat is open.
     */
    BaseFragment mCurrentFragment = null;

    /**
     * Peer profile for a one-to-one chat: first taken from the UserInfosManager cache (may be
     * null), replaced by onSuccess after the server lookup, or by a bare uid-only entity when the
     * avatar is tapped before any profile exists. Stays null in group chats.
     */
    private AnchorEntity mAnchorEntity;
    private ContactInfoData mContactInfo;
    /**
     * Drops a second greet while one request is in flight; greetUser clears it in both onNext and
     * onError.
     */
    private boolean isGreetLoading = false;
    /**
     * Peer uid as a string from the INTENT_DATA extra, null for group chats. Integer.valueOf or
     * parseInt is applied wherever a numeric id is needed, so it must hold a decimal number.
     */
    private String peerId = null;

    /**
     * Dialog returned by DialogUtil.showDateDialog; set back to null once a date mode is chosen.
     */
    private MessageDateDialog mDateDialog;

    /**
     * The action sheet now on screen; each of its buttons dismisses it and sets this back to null.
     */
    private ActionSheet userActionSheet;
    /**
     * Set while the IM blacklist is being fetched, so repeated taps on "more" do not start
     * overlapping fetches; both blacklist callbacks reset it.
     */
    private boolean isBlackLoading;
    /**
     * Blocks a second family-invite answer while one is pending; only that request's onNext or
     * onError clears it.
     */
    private boolean isInviteLoading;

    /**
     * Top strip of the personal-info header, kept so that closing the tip can hide it without
     * rebuilding the header; null until getPersonalInfoView has run.
     */
    private View vTop;

    /**
     * The status bar is made translucent before super.onCreate, and the content view is then
     * padded by the status-bar height so the layout starts below it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 状态栏透明
        StatusBarUtils.setStatusBarTranslucent(this, true);

        super.onCreate(savedInstanceState);

        // 内容视图留出状态栏高度
        View contentView = findViewById(android.R.id.content);
        contentView.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);

        // The intent must carry extras, since getBoolean is called directly on this bundle; every
        // start helper below puts at least IS_GROUP and INTENT_DATA.
        Bundle args = getIntent().getExtras();

        // getBoolean returns false when IS_GROUP is absent, so an intent without the flag opens a
        // one-to-one chat.
        boolean isGroup = args.getBoolean("IS_GROUP");
        if (isGroup) {
            mCurrentFragment = new GroupChatFragment();
        } else {
            // 获取聊天对方的信息，聊天扩展模块数据初始化
            peerId = args.getString("INTENT_DATA");
            // XBExtManager is a singleton shared with the chat extension; the peer id, remarks and
            // self-anchor flag set here are what it reads while this chat is open.
            XBExtManager.getInstance().setPeerId(peerId);
            // A cached profile lets the header and remarks show before the server lookup in
            // getOtherUserInfo returns.
            mAnchorEntity = UserInfosManager.getInstnace().get(peerId);
            if (mAnchorEntity != null) {
                XBExtManager.getInstance().setRemarks(mAnchorEntity.getRemarksNick());
            }

            mCurrentFragment = new PersonalChatFragment();

            // Without the local user's entity the self-anchor flag cannot be set, so the activity
            // is closed.
            AnchorEntity mineEntity = UserManager.ins().getUserEntity();
            if (mineEntity != null) {
                XBExtManager.getInstance().setSelfAnchor(mineEntity.isAnchor());
            } else {
                finish();
            }

            // Passing false keeps this background refresh silent, with no loading dialog and no
            // error toast; the activity is the listener, so the result arrives in onSuccess.
            getOtherUserInfo(peerId, false, this);
            // Must run after mCurrentFragment is created, because it calls showC2CChatTips on the
            // fragment.
            updateC2CChatTips();
        }
        if (null != mCurrentFragment) {
            // The fragment gets the same extras bundle, including INTENT_DATA and any nick,
            // portrait or anchor extras, and is placed in the R.id.empty_view container.
            mCurrentFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, mCurrentFragment).commit();
        }

        // 聊天扩展事件回调，具体见XBExtManager
        XBExtManager.getInstance().setOnChatEvent(new XBExtManager.IOnChatEvent() {
            // Builds the profile header for a one-to-one chat. The card is shown only when the
            // profile is loaded, the global config exists, its review flag is not 1, it has system
            // users, and the peer is none of the red-packet, notice or customer-service users;
            // otherwise the view is returned with the card hidden.
            @Override
            public View getPersonalInfoView(ViewGroup container) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_chat_personal_info_view, container, false);
                CardView cvBg = view.findViewById(R.id.cv_bg);
                final GlobalConfig config = GlobalConfigManager.getInstance().getGlobalConfig();
                // Local int copy of the peer id for comparing against the system-user ids; it
                // shadows the string field.
                int peerId = Integer.valueOf(ChatActivity.this.peerId);
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(PREFERENCES_CHAT_TIP,
                        Context.MODE_PRIVATE);
                String chatTip = sharedPreferences.getString(KEY_CHAT_TIP, "");
                vTop = view.findViewById(R.id.v_top);
                // The strip is hidden once CHAT_TIP_VERSION has been saved, matching the tip state
                // that updateC2CChatTips gives the fragment.
                vTop.setVisibility(chatTip.equals(CHAT_TIP_VERSION) ? View.GONE : View.VISIBLE);
                // Example: if the peer id equals the customer-service uid, the cs check fails and
                // the card stays GONE, even with a full profile.
                if (mAnchorEntity != null && config != null && config.getReview() != 1
                        && config.getSystem_user() != null
                        && config.getSystem_user().getRedpacket_uid() != peerId
                        && config.getSystem_user().getNotice_uid() != peerId
                        && config.getSystem_user().getCs_uid() != peerId) {
                    cvBg.setVisibility(View.VISIBLE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserDetailActivity.start(getActivity(), mAnchorEntity);
                        }
                    });
                    CircleImageView iconView = view.findViewById(R.id.civ_avatar);
                    iconView.setBorderWidth(0);
                    GlideImageLoader.loadImage(ThumbnailUtil.thumbnailAvatar(mAnchorEntity.getPortrait()),
                            0, iconView);
                    TextView tvNick = view.findViewById(R.id.tv_nick);
                    tvNick.setText(mAnchorEntity.getRemarksNick());
                    TextView tvSignature = view.findViewById(R.id.tv_signature);
                    tvSignature.setText(mAnchorEntity.getSignature());
                    TextView tvAge = view.findViewById(R.id.tv_age);
                    // Age or height of zero or less counts as unknown, and its label is hidden
                    // rather than showing "0岁" or "0cm".
                    if (mAnchorEntity.getAge() > 0) {
                        tvAge.setText(mAnchorEntity.getAge() + "岁");
                        tvAge.setVisibility(View.VISIBLE);
                    } else {
                        tvAge.setVisibility(View.GONE);
                    }
                    TextView tvHeight = view.findViewById(R.id.tv_height);
                    if (mAnchorEntity.getHeight() > 0) {
                        tvHeight.setText(mAnchorEntity.getHeight() + "cm");
                        tvHeight.setVisibility(View.VISIBLE);
                    } else {
                        tvHeight.setVisibility(View.GONE);
                    }
                    TextView tvCareer = view.findViewById(R.id.tv_career);
                    if (!TextUtils.isEmpty(mAnchorEntity.getCareer())) {
                        tvCareer.setText(mAnchorEntity.getCareer());
                        tvCareer.setVisibility(View.VISIBLE);
                    } else {
                        tvCareer.setVisibility(View.GONE);
                    }
                    // 封面、相册图片
                    List<String> imageUrls = new ArrayList<>();
                    // The cover goes first, followed by the album; e.g. a cover a plus images
                    // ["b","c"] gives [cover(a), b, c].
                    if (!TextUtils.isEmpty(mAnchorEntity.getCover_img())) {
                        imageUrls.add(0, ThumbnailUtil.cover(mAnchorEntity.getCover_img()));
                    }
                    String jsonText = mAnchorEntity.getImages();
                    // The album is stored as a JSON array of URL strings and is parsed with Gson
                    // into a String array.
                    if (!TextUtils.isEmpty(jsonText) && jsonText.length() > 0) {
                        imageUrls.addAll(Arrays.asList(new Gson().fromJson(jsonText, String[].class)));
                    }
                    LinearLayout llBottom = view.findViewById(R.id.ll_bottom);
                    // There are exactly four thumbnail slots. With two URLs, slots 1 and 2 show
                    // images and slots 3 and 4 become INVISIBLE, so they keep their space; URLs
                    // past the fourth are not shown.
                    if (imageUrls.size() > 0) {
                        llBottom.setVisibility(View.VISIBLE);
                        float radius = 5;
                        List<RoundedRectangleImageView> imageViews = new ArrayList<>();
                        RoundedRectangleImageView rriv1 = view.findViewById(R.id.rriv_1);
                        rriv1.setRadius(radius);
                        imageViews.add(rriv1);
                        RoundedRectangleImageView rriv2 = view.findViewById(R.id.rriv_2);
                        rriv2.setRadius(radius);
                        imageViews.add(rriv2);
                        RoundedRectangleImageView rriv3 = view.findViewById(R.id.rriv_3);
                        rriv3.setRadius(radius);
                        imageViews.add(rriv3);
                        RoundedRectangleImageView rriv4 = view.findViewById(R.id.rriv_4);
                        rriv4.setRadius(radius);
                        imageViews.add(rriv4);
                        for (int i = 0; i < imageViews.size(); ++i) {
                            RoundedRectangleImageView imageView = imageViews.get(i);
                            if (i < imageUrls.size()) {
                                imageView.setVisibility(View.VISIBLE);
                                // Every URL goes through thumbnailCover here, the cover included,
                                // even though ThumbnailUtil.cover was already applied to it.
                                GlideImageLoader.loadImage(ThumbnailUtil.thumbnailCover(imageUrls.get(i)), 0, imageView);
                            } else {
                                imageView.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        llBottom.setVisibility(View.GONE);
                    }
                } else {
                    cvBg.setVisibility(View.GONE);
                }
                return view;
            }

            // With a loaded profile the date dialog opens at once. Otherwise the profile is
            // fetched with a loading dialog; onSuccess only stores it, so the dialog opens on the
            // next tap.
            @Override
            public void onClickDate(String peerId) {
                if (mAnchorEntity != null) {
                    showDateDialog(mAnchorEntity);
                } else {
                    getOtherUserInfo(peerId, true, ChatActivity.this);
                }

            }

            // Storing the bare uid-only entity in the field means later mAnchorEntity != null
            // checks for the date dialog and the more menu pass with it until onSuccess replaces
            // it.
            @Override
            public void onClickUserAvatar(String peerId) {
                if (mAnchorEntity == null) {
                    mAnchorEntity = new AnchorEntity();
                    mAnchorEntity.setUid(Integer.parseInt(peerId));
                }
                UserDetailActivity.start(getActivity(), mAnchorEntity);
            }

            @Override
            public void onClickRecharge() {
                RechargeActivity.start(getActivity());
            }

            @Override
            public void onClickRealAuth() {
                RealAuthActivity.start(getActivity(), RealAuthActivity.TYPE_CERT);
            }

            // The gift dialog takes the peer id as an int, parsed here from the string.
            @Override
            public void onClickGift(String peerId, int giftId) {
                DialogUtil.showGiftDialog(getActivity(), Integer.parseInt(peerId), giftId, null);
            }

            // Same pattern as onClickDate: with no profile yet, this tap only loads it, and the
            // sheet opens on a later tap.
            @Override
            public void onClickMore() {
                if (mAnchorEntity != null) {
                    showUserActionSheet();
                } else {
                    getOtherUserInfo(peerId, true, ChatActivity.this);
                }
            }

            // Page title is the author's remarks nick followed by "的动态".
            @Override
            public void onClickDynamic(DynamicItemData dynamic) {
                DynamicDetailActivity.start(getActivity(), dynamic.getUser_info().getRemarksNick() + "的动态", dynamic.getId(), dynamic.getUid());
            }

            @Override
            public void onClickFamilyInviteButton(FamilyInviteMessageData data, int result) {
                resultFamilyInvite(data, result);
            }

            @Override
            public void onClickC2CChatTips() {
                ReportActivity.start(getActivity(), Integer.valueOf(peerId));
            }

            // Hides the tip in the fragment and the header strip, then saves CHAT_TIP_VERSION so
            // later chats start with it hidden. commit writes synchronously and returns whether it
            // succeeded.
            @Override
            public void onClickC2CChatTipsClose() {
                if (mCurrentFragment instanceof PersonalChatFragment) {
                    ((PersonalChatFragment) mCurrentFragment).showC2CChatTips(false);
                    if (vTop != null) {
                        vTop.setVisibility(View.GONE);
                    }
                }
                SharedPreferences.Editor editor = getActivity().getSharedPreferences(PREFERENCES_CHAT_TIP,
                        Context.MODE_PRIVATE).edit();
                editor.putString(KEY_CHAT_TIP, CHAT_TIP_VERSION);
                editor.commit();
            }
        });
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * Only the remarks are cleared here; the peer id and self-anchor flag stay in XBExtManager
     * until the next one-to-one onCreate sets them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        XBExtManager.getInstance().setRemarks(null);
    }

    /**
     * Choosing a mode starts a video call with the entity captured when the dialog opened, not the
     * one passed to the callback; choosing greet goes through greetUser and its in-flight guard.
     */
    private void showDateDialog(final AnchorEntity anchorEntity) {
        mDateDialog = DialogUtil.showDateDialog(this, anchorEntity, new MessageDateDialog.IOnClickDateListener() {
            @Override
            public void onClickDate(int mode, AnchorEntity entity) {
                CallManager.beginVideoCall((BaseActivity) getActivity(), null, anchorEntity, mode, "");
                ChatActivity.this.mDateDialog = null;
            }

            @Override
            public void onClickGreet() {
                greetUser();
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_chat);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * setPeerId changes only this field; the copy handed to XBExtManager in onCreate is not
     * updated.
     */
    public String getPeerId() {
        return peerId;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    // 获取对方用户信息
    private void getOtherUserInfo(String peerId, final boolean showLoading, final IOnLoadListener onLoadListener) {
        // An empty or null id returns without any request, loading dialog or callback.
        if (TextUtils.isEmpty(peerId)) {
            return;
        }
        // The loading dialog and the error toast appear only when showLoading is true, so the
        // silent refresh from onCreate fails without any message.
        Api.sDefaultService.getOtherUserInfo(HttpParams.getUserInfoParams(UserManager.ins().getUid(), Integer.parseInt(peerId)))
                .compose(Transformer.<UserInfoData>serverTransformer())
                .compose(Transformer.<UserInfoData>switchSchedulers())
                .compose(this.<UserInfoData>bindToLifecycle())
                .subscribe(new RxSubscriber<UserInfoData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (showLoading) {
                            showLoadingDialog();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (showLoading) {
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        if (showLoading) {
                            ToastUtils.showLongToast(getActivity(), e.message);
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(UserInfoData response) {
                        // The listener is skipped when the response is null, but visitUserChat
                        // still runs.
                        super.onNext(response);
                        if (response != null && onLoadListener != null) {
                            onLoadListener.onSuccess(response);
                        }
                        // The chat visit is reported on every successful response, once the
                        // listener has taken the profile.
                        visitUserChat();
                    }
                });
    }

    // 打招呼
    private void greetUser() {
        // A repeated tap while the request is pending is refused with a toast instead of sending a
        // second greet.
        if (isGreetLoading) {
            ToastUtils.showShortToast(getActivity(), "操作过于频繁");
            return;
        }
        isGreetLoading = true;
        int peerId = Integer.valueOf(this.peerId);
        // Unlike getOtherUserInfo and visitUserChat, this chain does not compose bindToLifecycle.
        Api.sDefaultService.greetUser(HttpParams.getUserInfoParams(UserManager.ins().getUid(), peerId))
                .compose(Transformer.<RealAuthData>serverTransformer())
                .compose(Transformer.<RealAuthData>switchSchedulers())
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
                        // The flag is cleared in onError as well as onNext, so a failed greet can
                        // be retried.
                        isGreetLoading = false;
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(RealAuthData response) {
                        super.onNext(response);
                        isGreetLoading = false;
                        ToastUtils.showLongToast(getActivity(), "打招呼成功");
                    }
                });
    }

    // 处理家族邀请结果
    private void resultFamilyInvite(FamilyInviteMessageData data, final int result) {
        //type 1.接收邀请，2拒绝邀请
        if (isInviteLoading) {
            // A repeated answer while one is pending is ignored with no toast, unlike greetUser.
            return;
        }
        isInviteLoading = true;
        // The invite is identified by data.getData().getId(), and result is sent unchanged as the
        // accept or reject type.
        Api.sDefaultService.updateFamilyInvite(HttpParams.getFamilyInviteResultParams(data.getData().getId(), result))
                .compose(Transformer.<RealAuthData>serverTransformer())
                .compose(Transformer.<RealAuthData>switchSchedulers())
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
                        isInviteLoading = false;
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(RealAuthData response) {
                        super.onNext(response);
                        isInviteLoading = false;
                        // Any result other than 1 or 2 still clears the flag but shows no toast.
                        if (result == 1) {
                            ToastUtils.showLongToast(getActivity(), "接受成功");
                        } else if (result == 2) {
                            ToastUtils.showLongToast(getActivity(), "拒绝成功");
                        }
                    }
                });
    }

    // 上报聊天访问，跳过用户本人、系统用户、自己是主播、对方不是主播的情况
    private void visitUserChat() {
        // Parses the string field again, since this runs from the request callback rather than
        // from onCreate.
        int peerId = Integer.valueOf(this.peerId);
        if (peerId == UserManager.ins().getUid()) {
            return;
        }
        GlobalConfig config = GlobalConfigManager.getInstance().getGlobalConfig();
        if (config != null && config.isSystemUser(peerId)) {
            return;
        }

        // A null own entity or a null peer profile does not stop the report; only a known anchor
        // self or a known non-anchor peer does.
        AnchorEntity mineEntity = UserManager.ins().getUserEntity();
        if (mineEntity != null && mineEntity.isAnchor()) {
            return;
        }

        if (mAnchorEntity != null && !mAnchorEntity.isAnchor()) {
            return;
        }
        // The report is fire-and-forget: its callbacks add nothing beyond the base subscriber.
        Api.sDefaultService.visitUserChat(HttpParams.getVisitUserChatParams(peerId))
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
                    public void onNext(RealAuthData response) {
                        super.onNext(response);
                    }
                });
    }

    /**
     * Opens a one-to-one chat; peerId must be a decimal uid, since onCreate and the callbacks
     * parse it as an int.
     */
    public static void startC2CChat(Context context, String peerId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("IS_GROUP", false);
        intent.putExtra("INTENT_DATA", peerId);
        context.startActivity(intent);
    }

    /**
     * The anchor travels in the extras bundle that onCreate passes on to the fragment; this class
     * itself reads the profile from UserInfosManager.
     */
    public static void startC2CChatWithAnchor(Context context, String peerId, AnchorEntity anchorEntity) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("IS_GROUP", false);
        intent.putExtra("INTENT_DATA", peerId);
        intent.putExtra("INTENT_ANCHOR", anchorEntity);
        context.startActivity(intent);
    }

    /**
     * Uses the fixed customer-service id from XBExtIntercepter as the peer.
     */
    public static void startC2CChatWithCustomerService(Context context) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("IS_GROUP", false);
        intent.putExtra("INTENT_DATA", String.valueOf(XBExtIntercepter.ID_CUSTOMER_SERVICE));
        context.startActivity(intent);
    }

    /**
     * Uses the fixed system-message id from XBExtIntercepter as the peer.
     */
    public static void startC2CChatWithSystemMessage(Context context) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("IS_GROUP", false);
        intent.putExtra("INTENT_DATA", String.valueOf(XBExtIntercepter.ID_SYSTEM_MESSAGE));
        context.startActivity(intent);
    }

    /**
     * Nick and portrait reach the fragment through the shared extras bundle; this class does not
     * read them.
     */
    public static void startC2CChatWithInfo(Context context, String peerId, String nickName, String portrait) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("IS_GROUP", false);
        intent.putExtra("INTENT_DATA", peerId);
        intent.putExtra("INTENT_NICK_NAME", nickName);
        intent.putExtra("INTENT_PORTRAIT", portrait);
        context.startActivity(intent);
    }

    /**
     * IS_GROUP true makes onCreate host a GroupChatFragment; INTENT_DATA then holds the group id
     * and is not copied to peerId.
     */
    public static void startGroupChat(Context context, String peerId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("IS_GROUP", true);
        intent.putExtra("INTENT_DATA", peerId);
        context.startActivity(intent);
    }

    /**
     * Tears down the chat manager that matches the hosted fragment before the activity closes.
     * This also runs when onCreate finishes early, by which point the fragment has already been
     * created.
     */
    @Override
    public void finish() {

        if (mCurrentFragment instanceof GroupChatFragment) {
            GroupChatManager.getInstance().destroyGroupChat();
        } else if(mCurrentFragment instanceof PersonalChatFragment){
            C2CChatManager.getInstance().destroyC2CChat();
        }
        super.finish();
    }

    // 获取用户信息成功的回调
    @Override
    public void onSuccess(AnchorEntity entity) {
        mAnchorEntity = entity;
        if (mCurrentFragment instanceof PersonalChatFragment) {
            ((PersonalChatFragment) mCurrentFragment).chatPanel.mAdapter.notifyDataSetChanged();
        }
        XBExtManager.getInstance().setRemarks(mAnchorEntity.getRemarksNick());
        if (XBExtManager.getInstance().getTitleBar() != null) {
            XBExtManager.getInstance().getTitleBar().setTitle(mAnchorEntity.getRemarksNick(), PageTitleBar.POSITION.CENTER);
        }
    }

    /**
     * Fetches the IM blacklist each time to pick the third label, then shows three entries in a
     * fixed order: view profile, report, and block or unblock.
     */
    private void showUserActionSheet() {
        if (isBlackLoading) {
            return;
        }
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
                boolean isBlack = false;
                for (TIMFriend friend : timFriends) {
                    // onClickMore opens the sheet only once mAnchorEntity is loaded. Entries are
                    // matched by comparing the uid as a string.
                    if (friend.getIdentifier().equals(String.valueOf(mAnchorEntity.getUid()))) {
                        isBlack = true;
                        break;
                    }
                }
                List<String> titles = new ArrayList<>();
                List<View.OnClickListener> listeners = new ArrayList<>();
                titles.add("查看个人资料");
                listeners.add(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserDetailActivity.start(getActivity(), mAnchorEntity);
                        userActionSheet.dismiss();
                        userActionSheet = null;
                    }
                });
                titles.add("举报");
                listeners.add(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReportActivity.start(getActivity(), mAnchorEntity.getUid());
                        userActionSheet.dismiss();
                        userActionSheet = null;
                    }
                });
                // Example: if the peer's uid is on the blacklist, the third entry reads "取消拉黑" and
                // calls blackUser(false); otherwise it reads "拉黑" and calls blackUser(true).
                final boolean addBlack = !isBlack;
                titles.add(isBlack ? "取消拉黑" : "拉黑");
                listeners.add(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blackUser(addBlack);
                        userActionSheet.dismiss();
                        userActionSheet = null;
                    }
                });
                // The last listener handles cancel, which only dismisses the sheet.
                userActionSheet = DialogUtil.showActionSheet(titles, listeners, new View.OnClickListener() {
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
     * true adds the peer's uid string to the IM blacklist and false removes it; only a toast
     * reports the result, and the next sheet refetches the list to show the new state.
     */
    private void blackUser(boolean isBlack) {
        List<String> ids = new ArrayList<>();
        ids.add(String.valueOf(mAnchorEntity.getUid()));
        if (isBlack) {
            TIMFriendshipManager.getInstance().addBlackList(ids, new TIMValueCallBack<List<TIMFriendResult>>() {
                @Override
                public void onError(int code, String desc) {
                    ToastUtils.showLongToast(getActivity(), desc);
                }

                @Override
                public void onSuccess(List<TIMFriendResult> result) {
                    ToastUtils.showLongToast(getActivity(), "拉黑成功");
                }
            });
        } else {
            TIMFriendshipManager.getInstance().deleteBlackList(ids, new TIMValueCallBack<List<TIMFriendResult>>() {
                @Override
                public void onError(int code, String desc) {
                    ToastUtils.showLongToast(getActivity(), desc);
                }

                @Override
                public void onSuccess(List<TIMFriendResult> result) {
                    ToastUtils.showLongToast(getActivity(), "取消拉黑成功");
                }
            });
        }
    }

    /**
     * Hides the tip in the fragment when CHAT_TIP_VERSION has been saved, when the config has no
     * system users, or when the peer is the customer-service or notice user; otherwise the
     * fragment keeps its own default. The red-packet user is not checked here, unlike in the
     * header.
     */
    private void updateC2CChatTips() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(PREFERENCES_CHAT_TIP,
                Context.MODE_PRIVATE);
        String chatTip = sharedPreferences.getString(KEY_CHAT_TIP, "");
        if (chatTip.equals(CHAT_TIP_VERSION)) {
            if (mCurrentFragment instanceof PersonalChatFragment) {
                ((PersonalChatFragment) mCurrentFragment).showC2CChatTips(false);
            }
            return;
        }
        GlobalConfig config = GlobalConfigManager.getInstance().getGlobalConfig();
        int peerId = Integer.valueOf(this.peerId);
        // Example: with a stored tip value of "" and a peer id equal to notice_uid, the tip is
        // hidden for this chat only, and nothing is saved.
        if (config.getSystem_user() == null || config.getSystem_user().getCs_uid() == peerId
                || config.getSystem_user().getNotice_uid() == peerId) {
            if (mCurrentFragment instanceof PersonalChatFragment) {
                ((PersonalChatFragment) mCurrentFragment).showC2CChatTips(false);
            }
        }
    }
}
