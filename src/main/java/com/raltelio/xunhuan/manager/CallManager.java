/*
 * Sets up a call in three steps: a permission request, room creation on the server, then
 * ZegoVideoRoomActivity with the room. The mode chooses the permissions and is also sent to the
 * server. A denied permission ends the flow with no message. The loading dialog is shown when the
 * subscription starts and dismissed on either a result or an error.
 */
package com.raltelio.xunhuan.manager;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.fragment.BaseFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.example.captain_miao.grantap.listeners.PermissionListener;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.base.XBResponse;
import com.raltelio.entity.response.RoomData;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.ui.activity.ZegoVideoRoomActivity;
import com.raltelio.xunhuan.util.DialogUtil;
import com.xgr.utils.ToastUtils;

import rx.Observable;

/**
 * Starts a 1-to-1 call: asks for the microphone (and the camera for video), has the server open
 * the room, then shows the call screen as the caller. The request lives as long as the fragment
 * when one is given, else as the activity.
 */
public class CallManager {
    /**
     * These values go to the server as the mode parameter through HttpParams.getCreateRoomParams.
     */
    public static final int MODE_VIDEO = 1;
    public static final int MODE_VOICE = 2;

    public static void beginVideoCall(final BaseActivity activity, final BaseFragment fragment, final AnchorEntity target,
                                      final int mode, final String source) {
        PermissionListener listener = new PermissionListener() {
            @Override
            public void permissionGranted() {
                createRoom(activity, fragment, target, mode, source);
            }

            @Override
            public void permissionDenied() {
            }
        };
        // Only MODE_VOICE skips the camera; MODE_VIDEO and any other value take the
        // camera-and-microphone branch.
        if (mode == MODE_VOICE) {
            PermissionManager.requestAudioPermissions(activity, listener);
        } else {
            PermissionManager.requestCameraAndAudioPermissions(activity, listener);
        }
    }

    private static void createRoom(final BaseActivity activity, BaseFragment fragment, final AnchorEntity target, int mode, String source) {
        Observable<RoomData> request = Api.sDefaultService.createVideoChatRoom(HttpParams.getCreateRoomParams(target.getUid(), mode, source))
                .compose(Transformer.<RoomData>serverTransformer())
                .compose(Transformer.<RoomData>switchSchedulers());
        // fragment may be null, but activity may not: it is used for the dialogs, toasts and the
        // call screen. Binding the request to the fragment or activity ties it to that owner's
        // lifecycle, so callbacks do not reach a screen that is gone.
        request.compose(fragment != null ? fragment.<RoomData>bindToLifecycle() : activity.<RoomData>bindToLifecycle())
                .subscribe(new RxSubscriber<RoomData>() {
                    @Override
                    public void onStart() {
                        activity.showLoadingDialog();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        activity.dismissLoadingDialog();
                        // Lack of coins opens the recharge dialog; any other error shows its
                        // message as a long toast.
                        if (e.code == XBResponse.CODE_NO_COIN) {
                            DialogUtil.showRechargeDialog(activity);
                        } else {
                            ToastUtils.showLongToast(activity, e.message);
                        }
                    }

                    @Override
                    public void onNext(RoomData roomData) {
                        activity.dismissLoadingDialog();
                        // The detail loaded into memory is preferred; while it is still null, the
                        // user stored in preferences is passed as the caller.
                        AnchorEntity me = UserManager.ins().getUserInfoDetail();
                        ZegoVideoRoomActivity.startActivity(activity, roomData.getRoom_info(),
                                me != null ? me : UserManager.ins().getUserEntity(), target, "");
                    }
                });
    }
}
