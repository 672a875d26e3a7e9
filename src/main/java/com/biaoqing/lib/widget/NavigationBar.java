/*
 * A vertical LinearLayout that inflates its own child layout, keeps the back icon, title and
 * divider views, and lets callers change them. A click on the back icon unwraps the view's context
 * to reach the host activity; if no activity is found, the click does nothing.
 */
package com.biaoqing.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelio.xunhuan.R;

/**
 * Title bar: back icon on the left, which finishes the host activity, centred title, and a
 * divider below.
 */
public class NavigationBar extends LinearLayout {
    private ImageView ivBack;
    private TextView tvTitle;
    private View divider;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        // super runs first so any background set in XML is applied before the check below, and the
        // default colour is used only when none was given.
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.lib_nav_background));
        }
        // attachToRoot is true, so the inflated children become children of this bar; the
        // findViewById calls below must come after this or they return null.
        LayoutInflater.from(context).inflate(R.layout.lib_navigation_bar, this, true);
        ivBack = (ImageView) findViewById(R.id.lib_nav_back);
        tvTitle = (TextView) findViewById(R.id.lib_nav_title);
        divider = findViewById(R.id.lib_nav_divider);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is read at click time rather than stored when the bar is built.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setBackIcon(int resId) {
        ivBack.setImageResource(resId);
    }

    public void showDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * A view's context is often a wrapper, such as a themed wrapper, around the activity. This
     * loop follows getBaseContext until it meets an Activity, or a context that is not a
     * ContextWrapper, which gives null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
