/*
 * Runs a four-tab DALI control screen. It reads the system and controller records from the
 * launching intent, loads the controller and server lists from local DAOs, and keeps a ViewPager
 * in step with a RadioGroup tab bar. Scene editing happens in a popup built by setSceneView, which
 * sends a read command when it opens and a write command on save. Every command goes through
 * setDaliSwitchUdp, which appends it to a log file and sends it over UDP. Replies come back into
 * parseResult, which picks a type tag from the reply and posts any view changes with
 * runOnUiThread.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.FPagerAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.VpViewPager;
import com.zenvotor.smartphone.dalicontrol.InitView;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DaliUtils;
import com.zenvotor.smartphone.utils.FileHelper;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Listens to its own tab bar, pager and text-to-speech init. Of these callbacks, only
 * onCheckedChanged and onPageScrollStateChanged do any work.
 */
public class DaliActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, TextToSpeech.OnInitListener {
    public int page = 1;
    /**
     * Index of the two-character slot in a scene-level hex string that saves and read-backs
     * overwrite: 0 edits characters 0-1, and 3 edits characters 6-7.
     */
    public int mGroup = 0;
    public int mLight = 0;
    public List<String> logs = new LinkedList<>();
    /**
     * 页面下标
     */
    public static final int PAGE_FOUR = 3;
    /**
     * Pager positions matching the four tab buttons. PAGE_ONE is also the adapter item that
     * parseResult casts to InitView.
     */
    public static final int PAGE_ONE = 0;
    public static final int PAGE_THREE = 2;
    public static final int PAGE_TWO = 1;
    public FPagerAdapter mAdapter;
    public RadioButton button1, button2, button3, button4;
    private RadioGroup rg_tab_bar;
    public ImageView back;
    public HttpUrl httpUrl;
    public SystemBean systemBean;
    public ControllersBean controllersBean;
    public List<ControllersBean> controllersBeans;
    public List<ServersBean> serversBeans;
    public ImageView iv_back, im_close;
    public String sn, idcode, jsonString, language = "cn";
    public View popupView;
    public LinearLayout rl_save,ll_detail;
    public AppCompatSeekBar param_value;
    public PopupWindow popupWindow;
    public TextView tv_neme, tv_address, tv_param_value,tv_detail;
    public ProgressBar pb_load;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    public Animation mAction;
    public List<String> snList = new ArrayList<>();
    public List<DaliDeviceBean.Dimmer> dimmers = new LinkedList<>();
    public List<DaliDeviceBean.Dimmer> relays = new LinkedList<>();
    public TextView tvName;
    public TextView logsShow;
    public TextView tv_date_change;
    public int page1 = 1;
    private FileHelper fHelper = new FileHelper(this);
    /**
     * While true, onCheckedChanged ignores tab taps, so the pager stays where it is.
     */
    public boolean aiStart = false;
    /**
     * Two-character prefix put at the start of every outgoing command and compared with the start
     * of replies. The header shows only its second character.
     */
    public String deviceID = "01";
    public AlertDialog alert1 = null;
    public AlertDialog alert2 = null;
    private AlertDialog.Builder mBuilder1 = null;
    private AlertDialog.Builder mBuilder2 = null;
    private View view_custom;

    public DaliModelDao daliModelDao = new DaliModelDao(this);
    /**
     * Row loaded by setSceneView. The save handler and the e002b reply both rewrite slot mGroup of
     * its scene level and persist it, so setSceneView must run before either of them.
     */
    private DaliModel scene = new DaliModel();
    /**
     * Set in onCreate. The command strings built here read deviceID through it.
     */
    public static DaliActivity instance;

    /**
     * Made when the activity is constructed, so it posts to the main thread. showError uses it to
     * hide the log line again.
     */
    public Handler handler = new Handler();
    public int ipSip;

    public void setBack() {
        AppManager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dali);
        // Binds back, tvName and logsShow. bindViews dereferences tvName and logsShow, so it must
        // run after this call.
        ButterKnife.bind(this);
        instance = this;
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        initData();
        // The adapter must exist before bindViews hands it to the pager.
        mAdapter = new FPagerAdapter(getSupportFragmentManager());
        bindViews();
    }

    /**
     * Takes sn, idcode and the controller list from the intent's systemBean. If no sn was found,
     * it falls back to the stored "sn" preference, which defaults to "0". It then builds HttpUrl
     * from every stored server.
     */
    private void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
            controllersBean = (ControllersBean) intent.getSerializableExtra("controllersBean");
            ipSip = (int) intent.getSerializableExtra("ipSip");
            if (systemBean != null) {
                sn = systemBean.getSn();
                idcode = systemBean.getIdcode();
                // Controllers for the system's client id. Their ids are collected into snList.
                List<ControllersBean> controllers = controllersBeanDao.queryForid(systemBean.getClientsid());
                controllersBeans = controllers;
                if (controllers != null) {
                    for (ControllersBean bean : controllers) {
                        snList.add(bean.getControllersid());
                    }
                }
            }
        }
        if (sn == null) {
            sn = (String) MySPUtils.getParam(this, "sn", "0");
        }
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        serversBeans = serversBeanDao.queryForAll();
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    /**
     * Connects the tab bar and the pager, checks the first tab and builds the progress dialog
     * without showing it.
     */
    private void bindViews() {
        rg_tab_bar = (RadioGroup) findViewById(R.id.rg_tab_bar);
        button1 = (RadioButton) findViewById(R.id.rb_butt1);
        button2 = (RadioButton) findViewById(R.id.rb_butt2);
        button3 = (RadioButton) findViewById(R.id.rb_butt3);
        button4 = (RadioButton) findViewById(R.id.rb_butt4);
        rg_tab_bar.setOnCheckedChangeListener(this);
        vpager = (VpViewPager) findViewById(R.id.vpager);
        // Keeps one neighbouring page on each side of the current page alive.
        vpager.setOffscreenPageLimit(1);
        vpager.setAdapter(mAdapter);
        vpager.setCurrentItem(PAGE_ONE);
        vpager.addOnPageChangeListener(this);
        button1.setChecked(true);
        logsShow.setSelected(true);
        // substring(1, 2) keeps only the second character, so a deviceID of "01" is shown as
        // DALI-1.
        tvName.setText("DALI-" + deviceID.substring(1, 2));
        mAction = AnimationUtils.loadAnimation(this, R.anim.down_up);
        showDialogProgress();
    }

    public VpViewPager vpager;

    /**
     * Moves the pager to the page of the tapped tab. Any other id leaves the page unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (!aiStart) {
            switch (checkedId) {
                case R.id.rb_butt1:
                    vpager.setCurrentItem(PAGE_ONE);
                    break;
                case R.id.rb_butt2:
                    vpager.setCurrentItem(PAGE_TWO);
                    break;
                case R.id.rb_butt3:
                    vpager.setCurrentItem(PAGE_THREE);
                    break;
                case R.id.rb_butt4:
                    vpager.setCurrentItem(PAGE_FOUR);
                    break;
            }
        }
    }

    /**
     * Builds the non-cancelable, top-aligned dialog alert1 from dali_tips. It keeps the detail
     * text, close icon, progress bar and detail container in fields so other code can fill and
     * show the dialog; this method never shows it.
     */
    public void showDialogProgress() {
        mBuilder1 = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.dali_tips, null, false);
        mBuilder1.setView(view_custom);
        mBuilder1.setCancelable(false);
        alert1 = mBuilder1.create();
        tv_detail = view_custom.findViewById(R.id.tv_detail);
        im_close = view_custom.findViewById(R.id.im_close);
        pb_load = view_custom.findViewById(R.id.pb_load);
        this.ll_detail = view_custom.findViewById(R.id.ll_detail);
        // With a transparent window background, only the custom layout's own shape is drawn.
        alert1.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert1.getWindow().setGravity(Gravity.TOP);
    }

    /**
     * Shows a non-cancelable two-button dialog. The second button (action2) only dismisses it. The
     * first button (action1) is returned without a listener, so the caller decides what it does
     * and must dismiss alert2 itself.
     */
    public TextView showDialogcustom(String title, String detail, String action1, String action2) {
        mBuilder2 = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null);
        mBuilder2.setView(view_custom);
        mBuilder2.setCancelable(false);
        alert2 = mBuilder2.create();
        TextView titleLayout = view_custom.findViewById(R.id.titlelayout);
        TextView tv_detail = view_custom.findViewById(R.id.tv_detail);
        TextView btn_close = view_custom.findViewById(R.id.btn_close);
        TextView btn_blog = view_custom.findViewById(R.id.btn_blog);
        btn_close.setText(action1);
        titleLayout.setText(title);
        btn_blog.setText(action2);
        tv_detail.setText(detail);
        tv_detail.setTextColor(getResources().getColor(R.color.poster_red));
        btn_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert2.dismiss();
            }
        });
        alert2.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert2.show();
        // Copies the shown window's attributes and changes only width and height, so the dialog
        // wraps its content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alert2.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        alert2.getWindow().setAttributes(params);
        return btn_close;
    }

    /**
     * Opens the scene-level popup for one light or group, unless a popup is already showing. It
     * loads the matching scene row and sends a read command whose e002b reply moves the slider.
     * Save writes the slider level into slot mGroup and sends it to the device, and a d002b reply
     * closes the popup.
     */
    public void setSceneView(final DaliModel daliModel) {
        if (popupWindow == null || !popupWindow.isShowing()) {
            // For a light_group, the ip field is the lookup key and the command address, and the
            // short address supplies one character of the command. For a single light the two
            // fields swap roles.
            if(daliModel.getType().equals("light_group")){
                scene = daliModelDao.queryForShortAddr(controllersBean.getSn(), daliModel.getIp());
            }else{
                scene = daliModelDao.queryForShortAddr(controllersBean.getSn(), daliModel.getShortaddr());
            }
            popupView = LayoutInflater.from(this).inflate(R.layout.layout_dali_scene, null);
            iv_back = popupView.findViewById(R.id.iv_back);
            param_value = popupView.findViewById(R.id.param_value);
            rl_save = popupView.findViewById(R.id.rl_save);
            tv_neme = popupView.findViewById(R.id.tv_neme);
            tv_address = popupView.findViewById(R.id.tv_address);
            tv_param_value = popupView.findViewById(R.id.tv_param_value);
            tv_neme.setText(daliModel.getName());
            tv_address.setText(daliModel.getShortaddr());
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

            rl_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Maps slider progress 0..100 onto a level 0..254. Integer division happens
                    // before the round, so 50 becomes 12700 / 100 = 127 ("7f") and 33 becomes 83.
                    final String param_data = CommonUtils.addZero(2, Integer.toHexString((Math.round(param_value.getProgress() * 254 / 100))));
                    String scenelevel = scene.getScenelevel();
                    // With mGroup 2 and a scene level of "0a0b0c0d", characters 4-5 are replaced,
                    // so level "7f" gives "0a0b7f0d". The stored string must be at least
                    // mGroup*2+2 characters long.
                    scene.setScenelevel(scenelevel.substring(0, mGroup * 2) + param_data.substring(0, 2) + scenelevel.substring(mGroup * 2 + 2, scenelevel.length()));
                    daliModelDao.update(scene);
                    // The in-memory model receives only the two-character level, while the
                    // database row keeps the full string.
                    daliModel.setScenelevel(param_data);
                    SystemModel systemModel = new SystemModel();
                    systemModel.setCategory("dali");
                    if(daliModel.getType().equals("light_group")){
                        // The command is deviceID, the address, the literal D0B, the second
                        // character of the other address field, the model and the two-hex-digit
                        // level.
                        systemModel.setCommand(instance.deviceID + daliModel.getIp() + "D0B" +daliModel.getShortaddr().substring(1,2) + daliModel.getModel() + param_data);
                    }else{
                        systemModel.setCommand(instance.deviceID + daliModel.getShortaddr() + "D0B" +daliModel.getIp().substring(1,2) + daliModel.getModel() + param_data);
                    }

                    systemModel.setModel("Scene");
                    systemModel.setId("00");
                    systemModel.setType("0");
                    setDaliSwitchUdp(systemModel);
                }
            });

            param_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Shows the raw slider progress as a percentage; conversion to 0..254 happens
                    // only on save.
                    tv_param_value.setText(i + "%");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // Sent as soon as the popup opens, so the device reports its current level.
            // parseResult handles the reply under the e002b tag and moves the slider.
            SystemModel systemModel = new SystemModel();
            systemModel.setCategory("dali");
            if(daliModel.getType().equals("light_group")){
                // Same layout as the save command, but with the literal E0B and no level.
                systemModel.setCommand(instance.deviceID + daliModel.getIp() + "E0B" +daliModel.getShortaddr().substring(1,2) + daliModel.getModel());
            }else{
                systemModel.setCommand(instance.deviceID + daliModel.getShortaddr() + "E0B" +daliModel.getIp().substring(1,2) + daliModel.getModel());
            }
            systemModel.setModel("Scene");
            systemModel.setId("00");
            systemModel.setType("0");
            setDaliSwitchUdp(systemModel);

            // A pull-down on the refresh header closes the popup; it does not reload anything.
            final SmartRefreshLayout sr_scene = popupView.findViewById(R.id.sr_scene);
            sr_scene.setHeaderHeight(150);
            sr_scene.setHeaderTriggerRate(1.0f);
            sr_scene.setReboundDuration(10);
            sr_scene.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    popupWindow.dismiss();
                }
            });
            // Landscape gets a popup 500dp wide; portrait fills the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), ViewGroup.LayoutParams.FILL_PARENT);
            } else {
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            }
            popupWindow.setContentView(popupView);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // A touch outside the popup dismisses it and is consumed.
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

            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Appends the text to daliLogs.txt with a stamp in front and a comma after, in the form "MM-dd
     * HH:mm text,". The pattern gives exactly 11 characters, so substring(0, 11) keeps the whole
     * stamp. Write errors are only printed.
     */
    public void sevenLogs(String data) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        String getTime = formatter.format(new Date(System.currentTimeMillis())).substring(0, 11);
        data = getTime + " " + data + ",";
        try {
            fHelper.save("daliLogs.txt", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 2 is ViewPager's settling state, so the matching tab is checked once a swipe
        // lands. Checking it fires onCheckedChanged, which sets the same page again.
        if (state == 2) {
            switch (vpager.getCurrentItem()) {
                case PAGE_ONE:
                    button1.setChecked(true);
                    break;
                case PAGE_TWO:
                    button2.setChecked(true);
                    break;
                case PAGE_THREE:
                    button3.setChecked(true);
                    break;
                case PAGE_FOUR:
                    button4.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onInit(int i) {

    }


    /**
     * Must run on the UI thread, which is why parseResult wraps its call in runOnUiThread. The
     * text stays visible for 3 seconds.
     */
    public void showError(String data) {
        logsShow.setText(data);
        logsShow.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logsShow.setVisibility(View.INVISIBLE);
            }
        }, 3000);
    }

    /**
     * Logs the command first, then sends it over UDP with the controller's sid to the first stored
     * server's IP. An empty server list or a non-numeric sid throws here; the exception is printed
     * and the command is dropped.
     */
    public void setDaliSwitchUdp(final SystemModel systemModel) {
        sevenLogs(systemModel.getCommand());
        try {
            ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, Integer.parseInt(controllersBean.getSid()), systemModel, serversBeans.get(0).getIp(), systemModel.getCommand(), true, new ControlCallBack() {
                @Override
                public void onResult(String result) {
                    // Each reply string goes to parseResult. It is also written to logcat, but
                    // only after parsing, so a reply that throws while parsing is not logged.
                    parseResult(result);
                    Log.e("dali_result", result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits a reply into a type tag and a hex payload, acts on four known tags and ignores any
     * other. It appends the reply to the log file when its first two characters match the start of
     * deviceID.
     */
    private void parseResult(String data) {
        String type = "";
        String payload = "";
        // With deviceID "01", "01f0f001…" gives type "f0f001" (characters 2-7) with the payload
        // from character 8. "01f0e1…" gives "f0e1" with the payload from character 10. Anything
        // else takes characters 4-8, so "0102e002b…" gives "e002b". Replies of 10 characters or
        // fewer leave the payload empty.
        if (data.startsWith(deviceID + "f0f0")) {
            type = data.substring(2, 8);
            if (data.length() > 10) {
                payload = data.substring(8, data.length());
            }
        } else if (data.startsWith(deviceID + "f0e1")) {
            type = data.substring(2, 6);
            if (data.length() > 10) {
                payload = data.substring(10, data.length());
            }
        } else {
            type = data.substring(4, 9);
            if (data.length() > 10) {
                payload = data.substring(10, data.length());
            }
        }
        switch (type) {
            case "f0e1":
                if (payload.length() > 0) {
                    // The hex payload is turned into text and shown briefly in the log line.
                    final String finalPayload = DaliUtils.hexToAscii(payload);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError(finalPayload);
                        }
                    });
                }
                break;
            case "e002b":
                // The second payload byte is scaled back to a percentage, for example "7f" = 127
                // gives 12700 / 254 = 50. The same two hex characters are stored in slot mGroup of
                // scene.
                final int finalLevel = Integer.parseInt(payload.substring(2, 4), 16) * 100 / 254;
                String scenelevel = scene.getScenelevel();
                scene.setScenelevel(scenelevel.substring(0, mGroup * 2) + payload.substring(2, 4) + scenelevel.substring(mGroup * 2 + 2, scenelevel.length()));
                daliModelDao.update(scene);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        param_value.setProgress(finalLevel);
                    }
                });
                break;
            case "f0f001":
                // Passes the raw payload to the first page for it to display.
                final String lights = payload;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((InitView) mAdapter.getItem(PAGE_ONE)).showLights(lights);
                    }
                });
                break;
            case "d002b":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The device's confirmation of a scene write closes the popup.
                        popupWindow.dismiss();
                    }
                });
                break;
        }
        if (deviceID.startsWith(data.substring(0, 2))) {
            sevenLogs(data);
        }
    }

}
