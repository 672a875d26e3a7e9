/*
 * Hosts RedPacketListFragment, creating a new one each time getFragment is called and passing it
 * no arguments.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.biaoqing.lib.activity.FragmentContainerActivity;
import com.raltelio.xunhuan.ui.fragment.RedPacketListFragment;

/**
 * The red packets to grab.
 */
public class RedPacketListActivity extends FragmentContainerActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RedPacketListActivity.class));
    }

    @Override
    public Fragment getFragment() {
        return new RedPacketListFragment();
    }
}
