/*
 * Screen base that pushes each instance onto the AppManager stack when created and removes it when
 * destroyed. It runs the subclass hooks only after the layout is set, so ButterKnife can bind. It
 * also keeps one lazily built progress dialog that the show and dismiss calls share. onDestroy
 * dismisses that dialog and unbinds the views before leaving the stack.
 */
package com.biaoqing.lib.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.biaoqing.lib.utils.image.AppManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the content, binds the views, then finds views, sets listeners and
 * fills the UI, in that order. Clicks from views that use this as listener go to onViewClick.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {
    private Unbinder mUnbinder;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView();
        // Binding must follow setContentView because it looks up views in the layout the subclass
        // just set; the Unbinder is kept for onDestroy.
        mUnbinder = ButterKnife.bind(this);
        findViews();
        setListener();
        updateUI();
    }

    protected abstract void setContentView();

    protected abstract void findViews();

    protected abstract void setListener();

    protected abstract void updateUI();

    protected abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public Activity getActivity() {
        return this;
    }

    public void showLoadingDialog() {
        // Built on the first call and reused afterwards, so repeated calls share one dialog, and a
        // touch outside it does not close it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // Nothing is shown while the screen is finishing, and the isShowing check keeps a second
        // call from showing the dialog again.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the screen is destroyed, so its window does not outlive
        // the screen.
        dismissLoadingDialog();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
