/*
 * Shows a static voice chat layout with no views, data or listeners. It tags its root view after
 * creation and reports page start and end to analytics on resume and pause.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.biaoqing.lib.fragment.BaseFragment;
import com.raltelio.umeng.UmengManager;
import com.raltelio.xunhuan.R;

public class VoiceChatFragment extends BaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_voicechat;
    }

    @Override
    protected void findViews(View v) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tags the root view with the Integer 3 once the base class has handled creation. getView
        // is non-null here because the view was just created.
        getView().setTag(3);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListenter() {

    }

    @Override
    protected void getData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        UmengManager.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengManager.onPageEnd(getClass().getSimpleName());
    }
}
