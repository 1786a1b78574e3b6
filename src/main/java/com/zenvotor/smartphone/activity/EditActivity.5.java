package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AddListAdapter;
import com.zenvotor.smartphone.adapter.ElseListAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.IOException;
import java.text.SimpleDateFormat;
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

public class EditActivity extends BaseActivity implements OnStartDragListener {
    public EditText etEdit;
    public AddListAdapter addListAdapter;
    public ElseListAdapter elseListAdapter;

    private List<String> repeats = new LinkedList<>();
    private List<String> repeatNemes = new LinkedList<>();
    private List<Timebean> SolarTime = new LinkedList<>();
    private List<Timebean> gongDates = new LinkedList<>();
    private List<Timebean> nongDates = new LinkedList<>();
    private List<Timebean> uiDates = new LinkedList<>();

    LinearLayout llEditControl;
    LinearLayout slPicAuto;

    TextView tvArea;
    TextView tvTimeArea;
    TextView tvTimekit;
    TextView tvSunrise;
    TextView tvSunset;
    TextView time_clock;

    TextView tvCurrenttime;
    TextView tvSettime;
    SwitchButton sbEdit;
    SwitchButton sbTimer;
    ImageView ivEditPic;
    private String sceneid;
    private String model;
    private String newSceneId;
    private String saveOrNew;
    private String idcode;
    private String contents;


    private boolean isUpData = false;
    private String enable;
    private String lunar;//农历和公历
    private String repeatType;
    private String timeType;


    /**
     * Loads the saved scene from jsonString into the screen: the main and timer switches, the time
     * labels, the selected dates, the condition list (addList) and the action list (checkedList).
     * If jsonString is null, nothing changes. Both lists are appended to and never cleared, so
     * this should run only once per screen.
     */
    private void setJsonString() {
        if (jsonString != null) {
            smartSetBean = gson.fromJson(jsonString, SmartSetBean.class);//加载原来数据,使用gson

            // Only a working value of 1 turns the scene switch on. Any other value turns it off.
            if (smartSetBean.getWorking() == 1) {
                sbEdit.setChecked(true);
            } else {
                sbEdit.setChecked(false);
            }
            if (smartSetBean.getIfX() != null) {
                if (smartSetBean.getIfX().getWhen() != null) {//timekit
                    // The timer is on only when enable is exactly 1. When the if block itself is
                    // missing, enable keeps whatever value it had before.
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

                            // 24-hour clock, so 2:05 pm shows as "14:05".
                            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                            String str = formatter.format(curDate);
                            tvCurrenttime.setText(str);
                        }

                        // "0" means solar dates. Any other value, including "null" from a missing
                        // field, takes the lunar branch below.
                        lunar = String.valueOf(smartSetBean.getIfX().getWhen().getIslunar());
                        if (smartSetBean.getIfX().getWhen().getRepeatname() != null) {
                            repeatNemes = CommonUtils.stringToList(smartSetBean.getIfX().getWhen().getRepeatname());//得到要显示的节日结果
                        }
                        if (smartSetBean.getIfX().getWhen().getRepeat() != null) {
                            repeats = CommonUtils.stringToList(smartSetBean.getIfX().getWhen().getRepeat());//得到公历或农历日期结果
                            uiDates.clear();
                            // Dates and festival names are paired by index. If there are fewer
                            // names, the later dates have no festival. For example, three dates
                            // and one name: only the first date gets a festival.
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
                            if ("0".equals(lunar)) {
                                for (Timebean timebean : uiDates) {
                                    // A date matching a preset entry on both date and festival
                                    // marks the preset as selected and is cleared in uiDates. Only
                                    // dates that match no preset are added to gongDates as custom
                                    // dates.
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
                                    // Same matching as the solar branch, but against the lunar
                                    // presets, with leftovers going to nongDates.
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
            // This runs before the null check below and dereferences smartSetBean directly.
            showIfMode(smartSetBean.getLogical());
            logical = smartSetBean.getLogical();
            // 动作条件
            if (smartSetBean != null) {
                if (smartSetBean.getIfX() != null) {
                    if (smartSetBean.getIfX().getDigitals() != null) {//digital
                        if (smartSetBean.getIfX().getDigitals().size() > 0) {
                            for (int i = 0; i < smartSetBean.getIfX().getDigitals().size(); i++) {
                                SmartSetBean.IfBean.DigitalsBean digitals = smartSetBean.getIfX().getDigitals().get(i);

                                SystemModel systemModel = new SystemModel();
                                systemModel.setId(String.valueOf(digitals.getJoinnumber()));
                                systemModel.setTitle(digitals.getName());
                                systemModel.setType(String.valueOf(digitals.getType()));
                                // A non-numeric digital value throws NumberFormatException here.
                                // The cloud service block below falls back to 0 instead.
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
                    // Cloud service and GPS conditions share the "other" category.
                    if (smartSetBean.getIfX().getCloudservice() != null) {//cloudservice
                        if (smartSetBean.getIfX().getCloudservice().size() > 0) {
                            for (int i = 0; i < smartSetBean.getIfX().getCloudservice().size(); i++) {
                                SmartSetBean.IfBean.CloudserviceBean cloudservice = smartSetBean.getIfX().getCloudservice().get(i);
                                SystemModel systemModel = new SystemModel();
                                systemModel.setId(String.valueOf(cloudservice.getJoinnumber()));
                                systemModel.setTitle(cloudservice.getName());
                                systemModel.setType(String.valueOf(cloudservice.getType()));
                                systemModel.setCategory("other");
                                // A missing or non-numeric cloud service value becomes 0 instead
                                // of aborting the load.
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
                    // The adapter is refreshed once, after all four condition groups have been
                    // appended.
                    addListAdapter.notifyDataSetChanged();
                }
                // 动作
                if (smartSetBean.getLogics() != null) {
                    if (smartSetBean.getLogics().size() > 0) {

                        for (int i = 0; i < smartSetBean.getLogics().size(); i++) {
                            final SmartSetBean.LogicsBean logicsBean = smartSetBean.getLogics().get(i);

                            ElseBean elseBean = new ElseBean();
                            // These actions carry a hex object. Its first six hex characters, read
                            // in base 16, become the decimal id. For example, "00000A" gives "10".
                            if (logicsBean.getAction() == 0 || logicsBean.getAction() == 2 ||
                                    logicsBean.getAction() == 3 || logicsBean.getAction() == 5 || logicsBean.getAction() == 6) {
                                String str = String.valueOf(Integer.parseInt(logicsBean.getObject().substring(0, 6), 16));
                                elseBean.setId(str);
                                elseBean.setObject(logicsBean.getObject());
                                elseBean.setCommand(logicsBean.getCommand());
                                if (logicsBean.getTypeX() == 2) {//通道赋值
                                    // For channel assignment (type 2), the slider value is stored
                                    // in place of the raw value.
                                    elseBean.setValue(String.valueOf(logicsBean.getSliderValue()));
                                } else {
                                    elseBean.setValue(logicsBean.getValue());
                                }
                                // object 第 8-16 位为四个十六进制字节
                                if (logicsBean.getAction() == 3) {
                                    // Each pair of hex characters is one number. For example,
                                    // "0C1E0005" shows as "12 : 30 - 0 ± 5". Numbers are not
                                    // zero-padded, so 0x05 minutes shows as "5".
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
                                // Only the push text is kept. With several push actions, the last
                                // one overwrites contents.
                                contents = logicsBean.getPush().getContents();
                            }
                            elseBean.setName(logicsBean.getNameX());
                            elseBean.setTitle(logicsBean.getNameX());
                            elseBean.setAction(logicsBean.getAction());
                            // sleep is scaled down by 100 for display. For example, a sleep of 500
                            // gives a delay of 5.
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
                            // Stays empty when there is no object. A non-null object must have at
                            // least six characters, or substring throws.
                            String objectPrefix = "";
                            if (logicsBean.getObject() != null) {
                                objectPrefix = logicsBean.getObject().substring(0, 6);
                            }
                            // For type 1, a prefix containing an uppercase "A", or no object at
                            // all, keeps type "1". Any other prefix becomes type "4".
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
                                // Other types map to digitals when the value is "31" and to push
                                // otherwise. A null value leaves model and type unset.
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
     * Network availability is checked at click time. The dialog is dismissed whether or not the
     * delete is sent.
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
        // Asks before copying the scene. On confirm, the current scene is uploaded as a new one
        // under the name plus a copy suffix.
        TextView confirm = showDialogcustom(getString(R.string.tips), getString(R.string.is_copy_scenes),
                getString(R.string.sure), getString(R.string.cancel_no));

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkAvailable(EditActivity.this)) {
                    // Set before any validation. It stays "1" even if the checks below stop the
                    // upload, and from then on deleteScene and dealDeleteBackRes use newSceneId.
                    saveOrNew = "1";
                    // The suffix is appended on every confirm, so confirming twice appends it
                    // twice.
                    etEdit.setText(etEdit.getText() + getString(R.string.this_copy));
                    if (etEdit.getText().toString().equals(""))
                        Toast.makeText(EditActivity.this, getString(R.string.input_scenename), Toast.LENGTH_SHORT).show();
                    else {
                        // An auto value other than "0" or "1" uploads nothing and only dismiss
                        // runs.
                        if (auto.equals("0")) {//手动模式
                            if (checkedList != null && checkedList.size() > 0) {
                                // A scene may hold at most 999 actions.
                                if (checkedList.size() > 999) {
                                    Toast.makeText(EditActivity.this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
                                } else {
                                    uploadUrl();
                                }
                            } else
                                Toast.makeText(EditActivity.this, getString(R.string.add_action), Toast.LENGTH_SHORT).show();
                        } else if (auto.equals("1")) {//自动
                            if (checkedList != null && checkedList.size() > 0) {
                                if (checkedList.size() > 999) {
                                    Toast.makeText(EditActivity.this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
                                } else {
                                    // In auto mode, an enabled timer counts as a trigger by
                                    // itself. Without it, at least one condition is required.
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

    private String sn;
    private String auto;
    private String logical;
    private String uuid;
    private String clientsid;
    private Gson gson;
    private String jsonString;
    private List<DeviceBean> deviceBeans = new LinkedList<>();
    private List<Timebean> list_nong = new LinkedList<>();
    private List<String> list_clock = new LinkedList<>();
    private List<SystemModel> addList = new ArrayList<>();

    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private SmartSetBean smartSetBean = new SmartSetBean();
    private int inPage = 0;//页面标记
    public List<ElseBean> checkedList = new ArrayList<>();
    private String loopType = "single";//周期
    private HttpUrl httpUrl;
    private String language = "cn";
    private AlertDialog alert = null;

    /**
     * Sends the delete request for the current scene or its copy. The token is the MD5 of the
     * pipe-joined "cmd=deletescene|sn=…|idcode=…" string.
     */
    private void deleteScene() {//删除场景
        DialogUtils.showProgressDialog(this, getString(R.string.deletescene_load));
        String scustring = "cmd=deletescene|sn=" + sn + "|idcode=" + idcode;
        String token = MD5Utils.md5(scustring);
        // A ConcurrentSkipListMap keeps the parameters sorted by key. It rejects null values, so
        // sn, clientsid, the scene id, model, uuid and token must all be non-null or put throws
        // NullPointerException.
        Map<String, String> params = new ConcurrentSkipListMap<>();
        params.put("cmd", "deletescene");
        params.put("sn", sn);
        params.put("clientsid", clientsid);
        // Must pick the same id that dealDeleteBackRes uses for the local lookup.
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
                // The response body can be read only once, so it is passed on as a string.
                String resultData = response.body().string();
                Log.d("EditActivity", "result=" + resultData);
                dealDeleteBackRes(resultData);
            }

            @Override
            public void failed(Call call, IOException e) {
            }
        });
    }

    /**
     * The server reply nests three levels: response, then args, then result. getString returns a
     * nested object as its JSON text, so each level is re-parsed whether it arrived as an object
     * or as a string.
     */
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
                // UI changes are posted to the main thread because this runs from the network
                // callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        // Only "pass" counts as success. Any other result text is shown to the
                        // user as it is.
                        if (result1.equals("pass")) {
                            String oldId = saveOrNew.equals("1") ? newSceneId : sceneid;
                            // The local copy is looked up under the "digitals" category with the
                            // same id that was sent in the request.
                            SystemModel queryModel = systemModelDao.queryForid(sn, oldId, "digitals");
                            if (queryModel != null) {
                                systemModelDao.delete(queryModel);
                                Intent intent = new Intent();
                                // Result code 1 with delete=2 is set only when a local row was
                                // found and removed. Otherwise the screen closes without a result.
                                intent.putExtra("delete", 2);
                                setResult(1, intent);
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
                // A malformed reply is only logged, and the progress dialog opened in deleteScene
                // is not closed.
                e.printStackTrace();
            }
        }
    }

    private void initIfView() {
        ivEditPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page marker 2 is the picture picker. isUpData marks the scene as edited.
                inPage = 2;
                slPicAuto.setVisibility(View.VISIBLE);
                llEditControl.setVisibility(View.GONE);
                isUpData = true;
            }
        });

        time_clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt from list_clock on every click so repeated clicks do not duplicate
                // entries.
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
}
