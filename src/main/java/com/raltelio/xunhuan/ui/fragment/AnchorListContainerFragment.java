/*
 * Hosts one list fragment inside rl_container and builds it only on first need: refreshData
 * creates the child when the fragment is attached, and forwards later refreshes to it. The child
 * is a UserActionListFragment or an AnchorListFragment, chosen by type. A refresh asked for while
 * detached is remembered in needRefresh and run from onAttach. Layout type and voucher count are
 * stored here and passed on, both at creation and to a live child.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.biaoqing.lib.fragment.BaseFragment;
import com.raltelio.xunhuan.R;

public class AnchorListContainerFragment extends BaseFragment {

    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    /**
     * Child in rl_container, null until first built or restored; every cast below assumes its
     * class still matches type.
     */
    private BaseFragment fragment;
    private int type = 0;
    private int layoutType = 0;
    private int voucherCount;
    /**
     * True between onAttach and onDetach; refreshData only touches the child manager while this
     * holds.
     */
    private boolean attach = false;
    private boolean needRefresh = false;
    private boolean autoRefresh = false;

    public static AnchorListContainerFragment newInstance(int type) {
        AnchorListContainerFragment anchorListFragment = new AnchorListContainerFragment();
        anchorListFragment.setType(type);
        // Kept in the arguments too, so a fragment the system re-creates gets its type back.
        Bundle args = new Bundle();
        args.putInt("type", type);
        anchorListFragment.setArguments(args);
        // Recommend containers fill their list as soon as they attach, with no explicit refresh
        // call.
        if (type == AnchorListFragment.TYPE_RECOMMAND) {
            anchorListFragment.needRefresh = true;
        }
        return anchorListFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_container_anchor_list;
    }

    @Override
    protected void initViews() {
        // A container flagged with setAutoRefresh before its views are built creates or refreshes
        // its child here.
        if (autoRefresh) {
            refreshData();
        }
    }

    @Override
    protected void setListenter() {

    }

    @Override
    protected void getData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created fragment takes the child its manager put back.
        if (fragment == null) {
            fragment = (BaseFragment) getChildFragmentManager().findFragmentById(R.id.rl_container);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tagging the root view with type lets code holding only the view tell which list it
        // shows.
        getView().setTag(type);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The argument value replaces any type given through setType.
        type = getArguments().getInt("type");
        attach = true;
        if (needRefresh) {
            refreshData();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attach = false;
    }

    @Override
    protected void findViews(View view) {

    }

    public void refreshData() {
        // Remember the request; it is carried out once the fragment is attached
        needRefresh = true;
        if (!attach) {
            return;
        }
        // The first run builds the child: user-action type gets the user list, any other type an
        // anchor list seeded with the stored layout type and voucher count. Committing with state
        // loss allowed avoids an exception if state is already saved.
        if (fragment == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (type == AnchorListFragment.TYPE_USER_ACTION) {
                fragment = UserActionListFragment.newInstance();
            } else {
                fragment = AnchorListFragment.newInstance(type, layoutType, voucherCount);
            }
            transaction.add(R.id.rl_container, fragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } else {
            // Later runs only forward the refresh to the existing child.
            if (type == AnchorListFragment.TYPE_USER_ACTION) {
                ((UserActionListFragment) fragment).refreshData();
            } else {
                ((AnchorListFragment) fragment).refreshData();
            }
        }
        // Reached only after the work is done, so an early return while detached keeps the request
        // for onAttach.
        needRefresh = false;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        // User-action children take no layout type; the value is still stored for a child built
        // later.
        if (fragment != null && type != AnchorListFragment.TYPE_USER_ACTION) {
            ((AnchorListFragment) fragment).setLayoutType(layoutType);
        }
    }

    public void setVoucherCount(int voucherCount) {
        this.voucherCount = voucherCount;
        if (fragment != null && type != AnchorListFragment.TYPE_USER_ACTION) {
            ((AnchorListFragment) fragment).setVoucherCount(voucherCount);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

}
