/*
 * Each test opens one list screen through Harness.open while logged in; setUp logs in as
 * 13800000005, uid 10005. Server state is prepared with Harness.postAs under other uids, and each
 * test waits for the expected nicks to appear. Money and coin are read straight from the service
 * with blocking calls before and after an action, so the checks measure the server's balance. The
 * task and red packet tests log in with other phones first, and the grab test also proves a second
 * grab pays nothing.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raltelio.entity.AccountInfo;

import com.raltelio.entity.RecentVisitCountData;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.ui.activity.FamilyActivity;
import com.raltelio.xunhuan.ui.activity.RecentVisitRecordsActivity;
import com.raltelio.xunhuan.ui.activity.RedPacketListActivity;
import com.raltelio.xunhuan.ui.activity.RelationUserActivity;
import com.raltelio.xunhuan.ui.activity.TaskActivity;
import com.raltelio.xunhuan.util.DialogUtil;
import com.raltelio.xunhuan.view.dialog.RedPacketGrabDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The lists the Mine tab opens, as the agent and anchor 10005 sees them.
 */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {

    @Before
    public void setUp() {
        Harness.loginApp("13800000005");
    }

    @Test
    public void followsAndFansListTheUsersOfTheFollowStore() {
        // 10005 follows 10003 and 10002 follows 10005, so the follow list (argument 0) must show
        // 10003's nick and the fan list (argument 1) must show 10002's.
        Harness.postAs(10005, "/user/follow/add", "uid", "10003");
        Harness.postAs(10002, "/user/follow/add", "uid", "10005");
        Activity follows = Harness.open(RelationUserActivity.class, a -> RelationUserActivity.start(a, 0));
        Harness.waitUntil(() -> Harness.shows(follows, "晓晓"));
        Activity fans = Harness.open(RelationUserActivity.class, a -> RelationUserActivity.start(a, 1));
        Harness.waitUntil(() -> Harness.shows(fans, "阿杰"));
    }

    @Test
    public void recentVisitorsAreListedAndTheUnreadBadgeIsCleared() {
        Harness.postAs(10005, "/user/visit", "uid", "10005");
        // After the visit call the account reports two unread visits; opening the list must reset
        // unread to 0 while the total stays 2.
        assertEquals(2, visitCount().getUnread_count());
        Activity visits = Harness.open(RecentVisitRecordsActivity.class, RecentVisitRecordsActivity::start);
        Harness.waitUntil(() -> Harness.shows(visits, "大鹏")
                && Harness.shows(visits, "阿杰"));
        Harness.waitUntil(() -> visitCount().getUnread_count() == 0);
        assertEquals(2, visitCount().getAll_count());
    }

    @Test
    public void theAgentSeesTheFamilyAnchors() {
        Activity family = Harness.open(FamilyActivity.class, FamilyActivity::start);
        Harness.waitUntil(() -> Harness.shows(family, "小雨") && Harness.shows(family, "晓晓"));
    }

    @Test
    public void theRechargeDialogLeadsToTasksAndATaskPaysItsRewardOnce() {
        Harness.loginApp("13800000080");
        // The open action shows the recharge dialog and taps its task button, so TaskActivity is
        // reached through that dialog.
        Activity tasks = Harness.open(TaskActivity.class, a -> {
            DialogUtil.showRechargeDialog(a);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_task).performClick();
        });
        // Read before claiming; the claim must raise it by exactly 10, e.g. 200 becomes 210.
        int coin = account().getCoin();
        Harness.waitUntil(() -> Harness.shows(tasks, "每日签到  +10钻"));
        row(tasks, "每日签到  +10钻").performClick();
        Harness.waitUntil(() -> "领取成功，获得10钻".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(coin + 10, account().getCoin());
        Harness.waitUntil(() -> Harness.shows(tasks, "已完成"));
    }

    @Test
    public void aRedPacketPaysItsAmountOnce() {
        Harness.loginApp("13800000079");
        double money = account().getMoney();
        Activity packets = Harness.open(RedPacketListActivity.class, RedPacketListActivity::start);
        Harness.waitUntil(() -> Harness.shows(packets, "晓晓的红包"));
        row(packets, "晓晓的红包").performClick();
        Harness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RedPacketGrabDialog);
        // The dialog shows 66 while the money balance rises by 0.66, so the shown figure is in
        // hundredths; the 0.001 delta absorbs double rounding.
        assertEquals("66", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin)).getText().toString());
        assertEquals("来自晓晓", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(money + 0.66, account().getMoney(), 0.001);

        Harness.waitUntil(() -> Harness.shows(packets, "已抢"));
        // A second tap on the grabbed row is refused with a toast, and the balance stays at money
        // + 0.66.
        row(packets, "晓晓的红包").performClick();
        Harness.waitUntil(() -> "你已经抢过这个红包了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(money + 0.66, account().getMoney(), 0.001);
    }

    /**
     * The list row that shows text.
     */
    private static View row(Activity activity, String text) {
        // Walks up from the text's view until its parent is the RecyclerView and returns that item
        // root. The text must sit inside a RecyclerView; otherwise the walk reaches a parent that
        // is not a View and the cast fails, and a missing text gives a NullPointerException.
        View view = Harness.findText(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static AccountInfo account() {
        // toBlocking().first() waits for the first response, so the value is current at the moment
        // of the call.
        return Api.sDefaultService.getAccount().toBlocking().first().getData().getAccount_info();
    }

    private static RecentVisitCountData visitCount() {
        return Api.sDefaultService.getRecentVisitCount().toBlocking().first().getData();
    }
}
