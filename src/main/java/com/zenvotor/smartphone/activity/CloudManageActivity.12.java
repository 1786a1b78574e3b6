package com.zenvotor.smartphone.activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.BrandBean;
import com.zenvotor.smartphone.bean.ClientsBean;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.DeviceTypeBean;
import com.zenvotor.smartphone.bean.LimitBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.ProductBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.bean.PropertyBean;
import com.zenvotor.smartphone.bean.RestoreBean;
import com.zenvotor.smartphone.bean.RoomBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.google.gson.Gson;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudManageActivity extends BaseActivity {
    String TAG = "CloudManageActivity";
    TextView tvNameClient;
    TextView tvNameProject;
    TextView tvNameRestore;
    TextView tvNameDrivers;
    LinearLayout llProjectView;
    LinearLayout llProjectRestore;
    LinearLayout llDriverView;
    LinearLayout llProjectTest;

    ImageView switchMode;
    TextView tvModel;
    TextView tvModelTips;
    TextView tvZoneName;
    private EditText et_class_name;
    private TextView tv_device_right;
    private TextView tv_device_save;
    private Gson gson;

    /**
     * cmd and operation together select both the parsing branch and the UI branch for the next
     * reply.
     */
    private String operation = "";
    private String cmd = "";
    /**
     * addPosition is the index into driveBeans used by driver add and delete replies.
     */
    private int addPosition = 0;
    /**
     * Index into the list2 of entry addPosition, or -1 when none is set.
     */
    private int driverDelete = -1;
    private DebugBean debugBean = new DebugBean();
    private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();
    private DebugBean.List2Bean list2Bean = new DebugBean.List2Bean();
    public List<PropertyBean> propertyBeans = new LinkedList<>();
    private List<ProjectBean> projectBean = new LinkedList<>();
    private List<ProjectBean> modelBeans = new LinkedList<>();
    private List<ProjectBean> drvierBeans = new LinkedList<>();

    private List<DeviceBean> brandBeans1 = new LinkedList<>();
    /**
     * zoneId, deviceId and lowerId are positions in zones, in that zone's classes, and in items or
     * digitals, or -1 when none is set.
     */
    private int zoneId = -1;
    public int deviceId = -1;
    public int lowerId = -1;
    List<LogBean> clientBeans = new LinkedList<>();
    private List<RestoreBean> restoreBeans = new LinkedList<>();
    private List<PictureBean> picList = new ArrayList<>();
    List<DeviceBean> roomLists = new LinkedList<>();
    private RoomBean roomBean = new RoomBean();
    private List<RoomBean.ClassBean> classList = new LinkedList<>();
    private List<LimitBean> limitBeans = new LinkedList<>();
    private DeviceTypeBean deviceTypeBean = new DeviceTypeBean();
    List<LogBean> classLists = new LinkedList<>();

    /**
     * classid selects the DeviceTypeBean slot that getdevice and appenddevice replies fill.
     */
    private String classid = "";
    private String subpageid = "";
    //类型
    private String models = "";

    //修改设备名称
    private String newdevicename = "";

    //限制类型
    private String limitsType = "";
    //返回消息
    private String msg = "";
    // 返回编码
    private String code = "";
    // 返回数据
    private String data = "";

    private String debugmodel = "";
    private String deb = "";
    private String drivers = "";
    private String mUrl = "";
    private String properties = "";
    private String controllersid = "";
    private String controllersprojects = "";
    private String templateprojects = "";

    private String serverurl = "";
    private String clients = "";

    private List<BrandBean> brandBeans = new LinkedList<>();
    private List<ProductBean> productBeans = new LinkedList<>();
    private List<ClientsBean> clientsBeans = new LinkedList<>();
    public Handler aHandler = new Handler();
    /**
     * Parses a reply whose outer object must have "msg" and "code", and "data" when code is "0".
     * It fills the fields picked by the current cmd and operation pair, then updates the views on
     * the UI thread.
     */
    private void parseVerify(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            msg = jsonObject.getString("msg");
            Log.d(TAG,"msg="+msg);
            code = jsonObject.getString("code");
            Log.d(TAG,"code="+code);
            // Data is parsed only when code is "0". Any other code skips the parsing and makes the
            // UI step dismiss the dialog and show msg as a toast.
            if(code.equals("0")){
                data = jsonObject.getString("data");
                Log.d(TAG,"data="+data);

                // Each branch is chosen by the cmd and operation that were set before the request
                // was sent. A pair with no branch here still has its shared keys read below.
                if(cmd.equals("project")&&operation.equals("edit")){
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
                    // Gson returns null for a "null" or empty body. In that case brandBeans1 is
                    // left untouched instead of being cleared.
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
                    // The add reply may come as an array or as a single object. With an array,
                    // only element 0 is used, and an empty array makes getString(0) throw, which
                    // reaches the catch below.
                    if(isJsonList(data)){
                        JSONArray jsonArray = new JSONArray(data);
                        String data1 = jsonArray.getString(0);
                        list2Bean = gson.fromJson(data1, DebugBean.List2Bean.class);
                    }else {
                        list2Bean = gson.fromJson(data, DebugBean.List2Bean.class);
                    }
                    // addPosition must already be a valid index into driveBeans. The new lower
                    // item is appended to that entry's list2.
                    driveBeans.get(addPosition).getList2().add(list2Bean);
                }
                else if(cmd.equals("zone")&&operation.equals("getroom")){
                    roomBean = gson.fromJson(data, RoomBean.class);
                    roomLists.clear();
                    for(RoomBean.RoomsBean roomsBean : roomBean.getRooms()){
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setClassid(roomsBean.getId());
                        deviceBean.setData(roomsBean.getName());
                        deviceBean.setSelect(false);
                        roomLists.add(deviceBean);
                    }
                    // A "-1" entry is appended after the server rooms, so roomLists always has one
                    // more row than there are rooms, and that row is last.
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
                    // classid decides which slot of deviceTypeBean is filled: "1" fills enjoy,
                    // "11" or "7" fill light, "18" fills security, and any other value fills
                    // ordinary. The other slots keep whatever they held before.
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
                    if(limitsType.equals("1")){
                        Type dictPersonBeanType = new com.google.gson.reflect.TypeToken<List<LimitBean>>(){}.getType();
                        limitBeans  = gson.fromJson(data, dictPersonBeanType);
                        // When the limits JSON has no "checked" text at all, every client in every
                        // limit entry is marked checked. If any entry mentions "checked", the
                        // parsed values are kept as they are.
                        if(data.indexOf("checked")==-1&&limitBeans.size()>0){
                            for(int i=0;i<limitBeans.size();i++){
                                for(int j=0;j<limitBeans.get(i).getListclients().size();j++){
                                    limitBeans.get(i).getListclients().get(j).setChecked(true);
                                }
                            }
                        }
                    }
                }else if(cmd.equals("zone")&&operation.equals("deletedevice")){
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                }
                // The shared keys below are read from any object-shaped reply, whatever cmd and
                // operation are. For example, any reply whose data holds "clients" replaces
                // clientsBeans.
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
                    if(jsonObject1.has("serverurl")){
                        serverurl = "http://server.example"+jsonObject1.getString("serverurl");
                        Log.d(TAG,"serverurl="+serverurl);
                        picList.clear();
                        // Images come from roomBean as last set by getroom or parsePic, not from
                        // this reply.
                        for(RoomBean.ImagesBean imagesBean : roomBean.getImages()){
                            if(imagesBean.getUrl()!=null&&imagesBean.getUrl().length()>0){
                                String url = imagesBean.getUrl();
                                if(!TextUtils.isEmpty(url)){
                                    // Only images that LocalCacheUtils cannot find locally are
                                    // downloaded. Every image with a non-empty url is still added
                                    // to picList, unchecked.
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

                    // productBeans is parsed from the drivers field. If this reply has no
                    // "drivers" key, the string kept from an earlier reply is parsed again.
                    if(cmd.equals("driver")&&operation.equals("query")){
                        Type dictPersonBeanType = new com.google.gson.reflect.TypeToken<List<ProductBean>>(){}.getType();
                        productBeans = gson.fromJson(drivers, dictPersonBeanType);
                    }
                    if(jsonObject1.has("properties")){
                        properties = jsonObject1.getString("properties");
                        Log.d(TAG,"properties="+properties);
                    }
                    // As with drivers, propertyBeans comes from the stored properties string,
                    // which may be left over from an earlier reply if this one has no "properties"
                    // key.
                    if(cmd.equals("driver")&&operation.equals("getproperty")){
                        Type dictPersonBeanType = new com.google.gson.reflect.TypeToken<List<PropertyBean>>(){}.getType();
                        propertyBeans = gson.fromJson(properties, dictPersonBeanType);
                    }
                    if(jsonObject1.has("debugmodel")){
                        debugmodel = jsonObject1.getString("debugmodel");
                        Log.d(TAG,"debugmodel="+debugmodel);
                    }
                    // Only one of these keys is stored, in the order onl, then deb, then off. If
                    // none is present, deb keeps its previous value.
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
                // The UI runnable is posted whether code is "0" or not. It reads cmd, operation,
                // code, msg and the parsed fields when it runs, not when it is posted, so those
                // fields must keep this reply's values until it has run.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(code.equals("0")){
                            if(cmd.equals("logincheck")){
                                tvNameProject.setText(controllersid+getString(R.string.system_test));
                                tvNameClient.setText(controllersid+getString(R.string.system_test));
                                tvNameRestore.setText(controllersid+getString(R.string.system_test));
                                // ONLINE enables the mode switch. DEBUG and any other value
                                // disable it and differ only in the color used.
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
                                // The status tip shown above is hidden again 5 seconds later.
                                aHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvModelTips.setVisibility(View.GONE);
                                    }
                                },5000L);

                            }else if(cmd.equals("switchmode")){
                                // The success tip is shown at once, but the view shows DEBUG mode
                                // only 15 seconds later.
                                aHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvModel.setText("DEBUG");
                                        switchMode.setEnabled(false);
                                        switchMode.setBackgroundResource(R.mipmap.set_debug);
                                        tvModel.setTextColor(getResources().getColor(R.color.dali_red));
                                    }
                                },15000L);
                                // TipsDialog's views are static, so the dialog must already have
                                // been created before this reply is handled.
                                TipsDialog.tv_detail.setText(getString(R.string.switch_success));
                                showTips();
                            }else if(cmd.equals("project")&&operation.equals("download")){
                                // After a download the view switches to ONLINE 15 seconds later,
                                // mirroring switchmode.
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
                                drvierBeans.clear();
                                for(ProductBean productBean : productBeans){
                                    ProjectBean projectBean = new ProjectBean();
                                    projectBean.setName(productBean.getName());
                                    projectBean.setId(productBean.getId());
                                    projectBean.setCreateTime(productBean.getCreatedtime());
                                    projectBean.setTemplatenote(productBean.getProductmodel());
                                    projectBean.setDebug("gone");
                                    // Certified "1" shows the in-use text, any other non-null
                                    // value is stored as "0", and null leaves the status unset.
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
                                setDriveLower(addPosition);
                                setTips(cmd+":"+msg);
                            }else if(cmd.equals("driver")&&operation.equals("getclass")){
                                TipsDialog.alert1.dismiss();
                                setTips(cmd+":"+msg);
                            }else if(cmd.equals("driver")&&operation.equals("delete")){
                                // driverDelete is an int, so this is List.remove(int) and it
                                // removes by position. It must be a valid index into the list2 of
                                // entry addPosition. Its default of -1 would throw.
                                driveBeans.get(addPosition).getList2().remove(driverDelete);
                                setDriveLower(addPosition);
                            }
                            else if(cmd.equals("zone")&&operation.equals("getroom")){
                                setAddZone();
                            }else if(cmd.equals("zone")&&operation.equals("addroom")){
                                setRvZoneId();
                            }else if(cmd.equals("zone")&&operation.equals("getclass")){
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
                                // zoneId is an int, so remove(int) drops the zone at that index.
                                // The indices zoneId, deviceId and lowerId all start at -1 and
                                // must be set to in-range positions before these replies arrive.
                                debugBean.getZone().getZones().remove(zoneId);
                                setRvZoneId();
                            }else if(cmd.equals("zone")&&operation.equals("deleteclass")){
                                debugBean.getZone().getZones().get(zoneId).getClasses().remove(deviceId);
                                setRvDeviceId();
                            }else if(cmd.equals("zone")&&operation.equals("deletedevice")){
                                // A class with a non-empty item list has the entry at lowerId
                                // removed from its items. Otherwise the entry is removed from the
                                // digitals of every subpage of type models whose subpageid
                                // matches.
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
                                setZoneCategory();
                                tv_device_right.setVisibility(View.GONE);
                                tv_device_save.setVisibility(View.VISIBLE);
                                et_class_name.setText(tvZoneName.getText());
                                setTypeDevice();
                                setTips(cmd+":"+msg);
                            }else if(cmd.equals("zone")&&operation.equals("appendsave")){
                                CloudManageActivity.this.setRvDeviceLower(deviceId);
                                setTips(cmd+":"+msg);
                            }else if(cmd.equals("zone")&&operation.equals("editedevice")){
                                // Same lookup as deletedevice, but the entry at lowerId is renamed
                                // to newdevicename instead of removed. Here Blind subpages are
                                // searched as well.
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
                                setProjectItem();
                            }else if(cmd.equals("project")&&operation.equals("verify")){
                                TipsDialog.tv_detail.setText(getString(R.string.verify_success));
                                showTips();
                            }else if(cmd.equals("project")&&operation.equals("backup")){
                                TipsDialog.tv_detail.setText(getString(R.string.backup_success));
                                showTips();
                            }else if(cmd.equals("zone")&&operation.equals("clientsroomslimits")){
                                if(limitsType.equals("1")){
                                    setLimitView();
                                }else {
                                    setRvZoneId();
                                }
                            }
                        }else {
                            TipsDialog.alert1.dismiss();
                            Toast.makeText(CloudManageActivity.this,msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }catch (JSONException e) {
                TipsDialog.alert1.dismiss();
                e.printStackTrace();
            }
        }

    /**
     * Parses a reply into roomBean and resolves the image host without checking code. A missing
     * "msg", "code" or "data" key throws, which is caught below.
     */
    private void parsePic(String json){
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
                   // org.json's getString throws instead of returning null, so only the length
                   // test decides. An empty path stores "noUrl" in serverurl.
                   if(jsonObject1.getString("serverurl")!=null&&jsonObject1.getString("serverurl").length()>0){
                       serverurl = "http://server.example"+jsonObject1.getString("serverurl");
                       Log.d(TAG,"serverurl="+serverurl);

                       // picList is cleared here and this method does not refill it. It only warms
                       // the local bitmap cache, keyed by the full URL.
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
    /**
     * Any failure, including null or array text, gives false. Only text that parses as a JSON
     * object gives true.
     */
    public static boolean isJsonObject(String json){
        try {
            new JSONObject(json);
            return true;
        }catch (Exception e){
            return false;
        }
    }
    /**
     * true only when the text parses as a JSON array. An object or null gives false.
     */
    public static boolean isJsonList(String json){
        try {
            new JSONArray(json);
            return true;
        }catch (Exception e){
            return false;
        }
    }
    /**
     * Switches the shared dialog from its progress bar to the detail text and dismisses it 600 ms
     * later. Callers set tv_detail first.
     */
    public void showTips(){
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
