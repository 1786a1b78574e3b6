/*
 * Shows the linkage rules of one zone of one system as a list with on/off switches, and saves
 * changes to them on the server. Arguments and shared preferences fill systemBean, zid, model,
 * uuid, language and httpUrl, so getData must run before loadData. loadData reads the locally
 * stored "Linkage" models, keeps those whose zone id matches zid and builds a fresh adapter over
 * them. Flipping an item's switch posts a savescene request with the working flag inverted; on a
 * "pass" reply the local record is updated and the list reloaded. A long press opens the edit
 * screen instead. mainActivity is set in onAttach and cleared in onDetach, and the network
 * callbacks mostly check it before doing UI work.
 */
package com.zenvotor.smartphone.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.LinkageRealActivity;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.adapter.LinkageRealTimeAdapter;
import com.zenvotor.smartphone.bean.LinkBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.ChildRecyclerview;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.inter.LinkageOperListener;
import com.zenvotor.smartphone.inter.LinkageSwitchListener;
import com.zenvotor.smartphone.receiver.RefreshReceiver;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ez.stream.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//联动
public class LinkageRealTimeFragment extends Fragment implements LinkageSwitchListener {

    private static final String TAG = "LinkageRealTimeFragment";
    private MainActivity mainActivity;

    /**
     * Identifies the system being shown; its sn is the key for every local query, and its sn,
     * clientsid and idcode feed each request.
     */
    private SystemBean systemBean;
    /**
     * Backs the adapter and is cleared and refilled in place by loadData; the long-press handler
     * indexes it by adapter position, so it must stay in the order the adapter shows.
     */
    private List<SystemModel> systemModels = new ArrayList<>();
    Unbinder unbinder;

    @BindView(R.id.rv_custom)
            ChildRecyclerview rvCustom;

    private LinkageRealTimeAdapter linkAdapter;
    private String zid;
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    private String uuid;
    private String language = "cn";
    private String model;
    private ServersBeanDao serversBeanDao;
    private List<ServersBean> serversBeans = new ArrayList<>();
    private HttpUrl httpUrl;
    private LinkageOperListener linkageOperListener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to finish before loadData runs, because loadData sets the layout manager and
        // adapter on rvCustom.
        View view = inflater.inflate(R.layout.fragment_customone, container, false);
        unbinder = ButterKnife.bind(this, view);
        getData(getArguments());
        loadData();// 加载数据
        return view;
    }
    /**
     * Rebuilds the list from the local store with the current systemBean and zid, without
     * rereading arguments or preferences.
     */
    public void resListData(){
        loadData() ;
    }
    /**
     * Delegates to the adapter, and gives 0 when no list has been built yet.
     */
    public int getMaxId(){
        if(linkAdapter!=null){
            return  linkAdapter.getMaxId();
        }
        return 0 ;
    }
    /**
     * A null bundle keeps the previous systemBean and zid, but preferences and the server list are
     * always read again. Uses mainActivity as the context, so it only works after onAttach.
     */
    private void getData(Bundle argdata) {
        if (argdata != null) {
            this.systemBean = (SystemBean) argdata.get("systemBean");
            zid = argdata.getString("zid");
        }
        model = (String) MySPUtils.getParam(mainActivity, "model", "");
        uuid = (String) MySPUtils.getParam(mainActivity, "uuid", "");
        language = (String) MySPUtils.getParam(mainActivity, "home_language_mode", "cn");
        serversBeanDao = new ServersBeanDao(mainActivity);
        serversBeans = serversBeanDao.queryForAll();
        // Built from the stored server list; its SERVER_URL2 and URL1 together form the address
        // for both the save and delete requests.
        httpUrl = new HttpUrl(serversBeans);

    }

    /**
     * Replaces systemBean and zid from a new bundle, then rebuilds the list, so the fragment can
     * move to another system or zone without being recreated.
     */
    public void reloadList(Bundle argdata) {
        getData(argdata);
        loadData();
    }

    /**
     * Filters by zone in memory after the query. For example, stored models with zone ids "1", "2"
     * and "1" and a zid of "1" give a two-row list. A new adapter is created on every call, so the
     * listeners below are attached again each time.
     */
    private void loadData() {
        List<SystemModel> models = systemModelDao.queryForcat(systemBean.getSn(), "Linkage", "75", "link");
        // A null result is treated as empty, so the old rows are still cleared.
        if (models == null) models=new ArrayList<>();
        systemModels.clear();
        for (SystemModel model : models) {
            String zoneid = model.getZoneid();
            if (zid.equals(zoneid)) {
                systemModels.add(model);
            }
        }
        linkAdapter = new LinkageRealTimeAdapter(R.layout.item_linkage_link, systemModels, this);
        // Landscape shows a two-column grid, and any other orientation shows a single column.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvCustom.setLayoutManager(new CustomGridLayoutManager(mainActivity, 2));
        } else {
            rvCustom.setLayoutManager(new LinearLayoutManager(mainActivity));
        }

        rvCustom.setAdapter(linkAdapter);
        linkAdapter.setLinkageSwitchListener(this);
        linkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // A tap does nothing; editing is reached only by a long press.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });


        //长按调整到编辑界面
        linkAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                SystemModel systemModel = systemModels.get(position);
                String jsonString = systemModel.getJsonString();
                LinkBean linkBean = JsonUtils.fromJson(jsonString, LinkBean.class);
                // The linkid inside the stored JSON is the rule's id on the server; toEdit sends
                // it as both id and newId.
                int linkId = linkBean.getLinkid();

                toEdit(linkId + "", systemModel);
                // Returning true consumes the long press.
                return true;
            }
        });

    }

    @Override
    public void switchClick(int pos, SystemModel model, int type) {
        if (type == 1) {
            String jsonString = model.getJsonString();
            LinkBean bean = JsonUtils.fromJson(jsonString, LinkBean.class);
            int working = bean.getWorking();
            if (working == 0) {
                bean.setWorking(1);
            } else {
                bean.setWorking(0);
            }
            String json = JsonUtils.toJson(bean);
            setRequest(json, "" + bean.getLinkid(), "" + model.getKey());
        }

    }

    /**
     * Launched through mainActivity, so the result with request code 44 goes to the activity
     * rather than to this fragment.
     */
    private void toEdit(String id, SystemModel model) {
        Intent intent = new Intent(mainActivity, LinkageRealActivity.class);
        intent.putExtra("linkageType", 1);
        intent.putExtra("sn", systemBean.getSn());
        intent.putExtra("clientsid", systemBean.getClientsid());
        intent.putExtra("idcode", systemBean.getIdcode());
        intent.putExtra("scenePage", 0);
        intent.putExtra("isZonePage", true);
        intent.putExtra("name", model.getName());
        intent.putExtra("id", id);
        intent.putExtra("newId", id);
        intent.putExtra("jsonString", model.getJsonString());
        intent.putExtra("saveOrNew", "0");
        intent.putExtra("zoneid", model.getZoneid());
        intent.putExtra("modelkey", model.getKey() + "");
        mainActivity.startActivityForResult(intent, 44);
    }

    //删除场景
    public void deleteScene(final String autoScenesid, final String delKey) {
        DialogUtils.showProgressDialog(mainActivity, getString(R.string.deletescene_load));
        String result = "cmd=deletescene|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
        String token = MD5Utils.md5(result);
        // A skip-list map keeps the parameters sorted by key.
        Map<String, String> params = new ConcurrentSkipListMap<>();
        params.put("cmd", "deletescene");
        params.put("sn", systemBean.getSn());
        params.put("clientsid", systemBean.getClientsid());
        params.put("scenesid", autoScenesid);
        params.put("scenetype", "link");
        params.put("model", model);
        params.put("uuid", uuid);
        params.put("lang", language);
        params.put("token", token);
        NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                if (mainActivity == null) return;
                // The progress dialog is closed on the UI thread, while the body is read and
                // parsed on the callback's thread.
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                    }
                });
                String result = response.body().string();
                Log.d(TAG, "result=" + result);
                dealDeleteBackRes(result, delKey);
            }

            @Override
            public void failed(Call call, IOException e) {
                if (mainActivity == null) return;
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        Toast.makeText(mainActivity, getString(R.string.deletescene_success_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * The reply nests JSON inside strings: "response" holds a JSON text whose "args" holds
     * another, and that one carries "result". A missing key or bad JSON is only logged, with no
     * toast.
     */
    private void dealDeleteBackRes(String result, String delKey) {
        try {
            JSONObject resJsonObject = new JSONObject(result);
            String data = resJsonObject.getString("response");
            Log.d(TAG, "data=" + data);
            JSONObject dataObject = new JSONObject(data);
            String args = dataObject.getString("args");
            Log.d(TAG, "args=" + args);
            JSONObject argsObject = new JSONObject(args);
            final String result1 = argsObject.getString("result");
            Log.d(TAG, "result=" + result1);
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On "pass" the local record found by delKey is removed and the list reloaded;
                    // if no such record exists, nothing is shown. Any other result text is shown
                    // to the user as it is.
                    if (result1.equals("pass")) {
                        SystemModel systemModel = systemModelDao.queryForKey(systemBean.getSn(), delKey, "Linkage");
                        if (systemModel != null) {
                            systemModelDao.delete(systemModel);
                            loadData();
                            //刷新推送列表界面
                            MainActivity activity = (MainActivity) getActivity();
                            activity.changePushLinkage();
                            Toast.makeText(mainActivity, getString(R.string.deletescene_success_tips), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mainActivity, result1, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存的网络请求
     *
     * @param submitData 提交的json
     * @param saveId     场景/联动/自动化的id表示
     * @param modelkey   数据库操作所需要的唯一标识
     */
    private void setRequest(final String submitData, final String saveId, final String modelkey) {
        // The dialog stays open until dealSaveRes or the failure callback closes it.
        DialogUtils.showProgressDialog(getActivity(), getString(R.string.save_load));
        // The token is built the same way as for delete, only with cmd=savescene.
        String result = "cmd=savescene|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
        String token = MD5Utils.md5(result);
        Map<String, String> params = new ConcurrentSkipListMap<>();
        params.put("cmd", "savescene");
        params.put("sn", systemBean.getSn());
        params.put("clientsid", systemBean.getClientsid());
        params.put("scenesid", saveId);
        // The whole rule JSON, with the changed working flag, is sent as the logic value.
        params.put("logic", submitData);
        params.put("model", model);
        params.put("uuid", uuid);
        params.put("scenetype", "link");
        params.put("token", token);
        params.put("lang", language);
        NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read and parsed off the UI thread; dealSaveRes switches to it only
                // for the dialog, database and toasts.
                String result = response.body().string();
                Log.d(TAG, "result=" + result);
                dealSaveRes(result, submitData, saveId, modelkey);
            }

            @Override
            public void failed(Call call, IOException e) {
                //提交失败
                if (mainActivity != null) {
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * 处理保存请求
     *
     * @param result     结果
     * @param submitData 提交的json
     * @param saveId     场景/联动/自动化的id表示
     * @param modelkey   数据库操作所需要的唯一标识
     */
    private void dealSaveRes(String result, final String submitData, final String saveId, final String modelkey) {
        if (result != null) {
            try {
                JSONObject resJsonObject = new JSONObject(result);
                String data = resJsonObject.getString("response");
                Log.d(TAG, "data=" + data);
                JSONObject dataObject = new JSONObject(data);
                String args = dataObject.getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject argsObject = new JSONObject(args);
                final String result1 = argsObject.getString("result");
                Log.d(TAG, "result=" + result1);
                if (mainActivity == null) return;
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (result1.equals("pass")) {
                            // With an empty modelkey no local record is changed, and the list is
                            // only reloaded.
                            if (!TextUtils.isEmpty(modelkey)) {//编辑返回
                                SystemModel systemModel = systemModelDao.queryForKey(systemBean.getSn(), modelkey, "Linkage");
                                if (systemModel != null) {
                                    // The submitted JSON replaces the stored copy, so the reload
                                    // shows the new switch state.
                                    systemModel.setJsonString(submitData);
                                    systemModelDao.update(systemModel);
                                }
                            }
                            loadData();
                            //刷新推送列表界面
                            MainActivity activity = (MainActivity) getActivity();
                            activity.changePushLinkage();
                            Toast.makeText(getActivity(), getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), result1, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or this cast throws.
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that network callbacks finishing after detach can check it and stop.
        this.mainActivity = null;
        RefreshReceiver.closeBroadcast();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rvCustom to null, so it must not be used after the view is destroyed.
        this.unbinder.unbind();
    }

    public LinkageOperListener getLinkageOperListener() {
        return linkageOperListener;
    }

    public void setLinkageOperListener(LinkageOperListener linkageOperListener) {
        this.linkageOperListener = linkageOperListener;
    }
}
