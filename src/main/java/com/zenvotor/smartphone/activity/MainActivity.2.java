package com.zenvotor.smartphone.activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import cn.jpush.android.api.JPushInterface;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.fragment.LinkageRealTimeFragment;
import com.zenvotor.smartphone.fragment.LinkageTimerFragment;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.PopWindowUtils;
import com.zenvotor.smartphone.utils.TopBarUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private HttpUrl httpUrl;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBean classesBean;
    private String endSubpage = "";
    private ClassesBean curClasses;
    private ZonesBean zonesBean;//当前区域
    private Gson gson = new Gson();
    private SystemModel sceneModel = new SystemModel();
    public SystemBean systemBean;
    List<ControllersBean> controllersBeans;
    TextView ivSetzone;
    SlidingTabLayout tab_linkage;

    public boolean isZoneEdit = false;
    private boolean isLocal;
    private boolean isHint;      //是否提醒
    private boolean isIcoChange;
    private int scenePage = 1;
    private boolean isZonePage = false;
    private boolean isCustomPage = false;
    private String dataSn;

    private String saveOrNew;

    private int zonePage = 0;

    private String allDataString;

    private boolean isUpdate = false;
    private boolean isUpdateLogic = false;
    private boolean isPushLinkage = false;


    private LayoutInflater inflater;
    private String language = "cn";
    private boolean isLinkSystem;
    private int sequence = 0;
    private Thread thread;
    private MyHandler myHandler = new MyHandler(this);
    private LinkageTimerFragment linkageTimerFragment = null;
    private LinkageRealTimeFragment linkageRealTimeFragment = null;

    // Opens LinkageRealActivity to create a new timer (tab 0) or real-time (tab 1) linkage
    public void setCreate_add() {
        // Does nothing until the tab layout is bound. Both tabs open the same editor with request
        // code 44 and differ only in "linkageType" and the category they count.
        if (tab_linkage != null) {
            int currentTab = tab_linkage.getCurrentTab();
            if (currentTab == 0) {
                String count;
                if (linkageTimerFragment != null) {
                    // The number of stored timer linkages becomes both "id" and "newId". It is 0
                    // while the timer fragment has not been created, even if rows exist.
                    List<SystemModel> timers = systemModelDao.queryForcat(systemBean.getSn(), "Linkage", "75", "timer");
                    count = "" + (timers == null ? 0 : timers.size());
                } else {
                    count = "0";
                }
                Intent intent = new Intent(MainActivity.this, LinkageRealActivity.class);
                intent.putExtra("linkageType", 0);
                intent.putExtra("sn", systemBean.getSn());
                intent.putExtra("clientsid", systemBean.getClientsid());
                intent.putExtra("idcode", systemBean.getIdcode());
                intent.putExtra("scenePage", scenePage);
                intent.putExtra("isZonePage", isZonePage);
                intent.putExtra("name", sceneModel.getName());
                intent.putExtra("id", count);
                intent.putExtra("newId", count);
                intent.putExtra("jsonString", sceneModel.getJsonString());
                intent.putExtra("saveOrNew", "1");
                if (isZonePage && zonesBean != null) {
                    intent.putExtra("zoneid", zonesBean.getZoneid());
                } else {
                    intent.putExtra("zoneid", "0");
                }
                startActivityForResult(intent, 44);
            } else if (currentTab == 1) {
                String count;
                if (linkageRealTimeFragment != null) {
                    // The same count as the timer tab, taken from the "link" category for
                    // real-time linkages.
                    List<SystemModel> links = systemModelDao.queryForcat(systemBean.getSn(), "Linkage", "75", "link");
                    count = "" + (links == null ? 0 : links.size());
                } else {
                    count = "0";
                }
                Intent intent = new Intent(MainActivity.this, LinkageRealActivity.class);
                intent.putExtra("linkageType", 1);
                intent.putExtra("sn", systemBean.getSn());
                intent.putExtra("clientsid", systemBean.getClientsid());
                intent.putExtra("idcode", systemBean.getIdcode());
                intent.putExtra("scenePage", scenePage);
                intent.putExtra("isZonePage", isZonePage);
                intent.putExtra("name", sceneModel.getName());
                intent.putExtra("id", count);
                intent.putExtra("newId", count);
                intent.putExtra("jsonString", sceneModel.getJsonString());
                intent.putExtra("saveOrNew", "1");
                if (isZonePage && zonesBean != null) {
                    intent.putExtra("zoneid", zonesBean.getZoneid());
                } else {
                    intent.putExtra("zoneid", "0");
                }
                startActivityForResult(intent, 44);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        TopBarUtil.setTransparent(this);


        //判断fragment是否销毁，若销毁则将其移除
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");//非常关键
            //移除全部fragment
            PopWindowUtils.removeAllFragments(this);
        }


        initView();
        initData();
        initListener();
        initPosterView();
        initPlayerView();
        initCustomView();
        initBanner(dataSn);

        Intent intent = getIntent();
        if (intent != null) {
            isLinkSystem = intent.getBooleanExtra("isLinkSystem", false);
        }

        if (dataSn.equals("dataSn") && dataSn.equals("testSn")) {
            LinkDialogUtils.showLinkDialog(MainActivity.this, "2", "");
        }

        // setUIData runs on its own thread because it sleeps and sends packets. It must not block
        // onCreate.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                setUIData(dataSn);
            }
        });
        thread.start();


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void getIntentData() {
        // A pending jump to another system takes priority, and the saved model page is not
        // restored on this resume.
        Boolean isJumpSn = (Boolean) MySPUtils.getParam(this, "jumpsign", false);
        if (isJumpSn) {
            String sn = (String) MySPUtils.getParam(this, "jumpsystem", "");
            Intent intentSystem = new Intent(this, LinkSystemActivity.class);
            intentSystem.putExtra("linkflag", "2");
            intentSystem.putExtra("controllersid", sn);
            startActivity(intentSystem);

        } else {
            String id = (String) MySPUtils.getParam(this, "modelId", "");
            int page = (int) MySPUtils.getParam(this, "index", 0);
            int set = (int) MySPUtils.getParam(this, "set", 0);

            // An empty "modelId" means no page was saved, so the home selection is applied
            // instead.
            if (!id.equals("")) {
                try {
                    switchPage(id, page, set, 31);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("", e.toString());
                    // Any failure while switching clears all three saved keys, so the next resume
                    // does not retry the same bad page.
                    MySPUtils.setParam(this, "modelId", "");
                    MySPUtils.setParam(this, "index", 0);
                    MySPUtils.setParam(this, "set", 0);
                }

            } else {
                showHomeSelectMode();
            }
        }
    }

    private void showHomeSelectMode() {
        // Applied once per link. isLinkSystem is cleared below so later resumes keep the user's
        // current page.
        if (isLinkSystem) {
            String homeSelect = (String) MySPUtils.getParam(MainActivity.this, "homeselect" + systemBean.getSn(), "home");
            // "home" keeps the default page and "room" shows only the zone list. Any other value
            // is treated as a zone id.
            if (!homeSelect.equals("home")) {
                if (homeSelect.equals("room")) {
                    setZoneList();
                } else {
                    setZoneList();
                    zonesBean = zonesBeanDao.queryForid(homeSelect);
                    if (zonesBean != null) {
                        // For zone id 5 this stores the fragment "zoneid":5.
                        endSubpage = "\"zoneid\":" + zonesBean.getZoneid();
                        showZoneData(zonesBean, true);
                    }

                }
            }
            isLinkSystem = false;
        }
    }

    private void setUIData(String dataSn) {

        if (!dataSn.equals("dataSn")) {
            getData();
            try {
                dealHeartBag();
                // Gives the heartbeat 300 ms before the update packets for each controller are
                // sent.
                Thread.sleep(300);
                for (int i = 0; i < controllersBeans.size(); i++) {
                    sendUpdateBag(i);
                }
                // One retry only: if no update has arrived within 2 seconds, the update packets
                // are sent once more.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isUpdate) {
                            for (int i = 0; i < controllersBeans.size(); i++) {
                                sendUpdateBag(i);
                            }
                        }
                    }
                }, 2000);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            saveAllDataModels();
        }
    }


    private List<SystemModel> getAllData() {
        List<SystemModel> allData = new ArrayList();
        List<SystemModel> allList = systemModelDao.queryForAll();
        if (allList != null) {
            for (SystemModel all : allList) {
                // Rows with a null id or model are dropped, and Scene rows are never cached in the
                // saved data string.
                if (all.getId() == null || all.getModel() == null || all.getModel().equals("Scene")) {
                    //不存Scene数据
                } else {
                    allData.add(all);
                }
            }
        }
        return allData;
    }

    private void saveAllDataModels() {
        List<SystemModel> allData = getAllData();
        // The filtered models are stored as one JSON array under "dataString" in preferences.
        allDataString = gson.toJson(allData);
        MySPUtils.setParam(this, "dataString", allDataString);
    }

    private void showUpdateLogicDialog() {
        TipsDialog.showDialogcustom(getString(R.string.check_update), getString(R.string.update_tips),
                getString(R.string.update_sure), getString(R.string.update_cancel), this, inflater, 0)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.alert.dismiss();
                if (NetUtils.isNetworkAvailable(MainActivity.this)) {
                    updateLogic();
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void updateLogic() {
        DialogUtils.showProgressDialog(MainActivity.this, getString(R.string.push_load));
        // The token covers only cmd, sn and idcode, so cmd and sn must match the values put in
        // params below.
        String token = MD5Utils.md5("cmd=updatelogic|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
        // The skip-list map keeps the parameters sorted by key: cid, cmd, lang, sn, token.
        Map<String, String> params = new ConcurrentSkipListMap<>();
        params.put("cmd", "updatelogic");
        params.put("sn", systemBean.getSn());
        params.put("cid", systemBean.getClientsid());
        params.put("lang", language);
        params.put("token", token);
        NetUtils.getInstance().postDataAsynToNet(
                httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
                    @Override
                    public void success(Call call, Response response) throws IOException {
                        // Runs on the network callback thread. dealRes moves all UI work onto the
                        // main thread.
                        String result = response.body().string();
                        Log.d("MainActivity", "result=" + result);

                        dealRes(result);
                    }

                    @Override
                    public void failed(Call call, IOException e) {
                    }
                });
    }

    private void updateZone() {
        DialogUtils.showProgressDialog(MainActivity.this, getString(R.string.push_load));
        // The same request as updateLogic, but with cmd "updatezone" both in the token and in the
        // params.
        String token = MD5Utils.md5("cmd=updatezone|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
        Map<String, String> params = new ConcurrentSkipListMap<>();
        params.put("cmd", "updatezone");
        params.put("sn", systemBean.getSn());
        params.put("cid", systemBean.getClientsid());
        params.put("lang", language);
        params.put("token", token);
        NetUtils.getInstance().postDataAsynToNet(
                httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
                    @Override
                    public void success(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        Log.d("MainActivity", "result=" + result);

                        dealRes(result);
                    }

                    @Override
                    public void failed(Call call, IOException e) {
                    }
                });
    }

    /**
     * The reply nests JSON inside strings: response, then args, then result. A missing key at any
     * level throws and is only printed.
     */
    private void dealRes(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("response");
                Log.d("MainActivity", "data=" + data);
                String args = new JSONObject(data).getString("args");
                Log.d("MainActivity", "args=" + args);
                String result2 = new JSONObject(args).getString("result");
                Log.d("MainActivity", "result=" + result2);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        // Only "pass" counts as success and clears the pending-push flags. Any
                        // other result text is shown to the user as-is.
                        if (result2.equals("pass")) {
                            Toast.makeText(MainActivity.this, getString(R.string.push_success), Toast.LENGTH_SHORT).show();

                            isUpdateLogic = false;
                            isPushLinkage = false;
                            App.getInstance().setPush(false);

                        } else {
                            Toast.makeText(MainActivity.this, result2, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private void toEditView() {
        String newSceneId = "";
        if (isZonePage) {
            if (scenePage == 3) {
                // A new trigger scene reuses the id of the last existing one in this zone.
                List<SystemModel> trigger = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "Trigger", zonesBean.getZoneid());
                if (trigger != null && trigger.size() > 0) {
                    newSceneId = trigger.get(trigger.size() - 1).getId();
                } else {
                    // The zone id must be decimal digits, or parseInt throws. Its digits are then
                    // read as hex, e.g. zone 5 gives "A00500" = 10487040, and zone 12 gives
                    // "A01200" = 10490368.
                    int zoneVal = Integer.parseInt(zonesBean.getZoneid());
                    int digit = Integer.parseInt((zoneVal >= 10 ? "A0" + zoneVal + "00" : "A00" + zoneVal + "00"), 16);
                    newSceneId = "" + digit;
                }
            } else if (scenePage == 2) {
                List<SystemModel> systems = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "systems", zonesBean.getZoneid());
                if (systems != null && systems.size() > 0) {
                    newSceneId = systems.get(systems.size() - 1).getId();
                } else {
                    int zoneVal = Integer.parseInt(zonesBean.getZoneid());
                    // Same pattern with head "A3": zone 5 gives "A30500" = 10683648.
                    int digit = Integer.parseInt((zoneVal >= 10 ? "A3" + zoneVal + "00" : "A30" + zoneVal + "00"), 16);
                    newSceneId = "" + digit;
                }
            } else {
                List<SystemModel> diys = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "diys", zonesBean.getZoneid());
                if (diys != null && diys.size() > 0) {
                    newSceneId = diys.get(diys.size() - 1).getId();
                }
            }
        } else {
            List<SystemModel> globals = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "globals", "0");
            if (globals != null && globals.size() > 0) {
                newSceneId = globals.get(globals.size() - 1).getId();
            }
        }
        Log.d("MainActivity", "newSceneId=" + newSceneId);

        Intent intent = new Intent(MainActivity.this, EditActivity.class);
        intent.putExtra("sn", systemBean.getSn());
        intent.putExtra("clientsid", systemBean.getClientsid());
        intent.putExtra("idcode", systemBean.getIdcode());
        intent.putExtra("scenePage", scenePage);
        intent.putExtra("isZonePage", isZonePage);
        intent.putExtra("name", sceneModel.getName());
        intent.putExtra("id", sceneModel.getId());
        intent.putExtra("jsonString", sceneModel.getJsonString());
        intent.putExtra("sceneType", sceneModel.getSceneType());
        // Icon and picture are passed only when saveOrNew is "2".
        if (saveOrNew.equals("2")) {
            intent.putExtra("icon", sceneModel.getIcon());
            intent.putExtra("pic", sceneModel.getPic());
        }

        if (isZonePage && zonesBean != null) {
            intent.putExtra("zoneid", zonesBean.getZoneid());
        } else {
            intent.putExtra("zoneid", "0");
        }
        intent.putExtra("saveOrNew", saveOrNew);
        // Fallback when no existing id was found. It is always the case for empty diy or global
        // lists.
        if (TextUtils.isEmpty(newSceneId)) {
            int zoneVal = 0;
            if (zonesBean != null) {
                // Outside a zone the zone part is 0, e.g. global page gives "A10003" = 10551299.
                zoneVal = Integer.parseInt(zonesBean.getZoneid());
            }
            String headVal = "A1";
            if (scenePage == 3) {
                headVal = "A0";
            } else if (scenePage == 2) {
                headVal = "A3";
            }
            // Zone ids below 10 are padded to two digits. Zone 5 on trigger page gives "A00503" =
            // 10487043. Ids of 100 or more add a hex digit.
            int digit = Integer.parseInt((zoneVal >= 10 ? headVal + zoneVal + "03" : headVal + "0" + zoneVal + "03"), 16);
            intent.putExtra("newId", "" + digit);
        } else {
            intent.putExtra("newId", newSceneId);
        }
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("RegistrationID", JPushInterface.getRegistrationID(this));

        showPageSwitchMode();
        // Settings are reread on every resume, so changes made in another screen apply on return.
        isLocal = (boolean) MySPUtils.getParam(this, "local_set", false);
        isHint = (boolean) MySPUtils.getParam(this, "hint_set", true);
        isIcoChange = (boolean) MySPUtils.getParam(this, "ico_change_set", false);
        sequence = (int) MySPUtils.getParam(this, "sort_mode", 0);
        // Clears the stored subpage on each resume before the saved page is restored.
        MySPUtils.setParam(MainActivity.this, "endSubpage", "");

        Log.d("MainActivity", "isLocal+isHint=" + isLocal + isHint);

        getIntentData();

        showHomeMode();

        if (!isCustomPage) {
            if (isZonePage) { //区域
                if (zonePage == 0) {
                    // Zone edit mode ends when the zone-setting view is hidden.
                    if (ivSetzone.getVisibility() == View.GONE) {
                        isZoneEdit = false;
                    }
                } else {
                    if (curClasses != null) {
                        if (curClasses.getModels() != null) {
                            showViewGrade(curClasses.getModels());
                        }
                    }
                }
            } else {
                if (classesBean != null) {
                    if (classesBean.getModels() != null) {
                        showSubGrade(classesBean.getModels());
                    }
                }
            }
        } else {
            if (curClasses != null) {
                if (curClasses.getModels() != null) {
                    showViewGrade(curClasses.getModels());
                }
            }
        }
        showMyPhotoImg();
        // A new thread starts on every resume. Five seconds later it resets the displayed count,
        // the launcher badge and the stored "badgeCount".
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                    showNumber("00", 0);
                    ShortcutBadger.removeCount(getApplicationContext());
                    MySPUtils.setParam(getApplicationContext(), "badgeCount", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
