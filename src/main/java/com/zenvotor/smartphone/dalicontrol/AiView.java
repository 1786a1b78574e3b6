/*
 * Runs an automatic setup pass over the DALI fixtures stored for the current controller and logs
 * each step in a scrolling list. Up to three phases run in a fixed order: setting the fade time,
 * setting the power-on level, and reading each group's lamp properties. The user enables phases
 * with three checkboxes and picks targets and values from popup lists. A Handler message drives
 * each step: the step builds a command for one device, sends it over UDP, and waits for a reply or
 * for a 10-second timeout. Either outcome posts the next message. `startAi`, `sendMsg`, `aiBeans`
 * and `mAIBean` hold the position in the run, the current phase, the device queue for that phase
 * and the device awaiting a reply.
 */
package com.zenvotor.smartphone.dalicontrol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.adapter.LogListAdapter;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.RadarView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.utils.DaliUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A fragment that assumes its host activity is a `DaliActivity`; `onCreateView` casts
 * `getActivity()` without checking.
 */
public class AiView extends Fragment {


    private DaliActivity daliActivity;
    private View aiView;
    private LinearLayout ll_start_ai, ll_ai_set;
    private CheckBox cb_change_time, cb_open_level, cb_group;
    private RelativeLayout rl_class_view1, rl_value_view1, rl_class_view2, rl_value_view2, ai_start;
    private TextView tv_change_time, tv_class1, tv_class_value1, tv_open_level, tv_class2, tv_class_value2, tv_attribute, tv_start_ai, tv_start_name;
    private RecyclerView rv_ai_log;
    private ProgressBar seek_bar;
    private Button bt_cancel_ai, bt_finish_ai;
    private RadarView radarView;

    private DaliModelDao daliModelDao;
    /**
     * Holds the queue for the phase now running; it is refilled from `timeBeans`, `stateBeans` or
     * `groupBeans` each time the phase changes, and `startAi` indexes into it.
     */
    private List<DaliModel> aiBeans = new LinkedList<>();
    /**
     * Holds the lights targeted by the fade-time phase; it starts as every stored light and is
     * narrowed when a class is picked in the first popup.
     */
    private List<DaliModel> timeBeans = new LinkedList<>();
    /**
     * Holds the lights targeted by the power-on-level phase, filled the same way as `timeBeans`
     * but from the second class popup.
     */
    private List<DaliModel> stateBeans = new LinkedList<>();
    private SystemModel systemModel = new SystemModel();
    private List<DaliModel> groupBeans = new LinkedList<>();
    private List<DaliModel> lightBeans = new LinkedList<>();
    private DaliModel mAIBean = new DaliModel();
    /**
     * Popup rows for choosing a lamp class; row index i maps to class i + 2 in the click handlers,
     * so the last of the four rows maps to 5, which means every light.
     */
    private List<DeviceBean> aiList1 = new LinkedList<>();
    /**
     * Popup rows for fade times; `classid` and `position` are both read later, one for each of the
     * two command forms.
     */
    private List<DeviceBean> aiList2 = new LinkedList<>();
    /**
     * Popup rows for the power-on value; row 0 makes `stateCode` "FE" and row 1 makes it "00".
     */
    private List<DeviceBean> aiList3 = new LinkedList<>();
    private List<LogBean> list = new ArrayList<>();
    private LogListAdapter logListAdapter;
    /**
     * Display labels for the class popup, parallel by index to the English labels in `listNameen`.
     */
    private String[] listName = new String[]{"\u8c03\u5149", "\u53cc\u8272\u6e29", "\u5f69\u706f", "\u6240\u6709\u706f\u5177"};
    private String[] listNameen = new String[]{"Dimming", "Color", "RGB", "All"};

    /**
     * Defaults select the first fade-time row (`timeValue` 0) and the second power-on row
     * (`stateValue` 1), which matches the initial `stateCode` of "00".
     */
    private int timeNo = 0, timeValue = 0, stateNo = 0, stateValue = 1;
    private int mProgress = 1;
    /**
     * `sendCode` is the command prefix for the running phase, `timeCode` is the fade-time suffix
     * built per device, and `stateCode` is the power-on value chosen in the popup.
     */
    String sendCode = "", timeCode = "", stateCode = "00";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        daliActivity = (DaliActivity) getActivity();
        aiView = inflater.inflate(R.layout.view_ai, container, false);
        initView(aiView);
        return aiView;
    }

    private void initView(View view) {

        ll_start_ai = view.findViewById(R.id.ll_start_ai);
        ll_ai_set = view.findViewById(R.id.ll_ai_set);
        ai_start = view.findViewById(R.id.ai_start);
        cb_change_time = view.findViewById(R.id.cb_change_time);
        cb_open_level = view.findViewById(R.id.cb_open_level);
        cb_group = view.findViewById(R.id.cb_group);
        rl_class_view1 = view.findViewById(R.id.rl_class_view1);
        rl_value_view1 = view.findViewById(R.id.rl_value_view1);
        rl_class_view2 = view.findViewById(R.id.rl_class_view2);
        rl_value_view2 = view.findViewById(R.id.rl_value_view2);
        tv_change_time = view.findViewById(R.id.tv_change_time);
        tv_class1 = view.findViewById(R.id.tv_class1);
        tv_class_value1 = view.findViewById(R.id.tv_class_value1);
        tv_open_level = view.findViewById(R.id.tv_open_level);
        tv_class2 = view.findViewById(R.id.tv_class2);
        tv_class_value2 = view.findViewById(R.id.tv_class_value2);
        tv_attribute = view.findViewById(R.id.tv_attribute);
        tv_start_ai = view.findViewById(R.id.tv_start_ai);
        tv_start_name = view.findViewById(R.id.tv_start_name);
        rv_ai_log = view.findViewById(R.id.rv_ai_log);
        seek_bar = view.findViewById(R.id.seek_bar);
        bt_cancel_ai = view.findViewById(R.id.bt_cancel_ai);
        bt_finish_ai = view.findViewById(R.id.bt_finish_ai);
        radarView = view.findViewById(R.id.rd_scan);


        // One `SystemModel` is shared by every send; only its command is rewritten for each device
        // before `setDaliWithUdp` is called.
        systemModel.setCategory("dali");
        systemModel.setModel("Dali");
        systemModel.setId("00");
        systemModel.setType("0");


        aiList1.clear();
        aiList2.clear();
        aiList3.clear();

        // Builds the four class rows; `classid` here is only the row index and is not read in the
        // code shown.
        for (int i = 0; i < 4; i++) {
            DeviceBean bean = new DeviceBean();
            bean.setClassid("" + i);
            bean.setData(listName[i]);
            bean.setNameen(listNameen[i]);
            bean.setSelect(false);
            aiList1.add(bean);
        }
        // Fade-time rows carry `classid` values 2, 4, 5 and 6 and positions 0 to 3. Phase 1 uses
        // `classid` when a light's `daliver` is "1" and uses `position` otherwise.
        DeviceBean bean = new DeviceBean();
        bean.setClassid("2");
        bean.setPosition(0);
        bean.setData("1s");
        bean.setNameen("1s");
        bean.setSelect(false);
        aiList2.add(bean);

        DeviceBean bean1 = new DeviceBean();
        bean1.setClassid("4");
        bean1.setPosition(1);
        bean1.setData("2s");
        bean1.setNameen("2s");
        bean1.setSelect(false);
        aiList2.add(bean1);

        DeviceBean bean2 = new DeviceBean();
        bean2.setClassid("5");
        bean2.setPosition(2);
        bean2.setData("2.8s~3s");
        bean2.setNameen("2.8s~3s");
        bean2.setSelect(false);
        aiList2.add(bean2);

        DeviceBean bean3 = new DeviceBean();
        bean3.setClassid("6");
        bean3.setPosition(3);
        bean3.setData("4s");
        bean3.setNameen("4s");
        bean3.setSelect(false);
        aiList2.add(bean3);

        // Builds the two power-on rows, with row 0 as the maximum level and row 1 as the closed
        // state.
        for (int i = 0; i < 2; i++) {
            DeviceBean bean4 = new DeviceBean();
            bean4.setClassid("" + i);
            if (i == 0) {
                bean4.setData("\u6700\u5927\u4eae\u5ea6");
                bean4.setNameen("Max Level");
            } else {
                bean4.setData("\u5173\u95ed\u72b6\u6001");
                bean4.setNameen("Closed State");

            }
            bean4.setSelect(false);
            aiList3.add(bean4);
        }

        daliModelDao = new DaliModelDao(daliActivity);
        // Loads the lights and groups stored for this controller's serial number; a null result is
        // replaced with an empty list so the phase loops can read sizes safely.
        lightBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(), "light");
        groupBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(), "group");
        if (groupBeans == null) {
            groupBeans = new LinkedList<>();
        }
        if (lightBeans == null) {
            lightBeans = new LinkedList<>();
        }

        // Until a class is picked, both setting phases target every stored light.
        if (lightBeans != null && lightBeans.size() > 0) {
            timeBeans.clear();
            timeBeans.addAll(lightBeans);

            stateBeans.clear();
            stateBeans.addAll(lightBeans);
        }

        // The popup stores the chosen row in the static `TipsDialog.popupId`; this handler reads
        // it after the popup is dismissed.
        rl_class_view1.setOnClickListener(view1 -> TipsDialog.showElseDataList(aiList1, daliActivity, "").setOnClickListener(id -> {
            TipsDialog.popupWindow.dismiss();
            // Adds 2 to the row index to get a class number, so row 0 gives 2 and keeps only
            // lights whose `getClasses()` is "2". Row 3 gives 5, which takes every light without
            // filtering.
            timeNo = TipsDialog.popupId + 2;
            timeBeans.clear();
            if (timeNo == 5) {
                timeBeans.addAll(lightBeans);
            } else if (lightBeans != null) {
                for (DaliModel aiBean : lightBeans) {
                    if (aiBean.getClasses().equals(timeNo + "")) {
                        timeBeans.add(aiBean);
                    }
                }
            }

            tv_class1.setText(aiList1.get(TipsDialog.popupId).getData());
        }));
        // Only the row index is kept here; phase 1 looks up the row again when it builds each
        // command.
        rl_value_view1.setOnClickListener(view1 -> TipsDialog.showElseDataList(aiList2, daliActivity, "").setOnClickListener(id -> {
            TipsDialog.popupWindow.dismiss();
            timeValue = TipsDialog.popupId;

            tv_class_value1.setText(aiList2.get(TipsDialog.popupId).getData());
        }));
        // Mirrors the first class popup but fills `stateBeans` for the power-on phase, with the
        // same row-plus-2 rule and 5 meaning all lights.
        rl_class_view2.setOnClickListener(view1 -> TipsDialog.showElseDataList(aiList1, daliActivity, "").setOnClickListener(id -> {
            TipsDialog.popupWindow.dismiss();
            stateNo = TipsDialog.popupId + 2;
            stateBeans.clear();
            if (stateNo == 5) {
                if (lightBeans != null) {
                    stateBeans.addAll(lightBeans);
                }
            } else if (lightBeans != null) {
                for (DaliModel aiBean : lightBeans) {
                    if (aiBean.getClasses().equals(stateNo + "")) {
                        stateBeans.add(aiBean);
                    }
                }
            }
            tv_class2.setText(aiList1.get(TipsDialog.popupId).getData());
        }));
        rl_value_view2.setOnClickListener(view1 -> TipsDialog.showElseDataList(aiList3, daliActivity, "").setOnClickListener(id -> {
            TipsDialog.popupWindow.dismiss();
            stateValue = TipsDialog.popupId;

            tv_class_value2.setText(aiList3.get(TipsDialog.popupId).getData());
            // Row 0 (maximum level) sends "FE" and any other row sends "00"; phase 2 also checks
            // this code to choose its channel padding.
            if (stateValue == 0) {
                stateCode = "FE";
            } else {
                stateCode = "00";
            }
        }));

        // The start control is enabled whenever at least one of the three phase checkboxes is
        // checked. Each listener tests its own new state together with the other two boxes, so
        // unchecking the last checked box disables start.
        cb_change_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
                if (!selected && !cb_open_level.isChecked() && !cb_group.isChecked()) {
                    tv_start_ai.setTextColor(daliActivity.getColor(R.color.et_bg));
                    tv_start_ai.setEnabled(false);
                } else {
                    tv_start_ai.setTextColor(daliActivity.getColor(R.color.white));
                    tv_start_ai.setEnabled(true);
                }
                if (selected) {
                    tv_change_time.setTextColor(daliActivity.getColor(R.color.white));
                } else {
                    tv_change_time.setTextColor(daliActivity.getColor(R.color.et_bg));
                }
            }
        });
        cb_open_level.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
                if (!selected && !cb_change_time.isChecked() && !cb_group.isChecked()) {
                    tv_start_ai.setTextColor(daliActivity.getColor(R.color.et_bg));
                    tv_start_ai.setEnabled(false);
                } else {
                    tv_start_ai.setTextColor(daliActivity.getColor(R.color.white));
                    tv_start_ai.setEnabled(true);
                }
                if (selected) {
                    tv_open_level.setTextColor(daliActivity.getColor(R.color.white));
                } else {
                    tv_open_level.setTextColor(daliActivity.getColor(R.color.et_bg));
                }
            }
        });
        cb_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
                if (!selected && !cb_open_level.isChecked() && !cb_change_time.isChecked()) {
                    tv_start_ai.setTextColor(daliActivity.getColor(R.color.et_bg));
                    tv_start_ai.setEnabled(false);
                } else {
                    tv_start_ai.setTextColor(daliActivity.getColor(R.color.white));
                    tv_start_ai.setEnabled(true);
                }
                if (selected) {
                    tv_attribute.setTextColor(daliActivity.getColor(R.color.white));
                } else {
                    tv_attribute.setTextColor(daliActivity.getColor(R.color.et_bg));
                }
            }
        });

        // Starts a run, switches to the progress view, clears the previous log and rebinds a fresh
        // adapter before the first entry is added.
        ll_start_ai.setOnClickListener(view1 -> {
            ll_ai_set.setVisibility(View.GONE);
            ai_start.setVisibility(View.VISIBLE);

            radarView.setState(true);

            list.clear();
            setLogShow();
            // The bar's maximum is the total number of devices across the checked phases; for
            // example, 3 lights in `timeBeans`, 2 in `stateBeans` and a checked group box with 4
            // groups give 9.
            int max = 0;
            if (cb_change_time.isChecked()) {
                max = max + timeBeans.size();
            }
            if (cb_open_level.isChecked()) {
                max = max + stateBeans.size();
            }
            if (cb_group.isChecked()) {
                max = max + groupBeans.size();
            }
            seek_bar.setMax(max);
            seek_bar.setProgress(0);
            // Set to -1 because each phase message increments it before indexing, so the first
            // device is index 0.
            startAi = -1;
            // Starts at the first checked phase; a phase that finishes hands on to the later
            // phases, so an unchecked earlier phase is simply skipped here.
            if (cb_change_time.isChecked()) {
                setButtonOff();
                sendMsg = 1;
                aiBeans.clear();
                aiBeans.addAll(timeBeans);
                handler.sendEmptyMessage(sendMsg);
            } else if (cb_open_level.isChecked()) {
                setButtonOff();
                sendMsg = 2;
                mProgress = 0;
                aiBeans.clear();
                aiBeans.addAll(stateBeans);
                sendCode = "D0A3";
                handler.sendEmptyMessage(sendMsg);
            } else if (cb_group.isChecked()) {
                setButtonOff();
                sendMsg = 3;
                aiBeans.clear();
                aiBeans.addAll(groupBeans);
                sendCode = "F0F004";
                handler.sendEmptyMessage(sendMsg);
            }
        });

        bt_cancel_ai.setOnClickListener(view1 -> {
            ll_ai_set.setVisibility(View.VISIBLE);
            ai_start.setVisibility(View.GONE);
            // The pending timeout is removed. With sendMsg 0, any reply still pending posts
            // message 0. That matches no phase, so the run stops.
            aiHandler.removeCallbacksAndMessages(null);
            startAi = -1;
            sendMsg = 0;
            setButtonOn();
            radarView.setState(false);
            bt_finish_ai.setEnabled(false);
            bt_finish_ai.setTextColor(daliActivity.getColor(R.color.et_bg));
        });
        // Restores the setup view and the activity's buttons, then moves the activity's pager to
        // page index 3.
        bt_finish_ai.setOnClickListener(view1 -> {
            setButtonOn();
            ll_ai_set.setVisibility(View.VISIBLE);
            ai_start.setVisibility(View.GONE);
            startAi = -1;
            sendMsg = 0;
            bt_finish_ai.setEnabled(false);
            bt_finish_ai.setTextColor(daliActivity.getColor(R.color.et_bg));
            daliActivity.vpager.setCurrentItem(3);
        });

    }


    /**
     * Also resets `mProgress` to 0 for the new run and flags `aiStart` on the activity while the
     * four activity buttons are disabled.
     */
    private void setButtonOff() {
        mProgress = 0;
        daliActivity.aiStart = true;
        daliActivity.button1.setEnabled(false);
        daliActivity.button2.setEnabled(false);
        daliActivity.button3.setEnabled(false);
        daliActivity.button4.setEnabled(false);
    }


    /**
     * Clears the activity's `aiStart` flag and re-enables its four buttons; `mProgress` is left as
     * it was.
     */
    private void setButtonOn() {
        daliActivity.aiStart = false;
        daliActivity.button1.setEnabled(true);
        daliActivity.button2.setEnabled(true);
        daliActivity.button3.setEnabled(true);
        daliActivity.button4.setEnabled(true);
    }

    /**
     * A new adapter is bound to the same `list` instance, so later `list.add` calls followed by
     * `notifyDataSetChanged` appear in the view.
     */
    private void setLogShow() {
        logListAdapter = new LogListAdapter(R.layout.item_ailog_list, list);
        rv_ai_log.setLayoutManager(new LinearLayoutManager(daliActivity));
        rv_ai_log.setAdapter(logListAdapter);
    }

    /**
     * 显示结束条目，并继续处理下一条
     */
    private void addFinish() {
        // Writes a success entry for the device just answered, then continues with the next device
        // in the same phase.
        LogBean logBean = new LogBean();
        logBean.setTimes("");
        logBean.setWords(getString(R.string.finish));
        logBean.setError(false);
        list.add(logBean);
        // The adapter is refreshed through `runOnUiThread`, so this method can be called from the
        // reply callback without touching views off the UI thread.
        daliActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (logListAdapter != null) {
                    logListAdapter.notifyDataSetChanged();
                    rv_ai_log.smoothScrollToPosition(logListAdapter.getItemCount() - 1);
                }
            }
        });
        // Pauses 800 ms on the calling thread before posting the next step; the message goes to
        // `handler`, so the next step runs on that handler's looper.
        try {
            Thread.sleep(800);
            handler.sendEmptyMessage(sendMsg);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * 发送，10秒内无应答则记为超时并继续下一条
     */
    public void setDaliWithUdp(SystemModel systemModel) {
        // The outgoing command is written to the activity's log before it is sent.
        daliActivity.sevenLogs(systemModel.getCommand());
        // Arms the 10-second fallback before sending. A matched success reply cancels it with
        // `aiHandler.removeCallbacksAndMessages(null)`; otherwise it fires, logs an error and
        // advances the run.
        aiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // An "f0e1" reply sets `daliError` and does not cancel this runnable, so that
                // device is logged as a set error when the timer fires instead of as a timeout.
                if (daliError) {
                    LogBean logBean = new LogBean();
                    logBean.setTimes("");
                    logBean.setWords(getString(R.string.set_error));
                    logBean.setError(true);
                    list.add(logBean);
                } else {
                    LogBean logBean = new LogBean();
                    logBean.setTimes("");
                    logBean.setWords(getString(R.string.timeout));
                    logBean.setError(true);
                    list.add(logBean);
                }
                // Cleared so the next device starts without a stale error flag.
                daliError = false;
                handler.sendEmptyMessage(sendMsg);
            }
        }, 10000);
        try {
            // Sends through the activity's first server address with the controller's numeric
            // `sid`; the reply string goes to `parseResult`. If the send throws, only the stack
            // trace is printed and the armed timeout still advances the run.
            ControlWithUdp.sendUdpBag(daliActivity, daliActivity.systemBean, daliActivity.controllersBeans, Integer.parseInt(daliActivity.controllersBean.getSid()), systemModel, daliActivity.serversBeans.get(0).getIp(), systemModel.getCommand(), true, new ControlCallBack() {
                @Override
                public void onResult(String result) {
                    parseResult(result);
                    Log.e("dali_result", result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only by an "f0e1" reply and read and cleared by the timeout runnable.
     */
    private boolean daliError;
    /**
     * Holds only the pending timeout runnable, so clearing all its callbacks cancels the current
     * device's timeout without touching `handler`.
     */
    private Handler aiHandler = new Handler();
    /**
     * The message code for the running phase: 1 for fade time, 2 for power-on level, 3 for group
     * properties, and 0 when stopped. Every continuation posts this value.
     */
    private int sendMsg = 0;

    /**
     * Takes a short command code and the payload from the reply and matches the code against the
     * expected acknowledgements. The offsets count from the start of `data`, so they line up with
     * the prefix only for a two-character device ID, the length the final log check compares.
     */
    private void parseResult(String data) {
        String resultData;
        String cmd;
        // With a two-character ID, characters 2 to 7 are "f0f0" plus the next two, for example
        // "f0f004", and the payload starts right after them.
        if (data.startsWith(daliActivity.deviceID + "f0f0")) {
            cmd = data.substring(2, 8);
            if (data.length() > 10) {
                resultData = data.substring(8, data.length());
            } else {
                resultData = "";
            }
        } else if (data.startsWith(daliActivity.deviceID + "f0e1")) {
            // With a two-character ID this gives "f0e1" itself, which the switch treats as an
            // error reply.
            cmd = data.substring(2, 6);
            if (data.length() > 10) {
                resultData = data.substring(10, data.length());
            } else {
                resultData = "";
            }
        } else if (data.contains(daliActivity.deviceID + "c002")) {
            // A prefix anywhere in the string is enough here, and the slice is five characters
            // long, so it matches none of the six-character or four-character labels below and
            // such replies only reach the log step.
            cmd = data.substring(4, 9);
            if (data.length() > 10) {
                resultData = data.substring(10, data.length());
            } else {
                resultData = "";
            }
        } else {
            // Takes the six characters after the first four, such as "d002a5", and the payload
            // from index 10 on; the labels compare exactly, in lower case.
            cmd = data.substring(4, 10);
            if (data.length() > 10) {
                resultData = data.substring(10, data.length());
            } else {
                resultData = "";
            }
        }
        switch (cmd) {
            case "d002a5":
                aiHandler.removeCallbacksAndMessages(null);
                // Stores the second character of `timeCode` as the fade time, for example "5" from
                // "05", then saves the light and continues.
                mAIBean.setChangetimes(timeCode.substring(1, 2));
                daliModelDao.update(mAIBean);
                addFinish();
                break;
            case "d002a8":
                aiHandler.removeCallbacksAndMessages(null);
                // The extended form stores the whole code, for example "22" when the third fade
                // row (position 2) was chosen.
                mAIBean.setChangetimesext(timeCode);
                daliModelDao.update(mAIBean);
                addFinish();
                break;
            case "d002a3":
                aiHandler.removeCallbacksAndMessages(null);
                // Saves the power-on value that was sent, "FE" or "00", on the light.
                mAIBean.setOpenlevel(stateCode);
                daliModelDao.update(mAIBean);
                addFinish();
                break;
            case "f0f004":
                aiHandler.removeCallbacksAndMessages(null);

                // A payload longer than six characters is handed to `DaliUtils.parseGroup` and the
                // returned model is saved. A shorter payload sets the group to model "06" with
                // channel "1" and clears its address lists.
                mAIBean.setAuto_ai(true);
                if (resultData.length() > 6) {
                    DaliModel daliModel = DaliUtils.parseGroup(mAIBean, resultData);
                    daliModelDao.update(daliModel);
                } else {
                    mAIBean.setListaddr("");
                    mAIBean.setList("");
                    mAIBean.setChannel("1");
                    mAIBean.setModel("06");
                    daliModelDao.update(mAIBean);
                }
                String count = "";
                // Because `&&` binds tighter than `||`, each test reads as (model and channel) or
                // (model and channel). Model "06" or "09" on channel "1" is labelled as dimming.
                if (mAIBean.getModel().equals("06") && mAIBean.getChannel().equals("1") || mAIBean.getModel().equals("09") && mAIBean.getChannel().equals("1")) {
                    count = getString(R.string.dimming);
                } else if (mAIBean.getModel().equals("07") && mAIBean.getChannel().equals("1")) {
                    count = getString(R.string.power_on);
                } else if (mAIBean.getModel().equals("08") && mAIBean.getChannel().equals("2") || mAIBean.getModel().equals("09") && mAIBean.getChannel().equals("2")) {
                    count = getString(R.string.two_color);
                } else {
                    // Any model other than "09" or "0a" that fell through the checks above is
                    // labelled as dimming. Those two models are labelled RGB with the channel
                    // count, and an unlisted channel is shown as 4.
                    if (!mAIBean.getModel().equals("09") && !mAIBean.getModel().equalsIgnoreCase("0a")) {
                        count = getString(R.string.dimming);
                    } else {
                        if (mAIBean.getChannel().equals("3")) {
                            count = "3" + getString(R.string.channel_rgb);
                        } else if (mAIBean.getChannel().equals("4")) {
                            count = "4" + getString(R.string.channel_rgb);
                        } else if (mAIBean.getChannel().equals("5")) {
                            count = "5" + getString(R.string.channel_rgb);
                        } else if (mAIBean.getChannel().equals("6")) {
                            count = "6" + getString(R.string.channel_rgb);
                        } else {
                            count = "4" + getString(R.string.channel_rgb);
                        }
                    }

                }

                // The log line reads the name, model and channel from `mAIBean`.
                LogBean logBean = new LogBean();
                logBean.setTimes("");
                logBean.setWords(getString(R.string.obtained) + mAIBean.getName() + getString(R.string.is_properties) + count);
                logBean.setError(false);
                list.add(logBean);
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (logListAdapter != null) {
                            logListAdapter.notifyDataSetChanged();
                            rv_ai_log.smoothScrollToPosition(logListAdapter.getItemCount() - 1);
                        }
                    }
                });
                // Waits 1 s before moving to the next group, on the same thread as the reply
                // callback.
                try {
                    Thread.sleep(1000);
                    handler.sendEmptyMessage(sendMsg);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                break;
            // Only flags the error; the run continues when the pending timeout fires.
            case "f0e1":
                daliError = true;
                break;
        }
        // Any reply whose first two characters equal the device ID is also written to the
        // activity's log, whichever branch parsed it.
        if (daliActivity.deviceID.equals(data.substring(0, 2))) {
            daliActivity.sevenLogs(data);
        }
    }


    /**
     * The index in `aiBeans` of the device being processed; -1 means the phase has not started.
     */
    private int startAi = -1;
    // 1: 渐变时间, 2: 上电亮度, 3: 获取灯具属性
    Handler handler = new Handler(Looper.myLooper()) {
        // The override counts every message on this handler, including the messages that only hand
        // over to the next phase, and advances the progress bar before the phase switch runs.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            mProgress++;
            seek_bar.setProgress(mProgress);
            switch (msg.what) {
                case 1:
                    // Each phase message processes one device; when the index passes the end of
                    // the queue, the else branch sets up the next phase.
                    startAi++;

                    if (aiBeans.size() > startAi) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());
                        // Lights whose `daliver` is "1" take the "D0A5" form with "0" plus the
                        // row's `classid` (for example "05" for the third row). Others take "D0A8"
                        // with "2" plus the row's position (for example "22").
                        if (aiBeans.get(startAi).getDaliver().equals("1")) {
                            sendCode = "D0A5";
                            DeviceBean bean1 = aiList2.get(timeValue);
                            timeCode = "0" + bean1.getClassid();
                            LogBean logBean = new LogBean();
                            logBean.setTimes("");
                            // For the third fade row, the log shows 2.8s in place of the row's
                            // range label.
                            if (timeValue == 2) {
                                logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.change_time) + "2.8s" + getString(R.string.please_wait));
                            } else {
                                logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.change_time) + bean1.getData() + getString(R.string.please_wait));
                            }
                            list.add(logBean);
                        } else {
                            sendCode = "D0A8";
                            DeviceBean bean1 = aiList2.get(timeValue);
                            timeCode = "2" + bean1.getPosition();
                            LogBean logBean = new LogBean();
                            logBean.setTimes("");
                            if (timeValue == 2) {
                                logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.change_time_more) + "3s" + getString(R.string.please_wait));
                            } else {
                                logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.change_time_more) + bean1.getData() + getString(R.string.please_wait));
                            }

                            list.add(logBean);
                        }
                        // The command is the device ID, then the light's short address, the prefix
                        // and the fade code, for example ID + address + "D0A505".
                        systemModel.setCommand(daliActivity.deviceID + aiBeans.get(startAi).getShortaddr() + sendCode + timeCode);
                        mAIBean = aiBeans.get(startAi);
                        setDaliWithUdp(systemModel);
                    } else {
                        // Moves to phase 2. If power-on is unchecked the queue is left empty, so a
                        // checked group phase still runs when message 2 immediately finds nothing
                        // to do and hands on to phase 3.
                        startAi = -1;
                        sendMsg = 2;
                        aiBeans.clear();
                        aiBeans.addAll(cb_open_level.isChecked() ? stateBeans : new LinkedList<DaliModel>());
                        sendCode = "D0A3";
                        // With neither later phase checked, the run ends here: the controls are
                        // restored and the finish button is enabled.
                        if (cb_open_level.isChecked() || cb_group.isChecked()) {
                            handler.sendEmptyMessage(sendMsg);
                        } else {
                            setButtonOn();
                            radarView.setState(false);
                            bt_finish_ai.setEnabled(true);
                            bt_finish_ai.setTextColor(daliActivity.getColor(R.color.white));
                            tv_start_name.setText(getString(R.string.open_done));
                        }
                    }
                    break;
                case 2:
                    startAi++;

                    if (aiBeans.size() > startAi) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());
                        // The row is read only for the log text; the value sent comes from
                        // `stateCode`.
                        DeviceBean bean1 = aiList3.get(stateValue);
                        String code;
                        // Pads the power-on value to the light's channel count. For channels 4 to
                        // 6 the fourth byte repeats the choice as "00" or "fe". For example,
                        // channel "4" with "FE" gives "FEfffffffe", and an unknown channel sends
                        // the bare code.
                        switch (aiBeans.get(startAi).getChannel()) {
                            case "1":
                                code = stateCode;
                                break;
                            case "2":
                                code = stateCode + "ffff";
                                break;
                            case "3":
                                code = stateCode + "ffffff";
                                break;
                            case "4":
                                if (stateCode.equals("00")) {
                                    code = stateCode + "ffffff00";
                                } else {
                                    code = stateCode + "fffffffe";
                                }
                                break;
                            case "5":
                                if (stateCode.equals("00")) {
                                    code = stateCode + "ffffff00ff";
                                } else {
                                    code = stateCode + "fffffffeff";
                                }
                                break;
                            case "6":
                                if (stateCode.equals("00")) {
                                    code = stateCode + "ffffff00ffff";
                                } else {
                                    code = stateCode + "fffffffeffff";
                                }
                                break;
                            default:
                                code = stateCode;
                                break;
                        }
                        // The command is the device ID, then the short address, "D0A3", the
                        // light's model and the padded value.
                        systemModel.setCommand(daliActivity.deviceID + aiBeans.get(startAi).getShortaddr() + sendCode + aiBeans.get(startAi).getModel() + code);

                        LogBean logBean = new LogBean();
                        logBean.setTimes("");
                        logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.dali_open_level) + bean1.getData() + getString(R.string.please_wait));
                        list.add(logBean);

                        mAIBean = aiBeans.get(startAi);
                        setDaliWithUdp(systemModel);
                    } else {
                        // Moves to the group phase, which runs only when its checkbox is checked;
                        // otherwise the run ends.
                        startAi = -1;
                        sendMsg = 3;
                        aiBeans.clear();
                        aiBeans.addAll(groupBeans);
                        sendCode = "F0F004";
                        if (cb_group.isChecked()) {
                            handler.sendEmptyMessage(sendMsg);
                        } else {
                            setButtonOn();
                            radarView.setState(false);
                            bt_finish_ai.setEnabled(true);
                            bt_finish_ai.setTextColor(daliActivity.getColor(R.color.white));
                            tv_start_name.setText(getString(R.string.open_done));
                        }
                    }
                    break;
                case 3:
                    startAi++;

                    if (aiBeans.size() > startAi) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());

                        LogBean logBean = new LogBean();
                        logBean.setTimes("");
                        logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() +
                                getString(R.string.control_properties));
                        list.add(logBean);

                        mAIBean = aiBeans.get(startAi);
                        // The group command has no short address: the device ID, then "F0F004",
                        // then the group's address.
                        systemModel.setCommand(daliActivity.deviceID + sendCode + mAIBean.getGroupaddr());
                        setDaliWithUdp(systemModel);
                    } else {
                        // The last group is done, so the run is finished and the finish button
                        // becomes available.
                        radarView.setState(false);
                        bt_finish_ai.setEnabled(true);
                        bt_finish_ai.setTextColor(daliActivity.getColor(R.color.white));
                        setButtonOn();
                        tv_start_name.setText(getString(R.string.open_done));
                    }
                    break;
            }
        }
    };

}
