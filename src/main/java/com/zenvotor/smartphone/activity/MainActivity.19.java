package com.zenvotor.smartphone.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.ItemAdapter;
import com.zenvotor.smartphone.adapter.ModelAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.fragment.CustomOneFragment;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zyyoona7.popup.EasyPopup;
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
 * 首页
 */
public class MainActivity extends BaseActivity {

    private List<SystemModel> systemModels;

    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private ModelAdapter modelAdapter;

    private List<SystemModel> models = new ArrayList<>();
    private HomeAdapter homeAdapter;
    private boolean isLocal;

    private Gson gson = new Gson();
    private SystemModel sceneModel = new SystemModel();

    private String saveOrNew;
    public EasyPopup easyPopup;

    public CustomOneFragment customOneFragment;
    public SystemBean systemBean;

    private boolean isSwitch = false;
    /**
     * Defaults to "cn" and selects which name field the rename requests fill.
     */
    private String language = "cn";
    public String set_id = "";
    /**
     * Holds the link list for the next setNameSetRequest. It is cleared after a successful rename.
     */
    public String linkList = "";

    private HttpUrl httpUrl;

    private String user;

    private ItemAdapter itemAdapter;
    private ItemsBean itemsBean;
    private ItemsBean curItems;
    TextView tvSystemName;


    private void setNameSetRequest(String nameNew, SystemModel systemModel) {
        if (NetUtils.isNetworkAvailable(this)) {
            DialogUtils.showProgressDialog(this, getString(R.string.setname_loading));
            // The token is the MD5 of a fixed pipe-joined string, e.g. sn "A1" and idcode "42"
            // hash "cmd=updatename|sn=A1|idcode=42". The cmd and sn fields must match the params
            // below, and setNameTemRequest builds the same string.
            String md5 = MD5Utils.md5("cmd=" + "updatename" + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());

            // ConcurrentSkipListMap keeps keys in sorted order and throws NullPointerException on
            // a null value. Every unguarded put below therefore needs a non-null getter result,
            // and optional fields are only added behind a check.
            Map<String, String> params = new ConcurrentSkipListMap<>();
            params.put("cmd", "updatename");
            params.put("sn",  systemBean.getSn());
            params.put("clientsid", systemBean.getClientsid());
            params.put("zoneid", systemModel.getZoneid());
            params.put("drivername", systemModel.getName());
            // With "cn" the new text goes under "name". Otherwise it goes under "nameen" only when
            // the model already has an English name, and falls back to "name" when it does not.
            if (language.equals("cn")) {
                params.put("name", nameNew);
            } else if (systemModel.getNameen() != null){
                params.put("nameen", nameNew);
            } else {
                params.put("name", nameNew);
            }

            params.put("joinnumber", systemModel.getId());
            params.put("model", systemModel.getModel());
            if (systemModel.getCategory().equals("digitals")) {
                params.put("type", "1");
            } else if (systemModel.getCategory().equals("analogs")) {
                params.put("type", "2");
            }
            if (systemModel.getSet_id() != null) {
                params.put("set_id", systemModel.getSet_id());
            }
            if (systemModel.getSet_id() != null) {
                params.put("set_ch", systemModel.getSet_ch());
            }
            if (systemModel.getSet_id() != null) {
                params.put("set_enable", systemModel.getSet_enable());
            }
            // An empty linkList means no link list is sent. parseSetName stores it on the model
            // and resets it to "" after a pass, so the next rename does not carry it over.
            if (!linkList.equals("")) {
                params.put("list", linkList);
            }
            params.put("lang", language);
            params.put("token", md5);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("MainActivity", "result=" + result);
                    parseSetName(result, systemModel, nameNew);
                }

                @Override
                public void failed(Call call, IOException e) {

                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The reply is read as three nested levels, e.g. {"response":{"args":{"result":"pass"}}}. Any
     * result other than "pass" is shown to the user as the toast text. A missing key ends in the
     * JSONException catch, where no toast is shown and the progress dialog is not closed here.
     */
    private void parseSetName(String result, SystemModel systemModel, String nameNew) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("response");
                Log.d("MainActivity", "data=" + data);
                JSONObject json_data = new JSONObject(data);
                String args = json_data.getString("args");
                Log.d("MainActivity", "args=" + args);
                JSONObject json_args = new JSONObject(args);
                String result2 = json_args.getString("result");
                Log.d("MainActivity", "result=" + result2);
                if (result2.equals("pass")) {
                    systemModel.setName(nameNew);
                    systemModel.setList(linkList);
                    systemModelDao.update(systemModel);
                    linkList = "";

                    List<SystemModel> mScene = systemModelDao.queryFormodel(systemBean.getSn(), "Scene");
                    if (mScene != null) {
                        for (SystemModel model : mScene) {
                            // contains and replace work on substrings and replace every
                            // occurrence. With old name "Light" and new name "Lamp", scene "Light
                            // On" becomes "Lamp On".
                            if (model.getName().contains(systemModel.getName())) {
                                String setName = model.getName().replace(systemModel.getName(), nameNew);
                                model.setName(setName);
                                systemModelDao.update(model);
                                App.getInstance().setPush(true);
                                Log.d("MainActivity", "setname=" + model.getName());
                            }
                            if (model.getJsonString() != null) {
                                replaceJsonName(model, systemModel, nameNew);
                            }
                        }
                    }

                    // The success callback can arrive on a non-main thread, so dialog, adapter and
                    // view work is posted through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            // Each index whose id and category both match is refreshed. Security
                            // models are notified through homeAdapter and all others through
                            // modelAdapter, using the same index into models.
                            for (int i = 0; i < models.size(); i++) {
                                SystemModel model = models.get(i);
                                if (systemModel.getId().equals(model.getId())
                                        && systemModel.getCategory().equals(model.getCategory())) {
                                    if (systemModel.getModel().equals("Security")) {
                                        homeAdapter.notifyItemChanged(i);
                                    } else {
                                        modelAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                            // curItems is checked before itemsBean, so only one of them is renamed
                            // even when both are thermostats.
                            if (curItems != null && itemAdapter != null && curItems.getModels().equals("Thermostat")) {
                                curItems.setName(nameNew);
                                itemsBeanDao.update(curItems);
                                itemAdapter.notifyDataSetChanged();
                                tvSystemName.setText(curItems.getName());
                            } else if (itemsBean != null && itemAdapter != null && itemsBean.getModels().equals("Thermostat")) {
                                itemsBean.setName(nameNew);
                                itemsBeanDao.update(itemsBean);
                                itemAdapter.notifyDataSetChanged();
                                tvSystemName.setText(itemsBean.getName());
                            } else if (systemModel.getModel().equals("DIY")){
                                customOneFragment.posterAdapter.notifyDataSetChanged();
                            }
                            Toast.makeText(MainActivity.this, getString(R.string.setname_success), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            Toast.makeText(MainActivity.this, result2, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This runs after both a pass and a failed result, and also after a JSONException. It
            // is skipped only when result is null.
            saveAllDataModels();

        }
    }

    /**
     * Rewrites the names stored in a scene's JSON for the renamed join. The scene is always
     * re-serialized and saved, even when no name matched.
     */
    private void replaceJsonName(SystemModel model, SystemModel systemModel, String nameNew) {
        SmartSetBean smartSetBean = gson.fromJson(model.getJsonString(), SmartSetBean.class);
        if (systemModel.getCategory().equals("digitals") && smartSetBean.getIfX() != null) {
            List<SmartSetBean.IfBean.DigitalsBean> digitals = smartSetBean.getIfX().getDigitals();
            if (digitals != null) {
                for (SmartSetBean.IfBean.DigitalsBean bean : digitals) {
                    // joinnumber is converted with String.valueOf so it can be compared with the
                    // string id.
                    if (systemModel.getId().equals(String.valueOf(bean.getJoinnumber()))) {
                        String name = bean.getName().replace(systemModel.getName(), nameNew);
                        bean.setName(name);
                        Log.d("MainActivity", "name1=" + bean.getName());
                    }
                }
            }

        } else if (systemModel.getCategory().equals("analogs") && smartSetBean.getIfX() != null){
            List<SmartSetBean.IfBean.AnalogsBean> analogs = smartSetBean.getIfX().getAnalogs();
            if (analogs != null) {
                for (SmartSetBean.IfBean.AnalogsBean bean : analogs) {
                    if (systemModel.getId().equals(String.valueOf(bean.getJoinnumber()))) {
                        String name = bean.getName().replace(systemModel.getName(), nameNew);
                        bean.setName(name);
                        Log.d("MainActivity", "name2=" + bean.getName());
                    }
                }
            }

        }
        // setType returns null for categories other than digitals and analogs. type.equals then
        // throws inside the try below, so no logic entry is renamed for those categories.
        String type = setType(systemModel.getCategory());
        String objectX = ControlWithUdp.udpFormat(6, systemModel.getId());
        List<SmartSetBean.LogicsBean> logics = smartSetBean.getLogics();
        if (logics != null) {
            for (SmartSetBean.LogicsBean bean : logics) {
                try {
                    // A logic entry matches when its typeX equals the category type ("1" or "2")
                    // and the first six characters of its object equal ControlWithUdp.udpFormat(6,
                    // id). An entry whose object is null or shorter than six characters throws
                    // here and is skipped by the empty catch.
                    if (type.equals(String.valueOf(bean.getTypeX()))
                            && objectX.equals(bean.getObject().substring(0, 6))) {
                        String set_name = bean.getNameX().replace(systemModel.getName(), nameNew);
                        bean.setNameX(set_name);
                        Log.d("MainActivity", "name3=" + bean.getNameX());
                    }
                } catch (Exception e){}

            }
        }
        model.setJsonString(gson.toJson(smartSetBean, SmartSetBean.class));
        systemModelDao.update(model);
    }


    private void showSetTemName(SystemModel systemModel) {
        // A set_id in this list sends the model to setCustomCtrl and records set_id. A null
        // set_id, or any other value, opens the plain rename dialog instead.
        if (systemModel.getSet_id() != null
                && (systemModel.getSet_id().equals("3") || systemModel.getSet_id().equals("5")
                || systemModel.getSet_id().equals("13") || systemModel.getSet_id().equals("15")
                || systemModel.getSet_id().equals("16") || systemModel.getSet_id().equals("24")
                || systemModel.getSet_id().equals("64") || systemModel.getSet_id().equals("255")
                || systemModel.getSet_id().equals("240"))) {
            set_id = systemModel.getSet_id();
            setCustomCtrl(systemModel);
        } else{
            View view = View.inflate(this, R.layout.item_nameset, null);
            EditText et_name = view.findViewById(R.id.et_nameset);
            et_name.setText(systemModel.getName());
            // Places the cursor after the current name.
            et_name.setSelection(et_name.getText().length());
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            builder.setNegativeButton(getString(R.string.cancel_no), null);
            builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    setNameTemRequest(et_name, systemModel);
                }
            });

            AlertDialog alertDialog = builder.create();
            // Only the two buttons close the dialog.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * The EditText itself is passed rather than its text. The success callback reads it again, so
     * the name stored locally is whatever the field holds when the reply arrives.
     */
    private void setNameTemRequest(EditText et_name, SystemModel systemModel) {
        if (NetUtils.isNetworkAvailable(this)) {
            ZonesBean zonesBean = zonesBeanDao.queryForid(systemModel.getZoneid());
            // A zone that is missing or has no name is sent as "" rather than null, because the
            // map rejects null values.
            String zonename = "";
            if (zonesBean != null && zonesBean.getName() != null){
                zonename = zonesBean.getName();
            }

            DialogUtils.showProgressDialog(this, getString(R.string.setname_loading));
            String md5 = MD5Utils.md5("cmd=" + "updatename" + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());

            Map<String, String> params = new ConcurrentSkipListMap<>();
            params.put("cmd", "updatename");
            params.put("clientsid", systemBean.getClientsid());
            params.put("sn", systemBean.getSn());
            params.put("zonename", zonename);
            params.put("drivername", systemModel.getName());
            params.put("zoneid",  systemModel.getZoneid());
            // This branch tests for "en" while setNameSetRequest tests for "cn". A language that
            // is neither takes "name" here.
            if (language.equals("en")) {
                params.put("nameen", et_name.getText().toString());
            } else {
                params.put("name", et_name.getText().toString());
            }

            params.put("joinnumber", systemModel.getId());
            params.put("model", systemModel.getModel());
            if (systemModel.getCategory().equals("digitals")) {
                params.put("type", "1");
            } else if (systemModel.getCategory().equals("analogs")) {
                params.put("type", "2");
            }
            params.put("lang", language);
            params.put("token", md5);

            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("MainActivity", "result=" + result);
                    parseSetTemName(result, systemModel, et_name.getText().toString());
                }

                @Override
                public void failed(Call call, IOException e) {

                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }
    private void parseSetTemName(String result, SystemModel systemModel, String nameNew) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("response");
                Log.d("MainActivity", "data=" + data);
                JSONObject json_data = new JSONObject(data);
                String args = json_data.getString("args");
                Log.d("MainActivity", "args=" + args);
                JSONObject json_args = new JSONObject(args);
                String result2 = json_args.getString("result");
                Log.d("MainActivity", "result=" + result2);
                if (result2.equals("pass")) {
                    // Scenes are rewritten before systemModel takes the new name, because the old
                    // name is the text being searched for.
                    List<SystemModel> mScene = systemModelDao.queryFormodel(systemBean.getSn(), "Scene");
                    if (mScene != null) {
                        for (SystemModel model : mScene) {
                            if (model.getName().contains(systemModel.getName())) {
                                String setName = model.getName().replace(systemModel.getName(), nameNew);
                                model.setName(setName);
                                systemModelDao.update(model);
                                Log.d("MainActivity", "setname=" + model.getName());
                                App.getInstance().setPush(true);
                            }
                            if (model.getJsonString() != null) {
                                replaceJsonName(model, systemModel, nameNew);
                            }
                        }
                    }
                    // The items entry is looked up by serial number and subpage id, then renamed
                    // alongside the model.
                    ItemsBean itemsBean = itemsBeanDao.queryForsub(systemBean.getSn(), systemModel.getSubpageid());
                    itemsBean.setName(nameNew);

                    itemsBeanDao.update(itemsBean);
                    tvSystemName.setText(nameNew);
                    systemModel.setName(nameNew);
                    systemModelDao.update(systemModel);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            for (int i = 0; i < models.size(); i++) {
                                SystemModel model = models.get(i);
                                if (systemModel.getId().equals(model.getId())
                                        && systemModel.getCategory().equals(model.getCategory())) {
                                    if (systemModel.getModel().equals("Security")) {
                                        homeAdapter.notifyItemChanged(i);
                                    } else {
                                        modelAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                            Toast.makeText(MainActivity.this, getString(R.string.setname_success), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            Toast.makeText(MainActivity.this, result2, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            saveAllDataModels();

        }
    }

    private String setType(String category) {
        String type = null;
        if (category.equals("digitals")) {
            type = "1";
        } else if (category.equals("analogs")) {
            type = "2";
        }
        return type;
    }

    /**
     * Models are shown only when isShow is true, the session is not local and the actor level is
     * above 5. Every other combination hides them all. A null or empty list is left alone, but the
     * adapter is still refreshed.
     */
    private void setPage(List<SystemModel> systemModels, boolean isShow) {
        if (isShow) {
            if (!isLocal) {
                if (systemBean.getActor() > 5) {
                    if (systemModels != null && systemModels.size() > 0){
                        for (SystemModel systemModel : systemModels) {
                            systemModel.setShow(true);
                        }
                    }
                } else {
                    if (systemModels != null && systemModels.size() > 0) {
                        for (SystemModel systemModel : systemModels) {
                            systemModel.setShow(false);
                        }
                    }
                }
            } else {
                if (systemModels != null && systemModels.size() > 0) {
                    for (SystemModel systemModel : systemModels) {
                        systemModel.setShow(false);
                    }
                }
            }
        } else {
            if (systemModels != null && systemModels.size() > 0) {
                for (SystemModel systemModel : systemModels) {
                    systemModel.setShow(false);
                }
            }
        }
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * position indexes straight into systemModels, so the list passed in must be the one this
     * adapter displays.
     */
    private void setCheck(final List<SystemModel> systemModels, BaseQuickAdapter baseQuickAdapter) {
        baseQuickAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The long-pressed model becomes the scene being edited, and saveOrNew is set to
                // "2" before the edit view opens.
                sceneModel = systemModels.get(position);
                saveOrNew = "2";
                toEditView();
                return true;
            }
        });
    }

    private void setClick(View view) {
        LinearLayout ll_name = view.findViewById(R.id.ll_name);
        LinearLayout ll_custom = view.findViewById(R.id.ll_custom);
        LinearLayout ll_set = view.findViewById(R.id.ll_set);
        ll_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MyAccountInfoActivity.class);
                intent.putExtra("user", user);
                startActivity(intent);
                // The popup is dismissed after the next screen starts, and only if it is still
                // showing.
                if (easyPopup.isShowing()){
                    easyPopup.dismiss();
                }
            }
        });
        ll_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSwitch is cleared before showCustomView runs.
                isSwitch = false;
                showCustomView();
                if (easyPopup.isShowing()){
                    easyPopup.dismiss();
                }
            }
        });
        ll_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SystemSetActivity.class);
                intent.putExtra("back", "main");
                startActivity(intent);
                if (easyPopup.isShowing()){
                    easyPopup.dismiss();
                }
            }
        });
    }


}
