/*
 * Turns a scanned binding code into a request that shares controller systems with this user, then
 * hands the systems the server lists back to the caller. The code comes either as a "bindData"
 * extra when the activity is created or from a scanner screen started for a result. Both paths go
 * through initResult. initResult loads settings with getData, pulls sn, actor, clientsid and token
 * from the JSON after "code=", and calls sendAddHost. The reply reaches parseResult on the network
 * thread, which fills the bean lists and then sets the result and finishes on the UI thread.
 * Failure paths finish the activity without setting a result.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanParseActivity extends BaseActivity {

    private String TAG = "ScanParseActivity";

    /**
     * Request code used when starting ScanActivity for a result.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Code passed to setResult when the server answers "pass", so the caller must check for 2
     * rather than RESULT_OK.
     */
    private static final int RESULT_CODE = 2;
    /**
     * Passed to IntentIntegrator.parseActivityResult in place of the requestCode actually
     * received, so the library's request-code check is run against this value.
     */
    private static final int ZXING_CODE = 49374;
    /**
     * sn, actor, clientsid and token are filled from the scanned JSON in initResult and sent with
     * the share request; the other profile values are filled by getData.
     */
    private String sn;
    private String actor;
    private String clientsid;
    private String city;
    private String language;
    private String userid;
    private String longitude;
    private String latitude;
    private String model;
    private String uuid;
    private String position;
    private String token;
    private HttpUrl httpUrl;
    private String bindData;
    /**
     * These lists start empty, are only appended to by parseResult, and go back to the caller as
     * Serializable extras.
     */
    private List<SystemBean> systemBeans = new ArrayList<>();
    private List<ControllersBean> controllersBeans = new ArrayList<>();
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ExecutorService executorService;
    /**
     * The DAOs are built during field initialisation with the activity as context, so they exist
     * before onCreate runs.
     */
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private CaptureManager captureManager;

    @BindView(R.id.btn_switch)
    Button swichLight;
    @BindView(R.id.dbv_custom)
    DecoratedBarcodeView mDBV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        mDBV.setStatusText("");
        initData();
        // initData has already run, so a bindData extra is handled before this choice. When the
        // app's scan flag is set, the scanner still opens; otherwise the activity closes at once.
        if (App.getInstance().isScan()) {
            Intent intent = new Intent(ScanParseActivity.this, ScanActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            AppManager.finishActivity(this);//销毁此Activity
        }
    }

    /**
     * Handles a code passed directly in the launching Intent. Without the extra nothing happens
     * here, and the scanner result is the only input.
     */
    private void initData() {
        bindData = getIntent().getStringExtra("bindData");
        if (bindData != null) {
            initResult(bindData);
        }
    }

    /**
     * Builds httpUrl from the server rows in the database and reads the stored profile values from
     * preferences, each defaulting to an empty string. It must run before sendAddHost, which reads
     * city and httpUrl.
     */
    private void getData() {
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        position = (String) MySPUtils.getParam(this, "position", "");
        model = (String) MySPUtils.getParam(this, "model", "");
        city = (String) MySPUtils.getParam(this, "city", "");
        model = (String) MySPUtils.getParam(this, "model", "");
        uuid = (String) MySPUtils.getParam(this, "uuid", "");
        userid = (String) MySPUtils.getParam(this, "usersid", "");
        longitude = (String) MySPUtils.getParam(this, "longitude", "");
        latitude = (String) MySPUtils.getParam(this, "latitude", "");
    }

    /**
     * Finishes the activity when the text has no "code=" or the JSON lacks any of the four keys. A
     * valid code starts the share request.
     */
    private void initResult(String result) {
        getData();
        int index = result.indexOf("code=");
        if (index < 0) {
            AppManager.finishActivity(this);
            return;
        }
        String data = result.substring(index);
        // Everything from the first "code=" onward is kept, and its five characters are then
        // dropped. For example, "scan?code={\"sn\":\"A1\"}" leaves {"sn":"A1"} for the JSON
        // parser.
        String code = data.substring(5, data.length());
        if (code != null) {
            try {
                JSONObject jsonObject = new JSONObject(code);
                sn = jsonObject.getString("sn");
                actor = jsonObject.getString("actor");
                clientsid = jsonObject.getString("clientsid");
                token = jsonObject.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
                AppManager.finishActivity(this);
                return;
            }
            sendAddHost();
        }
    }

    /**
     * Posts the share command with the scanned values and the stored profile. The callback runs
     * off the UI thread: success goes straight to parseResult, and failure switches to the UI
     * thread to close the dialog and finish.
     */
    private void sendAddHost() {
        String deviceToken = JPushInterface.getRegistrationID(this);
        // An empty stored city is replaced with a fixed default city name before sending.
        if (city.equals("")) {
            city = "武汉市";
        }

        // ConcurrentSkipListMap keeps the parameters sorted by key, so NetUtils receives them in
        // alphabetical order rather than in insertion order.
        Map<String, String> HashMap = new ConcurrentSkipListMap<>();
        HashMap.put("cmd", "sharesystems");
        HashMap.put("usersid", userid);
        HashMap.put("longitude", longitude);
        HashMap.put("latitude", latitude);
        HashMap.put("position", position);
        HashMap.put("model", model);
        HashMap.put("uuid", uuid);
        HashMap.put("city", city);
        HashMap.put("devicetoken", deviceToken);
        HashMap.put("clientsid", clientsid);
        HashMap.put("token", token);
        HashMap.put("sn", sn);
        HashMap.put("actor", actor);
        // The endpoint is the concatenation of two HttpUrl parts built from the stored server
        // list.
        final String url = httpUrl.SERVER_URL2 + httpUrl.URL1;
        NetUtils.getInstance().postDataAsynToNet(url, HashMap, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // OkHttp's body().string() consumes the body, so it is read once and passed on as
                // text.
                String result = response.body().string();
                Log.d(TAG, "result=" + result);
                parseResult(result);
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d(TAG, "failed");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        AppManager.finishActivity(ScanParseActivity.this);
                    }
                });
            }
        });
    }

    /**
     * Unwraps the reply in three layers: the top-level "response" string holds JSON, whose "args"
     * string holds the object with "result". Only a "pass" result reads "mysystems"; any other
     * value is shown as a toast. A missing key or bad JSON in any layer goes to the catch, which
     * closes the dialog and finishes without a result.
     */
    private void parseResult(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String serviceData = jsonObject.getString("response");
                Log.d(TAG, "data=" + serviceData);
                String dataBody = new JSONObject(serviceData).getString("args");
                Log.d(TAG, "args=" + dataBody);
                JSONObject object = new JSONObject(dataBody);
                final String data = object.getString("result");
                Log.d(TAG, "result=" + data);
                if (data.equals("pass")) {
                    String mysystems = object.getString("mysystems");
                    Log.d(TAG, "mysystems=" + mysystems);
                    // An empty "mysystems" leaves both lists empty but is still delivered as a
                    // successful result.
                    if (mysystems != null && !TextUtils.isEmpty(mysystems)) {
                        JSONArray jsonArray = new JSONArray(mysystems);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject systemsObj = jsonArray.getJSONObject(i);
                            String name = systemsObj.getString("name");
                            String ip = systemsObj.getString("ip");
                            String user = systemsObj.getString("user");
                            // This local sn shadows the field. The field keeps the scanned sn that
                            // goes into the result Intent.
                            String sn = systemsObj.getString("sn");
                            String ports = systemsObj.getString("ports");
                            String actor = systemsObj.getString("actor");
                            String mac = systemsObj.getString("mac");
                            String osversion = systemsObj.getString("osversion");
                            String appversion = systemsObj.getString("appversion");
                            String boottime = systemsObj.getString("boottime");
                            String bindingtime = systemsObj.getString("bindingtime");
                            String themes = systemsObj.getString("themes");
                            String stylesheets = systemsObj.getString("stylesheets");
                            String usersid = systemsObj.getString("usersid");
                            String controllersid = systemsObj.getString("controllersid");
                            String clientsid = systemsObj.getString("clientsid");
                            String idcode = systemsObj.getString("idcode");
                            String guid = systemsObj.getString("guid");
                            String vision = systemsObj.getString("vision");
                            String logicvision = systemsObj.getString("logicvision");
                            String citycode = systemsObj.getString("citycode");
                            String longitude = systemsObj.getString("longitude");
                            String latitude = systemsObj.getString("latitude");
                            String group = systemsObj.getString("group");
                            // groupid stays null when the system has no group; the raw group text
                            // is stored either way.
                            String groupid = null;
                            if (group != null && !TextUtils.isEmpty(group)) {
                                JSONObject groupObj = new JSONObject(group);
                                groupid = groupObj.getString("groupid");
                                String controllers = groupObj.getString("controllers");
                                if (controllers != null && !TextUtils.isEmpty(controllers)) {
                                    JSONArray controllersArray = new JSONArray(controllers);
                                    // Controllers from every system's group are flattened into one
                                    // list. Each one is tagged with the clientsid of the system
                                    // being read at that point.
                                    for (int j = 0; j < controllersArray.length(); j++) {
                                        JSONObject controllersObj = controllersArray.getJSONObject(j);
                                        String sid = controllersObj.getString("sid");
                                        String controllersid_ = controllersObj.getString("controllersid");
                                        String sn_ = controllersObj.getString("sn");
                                        String idcode_ = controllersObj.getString("idcode");
                                        String ip_ = controllersObj.getString("ip");
                                        ControllersBean controllersBean = new ControllersBean();
                                        controllersBean.setSid(sid);
                                        controllersBean.setControllersid(controllersid_);
                                        controllersBean.setSn(sn_);
                                        controllersBean.setIdcode(idcode_);
                                        controllersBean.setIp(ip_);
                                        controllersBean.setClientsid(clientsid);
                                        controllersBeans.add(controllersBean);
                                    }
                                }
                            }
                            SystemBean systemBean = new SystemBean();
                            systemBean.setName(name);
                            systemBean.setIp(ip);
                            systemBean.setUser(user);
                            systemBean.setSn(sn);
                            systemBean.setPorts(ports);
                            // actor is stored as an int, parsed from its text form.
                            systemBean.setActor(Integer.parseInt(actor));
                            systemBean.setMac(mac);
                            systemBean.setOsversion(osversion);
                            systemBean.setAppversion(appversion);
                            systemBean.setBoottime(boottime);
                            systemBean.setBindingtime(bindingtime);
                            systemBean.setThemes(themes);
                            systemBean.setStylesheets(stylesheets);
                            systemBean.setUsersid(usersid);
                            systemBean.setControllersid(controllersid);
                            systemBean.setClientsid(clientsid);
                            systemBean.setIdcode(idcode);
                            systemBean.setVision(vision);
                            systemBean.setLogicvision(logicvision);
                            systemBean.setCitycode(citycode);
                            systemBean.setLongitude(longitude);
                            systemBean.setLatitude(latitude);
                            systemBean.setGroup(group);
                            systemBean.setGroupid(groupid);
                            systemBeans.add(systemBean);
                        }
                    }
                }
                // Result delivery touches activity and dialog state, so it runs on the main thread
                // after all parsing has finished.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (data.equals("pass")) {
                            Intent intent = new Intent();
                            // Uses the field sn from the scanned code, not the per-system value
                            // shadowed inside the loop.
                            intent.putExtra("sn", sn);
                            // Both lists were created as ArrayList, which is Serializable, so the
                            // casts hold.
                            intent.putExtra("data", (Serializable) systemBeans);
                            intent.putExtra("groupData", (Serializable) controllersBeans);
                            setResult(RESULT_CODE, intent);
                            AppManager.finishActivity(ScanParseActivity.this);
                        } else {
                            Toast.makeText(ScanParseActivity.this, data, Toast.LENGTH_SHORT).show();
                            AppManager.finishActivity(ScanParseActivity.this);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        AppManager.finishActivity(ScanParseActivity.this);
                    }
                });
            }
        }
    }

    /**
     * Handles the scanner's reply. Code 100 carries a picture-decoding result under "result", and
     * RESULT_OK carries a ZXing result read through IntentIntegrator. A null value in either case
     * closes the activity. Other result codes with a non-null Intent do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent == null) {
            AppManager.finishActivity(this);//销毁此Activity
        }
        if (resultCode == 100) {
            // A picture without a QR code comes back with no result.
            String result = intent.getStringExtra("result");
            if (result == null) {
                AppManager.finishActivity(this);
            } else
                initResult(result);
        } else if (resultCode == RESULT_OK) {
            // Reads the scanned text from the returned Intent; getContents is null when nothing
            // was decoded.
            IntentResult result = IntentIntegrator.parseActivityResult(ZXING_CODE, resultCode, intent);
            if (result != null) {
                //获取解析的数据
                String contents = result.getContents();
                if (contents == null) {
                    AppManager.finishActivity(this);
                } else
                    initResult(contents);
            }
        }
    }
}
