/*
 * Base screen whose subclasses all inherit the same startup. attachBaseContext first wraps the
 * context through SharedPreUtils.updateLanguage. onCreate then chooses an orientation by screen
 * size class and registers the activity with AppManager. A lazily created TaskManager is shared by
 * all subclasses through a static accessor. Static helpers report the physical display size in
 * pixels and its smallest side in dp.
 */
package com.zenvotor.smartphone.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.manager.TaskManager;
import com.zenvotor.smartphone.utils.SharedPreUtils;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    /**
     * One instance for the whole process, shared by every activity and created on the first
     * getTaskManager call.
     */
    private static TaskManager mTaskManager;

    /**
     * 获取任务管理对象
     *
     * @return TaskManager
     */
    protected static synchronized TaskManager getTaskManager() {
        // The method is synchronized, so the null check and creation happen as one step and
        // concurrent first callers still get a single instance.
        if (null == mTaskManager) {
            mTaskManager = new TaskManager();
        }
        return mTaskManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are pushed to portrait and large screens to landscape, but only when the current
        // orientation is the other one. A screen that already starts in the expected orientation
        // gets no orientation request at all.
        if (!isTabletDevice(this)) {  //如果不是平板
            if (this.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (this.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // Runs after super.onCreate and the orientation choice, so every instance of every
        // subclass is handed to AppManager.
        AppManager.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void attachBaseContext(Context context) {
        // The base context is replaced before the activity touches its resources, so the language
        // chosen through SharedPreUtils applies to strings and layouts.
        Context newContext = SharedPreUtils.updateLanguage(context);
        super.attachBaseContext(newContext);
    }

    /**
     * Masks the size bits of screenLayout and compares them with SIZE_LARGE. A normal phone
     * (SIZE_NORMAL, 2) gives false, while large (3) and xlarge (4) give true.
     */
    public boolean isTabletDevice(Context activityContext) {
        return (activityContext.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE; //大屏及以上视为平板
    }

    /**
     * Adds FLAG_TRANSLUCENT_NAVIGATION on API 19 and later. Both version branches add the same
     * flag, and older devices are left unchanged.
     */
    protected void setStatusBarTranslation(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
    /**
     * 获取最小宽度
     *
     * @param context 上下文
     * @return 最小宽度单位 dp
     */
    public static float getSmallestWidthDP(Context context) {
        // Divides real pixel sizes by density. For example, a 1080 x 1920 display at density 3.0
        // gives 360 x 640 dp, so 360 is returned in either rotation.
        DisplayMetrics metric = context.getResources().getDisplayMetrics();

        int heightPixels = getScreenHeight(context);
        int widthPixels = getScreenWidth(context);

        // 转屏幕标准单位 dp
        float heightDP = heightPixels / metric.density;
        float widthDP = widthPixels / metric.density;


        return Math.min(widthDP, heightDP);
    }

    /**
     * 获取设备屏幕宽度
     * <p>
     * 注意 不是应用可占用的屏幕宽度
     *
     * @param context 上下文
     * @return 屏幕宽度像素
     */
    public static int getScreenWidth(Context context) {
        // From API 17, getRealSize includes system decoration such as the navigation bar; older
        // versions use getSize, which excludes it. The value follows the current rotation, so
        // width and height swap when the device turns.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        final Point outPoint = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // SDK_INT >= 17 可以调用 android.view.Display.getRealSize()
            wm.getDefaultDisplay().getRealSize(outPoint);
        } else {
            wm.getDefaultDisplay().getSize(outPoint);
        }
        return outPoint.x;
    }

    /**
     * 获取设备屏幕高度
     * <p>
     * 注意 不是应用可占用的屏幕高度
     *
     * @param context 上下文
     * @return 屏幕高度像素
     */
    public static int getScreenHeight(Context context) {
        // Same lookup as getScreenWidth, but returns the y side of the display.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Point outPoint = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // SDK_INT >= 17 可以调用 android.view.Display.getRealSize()
            wm.getDefaultDisplay().getRealSize(outPoint);
        } else {
            wm.getDefaultDisplay().getSize(outPoint);
        }
        return outPoint.y;
    }

}
