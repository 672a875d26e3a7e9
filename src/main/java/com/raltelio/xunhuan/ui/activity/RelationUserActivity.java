/*
 * Hosts RelationUserFragment and passes it the type from the start extra; a missing extra gives
 * type 0.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.biaoqing.lib.activity.FragmentContainerActivity;
import com.raltelio.xunhuan.ui.fragment.RelationUserFragment;

/**
 * The users the user follows (type 0) or the user's fans (type 1).
 */
public class RelationUserActivity extends FragmentContainerActivity {

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RelationUserActivity.class);
        // The extra uses the fragment's own key, so start and getFragment read and write the same
        // name.
        intent.putExtra(RelationUserFragment.KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public Fragment getFragment() {
        return RelationUserFragment.newInstance(getIntent().getIntExtra(RelationUserFragment.KEY_TYPE, 0));
    }
}
