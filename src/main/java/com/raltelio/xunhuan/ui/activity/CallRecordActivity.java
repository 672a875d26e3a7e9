/*
 * Hosts a RecordListFragment in a fragment-container screen, with the same translucent status bar
 * and top padding as the anchor settings screen. Its view, listener and click hooks are left
 * empty.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.biaoqing.lib.activity.FragmentContainerActivity;
import com.raltelio.xunhuan.ui.fragment.RecordListFragment;
import com.raltelio.xunhuan.util.ScreenUtils;
import com.raltelio.xunhuan.util.StatusBarUtils;

public class CallRecordActivity extends FragmentContainerActivity {

    /**
     * Launches this screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CallRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After super.onCreate, the content root is padded by the status bar height so the
        // fragment sits below the translucent bar.
        StatusBarUtils.setStatusBarTranslucent(this, true);
        super.onCreate(savedInstanceState);
        View contentView = findViewById(android.R.id.content);
        contentView.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {

    }

    @Override
    public Fragment getFragment() {
        // Returns a new fragment instance on every call.
        return new RecordListFragment();
    }

    @Override
    protected void onViewClick(View v) {

    }

}
