/*
 * Remote-service menu for one device, with four rows: call an engineer, work-order system,
 * inspection request and payment. getData takes the SystemBean from the intent and computes signed
 * tokens as MD5 of "cmd=<command>|sn=<sn>|idcode=<idcode>". The order, pay and upload tokens go to
 * the next screens. The call and request rows show a progress dialog and post cmd, sn and token to
 * SERVER_URL2 + URL1. They then parse the JSON reply and move to runOnUiThread to close the dialog
 * and act on the result.
 */
package com.zenvotor.smartphone.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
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

/**
 * 远程服务
 */
public class DLServiceActivity extends BaseActivity {
    private static final String TAG = "DLServiceActivity";
    ImageView back;
    TextView title;
    RelativeLayout rlCall;
    RelativeLayout rlSystem;
    RelativeLayout rlRequest;
    RelativeLayout rlPay;

    /**
     * Set in getData and read again by the click handlers for sn, idcode and tokens.
     */
    private SystemBean systemBean;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private List<ServersBean> serversBeans;
    private HttpUrl httpUrl;

    private String sn;// 设备sn
    private String idcode;// 识别码
    /**
     * orderToken, payToken and uploadToken are computed once in getData and reused on every click.
     */
    private String orderToken;// 签名验证
    private String payToken;// 签名验证
    private String uploadToken;// 签名验证

    /**
     * In landscape it does not finish. Instead it passes SystemDetailsActivity, with the same
     * bean, to SystemSetActivity's startRightActivity; in portrait it simply finishes.
     */
    public void setBack() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Intent intent = new Intent(DLServiceActivity.this, SystemDetailsActivity.class);
            intent.putExtra("bean", systemBean);
            SystemSetActivity.getInstance().startRightActivity(intent);
        } else {
            AppManager.finishActivity(this);
        }
    }

    public void setRlCall() {
        // When offline, only a toast is shown, and no dialog or request is started.
        if (NetUtils.isNetworkAvailable(this)) {
            // This dialog is closed only inside parseCallResult's UI runnable.
            DialogUtils.showProgressDialog(this, getString(R.string.call_load));
            // The signature covers idcode, but the posted map carries only cmd, sn and token.
            final String token = MD5Utils.md5("cmd=" + "getprogrammer" + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());//签名
            // A ConcurrentSkipListMap keeps the keys sorted, so they are always added in the order
            // cmd, sn, token.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "getprogrammer");
            map.put("sn", sn);
            map.put("token", token);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is read into a string before parsing.
                    String content = response.body().string();
                    parseCallResult(content);
                }

                @Override
                public void failed(Call call, IOException e) {

                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    public void setRlSystem() {
        // The work-order screen receives the precomputed orderToken and the device sn.
        Intent intent = new Intent(this, OrderSystemActivity.class);
        intent.putExtra("token", orderToken);
        intent.putExtra("sn", systemBean.getSn());
        startActivity(intent);
    }

    public void setRlRequest() {
        // Same flow as setRlCall, using command getcheckaccept and handled by parseRequestResult.
        if (NetUtils.isNetworkAvailable(this)) {
            DialogUtils.showProgressDialog(this, getString(R.string.request_load));
            final String token = MD5Utils.md5("cmd=" + "getcheckaccept" + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());//签名
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "getcheckaccept");
            map.put("sn", sn);
            map.put("token", token);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String content = response.body().string();
                    parseRequestResult(content);
                }

                @Override
                public void failed(Call call, IOException e) {

                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    public void setRlPay() {
        // The payment screen receives payToken and sn.
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("token", payToken);
        intent.putExtra("sn", systemBean.getSn());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlservice);
        // Binding must precede initView, which sets the title.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));

        // getData must run first, because every token and httpUrl come from it.
        getData();
        initView();
    }

    private void getData() {
        systemBean = (SystemBean) getIntent().getSerializableExtra("systemBean");
        if (systemBean != null) {
            sn = systemBean.getSn();
            idcode = systemBean.getIdcode();
        }
        // Example: sn s1 and idcode i1 sign "cmd=workorders|sn=s1|idcode=i1"; payToken and
        // uploadToken differ only in cmd.
        orderToken = MD5Utils.md5("cmd=" + "workorders" + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
        payToken = MD5Utils.md5("cmd=" + "pay" + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
        uploadToken = MD5Utils.md5("cmd=" + "uploadcheckaccept" + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    private void initView() {
        title.setText(getString(R.string.dl_service));
    }

    /**
     * 解析获取工程师信息返回的结果，并拨打电话
     */
    private void parseCallResult(String content) {
        // The reply nests JSON three levels deep: the top-level "response" holds "args", and
        // "args" holds "result". Each level is rebuilt from its string value.
        if (content != null) {
            try {
                JSONObject json = new JSONObject(content);
                String data = json.getString("response");
                Log.d(TAG, "data=" + data);
                String args = new JSONObject(data).getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject jsonObject = new JSONObject(args);
                final String result = jsonObject.getString("result");
                Log.d(TAG, "result=" + result);
                // Declared final so the runnable can capture it; it stays null unless result is
                // "pass", and only that branch uses it.
                final String tel;
                if (result.equals("pass")) {
                    String programmerinfo = jsonObject.getString("programmerinfo");
                    Log.d(TAG, "programmerinfo=" + programmerinfo);
                    JSONObject jObject = new JSONObject(programmerinfo);
                    String name = jObject.getString("name");
                    Log.d(TAG, "name=" + name);
                    tel = jObject.getString("tel");
                    Log.d(TAG, "tel=" + tel);
                } else {
                    tel = null;
                }
                // UI work is posted here because the dialog, the intent and the toast must run on
                // the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (result.equals("pass")) {
                            try {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + tel);
                                intent.setData(data);
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any result other than "pass" is shown as raw text.
                            Toast.makeText(DLServiceActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析获取审核状态返回的结果，通过时跳转到上传页面
     */
    private void parseRequestResult(String content) {
        if (content != null) {
            try {
                JSONObject json = new JSONObject(content);
                String data = json.getString("response");
                Log.d(TAG, "data=" + data);
                String args = new JSONObject(data).getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject jsonObject = new JSONObject(args);
                // Results map as follows: pass opens UploadActivity, review, completed and failure
                // show fixed localized messages, and anything else is toasted raw.
                final String result = jsonObject.getString("result");
                Log.d(TAG, "result=" + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (result.equals("pass")) {
                            Intent intent = new Intent(DLServiceActivity.this, UploadActivity.class);
                            // The upload screen receives the uploadToken precomputed in getData,
                            // not a token for getcheckaccept.
                            intent.putExtra("token", uploadToken);
                            intent.putExtra("sn", systemBean.getSn());
                            startActivity(intent);
                        } else if (result.equals("review")) {
                            Toast.makeText(DLServiceActivity.this, getString(R.string.checking), Toast.LENGTH_SHORT).show();
                        } else if (result.equals("completed")) {
                            Toast.makeText(DLServiceActivity.this, getString(R.string.check_success), Toast.LENGTH_SHORT).show();
                        } else if (result.equals("failure")) {
                            Toast.makeText(DLServiceActivity.this, getString(R.string.check_failed), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DLServiceActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
