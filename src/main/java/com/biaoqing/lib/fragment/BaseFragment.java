/*
 * Page base that builds its view in onCreateView through the subclass hooks and releases the
 * ButterKnife binding when the view is destroyed. It forwards loading-dialog requests to the host
 * screen and does nothing when the host is not a BaseActivity.
 */
package com.biaoqing.lib.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biaoqing.lib.activity.BaseActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every page: inflates getLayoutResId(), binds the views, then finds views, fills them,
 * sets listeners and loads data, in that order.
 */
public abstract class BaseFragment extends RxFragment {
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        findViews(view);
        initViews();
        setListenter();
        // Called last, after the listeners are set, so data that arrives at once finds the views
        // filled and the listeners in place.
        getData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Cleared so a second onDestroyView before the next binding does not unbind twice.
            mUnbinder = null;
        }
    }

    /**
     * The host screen's loading dialog.
     */
    public void showLoadingDialog() {
        // getActivity returns null once the page is detached; instanceof is then false, so nothing
        // happens.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    protected abstract int getLayoutResId();

    protected abstract void findViews(View view);

    protected abstract void initViews();

    protected abstract void setListenter();

    protected abstract void getData();
}
