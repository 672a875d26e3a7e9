/*
 * Checks launch routing. A first start shows a three-page guide, and its close button records the
 * guide version in shared preferences. Later starts skip the guide and choose the next screen from
 * the saved user. Every path ends with LaunchActivity finishing, and each launch() builds a fresh
 * activity, so the stored preferences and user alone decide the route.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.raltelio.entity.response.LoginData;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.GuideActivity;
import com.raltelio.xunhuan.ui.activity.LaunchActivity;
import com.raltelio.xunhuan.ui.activity.MainActivity;
import com.raltelio.xunhuan.ui.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Harness.server();
    }

    @Test
    public void firstStartShowsGuideAndLeavingItStoresTheVersion() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());

        activity.findViewById(R.id.tvClose).performClick();

        // The version string is written under key guide; the second test seeds the same value to
        // behave like a start after the guide has been seen.
        assertEquals("1.1.7", guidePreferences().getString("guide", null));
        assertEquals(GuideActivity.class.getName(), Harness.nextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterStartSkipsTheGuideAndFollowsTheLoginState() {
        // commit() writes synchronously, so the value is in place before the next LaunchActivity
        // reads it.
        guidePreferences().edit().putString("guide", "1.1.7").commit();
        assertEquals(GuideActivity.class.getName(), launch());

        // A saved user with an empty nick is routed to RegisterActivity, while a user with a nick
        // and gender is routed to MainActivity; with no saved user the route is GuideActivity.
        UserManager.ins().saveUserEntityToLocal(new Gson().fromJson("{\"uid\":7,\"token\":\"t\",\"nick\":\"\"}", LoginData.class));
        assertEquals(RegisterActivity.class.getName(), launch());

        UserManager.ins().saveUserEntityToLocal(new Gson().fromJson("{\"uid\":7,\"token\":\"t\",\"nick\":\"小雨\",\"gender\":2}", LoginData.class));
        assertEquals(MainActivity.class.getName(), launch());
    }

    private String launch() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        return Harness.nextStartedActivity().getComponent().getClassName();
    }

    private static android.content.SharedPreferences guidePreferences() {
        // The same file name and mode LaunchActivity reads, so edits made here are what the next
        // launch sees.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com_jingyou_xb_guide", Context.MODE_PRIVATE);
    }
}
