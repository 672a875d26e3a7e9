/*
 * Exercises the 动态 tab of the main screen and the publishing screen reached from it, and checks
 * that each bottom tab shows its own fragment. openTab clicks a tab, runs pending fragment
 * transactions and returns the single visible fragment. feed then waits for that fragment's
 * recycler to exist. Feed positions 0 and 1 and the last position are not posts, so row scans from
 * 2 to the item count minus one and firstText reads position 2. Server state is cross-checked
 * through Harness.postAs as a given uid.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.DynamicDetailActivity;
import com.raltelio.xunhuan.ui.activity.DynamicPublicActivity;
import com.raltelio.xunhuan.ui.activity.DynamicUserActivity;
import com.raltelio.xunhuan.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The 动态 tab: the feed and its pages, a post's detail and favour, publishing; and every tab of
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Test
    public void theTabShowsTheFeedUnderItsTitleAndScrollingLoadsTheNextPage() {
        MainActivity main = Harness.startLoggedIn("13800000001");
        RecyclerView feed = feed(main);
        assertNotNull(Harness.findText(openTab(main, "动态").getView().findViewById(R.id.tablayout), "动态"));
        // 10 + 3 is the first page's ten posts plus the two leading items and one trailing item
        // that row skips.
        Harness.waitUntil(() -> feed.getAdapter().getItemCount() == 10 + 3);
        // Scrolling to the last item triggers loading the next page, and the wait ends when a post
        // from it appears.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        Harness.waitUntil(() -> row(feed, "第一条\n大家好，我是阿杰") != null);
    }

    @Test
    public void aPostOpensItsDetail() {
        RecyclerView feed = feed(Harness.startLoggedIn("13800000002"));
        Harness.waitUntil(() -> row(feed, "新学的歌") != null);
        row(feed, "新学的歌").performClick();
        // The detail screen gets its title as an extra, 晓晓的动态 for this post.
        assertEquals("晓晓的动态", Harness.startedActivity(DynamicDetailActivity.class).getStringExtra("title"));
    }

    @Test
    public void aFavourRaisesTheCount() {
        RecyclerView feed = feed(Harness.startLoggedIn("13800000005"));
        String text = "求推荐\n有什么好看的电影";
        Harness.waitUntil(() -> row(feed, text) != null);
        // The server count is read first, so the row label is checked as 赞 N and must become 已赞
        // N+1; for example, 赞 4 turns into 已赞 5.
        int before = Harness.postAs(10005, "/dynamic/info", "id", "8").getAsJsonObject("data").getAsJsonObject("info").get("favor_count").getAsInt();
        TextView favor = row(feed, text).findViewById(R.id.tv_dynamic_favor);
        assertEquals("赞 " + before, favor.getText().toString());
        favor.performClick();
        // The row is fetched again on each poll, since a RecyclerView may rebind rows to other
        // views after the favour.
        Harness.waitUntil(() -> ((TextView) row(feed, text).findViewById(R.id.tv_dynamic_favor)).getText().toString()
                .equals("已赞 " + (before + 1)));
    }

    @Test
    public void aPublishedTextWithAnImageLeadsTheFeedAndTheAuthorsPosts() throws Exception {
        MainActivity main = Harness.startLoggedIn("13800000003");
        RecyclerView feed = feed(main);
        // More than 3 items means at least one post has loaded, so the new post can later be seen
        // taking position 2.
        Harness.waitUntil(() -> feed.getAdapter().getItemCount() > 3);
        Harness.click(main.findViewById(R.id.iv_dynamic_public));
        DynamicPublicActivity publish = Robolectric.buildActivity(DynamicPublicActivity.class,
                Harness.startedActivity(DynamicPublicActivity.class)).setup().get();

        ((EditText) publish.findViewById(R.id.et_dynamic_text)).setText("海边的日落");
        GridView images = publish.findViewById(R.id.gv_dynamic_images);
        // Cell 0 of the image grid starts a picker for a result, and the picked file is fed back
        // through receiveResult.
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("sunset", ".jpg");
        // The bytes are not checked in this test; any small file will do.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After one pick the grid has two cells: the picked image and one more cell.
        Harness.waitUntil(() -> images.getAdapter().getCount() == 2);
        // Topic labels load separately; the server later stores the chosen one without the #
        // marks.
        Harness.waitUntil(() -> Harness.shows(publish, "#唱歌#"));
        Harness.findText(publish.getWindow().getDecorView(), "#唱歌#").performClick();
        publish.findViewById(R.id.btn_dynamic_public).performClick();
        // The publish screen finishes after publishing, so this wait marks the request as done.
        Harness.waitUntil(publish::isFinishing);

        Harness.waitUntil(() -> firstText(feed).equals("海边的日落"));
        // The newest post of uid 10003 comes first in the server list.
        JsonObject post = Harness.postAs(10003, "/dynamic/list", "uid", "10003").getAsJsonObject("data")
                .getAsJsonObject("list").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("唱歌", post.get("label").getAsString());
        assertEquals(1, post.getAsJsonArray("images").size());
        DynamicUserActivity.start(main, UserManager.ins().getUserEntity());
        RecyclerView mine = Robolectric.buildActivity(DynamicUserActivity.class,
                Harness.startedActivity(DynamicUserActivity.class)).setup().get().findViewById(R.id.lib_ptr_recycler);
        // The author's own post list must also lead with the new post, and its image view must be
        // visible at position 2.
        Harness.waitUntil(() -> mine.getAdapter().getItemCount() > 3 && firstText(mine).equals("海边的日落"));
        assertEquals(View.VISIBLE, mine.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_dynamic_image).getVisibility());
    }

    @Test
    public void everyTabOpensItsFragment() {
        // Maps each tab title to the fragment class it must show; a title missing from the map
        // gives a null expected name and fails.
        Map<String, String> fragments = new HashMap<>();
        String pkg = "com.raltelio.xunhuan.ui.fragment.";
        fragments.put("首页", pkg + "VideoChatFragment");
        fragments.put("派对", pkg + "MultiRoomListFragment");
        fragments.put("语音", pkg + "VoiceChatFragment");
        fragments.put("动态", pkg + "DiscoverFragment");
        fragments.put("消息", pkg + "SessionFragment");
        fragments.put("我的", pkg + "MineFragment");
        MainActivity main = Harness.startLoggedIn("13800000004");
        ViewGroup tabs = main.findViewById(R.id.ll_tabs);
        assertNotNull(Harness.findText(tabs, "动态"));
        // Each child of ll_tabs is taken to be a TextView whose text is the title.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            String title = ((TextView) tabs.getChildAt(i)).getText().toString();
            // The title is the failure message, naming the tab that showed the wrong fragment.
            assertEquals(title, fragments.get(title), openTab(main, title).getClass().getName());
        }
    }

    /**
     * Clicks the bottom tab with this title and returns the page it shows.
     */
    private static Fragment openTab(MainActivity main, String title) {
        Harness.findText(main.findViewById(R.id.ll_tabs), title).performClick();
        // Runs the transaction the click queued, so the fragment list is current when it is read.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // Fails if two fragments are visible at once; if none is visible, null is
                // returned.
                assertTrue(shown == null);
                shown = f;
            }
        }
        return shown;
    }

    /**
     * The feed of the 动态 tab, once its pager has made the page.
     */
    private static RecyclerView feed(MainActivity main) {
        View discover = openTab(main, "动态").getView();
        // The fragment's pager makes the recycler after the page is built, so the test waits for
        // it instead of reading it at once.
        Harness.waitUntil(() -> discover.findViewById(R.id.lib_ptr_recycler) != null);
        return discover.findViewById(R.id.lib_ptr_recycler);
    }

    private static String firstText(RecyclerView list) {
        list.scrollToPosition(0);
        // Position 2 is the first post. Before it is laid out the holder is null and an empty
        // string is returned, so callers that compare keep polling.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(2);
        return first == null ? "" : ((TextView) first.itemView.findViewById(R.id.tv_dynamic_text)).getText().toString();
    }

    /**
     * The row showing exactly this text, scrolled onto the screen, or null.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 2; i < list.getAdapter().getItemCount() - 1; i++) {
            // Each post is scrolled into view in turn, since only bound rows can be searched; the
            // first match ends the scan.
            list.scrollToPosition(i);
            Harness.waitUntil(() -> true);
            TextView found = Harness.findText(list, text);
            if (found != null) {
                return list.findContainingItemView(found);
            }
        }
        return null;
    }
}
