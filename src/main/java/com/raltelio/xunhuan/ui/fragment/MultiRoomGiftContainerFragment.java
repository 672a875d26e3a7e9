/*
 * Holds three gift pages in a ViewPager and answers questions about whichever page is shown.
 * initData must run after vpGift is bound. It installs an adapter whose getItem builds an
 * exclusive page (type 0), a normal page (type 2) and a bag page, and records each in a field. The
 * selection, clearing and reload methods then dispatch on the current page index. onDestroyView
 * drops all three page references.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.biaoqing.lib.fragment.BaseFragment;
import com.raltelio.xunhuan.R;

public class MultiRoomGiftContainerFragment extends BaseFragment {
    ViewPager vpGift;
    /**
     * Each page field is null until the adapter's getItem builds that page and after
     * onDestroyView. Every method below checks for null before use.
     */
    private MultiRoomNormalGiftFragment exclusiveFragment = null;
    private MultiRoomNormalGiftFragment normalFragment = null;
    private MultiRoomBagGiftFragment bagFragment = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_multi_room_gift_container;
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

    @Override
    public void onDestroyView() {
        // super runs first, and only then are the page references released.
        super.onDestroyView();
        exclusiveFragment = null;
        normalFragment = null;
        bagFragment = null;
    }

    /**
     * The listener is added to any already on the pager rather than replacing them. The adapter
     * uses the child fragment manager, so the pages belong to this fragment.
     */
    public void initData(ViewPager.OnPageChangeListener listener) {
        vpGift.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                BaseFragment fragment = null;
                // Page index maps to content: 0 is the normal-gift fragment with type 0, 1 is the
                // same class with type 2, and 2 is the bag. getCount keeps the index within 0 to
                // 2, so the null default is never returned.
                switch (i){
                    case 0:
                        exclusiveFragment = MultiRoomNormalGiftFragment.newInstance(0);
                        fragment = exclusiveFragment;
                        break;
                    case 1:
                        normalFragment = MultiRoomNormalGiftFragment.newInstance(2);
                        fragment = normalFragment;
                        break;
                    case 2:
                        bagFragment = new MultiRoomBagGiftFragment();
                        fragment = bagFragment;
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        // A limit of 3 is at least the two neighbours a three-page pager can have, so all pages
        // stay alive together and their fields stay set once created.
        vpGift.setOffscreenPageLimit(3);
        vpGift.addOnPageChangeListener(listener);
        // Opens on page 1, the type-2 normal list, so the type-0 and bag pages sit on either side
        // of it.
        vpGift.setCurrentItem(1);
    }

    /**
     * The page shown, 0 to 2.
     */
    public int getCurrentPage() {
        return vpGift.getCurrentItem();
    }

    /**
     * Returns 0 when the current page's fragment is null. A loaded page with nothing selected
     * returns -1 instead, so callers see two different "no gift" values.
     */
    public int getSelectGiftId(){
        int id = 0;
        int pageIndex = getCurrentPage();
        if(pageIndex == 0&&exclusiveFragment!=null){
            id = exclusiveFragment.getGiftId();
        }else if(pageIndex == 1&&normalFragment!=null){
            id = normalFragment.getGiftId();
        }else if(pageIndex == 2&&bagFragment!=null){
            id = bagFragment.getGiftId();
        }
        return id;
    }

    public void exchangeBagGifts() {
        if(bagFragment!=null){
            bagFragment.exchangeBagGifts();
        }
    }

    /**
     * Only the bag page is re-fetched, and only while it is the page on screen. On pages 0 and 1
     * this does nothing.
     */
    public void reloadData() {
        if(getCurrentPage() == 2&&bagFragment!=null){
            bagFragment.getCouponList();
        }
    }

    public void setCurrentPage(int i){
        // The true argument makes the pager scroll to page i with animation instead of jumping.
        vpGift.setCurrentItem(i,true);
    }
}
