package com.zenvotor.smartphone.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens: BaseActivity adds each one, finishing goes through here so the
 * stack stays in step, and the language switch recreates or restarts them.
 */
public class AppManager {

    private static final List<Activity> activityStack = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** The topmost screen that is neither finishing nor destroyed, or null. */
    public static synchronized Activity currentActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    public static synchronized void finishCurrentActivity() {
        finishActivity(currentActivity());
    }

    public static synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static synchronized void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    private static synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        activityStack.clear();
    }

    /** Leaves the app: every open screen is finished. */
    public static void AppExit(Context context) {
        finishAllActivity();
    }

    /**
     * Recreates every open screen, so they show in the language just chosen; the new instances
     * add themselves again as they are created.
     */
    public static synchronized void reSetActivty(Activity activity) {
        List<Activity> open = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity item : open) {
            if (!item.isFinishing()) {
                item.recreate();
            }
        }
    }

    /**
     * Closes every screen and starts the app anew from its launcher screen, which goes on to the
     * home screen, in the language just chosen.
     */
    public static void resetMainActivty(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        finishAllActivity();
    }
}
