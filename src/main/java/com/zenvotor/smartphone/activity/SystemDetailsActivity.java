/*
 * Shows the details of one bound system, passed in as the "bean" extra, and acts as a menu of
 * actions on it. initData fills the text fields, shows or hides manager-only rows by actor level,
 * and loads the controllers and servers that the actions use. Most row handlers open another
 * screen with the bean, going through SystemSetActivity in landscape. Reset and delete post an
 * MD5-signed command and parse the nested JSON reply on the UI thread. A debug path sends UDP to
 * each controller and counts replies in a shared counter before opening CloudTestActivity.
 */
package com.zenvotor.smartphone.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.zenvotor.smartphone.adapter.WayAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.zenvotor.smartphone.constants.Constants;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemDetailsActivity extends BaseActivity {
    /**
     * Every stored server, loaded once in initData; it feeds HttpUrl, and debugWithUdp sends the
     * IP of its first entry, so it must not be empty when that path runs.
     */
    private List<ServersBean> serversBeans;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    /**
     * Result code returned to the caller after a successful delete, together with the "data" and
     * "sn" extras set in parseDeleteResult.
     */
    private final static int RESULT_CODE = 1;
    ImageView back;
    TextView tvName;
    TextView tvIp;
    RelativeLayout rlIp;
    TextView tvMac;
    TextView tvVersion;
    TextView tvUser;
    TextView tvAddtime;
    TextView tvGrade;
    RelativeLayout rlUpdate;
    RelativeLayout rlShare;
    RelativeLayout rlDelete;
    RelativeLayout rlDaili;
    RelativeLayout rlCheck;
    RelativeLayout rlHost;
    RelativeLayout rlTest;
    RelativeLayout rlHomeSelect;
    RelativeLayout rlBacktobefore;
    TextView tvSn;
    TextView tvApp;
    LinearLayout llDebug;
    ScrollView slDetails;
    private SystemBean systemBean;
    /**
     * model, uuid and user are read from shared preferences in initData and are sent only as
     * parameters of the delete request.
     */
    private String model;
    private String uuid;
    private String user;
    /**
     * Zero-based index of the controller picked in the popup; it is sent one-based, so index 0
     * goes out as 1.
     */
    private int ipSid;
    private HttpUrl httpUrl;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private ControlCallBack callBack;
    /**
     * Controller ids of this system as decimal strings, built once in initData; the UDP callback
     * accepts a packet only when its device id appears in this list.
     */
    private List<String> snList = new ArrayList<>();
    private final static String TAG = "SystemDetailsActivity";
    /**
     * Number of debug-switch acknowledgements received so far; it is changed only inside
     * runOnUiThread and reset in onStop, so a later run starts again from zero.
     */
    private int count = 0;
    /**
     * 2 while the debug panel replaces the details scroll view, 1 after backing out of it, and 0
     * before it was ever opened; setBack treats every value other than 2 the same way.
     */
    private int pages = 0;
    /**
     * Language code sent as "lang" with every server command; it is reloaded from preferences on
     * each resume and stays "cn" when the preference is unset.
     */
    private String language = "cn";
    private List<ControllersBean> controllersBeans;
    private int enterAnim = 0;
    private int exitAnim = 0;

    /**
     * Back first closes the debug panel if it is open, and only the next press leaves. In
     * landscape, leaving means asking SystemSetActivity to show MySystemActivity with flag "back"
     * instead of finishing this activity.
     */
    public void setBack() {
        if (pages == 2) {
            llDebug.setVisibility(View.GONE);
            slDetails.setVisibility(View.VISIBLE);
            pages = 1;
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Intent intent = new Intent(SystemDetailsActivity.this, MySystemActivity.class);
                intent.putExtra("flag", "back");
                SystemSetActivity.getInstance().startRightActivity(intent);
            } else {
                AppManager.finishActivity(SystemDetailsActivity.this);
            }
        }
    }

    /**
     * Only the landscape route attaches systemBean, under the key "bean"; the portrait route
     * starts HomeSelectActivity with no extras.
     */
    public void setRlHomeSelect() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Intent intent = new Intent(SystemDetailsActivity.this, HomeSelectActivity.class);
            intent.putExtra("bean", systemBean);
            SystemSetActivity.getInstance().startRightActivity(intent);
        } else {
            startActivity(new Intent(SystemDetailsActivity.this, HomeSelectActivity.class));
        }
    }

    /**
     * This and the similar handlers below put systemBean under "systemBean". Landscape passes the
     * intent to SystemSetActivity.getInstance().startRightActivity; portrait calls startActivity
     * directly.
     */
    public void setRlHost() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Intent intent = new Intent(SystemDetailsActivity.this, HostManageActivity.class);
            intent.putExtra("systemBean", systemBean);
            SystemSetActivity.getInstance().startRightActivity(intent);
        } else {
            Intent intent = new Intent(SystemDetailsActivity.this, HostManageActivity.class);
            intent.putExtra("systemBean", systemBean);
            startActivity(intent);
        }
    }

    /**
     * Swaps the details view for the debug panel inside this activity without starting a new one;
     * pages = 2 tells setBack to undo this swap first.
     */
    public void setRlTest() {
        llDebug.setVisibility(View.VISIBLE);
        slDetails.setVisibility(View.GONE);
        pages = 2;
    }

    /**
     * With exactly one controller this opens DaliActivity at once. With several it lets the user
     * pick one in a popup, and with an empty list it does nothing.
     */
    public void setDaliSet() {
        // 获取控制器
        if (controllersBeans != null) {
            // 如果是单控制器，直接跳转
            if (controllersBeans.size() == 1) {
                // The chosen controller is kept in the shared field that the popup's confirm
                // button also reads, and "ipSip" 1 matches the one-based index the popup sends for
                // its first row.
                controllersBean = controllersBeans.get(0);
                Intent intent = new Intent(SystemDetailsActivity.this, DaliActivity.class);
                intent.putExtra("systemBean", systemBean);
                intent.putExtra("controllersBean", controllersBean);
                intent.putExtra("ipSip", 1);
                startActivity(intent);
            }
            // 如果是多控制器，需要选择
            else if (controllersBeans.size() > 1) {
                showController();
            }
        }
    }

    /**
     * Unlike the handlers around them, this one, setNet_Serial and setNetTest always call
     * startActivity, whatever the orientation.
     */
    public void setYunSet() {
        Intent intent = new Intent(SystemDetailsActivity.this, CloudManageActivity.class);
        intent.putExtra("systemBean", systemBean);
        startActivity(intent);
    }

    public void setNet_Serial() {
        Intent intent = new Intent(SystemDetailsActivity.this, NetToSerialActivity.class);
        intent.putExtra("systemBean", systemBean);
        startActivity(intent);
    }

    public void setShare() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Intent intent = new Intent(SystemDetailsActivity.this, ShareActivity.class);
            intent.putExtra("systemBean", systemBean);
            SystemSetActivity.getInstance().startRightActivity(intent);
        } else {
            Intent intent = new Intent(SystemDetailsActivity.this, ShareActivity.class);
            intent.putExtra("systemBean", systemBean);
            startActivity(intent);
        }
    }

    public void setRlUpdate() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Intent intent = new Intent(SystemDetailsActivity.this, UpdateListActivity.class);
            intent.putExtra("systemBean", systemBean);
            SystemSetActivity.getInstance().startRightActivity(intent);
        } else {
            Intent intent = new Intent(SystemDetailsActivity.this, UpdateListActivity.class);
            intent.putExtra("systemBean", systemBean);
            startActivity(intent);
        }
    }

    public void setRlBacktobefore() {
        showBackDialog();
    }

    public void setRlDelete() {
        showDeleteDialog();
    }

    public void setRlDaili() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Intent intent = new Intent(SystemDetailsActivity.this, DLServiceActivity.class);
            intent.putExtra("systemBean", systemBean);
            SystemSetActivity.getInstance().startRightActivity(intent);
        } else {
            Intent intent = new Intent(SystemDetailsActivity.this, DLServiceActivity.class);
            intent.putExtra("systemBean", systemBean);
            startActivity(intent);
        }
    }

    /**
     * Both log entries open LogWatchActivity and differ only in the "log" extra: "system" here and
     * "yun" in setYunCheck.
     */
    public void setRlCheck() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Intent intent = new Intent(SystemDetailsActivity.this, LogWatchActivity.class);
            intent.putExtra("systemBean", systemBean);
            intent.putExtra("log", "system");
            SystemSetActivity.getInstance().startRightActivity(intent);
        } else {
            Intent intent = new Intent(SystemDetailsActivity.this, LogWatchActivity.class);
            intent.putExtra("systemBean", systemBean);
            intent.putExtra("log", "system");
            startActivity(intent);
        }
    }

    public void setYunCheck() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Intent intent = new Intent(SystemDetailsActivity.this, LogWatchActivity.class);
            intent.putExtra("systemBean", systemBean);
            intent.putExtra("log", "yun");
            SystemSetActivity.getInstance().startRightActivity(intent);
        } else {
            Intent intent = new Intent(SystemDetailsActivity.this, LogWatchActivity.class);
            intent.putExtra("systemBean", systemBean);
            intent.putExtra("log", "yun");
            startActivity(intent);
        }
    }

    public void setNetTest() {
        Intent intent = new Intent(SystemDetailsActivity.this, NetTestActivity.class);
        intent.putExtra("systemBean", systemBean);
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. initData reads the launching intent and writes into the view fields,
        // so it runs after the layout is set and ButterKnife.bind has run.
        setContentView(R.layout.activity_systemdetails);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        // initBack builds the UDP reply callback that debugWithUdp passes to every send.
        initData();
        initBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading these values on every resume means a language or animation change made on
        // another screen applies when the user comes back.
        showPageSwitchMode();
    }

    private void showPageSwitchMode() {
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(SystemDetailsActivity.this, "home_language_mode", "cn");
    }

    // 初始化数据
    private void initData() {
        Intent intent = getIntent();
        // getExtras() must not be null, so the activity has to be started with the "bean" extra.
        systemBean = (SystemBean) intent.getExtras().get("bean");
        if (null != systemBean) {
            // The system's controllers are looked up by its clients id. A null result becomes an
            // empty list, so later size checks and loops need no null test.
            controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
            if (controllersBeans == null) {
                controllersBeans = new ArrayList<>();
            }
            tvName.setText(systemBean.getName());
            tvIp.setText(systemBean.getIp());
            tvMac.setText(systemBean.getMac());
            tvVersion.setText(systemBean.getOsversion());
            tvApp.setText(systemBean.getAppversion());
            tvUser.setText(systemBean.getUser());
            tvSn.setText(systemBean.getSn());
            // An actor above 5 unlocks the test, update and share rows. 8 is labelled super
            // manager and 6 manager; any other value above 5, such as 7, keeps the rows but leaves
            // the grade text as the layout set it.
            if (systemBean.getActor() > 5) {
                if (systemBean.getActor() == 8) {
                    tvGrade.setText(getString(R.string.super_manager));
                } else if (systemBean.getActor() == 6) {
                    tvGrade.setText(getString(R.string.manager));
                }
                rlTest.setVisibility(View.VISIBLE);
                rlUpdate.setVisibility(View.VISIBLE);
                rlShare.setVisibility(View.VISIBLE);
            } else {
                tvGrade.setText(getString(R.string.user));
                rlTest.setVisibility(View.GONE);
                rlUpdate.setVisibility(View.GONE);
                rlShare.setVisibility(View.GONE);
            }
            tvAddtime.setText(systemBean.getBindingtime());
            if (controllersBeans != null) {
                for (ControllersBean controllersBean : controllersBeans) {
                    snList.add(controllersBean.getControllersid());
                }
            }

            // The "sn" preference is written when the user confirms the debug dialog, so the
            // home-select row appears only for the system last switched to debug.
            String sn = (String) MySPUtils.getParam(this, "sn", "");
            if (systemBean.getSn().equals(sn)) {
                rlHomeSelect.setVisibility(View.VISIBLE);
            } else {
                rlHomeSelect.setVisibility(View.GONE);
            }

        }
        // Each of these is an empty string when the preference has never been set.
        model = (String) MySPUtils.getParam(this, "model", "");
        uuid = (String) MySPUtils.getParam(this, "uuid", "");
        user = (String) MySPUtils.getParam(this, "user", "");

        // httpUrl is built from all stored servers and supplies the URL that reset and delete post
        // to.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    private void initBack() {
        // ControlWithUdp calls this callback with each reply; the counter and dialog are only
        // touched inside runOnUiThread.
        callBack = new ControlCallBack() {
            @Override
            public void onResult(String bt) {
                // The reply is a hex string whose first 8 characters are the device id. For
                // example, "0000012C" parses to 300 and is compared as "300". The reply needs at
                // least 26 characters, or the substring calls throw.
                int deviceId = Integer.parseInt(bt.substring(0, 8), 16);
                String controlerId = String.valueOf(deviceId);
                Log.d(TAG, "sn=" + controlerId);
                if (snList.contains(controlerId)) {
                    // Characters 8 and 9 give the packet type and characters 22 to 25 give the
                    // operation. Only type D0, in either case, with operation exactly D001 counts
                    // as a switch acknowledgement.
                    String typeStr = bt.substring(8, 10);
                    String opStr = bt.substring(22, 26);
                    if (typeStr.equalsIgnoreCase("D0") && opStr.equals("D001")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each accepted packet adds one, so repeated replies also advance
                                // the count. With 3 controllers, the third accepted reply closes
                                // the progress dialog and opens CloudTestActivity.
                                count++;
                                Toast.makeText(SystemDetailsActivity.this, getString(R.string.switched) + count + getString(R.string.host_ps), Toast.LENGTH_SHORT).show();
                                if (count == controllersBeans.size()) {
                                    DialogUtils.closeDialog();
                                    jumpToActivity();
                                }
                            }
                        });
                    }
                }
            }
        };
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the counter when the screen stops means acknowledgements received before
        // leaving are not carried into a later debug run.
        count = 0;
    }

    // 显示逻辑板ip设置
    private void showIpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.item_ipinput, null);
        builder.setView(view);
        EditText etIp = (EditText) view.findViewById(R.id.et_ip);
        // The input starts with the system's current IP.
        etIp.setText(systemBean.getIp());

        builder.setNegativeButton(getString(R.string.cancel_no), null);
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 单/多控制器弹窗
     */
    public PopupWindow controllerPop;
    public View controllerView;
    public ControllersBean controllersBean;
    private WayAdapter wayAdapter;

    /**
     * The popup is built only when none is showing, so a second tap while it is open does nothing;
     * otherwise a new PopupWindow is made each time.
     */
    public void showController() {
        if (controllerPop == null || !controllerPop.isShowing()) {
            controllerView = LayoutInflater.from(this).inflate(R.layout.layout_linkage_way, null);
            TextView seek_no = controllerView.findViewById(R.id.seek_no);
            TextView seek_yes = controllerView.findViewById(R.id.seek_yes);
            RecyclerView recyclerView = controllerView.findViewById(R.id.rv_linkage_data);

            // Each controller gets one row labelled "sn(sid)", for example "1001(2)". Rows keep
            // the order of controllersBeans, so a row index maps directly into that list.
            List<ElseBean> zoneList = new ArrayList<>();
            for (ControllersBean controllersBean : controllersBeans) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId("1");
                elseBean.setName(controllersBean.getSn() + "(" + controllersBean.getSid() + ")");
                zoneList.add(elseBean);
            }

            wayAdapter = new WayAdapter(this, zoneList, false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(wayAdapter);
            wayAdapter.setItemClickListener(new WayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int s) {
                    // Works as a single choice: the tapped row is checked and every other row
                    // unchecked, and both the index and the controller are remembered for the
                    // confirm button.
                    ipSid = s;
                    for (int i = 0; i < zoneList.size(); i++) {
                        if (i == s) {
                            zoneList.get(i).setIscheck(true);
                        } else {
                            zoneList.get(i).setIscheck(false);
                        }
                    }
                    controllersBean = controllersBeans.get(s);
                    wayAdapter.notifyDataSetChanged();
                }
            });

            //默认第一个
            controllersBean = controllersBeans.get(0);
            // The first controller is selected by default, so confirming without tapping a row
            // uses index 0. This needs a non-empty list, which setDaliSet ensures by opening the
            // popup only for more than one controller.
            ipSid = 0;
            seek_yes.setOnClickListener(view -> {
                controllerPop.dismiss();
                Intent intent = new Intent(SystemDetailsActivity.this, DaliActivity.class);
                intent.putExtra("systemBean", systemBean);
                intent.putExtra("controllersBean", controllersBean);
                // Sent one-based: choosing the second row (s = 1) sends ipSip 2.
                intent.putExtra("ipSip", ipSid + 1);
                startActivity(intent);
            });
            seek_no.setOnClickListener(view -> controllerPop.dismiss());
            // Pulling the list down dismisses the popup. A trigger rate of 1 means the whole
            // 150-pixel header must be revealed before the refresh fires.
            SmartRefreshLayout deco_sl1 = (SmartRefreshLayout) controllerView.findViewById(R.id.sl_page1);
            deco_sl1.setHeaderHeight(150);
            deco_sl1.setHeaderTriggerRate(1);
            deco_sl1.setReboundDuration(10);
            deco_sl1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    controllerPop.dismiss();
                }
            });

            // In landscape the popup is 700dp wide, converted to pixels, and full height; in
            // portrait it fills the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                controllerPop = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                controllerPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            controllerPop.setContentView(controllerView);
            controllerPop.setFocusable(true);
            controllerPop.setOutsideTouchable(true);
            controllerPop.setAnimationStyle(R.style.anim_action_pop);
            controllerPop.setClippingEnabled(true);
            controllerPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            controllerPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // A touch outside the popup dismisses it and is consumed; every other touch is passed
            // on normally.
            controllerPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        controllerPop.dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            controllerPop.showAtLocation(controllerView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Debug路由
     */
    private void showDebugDialog() {
        // "No" skips the switch and opens CloudTestActivity directly. "Yes" stores this system's
        // sn as the "sn" preference, which decides the home-select row in initData, and then
        // starts the UDP switch.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.tips));

        builder.setMessage(getString(R.string.show_debug));
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                jumpToActivity();
            }
        });
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MySPUtils.setParam(SystemDetailsActivity.this, "sn", systemBean.getSn());
                debugWithUdp();
            }
        });
        // Touches outside the dialog do not close it, so the user has to choose one of the
        // buttons.
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void jumpToActivity() {
        Intent intent = new Intent(SystemDetailsActivity.this, CloudTestActivity.class);
        intent.putExtra("systemBean", systemBean);
        startActivity(intent);
    }

    private void debugWithUdp() {
        // With no controllers, no progress dialog is shown and nothing is sent. Otherwise the
        // dialog stays up until the callback has counted one acknowledgement per controller.
        if (controllersBeans.size() > 0) {
            DialogUtils.showProgressDialog(SystemDetailsActivity.this, getString(R.string.switch_now));
            SystemModel systemModel = new SystemModel();
            systemModel.setId("0");
            systemModel.setModel("test");
            systemModel.setCategory("debug");
            systemModel.setType("11");
            // Controllers are addressed one at a time with a pause of Constants.HOST_DELAY before
            // each send. Each sid must be numeric, or parseInt throws, and the first stored
            // server's IP goes to the UDP sender.
            for (int i = 0; i < controllersBeans.size(); i++) {
                try {
                    Thread.sleep(Constants.HOST_DELAY);
                    String sid = controllersBeans.get(i).getSid();
                    ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, Integer.parseInt(sid), systemModel, serversBeans.get(0).getIp(), "31", false, callBack);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 显示逻辑板恢复出厂设置弹窗
    private void showBackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.back_logic));

        builder.setMessage(getString(R.string.sure_back));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a network only a toast is shown and no request is made.
                if (NetUtils.isNetworkAvailable(SystemDetailsActivity.this)) {
                    DialogUtils.showProgressDialog(SystemDetailsActivity.this, getString(R.string.back_load));
                    // The token is the MD5 of "cmd=resetlogic|sn=<sn>|idcode=<idcode>". The idcode
                    // appears only inside the hash, while the sn is also sent as its own
                    // parameter.
                    String md5Str = MD5Utils.md5("cmd=resetlogic|" + "sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
                    // ConcurrentSkipListMap keeps the parameters sorted by key and rejects null
                    // values, so a null sn or language throws here before anything is sent.
                    Map<String, String> params = new ConcurrentSkipListMap<>();
                    params.put("cmd", "resetlogic");
                    params.put("sn", systemBean.getSn());
                    params.put("lang", language);
                    params.put("token", md5Str);
                    NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
                        @Override
                        public void success(Call call, Response response) throws IOException {
                            // This runs in the NetUtils callback; parseBackResult moves its UI
                            // work onto the UI thread itself.
                            String data = response.body().string();
                            //处理数据逻辑
                            parseBackResult(data);
                        }

                        @Override
                        public void failed(Call call, IOException e) {
                        }
                    });
                } else {
                    Toast.makeText(SystemDetailsActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The reply is nested three levels: "response" holds "args", which holds "result". Each level
     * is read with getString and parsed again, so it may be a nested object or a string holding
     * JSON. "pass" only closes the progress dialog, and any other result is shown as a toast.
     */
    private void parseBackResult(String data) {
        if (null != data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String res = jsonObject.getString("response");
                Log.d(TAG, "res=" + res);
                String args = new JSONObject(res).getString("args");
                Log.d(TAG, "args=" + args);
                String result = new JSONObject(args).getString("result");
                Log.d(TAG, "result=" + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (!result.equals("pass")) {
                            Toast.makeText(SystemDetailsActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 显示删除系统弹窗
    private void showDeleteDialog() {
        // The warning depends on the role: actor 8 gets super_manager_tips and every other role
        // gets manager_tips.
        SpannableString span;
        if (systemBean.getActor() == 8) {
            span = CommonUtils.matcherSearchText(this, getString(R.string.super_manager_tips), getString(R.string.super_manager_tips), 1);
        } else {
            span = CommonUtils.matcherSearchText(this, getString(R.string.manager_tips), getString(R.string.manager_tips), 1);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(CommonUtils.matcherSearchText(this, getString(R.string.tips), getString(R.string.tips), 1));
        builder.setMessage(span);
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (NetUtils.isNetworkAvailable(SystemDetailsActivity.this)) {
                    DialogUtils.showProgressDialog(SystemDetailsActivity.this, getString(R.string.delete_load));
                    // The token uses the same scheme as reset, with cmd=delclient.
                    String md5Str = MD5Utils.md5("cmd=delclient|" + "sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
                    Map<String, String> params = new ConcurrentSkipListMap<>();
                    params.put("cmd", "delclient");
                    // Besides the system's own identifiers, the request carries the model, uuid
                    // and user loaded from preferences in initData.
                    params.put("usersid", systemBean.getUsersid());
                    params.put("sn", systemBean.getSn());
                    params.put("model", model);
                    params.put("uuid", uuid);
                    params.put("clientsid", systemBean.getClientsid());
                    params.put("user", user);
                    params.put("lang", language);
                    params.put("token", md5Str);
                    NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
                        @Override
                        public void success(Call call, Response response) throws IOException {
                            String data = response.body().string();
                            //处理数据逻辑
                            parseDeleteResult(data);
                        }

                        @Override
                        public void failed(Call call, IOException e) {
                        }
                    });
                } else {
                    Toast.makeText(SystemDetailsActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Parses the reply with the same nested response, args, result path as parseBackResult; a
     * malformed reply only logs the exception.
     */
    private void parseDeleteResult(String data) {
        if (null != data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String res = jsonObject.getString("response");
                Log.d(TAG, "data=" + res);
                String args = new JSONObject(res).getString("args");
                Log.d(TAG, "args=" + args);
                String result = new JSONObject(args).getString("result");
                Log.d(TAG, "result=" + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        // On "pass" the local SystemBean record is deleted too, and the caller
                        // receives RESULT_CODE with data 1 and the deleted system's sn before this
                        // screen finishes. Any other result is shown as a toast and the screen
                        // stays open.
                        if (result.equals("pass")) {
                            SystemBeanDao systemBeanDao = new SystemBeanDao(SystemDetailsActivity.this);
                            systemBeanDao.delete(systemBean);
                            Intent intent = new Intent();
                            //把返回数据存入Intent
                            intent.putExtra("data", 1);
                            intent.putExtra("sn", systemBean.getSn());
                            setResult(RESULT_CODE, intent);
                            AppManager.finishActivity(SystemDetailsActivity.this);
                        } else {
                            Toast.makeText(SystemDetailsActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
