/*
 * Drives calls end to end under Robolectric: the app's side runs through real activities built
 * from captured intents, while the other user's side is played by posting to the server as that
 * uid through Harness. Tests that need the app log in first and keep the resulting MainActivity in
 * main to start calls from, then wait on visible state or toasts. The helpers read room ids,
 * balances, free minutes and user data straight from the API, so assertions compare the UI with
 * the server.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.internal.FlowLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.CallManager;
import com.raltelio.xunhuan.manager.FURenderManager;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.manager.VideoRoomManager;
import com.raltelio.xunhuan.ui.activity.CommentActivity;
import com.raltelio.xunhuan.ui.activity.MainActivity;
import com.raltelio.xunhuan.ui.activity.ZegoVideoRoomActivity;
import com.raltelio.xunhuan.view.dialog.BeautyDialog;
import com.raltelio.xunhuan.view.dialog.RechargeDialog;
import com.raltelio.xunhuan.ui.activity.RealAuthActivity;
import com.raltelio.xunhuan.ui.activity.RechargeActivity;
import com.raltelio.xunhuan.view.dialog.GiftDialog;
import com.raltelio.xunhuan.view.dialog.XBAlertDialog;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMServer;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 1-to-1 calls between the app's user and another user, whom the test plays through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * MainActivity from the last loginAs; call and the short-balance test start calls from it.
     */
    private MainActivity main;

    @Test
    public void answeredCallIsChargedPerStartedMinuteAndRated() {
        loginAs("13800000004");
        ZegoVideoRoomActivity room = call(10001);
        // While the call rings unanswered the caller sees the cancel button.
        assertEquals(View.VISIBLE, room.findViewById(R.id.tv_cancel).getVisibility());

        // The callee accepts through the server; the app then swaps the calling layout for the
        // video layout.
        Harness.postAs(10001, "/room/accept", "room_id", roomId());
        Harness.waitUntil(() -> room.findViewById(R.id.vvl_video).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, room.findViewById(R.id.ll_calling).getVisibility());
        Harness.click(room.findViewById(R.id.ivHangup));

        Harness.waitUntil(room::isFinishing);
        // Hanging up as the caller starts CommentActivity, which the test builds from the captured
        // intent to rate the call.
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, Harness.startedActivity(CommentActivity.class)).setup().get();
        assertEquals("消费：20钻", text(comment, R.id.tvOrderAmount));
        FlowLayout tags = comment.findViewById(R.id.flTagLayout);
        Harness.waitUntil(() -> tags.getChildCount() == 4);
        tags.getChildAt(1).performClick();
        Harness.click(comment.findViewById(R.id.btnSubmitComment));
        // A tag alone is not enough: submitting without choosing good or bad is refused with a
        // toast.
        assertEquals("请选择好评或差评", ShadowToast.getTextOfLatestToast());
        Harness.click(comment.findViewById(R.id.llCommentGood));
        Harness.click(comment.findViewById(R.id.btnSubmitComment));
        Harness.waitUntil(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The rating is checked on the server through the callee's comment tags.
        assertTrue(user(10001).getComment_info().getTags().stream().anyMatch(tag -> tag.getName().equals("颜值高")));
    }

    @Test
    public void freeMinutesPayBeforeCoins() {
        // Read before the call so the test can assert the room voucher count dropped by exactly
        // one.
        int free = freeMinutes();
        String room = Harness.postAs(10002, "/room/create", "target_uid", "10012", "mode", "1")
                .getAsJsonObject("data").getAsJsonObject("room_info").get("room_id").getAsString();
        Harness.postAs(10012, "/room/accept", "room_id", room);
        JsonObject closed = Harness.postAs(10002, "/room/close", "room_id", room).getAsJsonObject("data");
        // A call covered by a free minute closes with a charged amount of 0.
        assertEquals(0, closed.getAsJsonObject("room_info").get("amount").getAsInt());
        assertEquals(free - 1, freeMinutes());
    }

    @Test
    public void anAnchorInDoNotDisturbCannotBeCalled() {
        Harness.postAs(10011, "/user/status/dontDisturbSwitch", "status", "1");
        JsonObject answer = Harness.postAs(10004, "/room/create", "target_uid", "10011", "mode", "1");
        // Do not disturb is switched back off before the assertions, so a failing assertion does
        // not leave user 10011 unreachable for other tests.
        Harness.postAs(10011, "/user/status/dontDisturbSwitch", "status", "0");
        assertEquals("对方开启了勿扰模式", answer.get("message").getAsString());
        assertTrue(answer.get("code").getAsInt() != 0);
    }

    @Test
    public void callerCancelsBeforeAnAnswer() {
        loginAs("13800000002");
        ZegoVideoRoomActivity room = call(10003);
        room.findViewById(R.id.tv_cancel).performClick();

        Harness.waitUntil(room::isFinishing);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        // Once cancelled, the room can no longer be accepted by the callee; the server answers
        // with code 3004.
        assertEquals(3004, Harness.postAs(10003, "/room/accept", "room_id", roomId()).get("code").getAsInt());
    }

    @Test
    public void shortBalanceLeadsToRecharge() {
        // A random number logs in as an account other than the fixed test phones: 10000000 plus at
        // most 89999998 stays eight digits, so the phone is "135" plus eight digits, eleven in
        // all.
        loginAs("135" + (10000000 + (int) (Math.random() * 89999999)));
        CallManager.beginVideoCall(main, null, user(10001), CallManager.MODE_VIDEO, "");

        Harness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        // The recharge dialog replaces the call: no room activity is started.
        assertNull(Harness.nextStartedActivity());
    }

    @Test
    public void incomingCallIsAcceptedAndHungUpWithoutRating() {
        loginAs("13800000003");
        Harness.postAs(10004, "/room/create", "target_uid", "10003", "mode", "1");
        // A room created by user 10004 for this user makes the app start ZegoVideoRoomActivity,
        // built here from the captured intent.
        ZegoVideoRoomActivity room = Robolectric.buildActivity(ZegoVideoRoomActivity.class, Harness.startedActivity(ZegoVideoRoomActivity.class)).setup().get();
        assertEquals("大鹏", text(room, R.id.tv_peer_nick));
        // Mode 1 reads as a video invitation; the refusal test below uses mode 2 and expects the
        // voice wording.
        assertEquals("邀请你视频通话", text(room, R.id.tv_call_state));

        room.findViewById(R.id.tv_accept).performClick();
        Harness.waitUntil(() -> room.findViewById(R.id.vcvp_controls).getVisibility() == View.VISIBLE);
        Harness.postAs(10004, "/room/close", "room_id", roomId());

        Harness.waitUntil(room::isFinishing);
        assertEquals("通话已结束", ShadowToast.getTextOfLatestToast());
        // When the peer ends the call the callee gets a toast and no rating screen, unlike the
        // caller hanging up in the first test.
        assertNull(Harness.nextStartedActivity());
    }

    @Test
    public void incomingCallIsRefused() {
        loginAs("13800000001");
        Harness.postAs(10004, "/room/create", "target_uid", "10001", "mode", "2");
        ZegoVideoRoomActivity room = Robolectric.buildActivity(ZegoVideoRoomActivity.class, Harness.startedActivity(ZegoVideoRoomActivity.class)).setup().get();
        assertEquals("邀请你语音通话", text(room, R.id.tv_call_state));
        room.findViewById(R.id.tv_refuse).performClick();

        Harness.waitUntil(room::isFinishing);
        // After refusal the caller's channel request for the room returns code 3004, the same code
        // as accepting a cancelled room.
        assertEquals(3004, Harness.postAs(10004, "/room/channel", "room_id", roomId()).get("code").getAsInt());
    }

    @Test
    public void inCallControlsTurnVideoSwitchCameraAndKeepBeauty() {
        loginAs("13800000004");
        ZegoVideoRoomActivity room = call(10003);
        Harness.postAs(10003, "/room/accept", "room_id", roomId());
        Harness.waitUntil(() -> room.findViewById(R.id.vvl_video).getVisibility() == View.VISIBLE);

        // Only the local video view inside the main view is checked; the enable-video button
        // toggles its visibility each time.
        View myVideo = room.findViewById(R.id.v_main_view).findViewById(R.id.txcvv_video_view);
        Harness.click(room.findViewById(R.id.ivEnableVideo));
        assertEquals(View.GONE, myVideo.getVisibility());
        Harness.click(room.findViewById(R.id.ivEnableVideo));
        assertEquals(View.VISIBLE, myVideo.getVisibility());

        Harness.click(room.findViewById(R.id.ivSwitchCamera));
        assertTrue(room.findViewById(R.id.ivSwitchCamera).isSelected());
        assertEquals("已切换到后置摄像头", ShadowToast.getTextOfLatestToast());

        Harness.click(room.findViewById(R.id.ivBeauty));
        BeautyDialog beauty = (BeautyDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) beauty.findViewById(R.id.sb_beauty_value)).setProgress(60);
        beauty.dismiss();
        // Slider progress maps to the renderer's blur parameter on a 0 to 1 scale: 60 gives 0.6,
        // compared within 0.001 after the dialog closes.
        assertEquals(0.6f, FURenderManager.getInstance().getFuRenderer().getBeautyParam("blur"), 0.001f);

        int coin = balance();
        Harness.click(room.findViewById(R.id.ivGift));
        GiftDialog gift = (GiftDialog) ShadowDialog.getLatestDialog();
        RecyclerView gifts = gift.findViewById(R.id.rv_gift);
        // Waits until the gift list has bound its five items before tapping the first one.
        Harness.waitUntil(() -> gifts.getChildCount() == 5);
        gifts.getChildAt(0).performClick();
        gift.findViewById(R.id.btn_gift_send).performClick();
        ViewGroup notices = room.findViewById(R.id.noticePannel);
        Harness.waitUntil(() -> notices.getChildCount() == 1);
        assertEquals("你送给晓晓一份礼物", ((TextView) notices.getChildAt(0)).getText().toString());
        // Sending the first gift takes 10 from the balance read before opening the dialog, and one
        // notice line appears in the room.
        assertEquals(coin - 10, balance());

        Harness.click(room.findViewById(R.id.ivHangup));
        Harness.waitUntil(room::isFinishing);
    }

    @Test
    public void realAuthAlertLeadsToCertification() {
        loginAs("13800000002");
        // Sends an alert notice of type realAuth; the dialog's right button must open
        // RealAuthActivity with type extra 0.
        notice("{\"type\":\"alertDialog\",\"data\":{\"type\":\"realAuth\",\"title\":\"实名认证\",\"content\":\"请先完成实名认证\"}}");

        Harness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof XBAlertDialog);
        XBAlertDialog alert = (XBAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先完成实名认证", ((TextView) alert.findViewById(R.id.tv_dialog_content)).getText().toString());
        alert.findViewById(R.id.btn_dialog_right).performClick();
        Intent started = Harness.startedActivity(RealAuthActivity.class);
        assertEquals(0, started.getIntExtra("type", -1));
    }

    @Test
    public void moneyOutMessageLeadsToRecharge() {
        loginAs("13800000002");
        // A chatMoneyOut notice alone opens the recharge dialog, and its confirm button starts
        // RechargeActivity.
        notice("{\"type\":\"chatMoneyOut\"}");

        Harness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Harness.startedActivity(RechargeActivity.class);
    }

    /**
     * A custom IM message from the notice account to the app's user, as the server sends one.
     */
    private static void notice(String json) {
        // The JSON goes in as UTF-8 bytes of a custom element, sent C2C from account 10000 to
        // whoever is logged in now.
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes(StandardCharsets.UTF_8));
        TIMServer.sendC2C("10000", String.valueOf(UserManager.ins().getUid()), elem);
    }

    private static int freeMinutes() {
        return Harness.postAs(10002, "/voucher/list").getAsJsonObject("data").getAsJsonObject("package")
                .getAsJsonArray("room").get(0).getAsJsonObject().get("count").getAsInt();
    }

    private static int balance() {
        return Api.sDefaultService.getAccount().toBlocking().first().getData().getAccount_info().getCoin();
    }

    private void loginAs(String phone) {
        main = Harness.startLoggedIn(phone);
    }

    private static AnchorEntity user(long uid) {
        return Api.sDefaultService.getOtherUserInfo(HttpParams.getUserInfoParams(0, uid)).toBlocking().first().getData();
    }

    private ZegoVideoRoomActivity call(long uid) {
        // Starts a video call to the given user from main, then builds and sets up the room
        // activity from the intent that call produced.
        CallManager.beginVideoCall(main, null, user(uid), CallManager.MODE_VIDEO, "");
        return Robolectric.buildActivity(ZegoVideoRoomActivity.class, Harness.startedActivity(ZegoVideoRoomActivity.class)).setup().get();
    }

    private static String roomId() {
        // Room id held by VideoRoomManager for the app's current call.
        return String.valueOf(VideoRoomManager.ins().getRoomInfo().getRoom_id());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
