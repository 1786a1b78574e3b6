/*
 * Edits one scene and saves it to the server. getData reads the launching intent and local
 * settings, then initView wires the trigger (if) and action (else) sections; when editing,
 * setJsonString fills both from the saved scene JSON. Conditions collect in addList and actions in
 * checkedList. Popups add to them from the local SystemModel, zone, class and item tables, from
 * fixed weather, location and calendar lists, and from the camera SDK. Saving runs uploadUrl,
 * which checks the timing of sequence actions and then calls setIf, setElse, setOther and
 * setRequest in that order, because each fills shared beans the next one reads before the JSON is
 * posted as savescene. A pass reply updates the local scene row and finishes the screen with a
 * result code; copy and delete reuse the same request, token and reply pattern.
 */
package com.zenvotor.smartphone.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AddListAdapter;
import com.zenvotor.smartphone.adapter.AutoAdapter;
import com.zenvotor.smartphone.adapter.DateAdapter;
import com.zenvotor.smartphone.adapter.ElseAdapter;
import com.zenvotor.smartphone.adapter.ElseListAdapter;
import com.zenvotor.smartphone.adapter.PhotoAdapter;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.adapter.TimeAdapter;
import com.zenvotor.smartphone.adapter.TrolleyEditAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.ChildRecyclerview;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.treeview.TreeNode;
import com.zenvotor.smartphone.treeview.TreeView;
import com.zenvotor.smartphone.utils.EditTextFilter;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kyleduo.switchbutton.SwitchButton;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.zyyoona7.popup.EasyPopup;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import android.text.TextUtils;
import android.util.Log;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import okhttp3.Call;
import okhttp3.Response;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import cn.jpush.android.api.JPushInterface;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.support.v7.widget.DefaultItemAnimator;
import android.widget.CompoundButton;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.bumptech.glide.Glide;
import java.util.Arrays;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenvotor.smartphone.utils.DateUtils;
import java.util.Calendar;
import android.view.Window;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.constants.Constants;
import com.zenvotor.smartphone.custom.MyNodeViewFactory;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zenvotor.smartphone.custom.EditDialog;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.zenvotor.smartphone.utils.TimeUtils;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;

/**
 * Builds a scene's trigger (if) and its actions (logics) from the editing state, serializes them
 * to JSON and posts them with cmd=savescene.
 *
 * Editing screen for dated entries and pictures. The solar/lunar lists and the photo filter state
 * live in fields that the popups and listeners share.
 *
 * This is the screen for creating or editing an entry with a name, picture, condition list, timer
 * and repeat settings. Any user change sets isUpData.
 *
 * Screen for editing an automation rule. It opens a three-level picker popup and colours the
 * trigger-type labels. It implements OnStartDragListener.
 *
 * Edits a list of device actions picked from a tree of zones. The screen also has a picture, a
 * month-day date and drag reordering, including moving several checked rows at once.
 *
 * 编辑任务
 *
 * Editor screen for a list of device actions. Rows come from the system model table for one serial
 * number. They can be reordered by drag and changed in bulk through popup pickers.
 */
public class EditActivity extends BaseActivity implements OnStartDragListener{
    /**
     * Result code returned by dealDeleteBackRes after the server delete passes and the local scene
     * row is removed. RESULT_CODE below marks a successful save in dealSaveRes, whose intent also
     * carries the scene id and the list of actions, so the caller can tell the two outcomes apart
     * by code alone.
     */
    private static final int DELETE_CODE = 1;
    private static final int RESULT_CODE = 2;
    private static final String TAG = "EditActivity";

    /**
     * Scene type from the intent. When it is "systems", initViewData greys the name field, removes
     * its focus and replaces touches with a toast, so system scenes cannot be renamed from this
     * screen.
     */
    private String sceneType;
    private RecyclerView recyclerView;
    private RelativeLayout relativeLayout,rl_page;
    /**
     * 分辨是添加还是编辑
     */
    private String saveOrNew;
    /**
     * Condition time in the form timeType expects: "HH:mm" for type "time", two hours joined by
     * "-" (for example "08-18") for type "space", or the words "sunrise" and "sunset" for type
     * "timer". getData starts it at the current clock time, and setIf copies it into whenBean
     * unchanged.
     */
    private String timeData;

    private RelativeLayout yy_page;
    /**
     * Rebuilt each time the action picker changes level (zones, classes, items, devices, channels,
     * cameras). Every instance receives checkedList, so ticking a row in any level writes straight
     * into the action list shown on the main page.
     */
    public ElseAdapter elseAdapter;
    /**
     * Holds whichever EasyPopup is open now: the three-entry condition menu from showSecurityZone
     * or the bulk-edit wheels from showSextPicker. Each of those methods overwrites it when it
     * opens.
     */
    public EasyPopup easyPopup;
    //基本控件
    private ScrollView svSoard;
    private TimeAdapter timeAdapter;
    private SeekAdapter seekAdapter;
    //场景
    private PhotoAdapter classAdapter,zoneAdapter;
    private RecyclerView holidayRecycler;
    private ImageView addDate;
    /**
     * Adapter of the condition picker popup, built over allModels as the rows on screen and
     * addList as the conditions already chosen, so ticks are written into addList directly.
     */
    public AutoAdapter autoAdapter;
    /**
     * Lists the dates the user added (gongDates or nongDates, chosen by the lunar flag) in the
     * calendar popup, while dateAdapter1 lists the fixed festivals (SolarTime or list_nong). Both
     * are rebuilt on every showDatePick.
     */
    private TrolleyEditAdapter dateAdapter;
    //日期
    private ChildRecyclerview dateRecycler;
    private DateAdapter dateAdapter1;
    /**
     * Shows checkedList on the main page. Its list_check, list1 and isLong fields are read and
     * written by the drag callback and by the rvElse touch listener to move several checked rows
     * at once.
     */
    public ElseListAdapter elseListAdapter;
    private TextView dateChose,datePick,tv_name;
    public EditText etEdit;
    private EditText etContent;

    public AddListAdapter addListAdapter;
    private RelativeLayout sysScenes;

    private String contents;

    /**
     * auto is "1" on the trigger page (isZonePage with scenePage 3) and "0" otherwise;
     * initViewData sets it. It picks which checks showUploadDialog and showCopyDialog apply and is
     * sent as an integer by setOther.
     */
    private String auto,mClientsid;
    private String icon;
    private Gson gson;
    private HttpUrl httpUrl;
    /**
     * Counts camera-list replies in getNetCamera; the collected replies go to getCamerResults once
     * the count equals deviceInfos.size().
     */
    private int nowData;
    /**
     * working is "1" or "0", following the sbEdit switch, and setOther sends it as the scene's
     * working flag. logical is "and" by default or "or", from the tvAll and tvAny labels, and is
     * sent unchanged.
     */
    private String working;
    private String pic;
    private String logical;
    private String deviceSerial;
    /**
     * Operator of the condition setIf is building right now: ">", "==", "<" or "!=". It is a
     * field, so each branch of the loop sets it before the bean that uses it is created.
     */
    private String compare;

    private String loop;
    private String value;

    /**
     * Set in the drag callback's onMove and read by the rvElse touch listener when the finger
     * lifts, to decide where a multi-row drag lands.
     */
    private int fromPosition;
    private int toPosition;
    private int lasty;

    /**
     * Items with model "Streaming", loaded once in initIfData. Their count times 32 labels the
     * preset category of the condition picker, and setAotuPage(8) walks them to build the preset
     * rows.
     */
    private List<ItemsBean> itemsBeans;
    private TreeNode root;
    private TreeView treeView;
    private String classid;

    private String zoneid;

    private ItemTouchHelper mItemTouchHelper;
    private Button mNo,mYes;
    /**
     * Camera data cached in App. When it holds entries, getDeviceList passes it straight to
     * getCamerResults instead of asking the server for each device's cameras.
     */
    private List<String> mcameraList;

    /**
     * Id used for a new scene: the intent's newId plus one, for example "10551300" becomes
     * "10551301". initViewData may rewrite it on scenePage 2, and a copy saves under it as well.
     */
    private String newSceneId;
    /**
     * With scenePage, decides the scene kind: scenePage 3 on a zone page is the trigger editor,
     * and switchType maps 1, 2 and 3 to "diys", "systems" and "Trigger" for the request and the
     * local row.
     */
    private boolean isZonePage;
    private RelativeLayout imBack;
    private int scenePage;
    private View view_custom;
    /**
     * Rows of the clock popup, rebuilt from list_clock each time time_clock is tapped, so a
     * previous selection is not kept.
     */
    private List<DeviceBean> deviceBeans=new LinkedList<>();
    /*节假日数据*/
    private List<Timebean> list_nong = new LinkedList<>();
    /**
     * Twelve clock labels appended at the end of setDataNong. showClockList uses the last five
     * characters of the picked label as the time text.
     */
    private List<String> list_clock = new LinkedList<>();
    /**
     * Index i is labelled with date_solar(i+1): index 0 gets date_solar1, index 23 gets
     * date_solar24.
     */
    //节气
    private List<String> leapdates=new LinkedList<>();
    private String date_time=null;
    /**
     * Candidate devices for the condition picker, grouped by category number in
     * showSmartChooseList: model1 serves numbers 0 and 1 (digitals that are not of model Scene),
     * model2 serves 2 (Thermostat, Hvac, FreshAir and Light digitals), model3 serves 3 (type "4"),
     * and model4 serves 4 to 7 (analogs and colour channels).
     */
    private List<SystemModel> model1=new ArrayList<>();
    private List<SystemModel> model2=new ArrayList<>();
    private List<SystemModel> model3=new ArrayList<>();
    private List<SystemModel> model4=new ArrayList<>();
    private GsonBuilder builder;
    /**
     * data_page holds the fifteen category labels with a count, for example the name followed by
     * "(3" plus the unit and ")", and data_pagelist the plain names in the same positions. That
     * position is the category number showSmartChooseList and setAotuPage switch on.
     */
    private List<String> data_page=new LinkedList<>();
    private List<String> data_pagelist=new LinkedList<>();
    private List<ElseBean> modelList=new ArrayList<>();
    /**
     * elseList is data_page wrapped as SystemModel rows and forms level 1 of the condition picker;
     * zoneList has one row per local zone and forms level 2.
     */
    private List<SystemModel> elseList=new ArrayList<>();
    private List<SystemModel> zoneList=new ArrayList<>();
    private String idcode;
    private String object;
    private String timeType;
    /**
     * Rows the condition picker shows at this moment. Every level change clears and refills it, so
     * autoAdapter has to be notified afterwards.
     */
    private List<SystemModel> allModels=new ArrayList<>();
    /**
     * Conditions of the scene, as SystemModel rows. setJsonString restores them from a saved
     * scene, the condition picker adds to them, and setIf turns each into a typed condition bean.
     */
    private List<SystemModel> addList=new ArrayList<>();
    private PictureChooseAdapter pictureChooseAdapter;
    private List<PictureBean> picList=new ArrayList<>();
    private List<EZDeviceInfo>deviceInfos=new ArrayList<>();
    /**
     * when对像相关的
     */
    private String enable,name;
    /**
     * Hex form of newSceneId, shown in tvHaxname for new scenes. It stays "——" when the intent
     * carries no newId.
     */
    private String hexName="——";
    private String jPushId,sceneid,hexSceneId;
    private String model,sn,uuid;
    private String platform;
    /**
     * Current level of the condition picker: 1 is the category list, 2 the zone list or a fixed
     * sub-item list, 3 the devices of one zone. point_aotu is the category picked on level 1, or
     * -1 before any pick, and is stored in each row as countTime.
     */
    private int page_aotu=1;
    public int point_aotu=-1;
    /**
     * 其他UI
     */
    public PopupWindow popupWindow,popupWindow2;
    /**
     * Set to 2 when the page-switch entry of the action picker opens. showCameraSet copies it into
     * the monitor and intercom actions it builds and then sets it back to 0, as does the cancel
     * button.
     */
    public int action=0;
    private String clientsid;
    private boolean isSwitchPage=false;
    /**
     * 用户在页面上做了修改时为true
     */
    /**
     * Set to true by any weekday click, including one that deselects.
     */
    //判断数据是否需要更新
    private boolean isUpData=false;
    /**
     * 本地zone数据
     */
    private List<ZonesBean> zonesBeans =new ArrayList<>();
    /**
     * 本地数据
     */
    private SystemModelDao systemModelDao=new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao=new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao=new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao=new ItemsBeanDao(this);
    /**
     * The condition lists and beans below are reused across saves: setIf clears the four lists,
     * refills them and hangs them together with whenBean on ifBean; setElse clears and refills
     * logicsBeanList; setOther writes everything into smartSetBean, which setJsonString may have
     * replaced with the parsed saved scene.
     */
    private List<SmartSetBean.IfBean.CloudserviceBean> cloudserviceBeans=new ArrayList<>();
    private List<SmartSetBean.IfBean.AnalogsBean> analogsBeans=new ArrayList<>();
    private List<SmartSetBean.IfBean.DigitalsBean> digitalsBeans=new ArrayList<>();
    private SmartSetBean.IfBean.WhenBean whenBean=new SmartSetBean.IfBean.WhenBean();
    private List<SmartSetBean.IfBean.GpsBean> gpsBeans=new ArrayList<>();
    /**
     * Sent as-is inside ifBean; nothing in this screen adds entries to it.
     */
    private List<Object> serials=new ArrayList<>();
    private SmartSetBean.IfBean ifBean=new SmartSetBean.IfBean();
    /**
     * A single push bean shared by every push and voice action setElse builds, so all of them
     * carry the same contents and device token.
     */
    private SmartSetBean.LogicsBean.PushBean pushBean=new SmartSetBean.LogicsBean.PushBean();
    private List<SmartSetBean.LogicsBean> logicsBeanList=new ArrayList<>();
    private SmartSetBean smartSetBean=new SmartSetBean();
    private PictureChooseAdapter photoadapter;
    /**
     * Both showWeek and showSingle set this to false.
     */
    //判断是点击的“单次”还是“周期”
    private boolean isDateChoose=false;
    private boolean isPicChoose=true;
    //页面标记
    private int inPage=0;
    /**
     * 按星期重复时选择的数据
     */
    /**
     * Holds "1" for Monday through "7" for Sunday, matching the numbers the day labels pass to
     * showWeekData.
     */
    //用来存放选择的星期
    private List<String> chooseList=new ArrayList<>();
    RelativeLayout rlAddAction,rlTimer,ivCopy,rlGo,rlPic;
    ImageView ivDelete,ivEditPic,imgDone,imgBack;
    SwitchButton sbTimer,sbEdit;
    LinearLayout llEditControl,llItemElse,llTimer, typePhoto,llAuto,reScenePage,slPicAuto;
    Button tvIfElse,imgElseadd,imgAddWhen,iv_clear;
    Button tv_action;
    TextView time_clock,tvAll,tvInterval,tvFrequency,locLib,inLib;
    TextView tvHaxname,tv_enable;
    private String repeatname;
    RecyclerView rvPic,poClass,poZone,phNet;
    ChildRecyclerview rvElse;
    ChildRecyclerview rvIf;
    private ImageView iv_up;
    /**
     * 天气相关
     */
    //晴天
    int []sunshine={0,30};
    //多云
    int []cloudy={1,31};
    //阴天
    int []overcastsky={2};
    //雨
    int []rain= {3,4,5,6,7,8,9,10,11,12,19,21,22,23,24,25,33};
    //雪
    int []snow = {13,14,15,16,17,34,26,27,28,34};
    //霾
    int []haze = {45,46};
    //雾
    int []fog = {18,32};
    //扬沙
    int []raisedust = {20,29,30,36,35};
    private ElseBean elseBean=new ElseBean();
    /**
     * The actions being edited, in run order. setElse turns each entry into a LogicsBean in this
     * order, the pickers and dialogs append to it, drags reorder it and showSextPicker edits it in
     * bulk.
     */
    public List<ElseBean> checkedList=new ArrayList<>();

    /**
     * Condition class written by weatherType or by the location branch of setIf, then copied into
     * the bean being built.
     */
    private String classType;
    /**
     * Model of the class last opened in the action picker ("SubMenu", "Camera" or "Blind").
     * showItemList reads it to choose between blind channels and ordinary items, and the item
     * level's back arrow resets it to empty.
     */
    private String classmodel="";
    private String[] groupString=null;
    public View popupView;
    //周期
    private String loopType="single";//如果是 周期循环 就是 multiple,如果是间隔循环就是always
    /**
     * multiple is the cycle length in minutes picked from CycleTime (default "2"), multiple_after
     * the interval inside that cycle, and always the "0-N" interval for loopType always.
     * showTimeList sets all three.
     */
    private String multiple="2";
    /**
     * Index of the zone picked in the picture zone filter; class filter taps combine it with the
     * class they pick.
     */
    private int point;
    private String always="0-1";
    private String multiple_after="1";
    String[] cycleOptions;
    TextView tvMultiple,tvAny,cycleLength,
            tvCurrenttime,cycleSingle,tvTimekit,tvSettime,tvAlways,tvTimeArea;
    TextView tvSunrise,tvSunset,tvArea ;
    /**
     * 日历相关变量
     */
    private List<Timebean> SolarTime=new LinkedList<>();
    private List<Timebean> gongDates=new LinkedList<>();
    private List<Timebean> nongDates=new LinkedList<>();
    private List<Timebean> uiDates=new LinkedList<>();
    private List<Timebean> CycleTime=new LinkedList<>();
    private List<Timebean> alwaysTime=new LinkedList<>();
    /**
     * Selections of the bulk-edit wheels in showSextPicker. They are reset to 0 both on cancel and
     * after the choice is applied, so every opening starts from the first entries.
     */
    public int point2=0;
    public int point3=0;
    public int point4=0;
    private List<ServersBean> serversBeans=new ArrayList<>();
    private ServersBeanDao serversBeanDao=new ServersBeanDao(this);
    /**
     * Scene JSON: it comes from the intent when editing, setOther replaces it before every save,
     * and dealSaveRes stores it in the local scene row when the server passes the save.
     */
    private String jsonString;
    private String language="cn";
    private int enterAnim = 0, exitAnim = 0;
    /**
     * Index of the row last tapped in the clock popup or the time-list popup. Both popups write
     * and read this one field, so it holds whatever the most recent adapter reported.
     */
    private int piont;
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;
    /**
     * Photos the network picture grid shows, filtered out of photosList by the class and zone
     * taps.
     */
    private List<PictureBean> pictureshow = new ArrayList<>();
    public int point6=0,point7=0,point8=0;
    private List<PictureBean>classList=new LinkedList<>();
    private List<PictureBean>zonesList=new LinkedList<>();
    private List<PictureBean>photosList=new LinkedList<>();
    private EditTextFilter editTextFilter=new EditTextFilter();
    /**
     * repeats and repeatNemes are the saved repeat values and names split from the saved scene;
     * repeatData and repeatNeme gather the selected dates and names when setIf builds a datelist.
     */
    private List<String> repeats=new LinkedList<>();
    private List<String> repeatNemes=new LinkedList<>();
    private List<String> repeatData=new LinkedList<>();
    private List<String> repeatNeme=new LinkedList<>();

    // 拖动排序：列表只有一项被选中时同步调整 checkedList 的顺序
    ItemTouchHelper.Callback callback=new ItemTouchHelper.Callback() {
        // Only vertical drag flags are set and swipe flags are 0; isLongPressDragEnabled returns
        // false, so a drag starts only when the adapter calls onStartDrag.
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP|ItemTouchHelper.DOWN,0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Positions are kept in fields because the rvElse touch listener needs them after the
            // finger lifts to place a multi-row drag.
            fromPosition=viewHolder.getAdapterPosition();
            toPosition=target.getAdapterPosition();
            // With fewer than two rows checked, the move is applied to checkedList at once: moving
            // from 1 to 3 removes the bean at index 1 and reinserts it at 3. With two or more,
            // only the view moves and the touch listener rebuilds the list on release.
            if (elseListAdapter.list_check.size()<2){
                ElseBean bean=checkedList.get(fromPosition);
                checkedList.remove(fromPosition);
                checkedList.add(toPosition,bean);
                elseListAdapter.notifyItemMoved(viewHolder.getAdapterPosition(),target.getAdapterPosition());
            }else {
                elseListAdapter.notifyItemMoved(viewHolder.getAdapterPosition(),target.getAdapterPosition());
            }
            // Returning true tells the helper the step happened, so the drag keeps following the
            // finger; canDropOver accepts any target.
            return true;
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    };
    private double posX=0.0;
    private double posY=0.0;
    private double curPosX=0.0;
    private double curPosY=0.0;
    /**
     * Set by the push and voice dialogs to the chosen send type's position plus one.
     */
    private int mType=1;
    private List<String> deviceData=new LinkedList<>();
    private List<EZCameraInfo> cameraInfos=new ArrayList<>();
    private List<EZCameraInfo> cameraList=new ArrayList<>();

    /**
     * Status strings in the order getCamerResults found them. Its size minus one is the position
     * in cameraList used for the camera name of the row just added.
     */
    List<String> status = new LinkedList<String>();

    /**
     * These public setters switch loopType and recolour the cycle labels through showCycle. The
     * ones that also open a list pass it and the label that will show the result to showTimeList.
     */
    public void setCycleSingle(){
        loopType="single";
        showCycle("single");
    }

    public void setMultiple(){
        loopType="multiple";
        showCycle("multiple");
    }

    public void setCycleLength(){
        loopType="multiple";
        showCycle("multiple");
        showTimeList(CycleTime,cycleLength);
    }

    public void setInterval(){
        loopType="multiple";
        showCycle("multiple");
        showTimeList(alwaysTime,tvInterval);
    }

    public void setAlways(){
        loopType="always";
        showCycle("always");
    }

    public void setFrequency(){
        loopType="always";
        showCycle("always");
        showTimeList(alwaysTime,tvFrequency);
    }

    public void setImgAdd(){
        // Action 0 is not 5 or 6, so the picker lists all fifteen categories, including location
        // and weather.
        showSmartChooseList(0);
    }

    public void setTvIfElse(){
        // Opens the small menu anchored on tvIfElse rather than the picker itself.
        showSecurityZone();
    }

    public  void setImgBack(){
        // Back from a sub-panel (inPage 1 or 2) only swaps the panels. From the main page an
        // unsaved change asks first; isUpData is cleared before the dialog, so after cancelling,
        // the next back closes without asking.
        if(inPage==0){
            if (isUpData){
                isUpData=false;
                showBackDialog();
            }else {
                AppManager.finishActivity(EditActivity.this);
            }

        }else if(inPage==1){
            inPage=0;
            llEditControl.setVisibility(View.VISIBLE);
            llItemElse.setVisibility(View.GONE);
        }else if(inPage==2) {
            inPage=0;
            llEditControl.setVisibility(View.VISIBLE);
            slPicAuto.setVisibility(View.GONE);
        }

    }

    /**
     * Delay choices of the bulk-edit picker. showSextPicker multiplies the chosen one by 10, so
     * "0.5" becomes a delay of 5 and, through setElse, a sleep of 500.
     */
    private String[] aiValue7 = {"0.1","0.2","0.4","0.5","1.0","2.0","4.0","5.0","10.0"};
    private String[] aiValue8 = new String[45];

    public void setImgDone(){
        // Confirmation comes first; the checks and the upload run in the dialog's confirm
        // listener.
        showUploadDialog();

    }

    public void setAddAction(){
        // Switches to the action list panel and records inPage 1 so back returns here.
        inPage=1;
        llItemElse.setVisibility(View.VISIBLE);
        llEditControl.setVisibility(View.GONE);
    }

    private void showBackDialog() {
        // The returned confirm button finishes the screen without saving; the dialog's other
        // button only closes it.
        showDialogcustom(getString(R.string.exit_title),getString(R.string.exit_tips),getString(R.string.sure),getString(R.string.cancel_no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.finishActivity(EditActivity.this);
                alert.dismiss();

            }
        });
    }

    private void showUploadDialog() {
        // Checks run in order: a name first, then by auto. Manual scenes need from 1 to
        // Constants.SCENE_ACTION_MAX actions; trigger scenes also need the timer on or at least
        // one condition. A failed check only shows a toast, and the dialog closes in every case.
        showDialogcustom(getString(R.string.tips),getString(R.string.edit_upload),getString(R.string.sure),getString(R.string.cancel_no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (etEdit.getText().toString().equals(""))
              {
                  Toast.makeText(EditActivity.this,getString(R.string.input_scenename),Toast.LENGTH_SHORT).show();
              }else if(auto.equals("0"))
              {
                  if (checkedList!=null&&checkedList.size()>0){
                      if (checkedList.size()>Constants.SCENE_ACTION_MAX){
                          Toast.makeText(EditActivity.this,getString(R.string.at_most),Toast.LENGTH_SHORT).show();
                      }else {
                          uploadUrl();
                      }
                  }else {
                      Toast.makeText(EditActivity.this,getString(R.string.add_action),Toast.LENGTH_SHORT).show();
                  }

              }else if(auto.equals("1")){

                  if(checkedList!=null&&checkedList.size()>0) {
                      if (checkedList.size()>Constants.SCENE_ACTION_MAX){
                          Toast.makeText(EditActivity.this,getString(R.string.at_most),Toast.LENGTH_SHORT).show();
                      }else {
                          // A trigger scene may rely on the timer alone (enable "1") or on
                          // conditions in addList.
                          if (enable.equals("1")||addList.size()>0) {
                              uploadUrl();
                          }else {
                              Toast.makeText(EditActivity.this,getString(R.string.add_term),Toast.LENGTH_SHORT).show();
                          }

                      }
                  }else {
                      Toast.makeText(EditActivity.this,getString(R.string.add_action),Toast.LENGTH_SHORT).show();
                  }
              }
              alert.dismiss();

            }
        });
    }

    public void setLocLib(){
        locLib.setTextColor(getResources().getColor(R.color.back_btn));
        inLib.setTextColor(getResources().getColor(R.color.white));
        typePhoto.setVisibility(View.GONE);
        rvPic.setVisibility(View.VISIBLE);

    }

    public void setInLib(){
        locLib.setTextColor(getResources().getColor(R.color.white));
        inLib.setTextColor(getResources().getColor(R.color.back_btn));
        typePhoto.setVisibility(View.VISIBLE);
        rvPic.setVisibility(View.GONE);
    }

    private TextView showDialogcustom(String title, String detail, String blog, String csutom){

        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();
        TextView titlelayout = view_custom.findViewById(R.id.titlelayout);
        titlelayout.setText(title);
        TextView tv_detail = view_custom.findViewById(R.id.tv_detail);
        tv_detail.setText(detail);
        TextView btn_close = view_custom.findViewById(R.id.btn_close);
        btn_close.setText(blog);
        TextView btn_blog = view_custom.findViewById(R.id.btn_blog);
        btn_blog.setText(csutom);

        btn_blog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        // A transparent window background lets the custom layout draw its own shape.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);

        alert.show();
//		更改dialog大小
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The attributes are copied after show() and set back with wrap-content width and height,
        // so the dialog sizes to its custom view.
        params.copyFrom(alert.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(params);
        return btn_close;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        // getData must run before initView: the views read sn, scenePage, saveOrNew and pic, and
        // setJsonString needs gson, which getData creates. The drag listener is set after initView
        // because initElseData creates elseListAdapter.
        getData();
        initView();
        elseListAdapter.setDraglistener(this);
        // Only scenePage 1 loads the server photo lists; setPicture later notifies photoadapter,
        // which showPictureChoose built during initView.
        if (scenePage==1){
            getPicture();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the saved settings on every resume; language then goes into each request's lang
        // parameter.
        showPageSwitchMode();
    }



    /**
     * 读取页面切换动画和语言设置
     */
    private void showPageSwitchMode() {
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");


    }

    /**
     * AI策略判断与提示
     * 同一设备的多个AI动作之间延时不足时给出提示，否则保存情景
     */
    private void uploadUrl() {
        if(!NetUtils.isNetworkAvailable(this)){
            Toast.makeText(this,getString(R.string.check_net),Toast.LENGTH_SHORT).show();
            return;
        }
        // Only actions with action 3 are checked. Each is recorded in list with its id, deal
        // string and position; a later one with the same id is compared with every earlier one. If
        // an earlier action's span is at least the delay between the two, saving stops and the
        // toast names the later action.
        if(checkedList != null && checkedList.size()>0){
            boolean result = true;//默认是无问题
            String phoneName = "";
            List<DeviceBean> list = new LinkedList<>();
            for(int i = 0;i<checkedList.size();i++){
                if(checkedList.get(i).getAction() ==  3){
                    DeviceBean bean = new DeviceBean();
                    bean.setData(checkedList.get(i).getId());
                    bean.setClassid(checkedList.get(i).getDeal());
                    bean.setPosition(i);
                    if(list.size() > 0){
                        for(int j = 0;j < list.size();j ++){
                            if(bean.getData().equals(list.get(j).getData())){
                                //判断time fade
                                //先解析字符串 xx : 713 - 800 ± 123
                                String time = list.get(j).getClassid();
                                // The deal has the form "a : b - c ± d", as setJsonString writes
                                // it. For "10 : 20 - 80 ± 5", start is 10, m100 is 20, count is 80
                                // and next is 5.
                                int start = Integer.parseInt(time.substring(0,time.indexOf(" : ")));
                                int m100 = Integer.parseInt(time.substring(time.indexOf(" : ")+3,time.indexOf(" - ")));
                                int count = Integer.parseInt(time.substring(time.indexOf(" - ")+3,time.indexOf(" ± ")));
                                int next = Integer.parseInt(time.substring(time.indexOf(" ± ")+3,time.length()));
                                // The left side is integer arithmetic before it becomes a float:
                                // |20 - 80| / 5 * 10 = 120. value_2 adds the delays from the
                                // action after the earlier one up to and including the later one
                                // and divides by 10; delays 20 and 30 give 5.0, so 120 >= 5 stops
                                // the save.
                                float value_1 = Math.abs(m100-count)/next*start;
                                float value_2 = 0;
                                for(int k = list.get(j).getPosition()+1;k< bean.getPosition()+1;k++){
                                    value_2 += checkedList.get(k).getDelay();
                                }
                                value_2 = value_2/10;
                                if(value_1>=value_2){
                                    result = false;
                                    phoneName = checkedList.get(bean.getPosition()).getTitle();
                                    break;
                                }
                            }
                        }
                    }
                    // Recorded after the check, so each sequence action is compared only with
                    // those before it.
                    list.add(bean);
                }
            }
            // The four steps must run in this order: setOther reads ifBean and logicsBeanList,
            // which setIf and setElse fill, and setRequest posts the jsonString setOther produces.
            if(result){
                setIf();
                setElse();
                setOther();
                setRequest();
            }else{
                Toast.makeText(this,phoneName + this.getString(R.string.time_ai_small),Toast.LENGTH_SHORT).show();
            }
        }else{
            setIf();
            setElse();
            setOther();
            setRequest();
        }
    }

    /**
     * 设置if对象
     */
    private void setIf(){
        /**
         *处理when相关的数据
         */
        /**
         * 处理repeat和repeatname
         * week类型从list当中获取选择的多个时间。
         * datelist要同时考虑农历与公历
         */
        if("week".equals(repeatType) && (chooseList != null && chooseList.size() > 0)){
            // Week repeat joins chooseList ("1" for Monday to "7" for Sunday, in the order picked)
            // with CommonUtils.listToString, and sends no names. An empty chooseList falls to the
            // last branch, single repeat "1".
            repeat = CommonUtils.listToString(chooseList);
            repeatname = "";
        }else if("datelist".equals(repeatType)){
            // A datelist adds the selected fixed festivals first and then the selected added
            // dates, from the solar or lunar lists by the lunar flag. Dates and names go into two
            // lists in step, so they stay paired by index.
            if("0".equals(lunar)){
                //0是公历
                repeatData.clear();
                repeatNeme.clear();
                for(Timebean timebean: SolarTime){
                    if(timebean.isSelect()){
                        repeatData.add(timebean.getDate());
                        repeatNeme.add(timebean.getFestival());
                    }
                }
                if(gongDates != null && gongDates.size() > 0){
                    for(Timebean timebean: gongDates){
                        if(timebean.isSelect()){
                            repeatData.add(timebean.getDate());
                            repeatNeme.add(timebean.getFestival());
                        }
                    }
                }
            }else{
                repeatData.clear();
                repeatNeme.clear();
                for(Timebean timebean: list_nong){
                    if(timebean.isSelect()){
                        repeatData.add(timebean.getDate());
                        repeatNeme.add(timebean.getFestival());
                    }
                }
                if(nongDates != null && nongDates.size()>0){
                    for(Timebean timebean: nongDates){
                        if(timebean.isSelect()){
                            repeatData.add(timebean.getDate());
                            repeatNeme.add(timebean.getFestival());
                        }
                    }
                }
            }
            // Dates and names are joined with CommonUtils.listForString; setJsonString splits them
            // again with stringToList and pairs them by index.
            repeat = CommonUtils.listForString(repeatData);
            repeatname = CommonUtils.listForString(repeatNeme);
        }else{
            //为了防止出现多余的数据，这里需要还原
            repeat = "1";
            repeatname = "";
        }
        // enable and lunar are kept as strings and parsed here, so they must stay numeric ("0" or
        // "1").
        whenBean.setEnable(Integer.parseInt(enable));
        whenBean.setTimetype(timeType);
        whenBean.setRepeattype(repeatType);
        whenBean.setIslunar(Integer.parseInt(lunar));
        whenBean.setTime(timeData);
        whenBean.setRepeat(repeat);
        whenBean.setRepeatname(repeatname);
        /**
         * 生成其余的对象，if字段
         */
        analogsBeans.clear();
        // The four lists are cleared before refilling so a second save in the same session does
        // not send conditions twice.
        digitalsBeans.clear();
        cloudserviceBeans.clear();
        gpsBeans.clear();
        if(addList !=null && addList.size()>0){
            for(SystemModel model:addList){
                // An id marks a device condition, except for the "other" category, which is
                // rebuilt from its title below. Other categories with an id add nothing.
                if(model.getId()!=null && !"other".equals(model.getCategory())){
                    if(model.getCategory().equals("analogs")){
                        // The operator comes from the first two characters of the title compared
                        // with the dayu, dengyu and xiaoyu labels; anything else becomes "!=", the
                        // budengyu category of the picker.
                        String tag = model.getTitle().substring(0,2);
                        if(tag.equals(getString(R.string.dayu))){
                            compare=">";
                        }else if(tag.equals(getString(R.string.dengyu))){
                            compare="==";
                        }else if(tag.equals(getString(R.string.xiaoyu))){
                            compare="<";
                        }else {
                            compare="!=";
                        }
                        SmartSetBean.IfBean.AnalogsBean bean01 = new SmartSetBean.IfBean.AnalogsBean();
                        bean01.setSlider(model.getCurrent());
                        bean01.setJoinnumber(Integer.parseInt(model.getId()));
                        bean01.setClassType("");
                        // The value goes out as four hex digits, e.g. a current of 25 is "19" and
                        // is padded by addZero to "0019", while slider keeps the decimal 25 that
                        // setJsonString restores as current.
                        bean01.setValue(CommonUtils.addZero(4,Integer.toHexString(model.getCurrent())));
                        bean01.setType(Integer.parseInt(model.getType()));
                        bean01.setCommand("02");
                        bean01.setCompare(compare);
                        bean01.setName(model.getTitle());
                        analogsBeans.add(bean01);
                    }else if(model.getCategory().equals("digitals")){
                        // Digital conditions send the current value in decimal with command "01",
                        // no operator and slider 0.
                        SmartSetBean.IfBean.DigitalsBean bean02 = new SmartSetBean.IfBean.DigitalsBean();
                        bean02.setSlider(0);
                        bean02.setJoinnumber(Integer.parseInt(model.getId()));
                        bean02.setClassType("");
                        bean02.setValue(model.getCurrent()+"");
                        bean02.setType(Integer.parseInt(model.getType()));
                        bean02.setCommand("01");
                        bean02.setCompare("");
                        bean02.setName(model.getTitle());
                        digitalsBeans.add(bean02);
                    }
                }else{
                    /**
                     * else类型
                     * 包括，GPS
                     * 云服务
                     * 天气
                     * 其余
                     */
                    String tag = model.getTitle().substring(0,2);
                    String tag_2;
                    // Titles built by setAotuPage start with the category name and a dot, so the
                    // first two characters pick the condition kind; a match needs the label to be
                    // exactly two characters long.
                    if(tag.equals(getString(R.string.weizhi))){
                        //进行Gps封装
                        if(model.getTitle().contains(getString(R.string.daoda))){
                            compare="<";
                            classType="reach";
                        }else if(model.getTitle().contains(getString(R.string.likai))){
                            compare=">";
                            classType="away";
                        }
                        // Location: a title containing the daoda text compares with "<" and class
                        // "reach", one containing likai with ">" and class "away"; the distance
                        // goes as value with command "04".
                        SmartSetBean.IfBean.GpsBean bean = new SmartSetBean.IfBean.GpsBean();
                        bean.setSlider(1);
                        bean.setJoinnumber(0);
                        bean.setClassType(classType);
                        bean.setValue(model.getCurrent()+"");
                        bean.setType(0);
                        bean.setCommand("04");
                        bean.setCompare(compare);
                        bean.setName(model.getTitle());
                        gpsBeans.add(bean);
                    }else if(tag.equals(getString(R.string.qiwen))){
                        // Characters 3 to 6 are the text after the two-character name and the dot;
                        // weatherType matches it against the temperature kinds, and the gaoyu or
                        // diyu text in the title picks ">" or "<", else "==".
                        tag_2 = model.getTitle().substring(3,7);
                        classType = weatherType(tag_2);
                        value = model.getCurrent()+"";
                        if(model.getTitle().contains(getString(R.string.gaoyu))){
                            compare=">";
                        }else if(model.getTitle().contains(getString(R.string.diyu))){
                            compare="<";
                        }else {
                            compare="==";
                        }
                        SmartSetBean.IfBean.CloudserviceBean bean = new SmartSetBean.IfBean.CloudserviceBean();
                        bean.setSlider(0);
                        bean.setJoinnumber(0);
                        bean.setClassType(classType);
                        bean.setValue(value);
                        bean.setType(0);
                        bean.setCommand("03");
                        bean.setCompare(compare);
                        bean.setName(model.getTitle());
                        cloudserviceBeans.add(bean);
                    }else if(tag.equals(getString(R.string.tq))){
                        // The rest of the title after the dot is the weather name. weatherValue
                        // maps it to its joined code list, that result is passed to weatherType,
                        // and value is then reset to the model's current value.
                        tag_2 = model.getTitle().substring(3,model.getTitle().length());
                        classType = weatherType(weatherValue(tag_2));
                        value = model.getCurrent()+"";
                        if(model.getTitle().contains(getString(R.string.gaoyu))){
                            compare=">";
                        }else if(model.getTitle().contains(getString(R.string.diyu))){
                            compare="<";
                        }else {
                            compare="==";
                        }
                        SmartSetBean.IfBean.CloudserviceBean bean = new SmartSetBean.IfBean.CloudserviceBean();
                        bean.setSlider(0);
                        bean.setJoinnumber(0);
                        bean.setClassType(classType);
                        bean.setValue(value);
                        bean.setType(0);
                        bean.setCommand("03");
                        bean.setCompare(compare);
                        bean.setName(model.getTitle());
                        cloudserviceBeans.add(bean);
                    }else{
                        //其余就是云服务节点数据了
                        classType = weatherType(tag);
                        // Humidity, wind and air conditions use their two-character category label
                        // directly, matched by weatherType against the sd, fs and kq labels; all
                        // cloud conditions use command "03".
                        value = model.getCurrent()+"";
                        if(model.getTitle().contains(getString(R.string.gaoyu))){
                            compare=">";
                        }else if(model.getTitle().contains(getString(R.string.diyu))){
                            compare="<";
                        }else {
                            compare="==";
                        }
                        SmartSetBean.IfBean.CloudserviceBean bean = new SmartSetBean.IfBean.CloudserviceBean();
                        bean.setSlider(0);
                        bean.setJoinnumber(0);
                        bean.setClassType(classType);
                        bean.setValue(value);
                        bean.setType(0);
                        bean.setCommand("03");
                        bean.setCompare(compare);
                        bean.setName(model.getTitle());
                        cloudserviceBeans.add(bean);
                    }
                }
            }

        }
        // ifBean is refilled on every call but keeps the same list objects, which were cleared
        // above, so their contents are what gets serialized.
        ifBean.setWhen(whenBean);
        ifBean.setAnalogs(analogsBeans);
        ifBean.setDigitals(digitalsBeans);
        ifBean.setCloudservice(cloudserviceBeans);
        ifBean.setGps(gpsBeans);
        ifBean.setSerials(serials);
    }

    /**
     * 天气属性得到value的值
     * @param string
     * @return
     */
    private String weatherValue(String string){
        // The result is also written into the shared value field; when no weather name matches,
        // the method returns value as it was before the call.
        if(string.equals(getString(R.string.qts))){
            value = CommonUtils.ArrayTransformString(sunshine);
        }else if(string.equals(getString(R.string.dys))){
            value = CommonUtils.ArrayTransformString(cloudy);
        }else if(string.equals(getString(R.string.yts))){
            value = CommonUtils.ArrayTransformString(overcastsky);
        }else if(string.equals(getString(R.string.yys))){
            value = CommonUtils.ArrayTransformString(rain);
        }else if(string.equals(getString(R.string.yxs))){
            value = CommonUtils.ArrayTransformString(snow);
        }else if(string.equals(getString(R.string.yms))){
            value = CommonUtils.ArrayTransformString(haze);
        }else if(string.equals(getString(R.string.yws))){
            value = CommonUtils.ArrayTransformString(fog);
        }else if(string.equals(getString(R.string.yycs))){
            value = CommonUtils.ArrayTransformString(raisedust);
        }
        return value;
    }
    /**
     * 得到天气的类型
     * @param str
     * @return
     */
    private String weatherType(String str){
        // Writes classType as well as returning it; a string matching none of the labels leaves
        // classType as it was.
        if(str.equals(getString(R.string.tq))){
            classType="weather";
        }else if(str.equals(getString(R.string.dqqw))){
            classType="temp";
        }else if(str.equals(getString(R.string.zgqw))){
            classType="temphigh";
        }else if(str.equals(getString(R.string.zdqw))){
            classType="templow";
        }else if(str.equals(getString(R.string.sd))){
            classType="humidity";
        }else if(str.equals(getString(R.string.fs))){
            classType="windspeed";
        }else if(str.equals(getString(R.string.kq))){
            classType="aqi";
        }
        return classType;
    }

    /**
     * 设置Else对象
     */
    private void setElse(){
        // Rebuilt from checkedList in list order, so the order sent to the server is the order
        // shown on screen.
        logicsBeanList.clear();
        if(checkedList!=null && checkedList.size()>0){
            for(ElseBean bean:checkedList){
                // Beans without an id become push or voice actions in the last branch; beans with
                // an id are split by model prefix into digital and analog actions.
                if(bean.getId()!=null){
                    if(bean.getModel().equals("digitals") || bean.getModel().startsWith("digitals-")){
                        // data is the last two hex digits of the client id: clientsid "300" is
                        // "12c" and gives "2c". A client id under 16 has a one-digit hex form,
                        // which is kept as it is.
                        String data = Integer.toHexString(Integer.parseInt(clientsid));
                        if (!TextUtils.isEmpty(data) && data.length() >= 2) {
                            data = data.substring(data.length() - 2);
                        }
                        Log.d("EditActivity","dataId=" + data);
                        // Grade picks the object layout: 0 is a plain digital, 1 and 2 are
                        // page-switch entries from the class and item lists, 3 is a camera monitor
                        // or intercom whose index and set are formatted by
                        // ControlWithUdp.udpFormat. Each object starts with the id as six hex
                        // digits, which setJsonString reads back.
                        if (bean.getGrade() == 0) {
                            object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(bean.getId()))) +
                                    "010000000100000001";
                        } else if (bean.getGrade() == 1 || bean.getGrade() == 2) {
                            object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(bean.getId()))) + "F8" + data + "00000000000001";
                        } else if (bean.getGrade() == 3) {
                            String value = ControlWithUdp.udpFormat(2, String.valueOf(bean.getIndex())) +
                                    ControlWithUdp.udpFormat(2, String.valueOf(bean.getSet()));
                            object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(bean.getId()))) + "F8" + data + value + "0000000001";
                        }
                        Log.d("EditActivity","object=" + object);
                        SmartSetBean.LogicsBean elsebean_02 = new SmartSetBean.LogicsBean();
                        elsebean_02.setObject(object);
                        // Sleep is the delay times 100, e.g. delay 2 gives 200; setJsonString
                        // divides by 100 to restore the delay.
                        elsebean_02.setSleep(bean.getDelay()*100);
                        elsebean_02.setSliderValue(0);
                        elsebean_02.setMin(0);
                        if (bean.getGrade() == 0) {
                            elsebean_02.setMax(100);
                        } else {
                            elsebean_02.setMax(0);
                        }
                        // A missing or "0" value is replaced with "30" on the bean itself, before
                        // the type check below reads it.
                        if(bean.getValue() == null || bean.getValue().equals("0")){
                            bean.setValue("30");
                        }
                        // Type "4" sends the bean's value with typeX 1; every other type sends
                        // "31" with typeX 0. isOn then depends on the bean's value, not on the
                        // value that was sent.
                        if(bean.getType().equals("4")){
                            elsebean_02.setTypeX(1);
                            elsebean_02.setValue(bean.getValue());
                        }else{
                            elsebean_02.setTypeX(0);
                            elsebean_02.setValue("31");
                        }
                        if(bean.getValue().equals("31")){
                            elsebean_02.setIsOn(true);
                        }else{
                            elsebean_02.setIsOn(false);
                        }
                        elsebean_02.setAction(bean.getAction());
                        elsebean_02.setNameX(bean.getTitle());
                        elsebean_02.setCommand("01");
                        logicsBeanList.add(elsebean_02);
                    }else if(bean.getModel().equals("analogs")
                            || bean.getModel().startsWith("analogs-")
                            || bean.getModel().equals("color")
                            || bean.getModel().equals("rgb")
                            || bean.getModel().equals("rgbw")
                            ||bean.getModel().equals("rgbwa")
                            || bean.getModel().equals("rgbwaf")
                            ){
                        /**
                         * 对于bean.getDeal()判断调光序列
                         * 这里需要结合名称比如mode
                         */
                        if(bean.getDeal() != null && !bean.getDeal().equals("")){
                            // With a deal the object carries four parameters as two hex digits
                            // each after the id and "01": time 10, start 20, end 80 and step 5
                            // give "0a", "14", "50" and "05". setJsonString reads them back from
                            // characters 8 to 16 when the action is 3.
                            object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId())))
                                    + "01"
                                    +CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(bean.getDealTime())))
                                    +CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(bean.getDealStart())))
                                    +CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(bean.getDealEnd())))
                                    +CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(bean.getDealStep())))+"00000001";
                        }else if(bean.getName() != null){
                            // Without a deal, a bean named "mode" gets its own fixed suffix and
                            // every other analog bean the default suffix.
                            if(bean.getName().equals("mode")){
                                object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId())))
                                        + "010001000000000002";
                            }else{
                                object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId())))
                                        + "010000000100000002";
                            }
                        }else{
                            object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId())))
                                    + "010000000100000002";
                        }
                        SmartSetBean.LogicsBean elsebean_01 = new SmartSetBean.LogicsBean();
                        elsebean_01.setObject(object);
                        elsebean_01.setSleep(bean.getDelay()*100);
                        // Slider, min and max are parsed from the bean's strings, so each must
                        // hold a number.
                        elsebean_01.setSliderValue(Integer.parseInt(bean.getValue()));
                        elsebean_01.setMin(Integer.parseInt(bean.getMin()));
                        elsebean_01.setMax(Integer.parseInt(bean.getMax()));
                        /**
                         * 调光序列的value存为00
                         */
                        if(bean.getDeal() != null && !bean.getDeal().equals("")){
                            elsebean_01.setValue("00");
                        }else{
                            // Other analogs send the value as four hex digits, e.g. 100 gives
                            // "0064". Only "0000" counts as off below, so a deal's "00" is marked
                            // on.
                            elsebean_01.setValue(CommonUtils.addZero(4, Integer.toHexString(Integer.parseInt(bean.getValue()))));
                        }
                        elsebean_01.setAction(bean.getAction());
                        elsebean_01.setTypeX(2);
                        if(elsebean_01.getValue().equals("0000")){
                            elsebean_01.setIsOn(false);
                        }else{
                            elsebean_01.setIsOn(true);
                        }
                        elsebean_01.setNameX(bean.getTitle());
                        elsebean_01.setCommand("02");
                        logicsBeanList.add(elsebean_01);
                    }
                } else{
                    /**
                     * id为空时转换成 push模式
                     */
                    SmartSetBean.LogicsBean elsebean_03 = new SmartSetBean.LogicsBean();
                    elsebean_03.setSleep(bean.getDelay()*100);
                    elsebean_03.setTypeX(0);
                    elsebean_03.setMin(0);
                    // Push and voice beans share pushBean, so contents, platform, device token and
                    // scene id are the same for each; the scene id follows saveOrNew in the same
                    // way as setOther.
                    pushBean.setPlatform(platform);
                    if(saveOrNew.equals("1")){
                        pushBean.setScenesid(newSceneId);
                    }else{
                        pushBean.setScenesid(sceneid);
                    }
                    pushBean.setContents(contents);
                    pushBean.setTypeX(1);//1表示消息推送
                    pushBean.setDeviceToken(jPushId);
                    pushBean.setClientsidX(Integer.parseInt(clientsid));
                    elsebean_03.setPush(pushBean);
                    elsebean_03.setAction(bean.getAction());
                    elsebean_03.setIsOn(false);
                    elsebean_03.setSliderValue(0);
                    elsebean_03.setMax(0);
                    elsebean_03.setNameX(bean.getTitle());
                    logicsBeanList.add(elsebean_03);
                }
            }
        }
    }

    /**
     * 设置其余必要对象
     */
    private void setOther(){
        // zoneid, working, auto and clientsid are parsed as integers. The id follows saveOrNew:
        // "1" sends newSceneId, any other value sends sceneid.
        smartSetBean.setZoneid(Integer.parseInt(zoneid));
        smartSetBean.setName(etEdit.getText().toString());
        smartSetBean.setLogical(logical);
        if(saveOrNew.equals("1")){
            smartSetBean.setId(Integer.parseInt(newSceneId));
        }else{
            smartSetBean.setId(Integer.parseInt(sceneid));
        }
        smartSetBean.setWorking(Integer.parseInt(working));
        smartSetBean.setIfX(ifBean);
        smartSetBean.setLogics(logicsBeanList);
        smartSetBean.setIcon(icon);
        smartSetBean.setPic(pic);
        // Type 0 marks the trigger page (zone page with scenePage 3) and 1 every other scene;
        // dealSaveRes writes the same choice into the local row.
        if(isZonePage && scenePage == 3){
            smartSetBean.setType(0);
        }else{
            smartSetBean.setType(1);
        }
        smartSetBean.setAuto(Integer.parseInt(auto));
        smartSetBean.setClientsid(Integer.parseInt(clientsid));
        // The whole scene is serialized with the shared gson; setRequest sends this string and
        // dealSaveRes stores it locally.
        jsonString = gson.toJson(smartSetBean, SmartSetBean.class);
        Log.d("EditActivity","jsonString = " + jsonString);
    }

    /**
     * 设置请求
     */
    private void setRequest(){
        // The progress dialog opened here is closed in dealSaveRes after the reply has been
        // parsed.
        DialogUtils.showProgressDialog(this,getString(R.string.save_load));
        // The token is the MD5 of cmd, sn and idcode joined with "|", e.g.
        // "cmd=savescene|sn=S1|idcode=C1" for sn S1 and idcode C1.
        String token = "cmd=savescene|sn="+sn+"|idcode="+idcode;
        token = MD5Utils.md5(token);
        // The scene type defaults to "globals"; on a zone page switchType maps scenePage 1, 2 or 3
        // to diys, systems or Trigger.
        String scenetype = "globals";
        if(isZonePage){
            scenetype = switchType(scenePage);
        }
        String sceneID = "";
        if(saveOrNew.equals("1")){
            sceneID = newSceneId;
        }else{
            sceneID = sceneid;
        }
        // A ConcurrentSkipListMap keeps the parameters sorted by key; NetUtils posts them to the
        // server URL built by HttpUrl.
        Map<String,String> map = new ConcurrentSkipListMap<>();
        map.put("cmd","savescene");
        map.put("sn",sn);
        map.put("clientsid",clientsid);
        map.put("scenesid",sceneID);
        map.put("logic",jsonString);
        map.put("model",model);
        map.put("uuid",uuid);
        map.put("lang",language);
        map.put("scenetype",scenetype);
        map.put("token",token);
        final NetUtils instance = NetUtils.getInstance();
        // The callback runs on the network thread; dealSaveRes parses the reply there and posts
        // the UI work with runOnUiThread.
        instance.postDataAsynToNet(httpUrl.SERVER_URL2+httpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(final Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.d("EditActivity", "result=" + result);
                dealSaveRes(result);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    //重复类型
    private String repeatType;//单次循环（single）  无限循环（always）  区间循环（multiple）
    /**
     * 农历等问题
     */
    //农历和公历
    private String lunar;//公历0  农历1
    private String repeat;//单次循环为1

    //处理保存结果
    private void dealSaveRes(String result) {
        // The reply nests three JSON objects: response, then args, then the result string; a
        // missing key lands in the JSONException catch.
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("response");
                Log.d("EditActivity", "data=" + data);
                JSONObject jsonObject1 = new JSONObject(data);
                String args = jsonObject1.getString("args");
                Log.d("EditActivity", "args=" + args);
                JSONObject jsonObject2 = new JSONObject(args);
                String result1 = jsonObject2.getString("result");
                Log.d("EditActivity", "result=" + result1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        // Only "pass" counts as success; any other result text is shown as a toast
                        // and the screen stays open for another try.
                        if (result1.equals("pass")) {
                            // A new scene adds a local row under newSceneId; an edit looks up the
                            // existing digitals row for sceneid and updates it only if found. Both
                            // write the same fields, including jsonString and the scene type.
                            if (saveOrNew.equals("1")) {
                                SystemModel model = new SystemModel();
                                model.setZoneid(zoneid);
                                model.setSn(sn);
                                model.setId(newSceneId);
                                model.setIcon(icon);
                                model.setPic(pic);
                                model.setName(etEdit.getText().toString());
                                if (isZonePage){
                                    model.setSceneType(switchType(scenePage));
                                }else{
                                    model.setSceneType("globals");
                                }
                                model.setJsonString(jsonString);
                                model.setModel("Scene");
                                model.setCategory("digitals");
                                if (isZonePage && scenePage == 3) {
                                    model.setType("0");
                                } else {
                                    model.setType("1");//数据库内的字段
                                }
                                systemModelDao.add(model);
                            } else if (saveOrNew.equals("2")) {
                                SystemModel model = systemModelDao.queryForid(sn, sceneid, "digitals");
                                if (model != null) {
                                    model.setZoneid(zoneid);
                                    model.setSn(sn);
                                    model.setIcon(icon);
                                    model.setPic(pic);
                                    model.setName(etEdit.getText().toString());
                                    if (isZonePage){
                                        model.setSceneType(switchType(scenePage));
                                    }else{
                                        model.setSceneType("globals");
                                    }
                                    model.setJsonString(jsonString);
                                    model.setModel("Scene");
                                    model.setCategory("digitals");
                                    if (isZonePage && scenePage == 3) {
                                        model.setType("0");
                                    } else {
                                        model.setType("1");//数据库内的字段
                                    }
                                    systemModelDao.update(model);
                                }
                            }
                            // The caller receives RESULT_CODE with edit 1, the scene id and the
                            // actions list; the screen finishes before the toast is shown.
                            Intent intent = new Intent();
                            intent.putExtra("edit", 1);
                            if (saveOrNew.equals("1")) {
                                intent.putExtra("id", newSceneId);
                            } else {
                                intent.putExtra("id", sceneid);
                            }
                            intent.putExtra("list", (Serializable) smartSetBean.getLogics());
                            setResult(RESULT_CODE, intent);
                            AppManager.finishActivity(EditActivity.this);
                            Toast.makeText(EditActivity.this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EditActivity.this, result1, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 改变单次循环字体颜色
     */
    private void showCycle(String type) {
        // Colours the cycle labels for one loop type; a type other than multiple, always or single
        // changes nothing.
        switch (type) {
            case "multiple":
                cycleSingle.setTextColor(Color.WHITE);
                tvMultiple.setTextColor(getResources().getColor(R.color.colorAccent));
                cycleLength.setTextColor(getResources().getColor(R.color.colorAccent));
                tvInterval.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAlways.setTextColor(Color.WHITE);
                tvFrequency.setTextColor(Color.WHITE);
                break;
            case "always":
                cycleSingle.setTextColor(Color.WHITE);
                tvMultiple.setTextColor(Color.WHITE);
                cycleLength.setTextColor(Color.WHITE);
                tvInterval.setTextColor(Color.WHITE);
                tvAlways.setTextColor(getResources().getColor(R.color.colorAccent));
                tvFrequency.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case "single":
                cycleSingle.setTextColor(getResources().getColor(R.color.colorAccent));
                tvMultiple.setTextColor(Color.WHITE);
                cycleLength.setTextColor(Color.WHITE);
                tvInterval.setTextColor(Color.WHITE);
                tvAlways.setTextColor(Color.WHITE);
                tvFrequency.setTextColor(Color.WHITE);
                break;
        }
    }

    private void getData() {
        Intent intent = getIntent();
        // Reads every launch value; missing strings stay null, except name, which becomes empty.
        if (intent != null) {
            sn = intent.getStringExtra("sn");
            scenePage = intent.getIntExtra("scenePage", 0);
            isZonePage = intent.getBooleanExtra("isZonePage",false);
            name = intent.getStringExtra("name");
            if (name == null) name = "";
            sceneid = intent.getStringExtra("id");
            // hexSceneId is the scene id in hex, e.g. "10551301" gives "a10005"; initViewData
            // shows it and checks its prefix and last two digits.
            if (intent.getStringExtra("id") != null) {
                hexSceneId = Integer.toHexString(Integer.parseInt(intent.getStringExtra("id")));
                Log.d("EditActivity", "hexSceneId=" + hexSceneId);
            }
            jsonString = intent.getStringExtra("jsonString");
            sceneType = intent.getStringExtra("sceneType");
            icon = intent.getStringExtra("icon");
            pic = intent.getStringExtra("pic");
            zoneid = intent.getStringExtra("zoneid");
            clientsid = intent.getStringExtra("clientsid");
            idcode = intent.getStringExtra("idcode");
            newSceneId = intent.getStringExtra("newId");
            // A new scene takes the next id, e.g. newId "10551300" gives newSceneId "10551301" and
            // hexName "a10005".
            if (newSceneId != null) {
                newSceneId = Integer.parseInt(newSceneId) + 1 + "";
                hexName = Integer.toHexString(Integer.parseInt(newSceneId));
                Log.d("EditActivity", "hexSceneId=" + hexName);
            }
            Log.d("EditActivity", "newSceneId = " + newSceneId);
            saveOrNew = intent.getStringExtra("saveOrNew");
        }

        // The push registration id becomes the device token of every push action.
        jPushId = JPushInterface.getRegistrationID(this);
        Log.d("EditActivity", "jPushId = " + jPushId);
        platform = "android";
        model = (String) MySPUtils.getParam(this, "model", "");
        uuid = (String) MySPUtils.getParam(this, "uuid", "");
        // Defaults for a fresh when block: clock time type, timer off, single repeat, solar
        // calendar and repeat "1". setJsonString overwrites them for saved scenes.
        timeType = "time";
        enable = "0";
        repeatType = "single";
        lunar = "0";
        repeat = "1";
        if (logical == null) {
            logical = "and";
        }
        working = "1";
        // Trigger scenes keep a null pic; every other scene falls back to the diy picture path.
        if (icon == null) icon = "/devices/scene/diy.png";
        if (isZonePage && scenePage == 3) {
        } else {
            if (pic == null) pic = "/devices/scene/diy.png";
        }
        // timeData starts as the current time, e.g. "09:30".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        timeData = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        builder = new GsonBuilder();
        gson = builder.create();
        // serversBeans.get(0) is read, so at least one server row must exist before this screen
        // opens; HttpUrl builds the request URLs from these rows.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        App.getInstance().setServerIp(serversBeans.get(0).getIp());

        // The lunar, solar and cycle lists are built here, before initView, because setJsonString
        // and the pickers mark entries in them.
        setDataNong();
        setDateYang();
        setCycleTime();

    }

    /**
     * 初始化控件事件
     */
    private void initView() {
        // The inflated view is never attached; it is only handed to ElseListAdapter. Order
        // matters: initIfData creates addListAdapter, initElseData creates elseListAdapter, and
        // initViewData may call setJsonString, which notifies both.
        View view = getLayoutInflater().inflate(R.layout.activity_edit, null);
        initIfView();
        initIfData();
        initElseData(view);
        initViewData();
    }

    private void initViewData() {
        //场景模块控制
        if (isZonePage && scenePage == 3) {
            // Trigger page: the enable label changes, auto becomes "1", the picture row is hidden
            // and the timer, go and auto rows are shown.
            tv_enable.setText(getString(R.string.edit_use));
            auto = "1";
            // Edits show delete and copy. Without a saved name the name field reads the id
            // followed by the log_scenes text, and the hex id is shown only when a name exists.
            if (saveOrNew.equals("2")) {
                ivDelete.setVisibility(View.VISIBLE);
                ivCopy.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(name)) {
                    etEdit.setText(sceneid + getString(R.string.log_scenes));
                } else {
                    etEdit.setText(name);
                    tvHaxname.setText(hexSceneId);
                }
                if (sceneType.equals("systems")) {
                    etEdit.setTextColor(getResources().getColor(R.color.sb_line));
                    etEdit.setFocusable(false);
                    etEdit.setFocusableInTouchMode(false);
                    etEdit.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            Toast.makeText(EditActivity.this, getString(R.string.sys_scenes_cannot), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    });
                }
                // setJsonString runs only for edits, after the adapters it notifies exist.
                setJsonString();
            } else {
                // New scenes show the new id with the log_scenes text as a default name.
                etEdit.setText(newSceneId + getString(R.string.log_scenes));
                tvHaxname.setText(hexName);
            }
            rlPic.setVisibility(View.GONE);
            rlTimer.setVisibility(View.VISIBLE);
            rlGo.setVisibility(View.VISIBLE);
            llAuto.setVisibility(View.VISIBLE);
        } else {
            auto = "0";
            //控制开关和分区按钮显示隐藏
            if (!isZonePage){
                // Outside zone pages, delete and copy appear only for edited ids from 10551301 to
                // 10551551; on zone pages they appear for any edit.
                if (saveOrNew.equals("2")) {
                    int scene = Integer.parseInt(sceneid);
                    if (scene >= 10551301 && scene <= 10551551) {
                        ivDelete.setVisibility(View.VISIBLE);
                        ivCopy.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                if (saveOrNew.equals("2")) {
                    ivDelete.setVisibility(View.VISIBLE);
                    ivCopy.setVisibility(View.VISIBLE);
                }
            }

            if (saveOrNew.equals("2")) {
                if (TextUtils.isEmpty(name)) {
                    etEdit.setText(sceneid + getString(R.string.log_scenes));
                } else {
                    etEdit.setText(name);
                    tvHaxname.setText(hexSceneId);
                }
                // System scenes lock the name. The last two hex digits are parsed only for the
                // log. A hex id starting "a3" with a dot in the name shows copy; any other id
                // shows delete again after it was hidden above.
                if (sceneType.equals("systems")) {
                    ivDelete.setVisibility(View.INVISIBLE);
                    etEdit.setTextColor(getResources().getColor(R.color.sb_line));
                    etEdit.setFocusable(false);
                    etEdit.setFocusableInTouchMode(false);
                    String sceneStar = hexSceneId.substring(hexSceneId.length() - 2);
                    int decimal = Integer.parseInt(sceneStar, 16);
                    Log.d("EditActivity", decimal + "");
                    if (hexSceneId.startsWith("a3") && name.contains(".")) {
                        ivCopy.setVisibility(View.VISIBLE);
                    } else {
                        ivDelete.setVisibility(View.VISIBLE);
                    }
                    etEdit.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            Toast.makeText(EditActivity.this, getString(R.string.sys_scenes_cannot), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    });
                }
                setJsonString();
            } else {
                etEdit.setText(newSceneId + getString(R.string.log_scenes));
                // On page 2 the hex id's "a2" becomes "a3" and the id is recomputed from it:
                // "a20010" becomes "a30010", which is 10682384.
                if (scenePage == 2) {
                    hexName = hexName.replace("a2", "a3");
                    tvHaxname.setText(hexName);
                    newSceneId = Integer.parseInt(hexName, 16) + "";
                } else {
                    tvHaxname.setText(hexName);
                }
            }
            // Page 2 hides the picture row; no manual scene shows the timer, go or auto rows.
            if (scenePage == 2) {
                rlPic.setVisibility(View.GONE);
            }
            rlTimer.setVisibility(View.GONE);
            rlGo.setVisibility(View.GONE);
            llAuto.setVisibility(View.GONE);
        }
        // Both buttons open a confirmation first; the network request starts from its confirm
        // listener.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCopyDialog();
            }
        });
    }

    private void getPicture() {
        // Asks the server for photo lists with the fixed ctype 2, id 3 and zid 0; setPicture
        // builds the class, zone and photo lists from the reply.
        if(NetUtils.isNetworkAvailable(EditActivity.this)){
            Map<String, String> param1 = new ConcurrentSkipListMap<>();
            param1.put("cmd", "listphoto");
            param1.put("sn", sn);
            param1.put("clientsid", clientsid);
            param1.put("ctype", "2");
            param1.put("id", "3");
            param1.put("zid", "0");
            param1.put("Lang", language);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, param1, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("EditActivity", "result=" + result);
                    setPicture(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    e.printStackTrace();
                    Log.d("EditActivity", "getPicture=" + e.getMessage());
                }
            });
        }else{
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    private void setPicture(String result) {
        // Each filter list starts with an id "0" entry meaning all, so position 0 in
        // setListenClass means no filter for that side.
        classList.clear();
        zonesList.clear();
        photosList.clear();
        pictureshow.clear();
        PictureBean pictureBean = new PictureBean();
        pictureBean.setId("0");
        pictureBean.setName(getString(R.string.re_photo));
        zonesList.add(pictureBean);
        PictureBean pictureBean1 = new PictureBean();
        pictureBean1.setId("0");
        pictureBean1.setName(getString(R.string.all_photo));
        classList.add(pictureBean1);
        // The lists come from photo.classlist, photo.zoneslist and photo.photoslist. Missing id or
        // name keys leave null fields, and a parse error keeps whatever was added before it.
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("photo");
                Log.d("EditActivity", "data=" + data);
                JSONObject jsonObject1 = new JSONObject(data);
                String args = jsonObject1.getString("classlist");
                Log.d("EditActivity", "args=" + args);
                JSONArray jsonArray = new JSONArray(args);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    String mId = null;
                    if (jsonObject2.has("id")) {
                        mId = jsonObject2.getString("id");
                        Log.d("EditActivity", "mId=" + mId);
                    }
                    String name = null;
                    if (jsonObject2.has("name")) {
                        name = jsonObject2.getString("name");
                        Log.d("EditActivity", "name=" + name);
                    }
                    PictureBean pictureBean2 = new PictureBean();
                    pictureBean2.setId(mId);
                    pictureBean2.setName(name);
                    pictureBean2.setCheck(false);
                    classList.add(pictureBean2);
                }

                String args1 = jsonObject1.getString("zoneslist");
                Log.d("EditActivity", "args=" + args1);
                JSONArray jsonArray1 = new JSONArray(args1);
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
                    String mId = null;
                    if (jsonObject2.has("id")) {
                        mId = jsonObject2.getString("id");
                        Log.d("EditActivity", "mId=" + mId);
                    }
                    String name = null;
                    if (jsonObject2.has("name")) {
                        name = jsonObject2.getString("name");
                        Log.d("EditActivity", "name=" + name);
                    }
                    PictureBean pictureBean2 = new PictureBean();
                    pictureBean2.setId(mId);
                    pictureBean2.setName(name);
                    pictureBean2.setCheck(false);
                    zonesList.add(pictureBean2);
                }

                String args2 = jsonObject1.getString("photoslist");
                Log.d("EditActivity", "args=" + args2);
                JSONArray jsonArray2 = new JSONArray(args2);
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject jsonObject3 = jsonArray2.getJSONObject(i);
                    String mId = null;
                    if (jsonObject3.has("id")) {
                        mId = jsonObject3.getString("id");
                        Log.d("EditActivity", "mId=" + mId);
                    }
                    String name = null;
                    if (jsonObject3.has("name")) {
                        name = jsonObject3.getString("name");
                        Log.d("EditActivity", "name=" + name);
                    }
                    String classid = null;
                    if (jsonObject3.has("classid")) {
                        classid = jsonObject3.getString("classid");
                        Log.d("EditActivity", "classid=" + classid);
                    }
                    String zoneid = null;
                    if (jsonObject3.has("zoneid")) {
                        zoneid = jsonObject3.getString("zoneid");
                        Log.d("EditActivity", "zoneid=" + zoneid);
                    }
                    String path = null;
                    if (jsonObject3.has("url")) {
                        path = jsonObject3.getString("url");
                        Log.d("EditActivity", "url=" + path);
                    }
                    // url keeps the preview from "phone" or "scenes" onward, e.g. "/a/phone/x.png"
                    // becomes "phone/x.png"; a preview with neither path leaves it empty.
                    String url = "";
                    if (jsonObject3.has("preview")) {
                        String preview = jsonObject3.getString("preview");
                        Log.d("EditActivity", "preview=" + preview);
                        if (preview.contains("/phone/")) {
                            int i1 = preview.indexOf("phone");
                            url = preview.substring(i1);
                        } else if (preview.contains("/scenes/")) {
                            int i1 = preview.indexOf("scenes");
                            url = preview.substring(i1);
                        }
                    }
                    PictureBean pictureBean2 = new PictureBean();
                    pictureBean2.setId(mId);
                    pictureBean2.setName(name);
                    pictureBean2.setClassid(classid);
                    pictureBean2.setZoneid(zoneid);
                    pictureBean2.setPath(path);
                    pictureBean2.setUrl(url);
                    photosList.add(pictureBean2);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapters are built after the try block, so they are set up even when the reply fails
        // to parse.
        classAdapter = new PhotoAdapter(R.layout.item_photo, classList, this);
        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        poClass.setLayoutManager(layoutManager);
        poClass.setAdapter(classAdapter);
        zoneAdapter = new PhotoAdapter(R.layout.item_photo, zonesList, this);
        LinearLayoutManager layoutManager1 = new CustomLinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        poZone.setLayoutManager(layoutManager1);
        poZone.setAdapter(zoneAdapter);
        setListenClass();
    }

    private void setListenClass() {
        classAdapter.setOnOptionClickListener(new PhotoAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int position) {
                // A class tap checks only that class. Position 0 means all classes: with no zone
                // picked (point 0) every photo shows, otherwise the photos of that zone. Other
                // positions filter by class, and also by zone when one is picked.
                for (int i = 0; i < classList.size(); i++) {
                    if (i == position) {
                        classList.get(i).setCheck(true);
                    } else {
                        classList.get(i).setCheck(false);
                    }
                }
                if (point == 0) {
                    if (position > 0) {
                        pictureshow.clear();
                        for (PictureBean p : photosList) {
                            if (p.getClassid().equals(classList.get(position).getId())) {
                                pictureshow.add(p);
                            }
                        }
                        // Each refresh is posted to phNet so it runs on the UI thread after
                        // pictureshow has been rebuilt.
                        phNet.post(new Runnable() {
                            @Override
                            public void run() {
                                photoadapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        pictureshow.clear();
                        pictureshow.addAll(photosList);
                        phNet.post(new Runnable() {
                            @Override
                            public void run() {
                                photoadapter.notifyDataSetChanged();
                            }
                        });
                    }
                } else {
                    if (position > 0) {
                        pictureshow.clear();
                        for (PictureBean p : photosList) {
                            if (p.getZoneid().equals(zonesList.get(point).getId()) && p.getClassid().equals(classList.get(position).getId())) {
                                pictureshow.add(p);
                            }
                        }
                        phNet.post(new Runnable() {
                            @Override
                            public void run() {
                                photoadapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        pictureshow.clear();
                        for (PictureBean p : photosList) {
                            if (p.getZoneid().equals(zonesList.get(point).getId())) {
                                pictureshow.add(p);
                            }
                        }
                        phNet.post(new Runnable() {
                            @Override
                            public void run() {
                                photoadapter.notifyDataSetChanged();
                            }
                        });
                    }
                }

            }
        });
        classAdapter.changeItemStatus(0);
        zoneAdapter.setOnOptionClickListener(new PhotoAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int position) {
                // A zone tap stores its index in point for later class taps and resets the class
                // filter to its first entry.
                point = position;
                for (int i = 0; i < zonesList.size(); i++) {
                    if (i == position) {
                        zonesList.get(i).setCheck(true);
                    } else {
                        zonesList.get(i).setCheck(false);
                    }
                }
                classAdapter.changeItemStatus(0);

                if (position > 0) {
                    pictureshow.clear();
                    for (PictureBean p : photosList) {
                        if (p.getZoneid().equals(zonesList.get(position).getId())) {
                            pictureshow.add(p);
                        }
                    }
                    photoadapter.notifyDataSetChanged();
                } else {
                    pictureshow.clear();
                    pictureshow.addAll(photosList);
                    photoadapter.notifyDataSetChanged();
                }
            }
        });
        zoneAdapter.changeItemStatus(0);
    }

    private void showDatePick() {
        // Opens the calendar popup for the current lunar flag. Taps toggle isSelect on the backing
        // lists, and setIf reads those flags when saving, so closing the popup applies nothing by
        // itself.
        popupView = LayoutInflater.from(EditActivity.this).inflate(R.layout.layout_calendars, null);
        dateRecycler = popupView.findViewById(R.id.sf_pick_item);
        holidayRecycler = popupView.findViewById(R.id.sf_holiday);
        addDate = popupView.findViewById(R.id.iv_add_date);
        datePick = popupView.findViewById(R.id.tv_pick);
        svSoard = popupView.findViewById(R.id.sv_board);
        imBack = popupView.findViewById(R.id.img_back);
        if ("0".equals(lunar)) {
            datePick.setText(getString(R.string.gong_on));
            dateAdapter = new TrolleyEditAdapter(R.layout.item_date, gongDates, this);
            dateAdapter1 = new DateAdapter(R.layout.item_date, SolarTime);
        } else {
            datePick.setText(getString(R.string.nong_on));
            dateAdapter = new TrolleyEditAdapter(R.layout.item_date, nongDates, this);
            dateAdapter1 = new DateAdapter(R.layout.item_date, list_nong);
        }
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        dateRecycler.setLayoutManager(manager);
        dateRecycler.setAdapter(dateAdapter);
        GridLayoutManager manager1 = new GridLayoutManager(this, 1);
        holidayRecycler.setLayoutManager(manager1);
        holidayRecycler.setAdapter(dateAdapter1);

        // The add button opens the add-date popup with null, which means a new entry.
        addDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDate(null);
            }
        });
        dateAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("0".equals(lunar)) {
                    if (SolarTime.get(position).isSelect()) {
                        SolarTime.get(position).setSelect(false);
                    } else {
                        SolarTime.get(position).setSelect(true);
                    }
                } else {
                    if (list_nong.get(position).isSelect()) {
                        list_nong.get(position).setSelect(false);
                    } else {
                        list_nong.get(position).setSelect(true);
                    }
                }
                dateAdapter1.notifyDataSetChanged();
            }
        });
        dateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("0".equals(lunar)) {
                    if (gongDates.get(position).isSelect()) {
                        gongDates.get(position).setSelect(false);
                    } else {
                        gongDates.get(position).setSelect(true);
                    }
                } else {
                    if (nongDates.get(position).isSelect()) {
                        nongDates.get(position).setSelect(false);
                    } else {
                        nongDates.get(position).setSelect(true);
                    }
                }
                dateAdapter.notifyDataSetChanged();
            }
        });
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // A full-screen popup that closes on outside touches; the interceptor dismisses it on
        // ACTION_OUTSIDE.
        popupWindow = new PopupWindow(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
            }
        });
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
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

    }

    public void showAddDate(final Timebean timebena) {
        // With a Timebean the popup edits that entry in place; with null it adds a new selected
        // entry to gongDates or nongDates by the lunar flag. The new date is taken from the repeat
        // field, which showDateDialog sets as "MM-dd", not from the label.
        View addpopupView = LayoutInflater.from(EditActivity.this).inflate(R.layout.layout_add_date, null);
        dateChose = addpopupView.findViewById(R.id.tv_date_chose);
        etContent = addpopupView.findViewById(R.id.et_content);
        mYes = addpopupView.findViewById(R.id.yes);
        mNo = addpopupView.findViewById(R.id.no);
        //限制输入长度
        editTextFilter.setChineseLimit(etContent, 20, this);
        if (timebena != null) {
            dateChose.setText(timebena.getDate());
            etContent.setText(timebena.getFestival());
        }
        mYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Adding needs a picked date (the label no longer shows the chose_date text) and a
                // name that is not only spaces; each failure has its own toast and keeps the popup
                // open.
                if (timebena != null) {
                    //修改
                    timebena.setFestival(etContent.getText().toString());
                    timebena.setDate(dateChose.getText().toString());
                    dateAdapter.notifyDataSetChanged();
                    popupWindow2.dismiss();
                } else {
                    //添加
                    if (!getString(R.string.chose_date).equals(dateChose.getText())) {
                        if (!TextUtils.isEmpty(etContent.getText().toString())) {
                            if (etContent.getText().toString().replaceAll(" ", "").length() != 0) {
                                if ("0".equals(lunar)) {
                                    Timebean timebean = new Timebean();
                                    timebean.setFestival(etContent.getText().toString());
                                    timebean.setDate(repeat);
                                    timebean.setSelect(true);
                                    gongDates.add(timebean);
                                    dateAdapter.notifyDataSetChanged();
                                } else {
                                    Timebean timebean = new Timebean();
                                    timebean.setFestival(etContent.getText().toString());
                                    timebean.setDate(repeat);
                                    timebean.setSelect(true);
                                    nongDates.add(timebean);
                                    dateAdapter.notifyDataSetChanged();
                                }
                                popupWindow2.dismiss();
                            } else {
                                Toast.makeText(EditActivity.this, getString(R.string.p_name), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(EditActivity.this, getString(R.string.p_name), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(EditActivity.this, getString(R.string.p_chose), Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
        mNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow2.dismiss();

            }
        });
        dateChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
        popupWindow2 = new PopupWindow(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow2.setContentView(addpopupView);
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setAnimationStyle(R.style.anim_seek_select);
        popupWindow2.setClippingEnabled(true);
        popupWindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
            }
        });
        popupWindow2.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow2.dismiss();
                    return true;
                }

                return false;
            }
        });
        popupWindow2.showAtLocation(addpopupView, Gravity.CENTER, 0, 0);

    }


    private void setJsonString() {
        // Nothing happens without a saved JSON. smartSetBean is replaced by the parsed scene, so
        // later calls to timeType and repeatType read the saved values from it.
        if (jsonString != null) {
            smartSetBean = gson.fromJson(jsonString, SmartSetBean.class);//加载原来数据,使用gson

            if (smartSetBean.getWorking() == 1) {
                sbEdit.setChecked(true);
            } else {
                sbEdit.setChecked(false);
            }
            if (smartSetBean.getIfX() != null) {
                if (smartSetBean.getIfX().getWhen() != null) {//timekit
                    // With the timer enabled in the saved scene, enable becomes "1" and the saved
                    // time, calendar flag and repeat lists are restored below.
                    if (smartSetBean.getIfX().getWhen().getEnable() == 1) {
                        sbTimer.setChecked(true);
                        enable = "1";
                        if (smartSetBean.getIfX().getWhen().getTime() != null) {
                            // 设置时间
                            if (smartSetBean.getIfX().getWhen().getTime().equals("sunrise")) {
                                tvSettime.setTextColor(Color.WHITE);
                                tvCurrenttime.setTextColor(Color.WHITE);
                                tvArea.setTextColor(Color.WHITE);
                                tvTimeArea.setTextColor(Color.WHITE);
                                tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                                tvSunrise.setTextColor(getResources().getColor(R.color.colorAccent));
                                tvSunset.setTextColor(Color.WHITE);
                            } else {
                                tvSettime.setTextColor(Color.WHITE);
                                tvCurrenttime.setTextColor(Color.WHITE);
                                tvArea.setTextColor(Color.WHITE);
                                tvTimeArea.setTextColor(Color.WHITE);
                                tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                                tvSunrise.setTextColor(Color.WHITE);
                                tvSunset.setTextColor(getResources().getColor(R.color.colorAccent));
                            }

                            // The label shows the current clock here; timeType("time") below swaps
                            // in the saved time when one exists.
                            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                            String str = formatter.format(curDate);
                            tvCurrenttime.setText(str);
                        }

                        lunar = String.valueOf(smartSetBean.getIfX().getWhen().getIslunar());
                        if (smartSetBean.getIfX().getWhen().getRepeatname() != null) {
                            repeatNemes = CommonUtils.stringToList(smartSetBean.getIfX().getWhen().getRepeatname());//得到要显示的节日结果
                        }
                        if (smartSetBean.getIfX().getWhen().getRepeat() != null) {
                            // Saved repeat values become selected Timebean rows, paired by index
                            // with the saved names; when the name list is shorter, the later rows
                            // keep no name.
                            repeats = CommonUtils.stringToList(smartSetBean.getIfX().getWhen().getRepeat());//得到公历或农历日期结果
                            uiDates.clear();
                            for (int i = 0; i < repeats.size(); i++) {
                                Timebean timebean = new Timebean();
                                timebean.setDate(repeats.get(i));
                                timebean.setSelect(true);
                                if (repeatNemes != null && repeatNemes.size() > i) {
                                    timebean.setFestival(repeatNemes.get(i));
                                }
                                uiDates.add(timebean);
                            }
                        }
                        /*把得到的节日结果加到要显示的集合里，并读取到列表*/
                        if ("datelist".equals((repeatType = smartSetBean.getIfX().getWhen().getRepeattype()))) {
                            // For a datelist, a saved entry that matches a fixed festival by date
                            // and name selects that festival and is dropped; the rest go to
                            // gongDates or nongDates by the calendar flag.
                            if ("0".equals(lunar)) {
                                for (Timebean timebean : uiDates) {
                                    for (int i = 0; i < SolarTime.size(); i++) {
                                        if (SolarTime.get(i).getDate().equals(timebean.getDate()) && SolarTime.get(i).getFestival().equals(timebean.getFestival())) {
                                            SolarTime.get(i).setSelect(true);
                                            timebean.setSelect(false);
                                        }
                                    }

                                    if (timebean.isSelect()) {
                                        gongDates.add(timebean);
                                    }
                                }
                            } else {
                                for (Timebean timebean : uiDates) {
                                    for (int i = 0; i < list_nong.size(); i++) {
                                        if (list_nong.get(i).getDate().equals(timebean.getDate()) && list_nong.get(i).getFestival().equals(timebean.getFestival())) {
                                            list_nong.get(i).setSelect(true);
                                            timebean.setSelect(false);
                                        }
                                    }

                                    if (timebean.isSelect()) {
                                        nongDates.add(timebean);
                                    }
                                }
                            }

                        }

                        // loopType is not read from the saved scene, so this colours whatever loop
                        // type is current.
                        showCycle(loopType);
                        timeType(smartSetBean.getIfX().getWhen().getTimetype());
                        repeatType(smartSetBean.getIfX().getWhen().getRepeattype());
                    } else {
                        sbTimer.setChecked(false);
                        enable = "0";
                    }
                } else {
                    sbTimer.setChecked(false);
                    enable = "0";
                }
            }
            // Restores the and/or colours and keeps the saved logical so the next save sends it
            // back.
            showIfMode(smartSetBean.getLogical());
            logical = smartSetBean.getLogical();
            // 动作条件
            if (smartSetBean != null) {
                if (smartSetBean.getIfX() != null) {
                    // Saved conditions return to addList as SystemModel rows. Digital and analog
                    // ones keep their join number as id and their own category; cloud and GPS ones
                    // get category "other", so setIf rebuilds them from their titles.
                    if (smartSetBean.getIfX().getDigitals() != null) {//digital
                        if (smartSetBean.getIfX().getDigitals().size() > 0) {
                            for (int i = 0; i < smartSetBean.getIfX().getDigitals().size(); i++) {
                                SmartSetBean.IfBean.DigitalsBean digitals = smartSetBean.getIfX().getDigitals().get(i);

                                SystemModel systemModel = new SystemModel();
                                systemModel.setId(String.valueOf(digitals.getJoinnumber()));
                                systemModel.setTitle(digitals.getName());
                                systemModel.setType(String.valueOf(digitals.getType()));
                                // The digital value is parsed as a decimal number, as setIf sends
                                // it.
                                systemModel.setCurrent(Integer.parseInt(digitals.getValue()));
                                systemModel.setCommand(digitals.getCommand());
                                systemModel.setCategory("digitals");
                                addList.add(systemModel);
                            }
                        }
                    }
                    if (smartSetBean.getIfX().getAnalogs() != null) {//analog
                        if (smartSetBean.getIfX().getAnalogs().size() > 0) {
                            for (int i = 0; i < smartSetBean.getIfX().getAnalogs().size(); i++) {
                                SmartSetBean.IfBean.AnalogsBean analogs = smartSetBean.getIfX().getAnalogs().get(i);

                                SystemModel systemModel = new SystemModel();
                                systemModel.setId(String.valueOf(analogs.getJoinnumber()));
                                systemModel.setTitle(analogs.getName());
                                systemModel.setType(String.valueOf(analogs.getType()));
                                systemModel.setCurrent(analogs.getSlider());
                                systemModel.setCommand(analogs.getCommand());
                                systemModel.setCategory("analogs");
                                addList.add(systemModel);
                            }
                        }
                    }
                    if (smartSetBean.getIfX().getCloudservice() != null) {//cloudservice
                        if (smartSetBean.getIfX().getCloudservice().size() > 0) {
                            for (int i = 0; i < smartSetBean.getIfX().getCloudservice().size(); i++) {
                                SmartSetBean.IfBean.CloudserviceBean cloudservice = smartSetBean.getIfX().getCloudservice().get(i);
                                SystemModel systemModel = new SystemModel();
                                systemModel.setId(String.valueOf(cloudservice.getJoinnumber()));
                                systemModel.setTitle(cloudservice.getName());
                                systemModel.setType(String.valueOf(cloudservice.getType()));
                                systemModel.setCategory("other");
                                // A cloud value that is not a plain number, such as a joined
                                // weather list, falls back to 0.
                                try {
                                    systemModel.setCurrent(Integer.parseInt(cloudservice.getValue()));
                                } catch (Exception e) {
                                    systemModel.setCurrent(0);
                                }
                                systemModel.setCommand(cloudservice.getCommand());
                                addList.add(systemModel);
                            }
                        }
                    }
                    if (smartSetBean.getIfX().getGps() != null) {//gps
                        if (smartSetBean.getIfX().getGps().size() > 0) {
                            for (int i = 0; i < smartSetBean.getIfX().getGps().size(); i++) {
                                SmartSetBean.IfBean.GpsBean gps = smartSetBean.getIfX().getGps().get(i);
                                SystemModel systemModel = new SystemModel();
                                systemModel.setId(String.valueOf(gps.getJoinnumber()));
                                systemModel.setTitle(gps.getName());
                                systemModel.setType(String.valueOf(gps.getType()));
                                systemModel.setCurrent(Integer.parseInt(gps.getValue()));
                                systemModel.setCommand(gps.getCommand());
                                systemModel.setCategory("other");
                                addList.add(systemModel);
                            }
                        }
                    }
                    addListAdapter.notifyDataSetChanged();
                }
                // 动作
                if (smartSetBean.getLogics() != null) {
                    if (smartSetBean.getLogics().size() > 0) {

                        for (int i = 0; i < smartSetBean.getLogics().size(); i++) {
                            final SmartSetBean.LogicsBean logicsBean = smartSetBean.getLogics().get(i);

                            ElseBean elseBean = new ElseBean();
                            // Actions 0, 2, 3, 5 and 6 carry a device object; the id is its first
                            // six hex digits, e.g. "001000..." gives 4096.
                            if (logicsBean.getAction() == 0 || logicsBean.getAction() == 2 ||
                                    logicsBean.getAction() == 3 || logicsBean.getAction() == 5 || logicsBean.getAction() == 6) {
                                String str = String.valueOf(Integer.parseInt(logicsBean.getObject().substring(0, 6), 16));
                                elseBean.setId(str);
                                elseBean.setObject(logicsBean.getObject());
                                elseBean.setCommand(logicsBean.getCommand());
                                if (logicsBean.getTypeX() == 2) {//通道赋值
                                    elseBean.setValue(String.valueOf(logicsBean.getSliderValue()));
                                } else {
                                    elseBean.setValue(logicsBean.getValue());
                                }
                                // object 第 8-16 位为四个十六进制字节
                                if (logicsBean.getAction() == 3) {
                                    // For "001000010a14500500000001", characters 8 to 16 are
                                    // "0a145005": hour 10, min 20, start 80 and jm 5, giving the
                                    // deal "10 : 20 - 80 ± 5".
                                    String strTemp = logicsBean.getObject().substring(8, 16);
                                    int hour = Integer.parseInt(strTemp.substring(0, 2), 16);
                                    int min = Integer.parseInt(strTemp.substring(2, 4), 16);
                                    int start = Integer.parseInt(strTemp.substring(4, 6), 16);
                                    int jm = Integer.parseInt(strTemp.substring(6, 8), 16);
                                    elseBean.setDeal(hour + " : " + min + " - " + start + " ± " + jm);
                                    elseBean.setDealTime(String.valueOf(hour));
                                    elseBean.setDealStart(String.valueOf(min));
                                    elseBean.setDealEnd(String.valueOf(start));
                                    elseBean.setDealStep(String.valueOf(jm));
                                }
                            } else if (logicsBean.getAction() == 1 || logicsBean.getAction() == 4) {//推送
                                contents = logicsBean.getPush().getContents();
                            }
                            elseBean.setName(logicsBean.getNameX());
                            elseBean.setTitle(logicsBean.getNameX());
                            elseBean.setAction(logicsBean.getAction());
                            // The delay is sleep divided by 100, the reverse of setElse.
                            elseBean.setDelay(logicsBean.getSleep() / 100);
                            elseBean.setMin(String.valueOf(logicsBean.getMin()));
                            elseBean.setMax(String.valueOf(logicsBean.getMax()));
                            elseBean.setOn(logicsBean.isIsOn());
                            if (logicsBean.getNameen() != null) {
                                elseBean.setNameen(logicsBean.getNameen());
                            }
                            if (logicsBean.getCompare() != null) {
                                elseBean.setCompare(logicsBean.getCompare());
                            }
                            String objectPrefix = "";
                            if (logicsBean.getObject() != null) {
                                objectPrefix = logicsBean.getObject().substring(0, 6);
                            }
                            // typeX 1 gives a digitals action of type "4", unless the object
                            // prefix contains "A" or is empty; typeX 2 is an analog of type "1";
                            // other typeX values with value "31" are digitals of type "1", any
                            // other value is a push, and a null value leaves model and type unset.
                            if (logicsBean.getTypeX() == 1) {
                                elseBean.setModel("digitals");
                                if (objectPrefix.contains("A")) {
                                    elseBean.setType("" + logicsBean.getTypeX());
                                } else {
                                    if (TextUtils.isEmpty(objectPrefix)) {
                                        elseBean.setType("" + logicsBean.getTypeX());
                                    } else {
                                        elseBean.setType("4");
                                    }
                                }
                            } else if (logicsBean.getTypeX() == 2) {
                                elseBean.setModel("analogs");
                                elseBean.setType("1");
                            } else {
                                if (logicsBean.getValue() != null) {
                                    if (logicsBean.getValue().equals("31")) {
                                        elseBean.setModel("digitals");
                                        elseBean.setType("1");
                                    } else {
                                        elseBean.setModel("push");
                                        elseBean.setType("0");
                                    }
                                }
                            }
                            checkedList.add(elseBean);
                        }
                    }
                }
                elseListAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Asks before deleting; the request needs a network, and the dialog closes either way.
     */
    private void showDeleteDialog() {//判断是否删除场景
        TextView confirm = showDialogcustom(getString(R.string.tips), getString(R.string.deletescene_title)
                , getString(R.string.sure), getString(R.string.cancel_no));

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkAvailable(EditActivity.this)) {
                    deleteScene();
                } else {
                    Toast.makeText(EditActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
                alert.dismiss();
            }
        });
    }

    /**
     * 是否复制场景
     */
    private void showCopyDialog() {
        // Copying saves the current content as a new scene: saveOrNew becomes "1", so setOther,
        // setRequest and dealSaveRes use newSceneId, and the name gets the this_copy suffix. The
        // checks of showUploadDialog then run. saveOrNew stays "1" even if a check fails.
        TextView confirm = showDialogcustom(getString(R.string.tips), getString(R.string.is_copy_scenes),
                getString(R.string.sure), getString(R.string.cancel_no));

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkAvailable(EditActivity.this)) {
                    saveOrNew = "1";
                    etEdit.setText(etEdit.getText() + getString(R.string.this_copy));
                    if (etEdit.getText().toString().equals(""))
                        Toast.makeText(EditActivity.this, getString(R.string.input_scenename), Toast.LENGTH_SHORT).show();
                    else {
                        if (auto.equals("0")) {//手动模式
                            if (checkedList != null && checkedList.size() > 0) {
                                if (checkedList.size() > Constants.SCENE_ACTION_MAX) {
                                    Toast.makeText(EditActivity.this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
                                } else {
                                    uploadUrl();
                                }
                            } else
                                Toast.makeText(EditActivity.this, getString(R.string.add_action), Toast.LENGTH_SHORT).show();
                        } else if (auto.equals("1")) {//自动
                            if (checkedList != null && checkedList.size() > 0) {
                                if (checkedList.size() > Constants.SCENE_ACTION_MAX) {
                                    Toast.makeText(EditActivity.this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
                                } else {
                                    if (!enable.equals("1")) {
                                        if (addList.size() <= 0) {
                                            Toast.makeText(EditActivity.this, getString(R.string.add_term), Toast.LENGTH_SHORT).show();
                                        } else {
                                            uploadUrl();
                                        }
                                    } else {
                                        uploadUrl();
                                    }
                                }
                            } else
                                Toast.makeText(EditActivity.this, getString(R.string.add_action), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(EditActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
                alert.dismiss();
            }
        });
    }

    private void deleteScene() {//删除场景
        // Uses the same token scheme as setRequest with cmd deletescene; the scene id follows
        // saveOrNew.
        DialogUtils.showProgressDialog(this, getString(R.string.deletescene_load));
        String scustring = "cmd=deletescene|sn=" + sn + "|idcode=" + idcode;
        String token = MD5Utils.md5(scustring);
        Map<String, String> params = new ConcurrentSkipListMap<>();
        params.put("cmd", "deletescene");
        params.put("sn", sn);
        params.put("clientsid", clientsid);
        if (saveOrNew.equals("1")) {
            params.put("scenesid", newSceneId);
        } else {
            params.put("scenesid", sceneid);
        }
        params.put("model", model);
        params.put("uuid", uuid);
        params.put("lang", language);
        params.put("token", token);

        NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String resultData = response.body().string();
                Log.d("EditActivity", "result=" + resultData);
                dealDeleteBackRes(resultData);
            }

            @Override
            public void failed(Call call, IOException e) {
            }
        });
    }

    private void dealDeleteBackRes(String result) {
        String data;
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                data = jsonObject.getString("response");
                Log.d("EditActivity", "data=" + data);

                jsonObject = new JSONObject(data);
                String args = jsonObject.getString("args");
                Log.d("EditActivity", "args=" + args);

                jsonObject = new JSONObject(args);
                // 获取返回的结果
                final String result1 = jsonObject.getString("result");
                Log.d("EditActivity", "result=" + result1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (result1.equals("pass")) {
                            // After a pass, the local row for the scene id is removed, and
                            // DELETE_CODE is returned only when that row existed; with no local
                            // row the screen simply closes.
                            String oldId = saveOrNew.equals("1") ? newSceneId : sceneid;
                            SystemModel queryModel = systemModelDao.queryForid(sn, oldId, "digitals");
                            if (queryModel != null) {
                                systemModelDao.delete(queryModel);
                                Intent intent = new Intent();
                                intent.putExtra("delete", 2);
                                setResult(DELETE_CODE, intent);
                                AppManager.finishActivity(EditActivity.this);
                                Toast.makeText(EditActivity.this, getString(R.string.deletescene_success), Toast.LENGTH_SHORT).show();
                            } else {
                                AppManager.finishActivity(EditActivity.this);
                            }
                        } else {
                            Toast.makeText(EditActivity.this, result1, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initIfView() {
        // Opening the picture chooser counts as a change, so back asks before leaving.
        ivEditPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inPage = 2;
                slPicAuto.setVisibility(View.VISIBLE);
                llEditControl.setVisibility(View.GONE);
                isUpData = true;
            }
        });

        time_clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clock rows are rebuilt from list_clock on each tap, so an earlier selection
                // is not kept.
                deviceBeans.clear();
                for (String s : list_clock) {
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setData(s);
                    deviceBean.setNameen(s);
                    deviceBeans.add(deviceBean);
                }
                time_clock.setTextColor(getResources().getColor(R.color.colorAccent));
                showClockList(true);
                isUpData = true;
            }
        });
    }

    private void initIfData() {
        tvTimeArea.setText(getString(R.string.edit_exp));
        // Loads the local device tables for sn once; the grouped lists below back the condition
        // picker for the life of the screen.
        List<SystemModel> list = systemModelDao.queryForcategory(sn, "digitals", "0");
        List<SystemModel> list1 = systemModelDao.queryForcat(sn, "analogs");
        List<SystemModel> list2 = systemModelDao.queryForname(sn, "red");
        List<SystemModel> list3 = systemModelDao.queryForname(sn, "green");
        List<SystemModel> list4 = systemModelDao.queryForname(sn, "blue");
        List<SystemModel> list5 = systemModelDao.queryForname(sn, "white");
        List<SystemModel> list6 = systemModelDao.queryForname(sn, "color");
        List<SystemModel> list7 = systemModelDao.queryForname(sn, "brightness");
        List<SystemModel> list8 = systemModelDao.queryFortype(sn, "4");
        List<SystemModel> list9 = systemModelDao.queryFormodeltype(sn, "Thermostat", "digitals");
        List<SystemModel> list10 = systemModelDao.queryFormodeltype(sn, "Hvac", "digitals");
        List<SystemModel> list11 = systemModelDao.queryFormodeltype(sn, "FreshAir", "digitals");
        List<SystemModel> list12 = systemModelDao.queryFormodeltype(sn, "Light", "digitals");
        itemsBeans = itemsBeanDao.queryFormodel(sn, "Streaming");
        // Scenes are left out of the trigger and reset categories.
        if (list != null) {
            for (SystemModel sysDbModel : list) {
                if (!sysDbModel.getModel().equals("Scene")) {
                    model1.add(sysDbModel);
                }
            }
        }
        if (list9 != null) {
            model2.addAll(list9);
        }
        if (list10 != null) {
            model2.addAll(list10);
        }
        if (list11 != null) {
            model2.addAll(list11);
        }
        if (list12 != null) {
            model2.addAll(list12);
        }
        if (list8 != null) {
            model3.addAll(list8);
        }
        if (list1 != null) {
            model4.addAll(list1);
        }
        if (list2 != null) {
            model4.addAll(list2);
        }
        if (list3 != null) {
            model4.addAll(list3);
        }
        if (list4 != null) {
            model4.addAll(list4);
        }
        if (list5 != null) {
            model4.addAll(list5);
        }
        if (list6 != null) {
            model4.addAll(list6);
        }
        if (list7 != null) {
            model4.addAll(list7);
        }
        // data_pagelist and data_page share positions 0 to 14, and that position is the category
        // number used by showSmartChooseList and setAotuPage.
        data_pagelist.add(getString(R.string.chufa));
        data_pagelist.add(getString(R.string.fuwei));
        data_pagelist.add(getString(R.string.dakai));
        data_pagelist.add(getString(R.string.guanbi));
        data_pagelist.add(getString(R.string.dayu));
        data_pagelist.add(getString(R.string.dengyu));
        data_pagelist.add(getString(R.string.xiaoyu));
        data_pagelist.add(getString(R.string.budengyu));
        data_pagelist.add(getString(R.string.preset));
        data_pagelist.add(getString(R.string.weizhi));
        data_pagelist.add(getString(R.string.tq));
        data_pagelist.add(getString(R.string.qiwen));
        data_pagelist.add(getString(R.string.sd));
        data_pagelist.add(getString(R.string.fs));
        data_pagelist.add(getString(R.string.kqzl));
        data_page.add(getString(R.string.chufa) + "(" + model1.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.fuwei) + "(" + model1.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.dakai) + "(" + model2.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.guanbi) + "(" + model3.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.dayu) + "(" + model4.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.dengyu) + "(" + model4.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.xiaoyu) + "(" + model4.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.budengyu) + "(" + model4.size() + getString(R.string.ge) + ")");
        // The preset count is the item count times 32, matching the rows setAotuPage can build for
        // category 8.
        if (itemsBeans != null) {
            data_page.add(getString(R.string.preset) + "(" + (itemsBeans.size() * 32) + getString(R.string.ge) + ")");
        } else {
            data_page.add(getString(R.string.preset) + "(0" + getString(R.string.ge) + ")");
        }
        // The fixed counts match the rows setAotuPage builds for categories 9 to 14: 2, 8, 4, 2, 2
        // and 2.
        data_page.add(getString(R.string.weizhi) + "(2" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.tq) + "(8" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.qiwen) + "(4" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.sd) + "(2" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.fs) + "(2" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.kqzl) + "(2" + getString(R.string.ge) + ")");
        // Level 2 of the condition picker; setZonePage reads zonesBeans by the same position.
        zonesBeans = zonesBeanDao.queryForAll();
        for (ZonesBean zonesBean : zonesBeans) {
            SystemModel model = new SystemModel();
            model.setName(zonesBean.getName());
            model.setTitle(zonesBean.getName());
            zoneList.add(model);
        }
        for (String str : data_page) {
            SystemModel model2 = new SystemModel();
            model2.setName(str);
            model2.setTitle(str);
            elseList.add(model2);
        }
        tvCurrenttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker starts at the label's time, or, when the label is empty, at a
                // timeData holding "HH:mm"; an empty start is passed on as it is.
                String startTime;
                String storedTime = "";
                if (TextUtils.isEmpty(tvCurrenttime.getText().toString())) {
                    if (!TextUtils.isEmpty(timeData) && timeData.split(":").length >= 2) {
                        storedTime = timeData;
                    }
                    startTime = storedTime;
                } else {
                    timeData = tvCurrenttime.getText().toString();
                    startTime = tvCurrenttime.getText().toString();
                }
                isUpData = true;
                timeType = timeType("time");
                showTimePicker(startTime);
            }
        });
        tvTimeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String areaText;
                String startHour;
                String endHour;
                // An empty label is rebuilt from a timeData "HH-HH". Otherwise the label is split
                // on the to text and the hour words removed, so start "08" and end "18" give
                // timeData "08-18".
                if (TextUtils.isEmpty(tvTimeArea.getText().toString())) {
                    if (!TextUtils.isEmpty(timeData)) {
                        String[] hours = timeData.split("-");
                        if (hours.length >= 2) {
                            areaText = hours[0] + getString(R.string.hour) + getString(R.string.to) + hours[1] + getString(R.string.hour);
                        } else {
                            areaText = "";
                        }
                    } else {
                        areaText = "";
                    }
                } else {
                    String[] halves = tvTimeArea.getText().toString().split(getString(R.string.to));
                    if (halves.length >= 2) {
                        startHour = halves[0].replace(getString(R.string.hour), "");
                        endHour = halves[1].replace(getString(R.string.hour), "");
                        timeData = startHour + "-" + endHour;
                    }
                    areaText = tvTimeArea.getText().toString();
                }
                isUpData = true;
                timeType = timeType("space");
                showAreaPicker(areaText);
            }
        });
        tvSunrise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sunrise and sunset store the word itself as timeData and switch the type to
                // "timer".
                timeData = "sunrise";
                timeType = timeType("timer");
                isUpData = true;
            }
        });
        tvSunset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeData = "sunset";
                timeType = timeType("timer");
                isUpData = true;
            }
        });
        tvSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single repeat always sends repeat "1".
                repeat = "1";
                repeatType = repeatType("single");
                isUpData = true;
            }
        });
        showWeekChoose();
        tvGong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both calendar labels set the datelist type and the calendar flag before the
                // popup opens, because showDatePick picks its lists by that flag.
                repeatType = repeatType("datelist");
                lunar = "0";
                isLunar(lunar);
                showDatePick();
                isUpData = true;
            }
        });
        tvNong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = repeatType("datelist");
                lunar = "1";
                isLunar(lunar);
                showDatePick();
                isUpData = true;
            }
        });
        tvAll.setTextColor(getResources().getColor(R.color.colorAccent));
        tvAny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // logical "or" means any condition triggers; tvAll restores "and".
                logical = "or";
                showIfMode(logical);
                isUpData = true;
            }
        });
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logical = "and";
                showIfMode(logical);
                isUpData = true;
            }
        });
        sbEdit.setChecked(true);
        sbEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The switch sets working to "0" when off and "1" when on.
                if (!isChecked) {
                    working = "0";
                } else {
                    working = "1";
                }
                isUpData = true;
            }
        });
        etEdit.setCursorVisible(false);
        etEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Touching the name marks the page as changed and shows the cursor, which starts
                // hidden.
                isUpData = true;
                etEdit.setCursorVisible(true);
            }
        });
        sbTimer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning the timer on resets the when block to clock time and single repeat;
                // turning it off keeps the values, but enable "0" makes setIf send the timer as
                // off.
                if (isChecked) {
                    llTimer.setVisibility(View.VISIBLE);
                    enable = "1";
                    timeType("time");
                    repeatType("single");
                    showCycle("single");
                } else {
                    llTimer.setVisibility(View.GONE);
                    enable = "0";
                }
                isUpData = true;
            }
        });
        // The trigger page has no picture, so its chooser is not built.
        if (!isZonePage || scenePage != 3) {
            showPictureChoose();
        }
        // Condition list on the main page, showing addList.
        addListAdapter = new AddListAdapter(this, addList);
        rvIf.setLayoutManager(new LinearLayoutManager(this));
        rvIf.setAdapter(addListAdapter);
    }

    private void showPictureChoose() {
        AssetManager assetManager = getResources().getAssets();
        String[] list = null;
        try {
            // Lists the bundled scene pictures; only names starting with "0" and ending with
            // "@2x.png" are offered.
            list = assetManager.list("source/models/scene");
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<String> pictures = Arrays.asList(list);
        picList.clear();
        if (pictures != null && pictures.size() > 0) {
            for (String str : pictures) {
                if (str.startsWith("0") && str.endsWith("@2x.png")) {
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setPath(str);
                    pictureBean.setCheck(false);
                    picList.add(pictureBean);
                }
            }
            Log.d("EditActivity", "path=" + picList.size());
        }
        if (saveOrNew.equals("2")) {
            for (PictureBean pictureBean3: picList) {
                String path = pictureBean3.getPath();
                String path2 = path.substring(0, path.length() - 7) + ".png";
                if (pic.endsWith(path2)) {
                    pictureBean3.setCheck(true);
                } else {
                    pictureBean3.setCheck(false);
                }
            }
        }
        pictureChooseAdapter = new PictureChooseAdapter(R.layout.item_pic, picList, this, 2);
        GridLayoutManager mLayoutManager4 = new GridLayoutManager(this, 3);
        rvPic.setLayoutManager(mLayoutManager4);
        rvPic.setAdapter(pictureChooseAdapter);
        //取消动画效果
        ((DefaultItemAnimator) rvPic.getItemAnimator()).setSupportsChangeAnimations(false);
        pictureChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                for (PictureBean pic : picList) {
                    pic.setCheck(false);
                }
                picList.get(position).setCheck(true);
                String path3 = picList.get(position).getPath();
                String path4 = path3.substring(0, path3.length() - 7) + ".png";
                if (path4.equals("diy.png")) {
                    pic = "/devices/scene/" + path4;
                } else {
                    pic = "/models/scene/" + path4;
                }
                Bitmap imageFromAssetsFile = BitmapUtils.getAssetsBitmap(
                        EditActivity.this, "/models/scene/" + picList.get(position).getPath());
                Glide.with(EditActivity.this).asBitmap().load(imageFromAssetsFile).into(ivEditPic);
                setImgBack();
                pictureChooseAdapter.notifyDataSetChanged();
            }
        });
        photoadapter = new PictureChooseAdapter(R.layout.item_pic, pictureshow, this, 4);
        GridLayoutManager Layout = new GridLayoutManager(this, 3);
        phNet.setLayoutManager(Layout);
        phNet.setAdapter(photoadapter);
        //监听
        photoadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter punkBaseQuickAdapter, View view, int position) {
                for (PictureBean pic : pictureshow) {
                    pic.setCheck(false);
                }
                pictureshow.get(position).setCheck(true);
                // A network picture is stored by its url and shown from the local cache, then the
                // view returns to the editor.
                String url = pictureshow.get(position).getUrl();
                pic = url;
                Log.d("EditActivity", "pic=" + pic);
                Bitmap bitmapFromLocal = LocalCacheUtils.getBitmapFromLocal(pic);
                Glide.with(EditActivity.this).asBitmap().load(bitmapFromLocal).into(ivEditPic);
                setImgBack();
                punkBaseQuickAdapter.notifyDataSetChanged();
            }
        });
    }


    private void showSmartChooseList(int action) {
        // Builds the condition picker only when no popup is showing. Level 1 lists the categories,
        // a device category opens the zone list, a fixed category opens its sub-items from
        // setAotuPage, and a zone opens its devices through setZonePage. AutoAdapter receives
        // addList, so ticking rows adds conditions directly.
        if (popupWindow == null || !popupWindow.isShowing()) {
            page_aotu = 1;
            point_aotu = -1;
            //自定义布局
            popupView = LayoutInflater.from(EditActivity.this).inflate(R.layout.item_smartlist, null);
            RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.rv_list);
            iv_up = (ImageView) popupView.findViewById(R.id.iv_up);
            popupView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        iv_up.setVisibility(View.GONE);
                        page_aotu = 1;
                        point_aotu = -1;
                        popupWindow.dismiss();
                    }

                }
            });
            allModels.clear();
            switch (action) {

                case 5:
                case 6:

                    // Actions 5 and 6 limit level 1 to the first eight entries, the device
                    // categories.
                    allModels.addAll(elseList.subList(0, 8));
                    break;
                default:
                    allModels.addAll(elseList);
                    break;
            }

            autoAdapter = new AutoAdapter(EditActivity.this, allModels, addList, action);
            recyclerView.setLayoutManager(new LinearLayoutManager(EditActivity.this));
            recyclerView.setAdapter(autoAdapter);
            //避免图标闪动
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            //箭头返回按钮
            iv_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // From level 2 the arrow goes back to the categories; from any other level it
                    // shows the zone list.
                    if (page_aotu == 2) {
                        page_aotu = 1;
                        isSwitchPage = false;
                        allModels.clear();
                        switch (action) {
                            case 5:
                            case 6:
                                allModels.addAll(elseList.subList(0, 8));
                                break;
                            default:
                                allModels.addAll(elseList);
                                break;
                        }
                        autoAdapter.notifyDataSetChanged();
                        iv_up.setVisibility(View.GONE);
                    } else {
                        page_aotu = 2;
                        isSwitchPage = false;
                        allModels.clear();
                        allModels.addAll(zoneList);
                        autoAdapter.notifyDataSetChanged();
                    }
                }
            });

            autoAdapter.setItemClickListener(new AutoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // On level 1, positions below 8 are device categories and open the zones;
                    // point_aotu remembers which of model1 to model4 the zone will filter.
                    // Positions 8 and above show fixed sub-items.
                    if (page_aotu == 1) {
                        if (position < 8) {
                            iv_up.setVisibility(View.VISIBLE);
                            point_aotu = position;
                            page_aotu = 2;
                            allModels.clear();
                            allModels.addAll(zoneList);
                            autoAdapter.notifyDataSetChanged();
                        } else {
                            iv_up.setVisibility(View.VISIBLE);
                            point_aotu = position;
                            page_aotu = 2;
                            isSwitchPage = true;
                            allModels.clear();
                            setAotuPage(position, allModels);
                            autoAdapter.notifyDataSetChanged();
                        }
                    } else if (page_aotu < 3) {
                        // On level 2 a zone tap filters the remembered group by that zone; on
                        // level 3 taps do nothing here.
                        if (point_aotu < 8) {
                            page_aotu = 3;
                            isSwitchPage = true;
                            // Categories 0 and 1 use model1, 2 uses model2, 3 uses model3, and 4
                            // to 7 use model4.
                            if (point_aotu < 2) {
                                allModels.clear();
                                setZonePage(allModels, zonesBeans.get(position), model1);
                                autoAdapter.notifyDataSetChanged();
                            } else if (point_aotu == 2) {
                                allModels.clear();
                                setZonePage(allModels, zonesBeans.get(position), model2);
                                autoAdapter.notifyDataSetChanged();
                            } else if (point_aotu == 3) {
                                allModels.clear();
                                setZonePage(allModels, zonesBeans.get(position), model3);
                                autoAdapter.notifyDataSetChanged();
                            } else {
                                allModels.clear();
                                setZonePage(allModels, zonesBeans.get(position), model4);
                                autoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });

            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) popupView.findViewById(R.id.sl_page1);
            // Landscape uses a 700 dp wide popup; portrait fills the screen.
            int rotation = this.getResources().getConfiguration().orientation;
            if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
                popupWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Pulling the list down closes the popup.
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();

                    }
                }
            });


            //创建并显示popWindow
            popupWindow.setContentView(popupView);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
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
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }


    private void setAotuPage(int i, List<SystemModel> models) {
        // Fills the fixed sub-items of categories 8 to 14. Titles are the category name, a dot and
        // the item, which setIf reads back by prefix; each row also carries its range and unit for
        // the value slider and point_aotu as countTime.
        if (i == 8) {
            if (itemsBeans != null) {
                for (ItemsBean itemsBean : itemsBeans) {
                    // For presets, each streaming item's digitals whose id ends in a hex byte from
                    // 11 to 42 become rows, e.g. a last byte "0c" is 12 and qualifies. The rows
                    // are the DAO's own objects, renamed in place.
                    List<SystemModel> Streaming1 = systemModelDao.queryForcat(sn, "Streaming", itemsBean.getSubpageid(), "digitals");
                    if (Streaming1 != null && Streaming1.size() > 0) {
                        for (SystemModel systemModel : Streaming1) {
                            String s_id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                            String str = s_id.substring(s_id.length() - 2);
                            int id = Integer.parseInt(str, 16);
                            if (id > 10 && id < 43) {
                                ElseBean elseBean1 = new ElseBean();
                                elseBean1.setId(systemModel.getId());
                                systemModel.setName(itemsBean.getName() + "." + systemModel.getName());
                                systemModel.setTitle(data_pagelist.get(i) + "." + itemsBean.getName() + "." + systemModel.getName());
                                systemModel.setChecked(true);
                                systemModel.setCountTime(point_aotu);
                                models.add(systemModel);
                            }

                        }
                    }
                }
            }
        } else if (i == 9) {
            // Location rows take a distance from 100 to 1000 m.
            List<String> chooseData_pagelist = new ArrayList<>();
            chooseData_pagelist.add(getString(R.string.ddzjwz));
            chooseData_pagelist.add(getString(R.string.lkzjwz));
            for (String title : chooseData_pagelist) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + title);
                systemModel.setName(data_pagelist.get(i) + "." + title);
                systemModel.setMin(100);
                systemModel.setMax(1000);
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                systemModel.setUnit("m");
                models.add(systemModel);
            }
        } else if (i == 10) {
            // Eight weather rows carry no range; setIf maps their names through weatherValue.
            List<String> chooseData_pagelist = new ArrayList<>();
            chooseData_pagelist.add(getString(R.string.qts));
            chooseData_pagelist.add(getString(R.string.dys));
            chooseData_pagelist.add(getString(R.string.yts));
            chooseData_pagelist.add(getString(R.string.yys));
            chooseData_pagelist.add(getString(R.string.yxs));
            chooseData_pagelist.add(getString(R.string.yms));
            chooseData_pagelist.add(getString(R.string.yws));
            chooseData_pagelist.add(getString(R.string.yycs));
            for (String title : chooseData_pagelist) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + title);
                systemModel.setName(data_pagelist.get(i) + "." + title);
                systemModel.setCountTime(point_aotu);
                systemModel.setChecked(true);
                models.add(systemModel);
            }
        } else if (i == 11) {
            // Temperature rows take -32 to 32 ℃.
            List<String> chooseData_pagelist = new ArrayList<>();
            chooseData_pagelist.add(getString(R.string.dqqw) + getString(R.string.gaoyu));
            chooseData_pagelist.add(getString(R.string.dqqw) + getString(R.string.diyu));
            chooseData_pagelist.add(getString(R.string.zgqw) + getString(R.string.gaoyu));
            chooseData_pagelist.add(getString(R.string.zdqw) + getString(R.string.diyu));
            for (String title : chooseData_pagelist) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + title);
                systemModel.setName(data_pagelist.get(i) + "." + title);
                systemModel.setMin(-32);
                systemModel.setMax(32);
                systemModel.setUnit("℃");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                models.add(systemModel);
            }
        } else if (i == 12) {
            // Humidity rows take 0 to 100 %, wind rows 0 to 220 km/h and air quality rows 0 to 500
            // AQI.
            List<String> chooseData_pagelist = new ArrayList<>();
            chooseData_pagelist.add(getString(R.string.sd) + getString(R.string.gaoyu));
            chooseData_pagelist.add(getString(R.string.sd) + getString(R.string.diyu));
            for (String title : chooseData_pagelist) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + title);
                systemModel.setName(data_pagelist.get(i) + "." + title);
                systemModel.setMin(0);
                systemModel.setMax(100);
                systemModel.setUnit("%");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                models.add(systemModel);
            }
        } else if (i == 13) {
            List<String> chooseData_pagelist = new ArrayList<>();
            chooseData_pagelist.add(getString(R.string.fs) + getString(R.string.gaoyu));
            chooseData_pagelist.add(getString(R.string.fs) + getString(R.string.diyu));
            for (String title : chooseData_pagelist) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + title);
                systemModel.setName(data_pagelist.get(i) + "." + title);
                systemModel.setMin(0);
                systemModel.setMax(220);
                systemModel.setUnit("km/h");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                models.add(systemModel);
            }
        } else if (i == 14) {
            List<String> chooseData_pagelist = new ArrayList<>();
            chooseData_pagelist.add(getString(R.string.zsgy));
            chooseData_pagelist.add(getString(R.string.zsdy));
            for (String title : chooseData_pagelist) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + title);
                systemModel.setName(data_pagelist.get(i) + "." + title);
                systemModel.setMin(0);
                systemModel.setMax(500);
                systemModel.setUnit("AQI");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                models.add(systemModel);
            }

        }

    }


    private void setZonePage(List<SystemModel> models, ZonesBean zonesBean, List<SystemModel> model) {
        // Copies each row of the given group that lies in the zone into a new SystemModel. The
        // name is item and device, prefixed by zone and feature group for known models; the title
        // is category, zone and that name, matching the prefix setIf reads.
        if (model != null && model.size() > 0) {
            for (SystemModel systemModel : model) {
                if (zonesBean.getZoneid().equals(systemModel.getZoneid())) {
                    ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, systemModel.getSubpageid());
                    SystemModel systemModel1 = new SystemModel();
                    if (itemsBean != null) {
                        systemModel1.setName(itemsBean.getName() + "." + systemModel.getName());
                        systemModel1.setTitle(itemsBean.getName() + "." + systemModel.getName());
                    } else {
                        systemModel1.setName(systemModel.getName());
                        systemModel1.setTitle(systemModel.getName());
                    }

                    // The feature group text depends on the device model; unlisted models keep the
                    // plain item and device name.
                    if (systemModel.getModel().equals("SecuritySystem")) {
                        systemModel1.setName(zonesBean.getName() + "." + getString(R.string.features_anfxt) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("Thermostat") || systemModel.getModel().equals("Hvac") || systemModel.getModel().equals("FreshAir")) {
                        systemModel1.setName(zonesBean.getName() + "." + getString(R.string.features_kongt) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("comfort")) {

                        systemModel1.setName(zonesBean.getName() + "." + getString(R.string.features_anfxt) + "." + systemModel1.getName());

                    } else if (systemModel.getModel().equals("Streaming")) {
                        systemModel1.setName(zonesBean.getName() + "." + getString(R.string.features_shext) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("Security")) {
                        systemModel1.setName(zonesBean.getName() + "." + getString(R.string.features_anq) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("Custom")) {
                        systemModel1.setName(zonesBean.getName() + "." + getString(R.string.features_kez) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("comfort")) {
                        systemModel1.setName(zonesBean.getName() + "." + getString(R.string.features_anfxt) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("PosterService")) {
                        systemModel1.setName(zonesBean.getName() + "." + getString(R.string.enjoy) + "." + systemModel1.getName());
                    }
                    // point_aotu indexes data_pagelist, so the title starts with the category
                    // chosen on level 1.
                    systemModel1.setTitle(data_pagelist.get(point_aotu) + "." + zonesBean.getName() + "." + systemModel1.getTitle());
                    systemModel1.setChecked(true);
                    systemModel1.setCountTime(point_aotu);
                    systemModel1.setMax(systemModel.getMax());
                    systemModel1.setMin(systemModel.getMin());
                    systemModel1.setValue(systemModel.getValue());

                    systemModel1.setCurrent(systemModel.getCurrent());
                    if (systemModel.getId() != null) {
                        systemModel1.setId(systemModel.getId());
                    }
                    if (systemModel.getModel() != null) {
                        systemModel1.setModel(systemModel.getModel());
                    }
                    if (systemModel.getCategory() != null) {
                        systemModel1.setCategory(systemModel.getCategory());
                    }
                    if (systemModel.getRoomid() != null) {
                        systemModel1.setRoomid(systemModel.getRoomid());
                    }
                    if (systemModel.getZoneid() != null) {
                        systemModel1.setZoneid(systemModel.getZoneid());
                    }
                    if (systemModel.getType() != null) {
                        systemModel1.setType(systemModel.getType());
                    }
                    if (systemModel.getSn() != null) {
                        systemModel1.setSn(systemModel.getSn());
                    }
                    if (systemModel.getSubpageid() != null) {
                        systemModel1.setSubpageid(systemModel.getSubpageid());
                    }
                    if (systemModel.getUnit() != null) {
                        systemModel1.setUnit(systemModel.getUnit());
                    }
                    models.add(systemModel1);
                }
            }
        }
    }

    private String timeType(String type) {
        // Stores and returns the new time type and recolours the time labels; any other type
        // leaves everything unchanged.
        switch (type) {
            case "timer":
                timeType = "timer";
                // Timer type highlights sunrise or sunset by timeData; -1 is Color.WHITE.
                if (timeData.equals("sunrise")) {


                    tvSettime.setTextColor(-1);
                    tvCurrenttime.setTextColor(-1);
                    tvArea.setTextColor(-1);
                    tvTimeArea.setTextColor(-1);
                    tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunrise.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunset.setTextColor(-1);
                    time_clock.setTextColor(-1);


                } else {

                    tvSettime.setTextColor(-1);
                    tvCurrenttime.setTextColor(-1);
                    tvArea.setTextColor(-1);
                    tvTimeArea.setTextColor(-1);
                    tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunrise.setTextColor(-1);
                    tvSunset.setTextColor(getResources().getColor(R.color.colorAccent));
                    time_clock.setTextColor(-1);
                }

                break;
            case "time":
                timeType = "time";
                tvSettime.setTextColor(getResources().getColor(R.color.colorAccent));
                tvCurrenttime.setTextColor(getResources().getColor(R.color.colorAccent));
                tvArea.setTextColor(-1);
                tvTimeArea.setTextColor(-1);
                tvTimekit.setTextColor(-1);
                tvSunrise.setTextColor(-1);
                tvSunset.setTextColor(-1);

                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                Date date = new Date(System.currentTimeMillis());
                tvCurrenttime.setText(simpleDateFormat.format(date));

                // Time type shows the current clock but prefers a saved time and copies it into
                // timeData.
                if (smartSetBean != null && smartSetBean.getIfX() != null && smartSetBean.getIfX().getWhen() != null && smartSetBean.getIfX().getWhen().getTime() != null) {
                    String timeStr = smartSetBean.getIfX().getWhen().getTime();
                    tvCurrenttime.setText(timeStr);
                    timeData = timeStr;
                }

                break;
            case "space":
                timeType = "space";
                tvSettime.setTextColor(-1);
                tvCurrenttime.setTextColor(-1);
                tvArea.setTextColor(getResources().getColor(R.color.colorAccent));
                tvTimeArea.setTextColor(getResources().getColor(R.color.colorAccent));
                tvTimekit.setTextColor(-1);
                tvSunrise.setTextColor(-1);
                tvSunset.setTextColor(-1);

                tvTimeArea.setText(getString(R.string.edit_exp));
                // Area type reads a saved time by position, characters 0-1 and 3-4, so "08-18"
                // gives 08 and 18 and timeData "08-18".
                if (smartSetBean != null && smartSetBean.getIfX() != null && smartSetBean.getIfX().getWhen() != null && smartSetBean.getIfX().getWhen().getTime() != null) {
                    String startHour = smartSetBean.getIfX().getWhen().getTime().substring(0, 2);

                    String endHour = smartSetBean.getIfX().getWhen().getTime().substring(3, 5);

                    tvTimeArea.setText(startHour + getString(R.string.hour) + getString(R.string.to) + endHour + getString(R.string.hour));
                    timeData = startHour + "-" + endHour;
                    @SuppressLint("SimpleDateFormat")
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm");
                    Date date1 = new Date(System.currentTimeMillis());
                    tvCurrenttime.setText(simpleDateFormat1.format(date1));
                }

                break;
            default:
                break;
        }
        return timeType;
    }

    /**
     * Minutes for each CycleTime option, paired by index with cycleOptions: "1 hours" is 60 and
     * "20 hours" is 1200. alwaysValue holds the interval minutes.
     */
    String [] cycleValue={"2","4","6","10","20","30","60","120","180","240","360","480","600","720","960","1200"};
    String [] alwaysValue={"1","2","3","5","10","15","30","60"};

    /**
     * Shows startTime first, then opens an hour/minute picker. Confirming overwrites both the label
     * and timeData with the 24-hour "HH:mm" form, e.g. 7:05 PM becomes "19:05".
     */
    private void showTimePicker(String startTime) {
        // The label and timeData are first set to the start value, so cancelling the picker keeps
        // them.
        tvCurrenttime.setText(startTime);
        timeData = startTime;
        new TimePickerBuilder(this, new OnTimeSelectListener() {//选中事件回调
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                tvCurrenttime.setText(format.format(date));
                timeData=format.format(date);
                // An exact time replaces a clock pick, so time_clock returns to white.
                time_clock.setTextColor(Color.WHITE);
            }

        })
                .setType(new boolean[]{false, false, false, true, true, false})//年月日时分秒，不设置则默认全部显示
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.sure))//确认按钮文字
                .setTitleSize(15)//标题文字大小
                .setTitleText(getString(R.string.time_select))//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.gray))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.gray))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray))//取消按钮文字颜色

                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.minute), getString(R.string.second))
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build()
                .show();
    }

    private void showAreaPicker(String areaText) {
        // Both wheels show the same 24 labels. Confirming writes "a to b" to the label and
        // timeData from the first two characters of each label; the start is not compared with the
        // end.
        String [] optionsItems={getString(R.string.time_1),getString(R.string.time_2),getString(R.string.time_3),getString(R.string.time_4),getString(R.string.time_5),
                getString(R.string.time_6),getString(R.string.time_7),getString(R.string.time_8),getString(R.string.time_9),getString(R.string.time_10),
                getString(R.string.time_11),getString(R.string.time_12),getString(R.string.time_13),getString(R.string.time_14),getString(R.string.time_15),
                getString(R.string.time_16),getString(R.string.time_17),getString(R.string.time_18),getString(R.string.time_19),getString(R.string.time_20),
                getString(R.string.time_21),getString(R.string.time_22),getString(R.string.time_23),getString(R.string.time_24),
        };

        List<String> options1Items = Arrays.asList(optionsItems);
        List<String> options2Items = Arrays.asList(optionsItems);
        tvTimeArea.setText(areaText);
        // timeData is synced from the label first, so cancelling keeps the label's range.
        String[] split = tvTimeArea.getText().toString().split(getString(R.string.to));
        if (split.length >= 2) {
            timeData = split[0].replace(getString(R.string.hour), "") + "-" + split[1].replace(getString(R.string.hour), "");
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvTimeArea.setText(options1Items.get(options1) + " " + getString(R.string.to) + " " + options2Items.get(options2));
                // Choosing labels that begin "08" and "18" gives timeData "08-18".
                timeData = options1Items.get(options1).substring(0, 2) + "-" + options2Items.get(options2).substring(0, 2);
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        }).setSubmitText(getString(R.string.sure)).setCancelText(getString(R.string.cancel))
                .setTitleText(getString(R.string.area_select)).setSubCalSize(15).setTitleSize(13)
                .setTitleColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.gray))
                .setCancelColor(getResources().getColor(R.color.gray))
                .setContentTextSize(18).isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false).setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true).isRestoreItem(true).build();
        pvOptions.setNPicker(options1Items, options2Items, null);
        pvOptions.show();
    }

    private String repeatType(String type) {
        // Single recolours; week replays the saved weekdays; datelist recolours for the solar
        // calendar and then for the saved flag.
        switch (type) {
            case "single":
                repeatType = type;
                showSingle();

                break;
            case "week":
                repeatType = type;
                if (smartSetBean != null) {
                    if (smartSetBean.getIfX() != null) {
                        if (smartSetBean.getIfX().getWhen() != null) {
                            if (smartSetBean.getIfX().getWhen().getRepeat() != null) {
                                // showWeekData toggles, so each saved day is selected once here;
                                // replaying the same list a second time would unselect them.
                                for (String weekday : repeats) {
                                    showWeekData(Integer.parseInt(weekday));
                                }
                            }
                        }
                    }
                }
                break;
            case "datelist":
                repeatType = type;
                tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
                tvGong.setTextColor(getResources().getColor(R.color.colorAccent));
                tvNong.setTextColor(Color.WHITE);
                showDate();
                isDateChoose = true;
                SimpleDateFormat sdf = new SimpleDateFormat("MM 月 dd 日");
                Date date = new Date(System.currentTimeMillis());
                if (smartSetBean != null) {
                    if (smartSetBean.getIfX() != null) {
                        if (smartSetBean.getIfX().getWhen() != null) {
                            if (smartSetBean.getIfX().getWhen().getRepeat() != null) {
                                isLunar(String.valueOf(smartSetBean.getIfX().getWhen().getIslunar()));
                            }
                        }
                    }
                }
                break;
        }
        return repeatType;
    }
    public void showClockList(boolean isOk) {
        // isOk false builds the popup invisible with no dimming. Confirm uses piont, which keeps
        // its previous value until a row is tapped.
        LayoutInflater inflater= LayoutInflater.from(this);
        popupView=inflater.inflate(R.layout.item_log_cat,null);
        recyclerView=popupView.findViewById(R.id.rv_else);
        seekAdapter=new SeekAdapter(R.layout.item_seek_model,deviceBeans,this,false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(seekAdapter);
        DefaultItemAnimator defaultItemAnimator=  (DefaultItemAnimator)recyclerView.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);

        TextView no=popupView.findViewById(R.id.seek_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        TextView yes = popupView.findViewById(R.id.seek_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    timeType = timeType("time");
                    date_time = list_clock.get(piont);
                    // The picked label's last five characters become the time text, and the type
                    // switches to "time".
                    date_time = date_time.substring(date_time.length() - 5, date_time.length());
                    tvCurrenttime.setText(date_time);
                }
            }
        });
        seekAdapter.setOnOptionClickListener(new SeekAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int p) {
                for (int i=0;i<deviceBeans.size();i++){
                    if (i==p){
                        deviceBeans.get(i).setSelect(true);
                    }else {
                        deviceBeans.get(i).setSelect(false);
                    }
                }
                piont=p;
            }
        });

        TextView tv= popupView.findViewById(R.id.tv_seek_text);
        tv.setText(getString(R.string.date_clock));
        seekAdapter.changeItemStatus(0);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
        }

        popupWindow.setContentView(popupView);
        if (isOk) {
            popupView.setVisibility(View.VISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
        } else {
            popupView.setVisibility(View.INVISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(time_clock.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    public void showTimeList(final List<Timebean> timebeans, final TextView textView) {
        // Lists longer than ten (CycleTime has 16) set the cycle length; shorter ones (alwaysTime
        // has 8) set the interval.
        LayoutInflater inflater= LayoutInflater.from(this);
        popupView=inflater.inflate(R.layout.item_log_cat,null);
        recyclerView=popupView.findViewById(R.id.rv_else);
        timeAdapter=new TimeAdapter(R.layout.item_time_model,timebeans,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(timeAdapter);
        DefaultItemAnimator defaultItemAnimator=  (DefaultItemAnimator)recyclerView.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);

        TextView tv= popupView.findViewById(R.id.tv_seek_text);
        tv.setText(getString(R.string.solar_date));

        TextView no=popupView.findViewById(R.id.seek_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        TextView yes = popupView.findViewById(R.id.seek_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    if (timebeans.size()>10){
                        textView.setText(timebeans.get(piont).getFestival()+",");
                        multiple=timebeans.get(piont).getDate();
                    }else {
                        // In multiple mode the interval must be shorter than the cycle: a
                        // 60-minute cycle accepts 30 and refuses 60 with a toast. In always mode
                        // it is stored as "0-N", e.g. "0-15".
                        if (loopType.equals("multiple")){
                            if (Integer.parseInt(multiple)>Integer.parseInt(timebeans.get(piont).getDate())){
                                textView.setText(getString(R.string.interval) + "　" + timebeans.get(piont).getFestival());
                                multiple_after=timebeans.get(piont).getDate();
                            }else {
                                Toast.makeText(EditActivity.this, getString(R.string.Interval_cycle), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            textView.setText(getString(R.string.interval) + "　" + timebeans.get(piont).getFestival());
                            always="0-"+timebeans.get(piont).getDate();
                        }
                    }
                    popupWindow.dismiss();
                }
            }
        });
        timeAdapter.setOnOptionClickListener(new TimeAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int p) {
                for (int i=0;i<timebeans.size();i++){
                    if (i==p){
                        timebeans.get(i).setSelect(true);
                    }else {
                        timebeans.get(i).setSelect(false);
                    }
                }
                piont=p;
            }
        });
        timeAdapter.changeItemStatus(0);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
        }

        popupWindow.setContentView(popupView);
        popupView.setVisibility(View.VISIBLE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(tvNong.getRootView(), Gravity.BOTTOM, 0, 0);
    }
    /*
     * 周期循环时间选择器数据
     * */
    private void setCycleTime() {
        // Labels and values are paired by index; cycleOptions and cycleValue both have 16 entries
        // and must stay in step.
        CycleTime.clear();
        alwaysTime.clear();
        cycleOptions=new String[]{
                "2　"+getString(R.string.minutes),"4　"+getString(R.string.minutes),"6　"+getString(R.string.minutes),"10　"+getString(R.string.minutes),"20　"+getString(R.string.minutes),
                "30　"+getString(R.string.minutes),"1　"+getString(R.string.hours),"2　"+getString(R.string.hours),"3　"+getString(R.string.hours),"4　"+getString(R.string.hours),
                "6　"+getString(R.string.hours),"8　"+getString(R.string.hours),"10　"+getString(R.string.hours),"12　"+getString(R.string.hours),"16　"+getString(R.string.hours),"20　"+getString(R.string.hours)};
        for (int i=0;i<cycleOptions.length;i++){
            Timebean timebean=new Timebean();
            timebean.setFestival(cycleOptions[i]);
            timebean.setDate(cycleValue[i]);
            CycleTime.add(timebean);
        }
        //间隔时间
        for (int i=0;i< alwaysValue.length;i++){
            Timebean timebean=new Timebean();
            timebean.setFestival(alwaysValue[i]+"　"+getString(R.string.minutes));
            timebean.setDate(alwaysValue[i]);
            alwaysTime.add(timebean);
        }
    }

    /*
     * 自定义设置阳历日期
     * */
    private void setDateYang(){
        // Fixed solar festivals as "MM-dd". setJsonString matches saved dates to these by date and
        // name, so a saved pair with no match ends up in gongDates.
        SolarTime.clear();
        Timebean solarTime=new Timebean();
        solarTime.setFestival(getString(R.string.new_dan));
        solarTime.setDate("01-01");
        SolarTime.add(solarTime);

        Timebean solarTime1=new Timebean();
        solarTime1.setFestival(getString(R.string.women_day));
        solarTime1.setDate("03-08");
        SolarTime.add(solarTime1);

        Timebean solarTime2=new Timebean();
        solarTime2.setFestival(getString(R.string.arbor_day));
        solarTime2.setDate("03-12");
        SolarTime.add(solarTime2);

        Timebean solarTime3=new Timebean();
        solarTime3.setFestival(getString(R.string.april_fools));
        solarTime3.setDate("04-01");
        SolarTime.add(solarTime3);

        Timebean solarTime4=new Timebean();
        solarTime4.setFestival(getString(R.string.labor_day));
        solarTime4.setDate("05-01");
        SolarTime.add(solarTime4);

        Timebean solarTime5=new Timebean();
        solarTime5.setFestival(getString(R.string.youth_ay));
        solarTime5.setDate("05-04");
        SolarTime.add(solarTime5);

        Timebean solarTime6=new Timebean();
        solarTime6.setFestival(getString(R.string.child_day));
        solarTime6.setDate("06-01");
        SolarTime.add(solarTime6);

        Timebean solarTime7=new Timebean();
        solarTime7.setFestival(getString(R.string.party_day));
        solarTime7.setDate("07-01");
        SolarTime.add(solarTime7);

        Timebean solarTime8=new Timebean();
        solarTime8.setFestival(getString(R.string.army_day));
        solarTime8.setDate("08-01");
        SolarTime.add(solarTime8);

        Timebean solarTime9=new Timebean();
        solarTime9.setFestival(getString(R.string.teachers_day));
        solarTime9.setDate("09-10");
        SolarTime.add(solarTime9);

        Timebean solarTime10=new Timebean();
        solarTime10.setFestival(getString(R.string.national_day));
        solarTime10.setDate("10-01");
        SolarTime.add(solarTime10);

    }

    /**
     * Toggle state of each weekday label; showWeekData flips it and adds or removes the day number
     * in chooseList.
     */
    private boolean isOneChoose = false;//周一
    private boolean isTwoChoose = false;//周二
    private boolean isThreeChoose = false;//周三
    private boolean isFourChoose = false;//周四
    private boolean isFiveChoose = false;//周五
    private boolean isSixChoose = false;//周六
    private boolean isSevenChoose = false;//周日

    TextView tvDate;//日期
    TextView tvGong;//公历
    TextView tvNong;//农历
    TextView tvOne;//周一
    TextView tvTwo;//周二
    TextView tvThree;//周三
    TextView tvFour;//周四
    TextView tvFive;//周五
    TextView tvSix;//周六
    TextView tvSeven;//周天
    TextView tvWeek;//每周
    TextView tvSingle;//单次

    /*设置节假日*/
    private void setDataNong() {
        // Builds list_nong in date order from fixed "MM-dd" festivals and the 24 solar terms
        // DateUtils.getSolarDate returns for this year as "MMDD" strings. Where a festival and a
        // term may fall either way, both are compared as numbers.
        int t = Calendar.getInstance().get(Calendar.YEAR);
        leapdates = DateUtils.getInstance().getSolarDate(t, this);
        // day is what DateUtils.monthDays returns for month 12 of last year and forms the final
        // "12-" entry, e.g. 30 gives "12-30".
        int day = DateUtils.getInstance().monthDays(t - 1, 12);

        Timebean bean1 = new Timebean();
        bean1.setDate("01-01");
        bean1.setFestival(getString(R.string.new_year));
        list_nong.add(bean1);

        // Term index 2 goes near the start only when it is below term 3; when it is above, it is
        // added near the end instead.
        if (Integer.parseInt(leapdates.get(2)) < Integer.parseInt(leapdates.get(3))) {
            Timebean bean2 = new Timebean();
            // An "MMDD" string becomes "MM-dd": "0219" becomes "02-19".
            bean2.setDate(leapdates.get(2).substring(0, 2) + "-" + leapdates.get(2).substring(2, 4));
            bean2.setFestival(getString(R.string.date_solar3));
            list_nong.add(bean2);
        }
        // A term after "0115" goes after the lantern entry, e.g. "0219" is 219 and the lantern
        // date comes first.
        if (Integer.parseInt(leapdates.get(3)) > 115) {
            Timebean bean3 = new Timebean();
            bean3.setDate("01-15");
            bean3.setFestival(getString(R.string.date_lantern));
            list_nong.add(bean3);

            Timebean bean4 = new Timebean();
            bean4.setDate(leapdates.get(3).substring(0, 2) + "-" + leapdates.get(3).substring(2, 4));
            bean4.setFestival(getString(R.string.date_solar4));
            list_nong.add(bean4);
        } else {
            Timebean bean5 = new Timebean();
            bean5.setDate(leapdates.get(3).substring(0, 2) + "-" + leapdates.get(3).substring(2, 4));
            bean5.setFestival(getString(R.string.date_solar4));
            list_nong.add(bean5);

            Timebean bean6 = new Timebean();
            bean6.setDate("01-15");
            bean6.setFestival(getString(R.string.date_lantern));
            list_nong.add(bean6);
        }

        Timebean bean7 = new Timebean();
        bean7.setDate(leapdates.get(4).substring(0, 2) + "-" + leapdates.get(4).substring(2, 4));
        bean7.setFestival(getString(R.string.date_solar5));
        list_nong.add(bean7);

        Timebean bean8 = new Timebean();
        bean8.setDate(leapdates.get(5).substring(0, 2) + "-" + leapdates.get(5).substring(2, 4));
        bean8.setFestival(getString(R.string.date_solar6));
        list_nong.add(bean8);

        Timebean bean9 = new Timebean();
        bean9.setDate(leapdates.get(6).substring(0, 2) + "-" + leapdates.get(6).substring(2, 4));
        bean9.setFestival(getString(R.string.date_solar7));
        list_nong.add(bean9);

        Timebean bean10 = new Timebean();
        bean10.setDate(leapdates.get(7).substring(0, 2) + "-" + leapdates.get(7).substring(2, 4));
        bean10.setFestival(getString(R.string.date_solar8));
        list_nong.add(bean10);

        Timebean bean11 = new Timebean();
        bean11.setDate(leapdates.get(8).substring(0, 2) + "-" + leapdates.get(8).substring(2, 4));
        bean11.setFestival(getString(R.string.date_solar9));
        list_nong.add(bean11);

        Timebean bean12 = new Timebean();
        bean12.setDate(leapdates.get(9).substring(0, 2) + "-" + leapdates.get(9).substring(2, 4));
        bean12.setFestival(getString(R.string.date_solar10));
        list_nong.add(bean12);

        // The same numeric ordering places duanwu "05-05", qixi "07-07", zhongqiu "08-15",
        // chongyang "09-09" and laba "12-08" around their neighbouring terms.
        if (Integer.parseInt(leapdates.get(10)) > 505) {

            Timebean bean13 = new Timebean();
            bean13.setDate("05-05");
            bean13.setFestival(getString(R.string.date_duanwu));
            list_nong.add(bean13);

            Timebean bean14 = new Timebean();
            bean14.setDate(leapdates.get(10).substring(0, 2) + "-" + leapdates.get(10).substring(2, 4));
            bean14.setFestival(getString(R.string.date_solar11));
            list_nong.add(bean14);
        } else {
            Timebean bean15 = new Timebean();
            bean15.setDate(leapdates.get(10).substring(0, 2) + "-" + leapdates.get(10).substring(2, 4));
            bean15.setFestival(getString(R.string.date_solar11));
            list_nong.add(bean15);

            Timebean bean16 = new Timebean();
            bean16.setDate("05-05");
            bean16.setFestival(getString(R.string.date_duanwu));
            list_nong.add(bean16);
        }

        Timebean bean17 = new Timebean();
        bean17.setDate(leapdates.get(11).substring(0, 2) + "-" + leapdates.get(11).substring(2, 4));
        bean17.setFestival(getString(R.string.date_solar12));
        list_nong.add(bean17);

        Timebean bean18 = new Timebean();
        bean18.setDate(leapdates.get(12).substring(0, 2) + "-" + leapdates.get(12).substring(2, 4));
        bean18.setFestival(getString(R.string.date_solar13));
        list_nong.add(bean18);

        Timebean bean19 = new Timebean();
        bean19.setDate(leapdates.get(13).substring(0, 2) + "-" + leapdates.get(13).substring(2, 4));
        bean19.setFestival(getString(R.string.date_solar14));
        list_nong.add(bean19);

        if (Integer.parseInt(leapdates.get(14)) > 707) {
            Timebean bean20 = new Timebean();
            bean20.setDate("07-07");
            bean20.setFestival(getString(R.string.date_qixi));
            list_nong.add(bean20);

            Timebean bean21 = new Timebean();
            bean21.setDate(leapdates.get(14).substring(0, 2) + "-" + leapdates.get(14).substring(2, 4));
            bean21.setFestival(getString(R.string.date_solar15));
            list_nong.add(bean21);
        } else {
            Timebean bean22 = new Timebean();
            bean22.setDate(leapdates.get(14).substring(0, 2) + "-" + leapdates.get(14).substring(2, 4));
            bean22.setFestival(getString(R.string.date_solar15));
            list_nong.add(bean22);

            Timebean bean23 = new Timebean();
            bean23.setDate("07-07");
            bean23.setFestival(getString(R.string.date_qixi));
            list_nong.add(bean23);
        }

        Timebean bean24 = new Timebean();
        bean24.setDate(leapdates.get(15).substring(0, 2) + "-" + leapdates.get(15).substring(2, 4));
        bean24.setFestival(getString(R.string.date_solar16));
        list_nong.add(bean24);

        if (Integer.parseInt(leapdates.get(16)) > 815) {

            Timebean bean25 = new Timebean();
            bean25.setDate("08-15");
            bean25.setFestival(getString(R.string.date_zhongqiu));
            list_nong.add(bean25);

            Timebean bean26 = new Timebean();
            bean26.setDate(leapdates.get(16).substring(0, 2) + "-" + leapdates.get(16).substring(2, 4));
            bean26.setFestival(getString(R.string.date_solar17));
            list_nong.add(bean26);
        } else {
            Timebean bean27 = new Timebean();
            bean27.setDate(leapdates.get(16).substring(0, 2) + "-" + leapdates.get(16).substring(2, 4));
            bean27.setFestival(getString(R.string.date_solar17));
            list_nong.add(bean27);

            Timebean bean28 = new Timebean();
            bean28.setDate("08-15");
            bean28.setFestival(getString(R.string.date_zhongqiu));
            list_nong.add(bean28);
        }

        Timebean bean29 = new Timebean();
        bean29.setDate(leapdates.get(17).substring(0, 2) + "-" + leapdates.get(17).substring(2, 4));
        bean29.setFestival(getString(R.string.date_solar18));
        list_nong.add(bean29);

        if (Integer.parseInt(leapdates.get(18)) > 909) {
            Timebean bean30 = new Timebean();
            bean30.setDate("09-09");
            bean30.setFestival(getString(R.string.date_chongyang));
            list_nong.add(bean30);

            Timebean bean31 = new Timebean();
            bean31.setDate(leapdates.get(18).substring(0, 2) + "-" + leapdates.get(18).substring(2, 4));
            bean31.setFestival(getString(R.string.date_solar19));
            list_nong.add(bean31);
        } else {
            Timebean bean32 = new Timebean();
            bean32.setDate(leapdates.get(18).substring(0, 2) + "-" + leapdates.get(18).substring(2, 4));
            bean32.setFestival(getString(R.string.date_solar19));
            list_nong.add(bean32);

            Timebean bean33 = new Timebean();
            bean33.setDate("09-09");
            bean33.setFestival(getString(R.string.date_chongyang));
            list_nong.add(bean33);
        }

        Timebean bean34 = new Timebean();
        bean34.setDate(leapdates.get(19).substring(0, 2) + "-" + leapdates.get(19).substring(2, 4));
        bean34.setFestival(getString(R.string.date_solar20));
        list_nong.add(bean34);

        Timebean bean35 = new Timebean();
        bean35.setDate(leapdates.get(20).substring(0, 2) + "-" + leapdates.get(20).substring(2, 4));
        bean35.setFestival(getString(R.string.date_solar21));
        list_nong.add(bean35);

        Timebean bean36 = new Timebean();
        bean36.setDate(leapdates.get(21).substring(0, 2) + "-" + leapdates.get(21).substring(2, 4));
        bean36.setFestival(getString(R.string.date_solar22));
        list_nong.add(bean36);

        Timebean bean37 = new Timebean();
        bean37.setDate(leapdates.get(22).substring(0, 2) + "-" + leapdates.get(22).substring(2, 4));
        bean37.setFestival(getString(R.string.date_solar23));
        list_nong.add(bean37);

        Timebean bean38 = new Timebean();
        bean38.setDate(leapdates.get(23).substring(0, 2) + "-" + leapdates.get(23).substring(2, 4));
        bean38.setFestival(getString(R.string.date_solar24));
        list_nong.add(bean38);

        if (Integer.parseInt(leapdates.get(0)) > 1208) {

            Timebean bean39 = new Timebean();
            bean39.setDate("12-08");
            bean39.setFestival(getString(R.string.date_laba));
            list_nong.add(bean39);

            Timebean bean40 = new Timebean();
            bean40.setDate(leapdates.get(0).substring(0, 2) + "-" + leapdates.get(0).substring(2, 4));
            bean40.setFestival(getString(R.string.date_solar1));
            list_nong.add(bean40);
        } else {

            Timebean bean41 = new Timebean();
            bean41.setDate(leapdates.get(0).substring(0, 2) + "-" + leapdates.get(0).substring(2, 4));
            bean41.setFestival(getString(R.string.date_solar1));
            list_nong.add(bean41);

            Timebean bean42 = new Timebean();
            bean42.setDate("12-08");
            bean42.setFestival(getString(R.string.date_laba));
            list_nong.add(bean42);
        }

        Timebean bean39 = new Timebean();
        bean39.setDate(leapdates.get(1).substring(0, 2) + "-" + leapdates.get(1).substring(2, 4));
        bean39.setFestival(getString(R.string.date_solar2));
        list_nong.add(bean39);


        if (Integer.parseInt(leapdates.get(2)) > Integer.parseInt(leapdates.get(3))) {
            Timebean bean40 = new Timebean();
            bean40.setDate(leapdates.get(2).substring(0, 2) + "-" + leapdates.get(2).substring(2, 4));
            bean40.setFestival(getString(R.string.date_solar3));
            list_nong.add(bean40);
        }

        Timebean bean41 = new Timebean();
        bean41.setDate("12" + "-" + day);
        bean41.setFestival(getString(R.string.date_chuxi));
        list_nong.add(bean41);

        // Clock labels for the clock popup; only their last five characters are used as a time.
        list_clock.add(getString(R.string.date_clock1));//子
        list_clock.add(getString(R.string.date_clock2));//丑
        list_clock.add(getString(R.string.date_clock3));//寅
        list_clock.add(getString(R.string.date_clock4));//卯
        list_clock.add(getString(R.string.date_clock5));//辰
        list_clock.add(getString(R.string.date_clock6));//巳
        list_clock.add(getString(R.string.date_clock7));//午
        list_clock.add(getString(R.string.date_clock8));//未
        list_clock.add(getString(R.string.date_clock9));//申
        list_clock.add(getString(R.string.date_clock10));//酉
        list_clock.add(getString(R.string.date_clock11));//戌
        list_clock.add(getString(R.string.date_clock12));//亥

    }

    /*判断农历公历点击颜色*/
    private void isLunar(String str) {
        // Both branches highlight the date label and one calendar, then reset the single and week
        // labels through showDate.
        if (str.equals("0")) {
            tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
            tvGong.setTextColor(getResources().getColor(R.color.colorAccent));
            tvNong.setTextColor(Color.WHITE);
            showDate();
        } else {
            tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
            tvNong.setTextColor(getResources().getColor(R.color.colorAccent));
            tvGong.setTextColor(Color.WHITE);
            showDate();
        }

    }

    /*重设重复类型颜色*/
    private void showDate() {
        // Clears the single and weekday colours when a calendar repeat is chosen.
        tvSingle.setTextColor(Color.WHITE);
        tvWeek.setTextColor(Color.WHITE);
        tvOne.setTextColor(Color.WHITE);
        tvTwo.setTextColor(Color.WHITE);
        tvThree.setTextColor(Color.WHITE);
        tvFour.setTextColor(Color.WHITE);
        tvFive.setTextColor(Color.WHITE);
        tvSix.setTextColor(Color.WHITE);
        tvSeven.setTextColor(Color.WHITE);
    }

    /*周选择数据*/
    private void showWeekData(int week) {

        // Every day case works the same way: the week label turns accent, the day toggles, and its
        // number joins or leaves chooseList. Removing the last day shows the single colours, while
        // repeatType stays "week", and setIf then sends repeat "1".
        switch (week) {
            case 1:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isOneChoose) {
                    tvOne.setTextColor(getResources().getColor(R.color.colorAccent));
                    isOneChoose = true;
                    chooseList.add("1");
                    showWeek();
                } else {
                    tvOne.setTextColor(Color.WHITE);
                    isOneChoose = false;
                    chooseList.remove("1");
                }
                if (chooseList.size() == 0) {//如果全部都没有选择
                    showSingle();
                }
                break;
            case 2:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isTwoChoose) {
                    tvTwo.setTextColor(getResources().getColor(R.color.colorAccent));
                    isTwoChoose = true;
                    chooseList.add("2");
                    showWeek();
                } else {
                    tvTwo.setTextColor(Color.WHITE);
                    isTwoChoose = false;
                    chooseList.remove("2");
                }
                if (chooseList.size() == 0) {//如果全部都没有选择
                    showSingle();
                }
                break;
            case 3:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isThreeChoose) {
                    tvThree.setTextColor(getResources().getColor(R.color.colorAccent));
                    isThreeChoose = true;
                    chooseList.add("3");
                    showWeek();
                } else {
                    tvThree.setTextColor(Color.WHITE);
                    isThreeChoose = false;
                    chooseList.remove("3");
                }
                if (chooseList.size() == 0) {//如果全部都没有选择
                    showSingle();
                }
                break;
            case 4:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isFourChoose) {
                    tvFour.setTextColor(getResources().getColor(R.color.colorAccent));
                    isFourChoose = true;
                    chooseList.add("4");
                    showWeek();
                } else {
                    tvFour.setTextColor(Color.WHITE);
                    isFourChoose = false;
                    chooseList.remove("4");
                }
                if (chooseList.size() == 0) {//如果全部都没有选择
                    showSingle();
                }
                break;
            case 5:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isFiveChoose) {
                    tvFive.setTextColor(getResources().getColor(R.color.colorAccent));
                    isFiveChoose = true;
                    chooseList.add("5");
                    showWeek();
                } else {
                    tvFive.setTextColor(Color.WHITE);
                    isFiveChoose = false;
                    chooseList.remove("5");
                }
                if (chooseList.size() == 0) {//如果全部都没有选择
                    showSingle();
                }
                break;
            case 6:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isSixChoose) {
                    tvSix.setTextColor(getResources().getColor(R.color.colorAccent));
                    isSixChoose = true;
                    chooseList.add("6");
                    showWeek();
                } else {
                    tvSix.setTextColor(Color.WHITE);
                    isSixChoose = false;
                    chooseList.remove("6");
                }
                if (chooseList.size() == 0) {//如果全部都没有选择
                    showSingle();
                }
                break;
            case 7:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isSevenChoose) {
                    tvSeven.setTextColor(getResources().getColor(R.color.colorAccent));
                    isSevenChoose = true;
                    chooseList.add("7");
                    showWeek();
                } else {
                    tvSeven.setTextColor(Color.WHITE);
                    isSevenChoose = false;
                    chooseList.remove("7");
                }
                if (chooseList.size() == 0) {//如果全部都没有选择
                    showSingle();
                }
                break;
            default:
                break;
        }
    }

    private void showWeek() {
        // A weekday pick clears the single and calendar colours and the date flag.
        isDateChoose = false;
        tvSingle.setTextColor(Color.WHITE);
        tvDate.setTextColor(Color.WHITE);
        tvGong.setTextColor(Color.WHITE);
        tvNong.setTextColor(Color.WHITE);
    }

    /*点击选择单次*/
    private void showSingle() {
        // Resets every repeat label to white except single.
        isDateChoose = false;
        tvSingle.setTextColor(getResources().getColor(R.color.colorAccent));
        tvWeek.setTextColor(Color.WHITE);
        tvOne.setTextColor(Color.WHITE);
        tvTwo.setTextColor(Color.WHITE);
        tvThree.setTextColor(Color.WHITE);
        tvFour.setTextColor(Color.WHITE);
        tvFive.setTextColor(Color.WHITE);
        tvSix.setTextColor(Color.WHITE);
        tvSeven.setTextColor(Color.WHITE);

        tvDate.setTextColor(Color.WHITE);
        tvGong.setTextColor(Color.WHITE);
        tvNong.setTextColor(Color.WHITE);
    }

    //单选择重复类型
    private void showWeekChoose() {
        // Each day label sets the week type before toggling, so any weekday tap makes the repeat
        // weekly.
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = "week";
                showWeekData(1);
                isUpData = true;
            }
        });

        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = "week";
                showWeekData(2);
                isUpData = true;
            }
        });

        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = "week";
                showWeekData(3);
                isUpData = true;
            }
        });

        tvFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = "week";
                showWeekData(4);
                isUpData = true;

            }
        });

        tvFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = "week";
                showWeekData(5);
                isUpData = true;
            }
        });

        tvSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = "week";
                showWeekData(6);
                isUpData = true;
            }
        });

        tvSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = "week";
                showWeekData(7);
                isUpData = true;
            }
        });
    }


    private void showDateDialog() {
        // Month and day wheels only; the pick is written to repeat as "MM-dd", e.g. March 8 gives
        // "03-08", and also to the label showAddDate checks.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM 月 dd 日");
                sdf = new SimpleDateFormat("MM-dd");
                repeat = sdf.format(date);
                dateChose.setText(repeat);
            }
        })
                .setType(new boolean[]{false, true, true, false, false, false})
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.sure))//确认按钮文字
                .setTitleSize(15)//标题文字大小
                .setTitleText(getString(R.string.date_select))//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.gray))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.gray))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray))//取消按钮文字颜色
                .setLabel(getString(R.string.year),getString(R.string.month),getString(R.string.day),getString(R.string.hour),getString(R.string.minute),getString(R.string.second))
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每item项都显示label
                .isDialog(true)//是否显示为对话框样式
                .build();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        pvTime.getDialogContainerLayout().setLayoutParams(params);
        Window dialogWindow = pvTime.getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Shown over popupView, the content of the calendar popup, so it appears above it.
        pvTime.show(popupView);
    }

    private void showIfMode(String ifMode) {

        // A null mode leaves the colours as they are; any mode other than "or" highlights all.
        if (ifMode != null) {
            if (ifMode.equals("or")) {
                tvAny.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAll.setTextColor(Color.WHITE);
            } else {
                tvAny.setTextColor(Color.WHITE);
                tvAll.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        }
    }

    private void initElseData(View elseView) {

        Bitmap bitmap = null;

        if (pic != null && pic.length() > 4) {
            bitmap = BitmapUtils.getAssetsBitmap(this,pic.substring(0,pic.length()-4)+"@2x.png");
        }

        if (bitmap == null) {
            bitmap = LocalCacheUtils.getBitmapFromLocal("/phone/" + pic);
        }

        if (bitmap == null) {
            bitmap = BitmapUtils.getAssetsBitmap(this, "/models/scene/002@2x.png");
        }
        Glide.with(this).asBitmap().load(bitmap).into(ivEditPic);

        // Clearing, adding and opening the action picker all count as changes for the back prompt.
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
                isUpData = true;
            }
        });
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionTakeDialog();
                isUpData = true;
            }
        });

        imgElseadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showElseDataList(true);
                isUpData = true;
            }
        });

        // The action list adapter shows checkedList; the drag helper attaches to the same
        // RecyclerView.
        elseListAdapter = new ElseListAdapter(this, checkedList,elseView);
        rvElse.setLayoutManager(new LinearLayoutManager(this));
        rvElse.setAdapter(elseListAdapter);


        ((DefaultItemAnimator) rvElse.getItemAnimator()).setSupportsChangeAnimations(false);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvElse);


        // On release, the multi-selected items are inserted back at the drop position
        rvElse.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(elseListAdapter.list_check.size()>1) {
                    float temp = event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        elseListAdapter.isLong = true;
                        if (elseListAdapter.list_check.size() > 1) {
                            // m is the checked count minus one. Moving up inserts the group from
                            // toPosition; moving down ends it at toPosition, so three rows dragged
                            // from 1 to 5 go in at 3, 4 and 5. checkedList is then replaced by the
                            // adapter's list1.
                            int m = elseListAdapter.list_check.size() - 1;
                            for (int i = 0; i < elseListAdapter.list_check.size(); i++) {
                                if (toPosition < fromPosition) {
                                    elseListAdapter.list1.add(toPosition + i, elseListAdapter.list_check.get(i));
                                } else {
                                    elseListAdapter.list1.add(toPosition - m + i, elseListAdapter.list_check.get(i));
                                }
                            }
                            checkedList.clear();
                            checkedList.addAll(elseListAdapter.list1);

                            elseListAdapter.notifyDataSetChanged();
                        }
                        // The checked set is emptied on every release while more than one row was
                        // checked.
                        elseListAdapter.list_check.clear();

                    }
                }
                return false;
            }
        });
    }

    private void showClearDialog() {
        View view = showDialogcustom(getString(R.string.tips), getString(R.string.clear_action),
                getString(R.string.sure), getString(R.string.cancel_no));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties every action; an empty list only shows a toast.
                if (checkedList != null && checkedList.size() > 0) {
                    checkedList.clear();
                    elseListAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(EditActivity.this, getString(R.string.no_action), Toast.LENGTH_SHORT).show();
                }
                alert.dismiss();
            }
        });


    }

    private void showActionTakeDialog() {

        // Opens the zone tree for picking device actions when no popup is showing. App's link flag
        // starts true, and the link row toggles it together with its switch; confirm runs
        // getActionDatas.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(this).inflate(R.layout.item_actiontake, null);
            App.getInstance().setLink(true);

            TextView tv_sure = (TextView) popupView.findViewById(R.id.tv_sure);
            LinearLayout ll_link = (LinearLayout) popupView.findViewById(R.id.ll_link);
            SwitchButton sb_link = (SwitchButton) popupView.findViewById(R.id.sb_location);
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) popupView.findViewById(R.id.smartRefreshLayout);

            tv_sure.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    getActionDatas();
                }
            });

            ll_link.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(App.getInstance().isLink()){
                        sb_link.setChecked(false);
                        App.getInstance().setLink(false);
                    }else{
                        sb_link.setChecked(true);
                        App.getInstance().setLink(true);
                    }
                }
            });

            showActionList((RelativeLayout) popupView.findViewById(R.id.rl_content));

            refreshLayout.setHeaderHeight(150);
            refreshLayout.setHeaderTriggerRate(1.0f);
            refreshLayout.setReboundDuration(10);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });

            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setContentView(popupView);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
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
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }

    }

    private void showActionList(ViewGroup relayout) {

        // Builds the tree and expands the node of the current zone when zoneid is not "0".
        root = TreeNode.root();
        buildTree(root);
        treeView = new TreeView(root, this, new MyNodeViewFactory());
        View treeviewView = treeView.getView();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        treeviewView.setLayoutParams(layoutParams);
        relayout.addView(treeviewView);

        if (!zoneid.equals("0")) {
            List<TreeNode> nodeChild = root.getChildren();
            if (nodeChild != null && nodeChild.size() > 0) {
                for (TreeNode node : nodeChild) {
                    ZonesBean zonesBean = (ZonesBean) node.getValue();
                    if (zoneid.equals(zonesBean.getZoneid())) {
                        treeView.expandNode(node);
                    }
                }
            }
        }
    }


    private void buildTree(TreeNode root) {
        // Three levels: zone, group (curtain, light, comfort) and device. Groups and zones without
        // children are left out; any exception stops the build and keeps what was added before it.
        try {
            List<ZonesBean> zonesBeans = zonesBeanDao.queryForAll();

            if (zonesBeans != null) {
                for (ZonesBean zonesBean : zonesBeans) {
                    TreeNode tnRoom = new TreeNode(zonesBean);
                    tnRoom.setLevel(0);//设置级别

                    List<String> zoneList = new ArrayList<>();
                    zoneList.add(getString(R.string.tv_curtain));
                    zoneList.add(getString(R.string.tv_light));
                    zoneList.add(getString(R.string.tv_cozy));

                    for (String zoneString : zoneList) {
                        TreeNode TNzone = new TreeNode(zoneString);
                        TNzone.setLevel(1);//设置级别

                        List<SystemModel> systemModels = new ArrayList<>();

                        // The comfort group lists Thermostat, Hvac and FreshAir rows of the zone.
                        if (zoneString.equals(getString(R.string.tv_cozy))) {
                            List<SystemModel> system00 = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "Thermostat");
                            List<SystemModel> system01 = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "Hvac");
                            List<SystemModel> system02 = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "FreshAir");

                            if (system00 != null) {
                                systemModels.addAll(system00);
                            }
                            if (system01 != null) {
                                systemModels.addAll(system01);
                            }
                            if (system02 != null) {
                                systemModels.addAll(system02);
                            }

                        } else {
                            // Curtain and light groups query by the model switchString returns,
                            // across categories. Digitals and analogs are kept when their item's
                            // class id is "11" or when no item row exists.
                            List<SystemModel> system00 = systemModelDao.queryForcategory(sn, switchString(zoneString), zonesBean.getZoneid(), "digitals");
                            List<SystemModel> system01 = systemModelDao.queryForcategory(sn, switchString(zoneString), zonesBean.getZoneid(), "analogs");
                            List<SystemModel> system02 = systemModelDao.queryForcategory(sn, switchString(zoneString), zonesBean.getZoneid(), "color");
                            List<SystemModel> system03 = systemModelDao.queryForcategory(sn, switchString(zoneString), zonesBean.getZoneid(), "rgb");
                            List<SystemModel> system04 = systemModelDao.queryForcategory(sn, switchString(zoneString), zonesBean.getZoneid(), "rgbw");
                            List<SystemModel> system05 = systemModelDao.queryForcategory(sn, switchString(zoneString), zonesBean.getZoneid(), "rgbwa");
                            List<SystemModel> system06 = systemModelDao.queryForcategory(sn, switchString(zoneString), zonesBean.getZoneid(), "rgbwaf");

                            if (system00 != null && system00.size() > 0) {
                                for (SystemModel systemModel : system00) {
                                    ItemsBean itemsBean = itemsBeanDao.queryForsub(systemModel.getSn(), systemModel.getSubpageid());
                                    if (itemsBean != null) {
                                        if (itemsBean.getClassesid().equals("11")) {
                                            systemModels.add(systemModel);
                                        }
                                    } else {
                                        systemModels.add(systemModel);
                                    }
                                }
                            }

                            if (system01 != null && system01.size() > 0) {
                                for (SystemModel systemModel : system01) {
                                    ItemsBean itemsBean = itemsBeanDao.queryForsub(systemModel.getSn(), systemModel.getSubpageid());
                                    if (itemsBean != null) {
                                        if (itemsBean.getClassesid().equals("11")) {
                                            systemModels.add(systemModel);
                                        }
                                    } else {
                                        systemModels.add(systemModel);
                                    }
                                }
                            }

                            // Colour items add their channels stored under category "analogs-"
                            // plus the item id, named item and channel.
                            if (system02 != null && system02.size() > 0) {
                                for (SystemModel systemModel : system02) {
                                    List<SystemModel> colorModels = systemModelDao.queryForcat(sn, systemModel.getModel(), systemModel.getSubpageid(), "analogs-" + systemModel.getId());
                                    if (colorModels != null) {
                                        for (SystemModel colorModel : colorModels) {
                                            colorModel.setName(systemModel.getName() + "." + colorModel.getName());
                                            systemModels.add(colorModel);
                                        }
                                    }

                                }
                            }

                            if (system03 != null && system03.size() > 0) {
                                for (SystemModel systemModel : system03) {
                                    List<SystemModel> colorModels = systemModelDao.queryForcat(sn, systemModel.getModel(), systemModel.getSubpageid(), "analogs-" + systemModel.getId());
                                    if (colorModels != null) {
                                        for (SystemModel colorModel : colorModels) {
                                            colorModel.setName(systemModel.getName() + "." + colorModel.getName());
                                            systemModels.add(colorModel);
                                        }
                                    }
                                }
                            }

                            if (system04 != null && system04.size() > 0) {
                                for (SystemModel systemModel : system04) {
                                    List<SystemModel> colorModels = systemModelDao.queryForcat(sn, systemModel.getModel(), systemModel.getSubpageid(), "analogs-" + systemModel.getId());
                                    if (colorModels != null) {
                                        for (SystemModel colorModel : colorModels) {
                                            colorModel.setName(systemModel.getName() + "." + colorModel.getName());
                                            systemModels.add(colorModel);
                                        }
                                    }
                                }
                            }

                            if (system05 != null && system05.size() > 0) {
                                for (SystemModel systemModel : system05) {
                                    List<SystemModel> colorModels = systemModelDao.queryForcat(sn, systemModel.getModel(), systemModel.getSubpageid(), "analogs-" + systemModel.getId());
                                    if (colorModels != null) {
                                        for (SystemModel colorModel : colorModels) {
                                            colorModel.setName(systemModel.getName() + "." + colorModel.getName());
                                            systemModels.add(colorModel);
                                        }
                                    }
                                }
                            }
                            if (system06 != null && system06.size() > 0) {
                                for (SystemModel systemModel : system06) {
                                    List<SystemModel> colorModels = systemModelDao.queryForcat(sn, systemModel.getModel(), systemModel.getSubpageid(), "analogs-" + systemModel.getId());
                                    if (colorModels != null) {
                                        for (SystemModel colorModel : colorModels) {
                                            colorModel.setName(systemModel.getName() + "." + colorModel.getName());
                                            systemModels.add(colorModel);
                                        }
                                    }
                                }
                            }

                            // A zone with colour items also gets one all_color_temp entry, which
                            // has no zone id.
                            if (system02 != null && system02.size() > 0) {
                                SystemModel allcolorModel = new SystemModel();
                                allcolorModel.setName(getString(R.string.all_color_temp));
                                allcolorModel.setModel("Light");
                                allcolorModel.setTitle(getString(R.string.all_color_temp));
                                allcolorModel.setCategory("Temp");
                                allcolorModel.setMax(0);
                                allcolorModel.setMin(0);
                                allcolorModel.setValue(0);
                                allcolorModel.setSn("-");
                                allcolorModel.setSubpageid("-");
                                systemModels.add(allcolorModel);
                            }
                        }
                        // Blind keeps only analogs, Light keeps everything, and comfort models
                        // keep digitals whose value is 31 and analogs whose type is not "0".
                        if (systemModels.size() > 0) {
                            for (SystemModel systemModel : systemModels) {
                                if (systemModel.getName() != null && systemModel.getModel() != null) {
                                    if (systemModel.getModel().equals("Blind")) {
                                        if (systemModel.getCategory().equals("analogs")) {
                                            TreeNode tnDevices = new TreeNode(systemModel);
                                            tnDevices.setLevel(2);//设置级别
                                            TNzone.addChild(tnDevices);
                                        }
                                    } else if (systemModel.getModel().equals("Light")) {
                                        TreeNode tnDevices = new TreeNode(systemModel);
                                        tnDevices.setLevel(2);//设置级别
                                        TNzone.addChild(tnDevices);
                                    } else if (systemModel.getModel().equals("Thermostat") || systemModel.getModel().equals("Hvac")
                                            || systemModel.getModel().equals("FreshAir")) {

                                        if (systemModel.getCategory().equals("digitals")) {
                                            if (systemModel.getValue() == 31) {
                                                TreeNode tnDevices = new TreeNode(systemModel);
                                                tnDevices.setLevel(2);//设置级别
                                                TNzone.addChild(tnDevices);
                                            }
                                        } else if (systemModel.getCategory().equals("analogs")) {

                                            if (!systemModel.getType().equals("0")) {
                                                TreeNode tnDevices = new TreeNode(systemModel);
                                                tnDevices.setLevel(2);//设置级别
                                                TNzone.addChild(tnDevices);
                                            }

                                        }

                                    }
                                }
                            }


                        }

                        // Empty groups and empty zones are not added to the tree.
                        if (TNzone.hasChild()) {
                            tnRoom.addChild(TNzone);
                        }
                    }

                    if (tnRoom.hasChild()) {
                        root.addChild(tnRoom);
                    }

                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String switchString(String zoneString) {
        // Maps the curtain and light labels to their model names; the comfort label gives null.
        String switchString = null;
        if (zoneString.equals(getString(R.string.tv_curtain))) {
            switchString = "Blind";
        } else if (zoneString.equals(getString(R.string.tv_light))) {
            switchString = "Light";
        }
        return switchString;
    }

    private void getActionDatas() {
        // Selected nodes become actions only when their SystemModel has a zone id. The limit is
        // checked against the number of selected nodes.
        List<TreeNode> dates = treeView.getSelectedNodes();

        if (dates != null && dates.size() > 0) {

            if (dates.size() > Constants.SCENE_ACTION_MAX) {
                Toast.makeText(this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
            } else {
                for (TreeNode treeNode : dates) {
                    SystemModel systemModel = (SystemModel) treeNode.getValue();
                    if (systemModel.getZoneid() != null) {
                        checkedList.add(setListData(systemModel));
                    }
                }
                elseListAdapter.notifyDataSetChanged();

                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        } else {
            Toast.makeText(this, getString(R.string.select_one), Toast.LENGTH_SHORT).show();
        }
    }

    private ElseBean setListData(SystemModel systemModel) {

        // Title is zone, class and device, with the item added for models other than Blind and
        // Light. Blind and Light get delay 2, the rest delay 10. The class comes from the item's
        // class id, or from the model's subpage id when no item exists.
        ZonesBean zonesBean = zonesBeanDao.queryForid(systemModel.getZoneid());

        ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, systemModel.getSubpageid());
        ClassesBean classesBean;
        if (itemsBean != null) {
            classesBean = classesBeanDao.queryForsub(sn, itemsBean.getClassesid());
        } else {
            classesBean = classesBeanDao.queryForsub(sn, systemModel.getSubpageid());
        }

        ElseBean elseBean = new ElseBean();
        elseBean.setId(systemModel.getId());
        elseBean.setName(systemModel.getName());
        if (systemModel.getModel().equals("Blind") || systemModel.getModel().equals("Light")) {
            // 如果选择的设备是窗帘或者灯
            elseBean.setTitle(zonesBean.getName() + "." + classesBean.getName() + "." + systemModel.getName());
            elseBean.setDelay(2);
        } else {
            // 如果选择的设备不是窗帘或者灯
            elseBean.setTitle(zonesBean.getName() + "." + classesBean.getName() + "." + itemsBean.getName() + "." + systemModel.getName());
            elseBean.setDelay(10);
        }

        // 共有信息
        elseBean.setValue(systemModel.getValue() + "");
        // Value, type, category as model, and range are copied for setElse to encode.
        elseBean.setType(systemModel.getType());
        elseBean.setModel(systemModel.getCategory());
        elseBean.setMin(systemModel.getMin() + "");
        elseBean.setMax(systemModel.getMax() + "");

        return elseBean;

    }

    /**
     * 显示编辑之外的数据列表
     */
    public void showElseDataList(boolean isShow) {
        // Builds the action picker popup. showVoice(false) runs first and showZoneList(false) then
        // replaces its list, so the popup opens on the zone list.
        popupView = LayoutInflater.from(this).inflate(R.layout.item_datalist, null);
        recyclerView = popupView.findViewById(R.id.rv_else);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        iv_up = popupView.findViewById(R.id.iv_up);
        tv_name = popupView.findViewById(R.id.tv_up);

        TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    action = 0;
                    popupWindow.dismiss();
                }
            }
        });

        relativeLayout = popupView.findViewById(R.id.rl_push);
        // The push row adds at most one push action; hasPushAction looks for action 1.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //通知栏只添加一条数据
                if (!hasPushAction()) {
                    showPushDialog();
                } else {
                    Toast.makeText(EditActivity.this, getString(R.string.hint_push), Toast.LENGTH_SHORT).show();

                }

            }
        });
        rl_page = popupView.findViewById(R.id.rl_page);
        yy_page = (RelativeLayout) popupView.findViewById(R.id.yy_page);
        reScenePage = popupView.findViewById(R.id.re_scene_page);
        rl_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = 2;
                showZoneList(true);

            }
        });
        sysScenes = popupView.findViewById(R.id.sys_scenes);
        sysScenes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSysScenes();
            }
        });
        yy_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVoice(true);

            }
        });
        // The voice list is set up and replaced at once by the zone list, which also sets the back
        // arrow.
        showVoice(false);
        showZoneList(false);
        SmartRefreshLayout mSpringView = popupView.findViewById(R.id.sl_page1);
        mSpringView.setHeaderHeight(150);
        mSpringView.setHeaderTriggerRate(1.0f);
        mSpringView.setReboundDuration(10);
        mSpringView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                popupWindow.dismiss();
            }
        });
        // Landscape uses a 700 dp wide popup; portrait fills the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow.setContentView(popupView);
        if (isShow) {
            popupView.setVisibility(View.VISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
        } else {
            popupView.setVisibility(View.INVISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        popupWindow.setFocusable(true); // 设置弹出窗体可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);//底部弹出窗口动画效果
        popupWindow.setClippingEnabled(true);


        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        /*
       点击窗口外部时关闭
        */
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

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

    private boolean hasPushAction() {
        // Voice actions use action 4, so they do not block a push action.
        for (ElseBean b : checkedList) {
            if (b.getAction() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 推送发送数据
     */
    private void showPushDialog() {
        // A non-empty message becomes a push action with action 1 and the message as contents; the
        // title is the send type or the zntz text, a colon and the message. contents is set even
        // for an empty message.
        EditDialog editDialog = new EditDialog(this);
        editDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {

            @Override
            public void onYesClick(String sendType, String phone, int position) {
                mType = position + 1;
                Log.d("EditActivity", "type = " + sendType);
                Log.d("EditActivity", "content = " + phone);
                contents = phone;
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(EditActivity.this, getString(R.string.edit_message), Toast.LENGTH_SHORT).show();

                } else {
                    editDialog.dismiss();
                    String title = "";
                    if (sendType!=null){
                        title = sendType + ":";
                    }else{
                        title=getString(R.string.zntz)+":";
                    }
                    ElseBean phoneBean = new ElseBean();

                    phoneBean.setDelay(2);
                    phoneBean.setTitle(title + phone);
                    phoneBean.setModel("push");
                    phoneBean.setAction(1);
                    checkedList.add(phoneBean);
                    elseListAdapter.notifyDataSetChanged();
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

    private void showVoiceDialog() {
        // Same flow as the push dialog, but the entry is a voice action with action 4 and model
        // "voice".
        EditDialog voiceDialog = new EditDialog(this);
        voiceDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {

            @Override
            public void onYesClick(String sendType, String phone, int position) {
                mType = position + 1;
                Log.d("EditActivity", "type = " + sendType);
                Log.d("EditActivity", "content = " + phone);
                contents = phone;
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(EditActivity.this, getString(R.string.edit_message), Toast.LENGTH_SHORT).show();

                } else {
                    voiceDialog.dismiss();
                    String title = "";
                    if (sendType!=null){
                        title = sendType + ":";
                    }else{
                        title=getString(R.string.Voice_broadcast)+":";
                    }
                    ElseBean phoneBean = new ElseBean();

                    phoneBean.setDelay(2);
                    phoneBean.setTitle(title + phone);
                    phoneBean.setModel("voice");
                    phoneBean.setAction(4);
                    checkedList.add(phoneBean);
                    elseListAdapter.notifyDataSetChanged();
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

    /**
     * 系统场景
     */
    private void showSysScenes() {
        reScenePage.setVisibility(View.GONE);
        // Lists global scenes of type "0", sorted by OrderStringUtils, as digital actions with
        // value "31" and delay 2.
        modelList.clear();
        List<SystemModel> sysScene = systemModelDao.queryForscene(sn, "Scene", "globals", "0");
        if (sysScene != null && sysScene.size() > 0) {
            List<SystemModel> systemModels = OrderStringUtils.listSort(sysScene);

            for (SystemModel systemModel : systemModels) {
                ElseBean classesBean = new ElseBean();
                classesBean.setId(systemModel.getId());
                classesBean.setName(systemModel.getName());
                classesBean.setTitle(systemModel.getName());
                classesBean.setDelay(2);
                classesBean.setModel("digitals");
                classesBean.setType(systemModel.getType());
                classesBean.setValue("31");
                modelList.add(classesBean);
            }

        }
        elseAdapter = new ElseAdapter(this, modelList, true, checkedList,isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(getString(R.string.global_scene));
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showZoneList(false);

            }
        });
    }

    /**
     * 列出区Zone数据列表
     */
    private void showZoneList(boolean isSwitchPage) {
        List<ElseBean> zoneBeanList = new ArrayList<>();
        // The page-switch flag shows the back arrow and page_switch title; otherwise the root list
        // returns and the scene entries become visible again.
        if (isSwitchPage) {
            reScenePage.setVisibility(View.GONE);
            iv_up.setVisibility(View.VISIBLE);
            tv_name.setText(getString(R.string.page_switch));

        } else {
            reScenePage.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.GONE);
            tv_name.setText("");
        }
        // Zones come from the table for this sn, with the zone id as the row id.
        List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
        if (zonesBeans != null && zonesBeans.size() > 0) {
            for (ZonesBean zone : zonesBeans) {
                ElseBean zoneBean = new ElseBean();
                zoneBean.setId(zone.getZoneid());
                zoneBean.setName(zone.getName());
                zoneBeanList.add(zoneBean);
            }
        }
        elseAdapter = new ElseAdapter(this, zoneBeanList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showClassList(zoneBeanList.get(position).getId(), zoneBeanList.get(position).getName(), isSwitchPage);
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_name.getText().toString().equals(getString(R.string.page_switch))) {
                    showZoneList(false);
                }

            }
        });
    }

    /**
     * 语音广播列表
     *
     * @param isShow
     */
    private void showVoice(boolean isShow) {
        // The voice list has one entry with an empty id; tapping it opens the voice dialog.
        if (isShow) {
            reScenePage.setVisibility(View.GONE);
            iv_up.setVisibility(View.VISIBLE);
            tv_name.setText(getString(R.string.page_voice));
        } else {
            reScenePage.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.GONE);
            tv_name.setText("");
        }
        List<ElseBean> stringList = new ArrayList<>();
        ElseBean elseBean = new ElseBean();
        elseBean.setId("");
        elseBean.setName(getString(R.string.test_ruoqi));
        stringList.add(elseBean);

        elseAdapter = new ElseAdapter(this, stringList, false, checkedList, isShow);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showVoiceDialog();
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_name.getText().toString().equals(getString(R.string.page_voice))) {
                    showZoneList(false);
                }

            }
        });
    }

    /**
     * 显示类型
     *
     * @param zoneId   区ID
     * @param zoneName 区名称
     */
    private void showClassList(String zoneId, String zoneName, boolean isSwitchPage) {
        reScenePage.setVisibility(View.GONE);
        // Classes of the zone become rows titled zone and class with delay 2.
        List<ElseBean> typeList = new ArrayList<>();
        List<ClassesBean> classesBeans = classesBeanDao.queryForzoneid(sn, zoneId);
        if (classesBeans != null && classesBeans.size() > 0) {
            for (ClassesBean classesBean : classesBeans) {
                ElseBean classesBeans1 = new ElseBean();
                classesBeans1.setId(classesBean.getSubpageid());
                classesBeans1.setName(classesBean.getName());
                classesBeans1.setSubpageid(classesBean.getSubpageid());
                if (isSwitchPage) {
                    classesBeans1.setTitle(zoneName + "." + classesBean.getName());
                    classesBeans1.setAction(2);

                } else {
                    classesBeans1.setTitle(zoneName + "." + classesBean.getName());

                }
                classesBeans1.setDelay(2);
                // In a page switch, Scene, Light, Blind and Security classes become direct actions
                // with grade 1, type "4" and value "31"; elsewhere they keep their model for the
                // next level.
                if (classesBean.getModels().equals("Scene") || classesBean.getModels().equals("Light") ||
                        classesBean.getModels().equals("Blind") || classesBean.getModels().equals("Security")
                ) {
                    if (isSwitchPage) {
                        classesBeans1.setGrade(1);
                        classesBeans1.setModel("digitals");
                        classesBeans1.setType("4");
                        classesBeans1.setValue("31");
                    } else {
                        classesBeans1.setModel(classesBean.getModels());
                    }
                } else {

                    classesBeans1.setModel(classesBean.getModels());

                }

                // On zone page 2 the inter_ai class is skipped.
                if (isZonePage && (scenePage == 2) && classesBean.getName().equals(getString(R.string.inter_ai))) {
                    continue;

                }

                // Page-switch lists leave out Scene classes.
                if (isSwitchPage) {
                    if (!classesBean.getModels().equals("Scene")) {
                        typeList.add(classesBeans1);
                    }

                } else {

                    typeList.add(classesBeans1);
                }


            }
        }
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(zoneName);
        elseAdapter = new ElseAdapter(this, typeList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // In a page switch only grade 0 rows open a deeper level; grade 1 rows are already
                // actions.
                if (isSwitchPage) {
                    if (typeList.get(position).getGrade() == 0) {//页面跳转
                        showModelList(zoneId, zoneName, typeList.get(position).getName(), typeList.get(position).getModel(),
                                typeList.get(position), isSwitchPage);
                    }

                } else {
                    showModelList(zoneId, zoneName, typeList.get(position).getName(), typeList.get(position).getModel(),
                            typeList.get(position), isSwitchPage);

                }

            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();

                if (zoneName.equals(name)) {
                    showZoneList(isSwitchPage);
                }
            }
        });
    }

    /**
     * 查询类型
     *
     * @param zoneId      区ID
     * @param zoneName    区名称
     * @param className   类名称
     * @param classPageId 页地址
     */
    private void showItemList(String zoneId, String zoneName, String className, String classPageId, boolean isSwitchPage) {
        // Blind classes list their analog channels directly; other classes list the items of the
        // zone and class.
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> itemList = new ArrayList<>();
        if (classmodel.equals("Blind")) {
            List<SystemModel> lightModel = systemModelDao.queryForcat(sn, "Blind", classPageId, "analogs");
            if (lightModel != null && lightModel.size() > 0) {
                for (SystemModel blindModel : lightModel) {
                    // 跳过角度控制和类型为0的项
                    boolean addable;
                    if (blindModel.getCommand() == null) {
                        addable = blindModel.getType() != null && !blindModel.getType().equals("0");
                    } else {
                        addable = !blindModel.getCommand().contains("angle")
                                && blindModel.getType() != null && !blindModel.getType().equals("0");
                    }
                    if (addable) {
                        ElseBean blindBean = new ElseBean();
                        blindBean.setId(blindModel.getId());
                        blindBean.setName(blindModel.getName());
                        blindBean.setTitle(zoneName + "." + className + "." + blindModel.getName());
                        blindBean.setDelay(2);
                        blindBean.setValue("" + blindModel.getCurrent());
                        blindBean.setType(blindModel.getType());
                        blindBean.setPreset(blindModel.getRoomid());
                        blindBean.setModel("analogs");
                        blindBean.setMin("" + blindModel.getMin());
                        blindBean.setMax("" + blindModel.getMax());
                        blindBean.setSubpageid("" + blindModel.getSubpageid());
                        itemList.add(blindBean);
                    }

                }

            }

        } else {
            // Items use their subpage id as the row id for the next level.
            List<ItemsBean> itemsBeans = itemsBeanDao.queryFordata(sn, zoneId, classPageId);
            if (itemsBeans != null && itemsBeans.size() > 0) {
                for (ItemsBean itemsBean : itemsBeans) {
                    ElseBean itemBean = new ElseBean();
                    itemBean.setId(itemsBean.getSubpageid());
                    itemBean.setSubpageid(itemsBean.getSubpageid());
                    itemBean.setName(itemsBean.getName());
                    if (isSwitchPage) {
                        itemBean.setTitle(zoneName + "." + className + "." + itemsBean.getName());
                        itemBean.setAction(2);

                    } else {
                        itemBean.setTitle(zoneName + "." + className + "." + itemsBean.getName());

                    }

                    itemBean.setDelay(2);
                    // In a page switch non-streaming items become grade 2 actions with type "4"
                    // and value "31"; streaming items appear only when isShowStreaming finds a key
                    // and secret.
                    if (isSwitchPage) {
                        if (!itemsBean.getModels().equals("Streaming")) {
                            itemBean.setGrade(2);
                            itemBean.setModel("digitals");
                            itemBean.setType("4");
                            itemBean.setValue("31");
                            itemList.add(itemBean);
                        } else {
                            itemBean.setModel(itemsBean.getModels());
                            if (isShowStreaming(itemsBean, itemBean)) {
                                itemList.add(itemBean);
                            }
                        }
                    } else {
                        itemBean.setModel(itemsBean.getModels());
                        itemList.add(itemBean);
                    }

                }
            }

        }
        tv_name.setText(className);
        elseAdapter = new ElseAdapter(this, itemList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Outside page switches a tap opens the item's devices; inside, only streaming
                // items open the camera list.
                if (!isSwitchPage) {
                    showModelList(zoneId, zoneName, className, itemList.get(position).getModel(),
                            itemList.get(position), isSwitchPage);
                } else {
                    if (itemList.get(position).getModel().equals("Streaming")) {
                        getCameraList(itemList.get(position), zoneId, zoneName, className, itemList.get(position).getName(), classPageId, isSwitchPage);
                    }
                }


            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow clears classmodel and returns to the class list when the title
                // still shows this class.
                classmodel = "";
                String name = tv_name.getText().toString();
                if (className.equals(name)) {
                    tv_name.setText(zoneName);
                    showClassList(zoneId, zoneName, isSwitchPage);
                }
            }
        });
    }

    private void getCameraList(ElseBean itemsBean, String zoneId, String zoneName, String className, String itemsBeanName,
                               String classPageId, boolean isSwitchPage) {
        // Starts the camera SDK with the item's app key and applies a stored token when one
        // exists.
        EZOpenSDK.initLib(getApplication(), itemsBean.getAppkey());
        if (itemsBean.getAccessToken() != null) {
            EZOpenSDK.getInstance().setAccessToken(itemsBean.getAccessToken());
            Log.d("EditActivity", "设置授权token");
        }
        // A token whose expiry is at most 1 away by TimeUtils.getGapCount, or a missing token or
        // expiry, is refreshed; otherwise the device list loads directly.
        if (EZOpenSDK.getInstance().getEZAccessToken() != null && itemsBean.getExpireTime() != null) {
            Date date = new Date(System.currentTimeMillis());
            Log.d("EditActivity", "current=" + System.currentTimeMillis());
            Date date1 = new Date(Long.parseLong(itemsBean.getExpireTime()));
            Log.d("EditActivity", "expire=" + itemsBean.getExpireTime());
            int time = TimeUtils.getGapCount(date, date1);
            Log.d("EditActivity", "time=" + time);
            if (time <= 1) {//过期了重新获取
                getAccessToken(itemsBean, zoneId, zoneName, className, itemsBeanName, classPageId, isSwitchPage);

            } else {
                //未过期的token重新获取设备列表
                getDeviceList(itemsBean, zoneId, zoneName, className, itemsBeanName, classPageId, isSwitchPage);

            }
        } else {
            getAccessToken(itemsBean, zoneId, zoneName, className, itemsBeanName, classPageId, isSwitchPage);

        }


    }

    private void getAccessToken(ElseBean ceBeans, String zoneid, String zoneName, String classModel, String subName, String subpageid, final boolean isSwitchPage) {
        // Posts the app key and secret to the token endpoint; parseResult handles the reply on the
        // network thread.
        if(NetUtils.isNetworkAvailable(EditActivity.this)) {
            Map<String, String> params = new ConcurrentSkipListMap<>();
            params.put("appKey", ceBeans.getAppkey());
            params.put("appSecret", ceBeans.getSecret());

            NetUtils.getInstance().postDataAsynToNet(HttpUrl.getEzCloud() + "/api/lapp/token/get", params, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();

                    parseResult(result, ceBeans, zoneid, zoneName, classModel, subName, subpageid, isSwitchPage);
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("EditActivity","failed");
                }
            });
        }else {
            Toast.makeText(EditActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the network callback thread. The JSON is parsed here and only UI work is posted. The
     * keys code and msg must be present; a missing one lands in the catch and nothing is shown. A
     * reply without data still reaches the code check, so its message is shown.
     */
    private void parseResult(String result, final ElseBean ceBeans, final String zoneid, final String zoneName, final String classModel, final String subName, final String subpageid, final boolean isSwitchPage) {
        if(result!=null){
            try {
                JSONObject object = new JSONObject(result);
                final String code = object.getString("code");
                Log.d("EditActivity","code="+code);
                final String msg = object.getString("msg");
                Log.d("EditActivity","msg="+msg);
                JSONObject infoObj = object.optJSONObject("data");
                final String accessToken = infoObj == null ? null : infoObj.getString("accessToken");
                final String expireTime = infoObj == null ? null : infoObj.getString("expireTime");
                Log.d("EditActivity","expireTime="+expireTime);

                //通知UI 线程更新数据
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Code "200" stores the new token on the bean and in the SDK and continues
                        // to the device list; any other code shows msg.
                        if(code.equals("200")){
                            ceBeans.setAccessToken(accessToken);
                            ceBeans.setExpireTime(expireTime);
                            EZOpenSDK.getInstance().setAccessToken(accessToken);
                            Log.d("EditActivity","授权成功");
                            getDeviceList(ceBeans, zoneid, zoneName, classModel, subName, subpageid, isSwitchPage);
                        }else{
                            Toast.makeText(EditActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void getDeviceList(final ElseBean ceBeans, final String zoneid, final String zoneName, final String classModel, final String subName, final String subpageid, final boolean isSwitchPage){
        // The SDK device-list call runs on a new thread, and results go back through runOnUiThread
        // or the network callbacks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Arguments 0 and 20 are passed as they stand. Camera infos of all devices are
                    // flattened into cameraList in device order.
                    deviceInfos = EZOpenSDK.getInstance().getDeviceList(0, 20);
                    if(deviceInfos!=null && deviceInfos.size()>0){
                        cameraList.clear();
                        for(EZDeviceInfo deviceInfo : deviceInfos){
                            cameraList.addAll(deviceInfo.getCameraInfoList());
                        }

						// Cached camera data skips the per-device requests; without it each
						// device's camera list is requested.
						mcameraList = App.getInstance().getDeviceData();
						if(mcameraList!=null && mcameraList.size()>0){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									getCamerResults(mcameraList, ceBeans, zoneid, zoneName, classModel, subName, subpageid, isSwitchPage);
								}
							});
						}else{
							getNetCamera(ceBeans, zoneid, zoneName, classModel, subName, subpageid, isSwitchPage);
						}
						
                    }
                } catch (final BaseException e) {
                    e.printStackTrace();
                    final ErrorInfo errorInfo = e.getErrorInfo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Error 110029 shows the wait_tips text; any other error shows the SDK
                            // description.
                            if(errorInfo.errorCode==110029){
                                Toast.makeText(EditActivity.this, getString(R.string.wait_tips), Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(EditActivity.this, errorInfo.description, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void getNetCamera(final ElseBean ceBeans, final String zoneid, final String zoneName, final String classModel, final String subName, final String subpageid, final boolean isSwitchPage){
		// Posts one camera-list request per device; each reply increments nowData and joins
		// deviceData, and when the count reaches the device total the results are shown. Replies
		// can arrive in any order.
		deviceData.clear();
		
		nowData = 0;
		for(int i=0;i<deviceInfos.size();i++){
			deviceSerial = deviceInfos.get(i).getDeviceSerial();
			Map<String,String> params = new ConcurrentSkipListMap<>();
			params.put("accessToken", ceBeans.getAccessToken());
			params.put("deviceSerial", deviceSerial);

			NetUtils.getInstance().postDataAsynToNet(HttpUrl.getEzCloud() + "/api/lapp/device/camera/list", params, new NetUtils.MyNetCall() {
				@Override
				public void success(Call call, Response response) throws IOException {
					nowData++;
					String result = response.body().string();
					Log.d("EditActivity","result="+result);
					
					deviceData.add(result);
					if(nowData == deviceInfos.size()){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								getCamerResults(deviceData, ceBeans, zoneid, zoneName, classModel, subName, subpageid, isSwitchPage);
							}
						});
					}
				}

				@Override
				public void failed(Call call, IOException e) {
					Log.d("EditActivity","failed");
				}
			});


		}
				
    }
	
    private void getCamerResults(List<String> deviceData, final ElseBean ceBeans, final String zoneid, final String zoneName, final String classModel, final String subName, final String subpageid, final boolean isSwitchPage){
	
        // For each device every reply is scanned for cameras with that serial. Each status is
        // recorded, and status "1" cameras become rows named from cameraList at the position of
        // that status entry, carrying the token, the item id and the talk capability.
        cameraInfos.clear();
        status.clear();
		
        final List<ElseBean> elseBeans = new LinkedList<>();
        for(int i=0;i<deviceInfos.size();i++){
            for(String deviceResult : deviceData){							
                try {
                    JSONObject object = new JSONObject(deviceResult);
                    final String data = object.getString("data");
					Log.d("EditActivity", "data=" + data);

					JSONArray array = new JSONArray(data);
					for(int j = 0; j < array.length(); j++){
						//获取每个JSONObject  
						JSONObject ject = array.getJSONObject(j);
						
						if(ject.has("deviceSerial")){
							
                            if(ject.getString("deviceSerial").equals(deviceInfos.get(i).getDeviceSerial()) && ject.has("status")){
                                String mId = ject.getString("status");
                                Log.d("EditActivity", "mId=" + mId);
                                status.add(mId);
								
                                if(mId.equals("1")){
                                    ElseBean ceBeans1 = new ElseBean();
                                    ceBeans1.setTalk(deviceInfos.get(i).isSupportTalk().getCapability());
                                    ceBeans1.setAccessToken(ceBeans.getAccessToken());
                                    ceBeans1.setId(ceBeans.getId());
                                    ceBeans1.setSubpageid(ceBeans.getSubpageid());
                                    ceBeans1.setTitle(zoneName + "." + classModel + "." + ceBeans.getName() + "." + cameraList.get(status.size() - 1).getCameraName());
                                    ceBeans1.setName(cameraList.get(status.size() - 1).getCameraName());
                                    elseBeans.add(ceBeans1);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
		
        elseAdapter = new ElseAdapter(EditActivity.this, elseBeans, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener( new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ElseBean ceBeans1 = elseBeans.get(position);
                // The camera index is the row position plus one, which setElse encodes through
                // udpFormat.
                ceBeans1.setIndex(position + 1);
                showCameraSet(ceBeans1, zoneid, zoneName, classModel, subName, subpageid, isSwitchPage);
            }
        } );
        tv_name.setText(subName);
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();
                if (subName.equals(name)) {
                    tv_name.setText(classModel);
                    showItemList(zoneid, zoneName, classModel, subpageid, isSwitchPage);
                }
            }
        });
    }

    private void showCameraSet(ElseBean ceBeans, String zoneid, String zoneName, String classModel, String subName, String subpageid,final boolean isSwitchPage) {
        // Offers a monitor action with set 1 and, only when talk capability is not 0, an intercom
        // action with set 2; both are grade 3 digitals carrying the camera index.
        List<ElseBean> elseBeans = new ArrayList<>();
        ElseBean ceBeans1 = new ElseBean();
        if(action == 2){
            ceBeans1.setAction(2);
        }
        ceBeans1.setId(ceBeans.getId());
        ceBeans1.setSubpageid(ceBeans.getSubpageid());
        ceBeans1.setTitle(ceBeans.getTitle()+"."+getString(R.string.monitor));
        ceBeans1.setDelay(2);
        ceBeans1.setIndex(ceBeans.getIndex());
        ceBeans1.setSet(1);
        ceBeans1.setName(getString(R.string.monitor));
        ceBeans1.setGrade(3);
        ceBeans1.setModel("digitals");
        ceBeans1.setType("4");
        ceBeans1.setValue("31");
        elseBeans.add(ceBeans1);

        ElseBean ceBeans2 = new ElseBean();
        if(action == 2){
            ceBeans2.setAction(2);
        }
        ceBeans2.setId(ceBeans.getId());
        ceBeans2.setSubpageid(ceBeans.getSubpageid());
        ceBeans2.setTitle(ceBeans.getTitle()+"."+getString(R.string.intercom));
        ceBeans2.setDelay(2);
        ceBeans2.setIndex(ceBeans.getIndex());
        ceBeans2.setSet(2);
        ceBeans2.setName(getString(R.string.intercom));
        ceBeans2.setGrade(3);
        ceBeans2.setModel("digitals");
        ceBeans2.setType("4");
        ceBeans2.setValue("31");
        if(ceBeans.getTalk() != 0){
            elseBeans.add(ceBeans2);
        }

        // action goes back to 0 once the page-switch flag has been copied into the rows.
        action = 0;
        elseAdapter = new ElseAdapter(EditActivity.this, elseBeans, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(ceBeans.getName());
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();
                if (ceBeans.getName().equals(name)) {
                    tv_name.setText(subName);
                    getDeviceList(ceBeans, zoneid, zoneName, classModel, subName, subpageid, isSwitchPage);
                }
            }
        });
    }

    private boolean isShowStreaming(ItemsBean ceBean, ElseBean ceBean1){
        // Shows a streaming item only when its first "property" row has a non-empty app key and
        // secret; those, with preset, token and expiry, are copied onto the row.
        boolean isShow = false;
        List<SystemModel> systemModels = systemModelDao.queryForcat(sn, "Streaming", ceBean.getSubpageid(), "property");
        if(systemModels != null && systemModels.size() > 0){
            SystemModel systemModel = systemModels.get(0);
            if(systemModel.getAppkey() != null && !systemModel.getAppkey().equals("") && systemModel.getSecret() != null && !systemModel.getSecret().equals("")){
                isShow = true;
                ceBean1.setAppkey(systemModel.getAppkey());
                ceBean1.setSecret(systemModel.getSecret());
                ceBean1.setPreset(systemModel.getPreset());
                ceBean1.setAccessToken(systemModel.getAccessToken());
                ceBean1.setExpireTime(systemModel.getExpireTime());


            }
        }
        return isShow;
    }

    private void showModelList(String zoneid, String zoneName, String classModel, String model, ElseBean ceBeans, boolean isSwitchPage) {
        // SubMenu, Camera and Blind open the item level and remember the class in classmodel and
        // classid; other models list their devices by kind.
        if (model.equals("SubMenu") || model.equals("Camera") || model.equals("Blind")) {
            classmodel = model;
            showItemList(zoneid, zoneName, classModel, ceBeans.getSubpageid(), isSwitchPage);
            classid = ceBeans.getSubpageid();
        } else {
            reScenePage.setVisibility(View.GONE);
            final List<ElseBean> elseBeans = new ArrayList<>();
            final ItemsBean ceBean = itemsBeanDao.queryForsub(sn, ceBeans.getSubpageid());
            String name = null;
            if (ceBean != null) {
                name = ceBean.getName();
            }
            // Scene items become digital actions with value "31", sorted by OrderStringUtils.
            if (model.equals("Scene")) {
                List<SystemModel> systemModels = systemModelDao.queryFordata(sn, model, zoneid, ceBeans.getSubpageid());
                if (systemModels != null && systemModels.size() > 0) {
                    systemModels = OrderStringUtils.listSort(systemModels);
                    for (SystemModel systemModel : systemModels) {
                        ElseBean ceBean1 = new ElseBean();
                        ceBean1.setId(systemModel.getId());
                        ceBean1.setName(systemModel.getName());
                        ceBean1.setTitle(zoneName + "." + classModel + "." + systemModel.getName());
                        ceBean1.setDelay(2);
                        ceBean1.setModel("digitals");
                        ceBean1.setType(systemModel.getType());
                        ceBean1.setValue("31");
                        elseBeans.add(ceBean1);
                    }
                }
            } else if (model.equals("Light")) {//灯光
                queryLightDevice(elseBeans, zoneid, zoneName, classModel, model, ceBeans);
            } else if (classmodel.equals("Blind")) {//窗帘
                queryBlind(elseBeans, zoneid, zoneName, classModel, ceBeans);
            } else if (model.equals("Security")) {//安防
                queryDevice(elseBeans, zoneid, zoneName, classModel, model, ceBeans);
            } else {//其子分页
                showSubModel(elseBeans, zoneid, zoneName, classModel, ceBean, ceBeans);
            }

            elseAdapter = new ElseAdapter(EditActivity.this, elseBeans, true, checkedList, isSwitchPage);
            recyclerView.setAdapter(elseAdapter);
            final String finalName = name;
            elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Only rows marked with a next level (colour items from queryLightDevice) open
                    // their channels.
                    ElseBean itemBean = elseBeans.get(position);
                    //判断是不是二级分页，是则显示二级
                    if (itemBean.isHasNext()) {
                        showLightChildModelList(zoneid, zoneName, classModel, model, ceBeans, isSwitchPage, itemBean);
                    }
                }
            });
            // The back arrow goes to the class list for scene, light and security lists, and to
            // the item list otherwise.
            if (model.equals("Scene") || model.equals("Light") || model.equals("Security")) {
                tv_name.setText(classModel);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = tv_name.getText().toString();
                        if (classModel.equals(name)) {
                            tv_name.setText(zoneName);
                            showClassList(zoneid, zoneName, isSwitchPage);
                        }
                    }
                });
            } else if (classmodel.equals("Blind")) {
                tv_name.setText(classModel);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = tv_name.getText().toString();
                        if (classModel.equals(name)) {
                            tv_name.setText(zoneName);
                            showItemList(zoneid, zoneName, classModel, classid, isSwitchPage);
                        }
                    }
                });
            } else {
                tv_name.setText(name);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = tv_name.getText().toString();
                        if (finalName.equals(name)) {
                            tv_name.setText(classModel);
                            showItemList(zoneid, zoneName, classModel, classid, isSwitchPage);
                        }
                    }
                });
            }
        }
    }

    private void showLightChildModelList(String zoneid, String zoneName, String classModel, String model, final ElseBean ceBeans, boolean isSwitchPage, final ElseBean ceBean) {
        // Lists the channels stored under category "analogs-" plus the item id, with the category
        // trimmed to "analogs".
        reScenePage.setVisibility(View.GONE);
        final List<ElseBean> elseBeans = new ArrayList<>();
        List<SystemModel> systemModels = loadSystemModelDataList(ceBean.getModel(), ceBean.getSubpageid(), "analogs-" + ceBean.getId());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                ElseBean ceBean1 = new ElseBean();
                ceBean1.setId(systemModel.getId());
                ceBean1.setName(systemModel.getName());
                ceBean1.setTitle(zoneName + "." + ceBean.getName() + "." + systemModel.getName());
                ceBean1.setDelay(2);
                ceBean1.setValue(systemModel.getCurrent() + "");
                ceBean1.setType(systemModel.getType());
                String category = systemModel.getCategory();
                if (category.startsWith("analogs" + "-")) {
                    category = category.split("-")[0];
                }
                ceBean1.setModel(category);
                ceBean1.setMin(systemModel.getMin() + "");
                ceBean1.setMax(systemModel.getMax() + "");
                elseBeans.add(ceBean1);
            }
        }
        // When the first channel's did is 35, 39, 4, 5, 81 or 82, an extra "mode" row is added
        // whose deal holds that did.
        if (systemModels != null && systemModels.size() > 0 && systemModels.get(0).getDid() != null && (systemModels.get(0).getDid().equals("35") || systemModels.get(0).getDid().equals("39") || systemModels.get(0).getDid().equals("4") || systemModels.get(0).getDid().equals("5") || systemModels.get(0).getDid().equals("81") || systemModels.get(0).getDid().equals("82"))) {
            ElseBean elseBean = new ElseBean();
            elseBean.setId(systemModels.get(0).getId());
            elseBean.setName("mode");
            elseBean.setDeal(systemModels.get(0).getDid());
            elseBean.setTitle(zoneName + "." + ceBean.getName() + "." + "mode");
            elseBean.setDelay(2);
            elseBean.setValue(systemModels.get(0).getCurrent() + "");
            elseBean.setType(systemModels.get(0).getType());
            String category = systemModels.get(0).getCategory();
            if (category.startsWith("analogs" + "-")) {
                category = category.split("-")[0];
            }
            elseBean.setModel(category);
            elseBean.setMin(systemModels.get(0).getMin() + "");
            elseBean.setMax(systemModels.get(0).getMax() + "");
            elseBeans.add(elseBean);
        }
        elseAdapter = new ElseAdapter(EditActivity.this, elseBeans, true, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(ceBean.getName());
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_name.setText(classModel);
                showModelList(zoneid, zoneName, classModel, model, ceBeans, isSwitchPage);
            }
        });
    }

    private List<SystemModel> loadSystemModelDataList(String category, String id, String subCategory) {
        // Returns null when the DAO is missing or the query throws.
        List<SystemModel> list = null;
        try {
            if (systemModelDao == null) return null;
            list = systemModelDao.queryForcat(sn, category, id, subCategory);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private void queryDevice(List<ElseBean> elseBeans, String zoneid, String zoneName, String classModel, String model, ElseBean ceBeans) {
        // Only devices with a type other than "0" are listed.
        List<SystemModel> systemModels = systemModelDao.queryFordata(sn, model, zoneid, ceBeans.getSubpageid());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                    ElseBean ceBean1 = new ElseBean();
                    ceBean1.setId(systemModel.getId());
                    ceBean1.setName(systemModel.getName());
                    ceBean1.setTitle(zoneName + "." + classModel + "." + systemModel.getName());
                    ceBean1.setDelay(2);
                    ceBean1.setValue(systemModel.getCurrent() + "");
                    ceBean1.setType(systemModel.getType());
                    ceBean1.setModel(systemModel.getCategory());
                    ceBean1.setMin(systemModel.getMin() + "");
                    ceBean1.setMax(systemModel.getMax() + "");
                    elseBeans.add(ceBean1);
                }
            }
        }
    }

    //窗帘
    private void queryBlind(List<ElseBean> list, String zoneId, String name, String zoneName, ElseBean newbean) {
        // Compares hex ids: the first three digits must match the bean's, e.g. "a10" for "a10005",
        // and then a row is kept when its second-last digit is "f" ("a100f3") or its last digit
        // matches ("a10015"); "a10016" is left out.
        List<SystemModel> systemModels = systemModelDao.queryForzoneid(sn, zoneId, newbean.getSubpageid());
        String hexId = Integer.toHexString(Integer.parseInt(newbean.getId()));
        String s = hexId.substring(0, 3);
        String s01 = hexId.substring(hexId.length() - 1, hexId.length());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                //自检
                if (systemModel.getType() == null || systemModel.getType().equals("0")) {
                    continue;
                }
                String modelId = Integer.toHexString(Integer.parseInt(systemModel.getId()));
                String modelId01 = modelId.substring(0, 3);
                String modelIdType = modelId.substring(modelId.length() - 1, modelId.length());
                String modelIdType1 = modelId.substring(modelId.length() - 2, modelId.length() - 1);
                if (!modelId01.equals(s)) {
                    continue;
                }
                if (modelIdType1.equals("f")) {//窗帘id唯一生成试图
                    ElseBean bean = new ElseBean();
                    bean.setId(systemModel.getId());
                    bean.setName(systemModel.getName());
                    bean.setTitle(name + "." + zoneName + "." + systemModel.getName());
                    bean.setDelay(2);
                    bean.setValue(systemModel.getCurrent() + "");
                    bean.setType(systemModel.getType());
                    bean.setModel(systemModel.getCategory());
                    bean.setMin(systemModel.getMin() + "");
                    bean.setMax(systemModel.getMax() + "");
                    list.add(bean);
                } else if (modelIdType.equals(s01)) {
                    ElseBean bean = new ElseBean();
                    bean.setId(systemModel.getId());
                    bean.setName(systemModel.getName());
                    bean.setTitle(name + "." + zoneName + "." + systemModel.getName());
                    bean.setDelay(2);
                    bean.setValue(systemModel.getCurrent() + "");
                    bean.setType(systemModel.getType());
                    bean.setModel(systemModel.getCategory());
                    bean.setMin(systemModel.getMin() + "");
                    bean.setMax(systemModel.getMax() + "");
                    list.add(bean);
                }
            }
        }
    }

    //灯
    private void queryLightDevice(List<ElseBean> list, String zoneid, String name, String zoneName, String itemId, ElseBean bean) {
        // Rows with no usable type or an unknown category qualify only as colour items, listed
        // with a next level; plain digitals and analogs are listed directly.
        List<SystemModel> systemModels = systemModelDao.queryFordata(sn, itemId, zoneid, bean.getSubpageid());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                // Items without a usable type still qualify as colour items
                if (systemModel.getType() == null || systemModel.getType().equals("0")
                        || (!"digitals".equals(systemModel.getCategory()) && !"analogs".equals(systemModel.getCategory()))) {
                    if (!"color".equals(systemModel.getCategory()) && !"rgb".equals(systemModel.getCategory()) && !"rgbw".equals(systemModel.getCategory()) && !"rgbwa".equals(systemModel.getCategory()) && !"rgbwaf".equals(systemModel.getCategory())) {
                        continue;
                    }
                    ElseBean bean1 = new ElseBean();
                    bean1.setId(systemModel.getId());
                    bean1.setName(systemModel.getName());
                    bean1.setTitle(name + "." + zoneName + "." + systemModel.getName());
                    bean1.setDelay(2);
                    bean1.setModel(systemModel.getModel());
                    bean1.setHasNext(true);
                    bean1.setSubpageid(systemModel.getSubpageid());
                    list.add(bean1);
                } else {
                    // Categories containing "-" are channels of a colour item and are shown only
                    // on its next level.
                    if (systemModel.getCategory().contains("-")) {
                        continue;
                    }
                    ElseBean bean1 = new ElseBean();
                    bean1.setId(systemModel.getId());
                    bean1.setName(systemModel.getName());
                    bean1.setTitle(name + "." + zoneName + "." + systemModel.getName());
                    bean1.setDelay(2);
                    bean1.setValue(systemModel.getCurrent() + "");
                    bean1.setType(systemModel.getType());
                    bean1.setModel(systemModel.getCategory());
                    bean1.setMin(systemModel.getMin() + "");
                    bean1.setMax(systemModel.getMax() + "");
                    bean1.setHasNext(false);
                    list.add(bean1);
                }
            }
        }
    }

    private void showSubModel(List<ElseBean> list, String zoneId, String name, String zoneName, ItemsBean item, ElseBean newbean) {
        // Devices are looked up by the item's room id; with no item nothing is listed.
        List<SystemModel> systemModels = item != null ? systemModelDao.queryForroomid(sn, zoneId, item.getRoomid(), newbean.getSubpageid()) : null;
        systemModelDao.queryForzoneid(sn, zoneId, newbean.getSubpageid());
        String itemName = "";
        if (item != null) {
            itemName = item.getName();
        }
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                //自检
                if (systemModel.getType() == null || systemModel.getType().equals("0")) {
                    continue;
                }
                ElseBean bean = new ElseBean();
                bean.setId(systemModel.getId());
                bean.setName(systemModel.getName());
                bean.setTitle(name + "." + zoneName + "." + itemName + "." + systemModel.getName());
                bean.setDelay(2);
                bean.setType(systemModel.getType());
                bean.setModel(systemModel.getCategory());
                bean.setMin(systemModel.getMin() + "");
                bean.setMax(systemModel.getMax() + "");

                // Only digitals and analogs rows are kept; rows with other categories are skipped.
                if (bean.getModel() != null) {
                    if (bean.getModel().equals("digitals") || bean.getModel().equals("analogs")) {
                        list.add(bean);
                    }
                } else {
                    bean.getName();
                }
            }
        }
    }

    private void showSecurityZone() {
        // Menu anchored on tvIfElse: two entries open the condition picker with actions 5 and 6,
        // and the third opens bulk editing, shown only with more than two actions.
        easyPopup = EasyPopup.create()
                .setWidth(CommonUtils.dip2px(this, 250))
                .setContentView(this, R.layout.layout_if_else)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply();
        TextView tvAll = easyPopup.getContentView().findViewById(R.id.tv_all);
        TextView tvAny = easyPopup.getContentView().findViewById(R.id.tv_any);
        TextView tvAiauto = easyPopup.getContentView().findViewById(R.id.tv_auto_ai);
        tvAll.setOnClickListener(v -> {
            easyPopup.dismiss();
            showSmartChooseList(5);
        });
        tvAny.setOnClickListener(v -> {
            easyPopup.dismiss();
            showSmartChooseList(6);
        });
        tvAiauto.setOnClickListener(v -> {
            easyPopup.dismiss();
            showSextPicker();
        });
        if (checkedList != null && checkedList.size() > 2) {
            tvAiauto.setVisibility(View.VISIBLE);
        } else {
            tvAiauto.setVisibility(View.GONE);
        }
        easyPopup.showAtAnchorView(tvIfElse, 2, 0, 0, 0);
    }

    private void showSextPicker() {
        // Bulk edit of checkedList: picker2 chooses all actions or one kind, picker3 delay or
        // value, picker4 the kind, picker6 a value from 0 to 100, picker7 a delay and picker8 a
        // colour temperature. Only the wheel the choices lead to is visible.
        easyPopup = EasyPopup.create()
                .setWidth(-1)
                .setContentView(this, R.layout.item_dali_pciker2)
                .setAnimationStyle(R.style.anim_seek_select)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(tvIfElse, Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager mInputMethodManager = (InputMethodManager) App.getInstance().getSystemService(INPUT_METHOD_SERVICE);
                if (tvIfElse != null) {
                    mInputMethodManager.hideSoftInputFromWindow(tvIfElse.getWindowToken(), 0); //强制隐藏键
                }
            }
        });
        NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        NumberPicker picker2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        NumberPicker picker3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        NumberPicker picker4 = easyPopup.getContentView().findViewById(R.id.picker_4);
        NumberPicker picker5 = easyPopup.getContentView().findViewById(R.id.picker_5);
        NumberPicker picker6 = easyPopup.getContentView().findViewById(R.id.picker_6);
        NumberPicker picker7 = easyPopup.getContentView().findViewById(R.id.picker_7);
        NumberPicker picker8 = easyPopup.getContentView().findViewById(R.id.picker_8);

        picker1.setDisplayedValues(new String[]{getString(R.string.by)});

        // Choosing position 0 shows the delay/value wheel; position 1 shows the kind wheel.
        picker2.setDisplayedValues(new String[]{getString(R.string.all_item), getString(R.string.all_item)});
        picker2.setMinValue(0);//取值取最小就是0
        picker2.setMaxValue(1);//取值取最大就是list的大小
        picker2.setValue(0);//设置默认值
        picker2.setWrapSelectorWheel(false);//设置是否允许循环滚动，取值为true或false
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point2 = newVal;
                if (newVal == 0) {
                    picker3.setVisibility(View.VISIBLE);
                    picker4.setVisibility(View.GONE);
                    picker3.setValue(0);
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.VISIBLE);
                    picker8.setVisibility(View.GONE);
                } else {
                    picker3.setVisibility(View.GONE);
                    picker4.setVisibility(View.VISIBLE);
                    picker4.setValue(0);
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.VISIBLE);
                    picker8.setVisibility(View.GONE);
                }
            }
        });

        // Delay shows the delay wheel; value shows the 0 to 100 wheel.
        picker3.setDisplayedValues(new String[]{getString(R.string.delay), getString(R.string.value)});
        picker3.setMinValue(0);//取值取最小就是0
        picker3.setMaxValue(1);//取值取最大就是list的大小
        picker3.setValue(0);//设置默认值
        picker3.setWrapSelectorWheel(false);//设置是否允许循环滚动，取值为true或false
        picker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point3 = newVal;
                if (newVal == 0) {
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.VISIBLE);
                    picker8.setVisibility(View.GONE);
                } else {
                    picker6.setVisibility(View.VISIBLE);
                    picker7.setVisibility(View.GONE);
                    picker8.setVisibility(View.GONE);
                }
            }
        });

        // Kind 0 edits light delays, 7 edits colour temperature, and the others set a 0 to 100
        // value.
        picker4.setDisplayedValues(new String[]{getString(R.string.light_delay), getString(R.string.tv_light),
                getString(R.string.dimming), getString(R.string.two_color), getString(R.string.festoon),
                getString(R.string.tv_curtain), getString(R.string.color_level), getString(R.string.color_temp)});
        picker4.setMinValue(0);//取值取最小就是0
        picker4.setMaxValue(7);//取值取最大就是list的大小
        picker4.setValue(0);//设置默认值
        picker4.setWrapSelectorWheel(false);//设置是否允许循环滚动，取值为true或false
        picker4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point4 = newVal;
                if (newVal == 0) {
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.VISIBLE);
                    picker8.setVisibility(View.GONE);
                } else if (newVal == 7) {
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.GONE);
                    picker8.setVisibility(View.VISIBLE);
                } else {
                    picker6.setVisibility(View.VISIBLE);
                    picker7.setVisibility(View.GONE);
                    picker8.setVisibility(View.GONE);
                }
            }
        });

        picker5.setDisplayedValues(new String[]{getString(R.string.changed_to)});

        picker6.setMinValue(0);//取值取最小就是0
        picker6.setMaxValue(100);//取值取最大就是list的大小
        picker6.setValue(0);//设置默认值
        picker6.setWrapSelectorWheel(false);//设置是否允许循环滚动，取值为true或false
        picker6.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point6 = newVal;
            }
        });

        // aiValue7 holds nine entries, so positions run from 0 to 8.
        picker7.setDisplayedValues(aiValue7);
        picker7.setMinValue(0);//取值取最小就是0
        picker7.setMaxValue(8);//取值取最大就是list的大小
        picker7.setValue(0);//设置默认值
        picker7.setWrapSelectorWheel(false);//设置是否允许循环滚动，取值为true或false
        picker7.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point7 = newVal;
            }
        });

        // Colour temperatures 2000..6400 in steps of 100
        aiValue8 = new String[45];
        for (int i = 0; i < 45; i++) {
            aiValue8[i] = (20 + i) + "00";
        }
        picker8.setDisplayedValues(aiValue8);
        picker8.setMinValue(0);//取值取最小就是0
        picker8.setMaxValue(44);//取值取最大就是list的大小
        picker8.setValue(0);//设置默认值
        picker8.setWrapSelectorWheel(false);//设置是否允许循环滚动，取值为true或false
        picker8.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point8 = newVal;
            }
        });

        TextView tvCancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        TextView tvSure = easyPopup.getContentView().findViewById(R.id.tv_sure);

        // Cancel discards the choices and resets every wheel position.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();
                point2 = 0;
                point3 = 0;
                point4 = 0;
                point6 = 0;
                point7 = 0;
                point8 = 0;
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();

                // All actions: a delay pick of "0.5" gives every action delay 5; a value pick sets
                // actions whose max is at most 100 and that are not digitals.
                if (point2 == 0) {
                    if (point3 == 0) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                checkedList.get(i).setDelay((int) (Float.parseFloat(aiValue7[point7]) * 10));
                            }
                        }
                    } else {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {

                                if (checkedList.get(i).getValue() != null) {
                                    if (Integer.parseInt(checkedList.get(i).getMax()) <= 100 && !checkedList.get(i).getModel().equals("digitals")) {
                                        checkedList.get(i).setValue(point6 + "");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // One kind: rows whose title contains that kind's label get the delay or the
                    // value, and the value only when their max is 0 to 100.
                    if (point4 == 0) {
                        for (int i = 0; i < checkedList.size(); i++) {
                            if (checkedList.get(i).getTitle().contains(getString(R.string.tv_light))) {
                                checkedList.get(i).setDelay((int) (Float.parseFloat(aiValue7[point7]) * 10));
                            }
                        }
                    } else if (point4 == 1) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.tv_light))) {
                                    if (checkedList.get(i).getMax() != null && !checkedList.get(i).getModel().equals("digitals")) {
                                        if (Integer.parseInt(checkedList.get(i).getMax()) >= 0 && Integer.parseInt(checkedList.get(i).getMax()) <= 100) {
                                            checkedList.get(i).setValue(point6 + "");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (point4 == 2) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.dimming))) {
                                    if (checkedList.get(i).getMax() != null) {
                                        if (Integer.parseInt(checkedList.get(i).getMax()) >= 0 && Integer.parseInt(checkedList.get(i).getMax()) <= 100) {
                                            checkedList.get(i).setValue(point6 + "");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (point4 == 3) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.two_color))) {
                                    if (checkedList.get(i).getMax() != null) {
                                        if (Integer.parseInt(checkedList.get(i).getMax()) >= 0 && Integer.parseInt(checkedList.get(i).getMax()) <= 100) {
                                            checkedList.get(i).setValue(point6 + "");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (point4 == 4) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.festoon))) {
                                    if (checkedList.get(i).getMax() != null) {
                                        if (Integer.parseInt(checkedList.get(i).getMax()) >= 0 && Integer.parseInt(checkedList.get(i).getMax()) <= 100) {
                                            checkedList.get(i).setValue(point6 + "");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (point4 == 5) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.tv_curtain))) {
                                    if (checkedList.get(i).getMax() != null) {
                                        if (Integer.parseInt(checkedList.get(i).getMax()) >= 0 && Integer.parseInt(checkedList.get(i).getMax()) <= 100) {
                                            checkedList.get(i).setValue(point6 + "");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (point4 == 6) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.color_level))) {
                                    if (checkedList.get(i).getMax() != null) {
                                        if (Integer.parseInt(checkedList.get(i).getMax()) >= 0 && Integer.parseInt(checkedList.get(i).getMax()) <= 100) {
                                            checkedList.get(i).setValue(point6 + "");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (point4 == 7) {
                        // Colour temperature applies to two_color rows whose max is 2000 to 6500,
                        // e.g. position 10 gives "3000".
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.two_color))) {
                                    if (checkedList.get(i).getMax() != null) {
                                        if (Integer.parseInt(checkedList.get(i).getMax()) >= 2000 && Integer.parseInt(checkedList.get(i).getMax()) <= 6500) {
                                            checkedList.get(i).setValue(aiValue8[point8]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The list is redrawn and the positions reset, so the next opening starts clean.
                elseListAdapter.notifyDataSetChanged();
                point2 = 0;
                point3 = 0;
                point4 = 0;
                point6 = 0;
                point7 = 0;
                point8 = 0;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes an open popup so it does not outlive the screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as back from the main panel: an unsaved change asks once, and the flag is
        // cleared first.
        if (isUpData) {
            isUpData = false;
            showBackDialog();
        } else {
            AppManager.finishActivity(this);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter's drag handle; the helper exists after initElseData.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.startDrag(viewHolder);
        }
    }

    private String switchType(int toggle) {
        // Maps scenePage 1, 2 and 3 to "diys", "systems" and "Trigger"; any other value gives
        // null.
        String type = null;
        switch (toggle) {
            case 1:
                type = "diys";
                break;
            case 2:
                type = "systems";
                break;
            case 3:
                type = "Trigger";
                break;
        }
        return type;
    }
}
