package com.biaoqing.lib.utils.image;

import com.biaoqing.lib.activity.BaseActivity;

import java.util.Stack;

/**
 * Stack of the screens that are alive, newest on top; BaseActivity pushes itself when created and
 * leaves when destroyed.
 */
public class AppManager {
    private static final AppManager sInstance = new AppManager();
    private final Stack<BaseActivity> mActivities = new Stack<>();

    public static AppManager getInstance() {
        return sInstance;
    }

    public void addActivity(BaseActivity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        mActivities.remove(activity);
    }

    /**
     * The newest live screen, or null when none is open.
     */
    public BaseActivity currentActivity() {
        return mActivities.isEmpty() ? null : mActivities.lastElement();
    }
}
