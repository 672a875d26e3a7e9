/*
 * Shows a panel about another user in a video room. The constructor inflates the layout, wires the
 * clicks, and at once asks the server for that user's info. When the reply arrives, onNext stores
 * it in userInfo and updateUI fills the avatar, nick, city with distance, and a signature line.
 * Before that, userInfo is null and gift and chat taps do nothing. getLocation and getFakeLocation
 * turn two coordinate pairs into whole kilometres, and the host receives gift and chat taps
 * through the listener set with setDialogListener.
 */
package com.raltelio.xunhuan.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.util.DistanceUtil;
import com.xgr.utils.ToastUtils;

public class VideoRoomUserInfoDialog extends CommonDialog implements View.OnClickListener {

	/**
	 * Stays null until the server reply arrives, and every use in onClick checks for that.
	 */
	private AnchorEntity userInfo;
	private CircleImageView civAvatar;
	private LinearLayout userPanel;
	private TextView tvNick, tvCity, tvSignature;
	private LinearLayout giftButton, chatButton;
	private IOnVideoRoomUserInfoPanelClickListener dialogListener;

	public VideoRoomUserInfoDialog(Context context, int uid) {
		super(context, R.style.XBAlertDialog);

		setContentView(R.layout.dialog_video_room_user_info_panel);

		initViews();
		getUserInfo(uid);
	}


	@Override
	public void onClick(View v) {
		// Called first so CommonDialog still handles every click. The avatar has this listener but
		// no case below, so its tap reaches only super.onClick.
		super.onClick(v);

		switch (v.getId()) {
			case R.id.ll_gift_button:
				if (userInfo != null && dialogListener != null) {
					dialogListener.onClickGift(userInfo);
				}
				break;

			case R.id.ll_chat_button:
				if (userInfo != null && dialogListener != null) {
					dialogListener.onClickChat(userInfo);
				}
				break;

		}

	}


	private void initViews() {

		userPanel = (LinearLayout) findViewById(R.id.ll_user_info_panel);

		civAvatar = (CircleImageView) findViewById(R.id.civ_avatar);
		civAvatar.setBorderWidth(0);
		civAvatar.setOnClickListener(this);

		tvNick = (TextView) findViewById(R.id.tv_nick);

		tvCity = (TextView) findViewById(R.id.tv_city);
		tvSignature = (TextView) findViewById(R.id.tv_signature);

		giftButton = (LinearLayout) findViewById(R.id.ll_gift_button);
		giftButton.setOnClickListener(this);
		chatButton = (LinearLayout) findViewById(R.id.ll_chat_button);
		chatButton.setOnClickListener(this);
	}

	/**
	 * Runs only from onNext, with userInfo non-null. A distance of 15400 gives (int)15.4 = 15 and
	 * shows the city plus "15km". A distance of 10999 gives 10, which is not above 10, so the
	 * less-than-10km text is used. That text also appears when getLocation returns 0 for unknown
	 * coordinates.
	 */
	private void updateUI() {
		// A null or empty portrait clears the image by setting resource 0 instead of loading a
		// URL.
		if (userInfo.getPortrait() == null || userInfo.getPortrait().isEmpty())
			civAvatar.setImageResource(0);
		else
			GlideImageLoader.loadImage(userInfo.getPortrait(), R.drawable.ic_mplive_site_big, civAvatar);

		tvNick.setText(userInfo.getNick());

		if (!TextUtils.isEmpty(userInfo.getCity())) {
			int km = getLocation(userInfo);

			if (km >10){
				tvCity.setText(userInfo.getCity() + " " + km + "km");
			}else {
				tvCity.setText(userInfo.getCity() + " 小于10km");
			}
		}else {
			// An empty city shows a fixed placeholder name and skips the distance.
			tvCity.setText("火星");
		}

		AnchorEntity user = UserManager.ins().getUserEntity();
		// Only when the viewer is an anchor and the viewed user is not, the signature line is
		// replaced. It shows a fixed label, fake_location's city, and the distance between the
		// viewed user's real and fake coordinates.
		if (user != null && user.isAnchor() && !userInfo.isAnchor()){


			String fakeLocation ="" ;
			if (userInfo.getFake_location() !=null && !TextUtils.isEmpty(userInfo.getFake_location().getCity())){
				int km = getFakeLocation(userInfo);
				if (km >10){
					fakeLocation= "TA看你: "+userInfo.getFake_location().getCity() + " " + km + "km";
				}else {
					fakeLocation= "TA看你: "+userInfo.getFake_location().getCity() + " 小于10km";
				}
			}else {
				fakeLocation = "TA看你: "+"火星";
			}

			tvSignature.setText(fakeLocation);

		}else {
			//普通用户
			tvSignature.setText(userInfo.getSignature());

		}
	}

	/**
	 * The request carries the current user's uid and the target uid. On error, the server message
	 * is shown as a long toast and the panel stays unfilled; a null reply is ignored.
	 */
	private void getUserInfo(int uid) {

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
						ToastUtils.showLongToast(VideoRoomUserInfoDialog.this.getContext(), e.message);
					}

					@Override
					public void onNext(UserInfoData userInfoData) {
						super.onNext(userInfoData);

						if (userInfoData != null) {
							userInfo = userInfoData;
							updateUI();
						}
					}
				});
	}

	//获取和自己的距离
	private int getLocation(AnchorEntity user){

		// Returns 0 when any of the four coordinate strings is empty, and again when any parsed
		// value is not above 0. So zero or negative coordinates count as unknown.
		if (TextUtils.isEmpty(user.getLat()) || TextUtils.isEmpty(user.getLng()) || TextUtils.isEmpty(UserManager.ins().getUserEntity().getLng()) || TextUtils.isEmpty(UserManager.ins().getUserEntity().getLat())){
			return 0;
		}else {
			double userLat = Double.parseDouble(user.getLat());
			double userLng = Double.parseDouble(user.getLng());

			double fromLat = Double.parseDouble(UserManager.ins().getUserEntity().getLat());
			double fromLng = Double.parseDouble(UserManager.ins().getUserEntity().getLng());

			if (userLat > 0 && userLng > 0 && fromLat>0 && fromLng>0){

				// getDistance takes longitude before latitude. Dividing by 1000, truncating, and
				// showing the result as km treats its value as metres.
				double distance = DistanceUtil.getDistance(userLng,userLat,fromLng,fromLat);

				return (int)(distance/1000);

			}

		}

		return 0;
	}

	//虚拟地理位置
	private int getFakeLocation(AnchorEntity user) {
		// Measures from the user's own lat/lng to fake_location's, with the same empty and
		// non-positive checks as getLocation. A missing fake_location also yields 0.
		if (TextUtils.isEmpty(user.getLat()) || TextUtils.isEmpty(user.getLng()) || user.getFake_location()==null || TextUtils.isEmpty(user.getFake_location().getLat()) || TextUtils.isEmpty(user.getFake_location().getLng())){
			return 0;
		}else {

			double toLat = Double.parseDouble(user.getLat());
			double toLng = Double.parseDouble(user.getLng());

			double fromLat = Double.parseDouble(user.getFake_location().getLat());
			double fromLng = Double.parseDouble(user.getFake_location().getLng());

			if (toLat > 0 && toLng > 0 && fromLat>0 && fromLng>0) {

				double distance = DistanceUtil.getDistance(toLng, toLat, fromLng, fromLat);

				return (int) (distance / 1000);
			}

		}

		return 0;
	}

	/**
	 * May be set before or after the reply arrives. Gift and chat taps are ignored while it is
	 * null.
	 */
	public void setDialogListener(IOnVideoRoomUserInfoPanelClickListener dialogListener) {
		this.dialogListener = dialogListener;
	}


	/**
	 * Both callbacks receive the entity loaded from the server, never a null one.
	 */
	public interface IOnVideoRoomUserInfoPanelClickListener {
		void onClickGift(AnchorEntity userInfo);

		void onClickChat(AnchorEntity userInfo);
	}

}
