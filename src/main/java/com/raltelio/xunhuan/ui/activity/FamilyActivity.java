/*
 * Opens a screen that hosts a FamilyStarListFragment: start launches it from any Context, and the
 * container base class shows whatever getFragment returns.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.biaoqing.lib.activity.FragmentContainerActivity;
import com.raltelio.xunhuan.ui.fragment.FamilyStarListFragment;

/**
 * The anchors of the family the user leads as an agent.
 */
public class FamilyActivity extends FragmentContainerActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FamilyActivity.class));
    }

    @Override
    public Fragment getFragment() {
        return new FamilyStarListFragment();
    }
}
