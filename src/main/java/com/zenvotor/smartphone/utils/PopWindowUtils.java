/*
 * Builds and shows a full-width PopupWindow at the bottom of the screen through a shared
 * singleton, optionally dimming the Activity window while it is open. makePopupWindow must run
 * before each showLocationWithAnimation. On dismiss the window returns to full opacity, the
 * registered listener is called once, and both the popup and the listener are cleared.
 * removeAllFragments is a separate static helper that removes every fragment from an Activity's
 * support FragmentManager.
 */
package com.zenvotor.smartphone.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.List;

public class PopWindowUtils {
    private PopupWindow mPopupWindow;

    /**
     * Created lazily in getInstance with double-checked locking, and the private constructor makes
     * that the only way to obtain an instance.
     */
    private static PopWindowUtils instance;
    /**
     * Called from onDismiss and then cleared, so it has to be set again for every show.
     */
    private OnDissmissListener mListener;

    /**
     * 默认构造器
     */
    private PopWindowUtils() {}

    /**
     * 获取实例
     */
    public static PopWindowUtils getInstance() {
        if (instance == null) {
            synchronized (PopWindowUtils.class) {
                if (instance == null) {
                    instance = new PopWindowUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 构建PopupWindow
     *
     * @param view  需要显示的View
     * @param viewColor  背景颜色
     */
    public PopWindowUtils makePopupWindow(View view, int viewColor) {
        // Full width, content height. Returns the singleton for chaining;
        // showLocationWithAnimation throws unless this was called since the last dismiss.
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(viewColor));
        mPopupWindow.setContentView(view);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        return instance;
    }

    /**
     * PopupWindow显示在底部
     *
     * @param relateView 显示相关的View
     * @param style      显示的动画效果
     * @param flag       是否变灰背景
     * @return 返回PopupWindow对象
     */
    public PopupWindow showLocationWithAnimation(final Context context, View relateView, int xOffset, int yOffset, int style, boolean flag) {
        // Set before showAtLocation, because a PopupWindow applies its animation style only when
        // it is next shown.
        mPopupWindow.setAnimationStyle(style);
        if (flag) {
            // context must be an Activity. An alpha of 0.5 dims the whole window behind the popup.
            Activity mActivity = ((Activity) context);
            WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
            params.alpha = 0.5f;
            mActivity.getWindow().setAttributes(params);
        }
        mPopupWindow.showAtLocation(relateView, Gravity.BOTTOM, xOffset, yOffset);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Full opacity is restored on every dismiss, whether or not the window was dimmed.
                Activity mActivity = ((Activity) context);
                WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                params.alpha = 1f;
                mActivity.getWindow().setAttributes(params);
                if (mListener != null) {
                    mListener.dissmiss();
                }
                // Clearing the popup means makePopupWindow has to run again before the next show.
                mPopupWindow = null;
                mListener = null;
            }
        });

        return mPopupWindow;
    }

    /**
     * 消失的回调
     *
     */
    public interface OnDissmissListener {
        void dissmiss();
    }



    /**
     * 设置弹窗消失时的回调
     *
     * @param listener
     */
    public void setOnDissmissListener(OnDissmissListener listener) {
        // Read only when the popup is dismissed, so it can be set before or after showing.
        this.mListener = listener;
    }


    /**
     * 移除旧的Fragment
     *
     * @param activity
     */
    public static void removeAllFragments(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> list = fragmentManager.getFragments();
        // With no fragments, the method only logs, and the transaction it began is never
        // committed.
        if (list == null || list.isEmpty()) {
            Log.e("test", activity + " no old Fragment, fragmentList = " + list);
        } else {
            for (Fragment fragment : list) {
                transaction.remove(fragment);
                Log.e("test", activity + " delete old Fragment : " + fragment);
            }
            // commitNow applies the removals before returning instead of scheduling them.
            transaction.commitNow();
        }
    }

}
