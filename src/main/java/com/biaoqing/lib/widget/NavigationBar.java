package com.biaoqing.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelio.xunhuan.R;

/**
 * Title bar: back icon on the left, centred title, optional right text or icon, and a divider
 * below. The back icon finishes the host activity unless a back listener is set. In a layout it
 * takes app:lib_title, lib_titleColor, lib_backIcon, lib_showBack, lib_rightText, lib_rightIcon
 * and lib_showDivider.
 */
public class NavigationBar extends LinearLayout {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;
    private View divider;
    private View.OnClickListener mOnBackClickListener;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.lib_nav_background));
        }
        LayoutInflater.from(context).inflate(R.layout.lib_navigation_bar, this, true);
        ivBack = (ImageView) findViewById(R.id.lib_nav_back);
        tvTitle = (TextView) findViewById(R.id.lib_nav_title);
        tvRight = (TextView) findViewById(R.id.lib_nav_right_text);
        ivRight = (ImageView) findViewById(R.id.lib_nav_right_icon);
        divider = findViewById(R.id.lib_nav_divider);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onClick(v);
                    return;
                }
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lib_NavigationBar);
            setTitle(a.getString(R.styleable.lib_NavigationBar_lib_title));
            if (a.hasValue(R.styleable.lib_NavigationBar_lib_titleColor)) {
                setTitleColor(a.getColor(R.styleable.lib_NavigationBar_lib_titleColor, 0));
            }
            int backIcon = a.getResourceId(R.styleable.lib_NavigationBar_lib_backIcon, 0);
            if (backIcon != 0) {
                setBackIcon(backIcon);
            }
            showBack(a.getBoolean(R.styleable.lib_NavigationBar_lib_showBack, true));
            String rightText = a.getString(R.styleable.lib_NavigationBar_lib_rightText);
            if (rightText != null) {
                setRightText(rightText);
            }
            int rightIcon = a.getResourceId(R.styleable.lib_NavigationBar_lib_rightIcon, 0);
            if (rightIcon != 0) {
                setRightIcon(rightIcon);
            }
            showDivider(a.getBoolean(R.styleable.lib_NavigationBar_lib_showDivider, true));
            a.recycle();
        }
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

    public void showBack(boolean show) {
        ivBack.setVisibility(show ? VISIBLE : GONE);
    }

    public void showDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Shows text at the right end in place of any right icon.
     */
    public void setRightText(CharSequence text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
        ivRight.setVisibility(GONE);
    }

    /**
     * Shows an icon at the right end in place of any right text.
     */
    public void setRightIcon(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
        tvRight.setVisibility(GONE);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        ivRight.setOnClickListener(listener);
    }

    /**
     * Replaces the default back action, finishing the host activity.
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        mOnBackClickListener = listener;
    }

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
