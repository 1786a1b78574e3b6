/*
 * Lists the cameras of the EZOpenSDK account and opens a player for the one tapped. onCreate reads
 * the intent extras (title, token, sn, preset) and loads locally stored "Streaming" items. Every
 * onResume starts a background thread that fetches the device list, gathers each device's cameras
 * into cameraList and posts one camera-list request per device. The answers are collected under
 * the activity's monitor and tagged with a generation number. When the last answer of the current
 * generation arrives, parseResult runs on the UI thread, keeps the cameras whose status (or,
 * failing that, isAdd) is "1", and builds a fresh adapter; a tap starts EZCameraPlayActivity.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.CameraListAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EZCameraListActivity extends BaseActivity {

    private static final String TAG = "EZCameraListActivity";

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rv_cameralist)
    RecyclerView rvCameralist;

    /**
     * Taken from the intent; sent with every camera-list request and passed on to the player.
     */
    private String accessToken;
    private String subpageid;
    private String deviceSerial;
    private CameraListAdapter cameraListAdapter;
    /**
     * Cameras shown by the adapter. Entries are appended together with talkType, ptzType and
     * zoomType, so the same index refers to the same camera in all four lists.
     */
    private List<EZCameraInfo> cameraInfos = new ArrayList<>();
    /**
     * Every camera of every device, in device order; parseResult indexes it by the running count
     * of matched records in status.
     */
    private List<EZCameraInfo> cameraList = new ArrayList<>();
    private List<Integer> talkType = new ArrayList<>();
    private List<Boolean> ptzType = new ArrayList<>();
    private List<Boolean> zoomType = new ArrayList<>();

    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    /**
     * Comma-split "preset" extra, left null when the extra is missing or empty. An entry of "0"
     * means no preset; any other entry is a 1-based index into itemsBeans.
     */
    private String[] preset;
    private boolean isPreset = false;
    private String sn;
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private List<ItemsBean> itemsBeans;
    private EZOpenSDK ezOpenSDK;
    private List<EZDeviceInfo> deviceInfos = new ArrayList<>();
    private String appKey;
    private int enterAnim = 0;
    private int exitAnim = 0;
    /**
     * Number of answers received in the current generation; compared against deviceInfos.size() to
     * find the last one.
     */
    private int nowData;
    /**
     * Raised on every reload. Responses and parses that belong to an older reload are dropped.
     */
    private int loadGeneration;
    /**
     * Raw response bodies, kept in arrival order rather than device order.
     */
    private List<String> deviceData = new LinkedList<>();
    /**
     * One entry per matched camera record, in device order; its size minus one is the cameraList
     * index of the record just matched.
     */
    List<String> status = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezcameralist);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        getData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The reload runs on every resume, so the list is refreshed after returning from the
        // player.
        getCameraList();
        showPageSwitchMode();
    }

    private void showPageSwitchMode() {
        // getParam returns an Object, cast here to Integer; 0 is used when nothing is stored.
        enterAnim = (Integer) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (Integer) MySPUtils.getParam(this, "exitAnim", 0);
    }

    /**
     * Called from getCameraList's thread while that thread holds the activity monitor. Each
     * callback holds the generation it was sent in, so answers from an older reload can be
     * recognised.
     */
    private void getCameraInfo() {
        // onResume reloads the list every time, so the collected responses are reset first.
        // Without this they would keep growing.
        deviceData.clear();
        nowData = 0;
        // Example: the first resume sends with generation 1 and the second with generation 2; a
        // late answer from generation 1 fails the check in success and is dropped.
        final int generation = ++loadGeneration;
        for (int i = 0; i < deviceInfos.size(); i++) {
            // The deviceSerial field is overwritten on each pass; each request map receives the
            // value at put time.
            deviceSerial = deviceInfos.get(i).getDeviceSerial();
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("accessToken", accessToken);
            map.put("deviceSerial", deviceSerial);
            String url = HttpUrl.getEzCloud() + "/api/lapp/device/camera/list";
            NetUtils.getInstance().postDataAsynToNet(url, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body is read before the lock is taken, so one slow read does not hold up
                    // the other callbacks.
                    String result = response.body().string();
                    Log.d(TAG, "result=" + result);
                    boolean last;
                    // Answers come on several threads at once: count them one at a time, so that
                    // only the last one parses.
                    synchronized (EZCameraListActivity.this) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        deviceData.add(result);
                        // Example with 3 devices: the third answer raises nowData to 3, which
                        // equals the size, so only that callback posts the parse.
                        last = ++nowData == deviceInfos.size();
                    }
                    // parse only once every device has answered
                    if (last) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because another reload may start between posting
                                // and running; holding the lock also keeps deviceData from being
                                // cleared while it is parsed.
                                synchronized (EZCameraListActivity.this) {
                                    if (generation == loadGeneration) {
                                        parseResult(deviceData);
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d(TAG, "failed");
                    // The list waits for every device, so a device that does not answer is said.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EZCameraListActivity.this, getString(R.string.request_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * For each device in order, scans every response for records whose deviceSerial matches that
     * device. Each record with a status field appends to status; records with status "1" also copy
     * the device's capabilities and take the cameraList entry at status.size() - 1. Example:
     * device A has records "1","0" and device B has "1": status becomes [1,0,1], and cameraInfos
     * receives cameraList[0] and cameraList[2].
     */
    private void parseResult(List<String> deviceData) {
        // Runs on the UI thread, so the adapter's lists are only reset here.
        cameraInfos.clear();
        talkType.clear();
        ptzType.clear();
        zoomType.clear();
        status.clear();
        for (int i = 0; i < deviceInfos.size(); i++) {
            for (int j = 0; j < deviceData.size(); j++) {
                try {
                    JSONObject jsonPoint = new JSONObject(deviceData.get(j));
                    String dataRecord = jsonPoint.getString("data");
                    Log.d(TAG, "data=" + dataRecord);
                    JSONArray jsonArray = new JSONArray(dataRecord);
                    for (int a = 0; a < jsonArray.length(); a++) {
                        JSONObject obj = jsonArray.getJSONObject(a);
                        if (obj.has("deviceSerial")) {
                            String deviceSerial = obj.getString("deviceSerial");
                            if (deviceSerial.equals(deviceInfos.get(i).getDeviceSerial())) {
                                if (obj.has("status")) {
                                    String mId = obj.getString("status");
                                    Log.d(TAG, "mId=" + mId);
                                    status.add(mId);
                                    if (mId.equals("1")) {
                                        talkType.add(deviceInfos.get(i).isSupportTalk().getCapability());
                                        ptzType.add(deviceInfos.get(i).isSupportPTZ());
                                        zoomType.add(deviceInfos.get(i).isSupportZoom());
                                        // Stores the camera's index among all matched records; the
                                        // tap handler later uses it to pick a preset entry.
                                        cameraList.get(status.size() - 1).setIsShared(status.size() - 1);
                                        cameraInfos.add(cameraList.get(status.size() - 1));
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // no online camera found: fall back to the "isAdd" flag
        if (cameraInfos.size() < 1) {
            status.clear();
            for (int i = 0; i < deviceInfos.size(); i++) {
                for (int j = 0; j < deviceData.size(); j++) {
                    try {
                        JSONObject jsonPoint = new JSONObject(deviceData.get(j));
                        String dataRecord = jsonPoint.getString("data");
                        Log.d(TAG, "data=" + dataRecord);
                        JSONArray jsonArray = new JSONArray(dataRecord);
                        for (int a = 0; a < jsonArray.length(); a++) {
                            JSONObject obj = jsonArray.getJSONObject(a);
                            if (obj.has("deviceSerial")) {
                                String deviceSerial = obj.getString("deviceSerial");
                                if (deviceSerial.equals(deviceInfos.get(i).getDeviceSerial())) {
                                    if (obj.has("isAdd")) {
                                        String mId = obj.getString("isAdd");
                                        Log.d(TAG, "isAdd=" + mId);
                                        status.add(mId);
                                        if (mId.equals("1")) {
                                            talkType.add(deviceInfos.get(i).isSupportTalk().getCapability());
                                            ptzType.add(deviceInfos.get(i).isSupportPTZ());
                                            zoomType.add(deviceInfos.get(i).isSupportZoom());
                                            cameraList.get(status.size() - 1).setIsShared(status.size() - 1);
                                            cameraInfos.add(cameraList.get(status.size() - 1));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // A new adapter is created on every parse instead of updating the old one.
        cameraListAdapter = new CameraListAdapter(R.layout.item_cameralist, cameraInfos, this);
        // Landscape shows a two-column grid; any other orientation shows a single column.
        final int flag = getResources().getConfiguration().orientation;
        if (flag == Configuration.ORIENTATION_LANDSCAPE) {
            rvCameralist.setLayoutManager(new CustomGridLayoutManager(this, 2));//创建并设置Layout管理器
        } else {
            rvCameralist.setLayoutManager(new LinearLayoutManager(this));//创建并设置Layout管理器
        }
        rvCameralist.setAdapter(cameraListAdapter);
        cameraListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes cameraInfos and the three capability lists, which always grow
                // together.
                getCameraInfo(talkType.get(position), ptzType.get(position), zoomType.get(position), cameraInfos.get(position), position);
            }
        });
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            String titleName = intent.getStringExtra("title");
            title.setText(titleName);
            accessToken = intent.getStringExtra("accessToken");
            Log.d(TAG, "accessToken received=" + (accessToken != null));
            subpageid = intent.getStringExtra("subpageid");
            Log.d(TAG, "subpageid=" + subpageid);
            sn = intent.getStringExtra("sn");
            appKey = intent.getStringExtra("appkey");
            Log.d(TAG, "appKey=" + appKey);
            String data = intent.getStringExtra("preset");
            Log.d(TAG, "preset=" + preset);
            if (data != null) {
                // An empty string leaves preset null, so the tap handler skips preset handling.
                if (!data.equals("")) {
                    preset = data.split(",");
                    Log.d(TAG, "preset=" + preset);
                }
            }
        }
        // Runs even without an intent, in which case sn is null.
        itemsBeans = itemsBeanDao.queryFormodel(sn, "Streaming");
        ezOpenSDK = EZOpenSDK.getInstance();
    }

    private void getCameraList() {
        // getDeviceList is a blocking SDK call, so it runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ezOpenSDK != null) {
                        //获取设备列表
                        List<EZDeviceInfo> infos = ezOpenSDK.getDeviceList(0, 20);
                        // The list is swapped under the lock so that callbacks comparing nowData
                        // with its size see a consistent list.
                        synchronized (EZCameraListActivity.this) {
                            deviceInfos = infos;
                        }
                    }
                    // The rebuild and all request dispatches happen under the lock, so answers
                    // that arrive early wait until every request has been sent.
                    synchronized (EZCameraListActivity.this) {
                        // When the list is empty or null, nothing is cleared and the previously
                        // shown list stays.
                        if (deviceInfos != null && deviceInfos.size() > 0) {
                            //获取摄像头列表
                            cameraList.clear();
                            //从设备列表中遍历出所有的摄像头
                            for (EZDeviceInfo deviceInfo : deviceInfos) {
                                cameraList.addAll(deviceInfo.getCameraInfoList());
                            }
                            getCameraInfo();
                        }
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    final ErrorInfo errorInfo = e.getErrorInfo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // One specific error code shows the wait_tips string; every other
                            // error shows the SDK's description.
                            if (errorInfo.errorCode == 110029) {
                                Toast.makeText(EZCameraListActivity.this, getString(R.string.wait_tips), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(EZCameraListActivity.this, errorInfo.description, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            }
        }).start();
    }

    /**
     * Picks a preset entry in one of three ways, tried in order. If preset has one entry per shown
     * camera, the tapped position is used; if it has one entry per matched record, the camera's
     * isShared index is used; otherwise it looks for an entry equal to isShared + 1. Example:
     * preset "0,2" with two shown cameras and a tap at position 1 gives "2", so itemsBeans.get(1)
     * supplies subpageid.
     */
    private void getCameraInfo(int talk, boolean ptz, boolean zoom, EZCameraInfo cameraInfo, int position) {
        if (preset != null) {
            isPreset = false;
            int isShare = cameraInfo.getIsShared() + 1;
            if (preset.length == cameraInfos.size()) {
                String data = preset[position];
                Log.d(TAG, "data=" + data);
                if (data.equals("0")) {
                    isPreset = false;
                } else {
                    isPreset = true;
                    if (itemsBeans != null) {
                        // This replaces the subpageid field itself, so a later tap on a "0" entry
                        // still sends the last chosen value.
                        subpageid = itemsBeans.get(Integer.parseInt(data) - 1).getSubpageid();
                    }
                }
            } else if (preset.length == status.size()) {
                String data = preset[cameraInfo.getIsShared()];
                Log.d(TAG, "data=" + data);
                if (data.equals("0")) {
                    isPreset = false;
                } else {
                    isPreset = true;
                    if (itemsBeans != null) {
                        subpageid = itemsBeans.get(Integer.parseInt(data) - 1).getSubpageid();
                    }
                }
            } else {
                for (String data : preset) {
                    if (data.equals(Integer.toString(isShare))) {
                        isPreset = true;
                        if (itemsBeans != null) {
                            subpageid = itemsBeans.get(Integer.parseInt(data) - 1).getSubpageid();
                        }
                    }
                }
            }

        }
        // The tapped camera's capabilities, the camera itself, the token and the preset result are
        // passed to the player.
        Intent intent = new Intent(EZCameraListActivity.this, EZCameraPlayActivity.class);
        intent.putExtra("capability", talk);
        intent.putExtra("ptz", ptz);
        intent.putExtra("zoom", zoom);
        intent.putExtra("bean", cameraInfo);
        intent.putExtra("accessToken", accessToken);
        intent.putExtra("subpageid", subpageid);
        intent.putExtra("isPreset", isPreset);
        startActivity(intent);
    }

}
