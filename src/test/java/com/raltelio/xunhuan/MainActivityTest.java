/*
 * Checks the bottom tab bar of MainActivity. The first two tabs carry their labels, and the home
 * tab starts with a visible VideoChatFragment in fl_content. Tapping one tab hides the other tab's
 * page and shows its own.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltelio.xunhuan.ui.activity.MainActivity;
import com.raltelio.xunhuan.ui.fragment.MultiRoomListFragment;
import com.raltelio.xunhuan.ui.fragment.VideoChatFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabBarSwitchesBetweenItsPages() {
        Harness.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.ll_tabs);
        assertEquals("首页", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("派对", ((TextView) tabs.getChildAt(1)).getText().toString());
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(home instanceof VideoChatFragment && home.isVisible());

        tabs.getChildAt(1).performClick();
        // Tab clicks commit fragment transactions asynchronously; executing them here lets the
        // visibility checks see the result.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(home.isVisible());
        Fragment party = null;
        // The last MultiRoomListFragment found is used; if none exists, party stays null and the
        // following assertion fails with a NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MultiRoomListFragment) {
                party = f;
            }
        }
        assertTrue(party.isVisible());

        tabs.getChildAt(0).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The same home instance becomes visible again, so switching tabs hides and shows
        // fragments rather than recreating them.
        assertTrue(home.isVisible());
        assertFalse(party.isVisible());
    }
}
