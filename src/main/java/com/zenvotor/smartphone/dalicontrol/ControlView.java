/*
 * Runs the settings page of the hosting DaliActivity, where each row opens one bottom popup in one
 * of two modes: a list of saved log lines, or grids of the controller's stored lights and groups
 * for upload to a cloud server. setGroupChild builds that popup and binds its views into fields,
 * so both row handlers call it before filling anything. In upload mode, setDeviceList loads
 * records from DaliModelDao, numbers them and fills a dimmer grid and a relay grid. The upload
 * icon then runs setUpYun, which turns the ticked records into a Gson-serialized DaliDeviceBean
 * and calls requestUpDate. requestUpDate posts that JSON with an MD5 token, and parseResult
 * reports the reply. The activity's dimmers, relays, jsonString and page fields are shared state
 * that this fragment writes.
 */
package com.zenvotor.smartphone.dalicontrol;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.CloudManageActivity;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.adapter.LogListAdapter;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.FileHelper;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.PackageUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only DaliActivity can host this fragment: onCreateView casts getActivity() to it, so attaching
 * it to any other activity throws ClassCastException.
 */
public class ControlView extends Fragment {
    private RelativeLayout rlExit,rlLogs,rlSysSet,rl_up_yun,rl_debug_yun;
    private LinearLayout llDevice,ll_up_yun,logsView;
    private DaliActivity daliActivity;
    private TextView tv_version,tv_name,tv_empty,tv_dimmer,tv_relay;
    private RecyclerView rv_yun_dimmer,rvLog,rv_yun_relay;
    private ImageView iv_updata,im_all_dimmer,im_all_relay;
    /**
     * Shared popup for both the log view and the upload view. It stays null until the first
     * setGroupChild call, and setGroupChild replaces it with a new instance whenever none is
     * showing.
     */
    public PopupWindow popupWindow;
    public View popupView;
    /**
     * Grid adapters for dimmerList and ralayList. Each is created only when its list is non-empty,
     * and otherwise keeps whatever value it last had.
     */
    private GroupAdapter yunAdapter1,yunAdapter2;
    private GsonBuilder builder;
    private Gson gson;
    /**
     * Tag used only by parseResult; the other log calls pass their own literal tags.
     */
    private String TAG = "DaliActivity";
    /**
     * 3501 is sent as subinterfaceid in requestUpDate and also forms the middle part of
     * connectionid. connectionid is computed once in initView and used as the base for every
     * uploaded entry.
     */
    private int subinterfaceid = 3501,connectionid;
    /**
     * One bean reused across uploads; setUpYun replaces all four of its lists before each
     * serialization, so no data carries over from an earlier upload.
     */
    private DaliDeviceBean daliDeviceBean = new DaliDeviceBean();
    private List<DaliDeviceBean.Dimmer> dimmers = new LinkedList<>();
    private List<DaliDeviceBean.Dimmer> relays = new LinkedList<>();
    /**
     * These become din and key_in in every upload.
     */
    private List<String> dins = new LinkedList<>();
    private List<String> key_ins = new LinkedList<>();
    private DaliModelDao daliModelDao;
    /**
     * Raw query results filled by setDeviceList. allBeans is appended to groupBeans, so records of
     * type all are numbered and shown as groups.
     */
    private List<DaliModel> lightBeans = new LinkedList<>();
    private List<DaliModel> groupBeans = new LinkedList<>();
    private List<DaliModel> allBeans = new LinkedList<>();
    private List<DaliModel> dimmerList = new LinkedList<>();//调光设置通道
    private List<DaliModel> ralayList = new LinkedList<>();//继电器设置通道
    /**
     * The same model objects as in dimmerList and ralayList, but split by where they came from
     * (light query or group query). setUpYun walks these two lists rather than the grid lists, so
     * ticks made in the grids reach the upload through the shared objects.
     */
    private List<DaliModel> lightList = new LinkedList<>();
    private List<DaliModel> groupList = new LinkedList<>();
    private List<DaliModel> yunBeans = new LinkedList<>();
    /**
     * Rows behind logListAdapter. The list is cleared and refilled each time the logs row is
     * opened, and cleared again when the log file is emptied.
     */
    private List<LogBean> list = new ArrayList<>();
    private LogListAdapter logListAdapter;
    private String[] logLists;
    private String logList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.view_control,container,false);

        // daliActivity has to be set before initView runs, because initView reads controllersBean
        // from it to compute connectionid.
        daliActivity = (DaliActivity) getActivity();
        daliModelDao = new DaliModelDao(daliActivity);

        initView(view);

        // gson is first needed in setUpYun, which runs only from a click after this method
        // returns, so building it after initView is enough.
        builder = new GsonBuilder();
        gson = builder.create();

        return view;
    }

    /**
     * Binds the rows of the fragment's own layout and wires their click handlers. The popup's
     * views are bound separately in setGroupChild each time a new popup is built.
     */
    private void initView(View view) {
        rlExit = (RelativeLayout)view.findViewById(R.id.rl_exit);
        rlLogs = (RelativeLayout)view.findViewById(R.id.rl_logs);
        llDevice = (LinearLayout)view.findViewById(R.id.ll_device);
        rlSysSet = (RelativeLayout)view.findViewById(R.id.rl_sys_set);
        rl_up_yun = (RelativeLayout)view.findViewById(R.id.rl_up_yun);
        rl_debug_yun = (RelativeLayout)view.findViewById(R.id.rl_debug_yun);
        tv_version = (TextView)view.findViewById(R.id.tv_version);
        // getSid must be decimal text, or parseInt throws NumberFormatException while the view is
        // being created. Example: sid "12" gives 12*10000000 + 3501*1000 = 120000000 + 3501000 =
        // 123501000, and setUpYun adds 1, 2, 3 and so on to this for each entry it emits.
        connectionid = Integer.parseInt(daliActivity.controllersBean.getSid())*10000000+subinterfaceid*1000;
        tv_version.setText(PackageUtils.getVersionName(daliActivity));

        rlExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the hosting activity through AppManager, which also takes this fragment
                // off screen.
                AppManager.finishActivity(daliActivity);
            }
        });

        rlLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // page tells the activity which section to return to. 2 marks the popup sections,
                // and the pull-down handler in setGroupChild sets it back to 1.
                daliActivity.page = 2;//切换到日志 下次返回
                // This must run before the code below, since it assigns rvLog, ll_up_yun,
                // logsView, iv_updata, tv_empty and tv_name. If a popup is already showing it
                // keeps the views on screen and only their contents change.
                setGroupChild();

                //从文件中读取日志
                FileHelper fileHelper = new FileHelper(daliActivity);
                // If the read throws, result stays empty and the list below stays empty.
                String result = "";
                try {
                    result = fileHelper.read("daliLogs.txt");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                logList = "";
                // Clearing first stops repeated openings from appending the same log lines again.
                list.clear();

                if(result.length()>0){
                    // Entries are split on commas, so log text that holds a comma becomes extra
                    // rows. In each entry the first 11 characters become the time, the character
                    // at index 11 is skipped, and the rest becomes the words; a 20-character entry
                    // gives words from indexes 12 to 19. An entry shorter than 12 characters makes
                    // substring throw StringIndexOutOfBoundsException.
                    logLists = result.split(",");
                    for(String s:logLists){
                        LogBean logBean = new LogBean();
                        logBean.setTimes(s.substring(0,11));
                        String words = s.substring(12,s.length());
                        logBean.setWords(words);
                        logBean.setShow(false);
                        list.add(logBean);
                    }
                }

                // A new adapter is made on every opening. The clear handler in setGroupChild later
                // refreshes whichever adapter is current.
                logListAdapter = new LogListAdapter(R.layout.item_loglist,list);
                rvLog.setLayoutManager(new LinearLayoutManager(daliActivity));
                rvLog.setAdapter(logListAdapter);

                // Both sections live in one popup layout. Each row handler hides the other section
                // and shows only its own action: tv_empty for logs, iv_updata for upload.
                ll_up_yun.setVisibility(View.GONE);
                logsView.setVisibility(View.VISIBLE);
                iv_updata.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
                tv_name.setText(getString(R.string.logs));
            }
        });

        rl_up_yun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                daliActivity.page = 2;
                setGroupChild();

                // The grids are rebuilt from the database on each opening, so ticks from an
                // earlier opening are replaced by the defaults that setDeviceList sets.
                setDeviceList();

                ll_up_yun.setVisibility(View.VISIBLE);
                logsView.setVisibility(View.GONE);
                tv_empty.setVisibility(View.GONE);
                iv_updata.setVisibility(View.VISIBLE);
                tv_name.setText(getString(R.string.dali_sync));
            }
        });

        rl_debug_yun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到云端调试
                Intent intent = new Intent(daliActivity, CloudManageActivity.class);
                intent.putExtra("systemBean",daliActivity.systemBean);
                intent.putExtra("mark","isDali");
                startActivity(intent);
            }
        });

        rlSysSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Loads the light, group and all records for the controller's getSn(). It gives each kept
     * record a sequence number and a default tick, then fills the dimmer and relay grids.
     * Dimmer-side records share counter n, which moves by the record's channel count so each
     * record reserves that many consecutive numbers; relay records share counter k. Trace: lights
     * of model "06" channel "1", "08" channel "2" and "09" channel "3" get seq 1, 2 and 4 and
     * leave n at 7. A first group of model "07" channel "1" then gets seq 1 from k.
     */
    private void setDeviceList() {
        lightBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(),"light");
        groupBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(),"group");
        allBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(),"all");
        groupBeans.addAll(allBeans);

        // Every list is cleared before it is refilled, so a second call does not duplicate grid
        // items. The activity's dimmers and relays stay empty until setUpYun fills them again.
        daliActivity.dimmers.clear();
        daliActivity.relays.clear();
        dimmerList.clear();
        ralayList.clear();
        yunBeans.clear();
        lightList.clear();
        groupList.clear();
        // The light loop and the group loop share these counters, so numbering continues from the
        // lights into the groups.
        int n = 1,k = 1;//n--调光 k--继电器
        if(lightBeans!=null){
            for(DaliModel model:lightBeans){
                // Light records always start ticked. Model "09" with channel "1" or "2" is caught
                // by this branch or the third, so the 09/0a branch below only sees other channel
                // values for "09".
                if((model.getModel().equals("06")&&model.getChannel().equals("1"))||(model.getModel().equals("09")&&model.getChannel().equals("1"))){//06
                    model.setType("yun");
                    model.setSeq(n);
                    model.setChecked(true);
                    dimmerList.add(model);
                    lightList.add(model);
                    n++;
                } else if(model.getModel().equals("07")&&model.getChannel().equals("1")){//07
                    model.setType("yun");
                    model.setSeq(k);
                    model.setChecked(true);
                    ralayList.add(model);
                    lightList.add(model);
                    k++;
                } else if((model.getModel().equals("08")&&model.getChannel().equals("2"))||(model.getModel().equals("09")&&model.getChannel().equals("2"))){
                    model.setType("yun");
                    model.setSeq(n);//09
                    model.setChecked(true);
                    dimmerList.add(model);
                    lightList.add(model);
                    // Two-channel records reserve two numbers: a record given seq 3 moves n to 5.
                    n=n+2;
                } else if(model.getModel().equals("09")||(model.getModel().equalsIgnoreCase("0a"))){//09/0a
                    if(model.getChannel().equals("3")){
                        model.setType("yun");
                        model.setSeq(n);
                        model.setChecked(true);
                        dimmerList.add(model);
                        lightList.add(model);
                        n=n+3;
                    } else if(model.getChannel().equals("4")){
                        model.setType("yun");
                        model.setSeq(n);
                        model.setChecked(true);
                        dimmerList.add(model);
                        lightList.add(model);
                        n=n+4;
                    } else if(model.getChannel().equals("5")){
                        model.setType("yun");
                        model.setSeq(n);
                        model.setChecked(true);
                        dimmerList.add(model);
                        lightList.add(model);
                        n=n+5;
                    } else {
                        model.setType("yun");
                        model.setSeq(n);
                        model.setChecked(true);
                        dimmerList.add(model);
                        lightList.add(model);
                        n=n+6;
                    }
                }
            }
        }

        if(groupBeans!=null){
            for(DaliModel model:groupBeans){
                // Group and all records carry on from the n and k the lights left. A record with
                // auto_ai set starts unticked when getListaddr is empty and ticked otherwise;
                // every other record starts ticked.
                if((model.getModel().equals("06")&&model.getChannel().equals("1"))||(model.getModel().equals("09")&&model.getChannel().equals("1"))){//06
                    model.setType("yun");
                    model.setSeq(n);
                    if(model.isAuto_ai()) {
                        if (TextUtils.isEmpty(model.getListaddr())) {
                            model.setChecked(false);
                        } else {
                            model.setChecked(true);
                        }
                    } else {
                        model.setChecked(true);
                    }
                    dimmerList.add(model);
                    groupList.add(model);
                    n++;
                } else if(model.getModel().equals("07")&&model.getChannel().equals("1")){//07
                    model.setType("yun");
                    model.setSeq(k);
                    if(model.isAuto_ai()) {
                        if (TextUtils.isEmpty(model.getListaddr())) {
                            model.setChecked(false);
                        } else {
                            model.setChecked(true);
                        }
                    } else {
                        model.setChecked(true);
                    }
                    ralayList.add(model);
                    groupList.add(model);
                    k++;
                } else if((model.getModel().equals("08")&&model.getChannel().equals("2"))||(model.getModel().equals("09")&&model.getChannel().equals("2"))){
                    model.setType("yun");
                    model.setSeq(n);//09
                    if(model.isAuto_ai()) {
                        if (TextUtils.isEmpty(model.getListaddr())) {
                            model.setChecked(false);
                        } else {
                            model.setChecked(true);
                        }
                    } else {
                        model.setChecked(true);
                    }
                    dimmerList.add(model);
                    groupList.add(model);
                    n=n+2;
                } else if(model.getModel().equals("09")||(model.getModel().equalsIgnoreCase("0a"))){//09/0a
                    if(model.getChannel().equals("3")){
                        model.setType("yun");
                        model.setSeq(n);
                        if(model.isAuto_ai()) {
                            if (TextUtils.isEmpty(model.getListaddr())) {
                                model.setChecked(false);
                            } else {
                                model.setChecked(true);
                            }
                        } else {
                            model.setChecked(true);
                        }
                        dimmerList.add(model);
                        groupList.add(model);
                        n=n+3;
                    } else if(model.getChannel().equals("4")){
                        model.setType("yun");
                        model.setSeq(n);
                        if(model.isAuto_ai()) {
                            if (TextUtils.isEmpty(model.getListaddr())) {
                                model.setChecked(false);
                            } else {
                                model.setChecked(true);
                            }
                        } else {
                            model.setChecked(true);
                        }
                        dimmerList.add(model);
                        groupList.add(model);
                        n=n+4;
                    } else if(model.getChannel().equals("5")){
                        model.setType("yun");
                        model.setSeq(n);
                        if(model.isAuto_ai()) {
                            if (TextUtils.isEmpty(model.getListaddr())) {
                                model.setChecked(false);
                            } else {
                                model.setChecked(true);
                            }
                        } else{
                            model.setChecked(true);
                        }
                        dimmerList.add(model);
                        groupList.add(model);
                        n=n+5;
                    } else {
                        model.setType("yun");
                        model.setSeq(n);
                        if(model.isAuto_ai()) {
                            if (TextUtils.isEmpty(model.getListaddr())) {
                                model.setChecked(false);
                            } else {
                                model.setChecked(true);
                            }
                        } else{
                            model.setChecked(true);
                        }
                        dimmerList.add(model);
                        groupList.add(model);
                        n=n+6;
                    }
                } else {
                    model.setType("yun");
                    model.setSeq(n);
                    if(model.isAuto_ai()) {
                        if (TextUtils.isEmpty(model.getListaddr())) {
                            model.setChecked(false);
                        } else {
                            model.setChecked(true);
                        }
                    } else {
                        model.setChecked(true);
                    }
                    dimmerList.add(model);
                    groupList.add(model);
                    n++;
                }
            }
        }

        // When there are no dimmer items, the heading and the select-all icon are hidden, so
        // im_all_dimmer cannot be tapped while yunAdapter1 is unset. A newly inflated popup shows
        // them again.
        if(dimmerList != null&&dimmerList.size()>0) {
            yunAdapter1 = new GroupAdapter(R.layout.light_item, dimmerList, daliActivity);
            // Both grids lay items out three per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(daliActivity, 3);
            rv_yun_dimmer.setLayoutManager(gridLayoutManager);
            rv_yun_dimmer.setAdapter(yunAdapter1);
        } else {
            tv_dimmer.setVisibility(View.GONE);
            im_all_dimmer.setVisibility(View.GONE);
        }

        // Same rule for relays: with none, tv_relay and im_all_relay are hidden so the relay
        // select-all cannot reach an unset yunAdapter2.
        if(ralayList != null&&ralayList.size()>0){
            yunAdapter2 = new GroupAdapter(R.layout.light_item,ralayList,daliActivity);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(daliActivity, 3);
            rv_yun_relay.setLayoutManager(gridLayoutManager);
            rv_yun_relay.setAdapter(yunAdapter2);
        } else {
            tv_relay.setVisibility(View.GONE);
            im_all_relay.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the ticked records of lightList, then groupList, into DaliDeviceBean.Dimmer entries
     * and adds each to the activity's dimmers or relays. It then serializes the whole bean into
     * daliActivity.jsonString and starts the upload. Counter m numbers every emitted entry across
     * both lists and both kinds, and sets intproxyid and connectionid. n and k rebuild sequence
     * numbers from ticked records only, so they can differ from the numbers shown in the grids
     * when some items are unticked.
     */
    private void setUpYun() {
        daliActivity.dimmers.clear();
        daliActivity.relays.clear();
        yunBeans.clear();
        // m starts at 0, so the first emitted entry gets offset 1.
        int n = 1,k = 1,q,m = 0;//n--调光 k--继电器 q--短地址 m--连接序号

        if(lightList != null) {
            for(DaliModel model:lightList){
                if (model.isChecked()) {
                    DaliDeviceBean.Dimmer dimmer = new DaliDeviceBean.Dimmer();
                    dimmer.setClassid("11");
                    dimmer.setModels("Light");
                    dimmer.setBeused("0");
                    // The short address is hex text: "1F" gives q = 31, so channel becomes "31"
                    // and the command becomes, for example, "DIMMER31". Text that is not valid hex
                    // makes parseInt throw NumberFormatException, and the upload stops at this
                    // record.
                    q = Integer.parseInt(model.getShortaddr(), 16);
                    dimmer.setChannel(q + "");
                    String addr = model.getShortaddr();
                    q = Integer.parseInt(addr, 16);

                    // Each branch chooses did, the command prefix and how far n moves. DIMMER uses
                    // did 62 and moves 1; COLOR uses 63 and moves 2; RGB, RGBW, RGBWA and RGBWAF
                    // use 65 and move 3, 4, 5 and 6. RELAY uses 61 and moves k by 1.
                    if ((model.getModel().equals("06") && model.getChannel().equals("1")) || (model.getModel().equals("09") && model.getChannel().equals("1"))) {//06
                        String command = "DIMMER" + q;
                        m++;

                        dimmer.setDid("62");
                        // With connectionid 123501000, the first emitted entry gets intproxyid
                        // 2701 and connectionid 123501001, and the second gets 2702 and 123501002,
                        // whichever list or kind they come from.
                        dimmer.setIntproxyid(2700+m);
                        dimmer.setConnectionid(connectionid + m);
                        dimmer.setName(model.getName());
                        dimmer.setClasscn(model.getName());
                        dimmer.setClassen(model.getNameen());
                        dimmer.setSeq(n);
                        dimmer.setCommand(command);

                        if(model.isChecked()){
                            daliActivity.dimmers.add(dimmer);
                        }

                        n++;
                    } else if (model.getModel().equals("07") && model.getChannel().equals("1")) {//07
                        String command = "RELAY" + q;
                        m++;

                        dimmer.setDid("61");
                        // Relay entries use base 900 instead of 2700 but share the same m. A relay
                        // emitted third gets intproxyid 903, and no dimmer entry gets 2703.
                        dimmer.setIntproxyid(900+m);
                        dimmer.setConnectionid(connectionid + m);
                        dimmer.setName(model.getName());
                        dimmer.setClasscn(model.getName());
                        dimmer.setClassen(model.getNameen());
                        dimmer.setSeq(k);
                        dimmer.setCommand(command);

                        if(model.isChecked()){
                            daliActivity.relays.add(dimmer);
                        }
                        k++;
                    } else if ((model.getModel().equals("08") && model.getChannel().equals("2")) || (model.getModel().equals("09") && model.getChannel().equals("2"))) {
                        String command = "COLOR" + q;
                        m++;

                        dimmer.setDid("63");
                        dimmer.setIntproxyid(2700+m);
                        dimmer.setConnectionid(connectionid + m);
                        dimmer.setName(model.getName());
                        dimmer.setClasscn(model.getName());
                        dimmer.setClassen(model.getNameen());
                        dimmer.setSeq(n);
                        dimmer.setCommand(command);

                        if(model.isChecked()){
                            daliActivity.dimmers.add(dimmer);
                        }
                        n = n + 2;
                    } else if (model.getModel().equals("09") || model.getModel().equalsIgnoreCase("0a")) {//09/0a
                        if (model.getChannel().equals("3")) {
                            String command = "RGB" + q;
                            m++;

                            dimmer.setDid("65");
                            dimmer.setIntproxyid(2700+m);
                            dimmer.setConnectionid(connectionid + m);
                            dimmer.setName(model.getName());
                            dimmer.setClasscn(model.getName());
                            dimmer.setClassen(model.getNameen());
                            dimmer.setSeq(n);
                            dimmer.setCommand(command);

                            if(model.isChecked()){
                                daliActivity.dimmers.add(dimmer);
                            }
                            n = n + 3;
                        } else if (model.getChannel().equals("4")) {
                            String command = "RGBW" + q;
                            m++;

                            dimmer.setDid("65");
                            dimmer.setIntproxyid(2700+m);
                            dimmer.setConnectionid(connectionid + m);
                            dimmer.setName(model.getName());
                            dimmer.setClasscn(model.getName());
                            dimmer.setClassen(model.getNameen());
                            dimmer.setSeq(n);
                            dimmer.setCommand(command);

                            if(model.isChecked()){
                                daliActivity.dimmers.add(dimmer);
                            }
                            n = n + 4;
                        } else if (model.getChannel().equals("5")) {
                            String command = "RGBWA" + q;
                            m++;

                            dimmer.setDid("65");
                            dimmer.setIntproxyid(2700+m);
                            dimmer.setConnectionid(connectionid + m);
                            dimmer.setName(model.getName());
                            dimmer.setClasscn(model.getName());
                            dimmer.setClassen(model.getNameen());
                            dimmer.setSeq(n);
                            dimmer.setCommand(command);

                            if(model.isChecked()){
                                daliActivity.dimmers.add(dimmer);
                            }
                            n = n + 5;
                        } else if (model.getChannel().equals("6")) {
                            String command = "RGBWAF" + q;
                            m++;

                            dimmer.setDid("65");
                            dimmer.setIntproxyid(2700+m);
                            dimmer.setConnectionid(connectionid + m);
                            dimmer.setName(model.getName());
                            dimmer.setClasscn(model.getName());
                            dimmer.setClassen(model.getNameen());
                            dimmer.setSeq(n);
                            dimmer.setCommand(command);

                            if(model.isChecked()){
                                daliActivity.dimmers.add(dimmer);
                            }
                            n = n + 6;
                        } else {
                            String command = "RGB" + q;
                            m++;

                            dimmer.setDid("65");
                            dimmer.setIntproxyid(2700+m);
                            dimmer.setConnectionid(connectionid + m);
                            dimmer.setName(model.getName());
                            dimmer.setClasscn(model.getName());
                            dimmer.setClassen(model.getNameen());
                            dimmer.setSeq(n);
                            dimmer.setCommand(command);

                            if(model.isChecked()){
                                daliActivity.dimmers.add(dimmer);
                            }
                            n = n + 3;
                        }
                    }
                }
            }
        }

        // The group loop carries on with the m, n and k left by the light loop, so the group
        // connection ids follow the lights and none repeats.
        if(groupList!=null){
            for(DaliModel model:groupList){
                if(model.isChecked()){
                    DaliDeviceBean.Dimmer dimmer = new DaliDeviceBean.Dimmer();
                    dimmer.setClassid("11");
                    dimmer.setModels("Light");
                    dimmer.setBeused("0");
                    q = Integer.parseInt(model.getShortaddr(), 16);
                    dimmer.setChannel(q + "");
                    String addr = model.getShortaddr();
                    q = Integer.parseInt(addr, 16);

                    if((model.getModel().equals("06")&&model.getChannel().equals("1"))||(model.getModel().equals("09")&&model.getChannel().equals("1"))){//06
                        String command = "DIMMER"+q;
                        m++;

                        dimmer.setDid("62");
                        dimmer.setIntproxyid(2700+m);
                        dimmer.setConnectionid(connectionid+m);
                        dimmer.setName(model.getName());
                        dimmer.setClasscn(model.getName());
                        dimmer.setClassen(model.getNameen());
                        dimmer.setSeq(n);
                        dimmer.setCommand(command);

                        if(model.isChecked()){
                            daliActivity.dimmers.add(dimmer);
                        }

                        n++;
                    } else if (model.getModel().equals("07")&&model.getChannel().equals("1")){//07
                        String command = "RELAY"+q;
                        m++;

                        dimmer.setDid("61");
                        dimmer.setIntproxyid(900+m);
                        dimmer.setConnectionid(connectionid+m);
                        dimmer.setName(model.getName());
                        dimmer.setClasscn(model.getName());
                        dimmer.setClassen(model.getNameen());
                        dimmer.setSeq(k);
                        dimmer.setCommand(command);

                        if(model.isChecked()){
                            daliActivity.relays.add(dimmer);
                        }
                        k++;
                    } else if((model.getModel().equals("08")&&model.getChannel().equals("2"))||(model.getModel().equals("09")&&model.getChannel().equals("2"))) {
                        String command = "COLOR" + q;
                        m++;

                        dimmer.setDid("63");
                        dimmer.setIntproxyid(2700+m);
                        dimmer.setConnectionid(connectionid+m);
                        dimmer.setName(model.getName());
                        dimmer.setClasscn(model.getName());
                        dimmer.setClassen(model.getNameen());
                        dimmer.setSeq(n);
                        dimmer.setCommand(command);

                        if(model.isChecked()){
                            daliActivity.dimmers.add(dimmer);
                        }
                        n = n + 2;
                    } else if (model.getModel().equals("09")||(model.getModel().equalsIgnoreCase("0a"))){//09/0a
                        if(model.getChannel().equals("3")){
                            String command = "RGB"+q;
                            m++;

                            dimmer.setDid("65");
                            dimmer.setIntproxyid(2700+m);
                            dimmer.setConnectionid(connectionid+m);
                            dimmer.setName(model.getName());
                            dimmer.setClasscn(model.getName());
                            dimmer.setClassen(model.getNameen());
                            dimmer.setSeq(n);
                            dimmer.setCommand(command);

                            if(model.isChecked()){
                                daliActivity.dimmers.add(dimmer);
                            }
                            n = n + 3;
                        } else if(model.getChannel().equals("4")){
                            String command = "RGBW"+q;
                            m++;

                            dimmer.setDid("65");
                            dimmer.setIntproxyid(2700+m);
                            dimmer.setConnectionid(connectionid+m);
                            dimmer.setName(model.getName());
                            dimmer.setClasscn(model.getName());
                            dimmer.setClassen(model.getNameen());
                            dimmer.setSeq(n);
                            dimmer.setCommand(command);

                            if(model.isChecked()){
                                daliActivity.dimmers.add(dimmer);
                            }
                            n = n + 4;
                        } else if(model.getChannel().equals("5")){
                            String command = "RGBWA"+q;
                            m++;

                            dimmer.setDid("65");
                            dimmer.setIntproxyid(2700+m);
                            dimmer.setConnectionid(connectionid+m);
                            dimmer.setName(model.getName());
                            dimmer.setClasscn(model.getName());
                            dimmer.setClassen(model.getNameen());
                            dimmer.setSeq(n);
                            dimmer.setCommand(command);

                            if(model.isChecked()){
                                daliActivity.dimmers.add(dimmer);
                            }
                            n = n + 5;
                        } else if(model.getChannel().equals("6")){
                            String command = "RGBWAF"+q;
                            m++;

                            dimmer.setDid("65");
                            dimmer.setIntproxyid(2700+m);
                            dimmer.setConnectionid(connectionid+m);
                            dimmer.setName(model.getName());
                            dimmer.setClasscn(model.getName());
                            dimmer.setClassen(model.getNameen());
                            dimmer.setSeq(n);
                            dimmer.setCommand(command);

                            if(model.isChecked()){
                                daliActivity.dimmers.add(dimmer);
                            }
                            n = n + 6;
                        } else {
                            String command = "RGB"+q;
                            m++;

                            dimmer.setDid("65");
                            dimmer.setIntproxyid(2700+m);
                            dimmer.setConnectionid(connectionid+m);
                            dimmer.setName(model.getName());
                            dimmer.setClasscn(model.getName());
                            dimmer.setClassen(model.getNameen());
                            dimmer.setSeq(n);
                            dimmer.setCommand(command);

                            if(model.isChecked()){
                                daliActivity.dimmers.add(dimmer);
                            }
                            n = n + 3;
                        }
                    } else {
                        String command = "DIMMER"+q;
                        m++;

                        dimmer.setDid("62");
                        dimmer.setIntproxyid(2700+m);
                        dimmer.setConnectionid(connectionid+m);
                        dimmer.setName(model.getName());
                        dimmer.setClasscn(model.getName());
                        dimmer.setClassen(model.getNameen());
                        dimmer.setSeq(n);
                        dimmer.setCommand(command);

                        if(model.isChecked()){
                            daliActivity.dimmers.add(dimmer);
                        }

                        n++;
                    }

                }
            }
        }

        // The activity's own lists go straight into the bean, so the serialized JSON and
        // daliActivity.dimmers and relays describe the same entries.
        daliDeviceBean.setDimmer(daliActivity.dimmers);
        daliDeviceBean.setRelay(daliActivity.relays);
        // These lists are never filled in this class, so Gson writes din and key_in as empty
        // arrays.
        daliDeviceBean.setDin(dins);
        daliDeviceBean.setKey_in(key_ins);

        // requestUpDate reads jsonString from the activity and sends it as the connections
        // parameter.
        daliActivity.jsonString = gson.toJson(daliDeviceBean,DaliDeviceBean.class);

        Log.d("DaliDeviceBean", "jsonString = "+daliActivity.jsonString);

        // n ends one past the last reserved dimmer number. Reserving more than 249 numbers asks
        // for confirmation before sending; for example, 84 three-channel records leave n at 84*3 +
        // 1 = 253.
        if(n>250){
            daliActivity.showDialogcustom(getString(R.string.sure),getString(R.string.dali_up_yun),
                    getString(R.string.sure),getString(R.string.cancel))
                    .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the confirm button gets a listener here. It closes the activity's
                    // alert2 dialog and then sends.
                    daliActivity.alert2.dismiss();
                    requestUpDate();
                }
            });
        } else {
            requestUpDate();
        }
    }

    /**
     * Builds and shows the bottom popup and binds its views and handlers into fields. While a
     * popup is showing it does nothing, so callers write into the views already on screen.
     * Otherwise it inflates a fresh layout, which also brings back any views hidden in an earlier
     * opening.
     */
    private void setGroupChild() {
        if(popupWindow==null||!popupWindow.isShowing()) {
            popupView = LayoutInflater.from(daliActivity).inflate(R.layout.layout_control, null);

            iv_updata = (ImageView)popupView.findViewById(R.id.iv_updata);
            rv_yun_dimmer = (RecyclerView)popupView.findViewById(R.id.rv_yun_dimmer);
            rv_yun_relay = (RecyclerView)popupView.findViewById(R.id.rv_yun_relay);
            ll_up_yun = (LinearLayout) popupView.findViewById(R.id.ll_up_yun);
            logsView = (LinearLayout)popupView.findViewById(R.id.ll_logs_view);
            tv_name = (TextView)popupView.findViewById(R.id.tv_name);
            tv_empty = (TextView)popupView.findViewById(R.id.tv_empty);
            rvLog = (RecyclerView)popupView.findViewById(R.id.rv_yunlog);
            im_all_dimmer = (ImageView)popupView.findViewById(R.id.im_all_dimmer);
            im_all_relay = (ImageView)popupView.findViewById(R.id.im_all_relay);
            tv_dimmer = (TextView) popupView.findViewById(R.id.tv_dimmer);
            tv_relay = (TextView) popupView.findViewById(R.id.tv_relay);

            // The upload icon packages whatever is ticked at the time of the tap.
            iv_updata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //上传云端
                    setUpYun();
                }
            });

            //清空日志
            tv_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes the log file and empties the shown rows. It uses the adapter that
                    // the logs handler created.
                    FileHelper fileHelper = new FileHelper(daliActivity);
                    try {
                        fileHelper.delete("daliLogs.txt");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    list.clear();
                    logListAdapter.notifyDataSetChanged();
                }
            });

            //调光--全选/取消
            im_all_dimmer.setOnClickListener(v -> {
                // isCheck1 false means the next tap ticks every dimmer and shows the ticked icon,
                // and true means it unticks them. The flag starts false and is not reset when the
                // popup is rebuilt, so the first tap in a later opening follows the last state.
                if(isCheck1){
                    isCheck1 = false;
                    im_all_dimmer.setBackgroundResource(R.mipmap.icon_check_yes);
                    if(dimmerList != null){
                        for(int i=0;i<dimmerList.size();i++){
                            dimmerList.get(i).setChecked(true);
                        }
                        yunAdapter1.notifyDataSetChanged();
                    }
                } else {
                    isCheck1 = true;
                    im_all_dimmer.setBackgroundResource(R.mipmap.icon_check_no);
                    if(dimmerList != null){
                        for(int i=0;i<dimmerList.size();i++){
                            dimmerList.get(i).setChecked(false);
                        }
                        yunAdapter1.notifyDataSetChanged();
                    }
                }
            });

            //继电器--全选/取消
            im_all_relay.setOnClickListener(v -> {
                // Same toggle for relays, using isCheck2 and yunAdapter2.
                if(isCheck2){
                    isCheck2 = false;
                    im_all_relay.setBackgroundResource(R.mipmap.icon_check_yes);
                    if(ralayList != null){
                        for(int i=0;i<ralayList.size();i++){
                            ralayList.get(i).setChecked(true);
                        }
                        yunAdapter2.notifyDataSetChanged();
                    }
                } else {
                    isCheck2 = true;
                    im_all_relay.setBackgroundResource(R.mipmap.icon_check_no);
                    if(ralayList != null){
                        for(int i=0;i<ralayList.size();i++){
                            ralayList.get(i).setChecked(false);
                        }
                        yunAdapter2.notifyDataSetChanged();
                    }
                }
            });

            // Pulling the popup down past its 150-high header, with trigger rate 1.0, closes the
            // popup instead of refreshing.
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) popupView.findViewById(R.id.sr_logs);
            smartRefreshLayout.setHeaderHeight(150f);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Setting page back to 1 sends the activity's next return to the basic
                    // settings section.
                    daliActivity.page = 1;//切换到基础设置 下次返回
                    popupWindow.dismiss();
                }
            });

            // In landscape the popup is 700 dp wide, converted to pixels by CommonUtils.dip2px,
            // and full height. In portrait it fills the screen.
            if(daliActivity.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
                popupWindow = new PopupWindow(CommonUtils.dip2px(daliActivity,700f), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            popupWindow.setContentView(popupView);
            // Focusable together with outside-touchable lets a tap outside close the popup. The
            // interceptor below also dismisses on ACTION_OUTSIDE and consumes that event.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);

            // ADJUST_RESIZE with INPUT_METHOD_NEEDED lets the popup resize for the soft keyboard
            // rather than sit under it.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//解决遮挡问题
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            // The popup is anchored at the bottom with no offset, using popupView as the parent
            // reference.
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Posts the serialized device list to SERVER_URL2 + "/api/debug.aspx" with command
     * updatedriver. The token is the MD5 of "cmd=updatedriver|sn=<sn>|idcode=<idcode>", so idcode
     * is part of the signature but is not sent as a parameter.
     */
    private void requestUpDate() {
        String md5String = "cmd="+"updatedriver"+"|"+
                "sn="+daliActivity.systemBean.getSn()+"|"+
                "idcode="+daliActivity.systemBean.getIdcode();
        md5String = MD5Utils.md5(md5String);

        // ConcurrentSkipListMap keeps keys sorted and throws NullPointerException on a null value.
        // Every value below must therefore be non-null, including jsonString, which setUpYun sets
        // before calling this.
        Map<String,String> param2 = new ConcurrentSkipListMap<>();
        param2.put("cmd","updatedriver");
        param2.put("sn",daliActivity.systemBean.getSn());
        param2.put("controllersid",daliActivity.controllersBean.getControllersid());
        param2.put("clientsid",daliActivity.systemBean.getClientsid());
        // interfaceid and clouddriveid are fixed. subinterfaceid comes from the field that also
        // built connectionid, so the two stay consistent.
        param2.put("interfaceid","3500");//驱动编号
        param2.put("subinterfaceid",subinterfaceid+"");//驱动子接口号
        param2.put("clouddriveid","7809");//云端驱动编号
        param2.put("connections",daliActivity.jsonString);
        param2.put("lang",daliActivity.language);
        param2.put("token",md5String);

        NetUtils.getInstance().postDataAsynToNet(daliActivity.httpUrl.SERVER_URL2 + "/api/debug.aspx", param2, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // OkHttp's body().string() reads the whole reply and can be called only once per
                // response.
                String result = response.body().string();
                Log.d("result","result="+result);

                parseResult(result);
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("TAG", "failed");
            }
        });
    }

    /**
     * Expects a JSON object with string fields code and msg. A missing field or a reply that is
     * not JSON throws JSONException, which is printed, and nothing on screen changes. If msg is
     * exactly "pass" a success toast appears; otherwise the toast reads code and msg joined by a
     * colon, for example "1:error".
     */
    private void parseResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            String code = jsonObject.getString("code");
            Log.d(TAG, "data="+code);
            String msg = jsonObject.getString("msg");
            Log.d(TAG, "data="+msg);
            // Closing the dialog and popup and showing a toast must happen on the main thread, and
            // this method is reached from the network callback.
            daliActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.closeDialog();
                    popupWindow.dismiss();

                    if(msg.equals("pass")){
                        Toast.makeText(daliActivity,getString(R.string.setname_success),Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(daliActivity,code+":"+msg,Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    boolean isCheck1 = false;
    boolean isCheck2 = false;
}
