/*
 * Plays paired 500 ms page-change animations on a top and a bottom view, and paints radial
 * gradient backgrounds. setAnimView chooses by type: 0 clears both views' animations, 1 slides
 * them horizontally, 2 scales them about their centres, and any other value does nothing. fromTop
 * flips direction so one view leaves while the other enters, and both start at once with a
 * decelerating curve.
 */
package com.zenvotor.smartphone.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.zenvotor.smartphone.R;

/**
 * @Description 动画设置
 */
public class AnimSetUtils {

    /**
     * These constants are private, so callers pass the raw values 0, 1 or 2 as type.
     */
    private static final int TYPE_NONE = 0 ;
    private static final int TYPE_SWIPE = 1 ;
    private static final int TYPE_STRETCH = 2 ;

    /**
     * 页面跳转动画
     *
     * @param activity 要跳转的页面
     * @param topView 顶部View
     * @param bottomView 底部View
     * @param fromTop 是否上方进入
     */
    public static void setAnimView(AppCompatActivity activity, View topView, View bottomView, int type, boolean fromTop){
        switch (type){
            case TYPE_NONE:
                topView.clearAnimation() ;
                bottomView.clearAnimation() ;
                break ;
            case TYPE_SWIPE:
                setSwipeAnim(activity, topView, bottomView, fromTop) ;
                break ;
            case TYPE_STRETCH:
                setStretchAnim(activity, topView, bottomView, fromTop) ;
                break ;
        }
    }

    /**
     * 滑动动画设置
     *
     * @param activity 要跳转的页面
     * @param topView 顶部View
     * @param bottomView 底部View
     * @param fromTop 是否上方进入
     */
    private static void setSwipeAnim(AppCompatActivity activity, View topView, View bottomView, boolean fromTop){
        DisplayMetrics dm = new DisplayMetrics();
        // The display width in pixels sets how far each view slides.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        Animation animationMS ;
        if (fromTop){
            // Worked with a 1080 px width: when fromTop is true, topView moves from 0 to -1080 and
            // leaves to the left while bottomView moves from 1080 to 0 and enters from the right;
            // when false, topView enters from the left and bottomView leaves to the right.
            animationMS = new TranslateAnimation(0, -screenWidth, 0, 0);  //X轴平移
        }else {
            animationMS = new TranslateAnimation(-screenWidth, 0, 0, 0);  //X轴平移
        }
        animationMS.setDuration(500);
        // The animation is attached to the view, then started at once; no fill-after is set, so
        // the view is drawn in its normal place once it ends.
        topView.setAnimation(animationMS);
        animationMS.setInterpolator(new DecelerateInterpolator());
        animationMS.startNow();

        Animation animationMTS ;
        if (fromTop){
            animationMTS = new TranslateAnimation(screenWidth, 0, 0, 0);  //X轴平移
        }else {
            animationMTS = new TranslateAnimation(0, screenWidth, 0, 0);  //X轴平移
        }
        animationMTS.setDuration(500);
        bottomView.setAnimation(animationMTS);
        animationMTS.setInterpolator(new DecelerateInterpolator());
        animationMTS.startNow();
    }

    /**
     * 缩放动画设置
     *
     * @param activity 要跳转的页面
     * @param topView 顶部View
     * @param bottomView 底部View
     * @param fromTop 是否上方进入
     */
    private static void setStretchAnim(AppCompatActivity activity, View topView, View bottomView, boolean fromTop){
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        Animation animationMS ;
        if (fromTop){
            // Scaling is about each view's centre (0.5 of its own size); when fromTop is true,
            // topView shrinks from full size to 20% while bottomView grows from 20% to full, and
            // false swaps the two.
            animationMS = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, Animation.RELATIVE_TO_SELF,  0.5f, Animation.RELATIVE_TO_SELF,  0.5f) ;
        }else {
            animationMS = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF,  0.5f, Animation.RELATIVE_TO_SELF,  0.5f) ;
        }
        animationMS.setDuration(500);
        topView.setAnimation(animationMS);
        animationMS.setInterpolator(new DecelerateInterpolator());
        animationMS.startNow();

        Animation animationMTS ;
        if (fromTop){
            animationMTS = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF,  0.5f, Animation.RELATIVE_TO_SELF,  0.5f) ;
        }else {
            animationMTS = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, Animation.RELATIVE_TO_SELF,  0.5f, Animation.RELATIVE_TO_SELF,  0.5f) ;
        }
        animationMTS.setDuration(500);
        bottomView.setAnimation(animationMTS);
        animationMTS.setInterpolator(new DecelerateInterpolator());
        animationMTS.startNow();
    }

    /***
     * 背景渐变色
     * @param context
     * @param view 背景展示View
     * @param r 0-255
     * @param g 0-255
     * @param b 0-255
     */
    public static void setGradient(Context context, View view, int r, int g ,int b){
        // The centre colour is r, g, b at alpha 150 of 255, fading out to the app's transparent
        // colour resource at the edge.
        int[] colors = {Color.argb(150,r,g,b), context.getResources().getColor(R.color.transparent)};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColors(colors);
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // The radius is a third of the view height by integer division, so a 300 px view gives 100
        // px; a view not yet laid out has height 0 and gives radius 0.
        gradientDrawable.setGradientRadius(view.getHeight()/3);
        // The size is taken from the view's current width and height.
        gradientDrawable.setSize(view.getWidth(),view.getHeight());
        view.setBackground(gradientDrawable);
    }


}
