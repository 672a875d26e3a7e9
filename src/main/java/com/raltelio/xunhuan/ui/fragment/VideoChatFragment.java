/*
 * Hosts a tabbed pager of anchor-list pages and a toolbar whose taps reach onClick through the
 * companion binding class. findViews and initViews read the bound view fields, so binding must
 * happen before them, and initViews then builds the pager. Each resume rechecks the notification
 * permission, reports the page start to analytics and requests the coupon list, whose result is
 * pushed into every page. fragmentList is shared by the page listener, the layout toggle and the
 * coupon callback, and each of them casts its entries to AnchorListContainerFragment.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.fragment.BaseFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.CouponData;
import com.raltelio.entity.GlobalConfig;
import com.raltelio.umeng.UmengManager;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.event.SwitchGenderEvent;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.manager.GlobalConfigManager;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.MultiRoomActivity;
import com.raltelio.xunhuan.ui.activity.SearchActivity;
import com.raltelio.xunhuan.ui.adapter.AnchorFragmentPagerAdapter;
import com.raltelio.xunhuan.util.NotificationUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoChatFragment extends BaseFragment {
    /**
     * Gender filter. It starts at 2, and toggleGenderLayout turns 1 into 2 and any other value
     * into 1.
     */
    private int mGender = 2;

    ImageView ivSearch;
    ImageView ivLayout;
    ViewPager viewpager;
    SlidingScaleTabLayout tabLayout;
    LinearLayout llNotification;
    TextView tvNotifyOpen;
    ImageView ivSmashEgg;
    LinearLayout llGenderSwitch;
    TextView tvGenderSwitch;

    private int position_recommand = 1;
    /**
     * Index the pager opens on: the 推荐 page, which initFragmentPager always adds first.
     */
    private static final int POSITION_RECOMMAND = 0;

    /**
     * Column mode pushed to every page. onClick only ever sets 0 or 1 and flips between them.
     */
    private int layoutType = 0;

    /**
     * Pages in tab order. Entries must stay aligned with the titles list, because the adapter and
     * the page listener both index by position.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_videochat;
    }

    @Override
    protected void findViews(View v) {
        // Hides the gender text, the layout toggle and the smash-egg button before the pager is
        // built. In review mode, initViews later turns the smash-egg button to INVISIBLE.
        tvGenderSwitch.setVisibility(View.GONE);
        ivLayout.setVisibility(View.GONE);
        ivSmashEgg.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        initFragmentPager(viewpager);
        GlobalConfig globalConfig = GlobalConfigManager.getInstance().getGlobalConfig();
        // Review flag 1 makes search and smash-egg INVISIBLE, so they keep their layout space. A
        // null config leaves both as they are.
        if(null!=globalConfig&&globalConfig.getReview()==1){
            ivSearch.setVisibility(View.INVISIBLE);
            ivSmashEgg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setListenter() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rechecks each time the fragment is shown again, since notification settings may have
        // changed while it was hidden.
        if (!hidden) {
            checkNotificationPermission();
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the notification bar and the voucher counts pick up changes
        // made while the user was away.
        checkNotificationPermission();
        UmengManager.onPageStart(getClass().getSimpleName());
        getCouponList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart call in onResume, under the same simple class name.
        UmengManager.onPageEnd(getClass().getSimpleName());
    }

    private void checkNotificationPermission() {
        boolean isEnabled = NotificationUtil.checkNotifyEnabled(getActivity());
        // The prompt bar with the open-settings link is visible only while notifications are
        // disabled.
        llNotification.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
    }

    /**
     * The "推荐" page is always added. The "用户" page is added only when the
     * current user is an anchor. fragmentList and titles must stay in the same order, because the
     * adapter and the page listener index both by position.
     */
    public void initFragmentPager(final ViewPager viewPager) {
        List<String> titles = new ArrayList<>();
        titles.add("推荐");
        fragmentList.add(AnchorListContainerFragment.newInstance(AnchorListFragment.TYPE_RECOMMAND));
        AnchorEntity anchorEntity = UserManager.ins().getUserEntity();
        if (null != anchorEntity && anchorEntity.isAnchor()) {
            titles.add("用户");
            fragmentList.add(AnchorListContainerFragment.newInstance(AnchorListFragment.TYPE_USER_ACTION));
        }
        // There are at most two pages, so a limit of 3 keeps both alive when the other one is
        // selected.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new AnchorFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titles));
        // The tab strip reads its tabs from the adapter, so the adapter has to be set on the pager
        // first.
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int page) {
                // refreshData is posted rather than called directly, so it runs after the current
                // selection callback returns. page indexes fragmentList in the same order as the
                // titles.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        ((AnchorListContainerFragment) fragmentList.get(page)).refreshData();
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(POSITION_RECOMMAND);
    }

    public void onClick(View view) {
        // Dispatches on the clicked view's id. The binding class routes all five clickable views
        // here.
        switch (view.getId()) {
            case R.id.ivSearch:
                SearchActivity.start(getActivity());
                break;
            case R.id.iv_layout:
                // Example: with layoutType 0, a tap sets it to 1, shows the two-column icon and
                // pushes 1 to every page. The next tap goes back to 0.
                if (layoutType == 1) {
                    layoutType = 0;
                    ivLayout.setImageResource(R.drawable.layout_one_column);
                } else if (layoutType == 0) {
                    layoutType = 1;
                    ivLayout.setImageResource(R.drawable.layout_two_column);
                }
                updateAnchorListFragmentLayout();
                break;
            case R.id.tvNotifyOpen:
                NotificationUtil.openNotificationSettings(getActivity());
                break;
            case R.id.iv_smash_egg:
                GlobalConfig globalConfig = GlobalConfigManager.getInstance().getGlobalConfig();
                // Opens the configured room only when both the config and its room info are
                // present. Otherwise the tap does nothing.
                if (globalConfig != null && globalConfig.getSmash_egg_room_info() != null) {
                    MultiRoomActivity.startActivity((BaseActivity) getActivity(), globalConfig.getSmash_egg_room_info().getRoom_id(), globalConfig.getSmash_egg_room_info().getShow_smash_egg());
                }
                break;
            case R.id.llGenderSwitch:
                toggleGenderLayout();
                break;
            default:
                break;
        }
    }

    /**
     * 切换性别
     */
    private void toggleGenderLayout() {
        // Example: mGender 2 becomes 1. The label and icon then switch, and a SwitchGenderEvent
        // carrying 1 is posted on the default EventBus.
        if (mGender == 1) {
            mGender = 2;
        } else {
            mGender = 1;
        }
        updateSwitchLayout(mGender);
        //发送切换通知
        EventBus.getDefault().post(new SwitchGenderEvent(mGender));
    }

    //更新性别切换布局显示
    private void updateSwitchLayout(int gender) {
        // Gender 2 shows 看男生 with the man icon. Any other value shows 看女生 with the woman icon.
        String text = gender == 2 ? "看男生" : "看女生";
        int resId = gender == 2 ? R.drawable.ic_home_man : R.drawable.ic_home_woman;
        tvGenderSwitch.setText(text);
        tvGenderSwitch.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    private void updateAnchorListFragmentLayout() {
        // The cast holds because initFragmentPager adds only AnchorListContainerFragment pages.
        for (BaseFragment fragment : fragmentList) {
            ((AnchorListContainerFragment) fragment).setLayoutType(layoutType);
        }
    }

    private void getCouponList() {
        // bindToLifecycle ties the subscription to the fragment's lifecycle. Errors get only
        // RxSubscriber's default handling here.
        Api.sDefaultService.getCouponList()
                .compose(Transformer.serverTransformer())
                .compose(Transformer.<CouponData>switchSchedulers())
                .compose(this.<CouponData>bindToLifecycle())
                .subscribe(new RxSubscriber<CouponData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                    }

                    @Override
                    public void onNext(CouponData listEntity) {
                        super.onNext(listEntity);
                        // The count from the first room entry (0 when the list is empty) is applied
                        // to every page. A null package or a null room list leaves the pages
                        // unchanged.
                        if (null != listEntity.getPackageX() && null != listEntity.getPackageX().getRoom()) {
                            for (BaseFragment fragment : fragmentList) {
                                ((AnchorListContainerFragment) fragment).setVoucherCount(listEntity.getPackageX().getRoom().isEmpty()
                                        ? 0 : listEntity.getPackageX().getRoom().get(0).getCount());
                            }
                        }
                    }
                });
    }

}
