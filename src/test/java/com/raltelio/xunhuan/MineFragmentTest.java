/*
 * Opens MainActivity logged in, switches to the last tab and checks it against the server. The
 * diamond count is compared with the account API, and the fan and follow counts with
 * /user/get_info for uid 10005. Every row that opens an account screen is then tapped. The
 * do-not-disturb switch is tested for an account whose request succeeds, with the server flag read
 * back, and for one whose request fails and is reverted. text() returns an empty string until a
 * view exists, so the waits can poll before the tab's views are built.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.ui.activity.AnchorSettingsActivity;
import com.raltelio.xunhuan.ui.activity.DynamicUserActivity;
import com.raltelio.xunhuan.ui.activity.EditProfileActivity;
import com.raltelio.xunhuan.ui.activity.FamilyActivity;
import com.raltelio.xunhuan.ui.activity.IncomeActivity;
import com.raltelio.xunhuan.ui.activity.MainActivity;
import com.raltelio.xunhuan.ui.activity.MakeupActivity;
import com.raltelio.xunhuan.ui.activity.RecentVisitRecordsActivity;
import com.raltelio.xunhuan.ui.activity.RechargeActivity;
import com.raltelio.xunhuan.ui.activity.RedPacketListActivity;
import com.raltelio.xunhuan.ui.activity.RelationUserActivity;
import com.raltelio.xunhuan.ui.activity.SettingsActivity;
import com.raltelio.xunhuan.ui.activity.ShareActivity;
import com.raltelio.xunhuan.ui.activity.TaskActivity;
import com.raltelio.xunhuan.ui.activity.UserDetailActivity;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The 我的 tab: the user's figures, the rows that open the account screens, do-not-disturb.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void showsTheAccountAndEachRowOpensItsScreen() {
        MainActivity main = openMineTab("13800000005");
        // Fetched from the service rather than fixed, so the check holds whatever the account's
        // coin is, e.g. 300 must appear as 300钻.
        int coin = Api.sDefaultService.getAccount().toBlocking().first().getData().getAccount_info().getCoin();
        Harness.waitUntil(() -> text(main, R.id.tvDiamondCount).equals(coin + "钻"));
        // The test treats phone 13800000005 as uid 10005, so these server counts must match what
        // this account's tab shows.
        JsonObject me = Harness.postAs(10005, "/user/get_info").getAsJsonObject("data");
        assertEquals(me.get("follower_count").getAsString(), text(main, R.id.tvFansNum));
        assertEquals(me.get("follow_count").getAsString(), text(main, R.id.tvFollowNum));
        assertTrue(text(main, R.id.tvMoneyCount).endsWith("元"));
        assertTrue(text(main, R.id.tvLevel).startsWith("Lv.6"));

        // Each row pairs a clickable view id with the activity class its click should start; a row
        // added to the layout needs an entry here to be covered.
        Object[][] rows = {
                {R.id.ivCover, UserDetailActivity.class}, {R.id.followArea, RelationUserActivity.class},
                {R.id.fansArea, RelationUserActivity.class}, {R.id.publishArea, DynamicUserActivity.class},
                {R.id.llInfo, EditProfileActivity.class}, {R.id.llPurse, RechargeActivity.class},
                {R.id.llMoney, IncomeActivity.class}, {R.id.llShare, ShareActivity.class}, {R.id.llTask, TaskActivity.class},
                {R.id.ll_anchor_settings, AnchorSettingsActivity.class}, {R.id.rlRecentVisit, RecentVisitRecordsActivity.class},
                {R.id.ll_family, FamilyActivity.class}, {R.id.ll_redpacket, RedPacketListActivity.class},
                {R.id.llMakeup, MakeupActivity.class}, {R.id.llSettings, SettingsActivity.class}};
        for (Object[] row : rows) {
            // Rows are clicked and checked one at a time in table order, so each expected start is
            // looked for right after the click that should cause it.
            Harness.click(main.findViewById((Integer) row[0]));
            Harness.startedActivity((Class<?>) row[1]);
        }
    }

    @Test
    public void doNotDisturbIsStoredAndARefusalRevertsTheSwitch() {
        MainActivity anchor = openMineTab("13800000003");
        Harness.waitUntil(() -> !text(anchor, R.id.tvDiamondCount).isEmpty());
        SwitchButton anchorSwitch = anchor.findViewById(R.id.sbWorkStatus);
        // setChecked alone must trigger the request; the on toast confirms success, and the server
        // then reports dont_disturb_switch as 1 for uid 10003.
        anchorSwitch.setChecked(true);
        Harness.waitUntil(() -> "已打开勿扰功能".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Harness.postAs(10003, "/user/get_info").getAsJsonObject("data")
                .getAsJsonObject("status_info").get("dont_disturb_switch").getAsInt());
        anchorSwitch.setChecked(false);
        Harness.waitUntil(() -> "已关闭勿扰功能".equals(ShadowToast.getTextOfLatestToast()));

        // Account 13800000002 is expected to have the same request refused by the server.
        MainActivity user = openMineTab("13800000002");
        Harness.waitUntil(() -> !text(user, R.id.tvDiamondCount).isEmpty());
        SwitchButton userSwitch = user.findViewById(R.id.sbWorkStatus);
        userSwitch.setChecked(true);
        // The failure toast must have appeared and the latest toast must be the off message, so
        // reverting the switch to unchecked is expected to run the off path.
        Harness.waitUntil(() -> ShadowToast.showedToast("打开勿扰功能失败，请重试") && "已关闭勿扰功能".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(userSwitch.isChecked());
    }

    private static MainActivity openMineTab(String phone) {
        MainActivity main = Harness.startLoggedIn(phone);
        ViewGroup tabs = main.findViewById(R.id.ll_tabs);
        // The last child of the tab bar is taken as the Mine tab and asserted by its label before
        // clicking.
        View mine = tabs.getChildAt(tabs.getChildCount() - 1);
        assertEquals("我的", ((TextView) mine).getText().toString());
        mine.performClick();
        return main;
    }

    private static String text(MainActivity main, int id) {
        TextView view = main.findViewById(id);
        // Returns "" for a missing view so the waiting conditions can poll without a
        // NullPointerException.
        return view == null ? "" : view.getText().toString();
    }
}
