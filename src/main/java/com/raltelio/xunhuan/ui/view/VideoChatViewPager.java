/*
 * A LinearLayout that inflates a layout holding a ViewPager and fills it with two pages: an empty
 * View at position 0 and a VideoChatController at position 1. It opens on the controller page.
 * ButterKnife fills vpVideoChat during init and clears it again when the view is detached from the
 * window. Callers reach the page's controls through getVideoChatController().
 */
package com.raltelio.xunhuan.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltelio.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

public class VideoChatViewPager extends LinearLayout {

    /**
     * Filled by ButterKnife.bind in init; it is null after onDetachedFromWindow.
     */
    ViewPager vpVideoChat;

    private VideoChatPageAdapter videoChatPageAdapter;
    private Unbinder mUnbinder;

    VideoChatController controller;

    public VideoChatViewPager(Context context) {
        super(context);
        init(context);
    }

    public VideoChatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoChatViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Inflation must come before bind, because bind looks up vpVideoChat among the children
        // just inflated.
        inflate(context, R.layout.view_view_chat_pager, this);
        mUnbinder = ButterKnife.bind(this);
        List<View> list = new ArrayList<>();
        controller = new VideoChatController(context);
        // A blank page sits at index 0, so swiping from the controller leads to an empty page.
        list.add(new View(context));
        list.add(controller);

        videoChatPageAdapter = new VideoChatPageAdapter(list);
        // A limit of 1 keeps the current page's neighbour alive, and with only two pages both stay
        // instantiated.
        vpVideoChat.setOffscreenPageLimit(1);
        vpVideoChat.setAdapter(videoChatPageAdapter);
        // Starts on index 1, the controller page.
        vpVideoChat.setCurrentItem(1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // vpVideoChat is null after this, and nothing binds it again, because init runs only from
        // the constructors.
        mUnbinder.unbind();
    }

    public VideoChatController getVideoChatController(){
        return controller;
    }

    /**
     * Serves a fixed list of views and returns each View itself as the page key, so
     * isViewFromObject can compare identity.
     */
    class VideoChatPageAdapter extends PagerAdapter{

        private List<View> datas;

        public VideoChatPageAdapter(List<View> datas){
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View item = datas.get(position);
            // A view can have only one parent, so this relies on destroyItem having removed the
            // same instance before it is instantiated again.
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View item = datas.get(position);
            // Looks the view up by position and ignores object; this gives the same view because
            // the list never changes.
            container.removeView(item);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
