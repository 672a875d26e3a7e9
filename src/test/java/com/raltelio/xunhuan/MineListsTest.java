package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.raltelio.entity.RecentVisitCountData;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.ui.activity.RecentVisitRecordsActivity;
import com.raltelio.xunhuan.ui.activity.RelationUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        Harness.postAs(10005, "/user/follow/add", "uid", "10003");
        Harness.postAs(10002, "/user/follow/add", "uid", "10005");
        Activity follows = Harness.open(RelationUserActivity.class, a -> RelationUserActivity.start(a, 0));
        Harness.waitUntil(() -> Harness.shows(follows, "晓晓"));
        Activity fans = Harness.open(RelationUserActivity.class, a -> RelationUserActivity.start(a, 1));
        Harness.waitUntil(() -> Harness.shows(fans, "阿杰"));
    }

    @Test
    public void recentVisitorsAreListedAndTheUnreadBadgeIsCleared() {
        assertEquals(2, visitCount().getUnread_count());
        Activity visits = Harness.open(RecentVisitRecordsActivity.class, RecentVisitRecordsActivity::start);
        Harness.waitUntil(() -> Harness.shows(visits, "大鹏")
                && Harness.shows(visits, "阿杰"));
        Harness.waitUntil(() -> visitCount().getUnread_count() == 0);
        assertEquals(2, visitCount().getAll_count());
    }

    private static RecentVisitCountData visitCount() {
        return Api.sDefaultService.getRecentVisitCount().toBlocking().first().getData();
    }
}
