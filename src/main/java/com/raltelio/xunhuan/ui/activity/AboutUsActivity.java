/*
 * Screen showing the app's label and installed version under a titled navigation bar. It fills
 * BaseActivity's hooks: setContentView gives the layout, findViews binds three views and updateUI
 * fills them. There are no listeners and clicks do nothing.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.widget.NavigationBar;
import com.raltelio.xunhuan.R;

/**
 * The app's name and version.
 */
public class AboutUsActivity extends BaseActivity {
    private NavigationBar nbAbout;
    private TextView tvName;
    private TextView tvVersion;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void findViews() {
        nbAbout = findViewById(R.id.nb_about);
        tvName = findViewById(R.id.tv_about_name);
        tvVersion = findViewById(R.id.tv_about_version);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void updateUI() {
        nbAbout.setTitle("关于我们");
        // The label comes from the application info, so it follows the manifest label and is not a
        // fixed string.
        tvName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        // NameNotFoundException is a checked exception, so the lookup of the app's own package
        // needs this try; if it is thrown, the version view keeps its layout text.
        try {
            // Example: a versionName of "1.2.0" is shown as "版本 1.2.0".
            tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onViewClick(View v) {
    }
}
