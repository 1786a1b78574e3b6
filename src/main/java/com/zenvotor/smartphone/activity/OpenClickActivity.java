/*
 * Opened when the user taps a push notification. It reads the message from the intent's data URI,
 * or from the "JMessageExtra" extra if there is no URI. When the message contains "subpageid", it
 * parses that value into a controller id, model id, page index and set number. It compares the
 * controller's stored sn with the sn of the currently bound system and, based on the result,
 * returns to MainActivity, goes to GuideActivity, or routes through LinkSystemActivity. In most
 * branches modelId, index and set are written to MySPUtils for later screens to read, and this
 * activity finishes.
 */
package com.zenvotor.smartphone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来接收jpush推送的App启动代码
 */
public class OpenClickActivity extends Activity {

    private static final String TAG = "OpenClickActivity";
    private SystemBeanDao systemBeanDao;
    private MainActivity context;
    private SystemBean systemBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set, because this activity only decides where to go and then finishes.
        handleOpenClick();

    }

    /**
     * 获取内容对内容进行处理
     */
    private void handleOpenClick() {
        Log.d(TAG, "用户点击打开了通知");

        //获取用户点击打开的内容
        String temp = null;
        // The data URI wins. The "JMessageExtra" extra is read only when the URI is absent or
        // gives an empty string.
        if (getIntent().getData() != null) {
            temp = getIntent().getData().toString();
        }

        if (TextUtils.isEmpty(temp) && getIntent().getExtras() != null) {
            temp = getIntent().getExtras().getString("JMessageExtra");
        }

        Log.w(TAG, "msg content is " + temp);
        // With no payload, nothing is parsed, saved or started.
        if (TextUtils.isEmpty(temp)) {
            return;
        }
        // A plain substring test on the raw text. Payloads without "subpageid" go to the else
        // branch and just open MainActivity.
        if (temp.contains("subpageid")) {
            String modelId = "";
            int index = 0;
            int set = 0;
            try {
                // Expects an outer JSON object whose "n_extras" value is itself a JSON string
                // holding "subpageid". A missing key or bad JSON throws JSONException, which the
                // outer catch handles.
                JSONObject jsonObject = new JSONObject(temp);
                temp = jsonObject.getString("n_extras");
                JSONObject jsonObject1 = new JSONObject(temp);
                temp = jsonObject1.getString("subpageid");//获取subpageid
                // subpageid is read as fixed-width fields: chars 0-8 controller id, 8-16 model id,
                // 16-18 page index, 18-20 set number. For example, "00000042100000010301" gives
                // controllersId "42", modelId "10000001", index 3 and set 1. A string shorter than
                // 20 chars throws IndexOutOfBoundsException.
                String controllersId = temp.substring(0, 8);//获取控制器id
                // Strips leading zeros, so "00000042" becomes "42". An all-zero id ends up as an
                // empty string.
                controllersId = controllersId.replaceFirst("^0*", "");//正则吧首位是0的去掉
                Log.d(TAG, "controllersid=" + controllersId);
                modelId = temp.substring(8, 16);//获取模板id
                Log.d(TAG, "modelId=" + modelId);
                // Non-digit characters in this slice, or in the set slice, throw
                // NumberFormatException, which goes to the outer catch.
                index = Integer.parseInt(temp.substring(16, 18));//获取界面号
                Log.d(TAG, "index=" + index);
                set = Integer.parseInt(temp.substring(18, 20));//获取布防号
                Log.d(TAG, "set=" + set);
                // The sn of the system currently bound in preferences. It defaults to an empty
                // string, which matches no real controller sn.
                final String sn = (String) MySPUtils.getParam(this, "sn", "");
                final ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
                // The lookup uses the id with leading zeros removed, so stored ids are compared in
                // that form.
                ControllersBean controllersBean = controllersBeanDao.queryFordata(controllersId);
                if (controllersBean != null) {
                    if (controllersBean.getSn().equals(sn)) {//如果等于当前绑定的系统
                        try {
                            Intent intent = new Intent(this, MainActivity.class);
                            // If MainActivity is on top, it is started again. If the video screen
                            // is on top, that screen is closed to reveal the page below. On any
                            // other screen nothing is started, and only the preferences are
                            // written.
                            if (AppManager.currentActivity() instanceof MainActivity) {//首页
                                startActivity(intent);
                            } else if (AppManager.currentActivity() instanceof EZCameraPlayActivity) {//视频播放界面
                                //关闭监控页面回到首页
                                AppManager.finishCurrentActivity();
                            }
                            MySPUtils.setParam(this, "modelId", modelId);
                            MySPUtils.setParam(this, "index", index);
                            MySPUtils.setParam(this, "set", set);
                            finish();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            Intent intent = new Intent(this, GuideActivity.class);
                            MySPUtils.setParam(this, "modelId", modelId);
                            MySPUtils.setParam(this, "index", index);
                            MySPUtils.setParam(this, "set", set);
                            startActivity(intent);
                            finish();
                            return;
                        }
                    } else {
                        try {
                            //判断当前界面为引导界面、登陆界面、我的系统列表，则直接切换系统
                            if (AppManager.currentActivity() instanceof GuideActivity || AppManager.currentActivity() instanceof LinkSystemActivity
                                    || AppManager.currentActivity() instanceof MySystemActivity) {
                                MySPUtils.setParam(this, "jumpsign", true);//添加一个标示用来判断是否是推送跳转过来的
                                MySPUtils.setParam(this, "jumpsystem", controllersId);
                            } else {
                                Intent intent = new Intent(this, LinkSystemActivity.class);
                                intent.putExtra("linkflag", "2");
                                intent.putExtra("controllersid", controllersId);
                                startActivity(intent);
                            }

                            MySPUtils.setParam(this, "modelId", modelId);
                            MySPUtils.setParam(this, "index", index);
                            MySPUtils.setParam(this, "set", set);
                            finish();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            Intent intent = new Intent(this, LinkSystemActivity.class);
                            intent.putExtra("linkflag", "2");
                            intent.putExtra("controllersid", controllersId);
                            startActivity(intent);
                            MySPUtils.setParam(this, "modelId", modelId);
                            MySPUtils.setParam(this, "index", index);
                            MySPUtils.setParam(this, "set", set);
                            finish();
                            return;
                        }
                    }
                } else {
                    // The controller is not stored locally, so the switch-system route is taken
                    // with the parsed controller id.
                    try {
                        //走切换系统的流程就好了
                        Intent intent = new Intent(this, LinkSystemActivity.class);
                        intent.putExtra("linkflag", "2");
                        intent.putExtra("controllersid", controllersId);
                        startActivity(intent);
                        MySPUtils.setParam(this, "modelId", modelId);
                        MySPUtils.setParam(this, "index", index);
                        MySPUtils.setParam(this, "set", set);
                        finish();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        finish();
                    }
                }
            } catch (JSONException | IndexOutOfBoundsException | NumberFormatException e) {
                e.printStackTrace();
                Log.d(TAG, "ERROR" + e);
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
