package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.PhotoAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditActivity extends BaseActivity implements OnStartDragListener {
    public EditText etEdit;
    RecyclerView poZone;
    RecyclerView poClass;
    LinearLayout llAuto;
    TextView tvHaxname;
    TextView cycleLength;
    TextView tvInterval;
    TextView cycleSingle;
    TextView tvMultiple;
    TextView tvAlways;
    TextView tvFrequency;
    RelativeLayout ivCopy;
    ImageView ivDelete;
    RelativeLayout rlPic;
    RelativeLayout rlTimer;
    RelativeLayout rlGo;
    TextView tv_enable;
    /**
     * "1" means creating a new scene and "2" means editing an existing one. Most branches below
     * call equals on it, so it must be non-null.
     */
    private String saveOrNew;
    /**
     * Shown as the hex label until a new id is derived from the "newId" extra.
     */
    private String hexName = "——";
    private String hexSceneId;

    private PhotoAdapter classAdapter;
    private PhotoAdapter zoneAdapter;

    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private GsonBuilder builder;
    private Gson gson;
    private HttpUrl httpUrl;
    private SmartSetBean smartSetBean = new SmartSetBean();
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private String jPushId;
    private String platform;
    private String model;
    private String sn;
    private String sceneid;
    private String newSceneId;
    private String uuid;
    private String logical;
    private String enable;
    private int scenePage;
    private String jsonString;
    private String zoneid;
    private String sceneType;
    private String icon;
    private String pic;
    private String clientsid;
    private String idcode;
    private String working;
    private String auto;
    private String timeData;
    private String timeType;
    private String repeatType;//单次循环（single）  无限循环（always）  区间循环（multiple）
    private String lunar;//公历0  农历1
    private String repeat;//单次循环为1
    private String object;

    private String name;
    private List<PictureBean> pictureshow = new ArrayList<>();
    private List<PictureBean> classList = new LinkedList<>();
    private List<PictureBean> zonesList = new LinkedList<>();
    private List<PictureBean> photosList = new LinkedList<>();
    private String language =  "cn";
    private boolean isZonePage;

    //处理保存结果
    private void dealSaveRes(String result) {
        // A null response is ignored, and the dialog is left as it was.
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
                // Parsing happens on the calling thread. Closing the dialog, database writes and
                // UI updates are posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        // Any result other than "pass" is shown verbatim as the toast text and the
                        // activity stays open.
                        if (result1.equals("pass")) {
                            // "1" inserts a new row under newSceneId. "2" updates the existing
                            // "digitals" row looked up by sn and sceneid.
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
                                // Zone-page scenes on page 3 are stored with type "0" and all
                                // others with "1". This matches the auto flag chosen in
                                // initViewData.
                                if (isZonePage && scenePage == 3) {
                                    model.setType("0");
                                } else {
                                    model.setType("1");//数据库内的字段
                                }
                                systemModelDao.add(model);
                            } else if (saveOrNew.equals("2")) {
                                SystemModel model = systemModelDao.queryForid(sn, sceneid, "digitals");
                                // If no matching row exists locally, nothing is written, but the
                                // result is still returned to the caller.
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
                            Intent intent = new Intent();
                            intent.putExtra("edit", 1);
                            if (saveOrNew.equals("1")) {
                                intent.putExtra("id", newSceneId);
                            } else {
                                intent.putExtra("id", sceneid);
                            }
                            // The logics list is sent as Serializable, so its runtime type must be
                            // serializable or putExtra fails when the intent is parceled.
                            intent.putExtra("list", (Serializable) smartSetBean.getLogics());
                            // Result code 2 with edit=1 tells the caller to refresh. The id is the
                            // new id when creating and the original id when editing.
                            setResult(2, intent);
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
        // Any type other than these three leaves all colours unchanged.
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

    /**
     * Reads intent extras first, because the defaults below only fill in values the intent left
     * null.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            sn = intent.getStringExtra("sn");
            scenePage = intent.getIntExtra("scenePage", 0);
            isZonePage = intent.getBooleanExtra("isZonePage",false);
            name = intent.getStringExtra("name");
            if (name == null) name = "";
            sceneid = intent.getStringExtra("id");
            if (intent.getStringExtra("id") != null) {
                // The scene id is shown in hex, so "171" appears as "ab". The extra must be a
                // decimal integer or parseInt throws.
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
            if (newSceneId != null) {
                // The id passed in as "newId" is incremented before use, so the new scene takes
                // the next number. For example, "255" becomes "256", shown as hex "100". A
                // non-numeric value throws NumberFormatException.
                newSceneId = Integer.parseInt(newSceneId) + 1 + "";
                hexName = Integer.toHexString(Integer.parseInt(newSceneId));
                Log.d("EditActivity", "hexSceneId=" + hexName);
            }
            Log.d("EditActivity", "newSceneId = " + newSceneId);
            saveOrNew = intent.getStringExtra("saveOrNew");
        }

        jPushId = JPushInterface.getRegistrationID(this);
        Log.d("EditActivity", "jPushId = " + jPushId);
        platform = "android";
        model = (String) MySPUtils.getParam(this, "model", "");
        uuid = (String) MySPUtils.getParam(this, "uuid", "");
        timeType = "time";
        enable = "0";
        repeatType = "single";
        lunar = "0";
        repeat = "1";
        // logical keeps any value already set and falls back to "and" only when unset.
        if (logical == null) {
            logical = "and";
        }
        working = "1";
        if (icon == null) icon = "/devices/scene/diy.png";
        // Page-3 zone scenes keep pic as given, possibly null. Every other page falls back to the
        // default image.
        if (isZonePage && scenePage == 3) {
        } else {
            if (pic == null) pic = "/devices/scene/diy.png";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        // Starts the time field at the current clock time, for example "14:05".
        timeData = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        builder = new GsonBuilder();
        gson = builder.create();
        serversBeans = serversBeanDao.queryForAll();
        // httpUrl must be built here before getPicture uses its URLs.
        httpUrl = new HttpUrl(serversBeans);
        // Requires at least one stored server. An empty table makes get(0) throw.
        App.getInstance().setServerIp(serversBeans.get(0).getIp());

        setDataNong();
        setDateYang();
        setCycleTime();

    }

    /**
     * 初始化控件事件
     */
    private void initView() {
        // This view is not attached to any parent. It is only passed to initElseData.
        View view = getLayoutInflater().inflate(R.layout.activity_edit, null);
        initIfView();
        initIfData();
        initElseData(view);
        initViewData();
    }

    /**
     * Page-3 zone scenes are automations, with auto "1" and the timer, go and auto rows visible.
     * Everything else uses auto "0" and hides those rows.
     */
    private void initViewData() {
        //场景模块控制
        if (isZonePage && scenePage == 3) {
            tv_enable.setText(getString(R.string.edit_use));
            auto = "1";
            if (saveOrNew.equals("2")) {
                ivDelete.setVisibility(View.VISIBLE);
                ivCopy.setVisibility(View.VISIBLE);
                // With no name, the label is the decimal id plus the scene suffix, and the hex
                // label is left unchanged.
                if (TextUtils.isEmpty(name)) {
                    etEdit.setText(sceneid + getString(R.string.log_scenes));
                } else {
                    etEdit.setText(name);
                    tvHaxname.setText(hexSceneId);
                }
                // sceneType must be non-null when editing, because equals is called on it.
                if (sceneType.equals("systems")) {
                    etEdit.setTextColor(getResources().getColor(R.color.sb_line));
                    etEdit.setFocusable(false);
                    etEdit.setFocusableInTouchMode(false);
                    // Returning false leaves the touch unconsumed. The toast fires for every touch
                    // event, not once per tap.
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
                if (saveOrNew.equals("2")) {
                    int scene = Integer.parseInt(sceneid);
                    // On the global page, delete and copy are offered only for ids in this
                    // inclusive range. sceneid must parse as an int.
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
                if (sceneType.equals("systems")) {
                    ivDelete.setVisibility(View.INVISIBLE);
                    etEdit.setTextColor(getResources().getColor(R.color.sb_line));
                    etEdit.setFocusable(false);
                    etEdit.setFocusableInTouchMode(false);
                    // Requires hexSceneId to be set and at least two characters long, otherwise
                    // substring fails. The decoded last byte is only logged.
                    String sceneStar = hexSceneId.substring(hexSceneId.length() - 2);
                    int decimal = Integer.parseInt(sceneStar, 16);
                    Log.d("EditActivity", decimal + "");
                    // For system scenes the copy button appears only when the hex id starts with
                    // "a3" and the name contains a dot. Otherwise delete is shown again after
                    // being hidden above.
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
                // With no newId extra, newSceneId is null and hexName still holds its "——"
                // default.
                etEdit.setText(newSceneId + getString(R.string.log_scenes));
                if (scenePage == 2) {
                    // Every "a2" in the hex text becomes "a3", not only a leading one. newSceneId
                    // is then re-derived from that text so the saved id matches what is shown. For
                    // example, "a2f" becomes "a3f", which gives 2623.
                    hexName = hexName.replace("a2", "a3");
                    tvHaxname.setText(hexName);
                    newSceneId = Integer.parseInt(hexName, 16) + "";
                } else {
                    tvHaxname.setText(hexName);
                }
            }
            if (scenePage == 2) {
                rlPic.setVisibility(View.GONE);
            }
            rlTimer.setVisibility(View.GONE);
            rlGo.setVisibility(View.GONE);
            llAuto.setVisibility(View.GONE);
        }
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
        if(NetUtils.isNetworkAvailable(EditActivity.this)){
            // Keys iterate in sorted order, with "Lang" first because uppercase sorts before
            // lowercase. This map rejects null values, so a null sn or clientsid throws here.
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
                    // The body can be read only once, and the raw text is handed straight to
                    // setPicture.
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

    /**
     * Each list is reset and seeded with an id "0" entry first, so position 0 is always the "all"
     * or "recent" choice.
     */
    private void setPicture(String result) {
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
                    // This local name shadows the field, so the scene name read from the intent is
                    // not touched.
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
                    // This local shadows the zoneid field, which keeps the value from the intent.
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
                    // The preview is cut to start at "phone" or "scenes", dropping the leading
                    // path, so "/img/phone/p1.jpg" becomes "phone/p1.jpg". Any other preview
                    // leaves url empty.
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
        // New adapters and layout managers are created on every call, replacing any earlier ones.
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

}
