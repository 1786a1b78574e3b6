/*
 * Runs a cloud management screen for one controller system. A login check loads the system's cloud
 * projects, and from there the user downloads, edits, backs up, restores, verifies, templates or
 * deletes projects, browses an opened project's controllers, interfaces, ports and driver points,
 * edits zones, classes and devices, and manages client accounts. Each action stores its request
 * parameters in shared fields, with cmd and operation naming the command, then calls a request
 * method that signs the call with an MD5 token and posts it asynchronously. Replies reach
 * parseVerify, which decodes them into shared beans on the callback thread and then chooses the UI
 * update on the UI thread from the same cmd and operation, so those two fields must still describe
 * the request when its reply arrives. The pages field records navigation depth for the back
 * methods, and editors and pickers open as PopupWindows.
 */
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
import android.view.Gravity;
import android.widget.Toast;
import com.zenvotor.smartphone.bean.BrandBean;
import com.zenvotor.smartphone.bean.ClientsBean;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.DeviceTypeBean;
import com.zenvotor.smartphone.bean.LightsBean;
import com.zenvotor.smartphone.bean.LimitBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.ProductBean;
import com.zenvotor.smartphone.bean.PropertyBean;
import com.zenvotor.smartphone.bean.RoomBean;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.ClickUtil;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import butterknife.ButterKnife;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zenvotor.smartphone.inter.NewItemTouchHelper;
import com.zenvotor.smartphone.adapter.DeviceTypeAdapter;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import okhttp3.Call;
import okhttp3.Response;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import java.lang.reflect.Type;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud project screen. Each row action reaches the handler below as a message: what selects the
 * action and arg1 is the row position.
 *
 * Screen for managing cloud projects, templates, drivers and zones.
 *
 * Screen that browses three levels: zones, the classes of the opened zone, then the items of the
 * opened class. A click with type 1 opens a row; other clicks toggle a single-row selection that
 * drives the add, edit and delete buttons.
 *
 * 云平台管理
 *
 * Manages cloud projects and the driver library through popup windows, sending each action with
 * requestManage.
 *
 * Screen for managing zones and zone categories. Each editor opens as a full-screen popup, or a
 * 700dp-wide one in landscape, rebuilt from its layout every time it is opened.
 */
public class CloudManageActivity extends BaseActivity {
    String TAG = "CloudManageActivity";
    /**
     * Panels shown and hidden instead of changing screens. templateBack and setRestoreBack show
     * llProjectTest again when their panel closes, and setProjectList hides llTestVerify once the
     * login check succeeds.
     */
    LinearLayout llTemplate, llTestVerify, llProjectRestore;
    /**
     * switchMode is enabled when the login reply reports debugmodel ONLINE and again 15 seconds
     * after a successful download. It is disabled for DEBUG or any other mode, and 15 seconds
     * after a successful switchmode. addProject anchors the showMenu drop-down.
     */
    ImageView switchMode, projectBack, addProject;
    /**
     * Back arrow inside the driver library popup, assigned in setAddDrivers; it steps DriversPage
     * back one page before it closes the popup.
     */
    private ImageView iv_left;
    //设备列表
    RecyclerView rvModelList, rvRestoreList, projectList, rvDeviceId, rvDeviceLower, rvDeviceLower1, rvZoneId;
    /**
     * Lists found inside popup layouts rather than the activity layout. rv_driver_list and
     * rv_parameter_list belong to the driver library popup, which setAddDrivers builds once. The
     * category and limit lists are looked up again each time setZoneCategory or setZoneLimit
     * inflates its popup, so they always point at the newest copy.
     */
    private RecyclerView rv_driver_list, rv_vol_class1, rv_type_class, rv_zone_limit, rv_security_time;
    /**
     * rv_light_class, the class-specific device lists and the security lists are filled by
     * setTypeDevice on page 2 of the category popup; rv_parameter_list shows propertyBeans through
     * ParamAdapter.
     */
    private RecyclerView rv_light_class, rv_rgbwa_class11, rv_rgbw_class11, rv_rgb_class11, rv_dimmer_class11, rv_color_class11, rv_botton_class11, rv_security_class15, rv_parameter_list;
    /**
     * Shows clientBeans, one row per client account in the order of the last client reply.
     */
    RecyclerView rvClientList;
    /**
     * rlOnProject is hidden by setProjectList once the project list has entries.
     */
    RelativeLayout intoDeviceSet, intoZoneSet, rlOnProject;
    /**
     * rl_brand_class starts disabled in setAddDrivers and is enabled only after a first-level
     * driver class that lists manufacturers is picked; rl_driver_class opens the first-level class
     * picker.
     */
    private RelativeLayout rl_driver_class, rl_brand_class;
    /**
     * Headers in the category popup that setTypeDevice hides when their list is empty;
     * setZoneCategory looks up only indexes 1, 2, 3, 10 and 11.
     */
    private RelativeLayout tv_class1, tv_class2, tv_class3, tv_class4, tv_class5, tv_class6, tv_class7, tv_class8, tv_class9, tv_class10, tv_class11;
    /**
     * intKeywords holds the template search keyword that setQuire reads. etPass holds the cloud
     * password: requestVerify sends its MD5 digest and btnVerify stores its text under the
     * "password" preference.
     */
    EditText intKeywords, etPass;
    /**
     * Only displays the saved user name; requestVerify sends the username field, not this view's
     * text.
     */
    TextView et_user;
    /**
     * Copied from systemBean in initData; the request tokens read systemBean.getSn() directly, not
     * this field.
     */
    public String sn;//@@标记为那个sn的驱动
    public List<ServersBean> serversBeans;//显示的服务器列表
    /**
     * Controllers stored locally for this system's clientsid, loaded in initData. Element 0
     * supplies controllersid for zone, client, login and picture requests and the default system
     * name of a new client. setTypeDevice looks up device labels in this list by a 1-based sid.
     */
    public List<ControllersBean> controllersBeans;
    /**
     * Read from the launching Intent as a Serializable extra. It supplies sn, idcode and
     * clientsid, and its sn goes into every request token.
     */
    public SystemBean systemBean;
    private ProjectAdapter modelAdapter;
    private ParamAdapter paramAdapter;
    private DeviceLowAdapter driveLowerAdapter1;
    private RestoreAdapter restoreAdapter;
    /**
     * Both DAOs are created as fields with this activity as context and are queried only in
     * initData, one for this system's controllers and one for the server list.
     */
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    /**
     * Built from the stored server list; every request posts to SERVER_URL2 + URL3 of this object.
     */
    public HttpUrl httpUrl;
    /**
     * Shows the library search results in drvierBeans on page 2 of the driver popup; setDriverList
     * builds it anew after each query reply.
     */
    private ProjectAdapter driverAdapter;
    /**
     * Title and mode labels of the project screens. After login, tvNameProject, tvNameClient and
     * tvNameRestore show controllersid plus a suffix, tvModel shows the debug mode and tvModelTips
     * shows the status text for five seconds.
     */
    TextView tvNameProject, tvNameClient, tvAllClass, tvAllType, tvZoneName, tvModel, tvModelTips, tvNameRestore;
    //驱动选择
    private TextView tv_driver_class, tv_brand_class, tv_tips;
    /**
     * Name sent with zone add and appendsave. It is prefilled with the chosen class name or, after
     * appenddevice, with the level-5 title, which is the opened class's name.
     */
    private EditText et_class_name;
    /**
     * Shows the clients of the first limit group; setLimitView builds it after a limits read.
     */
    private LimitAdapter limitAdapter;
    /**
     * controllersid of every locally stored controller, collected in initData.
     */
    public List<String> snList = new ArrayList<>();
    /**
     * Language code sent with every request; "cn" unless the "home_language_mode" preference holds
     * another value.
     */
    public String lang = "cn";
    /**
     * cmd and operation choose the request keys and, when the reply arrives, how parseVerify reads
     * it; both are set right before each request call. username comes from the "user" preference
     * and is sent by logincheck and clientsroomslimits. passWord only prefills etPass. idcode and
     * clientsid come from systemBean. projectId names the project row last acted on.
     */
    private String cmd = "", username = "", passWord = "", idcode = "", projectId = "", clientsid = "", projectName = "";
    /**
     * Name of the backup row chosen in handler case 8 or 9, sent as "name" with setbackup or
     * deletebackup.
     */
    private String backupName;
    /**
     * Interface id of the row opened in setDriveClass; driver getclass, query, add, saveproperty,
     * delete and getproperty all send it.
     */
    private String interfaceid;
    /**
     * Starts as the opened port's listid when a port is opened. It becomes the selected point's
     * interfaceid when a point row is chosen, and the library add button sets it back to the
     * port's listid before its request.
     */
    private String subinterfaceid;
    /**
     * Shared by two flows. Driver getproperty sends it: "1" after a library driver is tapped, "2"
     * from setImMode1. Zone deletedevice and editedevice also send it: "0" for a class item row,
     * or the digital's own type for a subpage row.
     */
    private String type;
    private View LimitView;
    private PopupWindow LimitWindow;
    /**
     * True while etPass shows plain text; setPassEye flips it together with the transformation
     * method and the eye icon.
     */
    private boolean isOpenEye = false;
    /**
     * Navigation depth shared by the project, driver and zone views. 1 is the project list, 2 an
     * opened project, 3 device management or the zone list, 4 a controller's interfaces or a
     * zone's classes, 5 an interface's ports or a class's devices, and 6 a port's points.
     * DriverBack, ProjectBack and setZoneBack step it down one level, and the zone toolbar buttons
     * branch on it.
     */
    private int pages = 1;//页面
    /**
     * LinkedList, so the get(msgNo) and remove(msgNo) calls below walk the list from one end.
     */
    //项目
    private List<ProjectBean> projectBean = new LinkedList<>();
    /**
     * Backups of the project in projectId. getbackup and deletebackup replies replace it, and
     * setRestoreData binds it again.
     */
    private List<RestoreBean> restoreBeans = new LinkedList<>();
    /**
     * Index into facesList of the opened interface. Back navigation reads its name for the title,
     * and setDriveLower reads its isMore flag to decide whether a port with points can take
     * another.
     */
    private int interfaceIndex;//选中的接口
    /**
     * Index into debugBean.getDriver() of the opened controller; going back to level 4 shows its
     * controllersid as the title.
     */
    private int controllerP = 0;//选中的控制器
    /**
     * Read from the Intent. When it equals "isDali", onResume repeats the login check on every
     * resume, including the first one after onCreate.
     */
    public String mark = "";
    /**
     * Row position from the last handled message's arg1. Dialog listeners read this field when
     * they are clicked instead of keeping their own copy, so they act on the row of the most
     * recent message.
     */
    private int msgNo = 0;
    /**
     * Cloud driver id of the selected point; only driver delete sends it.
     */
    private String cloudriversid;
    /**
     * Created in initData with GsonTypeAdapterFactory registered; every reply is decoded and every
     * JSON payload is built through it.
     */
    private Gson gson;
    private GsonBuilder builder;
    /**
     * Bound to zoneBeans for the zone list; setZoneView also passes it to the first drag helper.
     */
    private AreaAdapter zoneAdapter;
    private DriveAdapter clientAdapter, classAdapter, driveAdapter1, driveAdapter2, driveAdapter3, driveAdapter4;
    private DriveAdapter driveLowerAdapter;
    /**
     * Bound to driveIdBeans, the classes of the opened zone.
     */
    private ClassesAdapter driveIdAdapter;
    /**
     * Icon grid of the zone popup over picList, created anew each time setAddZone builds the
     * popup.
     */
    private PictureChooseAdapter pictureChooseAdapter;
    private LightAdapter lightAdapter;

    /**
     * Rows of the category popup. setZoneCategory assigns ll_all_class1, 2, 3, 10 and 11, each a
     * select-all row that setViewOnchick wires, plus the section containers that setTypeDevice
     * shows for each class family.
     */
    private LinearLayout ll_all_class1, ll_all_class2, ll_all_class3, ll_all_class4, ll_all_class5, ll_all_class6, ll_all_class7, ll_all_class8, ll_all_class9, ll_all_class10, ll_all_class11, ll_class_other, ll_class_all, ll_class1, ll_class11, ll_class15;
    /**
     * Select-all icons paired with the ll_all_class rows: pick_on after the row selected every
     * item, pick_up after it cleared them or after a single item was turned off.
     */
    private ImageView im_all_class1, im_all_class2, im_all_class3, im_all_class4, im_all_class5, im_all_class6, im_all_class7, im_all_class8, im_all_class9, im_all_class10, im_all_class11;

    /**
     * rv_chose_class1 holds the multi-select device list of classid "1"; rv_class_other holds the
     * device list of security and ordinary classes.
     */
    private RecyclerView rv_chose_class1, rv_class_other;

    /**
     * One drag helper per zone level: 1 for the zone list, 2 for a zone's classes, 3 for a class's
     * items. Each NewItemTouchHelper gets its level's adapter and this activity, and setZoneView
     * attaches each one once.
     */
    ItemTouchHelper.Callback callback1;
    ItemTouchHelper touchHelper1;
    ItemTouchHelper.Callback callback2;
    ItemTouchHelper touchHelper2;
    ItemTouchHelper.Callback callback3;
    ItemTouchHelper touchHelper3;

    /**
     * The three pages of the driver library popup: 1 holds the class and manufacturer filters with
     * search, 2 the search results, 3 the property editor. DriversPage records which page the back
     * arrow leaves.
     */
    private LinearLayout driver_page1, driver_page2, driver_page3;
    /**
     * Help popup and its content view, built anew by setLineHelp unless it is already showing.
     */
    private View helpView;
    private PopupWindow helpWindow;

    /**
     * Set in initData from getLayoutInflater and passed to every TipsDialog call; it is null until
     * initData runs.
     */
    private LayoutInflater inflater;
    /**
     * Eye icon beside etPass, swapped by setPassEye.
     */
    ImageView et_pass_eye;

    /**
     * WebView inside the help popup; reassigned each time setLineHelp builds the popup.
     */
    private WebView wv_line_help;
    /**
     * Two confirm buttons of the category popup: tv_device_right sends zone add for a new class
     * and tv_device_save sends appendsave for the opened class. The reply that opens the popup
     * makes one visible and hides the other: getclass shows add, appenddevice shows save.
     */
    private TextView tv_device_right;
    private TextView tv_device_save, tv_line_help;
    /**
     * Zone editor toolbar. Their meaning follows pages (3 zone, 4 class, 5 device), and the
     * selection handlers keep enabled state and background in step. With nothing selected only add
     * is active; with a row selected add turns off and edit and delete turn on.
     */
    ImageView imAddZone, imEditZone, imDeleteZone;
    /**
     * Client toolbar with the same pattern: add only with nothing selected, change and delete only
     * while a row is selected.
     */
    ImageView imAddClient, imChangeClient, imDeleteClient;
    //Add controller button   添加控制器按钮
    ImageView imAddHost;//添加主机
    /**
     * popupView is inflated again on every showElseDataList call; the other views are the contents
     * of the editor popups, each rebuilt when its popup opens.
     */
    private View popupView, popupView1, categoryView, zoneView, clientView, tempView;
    /**
     * Picker popup from showElseDataList, replaced on every call; confirm listeners check
     * isShowing on whichever instance is current.
     */
    public PopupWindow popupWindow;//选择项目
    private PopupWindow popupWindow1, categoryWindow, zoneWindow, clientWindow, tempWindow;
    /**
     * Drop-down created by showMenu on each call.
     */
    private PopupWindow mPopupWindow;

    Button btn_verify;

    /**
     * Bound to the looper of the thread that constructs the activity. Messages carry the action in
     * what and the project or backup row in arg1. After the base dispatch, arg1 is stored in msgNo
     * and the switch runs; values of what other than 1 to 9 do nothing.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            msgNo = msg.arg1;
            // Texts for the confirm dialog. Each case that asks for confirmation fills all four
            // before calling showDialogcustom.
            String title = "", detail = "", confirmText = "", cancelText = "";
            switch (msg.what) {

                // Download after confirmation. The listener replaces the confirm dialog with the
                // progress dialog (alert1 with its spinner) and sends project download for the
                // row. On success the reply handler shows a message and, 15 seconds later, sets
                // the mode display to ONLINE.
                case 1:      //项目下载
                    title = getString(R.string.confirm);
                    detail = getString(R.string.down_ok);
                    confirmText = getString(R.string.sure);
                    cancelText = getString(R.string.cancel);
                    TipsDialog.showDialogcustom(title, detail, confirmText, cancelText, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TipsDialog.alert.dismiss();
                            TipsDialog.alert1.show();
                            TipsDialog.ll_detail.setVisibility(View.GONE);
                            TipsDialog.pb_load.setVisibility(View.VISIBLE);
                            cmd = "project";
                            operation = "download";
                            // msgNo is read at click time, so the id belongs to the row of the
                            // latest message.
                            projectId = projectBean.get(msgNo).getId();
                            requestManage();
                        }

                    });
                    break;


                // Edit opens without confirmation. pages becomes 2 at once, but llDriverView only
                // appears when the edit reply arrives and debugBean holds the project's
                // controllers and zones.
                case 2:    //项目编辑
                    pages = 2;
                    TipsDialog.alert1.show();
                    TipsDialog.ll_detail.setVisibility(View.GONE);
                    TipsDialog.pb_load.setVisibility(View.VISIBLE);
                    cmd = "project";
                    operation = "edit";
                    projectId = projectBean.get(msgNo).getId();
                    requestManage();
                    break;
                // Template toggle. getIstemplets "0" opens the template editor for the row. Any
                // other value asks for confirmation and then sends template with templatetype "0",
                // carrying the row's classid and shareid, or "0" for either one when it is null.
                case 3:      //模板设置
                    projectId = projectBean.get(msgNo).getId();
                    // Kept in a local so setEditTemp marks the row that opened it, even if later
                    // messages change msgNo.
                    int arg1 = msg.arg1;
                    if (projectBean.get(msg.arg1).getIstemplets().equals("0")) {
                        setEditTemp(arg1);
                    } else {
                        title = getString(R.string.confirm);
                        detail = getString(R.string.un_temp);
                        confirmText = getString(R.string.sure);
                        cancelText = getString(R.string.cancel);
                        TipsDialog.showDialogcustom(title, detail, confirmText, cancelText, CloudManageActivity.this, inflater, getResources().getColor(R.color.dali_red)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TipsDialog.alert.dismiss();
                                // The row is marked as not a template before the request goes out;
                                // an error reply does not undo this.
                                projectBean.get(msgNo).setIstemplets("0");
                                cmd = "project";
                                operation = "template";
                                templatetype = "0";
                                // Only classid and shareid are set on this TempBean; the name and
                                // note stay unset when a template mark is removed.
                                TempBean tempBean = new TempBean();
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
                                // tempData holds the TempBean as JSON; requestManage sends it as
                                // "data" together with templatetype.
                                tempData = gson.toJson(tempBean, TempBean.class);
                                requestManage();
                            }

                        });

                    }
                    break;

                // Backup after confirmation; success only shows a message and does not refresh any
                // list.
                case 4:      //项目备份
                    title = getString(R.string.confirm);
                    detail = getString(R.string.is_backup);
                    confirmText = getString(R.string.sure);
                    cancelText = getString(R.string.cancel);
                    TipsDialog.showDialogcustom(title, detail, confirmText, cancelText, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray)).setOnClickListener(new View.OnClickListener() {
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
                // Lists backups without confirmation and switches to the restore panel at once.
                // restoreBeans is replaced when the getbackup reply arrives, and setRestoreData
                // binds it then.
                case 5:     //查看备份
                    cmd = "project";
                    operation = "getbackup";
                    projectId = projectBean.get(msgNo).getId();
                    requestManage();
                    llProjectTest.setVisibility(View.GONE);
                    llProjectRestore.setVisibility(View.VISIBLE);
                    break;
                // Verify after confirmation; success shows a message through showTips.
                case 6:     //项目验证
                    title = getString(R.string.confirm);
                    detail = getString(R.string.is_verify);
                    confirmText = getString(R.string.sure);
                    cancelText = getString(R.string.cancel);
                    TipsDialog.showDialogcustom(title, detail, confirmText, cancelText, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray)).setOnClickListener(new View.OnClickListener() {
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
                // Delete. A row whose getM_final is "1" is refused: the progress dialog shows the
                // no_delete text and closes after 600 ms, and nothing is sent.
                case 7:      //项目删除
                    if (!projectBean.get(msgNo).getM_final().equals("1")) {
                        title = getString(R.string.confirm);
                        detail = getString(R.string.delete_project);
                        confirmText = getString(R.string.sure);
                        cancelText = getString(R.string.cancel);
                        TipsDialog.showDialogcustom(title, detail, confirmText, cancelText, CloudManageActivity.this, inflater, getResources().getColor(R.color.dali_red)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TipsDialog.alert.dismiss();
                                TipsDialog.alert1.show();
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "delete";
                                // The id is read before the row is removed, so the request names
                                // the project that was confirmed.
                                projectId = projectBean.get(msgNo).getId();
                                requestManage();
                                // The row leaves the local list as soon as the request is sent; it
                                // is not put back if the reply reports an error.
                                projectBean.remove(msgNo);
                                projectAdapter.notifyDataSetChanged();
                            }

                        });
                    } else {
                        // The progress dialog serves as a message box here: detail on, spinner
                        // off, and showTips closes it.
                        TipsDialog.alert1.show();
                        TipsDialog.ll_detail.setVisibility(View.VISIBLE);
                        TipsDialog.pb_load.setVisibility(View.GONE);
                        TipsDialog.tv_detail.setText(getString(R.string.no_delete));
                        showTips();
                    }
                    break;

                // Restore a backup by name. projectId still names the project whose backups case 5
                // listed, and success returns to the project list.
                case 8:      //加载备份
                    title = getString(R.string.confirm);
                    detail = getString(R.string.is_load);
                    confirmText = getString(R.string.sure);
                    cancelText = getString(R.string.cancel);
                    TipsDialog.showDialogcustom(title, detail, confirmText, cancelText, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TipsDialog.alert.dismiss();
                            cmd = "project";
                            operation = "setbackup";
                            backupName=restoreBeans.get(msgNo).getName();
                            requestManage();
                        }

                    });
                    break;

                // Delete a backup by name after confirmation. The reply carries the remaining
                // backups, which replace restoreBeans and are bound again by setRestoreData.
                case 9:      //删除备份
                    title = getString(R.string.confirm);
                    detail = getString(R.string.is_delete_backup);
                    confirmText = getString(R.string.sure);
                    cancelText = getString(R.string.cancel);
                    TipsDialog.showDialogcustom(title, detail, confirmText, cancelText, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray)).setOnClickListener(new View.OnClickListener() {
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

    //控制器列表
	
	LinearLayout llProjectView;//主页
	/**
	 * Containers shown and hidden to move between the opened project's screens; DriverBack,
	 * ProjectBack and setZoneBack restore the combination that matches pages.
	 */
	LinearLayout llProjectSet;//参数
	LinearLayout llZoneSet;//场景
	LinearLayout llDeviceSet;//设备设置
	
	/**
	 * Shown when the edit reply opens a project. setIntoZone hides it while the zone editor is up,
	 * and setZoneBack shows it again from level 3.
	 */
	LinearLayout llDriverView;//更多
	//标题
	//The drive name to show on the top   驱动页面上方显示的名字
	TextView tvNameDrivers;//设备名
	
	//Project child item List View   工程子项 列表
	RecyclerView rvProjectItem;//项目
	//Class List View    类 列表
	RecyclerView rvDriveClass;//驱动设置
	//Drive List View   驱动列表
	RecyclerView rvDriveList;//控制列表
	//Drive child item List View   驱动子项  列表
	RecyclerView rvDriveLower;//从设备列表
	
	/**
	 * Header buttons of the driver library popup: search on page 1, add once a library driver is
	 * opened on page 3, and save when setImMode1 opens the property editor for an existing point.
	 */
	private TextView tv_right_add;//加号
	private TextView tv_right_save;//保存
	private TextView tv_right_search;//搜索
	/**
	 * The opened project as decoded from the edit reply: getDriver() lists controllers with their
	 * interfaces, and getZone() holds zones, classes and subpages. addcontroller and driver delete
	 * replies replace it, and zone addroom, add and appendsave replies replace its zone part.
	 */
	private DebugBean debugBean = new DebugBean();
	/**
	 * Enabled interfaces of the opened controller in a fixed order, rebuilt by setProjectItem; its
	 * indexes match the interface rows.
	 */
	private List<DebugBean.FacesBean> facesList = new LinkedList<>();
	/**
	 * Port entries of the opened interface, flattened by setClassList. Drive list rows,
	 * addPosition and every later getList2 lookup index this list.
	 */
	private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();
	/**
	 * Point decoded from the last driver add reply, before it is appended to the port's list.
	 */
	private DebugBean.List2Bean list2Bean = new DebugBean.List2Bean();
	/**
	 * Points of the opened port. It is the same list object as
	 * driveBeans.get(addPosition).getList2(), so list2At sees points that an add reply appends.
	 */
	private List<DebugBean.List2Bean> list2Beans = new LinkedList<>();
	/**
	 * Properties of a driver from the getproperty reply. ParamAdapter edits these beans, and the
	 * add and save buttons send them as JSON in "properties".
	 */
	public List<PropertyBean> propertyBeans = new LinkedList<>();
	/**
	 * Template projects from templateprojects replies, shown by setModelList.
	 */
	private List<ProjectBean> modelBeans  = new LinkedList<>();
	/**
	 * Library search results converted to ProjectBean so ProjectAdapter can show them; built from
	 * productBeans in the same order.
	 */
	private List<ProjectBean> drvierBeans  = new LinkedList<>();
	
	/*列表初始化*/
	private List<DeviceBean> classBeans = new LinkedList<>();
	/**
	 * Share filter for the template search, with entries "0", "3" and "9"; requestTemplate sends
	 * the one at point2.
	 */
	private List<DeviceBean> shareBeans = new LinkedList<>();
	/**
	 * First-level driver classes from a getclass reply, built from brandBeans in the same order,
	 * so a picker position indexes both lists.
	 */
	private List<DeviceBean> brandBeans1 = new LinkedList<>();//一级品牌列表
	/**
	 * Manufacturers of the chosen class, built from manuBeans in the same order.
	 */
	private List<DeviceBean> brandBeans2 = new LinkedList<>();//二级品牌列表
	/**
	 * Role choices of the client editor; the chosen entry's classid is sent as "role".
	 */
	private List<DeviceBean> userBeans = new LinkedList<>();
	
	/**
	 * The template categories without classBeans' "all" entry. The beans are shared with
	 * classBeans, so select flags set through one picker also show in the other.
	 */
	private List<DeviceBean> classTemps = new LinkedList<>();
	/**
	 * Share choices for the template editor. The first entry is a separate bean with id "0"; the
	 * other two are shared with shareBeans.
	 */
	private List<DeviceBean> shareTemps = new LinkedList<>();
	ImageView templateBack;//模板
	
	LinearLayout llProjectClient;//用户
	/**
	 * Display rows of the opened port's named points, rebuilt by setDriveLower. Points without a
	 * name get no row, so row i maps to list2At(i), not getList2().get(i).
	 */
	List<LogBean> driverBeans = new LinkedList<>();//驱动数据
	/**
	 * When true, opening a zone or class, or stepping back in the zone editor, first shows the
	 * move confirmation. It is cleared before the dialog opens, so each change is offered once.
	 */
	public boolean isUpdata = false;
	public boolean isLong = false;
	
	/*控制管理*/
	LinearLayout llProjectTest;
	
	/**
	 * Copy of debugBean's zones shown in the zone list. setImUpdata writes this copy back when
	 * rowindex is "1", so the order shown here is the order uploaded.
	 */
	List<DebugBean.ZonesBean> zoneBeans = new LinkedList<>();
    /**
     * Row indices into the lists below; -1 means no row is opened or selected at that level.
     */
    //ZONES的选中
	private int zoneId = -1;//测试区域
	
	/**
	 * Copy of the opened zone's classes shown at level 4; setImUpdata writes it back when rowindex
	 * is "2".
	 */
	List<DebugBean.ClasseBean> driveIdBeans = new LinkedList<>();
	/**
	 * Index of the opened or selected class in the opened zone. deleteclass, deletedevice,
	 * editedevice and appendsave replies use it, and setImUpdata resets it to -1 after an upload.
	 */
	public int deviceId = -1;//设备类型选择 
	/**
	 * Rows built from a subpage's named digitals when the opened class has no item list of its
	 * own.
	 */
	List<LogBean> driveLowerBeans = new LinkedList<>();//区域设备
	/**
	 * Copy of the opened class's items shown in rvDeviceLower1; setImUpdata writes it back when
	 * rowindex is "3".
	 */
	List<DebugBean.ItemsBean> driveLowerBeans1 = new LinkedList<>();//区域设备
    //classes的选中
	public int lowerId = -1;//设备类型选择 
	
	/**
	 * Display rows of clientsBeans, one per client in the same order, named by user name.
	 */
	List<LogBean> clientBeans = new LinkedList<>();//client
	/**
	 * Selected client row, -1 when none. Because clientBeans follows clientsBeans' order, it also
	 * indexes clientsBeans.
	 */
	private int clickId = -1;

	/**
	 * Tells showElseDataList where to record a tap: 1 writes point1, 2 writes point2, and any
	 * other value (0, 3 and 4 are used) writes point3.
	 */
	public int pageSet = 0;//页面切换
	/**
	 * point1 indexes classBeans or classTemps, point2 indexes shareBeans or shareTemps, and point3
	 * indexes whichever list the room, driver class, manufacturer or role picker shows.
	 */
	public int point1 = 0;
	public int point2 = 0;
	public int point3 = 0;
	
    /**
     * 1 is the library start page, 2 the search results and 3 the driver detail page.
     */
	//驱动库当前页
	private int DriversPage = 1;//添加驱动
	
	/**
	 * Icons of the zone popup, rebuilt from roomBean.getImages() when a reply carries serverurl;
	 * images with an empty url are left out.
	 */
	private List<PictureBean> picList = new ArrayList<>();//图片列表
	/*项目参数*/
	
	List<DeviceBean> roomLists = new LinkedList<>();
	/**
	 * Room choices and icon images from a getroom reply; setAddZone reads its first image as the
	 * default icon.
	 */
	private RoomBean roomBean = new RoomBean();
	/**
	 * Class choices from a zone getclass reply; classLists holds their display rows in the same
	 * order.
	 */
	private List<RoomBean.ClassBean> classList = new LinkedList<>();
	
	/**
	 * Limit groups of the selected zone from a clientsroomslimits read. Only the first group's
	 * clients are listed, and save sends the whole list back.
	 */
	private List<LimitBean> limitBeans = new LinkedList<>();
	
	/**
	 * Holds one decoded device payload per class family. getdevice and appenddevice replies fill
	 * the part chosen by classid, and the confirm buttons serialize that same part with the user's
	 * selections.
	 */
	private DeviceTypeBean deviceTypeBean = new DeviceTypeBean();
	/**
	 * Page of the category popup: 1 the class list, 2 the device lists of the chosen class.
	 */
	private int classPage = 1;//添加设备分页
	/**
	 * Display rows of classList, bound to the category popup's first page.
	 */
	List<LogBean> classLists = new LinkedList<>();
	
	/**
	 * Light groups built by setTypeDevice, one per non-empty light kind.
	 */
	private List<LightsBean> lightsBeans = new LinkedList<>();
	
	/**
	 * Handler on the constructing thread. Every request posts a 5-second task that hides the
	 * progress dialog whether or not the reply has arrived.
	 */
	private Handler tipsHandler = new Handler();
		
	/**
	 * Library driver id from a tapped search result, or the selected point's cloud driver id;
	 * driver add, delete and getproperty send it.
	 */
	private String driverid = ""; //驱动id
	/**
	 * Name typed in the search field for query, or the edited name sent by add and saveproperty.
	 */
	private String drivername = "";//驱动名
	/**
	 * Class and manufacturer filters of the driver search; setaddItem and setImMode1 reset both to
	 * "0".
	 */
	private String productsclasssid = "0";//产品分类id
	private String manufacturersid = "0";//厂商id
	private String keyword = "";//搜索内容
	/**
	 * Controller id typed in setAddHost and sent by addcontroller.
	 */
	private String addcontrollersid = "";//添加子系统ID
	/**
	 * "1" when the editor creates a template, "0" when a template mark is removed.
	 */
	private String templatetype = "";//模板id
	
	/**
	 * TempBean JSON sent as "data" with the template operation.
	 */
	private String tempData = "";//模板数据
	/**
	 * Name typed in the zone popup, sent by addroom.
	 */
	private String roomName = "";//创建名
    /**
     * 设备类型数据处理
     */
	//设备类型
	private String classid = "";//房间id
	/**
	 * Zone id sent with zone requests. It is set from the tapped zone row on any kind of click and
	 * cleared by setRvZoneId.
	 */
	private String zoneid = "";//设备区域id
	/**
	 * JSON of the deviceTypeBean part that matches classid, sent by zone add and appendsave.
	 */
	private String classData = "";//区域数据
	/**
	 * Sent as "name" by zone add and appendsave; taken from et_class_name when the user confirms.
	 */
	private String className = "";//区域名
    //操作的subpageid
	private String subpageid = "";//设备群id
    //操作的模块
    //类型
	private String models = "";//子系模型id
    //操作的id
	private String deviceid = "";//设备id
	/**
	 * URL of the chosen zone icon, sent by addroom.
	 */
	private String pic = "";//图片
	/**
	 * Current name of the selected device; it prefills the rename dialog and is sent with
	 * editedevice.
	 */
	private String olddevicename = "";//修改的名
    //修改设备名称
	private String newdevicename = "";//新名称
    //操作的行
	private String rowindex = "";//新移动index
	/**
	 * The whole zone list as ZonesData JSON, built by setImUpdata for zone move.
	 */
	private String moveData = "";//上移动的数据
    //限制类型
	private String limitsType = "";//权限更改
	/**
	 * Limit groups as JSON, sent with limitsType "2"; empty for a read.
	 */
	private String limitsData = "";//权限更改用户组
	
	/**
	 * Id of the selected client, sent by client save and delete.
	 */
	private String clientId = "";//用户id
	private String sysname = "";//用户名
	/**
	 * Role id sent with client add and save; reset to "1" each time the client popup opens.
	 */
	private String role = "1";//角色
	private String remarks = "";//备注
	private String userName = "";//用户名
	
    //返回消息
	private String msg = "";
    // 返回编码
	private String code = "";
    // 返回数据
	private String data = "";
	/**
	 * Mode from the login reply. ONLINE enables switchMode; DEBUG and any other value disable it,
	 * each with its own text colour.
	 */
	private String debugmodel = "";
	/**
	 * Status text shown under the mode for five seconds, taken from the first of the keys onl, deb
	 * and off that the reply contains.
	 */
	private String deb = "";
	/**
	 * Raw JSON array of library search results, decoded into productBeans for a driver query.
	 */
	private String drivers = "";
	/**
	 * URL from any reply data with a "url" key; setLineHelp loads whatever value it holds when the
	 * help popup opens.
	 */
	private String mUrl = "";
	/**
	 * Holds both the last properties JSON received and the outgoing JSON built by the add and save
	 * buttons.
	 */
	private String properties = "";
	/**
	 * Set from any reply that carries controllersid. requestManage and requestTemplate send this
	 * field, while zone, client, login and picture requests send controllersBeans.get(0)'s id.
	 */
	private String controllersid = "";
	/**
	 * controllersid of the opened controller row, sent as selectcontrollerid by driver add,
	 * saveproperty, delete and getproperty.
	 */
	private String controller = "";
	/**
	 * Raw JSON arrays from the login and template replies, decoded into projectBean and
	 * modelBeans.
	 */
	private String controllersprojects = "";
	private String templateprojects = "";
	
	/**
	 * Base for zone icon downloads, formed by prefixing the reply's serverurl path with a fixed
	 * host.
	 */
	private String serverurl = "";
	private String clients = "";
	
	/**
	 * First-level classes from a driver getclass reply, each with its manufacturers.
	 */
	private List<BrandBean> brandBeans =  new LinkedList<>();//品牌
	/**
	 * Manufacturers of the class picked in the first-level picker, index-aligned with brandBeans2.
	 */
	private List<BrandBean.ManuBean> manuBeans =  new LinkedList<>();
	
	/**
	 * Library search results. Tapping result i reads productBeans.get(i), because drvierBeans is
	 * built from this list in order.
	 */
	private List<ProductBean> productBeans = new LinkedList<>();//产品分类
	
    //用于存储端口数据
	private List<ClientsBean> clientsBeans = new LinkedList<>();//用户列表

	/**
	 * Runs delayed UI changes: hiding the mode tip after 5 seconds, updating the mode display 15
	 * seconds after switchmode or download, and closing the progress dialog 600 ms after showTips.
	 */
	public Handler aHandler = new Handler();

	/**
	 * Closes this screen through AppManager.
	 */
	public void VerifyBack(){
		AppManager.finishActivity(this);
	}
	
	/**
	 * Opens the project menu drop-down anchored at addProject.
	 */
	public void setAddProject(){
		showMenu();
	}
	
	/**
	 * Asks before switching modes, then sends switchmode with an empty operation, so both the
	 * token source and the parameters leave operation out. On success a message shows and, 15
	 * seconds later, the mode display turns to DEBUG with switchMode disabled.
	 */
	public void setSwitchMode(){
		TipsDialog.showDialogcustom(getString(R.string.confirm), getString(R.string.debug_switch),
				getString(R.string.sure), getString(R.string.cancel), this, this.inflater,
				this.getResources().getColor(R.color.dali_red)).setOnClickListener(
				new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TipsDialog.alert.dismiss();
							TipsDialog.alert1.show();
							TipsDialog.ll_detail.setVisibility(View.GONE);
							TipsDialog.pb_load.setVisibility(View.VISIBLE);
							cmd = "switchmode";
							operation = "";
							requestManage();
						}
				});
	
	}
	
	/**
	 * Requests the client list; the reply rebuilds clientBeans and setClientData shows the client
	 * panel.
	 */
	public void setClientInit(){
		cmd = "client";
		operation = "query";
		requestClientData();
	}
	
	/**
	 * Opens the driver library on page 1 with both filters reset to "0", then requests the
	 * first-level classes. getclass sends the interfaceid and subinterfaceid left by the last
	 * opened interface and port.
	 */
	public void setaddItem(){
		// Taps that ClickUtil.canClick rejects are dropped, so a fast double tap does not send the
		// request twice.
		if(!ClickUtil.canClick()){
        	return;
        }
		driver_page1.setVisibility(View.VISIBLE);
		driver_page2.setVisibility(View.GONE);
	
		tv_right_add.setVisibility(View.GONE);
		tv_right_search.setVisibility(View.VISIBLE);
		driver_page3.setVisibility(View.GONE);
		tv_right_save.setVisibility(View.GONE);
		
		DriversPage = 1;
		tv_driver_class.setText(getString(R.string.link_plase));
		tv_brand_class.setText(getString(R.string.link_plase));
		productsclasssid = "0";
		manufacturersid = "0";
		tv_tips.setText(getString(R.string.select_class));
		// The popup is shown before the class request is sent; the progress dialog covers it until
		// the reply or the 5-second timeout.
		popupWindow1.showAtLocation(popupView1, Gravity.BOTTOM, 0, 0);
		
		TipsDialog.alert1.show();
		TipsDialog.ll_detail.setVisibility(View.GONE);
		TipsDialog.pb_load.setVisibility(View.VISIBLE);
		cmd = "driver";
		operation = "getclass";
		requestManage();
	}
	
	
	/**
	 * Opens the library popup straight on page 3 to edit the selected point's properties, using
	 * getproperty with type "2" for the driverid stored when the point was selected. DriversPage
	 * stays 1, so the back arrow closes the popup instead of stepping to page 2.
	 */
	public void setImMode1(){
		if(!ClickUtil.canClick()){
        	return;
        }
		driver_page1.setVisibility(View.GONE);
		driver_page2.setVisibility(View.GONE);
	
		tv_right_add.setVisibility(View.GONE);
		tv_right_search.setVisibility(View.GONE);
		driver_page3.setVisibility(View.VISIBLE);
		tv_right_save.setVisibility(View.VISIBLE);
		tv_tips.setText(getString(R.string.level_settings));
		DriversPage = 1;
		cmd = "driver";
		operation = "getproperty";
		type = "2";
		requestManage();
		tv_driver_class.setText(getString(R.string.link_plase));
		tv_brand_class.setText(getString(R.string.link_plase));
		productsclasssid = "0";
		manufacturersid = "0";
		popupWindow1.showAtLocation(popupView1, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Deletes the selected point after confirmation. driverid and cloudriversid come from the
	 * point row chosen in setDriveLower, and the success reply removes that point from the opened
	 * port and redraws it.
	 */
	public void setImDelete(){
		TipsDialog.showDialogcustom(getString(R.string.confirm), getString(R.string.delete_drive_tips),
				getString(R.string.sure), getString(R.string.cancel), this, this.inflater,
				this.getResources().getColor(R.color.dali_red)).setOnClickListener(
				new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TipsDialog.alert.dismiss();
							cmd = "driver";
							operation = "delete";
							requestManage();
						}
				});
		
	}
	
	/**
	 * Leaves the restore panel and shows the project list panel again.
	 */
	public void setRestoreBack(){
		llProjectTest.setVisibility(View.VISIBLE);
		llProjectRestore.setVisibility(View.GONE);
	}
	
	/**
	 * Steps the zone editor back one level, uploading a pending reorder first through setImUpdata.
	 * From 3 it returns to the project settings view; from 4 it clears the zone marks and shows
	 * the zone list with add-only buttons; from 5 it clears the class marks and shows the opened
	 * zone's classes.
	 */
	public void setZoneBack(){
		
		if (isUpdata) {
			isUpdata = false;
			setImUpdata();
		}
		
		if(pages == 3){
			pages = 2;
			tvNameDrivers.setText(controllersid +getString(R.string.system_test));
			llDriverView.setVisibility(View.VISIBLE);
			llProjectSet.setVisibility(View.VISIBLE);
			llDeviceSet.setVisibility(View.GONE);
			llZoneSet.setVisibility(View.GONE);
			
		}else if(pages == 4){
			pages = 3;
			tvZoneName.setText(getString(R.string.area_set));
			for (int i = 0; i < zoneBeans.size(); i++) {
				zoneBeans.get(i).setShow(false);
			}
			zoneAdapter.notifyDataSetChanged();
			imAddZone.setEnabled(true);
			imAddZone.setBackgroundResource(R.mipmap.test_add_act);
			imEditZone.setEnabled(false);
			imEditZone.setBackgroundResource(R.mipmap.set_debug);
			imDeleteZone.setEnabled(false);
			imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
			rvZoneId.setVisibility(View.VISIBLE);
			rvDeviceId.setVisibility(View.GONE);
			
			
		}else if(pages == 5){
			pages = 4;
			// zoneId still names the zone opened at level 4, so its name comes back as the title.
			tvZoneName.setText(debugBean.getZone().getZones().get(zoneId).getName());
			for (int i = 0; i < driveIdBeans.size(); i++) {
				driveIdBeans.get(i).setShow(false);
			}
			driveIdAdapter.notifyDataSetChanged();
			imAddZone.setEnabled(true);
			imAddZone.setBackgroundResource(R.mipmap.test_add_act);
			imEditZone.setEnabled(false);
			imEditZone.setBackgroundResource(R.mipmap.set_debug);
			imDeleteZone.setEnabled(false);
			imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
			rvDeviceId.setVisibility(View.VISIBLE);
			rvDeviceLower.setVisibility(View.GONE);
			rvDeviceLower1.setVisibility(View.GONE);
			
		}
	}
	
	/**
	 * Add button, read by pages. At 3 it fetches room choices (getroom, whose reply opens
	 * setAddZone); at 4 it fetches class choices (getclass, whose reply opens setZoneCategory); at
	 * 5 it requests the opened class's device lists (appenddevice, whose reply opens the category
	 * popup in save mode).
	 */
	public void setaddIzone(){
		if(!ClickUtil.canClick()){
        	return;
        }
		if(pages == 3){	
		cmd = "zone";
		operation = "getroom";
		requestZoneData();
		}else if(pages == 4){
		cmd = "zone";
		operation = "getclass";
		requestZoneData();
		}else if(pages == 5){
			TipsDialog.alert1.show();
			TipsDialog.ll_detail.setVisibility(View.GONE);
			TipsDialog.pb_load.setVisibility(View.VISIBLE);
			cmd = "zone";
			operation = "appenddevice";
			requestZoneData();
		}
		

	}
	
	/**
	 * Edit button, read by pages. At 3 it opens the limits popup and reads the zone's limits (type
	 * "1"); at 4 it does nothing; at 5 it renames the selected device, and the new name must be 2
	 * to 19 characters long.
	 */
	public void setimEditZone(){
		if(!ClickUtil.canClick()){
        	return;
        }
		if(pages == 3){
			setZoneLimit();
			cmd = "zone";
			operation = "clientsroomslimits";
			limitsType = "1";
			limitsData = "";
			requestZoneData();
		}else if(pages == 4){
			
		}else if(pages == 5){
			TipsDialog.showCustom(this, this.inflater, getString(R.string.monfy_name),"")
			   .setOnClickListener(new View.OnClickListener() {							
				      @Override
				      public void onClick(View v) {
					      // length() > 1 and < 20 accepts 2 to 19 characters; a shorter or longer
					      // name keeps the dialog open and shows a toast.
					      if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() < 20) {
						       TipsDialog.alert.dismiss();
						       TipsDialog.ll_detail.setVisibility(View.GONE);
					           TipsDialog.pb_load.setVisibility(View.VISIBLE);
						       cmd = "zone";
						       operation = "editedevice";
						       newdevicename = TipsDialog.tvDetail.getText().toString();
						       requestZoneData();
					     } else {
						  Toast.makeText(CloudManageActivity.this, getString(R.string.info_notnull),
								 Toast.LENGTH_SHORT).show();
					     }
				    }
			});
			// The current name is placed in the dialog after it is shown, so it opens prefilled
			// with olddevicename.
			TipsDialog.tvDetail.setText(olddevicename);
		}
	}
	
	/**
	 * Deletes at the level that pages names, after confirmation. pages is read inside the
	 * listener, so it is the level at confirm time; each success reply removes the same index
	 * locally and redraws that level.
	 */
	public void setimDeleteZone(){
		TipsDialog.showDialogcustom(getString(R.string.confirm), getString(R.string.delete_drive_tips),
				getString(R.string.sure), getString(R.string.cancel), this, this.inflater,
				this.getResources().getColor(R.color.dali_red)).setOnClickListener(
				new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TipsDialog.alert.dismiss();
							if(pages == 3){
								cmd = "zone";
								operation = "deleteroom";
								requestZoneData();
							}else if(pages == 4){
								cmd = "zone";
								operation = "deleteclass";
								requestZoneData();
							}else if(pages == 5){
								cmd = "zone";
								operation = "deletedevice";
								requestZoneData();
							}
						}
				});
		
	}
	
	/**
	 * Leaves the client panel and shows the project list panel again.
	 */
	public void setBackClient(){
		llProjectTest.setVisibility(View.VISIBLE);
		llProjectClient.setVisibility(View.GONE);
	}
	
	public void setAddClient(){
		if(!ClickUtil.canClick()){
        	return;
        }
		// Opens the client editor in add mode.
		setClientAdd(1);
	}
	
	public void setChangeClient(){
		if(!ClickUtil.canClick()){
        	return;
        }
		// Opens the client editor on the selected row; the change button is only enabled while a
		// row is selected.
		setClientAdd(2);
	}
	
	/**
	 * Both branches send the same client delete for clientId and differ only in the warning text;
	 * actor "8" is the role that userBeans labels Super Admin. clickId must hold a selected row,
	 * which the delete button's enabled state ensures.
	 */
	public void setDeleteClient(){
		if (clientsBeans.get(clickId).getActor().equals("8")) {
			TipsDialog.showDialogcustom(getString(R.string.confirm), getString(R.string.super_delete),
					getString(R.string.sure), getString(R.string.cancel), this, this.inflater,
					this.getResources().getColor(R.color.dali_red)).setOnClickListener(
					new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								TipsDialog.alert.dismiss();
								cmd = "client";
								operation = "delete";
								requestClientData();
							}
					});
		}else {
			TipsDialog.showDialogcustom(getString(R.string.confirm), getString(R.string.user_delete),
					getString(R.string.sure), getString(R.string.cancel), this,this.inflater, 
					this.getResources().getColor(R.color.dali_red)).setOnClickListener(
					new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								TipsDialog.alert.dismiss();
								cmd = "client";
								operation = "delete";
								requestClientData();
							}
					});
		}
	}
	
	/**
	 * Leaves the template panel and shows the project list panel again.
	 */
	public void templateBack(){
		llProjectTest.setVisibility(View.VISIBLE);
		llTemplate.setVisibility(View.GONE);
	
	}
	
	/**
	 * Picks a template category. point1 is set to 0 first to match the row the picker preselects,
	 * and confirming writes the chosen label and reruns the template search.
	 */
	public void setAllType(){
		pageSet = 1;
		point1 = 0;
		showElseDataList(classBeans).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					tvAllType.setText(classBeans.get(point1).getData());
					setQuire();
				}
			}
		});
	}
	
	/**
	 * Same for the share filter, recording the choice in point2.
	 */
	public void setAllClass(){
		pageSet = 2;
		point2 = 0;
		showElseDataList(shareBeans).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					tvAllClass.setText(shareBeans.get(point2).getData());
					setQuire();
				}
			}
		});
	}
	
	/**
	 * Back in the opened-project view, one level per press. At 1 the activity finishes; 2 returns
	 * to the project list, 3 to the project settings, 4 to the controller list, 5 to the
	 * controller's interfaces with its id as title, and 6 to the port list with the point buttons
	 * hidden.
	 */
	public void DriverBack(){
		if(pages == 1){
    		AppManager.finishActivity(this);
		}else if (pages == 2) {
			pages = 1;
			llProjectView.setVisibility(View.VISIBLE);
			llDriverView.setVisibility(View.GONE);
		}else if(pages == 3){
			pages = 2;
			tvNameDrivers.setText(controllersid +getString(R.string.system_test));
			llDriverView.setVisibility(View.VISIBLE);
			llProjectSet.setVisibility(View.VISIBLE);
			imAddHost.setVisibility(View.GONE);
			llDeviceSet.setVisibility(View.GONE);
			llZoneSet.setVisibility(View.GONE);
			
		}else if(pages == 4){
			pages = 3;
			tvNameDrivers.setText(getString(R.string.device_manage));
			rvProjectItem.setVisibility(View.VISIBLE);
			imAddHost.setVisibility(View.VISIBLE);
			rvDriveClass.setVisibility(View.GONE);
		}else if(pages == 5){
			pages = 4;
			tvNameDrivers.setText(debugBean.getDriver().get(controllerP).getControllersid());
			rvDriveClass.setVisibility(View.VISIBLE);
			rvDriveList.setVisibility(View.GONE);
		}else if(pages == 6){
			pages = 5;
			// Title of level 5 is the name of the interface at interfaceIndex.
			tvNameDrivers.setText(facesList.get(interfaceIndex).getName());
			rvDriveList.setVisibility(View.VISIBLE);
			rvDriveLower.setVisibility(View.GONE);	
			topButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same steps as DriverBack, except that going back from level 3 leaves tvNameDrivers
	 * unchanged.
	 */
	public void ProjectBack(){
		if(pages == 1){
    		AppManager.finishActivity(this);
		}else if (pages == 2) {
			pages = 1;
			llProjectView.setVisibility(View.VISIBLE);
			llDriverView.setVisibility(View.GONE);
		}else if(pages == 3){
			pages = 2;
			llProjectSet.setVisibility(View.VISIBLE);
			llDeviceSet.setVisibility(View.GONE);
			imAddHost.setVisibility(View.GONE);
			llZoneSet.setVisibility(View.GONE);
			
		}else if(pages == 4){
			pages = 3;
			tvNameDrivers.setText(getString(R.string.device_manage));
			rvProjectItem.setVisibility(View.VISIBLE);
			imAddHost.setVisibility(View.VISIBLE);
			rvDriveClass.setVisibility(View.GONE);
		}else if(pages == 5){
			pages = 4;
			tvNameDrivers.setText(debugBean.getDriver().get(controllerP).getControllersid());
			rvDriveClass.setVisibility(View.VISIBLE);
			rvDriveList.setVisibility(View.GONE);
		}else if(pages == 6){
			pages = 5;
			tvNameDrivers.setText(facesList.get(interfaceIndex).getName());
			rvDriveList.setVisibility(View.VISIBLE);
			rvDriveLower.setVisibility(View.GONE);
			topButton.setVisibility(View.GONE);
		}
		
	}

    //project
    private ProjectAdapter projectAdapter;

    /**
     * ButterKnife.bind fills the view fields before initData writes etPass and et_user, and
     * initData runs before initView because initView hands inflater to TipsDialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudmanage);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        initData();
        initView();
    }

    /**
     * Repeats the login check on each resume when the launch mark is "isDali"; any other mark does
     * nothing here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(mark)) {
            if (mark.equals("isDali")) {
                btnVerify();
            }
        }
    }


    /**
     * Reads systemBean and mark from the Intent, loads this system's stored controllers, restores
     * the saved user name, password and language, and creates the request helper and the Gson
     * instance. Zone, client and login requests read controllersBeans.get(0), so they rely on at
     * least one stored controller.
     */
    private void initData() {
        //从intent中，获取传来的数据
        Intent intent = getIntent();
        if (intent != null) {
            systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
            mark = (String) intent.getSerializableExtra("mark");

            if (systemBean != null) {

                sn = systemBean.getSn();
                // Controllers are looked up by the system's clientsid, and each one's
                // controllersid also goes into snList.
                controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
                if (controllersBeans != null) {
                    for (ControllersBean controllersBean : controllersBeans) {
                        snList.add(controllersBean.getControllersid());
                    }
                }
            }
            // idcode joins sn in every token source string; clientsid is sent by most zone, client
            // and driver edits.
            idcode = systemBean.getIdcode();
            clientsid = systemBean.getClientsid();
        }
        inflater = getLayoutInflater();

        // Fills the fixed filter and role lists before any picker can read them.
        setCriteria();

        //获取服务器列表
        serversBeans = serversBeanDao.queryForAll();
        //设置http请求
        httpUrl = new HttpUrl(serversBeans);

        //获取上一次登录用户名
        username = (String) MySPUtils.getParam(this, "user", "");
        //获取上一次登录密码
        passWord = (String) MySPUtils.getParam(this, "password", "");

        // A saved password prefills etPass, so a resume-time login check can send it without
        // typing.
        if (!passWord.equals("")) {
            etPass.setText(passWord);
        }
        et_user.setText(username);

        // A value stored under "home_language_mode" replaces the default "cn" and is sent as lang
        // from then on.
        lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        //获取服务器列表
        serversBeans = serversBeanDao.queryForAll();
        serversBeans = serversBeanDao.queryForAll();
        //设置http请求
        httpUrl = new HttpUrl(serversBeans);
        // Gson with the project's GsonTypeAdapterFactory registered; all decoding in parseVerify
        // and all JSON payloads use this instance.
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();

    }


    /**
     * Sends logincheck, then stores etPass's text in the "password" preference at once, without
     * waiting for the reply; requestVerify has already read the field by then.
     */
    public void btnVerify() {
        cmd = "logincheck";
        requestVerify();
        MySPUtils.setParam(this, "password", etPass.getText().toString());
    }

    /**
     * Creates the shared progress dialog (TipsDialog.alert1) with its close icon hidden, builds
     * the driver library popup once, and wires the three zone lists and their drag helpers.
     */
    private void initView() {
        //初始化对话框
        TipsDialog.showDialogProgress(CloudManageActivity.this, inflater);
        TipsDialog.im_close.setVisibility(View.INVISIBLE);

        setAddDrivers();
        setZoneView();

    }

    /**
     * Switches etPass between masked and plain text and swaps the eye icon to match.
     */
    public void setPassEye() {

        if (isOpenEye) {
            et_pass_eye.setImageResource(R.mipmap.eye_close);
            etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isOpenEye = false;
        } else {
            et_pass_eye.setImageResource(R.mipmap.eye_open);
            etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isOpenEye = true;
        }

    }

    /**
     * Reruns the login check and at once shows the refresh message, which closes after 600 ms
     * without waiting for the reply.
     */
    public void setTvModel() {
        btnVerify();
        TipsDialog.alert1.show();
        TipsDialog.tv_detail.setText(getString(R.string.refresh_ok));
        showTips();
    }

    /**
     * Runs the template search with the typed keyword and the filters at point1 and point2.
     */
    public void setQuire() {
        cmd = "project";
        operation = "templateprojects";
        keyword = intKeywords.getText().toString();
        requestTemplate();
    }

    /**
     * Builds the fixed lists for the pickers. Each entry keeps its id in classid, a label in data
     * written as Unicode escapes, and an English name in nameen. classBeans starts with an "all"
     * entry, and classTemps holds the same category beans without it, so both lists share objects
     * and select flags.
     */
    private void setCriteria() {

        // Only classBeans is cleared; the other lists are appended to, and this runs once, from
        // initData.
        classBeans.clear();

        DeviceBean classData1 = new DeviceBean();
        // The "all" entry carries id "123", which requestTemplate sends as classid like any other
        // entry.
        classData1.setClassid("123");
        classData1.setData("\u5168\u90e8\u5206\u7c7b");
        classData1.setNameen("All");
        classData1.setSelect(false);
        classBeans.add(classData1);


        DeviceBean classData2 = new DeviceBean();
        classData2.setClassid("1");
        classData2.setData("\u5f71\u9662");
        classData2.setNameen("Cinema");
        classData2.setSelect(false);
        classBeans.add(classData2);
        classTemps.add(classData2);


        DeviceBean classData3 = new DeviceBean();
        classData3.setClassid("2");
        classData3.setData("\u5bb6\u5c45");
        classData3.setNameen("Home");
        classData3.setSelect(false);
        classBeans.add(classData3);
        classTemps.add(classData3);

        DeviceBean classData4 = new DeviceBean();
        classData4.setClassid("3");
        classData4.setData("\u522b\u5885");
        classData4.setNameen("Villa");
        classData4.setSelect(false);
        classBeans.add(classData4);
        classTemps.add(classData4);

        DeviceBean classData5 = new DeviceBean();
        classData5.setClassid("4");
        classData5.setData("\u5c55\u5385");
        classData5.setNameen("Exhibition");
        classData5.setSelect(false);
        classBeans.add(classData5);
        classTemps.add(classData5);


        DeviceBean classData6 = new DeviceBean();
        classData6.setClassid("5");
        classData6.setData("\u9152\u5e97");
        classData6.setNameen("Hotel");
        classData6.setSelect(false);
        classBeans.add(classData6);
        classTemps.add(classData6);


        DeviceBean classData7 = new DeviceBean();
        classData7.setClassid("6");
        classData7.setData("\u529e\u516c");
        classData7.setNameen("Office");
        classData7.setSelect(false);
        classBeans.add(classData7);
        classTemps.add(classData7);


        DeviceBean classData8 = new DeviceBean();
        classData8.setClassid("7");
        classData8.setData("\u4f1a\u8bae");
        classData8.setNameen("Meeting");
        classData8.setSelect(false);
        classBeans.add(classData8);
        classTemps.add(classData8);


        DeviceBean classData9 = new DeviceBean();
        classData9.setClassid("8");
        classData9.setData("\u6559\u80b2");
        classData9.setNameen("Education");
        classData9.setSelect(false);
        classBeans.add(classData9);
        classTemps.add(classData9);


        DeviceBean classData10 = new DeviceBean();
        classData10.setClassid("9");
        classData10.setData("\u5b9e\u9a8c\u5ba4");
        classData10.setNameen("Lab");
        classData10.setSelect(false);
        classBeans.add(classData10);
        classTemps.add(classData10);


        DeviceBean classData11 = new DeviceBean();
        classData11.setClassid("10");
        classData11.setData("\u697c\u5b87");
        classData11.setNameen("Building");
        classData11.setSelect(false);
        classBeans.add(classData11);
        classTemps.add(classData11);


        DeviceBean classData12 = new DeviceBean();
        classData12.setClassid("97");
        classData12.setData("\u6f14\u793a");
        classData12.setNameen("Demo");
        classData12.setSelect(false);
        classBeans.add(classData12);
        classTemps.add(classData12);


        DeviceBean classData13 = new DeviceBean();
        classData13.setClassid("98");
        classData13.setData("\u6d4b\u8bd5");
        classData13.setNameen("Test");
        classData13.setSelect(false);
        classTemps.add(classData13);
        classBeans.add(classData13);


        DeviceBean classData14 = new DeviceBean();
        classData14.setClassid("99");
        classData14.setData("\u672a\u5206\u7c7b");
        classData14.setNameen("Undefine");
        classData14.setSelect(false);
        classBeans.add(classData14);
        classTemps.add(classData14);

        // shareBeans and shareTemps share the "3" and "9" entries; their "0" entries are separate
        // beans with different labels.
        DeviceBean shareData1 = new DeviceBean();
        shareData1.setClassid("0");
        shareData1.setData("\u6240\u6709");
        shareData1.setNameen("All");
        shareData1.setSelect(false);
        shareBeans.add(shareData1);

        DeviceBean shareTemp1 = new DeviceBean();
        shareTemp1.setClassid("0");
        shareTemp1.setNameen("All");
        shareTemp1.setSelect(false);
        shareTemp1.setData("\u516c\u5f00");
        shareTemps.add(shareTemp1);

        DeviceBean shareData2 = new DeviceBean();
        shareData2.setClassid("3");
        shareData2.setData("\u516c\u53f8");
        shareData2.setNameen("Company");
        shareData2.setSelect(false);
        shareBeans.add(shareData2);
        shareTemps.add(shareData2);

        DeviceBean shareData3 = new DeviceBean();
        shareData3.setClassid("9");
        shareData3.setData("\u79c1\u6709");
        shareData3.setNameen("Private");
        shareData3.setSelect(false);
        shareBeans.add(shareData3);
        shareTemps.add(shareData3);

        // Role ids "1", "6" and "8"; setClientAdd sends the chosen one as role.
        DeviceBean userData1 = new DeviceBean();
        userData1.setClassid("1");
        userData1.setData("\u666e\u901a\u7528\u6237");
        userData1.setNameen("User");
        userData1.setSelect(false);
        userBeans.add(userData1);


        DeviceBean userData2 = new DeviceBean();
        userData2.setClassid("6");
        userData2.setData("\u7ba1\u7406\u5458");
        userData2.setNameen("Admin");
        userData2.setSelect(false);
        userBeans.add(userData2);


        DeviceBean userData3 = new DeviceBean();
        userData3.setClassid("8");
        userData3.setData("\u8d85\u7ea7\u7ba1\u7406\u5458");
        userData3.setNameen("Super Admin");
        userData3.setSelect(false);
        userBeans.add(userData3);

    }

    /**
     * Binds the search results on page 2 of the library popup. Row i was built from
     * productBeans.get(i), so a tap reads the driver's name and id there, moves to page 3 with the
     * add button shown, and requests the driver's properties with type "1".
     */
    private void setDriverList() {
        driverAdapter = new ProjectAdapter(R.layout.test_project_item, drvierBeans, this);
        rv_driver_list.setLayoutManager(new LinearLayoutManager(this));
        rv_driver_list.setAdapter(driverAdapter);

        driver_page1.setVisibility(View.GONE);
        tv_right_search.setVisibility(View.GONE);
        driver_page2.setVisibility(View.VISIBLE);
        driverAdapter.setOnItemClickListener(new ProjectAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int i) {
                DriversPage = 3;
                tv_tips.setText(getString(R.string.level_settings));
                driver_page2.setVisibility(View.GONE);
                tv_right_add.setVisibility(View.VISIBLE);
                driver_page3.setVisibility(View.VISIBLE);
                et_driver_name.setText(productBeans.get(i).getDrivername());
                cmd = "driver";
                operation = "getproperty";
                driverid = productBeans.get(i).getId();
                type = "1";
                requestManage();
            }
        });
    }


    /**
     * A new adapter is bound because each getproperty reply replaces propertyBeans with a new list
     * object.
     */
    private void setParameterList() {

        paramAdapter = new ParamAdapter(R.layout.item_driver_param, propertyBeans, this);
        rv_parameter_list.setLayoutManager(new LinearLayoutManager(this));
        rv_parameter_list.setAdapter(paramAdapter);
    }

    /**
     * Opens device management at level 3 and rebuilds the controller list from debugBean.
     */
    public void setIntoDevice() {
        pages = 3;
        tvNameDrivers.setText(getString(R.string.device_manage));
        llProjectSet.setVisibility(View.GONE);
        llDeviceSet.setVisibility(View.VISIBLE);
        setProjectItem();
    }

    /**
     * Opens the zone editor at level 3 from debugBean's zones and hides llDriverView; setZoneBack
     * from level 3 shows it again.
     */
    public void setIntoZone() {
        pages = 3;
        tvNameDrivers.setText(getString(R.string.area_set));
        llDriverView.setVisibility(View.GONE);
        llZoneSet.setVisibility(View.VISIBLE);
        setRvZoneId();
    }

  /**
   * Asks for a controller id of 2 to 19 characters and sends addcontroller; the reply replaces
   * debugBean and setProjectItem rebuilds the controller list.
   */
  public void setAddHost() {

        TipsDialog.showCustom(this, inflater, getString(R.string.add_host), getString(R.string.please_host_no))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() < 20) {
                            TipsDialog.alert.dismiss();
                            cmd = "driver";
                            operation = "addcontroller";
                            addcontrollersid = TipsDialog.tvDetail.getText().toString();
                            requestManage();
                        } else {
                            Toast.makeText(CloudManageActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Confirms and uploads the order of the level that rowindex names. The shown copy replaces the
     * matching list in debugBean as a new LinkedList: "1" the zones, "2" the classes of zoneId,
     * "3" the items of class deviceId. Then all zones are serialized as ZonesData into moveData
     * and sent as zone move.
     */
    private void setImUpdata() {

        TipsDialog.showDialogcustom(getString(R.string.confirm), getString(R.string.upload_sort),
                getString(R.string.sure), getString(R.string.cancel), CloudManageActivity.this, inflater,
                getResources().getColor(R.color.gray)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.alert.dismiss();
                cmd = "zone";
                operation = "move";
                if (rowindex.equals("1")) {
                    List<DebugBean.ZonesBean> moveBeans = new LinkedList<>();
                    moveBeans.addAll(zoneBeans);

                    debugBean.getZone().setZones(moveBeans);

                } else if (rowindex.equals("2")) {
                    List<DebugBean.ClasseBean> moveBeans = new LinkedList<>();
                    moveBeans.addAll(driveIdBeans);
                    debugBean.getZone().getZones().get(zoneId).setClasses(moveBeans);

                } else if (rowindex.equals("3")) {
                    List<DebugBean.ItemsBean> moveBeans = new LinkedList<>();
                    moveBeans.addAll(driveLowerBeans1);

                    debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).setItems(moveBeans);
                }

                // deviceId is cleared after rowindex "3" has used it, so class-level actions need
                // a fresh selection after an upload.
                deviceId = -1;

                DebugBean.ZonesData zonesData = new DebugBean.ZonesData();

                zonesData.setZones(debugBean.getZone().getZones());

                moveData = gson.toJson(zonesData, DebugBean.ZonesData.class);

                requestZoneData();
            }
        });

    }


    /**
     * Hides the login panel, shows the project list and binds it. rlOnProject is hidden when
     * projects exist; this method does not show it again for an empty list.
     */
    private void setProjectList() {

        llTestVerify.setVisibility(View.GONE);
        llProjectTest.setVisibility(View.VISIBLE);

        if (projectBean != null && projectBean.size() > 0) {
            rlOnProject.setVisibility(View.GONE);
        }

        // A new adapter is bound each time, because parseVerify replaces projectBean with a new
        // list object.
        projectAdapter = new ProjectAdapter(R.layout.test_project_item, projectBean, this);
        projectList.setLayoutManager(new LinearLayoutManager(this));
        projectList.setAdapter(projectAdapter);
    }

    /**
     * Binds the template results. Tapping one asks for a project name of 2 to 19 characters and
     * sends addtempleteproject with the template's id; success binds the project list again.
     */
    private void setModelList() {
        modelAdapter = new ProjectAdapter(R.layout.test_project_item, modelBeans, this);
        rvModelList.setLayoutManager(new LinearLayoutManager(this));
        rvModelList.setAdapter(modelAdapter);
        modelAdapter.setOnItemClickListener(new ProjectAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int i) {
                projectId = modelBeans.get(i).getId();
                TipsDialog.showCustom(CloudManageActivity.this, inflater, getString(R.string.add_temps), "")
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() < 20) {
                                    projectName = TipsDialog.tvDetail.getText().toString();
                                    TipsDialog.alert1.show();
                                    TipsDialog.ll_detail.setVisibility(View.GONE);
                                    TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                    cmd = "project";
                                    operation = "addtempleteproject";
                                    requestManage();
                                    TipsDialog.alert.dismiss();
                                } else {
                                    Toast.makeText(CloudManageActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }

    // ===== 安卓调试模块 =====     ===== android=====

    //驱动名称
    private EditText et_driver_name;        //Modify the driver name   修改的驱动名

    /**
     * Enabled according to setDriveLower's rule: always for an empty port, and for a port with
     * points only when its interface allows more than one.
     */
    ImageView addItem;               //Drives add button    驱动添加按钮

    ImageView imDeleteDriver;        //Drive delete button    驱动删除按钮

    ImageView imChangeDriver;        //Drive change button    驱动修改按钮

    /**
     * Holds the point buttons of level 6; setDriveList's row click shows it and the back methods
     * hide it on the way out.
     */
    LinearLayout topButton;          //The button in and out of drive's page  驱动页的进入与取消   的按钮 本层
    /**
     * Selected point row in rvDriveLower, -1 at start and after a deselect; list2At maps it to the
     * point bean.
     */
    private int driverDelete = -1;

    //-----------------------------------  Controller project view------------------------------------
    //-----------------------------------  控制器工程视图---------------------------------------------

    /**
     * Controller list   控制器列表
     */
    private void setProjectItem(){
        // Lists debugBean's controllers by controllersid. Tapping one opens level 4: facesList is
        // rebuilt from that controller's interfaces, and their names become the interface rows
        // passed to setDriveClass.
        imAddHost.setVisibility(View.VISIBLE);
        final List<LogBean> logBeans = new LinkedList<>();
        for (DebugBean.DataBean dataBean : debugBean.getDriver()) {
            LogBean log = new LogBean();
            log.setWords(dataBean.getControllersid());
            log.setShow(false);
            logBeans.add(log);
        }
        driveAdapter4 = new DriveAdapter(R.layout.test_drives_item, logBeans,false);
        rvProjectItem.setLayoutManager(new LinearLayoutManager(this));
        rvProjectItem.setAdapter(driveAdapter4);
        rvProjectItem.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        driveAdapter4.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(final int position) {
                controllerP = position;
                pages = 4;
                tvNameDrivers.setText(debugBean.getDriver().get(controllerP).getControllersid());
                rvProjectItem.setVisibility(View.GONE);
                imAddHost.setVisibility(View.GONE);
                rvDriveClass.setVisibility(View.VISIBLE);
                // Keeps the opened controller's id for selectcontrollerid in later driver
                // requests.
                controller = logBeans.get(position).getWords();
                // facesList is rebuilt in this fixed order, and the row list built below follows
                // the same order. So a row position in the interface list is also an index into
                // facesList, which is later kept as interfaceIndex.
                facesList.clear();
                // An interface is listed only when it is present and its enable value is not "0".
                // setMore marks Combus, Tcpip and Voice true and every other interface false, and
                // setDriveLower later allows adding to a port with points only when this flag is
                // true.
                if (debugBean.getDriver().get(position).getInterfaces().getSystem() != null && !debugBean.getDriver().get(position).getInterfaces().getSystem().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getSystem().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getSystem());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getCombus() != null && !debugBean.getDriver().get(position).getInterfaces().getCombus().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getCombus().setMore(true);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getCombus());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getZigbee() != null && !debugBean.getDriver().get(position).getInterfaces().getZigbee().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getZigbee().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getZigbee());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getDali() != null && !debugBean.getDriver().get(position).getInterfaces().getDali().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getDali().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getDali());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getRs_232() != null && !debugBean.getDriver().get(position).getInterfaces().getRs_232().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getRs_232().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_232());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getIr() != null && !debugBean.getDriver().get(position).getInterfaces().getIr().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getIr().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getIr());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getVideosensor() != null && !debugBean.getDriver().get(position).getInterfaces().getVideosensor().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getVideosensor().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getVideosensor());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getRs_485_1() != null && !debugBean.getDriver().get(position).getInterfaces().getRs_485_1().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getRs_485_1().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_1());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getRs_485_2() != null && !debugBean.getDriver().get(position).getInterfaces().getRs_485_2().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getRs_485_2().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_2());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getDin() != null && !debugBean.getDriver().get(position).getInterfaces().getDin().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getDin().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getDin());
                }

                if (debugBean.getDriver().get(position).getInterfaces().getAin() != null && !debugBean.getDriver().get(position).getInterfaces().getAin().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getAin().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getAin());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getRelay() != null && !debugBean.getDriver().get(position).getInterfaces().getRelay().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getRelay().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getRelay());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getTcpip() != null && !debugBean.getDriver().get(position).getInterfaces().getTcpip().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getTcpip().setMore(true);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getTcpip());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getVoice() != null && !debugBean.getDriver().get(position).getInterfaces().getVoice().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getVoice().setMore(true);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getVoice());
                }

                List<LogBean> logBeans1 = new LinkedList<>();
                for (DebugBean.FacesBean facesBean : facesList) {
                    LogBean log = new LogBean();
                    log.setWords(facesBean.getName());
                    log.setShow(false);
                    logBeans1.add(log);
                }
                setDriveClass(logBeans1);
            }
        });
    }

    //-----------------------------------  View class of project  ------------------------------------
    //-----------------------------------  工程类别视图-----------------------------------------------

    /**
     * Device interface list interface   设备接口列表界面
     */
    private void setDriveClass(final List<LogBean> logBeans) {
        // Level 4 interface list. Tapping row p opens facesList.get(p): when its List1Bean is
        // present it is flattened into driveBeans, interfaceid is stored, and setDriveList shows
        // the ports. When getList1() is null, driveBeans is not rebuilt.
        driveAdapter1 = new DriveAdapter(R.layout.test_drives_item, logBeans,false);
        rvDriveClass.setLayoutManager(new LinearLayoutManager(this));
        rvDriveClass.setAdapter(driveAdapter1);
        rvDriveClass.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        driveAdapter1.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(final int position) {
                interfaceIndex = position;
                pages = 5;
                tvNameDrivers.setText(facesList.get(interfaceIndex).getName());
                if (facesList.get(position).getList1() != null){
                    setClassList(facesList.get(position).getList1());
                }
                interfaceid = facesList.get(position).getInterfaceid();
                setDriveList();
            }
        });
    }

    //-----------------------------------  View drive  ----------------------------------------------
    //-----------------------------------  驱动视图--------------------------------------------------

    /**
     * Drive list interface  驱动列表界面
     */
    private void setDriveList() {
        // Level 5 shows one row per driveBeans entry, named by getName. Tapping opens level 6 for
        // that port: addPosition, the title, subinterfaceid (the port's listid) and list2Beans are
        // set, the point buttons appear, and setDriveLower builds the point rows.
        rvDriveClass.setVisibility(View.GONE);
        rvDriveList.setVisibility(View.VISIBLE);
        final List<LogBean> arrayList = new LinkedList<>();
        for (DebugBean.DriveBean driveBean : driveBeans) {
            LogBean logBean = new LogBean();
            logBean.setWords(driveBean.getName());
            logBean.setShow(false);
            arrayList.add(logBean);
        }
        //Drive list child classes structure  驱动列表子类构造
        driveAdapter2 = new DriveAdapter(R.layout.test_drives_item, arrayList,false);
        rvDriveList.setLayoutManager(new LinearLayoutManager(this));
        rvDriveList.setAdapter(driveAdapter2);
        rvDriveList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());

        //Add drive list item statement   添加驱动列表项目声明
        driveAdapter2.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position) {
                pages = 6;
                addPosition = position;
                tvNameDrivers.setText(driveBeans.get(addPosition).getName());
                subinterfaceid = driveBeans.get(addPosition).getListid();
                rvDriveList.setVisibility(View.GONE);
                rvDriveLower.setVisibility(View.VISIBLE);
                topButton.setVisibility(View.VISIBLE);
                // Assigns the port's own point list, not a copy, so list2At and the add reply work
                // on the same list.
                list2Beans = driveBeans.get(position).getList2();
                setDriveLower(addPosition);
            }
        });
    }

    //-----------------------------------Device point list view-----------------------------------------------
    private HorizontalDividerItemDecoration driveLowerDivider;

    /**
     * Returns the list2 entry shown at the given row, skipping points with a null or empty name.
     */
    private DebugBean.List2Bean list2At(int position) {
        // Counts only named points. Example: names "A", "", null, "B" with position 1. "A" is
        // named, tests 1 == 0 and drops position to 0; "" and null are skipped without counting;
        // "B" tests 0 == 0 and is returned. A position past the last named point returns null.
        for (DebugBean.List2Bean bean : list2Beans) {
            if (bean.getName() != null && bean.getName().length() > 0 && position-- == 0) {
                return bean;
            }
        }
        return null;
    }

    //-----------------------------------设备点列表视图-----------------------------------------------

    /**
     * Onset item port list interface  接入端口列表界面
     */
    private void setDriveLower(int addPosition) {
        // Rebuilds the point rows of port addPosition, disables change and delete, and sets the
        // add button. A port with no named points always allows add; a port with points allows it
        // only when the opened interface's isMore flag is true.
        driverBeans.clear();
        if (driveBeans.get(addPosition).getList2() != null) {
            for (DebugBean.List2Bean list2Bean : driveBeans.get(addPosition).getList2()) {
                if (list2Bean.getName() != null && list2Bean.getName().length() > 0) {
                    LogBean logBean = new LogBean();
                    logBean.setWords(list2Bean.getName());
                    logBean.setShow(false);
                    driverBeans.add(logBean);
                }
            }
        }
        imChangeDriver.setEnabled(false);
        imChangeDriver.setBackgroundResource(R.mipmap.set_debug);
        imDeleteDriver.setEnabled(false);
        imDeleteDriver.setBackgroundResource(R.mipmap.test_delete);
        if (driverBeans != null && driverBeans.size() > 0) {
            if (facesList.get(interfaceIndex).isMore()) {//真：多点   假：单点
                addItem.setEnabled(true);
                addItem.setBackgroundResource(R.mipmap.test_add_act);
            } else {
                addItem.setEnabled(false);
                addItem.setBackgroundResource(R.mipmap.test_add);
            }
        } else {
            addItem.setEnabled(true);
            addItem.setBackgroundResource(R.mipmap.test_add_act);
        }

        //Access port child classes structure  接入端口子类构造
        driveAdapter3 = new DriveAdapter(R.layout.test_drives_item, driverBeans,true);
        rvDriveLower.setLayoutManager(new LinearLayoutManager(this));
        rvDriveLower.setAdapter(driveAdapter3);
        // The divider is created once and kept, because setDriveLower runs after every add, delete
        // and save, and each addItemDecoration call would stack another divider.
        if (driveLowerDivider == null) {
            driveLowerDivider = new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build();
            rvDriveLower.addItemDecoration(driveLowerDivider);
        }

        //Access port list declare   接入端口列表项目声明
        driveAdapter3.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position) {
                // Tapping the selected row again clears it and disables change and delete.
                if (driverDelete == position) {
                    driverBeans.get(position).setShow(false);
                    driveAdapter3.notifyDataSetChanged();

                    imChangeDriver.setEnabled(false);
                    imChangeDriver.setBackgroundResource(R.mipmap.set_debug);
                    imDeleteDriver.setEnabled(false);
                    imDeleteDriver.setBackgroundResource(R.mipmap.test_delete);
                    driverDelete = -1;
                } else {
                    // The row position counts only named points, so the bean is found with list2At
                    // rather than getList2().get(position).
                    DebugBean.List2Bean pointBean = list2At(position);
                    // Selecting a point stores what its edit and delete need: subinterfaceid,
                    // cloudriversid and driverid, and its name in the library popup's name field.
                    subinterfaceid = pointBean.getInterfaceid();
                    imChangeDriver.setEnabled(true);
                    imChangeDriver.setBackgroundResource(R.mipmap.set_debug_act);
                    imDeleteDriver.setEnabled(true);
                    imDeleteDriver.setBackgroundResource(R.mipmap.test_delete_act);
                    cloudriversid = pointBean.getCloudriversid();
                    et_driver_name.setText(pointBean.getName());
                    driverid = pointBean.getCloudriversid();
                    for (int i = 0; i < driverBeans.size(); i++) {
                        driverBeans.get(i).setShow(false);
                    }
                    driverBeans.get(position).setShow(true);
                    driveAdapter3.notifyDataSetChanged();
                    driverDelete = position;
                }
            }
        });
    }

    private void setZoneView() {
        // Wires the three zone lists once, on the shared lists zoneBeans, driveIdBeans and
        // driveLowerBeans1; later levels refill those lists and call notifyDataSetChanged. Zone
        // and class adapters report a click type: 1 opens the row, and any other value toggles it
        // as the single selection.
        zoneAdapter = new AreaAdapter(R.layout.test_drives_item, zoneBeans, false);
        rvZoneId.setLayoutManager(new LinearLayoutManager(this));
        rvZoneId.setAdapter(zoneAdapter);
        rvZoneId.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        zoneAdapter.setOnItemClickListener(new AreaAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int i, int type) {
                // zoneid is taken before branching, so even a toggle that clears zoneId leaves
                // zoneid naming the tapped zone.
                zoneid = debugBean.getZone().getZones().get(i).getZoneid();
                if (type == 1) {
                    // A pending reorder is offered for upload before the level changes.
                    if (isUpdata) {
                        isUpdata = false;
                        setImUpdata();
                    }
                    pages = 4;
                    zoneId = i;
                    tvZoneName.setText(debugBean.getZone().getZones().get(zoneId).getName());
                    setRvDeviceId();
                } else {
                    // Tapping the selected zone again clears the selection and restores add-only
                    // buttons.
                    if (zoneId == i) {
                        zoneBeans.get(i).setShow(false);
                        zoneAdapter.notifyDataSetChanged();
                        zoneId = -1;
                        imAddZone.setEnabled(true);
                        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                        imEditZone.setEnabled(false);
                        imEditZone.setBackgroundResource(R.mipmap.set_debug);
                        imDeleteZone.setEnabled(false);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                    } else {
                        // Selecting clears every other mark first, so at most one zone is
                        // selected.
                        for (int j = 0; j < zoneBeans.size(); j++) {
                            zoneBeans.get(j).setShow(false);
                        }
                        zoneBeans.get(i).setShow(true);
                        zoneAdapter.notifyDataSetChanged();
                        zoneId = i;
                        imAddZone.setEnabled(false);
                        imAddZone.setBackgroundResource(R.mipmap.test_add);
                        imEditZone.setEnabled(true);
                        imEditZone.setBackgroundResource(R.mipmap.set_debug_act);
                        imDeleteZone.setEnabled(true);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);
                    }
                }
            }
        });
        // Each drag helper is attached to the list that shows its adapter's data.
        callback1 = new NewItemTouchHelper(zoneAdapter, this);
        touchHelper1 = new ItemTouchHelper(callback1);
        touchHelper1.attachToRecyclerView(rvZoneId);
        driveIdAdapter = new ClassesAdapter(R.layout.test_drives_item, driveIdBeans, false);
        rvDeviceId.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceId.setAdapter(driveIdAdapter);
        rvDeviceId.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        driveIdAdapter.setOnItemClickListener(new ClassesAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int i, int type) {
                // Opening a class stores its classesid, subpageid and models, which
                // setRvDeviceLower and the level-5 zone requests read.
                if (type == 1) {
                    if (isUpdata) {
                        isUpdata = false;
                        setImUpdata();
                    }
                    pages = 5;
                    deviceId = i;
                    classid = debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getClassesid();
                    subpageid = debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getSubpageid();
                    models = debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getModels();
                    tvZoneName.setText(debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getName());
                    setRvDeviceLower(deviceId);
                } else {
                    // At the class level edit is never enabled, matching setimEditZone, which does
                    // nothing at level 4.
                    if (deviceId == i) {
                        driveIdBeans.get(i).setShow(false);
                        driveIdAdapter.notifyDataSetChanged();
                        deviceId = -1;
                        imAddZone.setEnabled(true);
                        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                        imDeleteZone.setEnabled(false);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                    } else {
                        for (int j = 0; j < driveIdBeans.size(); j++) {
                            driveIdBeans.get(j).setShow(false);
                        }
                        driveIdBeans.get(i).setShow(true);
                        driveIdAdapter.notifyDataSetChanged();
                        deviceId = i;
                        // A selected class also sets subpageid and models, which deleteclass
                        // sends.
                        subpageid = debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getSubpageid();
                        models = debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getModels();
                        imAddZone.setEnabled(false);
                        imAddZone.setBackgroundResource(R.mipmap.test_add);
                        imDeleteZone.setEnabled(true);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);
                    }
                }

            }
        });
        callback2 = new NewItemTouchHelper(driveIdAdapter, this);
        touchHelper2 = new ItemTouchHelper(callback2);
        touchHelper2.attachToRecyclerView(rvDeviceId);
        driveLowerAdapter1 = new DeviceLowAdapter(R.layout.test_drives_item, driveLowerBeans1, true);
        rvDeviceLower1.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceLower1.setAdapter(driveLowerAdapter1);
        rvDeviceLower1.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        driveLowerAdapter1.setOnItemClickListener(new DeviceLowAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int i, int type) {

                // Items have no deeper level, so the click type is ignored and every tap toggles
                // the selection.
                if (lowerId == i) {
                    driveLowerBeans1.get(i).setShow(false);
                    driveLowerAdapter1.notifyDataSetChanged();
                    lowerId = -1;
                    imAddZone.setEnabled(true);
                    imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                    imEditZone.setEnabled(false);
                    imEditZone.setBackgroundResource(R.mipmap.set_debug);
                    imDeleteZone.setEnabled(false);
                    imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                } else {
                    for (int j = 0; j < driveLowerBeans1.size(); j++) {
                        driveLowerBeans1.get(j).setShow(false);
                    }
                    driveLowerBeans1.get(i).setShow(true);
                    driveLowerAdapter1.notifyDataSetChanged();
                    lowerId = i;
                    // For a class item its subpageid is sent as deviceid by deletedevice and
                    // editedevice, and type is "0".
                    deviceid = driveLowerBeans1.get(i).getSubpageid();
                    models = driveLowerBeans1.get(i).getModels();
                    CloudManageActivity.this.type = "0";
                    olddevicename = driveLowerBeans1.get(i).getName();
                    imAddZone.setEnabled(false);
                    imAddZone.setBackgroundResource(R.mipmap.test_add);
                    imEditZone.setEnabled(true);
                    imEditZone.setBackgroundResource(R.mipmap.set_debug_act);
                    imDeleteZone.setEnabled(true);
                    imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);
                }

            }
        });
        callback3 = new NewItemTouchHelper(driveLowerAdapter1, this);
        touchHelper3 = new ItemTouchHelper(callback3);
        touchHelper3.attachToRecyclerView(rvDeviceLower1);
    }

    private void setRvDeviceId() {
        // Shows level 4 for zoneId. driveIdBeans is refilled from the zone's classes, the buttons
        // reset to add-only, subpageid is cleared and rowindex is set to "2", so an upload targets
        // this zone's classes.
        imAddZone.setEnabled(true);
        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
        imEditZone.setEnabled(false);
        imEditZone.setBackgroundResource(R.mipmap.set_debug);
        imDeleteZone.setEnabled(false);
        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
        driveIdBeans.clear();
        driveIdBeans.addAll(debugBean.getZone().getZones().get(zoneId).getClasses());
        subpageid = "";
        rowindex = "2";
        driveIdAdapter.notifyDataSetChanged();
        rvZoneId.setVisibility(View.GONE);
        rvDeviceId.setVisibility(View.VISIBLE);
    }

    private void setRvZoneId() {
        // Refills zoneBeans from debugBean, clears all marks, zoneid and subpageid, and sets
        // rowindex to "1". Called when the zone editor opens and after addroom, deleteroom and a
        // limits save.
        zoneBeans.clear();
        zoneBeans.addAll(debugBean.getZone().getZones());
        if (zoneBeans != null && zoneBeans.size()>0) {
            for (int i = 0; i < zoneBeans.size(); i++) {
                zoneBeans.get(i).setShow(false);
            }
        }
        zoneid = "";
        subpageid = "";
        rowindex = "1";
        imAddZone.setEnabled(true);
        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
        imEditZone.setEnabled(false);
        imEditZone.setBackgroundResource(R.mipmap.set_debug);
        imDeleteZone.setEnabled(false);
        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
        zoneAdapter.notifyDataSetChanged();
    }

    /** classes的点击事件
     * @param i classes的位置
     * */
    private void setRvDeviceLower(int i) {
        //设置按钮状态
        imAddZone.setEnabled(true);
        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
        imEditZone.setEnabled(false);
        imEditZone.setBackgroundResource(R.mipmap.set_debug);
        imDeleteZone.setEnabled(false);
        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
        rvDeviceId.setVisibility(View.GONE);
        // driveLowerBeans is cleared before either branch, so digital rows from a previous class
        // never carry over.
        driveLowerBeans.clear();
        // A class with its own items is shown from them in rvDeviceLower1 with rowindex "3";
        // otherwise the rows come from subpage digitals in rvDeviceLower.
        if (debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getItems() != null
                && debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getItems().size() > 0) {
            rvDeviceLower.setVisibility(View.GONE);
            rvDeviceLower1.setVisibility(View.VISIBLE);
            driveLowerBeans1.clear();
            driveLowerBeans1.addAll(debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getItems());
            rowindex = "3";
            // A class whose classesid is "18" keeps add disabled at this level.
            if (debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getClassesid().equals("18")) {
                imAddZone.setEnabled(false);
                imAddZone.setBackgroundResource(R.mipmap.test_add);
            }
            driveLowerAdapter1.notifyDataSetChanged();

        } else {
            rvDeviceLower.setVisibility(View.VISIBLE);
            rvDeviceLower1.setVisibility(View.GONE);
            // models picks the subpage family. Only the subpage whose id equals subpageid
            // contributes, and digitals without a name are skipped; each row keeps the digital's
            // id and family, with its type stored in times.
            if (models.equals("Light")) {
                for (DebugBean.SubBean subBean : debugBean.getZone().getSubpages().getLight()) {
                    if (subBean.getSubpageid().equals(subpageid)) {
                        for (DebugBean.DigitalBean dibitalbean : subBean.getDigitals()) {
                            if (dibitalbean.getName() != null && dibitalbean.getName().length()>0) {
                                LogBean beans = new LogBean();
                                beans.setId(dibitalbean.getId());
                                beans.setModels("Light");
                                beans.setTimes(dibitalbean.getType());
                                beans.setWords(dibitalbean.getName());
                                beans.setShow(false);
                                driveLowerBeans.add(beans);
                            }
                        }
                    }
                }
            } else if (models.equals("Blind")) {
                for (DebugBean.SubBean subBean : debugBean.getZone().getSubpages().getBlind()) {
                    if (subBean.getSubpageid().equals(subpageid)) {
                        for (DebugBean.DigitalBean dibitalbean : subBean.getDigitals()) {
                            if (dibitalbean.getName() != null && dibitalbean.getName().length()>0) {
                                LogBean beans = new LogBean();
                                beans.setId(dibitalbean.getId());
                                beans.setModels("Blind");
                                beans.setTimes(dibitalbean.getType());
                                beans.setWords(dibitalbean.getName());
                                beans.setShow(false);
                                driveLowerBeans.add(beans);
                            }
                        }
                    }
                }
            } else if (models.equals("Security")) {
                for (DebugBean.SubBean subBean : debugBean.getZone().getSubpages().getSecurity()) {
                    if (subBean.getSubpageid().equals(subpageid)) {
                        for (DebugBean.DigitalBean dibitalbean : subBean.getDigitals()) {
                            if (dibitalbean.getName() != null && dibitalbean.getName().length()>0) {
                                LogBean beans = new LogBean();
                                beans.setId(dibitalbean.getId());
                                beans.setModels("Security");
                                beans.setTimes(dibitalbean.getType());
                                beans.setWords(dibitalbean.getName());
                                beans.setShow(false);
                                driveLowerBeans.add(beans);
                            }
                        }
                    }
                }
            }else if (debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getClassesid().equals("18")){
                imAddZone.setEnabled(false);
                imAddZone.setBackgroundResource(R.mipmap.test_add);
            }
            // A new adapter is bound on every call, because driveLowerBeans was rebuilt above.
            driveLowerAdapter = new DriveAdapter(R.layout.test_drives_item, driveLowerBeans, true);
            rvDeviceLower.setLayoutManager(new LinearLayoutManager(this));
            rvDeviceLower.setAdapter(driveLowerAdapter);
            rvDeviceLower.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
            // The listener's parameter is named lowerId and hides the field, so the stored
            // selection is written through CloudManageActivity.this.lowerId.
            driveLowerAdapter.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {

                //内部回调
                @Override
                public void OnClick(int lowerId) {
                    // 点击同一item是取消点击
                    if (CloudManageActivity.this.lowerId == lowerId) {
                        driveLowerBeans.get(lowerId).setShow(false);
                        driveLowerAdapter.notifyDataSetChanged();
                        CloudManageActivity.this.lowerId = -1;
                        imAddZone.setEnabled(true);
                        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                        imEditZone.setEnabled(false);
                        imEditZone.setBackgroundResource(R.mipmap.set_debug);
                        imDeleteZone.setEnabled(false);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                    } else {
                        for (int i = 0; i < driveLowerBeans.size(); i++) {
                            driveLowerBeans.get(i).setShow(false);
                        }
                        driveLowerBeans.get(lowerId).setShow(true);
                        driveLowerAdapter.notifyDataSetChanged();
                        CloudManageActivity.this.lowerId = lowerId;
                        // Selecting a digital stores its id as deviceid, its family as models and
                        // its type, all used by deletedevice and editedevice, and its name for the
                        // rename dialog.
                        deviceid = driveLowerBeans.get(lowerId).getId();
                        models = driveLowerBeans.get(lowerId).getModels();
                        type = driveLowerBeans.get(lowerId).getTimes();
                        olddevicename = driveLowerBeans.get(lowerId).getWords();
                        imAddZone.setEnabled(false);
                        imAddZone.setBackgroundResource(R.mipmap.test_add);
                        imEditZone.setEnabled(true);
                        imEditZone.setBackgroundResource(R.mipmap.set_debug_act);
                        imDeleteZone.setEnabled(true);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);
                    }
                }
            });

        }

    }


    /**
     * 端口配置的适配器
     */
    private void setClientData() {
        // Shows the client panel with add-only buttons and binds clientBeans. Selecting a row
        // stores clickId and the matching clientsBeans id in clientId, which save and delete send.
        imAddClient.setEnabled(true);
        imAddClient.setBackgroundResource(R.mipmap.test_add_act);
        imChangeClient.setEnabled(false);
        imChangeClient.setBackgroundResource(R.mipmap.set_debug);
        imDeleteClient.setEnabled(false);
        imDeleteClient.setBackgroundResource(R.mipmap.test_delete);
        llProjectTest.setVisibility(View.GONE);
        llProjectClient.setVisibility(View.VISIBLE);
        clientAdapter = new DriveAdapter(R.layout.test_drives_item, clientBeans,false);
        rvClientList.setLayoutManager(new LinearLayoutManager(this));
        rvClientList.setAdapter(clientAdapter);
        rvClientList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        clientAdapter.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int id) {
                // 点击同一item是取消点击
                if (clickId == id) {
                    clientBeans.get(id).setShow(false);
                    clientAdapter.notifyDataSetChanged();
                   clickId=-1;
                    imAddClient.setEnabled(true);
                    imAddClient.setBackgroundResource(R.mipmap.test_add_act);
                    imChangeClient.setEnabled(false);
                    imChangeClient.setBackgroundResource(R.mipmap.set_debug);
                    imDeleteClient.setEnabled(false);
                    imDeleteClient.setBackgroundResource(R.mipmap.test_delete);
                } else {
                    for (int i = 0; i < clientBeans.size(); i++) {
                        clientBeans.get(i).setShow(false);
                    }
                    clientBeans.get(id).setShow(true);
                    clientAdapter.notifyDataSetChanged();
                   clickId=id;
                   clientId=clientsBeans.get(clickId).getId();
                    imAddClient.setEnabled(false);
                    imAddClient.setBackgroundResource(R.mipmap.test_add);
                    imChangeClient.setEnabled(true);
                    imChangeClient.setBackgroundResource(R.mipmap.set_debug_act);
                    imDeleteClient.setEnabled(true);
                    imDeleteClient.setBackgroundResource(R.mipmap.test_delete_act);
                }
            }
        });
    }


    /**
     * 恢复出场设置的适配器
     */
    private void setRestoreData() {
        // Binds the current restoreBeans; a new adapter is needed because replies replace the list
        // object.
        restoreAdapter = new RestoreAdapter(R.layout.test_restore_item, restoreBeans, this );
        rvRestoreList.setLayoutManager(new LinearLayoutManager(this));
        rvRestoreList.setAdapter(restoreAdapter);
    }

    /**
     * Binds one device list of the category popup. With sigle true a tap selects that row alone
     * (selected "1", all others "0"). Otherwise taps toggle one row, and turning a row off also
     * resets the list's select-all icon to pick_up. Only multi-select lists get a select-all row
     * through setViewOnchick.
     */
    private void setDeviceType(RecyclerView recyclerView, List<DeviceTypeBean.ListBean> dataBeans, boolean sigle, LinearLayout linearLayout, ImageView img) {
        DeviceTypeAdapter deviceTypeAdapter = new DeviceTypeAdapter(this, dataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(deviceTypeAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        if (sigle) {
            deviceTypeAdapter.setOnItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {

                @Override
                public void OnClick(int position) {
                    for (int i = 0; i < dataBeans.size(); i++) {
                        dataBeans.get(i).setSelected("0");
                    }
                    dataBeans.get(position).setSelected("1");
                    deviceTypeAdapter.notifyDataSetChanged();
                }
            });
        } else {
            deviceTypeAdapter.setOnItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {

                @Override
                public void OnClick(int position) {
                    if (dataBeans.get(position).getSelected().equals("0")) {
                        dataBeans.get(position).setSelected("1");
                        deviceTypeAdapter.notifyDataSetChanged();
                    } else {
                        dataBeans.get(position).setSelected("0");
                        deviceTypeAdapter.notifyDataSetChanged();
                        img.setBackgroundResource(R.mipmap.pick_up);
                    }
                }
            });
            setViewOnchick(linearLayout, img, dataBeans, deviceTypeAdapter);
        }
    }

    //-------------------------List集合转化-----------------------------
    private void setClassList(DebugBean.List1Bean classbean) {
        // Flattens the port fields of a List1Bean into driveBeans in a fixed order, skipping null
        // fields. The order matters, because drive list rows, addPosition and the getList2 lookups
        // all index this list.
        driveBeans.clear();
        if (classbean.getSystem() != null) {
            driveBeans.add(classbean.getSystem());
        }
        if (classbean.getRelay() != null) {
            driveBeans.add(classbean.getRelay());
        }
        if (classbean.getDimmer() != null) {
            driveBeans.add(classbean.getDimmer());
        }
        if (classbean.getKeypad() != null) {
            driveBeans.add(classbean.getKeypad());
        }

        if (classbean.getDali() != null) {
            driveBeans.add(classbean.getDali());
        }

        if (classbean.getRs_232_1() != null) {
            driveBeans.add(classbean.getRs_232_1());
        }
        if (classbean.getRs_232_2() != null) {
            driveBeans.add(classbean.getRs_232_2());
        }
        if (classbean.getRs_232_3() != null) {
            driveBeans.add(classbean.getRs_232_3());
        }
        if (classbean.getRs_232_4() != null) {
            driveBeans.add(classbean.getRs_232_4());
        }
        if (classbean.getIr_1() != null) {
            driveBeans.add(classbean.getIr_1());
        }
        if (classbean.getIr_2() != null) {
            driveBeans.add(classbean.getIr_2());
        }
        if (classbean.getIr_3() != null) {
            driveBeans.add(classbean.getIr_3());
        }
        if (classbean.getIr_4() != null) {
            driveBeans.add(classbean.getIr_4());
        }
        if (classbean.getIr_5() != null) {
            driveBeans.add(classbean.getIr_5());
        }
        if (classbean.getIr_6() != null) {
            driveBeans.add(classbean.getIr_6());
        }
        if (classbean.getIr_7() != null) {
            driveBeans.add(classbean.getIr_7());
        }
        if (classbean.getIr_8() != null) {
            driveBeans.add(classbean.getIr_8());
        }
        if (classbean.getVideosensor_1() != null) {
            driveBeans.add(classbean.getVideosensor_1());
        }
        if (classbean.getRs_485_1() != null) {
            driveBeans.add(classbean.getRs_485_1());
        }
        if (classbean.getRs_485_2() != null) {
            driveBeans.add(classbean.getRs_485_2());
        }
        if (classbean.getDin_1() != null) {
            driveBeans.add(classbean.getDin_1());
        }
        if (classbean.getDin_2() != null) {
            driveBeans.add(classbean.getDin_2());
        }
        if (classbean.getDin_3() != null) {
            driveBeans.add(classbean.getDin_3());
        }
        if (classbean.getDin_4() != null) {
            driveBeans.add(classbean.getDin_4());
        }
        if (classbean.getDin_5() != null) {
            driveBeans.add(classbean.getDin_5());
        }
        if (classbean.getDin_6() != null) {
            driveBeans.add(classbean.getDin_6());
        }
        if (classbean.getDin_7() != null) {
            driveBeans.add(classbean.getDin_7());
        }
        if (classbean.getDin_8() != null) {
            driveBeans.add(classbean.getDin_8());
        }
        if (classbean.getAin_1() != null) {
            driveBeans.add(classbean.getAin_1());
        }
        if (classbean.getAin_2() != null) {
            driveBeans.add(classbean.getAin_2());
        }
        if (classbean.getAin_3() != null) {
            driveBeans.add(classbean.getAin_3());
        }
        if (classbean.getAin_4() != null) {
            driveBeans.add(classbean.getAin_4());
        }
        if (classbean.getRelay_1() != null) {
            driveBeans.add(classbean.getRelay_1());
        }
        if (classbean.getRelay_2() != null) {
            driveBeans.add(classbean.getRelay_2());
        }
        if (classbean.getRelay_3() != null) {
            driveBeans.add(classbean.getRelay_3());
        }
        if (classbean.getRelay_4() != null) {
            driveBeans.add(classbean.getRelay_4());
        }
        if (classbean.getTcpip() != null) {
            driveBeans.add(classbean.getTcpip());
        }
        if (classbean.getRs_232() != null) {
            driveBeans.add(classbean.getRs_232());
        }
        if (classbean.getRs_485() != null) {
            driveBeans.add(classbean.getRs_485());
        }
        if (classbean.getVoice_1() != null) {
            driveBeans.add(classbean.getVoice_1());
        }
    }

    /**
     * Pairs with cmd to name each request and its reply. An empty value, as for logincheck and
     * switchmode, is left out of both the token source and the parameters.
     */
    private String operation = "";
    /**
     * Search keyword of the driver library, cleared when the popup is built and read by the search
     * button.
     */
    private EditText et_driver_keyword;//驱动查询关键词
    //创建弹出菜单
    private void showMenu() {
        // Builds the project menu anew on every call. The first entry creates a project from a
        // name of 2 to 19 characters; the second opens the template panel.
        View popupView = View.inflate(this, R.layout.menu_add_project, null);
        popupView.findViewById(R.id.dali_menu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                TipsDialog.showCustom(CloudManageActivity.this, inflater, getString(R.string.create_project), "")
                        .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() < 20) {
                            CloudManageActivity.this.projectName = TipsDialog.tvDetail.getText().toString();
                            TipsDialog.alert.dismiss();
                            TipsDialog.alert1.show();
                            TipsDialog.ll_detail.setVisibility(View.GONE);
                            TipsDialog.pb_load.setVisibility(View.VISIBLE);
                            cmd = "project";
                            operation = "create";
                            requestManage();

                        } else {
                            Toast.makeText(CloudManageActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        popupView.findViewById(R.id.dali_menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                llProjectTest.setVisibility(View.GONE);
                llTemplate.setVisibility(View.VISIBLE);
            }

        });
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both sizes.
        mPopupWindow = new PopupWindow(-2, -2);
        mPopupWindow.setContentView(popupView);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setClippingEnabled(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // A touch outside dismisses the menu and is consumed.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAsDropDown(addProject, 0, 0);
    }

    //创建范围选择器，根据传入的数据展示对应的条目
    public TextView showElseDataList(List<DeviceBean> elseDataBeans) {
        // Opens a bottom picker over the given list and returns its confirm TextView, so each
        // caller attaches its own confirm action. A tap records the row in point1, point2 or
        // point3 according to pageSet and marks only that row selected; the select flags live on
        // the caller's beans, so they persist between openings.
        popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
        RecyclerView rv_else = popupView.findViewById(R.id.rv_else);
        SeekAdapter seekAdapter = new SeekAdapter(R.layout.item_seek_model, elseDataBeans, CloudManageActivity.this, false);
        rv_else.setLayoutManager(new LinearLayoutManager(CloudManageActivity.this));
        rv_else.setAdapter(seekAdapter);
        ((TextView) popupView.findViewById(R.id.tv_seek_text)).setText(getString(R.string.edit_autoif));
        seekAdapter.setOnOptionClickListener(new SeekAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int position) {
                if (pageSet == 1) {
                    point1 = position;
                } else if (pageSet == 2) {
                    point2 = position;
                } else {
                    point3 = position;
                }
                for (int i = 0; i < elseDataBeans.size(); i++) {
                    if (i == position) {
                        elseDataBeans.get(i).setSelect(true);
                    } else {
                        elseDataBeans.get(i).setSelect(false);
                    }
                }
            }
        });
        //默认选中第一个
        seekAdapter.changeItemStatus(0);
        popupView.findViewById(R.id.seek_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView bt_submit = (TextView) popupView.findViewById(R.id.seek_yes);
        // Landscape gives a 500 by 300 dp panel; portrait spans the width at 350 dp high, with
        // sizes converted by CommonUtils.dip2px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
        }
        popupWindow.setContentView(popupView);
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
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Shown at the bottom of the window; the returned confirm view belongs to this popup's
        // layout.
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        return bt_submit;
    }

    //创建驱动库页面
    private void setAddDrivers() {
        // Builds the driver library popup once, from initView; later openings only switch pages
        // and reset fields. The back arrow walks DriversPage from 3 to 2 to 1, closes the popup at
        // 1, and hides the keyboard every time.
        popupView1 = LayoutInflater.from(CloudManageActivity.this).inflate(R.layout.layout_test_drivers, null);
        driver_page1 = popupView1.findViewById(R.id.driver_page1);
        driver_page2 = popupView1.findViewById(R.id.driver_page2);
        driver_page3 = popupView1.findViewById(R.id.driver_page3);
        iv_left = popupView1.findViewById(R.id.iv_left);
        tv_tips = popupView1.findViewById(R.id.tv_tips);
        tv_right_search = popupView1.findViewById(R.id.tv_right_search);
        tv_right_add = popupView1.findViewById(R.id.tv_right_add);
        tv_right_save = popupView1.findViewById(R.id.tv_right_save);
        et_driver_keyword = popupView1.findViewById(R.id.et_driver_keyword);
        rl_driver_class = popupView1.findViewById(R.id.rl_driver_class);
        tv_driver_class = popupView1.findViewById(R.id.tv_driver_class);
        rl_brand_class = popupView1.findViewById(R.id.rl_brand_class);
        tv_brand_class = popupView1.findViewById(R.id.tv_brand_class);
        rv_driver_list = popupView1.findViewById(R.id.rv_driver_list);
        rv_parameter_list = popupView1.findViewById(R.id.rv_parameter_list);
        et_driver_name = popupView1.findViewById(R.id.et_driver_name);
        tv_line_help = popupView1.findViewById(R.id.tv_line_help);

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DriversPage == 1) {
                    popupWindow1.dismiss();
                } else if (DriversPage == 2) {
                    DriversPage = 1;
                    driver_page1.setVisibility(View.VISIBLE);
                    tv_right_search.setVisibility(View.VISIBLE);
                    driver_page2.setVisibility(View.GONE);
                } else if (DriversPage == 3) {
                    DriversPage = 2;
                    driver_page1.setVisibility(View.GONE);
                    tv_right_add.setVisibility(View.GONE);
                    tv_right_search.setVisibility(View.GONE);
                    driver_page3.setVisibility(View.GONE);
                    driver_page2.setVisibility(View.VISIBLE);
                }
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            }
        });
        et_driver_keyword.setText("");
        tv_right_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 2 only appears when the query reply arrives and setDriverList runs;
                // DriversPage is set now so back already works from the results.
                DriversPage = 2;//搜索结果页
                tv_tips.setText(getString(R.string.select_device));
                cmd = "driver";
                operation = "query";
                drivername = et_driver_keyword.getText().toString();
                requestManage();
            }
        });
        // The manufacturer row stays disabled until a chosen class lists manufacturers, and once
        // enabled it stays so for later choices.
        rl_brand_class.setEnabled(false);//没有品牌分类，反之有
        rl_driver_class.setOnClickListener(new View.OnClickListener() {//一级分类
            @Override
            public void onClick(View v) {
                // pageSet 3 records the tap in point3. brandBeans1 was built from brandBeans in
                // the same order, so brandBeans.get(point3) is the chosen class.
                pageSet = 3;
                TextView textView = showElseDataList(brandBeans1);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            productsclasssid = brandBeans.get(point3).getId();
                            if (brandBeans.get(point3).getManufacturers() != null) {
                                rl_brand_class.setEnabled(true);
                                brandBeans2.clear();
                                manuBeans = brandBeans.get(point3).getManufacturers();
                                for (BrandBean.ManuBean manuBean : brandBeans.get(point3).getManufacturers()) {
                                    DeviceBean deviceBean = new DeviceBean();
                                    deviceBean.setClassid(manuBean.getId());
                                    deviceBean.setData(manuBean.getName());
                                    deviceBean.setNameen(manuBean.getName());
                                    deviceBean.setSelect(false);
                                    brandBeans2.add(deviceBean);
                                }
                            }
                            tv_driver_class.setText(brandBeans1.get(point3).getData());
                        }
                    }
                });
            }
        });
        rl_brand_class.setOnClickListener(new View.OnClickListener() {//二级分类
            @Override
            public void onClick(View v) {
                // pageSet 4 also falls to point3 in showElseDataList; manuBeans and brandBeans2
                // share indexes.
                pageSet = 4;
                TextView textView = showElseDataList(brandBeans2);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            manufacturersid = manuBeans.get(point3).getId();
                            tv_brand_class.setText(brandBeans2.get(point3).getData());
                        }
                    }
                });
            }
        });
        // Installs the chosen library driver on port addPosition. The port's listid replaces
        // subinterfaceid and the edited propertyBeans go as JSON; the reply appends the new point
        // to that port's list and setDriveLower redraws it.
        tv_right_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                cmd = "driver";
                operation = "add";
                drivername = et_driver_name.getText().toString();
                subinterfaceid = driveBeans.get(addPosition).getListid();
                // A null list is sent as the empty JSON array "[]".
                if (propertyBeans != null) {
                    properties = gson.toJson(propertyBeans, new TypeToken<List<PropertyBean>>() {
                    }.getType());
                } else {
                    properties = "[]";
                }
                requestManage();
            }
        });
        // Saves the edited properties of the selected point under the name in et_driver_name.
        tv_right_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                cmd = "driver";
                operation = "saveproperty";
                drivername = et_driver_name.getText().toString();
                if (propertyBeans != null) {
                    properties = gson.toJson(propertyBeans, new TypeToken<List<PropertyBean>>() {
                    }.getType());
                } else {
                    properties = "[]";
                }
                requestManage();
                // driverDelete must already hold the row of the edited point before save is
                // pressed, because its starting value of -1 is not a valid row.
                // The local name is updated right after the save request is sent, without waiting
                // for its result.
                list2At(driverDelete).setName(drivername);
                setDriveLower(addPosition);
            }
        });
        tv_line_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLineHelp();
            }
        });
        // Header height 150 with trigger rate 1.0, so a full pull of the header fires the refresh,
        // which here closes the popup and resets DriversPage to 1.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) popupView1.findViewById(R.id.sl_page1);
        refreshLayout.setHeaderHeight(150);
        refreshLayout.setHeaderTriggerRate(1.0f);//拖动状态结束时，触发刷新回调的比例
        refreshLayout.setReboundDuration(10);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
                popupWindow1.dismiss();
                DriversPage = 1;
            }
        });
        // In landscape the popup is 700 dp wide and full height; in portrait it fills the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow1 = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow1 = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow1.setContentView(popupView1);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setAnimationStyle(R.style.anim_action_pop);
        popupWindow1.setClippingEnabled(true);
        popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow1.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow1.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void setAddZone() {
        // Zone creation popup, built anew unless one is already showing. The first room image's
        // url becomes the default icon, so roomBean must already hold a getroom reply with at
        // least one image.
        if (zoneWindow == null || !zoneWindow.isShowing()) {
            zoneView = LayoutInflater.from(this).inflate(R.layout.layout_test_zones, null);
            ImageView leftView = zoneView.findViewById(R.id.iv_left);
            final TextView rightView = zoneView.findViewById(R.id.tv_right);
            final EditText et_zone_name = zoneView.findViewById(R.id.et_zone_name);
            RecyclerView zoneIconList = zoneView.findViewById(R.id.rv_zone_icon);
            final TextView et_zone_fixed = zoneView.findViewById(R.id.et_zone_fixed);

            final RelativeLayout rl_zone_name = zoneView.findViewById(R.id.rl_zone_name);
            LinearLayout iconLayout = zoneView.findViewById(R.id.ll_icon_view);
            rl_zone_name.setVisibility(View.GONE);

            // The room picker fills both the fixed and the editable name. Picking the custom entry
            // (classid "-1") reveals the name row for free text, and it stays visible for later
            // picks.
            et_zone_fixed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageSet = 0;
                    showElseDataList(roomLists).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            et_zone_fixed.setText(roomLists.get(point3).getData());
                            et_zone_name.setText(roomLists.get(point3).getData());
                            if(roomLists.get(point3).getClassid().equals("-1")){
                                rl_zone_name.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });

            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zoneWindow.dismiss();
                    // Closing by the back arrow, by a pull or by confirm resets zoneId to -1.
                    zoneId = -1;
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
            });

            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a non-empty name is sent; otherwise the popup stays open and a toast
                    // shows.
                    if (et_zone_name.getText().toString() != null && et_zone_name.getText().toString().length() > 0) {
                        zoneWindow.dismiss();
                        roomName = et_zone_name.getText().toString();
                        cmd = "zone";
                        operation = "addroom";
                        requestZoneData();
                        zoneId = -1;
                    }else {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(CloudManageActivity.this,getString(R.string.name_unempty),0).show();
                    }
                }
            });

            pictureChooseAdapter = new PictureChooseAdapter(R.layout.item_pic, picList, this, 6);
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            pic = roomBean.getImages().get(0).getUrl();
            zoneIconList.setLayoutManager(manager);
            zoneIconList.setAdapter(pictureChooseAdapter);
            pictureChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // One icon is checked at a time; pic takes the url of the image at the same
                    // position in roomBean.
                    for (PictureBean picBean : picList) {
                        picBean.setCheck(false);
                    }
                    picList.get(position).setCheck(true);
                    pic = roomBean.getImages().get(position).getUrl();
                    pictureChooseAdapter.notifyDataSetChanged();
                }
            });

            SmartRefreshLayout refreshLayout = zoneView.findViewById(R.id.sl_page1);
            refreshLayout.setHeaderHeight(150);
            refreshLayout.setHeaderTriggerRate((float) 1);
            refreshLayout.setReboundDuration(10);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    zoneWindow.dismiss();
                    zoneId = -1;
                }
            });

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                zoneWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                zoneWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            zoneWindow.setContentView(zoneView);
            zoneWindow.setFocusable(true);
            zoneWindow.setOutsideTouchable(true);
            zoneWindow.setAnimationStyle(R.style.anim_action_pop);
            zoneWindow.setClippingEnabled(true);
            zoneWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            zoneWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            zoneWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        zoneWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            zoneWindow.showAtLocation(zoneView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void setZoneCategory() {
        // Category popup for adding a class to the opened zone or devices to the opened class,
        // built anew unless showing. Page 1 lists classList names; tapping one stores its classid
        // and name and requests its devices (getdevice), whose reply runs setTypeDevice to fill
        // page 2.
        if (categoryWindow == null || !categoryWindow.isShowing()) {
            classPage = 1;
            categoryView = LayoutInflater.from(this).inflate(R.layout.layout_zone_category, null);
            ImageView leftView = categoryView.findViewById(R.id.iv_left);
            tv_device_right = categoryView.findViewById(R.id.tv_right);
            tv_device_save = categoryView.findViewById(R.id.tv_device_save);

            rv_type_class = categoryView.findViewById(R.id.rv_type_class);
            ll_class_other = categoryView.findViewById(R.id.ll_class_other);
            ll_class1 = categoryView.findViewById(R.id.ll_class1);
            ll_class15 = categoryView.findViewById(R.id.ll_class15);
            et_class_name = categoryView.findViewById(R.id.et_class_name);
            rv_class_other = categoryView.findViewById(R.id.rv_class_other);
            rv_vol_class1 = categoryView.findViewById(R.id.rv_vol_class1);
            rv_chose_class1 = categoryView.findViewById(R.id.rv_chose_class1);
            rv_light_class = categoryView.findViewById(R.id.rv_light_class);
            rv_security_class15 = categoryView.findViewById(R.id.rv_security_class15);
            rv_security_time = categoryView.findViewById(R.id.rv_security_time);
            tv_class1 = categoryView.findViewById(R.id.tv_class1);
            tv_class2 = categoryView.findViewById(R.id.tv_class2);
            tv_class3 = categoryView.findViewById(R.id.tv_class3);
            tv_class10 = categoryView.findViewById(R.id.tv_class10);
            tv_class11 = categoryView.findViewById(R.id.tv_class11);
            ll_all_class1 = categoryView.findViewById(R.id.ll_all_class1);
            ll_all_class2 = categoryView.findViewById(R.id.ll_all_class2);
            ll_all_class3 = categoryView.findViewById(R.id.ll_all_class3);
            ll_all_class10 = categoryView.findViewById(R.id.ll_all_class10);
            ll_all_class11 = categoryView.findViewById(R.id.ll_all_class11);
            ll_class_all = categoryView.findViewById(R.id.ll_class_all);
            im_all_class1 = categoryView.findViewById(R.id.im_all_class1);
            im_all_class2 = categoryView.findViewById(R.id.im_all_class2);
            im_all_class3 = categoryView.findViewById(R.id.im_all_class3);
            im_all_class10 = categoryView.findViewById(R.id.im_all_class10);
            im_all_class11 = categoryView.findViewById(R.id.im_all_class11);
            classAdapter = new DriveAdapter(R.layout.test_drives_item, classLists, true);
            rv_type_class.setLayoutManager(new LinearLayoutManager(this));
            rv_type_class.setAdapter(classAdapter);
            rv_type_class.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .color(getResources().getColor(R.color.upload_bg))
                    .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                    .build());
            // Row positions of classLists match classList, so point indexes the chosen class.
            classAdapter.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int point) {
                    classPage = 2;
                    cmd = "zone";
                    operation = "getdevice";
                    classid = classList.get(point).getClassid();
                    className = classList.get(point).getName();
                    requestZoneData();

                    et_class_name.setText(className);
                    TipsDialog.alert1.show();
                    TipsDialog.ll_detail.setVisibility(View.GONE);
                    TipsDialog.pb_load.setVisibility(View.VISIBLE);
                }
            });
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back returns from page 2 to the class list by hiding every device section,
                    // or closes the popup from page 1, and hides the keyboard either way.
                    if (classPage == 1) {
                        categoryWindow.dismiss();
                    } else if (classPage == 2) {
                        classPage = 1;
                        rv_type_class.setVisibility(View.VISIBLE);
                        ll_class_all.setVisibility(View.GONE);
                        ll_class_other.setVisibility(View.GONE);
                        ll_class1.setVisibility(View.GONE);
                        ll_class15.setVisibility(View.GONE);
                        rv_light_class.setVisibility(View.GONE);
                    }
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
            });
            tv_device_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryWindow.dismiss();
                    // The part serialized follows classid: "1" enjoy, "11" or "7" light, "18"
                    // security, otherwise ordinary. setTypeDevice and parseVerify use the same
                    // split, so the object sent is the one whose selections the user edited.
                    if (classid.equals("1")) {
                        classData = gson.toJson(deviceTypeBean.getEnjoyBean(), DeviceTypeBean.EnjoyBean.class);
                    } else if (classid.equals("11") || classid.equals("7")) {
                        classData = gson.toJson(deviceTypeBean.getLightBean(), DeviceTypeBean.LightBean.class);
                    } else if (classid.equals("18")) {
                        classData = gson.toJson(deviceTypeBean.getSecurityBean(), DeviceTypeBean.SecurityBean.class);
                    } else {
                        classData = gson.toJson(deviceTypeBean.getOrdinaryBean(), DeviceTypeBean.OrdinaryBean.class);
                    }
                    // The name comes from the editable field at confirm time, not from the class
                    // picked earlier.
                    className = et_class_name.getText().toString();
                    cmd = "zone";
                    operation = "add";
                    requestZoneData();
                }
            });
            tv_device_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryWindow.dismiss();
                    if (classid.equals("1")) {
                        classData = gson.toJson(deviceTypeBean.getEnjoyBean(), DeviceTypeBean.EnjoyBean.class);
                    } else if (classid.equals("11") || classid.equals("7")) {
                        classData = gson.toJson(deviceTypeBean.getLightBean(), DeviceTypeBean.LightBean.class);
                    } else if (classid.equals("18")) {
                        classData = gson.toJson(deviceTypeBean.getSecurityBean(), DeviceTypeBean.SecurityBean.class);
                    } else {
                        classData = gson.toJson(deviceTypeBean.getOrdinaryBean(), DeviceTypeBean.OrdinaryBean.class);
                    }
                    className = et_class_name.getText().toString();
                    cmd = "zone";
                    // appendsave sends the opened class's subpageid and models together with the
                    // data.
                    operation = "appendsave";
                    requestZoneData();
                }
            });
            SmartRefreshLayout refreshLayout = categoryView.findViewById(R.id.sl_page1);
            refreshLayout.setHeaderHeight(150);
            refreshLayout.setHeaderTriggerRate((float) 1);
            refreshLayout.setReboundDuration(10);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    categoryWindow.dismiss();
                }
            });

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                categoryWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                categoryWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            categoryWindow.setContentView(categoryView);
            categoryWindow.setFocusable(true);
            categoryWindow.setOutsideTouchable(true);
            categoryWindow.setAnimationStyle(R.style.anim_action_pop);
            categoryWindow.setClippingEnabled(true);
            categoryWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            categoryWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            categoryWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        categoryWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            categoryWindow.showAtLocation(categoryView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 设置区域限制
     */
    private void setZoneLimit() {
        // Limits popup for the selected zone, built anew unless showing. It opens empty; the type
        // "1" read sent right after fills it through setLimitView. Save sends every limit group
        // with type "2", and the success reply returns to the zone list.
        if (LimitWindow == null || !LimitWindow.isShowing()) {
            LimitView = LayoutInflater.from(this).inflate(R.layout.layout_zone_limit, null);
            ImageView iv_left = LimitView.findViewById(R.id.iv_left);
            TextView tv_device_save = LimitView.findViewById(R.id.tv_device_save);
            TextView tv_tips = LimitView.findViewById(R.id.tv_tips);
            rv_zone_limit = LimitView.findViewById(R.id.rv_zone_limit);
            iv_left.setOnClickListener(view -> LimitWindow.dismiss());
            tv_device_save.setOnClickListener(view -> {
                cmd = "zone";
                operation = "clientsroomslimits";
                limitsType = "2";
                // The type token names LinkedList, so the whole list is serialized as a JSON
                // array.
                limitsData = gson.toJson(limitBeans, new TypeToken<LinkedList<LimitBean>>() {
                }.getType());
                requestZoneData();
                LimitWindow.dismiss();
            });
            tv_tips.setText("");
            SmartRefreshLayout rl_smart = LimitView.findViewById(R.id.sl_page1); //下拉刷新
            rl_smart.setHeaderHeight(150f);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
            rl_smart.setHeaderTriggerRate(1f);// 触发刷新距离 与 HeaderHeight 的比率（如果想在下拉1.5倍高度才触发刷新，那么就写1.5）
            rl_smart.setReboundDuration(10);
            rl_smart.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    LimitWindow.dismiss();
                }
            });
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LimitWindow = new PopupWindow(CommonUtils.dip2px(this, 700), WindowManager.LayoutParams.MATCH_PARENT);
            } else {
                LimitWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            LimitWindow.setContentView(LimitView);
            LimitWindow.setFocusable(true);
            LimitWindow.setOutsideTouchable(true);
            // 设置弹出窗体显示时的动画
            LimitWindow.setAnimationStyle(R.style.anim_action_pop);
            LimitWindow.setClippingEnabled(true);
            LimitWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            LimitWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            LimitWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        LimitWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            LimitWindow.showAtLocation(LimitView, Gravity.BOTTOM, 0, 0);

        }
    }

    /**
     * 区域限制
     */
    private void setLimitView() {
        // Lists the first limit group's clients. A tap flips checked on the bean itself, and those
        // beans are what save sends; limitBeans must hold at least one group.
        limitAdapter = new LimitAdapter(R.layout.test_drives_item, limitBeans.get(0).getListclients());
        rv_zone_limit.setLayoutManager(new LinearLayoutManager(this));
        rv_zone_limit.setAdapter(limitAdapter);
        rv_zone_limit.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)//分隔线
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        limitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (limitBeans.get(0).getListclients().get(position).isChecked()) {
                    limitBeans.get(0).getListclients().get(position).setChecked(false);
                } else {
                    limitBeans.get(0).getListclients().get(position).setChecked(true);
                }
                limitAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setTypeDevice() {
        // Fills page 2 of the category popup from deviceTypeBean for classid, hiding every section
        // first. Enjoy shows a single-choice volume list and a multi-choice device list; light
        // builds one group per non-empty kind; security preselects its first device and shows
        // away, 24-hour and device lists; any other class shows the ordinary device list.
        rv_type_class.setVisibility(View.GONE);
        ll_class_all.setVisibility(View.VISIBLE);
        ll_class_other.setVisibility(View.GONE);
        ll_class1.setVisibility(View.GONE);
        ll_class15.setVisibility(View.GONE);
        rv_light_class.setVisibility(View.GONE);
        // The dismiss is posted, so it runs after the current UI message finishes.
        rv_light_class.post(() -> TipsDialog.alert1.dismiss());
        // class1：音量、音源
        if (classid.equals("1")) {
            ll_class1.setVisibility(View.VISIBLE);
            if (deviceTypeBean.getEnjoyBean().getVolume() == null || deviceTypeBean.getEnjoyBean().getVolume().size() <= 0) {
                tv_class2.setVisibility(View.GONE);
            } else {
                setDeviceType(rv_vol_class1, deviceTypeBean.getEnjoyBean().getVolume(), true, ll_all_class2, im_all_class2);
            }
            if (deviceTypeBean.getEnjoyBean().getDevice() == null || deviceTypeBean.getEnjoyBean().getDevice().size() <= 0) {
                tv_class3.setVisibility(View.GONE);
            } else {
                setDeviceType(rv_chose_class1, deviceTypeBean.getEnjoyBean().getDevice(), false, ll_all_class3, im_all_class3);
            }
        }
        // classid 11、7：灯光
        else if (classid.equals("11") || classid.equals("7")) {
            // Light groups follow a fixed order, relay, dimmer, color, rgb, rgbw, rgbwa and
            // rgbwaf, and an empty kind gets no group.
            rv_light_class.setVisibility(View.VISIBLE);
            lightsBeans.clear();
            if (deviceTypeBean.getLightBean().getRelay() != null && deviceTypeBean.getLightBean().getRelay().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.power_on));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRelay());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            // sid is a 1-based controller number. Example: sid "2" with three
                            // stored controllers appends " (" plus the second controller's id plus
                            // ")"; with only one stored controller the label is left unchanged.
                            int sid = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= sid) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(sid - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //灯光：1、dimming
            if (deviceTypeBean.getLightBean().getDimmer() != null && deviceTypeBean.getLightBean().getDimmer().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.dimming));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getDimmer());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int sid = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= sid) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(sid - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //灯光：2、color
            if (deviceTypeBean.getLightBean().getColor() != null && deviceTypeBean.getLightBean().getColor().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.two_color));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getColor());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int sid = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= sid) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(sid - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //灯光：3、rgb
            if (deviceTypeBean.getLightBean().getRgb() != null && deviceTypeBean.getLightBean().getRgb().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGB");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgb());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int sid = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= sid) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(sid - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //灯光：4、rgbw
            if (deviceTypeBean.getLightBean().getRgbw() != null && deviceTypeBean.getLightBean().getRgbw().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBW");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbw());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int sid = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= sid) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(sid - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //灯光：5、rgbwa
            if (deviceTypeBean.getLightBean().getRgbwa() != null && deviceTypeBean.getLightBean().getRgbwa().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBWA");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbwa());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int sid = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= sid) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(sid - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //灯光：6、rgbwaf
            if (deviceTypeBean.getLightBean().getRgbwaf() != null && deviceTypeBean.getLightBean().getRgbwaf().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBWAF");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbwaf());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int sid = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= sid) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(sid - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            // The light adapter is bound after every group has been collected.
            lightAdapter = new LightAdapter(R.layout.view_light_item, lightsBeans, this);
            rv_light_class.setLayoutManager(new LinearLayoutManager(this));
            rv_light_class.setAdapter(lightAdapter);
        }
        else {
            //18：security
            if (classid.equals("18")) {
                ll_class15.setVisibility(View.VISIBLE);
                if (deviceTypeBean.getSecurityBean().getDevice() == null || deviceTypeBean.getSecurityBean().getDevice().size() <= 0) {
                    tv_class10.setVisibility(View.GONE);
                    tv_class11.setVisibility(View.GONE);
                } else {
                    // The first security device is marked selected before its list is bound.
                    deviceTypeBean.getSecurityBean().getDevice().get(0).setSelected("1");
                    if (deviceTypeBean.getSecurityBean().getAway() == null || deviceTypeBean.getSecurityBean().getAway().size() <= 0) {
                        tv_class10.setVisibility(View.GONE);
                    } else {
                        setDeviceType(rv_security_class15, deviceTypeBean.getSecurityBean().getAway(), false, ll_all_class10, im_all_class10);
                    }
                    if (deviceTypeBean.getSecurityBean().getHour_24() == null || deviceTypeBean.getSecurityBean().getHour_24().size() <= 0) {
                        tv_class11.setVisibility(View.GONE);
                    } else {
                        setDeviceType(rv_security_time, deviceTypeBean.getSecurityBean().getHour_24(), false, ll_all_class11, im_all_class11);
                    }
                    if (deviceTypeBean.getSecurityBean().getDevice() == null || deviceTypeBean.getSecurityBean().getDevice().size() <= 0) {
                        ll_class_other.setVisibility(View.GONE);
                    } else {
                        ll_class_other.setVisibility(View.VISIBLE);
                        setDeviceType(rv_class_other, deviceTypeBean.getSecurityBean().getDevice(), false, ll_all_class1, im_all_class1);
                    }
                }
            } else {
                // Ordinary classes show only the device list, which is hidden when it is empty.
                ll_class_other.setVisibility(View.VISIBLE);
                if (deviceTypeBean.getOrdinaryBean().getDevice() == null || deviceTypeBean.getOrdinaryBean().getDevice().size() <= 0) {
                    ll_class_other.setVisibility(View.GONE);
                } else {
                    setDeviceType(rv_class_other, deviceTypeBean.getOrdinaryBean().getDevice(), false, ll_all_class1, im_all_class1);
                }
            }
        }
    }

    /**
     * Select-all toggle for one list. The flag sits in a one-element array so the listener can
     * change it. It starts false, so the first tap selects every row and shows pick_on, and the
     * next clears every row and shows pick_up.
     */
    private void setViewOnchick(LinearLayout linearLayout, ImageView imageView, List<DeviceTypeBean.ListBean> classBeans, DeviceTypeAdapter classTypeAdapter) {
        boolean[] isAll = {false};
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAll[0]) {
                    isAll[0] = false;
                    for (int i = 0; i < classBeans.size(); i++) {
                        classBeans.get(i).setSelected("0");
                    }
                    imageView.setBackgroundResource(R.mipmap.pick_up);
                } else {
                    isAll[0] = true;
                    for (int i = 0; i < classBeans.size(); i++) {
                        classBeans.get(i).setSelected("1");
                    }
                    imageView.setBackgroundResource(R.mipmap.pick_on);
                }
                classTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setLineHelp() {
        // Help popup that loads mUrl in a WebView with JavaScript and file access on, a wide
        // viewport and overview mode. Links open inside the same view, because
        // shouldOverrideUrlLoading loads them itself and returns true.
        if (helpWindow == null || !helpWindow.isShowing()) {
            helpView = LayoutInflater.from(this).inflate(R.layout.layout_line_help, null);
            ImageView iv_left = helpView.findViewById(R.id.iv_left);
            wv_line_help = helpView.findViewById(R.id.wv_line_help);
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    helpWindow.dismiss();
                }
            });
            WebSettings webSettings = wv_line_help.getSettings();
            webSettings.setJavaScriptEnabled(true);//必须支持js脚本
            webSettings.setAllowFileAccess(true); //是否允许访问文件
            webSettings.setUseWideViewPort(true); //使用宽视口
            webSettings.setLoadWithOverviewMode(true);

            wv_line_help.loadUrl(mUrl);
            wv_line_help.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            SmartRefreshLayout sl_page1 = helpView.findViewById(R.id.sl_page1);
            sl_page1.setHeaderHeight(150);
            sl_page1.setHeaderTriggerRate(1.0f);
            sl_page1.setReboundDuration(10);
            sl_page1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    helpWindow.dismiss();
                }
            });
            // 2 is Configuration.ORIENTATION_LANDSCAPE.
            if (getResources().getConfiguration().orientation == 2) {
                helpWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                helpWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            helpWindow.setContentView(helpView);
            helpWindow.setFocusable(true);
            helpWindow.setOutsideTouchable(true);
            helpWindow.setAnimationStyle(R.style.anim_action_pop);
            helpWindow.setClippingEnabled(true);
            helpWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            helpWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            helpWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        helpWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            helpWindow.showAtLocation(helpView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void setEditTemp(int msgArg) {
        // Template editor for project row msgArg, built anew unless showing. The TempBean is local
        // to this popup: the two pickers set its classid and shareid, and confirm adds name and
        // note. A non-empty name sends template with templatetype "1", and the row is marked as a
        // template right after sending.
        if (tempWindow == null || !tempWindow.isShowing()) {
            tempView = LayoutInflater.from(this).inflate(R.layout.layout_edit_temp, null);
            ImageView iv_left = tempView.findViewById(R.id.iv_left);
            TextView tv_sure = tempView.findViewById(R.id.tv_sure);
            RelativeLayout rl_temp_type = tempView.findViewById(R.id.rl_temp_type);
            TextView tv_temp_type = tempView.findViewById(R.id.tv_temp_type);
            RelativeLayout rl_share_mode = tempView.findViewById(R.id.rl_share_mode);
            TextView tv_share_mode = tempView.findViewById(R.id.tv_share_mode);
            EditText et_temp_name = tempView.findViewById(R.id.et_temp_name);
            EditText et_temp_explain = tempView.findViewById(R.id.et_temp_explain);
            TempBean tempBean = new TempBean();
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tempWindow.dismiss();
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (et_temp_name.getText().toString().length() > 0) {
                        tempWindow.dismiss();
                        tempBean.setTemplatename(et_temp_name.getText().toString());
                        tempBean.setTemplatenote(et_temp_explain.getText().toString());
                        cmd = "project";
                        operation = "template";
                        templatetype = "1";
                        tempData = gson.toJson(tempBean, TempBean.class);
                        requestManage();
                        projectBean.get(msgArg).setIstemplets("1");
                    } else {
                        Toast.makeText(CloudManageActivity.this, getString(R.string.name_unempty), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            rl_temp_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Categories come from classTemps, which has no "all" entry; point1 starts at
                    // 0 to match the preselected row.
                    pageSet = 1;
                    point1 = 0;
                    showElseDataList(classTemps).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                tempBean.setClassid(classTemps.get(point1).getClassid());
                                tv_temp_type.setText(classTemps.get(point1).getData());
                            }
                        }
                    });
                }
            });
            rl_share_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageSet = 2;
                    point2 = 0;
                    showElseDataList(shareTemps).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                tempBean.setShareid(shareTemps.get(point2).getClassid());
                                tv_share_mode.setText(shareTemps.get(point2).getData());
                            }
                        }
                    });
                }
            });
            SmartRefreshLayout sl_page1 = tempView.findViewById(R.id.sl_page1);
            sl_page1.setHeaderHeight(150);
            sl_page1.setHeaderTriggerRate(1.0f);
            sl_page1.setReboundDuration(10);
            sl_page1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    tempWindow.dismiss();
                }
            });
            if (getResources().getConfiguration().orientation == 2) {
                tempWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                tempWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            tempWindow.setContentView(tempView);
            tempWindow.setFocusable(true);
            tempWindow.setOutsideTouchable(true);
            tempWindow.setAnimationStyle(R.style.anim_action_pop);
            tempWindow.setClippingEnabled(true);
            tempWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            tempWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            tempWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        tempWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            tempWindow.showAtLocation(tempView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void setClientAdd(int i) {
        // Client editor: i equal to 1 adds, any other value edits row clickId. Add prefills the
        // system name from the first stored controller's id plus a fixed suffix and needs both
        // names; edit shows the client's data with the user name locked and needs a system name.
        // role starts at "1", takes the edited client's actor, and then follows the role picker.
        if (clientWindow == null || !clientWindow.isShowing()) {
            role = "1";
            clientView = LayoutInflater.from(this).inflate(R.layout.layout_client_view1, null);
            ImageView iv_left = clientView.findViewById(R.id.iv_left);
            TextView tv_right = clientView.findViewById(R.id.tv_right);
            TextView tv_right_save = clientView.findViewById(R.id.tv_right_save);
            TextView tv_user = clientView.findViewById(R.id.tv_user);
            RelativeLayout rl_user = clientView.findViewById(R.id.rl_user);
            TextView tv_client_tips = clientView.findViewById(R.id.tv_client_tips);
            EditText et_suer_name = clientView.findViewById(R.id.et_suer_name);
            EditText et_sys_name = clientView.findViewById(R.id.et_sys_name);

            EditText et_sys_note = clientView.findViewById(R.id.et_sys_note);
            tv_right.setVisibility(View.GONE);
            tv_right_save.setVisibility(View.GONE);
            if (i == 1) {
                tv_client_tips.setText(getString(R.string.add_client));
                et_sys_name.setText(controllersBeans.get(0).getControllersid() + "系统");
                et_suer_name.setEnabled(true);
                tv_right.setVisibility(View.VISIBLE);
            } else {
                tv_client_tips.setText(getString(R.string.edit_client));
                role = clientsBeans.get(clickId).getActor();
                et_suer_name.setText(clientsBeans.get(clickId).getUsername());
                et_sys_name.setText(clientsBeans.get(clickId).getName());
                if (clientsBeans.get(clickId).getRemarks() != null) {
                    et_sys_note.setText(clientsBeans.get(clickId).getRemarks());
                }
                tv_user.setText(clientsBeans.get(clickId).getActoruser());
                et_suer_name.setEnabled(false);
                tv_right_save.setVisibility(View.VISIBLE);
            }
            rl_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageSet = 0;
                    point3 = 0;
                    showElseDataList(userBeans).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                tv_user.setText(userBeans.get(point3).getData());
                                role = userBeans.get(point3).getClassid();
                            }
                        }
                    });
                }
            });
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clientWindow.dismiss();
                    InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                }
            });
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clientWindow.dismiss();
                    cmd = "client";
                    operation = "add";
                    userName = et_suer_name.getText().toString();
                    sysname = et_sys_name.getText().toString();
                    remarks = et_sys_note.getText().toString();
                    // Both the user name and the system name must be non-empty for the add request
                    // to be sent.
                    if (sysname.length() > 0 && userName.length() > 0) {
                        requestClientData();
                    } else {
                        Toast.makeText(CloudManageActivity.this, getString(R.string.sys_unempty), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            tv_right_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clientWindow.dismiss();
                    cmd = "client";
                    operation = "save";
                    sysname = et_sys_name.getText().toString();
                    remarks = et_sys_note.getText().toString();
                    if (sysname.length() > 0) {
                        requestClientData();
                        // The local client bean is updated right after the save is sent, without
                        // waiting for the reply.
                        clientsBeans.get(clickId).setActor(role);
                        clientsBeans.get(clickId).setName(sysname);
                        clientsBeans.get(clickId).setRemarks(remarks);
                    } else {
                        Toast.makeText(CloudManageActivity.this, getString(R.string.sys_unempty), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            SmartRefreshLayout sl_page1 = clientView.findViewById(R.id.sl_page1);
            sl_page1.setHeaderHeight(150);
            sl_page1.setHeaderTriggerRate(1.0f);
            sl_page1.setReboundDuration(10);
            sl_page1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    clientWindow.dismiss();
                }
            });
            if (getResources().getConfiguration().orientation == 2) {
                clientWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                clientWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            clientWindow.setContentView(clientView);
            clientWindow.setFocusable(true);
            clientWindow.setOutsideTouchable(true);
            clientWindow.setAnimationStyle(R.style.anim_action_pop);
            clientWindow.setClippingEnabled(true);
            clientWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            clientWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            clientWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        clientWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            clientWindow.showAtLocation(clientView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void requestTemplate() {
        // Template search with fixed paging (page 1, limit 99). Example token source for cmd
        // "project", operation "templateprojects", sn "S1" and idcode "I1":
        // "cmd=project|operation=templateprojects|sn=S1|idcode=I1", hashed by MD5Utils.md5. A
        // failure is only logged, so the progress dialog closes through the 5-second timeout.
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);

        String token = MD5Utils.md5("cmd=" + cmd + "|operation=" + operation + "|sn="
                + systemBean.getSn() + "|idcode=" + idcode);
        // ConcurrentSkipListMap keeps the keys sorted and rejects null keys and values, so every
        // value put here must be non-null.
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", cmd);
        map.put("operation", operation);
        map.put("lang", lang);
        map.put("id", "0");
        // point1 indexes classBeans and point2 indexes shareBeans, the lists the two filter
        // pickers show.
        map.put("classid", classBeans.get(point1).getClassid());
        map.put("shareid", shareBeans.get(point2).getClassid());
        map.put("keyword", keyword);
        map.put("page", "1");
        map.put("limit", "99");
        map.put("controllersid", controllersid);
        map.put("token", token);
        NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {

            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                String urlResult = result;
                Log.d("result", "result=" + urlResult);
                parseVerify(urlResult);
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("TAG", "failed");

            }
        });
    }

    private void requestManage() {
        // Sends a project or driver command. The common keys cmd, lang, controllersid and token
        // are always sent, and each cmd and operation pair adds its own keys from the shared
        // fields. Replies go to parseVerify; a network failure or an exception while building the
        // request closes the progress dialog.
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        try {
            String source;
            // Without an operation the token source drops that segment, giving
            // "cmd=switchmode|sn=...|idcode=..." for a mode switch.
            if (operation.equals("")){
                source = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }else {
                source = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }
            String token = MD5Utils.md5(source);
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            if (!operation.equals("")){
                map.put("operation", operation);
            }
            // Creating a project from a template sends the template's id, the new name and fixed
            // paging of page 1, limit 100.
            if (cmd.equals("project") && operation.equals("addtempleteproject")){

                map.put("id", projectId);
                map.put("name", projectName);
                map.put("page","1");
                map.put("limit","100");
            }
            if (cmd.equals("project") && operation.equals("create")){

                map.put("name", projectName);
            }
            if (cmd.equals("project") && operation.equals("setbackup")
                    || operation.equals("deletebackup")){

                map.put("id", projectId);
                map.put("name", backupName);
            }
            if (cmd.equals("project") && operation.equals("template")){

                map.put("id", projectId);
                map.put("templatetype", templatetype);
                map.put("data", tempData);
            }
            if (cmd.equals("project") && operation.equals("download")
                    || operation.equals("delete") || operation.equals("backup")
                    || operation.equals("getbackup") || operation.equals("verify")){

                map.put("id", projectId);
            }
            if (cmd.equals("project") && operation.equals("edit")){

                map.put("id", projectId);
            }
            if (cmd.equals("driver") && operation.equals("getclass")){

                map.put("interfaceid", interfaceid);
                map.put("subinterfaceid", subinterfaceid);
            }
            if (cmd.equals("driver") && operation.equals("add")){

                map.put("id", projectId);
                map.put("driverid", driverid);
                map.put("interfaceid", interfaceid);
                map.put("subinterfaceid", subinterfaceid);
                map.put("properties", properties);
                map.put("drivername", drivername);
                map.put("clientsid", clientsid);
                map.put("selectcontrollerid", controller);
            }
            if (cmd.equals("driver") && operation.equals("saveproperty")){

                map.put("id", projectId);
                map.put("interfaceid", interfaceid);
                map.put("subinterfaceid", subinterfaceid);
                map.put("properties", properties);
                map.put("drivername", drivername);
                map.put("clientsid", clientsid);
                map.put("selectcontrollerid", controller);
            }
            if (cmd.equals("driver") && operation.equals("delete")){

                map.put("id", projectId);
                map.put("driverid", driverid);
                map.put("interfaceid", interfaceid);
                map.put("type", "2");
                map.put("subinterfaceid", subinterfaceid);
                map.put("cloudriversid", cloudriversid);
                map.put("clientsid", clientsid);
                map.put("selectcontrollerid", controller);
            }
            if (cmd.equals("driver") && operation.equals("query")){

                map.put("interfaceid", interfaceid);
                map.put("subinterfaceid", subinterfaceid);
                map.put("drivername", drivername);
                map.put("productsclasssid", productsclasssid);
                map.put("manufacturersid", manufacturersid);
                map.put("page", "1");
                map.put("limit", "100");
            }
            if (cmd.equals("driver") && operation.equals("getproperty")){

                map.put("id", projectId);
                map.put("interfaceid", interfaceid);
                map.put("subinterfaceid", subinterfaceid);
                map.put("driverid", driverid);
                map.put("type", type);
                map.put("selectcontrollerid", controller);
            }
            if (cmd.equals("driver") && operation.equals("addcontroller")){

                map.put("id", projectId);
                map.put("addcontrollersid", addcontrollersid);
                map.put("clientsid", clientsid);
            }
            // Keys added for every operation: the language, the controllersid field and the token.
            map.put("lang", lang);
            map.put("controllersid", controllersid);
            map.put("token", token);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2+httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("result","result="+result);
                    parseVerify(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    TipsDialog.alert1.dismiss();
                    Log.d("TAG","failed");
                }
            });
        }catch (Exception e){
            // Exceptions thrown while building the map, such as a null value rejected by
            // ConcurrentSkipListMap, end here and close the dialog.
            TipsDialog.alert1.dismiss();
            Log.d(TAG,e.getMessage());
        }
    }

    private void requestZoneData() {
        // Same request shape as requestManage for zone commands, except that controllersid is
        // always the first stored controller's id rather than the field.
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        try {
            String source;
            if (operation.equals("")){
                source = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }else {
                source = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }
            String token = MD5Utils.md5(source);
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            if (!operation.equals("")){
                map.put("operation", operation);
            }
            if (cmd.equals("zone") && operation.equals("getdevice")){

                map.put("id", projectId);
                map.put("classid", classid);
            }
            if (cmd.equals("zone") && operation.equals("addroom")){

                map.put("id", projectId);
                map.put("name", roomName);
                map.put("pic", pic);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("deleteroom")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("deleteclass")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("subpageid", subpageid);
                map.put("models", models);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("deletedevice")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("subpageid", subpageid);
                map.put("deviceid", deviceid);
                map.put("models", models);
                map.put("type", type);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("add")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("name", className);
                map.put("classid", classid);
                map.put("data", classData);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("appenddevice")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("models", models);
                map.put("classid",classid);
                map.put("subpageid", subpageid);
            }
            if (cmd.equals("zone") && operation.equals("appendsave")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("models", models);
                map.put("classid",classid);
                map.put("subpageid", subpageid);
                map.put("data", classData);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("editedevice")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("models", models);
                map.put("deviceid",deviceid);
                map.put("classid",classid);
                map.put("type", type);
                map.put("olddevicename", olddevicename);
                map.put("newdevicename", newdevicename);
                map.put("clientsid", clientsid);
            }
            // move sends rowindex and subpageid with the full zone JSON; the server receives every
            // zone even when only one level was reordered.
            if (cmd.equals("zone") && operation.equals("move")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("rowindex", rowindex);
                map.put("subpageid",subpageid);
                map.put("data", moveData);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("clientsroomslimits")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("username", username);
                map.put("type", limitsType);
                map.put("data", limitsData);
                map.put("clientsid", clientsid);
            }
            map.put("lang", lang);
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("token", token);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2+httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("result","result="+result);
                    parseVerify(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    TipsDialog.alert1.dismiss();
                    Log.d("TAG","failed");
                }
            });
        }catch (Exception e){
            TipsDialog.alert1.dismiss();
            Log.d(TAG,e.getMessage());
        }
    }

    private void requestClientData() {
        // Client add, save and delete. lang is added before the operation keys, which has no
        // effect on the request because the map sorts its keys.
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        try {
            String source;
            if (operation.equals("")){
                source = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }else {
                source = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }
            String token = MD5Utils.md5(source);
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            if (!operation.equals("")){
                map.put("operation", operation);
            }
            map.put("lang", lang);
            if (cmd.equals("client") && operation.equals("add")){

                map.put("username", userName);
                map.put("sysname", sysname);
                map.put("role", role);
                map.put("remarks",remarks);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("client") && operation.equals("save")){

                map.put("id", clientId);
                map.put("sysname", sysname);
                map.put("role", role);
                map.put("remarks",remarks);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("client") && operation.equals("delete")){

                map.put("id", clientId);
                map.put("clientsid", clientsid);
            }
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("token", token);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2+httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("result","result="+result);
                    parseVerify(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    TipsDialog.alert1.dismiss();
                    Log.d("TAG","failed");
                }
            });
        }catch (Exception e){
            TipsDialog.alert1.dismiss();
            Log.d(TAG,e.getMessage());
        }
    }

    //云登入校验
    private void requestVerify(){
        // Login check. The token source has cmd, sn and idcode only; the password is sent as the
        // MD5 of etPass's text, and username is the saved "user" preference, since et_user only
        // displays it. A failure is only logged.
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        String source = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
        String token = MD5Utils.md5(source);
        String password = MD5Utils.md5(etPass.getText().toString());
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", cmd);
        map.put("lang", lang);
        map.put("controllersid", controllersBeans.get(0).getControllersid());
        map.put("username", username);
        map.put("password", password);
        map.put("token", token);
        NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("result","result="+result);
                parseVerify(result);
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("TAG","failed");
            }
        });
    }

    private void requestZonePic() {
        // Requests room data for the icons and hands the reply to parsePic instead of parseVerify,
        // so no UI update follows from it.
        try {
            String source = "cmd=zone|operation=getroom|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            String token = MD5Utils.md5(source);
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "zone");
            map.put("operation", "getroom");
            map.put("lang", lang);
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("token", token);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2+httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("result","result="+result);
                    parsePic(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    TipsDialog.alert1.dismiss();
                    Log.d("TAG","failed");
                }
            });
        }catch (Exception e){
            TipsDialog.alert1.dismiss();
            Log.d(TAG,e.getMessage());
        }
    }

    /**
     * addPosition indexes driveBeans and driverDelete is the row of a named point in that entry's
     * getList2(); -1 marks no entry chosen yet.
     */
    private int addPosition = 0;
    /**
     * Runs on the network callback thread. It decodes the envelope (msg, code, data); with code
     * "0" it decodes data into beans for the current cmd and operation, then scans object-shaped
     * data for shared keys. UI changes are posted through runOnUiThread and branch on the same cmd
     * and operation; a non-zero code closes the progress dialog and shows msg in a toast.
     */
    private void parseVerify(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            msg = jsonObject.getString("msg");
            Log.d(TAG,"msg="+msg);
            code = jsonObject.getString("code");
            Log.d(TAG,"code="+code);
            if(code.equals("0")){
                data = jsonObject.getString("data");
                Log.d(TAG,"data="+data);

                if(cmd.equals("project")&&operation.equals("edit")){
                    // The edit reply replaces debugBean as a whole, so every later index into its
                    // drivers and zones refers to the new data.
                    debugBean = gson.fromJson(data, DebugBean.class);

                }else if(cmd.equals("project")&&operation.equals("getbackup")){
                    Type dictPersonBeanType = new com.google.gson.reflect.TypeToken<List<RestoreBean>>(){}.getType();
                    restoreBeans  = gson.fromJson(data, dictPersonBeanType);

                }else if(cmd.equals("project")&&operation.equals("deletebackup")){
                    Type dictPersonBeanType = new com.google.gson.reflect.TypeToken<List<RestoreBean>>(){}.getType();
                    restoreBeans  = gson.fromJson(data, dictPersonBeanType);

                }else if(cmd.equals("driver")&&operation.equals("addcontroller")){
                    debugBean = gson.fromJson(data, DebugBean.class);

                }else if(cmd.equals("driver")&&operation.equals("delete")){
                    debugBean = gson.fromJson(data, DebugBean.class);

                }
                else if(cmd.equals("driver")&&operation.equals("getclass")){
                    Type dictPersonBeanType = new com.google.gson.reflect.TypeToken<List<BrandBean>>(){}.getType();
                    brandBeans  = gson.fromJson(data, dictPersonBeanType);
                    if(brandBeans!=null){
                        brandBeans1.clear();
                        for(BrandBean brandBean : brandBeans){
                            DeviceBean deviceBean = new DeviceBean();
                            deviceBean.setClassid(brandBean.getId());
                            deviceBean.setData(brandBean.getName());
                            deviceBean.setNameen(brandBean.getName());
                            deviceBean.setSelect(false);
                            brandBeans1.add(deviceBean);
                        }
                    }
                }else if(cmd.equals("driver")&&operation.equals("add")){
                    // The add reply may be a JSON array or a single object; for an array only its
                    // first element is used.
                    if(isJsonList(data)){
                        JSONArray jsonArray = new JSONArray(data);
                        String data1 = jsonArray.getString(0);
                        list2Bean = gson.fromJson(data1, DebugBean.List2Bean.class);
                    }else {
                        list2Bean = gson.fromJson(data, DebugBean.List2Bean.class);
                    }
                    // The new point is appended to the port opened at level 6; list2Beans is the
                    // same list, so list2At sees it.
                    driveBeans.get(addPosition).getList2().add(list2Bean);
                }
                else if(cmd.equals("zone")&&operation.equals("getroom")){
                    // Each room becomes a picker entry, and a final custom entry with classid "-1"
                    // and the cust label is appended after them.
                    roomBean = gson.fromJson(data, RoomBean.class);
                    roomLists.clear();
                    for(RoomBean.RoomsBean roomsBean : roomBean.getRooms()){
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setClassid(roomsBean.getId());
                        deviceBean.setData(roomsBean.getName());
                        deviceBean.setSelect(false);
                        roomLists.add(deviceBean);
                    }
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setClassid("-1");
                    deviceBean.setData(getString(R.string.cust));
                    deviceBean.setSelect(false);
                    roomLists.add(deviceBean);

                } else if(cmd.equals("zone")&&operation.equals("addroom")){
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                }else if(cmd.equals("zone")&&operation.equals("add")){
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                }else if(cmd.equals("zone")&&operation.equals("appendsave")){
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                }else if(cmd.equals("zone")&&operation.equals("getclass")){
                    Type dictPersonBeanType = new com.google.gson.reflect.TypeToken<List<RoomBean.ClassBean>>(){}.getType();
                    classList  = gson.fromJson(data, dictPersonBeanType);
                }else if(cmd.equals("zone")&&operation.equals("getdevice")){
                    // The payload part follows classid exactly as the confirm buttons and
                    // setTypeDevice expect.
                    if(classid.equals("1")){
                        deviceTypeBean.setEnjoyBean(gson.fromJson(data, DeviceTypeBean.EnjoyBean.class));
                    }else if(classid.equals("11")||classid.equals("7")){
                        deviceTypeBean.setLightBean(gson.fromJson(data, DeviceTypeBean.LightBean.class));
                    }else if(classid.equals("18")){
                        deviceTypeBean.setSecurityBean(gson.fromJson(data, DeviceTypeBean.SecurityBean.class));
                    }else {
                        deviceTypeBean.setOrdinaryBean(gson.fromJson(data, DeviceTypeBean.OrdinaryBean.class));
                    }
                }else if(cmd.equals("zone")&&operation.equals("appenddevice")){
                    if(classid.equals("1")){
                        deviceTypeBean.setEnjoyBean(gson.fromJson(data, DeviceTypeBean.EnjoyBean.class));
                    }else if(classid.equals("11")||classid.equals("7")){
                        deviceTypeBean.setLightBean(gson.fromJson(data, DeviceTypeBean.LightBean.class));
                    }else if(classid.equals("18")){
                        deviceTypeBean.setSecurityBean(gson.fromJson(data, DeviceTypeBean.SecurityBean.class));
                    }else {
                        deviceTypeBean.setOrdinaryBean(gson.fromJson(data, DeviceTypeBean.OrdinaryBean.class));
                    }
                }else if(cmd.equals("zone")&&operation.equals("clientsroomslimits")){
                    // Only the read (type "1") is decoded. When "checked" appears nowhere in data,
                    // every client in every group is marked checked.
                    if(limitsType.equals("1")){
                        Type dictPersonBeanType = new com.google.gson.reflect.TypeToken<List<LimitBean>>(){}.getType();
                        limitBeans  = gson.fromJson(data, dictPersonBeanType);
                        if(data.indexOf("checked")==-1&&limitBeans.size()>0){
                            for(int i=0;i<limitBeans.size();i++){
                                for(int j=0;j<limitBeans.get(i).getListclients().size();j++){
                                    limitBeans.get(i).getListclients().get(j).setChecked(true);
                                }
                            }
                        }
                    }
                }
                // Object-shaped data is also scanned for shared keys. Each key that is present
                // overwrites its field, so later screens read the latest value no matter which
                // request brought it.
                if(isJsonObject(data)){
                    JSONObject jsonObject1 = new JSONObject(data);
                    if(jsonObject1.has("drivers")){
                        drivers = jsonObject1.getString("drivers");
                        Log.d(TAG,"drivers="+drivers);
                    }
                    if(jsonObject1.has("url")){
                        mUrl = jsonObject1.getString("url");
                        Log.d(TAG,"mUrl="+mUrl);
                    }
                    if(jsonObject1.has("clients")){
                        clients = jsonObject1.getString("clients");
                        Log.d(TAG,"clients="+clients);
                        Type dictPersonBeanType = new com.google.gson.reflect.TypeToken<List<ClientsBean>>(){}.getType();
                        clientsBeans  = gson.fromJson(clients, dictPersonBeanType);
                    }
                    // serverurl rebuilds picList from roomBean's images and downloads each image
                    // not found in the local cache.
                    if(jsonObject1.has("serverurl")){
                        serverurl = "http://server.example"+jsonObject1.getString("serverurl");
                        Log.d(TAG,"serverurl="+serverurl);
                        picList.clear();
                        for(RoomBean.ImagesBean imagesBean : roomBean.getImages()){
                            if(imagesBean.getUrl()!=null&&imagesBean.getUrl().length()>0){
                                String url = imagesBean.getUrl();
                                if(!TextUtils.isEmpty(url)){
                                    if(LocalCacheUtils.getBitmapFromLocal(url)==null){//本地没有缓存
                                       LocalCacheUtils.downLoadBitmap(serverurl+imagesBean.getUrl());
                                    }
                                }
                                PictureBean pictureBean = new PictureBean();
                                pictureBean.setUrl(imagesBean.getUrl());
                                pictureBean.setCheck(false);
                                picList.add(pictureBean);
                            }
                        }
                    }

                    // Search results are decoded from the drivers value read just above.
                    if(cmd.equals("driver")&&operation.equals("query")){
                        Type dictPersonBeanType = new com.google.gson.reflect.TypeToken<List<ProductBean>>(){}.getType();
                        productBeans = gson.fromJson(drivers, dictPersonBeanType);
                    }
                    if(jsonObject1.has("properties")){
                        properties = jsonObject1.getString("properties");
                        Log.d(TAG,"properties="+properties);
                    }
                    // getproperty decodes the properties value read just above into a new list.
                    if(cmd.equals("driver")&&operation.equals("getproperty")){
                        Type dictPersonBeanType = new com.google.gson.reflect.TypeToken<List<PropertyBean>>(){}.getType();
                        propertyBeans = gson.fromJson(properties, dictPersonBeanType);
                    }
                    if(jsonObject1.has("debugmodel")){
                        debugmodel = jsonObject1.getString("debugmodel");
                        Log.d(TAG,"debugmodel="+debugmodel);
                    }
                    // Only the first present key of onl, deb and off is used.
                    if(jsonObject1.has("onl")){
                        deb = jsonObject1.getString("onl");
                        Log.d(TAG,"onl="+deb);
                    }else if(jsonObject1.has("deb")){
                        deb = jsonObject1.getString("deb");
                        Log.d(TAG,"deb="+deb);
                    }else if(jsonObject1.has("off")){
                        deb = jsonObject1.getString("off");
                        Log.d(TAG,"off="+deb);
                    }
                    if(jsonObject1.has("controllersid")){
                        controllersid = jsonObject1.getString("controllersid");
                        Log.d(TAG,"controllersid="+controllersid);
                    }
                    // The project list is replaced by a new list object, which setProjectList
                    // binds.
                    if(jsonObject1.has("controllersprojects")){
                        controllersprojects = jsonObject1.getString("controllersprojects");
                        Log.d(TAG,"controllersprojects="+controllersprojects);
                        Type dictPersonBeanType = new com.google.gson.reflect.TypeToken<List<ProjectBean>>(){}.getType();
                        projectBean = gson.fromJson(controllersprojects, dictPersonBeanType);

                    }
                    if(jsonObject1.has("templateprojects")){
                        templateprojects = jsonObject1.getString("templateprojects");
                        Log.d(TAG,"templateprojects="+templateprojects);
                        Type dictPersonBeanType = new com.google.gson.reflect.TypeToken<List<ProjectBean>>(){}.getType();
                        modelBeans = gson.fromJson(templateprojects, dictPersonBeanType);
                    }
                }
            }
                // Posted whatever the code, so error replies also reach the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(code.equals("0")){
                            // Login success: the titles get controllersid, the mode colours follow
                            // debugmodel, the status tip shows for five seconds, and the project
                            // list is bound.
                            if(cmd.equals("logincheck")){
                                tvNameProject.setText(controllersid+getString(R.string.system_test));
                                tvNameClient.setText(controllersid+getString(R.string.system_test));
                                tvNameRestore.setText(controllersid+getString(R.string.system_test));
                                if(debugmodel.equals("ONLINE")){
                                    switchMode.setEnabled(true);
                                    switchMode.setBackgroundResource(R.mipmap.set_debug_act);
                                    tvModel.setTextColor(getResources().getColor(R.color.ez_c1));
                                    tvModelTips.setTextColor(getResources().getColor(R.color.ez_c1));

                                }else if(debugmodel.equals("DEBUG")){
                                    switchMode.setEnabled(false);
                                    switchMode.setBackgroundResource(R.mipmap.set_debug);
                                    tvModel.setTextColor(getResources().getColor(R.color.dali_red));
                                    tvModelTips.setTextColor(getResources().getColor(R.color.dali_red));
                                }else {
                                    switchMode.setEnabled(false);
                                    switchMode.setBackgroundResource(R.mipmap.set_debug);
                                    tvModel.setTextColor(getResources().getColor(R.color.sb_line));
                                    tvModelTips.setTextColor(getResources().getColor(R.color.sb_line));
                                }
                                tvModel.setText(debugmodel);
                                tvModelTips.setVisibility(View.VISIBLE);
                                tvModelTips.setText(deb);
                                setProjectList();
                                aHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvModelTips.setVisibility(View.GONE);
                                    }
                                },5000L);

                            }else if(cmd.equals("switchmode")){
                                // After switchmode the mode display turns to DEBUG 15 seconds
                                // later, whatever replies arrive in between.
                                aHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvModel.setText("DEBUG");
                                        switchMode.setEnabled(false);
                                        switchMode.setBackgroundResource(R.mipmap.set_debug);
                                        tvModel.setTextColor(getResources().getColor(R.color.dali_red));
                                    }
                                },15000L);
                                TipsDialog.tv_detail.setText(getString(R.string.switch_success));
                                showTips();
                            }else if(cmd.equals("project")&&operation.equals("download")){
                                aHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvModel.setText("ONLINE");
                                        switchMode.setEnabled(true);
                                        switchMode.setBackgroundResource(R.mipmap.set_debug_act);
                                        tvModel.setTextColor(getResources().getColor(R.color.ez_c1));
                                    }
                                },15000L);
                                TipsDialog.tv_detail.setText(getString(R.string.down_success));
                                showTips();
                            }else if(cmd.equals("project")&&operation.equals("create")){
                                setProjectList();
                                TipsDialog.tv_detail.setText(getString(R.string.create_yun));
                                showTips();
                            }else if(cmd.equals("project")&&operation.equals("delete")){
                                TipsDialog.tv_detail.setText(getString(R.string.delete_yun));
                                showTips();
                            } else if(cmd.equals("project")&&operation.equals("templateprojects")){
                                setModelList();
                            }else if(cmd.equals("project")&&operation.equals("edit")){
                                tvNameDrivers.setText(controllersid+getString(R.string.system_test));
                                llProjectView.setVisibility(View.GONE);
                                llDriverView.setVisibility(View.VISIBLE);
                                TipsDialog.alert1.dismiss();
                            }else if(cmd.equals("project")&&operation.equals("getbackup")){
                                setRestoreData();
                            }else if(cmd.equals("project")&&operation.equals("addtempleteproject")){
                                setProjectList();
                                TipsDialog.tv_detail.setText(getString(R.string.add_success));
                                showTips();
                            }else if(cmd.equals("project")&&operation.equals("setbackup")){
                                llProjectTest.setVisibility(View.VISIBLE);
                                llProjectRestore.setVisibility(View.GONE);

                            }else if(cmd.equals("project")&&operation.equals("deletebackup")){
                                setRestoreData();
                            }
                            else if(cmd.equals("driver")&&operation.equals("query")){
                                // Results become ProjectBean rows. A certified value of "1" shows
                                // the useing label and any other non-null value gives "0"; the
                                // debug value "gone" is handed to ProjectAdapter.
                                drvierBeans.clear();
                                for(ProductBean productBean : productBeans){
                                    ProjectBean projectBean = new ProjectBean();
                                    projectBean.setName(productBean.getName());
                                    projectBean.setId(productBean.getId());
                                    projectBean.setCreateTime(productBean.getCreatedtime());
                                    projectBean.setTemplatenote(productBean.getProductmodel());
                                    projectBean.setDebug("gone");
                                    if(productBean.getCertified()!=null){
                                        if(productBean.getCertified().equals("1")){
                                            projectBean.setStatus(getString(R.string.useing));
                                        }else {
                                            projectBean.setStatus("0");
                                        }
                                    }
                                    drvierBeans.add(projectBean);
                                }
                                setDriverList();
                            }else if(cmd.equals("driver")&&operation.equals("getproperty")){
                                setParameterList();
                            }else if(cmd.equals("driver")&&operation.equals("add")){
                                // Redraws the opened port with the point that was just appended.
                                setDriveLower(addPosition);
                                setTips(cmd+":"+msg);
                            }else if(cmd.equals("driver")&&operation.equals("getclass")){
                                TipsDialog.alert1.dismiss();
                                setTips(cmd+":"+msg);
                            }else if(cmd.equals("driver")&&operation.equals("delete")){
                                // driverDelete is the row of the chosen point; rows skip unnamed
                                // points, so the point is looked up by row and removed as an object.
                                driveBeans.get(addPosition).getList2().remove(list2At(driverDelete));
                                setDriveLower(addPosition);
                            }
                            else if(cmd.equals("zone")&&operation.equals("getroom")){
                                // setAddZone opens only now, because it needs roomBean's images
                                // and roomLists.
                                setAddZone();
                            }else if(cmd.equals("zone")&&operation.equals("addroom")){
                                setRvZoneId();
                            }else if(cmd.equals("zone")&&operation.equals("getclass")){
                                // Class names become display rows in classList's order, and the
                                // popup opens in add mode.
                                classLists.clear();
                                for(RoomBean.ClassBean enjoyBean : classList){
                                    LogBean logBean = new LogBean();
                                    logBean.setWords(enjoyBean.getName());
                                    logBean.setShow(false);
                                    classLists.add(logBean);
                                }
                                setZoneCategory();
                                tv_device_right.setVisibility(View.VISIBLE);
                                tv_device_save.setVisibility(View.GONE);
                            }else if(cmd.equals("zone")&&operation.equals("getdevice")){
                                setTypeDevice();
                            }else if(cmd.equals("zone")&&operation.equals("add")){
                                setRvDeviceId();
                                setTips(cmd+":"+msg);
                            }else if(cmd.equals("zone")&&operation.equals("deleteroom")){
                                // The zone at zoneId is removed locally, then the list is rebuilt
                                // from debugBean.
                                debugBean.getZone().getZones().remove(zoneId);
                                setRvZoneId();
                            }else if(cmd.equals("zone")&&operation.equals("deleteclass")){
                                // The class at deviceId is removed from the opened zone, then
                                // level 4 is redrawn.
                                debugBean.getZone().getZones().get(zoneId).getClasses().remove(deviceId);
                                setRvDeviceId();
                            }else if(cmd.equals("zone")&&operation.equals("deletedevice")){
                                // The entry is removed from the class's own item list when it has
                                // one; otherwise from the matching subpage's digitals, using
                                // lowerId as the index.
                                if(debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems()!=null&&debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems().size()>0){
                                    debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems().remove(lowerId);
                                }else {
                                    if(models.equals("Light")){
                                        for(int j=0;j<debugBean.getZone().getSubpages().getLight().size();j++){
                                            if(debugBean.getZone().getSubpages().getLight().get(j).getSubpageid().equals(subpageid)){
                                                debugBean.getZone().getSubpages().getLight().get(j).getDigitals().remove(lowerId);
                                            }
                                        }
                                    }else if(models.equals("Blind")){

                                    }else if(models.equals("Security")){
                                        for(int j=0;j<debugBean.getZone().getSubpages().getSecurity().size();j++){
                                            if(debugBean.getZone().getSubpages().getSecurity().get(j).getSubpageid().equals(subpageid)){
                                                debugBean.getZone().getSubpages().getSecurity().get(j).getDigitals().remove(lowerId);
                                            }
                                        }
                                    }
                                }
                                CloudManageActivity.this.setRvDeviceLower(deviceId);
                            }   else if(cmd.equals("zone")&&operation.equals("appenddevice")){
                                // appenddevice opens the category popup in save mode on the opened
                                // class's devices; the name field takes the level-5 title, the
                                // opened class's name.
                                setZoneCategory();
                                tv_device_right.setVisibility(View.GONE);
                                tv_device_save.setVisibility(View.VISIBLE);
                                et_class_name.setText(tvZoneName.getText());
                                setTypeDevice();
                                setTips(cmd+":"+msg);
                            }else if(cmd.equals("zone")&&operation.equals("appendsave")){
                                // After appendsave the opened class is redrawn from debugBean's
                                // new zone part.
                                CloudManageActivity.this.setRvDeviceLower(deviceId);
                                setTips(cmd+":"+msg);
                            }else if(cmd.equals("zone")&&operation.equals("editedevice")){
                                // The new name is written locally into the same place the row came
                                // from, then level 5 is redrawn.
                                if(debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems()!=null&&debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems().size()>0){
                                    debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems().get(lowerId).setName(newdevicename);
                                }else {
                                    if(models.equals("Light")){
                                        for(int j=0;j<debugBean.getZone().getSubpages().getLight().size();j++){
                                            if(debugBean.getZone().getSubpages().getLight().get(j).getSubpageid().equals(subpageid)){
                                                debugBean.getZone().getSubpages().getLight().get(j).getDigitals().get(lowerId).setName(newdevicename);
                                            }
                                        }
                                    }else if(models.equals("Blind")){
                                        for(int j=0;j<debugBean.getZone().getSubpages().getBlind().size();j++){
                                            if(debugBean.getZone().getSubpages().getBlind().get(j).getSubpageid().equals(subpageid)){
                                                debugBean.getZone().getSubpages().getBlind().get(j).getDigitals().get(lowerId).setName(newdevicename);
                                            }
                                        }
                                    }else if(models.equals("Security")){
                                        for(int j=0;j<debugBean.getZone().getSubpages().getSecurity().size();j++){
                                            if(debugBean.getZone().getSubpages().getSecurity().get(j).getSubpageid().equals(subpageid)){
                                                debugBean.getZone().getSubpages().getSecurity().get(j).getDigitals().get(lowerId).setName(newdevicename);
                                            }
                                        }
                                    }
                                }
                                CloudManageActivity.this.setRvDeviceLower(deviceId);
                            }

                            else if(cmd.equals("client")&&operation.equals("query")||operation.equals("add")||operation.equals("delete")){
                                // clientBeans is rebuilt from clientsBeans in the same order, so
                                // row positions index both lists.
                                clientBeans.clear();
                                for(ClientsBean clientsBean : clientsBeans){
                                    LogBean logBean = new LogBean();
                                    logBean.setWords(clientsBean.getUsername());
                                    logBean.setModels("Client");
                                    logBean.setId(CommonUtils.addZero(2,clientsBean.getClientsid()));
                                    logBean.setShow(false);
                                    clientBeans.add(logBean);
                                }
                                setClientData();
                            }else if(cmd.equals("driver")&&operation.equals("addcontroller")){
                                // Rebuilds the controller list from the debugBean that the
                                // addcontroller reply replaced.
                                setProjectItem();
                            }else if(cmd.equals("project")&&operation.equals("verify")){
                                TipsDialog.tv_detail.setText(getString(R.string.verify_success));
                                showTips();
                            }else if(cmd.equals("project")&&operation.equals("backup")){
                                TipsDialog.tv_detail.setText(getString(R.string.backup_success));
                                showTips();
                            }else if(cmd.equals("zone")&&operation.equals("clientsroomslimits")){
                                // A limits read fills the popup; a save returns to the zone list.
                                if(limitsType.equals("1")){
                                    setLimitView();
                                }else {
                                    setRvZoneId();
                                }
                            }
                        }else {
                            // Error replies close the progress dialog and show the server's msg.
                            TipsDialog.alert1.dismiss();
                            Toast.makeText(CloudManageActivity.this,msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }catch (JSONException e) {
                // Malformed JSON closes the progress dialog.
                TipsDialog.alert1.dismiss();
                e.printStackTrace();
            }
        }

    private void parsePic(String json){
       // Decodes a getroom reply into roomBean. When data has a non-empty serverurl, it fetches
       // each image whose full url is not in the local cache; an empty serverurl sets it to
       // "noUrl". No UI is touched here.
       try {
           JSONObject jsonObject = new JSONObject(json);
           msg = jsonObject.getString("msg");
           Log.d(TAG,"msg="+msg);
           code = jsonObject.getString("code");
           Log.d(TAG,"code="+code);
           data = jsonObject.getString("data");
           Log.d(TAG,"data="+data);
           roomBean = gson.fromJson(data, RoomBean.class);
           if(isJsonObject(data)){
               JSONObject jsonObject1 = new JSONObject(data);
               if(jsonObject1.has("serverurl")){
                   if(jsonObject1.getString("serverurl")!=null&&jsonObject1.getString("serverurl").length()>0){
                       serverurl = "http://server.example"+jsonObject1.getString("serverurl");
                       Log.d(TAG,"serverurl="+serverurl);

                       picList.clear();
                       for(RoomBean.ImagesBean imagesBean : roomBean.getImages()){
                           if(imagesBean.getUrl()!=null&&imagesBean.getUrl().length()>0){
                               if(LocalCacheUtils.getBitmapFromLocal(CloudManageActivity.this.serverurl+imagesBean.getUrl())==null){
                                   LocalCacheUtils.getHttpBitmap(CloudManageActivity.this.serverurl+imagesBean.getUrl());
                               }
                           }
                       }
                   }else {
                       serverurl = "noUrl";
                   }
               }
           }

       }catch (JSONException e){
           e.printStackTrace();
       }
    }
    public static boolean isJsonObject(String json){
        // True when org.json parses the text as an object; any exception, including one from null
        // input, gives false.
        try {
            new JSONObject(json);
            return true;
        }catch (Exception e){
            return false;
        }
    }
    public static boolean isJsonList(String json){
        // Same test for a JSON array.
        try {
            new JSONArray(json);
            return true;
        }catch (Exception e){
            return false;
        }
    }
    public void showTips(){
        // Turns the progress dialog into a message, with detail on and spinner off, and closes it
        // 600 ms later; callers set tv_detail first.
        TipsDialog.ll_detail.setVisibility(View.VISIBLE);
        TipsDialog.pb_load.setVisibility(View.GONE);
        aHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               TipsDialog.alert1.dismiss();
            }
        },600L);
    }

    private void setTips(String s){}
}
