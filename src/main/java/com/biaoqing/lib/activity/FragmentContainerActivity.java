package com.biaoqing.lib.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.raltelio.xunhuan.R;

/**
 * Screen whose content is the single fragment getFragment() returns. After a re-creation the
 * fragment manager restores the fragment, so getFragment() is asked only on first creation. The
 * screen hooks of BaseActivity do nothing here unless a subclass overrides them.
 */
public abstract class FragmentContainerActivity extends BaseActivity {

    public abstract Fragment getFragment();

    @Override
    protected void setContentView() {
        setContentView(R.layout.lib_fragment_container);
        if (getSupportFragmentManager().findFragmentById(R.id.lib_fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lib_fragment_container, getFragment())
                    .commit();
        }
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
    protected void onViewClick(View v) {
    }
}
