/*
 * Runs MultiRoomActivity for room 1001 under an activity controller and checks each feature
 * against the server. enter() logs in, starts the room from MainActivity, rebuilds the captured
 * intent as the controller's activity and waits for the two anchors, so every test must call it
 * first. leaveRoom() then taps exit if the room is still open and destroys the controller. Server
 * state is read back through members(), which asks as uid 10001, and balance(), which reads the
 * logged-in account's coin. Messages, dialogs and gift pages fill in asynchronously, so the checks
 * wait on them through Harness.waitUntil.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.manager.VideoRoomManager;
import com.raltelio.xunhuan.ui.activity.MultiRoomActivity;
import com.raltelio.xunhuan.ui.activity.RechargeActivity;
import com.raltelio.xunhuan.ui.activity.ZegoVideoRoomActivity;
import com.raltelio.xunhuan.view.dialog.MultiRoomGiftDialog;
import com.raltelio.xunhuan.view.dialog.MultiRoomUserInfoDialog;
import com.raltelio.xunhuan.view.dialog.RechargeDialog;
import com.raltelio.xunhuan.view.dialog.SmashEggDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The seeded live room 1001 (anchors 小雨 and 晓晓, managed by 晓晓) through its screen and the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiRoomActivityTest {
    private static final String ROOM_ID = "1001";
    private ActivityController<MultiRoomActivity> controller;
    private MultiRoomActivity room;

    @After
    public void leaveRoom() {
        // Exiting through the button, not just destroying the controller, removes the user from
        // the server's member list, as the first test checks; it is skipped when a test has
        // already exited.
        if (!room.isFinishing()) {
            room.findViewById(R.id.tv_room_exit).performClick();
        }
        controller.destroy();
    }

    @Test
    public void enteringShowsTheRoomAndItsMessagesAndLeavingExits() {
        // Phone 13800000002 enters as uid 10002, whose welcome message and member entry the test
        // looks for.
        enter("13800000002", 0);
        assertEquals("欢乐派对", text(room.findViewById(R.id.tv_room_title)));
        assertEquals("小雨", nick(room.findViewById(R.id.rv_room_anchors), 0));
        assertEquals("晓晓", nick(room.findViewById(R.id.rv_room_anchors), 1));
        waitForMessage("欢迎 阿杰 进入房间");
        assertTrue(members().contains("10002"));

        ((TextView) room.findViewById(R.id.et_room_message)).setText("大家好");
        // The sent line appears prefixed by the sender's nick and a colon.
        room.findViewById(R.id.tv_room_send).performClick();
        waitForMessage("阿杰：大家好");

        room.findViewById(R.id.tv_room_exit).performClick();
        assertTrue(room.isFinishing());
        Harness.waitUntil(() -> !members().contains("10002"));
    }

    @Test
    public void giftToAnAnchorLowersTheBalanceAndShowsInTheRoom() {
        enter("13800000002", 0);
        int coin = balance();
        MultiRoomGiftDialog dialog = openGifts();
        ViewGroup users = dialog.findViewById(R.id.ll_scrollview_gift_user_select);
        // Both anchors are offered as recipients, and the first is preselected.
        assertEquals(2, users.getChildCount());
        assertTrue(users.getChildAt(0).isSelected());
        // Waits for the dialog to show the fetched balance, so the later drop is measured from the
        // same figure.
        Harness.waitUntil(() -> text(dialog.findViewById(R.id.tvGiftCoin)).equals("余额：" + coin + "钻"));
        RecyclerView gifts = giftPage(dialog);
        gifts.getChildAt(0).performClick();
        // The count ends at 10, as the later message x10 and the drop of 100 show: 10 gifts at 10
        // each.
        Harness.click(dialog.findViewById(R.id.tvGiftCount));
        Harness.click(dialog.findViewById(R.id.tvGiftSend));

        waitForMessage("阿杰 送给 小雨 玫瑰x10");
        Harness.waitUntil(() -> text(dialog.findViewById(R.id.tvGiftCoin)).equals("余额：" + (coin - 100) + "钻"));
        assertEquals(coin - 100, balance());
    }

    @Test
    public void shortBalanceShowsTheServersMessageAndLeadsToRecharge() {
        // A fresh 135 number, so the account has too few coins for the first gift and the server
        // refuses the send.
        enter("135" + (10000000 + (int) (Math.random() * 89999999)), 0);
        MultiRoomGiftDialog dialog = openGifts();
        giftPage(dialog).getChildAt(0).performClick();
        Harness.click(dialog.findViewById(R.id.tvGiftSend));

        Harness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        assertEquals("钻石不足，请先充值", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Confirming the recharge dialog must start RechargeActivity.
        assertEquals(RechargeActivity.class.getName(), Harness.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bagListsTheVouchersAndExchangeClearsThem() {
        enter("13800000004", 0);
        int coin = balance();
        MultiRoomGiftDialog dialog = openGifts();
        Harness.click(dialog.findViewById(R.id.tv_bag_gift));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_exchange).getVisibility());
        RecyclerView bag = dialog.findViewById(R.id.rvBagGift);
        // Account 13800000004 holds two bag items, and the first shows x3.
        Harness.waitUntil(() -> bag.getChildCount() == 2);
        assertEquals("x3", text(bag.getChildAt(0).findViewById(R.id.tv_gift_price)));

        Harness.click(dialog.findViewById(R.id.tv_exchange));
        Harness.waitUntil(() -> bag.getAdapter().getItemCount() == 0);
        // Exchanging empties the bag and credits 3 × 20 for the first item plus 52 for the second,
        // e.g. 100 becomes 212.
        assertEquals(coin + 3 * 20 + 52, balance());
    }

    @Test
    public void managerCardGivesCallsAndTicksAMemberOff() {
        enter("13800000003", 0);
        // 10004 joins through the server, giving two members together with the manager 10003.
        Harness.postAs(10004, "/live/room/enter", "room_id", ROOM_ID);
        RecyclerView members = room.findViewById(R.id.rv_room_members);
        Harness.waitUntil(() -> members.getChildCount() == 2);
        // Member order is not fixed, so the view is picked by nick.
        View member = nick(members, 0).equals("大鹏") ? members.getChildAt(0) : members.getChildAt(1);
        member.performClick();
        MultiRoomUserInfoDialog card = (MultiRoomUserInfoDialog) ShadowDialog.getLatestDialog();
        Harness.waitUntil(() -> text(card.findViewById(R.id.tv_nick)).equals("大鹏"));
        // The card a manager opens on a member offers the invite action.
        assertEquals("邀请上麦", text(card.findViewById(R.id.tv_bring_text)));

        card.findViewById(R.id.ll_gift_button).performClick();
        MultiRoomGiftDialog gift = (MultiRoomGiftDialog) ShadowDialog.getLatestDialog();
        ViewGroup users = gift.findViewById(R.id.ll_scrollview_gift_user_select);
        assertEquals("大鹏", text(users.getChildAt(0)));
        gift.dismiss();
        card.findViewById(R.id.ll_video_button).performClick();
        // The video button creates a call room aimed at uid 10004, and the next posted call uses
        // that room's id.
        Harness.waitUntil(() -> VideoRoomManager.ins().getRoomInfo() != null && VideoRoomManager.ins().getRoomInfo().getTarget_uid() == 10004);
        assertEquals(ZegoVideoRoomActivity.class.getName(), Harness.nextStartedActivity().getComponent().getClassName());
        Harness.postAs(10003, "/room/channel", "room_id", String.valueOf(VideoRoomManager.ins().getRoomInfo().getRoom_id()));

        // A tick-off sent as 10004 against 10003 is answered with code 4003, unlike the manager's
        // tick through the card below.
        assertEquals(4003, Harness.postAs(10004, "/live/room/tickoff", "room_id", ROOM_ID, "uid", "10003").get("code").getAsInt());
        card.findViewById(R.id.ll_tick_button).performClick();
        // The tick ends with the room message, the card closing and the member list down to one.
        waitForMessage("大鹏 被请出房间");
        assertFalse(card.isShowing());
        Harness.waitUntil(() -> members.getChildCount() == 1);
        assertFalse(members().contains("10004"));
    }

    @Test
    public void smashEggDrawsOneAndTenAndShowsPrizesAndRecords() {
        // showSmashEgg 1 makes the room add the smash_egg fragment.
        enter("13800000002", 1);
        int coin = balance();
        Harness.waitUntil(() -> room.getSupportFragmentManager().findFragmentByTag("smash_egg") != null);
        View egg = ((SmashEggDialog) room.getSupportFragmentManager().findFragmentByTag("smash_egg")).getView();
        ViewGroup panel = egg.findViewById(R.id.fl_fragment_container);
        Harness.waitUntil(() -> text(egg.findViewById(R.id.tv_coin)).equals("余额：" + coin + "钻"));

        Harness.click(egg.findViewById(R.id.ll_smash_egg_button));
        Harness.waitUntil(() -> panel.getChildCount() == 1);
        // One draw gives 2 lines in the result panel: a header and one prize.
        assertEquals(2, text(panel.getChildAt(0)).split("\n").length);
        Harness.click(egg.findViewById(R.id.se_count_10));
        Harness.click(egg.findViewById(R.id.ll_smash_egg_button));
        // After choosing 10 the panel shows 11 lines, a header and 10 prizes; the 1 + 10 draws
        // cost 110, i.e. 10 each.
        Harness.waitUntil(() -> text(panel.getChildAt(0)).split("\n").length == 11);
        assertEquals(coin - 110, balance());
        assertEquals("余额：" + (coin - 110) + "钻", text(egg.findViewById(R.id.tv_coin)));
        waitForMessage("阿杰 砸蛋获得 ");

        Harness.click(egg.findViewById(R.id.iv_record));
        Harness.waitUntil(() -> text(panel.getChildAt(0)).startsWith("我的记录"));
        // The records show 12 lines: a header and one per draw, 1 + 10 = 11.
        assertEquals(12, text(panel.getChildAt(0)).split("\n").length);
    }

    private void enter(String phone, int showSmashEgg) {
        // Starting from a logged-in MainActivity only records the intent; building it with
        // Robolectric runs the room as a real activity.
        MultiRoomActivity.startActivity(Harness.startLoggedIn(phone), ROOM_ID, showSmashEgg);
        controller = Robolectric.buildActivity(MultiRoomActivity.class, Harness.nextStartedActivity()).setup();
        room = controller.get();
        RecyclerView anchors = room.findViewById(R.id.rv_room_anchors);
        // Two anchors in the list mean the room info has loaded.
        Harness.waitUntil(() -> anchors.getChildCount() == 2);
    }

    private MultiRoomGiftDialog openGifts() {
        room.findViewById(R.id.iv_room_gift).performClick();
        // The gift button is expected to make MultiRoomGiftDialog the latest dialog.
        return (MultiRoomGiftDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The normal page's list, once its gifts are there.
     */
    private static RecyclerView giftPage(MultiRoomGiftDialog dialog) {
        ViewPager pages = dialog.findViewById(R.id.vp_gift_container);
        // A one-element array, because the lambda can only capture effectively final locals.
        RecyclerView[] found = new RecyclerView[1];
        Harness.waitUntil(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                RecyclerView list = pages.getChildAt(i).findViewById(R.id.rvGift);
                // A page counts as the normal one when its list shows five gifts; if several pages
                // match, the last one found wins.
                if (list != null && list.getChildCount() == 5) {
                    found[0] = list;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private void waitForMessage(String start) {
        ViewGroup messages = room.findViewById(R.id.ll_room_messages);
        Harness.waitUntil(() -> {
            for (int i = 0; i < messages.getChildCount(); i++) {
                // Prefix match, so callers can pass only the start of a message whose end varies,
                // such as a prize name.
                if (text(messages.getChildAt(i)).startsWith(start)) {
                    return true;
                }
            }
            return false;
        });
    }

    private static String members() {
        // Asked as uid 10001; callers test the returned JSON array string with contains on a uid,
        // which is a substring check.
        JsonObject answer = Harness.postAs(10001, "/live/room/member/list", "room_id", ROOM_ID);
        return answer.getAsJsonObject("data").getAsJsonArray("list").toString();
    }

    private static int balance() {
        return Api.sDefaultService.getAccount().toBlocking().first().getData().getAccount_info().getCoin();
    }

    private static String nick(RecyclerView list, int position) {
        // position is the child index on screen, not the adapter position.
        return text(list.getChildAt(position).findViewById(R.id.tv_nick));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
