/*
 * Hosts the discover screen: a ViewPager with a single dynamic-feed tab linked to a sliding scale
 * tab layout, plus a publish button that opens DynamicPublicActivity. findViews builds the pager,
 * and a page listener shows the button only while the dynamic tab is selected.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.biaoqing.lib.fragment.BaseFragment;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.ui.activity.DynamicPublicActivity;
import com.raltelio.xunhuan.ui.adapter.AnchorFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseFragment {
    /**
     * Index of the dynamic tab; the publish button is visible only when the selected page equals
     * it.
     */
    private static final int POSITION_DYNAMIC = 0;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.tablayout)
    SlidingScaleTabLayout tabLayout;

    @BindView(R.id.iv_dynamic_public)
    ImageView ivDynamicPublic;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void findViews(View view) {
        // The pager is built here, after the @BindView fields are bound, because initFragmentPager
        // uses viewpager, tabLayout and ivDynamicPublic.
        initFragmentPager(viewpager);
    }

    @Override
    protected void setListenter() {

    }

    @OnClick({R.id.iv_dynamic_public})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_dynamic_public) {
            DynamicPublicActivity.start(getActivity());
        }
    }

    public void initFragmentPager(ViewPager viewpager) {
        // fragments and tabTitles are parallel lists, so the title at each index labels the
        // fragment at that index.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(DynamicListFragment.newInstance());
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("动态");
        viewpager.setOffscreenPageLimit(4);//ViewPager的缓存为4帧
        viewpager.setAdapter(new AnchorFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles));
        // Must come after setAdapter so the tab layout can read the pages and titles from the
        // adapter.
        tabLayout.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page other than the dynamic one hides the publish button with GONE, removing
                // it from layout.
                if (position == POSITION_DYNAMIC) {
                    ivDynamicPublic.setVisibility(View.VISIBLE);
                } else {
                    ivDynamicPublic.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setCurrentItem(0);

    }

}
