/*
 * Edits one scene of either a timed kind (linkageType 0, saved as a TimerBean) or a linked kind
 * (linkageType 1, saved as a LinkBean), chosen by intent extras. onCreate reads the extras, fills
 * the preset date, clock and cycle lists, wires the controls, and, when editing, rebuilds the
 * on-screen selections from the incoming JSON. Popups walk zone, class, item and device records
 * from the local DAOs to fill checkedIfList (the condition) and checkedList (the action). Saving
 * validates the selections, setOther writes them into the bean and jsonString, setRequest posts
 * it, and dealSaveRes stores the scene locally and closes the screen.
 */
package com.zenvotor.smartphone.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DateAdapter;
import com.zenvotor.smartphone.adapter.LinkageRealAdapter;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.adapter.TimeAdapter;
import com.zenvotor.smartphone.adapter.TrolleyAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.LinkBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.bean.TimerBean;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.constants.Constants;
import com.zenvotor.smartphone.custom.EditDialog;
import com.zenvotor.smartphone.custom.ChildRecyclerview;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.inter.LinkageOperListener;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DateUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.EditTextFilter;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.zenvotor.smartphone.utils.TimeUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ez.stream.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kyleduo.switchbutton.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the context and listener argument to the TrolleyAdapter, SeekAdapter,
 * TimeAdapter and LinkageRealAdapter instances it creates. Its state lives in instance fields that
 * the click handlers and popups below share, so the order in which handlers run decides what ends
 * up in the saved bean.
 */
public class LinkageRealActivity extends BaseActivity implements OnStartDragListener, LinkageOperListener {

    private static final String TAG = "LinkageRealActivity";

    /**
     * Views of the main layout that the handlers read and recolor. initView, showLinkageType and
     * the helper methods dereference them directly, so they must be set before onCreate calls
     * those methods.
     */
    RelativeLayout imgBack;
    ImageView imgDone;
    EditText timerInputName;
    RelativeLayout timerInput_layout;
    TextView tvCurrenttime;
    LinearLayout llDownSwitch;
    RelativeLayout anxiaPart;
    SwitchButton downSwitch;
    LinearLayout ll_timer;
    RelativeLayout rlPart;
    RelativeLayout rvDown;
    RelativeLayout rv_action_layout;
    TextView tvSettime;
    TextView tvTimekit;
    TextView tvSunrise;
    TextView tvSunset;
    TextView tvSingle;
    TextView tvWeek;
    TextView tvOne;
    TextView tvTwo;
    TextView tvThree;
    TextView tvFour;
    TextView tvFive;
    TextView tvSix;
    TextView tvSeven;
    TextView tvDate;
    TextView tvGong;
    TextView tvNong;
    TextView tvTips;
    TextView anxiaTips;
    /**
     * Adapter of whichever list level the element popup is showing. Each navigation method
     * replaces it with a new instance, and tapping either the condition entry or the action entry
     * first clears its check marks.
     */
    public LinkageRealAdapter elseAdapter;
    LinearLayout setValue;
    TextView tvDelay;
    TextView tvSmall;
    TextView tvBig;
    TextView tv_action_name;
    TextView tv_anxia_name;
    TextView tvValue;
    TextView tvAnxiaDelay;
    TextView tvAnxiaSmall, time_clock;
    TextView tvAnxiaBig;
    TextView tvAnxiaValue;
    TextView ds_tv;
    TextView danganxia_tv;
    ImageView del_imput_img;
    LinearLayout llSwitch;
    SwitchButton sbSwitch;
    LinearLayout llAnxiaTop;
    ImageView toAnxia, toAction;
    /**
     * Up arrow inside the element popup. Each list level installs a new click listener on it that
     * returns to the level above, usually after comparing tv_name's current text with that level's
     * title.
     */
    private ImageView iv_up;
    TextView itemName1, cycleLength, itemName2, cycleSingle, tvMultiple, tvInterval, tvAlways, tvFrequency;
    LinearLayout reScenePage;
    private RelativeLayout rl_page, yy_page;
    private View view_custom;
    /**
     * Set to true by the edit handlers. While it is true, the back button and the system back key
     * show the discard dialog instead of finishing at once.
     */
    private boolean isUpdata = false;
    private RelativeLayout sysScenes;
    private RelativeLayout relativeLayout;

    /**
     * isUpdata is cleared before the dialog opens, so if the user dismisses the dialog, a second
     * back press finishes the screen directly instead of asking again.
     */
    public void setImgBack() {
        if (isUpdata){
            isUpdata = false;
            showBackDialog();
        }else {
            AppManager.finishActivity(this);
        }
    }

    /**
     * The confirm button of the dialog that showUploadDialog opens calls saveSubmit, which does
     * the validation and the upload.
     */
    public void setImgDone() {
        showUploadDialog();
    }

    /**
     * Last clock preset chosen in showClockList, reduced to its last five characters and copied
     * into timeData.
     */
    private String date_time = null;

    /**
     * The six cycle setters change loopType and its highlight through showCycle. The length,
     * interval and frequency variants also open showTimeList over CycleTime or alwaysTime. That
     * popup's confirm handler then stores the pick in multiple, multiple_after or always.
     */
    public void setCycleSingle() {
        loopType = "single";
        showCycle(loopType);
    }

    public void setMultiple() {
        loopType = "multiple";
        showCycle(loopType);
    }

    public void setCycleLength() {
        loopType = "multiple";
        showCycle(loopType);
        showTimeList(CycleTime,cycleLength);
    }

    /**
     * alwaysTime has 8 entries. showTimeList treats a list of 10 or fewer entries under loopType
     * "multiple" as the interval case, so this pick goes into multiple_after.
     */
    public void setInterval() {
        loopType = "multiple";
        showCycle(loopType);
        showTimeList(alwaysTime,tvInterval);
    }

    public void setAlways() {
        loopType = "always";
        showCycle(loopType);
    }

    /**
     * alwaysTime under loopType "always" sends the pick to the always field as "0-" plus the
     * minutes. For example, choosing 5 minutes gives "0-5".
     */
    public void setFrequency() {
        loopType = "always";
        showCycle(loopType);
        showTimeList(alwaysTime,tvFrequency);
    }

    /**
     * popupWindow is shared by the date, clock, cycle-time and element-list popups. Each show
     * method builds a new one only when the field is null or not showing, so at most one of them
     * is up at a time. popupWindow2 is used only by showAddDate.
     */
    public View popupView;
    public PopupWindow popupWindow, popupWindow2;
    private String classmodel = "";
    private int linkageType = 0;//0 时控 1 联控
    private int clickType = 0;//0 条件入口被点 1 动作入口被点

    /**
     * Compared with "1" through equals in several places. A value of "1" uses newSceneId for the
     * ids and skips JSON parsing. Any other value is treated as an edit and uses sceneid.
     */
    private String saveOrNew; //1 新建 0 编辑
    private String model,uuid;
    /**
     * When isZonePage is true and scenePage is 2, showClassList hides the class whose name equals
     * R.string.inter_ai.
     */
    private int scenePage;
    private boolean isZonePage;
    private String sn, idcode;
    private String name, language = "cn";
    private String classid;
    private String zoneid, clientsid;
    private int enterAnim = 0, exitAnim = 0;

    /**
     * Stays null until a calendar is picked or an edited timer is loaded. The value "0" selects
     * SolarTime and gongDates. Any other non-null value selects list_nong and nongDates.
     */
    private String lunar;//0  公历  1农历
    /**
     * Cycle string that initViewData reads. Under "multiple" it is split at "-" into cycle and
     * interval, so "20-10" gives 20 and 10. Under "always" the text from index 2 on is the
     * frequency, so "0-5" gives 5.
     */
    private String loop = "1";
    private String loopType = "single";
    /**
     * Current cycle picks, in minutes. multiple is the cycle length from cycleValue,
     * multiple_after is the interval, and always is "0-" plus the frequency. showTimeList accepts
     * a new cycle only if it is above the interval, and a new interval only if it is below the
     * cycle.
     */
    private String multiple = "2", multiple_after = "1", always = "0-1";
    private boolean isDateChoose = false;
    /**
     * Holds "time" when timeData is a clock time and "timer" when timeData is "sunrise" or
     * "sunset". It is changed through the timeType method, which also recolors the time row.
     */
    private String timeType;//time  timer

    /**
     * Starts at the current "HH:mm" in initViewData. When a saved timer is loaded it is replaced
     * by the saved value. It may also hold the words sunrise or sunset.
     */
    private String timeData;//01:00
    /**
     * Repeat value that setOther puts into the bean: "1" for single or for an empty week, the
     * joined weekdays for week, and the joined dates for datelist. showDateDialog also leaves the
     * picked "MM-dd" here for showAddDate to read.
     */
    private String repeat;
    /**
     * Holds "single", "week" or "datelist". saveSubmit refuses to save a timed scene while it is
     * empty.
     */
    private String repeatType;
    private String repeatname;
    /**
     * Parsed from an edited timer's repeat and repeatname strings. Entry i of each list pairs one
     * date with its name, and repeatType("week") replays repeats as weekday numbers.
     */
    private List<String> repeats = new LinkedList<>();
    private List<String> repeatNemes = new LinkedList<>();
    /**
     * setOther rebuilds these from the selected date entries just before it serializes the bean.
     */
    private List<String> repeatData = new LinkedList<>();
    private List<String> repeatNeme = new LinkedList<>();
    /**
     * One toggle per weekday button. showWeekData keeps these flags in step with chooseList.
     */
    private boolean isOneChoose = false, isTwoChoose = false, isThreeChoose = false,
            isFourChoose = false, isFiveChoose = false, isSixChoose = false, isSevenChoose = false;
    /**
     * Weekday numbers "1" to "7", in the order they were switched on. Removal uses remove(Object)
     * with a String argument, so the matching value is removed, not an index.
     */
    private List<String> chooseList = new ArrayList<>();
    private String jsonString;
    /**
     * Hold default instances until getData replaces them with parsed JSON for an edit. setOther
     * overwrites their fields and serializes whichever one matches linkageType.
     */
    private TimerBean timerBean = new TimerBean();
    private LinkBean linkBean = new LinkBean();
    /**
     * sceneid is the id of the scene being edited. newSceneId is the intent's "newId" plus one and
     * is used for a new scene. hexSceneId is sceneid in lowercase hexadecimal, so "26" gives "1a".
     */
    private String sceneid, newSceneId, hexSceneId;
    /**
     * Key used to find the stored SystemModel that is updated after an edit is saved. When it is
     * empty, the local copy is left unchanged.
     */
    private String modelkey;
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private HttpUrl httpUrl;
    private List<DeviceBean> deviceBeans = new LinkedList<>();
    /**
     * Preset date lists shown in the lower list of the date popup. SolarTime holds fixed month-day
     * entries. setDataNong fills list_nong from DateUtils for the current year.
     */
    private List<Timebean> list_nong = new LinkedList<>(), SolarTime = new LinkedList<>();
    /**
     * Preset clock labels for showClockList. The last five characters of the chosen label become
     * timeData.
     */
    private List<String> list_clock = new LinkedList<>();

    /**
     * setCycleTime builds these lists with the label in festival and the minutes value in date.
     * showTimeList tells them apart by size: CycleTime has 16 entries and alwaysTime has 8.
     */
    private List<Timebean> CycleTime = new LinkedList<>();
    private List<Timebean> alwaysTime = new LinkedList<>();
    /**
     * Four-character month-day strings from DateUtils.getSolarDate. setDataNong reads indexes 0
     * through 23, so the list must hold at least 24 entries. Each entry is formatted with a dash,
     * so "0219" becomes "02-19".
     */
    private List<String> leapdates = new LinkedList<>();
    /**
     * User-added dates for each calendar, shown in the upper list of the date popup. initViewData
     * also places here any saved date that matches no preset.
     */
    private List<Timebean> gongDates = new LinkedList<>();
    private List<Timebean> nongDates = new LinkedList<>();
    /**
     * Scratch list of an edited timer's saved dates. Each entry is sorted either onto a preset or
     * into gongDates or nongDates.
     */
    private List<Timebean> uiDates = new LinkedList<>();
    /**
     * dateAdapter shows the user dates (gongDates or nongDates), and dateAdapter1 shows the
     * presets (SolarTime or list_nong). Each showDatePick call replaces both.
     */
    private TrolleyAdapter dateAdapter;
    private DateAdapter dateAdapter1;
    private RecyclerView recyclerView, holidayRecycler;
    private SeekAdapter seekAdapter;
    private TimeAdapter timeAdapter;
    private ChildRecyclerview dateRecycler;
    private TextView dateChose, datePick, tv_name;
    private ImageView addDate;
    private EditText etContent;
    private RelativeLayout imBack;
    private ScrollView svSoard;
    /**
     * Index last tapped in the clock or cycle list. The item callbacks in showClockList and
     * showTimeList set it, and their confirm buttons read it.
     */
    private int piont;
    private Button mYes, mNo;

    /**
     * Parallel arrays that setCycleTime reads with the same index, so both must keep 16 entries.
     * cycleValue holds minutes; for example, index 6 is labelled 1 hour and holds "60".
     */
    String[] cycleOptions;
    String[] cycleValue = new String[]{"2", "4", "6", "10", "20", "30", "60", "120", "180", "240", "360", "480", "600", "720", "960", "1200"};
    /**
     * Frequency choices in minutes. setCycleTime turns each into an alwaysTime entry labelled with
     * the minutes resource.
     */
    String[] alwaysValue = new String[]{"1", "2", "3", "5", "10", "15", "30", "60"};
    /**
     * The chosen condition (checkedIfList) and action (checkedList). addClick leaves each with a
     * single element, and setOther reads element 0. checkedList is also passed to every
     * LinkageRealAdapter built here.
     */
    private List<ElseBean> checkedIfList = new ArrayList<>();
    private List<ElseBean> checkedList = new ArrayList<>();
    private List<EZDeviceInfo> deviceInfos = new ArrayList<>();

    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);

    private GsonBuilder builder;
    private Gson gson;
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;
    /**
     * Used by showAddDate to apply a limit of 20 to the festival name input.
     */
    private EditTextFilter editTextFilter = new EditTextFilter();
    private int max = 100;
    private int min = 0;
    /**
     * Text of the last value produced by the plus or minus steppers in addClick.
     */
    private String mValue = "";
    /**
     * One more than the position picked in the last confirmed push or voice dialog, and 0 until
     * then. setOther writes it as the push map's "type".
     */
    private int mType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. getData must run before initView, because initViewData reads
        // saveOrNew, the parsed bean and the preset lists that getData fills. showLinkageType runs
        // last to show the rows for the scene kind.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_real);
        ButterKnife.bind(this);

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));

        getData();
        initView();
        showLinkageType();
    }


    @Override
    protected void onResume() {
        // Reloads the animation and language preferences on every resume, so values changed on
        // another screen apply here; setRequest later sends language as "lang".
        super.onResume();
        showPageSwitchMode();
    }

    private void showPageSwitchMode() {
        // MySPUtils returns Object values that are cast here, so the stored types must be int for
        // the two animations and String for the language.
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
    }

    /**
     * A timed scene shows its name, time and repeat rows and hides the condition row. A linked
     * scene does the reverse. The views not listed here are left as they are.
     */
    private void showLinkageType() {
        if (linkageType == 0) {
            ds_tv.setVisibility(View.VISIBLE);
            timerInput_layout.setVisibility(View.VISIBLE);
            ll_timer.setVisibility(View.VISIBLE);
            danganxia_tv.setVisibility(View.GONE);
            rvDown.setVisibility(View.GONE);
        } else {
            ds_tv.setVisibility(View.GONE);
            timerInput_layout.setVisibility(View.GONE);
            ll_timer.setVisibility(View.GONE);
            danganxia_tv.setVisibility(View.VISIBLE);
            rvDown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the single and weekday buttons to white when a calendar list is picked. isLunar and
     * repeatType then set the date highlights.
     */
    private void showDate() {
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

    /**
     * Runs when a weekday is switched on. It clears the single and date highlights and
     * isDateChoose. showWeekData sets the weekday's own color.
     */
    private void showWeek() {
        isDateChoose = false;
        tvSingle.setTextColor(Color.WHITE);
        tvDate.setTextColor(Color.WHITE);
        tvGong.setTextColor(Color.WHITE);
        tvNong.setTextColor(Color.WHITE);
    }

    /**
     * Highlights only the single button. showWeekData calls it when the last selected weekday is
     * switched off.
     */
    private void showSingle() {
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

    private void showCycle(String type) {
        // A type other than the three cases matches nothing and leaves every color unchanged.
        switch (type) {
            case "single":
                cycleSingle.setTextColor(getResources().getColor(R.color.colorAccent));
                tvMultiple.setTextColor(Color.WHITE);
                cycleLength.setTextColor(Color.WHITE);
                tvInterval.setTextColor(Color.WHITE);
                tvAlways.setTextColor(Color.WHITE);
                tvFrequency.setTextColor(Color.WHITE);
                break;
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
        }
    }

    /**
     * Reads the intent extras and prepares the shared lists. The JSON is parsed into the bean that
     * matches linkageType only when saveOrNew is not "1".
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            saveOrNew = intent.getStringExtra("saveOrNew");
            linkageType = intent.getIntExtra("linkageType", 0);
            sn = intent.getStringExtra("sn");
            scenePage = intent.getIntExtra("scenePage", 0);
            isZonePage = intent.getBooleanExtra("isZonePage", false);
            // saveOrNew is dereferenced without a null check, so the intent must carry it. Any
            // value other than "1" needs a "jsonString" extra for the chosen kind.
            if (!saveOrNew.equals("1")) {
                jsonString = intent.getStringExtra("jsonString");
                if (linkageType == 0) {
                    timerBean = JsonUtils.fromJson(jsonString, TimerBean.class);
                } else if (linkageType == 1) {
                    linkBean = JsonUtils.fromJson(jsonString, LinkBean.class);
                }
            }

            name = intent.getStringExtra("name");
            if (name == null) name = "";
            sceneid = intent.getStringExtra("id");
            // The id is converted only when the extra is present; for example, "26" gives
            // hexSceneId "1a". parseInt throws NumberFormatException on a non-numeric id.
            if (sceneid != null) {
                int id = Integer.parseInt(sceneid);
                hexSceneId = Integer.toHexString(id);
                Log.d(TAG,"hexSceneId="+hexSceneId);
            }
            modelkey = intent.getStringExtra("modelkey");
            zoneid = intent.getStringExtra("zoneid");
            clientsid = intent.getStringExtra("clientsid");
            idcode = intent.getStringExtra("idcode");
            newSceneId = intent.getStringExtra("newId");
            // Runs for both new scenes and edits. A "newId" of "5" gives "6", and a missing or
            // non-numeric extra throws.
            newSceneId = (Integer.parseInt(newSceneId) + 1) + "";
            model = (String) MySPUtils.getParam(this,"model","");
            uuid = (String) MySPUtils.getParam(this,"uuid","");
        }
        // HttpUrl is built from the locally stored server records. setRequest reads its address
        // fields, so they must exist before saving.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        builder = new GsonBuilder();
        gson = builder.create();
        // The presets are filled here so that initViewData can mark saved dates against them.
        // setDataNong also fills list_clock.
        setDataNong();
        setDateYang();
        setCycleTime();
    }

    private TextView showDialogcustom(String title, String tips, String closeMes, String cancleMes) {
        // Builds a non-cancelable dialog. The btn_blog button is wired to dismiss, and the
        // btn_close button is returned unwired so the caller can attach the confirm action. The
        // dialog is kept in alert so that the caller's listener can dismiss it.
        mBuilder = new AlertDialog.Builder(LinkageRealActivity.this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();
        TextView titlelayout = (TextView) view_custom.findViewById(R.id.titlelayout);
        TextView tv_detail = (TextView) view_custom.findViewById(R.id.tv_detail);
        titlelayout.setText(title);
        tv_detail.setText(tips);
        TextView cancle = view_custom.findViewById(R.id.btn_close);
        cancle.setText(closeMes);
        TextView sure = view_custom.findViewById(R.id.btn_blog);
        sure.setText(cancleMes);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // The transparent background lets the custom layout draw its own frame. The WRAP_CONTENT
        // size is applied after show() by copying and rewriting the shown window's attributes.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alert.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(layoutParams);
        return cancle;
    }

    private void showBackDialog() {
        // The returned button carries the sure label. Tapping it finishes the screen and discards
        // the edits; the other button only closes the dialog.
        showDialogcustom(getString(R.string.exit_title),
                getString(R.string.exit_tips),
                getString(R.string.sure),
                getString(R.string.cancel_no))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppManager.finishActivity(LinkageRealActivity.this);
                        alert.dismiss();
                    }
                });
    }

    private void showUploadDialog() {
        // The confirm button calls saveSubmit and then sets the App push flag right away, before
        // any server reply arrives.
        showDialogcustom(getString(R.string.tips),
                getString(R.string.edit_upload),
                getString(R.string.sure),
                getString(R.string.cancel))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveSubmit();
                        App.getInstance().setPush(true);
                        alert.dismiss();
                    }
                });
    }

    private void saveSubmit() {
        // Checks rules in order and stops at the first failure with a toast. A timed scene needs a
        // name, a time and a repeat type; a linked scene needs a condition and its label. Both
        // need an action label and between 1 and Constants.SCENE_ACTION_MAX actions before
        // uploadUrl runs.
        if (linkageType == 0) {
            if (timerInputName.getText().toString().equals("")) {
                Toast.makeText(this, getString(R.string.input_scenename), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(timeType) || TextUtils.isEmpty(timeData)) {
                Toast.makeText(this, getString(R.string.please_time), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(repeatType)) {
                Toast.makeText(this, getString(R.string.please_way), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (linkageType == 1) {
            if (checkedIfList == null || checkedIfList.size() <= 0) {
                Toast.makeText(this, getString(R.string.please_term), Toast.LENGTH_SHORT).show();
                return;
            }
            // addClick and initViewData fill tv_anxia_name together with checkedIfList. An empty
            // label therefore means that no condition was applied on screen.
            if (TextUtils.isEmpty(tv_anxia_name.getText().toString())) {
                Toast.makeText(this, getString(R.string.please_term), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (TextUtils.isEmpty(tv_action_name.getText().toString())) {
            Toast.makeText(this, getString(R.string.please_action), Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (checkedList != null && checkedList.size() > 0) {
                // A count above the limit shows the at_most toast and skips the upload. Nothing
                // follows in the method, so this branch also ends the save attempt.
                if (checkedList.size()>Constants.SCENE_ACTION_MAX){
                    Toast.makeText(this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
                }else {
                    uploadUrl();
                }
            } else {
                Toast.makeText(this, getString(R.string.please_action), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    private void uploadUrl() {
        // setOther must run before setRequest, because setRequest posts the jsonString that
        // setOther rebuilds from the current selections.
        if (NetUtils.isNetworkAvailable(this)) {
            setOther();
            setRequest();
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    private void setOther() {
        // Copies the UI state into timerBean or linkBean and serializes it to jsonString. Push
        // (action 1) and voice (action 4) carry their text in the push map and clear the go
        // fields. Other actions are device writes: go_type 2 with four hex digits for analog
        // values, or go_type 1 with "31" or "30" for digital values.
        if (linkageType == 0) {
            timerBean.setName(timerInputName.getText().toString());
            // A new scene takes newSceneId and an edit keeps sceneid. Both are parsed as ints, so
            // they must be numeric.
            if (saveOrNew.equals("1")) {
                timerBean.setTimerid(Integer.parseInt(newSceneId));
            } else {
                timerBean.setTimerid(Integer.parseInt(sceneid));
            }
            // zoneid comes from the intent and must be numeric, or parseInt throws. working is set
            // to 1 on every save.
            timerBean.setZoneid(Integer.parseInt(zoneid));
            timerBean.setWorking(1);
            timerBean.setTime(timeData);
            timerBean.setTimetype(timeType);
            // A week with no days chosen falls through to the final else and saves repeat "1".
            // "single" and a null repeatType take that branch too.
            if ("week".equals(repeatType) && chooseList != null && chooseList.size() > 0) {
                repeat = CommonUtils.listToString(chooseList);
                repeatname = "";
            } else if ("datelist".equals(repeatType)) {
                // Presets are collected before user dates, and repeatData and repeatNeme grow
                // together. Entry i of repeat therefore names the same date as entry i of
                // repeatname, which initViewData relies on when it pairs them by index.
                if ("0".equals(lunar)) {
                    repeatData.clear();
                    repeatNeme.clear();
                    for (Timebean timebean : SolarTime) {
                        if (timebean.isSelect()) {
                            repeatData.add(timebean.getDate());
                            repeatNeme.add(timebean.getFestival());
                        }
                    }
                    if (gongDates != null && gongDates.size() > 0) {
                        for (Timebean timebean : gongDates) {
                            if (timebean.isSelect()) {
                                repeatData.add(timebean.getDate());
                                repeatNeme.add(timebean.getFestival());
                            }
                        }
                    }
                } else {
                    repeatData.clear();
                    repeatNeme.clear();
                    for (Timebean timebean : list_nong) {
                        if (timebean.isSelect()) {
                            repeatData.add(timebean.getDate());
                            repeatNeme.add(timebean.getFestival());
                        }
                    }
                    if (nongDates != null && nongDates.size() > 0) {
                        for (Timebean timebean : nongDates) {
                            if (timebean.isSelect()) {
                                repeatData.add(timebean.getDate());
                                repeatNeme.add(timebean.getFestival());
                            }
                        }
                    }
                }
                // Both lists are joined by the same helper, so the date string and the name string
                // keep matching positions.
                repeat = CommonUtils.listForString(repeatData);
                repeatname = CommonUtils.listForString(repeatNeme);
            } else {
                repeat = "1";
                repeatname = "";
            }
            timerBean.setRepeat(repeat);
            timerBean.setRepeatname(repeatname);
            timerBean.setRepeattype(repeatType);
            // Element 0 is the action that is written. addClick leaves checkedList with that one
            // element.
            ElseBean action = checkedList.get(0);
            // For a push, scenesid copies the timer id, so setTimerid must run before this block.
            // The go fields are zeroed or nulled because the push map carries the content.
            if (action.getAction()==1){
                Map<String, Object> push = new HashMap<>();
                push.put("clientsid", clientsid);
                push.put("contents", action.getTitle());
                push.put("contentsen", action.getTitle());
                push.put("platform", "android");
                push.put("platformen", "android");
                push.put("type", mType);
                push.put("scenesid",timerBean.getTimerid());
                timerBean.setPush(push);
                timerBean.setGo_type(0);
                timerBean.setGo_id(0);
                timerBean.setGo_name(null);
                timerBean.setGo_value(null);
                timerBean.setAction(1);
            }else if (action.getAction()==4){
                Map<String, Object> voice = new HashMap<>();
                voice.put("clientsid", clientsid);
                voice.put("contents", action.getTitle());
                voice.put("contentsen", action.getTitle());
                voice.put("platform", "android");
                voice.put("platformen", "android");
                voice.put("type", mType);
                voice.put("scenesid",timerBean.getTimerid());
                timerBean.setPush(voice);
                timerBean.setGo_type(0);
                timerBean.setGo_id(0);
                timerBean.setGo_name(null);
                timerBean.setGo_value(null);
                timerBean.setAction(4);
            } else {
                // Device action. The value is normalized first, and for digital values the
                // normalized "31" or "30" is also written back into the ElseBean.
                timerBean.setPush(null);
                int type;
                String goValue;
                if ("analogs".equals(action.getModel())) {
                    type = 2;
                    // For example, a stepper value "50" becomes go_value "0032", and "255" becomes
                    // "00ff".
                    goValue = toAnalogsHex(action.getValue());
                } else {
                    type = 1;
                    action.setValue(toDigitalsHex(action.getValue()));
                    goValue = action.getValue();
                }
                timerBean.setAction(action.getAction());
                timerBean.setGo_type(type);
                timerBean.setGo_id(Integer.parseInt(action.getId()));
                timerBean.setGo_name(action.getTitle());
                timerBean.setGo_value(goValue);
            }
            // islunar is set only when a calendar was picked or loaded. Otherwise the bean keeps
            // whatever value it already had.
            if (!TextUtils.isEmpty(lunar)) {
                timerBean.setIslunar(Integer.parseInt(lunar));
            }
            // The explicit type argument makes Gson serialize TimerBean's declared fields.
            jsonString = gson.toJson(timerBean, TimerBean.class);
        } else {
            if (saveOrNew.equals("1")) {
                // The linked scene uses the same id choice as the timed one: newSceneId for a new
                // scene, sceneid for an edit.
                linkBean.setLinkid(Integer.parseInt(newSceneId));
            } else {
                linkBean.setLinkid(Integer.parseInt(sceneid));
            }
            linkBean.setZoneid(Integer.parseInt(zoneid));
            linkBean.setWorking(1);
            ElseBean action = checkedList.get(0);
            if (action.getAction()==1){
                Map<String, Object> push = new HashMap<>();
                push.put("clientsid", clientsid);
                push.put("contents", action.getTitle());
                push.put("contentsen", action.getTitle());
                push.put("platform", "android");
                push.put("platformen", "android");
                // The push type falls back to 1 while mType is still 0, meaning no push dialog has
                // been confirmed. The voice map below uses 1 directly.
                push.put("type", mType > 0 ? mType : 1);
                push.put("scenesid",linkBean.getLinkid());
                linkBean.setPush(push);
                linkBean.setGo_type(0);
                linkBean.setGo_id(0);
                linkBean.setGo_name(null);
                linkBean.setGo_value(null);
                linkBean.setAction(1);
            }else if (action.getAction()==4){
                Map<String, Object> voice = new HashMap<>();
                voice.put("clientsid", clientsid);
                voice.put("contents", action.getTitle());
                voice.put("contentsen", action.getTitle());
                voice.put("platform", "android");
                voice.put("platformen", "android");
                voice.put("type", 1);
                voice.put("scenesid",linkBean.getLinkid());
                linkBean.setPush(voice);
                linkBean.setGo_type(0);
                linkBean.setGo_id(0);
                linkBean.setGo_name(null);
                linkBean.setGo_value(null);
                linkBean.setAction(4);
            }else {
                linkBean.setPush(null);
                int type;
                String goValue;
                if ("analogs".equals(action.getModel())) {
                    type = 2;
                    goValue = toAnalogsHex(action.getValue());
                } else {
                    type = 1;
                    action.setValue(toDigitalsHex(action.getValue()));
                    goValue = action.getValue();
                }
                linkBean.setAction(action.getAction());
                linkBean.setGo_type(type);
                linkBean.setGo_id(Integer.parseInt(action.getId()));
                linkBean.setGo_name(action.getTitle());
                linkBean.setGo_value(goValue);
            }

            // The condition is encoded like a device action: type 2 with four hex digits for
            // analog values, or type 1 with "31" or "30" for digital values.
            int type;
            String ifValue;
            ElseBean ifaction = checkedIfList.get(0);
            if ("analogs".equals(ifaction.getModel())) {
                type = 2;
                ifValue = toAnalogsHex(ifaction.getValue());
            } else {
                type = 1;
                ifaction.setValue(toDigitalsHex(ifaction.getValue()));
                ifValue = ifaction.getValue();
            }
            linkBean.setIf_type(type);
            linkBean.setIf_id(Integer.parseInt(ifaction.getId()));
            linkBean.setIf_name(ifaction.getTitle());
            linkBean.setIf_value(ifValue);
            jsonString = gson.toJson(linkBean, LinkBean.class);
        }
    }

    //数字转字符 31 开 30 关
    private String toDigitalsHex(String valueOn) {
        // Maps "1" to "31" and "0" to "30", and keeps "31" and "30" as they are. An empty, null or
        // other input returns the default "31", so "50" also gives "31".
        String value = "31";//开
        try {
            if (!TextUtils.isEmpty(valueOn)) {
                if ("31".equals(valueOn) || "30".equals(valueOn)) {
                    value = valueOn;
                } else {
                    if ("0".equals(valueOn)) {//close
                        value = "30";
                    } else if ("1".equals(valueOn)) {//开
                        value = "31";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    //数值转四位十六进制
    private String toAnalogsHex(String valueOn) {
        // An empty, null, zero, negative or non-numeric input gives "0000"; the parse exception is
        // caught and the default stays. A positive value becomes lowercase hex padded to four
        // characters: 50 → "32" → "0032", and 4095 → "fff" → "0fff". Values of 65536 or more keep
        // five or more digits.
        String value = "0000";
        try {
            if (!TextUtils.isEmpty(valueOn)) {
                if ("0".equals(valueOn)) {//close
                    return "0000";
                }
                int value1 = Integer.parseInt(valueOn);
                if (value1>0){
                    value = Integer.toHexString(value1);
                    if (value.length()==1){
                        value = "000"+value;
                    }else if (value.length()==2){
                        value = "00"+value;
                    }else if (value.length()==3){
                        value = "0"+value;
                    }
                }else {
                    return "0000";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private String toDigitals(String valueOn, String valueOff) {
        // Returns a display suffix: "." plus the dakai label for "31" or "1", and "." plus the
        // guanbi label otherwise, including null. A non-empty valueOff that already ends with
        // either suffix returns "". Both callers here pass null.
        if (!TextUtils.isEmpty(valueOff) && (valueOff.endsWith("." + getString(R.string.dakai)) ||
                valueOff.endsWith("." + getString(R.string.guanbi)))) {
            return "";
        }
        String value = "." + getString(R.string.guanbi);
        try {
            if (!TextUtils.isEmpty(valueOn)) {
                if ("31".equals(valueOn) || "1".equals(valueOn)) {//开
                    value = "." + getString(R.string.dakai);
                } else {//close
                    value = "." + getString(R.string.guanbi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private String toAnalogs(String valueOn, String valueOff) {
        // Returns "." + value + "%", so "50" gives ".50%", and gives ".0%" for empty input. A
        // valueOff ending in "%" returns "".
        if (!TextUtils.isEmpty(valueOff) && valueOff.endsWith("%")) {
            return "";
        }
        String value = ".0%";
        try {
            if (!TextUtils.isEmpty(valueOn)) {
                value = "." + valueOn + "%";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private void setRequest() {
        // The token is the MD5 of "cmd=savescene|sn=<sn>|idcode=<idcode>". The parameters go into
        // a ConcurrentSkipListMap, which keeps the keys sorted and throws NullPointerException on
        // null values. sn, clientsid, the id, jsonString and the other values must therefore be
        // non-null.
        DialogUtils.showProgressDialog(this, getString(R.string.save_load));
        String plainText = "cmd=savescene|sn=" + sn + "|idcode=" + idcode;
        String token = MD5Utils.md5(plainText);
        String scenetype;
        if (linkageType == 0) {
            scenetype = "timer";
        } else {
            scenetype = "link";
        }
        String id;
        if (saveOrNew.equals("1")) {
            id = newSceneId;
        } else {
            id = sceneid;
        }
        Map<String, String> param = new ConcurrentSkipListMap<>();
        param.put("cmd", "savescene");
        param.put("sn", sn);
        param.put("clientsid", clientsid);
        param.put("scenesid", id);
        param.put("logic", jsonString);
        param.put("model", model);
        param.put("uuid", uuid);
        param.put("scenetype",scenetype);
        param.put("token", token);
        param.put("lang", language);
        // The address is SERVER_URL2 followed by URL1. dealSaveRes posts its UI work through
        // runOnUiThread, so it does not depend on which thread runs this callback. The failure
        // callback has an empty body.
        NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, param, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.d(TAG,"result="+result);
                dealSaveRes(result);
            }

            @Override
            public void failed(Call call, IOException e) {
            }
        });
    }

    private void dealSaveRes(String json) {
        // Reads "response" as text and parses it again, then does the same with "args", and
        // finally reads "result", so each level must be a JSON object or its text. A result of
        // "pass" stores the scene and closes the screen; any other text is shown as a toast. A
        // JSONException is only printed.
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String response = jsonObject.getString("response");
                Log.d(TAG,"data="+response);
                JSONObject jsonObject1 = new JSONObject(response);
                String args = jsonObject1.getString("args");
                Log.d(TAG,"args="+args);
                JSONObject jsonObject2 = new JSONObject(args);
                final String result = jsonObject2.getString("result");
                Log.d(TAG,"result="+result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (result.equals("pass")) {
                            String dbType;
                            if (linkageType == 0) {
                                dbType = "timer";
                            } else {
                                dbType = "link";
                            }
                            // A new scene is added to the local table under newSceneId with model
                            // "Linkage" and category timer or link. An edit updates the record
                            // found by modelkey, and does nothing locally when that lookup fails.
                            if (saveOrNew.equals("1")) {//新建保存本地
                                SystemModel systemModel = new SystemModel();
                                systemModel.setZoneid(zoneid);
                                systemModel.setSn(sn);
                                systemModel.setId(newSceneId);
                                systemModel.setJsonString(jsonString);
                                systemModel.setModel("Linkage");
                                systemModel.setCategory(dbType);
                                systemModel.setSubpageid("75");
                                systemModelDao.add(systemModel);
                            } else {
                                if (!TextUtils.isEmpty(modelkey)) {
                                    SystemModel systemModel = systemModelDao.queryForKey(sn, modelkey, "Linkage");
                                    if (systemModel != null) {
                                        systemModel.setZoneid(zoneid);
                                        systemModel.setSn(sn);
                                        systemModel.setModel("Linkage");
                                        systemModel.setCategory(dbType);
                                        systemModel.setJsonString(jsonString);
                                        systemModelDao.update(systemModel);
                                    }
                                }
                            }
                            Intent intent = new Intent();
                            intent.putExtra("edit", 1);//1编辑后返回
                            if (saveOrNew.equals("1")) {
                                intent.putExtra("id", newSceneId);
                            } else {
                                intent.putExtra("id", sceneid);
                            }
                            // Result code 55 carries "edit" = 1 and the saved id back to the
                            // screen that opened this one, before the screen finishes.
                            setResult(55, intent);
                            AppManager.finishActivity(LinkageRealActivity.this);
                            Toast.makeText(LinkageRealActivity.this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LinkageRealActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        // Wires the time, repeat and entry controls. Each handler updates the shared state fields
        // and sets isUpdata. initViewData then fills in the saved values for an edit.
        del_imput_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerInputName.setText("");
            }
        });
        // Both entries clear the adapter's checks and set clickType before the popup opens.
        // showElseDataList and addClick use clickType to route the pick to the condition slot (0)
        // or the action slot (1).
        rvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickType = 0;//0 条件入口被点 1 动作入口被点
                if (elseAdapter!=null){
                    elseAdapter.clearCheckList();
                }
                isUpdata = true;
                showElseDataList(true);
            }
        });
        rv_action_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickType = 1;//0 条件入口被点 1 动作入口被点
                if (elseAdapter!=null){
                    elseAdapter.clearCheckList();
                }
                isUpdata = true;
                showElseDataList(true);
            }
        });
        tvCurrenttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is asynchronous. isUpdata is set as soon as it opens, and its
                // callback later writes timeData and timeType.
                showTimePicker();
                isUpdata = true;
            }
        });
        tvSunrise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timeData must be set before timeType("timer") runs, because that method reads it
                // to decide whether sunrise or sunset is highlighted.
                timeData = "sunrise";
                timeType = timeType("timer");
                isUpdata = true;
            }
        });
        tvSunset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeData = "sunset";
                timeType = timeType("timer");
                isUpdata = true;
            }
        });
        tvSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets repeat to "1", the same value setOther writes for single, and
                // repeatType("single") recolors the repeat row.
                repeat = "1";
                repeatType = repeatType("single");
                isUpdata = true;
            }
        });
        showWeekChoose();
        tvGong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // repeatType("datelist") runs while lunar still has its previous value. lunar is
                // then set, isLunar corrects the colors, and showDatePick picks its lists from the
                // new value.
                repeatType = repeatType("datelist");
                lunar = "0";
                isLunar(lunar);
                showDatePick();
                isUpdata = true;
            }
        });
        tvNong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = repeatType("datelist");
                lunar = "1";
                isLunar(lunar);
                showDatePick();
                isUpdata = true;
            }
        });
        time_clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds deviceBeans from list_clock on each tap, so SeekAdapter gets new rows
                // whose data and English name are both the label.
                deviceBeans.clear();
                for (String time : list_clock) {
                    DeviceBean bean = new DeviceBean();
                    bean.setData(time);
                    bean.setNameen(time);
                    deviceBeans.add(bean);
                }
                time_clock.setTextColor(getResources().getColor(R.color.colorAccent));
                showClockList(true);
                isUpdata = true;
            }
        });
        initViewData();
    }

    private void showWeekChoose() {
        // Each weekday button sets repeatType to "week" and passes its number, 1 to 7, to
        // showWeekData. That number becomes the chooseList entry.
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(1);
                isUpdata = true;
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(2);
                isUpdata = true;
            }
        });
        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(3);
                isUpdata = true;
            }
        });
        tvFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(4);
                isUpdata = true;
            }
        });

        tvFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(5);
                isUpdata = true;
            }
        });

        tvSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(6);
                isUpdata = true;
            }
        });
        tvSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(7);
                isUpdata = true;
            }
        });
    }

    /**
     * Drag start is ignored; this screen does not reorder anything.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    }

    private void showWeekData(int week) {
        // Toggles one weekday. The first tap adds it to chooseList and highlights it; the second
        // tap removes it. For example, tapping 3 then 5 gives ["3","5"], tapping 3 again gives
        // ["5"], and tapping 5 empties the list so showSingle recolors the single button. Numbers
        // outside 1 to 7 change nothing.
        switch (week){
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
                if (chooseList.size() == 0) {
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
                if (chooseList.size() == 0) {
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
                if (chooseList.size() == 0) {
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
                if (chooseList.size() == 0) {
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
                if (chooseList.size() == 0) {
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
                if (chooseList.size() == 0) {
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
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
        }
    }

    private void showDateDialog() {
        // Only the month and day wheels are enabled. A pick is stored in repeat as "MM-dd" (9
        // March gives "03-09") and shown on dateChose, where showAddDate reads the date.
        TimePickerView pvCustom = new TimePickerBuilder(LinkageRealActivity.this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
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
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.minute), getString(R.string.second))
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();
        // Stretches the picker to full width and docks it at the bottom. It is then shown over
        // popupView, the date popup's content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        pvCustom.getDialogContainerLayout().setLayoutParams(layoutParams);
        Window dialogWindow = pvCustom.getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pvCustom.show(popupView);
    }

    private void showDatePick() {
        // The upper list (dateRecycler) shows the current calendar's user dates, and the lower
        // list shows its presets. Taps toggle isSelect on the backing entries, and setOther reads
        // those flags later. The "0" test on lunar decides which pair of lists is used.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(this).inflate(R.layout.layout_calendars, null);
            dateRecycler = (ChildRecyclerview) popupView.findViewById(R.id.sf_pick_item);
            holidayRecycler = (RecyclerView) popupView.findViewById(R.id.sf_holiday);
            addDate = (ImageView) popupView.findViewById(R.id.iv_add_date);
            datePick = (TextView) popupView.findViewById(R.id.tv_pick);
            svSoard = (ScrollView) popupView.findViewById(R.id.sv_board);
            imBack = (RelativeLayout) popupView.findViewById(R.id.img_back);
            if ("0".equals(lunar)) {
                datePick.setText(getString(R.string.gong_on));
                dateAdapter = new TrolleyAdapter(R.layout.item_date, gongDates,this);
                dateAdapter1 = new DateAdapter(R.layout.item_date, SolarTime);
            } else {
                datePick.setText(getString(R.string.nong_on));
                dateAdapter = new TrolleyAdapter(R.layout.item_date, nongDates,this);
                dateAdapter1 = new DateAdapter(R.layout.item_date, list_nong);
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
            dateRecycler.setLayoutManager(gridLayoutManager);
            dateRecycler.setAdapter(dateAdapter);
            GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 1);
            holidayRecycler.setLayoutManager(gridLayoutManager1);
            holidayRecycler.setAdapter(dateAdapter1);
            addDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddDate(null);
                }
            });
            dateAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the same list the adapter was built on, because both
                    // are chosen with the same test on lunar.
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
                    //关闭窗口
                    popupWindow.dismiss();
                }
            });
            // Full-screen popup, focusable so the soft keyboard and touch interception work. The
            // flags below are the same as in the other popups of this class.
            popupWindow = new PopupWindow(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            popupWindow.setContentView(popupView);
            //设置popupwindow外部可点击
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            //弹窗动画
            popupWindow.setAnimationStyle(R.style.anim_seek_select);
            popupWindow.setClippingEnabled(true);

            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {//弹出窗体消失监听
                }
            });
            // ACTION_OUTSIDE touches dismiss the popup and are consumed; other events go on to the
            // content.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {//判断是否点击活动区域外部
                        popupWindow.dismiss();
                        return true;//返回消耗
                    }
                    return false;
                }
            });
            popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        }
    }

    //添加节日
    public void showAddDate(Timebean bean) {
        // With a bean, edits that entry's name and date in place. With null, adds a selected entry
        // to gongDates or nongDates depending on lunar, using the date that showDateDialog left in
        // repeat. Confirming is refused while dateChose still shows the chose_date prompt, or
        // while the name is empty or only spaces.
        if (popupWindow2 == null || !popupWindow2.isShowing()) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_add_date, null);
            //显示日期
            dateChose = contentView.findViewById(R.id.tv_date_chose);
            //节日名称
            etContent = contentView.findViewById(R.id.et_content);
            mYes = contentView.findViewById(R.id.yes);
            mNo = contentView.findViewById(R.id.no);
            // Applies EditTextFilter's Chinese limit of 20 to the festival name input.
            editTextFilter.setChineseLimit(etContent, 20, this);

            if (bean!=null){
                //显示日期
                dateChose.setText(bean.getDate());
                //节日名称
                etContent.setText(bean.getFestival());
            }

            mYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edited bean is one of the entries shown by dateAdapter, so notifying
                    // that adapter redraws the changed row.
                    if (bean!=null){
                        bean.setFestival(etContent.getText().toString());
                        bean.setDate(dateChose.getText().toString());
                        dateAdapter.notifyDataSetChanged();
                        popupWindow2.dismiss();
                    }else {
                        // dateChose still showing the prompt text means no date has been picked
                        // yet.
                        if (getString(R.string.chose_date).equals(dateChose.getText())) {
                            Toast.makeText(LinkageRealActivity.this, getString(R.string.p_chose), Toast.LENGTH_SHORT).show();
                        } else if (!TextUtils.isEmpty(etContent.getText().toString()) && etContent.getText().toString().replaceAll(" ", "").length() != 0) {
                            if ("0".equals(lunar)) {
                                Timebean bean = new Timebean();
                                bean.setFestival(etContent.getText().toString());
                                // The date comes from repeat, set by showDateDialog. The new entry
                                // starts selected, so setOther includes it in the next save.
                                bean.setDate(repeat);
                                bean.setSelect(true);
                                gongDates.add(bean);
                                dateAdapter.notifyDataSetChanged();
                            } else {
                                Timebean bean = new Timebean();
                                bean.setFestival(etContent.getText().toString());
                                bean.setDate(repeat);
                                bean.setSelect(true);
                                nongDates.add(bean);
                                dateAdapter.notifyDataSetChanged();
                            }
                            popupWindow2.dismiss();
                        } else {
                            Toast.makeText(LinkageRealActivity.this, getString(R.string.p_name), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            mNo.setOnClickListener(new View.OnClickListener() {
                @Override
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
            popupWindow2 = new PopupWindow(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);
            popupWindow2.setContentView(contentView);
            //设置popupwindow外部可点击
            popupWindow2.setFocusable(true);
            popupWindow2.setOutsideTouchable(true);
            //弹窗动画
            popupWindow2.setAnimationStyle(R.style.anim_seek_select);
            popupWindow2.setClippingEnabled(true);

            popupWindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {//弹出窗体消失监听
                }
            });
            popupWindow2.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {//判断是否点击活动区域外部
                        popupWindow2.dismiss();
                        return true;//返回消耗
                    }
                    return false;
                }
            });
            popupWindow2.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        }
    }

    private void initViewData() {
        //当前时间
        timeData = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));
        tvCurrenttime.setText(timeData);
        // For an edit, restores the name, time, repeat, cycle and selections from the parsed bean
        // so the screen matches what was saved.
        if (!saveOrNew.equals("1")) {
            if (linkageType == 0) {//时控
                timerInputName.setText(timerBean.getName());
                timeData = timerBean.getTime();
                timeType = timerBean.getTimetype();
                // Concatenating with "" turns the stored islunar into the string form that the
                // rest of the class compares with "0".
                lunar = timerBean.getIslunar() + "";
                timeType(timeType);

                // repeat and repeatname are split into parallel lists. A name is attached to a
                // date only when the names list is long enough for that index.
                repeats = CommonUtils.stringToList(timerBean.getRepeat());
                if (timerBean.getRepeatname() != null)
                    repeatNemes = CommonUtils.stringToList(timerBean.getRepeatname());

                uiDates.clear();
                for (int i = 0; i < repeats.size(); i++) {
                    Timebean timebean = new Timebean();
                    timebean.setDate(repeats.get(i));
                    timebean.setSelect(true);
                    if (repeatNemes != null && repeatNemes.size() > i)
                        timebean.setFestival(repeatNemes.get(i));
                    uiDates.add(timebean);
                }

                repeatType = timerBean.getRepeattype();
                // A saved date that matches a preset on both date and name selects that preset and
                // is unselected in uiDates. Unmatched dates become user entries. For example, a
                // saved "01-01" with the new_dan name selects SolarTime's first entry, while
                // "03-15" with any other name is added to gongDates.
                if ("datelist".equals(repeatType)) {
                    if ("0".equals(lunar)) {
                        for (Timebean timebeanUI : uiDates) {
                            for (int i = 0; i < SolarTime.size(); i++) {
                                if (SolarTime.get(i).getDate().equals(timebeanUI.getDate()) && SolarTime.get(i).getFestival().equals(timebeanUI.getFestival())) {
                                    SolarTime.get(i).setSelect(true);
                                    timebeanUI.setSelect(false);
                                }
                            }
                            if (timebeanUI.isSelect())
                                gongDates.add(timebeanUI);
                        }
                    } else {
                        for (Timebean timebeanUI : uiDates) {
                            for (int i = 0; i < list_nong.size(); i++) {
                                if (list_nong.get(i).getDate().equals(timebeanUI.getDate()) && list_nong.get(i).getFestival().equals(timebeanUI.getFestival())) {
                                    list_nong.get(i).setSelect(true);
                                    timebeanUI.setSelect(false);
                                }
                            }
                            if (timebeanUI.isSelect())
                                nongDates.add(timebeanUI);
                        }

                    }
                }

                // With loop "20-10", the part before "-" (20) is looked up among the CycleTime
                // values and the part after it (10) is shown as the interval. With "0-5", the
                // frequency label shows 5 and always takes "0-5".
                if (loopType.equals("multiple")){
                    for (Timebean timebean : CycleTime){
                        if (loop.substring(0,loop.indexOf("-")).equals(timebean.getDate())){
                            tvInterval.setText(timebean.getFestival());
                            break;
                        }
                    }
                    tvInterval.setText(getString(R.string.interval)+"　"+loop.substring(loop.indexOf("-")+1,loop.length())+"　"+getString(R.string.minutes));
                }else if (loopType.equals("always")){
                    tvFrequency.setText(getString(R.string.interval)+"　"+loop.substring(2,loop.length())+"　"+getString(R.string.minutes));
                    always = loop;
                }
                showCycle(loopType);

                // Replays the saved weekdays through showWeekData. Each flag starts false here, so
                // each replayed day is switched on once.
                repeatType(repeatType);

                // Rebuilds the single saved action. Push (1) and voice (4) recover their text from
                // the push map's "contents". Device actions take the stored record's type and
                // decode an analog go_value from hex, so "0032" becomes 50 and the stepper shows
                // decimal.
                ElseBean action = new ElseBean();
                if (1==timerBean.getAction()){
                    Map<String, Object> push = timerBean.getPush();
                    String contents = "";
                    if (push != null && push.get("contents") != null) {
                        contents = push.get("contents").toString();
                    }
                    action.setTitle(contents);
                    action.setModel("push");
                    action.setName(getString(R.string.push_notice));
                    action.setAction(timerBean.getAction());
                    tv_action_name.setText(getString(R.string.push_notice) + ":" + action.getTitle());
                    checkedList.clear();
                    checkedList.add(action);
                }else if (4==timerBean.getAction()){
                    Map<String, Object> voice = timerBean.getPush();
                    String contents = "";
                    action.setAction(timerBean.getAction());
                    if (voice != null && voice.get("contents") != null) {
                        contents = voice.get("contents").toString();
                    }
                    action.setTitle(contents);
                    action.setModel("voice");
                    action.setName(getString(R.string.page_voice));
                    tv_action_name.setText(getString(R.string.page_voice) + ":" + action.getTitle());
                    checkedList.clear();
                    checkedList.add(action);
                } else {
                    // When stored records exist for go_id, the first record's type wins over
                    // go_type. addClick shows the on/off switch only for type "4".
                    List<SystemModel> systemModelList = systemModelDao.queryForlistidByLike(sn, timerBean.getGo_id() + "", "digitals");
                    if (systemModelList != null) {
                        if (systemModelList.get(0).getType() != null)
                            action.setType(systemModelList.get(0).getType());
                    } else {
                        action.setType(timerBean.getGo_type() + "");
                    }
                    if (timerBean.getGo_type() == 2) {//模拟数据
                        action.setModel("analogs");
                        int value = Integer.parseInt(timerBean.getGo_value(),16);
                        action.setValue(value+"");
                    } else {//数字数据
                        action.setModel("digits");
                        action.setValue(timerBean.getGo_value());
                    }
                    action.setAction(timerBean.getAction());
                    action.setId(timerBean.getGo_id() + "");
                    action.setTitle(timerBean.getGo_name());
                    action.setName(timerBean.getName());
                    checkedList.clear();
                    checkedList.add(action);
                    tv_action_name.setText(checkedList.get(0).getTitle());
                }
                // clickType must be 1 before addClick, because addClick uses it to fill the action
                // panel and checkedList.
                clickType = 1;//0 条件入口被点 1 动作入口被点
                addClick(checkedList);
            } else {//联控 两条数据
                // A linked scene holds two elements. The condition is restored first with
                // clickType 0 and the action second with clickType 1, so each addClick call fills
                // its own panel.
                ElseBean anxia = new ElseBean();
                List<SystemModel> systemModelList = systemModelDao.queryForlistidByLike(sn, linkBean.getIf_id() + "", "digitals");
                if (systemModelList != null) {
                    if (systemModelList.get(0).getType() != null)
                        anxia.setType(systemModelList.get(0).getType());
                } else {
                    anxia.setType(linkBean.getIf_type() + "");
                }
                if (linkBean.getIf_type() == 2) {//模拟数据
                    anxia.setModel("analogs");
                    // The analog condition value is stored as hex and shown as decimal, so "0064"
                    // gives 100.
                    int value = Integer.parseInt(linkBean.getIf_value(),16);
                    anxia.setValue(value+"");
                } else {//数字数据
                    anxia.setModel("digits");
                    anxia.setValue(linkBean.getIf_value());
                }
                anxia.setId(linkBean.getIf_id() + "");
                anxia.setTitle(linkBean.getIf_name());
                if (linkBean.getIf_name() != null)
                    anxia.setName(linkBean.getIf_name());
                checkedIfList.clear();
                checkedIfList.add(anxia);
                tv_anxia_name.setText(checkedIfList.get(0).getTitle());
                clickType = 0;//0 条件入口被点
                addClick(checkedIfList);

                ElseBean action = new ElseBean();
                if (1==linkBean.getAction()){
                    Map<String, Object> push = linkBean.getPush();
                    String contents = "";
                    if (push != null && push.get("contents") != null) {
                        contents = push.get("contents").toString();
                    }
                    action.setTitle(contents);
                    action.setModel("push");
                    action.setName(getString(R.string.push_notice));
                    action.setAction(linkBean.getAction());
                    tv_action_name.setText(getString(R.string.push_notice) + ":" + action.getTitle());
                    checkedList.clear();
                    checkedList.add(action);
                }else if (4==linkBean.getAction()){
                    Map<String, Object> voice = linkBean.getPush();
                    String contents = "";
                    if (voice != null && voice.get("contents") != null) {
                        contents = voice.get("contents").toString();
                    }
                    action.setTitle(contents);
                    action.setModel("voice");
                    action.setName(getString(R.string.page_voice));
                    action.setAction(linkBean.getAction());
                    tv_action_name.setText(getString(R.string.page_voice) + ":" + action.getTitle());
                    checkedList.clear();
                    checkedList.add(action);
                }else {
                    List<SystemModel> systemModelList1 = systemModelDao.queryForlistidByLike(sn, linkBean.getGo_id() + "", "digitals");
                    if (systemModelList1 != null) {
                        if (systemModelList1.get(0).getType() != null)
                            action.setType(systemModelList1.get(0).getType());
                    } else {
                        action.setType(linkBean.getGo_type() + "");
                    }
                    if (linkBean.getGo_type() == 2) {//模拟数据
                        action.setModel("analogs");
                        int value = Integer.parseInt(linkBean.getGo_value(),16);
                        action.setValue(value+"");
                    } else {//数字数据
                        action.setModel("digits");
                        action.setValue(linkBean.getGo_value());
                    }
                    action.setAction(linkBean.getAction());
                    action.setId(linkBean.getGo_id() + "");
                    action.setTitle(linkBean.getGo_name());
                    if (linkBean.getGo_name() != null) {
                        String name = linkBean.getGo_name();
                        // The name keeps only the text before the first ".", so "Hall.Lamp" gives
                        // "Hall". A go_name without a dot is used whole.
                        action.setName(name.contains(".") ? name.substring(0, name.indexOf(".")) : name);
                    }
                    checkedList.clear();
                    checkedList.add(action);
                    tv_action_name.setText(checkedList.get(0).getTitle());
                }
                clickType = 1;//0 条件入口被点 1 动作入口被点
                addClick(checkedList);
            }
        }
    }

    /**
     * Records the kind in the field, recolors the time row and returns the kind, so callers can
     * assign the result. The "time" case also writes timeData onto tvCurrenttime. The "timer" case
     * needs a non-null timeData. Any other kind leaves everything as it is and returns the current
     * field.
     */
    private String timeType(String type) {
        switch (type) {
            case "time":
                timeType = "time";
                tvSettime.setTextColor(getResources().getColor(R.color.colorAccent));
                tvCurrenttime.setTextColor(getResources().getColor(R.color.colorAccent));
                tvTimekit.setTextColor(Color.WHITE);
                tvSunrise.setTextColor(Color.WHITE);
                tvSunset.setTextColor(Color.WHITE);
                tvCurrenttime.setText(timeData);
                break;
            case "timer":
                timeType = "timer";
                if (timeData.equals("sunrise")) {
                    tvSettime.setTextColor(Color.WHITE);
                    tvCurrenttime.setTextColor(Color.WHITE);
                    tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunrise.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunset.setTextColor(Color.WHITE);
                    time_clock.setTextColor(Color.WHITE);
                } else {
                    tvSettime.setTextColor(Color.WHITE);
                    tvCurrenttime.setTextColor(Color.WHITE);
                    tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunrise.setTextColor(Color.WHITE);
                    tvSunset.setTextColor(getResources().getColor(R.color.colorAccent));
                    time_clock.setTextColor(Color.WHITE);
                }
                break;
            default:
                break;

        }
        return timeType;
    }

    /**
     * Sets the field, recolors the repeat row and returns the kind. "datelist" also applies the
     * calendar highlight when lunar is set, and "week" replays the saved weekdays. Other values
     * return the field unchanged.
     */
    private String repeatType(String type) {
        switch (type) {
            case "single":
                repeatType = "single";
                showSingle();
                break;
            case "datelist":
                repeatType = "datelist";
                tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
                tvGong.setTextColor(getResources().getColor(R.color.colorAccent));
                tvNong.setTextColor(Color.WHITE);
                showDate();
                isDateChoose = true;
                if (!TextUtils.isEmpty(lunar)) {
                    isLunar(lunar);
                }
                break;
            case "week":
                repeatType = "week";
                if (repeats != null && repeats.size() > 0) {
                    for (String week : repeats) {
                        showWeekData(Integer.parseInt(week));
                    }
                }
                break;
        }
        return repeatType;
    }

    public void showClockList(boolean mShow) {
        // A list popup of clock presets. With mShow false, it is built with its content hidden and
        // a transparent background.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
            recyclerView = popupView.findViewById(R.id.rv_else);
            seekAdapter = new SeekAdapter(R.layout.item_seek_model, deviceBeans, this, false);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(seekAdapter);
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            TextView disMiss = popupView.findViewById(R.id.seek_no);
            disMiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                }
            });
            TextView determine = popupView.findViewById(R.id.seek_yes);
            determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        // timeType("time") runs before timeData is updated, so it first writes the
                        // previous time to tvCurrenttime. The next lines replace it with the last
                        // five characters of the chosen label, so a label ending in "07:30" gives
                        // "07:30".
                        timeType = timeType("time");
                        date_time = list_clock.get(piont);
                        date_time = date_time.substring(date_time.length() - 5, date_time.length());
                        timeData = date_time;
                        tvCurrenttime.setText(date_time);
                    }
                }
            });
            seekAdapter.setOnOptionClickListener(new SeekAdapter.OnOptionClickListener() {
                @Override
                public void itemInfo(int position) {
                    // Marks only the tapped row as selected and remembers its index for the
                    // confirm button.
                    for (int i = 0; i < deviceBeans.size(); i++) {
                        if (i == position) {
                            deviceBeans.get(i).setSelect(true);
                        } else {
                            deviceBeans.get(i).setSelect(false);
                        }
                    }
                    piont = position;
                }
            });
            TextView tvSeekText = popupView.findViewById(R.id.tv_seek_text);
            tvSeekText.setText(getString(R.string.date_clock));
            seekAdapter.changeItemStatus(0);
            // In landscape the popup is 500 × 300 dp. In portrait it is full width and 350 dp
            // tall.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
            } else {
                //竖屏
                popupWindow = new PopupWindow(ActionBar.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));

            }
            popupWindow.setContentView(popupView);
            if (mShow) {
                popupView.setVisibility(View.VISIBLE);
                ColorDrawable dw = new ColorDrawable(Color.parseColor("#A8000000"));
                popupWindow.setBackgroundDrawable(dw);
            } else {
                popupView.setVisibility(View.INVISIBLE);
                ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
                popupWindow.setBackgroundDrawable(dw);
            }

            //设置popupwindow外部可点击
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            //弹窗动画
            popupWindow.setAnimationStyle(R.style.anim_seek_select);
            popupWindow.setClippingEnabled(true);

            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {//弹出窗体消失监听
                }
            });
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {//判断是否点击活动区域外部
                        popupWindow.dismiss();
                        return true;//返回消耗
                    }
                    return false;
                }
            });
            popupWindow.showAtLocation(time_clock.getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void showTimeList(List<Timebean> list,TextView textView) {
        // The confirm logic depends on the list size. More than 10 entries means the cycle list,
        // and the pick must exceed multiple_after. Otherwise, under "multiple" the pick must be
        // below multiple; under other loop types it sets always. For example, with multiple "20",
        // an interval of 10 is accepted and 30 is refused with the Interval_cycle toast.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
            recyclerView = popupView.findViewById(R.id.rv_else);
            timeAdapter = new TimeAdapter(R.layout.item_time_model, list, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(timeAdapter);
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            TextView tvSeekText = popupView.findViewById(R.id.tv_seek_text);
            tvSeekText.setText(getString(R.string.solar_date));

            TextView disMiss = popupView.findViewById(R.id.seek_no);
            disMiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                }
            });
            TextView determine = popupView.findViewById(R.id.seek_yes);
            determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        if (list.size()>10){
                            if (Integer.parseInt(list.get(piont).getDate())>Integer.parseInt(multiple_after)){
                                // The cycle label ends with a comma and the interval label follows
                                // it. multiple keeps the minutes string, such as "120" for 2
                                // hours.
                                textView.setText(list.get(piont).getFestival() + ",");
                                multiple = list.get(piont).getDate();
                            }else {
                                Toast.makeText(LinkageRealActivity.this, getString(R.string.Interval_cycle), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            if (loopType.equals("multiple")){
                                if (Integer.parseInt(multiple)>Integer.parseInt(list.get(piont).getDate())){
                                    textView.setText(getString(R.string.interval)+"　" + list.get(piont).getFestival());
                                    multiple_after = list.get(piont).getDate();
                                }else {
                                    Toast.makeText(LinkageRealActivity.this, getString(R.string.Interval_cycle), Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                textView.setText(getString(R.string.interval)+"　" + list.get(piont).getFestival());
                                always = "0-" + list.get(piont).getDate();
                            }
                        }

                        popupWindow.dismiss();
                    }
                }
            });
            timeAdapter.setOnOptionClickListener(new TimeAdapter.OnOptionClickListener() {
                @Override
                public void itemInfo(int position) {
                    // Marks only the tapped entry of the shared list as selected. The flag stays
                    // on the Timebean in CycleTime or alwaysTime after the popup closes.
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            list.get(i).setSelect(true);
                        } else {
                            list.get(i).setSelect(false);
                        }
                    }
                    piont = position;
                }
            });
            timeAdapter.changeItemStatus(0);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
            } else {
                //竖屏
                popupWindow = new PopupWindow(ActionBar.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));

            }
            popupWindow.setContentView(popupView);
            popupView.setVisibility(View.VISIBLE);
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#A8000000"));
            popupWindow.setBackgroundDrawable(dw);

            //设置popupwindow外部可点击
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            //弹窗动画
            popupWindow.setAnimationStyle(R.style.anim_seek_select);
            popupWindow.setClippingEnabled(true);

            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {//弹出窗体消失监听
                }
            });
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {//判断是否点击活动区域外部
                        popupWindow.dismiss();
                        return true;//返回消耗
                    }
                    return false;
                }
            });
            popupWindow.showAtLocation(tvNong.getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void setCycleTime() {
        // Labels convert the minute values into readable units, switching to hours from index 6:
        // "60" is shown as 1 hour and "1200" as 20 hours. Both lists are cleared before they are
        // filled, so repeated calls do not duplicate entries.
        cycleOptions = new String[]{
                2 + "　" + getString(R.string.minutes),//0
                4 + "　" + getString(R.string.minutes),//1
                6 + "　" + getString(R.string.minutes),//2
                10 + "　" + getString(R.string.minutes),//3
                20 + "　" + getString(R.string.minutes),//4
                30 + "　" + getString(R.string.minutes),//5
                1 + "　" + getString(R.string.hours),//6
                2 + "　" + getString(R.string.hours),//7
                3 + "　" + getString(R.string.hours),//8
                4 + "　" + getString(R.string.hours),//9
                6 + "　" + getString(R.string.hours),//10
                8 + "　" + getString(R.string.hours),//11
                10 + "　" + getString(R.string.hours),//12
                12 + "　" + getString(R.string.hours),//13
                16 + "　" + getString(R.string.hours),//14
                20 + "　" + getString(R.string.hours)//15
        };
        CycleTime.clear();
        alwaysTime.clear();
        for (int i = 0; i < cycleOptions.length; i++) {
            Timebean bean = new Timebean();
            bean.setFestival(cycleOptions[i]);
            bean.setDate(cycleValue[i]);
            CycleTime.add(bean);
        }
        for (int j = 0; j < alwaysValue.length; j++) {
            Timebean bean = new Timebean();
            bean.setFestival(alwaysValue[j] + "　" + getString(R.string.minutes));
            bean.setDate(alwaysValue[j]);
            alwaysTime.add(bean);
        }
    }

    private void setDateYang() {
        // Fixed month-day presets in calendar order. The list is cleared first, and each entry's
        // name comes from a string resource.
        SolarTime.clear();
        Timebean bean = new Timebean();
        bean.setFestival(getString(R.string.new_dan));
        bean.setDate("01-01");
        SolarTime.add(bean);
        Timebean bean10 = new Timebean();
        bean10.setFestival(getString(R.string.women_day));
        bean10.setDate("03-08");
        SolarTime.add(bean10);
        Timebean bean11 = new Timebean();
        bean11.setFestival(getString(R.string.arbor_day));
        bean11.setDate("03-12");
        SolarTime.add(bean11);
        Timebean bean1 = new Timebean();
        bean1.setFestival(getString(R.string.april_fools));
        bean1.setDate("04-01");
        SolarTime.add(bean1);
        Timebean bean2 = new Timebean();
        bean2.setFestival(getString(R.string.labor_day));
        bean2.setDate("05-01");
        SolarTime.add(bean2);
        Timebean bean3 = new Timebean();
        bean3.setFestival(getString(R.string.youth_ay));
        bean3.setDate("05-04");
        SolarTime.add(bean3);
        Timebean bean4 = new Timebean();
        bean4.setFestival(getString(R.string.child_day));
        bean4.setDate("06-01");
        SolarTime.add(bean4);
        Timebean bean5 = new Timebean();
        bean5.setFestival(getString(R.string.party_day));
        bean5.setDate("07-01");
        SolarTime.add(bean5);
        Timebean bean6 = new Timebean();
        bean6.setFestival(getString(R.string.army_day));
        bean6.setDate("08-01");
        SolarTime.add(bean6);
        Timebean bean7 = new Timebean();
        bean7.setFestival(getString(R.string.teachers_day));
        bean7.setDate("09-10");
        SolarTime.add(bean7);
        Timebean bean8 = new Timebean();
        bean8.setFestival(getString(R.string.national_day));
        bean8.setDate("10-01");
        SolarTime.add(bean8);
    }

    private void setDataNong() {
        // Builds list_nong for the current year in ascending month-day order. Each DateUtils entry
        // is shown as "MM-dd", and the fixed dates are placed around them by comparing four-digit
        // numbers. This method appends to list_nong and list_clock without clearing them.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        //获得农历
        leapdates = DateUtils.getInstance().getSolarDate(year, this);

        // The last entry's day is the count that DateUtils.monthDays returns for year - 1, month
        // 12. If that count is 30, the entry is "12-30".
        int endday = DateUtils.getInstance().monthDays(year - 1, 12);
        Timebean bean = new Timebean();
        bean.setDate("01-01");
        bean.setFestival(getString(R.string.new_year));
        list_nong.add(bean);

        // Entry 2 goes near the start when it is numerically smaller than entry 3. The mirror
        // check near the end of the method places it there otherwise. If the two are equal, it is
        // added in neither place.
        if (Integer.parseInt(leapdates.get(2)) < Integer.parseInt(leapdates.get(3))) {
            Timebean bean2 = new Timebean();
            bean2.setDate(leapdates.get(2).substring(0, 2) + "-" + leapdates.get(2).substring(2, 4));
            bean2.setFestival(getString(R.string.date_solar3));
            list_nong.add(bean2);
        }

        // An entry such as "0219" reads as 219, which is greater than 115, so the fixed "01-15"
        // entry is added before it. A value of 115 or less puts it after. The same pattern is used
        // below with 505, 707, 815, 909 and 1208.
        if (Integer.parseInt(leapdates.get(3)) > 115) {
            Timebean bean2 = new Timebean();
            bean2.setDate("01-15");
            bean2.setFestival(getString(R.string.date_lantern));
            list_nong.add(bean2);

            Timebean bean3 = new Timebean();
            bean3.setDate(leapdates.get(3).substring(0, 2) + "-" + leapdates.get(3).substring(2, 4));
            bean3.setFestival(getString(R.string.date_solar4));
            list_nong.add(bean3);
        } else {
            Timebean bean2 = new Timebean();
            bean2.setDate(leapdates.get(3).substring(0, 2) + "-" + leapdates.get(3).substring(2, 4));
            bean2.setFestival(getString(R.string.date_solar4));
            list_nong.add(bean2);

            Timebean bean3 = new Timebean();
            bean3.setDate("01-15");
            bean3.setFestival(getString(R.string.date_lantern));
            list_nong.add(bean3);
        }

        Timebean bean4 = new Timebean();
        bean4.setDate(leapdates.get(4).substring(0, 2) + "-" + leapdates.get(4).substring(2, 4));
        bean4.setFestival(getString(R.string.date_solar5));
        list_nong.add(bean4);

        Timebean beanTmp0 = new Timebean();
        beanTmp0.setDate(leapdates.get(5).substring(0, 2) + "-" + leapdates.get(5).substring(2, 4));
        beanTmp0.setFestival(getString(R.string.date_solar6));
        list_nong.add(beanTmp0);

        Timebean beanTmp1 = new Timebean();
        beanTmp1.setDate(leapdates.get(6).substring(0, 2) + "-" + leapdates.get(6).substring(2, 4));
        beanTmp1.setFestival(getString(R.string.date_solar7));
        list_nong.add(beanTmp1);

        Timebean bean6 = new Timebean();
        bean6.setDate(leapdates.get(7).substring(0, 2) + "-" + leapdates.get(7).substring(2, 4));
        bean6.setFestival(getString(R.string.date_solar8));
        list_nong.add(bean6);

        Timebean bean7 = new Timebean();
        bean7.setDate(leapdates.get(8).substring(0, 2) + "-" + leapdates.get(8).substring(2, 4));
        bean7.setFestival(getString(R.string.date_solar9));
        list_nong.add(bean7);

        Timebean bean8 = new Timebean();
        bean8.setDate(leapdates.get(9).substring(0, 2) + "-" + leapdates.get(9).substring(2, 4));
        bean8.setFestival(getString(R.string.date_solar10));
        list_nong.add(bean8);

        if (Integer.parseInt(leapdates.get(10)) > 505) {
            Timebean bean9 = new Timebean();
            bean9.setDate("05-05");
            bean9.setFestival(getString(R.string.date_duanwu));
            list_nong.add(bean9);

            Timebean bean10 = new Timebean();
            bean10.setDate(leapdates.get(10).substring(0, 2) + "-" + leapdates.get(10).substring(2, 4));
            bean10.setFestival(getString(R.string.date_solar11));
            list_nong.add(bean10);
        } else {
            Timebean bean9 = new Timebean();
            bean9.setDate(leapdates.get(10).substring(0, 2) + "-" + leapdates.get(10).substring(2, 4));
            bean9.setFestival(getString(R.string.date_solar11));
            list_nong.add(bean9);

            Timebean bean10 = new Timebean();
            bean10.setDate("05-05");
            bean10.setFestival(getString(R.string.date_duanwu));
            list_nong.add(bean10);
        }

        Timebean bean11 = new Timebean();
        bean11.setDate(leapdates.get(11).substring(0, 2) + "-" + leapdates.get(11).substring(2, 4));
        bean11.setFestival(getString(R.string.date_solar12));
        list_nong.add(bean11);

        Timebean bean12 = new Timebean();
        bean12.setDate(leapdates.get(12).substring(0, 2) + "-" + leapdates.get(12).substring(2, 4));
        bean12.setFestival(getString(R.string.date_solar13));
        list_nong.add(bean12);

        Timebean bean13 = new Timebean();
        bean13.setDate(leapdates.get(13).substring(0, 2) + "-" + leapdates.get(13).substring(2, 4));
        bean13.setFestival(getString(R.string.date_solar14));
        list_nong.add(bean13);

        if (Integer.parseInt(leapdates.get(14)) > 707) {
            Timebean bean14 = new Timebean();
            bean14.setDate("07-07");
            bean14.setFestival(getString(R.string.date_qixi));
            list_nong.add(bean14);

            Timebean bean15 = new Timebean();
            bean15.setDate(leapdates.get(14).substring(0, 2) + "-" + leapdates.get(14).substring(2, 4));
            bean15.setFestival(getString(R.string.date_solar15));
            list_nong.add(bean15);
        } else {
            Timebean bean14 = new Timebean();
            bean14.setDate(leapdates.get(14).substring(0, 2) + "-" + leapdates.get(14).substring(2, 4));
            bean14.setFestival(getString(R.string.date_solar15));
            list_nong.add(bean14);

            Timebean bean15 = new Timebean();
            bean15.setDate("07-07");
            bean15.setFestival(getString(R.string.date_qixi));
            list_nong.add(bean15);
        }

        Timebean bean16 = new Timebean();
        bean16.setDate(leapdates.get(15).substring(0, 2) + "-" + leapdates.get(15).substring(2, 4));
        bean16.setFestival(getString(R.string.date_solar16));
        list_nong.add(bean16);

        if (Integer.parseInt(leapdates.get(16)) > 815) {
            Timebean bean17 = new Timebean();
            bean17.setDate("08-15");
            bean17.setFestival(getString(R.string.date_zhongqiu));
            list_nong.add(bean17);

            Timebean bean18 = new Timebean();
            bean18.setDate(leapdates.get(16).substring(0, 2) + "-" + leapdates.get(16).substring(2, 4));
            bean18.setFestival(getString(R.string.date_solar17));
            list_nong.add(bean18);
        } else {
            Timebean bean17 = new Timebean();
            bean17.setDate(leapdates.get(16).substring(0, 2) + "-" + leapdates.get(16).substring(2, 4));
            bean17.setFestival(getString(R.string.date_solar17));
            list_nong.add(bean17);

            Timebean bean18 = new Timebean();
            bean18.setDate("08-15");
            bean18.setFestival(getString(R.string.date_zhongqiu));
            list_nong.add(bean18);
        }

        Timebean bean19 = new Timebean();
        bean19.setDate(leapdates.get(17).substring(0, 2) + "-" + leapdates.get(17).substring(2, 4));
        bean19.setFestival(getString(R.string.date_solar18));
        list_nong.add(bean19);

        if (Integer.parseInt(leapdates.get(18)) > 909) {
            Timebean bean20 = new Timebean();
            bean20.setDate("09-09");
            bean20.setFestival(getString(R.string.date_chongyang));
            list_nong.add(bean20);

            Timebean bean21 = new Timebean();
            bean21.setDate(leapdates.get(18).substring(0, 2) + "-" + leapdates.get(18).substring(2, 4));
            bean21.setFestival(getString(R.string.date_solar19));
            list_nong.add(bean21);
        } else {
            Timebean bean20 = new Timebean();
            bean20.setDate(leapdates.get(18).substring(0, 2) + "-" + leapdates.get(18).substring(2, 4));
            bean20.setFestival(getString(R.string.date_solar19));
            list_nong.add(bean20);

            Timebean bean21 = new Timebean();
            bean21.setDate("09-09");
            bean21.setFestival(getString(R.string.date_chongyang));
            list_nong.add(bean21);
        }

        Timebean bean22 = new Timebean();
        bean22.setDate(leapdates.get(19).substring(0, 2) + "-" + leapdates.get(19).substring(2, 4));
        bean22.setFestival(getString(R.string.date_solar20));
        list_nong.add(bean22);

        Timebean bean23 = new Timebean();
        bean23.setDate(leapdates.get(20).substring(0, 2) + "-" + leapdates.get(20).substring(2, 4));
        bean23.setFestival(getString(R.string.date_solar21));
        list_nong.add(bean23);

        Timebean bean24 = new Timebean();
        bean24.setDate(leapdates.get(21).substring(0, 2) + "-" + leapdates.get(21).substring(2, 4));
        bean24.setFestival(getString(R.string.date_solar22));
        list_nong.add(bean24);

        Timebean bean25 = new Timebean();
        bean25.setDate(leapdates.get(22).substring(0, 2) + "-" + leapdates.get(22).substring(2, 4));
        bean25.setFestival(getString(R.string.date_solar23));
        list_nong.add(bean25);

        Timebean bean26 = new Timebean();
        bean26.setDate(leapdates.get(23).substring(0, 2) + "-" + leapdates.get(23).substring(2, 4));
        bean26.setFestival(getString(R.string.date_solar24));
        list_nong.add(bean26);

        // Entry 0 is compared with "12-08" late in the list, so it is treated as a December date
        // in this ordering.
        if (Integer.parseInt(leapdates.get(0)) > 1208) {
            Timebean bean27 = new Timebean();
            bean27.setDate("12-08");
            bean27.setFestival(getString(R.string.date_laba));
            list_nong.add(bean27);

            Timebean bean28 = new Timebean();
            bean28.setDate(leapdates.get(0).substring(0, 2) + "-" + leapdates.get(0).substring(2, 4));
            bean28.setFestival(getString(R.string.date_solar1));
            list_nong.add(bean28);
        } else {
            Timebean bean27 = new Timebean();
            bean27.setDate(leapdates.get(0).substring(0, 2) + "-" + leapdates.get(0).substring(2, 4));
            bean27.setFestival(getString(R.string.date_solar1));
            list_nong.add(bean27);

            Timebean bean28 = new Timebean();
            bean28.setDate("12-08");
            bean28.setFestival(getString(R.string.date_laba));
            list_nong.add(bean28);
        }

        Timebean bean29 = new Timebean();
        bean29.setDate(leapdates.get(1).substring(0, 2) + "-" + leapdates.get(1).substring(2, 4));
        bean29.setFestival(getString(R.string.date_solar2));
        list_nong.add(bean29);

        // Places entry 2 here when it is numerically larger than entry 3. This is the counterpart
        // of the check at the start of the method.
        if (Integer.parseInt(leapdates.get(2)) > Integer.parseInt(leapdates.get(3))) {
            Timebean bean2 = new Timebean();
            bean2.setDate(leapdates.get(2).substring(0, 2) + "-" + leapdates.get(2).substring(2, 4));
            bean2.setFestival(getString(R.string.date_solar3));
            list_nong.add(bean2);
        }

        Timebean bean30 = new Timebean();
        bean30.setDate("12-" + endday);
        bean30.setFestival(getString(R.string.date_chuxi));
        list_nong.add(bean30);

        // Twelve clock labels for showClockList. Each must end with its "HH:mm" time, because the
        // confirm button takes the last five characters.
        list_clock.add(getString(R.string.date_clock1));
        list_clock.add(getString(R.string.date_clock2));
        list_clock.add(getString(R.string.date_clock3));
        list_clock.add(getString(R.string.date_clock4));
        list_clock.add(getString(R.string.date_clock5));
        list_clock.add(getString(R.string.date_clock6));
        list_clock.add(getString(R.string.date_clock7));
        list_clock.add(getString(R.string.date_clock8));
        list_clock.add(getString(R.string.date_clock9));
        list_clock.add(getString(R.string.date_clock10));
        list_clock.add(getString(R.string.date_clock11));
        list_clock.add(getString(R.string.date_clock12));
    }

    //0公历 1农历
    private void isLunar(String lunar) {
        // Highlights the date row and the chosen calendar button: "0" selects tvGong and any other
        // value selects tvNong. lunar.equals throws on null, so the callers check it or set it
        // first.
        if (lunar.equals("0")) {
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

    public void addClick(List<ElseBean> list) {
        // Applies the last element of list to the condition panel (clickType 0) or the action
        // panel (clickType 1). It closes any open list popup, binds the steppers and switch to
        // that element, and makes it the only entry of checkedIfList or checkedList. min and max
        // default to 0 and 100 unless the element carries a max, in which case both are parsed
        // from it.
        int min = 0;
        int max = 100;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        ElseBean action = list.get((list.size() - 1));
        if (clickType == 0) {//条件入口
            if (action.getMax() != null) {
                max = Integer.parseInt(action.getMax());
                min = Integer.parseInt(action.getMin());
            }
            anxiaTips.setVisibility(View.GONE);
            anxiaPart.setVisibility(View.VISIBLE);
            toAnxia.setVisibility(View.GONE);
            tvAnxiaValue.setVisibility(View.GONE);
            // An analog condition shows the stepper, starting from its value or from min when the
            // value is null. The min case also writes min into the element.
            if ("analogs".equals(action.getModel())) {//模拟数据
                llAnxiaTop.setVisibility(View.VISIBLE);
                llDownSwitch.setVisibility(View.GONE);
                tvAnxiaValue.setVisibility(View.VISIBLE);
                if (action.getValue() != null) {
                    tvAnxiaDelay.setText(action.getValue() + "");
                } else {
                    tvAnxiaDelay.setText(min + "");
                    action.setValue(min + "");
                }
                itemName1.setText(getString(R.string.value_on));
                tvAnxiaValue.setText(action.getValue());
            } else {//数字数据
                llAnxiaTop.setVisibility(View.GONE);
                llDownSwitch.setVisibility(View.GONE);
                if ("4".equals(action.getType())) {//可控数字
                    llDownSwitch.setVisibility(View.VISIBLE);
                    tvAnxiaValue.setText(toDigitals(action.getValue(), null));
                    tvAnxiaValue.setVisibility(View.VISIBLE);
                    // The switch starts checked only for "31". Each tap flips the element between
                    // "31" and "30" and stores it again as the only condition.
                    if (action.getValue().equals("31")) {//开
                        downSwitch.setChecked(true);
                    } else {
                        downSwitch.setChecked(false);
                    }
                    downSwitch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (action.getValue().equals("31")) {
                                tvAnxiaValue.setText(getString(R.string.guanbi));
                                action.setValue("30");
                                checkedIfList.clear();
                                checkedIfList.add(action);
                            } else {
                                tvAnxiaValue.setText(getString(R.string.dakai));
                                action.setValue("31");
                                checkedIfList.clear();
                                checkedIfList.add(action);
                            }
                        }
                    });
                    itemName1.setText(getString(R.string.power_on));
                } else {//检感数据
                    itemName1.setText(getString(R.string.input_scene));
                }
            }
            tv_anxia_name.setText(action.getTitle());

            // Copied into effectively final locals so the anonymous listeners can capture them.
            // With min 0, a minus tap at 0 computes -1, fails 0 <= -1 and leaves the value alone.
            // With max 100, a plus tap at 100 is ignored the same way.
            int finalMin = min;
            tvAnxiaSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isUpdata = true;
                    if (action != null) {
                        int value = Integer.parseInt(action.getValue()) - 1;
                        mValue = String.valueOf(value);
                        if (finalMin <= value) {
                            action.setValue(mValue);
                            checkedIfList.clear();
                            checkedIfList.add(action);
                            tvAnxiaDelay.setText(mValue);
                            tvAnxiaValue.setText(toAnalogs(mValue, null));
                        }
                    }

                }
            });
            int finalMax = max;
            tvAnxiaBig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isUpdata = true;
                    if (action != null) {
                        int value = Integer.parseInt(action.getValue()) + 1;
                        mValue = String.valueOf(value);
                        if (value <= finalMax) {
                            action.setValue(mValue);
                            checkedIfList.clear();
                            checkedIfList.add(action);
                            tvAnxiaDelay.setText(mValue);
                            tvAnxiaValue.setText(toAnalogs(mValue, null));
                        }
                    }


                }
            });
            // checkedIfList is replaced with a new list holding only this element, whatever the
            // handlers above stored.
            if (action != null) {
                checkedIfList.clear();
                checkedIfList = new ArrayList<>();
                checkedIfList.add(action);
            }
        } else if (clickType == 1) {//动作入口
            if (action.getMax() != null) {
                max = Integer.parseInt(action.getMax());
                min = Integer.parseInt(action.getMin());
            }
            tvTips.setVisibility(View.GONE);
            toAction.setVisibility(View.GONE);
            rlPart.setVisibility(View.VISIBLE);
            llSwitch.setVisibility(View.GONE);
            setValue.setVisibility(View.GONE);
            tvValue.setVisibility(View.GONE);
            // For push (1) and voice (4), tapping tv_action_name reopens the matching dialog.
            // Device actions install an empty click handler, which replaces an earlier dialog
            // handler.
            if (action.getAction()==1) {//推送页面
                itemName2.setText(getString(R.string.push_notice));
                tv_action_name.setText(getString(R.string.push_notice)+":"+action.getTitle());
                tv_action_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPushDialog();
                    }
                });
            } else if (action.getAction()==4){//语音播报页面
                itemName2.setText(getString(R.string.page_voice));
                tv_action_name.setText(getString(R.string.page_voice)+":"+action.getTitle());
                tv_action_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showVoiceDialog();
                    }
                });
            }else {
                // An analog action shows the stepper. A digital action of type "4" shows the
                // switch. Other digital types show only the input_scene label.
                if ("analogs".equals(action.getModel())) {//模拟数据
                    setValue.setVisibility(View.VISIBLE);
                    llSwitch.setVisibility(View.GONE);
                    tvValue.setVisibility(View.VISIBLE);
                    if (action.getValue() != null) {
                        tvDelay.setText(action.getValue() + "");
                    } else {
                        tvDelay.setText(min + "");
                        action.setValue(min + "");
                    }
                    itemName2.setText(getString(R.string.value_on));
                    tvValue.setText(action.getValue());
                } else {//数字数据
                    setValue.setVisibility(View.GONE);
                    llSwitch.setVisibility(View.GONE);
                    if ("4".equals(action.getType())) {//可控数字
                        llSwitch.setVisibility(View.VISIBLE);
                        tvValue.setText(toDigitals(action.getValue(), null));

                        tvValue.setVisibility(View.VISIBLE);
                        if (action.getValue().equals("31")) {//开
                            sbSwitch.setChecked(true);
                        } else {
                            sbSwitch.setChecked(false);
                        }
                        sbSwitch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isUpdata = true;
                                if (action.getValue().equals("31")) {
                                    tvValue.setText(getString(R.string.guanbi));
                                    action.setValue("30");
                                    checkedList.clear();
                                    checkedList.add(action);
                                } else {
                                    tvValue.setText(getString(R.string.dakai));
                                    action.setValue("31");
                                    checkedList.clear();
                                    checkedList.add(action);
                                }
                            }
                        });
                        itemName2.setText(getString(R.string.power_on));
                    } else {//检感数据
                        itemName2.setText(getString(R.string.input_scene));
                    }
                }
                tv_action_name.setText(action.getTitle());
                tv_action_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            // The action stepper works like the condition stepper but writes into checkedList and
            // shows the plain number rather than the percent suffix.
            int finalMin1 = min;
            tvSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isUpdata = true;
                    if (action != null) {
                        int value = Integer.parseInt(action.getValue()) - 1;
                        mValue = String.valueOf(value);
                        if (finalMin1 <= value) {
                            action.setValue(mValue);
                            checkedList.clear();
                            checkedList.add(action);
                            tvDelay.setText(mValue);
                            tvValue.setText(mValue);
                        }
                    }
                }
            });
            int finalMax1 = max;
            tvBig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isUpdata = true;
                    if (action != null) {
                        int value = Integer.parseInt(action.getValue()) + 1;
                        mValue = String.valueOf(value);
                        if (value <= finalMax1) {
                            action.setValue(mValue);
                            checkedList.clear();
                            checkedList.add(action);
                            tvDelay.setText(mValue);
                            tvValue.setText(mValue);
                        }
                    }
                }
            });
            // As with the condition, checkedList ends up holding just this one element.
            if (action != null) {
                checkedList.clear();
                checkedList = new ArrayList<>();
                checkedList.add(action);
            }
        }
    }

    //校区列表
    public void showElseDataList(boolean status) {
        // Builds the element popup and shows its root level. The voice list is set up hidden, then
        // the zone list replaces it with status false. For the condition entry, the push, voice
        // and scene section is hidden. status controls whether the popup's content is visible.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(this).inflate(R.layout.item_datalist, null);
            recyclerView = popupView.findViewById(R.id.rv_else);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            //返回上一页
            iv_up = (ImageView) popupView.findViewById(R.id.iv_up);
            //校区名称
            tv_name = (TextView) popupView.findViewById(R.id.tv_up);
            TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            //发送推送消息
            relativeLayout = popupView.findViewById(R.id.rl_push);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Push and voice are offered only for actions. For the condition entry these
                    // rows show the unsupport_push toast instead.
                    if (clickType == 0) {
                        Toast.makeText(LinkageRealActivity.this, getString(R.string.unsupport_push), Toast.LENGTH_SHORT).show();
                    } else {
                        showPushDialog();
                    }
                }
            });
            //选择场景板块

            reScenePage = (LinearLayout) popupView.findViewById(R.id.re_scene_page);
            rl_page = (RelativeLayout) popupView.findViewById(R.id.rl_page);
            yy_page = (RelativeLayout) popupView.findViewById(R.id.yy_page);

            rl_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showZoneList(true);
                }
            });
            //系统场景
            sysScenes = popupView.findViewById(R.id.sys_scenes);
            sysScenes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSysScenes();
                }
            });
            //语音播报
            yy_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickType == 0) {
                        Toast.makeText(LinkageRealActivity.this, getString(R.string.unsupport_push), Toast.LENGTH_SHORT).show();
                    } else {
                        showVoice(true);
                    }
                }
            });
            showVoice(false);
            showZoneList(false);

            if (clickType == 0) {//条件入口不显示推送
                reScenePage.setVisibility(View.GONE);
            }
            rl_page.setVisibility(View.GONE);
            // Pulling the refresh header down closes the popup instead of reloading it.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) popupView.findViewById(R.id.sl_page1);
            refreshLayout.setHeaderHeight(150);//HeadHeight
            refreshLayout.setHeaderTriggerRate(1f);
            refreshLayout.setReboundDuration(10);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    popupWindow.dismiss();
                }
            });
            // In landscape the list is 700 dp wide and full height. In portrait it fills the
            // screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                popupWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ActionBar.LayoutParams.MATCH_PARENT);
            } else {
                //竖屏
                popupWindow = new PopupWindow(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            }
            popupWindow.setContentView(popupView);
            if (status) {
                popupView.setVisibility(View.VISIBLE);
                ColorDrawable dw = new ColorDrawable(Color.parseColor("#A8000000"));
                popupWindow.setBackgroundDrawable(dw);
            } else {
                popupView.setVisibility(View.INVISIBLE);
                ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
                popupWindow.setBackgroundDrawable(dw);
            }

            //设置popupwindow外部可点击
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            //弹窗动画
            popupWindow.setAnimationStyle(R.style.anim_seek_select);
            popupWindow.setClippingEnabled(true);

            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {//弹出窗体消失监听
                }
            });
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {//判断是否点击活动区域外部
                        popupWindow.dismiss();
                        return true;//返回消耗
                    }
                    return false;
                }
            });
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void showPushDialog() {
        // Confirmed text becomes a push element (action 1) titled with the type and a colon, or
        // the zntz label when the type is null, followed by the text. mType takes position + 1.
        // Empty text keeps the dialog open with a toast.
        EditDialog editDialog = new EditDialog(this);
        editDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String type, String content,int position) {
                mType = position + 1;
                Log.d(TAG, "type = " +type);
                Log.d(TAG, "content = " +content);
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(LinkageRealActivity.this, getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    editDialog.dismiss();
                    String contents;
                    if (type==null){
                        contents = getString(R.string.zntz)+":";
                    }else {
                        contents = type+":";
                    }
                    ElseBean action = new ElseBean();
                    action.setDelay(2);
                    action.setTitle(contents + content);
                    action.setModel("push");
                    action.setAction(1);
                    List<ElseBean> pushs = new ArrayList<>();
                    pushs.add(action);
                    addClick(pushs);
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
        // Works like the push dialog but builds a voice element (action 4) whose title starts with
        // the ruoqi string. The element is appended to checkedList, and addClick then replaces
        // checkedList with it alone.
        EditDialog voiceDialog = new EditDialog(this);
        voiceDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String type, String content,int position) {
                mType = position + 1;
                Log.d(TAG, "type = " +type);
                Log.d(TAG, "content = " +content);
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(LinkageRealActivity.this, getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    voiceDialog.dismiss();
                    String contents;
                    if (type==null){
                        contents = getString(R.string.Voice_broadcast)+":";
                    }else {
                        contents = type+":";
                    }
                    ElseBean action = new ElseBean();
                    action.setDelay(2);
                    action.setTitle(getString(R.string.ruoqi)+contents + content);
                    action.setModel("voice");
                    action.setAction(4);
                    checkedList.add(action);
                    List<ElseBean> voice = new ArrayList<>();
                    voice.add(action);
                    addClick(voice);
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

    //系统场景
    private void showSysScenes() {
        // Lists the global scenes stored for this sn, sorted by OrderStringUtils, as digital
        // elements preset to "31". The up arrow returns to the root zone list.
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> list = new ArrayList<>();
        List<SystemModel> systemModels = systemModelDao.queryForscene(sn, "Scene", "globals", "0");
        if (systemModels != null && systemModels.size() > 0) {
            systemModels = OrderStringUtils.listSort(systemModels);
            for (SystemModel systemModel : systemModels) {
                ElseBean bean = new ElseBean();
                bean.setId(systemModel.getId());
                bean.setName(systemModel.getName());
                bean.setTitle(systemModel.getName());
                bean.setDelay(2);
                bean.setModel("digitals");
                bean.setType(systemModel.getType());
                bean.setValue("31");
                list.add(bean);
            }
        }
        elseAdapter = new LinkageRealAdapter(this, list, true, checkedList, true);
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

    //获取校区列表
    private void showZoneList(boolean status) {
        // status true is the page-switch view with the up arrow and the page_switch title. false
        // is the root with the section rows, which are hidden for the condition entry. Tapping a
        // zone opens showClassList with the same status.
        if (status) {
            reScenePage.setVisibility(View.GONE);
            iv_up.setVisibility(View.VISIBLE);
            tv_name.setText(getString(R.string.page_switch));
        } else {
            reScenePage.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.GONE);
            tv_name.setText("");
        }
        if (clickType == 0) {//条件入口不显示推送
            reScenePage.setVisibility(View.GONE);
        }
        rl_page.setVisibility(View.GONE);
        List<ElseBean> zoneList = new ArrayList<>();
        List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
        if (zonesBeans != null && zonesBeans.size() > 0) {
            for (ZonesBean zone : zonesBeans) {
                ElseBean bean = new ElseBean();
                bean.setId(zone.getZoneid());
                bean.setName(zone.getName());
                zoneList.add(bean);
            }
        }
        elseAdapter = new LinkageRealAdapter(this, zoneList, false, checkedList, status);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showClassList(zoneList.get(position).getId(), zoneList.get(position).getName(), status);
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();
                if (name.equals(getString(R.string.page_switch))) {
                    showZoneList(false);
                }
            }
        });
    }


    //语音播报列表
    private void showVoice(boolean status) {
        // A single test row whose tap opens the voice dialog. The up arrow goes back to the zone
        // list only while the page_voice title is shown.
        if (status) {
            reScenePage.setVisibility(View.GONE);
            iv_up.setVisibility(View.VISIBLE);
            tv_name.setText(getString(R.string.page_voice));
        } else {
            reScenePage.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.GONE);
            tv_name.setText("");
        }
        List<ElseBean> zoneList = new ArrayList<>();
        ElseBean bean = new ElseBean();
        bean.setId("");
        bean.setName(getString(R.string.test_ruoqi));
        zoneList.add(bean);
        elseAdapter = new LinkageRealAdapter(this, zoneList, false, checkedList, status);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showVoiceDialog();
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();
                if (name.equals(getString(R.string.page_voice))) {
                    showZoneList(false);
                }
            }
        });
    }


    private void showClassList(String zoneId, String zoneName, boolean status) {
        // Turns the zone's classes into elements titled "zone.class". With status true, Scene,
        // Light, Blind and Security classes become finished digital picks (grade 1, type "4",
        // value "31"), and Scene classes are left out of the list. Only rows with grade 0 open
        // showModelList. For the condition entry the first class is removed from the list.
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> listClass = new ArrayList<>();
        List<ClassesBean> classesBeans = classesBeanDao.queryForzoneid(sn, zoneId);
        if (classesBeans != null && classesBeans.size() > 0) {
            for (ClassesBean bean : classesBeans) {
                ElseBean classes = new ElseBean();
                classes.setId(bean.getSubpageid());
                classes.setName(bean.getName());
                classes.setSubpageid(bean.getSubpageid());
                if (status) {
                    classes.setTitle(zoneName + "." + bean.getName());
                    classes.setAction(2);
                } else {
                    classes.setTitle(zoneName + "." + bean.getName());
                }
                classes.setDelay(2);

                if (bean.getModels().equals("Scene") || bean.getModels().equals("Light")
                        || bean.getModels().equals("Blind") || bean.getModels().equals("Security")) {
                    if (status) {
                        classes.setGrade(1);
                        classes.setModel("digitals");
                        classes.setType("4");
                        classes.setValue("31");
                    } else {
                        classes.setModel(bean.getModels());
                    }
                } else {
                    classes.setModel(bean.getModels());
                }
                // Skipped classes are dropped before they are added, so they never reach
                // listClass.
                if (isZonePage) {
                    if (scenePage == 2) {
                        if (bean.getName().equals(getString(R.string.inter_ai)))
                            continue;
                    }
                }
                if (status) {
                    if (!bean.getModels().equals("Scene"))
                        listClass.add(classes);
                } else {
                    listClass.add(classes);
                }
            }
            if (clickType == 0) {
                listClass.remove(0);
            }
        }
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(zoneName);
        elseAdapter = new LinkageRealAdapter(this, listClass, false, checkedList, status);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (status) {
                    if (listClass.get(position).getGrade() == 0) {
                        showModelList(zoneId, zoneName, listClass.get(position).getName(), listClass.get(position).getModel(), listClass.get(position), status);
                    }
                } else {
                    showModelList(zoneId, zoneName, listClass.get(position).getName(), listClass.get(position).getModel(), listClass.get(position), status);
                }
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();
                if (zoneName.equals(name)) {
                    showZoneList(status);
                }
            }
        });
    }

    private void showModelList(String zoneId, String zoneName, String className, String classModel, ElseBean classBean, boolean status) {
        // SubMenu, Camera and Blind classes go one level deeper through showItemList. The model is
        // remembered in classmodel and the subpage in classid for the way back. Other models build
        // device elements: Scene from stored scenes, Light through queryLightDevice, Security
        // through queryDevice, and the rest through showSubModel. The Blind branch below tests the
        // classmodel field set on the earlier showItemList visit.
        if (classModel.equals("SubMenu") || classModel.equals("Camera") || classModel.equals("Blind")) {
            classmodel = classModel;
            showItemList(zoneId, zoneName, className, classBean.getSubpageid(), status);
            classid = classBean.getSubpageid();
        } else {
            reScenePage.setVisibility(View.GONE);
            List<ElseBean> zoneList = new ArrayList<>();
            String classSecond;
            // classSecond is the item name stored for this subpage. showSubModel uses it in titles
            // and it serves as the header. It is null when no item matches.
            ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, classBean.getSubpageid());
            if (itemsBean != null) {
                classSecond = itemsBean.getName();
            } else {
                classSecond = null;
            }
            if (classModel.equals("Scene")) {//有场景勾选
                List<SystemModel> systemModels = systemModelDao.queryFordata(sn, classModel, zoneId, classBean.getSubpageid());
                if (systemModels != null && systemModels.size() > 0) {
                    systemModels = OrderStringUtils.listSort(systemModels);
                    for (SystemModel systemModel : systemModels) {
                        ElseBean bean = new ElseBean();
                        bean.setId(systemModel.getId());
                        bean.setName(systemModel.getName());
                        bean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                        bean.setDelay(2);
                        bean.setModel("digitals");
                        bean.setType(systemModel.getType());
                        bean.setValue("31");
                        zoneList.add(bean);
                    }
                }

            } else if (classModel.equals("Light")) {
                queryLightDevice(zoneList,zoneId, zoneName, className, classModel, classBean);

            } else if (classmodel.equals("Blind")) {
                queryBlind(zoneList, zoneId, zoneName, className, classBean);
            } else if (classModel.equals("Security")) {
                queryDevice(zoneList, zoneId, zoneName, className, classModel, classBean);
            } else {
                showSubModel(zoneList, zoneId, zoneName, className, classSecond, classBean);
            }
            elseAdapter = new LinkageRealAdapter(this, zoneList, true, checkedList, status);
            recyclerView.setAdapter(elseAdapter);
            elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ElseBean elseBean = zoneList.get(position);
                    // Only entries marked hasNext, the color-light branches from queryLightDevice,
                    // open a further level.
                    if (elseBean.isHasNext()) {
                        showLightChildModelList(zoneId, zoneName, className, classModel, classBean, status, elseBean);
                    }
                }
            });

            // For these four models the header shows the class name and the up arrow returns to
            // the class list. Otherwise the arrow returns to showItemList using the remembered
            // classid.
            if (classModel.equals("Scene") || classModel.equals("Light")
                    || classModel.equals("Blind") || classModel.equals("Security")) {
                tv_name.setText(className);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = tv_name.getText().toString();
                        if (className.equals(name)) {
                            tv_name.setText(zoneName);
                            showClassList(zoneId, zoneName, status);
                        }
                    }
                });
            } else {
                if (classmodel.equals("Blind")) {
                    tv_name.setText(className);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name = tv_name.getText().toString();
                            if (className.equals(name)) {
                                tv_name.setText(zoneName);
                                showItemList(zoneId, zoneName, className, classid, status);
                            }
                        }
                    });
                } else {
                    tv_name.setText(classSecond);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name = tv_name.getText().toString();
                            if (name.equals(classSecond != null ? classSecond : "")) {
                                tv_name.setText(className);
                                showItemList(zoneId, zoneName, className, classid, status);
                            }
                        }
                    });
                }
            }
        }
    }

    private void showItemList(String zoneId, String zoneName, String className, String subid, boolean status) {
        // For a Blind class, lists its analog records that have a type other than "0", dropping
        // those whose command contains "angle". Otherwise it lists the subpage's items. With
        // status true, non-Streaming items become digital picks with grade 2, and Streaming items
        // appear only when isShowStreaming finds credentials. Tapping one of those fetches its
        // cameras.
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> listClass = new ArrayList<>();
        if (classmodel.equals("Blind")) {
            List<SystemModel>  systemModelList = systemModelDao.queryForcat(sn, "Blind", subid, "analogs");
            if (systemModelList != null && systemModelList.size() > 0) {
                for (SystemModel systemModel : systemModelList) {
                    if (systemModel.getCommand() == null) {
                        if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                            ElseBean bean = new ElseBean();
                            bean.setId(systemModel.getId());
                            bean.setName(systemModel.getName());
                            bean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                            bean.setDelay(2);
                            bean.setValue(systemModel.getCurrent() + "");
                            bean.setType(systemModel.getType());
                            bean.setPreset(systemModel.getRoomid());
                            bean.setModel("analogs");
                            bean.setMin(systemModel.getMin() + "");
                            bean.setMax(systemModel.getMax() + "");
                            bean.setSubpageid(systemModel.getSubpageid() + "");
                            listClass.add(bean);
                        }
                    } else {
                        if (!systemModel.getCommand().contains("angle")) {
                            if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                                ElseBean bean = new ElseBean();
                                bean.setId(systemModel.getId());
                                bean.setName(systemModel.getName());
                                bean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                                bean.setDelay(2);
                                bean.setValue(systemModel.getCurrent() + "");
                                bean.setType(systemModel.getType());
                                bean.setPreset(systemModel.getRoomid());
                                bean.setModel("analogs");
                                bean.setMin(systemModel.getMin() + "");
                                bean.setMax(systemModel.getMax() + "");
                                bean.setSubpageid(systemModel.getSubpageid() + "");
                                listClass.add(bean);
                            }
                        }
                    }
                }
            }
        } else {
            List<ItemsBean> itemsBeanList = itemsBeanDao.queryFordata(sn, zoneId, subid);
            if (itemsBeanList != null && itemsBeanList.size() > 0) {
                for (ItemsBean bean : itemsBeanList) {
                    ElseBean classes = new ElseBean();
                    classes.setId(bean.getSubpageid());
                    classes.setSubpageid(bean.getSubpageid());
                    classes.setName(bean.getName());
                    if (status) {
                        classes.setTitle(zoneName + "." + className + "." + bean.getName());
                        classes.setAction(2);
                    } else {
                        classes.setTitle(zoneName + "." + className + "." + bean.getName());
                    }
                    classes.setDelay(2);
                    if (status) {
                        if (!bean.getModels().equals("Streaming")) {
                            classes.setGrade(2);
                            classes.setModel("digitals");
                            classes.setType("4");
                            classes.setValue("31");
                            listClass.add(classes);
                        } else {
                            classes.setModel(bean.getModels());
                            boolean showStreaming = isShowStreaming(bean, classes);
                            if (showStreaming)
                                listClass.add(classes);
                        }
                    } else {
                        classes.setModel(bean.getModels());
                        listClass.add(classes);
                    }

                }
            }
        }

        tv_name.setText(className);
        elseAdapter = new LinkageRealAdapter(this, listClass, false, checkedList, status);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (status) {
                    if (listClass.get(position).getModel().equals("Streaming")) {
                        getCameraList(listClass.get(position), zoneId, zoneName, className, listClass.get(position).getName(), subid, status);
                    }
                } else {
                    showModelList(zoneId, zoneName, className, listClass.get(position).getModel(), listClass.get(position), status);
                }
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears classmodel when going back up, so the next class opened starts without
                // the Blind marker.
                classmodel = "";
                String name = tv_name.getText().toString();
                if (className.equals(name)) {
                    tv_name.setText(zoneName);
                    showClassList(zoneId, zoneName, status);
                }
            }
        });
    }

    // 获取监控列表
    private void getCameraList(ElseBean elseBean, String zoneId, String zoneName, String className, String itemName, String subid, boolean status) {
        // Initializes the SDK with the item's app key and applies any saved token. A new token is
        // requested when the SDK holds none, when no expiry is known, or when
        // TimeUtils.getGapCount from now to the expiry is 1 or less. The expiry is read as epoch
        // milliseconds. Otherwise the devices are listed directly.
        EZOpenSDK.initLib(getApplication(), elseBean.getAppkey());
        if (elseBean.getAccessToken() != null){
            EZOpenSDK.getInstance().setAccessToken(elseBean.getAccessToken());
            Log.d(TAG,"设置授权token");
        }
        if (EZOpenSDK.getInstance().getEZAccessToken() != null && elseBean.getExpireTime() != null){
            Date current = new Date(System.currentTimeMillis());
            Log.d(TAG,"current="+System.currentTimeMillis());
            Date expire = new Date(Long.parseLong(elseBean.getExpireTime()));
            Log.d(TAG,"expire="+elseBean.getExpireTime());
            int time = TimeUtils.getGapCount(current, expire);
            Log.d(TAG,"time="+time);
            if (time <= 1){//过期了
                getAccessToken(elseBean,zoneId, zoneName, className, itemName, subid, status);
            }else { //没有过期
                getDeviceList(elseBean, zoneId, zoneName, className, itemName, subid, status);
            }
        }else {
            getAccessToken(elseBean,zoneId, zoneName, className, itemName, subid, status);
        }
    }

    private void getAccessToken(ElseBean elseBean, String zoneId, String zoneName, String className, String itemName, String subid, boolean status) {
        //获取token
        if (NetUtils.isNetworkAvailable(this)) {
            // Posts the app key and secret to the EZ cloud token endpoint. isShowStreaming made
            // sure both are non-empty, which the null-rejecting map also needs. A network failure
            // is only logged.
            Map<String, String> param = new ConcurrentSkipListMap<>();
            param.put("appKey", elseBean.getAppkey());
            param.put("appSecret", elseBean.getSecret());
            NetUtils.getInstance().postDataAsynToNet(HttpUrl.getEzCloud() + "/api/lapp/token/get", param, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    parseResult(result, elseBean, zoneId, zoneName, className, itemName, subid, status);
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d(TAG,"failed");
                }
            });
        } else {
            Toast.makeText(LinkageRealActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    private void parseResult(String result, ElseBean elseBean, String zoneId, String zoneName, String className, String itemName, String subid, boolean status) {
        // Reads "code" and "msg", and, when "data" exists, its accessToken and expireTime. A code
        // of "200" stores them on the element and in the SDK and continues to getDeviceList. Any
        // other code shows msg. A JSONException is only printed.
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.getString("code");
                Log.d(TAG,"code="+code);
                String msg = jsonObject.getString("msg");
                Log.d(TAG,"msg="+msg);
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                String accessToken = jsonObject1 == null ? null : jsonObject1.getString("accessToken");
                String expireTime = jsonObject1 == null ? null : jsonObject1.getString("expireTime");
                Log.d(TAG,"expireTime="+expireTime);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code.equals("200")){//成功了
                            elseBean.setAccessToken(accessToken);
                            elseBean.setExpireTime(expireTime);
                            EZOpenSDK.getInstance().setAccessToken(accessToken);
                            Log.d(TAG,"授权成功");
                            getDeviceList(elseBean, zoneId, zoneName, className, itemName, subid, status);
                        }else {
                            Toast.makeText(LinkageRealActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void getDeviceList(ElseBean elseBean, String zoneId, String zoneName, String className, String itemName, String subid, boolean status) {
        // Runs the SDK device query, page 0 with size 20, on a new thread because it blocks. On
        // the UI thread it then builds one element per camera of each device, titled
        // zone.class.item.camera and carrying the device's talk capability. Tapping a camera opens
        // showCameraSet with its 1-based position. SDK errors become a toast, with the wait_tips
        // message reserved for error code 110029.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deviceInfos = EZOpenSDK.getInstance().getDeviceList(0, 20);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceInfos != null && deviceInfos.size() > 0) {
                                List<ElseBean> cameraList = new ArrayList<>();
                                for (EZDeviceInfo ezDeviceInfo : deviceInfos) {
                                    //摄像头
                                    List<EZCameraInfo> ezCameraInfos = ezDeviceInfo.getCameraInfoList();
                                    if (ezCameraInfos != null && ezCameraInfos.size() > 0) {
                                        for (EZCameraInfo ezCameraInfo : ezCameraInfos) {
                                            ElseBean cameraItem = new ElseBean();
                                            cameraItem.setId(elseBean.getId());
                                            cameraItem.setSubpageid(elseBean.getSubpageid());
                                            cameraItem.setTitle(zoneName + "." + className + "." + elseBean.getName() + "." + ezCameraInfo.getCameraName());
                                            cameraItem.setName(ezCameraInfo.getCameraName());
                                            cameraItem.setTalk(ezDeviceInfo.isSupportTalk().getCapability());
                                            cameraList.add(cameraItem);
                                        }
                                    }
                                }
                                elseAdapter = new LinkageRealAdapter(LinkageRealActivity.this, cameraList, false, checkedList, status);
                                recyclerView.setAdapter(elseAdapter);
                                elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        showCameraSet(cameraList.get(position), zoneId, zoneName, className, itemName, subid, status, position + 1);
                                    }
                                });
                                tv_name.setText(itemName);
                                iv_up.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String name = tv_name.getText().toString();
                                        if (itemName.equals(name)) {
                                            tv_name.setText(className);
                                            showItemList(zoneId, zoneName, className, subid, status);
                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(LinkageRealActivity.this, getString(R.string.no_camera), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                    final ErrorInfo errorInfo = e.getErrorInfo();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (errorInfo.errorCode==110029){
                                Toast.makeText(LinkageRealActivity.this, getString(R.string.wait_tips), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(LinkageRealActivity.this, errorInfo.description, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void showLightChildModelList(String zoneId, String zoneName, String className, String classModel, ElseBean classBean, boolean status, ElseBean elseBean) {
        // Loads the chosen light's records under the key "analogs-" plus its id, and cuts
        // categories such as "analogs-2" down to "analogs". When the first record's did is in the
        // fixed set, it adds an extra element named "mode" that carries that did in deal. The up
        // arrow returns to showModelList.
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> zoneList = new ArrayList<>();
        List<SystemModel> systemModels = loadSystemModelDataList(elseBean.getModel(), elseBean.getSubpageid(), "analogs-" + elseBean.getId());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                ElseBean bean = new ElseBean();
                bean.setId(systemModel.getId());
                bean.setName(systemModel.getName());
                bean.setTitle(zoneName + "." + elseBean.getName() + "." + systemModel.getName());
                bean.setDelay(2);
                bean.setValue(systemModel.getCurrent() + "");
                bean.setType(systemModel.getType());
                String category = systemModel.getCategory();
                if (category.startsWith("analogs-")) {
                    category = category.split("-")[0];
                }
                bean.setModel(category);
                bean.setMin(systemModel.getMin() + "");
                bean.setMax(systemModel.getMax() + "");
                zoneList.add(bean);
            }
        }
        if (systemModels != null && systemModels.size() > 0 && systemModels.get(0).getDid() != null && (systemModels.get(0).getDid().equals("35")
                || systemModels.get(0).getDid().equals("39") || systemModels.get(0).getDid().equals("4")
                || systemModels.get(0).getDid().equals("5") || systemModels.get(0).getDid().equals("81") ||
                systemModels.get(0).getDid().equals("82"))) {
            ElseBean bean = new ElseBean();
            bean.setId(systemModels.get(0).getId());
            bean.setName("mode");
            bean.setDeal(systemModels.get(0).getDid());
            bean.setTitle(zoneName + "." + elseBean.getName() + "." + systemModels.get(0).getName());
            bean.setDelay(2);
            bean.setValue(systemModels.get(0).getCurrent() + "");
            bean.setType(systemModels.get(0).getType());
            String category = systemModels.get(0).getCategory();
            if (category.startsWith("analogs-")) {
                category = category.split("-")[0];
            }
            bean.setModel(category);
            bean.setMin(systemModels.get(0).getMin() + "");
            bean.setMax(systemModels.get(0).getMax() + "");

            zoneList.add(bean);

        }

        elseAdapter = new LinkageRealAdapter(this, zoneList, true, checkedList, status);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(elseBean.getName());
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_name.setText(className);
                showModelList(zoneId, zoneName, className, classModel, classBean, status);
            }
        });
    }

    private void showCameraSet(ElseBean elseBean, String zoneId, String zoneName, String className, String itemName, String subid, boolean status, int index) {
        // Offers a monitor element (set 1), and an intercom element (set 2) when the camera's talk
        // value is not 0. Both are digital type "4" with value "31" and grade 3, and carry index,
        // the camera's 1-based position.
        List<ElseBean> zoneList = new ArrayList<>();
        ElseBean bean1 = new ElseBean();
        bean1.setId(elseBean.getId());
        bean1.setSubpageid(elseBean.getSubpageid());
        bean1.setTitle(elseBean.getTitle() + "." + getString(R.string.monitor));
        bean1.setDelay(2);
        bean1.setIndex(index);
        bean1.setSet(1);
        bean1.setName(getString(R.string.monitor));
        bean1.setGrade(3);
        bean1.setModel("digitals");
        bean1.setType("4");
        bean1.setValue("31");

        ElseBean bean2 = new ElseBean();
        bean2.setId(elseBean.getId());
        bean2.setSubpageid(elseBean.getSubpageid());
        bean2.setTitle(elseBean.getTitle() + "." + getString(R.string.intercom));
        bean2.setDelay(2);
        bean2.setIndex(index);
        bean2.setSet(2);
        bean2.setName(getString(R.string.intercom));
        bean2.setGrade(3);
        bean2.setModel("digitals");
        bean2.setType("4");
        bean2.setValue("31");

        zoneList.add(bean1);
        if (elseBean.getTalk() != 0) {
            zoneList.add(bean2);
        }

        elseAdapter = new LinkageRealAdapter(this, zoneList, false, checkedList, status);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(elseBean.getName());
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();
                if (elseBean.getName().equals(name)) {
                    tv_name.setText(itemName);
                    getDeviceList(elseBean, zoneId, zoneName, className, itemName, subid, status);
                }
            }
        });
    }

    //查询设备
    private List<SystemModel> loadSystemModelDataList(String classModle, String zoneId, String key) {
        // Returns null when the DAO is missing or the query throws, so the caller null-checks the
        // result.
        List<SystemModel> allSystemModel = null;
        try {
            if (systemModelDao == null) {
                return null;
            }
            allSystemModel = systemModelDao.queryForcat(sn, classModle, zoneId, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allSystemModel;
    }

    private void queryDevice(List<ElseBean> zoneList, String zoneId, String zoneName,
                             String className, String classModel, ElseBean classBean) {

        // Adds the subpage's records whose type is non-null and not "0". Each keeps its category
        // as the model and its current value as text.
        List<SystemModel> systemModels = systemModelDao.queryFordata(sn, classModel, zoneId, classBean.getSubpageid());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                    ElseBean bean = new ElseBean();
                    bean.setId(systemModel.getId());
                    bean.setName(systemModel.getName());
                    bean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                    bean.setDelay(2);
                    bean.setValue(systemModel.getCurrent() + "");
                    bean.setType(systemModel.getType());
                    bean.setModel(systemModel.getCategory());
                    bean.setMin(systemModel.getMin() + "");
                    bean.setMax(systemModel.getMax() + "");
                    zoneList.add(bean);
                }
            }
        }
    }

    private void queryBlind(List<ElseBean> zoneList, String zoneId, String zoneName,
                             String className, ElseBean classBean) {

        List<SystemModel> systemModels = systemModelDao.queryForzoneid(sn, zoneId, classBean.getSubpageid());
        // Ids are compared as lowercase hex. The class id's first three digits must match, and
        // then a record is kept if its second-to-last digit is "f" or its last digit equals the
        // class's last digit. Both ids need at least three hex digits (256 or more) for these
        // substrings.
        String zoneHex = Integer.toHexString(Integer.parseInt(classBean.getId()));
        String zoneHex1 = zoneHex.substring(0,3);
        String zoneHex2 = zoneHex.substring(zoneHex.length()-1,zoneHex.length());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                    String id = Integer.toHexString(Integer.parseInt(systemModel.getId()));
                    String id1 = id.substring(0,3);
                    String id2 = id.substring(id.length()-1,id.length());
                    String id3 = id.substring(id.length()-2,id.length()-1);
                    // For example, class 74560 is "12340". Record 74743 ("123f7") is kept through
                    // "f". Record 74576 ("12350") is kept because it ends in "0". Record 74577
                    // ("12351") is dropped.
                    if (id1.equals(zoneHex1)){
                        if (id3.equals("f")){
                            ElseBean bean = new ElseBean();
                            bean.setId(systemModel.getId());
                            bean.setName(systemModel.getName());
                            bean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                            bean.setDelay(2);
                            bean.setValue(systemModel.getCurrent() + "");
                            bean.setType(systemModel.getType());
                            bean.setModel(systemModel.getCategory());
                            bean.setMin(systemModel.getMin() + "");
                            bean.setMax(systemModel.getMax() + "");
                            zoneList.add(bean);
                        }else {
                            if (id2.equals(zoneHex2)){
                                ElseBean bean = new ElseBean();
                                bean.setId(systemModel.getId());
                                bean.setName(systemModel.getName());
                                bean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                                bean.setDelay(2);
                                bean.setValue(systemModel.getCurrent() + "");
                                bean.setType(systemModel.getType());
                                bean.setModel(systemModel.getCategory());
                                bean.setMin(systemModel.getMin() + "");
                                bean.setMax(systemModel.getMax() + "");
                                zoneList.add(bean);
                            }
                        }
                    }
                }
            }
        }
    }

    private void queryLightDevice(List<ElseBean> zoneList, String zoneId, String zoneName,
                            String className, String classModel, ElseBean classBean) {

        // Plain digitals or analogs records with a type other than "0" become leaf elements.
        // Color-type categories (color, rgb, rgbw, rgbwa, rgbwaf) become branches with hasNext and
        // their own subpage, and showModelList opens showLightChildModelList for them.
        List<SystemModel> systemModels = systemModelDao.queryFordata(sn, classModel, zoneId, classBean.getSubpageid());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                if (systemModel.getType() != null && !systemModel.getType().equals("0")
                        && ("digitals".equals(systemModel.getCategory()) || "analogs".equals(systemModel.getCategory()))) {
                    if (!systemModel.getCategory().contains("-")) {
                        ElseBean bean = new ElseBean();
                        bean.setId(systemModel.getId());
                        bean.setName(systemModel.getName());
                        bean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                        bean.setDelay(2);
                        bean.setValue(systemModel.getCurrent() + "");
                        bean.setType(systemModel.getType());
                        bean.setModel(systemModel.getCategory());
                        bean.setMin(systemModel.getMin() + "");
                        bean.setMax(systemModel.getMax() + "");
                        bean.setHasNext(false);
                        zoneList.add(bean);
                    }
                }else if ("color".equals(systemModel.getCategory()) || "rgb".equals(systemModel.getCategory())
                || "rgbw".equals(systemModel.getCategory()) || "rgbwa".equals(systemModel.getCategory()) || "rgbwaf".equals(systemModel.getCategory())){
                    ElseBean bean = new ElseBean();
                    bean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                    bean.setId(systemModel.getId());
                    bean.setName(systemModel.getName());
                    bean.setDelay(2);
                    bean.setModel(systemModel.getModel());
                    bean.setHasNext(true);
                    bean.setSubpageid(systemModel.getSubpageid());
                    zoneList.add(bean);
                }
            }
        }
    }

    private void showSubModel(List<ElseBean> zoneList, String zoneId, String zoneName,
                              String className, String classSecond, ElseBean classBean) {
        // Lists the subpage's records whose type is non-null and not "0", titled
        // zone.class.item.name. Only digitals and analogs categories are kept.
        List<SystemModel> systemModels = systemModelDao.queryForzoneid(sn, zoneId, classBean.getSubpageid());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                    ElseBean bean = new ElseBean();
                    bean.setId(systemModel.getId());
                    bean.setName(systemModel.getName());
                    bean.setTitle(zoneName + "." + className + "." + classSecond + "." + systemModel.getName());
                    bean.setDelay(2);
                    bean.setType(systemModel.getType());
                    bean.setModel(systemModel.getCategory());
                    bean.setMin(systemModel.getMin() + "");
                    bean.setMax(systemModel.getMax() + "");
                    if (bean.getModel().equals("digitals") || bean.getModel().equals("analogs")) {
                        zoneList.add(bean);
                    }
                }
            }
        }
    }

    private boolean isShowStreaming(ItemsBean itemsBean, ElseBean classes) {//萤石监控
        // Looks up the item's first "property" record. It counts only when both the app key and
        // the secret are non-empty, and then copies those credentials, the preset and any saved
        // token and expiry onto the element for getCameraList.
        List<SystemModel> systemModels = systemModelDao.queryForcat(sn, "Streaming", itemsBean.getSubpageid(), "property");
        boolean isHas = false;
        if (systemModels != null && systemModels.size() > 0) {
            SystemModel systemModel = systemModels.get(0);
            if (systemModel.getAppkey() != null && !systemModel.getAppkey().equals("") && systemModel.getSecret() != null &&
                    !systemModel.getSecret().equals("")) {
                isHas = true;
                classes.setAppkey(systemModel.getAppkey());
                classes.setSecret(systemModel.getSecret());
                classes.setPreset(systemModel.getPreset());
                classes.setAccessToken(systemModel.getAccessToken());
                classes.setExpireTime(systemModel.getExpireTime());
            }
        }
        return isHas;
    }

    //时间选择器
    private void showTimePicker() {
        // Only the hour and minute wheels are enabled. A pick sets timeData as "HH:mm" (7:05 gives
        // "07:05"), switches timeType to "time" and un-highlights the clock preset button.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                timeData = sdf.format(date);
                timeType = timeType("time");
                time_clock.setTextColor(Color.WHITE);
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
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
                .build();
        pvTime.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Works like setImgBack: one confirmation after unsaved edits, and a direct finish
        // otherwise.
        if (isUpdata){
            isUpdata = false;
            showBackDialog();
        }else {
            AppManager.finishActivity(this);
        }
    }
}
