/*
 * Picks one camera by its 1-based position among the online channels and starts
 * EZCameraPlayActivity for it. onCreate reads the extras, then getCameraList fetches devices on a
 * worker thread under a progress dialog and flattens their cameras into cameraList. getNetCamera
 * asks the cloud camera list API about each device, and once every reply has arrived parseResult
 * keeps the channels whose status is "1". getCameraInfo then works out the preset flag and subpage
 * for the chosen camera, starts the play page with them and finishes this one.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.NetUtils;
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

/**
 * 切换摄像头页面
 */

public class SwitchCameraPage extends BaseActivity {
    private static final String TAG = "SwitchCameraPage";
    //设备列表
    private List<EZDeviceInfo> deviceInfos = new ArrayList<>();
    //通道列表
    private List<EZCameraInfo> cameraInfos = new ArrayList<>();

  private String accessToken;
  //设备序列号
  private String sn;
  private String deviceSerial;
  private String subpageid;
  /**
   * Comma-split preset codes from the intent; null when the extra is missing or empty, which skips
   * all preset handling in getCameraInfo.
   */
  private String[] preset;
  /**
   * 1-based position of the wanted camera among online channels; parseResult reads index - 1.
   */
  private int index;
  private int set;
    //通道类型，0代表不支持语音对讲，1代表全双工语音对讲，2代表半双工语音对讲
    private List<Integer> talkType = new ArrayList<>();
    //是否支持云台
    private List<Boolean> ptzType = new ArrayList<>();
    //是否支持缩放
    private List<Boolean> zoomType = new ArrayList<>();
    private boolean isPreset = false;

    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private List<ItemsBean> itemsBeans;

  /**
   * Count of camera list replies received so far, compared with the device count to spot the last
   * reply.
   */
  private int nowData;

  private List<String> deviceData = new LinkedList<>();

    /**
     * Status strings of every matching channel in parse order, online or not; its size gives each
     * channel's position in cameraList.
     */
    List<String> status = new LinkedList<>();

    /**
     * Cameras of all devices flattened in device order; parseResult picks from it by channel
     * position.
     */
    private List<EZCameraInfo> cameraList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_switchcamerapage);

      getData();
    getCameraList();
  }

  private void getData() {
    Intent intent = getIntent();
    if (intent != null){
        index = intent.getIntExtra("index",0);
        set = intent.getIntExtra("set",0);
          sn = intent.getStringExtra("sn");
          subpageid = intent.getStringExtra("subpageid");
          Log.d(TAG, "subpageid="+subpageid);
          accessToken = intent.getStringExtra("accessToken");
          String string = intent.getStringExtra("preset");
          Log.d(TAG, "string="+string);
          // split keeps inner empty fields, so "0,,2" gives three entries, but drops trailing
          // empty ones.
          if (string!=null&&!string.equals("")){
              preset = string.split(",");
              Log.d(TAG, "preset="+preset);
          }
      }

      // Items of model "Streaming" for this serial; a preset code n selects entry n - 1 as the
      // subpage.
      itemsBeans = itemsBeanDao.queryFormodel(sn, "Streaming");
  }


  /**
   * 在子线程中获取设备列表和通道列表
   */
  private void getCameraList() {
    DialogUtils.showProgressDialog(this,getString(R.string.switch_now));
      Thread thread = new Thread(new Runnable() {
          @Override
          public void run() {
              // Runs on the worker thread and requests up to 20 devices starting at page 0; a
              // BaseException shows a toast on the UI thread, with one specific error code getting
              // the wait tip and others the SDK's own description.
              try {
                  //设备列表
                  deviceInfos = EZOpenSDK.getInstance().getDeviceList(0, 20);
                  cameraList.clear();
                  for (EZDeviceInfo deviceInfo : deviceInfos) {
                      cameraList.addAll(deviceInfo.getCameraInfoList());
                  }
                  getNetCamera();
              } catch (BaseException e) {
                  e.printStackTrace();
                  final ErrorInfo errorInfo = e.getErrorInfo();
                  runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                          if (errorInfo.errorCode == 110029){
                              Toast.makeText(SwitchCameraPage.this, getString(R.string.wait_tips),Toast.LENGTH_SHORT).show();
                          }else {
                              Toast.makeText(SwitchCameraPage.this, errorInfo.description,Toast.LENGTH_SHORT).show();
                          }
                      }
                  });
              }
          }
      });
      thread.start();
  }

  /**
   * Sends one request per device with the access token and serial; each success stores its raw
   * body, and the reply that brings the count up to the device total triggers parsing. A failed
   * request is only logged and never counted, and with no devices no request is sent, so parsing
   * is not reached in those cases.
   */
  private void getNetCamera(){

      deviceData.clear();

      nowData = 0;
      for (int i = 0; i < deviceInfos.size(); i++) {
          deviceSerial = deviceInfos.get(i).getDeviceSerial();

          Map<String, String> params = new ConcurrentSkipListMap<>();
          params.put("accessToken", accessToken);
          params.put("deviceSerial",deviceSerial);

          NetUtils instance = NetUtils.getInstance();
          instance.postDataAsynToNet(HttpUrl.getEzCloud() + "/api/lapp/device/camera/list", params, new NetUtils.MyNetCall() {
              @Override
              public void success(Call call, Response response) throws IOException {
                  String result = response.body().string();
                  Log.d(TAG, "result="+result);

                  boolean last;
                  // Answers come on several threads at once: count them one at a time, so that
                  // only the last one parses.
                  synchronized (SwitchCameraPage.this) {
                      deviceData.add(result);
                      // With 3 devices, the third stored reply raises nowData to 3 and sets last.
                      last = ++nowData == deviceInfos.size();
                  }

                  //查询完后，开始解析
                  if (last){
                      parseResult(deviceData);
                  }
              }

              @Override
              public void failed(Call call, IOException e) {
                  Log.d(TAG, "failed");
              }
          });
      }

  }

    /**
     * For each device in list order, scans every stored reply for entries with that device's
     * serial; each entry with a status is appended to status, and status "1" also adds the
     * device's talk, PTZ and zoom capabilities plus the camera at the same position in cameraList,
     * tagged with that position through setIsShared. This relies on replies listing channels in
     * cameraList's order. Example: device A with statuses "1","0" and device B with "1" give
     * status [1,0,1] and online cameras at positions 0 and 2.
     */
    private void parseResult(List<String> datas) {
        cameraInfos.clear();
        talkType.clear();
        ptzType.clear();
        zoomType.clear();
        status.clear();

          for (int i = 0; i < deviceInfos.size(); i++) {

              for (String result : datas) {
                  try {
                      JSONObject object = new JSONObject(result);
                      // getString throws when the data key is missing, and the catch skips the
                      // rest of that reply.
                      String data = object.getString("data");
                      Log.d(TAG, "data="+data);

                      JSONArray jsonArray = new JSONArray(data);
                      for (int j = 0; j < jsonArray.length(); j++) {
                          JSONObject jsonObject = jsonArray.getJSONObject(j);
                          if (jsonObject.has("deviceSerial")&&jsonObject.getString("deviceSerial").equals(deviceInfos.get(i).getDeviceSerial())){
                              if (jsonObject.has("status")){
                                  String mId = jsonObject.getString("status");
                                  Log.d(TAG, "mId="+mId);
                                  status.add(mId);

                                  if (mId.equals("1")){
                                      talkType.add(deviceInfos.get(i).isSupportTalk().getCapability());
                                      ptzType.add(deviceInfos.get(i).isSupportPTZ());
                                      zoomType.add(deviceInfos.get(i).isSupportZoom());
                                      cameraList.get(status.size()-1).setIsShared(status.size()-1);
                                      cameraInfos.add(cameraList.get(status.size()-1));
                                  }
                              }
                          }
                      }
                  } catch (JSONException e) {
                      e.printStackTrace();
                  }
              }
          }

          try {
            // In the example above, index 2 picks slot 1 of the online lists, the camera at
            // position 2 in cameraList; an index of 0 or past the online count throws here and is
            // swallowed, so no play page starts and the dialog stays open.
            int i = index -1;
              getCameraInfo(talkType.get(i), ptzType.get(i), zoomType.get(i), cameraInfos.get(i), i);
          }catch (Exception e){
              e.fillInStackTrace();
          }
      }

    /**
     * 将camera数据传到预览页面
     * @param talkType
     * @param ptzType
     * @param zoomType
     * @param cameraInfo
     * @param j
     */
    private void getCameraInfo(int talkType, boolean ptzType, boolean zoomType, EZCameraInfo cameraInfo, int j) {

        // Three ways to read the preset list: one code per online camera indexed by j, one per
        // channel indexed by the stored position, or else a list of 1-based channel numbers
        // searched for this camera's. A code of "0" means no preset; any other code n sets
        // isPreset and takes the subpage id of itemsBeans entry n - 1, so preset "0,3" with two
        // online cameras and j = 1 picks entry 2.
        if (preset != null) {
            isPreset = false;

            // Converts the 0-based channel position to the 1-based number the fallback branch
            // searches for, so position 2 matches "3".
            int num = cameraInfo.getIsShared() + 1;

            if (preset.length == cameraInfos.size()) {
                String data = preset[j];
                Log.d(TAG, "data=" + data);
                if (data.equals("0")) {
                    isPreset = false;
                } else {
                    isPreset = true;

                    if (itemsBeans != null) {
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

                // With several matches the last one sets subpageid; without a match isPreset stays
                // false and the subpage from the intent is kept.
                for (String s : preset) {
                    if (s.equals(Integer.toString(num))) {
                        isPreset = true;

                        if (itemsBeans != null) {
                            subpageid = itemsBeans.get(Integer.parseInt(s) - 1).getSubpageid();
                        }
                    }
                }
            }
        }

        Intent intent = new Intent(this, EZCameraPlayActivity.class);
            intent.putExtra("capability", talkType);
            intent.putExtra("ptz", ptzType);
            intent.putExtra("zoom", zoomType);
            intent.putExtra("bean", cameraInfo);
            intent.putExtra("accessToken",accessToken);
            intent.putExtra("subpageid",subpageid);
            intent.putExtra("isPreset",isPreset);
            intent.putExtra("set",set);
        startActivity(intent);
        DialogUtils.closeDialog();
        AppManager.finishActivity(this);
  }
}
