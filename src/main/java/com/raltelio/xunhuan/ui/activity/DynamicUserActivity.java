/*
 * Lists one user's posts by hosting DynamicListFragment with that user's uid and a title built
 * from the user's remark nick.
 */
package com.raltelio.xunhuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.biaoqing.lib.activity.FragmentContainerActivity;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.xunhuan.ui.fragment.DynamicListFragment;

/**
 * A user's posts.
 */
public class DynamicUserActivity extends FragmentContainerActivity {
    private static final String KEY_USER = "user";

    public static void start(Activity activity, AnchorEntity user) {
        activity.startActivity(new Intent(activity, DynamicUserActivity.class).putExtra(KEY_USER, user));
    }

    @Override
    public Fragment getFragment() {
        // The user extra is required; getFragment dereferences it without a check.
        AnchorEntity user = (AnchorEntity) getIntent().getSerializableExtra(KEY_USER);
        // The label id is 0 here, and the title is the remark nick followed by "的动态".
        return DynamicListFragment.newInstance(user.getUid(), 0, user.getRemarksNick() + "的动态");
    }
}
