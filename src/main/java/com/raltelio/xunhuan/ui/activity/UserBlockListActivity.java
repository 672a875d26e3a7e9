/*
 * Shows UserBlockListFragment inside FragmentContainerActivity; start puts no extras in the
 * intent, so the fragment receives nothing from it.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.biaoqing.lib.activity.FragmentContainerActivity;
import com.raltelio.xunhuan.ui.fragment.UserBlockListFragment;

/**
 * The accounts the service has blocked, opened from a home banner.
 */
public class UserBlockListActivity extends FragmentContainerActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserBlockListActivity.class));
    }

    /**
     * Returns a new fragment instance on each call.
     */
    @Override
    public Fragment getFragment() {
        return UserBlockListFragment.newInstance();
    }
}
