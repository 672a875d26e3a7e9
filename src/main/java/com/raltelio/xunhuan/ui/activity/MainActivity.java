/*
 * Builds the bottom bar in code from TAB_TITLES and shows one fragment per tab in fl_content. Each
 * tab view carries its index as a tag, and a click passes that index to switchTab. switchTab hides
 * every other page, then adds the chosen page on first use under the tag tab plus index, or shows
 * it if it exists, and recolors the bar. updateUI logs into IM and opens tab 0.
 */
package com.raltelio.xunhuan.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.fragment.DiscoverFragment;
import com.raltelio.xunhuan.ui.fragment.MineFragment;
import com.raltelio.xunhuan.ui.fragment.MultiRoomListFragment;
import com.raltelio.xunhuan.ui.fragment.SessionFragment;
import com.raltelio.xunhuan.ui.fragment.VideoChatFragment;
import com.raltelio.xunhuan.ui.fragment.VoiceChatFragment;

/**
 * The tab host: a bottom bar with one tab per page; a page is created on its first selection and
 * kept while others are shown.
 */
public class MainActivity extends BaseActivity {
    private static final String TAB_TAG = "tab";
    /**
     * The title count sets the number of tabs and the size of mFragments. createFragment maps
     * indexes 0 to 4 and gives MineFragment for any other index.
     */
    private static final String[] TAB_TITLES = {"首页", "派对", "语音", "动态", "消息", "我的"};

    private LinearLayout llTabs;
    private final Fragment[] mFragments = new Fragment[TAB_TITLES.length];
    /**
     * -1 matches no tab, so the first switchTab(0) is not skipped.
     */
    private int mCurrentTab = -1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void findViews() {
        llTabs = findViewById(R.id.ll_tabs);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(TAB_TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTag(i);
            // Width 0 with weight 1 gives each tab an equal share of the bar.
            llTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    protected void setListener() {
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            llTabs.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    protected void updateUI() {
        UserManager.ins().loginIM();
        switchTab(0);
    }

    @Override
    protected void onViewClick(View v) {
        // The tag set in findViews is the tab index, boxed as an Integer.
        switchTab((Integer) v.getTag());
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new VideoChatFragment();
            case 1:
                return new MultiRoomListFragment();
            case 2:
                return new VoiceChatFragment();
            case 3:
                return new DiscoverFragment();
            case 4:
                return new SessionFragment();
            default:
                return new MineFragment();
        }
    }

    /**
     * index must be 0 to 5, since it indexes mFragments directly.
     */
    public void switchTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            // After the activity is recreated the array is empty, but the manager still holds the
            // old pages. Finding them by tag reuses them instead of adding duplicates over them.
            if (mFragments[i] == null) {
                mFragments[i] = manager.findFragmentByTag(TAB_TAG + i);
            }
            if (mFragments[i] != null && i != index) {
                transaction.hide(mFragments[i]);
            }
        }
        // For example, the first tap on tab 2 adds a VoiceChatFragment tagged tab2; later taps on
        // tab 2 only show it again.
        if (mFragments[index] == null) {
            mFragments[index] = createFragment(index);
            transaction.add(R.id.fl_content, mFragments[index], TAB_TAG + index);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commit();
        mCurrentTab = index;
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            ((TextView) llTabs.getChildAt(i)).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.tab_selected : R.color.tab_normal));
        }
    }
}
