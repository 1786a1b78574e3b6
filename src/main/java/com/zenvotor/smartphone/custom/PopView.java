/*
 * Builds a bottom popup that lets the user pick an action target and writes the picked entry into
 * MainActivity's lists through addClick. Targets include zones, classes, items, devices, light
 * channels, global scenes, push and voice messages, and camera actions. All state is static:
 * showElseDataList must run first, because it sets the activity, the DAOs, sn and the view
 * references that every other method reuses. Each level swaps the RecyclerView adapter, sets the
 * header text and rebinds the back arrow. Back handlers compare the header text with their own
 * level's label before stepping back. The camera path checks the stored token, may fetch a new one
 * over HTTP, then loads devices on a worker thread and posts the list to the UI thread.
 */
package com.zenvotor.smartphone.custom;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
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

import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.adapter.ReleveAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.zenvotor.smartphone.utils.TimeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PopView {
    /**
     * Shared by every method here; showElseDataList returns early while it is showing, so one
     * popup from this class is live at a time, and addClick dismisses it before writing.
     */
    public static PopupWindow popupWindow;
    public static View popupView;
    private String mValue="";
    public static RecyclerView recyclerView;
    /**
     * The same list instance is handed to every ReleveAdapter built here, and showVoiceDialog
     * appends to it; being static, its contents outlive a single popup opening.
     */
    public static List<ElseBean> checkedList=new ArrayList<>();
    public static ReleveAdapter elseAdapter;
    //内定值 100
    public static int max=100;
    //内定值 0
    public static int min;
    public static Activity activity;
    public static MainActivity mainActivity;
    /**
     * Read together with isZonePage in showClassList: when isZonePage is true and scenePage is 2,
     * the class named by R.string.inter_ai is left out of the list.
     */
    public static int scenePage;
    public static boolean isZonePage;
    /**
     * Set to the dialog's type plus one in both the push and voice dialog callbacks, before the
     * message is checked, so an empty message still changes it.
     */
    public static int mType=0;
    //上一步
    public static ImageView iv_up;
    public static TextView tv_name;
    public static LinearLayout reScenePage;
    /**
     * Class filter chosen from listP in showElseDataList; an empty value makes showClassList list
     * every class of the zone instead of one class id.
     */
    public static String classesid;
    //当前所选子分类
    public static String classmodel="";
    //连接sn
    public static String sn;
    /**
     * Set to 1 on each opening; a value of 0 hides the scene row, blocks the push and voice rows
     * with a toast, and drops the first class in showClassList.
     */
    public static int clickType;
    public static RelativeLayout rl_page;
    public static RelativeLayout yy_page;
    public static RelativeLayout sysScenes;
    public static RelativeLayout relativeLayout;
    /**
     * Overwritten on the worker thread in getDeviceList and then read inside the UI-thread
     * runnable posted right after.
     */
    public static List<EZDeviceInfo> deviceInfos=new ArrayList<>();

    public static SystemModelDao systemModelDao;
    public static ItemsBeanDao itemsBeanDao;
    public static ZonesBeanDao zonesBeanDao;
    public static ClassesBeanDao classesBeanDao;
    //子分类类别
    public static String classid;
    /**
     * 0, 1 or 2, chosen from listP; for a Light class, 1 routes to queryDimming, 2 to queryColor,
     * and 0 to queryLightDevice.
     */
    public static int isColor;
    /**
     * Static filter used by showItemList and showSubModel; showModelList has a parameter with the
     * same name that hides this field inside that method.
     */
    public static String subModel="";

    /**
     * Entry point: returns at once if the popup is already up, otherwise stores the activity,
     * builds the four DAOs, inflates the layout, wires the row listeners, picks the class filter
     * and shows the window. The activity must be a MainActivity, or the cast throws
     * ClassCastException. showVoice runs first, but showZoneList replaces its adapter, header and
     * back arrow straight after, so the top-level zone list is what appears.
     */
    public static void showElseDataList(Activity activity1) {
        if (popupWindow != null && popupWindow.isShowing()) return;
        activity=activity1;
        mainActivity=(MainActivity) activity1;
        systemModelDao = new SystemModelDao(activity1);
        zonesBeanDao = new ZonesBeanDao(activity);
        classesBeanDao = new ClassesBeanDao(activity);
        itemsBeanDao = new ItemsBeanDao(activity);
        // Every DAO query below is keyed by this serial; when the preference is absent it is the
        // empty string.
        sn= (String) MySPUtils.getParam(activity,"sn","");
        popupView = LayoutInflater.from(activity1).inflate(R.layout.item_datalist, null);
        recyclerView = popupView.findViewById(R.id.rv_else);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity1));
        iv_up=(ImageView)popupView.findViewById(R.id.iv_up);
        tv_name=(TextView)popupView.findViewById(R.id.tv_up);
        reScenePage=(LinearLayout) popupView.findViewById(R.id.re_scene_page);
        // Set before the checks further down, so on this path the clickType==0 branches in this
        // method and in showZoneList do not hide anything.
        clickType=1;
        TextView tv_game = popupView.findViewById(R.id.tv_cancel);
        //取消
        tv_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static field, which is assigned only after this listener is built; by
                // the time a click arrives the window exists.
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });
        relativeLayout=(RelativeLayout)popupView.findViewById(R.id.rl_push);
        rl_page=(RelativeLayout)popupView.findViewById(R.id.rl_page);
        yy_page=(RelativeLayout)popupView.findViewById(R.id.yy_page);
        sysScenes=(RelativeLayout)popupView.findViewById(R.id.sys_scenes);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickType==0){
                    //不支持推送通知
                    Toast.makeText(activity1,activity1.getString(R.string.unsupport_push),Toast.LENGTH_SHORT).show();
                }else {
                    showPushDialog();
                }
            }
        });
        //点击切换页面
        rl_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showZoneList(true);
            }
        });
        //系统级场景
        sysScenes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSysScenes();
            }
        });
        yy_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //语音播报
                if (clickType==0){
                    Toast.makeText(activity1,activity1.getString(R.string.unsupport_push),Toast.LENGTH_SHORT).show();
                }else {
                    showVoice(false);
                }
            }
        });

        //默认显示语音播报
        showVoice(false);
        // Sets the top-level header: arrow hidden, empty title, scene row visible unless clickType
        // is 0.
        showZoneList(false);


        //对子分类进行归类
        classesid="";
        classmodel="";
        subModel="";
        isColor=0;
        // Only set_id "24" narrows the class list. Example: listP 10 gives classesid "11" and
        // isColor 1, so a Light class lists dimming channels. listP 22 gives classesid "3" and
        // subModel "Hvac", so only items whose models equal "Hvac" are listed. The scene row stays
        // visible only for listP 0 to 8.
        if (mainActivity.set_id.equals("24")){
            reScenePage.setVisibility(View.GONE);
            if (mainActivity.listP>=0 && mainActivity.listP<=8){
                classesid="15";
                reScenePage.setVisibility(View.VISIBLE);
            }else if (mainActivity.listP>=9 && mainActivity.listP<=14){
                classesid="11";
                isColor=1;
            }else if (mainActivity.listP>=15 && mainActivity.listP<=17){
                classesid="11";
                isColor=2;
            }else if (mainActivity.listP>=18 && mainActivity.listP<=20){
                classesid="12";
            }else if (mainActivity.listP>=21 && mainActivity.listP<=23){
                classesid="3";
                if (mainActivity.listP==21){
                    subModel="Thermostat";
                }else if (mainActivity.listP==22){
                    subModel="Hvac";
                }else if (mainActivity.listP==23){
                    subModel="FreshAir";
                }
            }
        }
        if (clickType==0){
            reScenePage.setVisibility(View.GONE);
        }
        // These three rows get listeners above but are hidden on every opening, after showZoneList
        // has also hidden rl_page.
        rl_page.setVisibility(View.GONE);
        yy_page.setVisibility(View.GONE);
        //隐藏
        relativeLayout.setVisibility(View.GONE);

        // The pull-to-refresh header works as a pull-down-to-close gesture: reaching the 150 px
        // header with trigger rate 1 fires onRefresh, which only dismisses the popup.
        SmartRefreshLayout refreshLayout=popupView.findViewById(R.id.sl_page1);
        refreshLayout.setHeaderHeight(150);
        refreshLayout.setHeaderTriggerRate(1);
        refreshLayout.setReboundDuration(10);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //dismiss
                popupWindow.dismiss();
            }
        });

        // In landscape the window is 700 dp wide converted to pixels; in portrait it fills the
        // screen.
        if (activity1.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
            //横屏
            popupWindow = new PopupWindow(CommonUtils.dip2px(activity1,700), ViewGroup.LayoutParams.MATCH_PARENT);
        }else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow.setContentView(popupView);
        //软件键盘不会挡着popupwindow
        popupWindow.setFocusable(true);
        //设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        //动画效果,底部弹窗
        popupWindow.setAnimationStyle(R.style.anim_action_pop);
        //防止虚拟软键盘被弹出菜单遮住
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // An ACTION_OUTSIDE touch dismisses the popup and is consumed; every other event returns
        // false so the content keeps handling it.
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
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Takes the last bean of the list and stores its type, id, value and title into the slot
     * MainActivity is editing, chosen by set_id, then refreshes the matching adapter. The list
     * must be non-empty and the target indexes must exist. An analog value is parsed as decimal
     * and stored as hex with type "2", so "75" becomes "4b"; other values are stored unchanged
     * with type "1". A null value leaves go_value untouched.
     */
    public static void addClick(List<ElseBean> ceBeans){
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        // Only the last entry matters; both dialogs and any other caller pass a one-item list.
        ElseBean elseBean=ceBeans.get(ceBeans.size()-1);
        // Event slot: the position comes from eventName at enableP, and go_type is first set from
        // the bean before a non-null value overrides it with "1" or "2".
        if (mainActivity.set_id.equals("5")){//事件
            int position=mainActivity.eventName.get(mainActivity.enableP).getPosition();
            mainActivity.modelList.get(0).getGo_type().set(position,elseBean.getType());
            mainActivity.modelList.get(0).getGo_id().set(position,elseBean.getId());
            if (elseBean.getValue()!=null){
                //十进制转换后十六进制
                if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")){
                    // Integer.parseInt throws NumberFormatException for a non-numeric value,
                    // leaving the type and id writes above already done.
                    mainActivity.modelList.get(0).getGo_value().set(position,Integer.toHexString(Integer.parseInt(elseBean.getValue())));
                    mainActivity.modelList.get(0).getGo_type().set(position,"2");
                }else {
                    mainActivity.modelList.get(0).getGo_value().set(position,elseBean.getValue());
                    mainActivity.modelList.get(0).getGo_type().set(position,"1");
                }
            }
            mainActivity.modelList.get(0).getGo_name().set(position,elseBean.getTitle());
            mainActivity.modelList.get(0).getGo_nameen().set(position,elseBean.getTitle());
            mainActivity.eventName.get(mainActivity.enableP).setData(elseBean.getTitle());
            //刷新
            mainActivity.eventAdapter.notifyItemChanged(mainActivity.enableP);
        }else if (mainActivity.set_id.equals("240") || mainActivity.set_id.equals("15")){ //modelList enableP
            mainActivity.modelList.get(mainActivity.enableP).getGo_type().set(0,elseBean.getType());
            mainActivity.modelList.get(mainActivity.enableP).getGo_id().set(0,elseBean.getId());
            if (elseBean.getValue()!=null){
                if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")){
                    mainActivity.modelList.get(mainActivity.enableP).getGo_value().set(0,Integer.toHexString(Integer.parseInt(elseBean.getValue())));
                    mainActivity.modelList.get(mainActivity.enableP).getGo_type().set(0,"2");
                }else {
                    mainActivity.modelList.get(mainActivity.enableP).getGo_value().set(0,elseBean.getValue());
                    mainActivity.modelList.get(mainActivity.enableP).getGo_type().set(0,"1");
                }
            }
            mainActivity.modelList.get(mainActivity.enableP).getGo_name().set(0,elseBean.getTitle());
            mainActivity.modelList.get(mainActivity.enableP).getGo_nameen().set(0,elseBean.getTitle());
            mainActivity.textView240.get(mainActivity.enableP).setText(elseBean.getTitle());
            mainActivity.dalete240.get(mainActivity.enableP).setVisibility(View.VISIBLE);
        }else if (mainActivity.set_id.equals("255")){ //modelList listP enableP
            mainActivity.modelList.get(mainActivity.listP).getGo_id().set(mainActivity.enableP,elseBean.getId());
            if (elseBean.getValue()!=null){
                if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")){
                    mainActivity.modelList.get(mainActivity.listP).getGo_value().set(mainActivity.enableP,Integer.toHexString(Integer.parseInt(elseBean.getValue())));
                    mainActivity.modelList.get(mainActivity.listP).getGo_type().set(mainActivity.enableP,"2");
                    // The percentage is appended to the bean's own title before it is stored, so
                    // "Hall.Dimmer" with value "50" is saved as "Hall.Dimmer.50%".
                    elseBean.setTitle(elseBean.getTitle()+"."+elseBean.getValue()+"%");
                }else {
                    mainActivity.modelList.get(mainActivity.listP).getGo_value().set(mainActivity.enableP,elseBean.getValue());
                    mainActivity.modelList.get(mainActivity.listP).getGo_type().set(mainActivity.enableP,"1");
                }
            }
            mainActivity.modelList.get(mainActivity.listP).getGo_name().set(mainActivity.enableP,elseBean.getTitle());
            mainActivity.modelList.get(mainActivity.listP).getGo_nameen().set(mainActivity.enableP,elseBean.getTitle());
            //模式0
            mainActivity.modelList.get(mainActivity.listP).setMode("0");
            //刷新
            mainActivity.deviceAdapter.notifyItemChanged(mainActivity.listP);
        }else if (mainActivity.set_id.equals("64")){ //list64 enableP listP
            // list64 is addressed as enableP*8+listP, for example enableP 2 and listP 3 gives
            // element 19, while the adapter is picked by enableP and the item by listP.
            mainActivity.list64.get(mainActivity.enableP*8+mainActivity.listP).getGo_id().set(0,elseBean.getId());
            if (elseBean.getValue()!=null){
                if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")){
                    mainActivity.list64.get(mainActivity.enableP*8+mainActivity.listP).getGo_value().set(0,Integer.toHexString(Integer.parseInt(elseBean.getValue())));
                    mainActivity.list64.get(mainActivity.enableP*8+mainActivity.listP).getGo_type().set(0,"2");
                }else {
                    mainActivity.list64.get(mainActivity.enableP*8+mainActivity.listP).getGo_value().set(0,elseBean.getValue());
                    mainActivity.list64.get(mainActivity.enableP*8+mainActivity.listP).getGo_type().set(0,"1");
                }
            }
            mainActivity.list64.get(mainActivity.enableP*8+mainActivity.listP).getGo_name().set(0,elseBean.getTitle());
            mainActivity.list64.get(mainActivity.enableP*8+mainActivity.listP).getGo_nameen().set(0,elseBean.getTitle());
            //模式0
            mainActivity.list64.get(mainActivity.enableP*8+mainActivity.listP).setMode("0");
            //刷新
            mainActivity.adapterList.get(mainActivity.enableP).notifyItemChanged(mainActivity.listP);
        }else if (mainActivity.set_id.equals("24")){ //modelList listP 0
            // Row listP, slot 0, refreshed through screenAdapter; no percentage is appended in
            // this branch.
            mainActivity.modelList.get(mainActivity.listP).getGo_id().set(0,elseBean.getId());
            if (elseBean.getValue()!=null){
                if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")){
                    mainActivity.modelList.get(mainActivity.listP).getGo_value().set(0,Integer.toHexString(Integer.parseInt(elseBean.getValue())));
                    mainActivity.modelList.get(mainActivity.listP).getGo_type().set(0,"2");
                }else {
                    mainActivity.modelList.get(mainActivity.listP).getGo_value().set(0,elseBean.getValue());
                    mainActivity.modelList.get(mainActivity.listP).getGo_type().set(0,"1");
                }
            }
            mainActivity.modelList.get(mainActivity.listP).getGo_name().set(0,elseBean.getTitle());
            mainActivity.modelList.get(mainActivity.listP).getGo_nameen().set(0,elseBean.getTitle());
            //模式0
            mainActivity.modelList.get(mainActivity.listP).setMode("0");
            //刷新
            mainActivity.screenAdapter.notifyItemChanged(mainActivity.listP);
        }else if (mainActivity.set_id.equals("16")){ //modelList listP enableP
            mainActivity.modelList.get(mainActivity.listP).getGo_id().set(mainActivity.enableP,elseBean.getId());
            if (elseBean.getValue()!=null){
                if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")){
                    mainActivity.modelList.get(mainActivity.listP).getGo_value().set(mainActivity.enableP,Integer.toHexString(Integer.parseInt(elseBean.getValue())));
                    mainActivity.modelList.get(mainActivity.listP).getGo_type().set(mainActivity.enableP,"2");
                    elseBean.setTitle(elseBean.getTitle()+"."+elseBean.getValue()+"%");
                }else {
                    mainActivity.modelList.get(mainActivity.listP).getGo_value().set(mainActivity.enableP,elseBean.getValue());
                    mainActivity.modelList.get(mainActivity.listP).getGo_type().set(mainActivity.enableP,"1");
                }
            }
            mainActivity.modelList.get(mainActivity.listP).getGo_name().set(mainActivity.enableP,elseBean.getTitle());
            mainActivity.modelList.get(mainActivity.listP).getGo_nameen().set(mainActivity.enableP,elseBean.getTitle());
            //模式0
            mainActivity.modelList.get(mainActivity.listP).setMode("0");
            //刷新
            mainActivity.screenAdapter.notifyItemChanged(mainActivity.listP);
        }
    }
    //显示全局场景
    public static void showSysScenes(){
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> beanList=new ArrayList<>();
        List<SystemModel> ceBeans = systemModelDao.queryForscene(sn, "Scene", "globals", "0");
        if (ceBeans !=null && ceBeans.size()>0){
            List<SystemModel> list = OrderStringUtils.listSort(ceBeans);
            for (SystemModel model: list) {
                ElseBean elseBean=new ElseBean();
                elseBean.setId(model.getId());
                elseBean.setName(model.getName());
                elseBean.setTitle(model.getName());
                elseBean.setDelay(2);
                elseBean.setModel("digitals");
                elseBean.setType(model.getType());
                elseBean.setValue("31");
                beanList.add(elseBean);
            }
        }
        // The last constructor argument is the constant true here, where the other list builders
        // pass their isSwitchPage flag.
        elseAdapter=new ReleveAdapter(activity,beanList,true,checkedList,true);
        recyclerView.setAdapter(elseAdapter);
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(activity.getString(R.string.global_scene));
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showZoneList(false);
            }
        });
    }
    //显示弹框推送
    public static void showPushDialog(){
        EditDialog editDialog=new EditDialog(activity);
        editDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String title, String message, int type) {
                mType=type+1;
                if (!TextUtils.isEmpty(message)){
                    editDialog.dismiss();
                    String ms;
                    if (title==null){
                        ms=activity.getString(R.string.zntz)+":";
                    }else {
                        ms=title+":";
                    }
                    String name=ms+message;
                    ElseBean elseBean=new ElseBean();
                    elseBean.setDelay(2);
                    elseBean.setTitle(name);
                    elseBean.setModel("push");
                    elseBean.setAction(1);
                    elseBean.setType("1");
                    elseBean.setValue("0");
                    elseBean.setId("1");
                    elseBean.setName(name);
                    List<ElseBean> list=new ArrayList<>();
                    list.add(elseBean);
                    addClick(list);
                }else {
                    Toast.makeText(activity,activity.getString(R.string.edit_message),Toast.LENGTH_SHORT).show();
                }
            }
        });

        editDialog.setNoOnclickListener(new EditDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                editDialog.dismiss();
            }
        });
        editDialog.show();
    }
    //显示区域(zones)
    public static void showZoneList(boolean isSwitchPage){
        if (isSwitchPage){
            reScenePage.setVisibility(View.GONE);
            iv_up.setVisibility(View.VISIBLE);
            tv_name.setText(activity.getString(R.string.page_switch));
        }else {
            reScenePage.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.GONE);
            tv_name.setText("");
        }
        // Applied after the branch above, so clickType 0 hides the scene row even at top level.
        if (clickType==0){
            reScenePage.setVisibility(View.GONE);
        }
        rl_page.setVisibility(View.GONE);
        List<ElseBean> zoneList=new ArrayList<>();
        List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
        if (zonesBeans !=null && zonesBeans.size()>0){
            for (ZonesBean zonesBean : zonesBeans) {
                ElseBean elseBean=new ElseBean();
                elseBean.setId(zonesBean.getZoneid());
                elseBean.setName(zonesBean.getName());
                zoneList.add(elseBean);
            }
        }
        elseAdapter=new ReleveAdapter(activity,zoneList,false,checkedList,isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showClassList(zoneList.get(position).getId(),zoneList.get(position).getName(),isSwitchPage,classesid);
            }
        });
        // The arrow acts only while the header still reads page_switch, and then rebuilds the same
        // switch-mode zone list; at top level the header is empty, so nothing happens.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_name.getText().toString().equals(activity.getString(R.string.page_switch))){
                    showZoneList(true);
                }
            }
        });
    }
    //语音播报
    public static void showVoice(boolean isSwitchPage){
        reScenePage.setVisibility(View.GONE);
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(activity.getString(R.string.page_voice));
        List<ElseBean> zoneList=new ArrayList<>();
        //直接添加
        ElseBean elseBean=new ElseBean();
        elseBean.setId("");
        elseBean.setName(activity.getString(R.string.test_ruoqi));
        zoneList.add(elseBean);
        elseAdapter=new ReleveAdapter(activity,zoneList,false,checkedList,isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showVoiceDialog();
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_name.getText().toString().equals(activity.getString(R.string.page_voice))){
                    //语音播报
                    showZoneList(false);
                }
            }
        });
    }

    //显示语音播报界面
    public static void showVoiceDialog(){
        EditDialog voiceDialog=new EditDialog(activity);
        voiceDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String title, String name, int type) {
                mType=type+1;
                if (!TextUtils.isEmpty(name)){
                    voiceDialog.dismiss();
                    String ms;
                    if (title==null){
                        ms=activity.getString(R.string.Voice_broadcast)+":";
                    }else {
                        ms=title+":";
                    }
                    ElseBean elseBean=new ElseBean();
                    elseBean.setDelay(2);
                    elseBean.setTitle(activity.getString(R.string.ruoqi)+ms+name);
                    elseBean.setModel("voice");
                    elseBean.setAction(4);
                    elseBean.setType("1");
                    elseBean.setValue("0");
                    elseBean.setId("1");
                    elseBean.setName(ms+name);
                    checkedList.add(elseBean);
                    List<ElseBean> elseBeanList=new ArrayList<>();
                    elseBeanList.add(elseBean);
                    addClick(elseBeanList);
                }else {
                    Toast.makeText(activity,activity.getString(R.string.edit_message),Toast.LENGTH_SHORT).show();
                }
            }
        });
        voiceDialog.setNoOnclickListener(new EditDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                voiceDialog.dismiss();
            }
        });
        voiceDialog.show();
    }
    //显示分类(classes)
    public static void showClassList(String zoneid,String zoneName,boolean isSwitchPage,String id){
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> classList=new ArrayList<>();
        List<ClassesBean> classesBeanList=new LinkedList<>();
        if (TextUtils.isEmpty(id)){
            classesBeanList=classesBeanDao.queryForzoneid(sn,zoneid);
        }else {
            classesBeanList=classesBeanDao.queryZoneClassesid(sn,zoneid,id);
        }
        if (classesBeanList!=null && classesBeanList.size()>0){
            for (ClassesBean classes:classesBeanList) {
                ElseBean elseBean=new ElseBean();
                elseBean.setId(classes.getSubpageid());
                elseBean.setName(classes.getName());
                elseBean.setSubpageid(classes.getSubpageid());
                if (isSwitchPage){
                    // Both branches build the same title; switch mode only adds action 2.
                    elseBean.setTitle(zoneName+"."+classes.getName());
                    elseBean.setAction(2);
                }else {
                    elseBean.setTitle(zoneName+"."+classes.getName());
                }
                elseBean.setDelay(2);
                if (classes.getModels().equals("Scene") || classes.getModels().equals("Light") || classes.getModels().equals("Blind") || classes.getModels().equals("Security")){
                    if (isSwitchPage){
                        elseBean.setGrade(1);
                        elseBean.setModel("digitals");
                        elseBean.setType("4");
                        elseBean.setValue("31");
                    }else {
                        elseBean.setModel(classes.getModels());
                    }
                }else {
                    elseBean.setModel(classes.getModels());
                }
                // The inter_ai class is skipped only when isZonePage is true and scenePage is 2;
                // otherwise the row is kept.
                if (isZonePage && scenePage==2 && classes.getName().equals(activity.getString(R.string.inter_ai))){
                    //终端不显示智能模式
                }else {
                    if (isSwitchPage){
                        if (!classes.getModels().equals("Scene")){
                            classList.add(elseBean);
                        }
                    }else {
                        classList.add(elseBean);
                    }

                }
            }

            // Runs after filtering, so it drops whichever row ended up first, and only when at
            // least one class was returned.
            if (clickType==0){
                //遥控器不显示第一项
                classList.remove(0);
            }
        }
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(zoneName);
        elseAdapter=new ReleveAdapter(activity,classList,false,checkedList,isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (isSwitchPage){
                    if (classList.get(position).getGrade()==0){
                        showModelList(zoneid,zoneName, classList.get(position).getName(), classList.get(position).getModel(),classList.get(position),isSwitchPage);
                    }
                }else {
                    showModelList(zoneid,zoneName, classList.get(position).getName(), classList.get(position).getModel(),classList.get(position),isSwitchPage);
                }
            }
        });

        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name=tv_name.getText().toString();
                if (zoneName.equals(name)){
                    showZoneList(isSwitchPage);
                }
            }
        });
    }
    //显示模式(modelList)
    public static void showModelList(String zoneid,String zoneName,String itemName,String subModel,ElseBean ceBeans,boolean isSwitchPage){
        if (subModel.equals("SubMenu") || subModel.equals("Camera") || subModel.equals("Blind")){
            classmodel=subModel;

            showItemList(zoneid,zoneName,itemName,ceBeans.getSubpageid(),isSwitchPage);
            // Assigned after showItemList returns; the back handlers below and in showItemList
            // later read it as the subpage to return to.
            classid=ceBeans.getSubpageid();

        }else {
            reScenePage.setVisibility(View.GONE);
            List<ElseBean> modelList=new ArrayList<>();
            ItemsBean itemsBean=itemsBeanDao.queryForsub(sn,ceBeans.getSubpageid());
            // Stays null when no ItemsBean matches; the header then falls back to an empty string.
            String title=null;
            if (itemsBean!=null){
                title=itemsBean.getName();
            }
            if (subModel.equals("Scene")){
                List<SystemModel> ceBeansList = systemModelDao.queryFordata(sn, subModel, zoneid, ceBeans.getSubpageid());
                if (ceBeansList !=null && ceBeansList.size()>0){
                    List<SystemModel> list = OrderStringUtils.listSort(ceBeansList);
                    for (SystemModel model: list) {
                        ElseBean elseBean=new ElseBean();
                        elseBean.setId(model.getId());
                        elseBean.setName(model.getName());
                        elseBean.setTitle(zoneName+"."+itemName+"."+model.getName());
                        elseBean.setDelay(2);
                        elseBean.setModel("digitals");
                        elseBean.setType(model.getType());
                        elseBean.setValue("31");
                        modelList.add(elseBean);
                    }
                }
            }else if (subModel.equals("Light")){
                if (isColor==1){
                    //调光灯
                    queryDimming(modelList,zoneid,zoneName,itemName,subModel,ceBeans);
                }else if (isColor==2){
                    //彩色灯
                    queryColor(modelList,zoneid,zoneName,itemName,subModel,ceBeans);
                }else {
                    //普通灯
                    queryLightDevice(modelList,zoneid,zoneName,itemName,subModel,ceBeans);
                }
            }else if (classmodel.equals("Blind")){//Blind 即 窗帘
                queryBlind(modelList,zoneid,zoneName,itemName,ceBeans);
            }else if (subModel.equals("Security")){
                queryDevice(modelList,zoneid,zoneName,itemName,subModel,ceBeans);
            }else {
                showSubModel(modelList,zoneid,zoneName,itemName,title,ceBeans);
            }
            elseAdapter=new ReleveAdapter(activity,modelList,true,checkedList,isSwitchPage);
            recyclerView.setAdapter(elseAdapter);
            elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //判断是否有下一级
                    ElseBean elseBean=modelList.get(position);
                    // Only color-capable light rows built by the light queries carry hasNext;
                    // every other row ignores the click here.
                    if (elseBean.isHasNext()){
                        showLightChildModelList(zoneid,zoneName,itemName, subModel,ceBeans,isSwitchPage,elseBean);
                    }
                }
            });
            // For these four direct categories the header is the class name and back rebuilds the
            // zone's class list with the static classesid filter.
            if (subModel.equals("Scene") || subModel.equals("Light") || subModel.equals("Blind") || subModel.equals("Security")){
                tv_name.setText(itemName);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name=tv_name.getText().toString();
                        if (itemName.equals(name)){
                            tv_name.setText(zoneName);
                            showClassList(zoneid,zoneName,isSwitchPage,classesid);
                        }
                    }
                });
            }else {
                if (classmodel.equals("Blind")){
                    tv_name.setText(itemName);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name=tv_name.getText().toString();
                            if (itemName.equals(name)){
                                tv_name.setText(zoneName);
                                showItemList(zoneid,zoneName,itemName,classid,isSwitchPage);
                            }
                        }
                    });
                }else {
                    // The ItemsBean title, or empty when none, becomes the header; back must match
                    // it before reloading the item list for classid.
                    String finalTitle=title==null?"":title;
                    tv_name.setText(finalTitle);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name=tv_name.getText().toString();
                            if (finalTitle.equals(name)){
                                tv_name.setText(itemName);
                                showItemList(zoneid,zoneName,itemName,classid,isSwitchPage);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Second level under a class. For a Blind class it lists analog blind channels of the subpage
     * whose type is set and not "0" and whose command is absent or lacks "angle". Other classes
     * list items, in switch mode as grade-2 selectable rows, or Streaming items with credentials.
     * Outside switch mode rows are filtered by the static subModel when set. The header is
     * itemName, and back clears classmodel and returns to the class list.
     */
    public static void showItemList(String zoneid,String zoneName,String itemName,String subpageid,boolean isSwitchPage){
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> classList=new ArrayList<>();
        if (classmodel.equals("Blind")){
            List<SystemModel> systemModelList=systemModelDao.queryForcat(sn,"Blind",subpageid,"analogs");
            if (systemModelList!=null && systemModelList.size()>0){
                for (SystemModel systemModel:systemModelList) {
                    // Blinds with no command and blinds whose command does not contain "angle"
                    // become identical analog rows; preset is taken from the model's roomid.
                    if (systemModel.getCommand()==null){
                        //没有子分类的窗帘
                        if (!(systemModel.getType()==null || systemModel.getType().equals("0"))){
                            ElseBean elseBean=new ElseBean();
                            elseBean.setId(systemModel.getId());
                            elseBean.setName(systemModel.getName());
                            elseBean.setTitle(zoneName+"."+itemName+"."+systemModel.getName());
                            elseBean.setDelay(2);
                            elseBean.setValue(systemModel.getCurrent()+"");
                            elseBean.setType(systemModel.getType());
                            elseBean.setPreset(systemModel.getRoomid());
                            elseBean.setModel("analogs");
                            elseBean.setMin(systemModel.getMin()+"");
                            elseBean.setMax(systemModel.getMax()+"");
                            elseBean.setSubpageid(systemModel.getSubpageid()+"");
                            classList.add(elseBean);
                        }
                    }else {
                        if (!systemModel.getCommand().contains("angle")){
                            //没有角度控制的窗帘
                            if (!(systemModel.getType()==null || systemModel.getType().equals("0"))){
                                ElseBean elseBean=new ElseBean();
                                elseBean.setId(systemModel.getId());
                                elseBean.setName(systemModel.getName());
                                elseBean.setTitle(zoneName+"."+itemName+"."+systemModel.getName());
                                elseBean.setDelay(2);
                                elseBean.setValue(systemModel.getCurrent()+"");
                                elseBean.setType(systemModel.getType());
                                elseBean.setPreset(systemModel.getRoomid());
                                elseBean.setModel("analogs");
                                elseBean.setMin(systemModel.getMin()+"");
                                elseBean.setMax(systemModel.getMax()+"");
                                elseBean.setSubpageid(systemModel.getSubpageid()+"");
                                classList.add(elseBean);
                            }
                        }
                    }
                }
            }
        }else {
            List<ItemsBean> itemsBeanList = itemsBeanDao.queryFordata(sn, zoneid, subpageid);
            if (itemsBeanList!=null && itemsBeanList.size()>0){
                for (ItemsBean items:itemsBeanList) {
                    ElseBean elseBean=new ElseBean();
                    elseBean.setId(items.getSubpageid());
                    elseBean.setSubpageid(items.getSubpageid());
                    elseBean.setName(items.getName());
                    if (isSwitchPage){
                        elseBean.setTitle(zoneName+"."+itemName+"."+items.getName());
                        elseBean.setAction(2);
                    }else {
                        elseBean.setTitle(zoneName+"."+itemName+"."+items.getName());
                    }
                    elseBean.setDelay(2);
                    // In switch mode every non-Streaming item is selectable directly as digitals
                    // type "4" value "31"; Streaming items appear only when isShowStreaming finds
                    // an appkey and secret, which it copies onto the bean.
                    if (isSwitchPage){
                        if (!items.getModels().equals("Streaming")){
                            elseBean.setGrade(2);
                            elseBean.setModel("digitals");
                            elseBean.setType("4");
                            elseBean.setValue("31");
                            classList.add(elseBean);
                        }else {
                            elseBean.setModel(items.getModels());
                            boolean res=isShowStreaming(items,elseBean);
                            if (res){
                                classList.add(elseBean);
                            }
                        }
                    }else {
                        // With subModel "Hvac", for example, only items whose models equal "Hvac"
                        // are listed; an empty subModel keeps every item.
                        if (TextUtils.isEmpty(subModel)){
                            elseBean.setModel(items.getModels());
                            classList.add(elseBean);
                        }else {
                            if (items.getModels().equals(subModel)){
                                elseBean.setModel(items.getModels());
                                classList.add(elseBean);
                            }
                        }
                    }
                }
            }
        }

        tv_name.setText(itemName);
        elseAdapter=new ReleveAdapter(activity,classList,false,checkedList,isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Outside switch mode a click descends by the item's model; in switch mode only
                // Streaming rows react, opening the camera list with this subpage as the back
                // target.
                if(!isSwitchPage){
                    showModelList(zoneid,zoneName,itemName,classList.get(position).getModel(),classList.get(position),isSwitchPage);
                }else {
                    //切换模式
                    if (classList.get(position).getModel().equals("Streaming")){
                        //监控
                        getCameraList(classList.get(position),zoneid,zoneName,itemName,classList.get(position).getName(),subpageid,isSwitchPage);
                    }
                }
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before the header check, so a tap while another level's header is
                // showing still resets classmodel.
                classmodel="";
                String name=tv_name.getText().toString();
                if (itemName.equals(name)){
                    tv_name.setText(zoneName);
                    showClassList(zoneid,zoneName,isSwitchPage,classesid);
                }
            }
        });
    }
    /**
     * Initialises the camera SDK with the item's appkey and applies any token saved on the bean. A
     * fresh token is requested when the SDK has no token, when no expiry is stored, or when
     * TimeUtils.getGapCount reports a gap of 1 or less. Otherwise the device list is loaded
     * straight away. The expiry string is read as epoch milliseconds, so a non-numeric value
     * throws NumberFormatException. The classesid parameter carries the item's subpageid and hides
     * the static field of the same name.
     */
    public static void getCameraList(ElseBean item,String zoneid,String zoneName,String itemName,String tipsName,String classesid,boolean isSwitchPage){
        EZOpenSDK.initLib(App.getInstance(),item.getAppkey());

        if (item.getAccessToken()!=null){
            EZOpenSDK.getInstance().setAccessToken(item.getAccessToken());
            Log.d("PopView","设置授权token");
        }
        if (EZOpenSDK.getInstance().getEZAccessToken()!=null && item.getExpireTime()!=null){
            Date current=new Date(System.currentTimeMillis());
            Log.d("PopView","current="+System.currentTimeMillis());
            Date expire=new Date(Long.parseLong(item.getExpireTime()));
            Log.d("PopView","expire="+item.getExpireTime());
            int time=TimeUtils.getGapCount(current,expire);
            Log.d("PopView","time="+time);
            if (time<=1){
                getAccessToken(item,zoneid,zoneName,itemName,tipsName,classesid,isSwitchPage);
            }else {
                getDeviceList(item,zoneid,zoneName,itemName,tipsName,classesid,isSwitchPage);
            }
        }else {
            //没有token时重新授权
            getAccessToken(item,zoneid,zoneName,itemName,tipsName,classesid,isSwitchPage);
        }

    }
    /**
     * Posts the bean's appKey and appSecret to the token endpoint under HttpUrl.getEzCloud(). The
     * sorted map orders the keys appKey then appSecret. The body text goes to parseResult. A
     * failed call is only logged, and with no network a check_net toast is shown instead of a
     * request.
     */
    public static void getAccessToken(ElseBean elseBean, String zoneid, String zoneName, String itemName, String tipsName, String classesid, boolean isSwitchPage){
        if (NetUtils.isNetworkAvailable(activity)){
            Map<String,String> params=new ConcurrentSkipListMap<>();
            params.put("appKey",elseBean.getAppkey());
            params.put("appSecret",elseBean.getSecret());
            NetUtils.getInstance().postDataAsynToNet(HttpUrl.getEzCloud() + "/api/lapp/token/get",params,new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The response body can be read only once, so it is taken as a string here and
                    // handed over whole.
                    String token=response.body().string();
                    parseResult(token,elseBean,zoneid,zoneName,itemName,tipsName,classesid,isSwitchPage);
                }
                @Override
                public void failed(Call call, IOException e) {
                    Log.d("PopView","failed");

                }
            });
        }else {
            Toast.makeText(activity,activity.getString(R.string.check_net),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Needs code and msg in the reply; if either is missing getString throws, the exception is
     * printed and nothing is shown to the user. Work that touches views or the SDK token runs
     * inside runOnUiThread. On code "200" the token and expiry are saved only on the in-memory
     * bean and the SDK, then the device list is loaded. Any other code shows msg as a toast.
     */
    public static void parseResult(String result,ElseBean elseBean,String zoneid,String zoneName,String itemName,String tipsName,String classesid,boolean isSwitchPage){
        if (result!=null){
            try {
                // Expects {"code","msg","data":{"accessToken","expireTime"}}. A reply without data
                // still reaches the code check, so its message can be shown.
                JSONObject object = new JSONObject(result);
                String code=object.getString("code");
                Log.d("PopView","code="+code);
                String msg=object.getString("msg");
                Log.d("PopView","msg="+msg);
                JSONObject data1=object.optJSONObject("data");
                // A data object without accessToken or expireTime makes getString throw, which
                // aborts the whole parse through the catch below.
                String accessToken = data1==null ? null : data1.getString("accessToken");
                String expireTime = data1==null ? null : data1.getString("expireTime");
                Log.d("PopView","expireTime="+expireTime);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code.equals("200")){
                            elseBean.setAccessToken(accessToken);
                            elseBean.setExpireTime(expireTime);

                            EZOpenSDK.getInstance().setAccessToken(accessToken);
                            Log.d("PopView","授权成功");
                            getDeviceList(elseBean,zoneid,zoneName,itemName,tipsName,classesid,isSwitchPage);
                        }else {
                            Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    //显示监控界面
    public static void getDeviceList(ElseBean elseBean,String zoneid,String zoneName,String itemName,String tipsName,String classesid,boolean isSwitchPage){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deviceInfos = EZOpenSDK.getInstance().getDeviceList(0, 20);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceInfos!=null && deviceInfos.size()>0){
                                List<ElseBean> cameraList=new ArrayList<>();
                                for (EZDeviceInfo info: deviceInfos) {
                                    List<EZCameraInfo> cameraInfoList = info.getCameraInfoList();
                                    if(cameraInfoList!=null && cameraInfoList.size()>0){
                                        for (EZCameraInfo cameraInfo: cameraInfoList) {
                                            ElseBean bean=new ElseBean();
                                            bean.setId(elseBean.getId());
                                            bean.setSubpageid(elseBean.getSubpageid());
                                            bean.setTitle(zoneName+"."+itemName+"."+tipsName+"."+cameraInfo.getCameraName());
                                            bean.setName(cameraInfo.getCameraName());
                                            //语音对讲
                                            bean.setTalk(info.isSupportTalk().getCapability());
                                            cameraList.add(bean);
                                        }
                                    }
                                }
                                elseAdapter=new ReleveAdapter(activity,cameraList,false,checkedList,isSwitchPage);
                                recyclerView.setAdapter(elseAdapter);
                                elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        showCameraSet(cameraList.get(position),zoneid,zoneName,itemName,tipsName,classesid,isSwitchPage,position+1);
                                    }
                                });

                                tv_name.setText(tipsName);
                                iv_up.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String name=tv_name.getText().toString();
                                        if (tipsName.equals(name)){
                                            tv_name.setText(itemName);
                                            showItemList(zoneid,zoneName,itemName,classesid,isSwitchPage);
                                        }
                                    }
                                });
                            }else {
                                //监控列表空
                                Toast.makeText(activity,activity.getString(R.string.no_camera),Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }catch (BaseException e){
                    e.printStackTrace();
                    final ErrorInfo errorInfo = e.getErrorInfo();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This one error code shows the app's own wait_tips text; every other
                            // code shows the SDK's description.
                            if (errorInfo.errorCode==110029){
                                Toast.makeText(activity,activity.getString(R.string.wait_tips),Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(activity,errorInfo.description,Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();

    }
    //颜色选择 二级菜单
    public static void showLightChildModelList(String zoneid, String zoneName, String itemName, String subModel, ElseBean ceBeans, boolean isSwitchPage,ElseBean childBean){
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> modelList=new ArrayList<>();
        List<SystemModel> ceBeanList=loadSystemModelDataList(childBean.getModel(),childBean.getSubpageid(),"analogs-"+childBean.getId());
        if (ceBeanList!=null && ceBeanList.size()>0){
            for (SystemModel model : ceBeanList) {
                ElseBean elseBean1 = new ElseBean();
                elseBean1.setId(model.getId());
                elseBean1.setName(model.getName());
                if (model.getName().equals("color") || model.getName().equals("brightness")){
                    elseBean1.setTitle(zoneName+"."+itemName+"."+childBean.getName());
                }else {
                    elseBean1.setTitle(zoneName+"."+itemName+"."+childBean.getName()+"."+model.getName());
                }
                elseBean1.setDelay(2);
                elseBean1.setValue(model.getCurrent()+"");
                elseBean1.setType(model.getType());
                String category = model.getCategory();
                // Keeps the part before the first dash, so "analogs-12" is stored as "analogs" and
                // addClick treats it as an analog value converted to hex.
                if (category.startsWith("analogs-")) {
                    String[] split = category.split("-");
                    category=split[0];
                }
                elseBean1.setModel(category);
                elseBean1.setMin(model.getMin()+"");
                elseBean1.setMax(model.getMax()+"");
                modelList.add(elseBean1);
            }
        }
        elseAdapter=new ReleveAdapter(activity,modelList,true,checkedList,isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(childBean.getName());
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_name.setText(itemName);
                showModelList(zoneid,zoneName,itemName,subModel,ceBeans,isSwitchPage);
            }
        });
    }

    /**
     * Offers the fixed camera actions for one camera: monitor with set 1, and intercom with set 2
     * only when talk is non-zero. Both are grade-3 digitals rows with type "4" and value "31", and
     * their index is the camera's 1-based location. No item-click listener is attached here. Back
     * reloads the camera list through getDeviceList, which queries the SDK again.
     */
    public static void showCameraSet(ElseBean elseBean, String zoneid, String zoneName, String itemName, String tipsName, String classesid, boolean isSwitchPage,int location){
        List<ElseBean> arrayList=new ArrayList<>();
        ElseBean surfBean=new ElseBean();
        surfBean.setId(elseBean.getId());
        surfBean.setSubpageid(elseBean.getSubpageid());
        surfBean.setTitle(elseBean.getTitle()+"."+activity.getString(R.string.monitor));
        surfBean.setDelay(2);
        surfBean.setIndex(location);
        surfBean.setSet(1);
        surfBean.setName(activity.getString(R.string.monitor));
        surfBean.setGrade(3);
        surfBean.setModel("digitals");
        surfBean.setType("4");
        surfBean.setValue("31");

        ElseBean talkBean=new ElseBean();
        talkBean.setId(elseBean.getId());
        talkBean.setSubpageid(elseBean.getSubpageid());
        talkBean.setTitle(elseBean.getTitle()+"."+activity.getString(R.string.intercom));
        talkBean.setDelay(2);
        talkBean.setIndex(location);
        talkBean.setSet(2);
        talkBean.setName(activity.getString(R.string.intercom));
        talkBean.setGrade(3);
        talkBean.setModel("digitals");
        talkBean.setType("4");
        talkBean.setValue("31");
        arrayList.add(surfBean);
        //判断是否有对讲
        if (elseBean.getTalk()!=0){
            arrayList.add(talkBean);
        }
        elseAdapter=new ReleveAdapter(activity,arrayList,false,checkedList,isSwitchPage);
        recyclerView.setAdapter(elseAdapter);

        tv_name.setText(elseBean.getName());
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name=tv_name.getText().toString();
                if (elseBean.getName().equals(name)){
                    tv_name.setText(itemName);
                    getDeviceList(elseBean,zoneid,zoneName,itemName,tipsName,classesid,isSwitchPage);
                }
            }
        });
    }
    public static void setClean(){

    }

    /**
     * Returns null while systemModelDao has not been created, that is before showElseDataList has
     * run. A query exception is printed and null returned, and the one caller treats null like an
     * empty result.
     */
    public static List<SystemModel> loadSystemModelDataList(String modeid,String subpageid,String catid){
        List<SystemModel> systemModelList=null;
        try {
            if (systemModelDao==null){
                return null;
            }
            systemModelList= systemModelDao.queryForcat(sn, modeid, subpageid, catid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return systemModelList;
    }
    //查询不带子分类的设备列表
    public static void queryDevice(List<ElseBean> list, String zoneid, String zoneName, String itemName, String subModel, ElseBean ceBeans){
        List<SystemModel> ceBeanList = systemModelDao.queryFordata(sn, subModel, zoneid, ceBeans.getSubpageid());
        if (ceBeanList !=null && ceBeanList.size()>0){
            for (SystemModel model: ceBeanList) {
                if (!(model.getType()==null || model.getType().equals("0"))){
                    ElseBean elseBean=new ElseBean();
                    elseBean.setId(model.getId());
                    elseBean.setName(model.getName());
                    elseBean.setTitle(zoneName+"."+itemName+"."+model.getName());
                    elseBean.setDelay(2);
                    elseBean.setValue(model.getCurrent()+"");
                    elseBean.setType(model.getType());
                    elseBean.setModel(model.getCategory());
                    elseBean.setMin(model.getMin()+"");
                    elseBean.setMax(model.getMax()+"");
                    list.add(elseBean);
                }
            }
        }
    }

    //查询窗帘列表 没有下一级
    public static void queryBlind(List<ElseBean> list, String zoneid, String zoneName, String itemName, ElseBean ceBeans){
        List<SystemModel> ceBeanList = systemModelDao.queryForzoneid(sn, zoneid, ceBeans.getSubpageid());
        int serial=Integer.parseInt(ceBeans.getId());
        String hexSerial=Integer.toHexString(serial);
        //前缀
        String header=hexSerial.substring(0,3);
        //后缀
        String subId=hexSerial.substring(hexSerial.length()-1,hexSerial.length());
        if (ceBeanList !=null && ceBeanList.size()>0){
            for (SystemModel model: ceBeanList) {
                if (!(model.getType()==null || model.getType().equals("0"))){
                    int modelserial=Integer.parseInt(model.getId());
                    String modelstring=Integer.toHexString(modelserial);
                    //前缀
                    String modelprefix=modelstring.substring(0,3);
                    //倒数第二位为f时不比较后缀
                    String modeladdress=modelstring.substring(modelstring.length()-1,modelstring.length());
                    String modelsubAddress=modelstring.substring(modelstring.length()-2,modelstring.length()-1);
                    if (modelprefix.equals(header)){
                        if (modelsubAddress.equals("f")){
                            ElseBean elseBean=new ElseBean();
                            elseBean.setId(model.getId());
                            elseBean.setName(model.getName());
                            elseBean.setTitle(zoneName+"."+itemName+"."+model.getName());
                            elseBean.setDelay(2);
                            elseBean.setValue(model.getCurrent()+"");
                            elseBean.setType(model.getType());
                            elseBean.setModel(model.getCategory());
                            elseBean.setMin(model.getMin()+"");
                            elseBean.setMax(model.getMax()+"");
                            list.add(elseBean);
                        }else {
                            if (modeladdress.equals(subId)){
                                ElseBean elseBean=new ElseBean();
                                elseBean.setId(model.getId());
                                elseBean.setName(model.getName());
                                elseBean.setTitle(zoneName+"."+itemName+"."+model.getName());
                                elseBean.setDelay(2);
                                elseBean.setValue(model.getCurrent()+"");
                                elseBean.setType(model.getType());
                                elseBean.setModel(model.getCategory());
                                elseBean.setMin(model.getMin()+"");
                                elseBean.setMax(model.getMax()+"");
                                list.add(elseBean);
                            }
                        }
                    }
                }
            }
        }
    }

    //查询普通灯
    public static void queryLightDevice(List<ElseBean> list, String zoneid, String zoneName, String itemName, String subModel, ElseBean ceBeans){
        List<SystemModel> ceBeanList = systemModelDao.queryFordata(sn, subModel, zoneid, ceBeans.getSubpageid());
        if (ceBeanList !=null && ceBeanList.size()>0){
            for (SystemModel model: ceBeanList) {
                if (!(model.getType()==null || model.getType().equals("0")) && ("digitals".equals(model.getCategory()) || "analogs".equals(model.getCategory()))){
                    if(model.getCategory().contains("-")){
                        continue;
                    }
                    ElseBean elseBean=new ElseBean();
                    elseBean.setId(model.getId());
                    elseBean.setName(model.getName());
                    elseBean.setTitle(zoneName+"."+itemName+"."+model.getName());
                    elseBean.setDelay(2);
                    elseBean.setValue(model.getCurrent()+"");
                    elseBean.setType(model.getType());
                    elseBean.setModel(model.getCategory());
                    elseBean.setMin(model.getMin()+"");
                    elseBean.setMax(model.getMax()+"");
                    elseBean.setHasNext(false);
                    list.add(elseBean);
                }else if ("color".equals(model.getCategory()) || "rgb".equals(model.getCategory()) || "rgbw".equals(model.getCategory()) || "rgbwa".equals(model.getCategory()) || "rgbwaf".equals(model.getCategory())){
                    ElseBean elseBean=new ElseBean();
                    elseBean.setId(model.getId());
                    elseBean.setName(model.getName());
                    elseBean.setTitle(zoneName+"."+itemName+"."+model.getName());
                    elseBean.setDelay(2);
                    elseBean.setModel(model.getModel());
                    elseBean.setHasNext(true);
                    elseBean.setSubpageid(model.getSubpageid());
                    list.add(elseBean);
                }
            }
        }
    }
    //查询子页面中的设备
    public static void showSubModel(List<ElseBean> list, String zoneid, String zoneName, String itemName, String title, ElseBean ceBeans){
        List<SystemModel> classList=new LinkedList<>();
        if (TextUtils.isEmpty(subModel)){
            classList=systemModelDao.queryForzoneid(sn,zoneid,ceBeans.getSubpageid());
        }else {
            classList=systemModelDao.queryFormodeid(sn,zoneid,ceBeans.getSubpageid(),subModel);
        }
        if (classList!=null && classList.size()>0){
            for (SystemModel items:classList) {
                if (!(items.getType()==null || items.getType().equals("0"))){
                    ElseBean elseBean=new ElseBean();
                    elseBean.setId(items.getId());
                    elseBean.setName(items.getName());
                    elseBean.setTitle(zoneName+"."+itemName+"."+title+"."+items.getName());
                    elseBean.setDelay(2);
                    elseBean.setType(items.getType());
                    elseBean.setModel(items.getCategory());
                    elseBean.setMin(items.getMin()+"");
                    elseBean.setMax(items.getMax()+"");
                    elseBean.setValue("31");
                    if (elseBean.getModel().equals("digitals") || elseBean.getModel().equals("analogs")){
                        list.add(elseBean);
                    }
                }
            }
        }
    }
    //判断是否显示视频模块
    public static boolean isShowStreaming(ItemsBean items,ElseBean elseBean){
        List<SystemModel> streamingList = systemModelDao.queryForcat(sn, "Streaming", items.getSubpageid(), "property");
        boolean res=false;
        if (streamingList!=null && streamingList.size()>0){
            SystemModel model=streamingList.get(0);
            if (model.getAppkey()!=null && !model.getAppkey().equals("") && model.getSecret()!=null && !model.getSecret().equals("")){
                res=true;
                //数据保存
                elseBean.setAppkey(model.getAppkey());
                elseBean.setSecret(model.getSecret());
                elseBean.setPreset(model.getPreset());
                elseBean.setAccessToken(model.getAccessToken());
                elseBean.setExpireTime(model.getExpireTime());
            }
        }
        return res;
    }
    //查询调光灯灯
    public static void queryDimming(List<ElseBean> list, String zoneid, String zoneName, String itemName, String subModel, ElseBean ceBeans){
        List<SystemModel> ceBeanList = systemModelDao.queryFordata(sn, subModel, zoneid, ceBeans.getSubpageid());
        if (ceBeanList !=null && ceBeanList.size()>0){
            for (SystemModel model: ceBeanList) {
                if (!(model.getType()==null || model.getType().equals("0")) && ("digitals".equals(model.getCategory()) || "analogs".equals(model.getCategory()))){
                    if(model.getCategory().contains("-")){
                        continue;
                    }
                    ElseBean elseBean=new ElseBean();
                    elseBean.setId(model.getId());
                    elseBean.setName(model.getName());
                    elseBean.setTitle(zoneName+"."+itemName+"."+model.getName());
                    elseBean.setDelay(2);
                    elseBean.setValue(model.getCurrent()+"");
                    elseBean.setType(model.getType());
                    elseBean.setModel(model.getCategory());
                    elseBean.setMin(model.getMin()+"");
                    elseBean.setMax(model.getMax()+"");
                    elseBean.setHasNext(false);
                    list.add(elseBean);
                }else if ("rgb".equals(model.getCategory()) || "rgbw".equals(model.getCategory()) || "rgbwa".equals(model.getCategory()) || "rgbwaf".equals(model.getCategory())){
                    ElseBean elseBean=new ElseBean();
                    elseBean.setId(model.getId());
                    elseBean.setName(model.getName());
                    elseBean.setTitle(zoneName+"."+itemName+"."+model.getName());
                    elseBean.setDelay(2);
                    elseBean.setModel(model.getModel());
                    elseBean.setHasNext(true);
                    elseBean.setSubpageid(model.getSubpageid());
                    list.add(elseBean);
                }
            }
        }
    }
    //查询彩色灯
    public static void queryColor(List<ElseBean> list, String zoneid, String zoneName, String itemName, String subModel, ElseBean ceBeans){
        List<SystemModel> ceBeanList = systemModelDao.queryFordata(sn, subModel, zoneid, ceBeans.getSubpageid());
        if (ceBeanList !=null && ceBeanList.size()>0){
            for (SystemModel model: ceBeanList) {
                if ("color".equals(model.getCategory())){
                    ElseBean elseBean=new ElseBean();
                    elseBean.setId(model.getId());
                    elseBean.setName(model.getName());
                    elseBean.setTitle(zoneName+"."+itemName+"."+model.getName());
                    elseBean.setDelay(2);
                    elseBean.setModel(model.getModel());
                    elseBean.setHasNext(true);
                    elseBean.setSubpageid(model.getSubpageid());
                    list.add(elseBean);
                }
            }
        }
    }
}
