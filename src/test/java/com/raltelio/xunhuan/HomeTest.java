/*
 * Tests the screens reached from home, built directly against the seeded data on XBServer: the
 * ranking, the block list, search and the coupon screen. @Before only starts the server, and no
 * test logs in. Each test builds its activity, waits for the background answers through
 * Harness.waitUntil, and then reads the rows. Rows are mostly read by child index, so only
 * laid-out rows count; the block list is the exception and is read by adapter position.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raltelio.entity.AnchorEntity;
import com.raltelio.xunhuan.ui.activity.CouponActivity;
import com.raltelio.xunhuan.ui.activity.RankActivity;
import com.raltelio.xunhuan.ui.activity.SearchActivity;
import com.raltelio.xunhuan.ui.activity.UserBlockListActivity;
import com.raltelio.xunhuan.ui.activity.UserDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab and the screens it opens, against the seeded people of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void startServer() {
        Harness.server();
    }

    @Test
    public void rankShowsTheTopSpendersAndTheTopEarners() {
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        RecyclerView list = rank.findViewById(R.id.rv_rank);
        // More than one child must exist before index 1 is read; the labels carry the rank number
        // in front of the nick.
        Harness.waitUntil(() -> list.getChildCount() > 1 && nick(list, 0).equals("1. 大鹏"));
        assertEquals("2. 莉莉", nick(list, 1));

        // Switching to the earnings ranking reloads the same list with another order, and the tab
        // is marked selected.
        rank.findViewById(R.id.tv_rank_point).performClick();
        Harness.waitUntil(() -> nick(list, 0).equals("1. 莉莉"));
        assertEquals("2. 小美", nick(list, 1));
        // The second earner's row shows the amount 8800.
        assertEquals("8800", text(list.getChildAt(1).findViewById(R.id.tv_user_info)));
        assertTrue(rank.findViewById(R.id.tv_rank_point).isSelected());
    }

    @Test
    public void blockListShowsTheBlockedAccounts() {
        Activity blocks = Robolectric.buildActivity(UserBlockListActivity.class).setup().get();
        RecyclerView list = blocks.findViewById(R.id.lib_ptr_recycler);
        // The three fixed rows plus three blocked accounts; position 2 is the first account, after
        // the top row and the header.
        Harness.waitUntil(() -> list.getAdapter().getItemCount() == 3 + 3);
        View first = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("违规用户甲", text(first.findViewById(R.id.tv_user_nick)));
        assertEquals("发布广告", text(first.findViewById(R.id.tv_user_info)));
    }

    @Test
    public void searchFindsAUserByNickWhoseRowOpensTheProfileAndNothingForAnUnknownName() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_search);
        ((TextView) search.findViewById(R.id.et_search)).setText("晓晓");
        search.findViewById(R.id.tv_search).performClick();
        Harness.waitUntil(() -> list.getChildCount() == 1);
        assertEquals("晓晓", nick(list, 0));
        assertEquals("ID：10003", text(list.getChildAt(0).findViewById(R.id.tv_user_info)));
        list.getChildAt(0).performClick();
        // The started profile carries the found user as a serialized AnchorEntity.
        assertEquals(10003, ((AnchorEntity) Harness.startedActivity(UserDetailActivity.class).getSerializableExtra("user")).getUid());

        ((TextView) search.findViewById(R.id.et_search)).setText("没有这个人");
        search.findViewById(R.id.tv_search).performClick();
        // An unknown name empties the adapter entirely; this list has no fixed rows.
        Harness.waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void couponShowsTheMinutesAndTheAnchorsToSpendThemOn() {
        // start() is called from a plain activity with 15 minutes; the coupon screen is then built
        // from the intent it started.
        CouponActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), 15);
        CouponActivity coupon = Robolectric.buildActivity(CouponActivity.class, Harness.nextStartedActivity()).setup().get();
        assertEquals("15分钟", text(coupon.findViewById(R.id.tvCouponNumber)));
        RecyclerView grid = coupon.findViewById(R.id.rvAnchor);
        // The adapter's count and the laid-out children are awaited separately, because rows
        // appear only after layout.
        Harness.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 9);
        Harness.waitUntil(() -> grid.getChildCount() > 0);
        assertEquals("小雨", nick(grid, 0));

        // Harness.click idles the looper after clicking, so finishing has taken effect when it is
        // checked.
        Harness.click(coupon.findViewById(R.id.tvJump));
        assertTrue(coupon.isFinishing());
    }

    private static String nick(RecyclerView list, int position) {
        // Uses the child index, so position means a laid-out row, not an adapter position.
        return text(list.getChildAt(position).findViewById(R.id.tv_user_nick));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
