/*
 * Hosts a UserRankFragment for one user: start puts the uid in the intent, and getFragment reads
 * it back to build the fragment with a fixed title and true as the last flag.
 */
package com.raltelio.xunhuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.biaoqing.lib.activity.FragmentContainerActivity;
import com.raltelio.xunhuan.ui.fragment.UserRankFragment;

/**
 * Who gave the user gifts, by the diamonds given.
 */
public class GiftActivity extends FragmentContainerActivity {
    private static final String KEY_UID = "uid";

    public static void start(Activity activity, long uid) {
        activity.startActivity(new Intent(activity, GiftActivity.class).putExtra(KEY_UID, uid));
    }

    @Override
    public Fragment getFragment() {
        // A missing uid extra gives 0.
        return UserRankFragment.newInstance("礼物榜", getIntent().getLongExtra(KEY_UID, 0), true);
    }
}
