/*
 * Decides where the app goes on every launch. After refreshing the HTTP config, it compares a
 * stored guide string with GUIDE_VERSION. A mismatch, including the empty default on a first run,
 * shows SplashGuideFragment and stays on this screen. A match routes by signup state and finishes,
 * so back does not return here.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.biaoqing.lib.activity.BaseActivity;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.XBHttpConfig;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.fragment.SplashGuideFragment;

/**
 * Start screen: shows the first-run guide until its version is stored, then sends the user on to
 * the main screen, profile completion or login.
 */
public class LaunchActivity extends BaseActivity {
    /**
     * Storing any other value than this one makes the guide show again.
     */
    private static final String GUIDE_VERSION = "1.1.7";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_launch);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void updateUI() {
        XBHttpConfig.updateConfig();
        String guide = getSharedPreferences("com_jingyou_xb_guide", Context.MODE_PRIVATE).getString("guide", "");
        if (!GUIDE_VERSION.equals(guide)) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new SplashGuideFragment())
                    .commit();
            return;
        }
        // This is the target when the user has neither signed up nor started signup. hasSignup is
        // checked first, so a completed signup wins over a partial one.
        Class<?> cls = GuideActivity.class;
        if (UserManager.ins().hasSignup()) {
            cls = MainActivity.class;
        } else if (UserManager.ins().hasSignupWithoutInputUserInfo()) {
            cls = RegisterActivity.class;
        }
        startActivity(new Intent(this, cls));
        finish();
    }

    @Override
    protected void onViewClick(View v) {
    }
}
