package com.zenvotor.smartphone.activity;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

public class CloudManageActivity extends BaseActivity {
    public SystemBean systemBean;
    public List<ControllersBean> controllersBeans;
    String TAG = "CloudManageActivity";
    public HttpUrl httpUrl;
    public String lang = "cn";

    private String operation = "";
    private String cmd = "";

    private String username = "";
    private String idcode = "";
    private String projectId = "";
    private String clientsid = "";
    private String projectName = "";

    private String cloudriversid;
    private String interfaceid;
    private String subinterfaceid;
    private String type;
    private String backupName;

    EditText etPass;

    private Handler tipsHandler = new Handler();

    private String driverid = "";
    private String drivername = "";
    private String productsclasssid = "0";
    private String manufacturersid = "0";
    private String addcontrollersid = "";
    private String templatetype = "";
    private String tempData = "";
    private String roomName = "";
    private String classid = "";
    private String zoneid = "";
    private String classData = "";
    private String className = "";
    private String subpageid = "";
    private String models = "";
    private String deviceid = "";
    private String pic = "";
    private String olddevicename = "";
    private String newdevicename = "";
    private String rowindex = "";
    private String moveData = "";
    private String limitsType = "";
    private String limitsData = "";
    private String clientId = "";
    private String sysname = "";
    private String role = "1";
    private String remarks = "";
    private String userName = "";
    private String properties = "";
    private String controllersid = "";
    private String controller = "";

    private void requestManage() {
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        try {
            String source;
            if (operation.equals("")){
                source = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }else {
                source = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }
            String token = MD5Utils.md5(source);
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            if (!operation.equals("")){
                map.put("operation", operation);
            }
            if (cmd.equals("project") && operation.equals("addtempleteproject")){

                map.put("id", projectId);
                map.put("name", projectName);
                map.put("page","1");
                map.put("limit","100");
            }
            if (cmd.equals("project") && operation.equals("create")){

                map.put("name", projectName);
            }
            if (cmd.equals("project") && operation.equals("setbackup")
                    || operation.equals("deletebackup")){

                map.put("id", projectId);
                map.put("name", backupName);
            }
            if (cmd.equals("project") && operation.equals("template")){

                map.put("id", projectId);
                map.put("templatetype", templatetype);
                map.put("data", tempData);
            }
            if (cmd.equals("project") && operation.equals("download")
                    || operation.equals("delete") || operation.equals("backup")
                    || operation.equals("getbackup") || operation.equals("verify")){

                map.put("id", projectId);
            }
            if (cmd.equals("project") && operation.equals("edit")){

                map.put("id", projectId);
            }
            if (cmd.equals("driver") && operation.equals("getclass")){

                map.put("interfaceid", interfaceid);
                map.put("subinterfaceid", subinterfaceid);
            }
            if (cmd.equals("driver") && operation.equals("add")){

                map.put("id", projectId);
                map.put("driverid", driverid);
                map.put("interfaceid", interfaceid);
                map.put("subinterfaceid", subinterfaceid);
                map.put("properties", properties);
                map.put("drivername", drivername);
                map.put("clientsid", clientsid);
                map.put("selectcontrollerid", controller);
            }
            if (cmd.equals("driver") && operation.equals("saveproperty")){

                map.put("id", projectId);
                map.put("interfaceid", interfaceid);
                map.put("subinterfaceid", subinterfaceid);
                map.put("properties", properties);
                map.put("drivername", drivername);
                map.put("clientsid", clientsid);
                map.put("selectcontrollerid", controller);
            }
            if (cmd.equals("driver") && operation.equals("delete")){

                map.put("id", projectId);
                map.put("driverid", driverid);
                map.put("interfaceid", interfaceid);
                map.put("type", "2");
                map.put("subinterfaceid", subinterfaceid);
                map.put("cloudriversid", cloudriversid);
                map.put("clientsid", clientsid);
                map.put("selectcontrollerid", controller);
            }
            if (cmd.equals("driver") && operation.equals("query")){

                map.put("interfaceid", interfaceid);
                map.put("subinterfaceid", subinterfaceid);
                map.put("drivername", drivername);
                map.put("productsclasssid", productsclasssid);
                map.put("manufacturersid", manufacturersid);
                map.put("page", "1");
                map.put("limit", "100");
            }
            if (cmd.equals("driver") && operation.equals("getproperty")){

                map.put("id", projectId);
                map.put("interfaceid", interfaceid);
                map.put("subinterfaceid", subinterfaceid);
                map.put("driverid", driverid);
                map.put("type", type);
                map.put("selectcontrollerid", controller);
            }
            if (cmd.equals("driver") && operation.equals("addcontroller")){

                map.put("id", projectId);
                map.put("addcontrollersid", addcontrollersid);
                map.put("clientsid", clientsid);
            }
            map.put("lang", lang);
            map.put("controllersid", controllersid);
            map.put("token", token);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2+httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("result","result="+result);
                    parseVerify(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    TipsDialog.alert1.dismiss();
                    Log.d("TAG","failed");
                }
            });
        }catch (Exception e){
            TipsDialog.alert1.dismiss();
            Log.d(TAG,e.getMessage());
        }
    }

    private void requestZoneData() {
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        try {
            String source;
            if (operation.equals("")){
                source = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }else {
                source = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }
            String token = MD5Utils.md5(source);
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            if (!operation.equals("")){
                map.put("operation", operation);
            }
            if (cmd.equals("zone") && operation.equals("getdevice")){

                map.put("id", projectId);
                map.put("classid", classid);
            }
            if (cmd.equals("zone") && operation.equals("addroom")){

                map.put("id", projectId);
                map.put("name", roomName);
                map.put("pic", pic);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("deleteroom")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("deleteclass")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("subpageid", subpageid);
                map.put("models", models);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("deletedevice")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("subpageid", subpageid);
                map.put("deviceid", deviceid);
                map.put("models", models);
                map.put("type", type);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("add")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("name", className);
                map.put("classid", classid);
                map.put("data", classData);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("appenddevice")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("models", models);
                map.put("classid",classid);
                map.put("subpageid", subpageid);
            }
            if (cmd.equals("zone") && operation.equals("appendsave")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("models", models);
                map.put("classid",classid);
                map.put("subpageid", subpageid);
                map.put("data", classData);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("editedevice")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("models", models);
                map.put("deviceid",deviceid);
                map.put("classid",classid);
                map.put("type", type);
                map.put("olddevicename", olddevicename);
                map.put("newdevicename", newdevicename);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("move")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("rowindex", rowindex);
                map.put("subpageid",subpageid);
                map.put("data", moveData);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("clientsroomslimits")){

                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("username", username);
                map.put("type", limitsType);
                map.put("data", limitsData);
                map.put("clientsid", clientsid);
            }
            map.put("lang", lang);
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("token", token);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2+httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("result","result="+result);
                    parseVerify(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    TipsDialog.alert1.dismiss();
                    Log.d("TAG","failed");
                }
            });
        }catch (Exception e){
            TipsDialog.alert1.dismiss();
            Log.d(TAG,e.getMessage());
        }
    }

    private void requestClientData() {
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        try {
            String source;
            if (operation.equals("")){
                source = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }else {
                source = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }
            String token = MD5Utils.md5(source);
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            if (!operation.equals("")){
                map.put("operation", operation);
            }
            map.put("lang", lang);
            if (cmd.equals("client") && operation.equals("add")){

                map.put("username", userName);
                map.put("sysname", sysname);
                map.put("role", role);
                map.put("remarks",remarks);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("client") && operation.equals("save")){

                map.put("id", clientId);
                map.put("sysname", sysname);
                map.put("role", role);
                map.put("remarks",remarks);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("client") && operation.equals("delete")){

                map.put("id", clientId);
                map.put("clientsid", clientsid);
            }
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("token", token);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2+httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("result","result="+result);
                    parseVerify(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    TipsDialog.alert1.dismiss();
                    Log.d("TAG","failed");
                }
            });
        }catch (Exception e){
            TipsDialog.alert1.dismiss();
            Log.d(TAG,e.getMessage());
        }
    }

    //云登入校验
    private void requestVerify(){
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        String source = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
        String token = MD5Utils.md5(source);
        String password = MD5Utils.md5(etPass.getText().toString());
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", cmd);
        map.put("lang", lang);
        map.put("controllersid", controllersBeans.get(0).getControllersid());
        map.put("username", username);
        map.put("password", password);
        map.put("token", token);
        NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("result","result="+result);
                parseVerify(result);
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("TAG","failed");
            }
        });
    }

    private void requestZonePic() {
        try {
            String source = "cmd=zone|operation=getroom|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            String token = MD5Utils.md5(source);
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "zone");
            map.put("operation", "getroom");
            map.put("lang", lang);
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("token", token);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2+httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("result","result="+result);
                    parsePic(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    TipsDialog.alert1.dismiss();
                    Log.d("TAG","failed");
                }
            });
        }catch (Exception e){
            TipsDialog.alert1.dismiss();
            Log.d(TAG,e.getMessage());
        }
    }
}
