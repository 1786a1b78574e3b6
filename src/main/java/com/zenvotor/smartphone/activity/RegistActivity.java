/*
 * Drives the sign-up screen: the user enters a phone number or email, asks for a verification
 * code, then submits a password and the code to create an account. onCreate binds the views and
 * calls getData, which reads the saved language, location and device id from preferences and
 * builds httpUrl from the stored server list. Both button handlers depend on httpUrl, so getData
 * must run before any click. Each request posts a sorted parameter map to the same endpoint, with
 * cmd set to getcode or signin. The reply is parsed on the network callback thread and shown
 * through runOnUiThread.
 */
package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.CountDownUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.FormatUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity {

    private static final String TAG = "RegistActivity";

    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_pass_again)
    EditText etPassAgain;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.agrees)
    ImageView agrees;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    @BindView(R.id.et_user_del)
    ImageView et_user_del;
    @BindView(R.id.et_pass_del)
    ImageView et_pass_del;
    @BindView(R.id.et_pass_again_del)
    ImageView et_pass_again_del;

    private WebView webView;

    /**
     * Set when the user ticks the agreement icon; setAgrees flips it, and setBtnRegister refuses
     * to send while it is false.
     */
    private boolean isCheck = false;

    /**
     * Built in getData from the saved server list. It supplies the request URL and the agreement
     * page URLs, so it must exist before any click handler runs.
     */
    private HttpUrl httpUrl;
    private List<ServersBean> serversBeans;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    /**
     * lang is read once in getData and is used only to pick the agreement page. longitude,
     * latitude and position are read with empty-string defaults and are sent unchanged on
     * registration.
     */
    private String lang, longitude, latitude, position;
    /**
     * Language sent with both requests. It starts as cn and is re-read from preferences on every
     * onResume, so a change saved elsewhere is picked up when the screen returns.
     */
    private String language = "cn";

    private String uuid;
    private String model;

    /**
     * Page transition animation values loaded in onResume; they stay 0 when nothing is saved.
     */
    private int enterAnim = 0;
    private int exitAnim = 0;

    @OnClick(R.id.tv_getcode)
    public void setTvGetcode() {
        // Each check stops at the first failure with a toast, so the countdown and request start
        // only for a non-empty account in a valid format, with network available.
        if (etUser.getText().toString().equals("") || TextUtils.isEmpty(etUser.getText().toString())) {
            Toast.makeText(RegistActivity.this, getString(R.string.input_username), Toast.LENGTH_SHORT).show();
            return;
        }

        // The account must match the mobile-number pattern or the email pattern; it is rejected
        // only when it fails both.
        if (!FormatUtils.isMobileNO(etUser.getText().toString()) && !FormatUtils.isEmail(etUser.getText().toString())) {
            Toast.makeText(RegistActivity.this, getString(R.string.name_error), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetUtils.isNetworkAvailable(this)) {
            Toast.makeText(RegistActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
            return;
        }

        // The 60000 ms (60 s) countdown on tvGetcode starts before the request is sent, whatever
        // the request's outcome turns out to be.
        CountDownUtils downUtils = new CountDownUtils(this, tvGetcode, getString(R.string.send_again));
        downUtils.setCountDownMillis(60000).setCountDownColor(R.color.white, R.color.upload_bg).start();

        // ConcurrentSkipListMap keeps its keys sorted, so iterating the parameters gives them in
        // alphabetical order.
        Map<String, String> params = new ConcurrentSkipListMap<>();

        params.put("cmd", "getcode");
        params.put("user", etUser.getText().toString());
        params.put("lang", language);
        // Only a build with this package name adds a fixed dealer_id of 30.
        if (getPackageName().equals("com.jojo.smarthome")) {
            params.put("dealer_id", "30");
        }
        params.put("type", "1");

        // The callback runs off the UI thread, so parseJson hands its toast back through
        // runOnUiThread. A failed call is only logged, and the user sees no message.
        NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d(TAG, "result=" + result);
                parseJson(result);
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d(TAG, "failed");
            }
        });
    }


    @OnClick(R.id.btn_register)
    public void setBtnRegister() {
        // Checks run in a fixed order and stop at the first failure: blanks, account format, a
        // length of 8 to 20 for both password fields, password rules, match, agreement, then
        // network. For example, a 7-character password stops at the length check before the match
        // check is reached.
        if (etUser.getText().toString().equals("") || TextUtils.isEmpty(etUser.getText().toString())
                || etPass.getText().toString().equals("") || TextUtils.isEmpty(etPass.getText().toString())
                || etPassAgain.getText().toString().equals("") || TextUtils.isEmpty(etPassAgain.getText().toString())
                || etCode.getText().toString().equals("") || TextUtils.isEmpty(etCode.getText().toString())) {
            Toast.makeText(RegistActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!FormatUtils.isMobileNO(etUser.getText().toString()) && !FormatUtils.isEmail(etUser.getText().toString())) {
            Toast.makeText(RegistActivity.this, getString(R.string.name_error), Toast.LENGTH_SHORT).show();
            return;
        }

        if (etPass.getText().toString().length() < 8 || etPass.getText().toString().length() > 20
                || etPassAgain.getText().toString().length() < 8 || etPassAgain.getText().toString().length() > 20) {
            Toast.makeText(RegistActivity.this, getString(R.string.pass_lengtherror), Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the first password field goes through validatePass; the equality check below
        // carries that rule over to the second field.
        if (!CommonUtils.validatePass(etPass.getText().toString())) {
            Toast.makeText(RegistActivity.this, getString(R.string.pass_grouperror), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!etPass.getText().toString().equals(etPassAgain.getText().toString())) {
            Toast.makeText(RegistActivity.this, getString(R.string.pass_notsame), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isCheck) {
            Toast.makeText(RegistActivity.this, getString(R.string.agree_note), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetUtils.isNetworkAvailable(this)) {
            Toast.makeText(RegistActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
            return;
        }

        // The progress dialog opened here is closed in parseRegist once a reply has been parsed.
        DialogUtils.showProgressDialog(RegistActivity.this, getString(R.string.regist_load));

        // The password is sent as its MD5 digest from MD5Utils rather than as the typed text.
        String md5Pass = MD5Utils.md5(etPass.getText().toString());

        Map<String, String> params = new ConcurrentSkipListMap<>();

        params.put("cmd", "signin");
        params.put("user", etUser.getText().toString());
        params.put("code", etCode.getText().toString());
        params.put("pass", md5Pass);
        // Location, model and uuid come from getData. The preference values are read with
        // empty-string defaults, and model comes from Build.MODEL.
        params.put("Longitude", longitude);
        params.put("Latitude", latitude);
        params.put("Position", position);
        params.put("model", model);
        params.put("lang", language);
        params.put("uuid", uuid);
        if (getPackageName().equals("com.jojo.smarthome")) {
            params.put("dealer_id", "30");
        }

        // Same endpoint as the code request, with cmd telling the two apart. When the HTTP call
        // succeeds, parseRegist handles the body.
        NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d(TAG, "result=" + result);
                parseRegist(result);
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d(TAG, "failed");
            }
        });
    }


    @OnClick(R.id.agrees)
    public void setAgrees() {
        // Each tap flips isCheck and swaps the icon between the plain and active images, so the
        // picture always matches the flag.
        if (isCheck) {
            isCheck = false;
            agrees.setImageResource(R.mipmap.agree);
        } else {
            isCheck = true;
            agrees.setImageResource(R.mipmap.agree_act);
        }
    }


    @OnClick(R.id.tv_message)
    public void setTvMessage() {
        // A new WebView is inflated each time the agreement text is opened, and the dialog is not
        // kept.
        View view = View.inflate(this, R.layout.note_view, null);
        webView = (WebView) view.findViewById(R.id.note_web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // An empty or cn language loads the Chinese page and en loads the English one. Any other
        // value loads nothing, and the WebView stays blank.
        if (lang.equals("") || lang.equals("cn")) {
            webView.loadUrl(httpUrl.note_cn);
        } else if (lang.equals("en")) {
            webView.loadUrl(httpUrl.note_en);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.user_note));
        builder.setView(view);

        // A null listener means the confirm button only dismisses the dialog.
        builder.setPositiveButton(getString(R.string.sure), null);

        builder.show();
    }


    @OnClick(R.id.tv_login)
    public void setTvLogin() {
        // Closes this screen through AppManager.
        AppManager.finishActivity(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // The views must be bound before the clear-button listeners below are attached to them.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));

        // Each text field is paired with its clear icon; the code field has no icon.
        EditTextUtils.clearButtonListener(etUser, et_user_del);
        EditTextUtils.clearButtonListener(etPass, et_pass_del);
        EditTextUtils.clearButtonListener(etPassAgain, et_pass_again_del);

        // getData runs only here. Apart from the language re-read in onResume, values saved later
        // are not seen until the screen is created again.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPageSwitchMode();
    }

    private void showPageSwitchMode() {
        // The casts assume the stored values are an int and a String; the defaults supply those
        // same types.
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);

        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
    }


    private void getData() {
        lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");

        longitude = (String) MySPUtils.getParam(this, "longitude", "");
        latitude = (String) MySPUtils.getParam(this, "latitude", "");
        position = (String) MySPUtils.getParam(this, "position", "");

        uuid = (String) MySPUtils.getParam(this, "uuid", "");
        model = Build.MODEL;
        Log.d(TAG, model);
        Log.d(TAG, uuid);

        // httpUrl is built from whatever servers the local database holds. Its URLs serve both
        // requests and the agreement dialog.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }


    private void parseJson(String result) {
        if (result != null) {
            try {
                // The reply nests JSON inside strings. response holds a JSON string, whose args
                // field holds another, whose result field is read here. If the innermost result is
                // pass, the success toast shows; any other value is shown to the user as it is.
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("response");
                Log.d(TAG, "data=" + data);
                String args = new JSONObject(data).getString("args");
                Log.d(TAG, "args=" + args);
                final String result1 = new JSONObject(args).getString("result");
                Log.d(TAG, "result=" + result1);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result1.equals("pass")) {
                            Toast.makeText(RegistActivity.this, getString(R.string.getcode_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RegistActivity.this, result1, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                // A malformed reply or a missing field is only printed, and the user sees nothing.
                e.printStackTrace();
            }
        }
    }

    private void parseRegist(String result) {
        if (result != null) {
            try {
                // Unwraps the reply through the same three levels as parseJson.
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("response");
                Log.d(TAG, "data=" + data);
                String args = new JSONObject(data).getString("args");
                Log.d(TAG, "args=" + args);
                final String result1 = new JSONObject(args).getString("result");
                Log.d(TAG, "result=" + result1);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is closed before either branch runs, so it goes away on pass
                        // and on failure replies alike.
                        DialogUtils.closeDialog();
                        if (result1.equals("pass")) {
                            Toast.makeText(RegistActivity.this, getString(R.string.regist_success), Toast.LENGTH_SHORT).show();
                            // On pass the screen is finished. On any other result it stays open,
                            // showing the server text.
                            AppManager.finishActivity(RegistActivity.this);
                        } else {
                            Toast.makeText(RegistActivity.this, result1, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
