/*
 * Lists the posts of one topic by hosting DynamicListFragment. start stores the label id and name,
 * and getFragment passes 0 as the first argument and the label id as the second, the reverse of
 * DynamicUserActivity.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.biaoqing.lib.activity.FragmentContainerActivity;
import com.raltelio.xunhuan.ui.fragment.DynamicListFragment;

/**
 * The posts of one topic, titled with the topic.
 */
public class DynamicTopicDetailActivity extends FragmentContainerActivity {
    private static final String KEY_LABEL_ID = "label_id";
    private static final String KEY_LABEL = "label";

    public static void start(Context context, int labelId, String label) {
        context.startActivity(new Intent(context, DynamicTopicDetailActivity.class)
                .putExtra(KEY_LABEL_ID, labelId).putExtra(KEY_LABEL, label));
    }

    @Override
    public Fragment getFragment() {
        // The id defaults to 0 when missing. The label is wrapped in # signs: "a" becomes "#a#",
        // and a missing label gives "#null#" through string concatenation.
        return DynamicListFragment.newInstance(0, getIntent().getIntExtra(KEY_LABEL_ID, 0),
                "#" + getIntent().getStringExtra(KEY_LABEL) + "#");
    }
}
