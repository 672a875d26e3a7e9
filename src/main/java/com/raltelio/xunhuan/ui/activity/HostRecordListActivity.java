/*
 * Full-screen host for HostRecordListFragment. It makes the status bar translucent, pads the
 * content root by the status-bar height, and adds the fragment to rl_container only when none is
 * there yet. The click, listener and UI hooks are left empty.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.biaoqing.lib.activity.BaseActivity;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.ui.fragment.HostRecordListFragment;
import com.raltelio.xunhuan.util.ScreenUtils;
import com.raltelio.xunhuan.util.StatusBarUtils;

public class HostRecordListActivity extends BaseActivity {
    @BindView(R.id.rl_container) RelativeLayout rlContaner;

    private HostRecordListFragment fragment;

    /**
     * Needs no extras; any Context can start the screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HostRecordListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarTranslucent(this, true);
        super.onCreate(savedInstanceState);
        // Pads the content root by the status-bar height, so the layout starts below the
        // translucent bar instead of being drawn under it.
        findViewById(android.R.id.content).setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_host_record_list);
    }

    @Override
    protected void findViews() {
        FragmentManager fm = getSupportFragmentManager(); // 获取fragment管理器
        // After a re-creation the fragment manager has put the fragment back already.
        if (fm.findFragmentById(R.id.rl_container) == null) {
            FragmentTransaction ft = fm.beginTransaction();// 获取fragment事务
            // The field is assigned only when the fragment is newly added; after re-creation it
            // stays null, even though a restored fragment is shown.
            ft.add(R.id.rl_container, fragment = new HostRecordListFragment());
            ft.commit();
        }
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {

    }
}
