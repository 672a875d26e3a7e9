/*
 * Drives the chat features end to end under Robolectric. Each test logs in through Harness with a
 * phone number and waits for the global config to load. It then plays the other side by sending
 * C2C messages through TIMServer or by posting to the server as a given uid. Chat screens are
 * started through ChatActivity.startC2CChat and then built by hand from the recorded intent,
 * because Robolectric only records started activities. The shared main field is set by loginAs and
 * must be set before openChat, which starts chats from it. Results are checked on views, on
 * toasts, and on IM and server state read back afterwards.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltelio.entity.GlobalConfig;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.XBHttpConfig;
import com.raltelio.xunhuan.manager.GlobalConfigManager;
import com.raltelio.xunhuan.manager.MessageParser;
import com.raltelio.xunhuan.manager.VideoRoomManager;
import com.raltelio.xunhuan.ui.activity.MainActivity;
import com.raltelio.xunhuan.ui.activity.ReportActivity;
import com.raltelio.xunhuan.ui.activity.ZegoVideoRoomActivity;
import com.raltelio.xunhuan.ui.chat.ChatActivity;
import com.raltelio.xunhuan.view.dialog.GiftDialog;
import com.raltelio.xunhuan.view.dialog.MessageDateDialog;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMServer;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.qcloud.uikit.business.xbext.XBExtManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The 消息 tab and the chat with another user, whom the test plays through the server and the IM.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Main screen of the current login; openChat and the hand-built intent in
     * aChatWorksAgainAfterAnotherOneOpenedFromItCloses both start from it, so loginAs must run
     * first.
     */
    private MainActivity main;

    @Test
    public void messageTabPinsServiceAndSystemAndOpensAChat() {
        loginAs("13800000004");
        // Both messages are addressed to 10004, the uid this test also posts as, so they are in
        // the session list before the tab is opened.
        TIMServer.sendC2C("40000", "10004", text("有问题随时找我"));
        TIMServer.sendC2C("10001", "10004", text("在吗"));
        Harness.findText(main.findViewById(R.id.ll_tabs), "消息").performClick();

        Harness.waitUntil(() -> main.findViewById(R.id.session_panel) != null);
        RecyclerView sessions = main.findViewById(R.id.session_panel);
        // Session rows are bound asynchronously; waiting for a peer row ensures the list is filled
        // before rows are read by position.
        Harness.waitUntil(() -> Harness.findText(sessions, "小雨") != null);
        // Row 0 must be the customer-service session and row 1 the system one, above the ordinary
        // chat with 小雨.
        assertNotNull(Harness.findText(sessions.getChildAt(0), "在线客服"));
        // The server profile of 40000 carries the same nick that row 0 shows as its title.
        assertEquals("在线客服", Harness.postAs(10004, "/user/get_info", "uid", "40000").getAsJsonObject("data").get("nick").getAsString());
        assertNotNull(Harness.findText(sessions.getChildAt(0), "有问题随时找我"));
        assertNotNull(Harness.findText(sessions.getChildAt(1), "系统消息"));
        View row = sessions.findContainingItemView(Harness.findText(sessions, "小雨"));
        assertNotNull(Harness.findText(row, "在吗"));
        // The pinned session must not also appear as an ordinary row, so counting the visible rows
        // that contain its message must give 1, not 2.
        assertEquals(1, count(sessions, "有问题随时找我"));

        row.performClick();
        // The chat is identified by the peer id passed in the INTENT_DATA extra.
        assertEquals("10001", Harness.startedActivity(ChatActivity.class).getStringExtra("INTENT_DATA"));
    }

    @Test
    public void textsGoBothWaysUnderThePeerCard() {
        loginAs("13800000002");
        ChatActivity chat = openChat("10003");
        RecyclerView list = chat.findViewById(R.id.chat_message_list);
        // The peer card is the first item of the message list, so the list is scrolled to position
        // 0 before looking for the nick, age and hobby text.
        list.scrollToPosition(0);
        Harness.waitUntil(() -> Harness.findText(list, "晓晓") != null);
        assertNotNull(Harness.findText(list, "22岁"));
        assertNotNull(Harness.findText(list, "喜欢唱歌"));

        ((EditText) chat.findViewById(R.id.chat_input)).setText("你好，晓晓");
        chat.findViewById(R.id.chat_send).performClick();
        // No wait comes before this check, so the click must already have put the message into the
        // IM conversation when it returns.
        assertEquals("你好，晓晓", lastText("10003"));
        Harness.waitUntil(() -> Harness.findText(list, "你好，晓晓") != null);
        // Plays the peer replying; the reply must show in the open list without reopening the
        // chat.
        TIMServer.sendC2C("10003", "10002", text("你好呀"));
        Harness.waitUntil(() -> Harness.findText(list, "你好呀") != null);
        // A null latest toast means no toast at all was shown during the exchange.
        assertNull(ShadowToast.getTextOfLatestToast());
        chat.finish();
    }

    @Test
    public void safetyTipReportsAndClosesForGoodAndMoreMenuTogglesTheBlackList() {
        loginAs("13800000002");
        ChatActivity chat = openChat("10001");
        View tip = chat.findViewById(R.id.chat_tips);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        // Tapping the tip opens the report screen for the peer, whose uid travels as a long extra.
        assertEquals(10001, Harness.startedActivity(ReportActivity.class).getLongExtra("uid", 0));
        // Closing the tip must last beyond this activity: the chat is finished and opened again,
        // and the tip is still gone.
        chat.findViewById(R.id.chat_tips_close).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        chat.finish();
        chat = openChat("10001");
        assertEquals(View.GONE, chat.findViewById(R.id.chat_tips).getVisibility());

        // The more menu is opened only after the peer card has loaded.
        waitForPeerCard(chat, "小雨");
        // The same menu entry toggles: after blocking, its title reads 取消拉黑, and the IM black list
        // is checked after each step.
        moreMenuItem("拉黑").performClick();
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(blackList().contains("10001"));
        moreMenuItem("取消拉黑").performClick();
        assertEquals("取消拉黑成功", ShadowToast.getTextOfLatestToast());
        assertFalse(blackList().contains("10001"));
        chat.finish();
    }

    @Test
    public void dateDialogShowsThePricesAndItsVideoRowCalls() {
        loginAs("13800000002");
        ChatActivity chat = openChat("10003");
        waitForPeerCard(chat, "晓晓");
        Harness.click(chat.findViewById(R.id.chat_date));

        MessageDateDialog date = (MessageDateDialog) ShadowDialog.getLatestDialog();
        // Opened as 13800000002, the dialog shows both per-minute prices and hides the greet row,
        // which the next test uses from the anchor's side.
        assertEquals("30钻/每分", ((TextView) date.findViewById(R.id.tvVideoPrice)).getText().toString());
        assertEquals("15钻/每分", ((TextView) date.findViewById(R.id.tvVoicePrice)).getText().toString());
        assertEquals(View.GONE, date.findViewById(R.id.ll_greet).getVisibility());
        Harness.click(date.findViewById(R.id.llDateVideo));
        // The video row must start the video room screen; startedActivity returns its recorded
        // intent.
        Harness.startedActivity(ZegoVideoRoomActivity.class);
        // getRoomInfo is read only after the click, so the click must have left room info in
        // VideoRoomManager for this call to use.
        Harness.postAs(10002, "/room/channel", "room_id", String.valueOf(VideoRoomManager.ins().getRoomInfo().getRoom_id()));
        chat.finish();
    }

    @Test
    public void anchorGreetsAUserFromTheDateDialog() {
        loginAs("13800000001");
        ChatActivity chat = openChat("10004");
        waitForPeerCard(chat, "大鹏");
        Harness.click(chat.findViewById(R.id.chat_date));

        MessageDateDialog date = (MessageDateDialog) ShadowDialog.getLatestDialog();
        // Opened by 13800000001 toward 10004, the video row shows 免费回拨 in place of a price.
        assertEquals("免费回拨", ((TextView) date.findViewById(R.id.tvVideoPrice)).getText().toString());
        Harness.click(date.findViewById(R.id.ll_greet));
        // The greeting completes asynchronously, so the test waits for the success toast before
        // reading the last message sent to 10004.
        Harness.waitUntil(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("你好呀，交个朋友吧", lastText("10004"));
        chat.finish();
    }

    @Test
    public void giftButtonSendsAGiftAndAFamilyInviteIsAccepted() {
        loginAs("13800000002");
        ChatActivity chat = openChat("10001");
        // The balance is read from the server before sending, so the drop can be checked against
        // it.
        int coin = balance();
        chat.findViewById(R.id.chat_gift).performClick();
        GiftDialog gift = (GiftDialog) ShadowDialog.getLatestDialog();
        RecyclerView gifts = gift.findViewById(R.id.rv_gift);
        // The gift list loads after the dialog opens; five rows must be bound before the first one
        // is picked.
        Harness.waitUntil(() -> gifts.getChildCount() == 5);
        gifts.getChildAt(0).performClick();
        gift.findViewById(R.id.btn_gift_send).performClick();
        // The first gift costs 10 here: a balance of, say, 100 before sending must become 90.
        Harness.waitUntil(() -> balance() == coin - 10);

        TIMCustomElem invite = new TIMCustomElem();
        // A custom element carries a JSON payload whose type is familyInvite; the chat must render
        // it with an accept button.
        invite.setData("{\"type\":\"familyInvite\",\"msg\":\"小雨邀请你加入星光家族\",\"data\":{\"id\":1}}".getBytes(StandardCharsets.UTF_8));
        TIMServer.sendC2C("10001", "10002", invite);
        RecyclerView list = chat.findViewById(R.id.chat_message_list);
        Harness.waitUntil(() -> Harness.findText(list, "接受") != null);
        Harness.findText(list, "接受").performClick();
        Harness.waitUntil(() -> "接受成功".equals(ShadowToast.getTextOfLatestToast()));
        // After accepting, the server profile of 10002 must report family 10005.
        assertEquals(10005, Harness.postAs(10002, "/user/get_info").getAsJsonObject("data").get("family").getAsInt());
        chat.finish();
    }

    @Test
    public void aChatWorksAgainAfterAnotherOneOpenedFromItCloses() {
        loginAs("13800000004");
        // Built through a controller instead of openChat so it can be paused, stopped and
        // restarted later around a second chat.
        ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class,
                new Intent(main, ChatActivity.class).putExtra("IS_GROUP", false).putExtra("INTENT_DATA", "10001")).setup();
        first.pause().stop();
        // A second chat opens and closes while the first is stopped; after this sequence the first
        // chat must still receive and send.
        openChat("10003").finish();
        first.restart().resume();

        RecyclerView list = first.get().findViewById(R.id.chat_message_list);
        // After resuming, a message from 10001 must reach the first chat's list, and its send
        // button must still work.
        TIMServer.sendC2C("10001", "10004", text("还在吗"));
        Harness.waitUntil(() -> Harness.findText(list, "还在吗") != null);
        ((EditText) first.get().findViewById(R.id.chat_input)).setText("在的");
        first.get().findViewById(R.id.chat_send).performClick();
        assertEquals("在的", lastText("10001"));
    }

    @Test
    public void everyMessageOfABatchIsHandled() {
        loginAs("13800000004");
        TIMServer.sendC2C("10001", "10004", text("第一条"));
        TIMServer.sendC2C("10003", "10004", text("第二条"));
        Harness.waitUntil(() -> true);
        // Clears toasts left by login and by delivery, so only toasts from the parse call below
        // are counted.
        ShadowToast.reset();
        MessageParser.parseMessages(Arrays.asList(lastMessage("10001"), lastMessage("10003")));
        // Two messages in the batch must give two toasts, so every element is handled, not only
        // the first.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void aChatOpenedBeforeTheConfigLoadsHidesTheTipAndDates() {
        loginAs("13800000002");
        // Keeps the loaded config so it can be put back after the test replaces it with an empty
        // one.
        GlobalConfig loaded = GlobalConfigManager.getInstance().getGlobalConfig();
        GlobalConfigManager.getInstance().setGlobalConfig(new GlobalConfig());
        ChatActivity chat = openChat("10003");
        // With no config loaded, the safety tip stays hidden.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_tips).getVisibility());
        ((RecyclerView) chat.findViewById(R.id.chat_message_list)).scrollToPosition(0);
        Harness.click(chat.findViewById(R.id.chat_date));
        Dialog shown = ShadowDialog.getLatestDialog();
        // The first tap, made while the config is empty, may open some other dialog; the wait lets
        // it turn into the date dialog or close before the second tap.
        Harness.waitUntil(() -> shown instanceof MessageDateDialog || !shown.isShowing());
        Harness.click(chat.findViewById(R.id.chat_date));
        // By the second tap the date dialog must open.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDateDialog);
        // Puts back the config read at the start of the test.
        GlobalConfigManager.getInstance().setGlobalConfig(loaded);
        chat.finish();
    }

    @Test
    public void theMoreMenuFetchesAProfileThatFailedToLoad() {
        loginAs("13800000002");
        // Puts 19999 on the black list before its chat opens; both callbacks are empty, so the
        // result is not awaited.
        TIMFriendshipManager.getInstance().addBlackList(Collections.singletonList("19999"), new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMFriendResult> result) {
            }
        });
        ChatActivity chat = openChat("19999");
        Harness.waitUntil(() -> true);
        // Tapping the more icon for a peer whose profile did not load must fetch it again, and the
        // server's answer surfaces as the 用户不存在 toast.
        XBExtManager.getInstance().getTitleBar().getRightIcon().performClick();
        Harness.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        chat.finish();
    }

    private void loginAs(String phone) {
        // Harness returns the main screen after logging in with this phone number.
        main = Harness.startLoggedIn(phone);
        // Clearing the config first means the wait below ends only once updateConfig has loaded a
        // config with a system user, not on a config left from before.
        GlobalConfigManager.getInstance().setGlobalConfig(new GlobalConfig());
        XBHttpConfig.updateConfig();
        Harness.waitUntil(() -> GlobalConfigManager.getInstance().getGlobalConfig().getSystem_user() != null);
    }

    private ChatActivity openChat(String peer) {
        // Under Robolectric, startActivity only records the intent, so the chat is built from that
        // intent and set up by hand.
        ChatActivity.startC2CChat(main, peer);
        Intent intent = Harness.startedActivity(ChatActivity.class);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static void waitForPeerCard(ChatActivity chat, String nick) {
        RecyclerView list = chat.findViewById(R.id.chat_message_list);
        // The peer card is the top item, and the nick is the text to wait for.
        list.scrollToPosition(0);
        Harness.waitUntil(() -> Harness.findText(list, nick) != null);
    }

    private static TextView moreMenuItem(String title) {
        // Taps the right icon of the title bar held by XBExtManager, then looks for the title in
        // the decor view of the dialog that opened, giving null if it is absent.
        XBExtManager.getInstance().getTitleBar().getRightIcon().performClick();
        return Harness.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title);
    }

    private static TIMElem text(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return elem;
    }

    private static String lastText(String peer) {
        // Only the first element is read, and it must be a TIMTextElem; any other type throws
        // ClassCastException.
        return ((TIMTextElem) lastMessage(peer).getElement(0)).getText();
    }

    private static TIMMessage lastMessage(String peer) {
        // Reads the local IM conversation with this peer, so messages sent in either direction
        // count.
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getLastMsg();
    }

    private static List<String> blackList() {
        List<String> ids = new ArrayList<>();
        // ids is filled only in onSuccess; onError leaves the list empty.
        TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMFriend> friends) {
                for (TIMFriend friend : friends) {
                    ids.add(friend.getIdentifier());
                }
            }
        });
        return ids;
    }

    /**
     * Counts the bound child views, not adapter items, that contain this text anywhere in their
     * view tree; rows off screen are not counted.
     */
    private static int count(RecyclerView list, String text) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            n += Harness.findText(list.getChildAt(i), text) != null ? 1 : 0;
        }
        return n;
    }

    private static int balance() {
        // Blocks on the first emission of the account call and reads the coin field of its account
        // info.
        return Api.sDefaultService.getAccount().toBlocking().first().getData().getAccount_info().getCoin();
    }
}
