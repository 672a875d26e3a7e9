package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltelio.xunhuan.ui.activity.MainActivity;
import com.raltelio.xunhuan.ui.fragment.MultiRoomListFragment;
import com.raltelio.xunhuan.ui.fragment.VoiceChatFragment;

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
        assertEquals("派对", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("语音", ((TextView) tabs.getChildAt(1)).getText().toString());
        Fragment party = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(party instanceof MultiRoomListFragment && party.isVisible());

        tabs.getChildAt(1).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(party.isVisible());
        Fragment voice = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VoiceChatFragment) {
                voice = f;
            }
        }
        assertTrue(voice.isVisible());

        tabs.getChildAt(0).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(party.isVisible());
        assertFalse(voice.isVisible());
    }
}
