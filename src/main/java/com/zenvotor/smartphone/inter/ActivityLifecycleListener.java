/*
 * Keeps a count of visible activities to tell when the app goes to the background and when it
 * returns. On a return after at least one minute away, it downloads the UI configuration for the
 * stored system over HTTP. It then stream-parses that JSON into zone, class, item, page, model,
 * server and controller beans, and rebuilds the local database when the server answers "pass".
 * After the parse it opens GuideActivity. The methods share state through instance fields, so the
 * order matters: getUI creates the DAOs and loads the system, getZoneList fills clientsNo and
 * zoneList, and parseUIRes reads all of them. A separate UDP probe can record controller IPs and
 * restart the process through an alarm followed by System.exit.
 */
package com.zenvotor.smartphone.inter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONReader;
import com.alibaba.fastjson.parser.JSONToken;
import com.zenvotor.smartphone.activity.GuideActivity;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.LinkBean;
import com.zenvotor.smartphone.bean.ModelPageBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.TimerBean;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.SignCallBack;
import com.zenvotor.smartphone.control.SignWithUdp;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.ModelPageBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.IPAddressUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.PackageUtils;
import com.zenvotor.smartphone.utils.SaveFileUtils;
import com.ez.stream.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Registered as the application's lifecycle callbacks, so one instance sees every activity and
 * keeps its fields across all of them. The fields are changed both from lifecycle callbacks and
 * from network callbacks.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "Listener";
    /**
     * Number of activities that are started and not yet stopped; zero means nothing is visible.
     * When one activity opens another, the new one is started before the old one is stopped (A up
     * to 1, B up to 2, A down to 1), so the count does not fall to zero during normal navigation.
     */
    private int activityCount = 0;
    /**
     * These DAOs are created in getUI and then used by parseUIRes and deleteUI, so those two
     * methods need getUI to have run first on this instance.
     */
    private ZonesBeanDao zonesBeanDao;
    private ClassesBeanDao classesBeanDao;
    private ItemsBeanDao itemsBeanDao;
    private ModelPageBeanDao modelPageBeanDao;
    SystemBeanDao systemBeanDao;
    ControllersBeanDao controllersBeanDao;
    private SystemModelDao systemModelDao;
    private ServersBeanDao serversBeanDao;

    /**
     * Loaded by sn in getUI and read again inside its HTTP callback.
     */
    SystemBean systemBean;
    /**
     * In getUI this holds the stored controllers passed to parseUIRes; parseUIRes then reassigns
     * it to the DAO's result, which it uses as the source of IP addresses when it binds gateways.
     */
    List<ControllersBean> controllersBeans;
    /**
     * Holds the stored servers when getUI or reStartApp runs. parseUIRes empties it and refills it
     * with the servers from the download, and that new list is what gets saved.
     */
    private List<ServersBean> serversBeans;
    /**
     * Target address for the UDP probe in reStartApp; it is left unchanged when the system mode is
     * neither 1 nor 2.
     */
    private String ipAddress;
    /**
     * Counts the replies that carry code FC00 or FC01 in reStartApp; the decision is taken on
     * every second one.
     */
    private int backRes = 0;
    /**
     * Value of response.args.result from the last parse; only "pass" lets parseUIRes write to the
     * database. The field is not cleared between parses, so a download with no usable result keeps
     * the earlier value.
     */
    private String result;
    /**
     * guid, vision and logicvision come from root keys of the UI JSON and are copied into the
     * system bean when its sn is not the test one.
     */
    private String guid;
    private String vision;
    private String logicvision;
    /**
     * controllersid and cliensid come from the response block; cliensid can also come from the
     * first stored controller, and it is stamped on every parsed controller.
     */
    private String controllersid;
    private String cliensid;
    /**
     * Refreshed in getUI from the "home_language_mode" preference; only the exact value "en" sets
     * lang to true on parsed beans, and any other value sets it to false.
     */
    private String language = "cn";//语言
    /**
     * Read from preferences in getUI and sent as the "uuid" request field; it defaults to an empty
     * string, never null.
     */
    private String uuid;//设备唯一标识
    /**
     * Id of the last subpage, copied from the "endSubpage" preference. While it is empty getUI
     * does nothing, and otherwise getUI searches for it as text in the downloaded JSON.
     */
    private String subpageid = "";
    /**
     * Counts consecutive downloads that yielded no file text. getAppStatus and any non-null result
     * reset it, and getUI stops once it reaches 10.
     */
    private int getFrequency;
    /**
     * Comma-framed list of the zone ids that exclude this client, for example ",3,7,"; the bare
     * "," means none. Built by getZoneList, saved to preferences and used to filter classes and
     * items.
     */
    private String zoneList;
    /**
     * Client marker taken from clientsid, usually in the form ",44,", which is matched against
     * comma-framed zone client lists.
     */
    private String clientsNo;
    /**
     * Built from the stored servers in getUI; it supplies the base and path for the UI request.
     */
    private HttpUrl httpUrl;
    /**
     * Result lists filled by parseUIRes and bulk-added to their DAOs when the result is "pass";
     * each parse starts them empty.
     */
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    private List<ClassesBean> classesBeans = new ArrayList<>();
    private List<ItemsBean> itemsBeans = new ArrayList<>();
    private List<ModelPageBean> modelPageBeans = new ArrayList<>();
    private List<SystemModel> systemModels = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // A newly created activity clears the saved stop time, so the onActivityStarted that
        // follows it never sees an old stop time and never triggers a refresh. This covers a fresh
        // launch and the GuideActivity that getUI opens.
        MySPUtils.setParam(activity,"stopTime","");
        Log.d(TAG, "saveKill");
    }

    /**
     * 应用程序进入到前台时调用该方法
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // The count is raised before the status check so that getAppStatus sees the state after
        // this start.
        activityCount++;
        getAppStatus(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    /**
     * 应用程序进入到后台时调用该方法
     */
    @Override
    public void onActivityStopped(Activity activity) {
        // The count is lowered first, so reaching zero here is the moment the app goes to the
        // background.
        activityCount--;
        getAppStatus(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * 应用程序被销毁时调用该方法
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only logs; the stop time saved in preferences is left unchanged.
        Log.d(TAG, "Kill");
    }

    /**
     * Runs after every change of activityCount. At zero it saves the current time; above zero it
     * clears the badge and, when a stop time exists and is at least one whole minute old, starts a
     * UI refresh.
     */
    public void getAppStatus(Activity activity) {
        // The pattern keeps seconds but drops milliseconds, so both times are compared at
        // one-second precision once they have been parsed back.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        if (activityCount == 0) {
            String date1 = simpleDateFormat.format(date);
            Log.d(TAG, "date1=" + date1);
            // Saved as formatted text rather than as milliseconds, so the foreground branch must
            // parse it back with the same pattern.
            MySPUtils.setParam(activity,"stopTime",date1);
        } else {
            // This runs on every start while the app is in the foreground, including the second
            // start when a second activity opens.
            PackageUtils.cleanBadger(activity);
            String date2 = simpleDateFormat.format(date);
            Log.d(TAG, "date2=" + date2);
            // Returns an empty string when no stop time has been saved, or after onActivityCreated
            // has cleared it.
            String stopTime =(String) MySPUtils.getParam(activity,"stopTime","");//获取结束时间
            try {
                //需要获取时间长度超过1分钟回到场景设置场景UI页面
                if (!stopTime.equals("")){
                    Date date1 = simpleDateFormat.parse(stopTime);
                    Date date2s = simpleDateFormat.parse(date2);
                    // Integer division truncates to whole minutes. A stop at 10:00:30 with a
                    // return at 10:01:29 gives 59000 ms and so 0; a return at 10:01:30 gives 60000
                    // ms and so 1.
                    long min = (date2s.getTime() - date1.getTime())/(60*1000);
                    Log.d(TAG,"min="+min);
                    if (min>=1){
                        // Resets the retry counter so that the refresh gets its full 10 attempts.
                        getFrequency=0;
                        // When the preference is empty, getUI returns without making a request.
                        subpageid =(String) MySPUtils.getParam(activity,"endSubpage","");//获取结束页
                        // The stop time is not cleared here, so later starts while in the
                        // foreground are checked against the same stop time until an activity is
                        // created.
                        getUI(activity);
                        Log.d(TAG,"大于1分钟");
                        return;
                    }
                    Log.d(TAG,"小于1分钟");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a UDP packet with code "7c" for the stored system and handles each reply. A reply can
     * record a controller's IP, and certain reply codes make the app restart through sysExit.
     */
    private void reStartApp(Activity activity) {
        String sn =(String) MySPUtils.getParam(activity,"sn","");//获取系统sn
        // This local systemBean hides the field, and the callback below reads this one. It is
        // looked up by the "sn" preference.
        SystemBean systemBean = new SystemBeanDao(activity).queryForsn(sn);
        // This local DAO also hides the field, and the callback updates controllers through it.
        ControllersBeanDao controllersBeanDao = new ControllersBeanDao(activity);
        List<ControllersBean> controllersBean = controllersBeanDao.queryForid(String.valueOf(systemBean.getClientsid()));
        serversBeanDao = new ServersBeanDao(activity);
        serversBeans = serversBeanDao.queryForAll();
        // Mode 1 sends to the local broadcast address. Mode 2 sends to the IP of the first stored
        // server, so at least one server must exist.
        int mode = systemBean.getMode();
        if (mode == 1) {
            ipAddress = IPAddressUtils.getBroadcastAddress();
        } else if (mode == 2) {
            ipAddress = serversBeans.get(0).getIp();
        }
        // Cleared before sending so that replies to an earlier probe do not count toward this one.
        backRes = 0;
        // The callback can fire once for each reply, which is why replies are counted rather than
        // handled once.
        SignWithUdp.signUdpBag(activity, systemBean, controllersBean, "7c", 0, ipAddress, "", new SignCallBack() {
            @Override
            public void onResult(String msg) {
                // The first 8 hex characters are read as a base-16 number and kept as decimal text
                // to match a controller, for example "0000001A" gives "26". Values above 7FFFFFFF
                // are too large for an int, and Integer.parseInt throws NumberFormatException.
                String from = String.valueOf(Integer.parseInt(msg.substring(0, 8), 16));
            /*判断是否有回报文，有回报文才有ip地址
              port地址，不然无法请求web账号密码等操作
             */
                if (msg.substring(8, 10).equalsIgnoreCase("FC")) {
                    // This comparison is case-sensitive, unlike the "FC" check above it.
                    if (msg.substring(22, 26).equals("FC00") || msg.substring(22, 26).equals("FC01")) {
                        // The characters after position 26 are hex text, which is turned back into
                        // a readable string before the IP is taken from it.
                        String content = ByteUtils.toStringHex(msg.substring(26, msg.length()));
                        Log.d(TAG, "content=" + content);
                        if (content.length() > 0) {
                            if (content.contains(":")) {
                                // The IP is everything before the last colon, so only the final
                                // segment is dropped: "a:b:9" gives "a:b".
                                int i = content.lastIndexOf(":");
                                String ip = content.substring(0, i);
                                Log.d(TAG, "ip=" + ip);
                                // The controller is found by the decimal sender id; a reply from
                                // an unknown sender is counted but changes nothing.
                                ControllersBean controllers = controllersBeanDao.queryFordata(from);
                                if (controllers != null) {
                                    controllers.setIp(ip);
                                    controllersBeanDao.update(controllers);
                                    Log.d(TAG, "save");
                                }
                            }
                        }
                        // A reply counts here whether or not it carried an address.
                        backRes++;
                        // On the second counted reply the counter goes back to zero, so each later
                        // pair of replies is judged again. Only the code in that second reply
                        // decides the outcome.
                        if (backRes == 2) {
                            backRes = 0;
                            // For a real system only FC01 leads to a restart, and the restart is
                            // posted to the UI thread; FC00 does nothing.
                            if (!systemBean.getSn().equals("testSn")) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (msg.substring(22, 26).equals("FC00")) {
                                        } else if (msg.substring(22, 26).equals("FC01")) {
                                            sysExit(activity);
                                        }
                                    }
                                });
                            } else {
                                // For the test sn both codes restart at once, straight from the
                                // callback thread.
                                if (msg.substring(22, 26).equals("FC00")) {
                                    sysExit(activity);
                                }else if (msg.substring(22, 26).equals("FC01")){
                                    sysExit(activity);
                                }
                            }
                        }
                    } else if (msg.substring(22, 26).equals("FCe4")) {
                        sysExit(activity);
                    }
                }
            }
        });
    }

    //直接拉取ui 需要根据数据是否改变来更新数据
    private void getUI(Activity activity) {
        // Rebuilds the DAOs, reloads the system, controllers, servers and request settings, then
        // posts a signed "getuifile" request. Without a network connection, or with an empty
        // subpageid, it returns without doing anything.
        if (NetUtils.isNetworkAvailable(activity)){
            // The recursive retry in the callback raises the counter before calling again, so at
            // most 10 requests are sent in a row (entry values 0 to 9), and the 11th call stops
            // here.
            if (getFrequency>=10){
                return;
            }
            if (!subpageid.equals("")){
                String sn =(String) MySPUtils.getParam(activity,"sn","");//获取系统sn
                zonesBeanDao = new ZonesBeanDao(activity);
                classesBeanDao = new ClassesBeanDao(activity);
                itemsBeans = new ArrayList<>();
                itemsBeanDao = new ItemsBeanDao(activity);
                modelPageBeanDao = new ModelPageBeanDao(activity);
                systemModelDao = new SystemModelDao(activity);
                systemBeanDao = new SystemBeanDao(activity);
                // The field is set here because the asynchronous callback reads it after this
                // method returns.
                systemBean = systemBeanDao.queryForsn(sn);
                controllersBeanDao = new ControllersBeanDao(activity);
                // These are the stored controllers that are passed to parseUIRes, which takes
                // their clientsid as the default cliensid.
                controllersBeans = controllersBeanDao.queryForid(String.valueOf(systemBean.getClientsid()));
                serversBeanDao = new ServersBeanDao(activity);
                serversBeans = serversBeanDao.queryForAll();
                // Built from the stored servers, before parseUIRes replaces serversBeans with the
                // downloaded ones.
                httpUrl = new HttpUrl(serversBeans);
                language = (String) MySPUtils.getParam(activity,"home_language_mode","cn");
                uuid =(String) MySPUtils.getParam(activity,"uuid","");
                // The token is the MD5 of "cmd", "sn" and "idcode" joined with "|". The idcode is
                // not sent as a field of its own; it only feeds this hash.
                String SIGN = MD5Utils.md5("cmd=getuifile|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
                // ConcurrentSkipListMap keeps its keys in sorted order (clientsid, cmd, lang,
                // model, sn, token, uuid) and throws NullPointerException on a null value, so
                // every value put below must be non-null.
                Map<String, Object> map = new ConcurrentSkipListMap<>();
                map.put("cmd", "getuifile");
                map.put("sn", systemBean.getSn());
                map.put("clientsid", systemBean.getClientsid());
                map.put("model", android.os.Build.MODEL);
                map.put("uuid", uuid);
                map.put("lang", language);
                map.put("token", SIGN);
            /*把sn验证得到ui文件*/
                NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, map, new NetUtils.MyNetCall() {
                    @Override
                    public void success(Call call, Response response) throws IOException {
                        // A response that is not successful is dropped with no retry and no change
                        // to the counter.
                        if (response.isSuccessful()) {
                            // A null result means no text could be taken from the download, and
                            // that case is retried below.
                            String json = SaveFileUtils.getFileData(response);
                            if (json!=null){
                                getFrequency=0;
                                // The search is a plain text search over the whole JSON. When the
                                // last subpage id appears anywhere in it, the stored UI is kept
                                // and nothing is parsed or opened.
                                if (json.indexOf(subpageid)!=-1){
                                    //有相同的直接进入UI
                                }else {
                                    //没有相同解析UI
                                    getZoneList(json,systemBean);
                                    parseUIRes(json, systemBean, controllersBeans,activity);//解析UI
                                    // GuideActivity opens after every parse, even when result was
                                    // not "pass" and nothing was written.
                                    Intent intent=new Intent(activity,GuideActivity.class);
                                    activity.startActivity(intent);
                                }
                            }else {
                                // Each null result adds one and sends a new request; the check at
                                // the top of getUI ends the chain.
                                getFrequency++;
                                getUI(activity);
                            }
                        }
                    }

                    @Override
                    public void failed(Call call, IOException e) {
                        // A transport failure is only logged: it neither retries nor changes
                        // getFrequency.
                        Log.e("call_error", e.getMessage());
                    }
                });
            }
        }
    }
    /**
     * Walks ui.pages.main.zones in the JSON and appends to zoneList each zone whose clients list
     * exists and does not contain clientsNo. It also sets clientsNo from the system's clientsid.
     */
    public void getZoneList(String json, SystemBean systemBean){
        //设置zone显示的房间
        clientsNo = Integer.toHexString(Integer.parseInt(systemBean.getClientsid()));
        // A clientsid of 0 leaves clientsNo as the bare "0" with no commas. A value such as 256
        // becomes hex "100" and then ",0,".
        if (!clientsNo.equals("0")){
            clientsNo=","+Integer.parseInt(clientsNo.length() > 2 ? clientsNo.substring(clientsNo.length()-2,clientsNo.length()) : clientsNo,16)+",";
        }
        // Reset on every call, so zones excluded by an earlier download do not carry over.
        zoneList=",";
        // The JSONReader streams tokens, so every key read must have its value consumed, either by
        // startObject/startArray or by readObject. The else branches below do this only to skip
        // values.
        JSONReader reader=new JSONReader(new StringReader(json));
        reader.startObject();
        while (reader.hasNext()){
            String key=reader.readString();
            Log.d(TAG,"key="+key);
            if (key.equals("ui")){
                reader.startObject();
                while (reader.hasNext()){
                    String uiKey = reader.readString();
                    Log.d(TAG,"uiKey="+uiKey);
                    if (uiKey.equals("pages")){
                        reader.startObject();
                        while (reader.hasNext()){
                            String pagesKey = reader.readString();
                            Log.d(TAG,"pagesKey="+pagesKey);
                            if (pagesKey.equals("main")){
                                reader.startObject();
                                while (reader.hasNext()){
                                    String mainKey = reader.readString();
                                    Log.d(TAG,"mainKey="+mainKey);
                                    if (mainKey.equals("zones")){
                                        reader.startArray();
                                        while (reader.hasNext()){
                                            reader.startObject();
                                            ZonesBean zonesBean=new ZonesBean();
                                            while (reader.hasNext()){
                                                String zonesKey = reader.readString();
                                                Log.d(TAG,"zonesKey="+zonesKey);
                                                // readObject takes in the whole value, whether it is
                                                // a scalar, an array or an object, so a nested value
                                                // under an unexpected key is skipped in one step.
                                                Object zonesObject = reader.readObject();
                                                String zonesValue = null;
                                                if (zonesObject != null) {
                                                    zonesValue = String.valueOf(zonesObject);
                                                }
                                                Log.d(TAG,"zonesValue="+zonesValue);
                                                if (zonesKey.equals("zoneid")){
                                                    zonesBean.setZoneid(zonesValue);
                                                }
                                                if (zonesKey.equals("clients")) {
                                                    // An empty value, or the literal text "null", leaves
                                                    // clients unset, so that zone can never be excluded.
                                                    if (!TextUtils.isEmpty(zonesValue) && !zonesValue.equalsIgnoreCase("null")) {
                                                        // Framing with commas makes the match below exact:
                                                        // the zone text ",3,5," contains ",5,", but ",15,"
                                                        // does not.
                                                        zonesBean.setClients("," + zonesValue + ",");
                                                    }
                                                }
                                            }
                                            // A zone with no clients list is never added to
                                            // zoneList.
                                            if (zonesBean.getClients()!=null){
                                                if (!zonesBean.getClients().contains(clientsNo)){
                                                    zoneList=zoneList+zonesBean.getZoneid()+",";
                                                }
                                            }
                                            // Each zone object must be closed before the next one
                                            // is read, otherwise the array loop falls out of step.
                                            reader.endObject();
                                        }
                                        reader.endArray();
                                    }else {
                                        // Keys of "main" other than "zones" are read and only
                                        // logged.
                                        Object mainObject = reader.readObject();
                                        String mainValue = null;
                                        if (mainObject != null) {
                                            mainValue = String.valueOf(mainObject);
                                        }
                                        Log.d(TAG,"value="+mainValue);
                                    }
                                }
                                reader.endObject();
                            }else {
                                Object pagesObject = reader.readObject();
                                String pagesValue = null;
                                if (pagesObject != null) {
                                    pagesValue = String.valueOf(pagesObject);
                                }
                                Log.d(TAG,"value="+pagesValue);
                            }
                        }
                        reader.endObject();
                    }else {
                        Object uiObject = reader.readObject();
                        String uiValue = null;
                        if (uiObject != null) {
                            uiValue = String.valueOf(uiObject);
                        }
                        Log.d(TAG,"value="+uiValue);
                    }
                }
                reader.endObject();
            }else {
                Object valueObject = reader.readObject();
                String Value = null;
                if (valueObject != null) {
                    Value = String.valueOf(valueObject);
                }
                Log.d(TAG,"value="+Value);
            }
        }
        reader.endObject();
    }
    /**
     * Stream-parses the downloaded UI JSON into the bean lists and keeps header values in fields.
     * When result is "pass", it carries some per-model and per-controller state over from the
     * database, wipes the UI tables and writes the new data. The controller list passed in is
     * emptied and refilled with the parsed controllers.
     */
    public void parseUIRes(String percept, SystemBean systembean, List<ControllersBean> controllersBean,Activity activity) {
        //对收到的网页返回的UI文件进行解析
        zonesBeans = new ArrayList<>();
        classesBeans = new ArrayList<>();
        itemsBeans = new ArrayList<>();
        modelPageBeans = new ArrayList<>();
        systemModels = new ArrayList<>();
        serversBeans = new ArrayList<>();
        // The zone filter is saved before parsing begins, so it is stored even when the result
        // turns out not to be "pass".
        MySPUtils.setParam(activity,"zoneList",zoneList);
        // This uses the controllersBeanDao field, which exists only after getUI. The list it
        // returns later supplies gateway IPs by sn.
        controllersBeans = controllersBeanDao.queryForid(systembean.getClientsid());
        // A non-null list must hold at least one element, because get(0) on an empty list throws
        // IndexOutOfBoundsException. The first controller's clientsid becomes the default cliensid
        // for the controllers parsed from "group".
        if (controllersBean == null) {
            controllersBean = new ArrayList<>();
        } else {
            cliensid = controllersBean.get(0).getClientsid();
            controllersBean.clear();
        }
        // One pass over the root keys. The "group" section uses cliensid and the "logic" section
        // matches ids against models that are already parsed, so "response" and "ui" need to come
        // before them in the document.
        JSONReader reader=new JSONReader(new StringReader(percept));
        reader.startObject();
        while (reader.hasNext()){
            String key=reader.readString();
            Log.d(TAG,"key="+key);
            if (key.equals("response")){
                reader.startObject();
                while (reader.hasNext()){
                    String responseKey = reader.readString();
                    Log.d(TAG,"responseKey="+responseKey);
                    if (responseKey.equals("controllersid")){
                        Object controllersidObject = reader.readObject();
                        String controllersidValue = controllersidObject.toString();
                        controllersid = controllersidValue;
                        Log.d(TAG,"controllersid="+controllersid);
                    }else if (responseKey.equals("cliensid")){
                        // Only the test sn takes cliensid from the response. Any other system
                        // reads the value and keeps the cliensid taken from the stored
                        // controllers.
                        if (systembean.getSn().equals("testSn")){
                            Object controllersidObject = reader.readObject();
                            String cliensidValue = controllersidObject.toString();
                            cliensid = cliensidValue;
                            Log.d(TAG,"cliensid="+cliensid);
                        }else {
                            Object cliensidObject = reader.readObject();
                            String cliensidValue = cliensidObject.toString();
                            Log.d(TAG,"value="+cliensidValue);
                        }
                    }else if (responseKey.equals("args")){
                        reader.startObject();
                        while (reader.hasNext()){
                            String argsKey = reader.readString();
                            Log.d(TAG,"argsKey="+argsKey);
                            // A JSON null for result goes to the else branch, which still consumes
                            // the token and leaves the result field as it was.
                            if (argsKey.equals("result") && reader.peek() != JSONToken.NULL) {
                                Object resultObject = reader.readObject();
                                String resultValue = resultObject.toString();
                                result = resultValue;
                                Log.d(TAG,"result="+result);
                            }else {
                                Object argsObject = reader.readObject();
                                String argsValue = null;
                                if (argsObject != null) {
                                    argsValue = String.valueOf(argsObject);
                                }
                                Log.d(TAG,"argsValue="+argsValue);
                            }
                        }
                        reader.endObject();
                    }else {
                        Object responseObject = reader.readObject();
                        String responseValue = null;
                        if (responseObject != null) {
                            responseValue = String.valueOf(responseObject);
                        }
                        Log.d(TAG,"responseValue="+responseValue);
                    }
                }
                reader.endObject();
            }else if (key.equals("ui")){
                reader.startObject();
                while (reader.hasNext()){
                    String uiKey = reader.readString();
                    Log.d(TAG,"uiKey="+uiKey);
                    if (uiKey.equals("pages")){
                        reader.startObject();
                        while (reader.hasNext()){
                            String pagesKey = reader.readString();
                            Log.d(TAG,"pagesKey="+pagesKey);
                            if (pagesKey.equals("main")){
                                reader.startObject();
                                while (reader.hasNext()){
                                    String mainKey = reader.readString();
                                    Log.d(TAG,"mainKey="+mainKey);
                                    if (mainKey.equals("zones")){
                                        reader.startArray();
                                        while (reader.hasNext()){
                                            reader.startObject();
                                            ZonesBean zonesBean=new ZonesBean();
                                            // Every bean is stamped with the system's sn, and the
                                            // write step uses that sn for its queries.
                                            zonesBean.setSn(systembean.getSn());
                                            while (reader.hasNext()){
                                                String zonesKey = reader.readString();
                                                Log.d(TAG,"zonesKey="+zonesKey);
                                                if (zonesKey.equals("classes")){
                                                    reader.startArray();
                                                    while (reader.hasNext()){
                                                        reader.startObject();
                                                        // Each class produces both a ClassesBean and a
                                                        // ModelPageBean; they share name, models, subpageid
                                                        // and zoneid.
                                                        ClassesBean classesBean=new ClassesBean();
                                                        classesBean.setSn(systembean.getSn());
                                                        ModelPageBean pageBean=new ModelPageBean();
                                                        pageBean.setSn(systembean.getSn());
                                                        while (reader.hasNext()){
                                                            String classesKey = reader.readString();
                                                            Log.d(TAG,"classesKey="+classesKey);
                                                            if (classesKey.equals("items")){
                                                                reader.startArray();
                                                                while (reader.hasNext()){
                                                                    reader.startObject();
                                                                    ItemsBean itemsBean=new ItemsBean();
                                                                    itemsBean.setSn(systembean.getSn());
                                                                    // The roomid defaults to "1" and is replaced only
                                                                    // when the item has a "roomid" key.
                                                                    itemsBean.setRoomid("1");
                                                                    ModelPageBean itemspageBean=new ModelPageBean();
                                                                    itemspageBean.setSn(systembean.getSn());
                                                                    while (reader.hasNext()){
                                                                        String itemsKey = reader.readString();
                                                                        Log.d(TAG,"itemsKey="+itemsKey);
                                                                        Object itemsObject = reader.readObject();
                                                                        // Item values default to an empty string when they
                                                                        // are null, whereas the other levels keep null.
                                                                        String itemsValue = "";
                                                                        if (itemsObject != null) {
                                                                            itemsValue = itemsObject.toString();
                                                                        }
                                                                        Log.d(TAG,"itemsValue="+itemsValue);
                                                                        if (itemsKey.equals("name")){
                                                                            itemsBean.setName(itemsValue);
                                                                            itemspageBean.setName(itemsValue);
                                                                        }
                                                                        if (itemsKey.equals("nameen")){
                                                                            itemsBean.setNameen(itemsValue);
                                                                        }
                                                                        if (itemsKey.equals("models")){
                                                                            itemsBean.setModels(itemsValue);
                                                                            itemspageBean.setModel(itemsValue);
                                                                        }
                                                                        if (itemsKey.equals("subpageid")){
                                                                            itemsBean.setSubpageid(itemsValue);
                                                                            itemspageBean.setSubpageid(itemsValue);
                                                                        }
                                                                        if (itemsKey.equals("pic")){
                                                                            itemsBean.setPic(itemsValue);
                                                                        }
                                                                        if (itemsKey.equals("icon")){
                                                                            itemsBean.setIcon(itemsValue);
                                                                        }
                                                                        if (itemsKey.equals("roomid")){
                                                                            itemsBean.setRoomid(itemsValue);
                                                                        }
                                                                        if (itemsKey.equals("zoneid")){
                                                                            itemsBean.setZoneid(itemsValue);
                                                                            itemspageBean.setZoneid(itemsValue);
                                                                        }
                                                                        if (itemsKey.equals("classitemid")){
                                                                            itemsBean.setClassesid(itemsValue);
                                                                        }
                                                                    }
                                                                    if (language.equals("en")){
                                                                        itemsBean.setLang(true);
                                                                    }else {
                                                                        itemsBean.setLang(false);
                                                                    }
                                                                    // An item is kept when no zone is excluded, or when
                                                                    // ",zoneid," does not appear in zoneList. With
                                                                    // zoneList ",3,7,", an item in zone 7 is dropped and
                                                                    // one in zone 4 is kept.
                                                                    if (zoneList.equals(",")||zoneList.equals("")){
                                                                        itemsBeans.add(itemsBean);
                                                                        modelPageBeans.add(itemspageBean);
                                                                    }else {
                                                                        if (!zoneList.contains(","+itemsBean.getZoneid()+",")){
                                                                            itemsBeans.add(itemsBean);
                                                                            modelPageBeans.add(itemspageBean);
                                                                        }
                                                                    }
                                                                    reader.endObject();
                                                                }
                                                                reader.endArray();
                                                            }else {
                                                                Object classesObject = reader.readObject();
                                                                String classesValue = null;
                                                                if (classesObject != null) {
                                                                    classesValue = String.valueOf(classesObject);
                                                                }
                                                                Log.d(TAG,"classesValue="+classesValue);
                                                                if (classesKey.equals("display")){
                                                                    // Boolean.parseBoolean returns true only for "true"
                                                                    // in any case; any other text, or null, gives false.
                                                                    classesBean.setDisplay(Boolean.parseBoolean(classesValue));
                                                                }
                                                                if (classesKey.equals("name")){
                                                                    classesBean.setName(classesValue);
                                                                    pageBean.setName(classesValue);
                                                                }
                                                                if (classesKey.equals("nameen")){
                                                                    classesBean.setNameen(classesValue);
                                                                }
                                                                if (classesKey.equals("models")){
                                                                    classesBean.setModels(classesValue);
                                                                    pageBean.setModel(classesValue);
                                                                }
                                                                if (classesKey.equals("subpageid")){
                                                                    classesBean.setSubpageid(classesValue);
                                                                    pageBean.setSubpageid(classesValue);
                                                                }
                                                                if (classesKey.equals("classesid")){
                                                                    classesBean.setClassesid(classesValue);
                                                                }
                                                                if (classesKey.equals("icon")){
                                                                    classesBean.setIcon(classesValue);
                                                                }
                                                                if (classesKey.equals("zoneid")){
                                                                    classesBean.setZoneid(classesValue);
                                                                    pageBean.setZoneid(classesValue);
                                                                }
                                                            }
                                                        }
                                                        if (language.equals("en")){
                                                            classesBean.setLang(true);
                                                        }else {
                                                            classesBean.setLang(false);
                                                        }
                                                        // Only "," is tested here, but an empty zoneList
                                                        // still keeps every class, because "" contains no
                                                        // ",x," text.
                                                        if (zoneList.equals(",")){
                                                            classesBeans.add(classesBean);
                                                            modelPageBeans.add(pageBean);
                                                        }else {
                                                            if (!zoneList.contains(","+classesBean.getZoneid()+",")){
                                                                classesBeans.add(classesBean);
                                                                modelPageBeans.add(pageBean);
                                                            }
                                                        }
                                                        reader.endObject();
                                                    }
                                                    reader.endArray();
                                                }else {
                                                    Object zonesObject = reader.readObject();
                                                    String zonesValue = null;
                                                    if (zonesObject != null) {
                                                        zonesValue = String.valueOf(zonesObject);
                                                    }
                                                    Log.d(TAG,"zonesValue="+zonesValue);
                                                    if (zonesKey.equals("zoneid")){
                                                        zonesBean.setZoneid(zonesValue);
                                                    }
                                                    if (zonesKey.equals("name")){
                                                        zonesBean.setName(zonesValue);
                                                    }
                                                    if (zonesKey.equals("nameen")){
                                                        zonesBean.setNameen(zonesValue);
                                                    }
                                                    if (zonesKey.equals("icon")){
                                                        zonesBean.setIcon(zonesValue);
                                                    }
                                                    if (zonesKey.equals("pic")){
                                                        zonesBean.setPic(zonesValue);
                                                    }
                                                    if (zonesKey.equals("clients")) {
                                                        if (!TextUtils.isEmpty(zonesValue) && !zonesValue.equalsIgnoreCase("null")) {
                                                            zonesBean.setClients("," + zonesValue + ",");
                                                        }
                                                    }
                                                }
                                            }
                                            if (language.equals("en")){
                                                zonesBean.setLang(true);
                                            }else {
                                                zonesBean.setLang(false);
                                            }
                                            // A zone is kept when its comma-framed clients list
                                            // contains clientsNo, or when it has no clients list
                                            // at all.
                                            if (zonesBean.getClients()!=null){
                                                if (zonesBean.getClients().contains(clientsNo)){
                                                    zonesBeans.add(zonesBean);
                                                }
                                            }else {
                                                zonesBeans.add(zonesBean);
                                            }
                                            reader.endObject();
                                        }
                                        reader.endArray();
                                    }else {
                                        Object mainObject = reader.readObject();
                                        String mainValue = null;
                                        if (mainObject != null) {
                                            mainValue = String.valueOf(mainObject);
                                        }
                                        Log.d(TAG,"mainValue="+mainValue);
                                    }
                                }
                                reader.endObject();
                            }else {
                                Object pagesObject = reader.readObject();
                                String pagesValue = null;
                                if (pagesObject != null) {
                                    pagesValue = String.valueOf(pagesObject);
                                }
                                Log.d(TAG,"pagesValue="+pagesValue);
                            }
                        }
                        reader.endObject();
                    }else {
                        // Under "subpages", each listed model key holds an array of objects whose
                        // sections become SystemModel rows. "Scene" has its own layout, and any
                        // other key is skipped as a whole.
                        if (uiKey.equals("subpages")) {
                            reader.startObject();
                            while (reader.hasNext()){
                                String subpagesKey = reader.readString();
                                Log.d(TAG,"subpagesKey="+subpagesKey);
                                if (subpagesKey.equals("Player")||subpagesKey.equals("Light")||subpagesKey.equals("Blind")||subpagesKey.equals("Security")||subpagesKey.equals("Music")||subpagesKey.equals("DIY")||subpagesKey.equals("PosterService")||subpagesKey.equals("Thermostat")||subpagesKey.equals("MediaService")||
                                        subpagesKey.equals("SecuritySystem")||subpagesKey.equals("Streaming")||subpagesKey.equals("Dyanmic")||subpagesKey.equals("Hvac")||subpagesKey.equals("FreshAir")||subpagesKey.equals("Linkage")||subpagesKey.equals("SIP")){
                                    reader.startArray();
                                    while (reader.hasNext()){
                                        reader.startObject();
                                        while (reader.hasNext()){
                                            String playerKey = reader.readString();
                                            Log.d(TAG,"Key="+playerKey);
                                            if (playerKey.equals("digitals")){
                                                reader.startArray();
                                                while (reader.hasNext()){
                                                    reader.startObject();
                                                    // A digital model starts with status "30" and roomid
                                                    // "1"; parseSystemModel can replace roomid.
                                                    SystemModel systemModel=new SystemModel();
                                                    systemModel.setSn(systembean.getSn());
                                                    systemModel.setModel(subpagesKey);
                                                    systemModel.setCategory("digitals");
                                                    systemModel.setStatus("30");
                                                    systemModel.setRoomid("1");
                                                    while (reader.hasNext()){
                                                        String digitalsKey = reader.readString();
                                                        Log.d(TAG,"digitalsKey="+digitalsKey);
                                                        Object digitalsObject = reader.readObject();
                                                        String digitalsValue = null;
                                                        if (digitalsObject != null) {
                                                            digitalsValue = String.valueOf(digitalsObject);
                                                        }
                                                        Log.d(TAG,"digitalsValue="+digitalsValue);
                                                        // parseSystemModel sets a field for each known key,
                                                        // ignores unknown keys and sets lang on every call.
                                                        parseSystemModel(systemModel,digitalsKey,digitalsValue);
                                                    }
                                                    systemModels.add(systemModel);
                                                    reader.endObject();
                                                }
                                                reader.endArray();
                                            }else if (playerKey.equals("analogs")){
                                                reader.startArray();
                                                while (reader.hasNext()){
                                                    reader.startObject();
                                                    SystemModel systemModel=new SystemModel();
                                                    systemModel.setSn(systembean.getSn());
                                                    systemModel.setModel(subpagesKey);
                                                    systemModel.setCategory("analogs");
                                                    // Analogs start with value 0, and parseSystemModel
                                                    // sets current to min whenever a "min" key comes up.
                                                    systemModel.setValue(0);
                                                    while (reader.hasNext()){
                                                        String analogsKey = reader.readString();
                                                        Log.d(TAG,"analogsKey="+analogsKey);
                                                        Object analogsObject = reader.readObject();
                                                        String analogsValue = analogsObject.toString();
                                                        Log.d(TAG,"analogsValue="+analogsValue);
                                                        parseSystemModel(systemModel,analogsKey,analogsValue);
                                                    }
                                                    systemModels.add(systemModel);
                                                    reader.endObject();
                                                }
                                                reader.endArray();
                                            }else if (playerKey.equals("serials")){
                                                reader.startArray();
                                                while (reader.hasNext()){
                                                    reader.startObject();
                                                    SystemModel systemModel=new SystemModel();
                                                    systemModel.setSn(systembean.getSn());
                                                    systemModel.setModel(subpagesKey);
                                                    systemModel.setCategory("serials");
                                                    while (reader.hasNext()){
                                                        String serialsKey = reader.readString();
                                                        Log.d(TAG,"serialsKey="+serialsKey);
                                                        Object serialsObject = reader.readObject();
                                                        String serialsValue = serialsObject.toString();
                                                        Log.d(TAG,"serialsValue="+serialsValue);
                                                        parseSystemModel(systemModel,serialsKey,serialsValue);
                                                    }
                                                    systemModels.add(systemModel);
                                                    reader.endObject();
                                                }
                                                reader.endArray();
                                            }else if (playerKey.equals("color")||playerKey.equals("rgb")||playerKey.equals("rgbw")||playerKey.equals("rgbwa")||playerKey.equals("rgbwaf")){
                                                reader.startArray();
                                                while (reader.hasNext()){
                                                    reader.startObject();
                                                    SystemModel systemModel=new SystemModel();
                                                    systemModel.setSn(systembean.getSn());
                                                    systemModel.setModel(subpagesKey);
                                                    systemModel.setCategory(playerKey);
                                                    systemModel.setValue(0);
                                                    while (reader.hasNext()){
                                                        String analogsKey = reader.readString();
                                                        if ("analogs".equals(analogsKey)) {
                                                            reader.startArray();
                                                            while (reader.hasNext()) {
                                                                reader.startObject();
                                                                SystemModel systemModel2 = new SystemModel();
                                                                systemModel2.setSn(systembean.getSn());
                                                                systemModel2.setModel(subpagesKey);
                                                                // The parent's id is read at this point, so it must
                                                                // come before "analogs" in the object; otherwise
                                                                // Java string concatenation gives "analogs-null".
                                                                systemModel2.setCategory("analogs-"+systemModel.getId());
                                                                systemModel2.setValue(0);
                                                                while (reader.hasNext()) {
                                                                    String analogsKey2 = reader.readString();
                                                                    Log.d(TAG, "analogsKey=" + analogsKey2);
                                                                    Object analogsObject2 = reader.readObject();
                                                                    String analogsValue2 = analogsObject2.toString();
                                                                    Log.d(TAG, "analogsValue=" + analogsValue2);
                                                                    parseSystemModel(systemModel2, analogsKey2, analogsValue2);
                                                                }
                                                                systemModels.add(systemModel2);
                                                                reader.endObject();
                                                            }
                                                            reader.endArray();
                                                        }else {
                                                            Object analogsObject = reader.readObject();
                                                            String analogsValue = analogsObject.toString();
                                                            parseSystemModel(systemModel, analogsKey, analogsValue);
                                                        }
                                                    }
                                                    // The parent is added after its nested analogs, so
                                                    // those children come before it in systemModels.
                                                    systemModels.add(systemModel);
                                                    reader.endObject();
                                                }
                                                reader.endArray();
                                            }else if (playerKey.equals("properties")){
                                                // "properties" is a single object, not an array, so
                                                // it produces exactly one model for each subpage
                                                // entry.
                                                reader.startObject();
                                                SystemModel systemModel=new SystemModel();
                                                systemModel.setSn(systembean.getSn());
                                                systemModel.setModel(subpagesKey);
                                                systemModel.setCategory("properties");
                                                while (reader.hasNext()){
                                                    String propertiesKey = reader.readString();
                                                    Log.d(TAG,"propertiesKey="+propertiesKey);
                                                    Object propertiesObject = reader.readObject();
                                                    String propertiesValue = propertiesObject.toString();
                                                    Log.d(TAG,"propertiesValue="+propertiesValue);
                                                    if (propertiesKey.equals("subpageid")){
                                                        systemModel.setSubpageid(propertiesValue);
                                                    }
                                                    if (propertiesKey.equals("serial")){
                                                        systemModel.setSerial(propertiesValue);
                                                    }
                                                    if (propertiesKey.equals("timer")){
                                                        systemModel.setTimer(propertiesValue);
                                                    }
                                                    if (propertiesKey.equals("password")){
                                                        systemModel.setPassword(propertiesValue);
                                                    }
                                                }
                                                systemModels.add(systemModel);
                                                reader.endObject();
                                            }else if (playerKey.equals("property")){
                                                // "property" is also a single object that produces
                                                // one model; it maps camera and SIP connection
                                                // fields, and ignores any other key.
                                                reader.startObject();
                                                SystemModel systemModel=new SystemModel();
                                                systemModel.setSn(systembean.getSn());
                                                systemModel.setModel(subpagesKey);
                                                systemModel.setCategory("property");
                                                while (reader.hasNext()){
                                                    String propertyKey = reader.readString();
                                                    Log.d(TAG,"propertyKey="+propertyKey);
                                                    Object propertyObject = reader.readObject();
                                                    String propertyValue = propertyObject.toString();
                                                    Log.d(TAG,"propertyValue="+propertyValue);
                                                    if (propertyKey.equals("subpageid")){
                                                        systemModel.setSubpageid(propertyValue);
                                                    }
                                                    if (propertyKey.equals("username")){
                                                        systemModel.setUsername(propertyValue);
                                                    }
                                                    if (propertyKey.equals("password")){
                                                        systemModel.setPassword(propertyValue);
                                                    }
                                                    if (propertyKey.equals("ip_address")){
                                                        systemModel.setIp_address(propertyValue);
                                                    }
                                                    if (propertyKey.equals("http_Port")){
                                                        systemModel.setHttp_Port(propertyValue);
                                                    }
                                                    if (propertyKey.equals("rstp_Port")){
                                                        systemModel.setRstp_Port(propertyValue);
                                                    }
                                                    if (propertyKey.equals("channel")){
                                                        systemModel.setChannel(propertyValue);
                                                    }
                                                    if (propertyKey.equals("width")){
                                                        systemModel.setWidth(propertyValue);
                                                    }
                                                    if (propertyKey.equals("height")){
                                                        systemModel.setHeight(propertyValue);
                                                    }
                                                    if (propertyKey.equals("appkey")){
                                                        systemModel.setAppkey(propertyValue);
                                                    }
                                                    if (propertyKey.equals("secret")){
                                                        systemModel.setSecret(propertyValue);
                                                    }
                                                    if (propertyKey.equals("note")){
                                                        systemModel.setNote(propertyValue);
                                                    }
                                                    if (propertyKey.equals("preset")){
                                                        systemModel.setPreset(propertyValue);
                                                    }
                                                    if (propertyKey.equals("sip_ip")){
                                                        systemModel.setSip_ip(propertyValue);
                                                    }
                                                    if (propertyKey.equals("port")){
                                                        systemModel.setPorts(propertyValue);
                                                    }
                                                }
                                                systemModels.add(systemModel);
                                                reader.endObject();
                                            }else if (playerKey.equals("link")||playerKey.equals("timer")){
                                                reader.startArray();
                                                while (reader.hasNext()) {
                                                    SystemModel systemModel = new SystemModel();
                                                    systemModel.setSn(systembean.getSn());
                                                    systemModel.setModel(subpagesKey);
                                                    systemModel.setCategory(playerKey);
                                                    systemModel.setSubpageid("75");
                                                    Object objectStr = reader.readObject();
                                                    String timer = objectStr.toString();
                                                    try {
                                                        if (playerKey.equals("link")){
                                                            // "link" elements are read with TimerBean and
                                                            // "timer" elements with LinkBean. A parse failure is
                                                            // printed and leaves zoneid unset, and the model is
                                                            // still stored with its raw JSON.
                                                            TimerBean timerBean= JsonUtils.fromJson(timer,TimerBean.class);
                                                            systemModel.setZoneid(timerBean.getZoneid()+"");
                                                        }else {
                                                            LinkBean linkBean= JsonUtils.fromJson(timer,LinkBean.class);
                                                            systemModel.setZoneid(linkBean.getZoneid()+"");
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    systemModel.setJsonString(timer);
                                                    systemModels.add(systemModel);
                                                }
                                                reader.endArray();
                                            }else {
                                                Object playerObject = reader.readObject();
                                                String playerValue = null;
                                                if (playerObject != null) {
                                                    playerValue = String.valueOf(playerObject);
                                                }
                                                Log.d(TAG,"Value="+playerValue);
                                            }
                                        }
                                        reader.endObject();
                                    }
                                    reader.endArray();
                                }else if (subpagesKey.equals("Scene")){
                                    reader.startArray();
                                    while (reader.hasNext()){
                                        reader.startObject();
                                        while (reader.hasNext()){
                                            String sceneKey = reader.readString();
                                            Log.d(TAG,"SceneKey="+sceneKey);
                                            if (sceneKey.equals("globals")){
                                                reader.startObject();
                                                while (reader.hasNext()){
                                                    String globalKey = reader.readString();
                                                    Log.d(TAG,"Key="+globalKey);
                                                    if (globalKey.equals("digitals")){
                                                        reader.startArray();
                                                        while (reader.hasNext()){
                                                            reader.startObject();
                                                            SystemModel systemModel=new SystemModel();
                                                            systemModel.setSn(systembean.getSn());
                                                            systemModel.setModel(subpagesKey);
                                                            systemModel.setCategory(globalKey);
                                                            systemModel.setSubpageid("76");
                                                            while (reader.hasNext()){
                                                                String digitalsKey = reader.readString();
                                                                Log.d(TAG,"digitalsKey="+digitalsKey);
                                                                Object digitalsObject = reader.readObject();
                                                                String digitalsValue = null;
                                                                if (digitalsObject != null) {
                                                                    digitalsValue = String.valueOf(digitalsObject);
                                                                }
                                                                Log.d(TAG,"digitalsValue="+digitalsValue);
                                                                if (digitalsKey.equals("id")){
                                                                    systemModel.setId(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("type")){
                                                                    systemModel.setType(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("zoneid")){
                                                                    systemModel.setZoneid(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("name")){
                                                                    systemModel.setName(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("nameen")){
                                                                    systemModel.setNameen(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("icon")){
                                                                    systemModel.setIcon(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("pic")){
                                                                    systemModel.setPic(digitalsValue);
                                                                }
                                                            }
                                                            if (language.equals("en")){
                                                                systemModel.setLang(true);
                                                            }else {
                                                                systemModel.setLang(false);
                                                            }
                                                            // All four scene sections use the category
                                                            // "digitals", so sceneType is the only field that
                                                            // tells which section a model came from.
                                                            systemModel.setSceneType("globals");
                                                            systemModels.add(systemModel);
                                                            reader.endObject();
                                                        }
                                                        reader.endArray();
                                                    }else {
                                                        Object scenObject = reader.readObject();
                                                        String sceneValue = null;
                                                        if (scenObject != null) {
                                                            sceneValue = String.valueOf(scenObject);
                                                        }
                                                        Log.d(TAG,"Value="+sceneValue);
                                                    }
                                                }
                                                reader.endObject();
                                            }else if (sceneKey.equals("diys")){
                                                reader.startObject();
                                                while (reader.hasNext()){
                                                    String globalKey = reader.readString();
                                                    Log.d(TAG,"Key="+globalKey);
                                                    if (globalKey.equals("digitals")){
                                                        reader.startArray();
                                                        while (reader.hasNext()){
                                                            reader.startObject();
                                                            SystemModel systemModel=new SystemModel();
                                                            systemModel.setSn(systembean.getSn());
                                                            systemModel.setModel(subpagesKey);
                                                            systemModel.setCategory(globalKey);
                                                            systemModel.setSubpageid("76");
                                                            while (reader.hasNext()){
                                                                String digitalsKey = reader.readString();
                                                                Log.d(TAG,"digitalsKey="+digitalsKey);
                                                                Object digitalsObject = reader.readObject();
                                                                String digitalsValue = null;
                                                                if (digitalsObject != null) {
                                                                    digitalsValue = String.valueOf(digitalsObject);
                                                                }
                                                                Log.d(TAG,"digitalsValue="+digitalsValue);
                                                                if (digitalsKey.equals("id")){
                                                                    systemModel.setId(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("type")){
                                                                    systemModel.setType(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("zoneid")){
                                                                    systemModel.setZoneid(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("name")){
                                                                    systemModel.setName(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("nameen")){
                                                                    systemModel.setNameen(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("icon")){
                                                                    systemModel.setIcon(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("pic")){
                                                                    systemModel.setPic(digitalsValue);
                                                                }
                                                            }
                                                            if (language.equals("en")){
                                                                systemModel.setLang(true);
                                                            }else {
                                                                systemModel.setLang(false);
                                                            }
                                                            systemModel.setSceneType("diys");
                                                            systemModels.add(systemModel);
                                                            reader.endObject();
                                                        }
                                                        reader.endArray();
                                                    }else {
                                                        Object scenObject = reader.readObject();
                                                        String sceneValue = null;
                                                        if (scenObject != null) {
                                                            sceneValue = String.valueOf(scenObject);
                                                        }
                                                        Log.d(TAG,"Value="+sceneValue);
                                                    }
                                                }
                                                reader.endObject();
                                            }else if (sceneKey.equals("systems")){
                                                reader.startObject();
                                                while (reader.hasNext()){
                                                    String globalKey = reader.readString();
                                                    Log.d(TAG,"Key="+globalKey);
                                                    if (globalKey.equals("digitals")){
                                                        reader.startArray();
                                                        while (reader.hasNext()){
                                                            reader.startObject();
                                                            SystemModel systemModel=new SystemModel();
                                                            systemModel.setSn(systembean.getSn());
                                                            systemModel.setModel(subpagesKey);
                                                            systemModel.setCategory(globalKey);
                                                            systemModel.setSubpageid("76");
                                                            while (reader.hasNext()){
                                                                String digitalsKey = reader.readString();
                                                                Log.d(TAG,"digitalsKey="+digitalsKey);
                                                                Object digitalsObject = reader.readObject();
                                                                String digitalsValue = null;
                                                                if (digitalsObject != null) {
                                                                    digitalsValue = String.valueOf(digitalsObject);
                                                                }
                                                                Log.d(TAG,"digitalsValue="+digitalsValue);
                                                                if (digitalsKey.equals("id")){
                                                                    systemModel.setId(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("type")){
                                                                    systemModel.setType(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("zoneid")){
                                                                    systemModel.setZoneid(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("name")){
                                                                    systemModel.setName(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("nameen")){
                                                                    systemModel.setNameen(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("icon")){
                                                                    systemModel.setIcon(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("pic")){
                                                                    systemModel.setPic(digitalsValue);
                                                                }
                                                            }
                                                            if (language.equals("en")){
                                                                systemModel.setLang(true);
                                                            }else {
                                                                systemModel.setLang(false);
                                                            }
                                                            systemModel.setSceneType("systems");
                                                            systemModels.add(systemModel);
                                                            reader.endObject();
                                                        }
                                                        reader.endArray();
                                                    }else {
                                                        Object scenObject = reader.readObject();
                                                        String sceneValue = null;
                                                        if (scenObject != null) {
                                                            sceneValue = String.valueOf(scenObject);
                                                        }
                                                        Log.d(TAG,"Value="+sceneValue);
                                                    }
                                                }
                                                reader.endObject();
                                            }else if (sceneKey.equals("Trigger")){
                                                reader.startObject();
                                                while (reader.hasNext()){
                                                    String globalKey = reader.readString();
                                                    Log.d(TAG,"Key="+globalKey);
                                                    if (globalKey.equals("digitals")){
                                                        reader.startArray();
                                                        while (reader.hasNext()){
                                                            reader.startObject();
                                                            SystemModel systemModel=new SystemModel();
                                                            systemModel.setSn(systembean.getSn());
                                                            systemModel.setModel(subpagesKey);
                                                            systemModel.setCategory(globalKey);
                                                            systemModel.setSubpageid("76");
                                                            while (reader.hasNext()){
                                                                String digitalsKey = reader.readString();
                                                                Log.d(TAG,"digitalsKey="+digitalsKey);
                                                                Object digitalsObject = reader.readObject();
                                                                String digitalsValue = null;
                                                                if (digitalsObject != null) {
                                                                    digitalsValue = String.valueOf(digitalsObject);
                                                                }
                                                                Log.d(TAG,"digitalsValue="+digitalsValue);
                                                                if (digitalsKey.equals("id")){
                                                                    systemModel.setId(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("type")){
                                                                    systemModel.setType(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("zoneid")){
                                                                    systemModel.setZoneid(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("name")){
                                                                    systemModel.setName(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("nameen")){
                                                                    systemModel.setNameen(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("icon")){
                                                                    systemModel.setIcon(digitalsValue);
                                                                }
                                                                if (digitalsKey.equals("pic")){
                                                                    systemModel.setPic(digitalsValue);
                                                                }
                                                            }
                                                            if (language.equals("en")){
                                                                systemModel.setLang(true);
                                                            }else {
                                                                systemModel.setLang(false);
                                                            }
                                                            systemModel.setSceneType("Trigger");
                                                            systemModels.add(systemModel);
                                                            reader.endObject();
                                                        }
                                                        reader.endArray();
                                                    }else {
                                                        Object scenObject = reader.readObject();
                                                        String sceneValue = null;
                                                        if (scenObject != null) {
                                                            sceneValue = String.valueOf(scenObject);
                                                        }
                                                        Log.d(TAG,"Value="+sceneValue);
                                                    }
                                                }
                                                reader.endObject();
                                            }else {
                                                Object scenObject = reader.readObject();
                                                String sceneValue = null;
                                                if (scenObject != null) {
                                                    sceneValue = String.valueOf(scenObject);
                                                }
                                                Log.d(TAG,"SceneValue="+sceneValue);
                                            }
                                        }
                                        reader.endObject();
                                    }
                                    reader.endArray();
                                }else {
                                    Object subpagesObject = reader.readObject();
                                    String subpagesValue = null;
                                    if (subpagesObject != null) {
                                        subpagesValue = String.valueOf(subpagesObject);
                                    }
                                    Log.d(TAG,"subpagesValue="+subpagesValue);
                                }
                            }
                            reader.endObject();
                        }else {
                            Object uiObject = reader.readObject();
                            String uiValue = null;
                            if (uiObject != null) {
                                uiValue = String.valueOf(uiObject);
                            }
                            Log.d(TAG,"uiValue="+uiValue);
                        }
                    }
                }
                reader.endObject();
            }else if (key.equals("logic")){
                reader.startObject();
                while (reader.hasNext()){
                    String logicKey = reader.readString();
                    Log.d(TAG,"logicKey="+logicKey);
                    if (logicKey.equals("joinnumbers")){
                        reader.startObject();
                        while (reader.hasNext()){
                            String analogsLogicKey = reader.readString();
                            Log.d(TAG,"joinnumbersKey ="+analogsLogicKey);
                            // logic.joinnumbers.analogs become models with model "Number" and no
                            // category, unlike the models from the "ui" section.
                            if (analogsLogicKey.equals("analogs")){
                                reader.startArray();
                                while (reader.hasNext()){
                                    reader.startObject();
                                    SystemModel systemModel=new SystemModel();
                                    systemModel.setSn(systembean.getSn());
                                    systemModel.setModel("Number");
                                    while (reader.hasNext()){
                                        String analogKey = reader.readString();
                                        Log.d(TAG,"analogsKey ="+analogKey);
                                        Object analogObject = reader.readObject();
                                        String analogValue = null;
                                        if (analogObject != null) {
                                            analogValue = String.valueOf(analogObject);
                                        }
                                        Log.d(TAG,"analogsValue="+analogValue);
                                        if (analogKey.equals("id")){
                                            systemModel.setId(analogValue);
                                        }
                                        if (analogKey.equals("zoneid")){
                                            systemModel.setZoneid(analogValue);
                                        }
                                        if (analogKey.equals("type")){
                                            systemModel.setType(analogValue);
                                        }
                                        if (analogKey.equals("name")){
                                            systemModel.setName(analogValue);
                                        }
                                        if (analogKey.equals("nameen")){
                                            systemModel.setNameen(analogValue);
                                        }
                                        if (analogKey.equals("min")){
                                            // min and max must be integer text, or
                                            // Integer.parseInt throws NumberFormatException, which
                                            // ends the whole parse.
                                            int min = Integer.parseInt(analogValue);
                                            systemModel.setMin(min);
                                        }
                                        if (analogKey.equals("max")){
                                            int max = Integer.parseInt(analogValue);
                                            systemModel.setMax(max);
                                        }
                                        if (analogKey.equals("did")){
                                            systemModel.setDid(analogValue);
                                        }
                                    }
                                    // Only ids "81" to "85" are kept; the others are fully read
                                    // and then dropped.
                                    if (systemModel.getId().equals("81")||systemModel.getId().equals("82")||systemModel.getId().equals("83")||systemModel.getId().equals("84")||systemModel.getId().equals("85")){
                                        if (language.equals("en")){
                                            systemModel.setLang(true);
                                        }else {
                                            systemModel.setLang(false);
                                        }
                                        systemModels.add(systemModel);
                                    }
                                    reader.endObject();
                                }
                                reader.endArray();
                            }else {
                                Object analogsLogicObject = reader.readObject();
                                String analogsLogicValue = null;
                                if (analogsLogicObject != null) {
                                    analogsLogicValue = String.valueOf(analogsLogicObject);
                                }
                                Log.d(TAG,"joinnumbersValue="+analogsLogicValue);
                            }
                        }
                        reader.endObject();
                    }else if (logicKey.equals("scenes")){
                        // The whole "scenes" value is read as one object and parsed again in
                        // parseLogic. It can only attach to models collected earlier in this pass,
                        // which is why "ui" must come before "logic".
                        Object scenesObject = reader.readObject();
                        String scenesValue = null;
                        if (scenesObject != null) {
                            scenesValue = String.valueOf(scenesObject);
                        }
                        Log.d(TAG,"scenes="+scenesValue);
                        parseLogic(scenesValue,systemModels);
                    }else {
                        Object logicObject = reader.readObject();
                        String logicValue = null;
                        if (logicObject != null) {
                            logicValue = String.valueOf(logicObject);
                        }
                        Log.d(TAG,"logicValue="+logicValue);
                    }
                }
                reader.endObject();
            }else if (key.equals("guid")){
                String value;
                try{
                    Object guidObject = reader.readObject();
                    value= guidObject.toString();
                    Log.d(TAG,"Value="+value);
                    guid = value;
                }catch (Exception e){
                    e.fillInStackTrace();
                    guid = "123";
                }
            }else if (key.equals("vision")){
                Object visionObject = reader.readObject();
                String visionValue = visionObject.toString();
                Log.d(TAG,"Value="+visionValue);
                vision = visionValue;
            }else if (key.equals("logicvision")){
                Object logicvisionObject = reader.readObject();
                String logicvisionValue = logicvisionObject.toString();
                Log.d(TAG,"Value="+logicvisionValue);
                logicvision = logicvisionValue;
            }else if (key.equals("servers")){
                reader.startArray();
                while (reader.hasNext()){
                    reader.startObject();
                    ServersBean servers=new ServersBean();
                    while (reader.hasNext()){
                        String serversKey = reader.readString();
                        Log.d(TAG,"serversKey="+serversKey);
                        Object serversObject = reader.readObject();
                        String serversValue = serversObject.toString();
                        Log.d(TAG,"serversValue="+serversValue);
                        if (serversKey.equals("sid")){
                            servers.setSid(serversValue);
                        }
                        if (serversKey.equals("name")){
                            servers.setName(serversValue);
                        }
                        if (serversKey.equals("type")){
                            servers.setType(serversValue);
                        }
                        if (serversKey.equals("url")){
                            servers.setUrl(serversValue);
                        }
                        if (serversKey.equals("ip")){
                            servers.setIp(serversValue);
                        }
                        if (serversKey.equals("debug")){
                            servers.setDebug(serversValue);
                        }
                    }
                    serversBeans.add(servers);
                    reader.endObject();
                }
                reader.endArray();
            }else if (key.equals("group")){
                reader.startObject();
                while (reader.hasNext()){
                    String groupKey = reader.readString();
                    Log.d(TAG,"groupKey="+groupKey);
                    if (groupKey.equals("controllers")){
                        reader.startArray();
                        while (reader.hasNext()){
                            reader.startObject();
                            ControllersBean controller=new ControllersBean();
                            // Every parsed controller receives cliensid as it stands at this
                            // point, which is why "response" must come before "group" for the test
                            // sn.
                            controller.setClientsid(cliensid);
                            while (reader.hasNext()){
                                String controllersKey = reader.readString();
                                Log.d(TAG,"controllersKey="+controllersKey);
                                Object controllersObject = reader.readObject();
                                String controllersValue = controllersObject.toString();
                                Log.d(TAG,"controllersValue="+controllersValue);
                                if (controllersKey.equals("sid")){
                                    controller.setSid(controllersValue);
                                }
                                if (controllersKey.equals("controllersid")){
                                    controller.setControllersid(controllersValue);
                                }
                                if (controllersKey.equals("sn")){
                                    controller.setSn(controllersValue);
                                }
                                if (controllersKey.equals("idcode")){
                                    controller.setIdcode(controllersValue);
                                }
                                if (controllersKey.equals("groupinfo")){
                                    controller.setGroupinfo(controllersValue);
                                }
                            }
                            // The list passed in was cleared earlier, so it now holds only the
                            // controllers from this document.
                            controllersBean.add(controller);
                            reader.endObject();
                        }
                        reader.endArray();
                    }else {
                        Object groupObject = reader.readObject();
                        String groupValue = null;
                        if (groupObject != null) {
                            groupValue = String.valueOf(groupObject);
                        }
                        Log.d(TAG,"groupValue="+groupValue);
                    }
                }
                reader.endObject();
            }else {
                Object keyObject = reader.readObject();
                String keyValue = null;
                if (keyObject != null) {
                    keyValue = String.valueOf(keyObject);
                }
                Log.d(TAG,"value="+keyValue);
            }
        }
        reader.endObject();
        //把数据保存在数据库
        if ("pass".equals(result)){
            //先传感器更新数据库
            List<SystemModel> sensors = systemModelDao.queryForsign(systembean.getSn(),true);
            //先时间场景更新数据库
            List<SystemModel> models = systemModelDao.queryFormodel(systembean.getSn(),"Scene");
            // Only Scene models that have a dateTime are kept for copying back.
            List<SystemModel> models1=new ArrayList<>();
            if (models!=null){
                for (SystemModel model:models){
                    if (model.getDateTime()!=null){
                        models1.add(model);
                    }
                }
            }
            //先保留安防或安防系统场景时间
            List<SystemModel> models2 = systemModelDao.queryFormodel(systembean.getSn(),"Security");
            List<SystemModel> models3=new ArrayList<>();
            if (models2!=null){
                for (SystemModel model:models2){
                    if (model.getDateTime()!=null){
                        models3.add(model);
                    }
                }
            }
            //删除先前UI信息，重新写入最新UI信息
            deleteUI(systembean,true,activity);
            // Every new model with the same id and category gets checked set to true and the old
            // dateTime. One old row can update several new models if they share that pair.
            if (sensors!=null){
                for (int i=0;i<sensors.size();i++){
                    String id = sensors.get(i).getId();
                    String category = sensors.get(i).getCategory();
                    for (int s=0;s<systemModels.size();s++){
                        if (id.equals(systemModels.get(s).getId())&&category.equals(systemModels.get(s).getCategory())){
                            systemModels.get(s).setChecked(true);
                            systemModels.get(s).setDateTime(sensors.get(i).getDateTime());
                        }
                    }
                }
            }
            // These copies run after the sensor pass, so when both match, the dateTime from the
            // Scene or Security rows wins.
            for (int i=0;i<models1.size();i++){
                String id = models1.get(i).getId();
                String category = models1.get(i).getCategory();
                for (int s=0;s<systemModels.size();s++){
                    if (id.equals(systemModels.get(s).getId())&&category.equals(systemModels.get(s).getCategory())){
                        systemModels.get(s).setDateTime(models1.get(i).getDateTime());
                    }
                }
            }
            for (int i=0;i<models3.size();i++){
                String id = models3.get(i).getId();
                String category = models3.get(i).getCategory();
                for (int s=0;s<systemModels.size();s++){
                    if (id.equals(systemModels.get(s).getId())&&category.equals(systemModels.get(s).getCategory())){
                        systemModels.get(s).setDateTime(models3.get(i).getDateTime());
                    }
                }
            }
            // 绑定网关
            if (controllersBeans!=null){
                for (int i=0;i<controllersBeans.size();i++){
                    String sn = controllersBeans.get(i).getSn();
                    for (int s=0;s<controllersBean.size();s++){
                        if (sn.equals(controllersBean.get(s).getSn())){
                            controllersBean.get(s).setIp(controllersBeans.get(i).getIp());
                        }
                    }
                }
            }
            // Every model is saved marked as online.
            for (SystemModel model:systemModels){
                model.setOnline(true);
            }
            // Each list is saved after the wipe, in the same order as the tables were cleared;
            // servers and controllers come last.
            zonesBeanDao.addList(zonesBeans);
            classesBeanDao.addList(classesBeans);
            itemsBeanDao.addList(itemsBeans);
            modelPageBeanDao.addList(modelPageBeans);
            systemModelDao.addList(systemModels);
            serversBeanDao.addList(serversBeans);
            controllersBeanDao.addList(controllersBean);
            // The test sn gets its ids from the response, plus the fixed group "00", guid "demo"
            // and versions "0".
            if (systembean.getSn().equals("testSn")){
                systembean.setClientsid(cliensid);
                systembean.setControllersid(controllersid);
                systembean.setGroupid("00");
                systembean.setGuid("demo");
                systembean.setVision("0");
                systembean.setLogicvision("0");
            }else {
                // A real system keeps its stored clientsid and controllersid and updates only
                // guid, vision and logicvision from the document.
                systembean.setGuid(guid);
                systembean.setVision(vision);
                systembean.setLogicvision(logicvision);
            }
            systemBeanDao.add(systembean);
        }
    }

    /**
     * Maps one key and value pair onto the model; unknown keys are ignored. lang is set again on
     * every call, so it reflects the language field after the last key.
     */
    private void parseSystemModel(SystemModel systemModel, String key, String value) {
        if (key.equals("subpageid")){
            systemModel.setSubpageid(value);
        }
        if (key.equals("id")){
            systemModel.setId(value);
        }
        if (key.equals("type")){
            systemModel.setType(value);
        }
        if (key.equals("zoneid")){
            systemModel.setZoneid(value);
        }
        if (key.equals("name")){
            systemModel.setName(value);
        }
        if (key.equals("nameen")){
            systemModel.setNameen(value);
        }
        if (key.equals("zonename")){
            systemModel.setZonename(value);
        }
        if (key.equals("icon")){
            systemModel.setIcon(value);
        }
        if (key.equals("min")){
            // "min" sets both min and current, so "10" gives min 10 and current 10. Text that is
            // not an integer throws NumberFormatException.
            int min = Integer.parseInt(value);
            systemModel.setMin(min);
            systemModel.setCurrent(min);
        }
        if (key.equals("max")){
            int max = Integer.parseInt(value);
            systemModel.setMax(max);
        }
        if (key.equals("step")){
            systemModel.setStep(value);
        }
        if (key.equals("unit")){
            systemModel.setUnit(value);
        }
        if (key.equals("toplevel")){
            systemModel.setToplevel(value);
        }
        if (key.equals("command")){
            systemModel.setCommand(value);
        }
        if (key.equals("timer")){
            systemModel.setTimer(value);
        }
        if (key.equals("roomid")){
            systemModel.setRoomid(value);
        }
        if (key.equals("did")){
            systemModel.setDid(value);
        }
        //界面分中英文
        if (language.equals("en")){
            systemModel.setLang(true);
        }else {
            systemModel.setLang(false);
        }
    }

    /**
     * Clears the zone, class, item, page-model and system-model tables, each only when queryForAll
     * returns rows. When delect is true, it also removes every stored server.
     */
    private void deleteUI(SystemBean system, boolean delect, Activity activity) {
        List<ZonesBean> zonesBeanList = zonesBeanDao.queryForAll();
        if (zonesBeanList != null && zonesBeanList.size() > 0) {
            zonesBeanDao.deleteAll(activity);
        }
        List<ClassesBean> classesBeanList = classesBeanDao.queryForAll();
        if (classesBeanList != null && classesBeanList.size() > 0) {
            classesBeanDao.deleteAll(activity);
        }
        List<ItemsBean> itemsBeanList = itemsBeanDao.queryForAll();
        if (itemsBeanList != null && itemsBeanList.size() > 0) {
            itemsBeanDao.deleteAll(activity);
        }
        List<ModelPageBean> modelPageBeanList = modelPageBeanDao.queryForAll();
        if (modelPageBeanList != null && modelPageBeanList.size() > 0) {
            modelPageBeanDao.deleteAll(activity);
        }
        List<SystemModel> systemModelList = systemModelDao.queryForAll();
        if (systemModelList != null && systemModelList.size() > 0) {
            systemModelDao.deleteAll(activity);
        }
        // Servers are deleted one row at a time and then deleteAll is called, and only when at
        // least one server existed.
        if (delect) {
            List<ServersBean> serversBeanList = serversBeanDao.queryForAll();
            if (serversBeanList != null && serversBeanList.size() > 0) {
                for (ServersBean serversBean : serversBeanList) {
                    serversBeanDao.delete(serversBean);
                }
                serversBeanDao.deleteAll();
            }
        }
    }
    /**
     * Parses a JSON array of objects, each with "id" and "logics". Every model in the given list
     * with an equal non-null id gets the logics text and the full element JSON.
     */
    private void parseLogic(String percept, List<SystemModel> systemModelList) {
        List<SystemModel> systemModels = new ArrayList<>();
        JSONArray array = JSON.parseArray(percept);
        for (JSONObject object : array.toJavaList(JSONObject.class)) {
            String id = object.getString("id");
            Log.d(TAG, "id=" + id);
            String logics = object.getString("logics");
            Log.d(TAG, "logics=" + logics);
            SystemModel systemModel = new SystemModel();
            systemModel.setId(id);
            systemModel.setList(logics);
            // The full element is stored, not just "logics", so later readers can reach every
            // field of the scene.
            systemModel.setJsonString(String.valueOf(object));
            systemModels.add(systemModel);
        }
        // Every match gets the data, so models from different categories that share an id all
        // receive the same logics. When ids repeat in the array, the later element wins.
        for (int i = 0; i < systemModels.size(); i++) {
            String id = systemModels.get(i).getId();
            for (int s = 0; s < systemModelList.size(); s++) {
                if (systemModelList.get(s).getId() != null) {
                    if (id.equals(systemModelList.get(s).getId())) {
                        systemModelList.get(s).setList(systemModels.get(i).getList());
                        systemModelList.get(s).setJsonString(systemModels.get(i).getJsonString());
                    }
                }
            }
        }
    }

    /**
     * Writes the response body to a file named "ui" in the download directory, then returns what
     * CommonUtils.readZipFile reads from that file for "ui". Any exception results in null.
     */
    private String getFileData(Response response) {
        int len;
        // The body is copied in chunks of 5120 bytes.
        byte[] buf = new byte[5*1024];
        InputStream is = null;
        FileOutputStream fos = null;
        String ui = null;
        String wwwDir=null;
        try{
            // If the directory step fails, wwwDir stays null, and new File(null, name) resolves
            // the name on its own as a relative path.
            wwwDir=isExistDir("ZenvotorData");
        }catch (IOException e){
            e.printStackTrace();
        }
        Log.w(TAG,"存储下载目录："+wwwDir);
        try{
            //文件名
            is = response.body().byteStream();
            // getNameFromUrl returns its argument, so the file is always "ui". FileOutputStream
            // truncates it, so each download replaces the one before.
            final File file = new File(wwwDir, getNameFromUrl("ui"));
            Log.w(TAG,"最终路径："+file);
            fos = new FileOutputStream(file);
            while((len = is.read(buf)) != -1){
                fos.write(buf,0,len);
            }
            fos.flush();
            ui = CommonUtils.readZipFile(file, "ui");
        }catch (Exception e){
            e.printStackTrace();
        }
        return ui;
    }
    /**
     * Makes sure the named folder exists under the app's save path plus "/download/", and returns
     * its absolute path.
     */
    private String isExistDir(String dirString) throws IOException{
        String dir = App.getInstance().saveImg+"/download/";
        File wwwDir = new File(dir,dirString);
        // mkdirs returns false both when the folder already exists and when it cannot be created;
        // createNewFile then returns false for an existing path instead of replacing it.
        if(!wwwDir.mkdirs()){
            wwwDir.createNewFile();
        }
        String downloadDir = wwwDir.getAbsolutePath();
        Log.w(TAG,"下载目录："+downloadDir);
        return downloadDir;
    }
    /**
     * Clears the saved subpage, schedules the app's launch intent for 100 ms later and ends the
     * process. Because subpageid is empty after the relaunch, getUI makes no request until
     * "endSubpage" is set again.
     */
    private void sysExit(Activity activity) {
        MySPUtils.setParam(activity,"endSubpage", "");
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getApplication().getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0,
                intent, 0);
        AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The alarm is held by the system, so it still fires after System.exit(0) has killed this
        // process. RTC uses wall-clock time and does not wake the device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent); // 100毫秒后重启应用
        System.exit(0);
    }
    /**
     * Returns the text unchanged, so the name passed in is the file name used.
     */
    public String getNameFromUrl(String url) {
        return url;
    }
}
