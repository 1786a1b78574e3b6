/*
 * Manages the controllers of one system passed in as the "systemBean" extra. It sends restart,
 * time-sync, query, factory-restore and debug-switch commands over UDP to each controller, and it
 * lets the user read and edit one controller's network settings. initData loads the controllers
 * from the database and parses the system's group JSON into the rows that initHostIp shows. Each
 * menu click opens a confirmation dialog whose confirm button starts one of the *WithUdp senders;
 * a shared callback then counts D001 acknowledgements in count, with type choosing the toast text.
 * For IP editing, a row tap sends a read through setIPWithUdp, the reply fills ipList and the five
 * fields, showPicker edits them, and pushData sends them back as hex.
 */
package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.LogAdapter;
import com.zenvotor.smartphone.adapter.WayAdapter;
import com.zenvotor.smartphone.application.App;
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
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DaliUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.zenvotor.smartphone.constants.Constants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zyyoona7.popup.EasyPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HostManageActivity extends BaseActivity {
    private static final String TAG = "HostManageActivity";
    /**
     * Loads this system's controllers by client id in initData; the rows it returns are the
     * targets of the UDP commands here.
     */
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    @BindView(R.id.rv_sn)
    RecyclerView rvSn;
    /**
     * System passed in as the "systemBean" extra. Its client id selects the controllers, and its
     * group JSON supplies the rows of the IP page. It is also forwarded to SystemDetailsActivity
     * and DaliActivity.
     */
    private SystemBean systemBean;
    private String serverId;
    /**
     * Rows of the controller list on the IP page, one per entry of the group JSON's "controllers"
     * array; a row click picks the controller whose network settings are read.
     */
    private List<SystemBean> list = new ArrayList<>();
    /**
     * Controller ids of this system as decimal strings; the shared UDP callback ignores any reply
     * whose leading serial number is not in this list.
     */
    private List<String> snList = new ArrayList<>();
    private WayAdapter wayAdapter;
    private List<ServersBean> serversBeans;
    private HttpUrl httpUrl;
    /**
     * The five address fields in fixed order: address, mask, gateway, preferred DNS, spare DNS.
     * getIpString encodes them in this order, so reordering the list changes the command string.
     */
    private List<TextView> textViews = new LinkedList<>();
    private ControlCallBack callBack;
    private LogAdapter logAdapter;
    @BindView(R.id.preferred_dns)
    TextView preferredDns;
    @BindView(R.id.tv_gateway)
    TextView tvGateway;
    @BindView(R.id.subnet_mask)
    TextView subnetMask;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.spare_dns)
    TextView spareDns;
    @BindView(R.id.bt_actor1)
    TextView btActor1;
    @BindView(R.id.bt_actor2)
    TextView btActor2;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ll_head_list)
    LinearLayout llHeadList;
    @BindView(R.id.ll_query_info)
    LinearLayout llQueryInfo;
    @BindView(R.id.ll_host_reset)
    LinearLayout llHostReset;
    @BindView(R.id.ll_host_time)
    LinearLayout llHostTime;
    @BindView(R.id.ll_set_ip)
    LinearLayout llSetIp;
    @BindView(R.id.ll_head_view)
    LinearLayout llHeadView;
    @BindView(R.id.ll_reset)
    LinearLayout llReset;
    LinearLayout llDaliSet;
    LinearLayout llYunSet;
    /**
     * Decimal byte values from the last IP-read reply: index 0 is the mode, and indexes 1 to 20
     * are five groups of four octets. The fields are filled from it only when it holds exactly 21
     * entries.
     */
    List<String> ipList = new LinkedList<>();
    /**
     * Octet chosen on a wheel of the open picker, or null while that wheel has not moved; the
     * confirm button falls back to the wheel's own value for each null.
     */
    private String number1;
    private String number2;
    private String number3;
    private String number4;
    private EasyPopup easyPopup;
    private View view;
    /**
     * Sent as the step of the IP-write command: "00" after DHCP is chosen and "01" after static IP
     * is chosen. It is also "01" until either button is pressed.
     */
    private String ipMode = "01";
    private View view_custom;
    /**
     * Dialog built by the latest showDialogcustom call. Confirm listeners dismiss whichever dialog
     * is stored here, so opening a new dialog replaces the stored one.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;
    /**
     * Number of D001 acknowledgements counted for the current broadcast. It is compared with the
     * controller count to close the progress dialog, and initCount clears it five seconds after
     * each confirm.
     */
    private int count = 0;
    private List<ControllersBean> controllersBeans;
    /**
     * Broadcast in flight, set by its sender: 1 restart, 2 time sync, 3 query, 4 factory restore,
     * 5 debug switch. It only picks the toast text for acknowledgements; with 0 no toast is shown.
     */
    private int type = 0;
    @BindView(R.id.ll_change_debug)
    LinearLayout llChangeDebug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hostmanage);
        // Binding must come before initData, which adds the bound TextViews to textViews; binding
        // later would store null references there.
        ButterKnife.bind(this);
        // This is the activity's attached content view; showPicker uses it for width and as the
        // anchor.
        view = findViewById(android.R.id.content);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        // Must run before any menu action, since the senders read the controllersBeans,
        // serversBeans and systemBean that it sets.
        initData();
        // Creates the shared acknowledgement callback; the broadcast senders pass it on, so it has
        // to exist before they run.
        initCallBack();
    }

    /**
     * set返回键
     */
    @OnClick(R.id.back)
    public void setBack() {
        // page 1 means the IP page's controller list is showing; back then returns to the menu
        // list instead of leaving the screen.
        if (page == 1) {
            page = 0;
            llHeadList.setVisibility(View.VISIBLE);
            rvSn.setVisibility(View.GONE);
        } else {
            // In landscape, back asks SystemSetActivity's instance to show SystemDetailsActivity
            // with the same system through startRightActivity instead of finishing this screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Intent intent = new Intent(this, SystemDetailsActivity.class);
                intent.putExtra("systemBean", systemBean);
                SystemSetActivity.getInstance().startRightActivity(intent);
            } else {
                AppManager.finishActivity(this);
            }
        }
    }

    /**
     * set切换调试模式
     */
    @OnClick(R.id.ll_change_debug)
    public void setLlChangeDebug() {
        showChangeDialog();
    }

    /**
     * set复位
     */
    @OnClick(R.id.ll_host_reset)
    public void setLlHostReset() {
        showResetDialog();
    }

    /**
     * set校时
     */
    @OnClick(R.id.ll_host_time)
    public void setLlHostTime() {
        showSetTimeDialog();
    }

    /**
     * 询问信息
     */
    @OnClick(R.id.ll_query_info)
    public void setLlQueryInfo() {
        showQueryDialog();
    }


    /**
     * 初始化恢复
     */
    @OnClick(R.id.ll_reset)
    public void setLlReset() {
        showInitDialog();
    }

    /**
     * 网络设置IP
     */
    @OnClick(R.id.ll_set_ip)
    public void setIp() {
        // Switches to the IP page's controller list; setting page to 1 makes the next back return
        // to the menu.
        llHeadList.setVisibility(View.GONE);
        rvSn.setVisibility(View.VISIBLE);
        page = 1;
        initHostIp();
    }

    /**
     * IP页面返回
     */
    public void setIpBack() {
        // Leaves the IP form and shows the header and the controller list again; page stays 1, so
        // the next back still returns to the menu.
        llHeadView.setVisibility(View.VISIBLE);
        llSetIp.setVisibility(View.GONE);
        rvSn.setVisibility(View.VISIBLE);
    }

    /**
     * DHCP设置click
     */
    @OnClick(R.id.bt_actor1)
    public void setDhcp() {
        // DHCP greys out and locks the five fields and restores them from the last read reply,
        // which discards any edits made in static mode.
        btActor1.setBackground(getResources().getDrawable(R.drawable.system_selected));
        btActor2.setBackground(getResources().getDrawable(R.drawable.system_none));
        ipMode = "00";
        setOnEnable(true);

    }

    /**
     * IP设置按钮click
     */
    @OnClick(R.id.bt_actor2)
    public void setBtIp() {
        // Static mode makes the fields white and enabled, so tapping them opens showPicker; their
        // current text is kept.
        btActor1.setBackground(getResources().getDrawable(R.drawable.system_none));
        btActor2.setBackground(getResources().getDrawable(R.drawable.system_selected));
        ipMode = "01";
        setOnEnable(false);
    }

    /**
     * 更改IP
     */
    @OnClick(R.id.tv_address)
    public void setTvAddress() {
        // Each address field opens the same octet picker, which writes its result back into the
        // tapped field. A disabled field, as in DHCP mode, does not react to taps.
        showPicker(tvAddress);
    }

    /**
     * 子网掩码
     */
    @OnClick(R.id.subnet_mask)
    public void setSubnetMask() {
        showPicker(subnetMask);
    }

    /**
     * 网关
     */
    @OnClick(R.id.tv_gateway)
    public void setGateway() {
        showPicker(tvGateway);
    }

    /**
     * 首选DNS
     */
    @OnClick(R.id.preferred_dns)
    public void setPreferredDns() {
        showPicker(preferredDns);
    }

    /**
     * 备用DNS
     */
    @OnClick(R.id.spare_dns)
    public void setSpareDns() {
        showPicker(spareDns);
    }

    @OnClick(R.id.img_done)
    public void setImgDone() {
        // Asks for confirmation first; pushData sends the five fields only if the confirm button
        // is pressed.
        pushDialog();
    }

    /**
     * 0 while the menu list shows and 1 after setIp opens the controller list; setBack reads it to
     * decide where back goes.
     */
    int page = 0;


    /**
     * 网络设置数据集合
     */
    private void initData() {
        serverId = (String) MySPUtils.getParam(this, "serverId", "1");
        Intent intent = getIntent();
        // Without the extra, or when the database returns no controllers, snList stays empty and
        // controllersBeans may stay null.
        if (intent != null) {
            systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
            if (systemBean != null) {
                controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
                if (controllersBeans != null) {
                    for (ControllersBean controllersBean : controllersBeans) {
                        snList.add(controllersBean.getControllersid());
                    }
                }
            }
        }

        // Commands are sent through the first stored server's IP, so serversBeans needs at least
        // one entry before any send.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        list.clear();
        List<SystemBean> lists = new ArrayList<>();
        // The group string is read as a JSON object with a "controllers" array whose items carry
        // controllersid, sn, idcode and ip. Bad JSON, a missing key or a missing systemBean throws
        // inside this block, and the catch leaves only the rows parsed before the failure.
        try {
            String group = systemBean.getGroup();
            JSONObject jsonObject = new JSONObject(group);
            JSONArray jsonArray = jsonObject.getJSONArray("controllers");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object2 = jsonArray.getJSONObject(i);
                SystemBean ss = new SystemBean();
                ss.setControllersid(object2.getString("controllersid"));
                ss.setSn(object2.getString("sn"));
                ss.setIdcode(object2.getString("idcode"));
                ss.setIp(object2.getString("ip"));
                // Each row takes the parent's client and group ids, because setIPWithUdp sends the
                // row itself in place of systemBean.
                ss.setClientsid(systemBean.getClientsid());
                ss.setGroupid(systemBean.getGroupid());
                lists.add(ss);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        for (SystemBean systemBean : lists) {
            list.add(systemBean);
        }
        textViews.add(tvAddress);
        textViews.add(subnetMask);
        textViews.add(tvGateway);
        textViews.add(preferredDns);
        textViews.add(spareDns);
    }

    /**
     * 展示sn列表
     */
    private void initHostIp() {
        // A fresh adapter is created on each visit, so the list shows list's current rows.
        if (logAdapter != null) {
            logAdapter.notifyDataSetChanged();
        }
        logAdapter = new LogAdapter(R.layout.item_logwatch, list);
        rvSn.setLayoutManager(new LinearLayoutManager(this));
        rvSn.setAdapter(logAdapter);
        logAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Read request for the tapped controller's network settings: category setip, type
                // f1 and an empty command. setIPWithUdp handles the reply with its own callback,
                // not the shared one.
                SystemModel model = new SystemModel();
                model.setId("0");
                model.setModel("test");
                model.setCategory("setip");
                model.setType("f1");
                model.setTitle("01");//查看ip的mode
                model.setStep("01");
                model.setCommand("");
                // Kept so that the later write in pushData targets the same controller; pushData
                // depends on a row having been tapped first.
                systemBeanIp = list.get(position);
                setIPWithUdp(model);
            }
        });
    }

    private SystemBean systemBeanIp;

    /**
     * true is DHCP mode: the fields turn grey and disabled and, when ipList holds a full 21-entry
     * reply, are refilled from it. false is static mode: the fields turn white and enabled, and
     * their text is unchanged.
     */
    private void setOnEnable(boolean enable) {
        if (enable) {
            tvAddress.setTextColor(getResources().getColor(R.color.upload_bg));
            subnetMask.setTextColor(getResources().getColor(R.color.upload_bg));
            tvGateway.setTextColor(getResources().getColor(R.color.upload_bg));
            preferredDns.setTextColor(getResources().getColor(R.color.upload_bg));
            spareDns.setTextColor(getResources().getColor(R.color.upload_bg));
            tvAddress.setEnabled(false);
            subnetMask.setEnabled(false);
            tvGateway.setEnabled(false);
            preferredDns.setEnabled(false);
            spareDns.setEnabled(false);
            if (ipList.size() == 21) {
                // Entries 1-4 form the address, 5-8 the mask, 9-12 the gateway, and 13-16 and
                // 17-20 the two DNS servers, each joined with dots.
                tvAddress.setText(ipList.get(1) + "." + ipList.get(2) + "." + ipList.get(3) + "." + ipList.get(4));
                subnetMask.setText(ipList.get(5) + "." + ipList.get(6) + "." + ipList.get(7) + "." + ipList.get(8));
                tvGateway.setText(ipList.get(9) + "." + ipList.get(10) + "." + ipList.get(11) + "." + ipList.get(12));
                preferredDns.setText(ipList.get(13) + "." + ipList.get(14) + "." + ipList.get(15) + "." + ipList.get(16));
                spareDns.setText(ipList.get(17) + "." + ipList.get(18) + "." + ipList.get(19) + "." + ipList.get(20));
            }
        } else {
            tvAddress.setTextColor(getResources().getColor(R.color.white));
            subnetMask.setTextColor(getResources().getColor(R.color.white));
            tvGateway.setTextColor(getResources().getColor(R.color.white));
            preferredDns.setTextColor(getResources().getColor(R.color.white));
            spareDns.setTextColor(getResources().getColor(R.color.white));
            tvAddress.setEnabled(true);
            subnetMask.setEnabled(true);
            tvGateway.setEnabled(true);
            preferredDns.setEnabled(true);
            spareDns.setEnabled(true);
        }
    }

    /**
     * UDP回调
     */
    private void initCallBack() {
        callBack = new ControlCallBack() {
            @Override
            public void onResult(String data) {
                // Replies are hex text whose first eight characters are the serial number in hex,
                // compared in decimal with snList; for example "0001E240" gives "123456". Eight
                // digits above 7FFFFFFF overflow int and make parseInt throw.
                String sn3 = data.substring(0, 8);
                String sn = String.valueOf(Integer.parseInt(sn3, 16));
                Log.d(TAG, "sn=" + sn);
                if (snList.contains(sn)) {
                    //判断包类型
                    if (data.substring(8, 10).equalsIgnoreCase("D0")) {
                        //判断返回包命令
                        if (data.substring(22, 26).equals("D001")) {
                            // A reply counts only if characters 8-9 are "D0" and characters 22-25
                            // are "D001"; anything else is ignored. The counting and the toast run
                            // on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // count is the running number of acknowledging controllers
                                    // shown in the toast; for example, the third reply in a batch
                                    // of five shows 3.
                                    count++;
                                    if (type == 1) {
                                        Toast.makeText(HostManageActivity.this, getString(R.string.restarted) + count + getString(R.string.host_ps), Toast.LENGTH_SHORT).show();
                                    } else if (type == 2) {
                                        Toast.makeText(HostManageActivity.this, getString(R.string.timed) + count + getString(R.string.host_ps), Toast.LENGTH_SHORT).show();
                                    } else if (type == 3) {
                                        Toast.makeText(HostManageActivity.this, getString(R.string.inquired) + count + getString(R.string.host_ps), Toast.LENGTH_SHORT).show();
                                    } else if (type == 4) {
                                        Toast.makeText(HostManageActivity.this, getString(R.string.restored) + count + getString(R.string.host_ps), Toast.LENGTH_SHORT).show();
                                    } else if (type == 5) {
                                        Toast.makeText(HostManageActivity.this, getString(R.string.switched) + count + getString(R.string.host_ps), Toast.LENGTH_SHORT).show();
                                    }
                                    // Once every controller has answered, say 5 replies for 5
                                    // controllers, the progress dialog closes and the tally
                                    // restarts, so any later reply starts counting from 1 again.
                                    if (count == controllersBeans.size()) {
                                        DialogUtils.closeDialog();
                                        count = 0;
                                    }
                                }
                            });
                        }
                    }
                }
            }
        };
    }

    /**
     * 自定义对话框
     *
     * @param topic
     * @param detail
     * @param btc
     * @param btr
     */
    private TextView showDialogcustom(String topic, String detail, String btc, String btr) {
        // Builds a non-cancelable dialog with the given title, red detail text and two buttons.
        // btn_blog, showing btr, only dismisses the dialog. btn_close, showing btc, is returned
        // without a listener, and the caller attaches the confirm action to it.
        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        // Back presses and outside taps do not close it, so it closes only through its buttons.
        mBuilder.setCancelable(false);
        alert = mBuilder.create();
        TextView title = view_custom.findViewById(R.id.titlelayout);
        title.setText(topic);
        TextView contentDetails = view_custom.findViewById(R.id.tv_detail);
        contentDetails.setText(detail);
        contentDetails.setTextColor(getResources().getColor(R.color.poster_red));
        TextView btnh = view_custom.findViewById(R.id.btn_close);
        btnh.setText(btc);
        TextView btnv = view_custom.findViewById(R.id.btn_blog);
        btnv.setText(btr);
        btnv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();

        WindowManager.LayoutParams params = new
                WindowManager.LayoutParams();
        // The window attributes are copied after show() and set to wrap the content in both
        // directions.
        params.copyFrom(alert.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(params);
        return btnh;
    }

    /**
     * 自写数字选择器
     *
     * @param view
     */
    private void showPicker(TextView view) {
        // Clears values left from an earlier picker, so untouched wheels fall back to their own
        // value on confirm.
        number1 = null;
        number2 = null;
        number3 = null;
        number4 = null;
        // The popup takes the width of the activity content view, is focusable and
        // outside-touchable, and opens at the bottom of that view.
        easyPopup = EasyPopup.create()
                .setWidth(this.view.getWidth())
                .setContentView(this, R.layout.item_ip_dial)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any keyboard opened for the wheels is hidden when the popup goes away, whether
                // through cancel, confirm or an outside tap.
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (HostManageActivity.this.view != null) {
                    imm.hideSoftInputFromWindow(HostManageActivity.this.view.getWindowToken(), 0);
                }
            }
        });
        String string = view.getText().toString();
        String[] split = string.split("\\.");
        int now0 = Integer.parseInt(split[0]);
        int now1 = Integer.parseInt(split[1]);
        int now2 = Integer.parseInt(split[2]);
        int now3 = Integer.parseInt(split[3]);
        final NumberPicker picker_1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        picker_1.setMinValue(0);
        picker_1.setMaxValue(255);
        picker_1.setValue(now0);
        picker_1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = String.valueOf(newVal);
            }
        });
        // The point pickers between the wheels only display a single "." as separators.
        NumberPicker pick_1 = easyPopup.getContentView().findViewById(R.id.point_1);
        pick_1.setDisplayedValues(new String[]{"."});
        final NumberPicker picker_2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        picker_2.setMinValue(0);
        picker_2.setMaxValue(255);
        picker_2.setValue(now1);
        picker_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number2 = String.valueOf(newVal);
            }
        });
        NumberPicker pick_2 = easyPopup.getContentView().findViewById(R.id.point_2);
        pick_2.setDisplayedValues(new String[]{"."});
        final NumberPicker picker_3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        picker_3.setMinValue(0);
        picker_3.setMaxValue(255);
        picker_3.setValue(now2);
        picker_3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number3 = String.valueOf(newVal);
            }
        });
        NumberPicker pick_3 = easyPopup.getContentView().findViewById(R.id.point_3);
        pick_3.setDisplayedValues(new String[]{"."});
        final NumberPicker picker_4 = easyPopup.getContentView().findViewById(R.id.picker_4);
        picker_4.setMinValue(0);
        picker_4.setMaxValue(255);
        picker_4.setValue(now3);
        picker_4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number4 = String.valueOf(newVal);
            }
        });
        // Cancel closes the popup without changing the field.
        TextView tvCancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                number1 = null;
                number2 = null;
                number3 = null;
                number4 = null;
            }
        });
        TextView tvSure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                if (number1 == null) {
                    number1 = String.valueOf(picker_1.getValue());
                }
                if (number2 == null) {
                    number2 = String.valueOf(picker_2.getValue());
                }
                if (number3 == null) {
                    number3 = String.valueOf(picker_3.getValue());
                }
                if (number4 == null) {
                    number4 = String.valueOf(picker_4.getValue());
                }
                view.setText(number1 + "." + number2 + "." + number3 + "." + number4);
                number1 = null;
                number2 = null;
                number3 = null;
                number4 = null;
            }
        });
    }

    /**
     * 确定提交
     */
    private void pushDialog() {
        // pushData runs before the dialog closes; the other button closes it without sending.
        TextView btnh = showDialogcustom(getString(R.string.sure), getString(R.string.sure_adds), getString(R.string.yes), getString(R.string.no));
        btnh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushData();
                alert.dismiss();
            }
        });
    }

    /**
     * UDP提交数据
     */
    private void pushData() {
        // Write request for the selected controller: category setip, type f2, ipMode as step and
        // the address block from getIpString as command. setIPWithUdp sends it to the controller
        // whose row was tapped last.
        SystemModel model = new SystemModel();
        model.setId("0");
        model.setModel("test");
        model.setCategory("setip");
        model.setType("f2");  //编辑网络设置
        model.setTitle("15");
        model.setStep(ipMode);  //dhcp模式
        String command = getIpString(); //参数
        model.setCommand(command);
        setIPWithUdp(model);
    }

    /**
     * 重新启动
     */
    private void showResetDialog() {
        // Confirming starts the restart broadcast and then schedules the tally reset.
        TextView btnh = showDialogcustom(getString(R.string.tips), getString(R.string.reset_host), getString(R.string.yes), getString(R.string.no));
        btnh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sender runs first, setting type and showing progress; initCount then
                // schedules the reset of count five seconds later.
                resetWithUdp();
                initCount();
                alert.dismiss();
            }
        });
    }

    /**
     * 重新启动UDP
     */
    private void resetWithUdp() {
        // When the system has no controllers, nothing is sent and no progress dialog opens.
        // Otherwise one reset model goes to each controller in turn, addressed by its sid and sent
        // through the first stored server's IP, with a wait of Constants.HOST_DELAY before each
        // send. A non-numeric sid throws NumberFormatException, which this catch does not handle.
        if (controllersBeans.size() > 0) {
            type = 1;
            DialogUtils.showProgressDialog(HostManageActivity.this, getString(R.string.reset_now));
            int sid;
            SystemModel model = new SystemModel();
            model.setId("0");
            model.setModel("test");
            model.setCategory("reset");
            model.setType("F1");//  复位
            for (int i = 0; i < controllersBeans.size(); i++) {
                try {
                    Thread.sleep(Constants.HOST_DELAY);
                    String sidText = controllersBeans.get(i).getSid();
                    sid = Integer.parseInt(sidText);
                    ControlWithUdp.sendUdpBag(HostManageActivity.this, systemBean, controllersBeans, sid, model, serversBeans.get(0).getIp(), "31", false, callBack);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置时间
     */
    private void showSetTimeDialog() {
        // The time in the dialog is only for display; a fresh time is taken on confirm, so the
        // controllers get the moment of confirmation.
        String times = getCurrentTime();
        TextView btnh = showDialogcustom(getString(R.string.tips), getString(R.string.current_time) + times + "," + getString(R.string.sure_set_time), getString(R.string.yes), getString(R.string.no));
        btnh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = getCurrentTime();
                setTimeWithUdp(time);
                initCount();
                alert.dismiss();
            }
        });
    }

    /**
     * 校时UDP
     *
     * @param time
     */
    private void setTimeWithUdp(String time) {
        // Same per-controller loop as resetWithUdp, but with category settime and type 2, and with
        // the formatted time passed where the other commands pass "31".
        if (controllersBeans.size() > 0) {
            type = 2;
            DialogUtils.showProgressDialog(HostManageActivity.this, getString(R.string.set_time_now));
            int sid;
            SystemModel model = new SystemModel();
            model.setId("0");
            model.setModel("test");
            model.setCategory("settime");
            model.setType("F2");//校时
            for (int i = 0; i < controllersBeans.size(); i++) {
                try {
                    Thread.sleep(Constants.HOST_DELAY);
                    String sidText = controllersBeans.get(i).getSid();
                    sid = Integer.parseInt(sidText);
                    ControlWithUdp.sendUdpBag(HostManageActivity.this, systemBean, controllersBeans, sid, model, serversBeans.get(0).getIp(), time, false, callBack);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    private String getCurrentTime() {
        // Local time as year-month-day plus hours:minutes:seconds on a 24-hour clock, all
        // zero-padded, giving 19 characters in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String time = format.format(date);
        return time;
    }

    private void initCount() {
        // The Handler posts to the calling thread, which for the dialog callers is the main
        // thread. After five seconds count is zeroed even if not every controller has answered, so
        // late replies count from 1 again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                count = 0;
            }
        }, 5 * 1000);
    }

    /**
     * 查询设备
     */
    private void showQueryDialog() {
        // Confirming starts the query broadcast and then schedules the tally reset.
        TextView btnh = showDialogcustom(getString(R.string.tips), getString(R.string.show_host_info), getString(R.string.yes), getString(R.string.no));
        btnh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryWithUdp();
                initCount();
                alert.dismiss();
            }
        });
    }

    /**
     * 查询UDP
     */
    private void queryWithUdp() {
        // Query broadcast: category query, type F3, and type 3 for the acknowledgement toasts; it
        // otherwise follows the same loop as resetWithUdp.
        if (controllersBeans.size() > 0) {
            type = 3;
            DialogUtils.showProgressDialog(HostManageActivity.this, getString(R.string.query_now));
            int sid;
            SystemModel model = new SystemModel();
            model.setId("0");
            model.setModel("test");
            model.setCategory("query");
            model.setType("F3");//查询
            for (int i = 0; i < controllersBeans.size(); i++) {
                try {
                    Thread.sleep(Constants.HOST_DELAY);
                    String sidText = controllersBeans.get(i).getSid();
                    sid = Integer.parseInt(sidText);
                    ControlWithUdp.sendUdpBag(HostManageActivity.this, systemBean, controllersBeans, sid, model, serversBeans.get(0).getIp(), "31", false, callBack);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 恢复出厂设置
     */
    private void showInitDialog() {
        // Uses a standard AlertDialog instead of showDialogcustom; CommonUtils.matcherSearchText
        // gets the whole text as its match for both the title and the message.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(CommonUtils.matcherSearchText(this, getString(R.string.tips), getString(R.string.tips), 1));
        builder.setMessage(CommonUtils.matcherSearchText(this, getString(R.string.show_reset), getString(R.string.show_reset), 1));
        builder.setNegativeButton(getString(R.string.no), null);//点击取消的监听事件，不作任何处理。
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                initWithUdp();
                initCount();
            }
        });
        AlertDialog dialog = builder.create();
        // Outside taps do not close it; the negative button closes it with no action.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 初始化UDP
     */
    private void initWithUdp() {
        // Factory restore: category init with type F1, the same type as the reset command, so in
        // the model the two differ only in category. type 4 selects the restored toast.
        if (controllersBeans.size() > 0) {
            type = 4;
            DialogUtils.showProgressDialog(HostManageActivity.this, getString(R.string.reset_host_now));
            int sid;
            SystemModel model = new SystemModel();
            model.setId("0");
            model.setModel("test");
            model.setCategory("init");
            model.setType("F1");//恢复出厂设置
            for (int i = 0; i < controllersBeans.size(); i++) {
                try {
                    Thread.sleep(Constants.HOST_DELAY);
                    String sidText = controllersBeans.get(i).getSid();
                    sid = Integer.parseInt(sidText);
                    ControlWithUdp.sendUdpBag(HostManageActivity.this, systemBean, controllersBeans, sid, model, serversBeans.get(0).getIp(), "31", false, callBack);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 切换调试模式
     */
    private void showChangeDialog() {
        // Confirming starts the debug-switch broadcast and then schedules the tally reset.
        TextView btnh = showDialogcustom(getString(R.string.tips), getString(R.string.show_debug), getString(R.string.yes), getString(R.string.no));
        btnh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeWithUdp();
                initCount();
                alert.dismiss();
            }
        });
    }

    /**
     * 切换调试模式UDP
     */
    private void changeWithUdp() {
        // Debug switch: category debug, type "11", and type 5 for the toasts; it follows the same
        // per-controller loop as the other broadcasts.
        if (controllersBeans.size() > 0) {
            type = 5;
            DialogUtils.showProgressDialog(HostManageActivity.this, getString(R.string.switch_now));
            int sid;
            SystemModel model = new SystemModel();
            model.setId("0");
            model.setModel("test");
            model.setCategory("debug");
            model.setType("11");
            for (int i = 0; i < controllersBeans.size(); i++) {
                try {
                    Thread.sleep(Constants.HOST_DELAY);
                    String sidText = controllersBeans.get(i).getSid();
                    sid = Integer.parseInt(sidText);
                    ControlWithUdp.sendUdpBag(HostManageActivity.this, systemBean, controllersBeans, sid, model, serversBeans.get(0).getIp(), "31", false, callBack);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 发送UDP 设置IP
     *
     * @param model
     */
    private void setIPWithUdp(SystemModel model) {
        // Sends only to controllers whose stored IP equals the tapped row's IP, so with no match
        // nothing is sent. It passes systemBeanIp rather than systemBean, and a callback of its
        // own, so count and the shared callback are not involved; the first reply closes the
        // progress dialog.
        if (controllersBeans.size() > 0) {
            DialogUtils.showProgressDialog(HostManageActivity.this, getString(R.string.query_now));
            int sid;
            for (int i = 0; i < controllersBeans.size(); i++) {
                try {
                    if (systemBeanIp.getIp().equals(controllersBeans.get(i).getIp())) {
                        Thread.sleep(Constants.HOST_DELAY);
                        String sidText = controllersBeans.get(i).getSid();
                        sid = Integer.parseInt(sidText);
                        ControlWithUdp.sendUdpBag(HostManageActivity.this, systemBeanIp, controllersBeans, sid, model, serversBeans.get(0).getIp(), "31", false, new ControlCallBack() {
                            @Override
                            public void onResult(String data) {
                                DialogUtils.closeDialog();
                                // A reply starting with "E0" is an error: the hex after it is
                                // turned into ASCII and shown as a toast.
                                if (!data.startsWith("E0")) {
                                    // The reply is hex text read two chars per byte into decimal
                                    // strings, e.g. "01C0A80164" gives "1", "192", "168", "1",
                                    // "100". Each reply replaces the values in ipList.
                                    ipList.clear();
                                    for (int k = 0; k < data.length() / 2; k++) {
                                        ipList.add(setHexString(data.substring(k * 2, k * 2 + 2)));
                                    }
                                    if (ipList != null) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                setAddressData(ipList);
                                            }
                                        });
                                    }
                                } else {
                                    String eroor = DaliUtils.hexToAscii(data.substring(2, data.length()));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(HostManageActivity.this, eroor, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 赋值地址
     *
     * @param list
     */
    private void setAddressData(List<String> list) {
        // Opens the IP form and sets the mode buttons from entry 0: "0" selects DHCP and any other
        // value selects static. A mode byte "00" becomes "0" because setHexString drops leading
        // zeros, and "01" becomes "1".
        llHeadView.setVisibility(View.GONE);
        llSetIp.setVisibility(View.VISIBLE);
        if (list.get(0).equals("0")) {
            setDhcp();
        } else {
            setBtIp();
        }
        // The fields change only for a 21-entry reply; a shorter reply leaves the previous text,
        // although the mode buttons above still switch.
        if (list.size() == 21) {
            tvAddress.setText(list.get(1) + "." + list.get(2) + "." + list.get(3) + "." + list.get(4));
            subnetMask.setText(list.get(5) + "." + list.get(6) + "." + list.get(7) + "." + list.get(8));
            tvGateway.setText(list.get(9) + "." + list.get(10) + "." + list.get(11) + "." + list.get(12));
            preferredDns.setText(list.get(13) + "." + list.get(14) + "." + list.get(15) + "." + list.get(16));
            spareDns.setText(list.get(17) + "." + list.get(18) + "." + list.get(19) + "." + list.get(20));
        }
    }

    /**
     * 16进制转10进制
     *
     * @param hex
     * @return
     */
    public static String setHexString(String hex) {
        // Turns two hex characters into a decimal string; for example, "C0" gives "192" and "0A"
        // gives "10". Non-hex text throws NumberFormatException.
        return String.valueOf(Integer.parseInt(hex, 16));
    }

    /**
     * 封装10进制转16进制
     *
     * @return
     */
    public String getIpString() {
        String ips = "";
        for (TextView view : textViews) {
            String[] strings = view.getText().toString().split("\\.");
            ips += setHexIP(strings[0]) + setHexIP(strings[1]) + setHexIP(strings[2]) + setHexIP(strings[3]);
        }
        return ips;
    }

    private String setHexIP(String value) {
        // Integer.toHexString gives lowercase digits with no padding, so 200 gives "c8" and 5
        // gives "5"; the result then goes through CommonUtils.addZero with width 2. A value that
        // is not decimal throws NumberFormatException.
        String ip1 = Integer.toHexString(Integer.parseInt(value));
        return CommonUtils.addZero(2, ip1);
    }

    public View controllerView;
    /**
     * Pop-up listing the controllers so one can be picked and passed to DaliActivity;
     * showController builds it.
     */
    public PopupWindow controllerPop;
    public ControllersBean controllersBean;
    /**
     * Zero-based list position of the picked controller; one is added to it when it is handed to
     * DaliActivity.
     */
    private int ipSid;

    /**
     * 展示联动列表
     */
    public void showController() {
        // A new pop-up is built only when none is showing, so a second call while it is open does
        // nothing.
        if (controllerPop == null || !controllerPop.isShowing()) {
            controllerView = LayoutInflater.from(this).inflate(R.layout.layout_linkage_way, null);
            TextView noQuit = (TextView) controllerView.findViewById(R.id.seek_no);
            TextView yesQuit = (TextView) controllerView.findViewById(R.id.seek_yes);
            RecyclerView linkageDate = (RecyclerView) controllerView.findViewById(R.id.rv_linkage_data);
            List<ElseBean> zoneList = new ArrayList<>();
            for (ControllersBean c : controllersBeans) {
                ElseBean zoneBean = new ElseBean();
                zoneBean.setId("1");
                // Each row is labelled with the controller's sn followed by its sid in brackets,
                // in the same order as controllersBeans, so a row position indexes both lists.
                zoneBean.setName(c.getSn() + "(" + c.getSid() + ")");
                zoneList.add(zoneBean);
            }
            wayAdapter = new WayAdapter(this, zoneList, false);
            linkageDate.setLayoutManager(new LinearLayoutManager(this));
            linkageDate.setAdapter(wayAdapter);
            wayAdapter.setItemClickListener(new WayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Single selection: only the tapped row is checked, and the tapped controller
                    // becomes the one passed on by the confirm button.
                    ipSid = position;
                    for (int j = 0; j < zoneList.size(); j++) {
                        if (j == position) {
                            zoneList.get(j).setIscheck(true);
                        } else {
                            zoneList.get(j).setIscheck(false);
                        }
                    }
                    controllersBean = controllersBeans.get(position);
                    wayAdapter.notifyDataSetChanged();
                }
            });
            // The first controller is preselected, so the list must not be empty, or get(0)
            // throws. ipSid is reset with it, so both name the first row until another is tapped.
            controllersBean = controllersBeans.get(0);
            ipSid = 0;
            yesQuit.setOnClickListener(v -> {
                controllerPop.dismiss();
                Intent intent = new Intent(this, DaliActivity.class);
                intent.putExtra("systemBean", systemBean);
                intent.putExtra("controllersBean", controllersBean);
                intent.putExtra("ipSip", ipSid + 1);//页面上sid从1开始，集合从零开始
                startActivity(intent);
            });
            noQuit.setOnClickListener(v -> {
                controllerPop.dismiss();
            });
            // Pulling the list down dismisses the pop-up instead of refreshing anything.
            SmartRefreshLayout smartAll = (SmartRefreshLayout) controllerView.findViewById(R.id.sl_page1);
            smartAll.setHeaderHeight(150);
            smartAll.setHeaderTriggerRate(1f);
            smartAll.setReboundDuration(10);
            smartAll.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    controllerPop.dismiss();
                }
            });
            // In landscape the pop-up is 700dp wide; in portrait it fills the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                controllerPop = new PopupWindow(CommonUtils.dip2px(HostManageActivity.this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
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
            // Touches outside the pop-up window dismiss it and are consumed; all other touches go
            // on to its content.
            controllerPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        controllerPop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            controllerPop.showAtLocation(controllerView, Gravity.BOTTOM, 0, 0);
        }
    }


}
