/*
 * Shows the signed-in user and device model and lets the user log out. onCreate loads stored
 * settings and the server list in getData, then fills the two labels in initData. The log-out row
 * opens a confirm dialog built by showDialogcustom; its confirm button dismisses the dialog and
 * calls requestLogOff, which posts a logoff command carrying an MD5 token. parseResult runs on the
 * network thread. On "pass" it clears the stored login and sn and opens the login screen in a
 * fresh task; otherwise it shows the server's message.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SecuritySetActivity extends BaseActivity {

    private static final String TAG = "SecuritySetActivity";
    /**
     * Holds "cn" until getData reads the stored language mode, which also defaults to "cn".
     */
    private String language = "cn";
    private String user;
    private String uuid;
    private String model;
    private String longitude;
    private String latitude;
    private String position;
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private HttpUrl httpUrl;
    /**
     * Dialog state shared by showDialogcustom and the button listeners; each new dialog replaces
     * it.
     */
    private View view_custom;
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;

    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_device)
    TextView tvDevice;

    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);//销毁此Activity
    }

    @OnClick(R.id.rl_log_out)
    public void setLogOut() {
        // showDialogcustom returns the confirm button with no listener, so the log-out action is
        // attached here.
        TextView btnTrue = showDialogcustom(getString(R.string.tips), getString(R.string.is_log_out), getString(R.string.sure),
                getString(R.string.cancel_no));
        btnTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the confirm dialog before requestLogOff shows the progress dialog.
                alert.dismiss();
                requestLogOff();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        getData();
        initData();
    }

    private void getData() {
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        user = (String) MySPUtils.getParam(this, "user", "");
        uuid = (String) MySPUtils.getParam(this, "uuid", "");
        longitude = (String) MySPUtils.getParam(this, "longitude", "");
        latitude = (String) MySPUtils.getParam(this, "latitude", "");
        position = (String) MySPUtils.getParam(this, "position", "");
        user = (String) MySPUtils.getParam(this, "user", "");
        // The device model shown and sent comes from Build.MODEL, not from preferences.
        model = Build.MODEL;
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        Log.d(TAG, "url=" + httpUrl.SERVER_URL2 + httpUrl.URL1);
    }

    private void initData() {
        tvUser.setText(user);
        tvDevice.setText(model);
    }

    /**
     * Builds a dialog from view_dialog that cannot be cancelled by back or an outside tap, and
     * wires the second button to dismiss it. After show(), it copies the window attributes and
     * changes only the width and height, to wrap content.
     */
    private TextView showDialogcustom(String title, String detail, String true_, String false_) {
        TextView btnTrue, btnFalse;
        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();

        TextView titles = view_custom.findViewById(R.id.titlelayout);
        titles.setText(title);
        TextView tv = view_custom.findViewById(R.id.tv_detail);
        tv.setText(detail);
        btnTrue = view_custom.findViewById(R.id.btn_close);
        btnTrue.setText(true_);
        btnFalse = view_custom.findViewById(R.id.btn_blog);
        btnFalse.setText(false_);
        btnFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alert.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(params);
        return btnTrue;
    }

    private void requestLogOff() {
        // The token is the MD5 of a pipe-separated string. For user "bob", the hashed text is
        // "cmd=logoff|user=bob|pass=" followed by the inner MD5 hash.
        String searchKey = "cmd=logoff|user=" + user + "|pass=" + MD5Utils.md5("LOGOFF_SECRET_PLACEHOLDER");
        String token = MD5Utils.md5(searchKey);
        DialogUtils.showProgressDialog(this, getString(R.string.set_load));
        // Keys sort in natural String order, where uppercase comes first. The parameters therefore
        // go out as Latitude, Longitude, Position, cmd, lang, model, token, user, uuid.
        Map<String, String> HashMap = new ConcurrentSkipListMap<>();
        HashMap.put("cmd", "logoff");
        HashMap.put("user", user);
        HashMap.put("Longitude", longitude);
        HashMap.put("Latitude", latitude);
        HashMap.put("Position", position);
        HashMap.put("model", model);
        HashMap.put("uuid", uuid);
        HashMap.put("lang", language);
        HashMap.put("token", token);
        final String url = httpUrl.SERVER_URL2 + httpUrl.URL1;
        NetUtils.getInstance().postDataAsynToNet(url, HashMap, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d(TAG, "result=" + result);
                parseResult(result);
            }

            @Override
            public void failed(Call call, IOException e) {
                // A failed request is only logged.
                Log.d(TAG, "failed");
            }
        });
    }

    /**
     * Besides "response", this also requires a top-level "servers" key. If either is missing, or
     * the nested "args" and "result" are absent, the JSONException is only printed.
     */
    private void parseResult(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String serviceData = jsonObject.getString("response");
                Log.d(TAG, "data=" + serviceData);
                String servers = jsonObject.getString("servers");
                Log.d(TAG, "servers=" + servers);
                String dataBody = new JSONObject(serviceData).getString("args");
                Log.d(TAG, "args=" + dataBody);
                JSONObject object = new JSONObject(dataBody);
                final String data = object.getString("result");
                Log.d(TAG, "result=" + data);
                if (data.equals("pass")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            // Empties the stored login and sn before the login screen opens.
                            MySPUtils.setParam(SecuritySetActivity.this, "login", "");
                            MySPUtils.setParam(SecuritySetActivity.this, "sn", "");
                            Intent intent = new Intent(SecuritySetActivity.this, LoginActivity.class);
                            // NEW_TASK with CLEAR_TASK removes every activity in the task, so back
                            // cannot return to this signed-in screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            AppManager.finishActivity(SecuritySetActivity.this);
                        }
                    });
                } else {
                    // Called from the network thread, so the UI work goes to the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SecuritySetActivity.this, data, Toast.LENGTH_SHORT).show();
                            DialogUtils.closeDialog();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
