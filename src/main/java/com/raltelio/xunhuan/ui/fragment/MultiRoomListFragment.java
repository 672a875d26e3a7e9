/*
 * Supplies only the layout fragment_multi_live_room. Every other BaseFragment hook is empty, so
 * this fragment loads no data and wires no views or listeners.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.view.View;

import com.biaoqing.lib.fragment.BaseFragment;
import com.raltelio.xunhuan.R;

public class MultiRoomListFragment extends BaseFragment {
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_multi_live_room;
    }

    @Override
    protected void findViews(View view) {

    }

    @Override
    protected void setListenter() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void getData() {

    }
}
