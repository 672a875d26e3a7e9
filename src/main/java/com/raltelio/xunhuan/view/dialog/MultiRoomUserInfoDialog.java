/*
 * Shows a profile card for one user in a multi-person room and turns its buttons into listener
 * callbacks. The constructor inflates the layout and sets up the buttons from the manager and link
 * flags. It then requests the user's data. When the request returns, the result is stored in
 * userInfo and updateUI fills the avatar, nickname, city and distance, signature and star badge. A
 * button click reaches the listener only after that data has arrived and a listener has been set
 * through setDialogListener; until both hold, clicks do nothing.
 */
package com.raltelio.xunhuan.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.lzy.widget.CircleImageView;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.response.UserInfoData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.GlobalConfigManager;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.util.DistanceUtil;
import com.xgr.utils.ToastUtils;

public class MultiRoomUserInfoDialog extends CommonDialog implements View.OnClickListener {

    /**
     * Each callback receives the entity last loaded by the request, never a fresh copy fetched at
     * click time.
     */
    public interface IOnMultiRoomUserInfoPanelClickListener {
        public void onClickAvatar(AnchorEntity userInfo);
        public void onClickLink(AnchorEntity userInfo);
        public void onClickTickOff(AnchorEntity userInfo);
        /**
         * Called instead of onClickLink when the dialog was built with isLink true.
         */
        void onClickUnlink(AnchorEntity userInfo);
        public void onClickVideo(AnchorEntity userInfo);

        public void onClickGift(AnchorEntity userInfo);
    }

    /**
     * Stays null until the request delivers a non-null result. Every click case and updateUI rely
     * on that.
     */
    private AnchorEntity userInfo;

    private LinearLayout userPanel;
    private CircleImageView civAvatar;
    private ImageView ivStar;
    private TextView tvNick;
    private TextView tvCity;
    private TextView tvSignature;
    private TextView tvLink;

    private LinearLayout buttons;
    private LinearLayout giftButton;
    private LinearLayout videoButton;
    private LinearLayout linkButton;
    private LinearLayout tickOffButton;

    private IOnMultiRoomUserInfoPanelClickListener dialogListener;

    /**
     * Both flags are fixed at construction, so the link label and the link callback always agree.
     */
    private boolean isManager;
    private boolean isLink;

    /**
     * The flags must be set before initViews, which reads them. The request starts last, once the
     * views that updateUI writes to already exist.
     */
    public MultiRoomUserInfoDialog(Context context, int uid, boolean isManager, boolean isLink) {
        super(context, R.style.XBAlertDialog);
        setContentView(R.layout.dialog_multi_room_user_info_panel);
        this.isManager = isManager;
        this.isLink = isLink;
        initViews();
        getUserInfo(uid);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.civ_avatar:
                if (userInfo != null && dialogListener != null) {
                    dialogListener.onClickAvatar(userInfo);
                }
                break;
            case R.id.ll_gift_button:
                if (userInfo != null && dialogListener != null) {
                    dialogListener.onClickGift(userInfo);
                }
                break;
            case R.id.ll_video_button:
                if (userInfo != null && dialogListener != null) {
                    dialogListener.onClickVideo(userInfo);
                }
                break;
            // isLink picks unlink or link, matching the label set in initViews.
            case R.id.ll_link_button: {
                if (userInfo != null && dialogListener != null) {
                    if (isLink) {
                        dialogListener.onClickUnlink(userInfo);
                    } else {
                        dialogListener.onClickLink(userInfo);
                    }
                }
                break;
            }
            case R.id.ll_tick_button:
                if (userInfo != null && dialogListener != null) {
                    dialogListener.onClickTickOff(userInfo);
                }
                break;
        }
    }

    private void initViews() {
        userPanel = (LinearLayout) findViewById(R.id.ll_user_info_panel);
        civAvatar = (CircleImageView) findViewById(R.id.civ_avatar);
        civAvatar.setBorderWidth(0);
        civAvatar.setOnClickListener(this);
        ivStar = (ImageView) findViewById(R.id.iv_star);
        // Hidden until updateUI decides whether the user qualifies for a star badge.
        ivStar.setVisibility(View.GONE);
        tvNick = (TextView) findViewById(R.id.tv_nick);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvSignature = (TextView) findViewById(R.id.tv_signature);
        tvLink = (TextView) findViewById(R.id.tv_bring_text);
        tvLink.setText(isLink? "抱下麦" : "邀请上麦");
        buttons = (LinearLayout) findViewById(R.id.ll_user_info_buttons);
        giftButton = (LinearLayout) findViewById(R.id.ll_gift_button);
        giftButton.setOnClickListener(this);
        videoButton = (LinearLayout) findViewById(R.id.ll_video_button);
        videoButton.setOnClickListener(this);
        linkButton = (LinearLayout) findViewById(R.id.ll_link_button);
        linkButton.setOnClickListener(this);
        tickOffButton = (LinearLayout) findViewById(R.id.ll_tick_button);
        tickOffButton.setOnClickListener(this);
        // Non-managers never see the link or kick buttons.
        if (!isManager) {
            linkButton.setVisibility(View.GONE);
            tickOffButton.setVisibility(View.GONE);
        }
        // A global review flag equal to 1 hides the video button.
        if (GlobalConfigManager.getInstance().getGlobalConfig().getReview() == 1) {
            videoButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only called from onNext after a null check, so userInfo is non-null here.
     */
    private void updateUI() {

        // 头像
        if (userInfo.getPortrait() != null && !userInfo.getPortrait().isEmpty()) {
            GlideImageLoader.loadImage(userInfo.getPortrait(), R.drawable.ic_mplive_site_big, civAvatar);
        } else {
            // Resource id 0 clears any previous image instead of showing the placeholder.
            civAvatar.setImageResource(0);
        }

        // 昵称
        tvNick.setText(userInfo.getNick());

        // 城市、距离
        if (TextUtils.isEmpty(userInfo.getCity())) {
            tvCity.setText("火星");
        } else {
            // getLocation returns 0 when coordinates are missing or non-positive, so those users
            // also land in the under-10km branch.
            int distance = getLocation(userInfo);
            // Example: a computed distance of 25 gives "City 25km", and 10 or less gives the fixed
            // under-10km text.
            if (distance > 10) {
                tvCity.setText(userInfo.getCity()+ " " + distance + "km");
            } else {
                tvCity.setText(userInfo.getCity()+ " " + "小于10km");
            }
        }

        // 签名：主播查看非主播用户时，显示对方看到的虚拟位置
        AnchorEntity userEntity = UserManager.ins().getUserEntity();
        // When the viewer is an anchor and the viewed user is not, the signature line shows the
        // user's fake city and its distance from their real coordinates, in place of the
        // signature.
        if (userEntity != null && userEntity.isAnchor() && !userInfo.isAnchor()) {
            String fakeLocation = "";
            if (userInfo.getFake_location() != null && !TextUtils.isEmpty(userInfo.getFake_location().getCity())) {
                int distance = getFakeLocation(userInfo);
                if (distance > 10) {
                    fakeLocation = "TA看你: "+ userInfo.getFake_location().getCity() + " " + distance + "km";
                } else {
                    fakeLocation = "TA看你: "+ userInfo.getFake_location().getCity() + " " + "小于10km";
                }
            } else {
                fakeLocation = "TA看你: " + "火星";
            }
            tvSignature.setText(fakeLocation);
        } else {
            tvSignature.setText(userInfo.getSignature());
        }

        // The badge shows only for anchors with a star of 3 or more. A star above 5 leaves the
        // badge visible with whatever image it already had.
        if (userInfo.isAnchor() && userInfo.getStar_info() != null && userInfo.getStar_info().getStar() >= 3) {
            ivStar.setVisibility(View.VISIBLE);
            int star = userInfo.getStar_info().getStar();
            switch (star) {
                case 3:
                    ivStar.setImageResource(R.drawable.anchor_level_3);
                    break;
                case 4:
                    ivStar.setImageResource(R.drawable.anchor_level_4);
                    break;
                case 5:
                    ivStar.setImageResource(R.drawable.anchor_level_5);
                    break;
            }
        } else {
            ivStar.setVisibility(View.GONE);
        }
    }

    /**
     * 主页信息
     */
    private void getUserInfo(int uid) {
        // Sends the current user's uid with the viewed uid. On error the message is shown as a
        // long toast, and the card keeps its layout defaults.
        Api.sDefaultService.getOtherUserInfo(HttpParams.getUserInfoParams(UserManager.ins().getUid(), uid))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .subscribe(new RxSubscriber<UserInfoData>() {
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
                        ToastUtils.showLongToast(MultiRoomUserInfoDialog.this.getContext(), e.message);
                    }

                    @Override
                    public void onNext(UserInfoData userInfoData) {
                        super.onNext(userInfoData);
                        // A null result is ignored, leaving userInfo and the views unchanged.
                        if (userInfoData != null) {
                            userInfo = userInfoData;
                            updateUI();
                        }
                    }
                });
    }

    // 距离
    private int getLocation(AnchorEntity data) {
        // Returns 0 if the viewer is unknown or either side's coordinate text is empty.
        // Non-numeric text makes Double.parseDouble throw NumberFormatException.
        if (TextUtils.isEmpty(data.getLat()) || TextUtils.isEmpty(data.getLng()) || UserManager.ins().getUserEntity() == null ||
                TextUtils.isEmpty(UserManager.ins().getUserEntity().getLng()) || TextUtils.isEmpty(UserManager.ins().getUserEntity().getLat())) {
            return 0;
        }
        double lat = Double.parseDouble(data.getLat());
        double lng = Double.parseDouble(data.getLng());
        double viewerLat = Double.parseDouble(UserManager.ins().getUserEntity().getLat());
        double viewerLng = Double.parseDouble(UserManager.ins().getUserEntity().getLng());

        // Any coordinate at or below zero, including any negative one, yields 0.
        if (lat <= 0 || lng <= 0 || viewerLat <= 0 || viewerLng <= 0) {
            return 0;
        } else {
            // DistanceUtil.getDistance takes longitude before latitude. The result is divided by
            // 1000 and truncated, so 10999 becomes 10, which updateUI shows as under 10km.
            return (int)(DistanceUtil.getDistance(lng, lat, viewerLng, viewerLat) / 1000);
        }
    }

    // 距离
    private int getFakeLocation(AnchorEntity data) {
        if (TextUtils.isEmpty(data.getLat()) || TextUtils.isEmpty(data.getLng()) || data.getFake_location() == null ||
                TextUtils.isEmpty(data.getFake_location().getLat()) || TextUtils.isEmpty(data.getFake_location().getLng())) {
            return 0;
        }
        double lat = Double.parseDouble(data.getLat());
        double lng = Double.parseDouble(data.getLng());
        double fakeLat = Double.parseDouble(data.getFake_location().getLat());
        double fakeLng = Double.parseDouble(data.getFake_location().getLng());

        if (lat <= 0 || lng <= 0 || fakeLat <= 0 || fakeLng <= 0) {
            return 0;
        } else {
            return (int)(DistanceUtil.getDistance(lng, lat, fakeLng, fakeLat) / 1000);
        }
    }

    /**
     * Without a listener, every button click is a no-op.
     */
    public void setDialogListener(IOnMultiRoomUserInfoPanelClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }
}
