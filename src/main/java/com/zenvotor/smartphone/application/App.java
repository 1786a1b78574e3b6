/*
 * Holds process-wide state as one Application instance, reachable through getInstance once
 * onCreate has run, with public fields and accessors that other code reads and writes directly.
 * MultiDex is installed in attachBaseContext. onCreate then records the external files path and
 * registers an activity lifecycle listener. startLocate checks that a location provider is on and
 * that two app-ops are not ignored, then starts a one-shot Baidu location request. Its listener
 * saves valid coordinates, address and city to preferences and stops the client. A static helper
 * reads app-ops modes by reflection, with a compat fallback.
 */
package com.zenvotor.smartphone.application;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.v4.app.AppOpsManagerCompat;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.inter.ActivityLifecycleListener;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.SaveFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.wanjian.cockroach.Cockroach;
import com.wanjian.cockroach.ExceptionHandler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用来完成一些全局需要初始化的操作和参数
 */
public class App extends Application {
    private static final String TAG = "App";
    public List<String> deviceData;
    public String serverIp;
    public boolean isLink;
    /**
     * Set in onCreate, so getInstance returns null to anything that runs before that, such as code
     * reached from attachBaseContext.
     */
    private static App mInstance;
    private RxPermissions rxPermissions;
    public Timer timer;
    public TimerTask timerTask;
    public Timer lanTimer;
    public TimerTask lanTimerTask;

    /**
     * Stays null until startLocate passes its permission check; each later successful call stops
     * the old client and replaces it.
     */
    public LocationClient mLocationClient = null;
    /**
     * One listener instance is registered on every client that startLocate creates, so when it
     * stops a client it always stops the one this field currently holds.
     */
    public BDLocationListener myListener = new MyLocationListener();
    public ControlCallBack back;
    public String mSubpageid = "";
    public boolean isScan = true;
    public boolean isPush = false;
    public int intoCall = 0;
    /**
     * Empty until onCreate fills it with the absolute path of the app's external files directory.
     */
    public String saveImg = "";

    public List<String> getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(List<String> deviceData) {
        this.deviceData = deviceData;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public boolean isLink() {
        return isLink;
    }

    public void setLink(boolean link) {
        isLink = link;
    }

    public boolean isScan() {
        return isScan;
    }

    public void setScan(boolean scan) {
        isScan = scan;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    public String getmSubpageid() {
        return mSubpageid;
    }

    public void setmSubpageid(String mSubpageid) {
        this.mSubpageid = mSubpageid;
    }

    /**
     * Returns the instance stored by onCreate, or null if the Application has not been created
     * yet.
     */
    public static App getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that anything later in startup can already reach the instance through
        // getInstance.
        mInstance = this;
        saveImg = this.getExternalFilesDir(null).getAbsolutePath();
        // Before any screen starts, so the listener counts every start and stop of the process.
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
    }

    /**
     * True when either the GPS or the network provider is enabled; it does not look at whether the
     * app holds location permission.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        boolean network = locationManager
                .isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * Returns the app-ops mode for op and the calling uid. From API 19 it looks up
     * AppOpsManager.checkOp(int, int, String) by reflection and returns its mode. If that throws
     * on API 23 or later, it falls back to noteOp with the string form opStr and the app's own
     * uid. Below API 19, or when reflection fails below API 23, the result is -1.
     */
    public static int checkOp(Context context, int op, String opStr) {
        final int version = Build.VERSION.SDK_INT;

        if (version >= 19) {
            AppOpsManager manager =
                    (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class managerClass = manager.getClass();
            try {
                Class[] paramTypes = new Class[3];
                paramTypes[0] = Integer.TYPE;
                paramTypes[1] = Integer.TYPE;
                paramTypes[2] = String.class;

                Method method = managerClass.getDeclaredMethod("checkOp", paramTypes);
                Object[] args = new Object[3];
                args[0] = op;
                // Outside an incoming binder call this is the app's own uid, which is the case
                // when checkLocationPermission runs in the app's own code.
                args[1] = Binder.getCallingUid();
                args[2] = context.getPackageName();

                Object mode = method.invoke(manager, args);
                // The reflective call returns a boxed Integer, which the cast unboxes.
                return (int) mode;
            } catch (Exception e) {
                e.printStackTrace();
                if (version >= 23) {
                    // 23 以上
                    return AppOpsManagerCompat.noteOp(context, opStr, context.getApplicationInfo().uid, context.getPackageName());
                }
            }
        }
        return -1;
    }

    /**
     * Returns false at once when no provider is enabled. Otherwise it reads the modes of two op
     * codes, and only MODE_IGNORED blocks. Any other value, including the -1 that checkOp returns
     * on old platforms or failed lookups, lets location start.
     */
    private boolean checkLocationPermission() {
        if (!isLocServiceEnable(this)) {
            return false;
        }
        int checkGps = checkOp(this, 2,
                AppOpsManager.OPSTR_FINE_LOCATION);
        int checkFineLocation = checkOp(this, 1,
                AppOpsManager.OPSTR_FINE_LOCATION);

        if (AppOpsManager.MODE_IGNORED != checkGps && AppOpsManager.MODE_IGNORED != checkFineLocation) {
            return true;
        }
        return false;
    }

    //开始定位
    public void startLocate() {
        // When the check fails nothing changes: any earlier client keeps running and the field
        // keeps its old value.
        if (checkLocationPermission()) {
            if (mLocationClient != null) {
                // The old client is stopped before its reference is dropped, so it is not left
                // running next to the new one.
                mLocationClient.stop();
            }
            mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
            mLocationClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式为低功耗
            option.setCoorType("bd09ll");//设置返回的定位结果坐标系
            int span = 0;
            option.setScanSpan(span);//0 即仅定位一次
            option.setIsNeedAddress(true);//设置是否需要地址信息
            option.setOpenGps(true);//设置是否使用gps
            option.setLocationNotify(false);//设置是否当gps有效时按照1S/1次频率输出GPS结果
            option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
            option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
            option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位进程
            option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
            option.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果
            // Options are applied before start. The listener was registered above, so the first
            // result already reaches it.
            mLocationClient.setLocOption(option);
            mLocationClient.start();
        }
    }

    /**
     * 异常捕获
     */
    private void catchError() {
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                //将捕获的错误写进error.txt文件中。
                long timeMillis = System.currentTimeMillis();
                String time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(timeMillis));
                StringBuilder tr = new StringBuilder(time);
                tr.append(":\n");
                tr.append(e.getMessage() + "\n");
                StringWriter writer = new StringWriter();
                PrintWriter pw = new PrintWriter(writer);
                e.printStackTrace(pw);
                String result = writer.toString();
                tr.append(result);
                String log = tr.toString();
                SaveFileUtils.writeTxtToFile(log, Environment.getExternalStorageDirectory() + "/zenvotor/", "error.txt");
                defaultUncaughtExceptionHandler.uncaughtException(t, e);
                System.exit(0);
            }
        });
    }


    /**
     * Bound to the looper of the thread that constructs the Application, which is the main thread.
     * super.dispatchMessage runs first, so any callback or handleMessage logic still runs. A
     * message with what == 0 then registers another ActivityLifecycleListener instance, which
     * receives callbacks alongside the one added in onCreate.
     */
    public Handler appHandler = new Handler(Looper.myLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 0) {
                ActivityLifecycleListener activityLifecycleListener = new ActivityLifecycleListener();
                registerActivityLifecycleCallbacks(activityLifecycleListener);
            }
        }
    };

    /**
     * 通过 Cockroach 拦截异常，并上报给 Bugly
     */
    private void install() {
        Cockroach.install(getApplicationContext(), new ExceptionHandler() {
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                CrashReport.postCatchedException(throwable);
            }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                CrashReport.postCatchedException(throwable);
            }

            @Override
            protected void onEnterSafeMode() {
                Log.d(TAG, "onEnterSafeMode");
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes kept in secondary dex files can be
        // loaded by the time the rest of startup uses them.
        MultiDex.install(this);
    }

    //定位监听
    private class MyLocationListener implements BDLocationListener {
        /**
         * Called for each result from a client started by startLocate; with a scan span of 0 that
         * is a single fix per start.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location == null) {
                // A null result is dropped without writing preferences or stopping the client.
                return;
            }
            String longitude = String.valueOf(location.getLongitude());
            Log.d(TAG, "longitude = " + longitude);
            String latitude = String.valueOf(location.getLatitude());
            Log.d(TAG, "latitude = " + latitude);

            //获取位置描述信息
            String position = location.getAddrStr();
            Log.d(TAG, "position = " + position);

            //获取当前城市
            String city = location.getCity();
            Log.d(TAG, "city = " + city);

            //过滤无效的经纬度后存储到本地
            if (!longitude.isEmpty() && !longitude.contains("4.9E") && !latitude.isEmpty() && !latitude.contains("4.9E")) {
                // Reached only when neither coordinate string is empty or contains "4.9E".
                // Otherwise nothing is stored and the client is not stopped here.
                Log.d(TAG, "saveSuccess");
                MySPUtils.setParam(App.this.getApplicationContext(), "longitude", longitude);
                MySPUtils.setParam(App.this.getApplicationContext(), "latitude", latitude);
                // Address and city are saved as returned, with no check of their own, next to the
                // coordinates.
                MySPUtils.setParam(App.this.getApplicationContext(), "position", position);
                MySPUtils.setParam(App.this.getApplicationContext(), "city", city);

                // Stops the client only after a fix is saved. Because it goes through the field,
                // it stops the newest client created by startLocate.
                mLocationClient.stop();
            }
        }
    }
}
