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
import com.zenvotor.smartphone.custom.SlideRecyclerView;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.manager.MaxHeightRecyclerView;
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

public class EditActivity extends BaseActivity implements OnStartDragListener{
    private static final int DELETE_CODE = 1;
    private static final int RESULT_CODE = 2;
    private static final String TAG = "EditActivity";

    private String sceneType;
    private RecyclerView recyclerView;
    private RelativeLayout relativeLayout,rl_page;
    private String saveOrNew;
    private String timeData;

    private RelativeLayout yy_page;
    public ElseAdapter elseAdapter;
    public EasyPopup easyPopup;
    private ScrollView svSoard;
    private TimeAdapter timeAdapter;
    private SeekAdapter seekAdapter;
    private PhotoAdapter classAdapter,zoneAdapter;
    private RecyclerView holidayRecycler;
    private ImageView addDate;
    public AutoAdapter autoAdapter;
    private TrolleyEditAdapter dateAdapter;
    private SlideRecyclerView dateRecycler;
    private DateAdapter dateAdapter1;
    public ElseListAdapter elseListAdapter;
    private TextView dateChose,datePick,tv_name;
    public EditText etEdit;
    private EditText etContent;

    public AddListAdapter addListAdapter;
    private RelativeLayout sysScenes;

    private String contents;

    private String auto,mClientsid;
    private String icon;
    private Gson gson;
    private HttpUrl httpUrl;
    private int nowData;
    private String repeat;
    private String working;
    private String pic;
    private String logical;
    private String deviceSerial;
    private String compare;

    private String loop;
    private String value;

    private int fromPosition;
    private int toPosition;
    private int lasty;

    private List<ItemsBean> itemsBeans;
    private TreeNode root;
    private TreeView treeView;
    private String classid;

    private String zoneid;

    private ItemTouchHelper mItemTouchHelper;
    private Button mNo,mYes;
    private List<String> mcameraList;

    private String newSceneId;
    private boolean isZonePage;
    private RelativeLayout imBack;
    private int scenePage;
    private View view_custom;
    private String lunar;
    private List<DeviceBean> deviceBeans=new LinkedList<>();
    private List<Timebean> list_nong = new LinkedList<>();
    private List<String> list_clock = new LinkedList<>();
    private List<String> leapdates=new LinkedList<>();
    private String date_time=null;
    private List<SystemModel> model1=new ArrayList<>();
    private List<SystemModel> model2=new ArrayList<>();
    private List<SystemModel> model3=new ArrayList<>();
    private List<SystemModel> model4=new ArrayList<>();
    private GsonBuilder builder;
    private List<String> data_page=new LinkedList<>();
    private List<String> data_pagelist=new LinkedList<>();
    private List<ElseBean> modelList=new ArrayList<>();
    private List<SystemModel> elseList=new ArrayList<>();
    private List<SystemModel> zoneList=new ArrayList<>();
    private String idcode;
    private String object;
    private String timeType;
    private List<SystemModel> allModels=new ArrayList<>();
    private List<SystemModel> addList=new ArrayList<>();
    private PictureChooseAdapter pictureChooseAdapter;
    private List<PictureBean> picList=new ArrayList<>();
    private List<EZDeviceInfo>deviceInfos=new ArrayList<>();
    private String enable,name;
    private String hexName="——";
    private String jPushId,sceneid,hexSceneId;
    private String model,sn,uuid;
    private String platform;
    private String repeatType;
    private int page_aotu=1;
    public int point_aotu=-1;
    public PopupWindow popupWindow,popupWindow2;
    public int action=0;
    private String clientsid;
    private boolean isSwitchPage=false;
    private boolean isUpData=false;
    private List<ZonesBean> zonesBeans =new ArrayList<>();
    private SystemModelDao systemModelDao=new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao=new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao=new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao=new ItemsBeanDao(this);
    private List<SmartSetBean.IfBean.CloudserviceBean> cloudserviceBeans=new ArrayList<>();
    private List<SmartSetBean.IfBean.AnalogsBean> analogsBeans=new ArrayList<>();
    private List<SmartSetBean.IfBean.DigitalsBean> digitalsBeans=new ArrayList<>();
    private SmartSetBean.IfBean.WhenBean whenBean=new SmartSetBean.IfBean.WhenBean();
    private List<SmartSetBean.IfBean.GpsBean> gpsBeans=new ArrayList<>();
    private List<Object> serials=new ArrayList<>();
    private SmartSetBean.IfBean ifBean=new SmartSetBean.IfBean();
    private SmartSetBean.LogicsBean.PushBean pushBean=new SmartSetBean.LogicsBean.PushBean();
    private List<SmartSetBean.LogicsBean> logicsBeanList=new ArrayList<>();
    private SmartSetBean smartSetBean=new SmartSetBean();
    private PictureChooseAdapter photoadapter;
    private boolean isDateChoose=false;
    private boolean isPicChoose=true;
    private boolean isOneChoose=false,isTwoChoose=false,isThreeChoose=false,isFourChoose=false,isFiveChoose=false,isSixChoose=false,isSevenChoose=false;
    private int inPage=0;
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
    SlideRecyclerView rvElse;
    MaxHeightRecyclerView rvIf;
    private ImageView iv_up;
    int []sunshine={0,30};
    int []cloudy={1,31};
    int []overcastsky={2};
    int []rain= {3,4,5,6,7,8,9,10,11,12,19,21,22,23,24,25,33};
    int []snow = {13,14,15,16,17,34,26,27,28,34};
    int []haze = {45,46};
    int []fog = {18,32};
    int []raisedust = {20,29,30,36,35};
    private ElseBean elseBean=new ElseBean();
    public List<ElseBean> checkedList=new ArrayList<>();

    private String classType;
    private String classmodel="";
    private String[] groupString=null;
    public View popupView;
    private String loopType="single";
    private String multiple="2";
    private int point;
    private String always="0-1";
    private String multiple_after="1";
    /**
     * cycleValue and alwaysValue are the values submitted for each option; multiple defaults to
     * "2" and multiple_after to "1", the first entries of these arrays.
     */
    String[] cycleOptions,cycleValue={"2","4","6","10","20","30","60","120","180","240","360","480","600","720","960","1200"},alwaysValue={"1","2","3","5","10","15","30","60"};
    TextView tvOne,tvSingle,tvMultiple,tvTwo,tvThree,tvFour,tvFive,tvSix,tvSeven,tvAny,tvDate,cycleLength,
            tvWeek,tvCurrenttime,cycleSingle,tvTimekit,tvSettime,tvGong,tvAlways,tvTimeArea;
    TextView tvSunrise,tvSunset,tvNong,tvArea ;
    private List<Timebean> SolarTime=new LinkedList<>();
    private List<Timebean> gongDates=new LinkedList<>();
    private List<Timebean> nongDates=new LinkedList<>();
    private List<Timebean> uiDates=new LinkedList<>();
    private List<Timebean> CycleTime=new LinkedList<>();
    private List<Timebean> alwaysTime=new LinkedList<>();
    public int point2=0;
    public int point3=0;
    public int point4=0;
    private List<ServersBean> serversBeans=new ArrayList<>();
    private ServersBeanDao serversBeanDao=new ServersBeanDao(this);
    private String jsonString;
    private String language="cn";
    private int enterAnim = 0, exitAnim = 0;
    private int piont;
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;
    private List<PictureBean> pictureshow = new ArrayList<>();
    public int point6=0,point7=0,point8=0;
    private List<PictureBean>classList=new LinkedList<>();
    private List<PictureBean>zonesList=new LinkedList<>();
    private List<PictureBean>photosList=new LinkedList<>();
    private EditTextFilter editTextFilter=new EditTextFilter();
    private List<String> repeats=new LinkedList<>();
    private List<String> repeatNemes=new LinkedList<>();
    private List<String> repeatData=new LinkedList<>();
    private List<String> repeatNeme=new LinkedList<>();

    // 拖动排序：列表只有一项被选中时同步调整 checkedList 的顺序
    ItemTouchHelper.Callback callback=new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Vertical drag only; swipe flags are zero, so onSwiped is never reached and is left
            // empty.
            return makeMovementFlags(ItemTouchHelper.UP|ItemTouchHelper.DOWN,0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Positions come from the adapter, so checkedList must hold the same items in the same
            // order as the adapter for these indexes to match.
            fromPosition=viewHolder.getAdapterPosition();
            toPosition=target.getAdapterPosition();
            // Only when fewer than two entries are checked is the backing list reordered;
            // otherwise just the rows move on screen and checkedList keeps its old order.
            if (elseListAdapter.list_check.size()<2){
                ElseBean bean=checkedList.get(fromPosition);
                checkedList.remove(fromPosition);
                checkedList.add(toPosition,bean);
                elseListAdapter.notifyItemMoved(viewHolder.getAdapterPosition(),target.getAdapterPosition());
            }else {
                elseListAdapter.notifyItemMoved(viewHolder.getAdapterPosition(),target.getAdapterPosition());
            }
            // Returning true accepts every move, so the row follows the finger across all
            // positions.
            return true;
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Long press does not start a drag; a drag starts only when code calls startDrag on
            // the ItemTouchHelper, which this activity receives through OnStartDragListener.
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
    private int mType=1;
    private List<String> deviceData=new LinkedList<>();
    private List<EZCameraInfo> cameraInfos=new ArrayList<>();
    private List<EZCameraInfo> cameraList=new ArrayList<>();

    List<String> status = new LinkedList<String>();

    /**
     * loopType takes "single", "multiple" or "always", and showCycle is passed the same value so
     * the visible options match it.
     */
    public void setCycleSingle(){
        loopType="single";
        showCycle("single");
    }

    public void setMultiple(){
        loopType="multiple";
        showCycle("multiple");
    }

    /**
     * Choosing a cycle length also switches to "multiple" mode before the list opens, so the
     * chosen value applies to the mode now on screen.
     */
    public void setCycleLength(){
        loopType="multiple";
        showCycle("multiple");
        showTimeList(CycleTime,cycleLength);
    }

    /**
     * Both the interval in "multiple" mode and the frequency in "always" mode pick from
     * alwaysTime.
     */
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
        showSmartChooseList(0);
    }

    public void setTvIfElse(){
        showSecurityZone();
    }

    public  void setImgBack(){
        // inPage tracks the visible panel: 0 is the main editor, 1 is the action list shown by
        // setAddAction, 2 is the picture/auto panel. Back closes an inner panel and returns to 0
        // before it can leave the screen.
        if(inPage==0){
            // isUpData is cleared before the dialog is shown, so if the user cancels, the next
            // back press exits without asking again.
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

    private String[] aiValue7 = {"0.1","0.2","0.4","0.5","1.0","2.0","4.0","5.0","10.0"};
    /**
     * All 45 slots are null until they are filled.
     */
    private String[] aiValue8 = new String[45];

    public void setImgDone(){
        showUploadDialog();

    }

    public void setAddAction(){
        // Setting inPage to 1 here is what lets setImgBack return from the action list to the main
        // editor.
        inPage=1;
        llItemElse.setVisibility(View.VISIBLE);
        llEditControl.setVisibility(View.GONE);
    }

    private void showBackDialog() {
        showDialogcustom(getString(R.string.exit_title),getString(R.string.exit_tips),getString(R.string.sure),getString(R.string.cancel_no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.finishActivity(EditActivity.this);
                alert.dismiss();

            }
        });
    }

    private void showUploadDialog() {
        showDialogcustom(getString(R.string.tips),getString(R.string.edit_upload),getString(R.string.sure),getString(R.string.cancel_no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Checks run in this order: name, then action count, then (for auto "1" only) a
              // condition. Each failure shows one toast and uploads nothing.
              if (etEdit.getText().toString().equals(""))
              {
                  Toast.makeText(EditActivity.this,getString(R.string.input_scenename),Toast.LENGTH_SHORT).show();
              }else if(auto.equals("0"))
              {
                  if (checkedList!=null&&checkedList.size()>0){
                      // Between 1 and 999 checked actions are allowed; 1000 or more is rejected.
                      if (checkedList.size()>999){
                          Toast.makeText(EditActivity.this,getString(R.string.at_most),Toast.LENGTH_SHORT).show();
                      }else {
                          uploadUrl();
                      }
                  }else {
                      Toast.makeText(EditActivity.this,getString(R.string.add_action),Toast.LENGTH_SHORT).show();
                  }

              }else if(auto.equals("1")){

                  if(checkedList!=null&&checkedList.size()>0) {
                      if (checkedList.size()>999){
                          Toast.makeText(EditActivity.this,getString(R.string.at_most),Toast.LENGTH_SHORT).show();
                      }else {
                          // An automatic scene also needs enable set to "1" or at least one entry
                          // in addList before it can upload.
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
              // The dialog closes in every branch, including failed checks, so the user must press
              // done again after correcting input. If auto is neither "0" nor "1", it closes
              // without uploading.
              alert.dismiss();

            }
        });
    }

    public void setLocLib(){
        // setLocLib and setInLib are mirror images: the active tab is drawn in back_btn and the
        // other in white, and only one of typePhoto and rvPic is visible.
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

    /**
     * Builds a non-cancelable two-button dialog and stores it in alert. The returned view is the
     * confirm button (labelled by blog), and the caller attaches the confirm action to it. The
     * other button (labelled by csutom) only dismisses. Each call replaces alert and mBuilder, so
     * listeners that call alert.dismiss() close the most recent dialog.
     */
    private TextView showDialogcustom(String title, String detail, String blog, String csutom){

        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        // With cancel disabled, back and outside taps do not close the dialog; only the two
        // buttons do.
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

        // The transparent window background lets the rounded layout in view_dialog show without
        // the default dialog frame.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);

        alert.show();
//		更改dialog大小
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The size is applied after show(), starting from the window's current attributes so that
        // only width and height change.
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
        getData();
        initView();
        // elseListAdapter is created in initView, so this must run after initView or it throws a
        // NullPointerException; getData runs first so initView has the data it reads.
        elseListAdapter.setDraglistener(this);
        // The picture list is loaded only when scenePage is 1.
        if (scenePage==1){
            getPicture();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Settings are re-read on every resume, so changes made on another screen apply when the
        // user returns.
        showPageSwitchMode();
    }



    /**
     * 读取页面切换动画和语言设置
     */
    private void showPageSwitchMode() {
        // Defaults are 0 for both animations and "cn" for the language when nothing is stored.
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");


    }

}
