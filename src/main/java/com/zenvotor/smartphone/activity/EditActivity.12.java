package com.zenvotor.smartphone.activity;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ElseAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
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

public class EditActivity extends BaseActivity implements OnStartDragListener {
    private List<ElseBean> modelList = new ArrayList<>();
    private List<EZDeviceInfo> deviceInfos = new ArrayList<>();
    private TextView tv_name;
    private ImageView iv_up;
    public ElseAdapter elseAdapter;
    private RecyclerView recyclerView;
    private String classid;
    LinearLayout reScenePage;
    public List<ElseBean> checkedList = new ArrayList<>();
    private List<String> deviceData = new LinkedList<>();
    private List<EZCameraInfo> cameraInfos = new ArrayList<>();
    private List<EZCameraInfo> cameraList = new ArrayList<>();
    List<String> status = new LinkedList<>();
    private String deviceSerial;
    private String classmodel = "";
    private List<String> mcameraList;
    private String model;
    private String object;
    public int action = 0;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);

    private String sn;
    private int nowData;

    /**
     * Asks for an access token with the bean's appkey and secret. Without a network only a toast
     * is shown, and a failed request is only logged.
     */
    private void getAccessToken(ElseBean ceBeans, String zoneid, String zoneName, String classModel, String subName, String subpageid, final boolean isSwitchPage) {
        if(NetUtils.isNetworkAvailable(EditActivity.this)) {
            // ConcurrentSkipListMap keeps the parameter keys in sorted order.
            Map<String, String> params = new ConcurrentSkipListMap<>();
            params.put("appKey", ceBeans.getAppkey());
            params.put("appSecret", ceBeans.getSecret());

            NetUtils.getInstance().postDataAsynToNet("https://open.ys7.com/api/lapp/token/get", params, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();

                    parseResult(result, ceBeans, zoneid, zoneName, classModel, subName, subpageid, isSwitchPage);
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("EditActivity","failed");
                }
            });
        }else {
            Toast.makeText(EditActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the network callback thread. The JSON is parsed here and only UI work is posted. The
     * keys data, code and msg, plus accessToken and expireTime inside data, must all be present; a
     * missing one lands in the catch and nothing is shown.
     */
    private void parseResult(String result, final ElseBean ceBeans, final String zoneid, final String zoneName, final String classModel, final String subName, final String subpageid, final boolean isSwitchPage) {
        if(result!=null){
            try {
                JSONObject object = new JSONObject(result);
                String data = object.getString("data");
                final String code = object.getString("code");
                Log.d("EditActivity","code="+code);
                final String msg = object.getString("msg");
                Log.d("EditActivity","msg="+msg);
                JSONObject infoObj = new JSONObject(data);
                final String accessToken = infoObj.getString("accessToken");
                final String expireTime = infoObj.getString("expireTime");
                Log.d("EditActivity","expireTime="+expireTime);

                //通知UI 线程更新数据
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The code is compared as a string. The token is saved on the bean and
                        // given to the SDK before getDeviceList, because the SDK's device calls
                        // use it.
                        if(code.equals("200")){
                            ceBeans.setAccessToken(accessToken);
                            ceBeans.setExpireTime(expireTime);
                            EZOpenSDK.getInstance().setAccessToken(accessToken);
                            Log.d("EditActivity","授权成功");
                            getDeviceList(ceBeans, zoneid, zoneName, classModel, subName, subpageid, isSwitchPage);
                        }else{
                            Toast.makeText(EditActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void getDeviceList(final ElseBean ceBeans, final String zoneid, final String zoneName, final String classModel, final String subName, final String subpageid, final boolean isSwitchPage){
        // The SDK device call blocks, so it runs on its own thread and every view change is posted
        // back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks for the first page, at most 20 devices, and replaces the field that
                    // getNetCamera and getCamerResults later read.
                    deviceInfos = EZOpenSDK.getInstance().getDeviceList(0, 20);
                    // With a null or empty result nothing further happens and the screen stays as
                    // it was.
                    if(deviceInfos!=null && deviceInfos.size()>0){
                        cameraList.clear();
                        for(EZDeviceInfo deviceInfo : deviceInfos){
                            cameraList.addAll(deviceInfo.getCameraInfoList());
                        }

						// A non-empty device list cached in App is used directly; otherwise each
						// device's cameras are fetched from the network.
						mcameraList = App.getInstance().getDeviceData();
						if(mcameraList!=null && mcameraList.size()>0){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									getCamerResults(mcameraList, ceBeans, zoneid, zoneName, classModel, subName, subpageid, isSwitchPage);
								}
							});
						}else{
							getNetCamera(ceBeans, zoneid, zoneName, classModel, subName, subpageid, isSwitchPage);
						}
						
                    }
                } catch (final BaseException e) {
                    e.printStackTrace();
                    final ErrorInfo errorInfo = e.getErrorInfo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // One SDK error code gets the wait_tips message; every other error
                            // shows the SDK's own description.
                            if(errorInfo.errorCode==110029){
                                Toast.makeText(EditActivity.this, getString(R.string.wait_tips), Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(EditActivity.this, errorInfo.description, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Sends one camera-list request per device, and all replies go into the shared deviceData
     * list. This is called from the worker thread that getDeviceList starts.
     */
    private void getNetCamera(final ElseBean ceBeans, final String zoneid, final String zoneName, final String classModel, final String subName, final String subpageid, final boolean isSwitchPage){
		deviceData.clear();
		
		// Resets the reply counter for this batch before any request goes out.
		nowData = 0;
		for(int i=0;i<deviceInfos.size();i++){
			deviceSerial = deviceInfos.get(i).getDeviceSerial();
			Map<String,String> params = new ConcurrentSkipListMap<>();
			params.put("accessToken", ceBeans.getAccessToken());
			params.put("deviceSerial", deviceSerial);

			NetUtils.getInstance().postDataAsynToNet("https://open.ys7.com/api/lapp/device/camera/list", params, new NetUtils.MyNetCall() {
				@Override
				public void success(Call call, Response response) throws IOException {
					// Counts successful replies only; failed requests are just logged.
					nowData++;
					String result = response.body().string();
					Log.d("EditActivity","result="+result);
					
					deviceData.add(result);
					// The list is built on the UI thread once the number of successful replies
					// equals the number of devices.
					if(nowData == deviceInfos.size()){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								getCamerResults(deviceData, ceBeans, zoneid, zoneName, classModel, subName, subpageid, isSwitchPage);
							}
						});
					}
				}

				@Override
				public void failed(Call call, IOException e) {
					Log.d("EditActivity","failed");
				}
			});


		}
				
    }
	
    /**
     * Every response is scanned once for each device, and an entry counts only if its deviceSerial
     * matches that device and it has a status. Each matched entry adds to status whether or not it
     * is online, and status.size() - 1 picks the camera name from cameraList. The two lists must
     * therefore stay in the same order: the third matched entry takes cameraList.get(2).
     */
    private void getCamerResults(List<String> deviceData, final ElseBean ceBeans, final String zoneid, final String zoneName, final String classModel, final String subName, final String subpageid, final boolean isSwitchPage){
	
        // Cleared so that entries from an earlier pass don't pile up.
        cameraInfos.clear();
        status.clear();
		
        final List<ElseBean> elseBeans = new LinkedList<>();
        for(int i=0;i<deviceInfos.size();i++){
            for(String deviceResult : deviceData){							
                try {
                    JSONObject object = new JSONObject(deviceResult);
                    final String data = object.getString("data");
					Log.d("EditActivity", "data=" + data);

					JSONArray array = new JSONArray(data);
					for(int j = 0; j < array.length(); j++){
						//获取每个JSONObject  
						JSONObject ject = array.getJSONObject(j);
						
						if(ject.has("deviceSerial")){
							
                            if(ject.getString("deviceSerial").equals(deviceInfos.get(i).getDeviceSerial()) && ject.has("status")){
                                String mId = ject.getString("status");
                                Log.d("EditActivity", "mId=" + mId);
                                status.add(mId);
								
                                // Only entries with status "1" become rows; other entries still
                                // take up a slot in status.
                                if(mId.equals("1")){
                                    ElseBean ceBeans1 = new ElseBean();
                                    ceBeans1.setTalk(deviceInfos.get(i).isSupportTalk().getCapability());
                                    ceBeans1.setAccessToken(ceBeans.getAccessToken());
                                    ceBeans1.setId(ceBeans.getId());
                                    ceBeans1.setSubpageid(ceBeans.getSubpageid());
                                    ceBeans1.setTitle(zoneName + "." + classModel + "." + ceBeans.getName() + "." + cameraList.get(status.size() - 1).getCameraName());
                                    ceBeans1.setName(cameraList.get(status.size() - 1).getCameraName());
                                    elseBeans.add(ceBeans1);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
		
        elseAdapter = new ElseAdapter(EditActivity.this, elseBeans, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener( new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ElseBean ceBeans1 = elseBeans.get(position);
                // The index is 1-based: the first row gets 1.
                ceBeans1.setIndex(position + 1);
                showCameraSet(ceBeans1, zoneid, zoneName, classModel, subName, subpageid, isSwitchPage);
            }
        } );
        tv_name.setText(subName);
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();
                // The up button acts only while the title still shows subName.
                if (subName.equals(name)) {
                    tv_name.setText(classModel);
                    showItemList(zoneid, zoneName, classModel, subpageid, isSwitchPage);
                }
            }
        });
    }

    /**
     * Builds the monitor row every time and the intercom row only when the device reports a talk
     * capability other than 0. Both rows share id, subpageid and index.
     */
    private void showCameraSet(ElseBean ceBeans, String zoneid, String zoneName, String classModel, String subName, String subpageid,final boolean isSwitchPage) {
        List<ElseBean> elseBeans = new ArrayList<>();
        ElseBean ceBeans1 = new ElseBean();
        if(action == 2){
            ceBeans1.setAction(2);
        }
        ceBeans1.setId(ceBeans.getId());
        ceBeans1.setSubpageid(ceBeans.getSubpageid());
        ceBeans1.setTitle(ceBeans.getTitle()+"."+getString(R.string.monitor));
        ceBeans1.setDelay(2);
        ceBeans1.setIndex(ceBeans.getIndex());
        ceBeans1.setSet(1);
        ceBeans1.setName(getString(R.string.monitor));
        ceBeans1.setGrade(3);
        ceBeans1.setModel("digitals");
        ceBeans1.setType("4");
        ceBeans1.setValue("31");
        elseBeans.add(ceBeans1);

        ElseBean ceBeans2 = new ElseBean();
        if(action == 2){
            ceBeans2.setAction(2);
        }
        ceBeans2.setId(ceBeans.getId());
        ceBeans2.setSubpageid(ceBeans.getSubpageid());
        ceBeans2.setTitle(ceBeans.getTitle()+"."+getString(R.string.intercom));
        ceBeans2.setDelay(2);
        ceBeans2.setIndex(ceBeans.getIndex());
        ceBeans2.setSet(2);
        ceBeans2.setName(getString(R.string.intercom));
        ceBeans2.setGrade(3);
        ceBeans2.setModel("digitals");
        ceBeans2.setType("4");
        ceBeans2.setValue("31");
        if(ceBeans.getTalk() != 0){
            elseBeans.add(ceBeans2);
        }

        // Action 2 is copied onto the rows and then reset, so it applies to one build only.
        action = 0;
        elseAdapter = new ElseAdapter(EditActivity.this, elseBeans, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(ceBeans.getName());
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();
                if (ceBeans.getName().equals(name)) {
                    tv_name.setText(subName);
                    getDeviceList(ceBeans, zoneid, zoneName, classModel, subName, subpageid, isSwitchPage);
                }
            }
        });
    }

    /**
     * Returns true only when the first Streaming property row has a non-empty appkey and secret.
     * In that case those values, along with preset and the cached token and expiry, are copied
     * onto ceBean1. Any further rows are ignored.
     */
    private boolean isShowStreaming(ItemsBean ceBean, ElseBean ceBean1){
        boolean isShow = false;
        List<SystemModel> systemModels = systemModelDao.queryForcat(sn, "Streaming", ceBean.getSubpageid(), "property");
        if(systemModels != null && systemModels.size() > 0){
            SystemModel systemModel = systemModels.get(0);
            if(systemModel.getAppkey() != null && !systemModel.getAppkey().equals("") && systemModel.getSecret() != null && !systemModel.getSecret().equals("")){
                isShow = true;
                ceBean1.setAppkey(systemModel.getAppkey());
                ceBean1.setSecret(systemModel.getSecret());
                ceBean1.setPreset(systemModel.getPreset());
                ceBean1.setAccessToken(systemModel.getAccessToken());
                ceBean1.setExpireTime(systemModel.getExpireTime());


            }
        }
        return isShow;
    }

    /**
     * SubMenu, Camera and Blind open the item list and remember the model and subpage id, which
     * the up handlers below use later. Every other model builds a flat list of rows.
     */
    private void showModelList(String zoneid, String zoneName, String classModel, String model, ElseBean ceBeans, boolean isSwitchPage) {
        if (model.equals("SubMenu") || model.equals("Camera") || model.equals("Blind")) {
            classmodel = model;
            showItemList(zoneid, zoneName, classModel, ceBeans.getSubpageid(), isSwitchPage);
            // Saved for the up handlers that call showItemList with classid.
            classid = ceBeans.getSubpageid();
        } else {
            reScenePage.setVisibility(View.GONE);
            final List<ElseBean> elseBeans = new ArrayList<>();
            final ItemsBean ceBean = itemsBeanDao.queryForsub(sn, ceBeans.getSubpageid());
            String name = null;
            if (ceBean != null) {
                name = ceBean.getName();
            }
            if (model.equals("Scene")) {
                List<SystemModel> systemModels = systemModelDao.queryFordata(sn, model, zoneid, ceBeans.getSubpageid());
                if (systemModels != null && systemModels.size() > 0) {
                    // Scene rows are shown in the order returned by listSort.
                    systemModels = OrderStringUtils.listSort(systemModels);
                    for (SystemModel systemModel : systemModels) {
                        ElseBean ceBean1 = new ElseBean();
                        ceBean1.setId(systemModel.getId());
                        ceBean1.setName(systemModel.getName());
                        ceBean1.setTitle(zoneName + "." + classModel + "." + systemModel.getName());
                        ceBean1.setDelay(2);
                        ceBean1.setModel("digitals");
                        ceBean1.setType(systemModel.getType());
                        ceBean1.setValue("31");
                        elseBeans.add(ceBean1);
                    }
                }
            } else if (model.equals("Light")) {//灯光
                queryLightDevice(elseBeans, zoneid, zoneName, classModel, model, ceBeans);
            } else if (classmodel.equals("Blind")) {//窗帘
                queryBlind(elseBeans, zoneid, zoneName, classModel, ceBeans);
            } else if (model.equals("Security")) {//安防
                queryDevice(elseBeans, zoneid, zoneName, classModel, model, ceBeans);
            } else {//其子分页
                showSubModel(elseBeans, zoneid, zoneName, classModel, ceBean, ceBeans);
            }

            elseAdapter = new ElseAdapter(EditActivity.this, elseBeans, true, checkedList, isSwitchPage);
            recyclerView.setAdapter(elseAdapter);
            final String finalName = name;
            elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ElseBean itemBean = elseBeans.get(position);
                    //判断是不是二级分页，是则显示二级
                    if (itemBean.isHasNext()) {
                        showLightChildModelList(zoneid, zoneName, classModel, model, ceBeans, isSwitchPage, itemBean);
                    }
                }
            });
            // The title and up target follow the branch: Scene, Light and Security go back to the
            // class list, while Blind and sub pages go back to the item list.
            if (model.equals("Scene") || model.equals("Light") || model.equals("Security")) {
                tv_name.setText(classModel);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = tv_name.getText().toString();
                        if (classModel.equals(name)) {
                            tv_name.setText(zoneName);
                            showClassList(zoneid, zoneName, isSwitchPage);
                        }
                    }
                });
            } else if (classmodel.equals("Blind")) {
                tv_name.setText(classModel);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = tv_name.getText().toString();
                        if (classModel.equals(name)) {
                            tv_name.setText(zoneName);
                            showItemList(zoneid, zoneName, classModel, classid, isSwitchPage);
                        }
                    }
                });
            } else {
                tv_name.setText(name);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = tv_name.getText().toString();
                        if (finalName.equals(name)) {
                            tv_name.setText(classModel);
                            showItemList(zoneid, zoneName, classModel, classid, isSwitchPage);
                        }
                    }
                });
            }
        }
    }

    /**
     * Loads the child rows stored under the subcategory "analogs-<id>". A category such as
     * "analogs-7" is cut down to "analogs" before it is used as the row model.
     */
    private void showLightChildModelList(String zoneid, String zoneName, String classModel, String model, final ElseBean ceBeans, boolean isSwitchPage, final ElseBean ceBean) {
        reScenePage.setVisibility(View.GONE);
        final List<ElseBean> elseBeans = new ArrayList<>();
        List<SystemModel> systemModels = loadSystemModelDataList(ceBean.getModel(), ceBean.getSubpageid(), "analogs-" + ceBean.getId());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                ElseBean ceBean1 = new ElseBean();
                ceBean1.setId(systemModel.getId());
                ceBean1.setName(systemModel.getName());
                ceBean1.setTitle(zoneName + "." + ceBean.getName() + "." + systemModel.getName());
                ceBean1.setDelay(2);
                ceBean1.setValue(systemModel.getCurrent() + "");
                ceBean1.setType(systemModel.getType());
                String category = systemModel.getCategory();
                if (category.startsWith("analogs" + "-")) {
                    category = category.split("-")[0];
                }
                ceBean1.setModel(category);
                ceBean1.setMin(systemModel.getMin() + "");
                ceBean1.setMax(systemModel.getMax() + "");
                elseBeans.add(ceBean1);
            }
        }
        // An extra "mode" row is added when the first row's did is one of the listed values; it
        // takes its id, value, type and range from that first row.
        if (systemModels != null && systemModels.size() > 0 && systemModels.get(0).getDid() != null && (systemModels.get(0).getDid().equals("35") || systemModels.get(0).getDid().equals("39") || systemModels.get(0).getDid().equals("4") || systemModels.get(0).getDid().equals("5") || systemModels.get(0).getDid().equals("81") || systemModels.get(0).getDid().equals("82"))) {
            ElseBean elseBean = new ElseBean();
            elseBean.setId(systemModels.get(0).getId());
            elseBean.setName("mode");
            elseBean.setDeal(systemModels.get(0).getDid());
            elseBean.setTitle(zoneName + "." + ceBean.getName() + "." + "mode");
            elseBean.setDelay(2);
            elseBean.setValue(systemModels.get(0).getCurrent() + "");
            elseBean.setType(systemModels.get(0).getType());
            String category = systemModels.get(0).getCategory();
            if (category.startsWith("analogs" + "-")) {
                category = category.split("-")[0];
            }
            elseBean.setModel(category);
            elseBean.setMin(systemModels.get(0).getMin() + "");
            elseBean.setMax(systemModels.get(0).getMax() + "");
            elseBeans.add(elseBean);
        }
        elseAdapter = new ElseAdapter(EditActivity.this, elseBeans, true, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(ceBean.getName());
        // Unlike the other up handlers, this one does not check the title and always returns to
        // the model list.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_name.setText(classModel);
                showModelList(zoneid, zoneName, classModel, model, ceBeans, isSwitchPage);
            }
        });
    }

    /**
     * Returns null when there is no DAO or when the query throws, so callers must check for null.
     */
    private List<SystemModel> loadSystemModelDataList(String category, String id, String subCategory) {
        List<SystemModel> list = null;
        try {
            if (systemModelDao == null) return null;
            list = systemModelDao.queryForcat(sn, category, id, subCategory);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Rows whose type is null or "0" are left out; each kept row copies the stored current value
     * and min/max as strings.
     */
    private void queryDevice(List<ElseBean> elseBeans, String zoneid, String zoneName, String classModel, String model, ElseBean ceBeans) {
        List<SystemModel> systemModels = systemModelDao.queryFordata(sn, model, zoneid, ceBeans.getSubpageid());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                    ElseBean ceBean1 = new ElseBean();
                    ceBean1.setId(systemModel.getId());
                    ceBean1.setName(systemModel.getName());
                    ceBean1.setTitle(zoneName + "." + classModel + "." + systemModel.getName());
                    ceBean1.setDelay(2);
                    ceBean1.setValue(systemModel.getCurrent() + "");
                    ceBean1.setType(systemModel.getType());
                    ceBean1.setModel(systemModel.getCategory());
                    ceBean1.setMin(systemModel.getMin() + "");
                    ceBean1.setMax(systemModel.getMax() + "");
                    elseBeans.add(ceBean1);
                }
            }
        }
    }

}
