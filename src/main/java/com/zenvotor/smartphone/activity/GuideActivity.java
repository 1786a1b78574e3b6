/*
 * Startup screen that decides where the app goes next. For one specific package name it first
 * shows a one-time privacy agreement dialog, with full-screen popups for the user agreement and
 * privacy policy pages, and only after consent runs the version check and routing; every other
 * package runs them straight away after a short delay. checkAppVersion must run before initData,
 * because on a fresh install or a version change it clears the saved login and sn values, and that
 * sends initData to the login screen. initData reads those saved values and the matching system
 * record to open the next activity and close this one.
 */
package com.zenvotor.smartphone.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.AppConfigBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.AppConfigBeanDao;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.PackageUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

/**
 * @name app启动向导页面
 */
public class GuideActivity extends MySystemActivity {
    private static final String TAG = "GuideActivity";


    /**
     * Taken from the system record that matches the saved sn; it stays null when no record has
     * been found.
     */
    private String guid;

    String[] permissions;

    /**
     * Both are replaced on every showAgreement call, so they always refer to the most recent
     * agreement popup.
     */
    public View popupView;
    public PopupWindow popupWindow;
    /**
     * Layout of the privacy dialog, also used as the anchor for agreement popups; it is null until
     * isFirstStart shows that dialog.
     */
    View view;

    public GuideActivity() {
        this.permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.login_bg));

        // Only this package gets the consent dialog; other packages post the startup work with a
        // 10 ms delay so it runs after onCreate has returned.
        if (getPackageName().equals("com.jojo.smarthome")) {
            isFirstStart();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //检查版本信息
                    checkAppVersion();
                    // 初始化数据
                    initData();
                }
            }, 10);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Same delayed startup as the non-consent path in onCreate, used once the user has agreed.
     */
    private void initApp() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //检查版本信息
                checkAppVersion();
                // 初始化数据
                initData();
            }
        }, 10);
    }

    /**
     * @name 设置数据
     */
    private void initData() {
        //检查登录信息
        String login = (String) MySPUtils.getParam(this, "login", "");
        // The sn is empty when it was never saved or was cleared by checkAppVersion; systemBean is
        // null when no record matches, and guid then keeps its earlier value.
        String sn = (String) MySPUtils.getParam(this, "sn", "");
        SystemBeanDao systemBeanDao = new SystemBeanDao(this);
        SystemBean systemBean = systemBeanDao.queryForsn(sn);
        if (systemBean != null) {
            guid = systemBean.getGuid();
        }
        // Routing by saved login: "success" with a guid connects, without one goes to
        // SystemSetActivity; "" goes to LoginActivity; "demoLogin" goes to MainActivity;
        // "testLogin" connects if a record exists; any other value opens nothing and leaves this
        // screen up.
        if (login.equals("success")) {
            //检测是否有guid，有则解析，没有则选择通讯方式后再请求获得
            if (guid != null && !TextUtils.isEmpty(guid)) {
                // guid is only assigned from systemBean above, so the record is present here; mode
                // 1 and 2 pick the link dialog code, and any other mode shows no dialog but still
                // calls enterAppSign.
                if (systemBean.getMode() == 1) {
                    LinkDialogUtils.showLinkDialog(this, "7", "");
                } else if (systemBean.getMode() == 2) {
                    LinkDialogUtils.showLinkDialog(this, "9", "");
                }
                ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
                // The controller record is looked up by the system's clientsid converted to a
                // string.
                enterAppSign(1, systemBean, controllersBeanDao.queryForid(String.valueOf(systemBean.getClientsid())));
            } else {
                // Logged in but with no guid, so the user is sent to SystemSetActivity with an
                // empty back extra and this screen closes.
                Intent intent = new Intent(this, SystemSetActivity.class);
                intent.putExtra("back", "");
                startActivity(intent);
                AppManager.finishActivity(this);
            }
        } else if (login.equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            AppManager.finishActivity(this);
        } else if (login.equals("demoLogin")) {//虚拟模式登录
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK makes MainActivity the only activity in its task,
            // so back cannot return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            AppManager.finishActivity(this);
        } else if (login.equals("testLogin")) {//测试模式登录
            // Test mode needs only a stored system record, not a guid; without one it goes to
            // setup, and the return keeps the code below from using a null record.
            if (systemBean == null) {
                Intent intent = new Intent(this, SystemSetActivity.class);
                intent.putExtra("back", "");
                startActivity(intent);
                AppManager.finishActivity(this);
                return;
            }
            // A progress dialog is shown before connecting in test mode only.
            DialogUtils.showProgressDialog(this, getString(R.string.link_now));
            ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
            enterAppSign(1, systemBean, controllersBeanDao.queryForid(String.valueOf(systemBean.getClientsid())));
        }
    }


    private void checkAppVersion() {
        try {
            AppConfigBeanDao appConfigBeanDao = new AppConfigBeanDao(this);
            String versionName = PackageUtils.getVersionName(this);
            int versionCode = PackageUtils.getVersionCode(this);
            AppConfigBean appConfigBean = appConfigBeanDao.queryAppConfig();
            // A missing row or a stored code of 0 or less counts as a first install. Example:
            // stored code 5 and installed code 6 updates the row to 6 and clears login and sn, so
            // initData opens LoginActivity; stored 6 and installed 6 changes nothing.
            if (appConfigBean != null && appConfigBean.getAppVersionCode() > 0) {
                if (appConfigBean.getAppVersionCode() != versionCode) {
                    appConfigBean.setAppVersion(versionName);
                    appConfigBean.setAppVersionCode(versionCode);
                    appConfigBeanDao.update(appConfigBean);
                    MySPUtils.setParam(this, "login", "");//更新后直接检测配置
                    MySPUtils.setParam(this, "sn", "");
                }
            } else {
                appConfigBean = new AppConfigBean();
                // The current time in milliseconds serves as the new row's id.
                appConfigBean.setId(System.currentTimeMillis());
                appConfigBean.setAppVersion(versionName);
                appConfigBean.setAppVersionCode(versionCode);
                appConfigBeanDao.add(appConfigBean);
                MySPUtils.setParam(this, "login", "");//首次安装直接检测配置
                MySPUtils.setParam(this, "sn", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void lacksPermissions(){

    }


    /**
     * Opens the system notification listener settings. If no activity handles that action, it
     * retries with an explicit system settings component and a fragment extra, and if that also
     * fails it shows a toast.
     */
    public void setLimits() {
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("gye", "PermissionsDescriptionActivity ActivityNotFoundException: " + e.getMessage());
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity");
                intent.setComponent(cn);
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                startActivity(intent);
            } catch (Exception e2) {
                Toast.makeText(this, "开启权限失败", Toast.LENGTH_SHORT).show();
                Log.e("gye", "PermissionsDescriptionActivity Exception: " + e2.getMessage());
                e2.printStackTrace();
            }
        }
    }

    /**
     * FIRST_START in the NB_FIRST_START preferences defaults to true, so a new install sees the
     * consent dialog; it becomes false only when the user agrees with the box ticked.
     */
    public void isFirstStart(){


        SharedPreferences isFrist = getSharedPreferences("NB_FIRST_START",Context.MODE_PRIVATE);
        boolean isFirstStart = isFrist.getBoolean("FIRST_START",true);
        if(isFirstStart==true){

            AlertDialog.Builder builder = new AlertDialog.Builder(GuideActivity.this);
            view = LayoutInflater.from(GuideActivity.this).inflate(R.layout.dialog_privacy_show, null);
            builder.setView(view);
            // Not cancelable, and onKeyDown swallows back, so only the two buttons can close the
            // dialog.
            builder.setCancelable(false);
            builder.create();
            AlertDialog dialog = builder.show();
            // The decor background is cleared so only the inflated layout's own background shows.
            dialog.getWindow().getDecorView().setBackground(null);




            TextView but_ok = (TextView) view.findViewById(R.id.but_ok);
            TextView but_return = (TextView) view.findViewById(R.id.but_return);
            TextView TV_YongHu = (TextView) view.findViewById(R.id.YongHu);
            CheckBox privacy_ckb = view.findViewById(R.id.cb_privacy);
            // setFlags replaces the paint's whole flag set, which is why anti-aliasing is turned
            // back on right after.
            TV_YongHu.getPaint().setFlags(8);
            TV_YongHu.getPaint().setAntiAlias(true);
            TextView TV_YinSi = (TextView) view.findViewById(R.id.YinSi);
            TV_YinSi.getPaint().setFlags(8);
            TV_YinSi.getPaint().setAntiAlias(true);

            but_ok.setOnClickListener(v -> {
                // Consent needs the checkbox; pressing ok without it only shows a toast and keeps
                // the dialog open.
                if(privacy_ckb.isChecked()){
                    isFrist.edit().putBoolean("FIRST_START",false).apply();
                    dialog.dismiss();
                    initApp();
                    finish();



                }else{
                    Toast.makeText(GuideActivity.this, getString(R.string.agree_agreement), Toast.LENGTH_SHORT).show();
                }
            });


            // Returning closes the dialog and this activity without saving anything, so the dialog
            // appears again on the next launch.
            but_return.setOnClickListener(v -> {
                dialog.dismiss();
                AppManager.finishActivity(GuideActivity.this);
            });



            // Each link opens its page in a popup on top of the dialog: 1 for the user agreement,
            // 2 for the privacy policy.
            TV_YongHu.setOnClickListener(v -> {
                showAgreement(1);

            });

            TV_YinSi.setOnClickListener(v -> {
                showAgreement(2);

            });




        }else {
            isFrist.edit().putBoolean("FIRST_START",false).apply();
            // Already agreed: startup runs after 100 ms, and initApp adds its own 10 ms delay on
            // top.
            new Handler().postDelayed(() -> {
                initApp();

            },100);



        }
    }

    /**
     * Type 1 loads the user agreement page from the app's assets, and any other value loads the
     * privacy policy. The popup is anchored on the privacy dialog's view, so it can only be shown
     * while that dialog exists.
     */
    public void showAgreement(int type){

        popupView = LayoutInflater.from(GuideActivity.this).inflate(R.layout.layout_privacy,null);
        WebView webView = popupView.findViewById(R.id.protocol);
        if(type ==1){
            webView.loadUrl("file:///android_asset/agreement/user_agreement.html");
        }else{
            webView.loadUrl("file:///android_asset/agreement/privacy_policy.html");
        }

        ImageView imageView = popupView.findViewById(R.id.im_back);
        imageView.setOnClickListener(v -> popupWindow.dismiss());
        // Full-screen popup, built anew on each call.
        popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);// 取得焦点
        //点击外部消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        //让输入法不挡popupwindow
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // A touch outside the popup dismisses it and is consumed; every other touch returns false
        // and is handled normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
                {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(view, Gravity.CENTER,0,0);


    }


    /**
     * Back is consumed on this screen, so the user leaves only through the dialog buttons or the
     * routing in initData.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
