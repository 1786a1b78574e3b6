/*
 * Password reset form: the user enters a phone number or email, asks for a verification code, then
 * submits a new password twice together with the code. onCreate binds the views, wires the clear
 * buttons and calls getData to build HttpUrl from the stored servers. onResume refreshes the
 * language sent in requests. Both actions check input locally, check the network, then post a
 * sorted parameter map to the same endpoint through NetUtils. parseJson or parseRegist unwraps the
 * reply and shows the outcome on the UI thread.
 */
package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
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

public class ForgetActivity2 extends BaseActivity {

    private static final String TAG = ForgetActivity2.class.getSimpleName();
    @BindView(R.id.back)
    ImageView back;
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
    @BindView(R.id.et_user_del)
    ImageView et_user_del;
    @BindView(R.id.et_pass_del)
    ImageView et_pass_del;
    @BindView(R.id.et_pass_again_del)
    ImageView et_pass_again_del;
    @BindView(R.id.et_pass_eye1)
    ImageView et_pass_eye1;
    @BindView(R.id.et_pass_eye2)
    ImageView et_pass_eye2;

    /**
     * Each flag records whether its password field is shown in plain text; both start false,
     * matching the masked input.
     */
    private boolean isOpenEye1 = false;
    private boolean isOpenEye2 = false;
    @OnClick(R.id.et_pass_eye1)
    public  void setPassEye1(){
        // A first tap shows the text with the open-eye icon; a second tap masks it again and
        // restores the closed icon.
        if(isOpenEye1){
            et_pass_eye1.setImageResource(R.mipmap.eye_close);
            etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isOpenEye1 = false;
        }else{
            et_pass_eye1.setImageResource(R.mipmap.eye_open);
            etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isOpenEye1 = true;
        }
    }
    @OnClick(R.id.et_pass_eye2)
    public  void setPassEye2(){
        // Same toggle as setPassEye1, applied to the confirmation field with its own flag.
        if(isOpenEye2){
            et_pass_eye2.setImageResource(R.mipmap.eye_close);
            etPassAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isOpenEye2 = false;
        }else{
            et_pass_eye2.setImageResource(R.mipmap.eye_open);
            etPassAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isOpenEye2 = true;
        }
    }
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    /**
     * Default used until onResume reads the saved value; this field is the language sent with both
     * requests.
     */
    private String language="cn";
    private int enterAnim = 0;
    private int exitAnim = 0;

    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    private List<ServersBean> serversBeans;
    private HttpUrl httpUrl;
    private String lang;
    private String model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget2);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        EditTextUtils.clearButtonListener(etUser, et_user_del);
        EditTextUtils.clearButtonListener(etPass, et_pass_del);
        EditTextUtils.clearButtonListener(etPassAgain, et_pass_again_del);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPageSwitchMode();
    }
    private void showPageSwitchMode(){
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
        // Re-read on every resume, so the language sent with code and reset requests follows any
        // change made while this screen was in the background.
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
    }
    private void getData() {
        lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        model = Build.MODEL;
        serversBeans = serversBeanDao.queryForAll();
        // HttpUrl is built from every stored server entry; its SERVER_URL2 and URL1 fields
        // together form the address both requests post to.
        httpUrl = new HttpUrl(serversBeans);
    }

    @OnClick(R.id.tv_getcode)
    public void setTvGetcode() {
        // An empty user field stops here with a prompt, before any format or network check.
        if (etUser.getText().toString().equals("") || TextUtils.isEmpty(etUser.getText().toString())) {
            Toast.makeText(this, getString(R.string.input_username), Toast.LENGTH_SHORT).show();
            return;
        }

        // The user name must pass either the mobile number check or the email check; anything else
        // gets the name error toast.
        if (FormatUtils.isMobileNO(etUser.getText().toString()) || FormatUtils.isEmail(etUser.getText().toString())) {
            if (NetUtils.isNetworkAvailable(this)) {
                CountDownUtils countDownTimer = new CountDownUtils(this, tvGetcode, getString(R.string.send_again));
                // The 60000 ms (60 second) countdown starts on the code label before the request
                // is sent, so it runs even if the request later fails.
                countDownTimer.setCountDownMillis(60000L).setCountDownColor(R.color.white, R.color.upload_bg).start();

                // ConcurrentSkipListMap keeps keys sorted, so the parameters come out as cmd,
                // dealer_id, lang, type, user whatever the insertion order.
                Map<String, String> map = new ConcurrentSkipListMap<>();
                map.put("cmd", "getcode");
                map.put("user", etUser.getText().toString());
                map.put("lang", language);
                map.put("type", "2");
                // dealer_id 30 is added only when the app's package name equals this one value.
                if (getPackageName().equals("com.jojo.smarthome")) {
                    map.put("dealer_id", "30");
                }

                NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, map, new NetUtils.MyNetCall() {
                    @Override
                    public void success(Call call, Response response) throws IOException {
                        // An OkHttp body can be consumed only once, so it is read a single time
                        // and the text is passed on.
                        String result = response.body().string();
                        Log.d(TAG, "result=" + result);
                        parseJson(result);
                    }

                    @Override
                    public void failed(Call call, IOException e) {
                        // A transport failure is only logged; the user gets no toast.
                        Log.d(TAG, "failed");
                    }
                });

            } else {
                Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.name_error), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_register)
    public void setBtnRegister() {
        // All four fields must be non-empty, and one toast covers whichever is missing.
        if (etUser.getText().toString().equals("") || TextUtils.isEmpty(etUser.getText().toString()) ||
                etPass.getText().toString().equals("") || TextUtils.isEmpty(etPass.getText().toString()) ||
                etPassAgain.getText().toString().equals("") || TextUtils.isEmpty(etPassAgain.getText().toString()) ||
                etCode.getText().toString().equals("") || TextUtils.isEmpty(etCode.getText().toString())) {
            Toast.makeText(this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!(FormatUtils.isMobileNO(etUser.getText().toString()) || FormatUtils.isEmail(etUser.getText().toString()))) {
            Toast.makeText(this, getString(R.string.name_error), Toast.LENGTH_SHORT).show();
            return;
        }

        // Both entries must be 8 to 20 characters inclusive: "abc12345" (8 characters) passes,
        // while "abc1234" (7) or a 21-character entry is rejected.
        if(etPass.getText().toString().length()<8||etPass.getText().toString().length()>20
        ||etPassAgain.getText().toString().length()<8||etPassAgain.getText().toString().length()>20){
            Toast.makeText(ForgetActivity2.this, getString(R.string.pass_lengtherror), Toast.LENGTH_SHORT).show();
            return ;
        }

        // Only the first field goes through validatePass; the second must then equal it, so it
        // meets the same rule.
        if(!CommonUtils.validatePass(etPass.getText().toString())){
            Toast.makeText(ForgetActivity2.this, getString(R.string.pass_grouperror), Toast.LENGTH_SHORT).show();
            return ;
        }

        // Matching passwords fall through the empty branch to the network step; a mismatch shows a
        // toast and returns.
        if (etPass.getText().toString().equals(etPassAgain.getText().toString())) {

        } else {
            Toast.makeText(this, getString(R.string.pass_notsame), Toast.LENGTH_SHORT).show();
            return;
        }

        if (NetUtils.isNetworkAvailable(this)) {
            // The progress dialog opened here is closed in parseRegist once a reply has been
            // parsed.
            DialogUtils.showProgressDialog(this, getString(R.string.regist_load));

            // Only the MD5 hash of the new password goes into the request, as pass.
            String formPass = MD5Utils.md5(etPass.getText().toString());
            // Sorted keys send the parameters in the order clientmodel, cmd, dealer_id, lang,
            // pass, username, vcode.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "setpass");
            map.put("username", etUser.getText().toString());
            map.put("vcode", etCode.getText().toString());
            map.put("pass", formPass);
            map.put("lang", language);
            map.put("clientmodel", model);
            if(getPackageName().equals("com.jojo.smarthome")){
                map.put("dealer_id", "30");
            }

            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, map, new NetUtils.MyNetCall() {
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
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unwraps the reply in three levels: response, then args inside it, then result inside that,
     * re-parsing each extracted string as a JSON object. getString also returns a nested object in
     * text form, so each level may arrive either as an embedded JSON string or as an object. A
     * missing key or malformed text throws JSONException, which is only printed, so nothing is
     * shown to the user.
     */
    private void parseJson(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("response");
                Log.d(TAG, "data=" + data);

                JSONObject jsonObject1 = new JSONObject(data);
                String args = jsonObject1.getString("args");
                Log.d(TAG, "args=" + args);

                JSONObject jsonObject2 = new JSONObject(args);
                String result2 = jsonObject2.getString("result");
                Log.d(TAG, "result=" + result2);

                // Toasts are posted with runOnUiThread so they appear on the main thread,
                // whichever thread delivered the response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "pass" means the code was sent; any other result string is shown to the
                        // user verbatim.
                        if (result2.equals("pass")) {
                            Toast.makeText(ForgetActivity2.this, getString(R.string.getcode_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ForgetActivity2.this, result2, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same three-level unwrapping as parseJson, applied to the reply to a setpass request.
     */
    private void parseRegist(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("response");
                Log.d(TAG, "data=" + data);

                JSONObject jsonObject1 = new JSONObject(data);
                String args = jsonObject1.getString("args");
                Log.d(TAG, "args=" + args);

                JSONObject jsonObject2 = new JSONObject(args);
                String result2 = jsonObject2.getString("result");
                Log.d(TAG, "result=" + result2);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closes the dialog opened in setBtnRegister before reporting either
                        // outcome.
                        DialogUtils.closeDialog();
                        if (result2.equals("pass")) {
                            Toast.makeText(ForgetActivity2.this, getString(R.string.update_pwd_success), Toast.LENGTH_SHORT).show();
                            // On success the screen closes through AppManager, returning the user
                            // to the previous screen.
                            AppManager.finishActivity(ForgetActivity2.this);
                        } else {
                            Toast.makeText(ForgetActivity2.this, result2, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
