package com.zenvotor.smartphone.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AreaAdapter;
import com.zenvotor.smartphone.adapter.ClassesAdapter;
import com.zenvotor.smartphone.adapter.DeviceLowAdapter;
import com.zenvotor.smartphone.adapter.DriveAdapter;
import com.zenvotor.smartphone.adapter.LightAdapter;
import com.zenvotor.smartphone.adapter.LimitAdapter;
import com.zenvotor.smartphone.adapter.ParamAdapter;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.adapter.ProjectAdapter;
import com.zenvotor.smartphone.adapter.RestoreAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.bean.RestoreBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.TempBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Cloud project screen. Each row action reaches the handler below as a message: what selects the
 * action and arg1 is the row position.
 */
public class CloudManageActivity extends BaseActivity {
    String TAG = "CloudManageActivity";
    LinearLayout llDriverView, llProjectView, llProjectClient, llProjectSet, llTemplate, llProjectTest, llTestVerify, llProjectRestore, llDeviceSet, llZoneSet, topButton;
    ImageView switchMode, projectBack, templateBack, addProject, addItem;
    private ImageView iv_left;
    RecyclerView rvDriveList, rvProjectItem, rvModelList, rvRestoreList, projectList, rvDeviceId, rvDeviceLower, rvDeviceLower1, rvZoneId, rvDriveLower, rvDriveClass;
    private RecyclerView rv_driver_list, rv_vol_class1, rv_type_class, rv_zone_limit, rv_security_time;
    private RecyclerView rv_light_class, rv_rgbwa_class11, rv_rgbw_class11, rv_rgb_class11, rv_dimmer_class11, rv_color_class11, rv_botton_class11, rv_security_class15, rv_parameter_list;
    RecyclerView rvClientList;
    RelativeLayout intoDeviceSet, intoZoneSet, rlOnProject;
    private RelativeLayout rl_driver_class, rl_brand_class;
    private RelativeLayout tv_class1, tv_class2, tv_class3, tv_class4, tv_class5, tv_class6, tv_class7, tv_class8, tv_class9, tv_class10, tv_class11;
    EditText intKeywords, etPass;
    TextView et_user;
    public String sn;//@@标记为那个sn的驱动
    public List<ServersBean> serversBeans;//显示的服务器列表
    public List<ControllersBean> controllersBeans;
    public SystemBean systemBean;
    private ProjectAdapter projectAdapter, modelAdapter;
    private ParamAdapter paramAdapter;
    private DeviceLowAdapter driveLowerAdapter1;
    private RestoreAdapter restoreAdapter;
    /**
     * Both DAOs are built in field initializers with this activity as argument, so they exist
     * before any lifecycle callback runs.
     */
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    public HttpUrl httpUrl;
    private ProjectAdapter driverAdapter;
    TextView tvNameProject, tvNameClient, tvNameDrivers, tvAllClass, tvAllType, tvZoneName, tvModel, tvModelTips, tvNameRestore;
    private TextView tv_driver_class, tv_brand_class, tv_tips;
    private EditText et_driver_name, et_driver_keyword, et_class_name;
    private LimitAdapter limitAdapter;
    public List<String> snList = new ArrayList<>();
    public String lang = "cn";
    private String operation = "", cmd = "", username = "", passWord = "", tempData = "", templatetype = "", idcode = "", projectId = "", clientsid = "", projectName = "";
    private String backupName;
    private String interfaceid;
    private String subinterfaceid;
    private String type;
    private View LimitView;
    private PopupWindow LimitWindow;
    private boolean isOpenEye = false;
    private int pages = 1;
    /**
     * LinkedList, so the get(msgNo) and remove(msgNo) calls below walk the list from one end.
     */
    private List<ProjectBean> projectBean = new LinkedList<>();
    private List<RestoreBean> restoreBeans = new LinkedList<>();
    private int isTcp;
    private int addPosition = 0;
    private int driverDelete = -1;
    private int controllerP = 0;
    public String mark = "";
    private int msgNo = 0;
    private String cloudriversid;
    private Gson gson;
    private GsonBuilder builder;
    private AreaAdapter zoneAdapter;
    private DriveAdapter clientAdapter, classAdapter, driveAdapter1, driveAdapter2, driveAdapter3, driveAdapter4;
    private DriveAdapter driveLowerAdapter;
    private ClassesAdapter driveIdAdapter;
    private PictureChooseAdapter pictureChooseAdapter;
    private LightAdapter lightAdapter;

    private LinearLayout ll_all_class1, ll_all_class2, ll_all_class3, ll_all_class4, ll_all_class5, ll_all_class6, ll_all_class7, ll_all_class8, ll_all_class9, ll_all_class10, ll_all_class11, ll_class_other, ll_class_all, ll_class1, ll_class11, ll_class15;
    private ImageView im_all_class1, im_all_class2, im_all_class3, im_all_class4, im_all_class5, im_all_class6, im_all_class7, im_all_class8, im_all_class9, im_all_class10, im_all_class11;

    private RecyclerView rv_chose_class1, rv_class_other;

    ItemTouchHelper.Callback callback1;
    ItemTouchHelper touchHelper1;
    ItemTouchHelper.Callback callback2;
    ItemTouchHelper touchHelper2;
    ItemTouchHelper.Callback callback3;
    ItemTouchHelper touchHelper3;

    private LinearLayout driver_page1, driver_page2, driver_page3;
    private View helpView;
    private PopupWindow helpWindow;

    private LayoutInflater inflater;
    ImageView et_pass_eye;

    private WebView wv_line_help;
    private TextView tv_device_right;
    private TextView tv_right_search, tv_right_add, tv_device_save, tv_right_save, tv_line_help;
    ImageView imAddZone, imEditZone, imDeleteZone;
    ImageView imAddClient, imChangeClient, imDeleteClient;
    ImageView imAddHost;
    ImageView imChangeDriver, imDeleteDriver;
    private View popupView, popupView1, categoryView, zoneView, clientView, tempView;
    public PopupWindow popupWindow;
    private PopupWindow popupWindow1, categoryWindow, zoneWindow, clientWindow, tempWindow;
    private PopupWindow mPopupWindow;

    Button btn_verify;

    /**
     * The field initializer runs while the activity is constructed, so Looper.myLooper() binds the
     * handler to the constructing thread's looper, and every case below runs on that thread.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            // The message is dispatched to any callback or handleMessage first; the switch below
            // runs after that, for every message.
            super.dispatchMessage(msg);
            // arg1 is a row position: in projectBean for cases 1 to 7 and in restoreBeans for
            // cases 8 and 9. The confirm listeners read msgNo when tapped, so they use the arg1 of
            // the most recent message dispatched, not the one that opened their dialog. A message
            // whose what matches no case still sets msgNo.
            msgNo = msg.arg1;
            String str1 = "", str2 = "", str3 = "", str4 = "";
            switch (msg.what) {

                case 1:      //项目下载
                    str1 = getString(R.string.confirm);
                    str2 = getString(R.string.down_ok);
                    str3 = getString(R.string.sure);
                    str4 = getString(R.string.cancel);
                    // Gray marks an ordinary confirmation; cases 3 and 7 use dali_red for undoing
                    // a template and deleting a project.
                    TipsDialog.showDialogcustom(str1, str2, str3, str4, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hiding ll_detail and showing pb_load turns alert1 into a loading
                            // indicator while the request runs.
                            TipsDialog.alert.dismiss();
                            TipsDialog.alert1.show();
                            TipsDialog.ll_detail.setVisibility(View.GONE);
                            TipsDialog.pb_load.setVisibility(View.VISIBLE);
                            // cmd, operation and projectId are assigned before requestManage() in
                            // every branch that calls it.
                            cmd = "project";
                            operation = "download";
                            projectId = projectBean.get(msgNo).getId();
                            requestManage();
                        }

                    });
                    break;


                case 2:    //项目编辑
                    // Editing is the only action here that changes pages.
                    pages = 2;
                    TipsDialog.alert1.show();
                    TipsDialog.ll_detail.setVisibility(View.GONE);
                    TipsDialog.pb_load.setVisibility(View.VISIBLE);
                    cmd = "project";
                    operation = "edit";
                    projectId = projectBean.get(msgNo).getId();
                    requestManage();
                    break;
                case 3:      //模板设置
                    projectId = projectBean.get(msgNo).getId();
                    // arg1 and msgNo hold the same value at this point.
                    int arg1 = msg.arg1;
                    // getIstemplets() must be non-null here. "0" means the project is not a
                    // template, so the template editor opens. Any other value asks to turn the
                    // template off.
                    if (projectBean.get(msg.arg1).getIstemplets().equals("0")) {
                        setEditTemp(arg1);
                    } else {
                        str1 = getString(R.string.confirm);
                        str2 = getString(R.string.un_temp);
                        str3 = getString(R.string.sure);
                        str4 = getString(R.string.cancel);
                        TipsDialog.showDialogcustom(str1, str2, str3, str4, CloudManageActivity.this, inflater, getResources().getColor(R.color.dali_red)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TipsDialog.alert.dismiss();
                                // The local flag is set to "0" before the request is sent, so the
                                // row shows as a non-template even if the request later fails.
                                projectBean.get(msgNo).setIstemplets("0");
                                cmd = "project";
                                operation = "template";
                                // templatetype "0" together with operation "template" asks the
                                // server to turn the template off.
                                templatetype = "0";
                                TempBean tempBean = new TempBean();
                                // A null classid or shareid is sent as "0", so the serialized
                                // TempBean never carries a null for either field.
                                if (projectBean.get(msgNo).getClassid() != null) {
                                    tempBean.setClassid(projectBean.get(msgNo).getClassid());
                                } else {
                                    tempBean.setClassid("0");
                                }
                                if (projectBean.get(msgNo).getShareid() != null) {
                                    tempBean.setShareid(projectBean.get(msgNo).getShareid());
                                } else {
                                    tempBean.setShareid("0");
                                }
                                // gson must already be set up before this message arrives, because
                                // it is only declared here.
                                tempData = gson.toJson(tempBean, TempBean.class);
                                requestManage();
                            }

                        });

                    }
                    break;

                case 4:      //项目备份
                    str1 = getString(R.string.confirm);
                    str2 = getString(R.string.is_backup);
                    str3 = getString(R.string.sure);
                    str4 = getString(R.string.cancel);
                    TipsDialog.showDialogcustom(str1, str2, str3, str4, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TipsDialog.alert.dismiss();
                            TipsDialog.alert1.show();
                            TipsDialog.ll_detail.setVisibility(View.GONE);
                            TipsDialog.pb_load.setVisibility(View.VISIBLE);
                            cmd = "project";
                            operation = "backup";
                            projectId = projectBean.get(msgNo).getId();
                            requestManage();
                        }

                    });
                    break;
                case 5:     //查看备份
                    cmd = "project";
                    operation = "getbackup";
                    // The restore panel replaces the test panel as soon as the request is issued,
                    // without waiting for the backup list to come back.
                    projectId = projectBean.get(msgNo).getId();
                    requestManage();
                    llProjectTest.setVisibility(View.GONE);
                    llProjectRestore.setVisibility(View.VISIBLE);
                    break;
                case 6:     //项目验证
                    str1 = getString(R.string.confirm);
                    str2 = getString(R.string.is_verify);
                    str3 = getString(R.string.sure);
                    str4 = getString(R.string.cancel);
                    TipsDialog.showDialogcustom(str1, str2, str3, str4, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TipsDialog.alert.dismiss();
                            TipsDialog.alert1.show();
                            TipsDialog.ll_detail.setVisibility(View.GONE);
                            TipsDialog.pb_load.setVisibility(View.VISIBLE);
                            cmd = "project";
                            operation = "verify";
                            projectId = projectBean.get(msgNo).getId();
                            requestManage();
                        }

                    });
                    break;
                case 7:      //项目删除
                    // A project whose m_final is "1" can never be deleted from here. Instead,
                    // alert1 shows the no_delete text in its detail area.
                    if (!projectBean.get(msgNo).getM_final().equals("1")) {
                        str1 = getString(R.string.confirm);
                        str2 = getString(R.string.delete_project);
                        str3 = getString(R.string.sure);
                        str4 = getString(R.string.cancel);
                        TipsDialog.showDialogcustom(str1, str2, str3, str4, CloudManageActivity.this, inflater, getResources().getColor(R.color.dali_red)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TipsDialog.alert.dismiss();
                                TipsDialog.alert1.show();
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "delete";
                                projectId = projectBean.get(msgNo).getId();
                                requestManage();
                                // The row is removed locally right after requestManage() is
                                // called, whatever the outcome of the request. remove(int) removes
                                // by position, so msgNo must still point to the same row when the
                                // dialog is confirmed.
                                projectBean.remove(msgNo);
                                projectAdapter.notifyDataSetChanged();
                            }

                        });
                    } else {
                        TipsDialog.alert1.show();
                        TipsDialog.ll_detail.setVisibility(View.VISIBLE);
                        TipsDialog.pb_load.setVisibility(View.GONE);
                        TipsDialog.tv_detail.setText(getString(R.string.no_delete));
                        showTips();
                    }
                    break;

                case 8:      //加载备份
                    str1 = getString(R.string.confirm);
                    str2 = getString(R.string.is_load);
                    str3 = getString(R.string.sure);
                    str4 = getString(R.string.cancel);
                    TipsDialog.showDialogcustom(str1, str2, str3, str4, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TipsDialog.alert.dismiss();
                            // Restoring and deleting a backup identify it by name, not by
                            // position, and neither shows the loading indicator.
                            cmd = "project";
                            operation = "setbackup";
                            backupName=restoreBeans.get(msgNo).getName();
                            requestManage();
                        }

                    });
                    break;

                case 9:      //删除备份
                    str1 = getString(R.string.confirm);
                    str2 = getString(R.string.is_delete_backup);
                    str3 = getString(R.string.sure);
                    str4 = getString(R.string.cancel);
                    TipsDialog.showDialogcustom(str1, str2, str3, str4, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TipsDialog.alert.dismiss();
                            cmd = "project";
                            operation = "deletebackup";
                            backupName=restoreBeans.get(msgNo).getName();
                            requestManage();
                        }

                    });
                    break;
            }

        }
    };

}
