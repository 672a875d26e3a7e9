/*
 * Tests the home tab of MainActivity against the seeded people on XBServer. It covers the
 * recommended list's paging, pull to refresh, column switch and gender switch, the notification
 * banner, row, call and banner clicks, and the users page with its greetings. Most tests log in
 * through Harness.startLoggedIn, then find a page's list by its view-pager tag (0 recommended, 1
 * users). Helpers turn a person's index into an adapter position with FIRST_ROW, and count people
 * by subtracting the three fixed rows. Lists fill from background answers, so every check waits
 * through Harness.waitUntil. Some tests change server state with postAs as another uid.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.raltelio.entity.AnchorEntity;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.MainActivity;
import com.raltelio.xunhuan.ui.activity.MultiRoomActivity;
import com.raltelio.xunhuan.ui.activity.RankActivity;
import com.raltelio.xunhuan.ui.activity.UserBlockListActivity;
import com.raltelio.xunhuan.ui.activity.UserDetailActivity;
import com.raltelio.xunhuan.ui.activity.WebViewActivity;
import com.raltelio.xunhuan.ui.activity.ZegoVideoRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The 首页 tab: the recommended people of the stand-in server, its banner and switches, and an
 * anchor's page of what users did.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /** Adapter position of a list's first person: the empty top row and the header come first. */
    private static final int FIRST_ROW = 2;

    @Test
    public void recommendPageShowsTheFirstPageOfWomenUnderTheBanner() {
        // startLoggedIn also waits for the IM login, so the home screen has finished its setup
        // before the list is read.
        MainActivity main = Harness.startLoggedIn("13800000004");
        RecyclerView list = list(main, 0);
        // The banner is part of the header, which is built after the first answer; a page holds 10
        // people.
        Harness.waitUntil(() -> items(list) == 10 && main.findViewById(R.id.banner) != null);
        assertEquals("小雨", nick(list, 0));
        assertEquals("晓晓", nick(list, 1));
        assertEquals(4, ((BGABanner) main.findViewById(R.id.banner)).getItemCount());
        // This user's home has only the recommended tab, while the user behind 13800000001 gets a
        // second, 用户 tab.
        assertEquals(1, ((TabLayout) main.findViewById(R.id.tablayout)).getTabCount());
        // Notifications are enabled by default in this environment, so the prompt stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.llNotification).getVisibility());
    }

    @Test
    public void theEndOfTheListLoadsThePageAfterAndAPullStartsAgain() {
        MainActivity main = Harness.startLoggedIn("13800000004");
        RecyclerView list = list(main, 0);
        Harness.waitUntil(() -> items(list) == 10);
        // Position 11 is the tenth person (2 + 9); reaching the last loaded row asks for the next
        // page, which adds three people.
        list.scrollToPosition(FIRST_ROW + 9);
        Harness.waitUntil(() -> items(list) == 13);
        // Position 14 is person 12, the last of the 13, the only row of the second page checked by
        // name.
        list.scrollToPosition(FIRST_ROW + 12);
        Harness.waitUntil(() -> "莉莉".equals(nick(list, 12)));
        // Position 15 (2 + 13) lies past the last person, the footer that must read 没有更多了 once no
        // further page exists.
        list.scrollToPosition(FIRST_ROW + 13);
        Harness.waitUntil(() -> Harness.findText(list, "没有更多了") != null);

        list.scrollToPosition(0);
        // A pull starts a refresh only when the list cannot scroll further up, so the test waits
        // for the scroll to settle at the top first.
        Harness.waitUntil(() -> !list.canScrollVertically(-1));
        SwipeRefreshLayout refresh = main.findViewById(R.id.lib_ptr_refresh);
        pull(refresh);
        // The refresh replaces the 13 loaded people with the first page of 10, and the spinner
        // must stop.
        Harness.waitUntil(() -> items(list) == 10 && !refresh.isRefreshing());
    }

    @Test
    public void layoutButtonSwapsOneAndTwoColumns() {
        MainActivity main = Harness.startLoggedIn("13800000004");
        RecyclerView list = list(main, 0);
        Harness.waitUntil(() -> items(list) == 10 && row(list, 1) != null);
        // In the grid, people 0 and 1 sit side by side, so their rows share a top.
        assertEquals(row(list, 0).getTop(), row(list, 1).getTop());

        ImageView layout = main.findViewById(R.id.iv_layout);
        Harness.click(layout);
        // The single column uses a non-grid layout manager; row 1 then lies below row 0, and the
        // order of people is kept.
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        Harness.waitUntil(() -> row(list, 1) != null && row(list, 1).getTop() > row(list, 0).getTop());
        assertEquals("小雨", nick(list, 0));
        // Each switch also swaps the button's icon, checked by the drawable's resource id.
        assertEquals(R.drawable.layout_two_column, shadowOf(layout.getDrawable()).getCreatedFromResId());

        Harness.click(layout);
        Harness.waitUntil(() -> row(list, 1) != null && row(list, 1).getTop() == row(list, 0).getTop());
        assertEquals(R.drawable.layout_one_column, shadowOf(layout.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void genderSwitchReloadsWithTheMen() {
        MainActivity main = Harness.startLoggedIn("13800000004");
        RecyclerView list = list(main, 0);
        Harness.waitUntil(() -> items(list) == 10);
        Harness.click(main.findViewById(R.id.llGenderSwitch));
        // The server's men are only these two, so the list shrinks to 2 people.
        Harness.waitUntil(() -> items(list) == 2 && "阿明".equals(nick(list, 0)));
        assertEquals("子轩", nick(list, 1));
        // The label now offers switching back to the women.
        assertEquals("看女生", ((TextView) main.findViewById(R.id.tvGenderSwitch)).getText().toString());
    }

    @Test
    public void notificationBannerShowsWhenTheyAreOffAndOpensTheirSettings() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Set before the activity is built, because the prompt's visibility is chosen during
        // setup.
        shadowOf(manager).setNotificationsEnabled(false);
        MainActivity main = Harness.startLoggedIn("13800000004");
        assertEquals(View.VISIBLE, main.findViewById(R.id.llNotification).getVisibility());
        Harness.click(main.findViewById(R.id.tvNotifyOpen));
        Intent settings = Harness.nextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent opens this app's details page through a package: URI.
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    @Test
    public void aRowOpensTheProfile() {
        MainActivity main = Harness.startLoggedIn("13800000004");
        RecyclerView list = list(main, 0);
        Harness.waitUntil(() -> items(list) == 10 && row(list, 1) != null);
        row(list, 1).performClick();
        Intent profile = Harness.startedActivity(UserDetailActivity.class);
        // The started profile carries the clicked person as a serialized AnchorEntity; row 1 is
        // uid 10003.
        assertEquals(10003, ((AnchorEntity) profile.getSerializableExtra("user")).getUid());
    }

    @Test
    public void aRowsCallButtonCallsThatAnchor() {
        // For this user the call button reads 免费视频 only after the vouchers arrive, so the test
        // waits for that label before clicking.
        MainActivity main = Harness.startLoggedIn("13800000002");
        RecyclerView list = list(main, 0);
        Harness.waitUntil(() -> items(list) == 10 && "免费视频".equals(callText(list, 0)));
        row(list, 0).findViewById(R.id.tv_anchor_call).performClick();

        // The call screen is built from the started intent, because a started activity is not
        // created on its own here.
        ZegoVideoRoomActivity room = Robolectric.buildActivity(ZegoVideoRoomActivity.class,
                Harness.startedActivity(ZegoVideoRoomActivity.class)).setup().get();
        assertEquals("小雨", ((TextView) room.findViewById(R.id.tv_peer_nick)).getText().toString());
        room.findViewById(R.id.tv_cancel).performClick();
        // Cancelling the outgoing call must finish the room.
        Harness.waitUntil(room::isFinishing);
    }

    @Test
    public void eachBannerOpensItsTarget() {
        MainActivity main = Harness.startLoggedIn("13800000002");
        RecyclerView list = list(main, 0);
        // The vouchers' arrival rebuilds the header, so the banner is taken after it.
        Harness.waitUntil(() -> items(list) == 10 && "免费视频".equals(callText(list, 0)));
        Harness.waitUntil(() -> main.findViewById(R.id.banner) != null);

        clickBanner(main, 0, RankActivity.class);
        // Banner order: 0 opens the ranking, 1 room 1001, 2 the block list, 3 the user agreement
        // page.
        assertEquals("1001", clickBanner(main, 1, MultiRoomActivity.class).getStringExtra("room_id"));
        clickBanner(main, 2, UserBlockListActivity.class);
        Intent web = clickBanner(main, 3, WebViewActivity.class);
        assertEquals("用户服务协议", web.getStringExtra("title"));
        assertEquals(Harness.server().host() + "agreement/user.html", web.getStringExtra("url"));
    }

    @Test
    public void anchorGreetsFromTheUsersPageOnceWhileTheFirstGreetIsPending() {
        // As uid 10002, follow and visit uid 10001, so the logged-in user's users page lists both
        // events.
        Harness.postAs(10002, "/user/follow/add", "uid", "10001");
        Harness.postAs(10002, "/user/visit", "uid", "10001");
        MainActivity main = Harness.startLoggedIn("13800000001");
        TabLayout tabs = main.findViewById(R.id.tablayout);
        assertEquals("用户", tabs.getTabAt(1).getText().toString());
        // The users page is created only once its tab is selected, hence the wait for its list.
        tabs.getTabAt(1).select();
        Harness.waitUntil(() -> list(main, 1) != null);
        RecyclerView list = list(main, 1);
        Harness.waitUntil(() -> items(list) >= 2 && row(list, 1) != null);
        assertEquals("阿杰", nick(list, 0));
        // The visit, newer than the follow, is listed first.
        assertEquals("访问了你", ((TextView) row(list, 0).findViewById(R.id.tv_user_info)).getText().toString());
        assertEquals("关注了你", ((TextView) row(list, 1).findViewById(R.id.tv_user_info)).getText().toString());

        // Two clicks in a row while the first greeting is pending must produce exactly one toast,
        // checked by the count below.
        int toasts = ShadowToast.shownToastCount();
        TextView greet = row(list, 0).findViewById(R.id.tv_greet);
        greet.performClick();
        greet.performClick();
        // The wait needs both the new toast and row 1's label turning to 已打招呼.
        Harness.waitUntil(() -> ShadowToast.shownToastCount() > toasts && "已打招呼".equals(greetText(list, 1)));
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // Undoes the follow so later tests see the seeded follow state.
        Harness.postAs(10002, "/user/follow/cancel", "uid", "10001");
    }

    @Test
    public void aRecreatedHomeRefreshesTheUsersPageItShows() {
        // loginApp without startLoggedIn: only the app login is needed, not the IM.
        Harness.loginApp("13800000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TabLayout tabs = main.get().findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        Harness.waitUntil(() -> list(main.get(), 1) != null);
        // Recreating builds a new activity, so the tab layout and the page are looked up again on
        // main.get().
        main.recreate();
        TabLayout again = main.get().findViewById(R.id.tablayout);
        again.getTabAt(1).select();
        Harness.waitUntil(() -> true);
        View page = main.get().findViewById(R.id.viewpager).findViewWithTag(1);
        // After one looper run, the recreated users page holds exactly one child in its container.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.rl_container)).getChildCount());
    }

    @Test
    public void theGreetingIsTheOneSavedInTheProfileWhichOnlyItsOwnerSees() {
        Harness.loginApp("13800000079");
        long me = UserManager.ins().getUid();
        // Code 410 answers a greeting while the profile has no greet text; saving one turns the
        // answer into 0.
        assertEquals(410, Harness.postAs(me, "/star/greet", "uid", "10004").get("code").getAsInt());
        Harness.postAs(me, "/user/update_with_info", "greet", "晚上好");
        assertEquals(0, Harness.postAs(me, "/star/greet", "uid", "10004").get("code").getAsInt());
        assertEquals("晚上好", Harness.postAs(me, "/user/get_info").getAsJsonObject("data").getAsJsonObject("profile").get("greet").getAsString());
        // Another user asking for this profile gets no profile object, so the greeting stays
        // private.
        assertFalse(Harness.postAs(10004, "/user/get_info", "uid", String.valueOf(me)).getAsJsonObject("data").has("profile"));
    }

    private static Intent clickBanner(MainActivity main, int index, Class<?> target) {
        BGABanner banner = main.findViewById(R.id.banner);
        // Moving to the page and idling first lays out its image view, so the click lands on an
        // attached view.
        banner.setCurrentItem(index);
        Harness.waitUntil(() -> true);
        banner.getItemImageView(index).performClick();
        return Harness.startedActivity(target);
    }

    /**
     * Drags the list down from below the banner, past the refresh distance, then ends the
     * spinner's move to its place, whose end Robolectric doesn't signal: that end starts the
     * refresh.
     */
    private static void pull(SwipeRefreshLayout refresh) {
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // Starts at y 200, below the banner, and moves 30 px every 16 ms to 1200, well past the
        // refresh distance.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0));
        for (int y = 230; y <= 1200; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t += 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, x, 1200, 0));
        assertTrue(refresh.isRefreshing());
        // Every child other than the list is the spinner; calling its onAnimationEnd finishes the
        // move and starts the refresh.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (!(refresh.getChildAt(i) instanceof RecyclerView)) {
                ReflectionHelpers.callInstanceMethod(refresh.getChildAt(i), "onAnimationEnd");
            }
        }
    }

    /**
     * The list of the home page of this type (0 推荐, 1 用户).
     */
    private static RecyclerView list(MainActivity main, int type) {
        View page = main.findViewById(R.id.viewpager).findViewWithTag(type);
        // Null until the view pager has created the page, which callers wait for.
        return page == null ? null : page.findViewById(R.id.lib_ptr_recycler);
    }

    /**
     * The people in the list: its rows less the top row, the header and the footer.
     */
    private static int items(RecyclerView list) {
        // -1 before the adapter is set, so no count can match early.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount() - 3;
    }

    private static View row(RecyclerView list, int item) {
        // Null while that position is not laid out, which lets callers poll for it.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(FIRST_ROW + item);
        return holder == null ? null : holder.itemView;
    }

    private static String nick(RecyclerView list, int item) {
        View row = row(list, item);
        // Anchor rows name the person in tv_anchor_nick and user rows in tv_user_nick, so both are
        // tried.
        TextView nick = row == null ? null : row.findViewById(R.id.tv_anchor_nick);
        if (nick == null && row != null) {
            nick = row.findViewById(R.id.tv_user_nick);
        }
        return nick == null ? null : nick.getText().toString();
    }

    private static String callText(RecyclerView list, int item) {
        View row = row(list, item);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_anchor_call)).getText().toString();
    }

    private static String greetText(RecyclerView list, int item) {
        View row = row(list, item);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_greet)).getText().toString();
    }
}
