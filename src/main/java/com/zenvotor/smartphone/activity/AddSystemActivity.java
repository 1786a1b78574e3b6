/*
 * Finds controller devices on the local network and activates one for the signed-in user. On
 * create, a worker thread sends a UDP broadcast probe whose replies are appended to the shared
 * list. One second later a main-thread Handler removes duplicates and either shows the rows or
 * closes the page when nothing answered. Tapping a row opens a credential dialog whose confirm
 * button posts an activate request carrying a hashed token. parseResult walks the nested JSON
 * reply, builds SystemBean and ControllersBean lists and, on "pass", returns them to the caller
 * through setResult before finishing.
 */
package com.zenvotor.smartphone.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AddSystemAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.ssdp.SSDPSearchMsg;
import com.zenvotor.smartphone.ssdp.SSDPSocket;
import com.zenvotor.smartphone.udp.UdpClient;
import com.zenvotor.smartphone.udp.UniCallBack;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.IPAddressUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描页或是添加设备页
 */
public class AddSystemActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rv_add)
    RecyclerView rvAdd;
    private static final String TAG = "AddSystemActivity";
    /**
     * Passed to setResult only after a "pass" activation reply, together with the sn, data and
     * groupData extras.
     */
    private static final int RESULT_CODE = 2;
    /**
     * Assigned only in SendMSearchMessage; onDestroy closes it when non-null.
     */
    private SSDPSocket sock;
    private RxPermissions rxPermissions;
    /**
     * Read from shared preferences by initData and sent with each activate request; language
     * starts as "cn" and is reloaded in onResume.
     */
    private String longitude,latitude,position,city,model,uuid,userId,language="cn";
    private AddSystemAdapter addSystemAdapter;
    /**
     * Device picked in setInputDialog; parseResult's UI step reads its sn for the result intent,
     * so it must be set before an activation reply arrives.
     */
    private SystemBean systemBean;
    /**
     * Discovered devices shown by the adapter; row positions from clicks index into it, and both
     * the UDP and the SSDP paths append to it.
     */
    private List<SystemBean> list = new ArrayList<>();
    /**
     * Filled by parseResult from every group's controllers array and returned as the groupData
     * extra.
     */
    private List<ControllersBean> controllersBeans = new ArrayList<>();
    /**
     * Filled by parseResult from mysystems; being a field, it keeps entries from earlier replies
     * in the same activity.
     */
    private List<SystemBean> systemBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private List<ServersBean> serversBeans;
    private HttpUrl httpUrl;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it from
     * the probe thread run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Worker that runs sendFindBag; onDestroy interrupts it.
     */
    private Thread thread;
    /**
     * Page-transition settings loaded from preferences in onResume.
     */
    private int enterAnim = 0,exitAnim = 0;


    /**
     * Reached through the debouncing click listener set up by the view binding class.
     */
    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsystem);
        ButterKnife.bind(this);
        //设置根布局参数
        StatusBarUtils.setRootViewFitsSystemWindows(this,true);
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.back_login));
        // Order matters: permissions come first so location can start early, and initView must
        // create addSystemAdapter before the scan's delayed step calls notifyDataSetChanged on it;
        // setPermissions then checks the same four permissions a second time.
        initPermissions();
        initData();
        initView();
        showMyDialog();
        setPermissions();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume so a language changed elsewhere is sent as lang in the next
        // activate request.
        showPageSwitchMode();
    }

    private void showPageSwitchMode() {
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(this, "home_language_mode","cn");
    }

    /**
     * Missing keys default to empty strings; setInputDialog calls this again when longitude or
     * latitude is still empty at confirm time.
     */
    private void initData() {
        userId = (String) MySPUtils.getParam(this, "usersid", "");
        longitude = (String) MySPUtils.getParam(this, "longitude", "");
        latitude = (String) MySPUtils.getParam(this, "latitude", "");
        position = (String) MySPUtils.getParam(this, "position", "");
        city = (String) MySPUtils.getParam(this, "city", "");
        model = (String) MySPUtils.getParam(this, "model", "");
        uuid = (String) MySPUtils.getParam(this, "uuid", "");
    }

    private void initView() {
        // The stored server list builds the HttpUrl whose SERVER_URL2 and URL1 form the activation
        // endpoint.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        addSystemAdapter = new AddSystemAdapter(this,R.layout.item_addsystem,list);
        rvAdd.setLayoutManager(new LinearLayoutManager(this));
        rvAdd.setAdapter(addSystemAdapter);
        addSystemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog opens with blank fields; afterwards only the tapped row is marked
                // checked and the whole list is redrawn.
                setInputDialog(position,"","");
                for (SystemBean bean : list) {
                    bean.setCheck(false);
                }
                list.get(position).setCheck(true);
                addSystemAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * index points into list; system and account prefill the first two fields so a reopened dialog
     * keeps what was typed, while the password field always starts empty.
     */
    private void setInputDialog(final int index,final String system,final String account) {
        systemBean = list.get(index);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.item_input, null);
        builder.setView(view);
        final EditText et_one = view.findViewById(R.id.et_system_name);
        final EditText et_two = view.findViewById(R.id.et_account_name);
        final EditText et_three = view.findViewById(R.id.et_account_pass);
        et_one.setText(system);
        et_two.setText(account);
        builder.setNegativeButton(getString(R.string.cancel_no), null);

        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String systemName = et_one.getText().toString().trim();
                final String accountName = et_two.getText().toString().trim();
                final String pass = et_three.getText().toString().trim();
                // Account and password must be non-empty after trimming, but the system name may
                // be empty; on failure the dialog is shown again with the typed name and account.
                if (accountName == null || accountName.equals("") || TextUtils.isEmpty(accountName) || pass == null|| pass.equals("") || TextUtils.isEmpty(pass)) {
                    setInputDialog(index,systemName,accountName);
                    Toast.makeText(AddSystemActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (NetUtils.isNetworkAvailable(AddSystemActivity.this)) {
                    // This progress dialog is closed in parseResult's UI step.
                    DialogUtils.showProgressDialog(AddSystemActivity.this,getString(R.string.activate_load));
                    // Example: for sn ABC and password hash H the signed string is
                    // cmd=activate|sn=ABC|pass=H, and its MD5 is sent as token; the password
                    // itself is not put in params.
                    String md5 = MD5Utils.md5(pass);
                    String string = "cmd=activate|sn=" + systemBean.getSn() + "|pass=" + md5;
                    String token = MD5Utils.md5(string);
                    //推送的id
                    String jPushId = JPushInterface.getRegistrationID(AddSystemActivity.this);
                    Log.d(TAG, "jPushId = "+jPushId);

                    // A ConcurrentSkipListMap iterates keys in sorted String order, uppercase
                    // before lowercase, so Latitude, Longitude and Position come before cmd.
                    Map<String, Object> params = new ConcurrentSkipListMap<String, Object>();
                    if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                        initData();//经纬度为空时重新读取一次存储的信息
                    }
                    params.put("cmd", "activate");
                    params.put("usersid", userId);
                    params.put("user", accountName);
                    params.put("sn", systemBean.getSn());
                    params.put("ip", systemBean.getIp());
                    params.put("Longitude", longitude);
                    params.put("Latitude", latitude);
                    params.put("Position", position);
                    params.put("model", model);
                    params.put("uuid", uuid);
                    params.put("name", systemName);
                    params.put("token", token);
                    params.put("lang", language);
                    params.put("devicetoken", jPushId);
                    // An empty city is not sent on this request; the field takes a fixed default,
                    // so a later confirm in the same activity sends that default.
                    if (city.equals("")) {
                        city = "武汉市";
                    } else {
                        params.put("city", city);
                    }
                    // parseResult does its UI work through runOnUiThread, so this callback may run
                    // off the UI thread.
                    NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
                        @Override
                        public void success(Call call, Response response) throws IOException {
                            // An OkHttp response body can be read only once; the text is handed
                            // straight to parseResult.
                            String result = response.body().string();
                            parseResult(result, index,systemName,accountName);
                        }

                        @Override
                        public void failed(Call call, IOException e) {

                        }
                    });
                } else {
                    setInputDialog(index,systemName,accountName);
                    Toast.makeText(AddSystemActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }

            }
        });
//        主动设定为false表示点击对话框之外不做任何事，反之true表示可以点击对话框之外的地方将对话框消失
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Expected shape: an object whose response value is JSON text holding args, whose value is
     * JSON text holding result and, on pass, mysystems as JSON array text. Each level is read with
     * getString and parsed again, so a missing key throws JSONException, which is only printed and
     * posts no UI update.
     */
    private void parseResult(String result,int index,String system, String account) {
        String res = null,data = null,args = null;
        if (result != null) {
            try {
                JSONObject object = new JSONObject(result);
                data = object.getString("response");
                Log.d(TAG, "data=" + data);

                JSONObject object1 = new JSONObject(data);
                args = object1.getString("args");
                Log.d(TAG, "args=" + args);

                JSONObject object2 = new JSONObject(args);
                String result2 = object2.getString("result");
                res = result2;
                Log.d(TAG, "result=" + result2);
                // Only a pass reply reads mysystems; any other result string is later shown as a
                // toast and the dialog reopened.
                if (result2.equals("pass")) {
                    String mysystems = object2.getString("mysystems");
                    Log.d(TAG, "mysystems=" + mysystems);
                    // An empty mysystems string leaves both lists unchanged, yet a pass still
                    // returns them.
                    if (mysystems != null && !TextUtils.isEmpty(mysystems)) {
                        //有数据
                        JSONArray array1 = new JSONArray(mysystems);
                        // Every key listed below must be present in each entry, or getString
                        // throws and the whole reply is dropped.
                        for (int i = 0; i < array1.length(); i++) {
                            JSONObject jsonObject = array1.getJSONObject(i);
                            final String name = jsonObject.getString("name");
                            String ip = jsonObject.getString("ip");
                            String user = jsonObject.getString("user");
                            String sn = jsonObject.getString("sn");
                            String ports = jsonObject.getString("ports");
                            String actor = jsonObject.getString("actor");
                            String mac = jsonObject.getString("mac");
                            String osversion = jsonObject.getString("osversion");
                            String appversion = jsonObject.getString("appversion");
                            String boottime = jsonObject.getString("boottime");
                            String bindingtime = jsonObject.getString("bindingtime");
                            String themes = jsonObject.getString("themes");
                            String stylesheets = jsonObject.getString("stylesheets");
                            String usersid = jsonObject.getString("usersid");
                            String controllersid = jsonObject.getString("controllersid");
                            String clientsid = jsonObject.getString("clientsid");
                            String idcode = jsonObject.getString("idcode");
                            // guid is read only to require that it is present; its value is
                            // discarded.
                            jsonObject.getString("guid");
                            String vision = jsonObject.getString("vision");
                            String logicvision = jsonObject.getString("logicvision");
                            String citycode = jsonObject.getString("citycode");
                            String longitude = jsonObject.getString("longitude");
                            String latitude = jsonObject.getString("latitude");
                            String group = jsonObject.getString("group");
                            String groupid = null;
                            // group is itself JSON text holding groupid and a controllers array;
                            // groupid stays null when group is empty.
                            if (group != null && !TextUtils.isEmpty(group)) {
                                JSONObject object3 = new JSONObject(group);
                                String groupid2 = object3.getString("groupid");
                                if (groupid2 != null) {
                                    groupid = groupid2;
                                }
                                String controllers = object3.getString("controllers");
                                if (controllers != null && !TextUtils.isEmpty(controllers)) {
                                    JSONArray array = new JSONArray(controllers);
                                    // Each controller is given the parent system's clientsid,
                                    // which links entries of the two returned lists.
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject jsonObject1 = array.getJSONObject(j);
                                        String sid = jsonObject1.getString("sid");
                                        String controllersid1 = jsonObject1.getString("controllersid");
                                        String sn1 = jsonObject1.getString("sn");
                                        String idcode1 = jsonObject1.getString("idcode");
                                        String ip1 = jsonObject1.getString("ip");
                                        ControllersBean controllersBean = new ControllersBean();
                                        controllersBean.setSid(sid);
                                        controllersBean.setControllersid(controllersid1);
                                        controllersBean.setSn(sn1);
                                        controllersBean.setIdcode(idcode1);
                                        controllersBean.setIp(ip1);
                                        controllersBean.setClientsid(clientsid);
                                        controllersBeans.add(controllersBean);
                                    }
                                }

                            }

                            // This local hides the systemBean field only inside the loop body.
                            SystemBean systemBean = new SystemBean();
                            systemBean.setName(name);
                            systemBean.setIp(ip);
                            systemBean.setUser(user);
                            systemBean.setSn(sn);
                            systemBean.setPorts(ports);
                            // actor arrives as text and is stored as an int through
                            // Integer.parseInt.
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
                // res is always set by this point, because any earlier parsing failure jumps to
                // the catch and skips the UI step.
                final String result1 = res;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (result1.equals("pass")) {
                            Intent intent = new Intent();
                            // Outside the loop this is the field, so sn names the device the user
                            // picked, not the last entry of mysystems.
                            intent.putExtra("sn", systemBean.getSn());
                            intent.putExtra("data", (Serializable) systemBeans);
                            intent.putExtra("groupData", (Serializable) controllersBeans);
                            setResult(RESULT_CODE, intent);
                            AppManager.finishActivity(AddSystemActivity.this);
                        } else {
                            // Reopens the dialog with the earlier name and account, and the
                            // server's result text becomes the toast.
                            setInputDialog(index,system,account);
                            Toast.makeText(AddSystemActivity.this, result1, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Shows the progress dialog and then probes off the UI thread; getDeviceData closes the dialog
     * in both of its branches.
     */
    private void showMyDialog() {
        DialogUtils.showProgressDialog(this, getString(R.string.system_add));
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //扫描网络查找设备
                sendFindBag();
            }
        });
        thread.start();

    }

    //发送探测包，手机发送udp广播包探测设备
    private void sendFindBag() {
        // Sent to the address from IPAddressUtils; each reply reaches onSuccess and is appended to
        // list with no duplicate check there.
        UdpClient.getInstance().SendData(AddSystemActivity.this, "", "", "bd007a00000000000000000000000000000000000000000101", IPAddressUtils.getBroadcastAddress(), 0, new UniCallBack() {
            @Override
            public void onSuccess(String msg) {
                //去掉前18个字符后为"sn:ip"
                Log.d(TAG, "msg=" + msg);
                String substring = msg.substring(18, msg.length());
                Log.d(TAG, "result=" + substring);
                String sn = substring.substring(0, substring.indexOf(":"));
                Log.d(TAG, "sn=" + sn);
                String ip = substring.substring(substring.indexOf(":"));
                String address = ip.substring(1, ip.length());
                Log.d(TAG, "ip=" + address);
                SystemBean systemBean = new SystemBean();
                systemBean.setSn(sn);
                systemBean.setIp(address);
                list.add(systemBean);
            }

            @Override
            public void onError(String error) {
            }
        });
        // Replies are collected for 1000 ms; list is then cleared and refilled in place rather
        // than replaced, keeping the reference given to the adapter in initView.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //去除重复的
                List<SystemBean> systemBeans = CommonUtils.removeDuplicte(list);
                list.clear();
                list.addAll(systemBeans);
                getDeviceData(list);
            }
        },1000);

    }

    /**
     * An empty list closes this page with a no-data toast; otherwise the rows are redrawn and a
     * found-data toast shown.
     */
    private void getDeviceData(List<SystemBean> list) {
        if (list.size()>0) {
            addSystemAdapter.notifyDataSetChanged();
            DialogUtils.closeDialog();
            Toast.makeText(AddSystemActivity.this, getString(R.string.search_havedata), Toast.LENGTH_SHORT).show();
        } else {
            AppManager.finishActivity(AddSystemActivity.this);
            DialogUtils.closeDialog();
            Toast.makeText(AddSystemActivity.this, getString(R.string.search_nodata), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends an SSDP M-SEARCH for all service types and reads exactly seven packets, counting every
     * packet whether or not it matches; each receive call blocks until a packet arrives.
     */
    private void SendMSearchMessage() {

        // 设置ssdp发现消息参数
        SSDPSearchMsg ssdpSearchMsg = new SSDPSearchMsg("ST:ssdp:all");
        Log.d(TAG, "searchProduct = " + ssdpSearchMsg);
        try {
            // 发送ssdp发现消息
            sock = new SSDPSocket();
            sock.send(ssdpSearchMsg.toString());
            Log.d(TAG, "发送的数据为:\n" + ssdpSearchMsg.toString());
            int num = 0;
            String address = null;
            String sn = null;
            do {
                num++;
                //接收探测到的UDP数据包
                DatagramPacket dp = sock.receive();
                //转换为string类型
                String reviceContent = new String(dp.getData()).trim();
                String ipAddress = new String(dp.getAddress().toString()).trim();
                //判断该udp信息是否包含所需字段信息
                Log.d(TAG, "接收到的数据为:\n" + reviceContent+"數據來源IP:"+ipAddress);
                //reviceContent:
                // =========HTTP/1.1 200 OK
                // =========Ext:
                // =========Location: sn:SerialNumber:unlock:Unlock:Active:http://IPAddress:7696
                // =========Server: Windows/Version UPnP/1.0 Model/Version
                if (reviceContent.contains("unlock")) {
                    // Example using the sample above: sn:SerialNumber:unlock gives sn:SerialNumber
                    // between the two markers, and dropping the first 3 characters leaves
                    // SerialNumber.
                    String unlock = reviceContent.substring(reviceContent.indexOf("sn:"), reviceContent.lastIndexOf(":unlock"));
                    sn = unlock.substring(3, unlock.length());
                    Log.d(TAG, "sn=" + sn);
                    String ssss = reviceContent.substring(reviceContent.indexOf("http://"),
                            reviceContent.lastIndexOf(":7696"));
                    address = ssss.substring(7, ssss.length());
                    Log.d(TAG, "ipAddress=" + address);
                    // Serials that still contain a colon are not added.
                    if (!sn.contains(":")) {
                        SystemBean systemBean = new SystemBean();
                        systemBean.setSn(sn);
                        systemBean.setIp(address);
                        list.add(systemBean);
                    }
                }
                    if (num == 7) {
                        break;
                    }
            } while (true);
            // Reached only after seven packets; an IOException skips it and is only logged.
            dealData(list);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    //directly请求权限
    @SuppressLint("CheckResult")
    private void initPermissions() {
        // Location starts at once when all four permissions are held, otherwise only after the
        // user grants them; a denial only shows a toast.
        rxPermissions = new RxPermissions(this);
        //判断是否有某个权限
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            App.getInstance().startLocate();
        }else {
            //申请权限
            rxPermissions.request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE).
                    subscribe(granted -> {
                        // With RxPermissions, granted is true only when every requested permission
                        // was granted.
                        if (granted) {
                            Log.d(TAG, "授权成功");
                            App.getInstance().startLocate();
                        } else {
                            Log.d(TAG, "授权失败");
                            Toast.makeText(this, getString(R.string.permission_tips), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
    //directly请求权限
    @SuppressLint("CheckResult")
    private void setPermissions() {
        //判断是否有某个权限
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // With all four held this starts location again; in the request branch a grant only
            // logs and does not start it.
            App.getInstance().startLocate();
        }else {
            //申请权限
            rxPermissions.request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE).
                    subscribe(granted -> {
                        if (granted) {
                            Log.d(TAG, "授权成功");
                        } else {
                            Log.d(TAG, "授权失败");
                            Toast.makeText(this, getString(R.string.permission_tips), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Same branching as getDeviceData, but posted with runOnUiThread so the blocking SSDP loop can
     * call it from its own thread.
     */
    private void dealData(final List<SystemBean> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (list.size()>0) {
                    addSystemAdapter.notifyDataSetChanged();
                    DialogUtils.closeDialog();
                    Toast.makeText(AddSystemActivity.this, getString(R.string.search_havedata), Toast.LENGTH_SHORT).show();
                } else {
                    AppManager.finishActivity(AddSystemActivity.this);
                    DialogUtils.closeDialog();
                    Toast.makeText(AddSystemActivity.this, getString(R.string.search_nodata), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sock exists only after SendMSearchMessage has run.
        if (sock != null) {
            sock.close();
        }
        // interrupt only sets the thread's interrupt flag; it does not forcibly stop the probe.
        if (thread != null) {
            thread.interrupt();
        }
    }
}
