/*
 * Shows a swipeable three-page guide and, when the user leaves it, records that the guide was seen
 * and opens the next screen. initViews builds two full-screen images plus a GuideView, gives that
 * list to a ViewPager adapter and sizes the dot indicator to the same count. It uses vpGuide and
 * dpvPage directly, so both must be bound before it runs. The GuideView dismiss callback and the
 * close button both lead to startExperience. That method writes the guide marker, picks an
 * activity from the user's signup state and finishes the host activity.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.biaoqing.lib.fragment.BaseFragment;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.GuideActivity;
import com.raltelio.xunhuan.ui.activity.MainActivity;
import com.raltelio.xunhuan.ui.activity.RegisterActivity;
import com.raltelio.xunhuan.ui.view.DotPageView;
import com.raltelio.xunhuan.ui.view.GuideView;

import java.util.ArrayList;
import java.util.List;

public class SplashGuideFragment extends BaseFragment {
    ViewPager vpGuide;
    DotPageView dpvPage;

    /**
     * Pages in display order. The adapter and the dot count both read this list, so its size sets
     * how many pages exist, and the page-change listener treats its last entry as the final page.
     */
    private List<View> mViewList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_splash_guide;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initViews() {
        // Each page is built in code, not from a layout; both images fill the pager and are
        // cropped to cover it.
        ImageView imageView1 = new ImageView(getContext());
        imageView1.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView1.setImageResource(R.drawable.guide_1);
        mViewList.add(imageView1);

        ImageView imageView2 = new ImageView(getContext());
        imageView2.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView2.setImageResource(R.drawable.guide_2);
        mViewList.add(imageView2);

        // The third and last page. Its dismiss callback ends the guide the same way the close
        // button does.
        GuideView guideView = new GuideView(getContext());
        guideView.setListener(new GuideView.IGuideViewListener() {
            @Override
            public void onDismiss() {
                SplashGuideFragment.this.startExperience();
            }
        });
        mViewList.add(guideView);

        // Runs after all three pages are added, so the indicator gets 3 dots.
        dpvPage.setPageCount(mViewList.size());

        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViewList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Returns the page view itself as the key object, which isViewFromObject then
                // matches by identity.
                container.addView(mViewList.get(position));
                return mViewList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is only removed from the container and stays in mViewList, so it can be
                // added again when the user swipes back.
                container.removeView(mViewList.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three pages, position 2 is the GuideView page, and the dots are hidden
                // there. INVISIBLE keeps the space they take in the layout.
                if (position == mViewList.size() - 1) {
                    dpvPage.setVisibility(View.INVISIBLE);
                } else {
                    dpvPage.setVisibility(View.VISIBLE);
                }
                dpvPage.setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void findViews(View view) {

    }

    @Override
    protected void setListenter() {

    }

    /**
     * Reached through the binding's click listener for tvClose; any other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvClose:
                startExperience();
                break;
            default:
                break;
        }
    }

    private void startExperience() {
        String VERSION = "1.1.7";
        // Stores the marker under the key guide before leaving. commit writes synchronously, so
        // the value is saved before the activity finishes.
        SharedPreferences preferences = getActivity()
                .getSharedPreferences("com_jingyou_xb_guide", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("guide", VERSION);
        editor.commit();
        // GuideActivity is the fallback. A signed-up user goes to MainActivity, and one who signed
        // up without entering user info goes to RegisterActivity. hasSignup is checked first, so
        // it wins if both are true.
        Class cls = GuideActivity.class;
        if (UserManager.ins().hasSignup()) {
            cls = MainActivity.class;
        } else if (UserManager.ins().hasSignupWithoutInputUserInfo()) {
            cls = RegisterActivity.class;
        }
        startActivity(new Intent(getActivity(), cls));
        // Finishing the host activity means Back does not return to the guide.
        getActivity().finish();
    }
}
