/*
 * Renames a stored model through a dialog and a signed "updatename" server request, then updates
 * the local record. showSetNameDialog collects the name and setNameSetRequest posts it behind a
 * progress dialog. On a "pass" result, parseSetName saves the name through SystemModelDao. It
 * then, on the UI thread, closes the progress dialog, notifies the listener and calls
 * PushLogicUtil.updateLogic. Separate helpers store the non-scene models as JSON in shared
 * preferences and rewrite a model's old name inside a scene's stored JSON.
 */
package com.zenvotor.smartphone.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改名字，全局
 */
public class ModifyNameUtil {
    private Activity mContext;
    private SystemBean systemBean;
    public List<ServersBean> serversBeans;
    private ServersBeanDao serversBeanDao;
    private SystemModelDao systemModelDao;
    private UpdateViewListener updateViewListener;
    private HttpUrl httpUrl;

    public interface UpdateViewListener {
        void updateBtnViewName(String newName);
    }

    public ModifyNameUtil(Activity context, SystemBean systemBean, UpdateViewListener updateViewListener) {
        this.mContext = context;
        this.systemBean = systemBean;
        this.updateViewListener = updateViewListener;
        serversBeanDao = new ServersBeanDao(context);
        systemModelDao = new SystemModelDao(context);
        // Servers are queried once, at construction; the request URL is httpUrl's SERVER_URL2 plus
        // URL1.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    public void showSetNameDialog(final SystemModel systemModel) {
        View view = View.inflate(mContext, R.layout.item_nameset, null);
        final EditText et_name = view.findViewById(R.id.et_nameset);
        // The field starts with the current name and the cursor at its end.
        et_name.setText(systemModel.getName());
        et_name.setSelection(et_name.getText().length());
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        // A null listener still closes the dialog on Cancel; the positive button sends whatever
        // the field holds when tapped.
        builder.setNegativeButton(mContext.getString(R.string.cancel), null);
        builder.setPositiveButton(mContext.getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setNameSetRequest(et_name, systemModel);
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 名字修改Http请求
     */
    private void setNameSetRequest(final EditText et_name, final SystemModel systemModel) {
        // Without a network only a toast is shown and no request is made.
        if (NetUtils.isNetworkAvailable(mContext)) {
            DialogUtils.showProgressDialog(mContext, mContext.getString(R.string.setname_loading));
            String cmd = "updatename";
            String sn = systemBean.getSn();
            // With sn "S1" and idcode "ID" the token is the MD5 hex of
            // "cmd=updatename|sn=S1|idcode=ID"; idcode itself is not sent, only this token.
            String sign = "cmd=" + cmd + "|sn=" + sn + "|idcode=" + systemBean.getIdcode();
            String token = MD5Utils.md5(sign);

            // The map keeps keys sorted and rejects null keys and values, so each getter below
            // must return non-null or put throws NullPointerException.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd); // 操作命令
            map.put("sn", systemBean.getSn());// 系统号
            map.put("clientsid", systemBean.getClientsid());// 客户号
            map.put("zoneid", systemModel.getZoneid());// 区域号
            // Carries the old name, since systemModel is changed only after the server answers
            // "pass".
            map.put("drivername", systemModel.getName());// 原名字
            map.put("name", et_name.getText().toString());// "名字",
            map.put("joinnumber", systemModel.getId());// 联动号
            map.put("model", systemModel.getModel());// 模式
            // Only "digitals" and "analogs" get a type; other categories send no type field.
            if (systemModel.getCategory().equals("digitals")) {
                map.put("type", "1");//类型，1数字，2模拟
            } else if (systemModel.getCategory().equals("analogs")) {
                map.put("type", "2");//类型，1数字，2模拟
            }
            map.put("token", token);// 密钥

            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String json = response.body().string();//返回结果
                    // The new name is read from the field again when the response arrives.
                    String newName = et_name.getText().toString();
                    parseSetName(json, systemModel, newName);
                }

                @Override
                public void failed(Call call, IOException e) {
                }
            });
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 解析
     * {"response":{"args":{"result":"pass"}}}
     */
    private void parseSetName(String json, final SystemModel systemModel, final String newName) {
        // Each nested level is read with getString and parsed again. Malformed JSON or a missing
        // key throws JSONException, which is only logged. A null body does nothing.
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String response = jsonObject.getString("response");
                JSONObject jsonObject1 = new JSONObject(response);
                String args = jsonObject1.getString("args");
                JSONObject jsonObject2 = new JSONObject(args);
                final String result = jsonObject2.getString("result");
                if (result.equals("pass")) {
                    systemModel.setName(newName);
                    // Model and database are updated first; the UI steps below follow on the UI
                    // thread.
                    systemModelDao.update(systemModel);

                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            if (updateViewListener != null) {
                                updateViewListener.updateBtnViewName(newName);
                            }
                            PushLogicUtil.updateLogic(mContext,httpUrl.SERVER_URL2 + httpUrl.URL1, systemBean.getSn(),
                                    systemBean.getClientsid(), systemBean.getIdcode(), false);
                        }
                    });
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            // Any result other than "pass" is shown to the user as raw text.
                            Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by the JSON helpers below.
     */
    private Gson gson = new Gson();
    /**
     * Holds the last JSON written by saveAllDataModels.
     */
    private String allDataString;

    /**
     * Keeps models whose id and model are non-null and whose model is not "Scene"; a null query
     * result gives an empty list.
     */
    private List<SystemModel> getAllData() {
        List<SystemModel> list = new ArrayList<>();
        List<SystemModel> systemModels = systemModelDao.queryForAll();
        if (systemModels != null) {
            for (SystemModel systemModel : systemModels) {
                if (systemModel.getId() != null && systemModel.getModel() != null && !systemModel.getModel().equals("Scene")) {
                    list.add(systemModel);
                }
            }
        }
        return list;
    }

    private void saveAllDataModels() {
        List<SystemModel> allModels = getAllData();
        allDataString = gson.toJson(allModels);
        // Stored under the "dataString" key.
        MySPUtils.setParam(mContext, "dataString", allDataString);
    }

    /**
     * Rewrites systemModel's name inside a scene's stored JSON and saves the scene. systemModel
     * must still hold the old name, because each match replaces that substring: with old "Lamp"
     * and new "Desk", an entry "Lamp 1" becomes "Desk 1". Condition entries match when their
     * joinnumber equals the model id. Logics match by type from setType and by the first six
     * characters of object equalling ControlWithUdp.udpFormat(6, id).
     */
    private void replaceJsonName(SystemModel scene, SystemModel systemModel, String newName) {
        SmartSetBean smartSetBean = gson.fromJson(scene.getJsonString(), SmartSetBean.class);
        if (systemModel.getCategory().equals("digitals")) {
            List<SmartSetBean.IfBean.DigitalsBean> digitals = smartSetBean.getIfX().getDigitals();
            if (digitals != null) {
                for (SmartSetBean.IfBean.DigitalsBean b : digitals) {
                    if (systemModel.getId().equals(String.valueOf(b.getJoinnumber()))) {
                        b.setName(b.getName().replace(systemModel.getName(), newName));
                    }
                }
            }

        } else if (systemModel.getCategory().equals("analogs")) {
            List<SmartSetBean.IfBean.AnalogsBean> analogs = smartSetBean.getIfX().getAnalogs();
            if (analogs != null) {
                for (SmartSetBean.IfBean.AnalogsBean b : analogs) {
                    if (systemModel.getId().equals(String.valueOf(b.getJoinnumber()))) {
                        b.setName(b.getName().replace(systemModel.getName(), newName));
                    }
                }
            }
        }

        String type = setType(systemModel.getCategory());//数字还是模拟
        String subString = ControlWithUdp.udpFormat(6, systemModel.getId());

        List<SmartSetBean.LogicsBean> logics = smartSetBean.getLogics();

        if (logics != null) {
            for (SmartSetBean.LogicsBean b : logics) {
                if (type.equals(String.valueOf(b.getTypeX())) &&
                        (subString).equals(b.getObject().substring(0, 6))) {
                    b.setNameX(b.getNameX().replace(systemModel.getName(), newName));
                }
            }
        }
        // The whole bean is serialized back and the scene row updated, so fields not touched above
        // keep the values Gson read.
        scene.setJsonString(gson.toJson(smartSetBean, SmartSetBean.class));
        systemModelDao.update(scene);
    }

    /**
     * Same mapping as the request's type field: "digitals" gives "1", "analogs" gives "2",
     * anything else null.
     */
    private String setType(String category) {
        if (category.equals("digitals")) {
            return "1";
        } else if (category.equals("analogs")) {
            return "2";
        }
        return null;
    }
}
