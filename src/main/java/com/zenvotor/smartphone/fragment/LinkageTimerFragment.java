/*
 * Shows the timer entries of one zone's linkages as a list, and lets the user turn a timer on or
 * off, open it for editing by long press, or delete it. The arguments, or a Bundle passed to
 * reloadList, give the system and zone id. getData then reads model, uuid and language from
 * preferences and builds the server URLs from the stored server records. loadData then queries the
 * local database, filters the rows by zone, sorts them and rebuilds the adapter, so getData must
 * run before it. Toggle and delete post a signed request asynchronously; on a "pass" reply the
 * local row is updated or deleted on the UI thread, the list reloaded and MainActivity told
 * through changePushLinkage.
 */
package com.zenvotor.smartphone.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.zenvotor.smartphone.adapter.LinkageTimerAdapter;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.TimerBean;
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
import com.zenvotor.smartphone.utils.OrderStringUtils;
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

/**
 * 定时任务列表
 */
public class LinkageTimerFragment extends Fragment implements LinkageSwitchListener {

    /**
     * Bound by ButterKnife in onCreateView and set back to null by unbinder in onDestroyView.
     */
    @BindView(R.id.rv_custom)
    ChildRecyclerview rvCustom;
    /**
     * Returned by ButterKnife.bind; must be released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Set in onAttach and nulled in onDetach; network callbacks copy it to a local and check for
     * null before using it.
     */
    private MainActivity mainActivity;
    private static final String TAG = "LinkageTimerFragment";
    private SystemBean systemBean;
    /**
     * Rows shown by the adapter; the long-click handler indexes this list by adapter position, so
     * both must refer to the same list.
     */
    private List<SystemModel> systemModels = new ArrayList<>();
    /**
     * Shared by loadData, dealSaveRes and dealDeleteBackRes for querying, updating and deleting
     * Linkage rows.
     */
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    private String model;
    private String uuid;
    /**
     * Zone id from the arguments; loadData keeps only rows whose zoneid equals it.
     */
    private String zid;
    /**
     * Used until getData reads home_language_mode, and sent as the lang parameter.
     */
    private String language = "cn";
    private LinkageTimerAdapter timerAdapter;
    //联动操作监听器
    private LinkageOperListener linkageOperListener;
    /**
     * Rebuilt on every getData call, so a change to the stored servers is picked up by reloadList.
     */
    private ServersBeanDao serversBeanDao;
    private List<ServersBean> serversBeans = new ArrayList<>();
    /**
     * SERVER_URL2 plus URL1 is the endpoint for both savescene and deletescene.
     */
    private HttpUrl httpUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_customone, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // getData must come first because loadData reads systemBean and zid.
        getData(getArguments());
        loadData();
        return rootView;
    }

    /**
     * Re-reads the system and zone from the given bundle, then rebuilds the list; a null bundle
     * keeps the previous system and zone but still refreshes preferences and servers.
     */
    public void reloadList(Bundle bundle){
        getData(bundle);
        loadData();
    }

    /**
     * Rebuilds the list from the database with the current system and zone, without re-reading
     * arguments or preferences.
     */
    public void resListData(){
        loadData();
    }

    /**
     * Delegates to the adapter; returns 0 if loadData has not yet created one.
     */
    public int getMaxId(){
        if (timerAdapter!=null){
            return timerAdapter.getMaxId();
        }else {
            return 0;
        }
    }

    /**
     * A null bundle leaves systemBean and zid unchanged; the preference values and server list are
     * reloaded every time.
     */
    private void getData(Bundle bundle) {
        if (bundle!=null){
            systemBean = (SystemBean) bundle.get("systemBean");
            zid = bundle.getString("zid");
        }
        // Missing preferences fall back to "", so model and uuid are never null when put into the
        // request maps.
        model = (String) MySPUtils.getParam(mainActivity,"model","");
        uuid = (String) MySPUtils.getParam(mainActivity, "uuid", "");
        language = (String) MySPUtils.getParam(mainActivity, "home_language_mode", "cn");

        serversBeanDao = new ServersBeanDao(mainActivity);
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    private void loadData() {
        // Asks for the system's Linkage rows of category "75" and type "timer"; a null result is
        // treated as an empty list.
        List<SystemModel> systemModels1 = systemModelDao.queryForcat(systemBean.getSn(),"Linkage",
                "75", "timer");
        if (systemModels1==null){
            systemModels1 = new ArrayList<>();
        }
        // Cleared before refilling so repeated calls do not duplicate rows.
        systemModels.clear();
        if (systemModels1!=null&&systemModels1.size()>0){
            for (SystemModel systemModel : systemModels1) {
                String zoneid = systemModel.getZoneid();
                // zid must be set, since equals is called on it; rows with a null zoneid never
                // match.
                if (zid.equals(zoneid)){
                    systemModels.add(systemModel);
                }
            }
        }
        // The sorted list replaces the field, so the new adapter and the long-click handler both
        // see the same order.
        systemModels = systemModels = OrderStringUtils.listTime(systemModels);
        // A new adapter is created on every load and replaces the old one on the RecyclerView.
        timerAdapter = new LinkageTimerAdapter(R.layout.item_linkage_timer, systemModels,this);
        // Landscape shows two columns in a grid; portrait shows one column.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvCustom.setLayoutManager(new CustomGridLayoutManager(mainActivity, 2));
        } else {
            rvCustom.setLayoutManager(new LinearLayoutManager(mainActivity));
        }
        rvCustom.setAdapter(timerAdapter);

       // Switch taps on an item come back to switchClick with the item's row.
       timerAdapter.setLinkageSwitchListener( this);

        timerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        timerAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                SystemModel systemModel = systemModels.get(position);
                //查询传到编辑页面
                String id = "" + JsonUtils.fromJson(systemModel.getJsonString(), TimerBean.class).getTimerid();
                systemModel.getKey();
                toEdit(id, systemModel);
                // Returning true consumes the long press.
                return true;
            }
        });
    }
    /**
     * Only type 0 is handled: it flips working from 0 to 1, or from any other value to 0. The
     * changed timer JSON is sent with savescene. The local row is changed only when dealSaveRes
     * gets a "pass" reply.
     */
    @Override
    public void switchClick(int position, SystemModel systemModel, int type) {
        switch (type) {
            case 0:
                TimerBean timerBean = JsonUtils.fromJson(systemModel.getJsonString(), TimerBean.class);
                if (timerBean.getWorking() == 0) {
                    timerBean.setWorking(1);
                } else {
                    timerBean.setWorking(0);
                }
                // The timer id becomes scenesid, and the row key lets dealSaveRes find the local
                // row afterwards.
                setRequest(JsonUtils.toJson(timerBean), timerBean.getTimerid() + "",
                        systemModel.getKey() + "");
                break;
        }
    }

    /**
     * Opens LinkageRealActivity for an existing timer, passing its id as both id and newId, its
     * stored JSON and its row key.
     */
    private void toEdit(String id, SystemModel systemModel) {
        Intent intent = new Intent(mainActivity, LinkageRealActivity.class);
        //0是定时器
        intent.putExtra("linkageType", 0);
        intent.putExtra("sn", systemBean.getSn());
        intent.putExtra("clientsid", systemBean.getClientsid());
        intent.putExtra("idcode", systemBean.getIdcode());
        intent.putExtra("scenePage", 0);
        intent.putExtra("isZonePage",true);
        intent.putExtra("name",systemModel.getName());

        intent.putExtra("id", id);
        intent.putExtra("newId", id);
        intent.putExtra("jsonString", systemModel.getJsonString());
        intent.putExtra("saveOrNew", "0");

        intent.putExtra("zoneid", systemModel.getZoneid());
        intent.putExtra("modelkey", "" + systemModel.getKey());
        // Started on the activity with request code 44, so the result arrives at MainActivity, not
        // at this fragment.
        mainActivity.startActivityForResult(intent,44);
    }

    /**
     * Shows a progress dialog and posts deletescene for the given scene id. key is the local row
     * key that dealDeleteBackRes deletes after a "pass" reply.
     */
    public void deleteScene(String id, final String key) {
        DialogUtils.showProgressDialog(mainActivity, getString(R.string.deletescene_load));
        // The token is the MD5 of the command, sn and idcode joined as
        // "cmd=deletescene|sn=...|idcode=...".
        String token = MD5Utils.md5("cmd=deletescene|sn=" + systemBean.getSn() +
                "|idcode=" + systemBean.getIdcode());
        // ConcurrentSkipListMap keeps the parameters sorted by key, and throws on a null value, so
        // every field put here must be non-null.
        Map<String, String> params = new ConcurrentSkipListMap<>();
        params.put("cmd", "deletescene");
        params.put("sn", systemBean.getSn());
        params.put("clientsid", systemBean.getClientsid());
        params.put("scenesid", id);
        params.put("scenetype", "timer");
        params.put("model",model);
        params.put("uuid",uuid);
        params.put("lang",language);
        params.put("token", token);
        NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // Copied to a local because onDetach may null the field while this callback runs
                // off the UI thread.
                final MainActivity activity = mainActivity;
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                    }
                });
                // The body is read on the callback thread before parsing, so only the dialog close
                // and toasts run on the UI thread.
                String result = response.body().string();
                Log.d(TAG, "result=" + result);
                dealDeleteBackRes(result, key);
            }

            @Override
            public void failed(Call call, IOException e) {
                final MainActivity activity = mainActivity;
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        Toast.makeText(mainActivity, getString(R.string.deletescene_success_fail),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    /**
     * Unwraps the reply in three steps: the "response" field, then its "args", then its "result".
     * A reply whose result is "pass" counts as success.
     */
    private void dealDeleteBackRes(String result, final String key) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String response = jsonObject.getString("response");
            Log.d(TAG, "data=" + response);
            jsonObject = new JSONObject(response);
            String args = jsonObject.getString("args");
            Log.d(TAG, "args=" + args);
            jsonObject = new JSONObject(args);
            final String result2 = jsonObject.getString("result");
            Log.d(TAG, "result=" + result2);
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result2.equals("pass")) {
                        // The row is looked up by sn, key and "Linkage"; if it is gone, nothing is
                        // deleted and no toast is shown.
                        SystemModel systemModel = systemModelDao.queryForKey(systemBean.getSn(), key, "Linkage");
                        if (systemModel != null) {
                            systemModelDao.delete(systemModel);
                            loadData();
                            ((MainActivity) getActivity()).changePushLinkage();
                            Toast.makeText(mainActivity, getString(R.string.deletescene_success_tips), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any result other than "pass" is shown to the user as is.
                        Toast.makeText(mainActivity, result2, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (JSONException e) {
            // A malformed reply is shown as a delete failure.
            e.printStackTrace();
            final MainActivity activity = mainActivity;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, activity.getString(R.string.deletescene_success_fail),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }


    /**
     * Sends savescene with the full timer JSON as "logic". The progress dialog is closed in
     * dealSaveRes on a reply or in failed on a network error.
     */
    private void setRequest(String jsonString, final String id, final String modelkey) {
        DialogUtils.showProgressDialog(getActivity(), getString(R.string.save_load));
        // Signed like deleteScene, but with cmd=savescene.
        String token = MD5Utils.md5("cmd=savescene|sn=" + systemBean.getSn() +
                "|idcode=" + systemBean.getIdcode());
        Map<String, String> params = new ConcurrentSkipListMap<>();
        params.put("cmd", "savescene");
        params.put("sn", systemBean.getSn());
        params.put("clientsid", systemBean.getClientsid());
        params.put("scenesid", id);
        params.put("logic", jsonString);
        params.put("model",model);
        params.put("uuid",uuid);
        params.put("scenetype","timer");
        //方法签名
        params.put("token", token);
        params.put("lang",language);
        NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d(TAG, "result=" + result);
                // jsonString, id and modelkey are passed on so a "pass" reply can write the same
                // JSON into the local row.
                dealSaveRes(result, jsonString, id,modelkey);
            }
            @Override
            public void failed(Call call, IOException e) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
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
     * Parses the reply the same way as dealDeleteBackRes. Returns without touching the UI if the
     * fragment has been detached.
     */
    private void dealSaveRes(String result, final String jsonString,
                             final String id, final String modelkey) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String response = jsonObject.getString("response");
                Log.d(TAG, "data=" + response);
                jsonObject = new JSONObject(response);
                String args = jsonObject.getString("args");
                Log.d(TAG, "args=" + args);
                jsonObject = new JSONObject(args);
                final String result2 = jsonObject.getString("result");
                Log.d(TAG, "result=" + result2);
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (result2.equals("pass")) {
                            // An empty key skips the database update, but the list is still
                            // reloaded and success shown.
                            if (!TextUtils.isEmpty(modelkey)) {
                                SystemModel systemModel = systemModelDao.queryForKey(systemBean.getSn(), modelkey, "Linkage");
                                if (systemModel != null) {
                                    systemModel.setJsonString(jsonString);
                                    systemModelDao.update(systemModel);
                                }
                            }
                            // Reloading rebuilds the list from the database, so the switch shows
                            // the saved working flag.
                            loadData();
                            ((MainActivity) getActivity()).changePushLinkage();
                            Toast.makeText(getActivity(), getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), result2, Toast.LENGTH_SHORT).show();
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
        // The host must be MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
        // Also closes the broadcast through RefreshReceiver.closeBroadcast.
        RefreshReceiver.closeBroadcast();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view; rvCustom is null afterwards.
        unbinder.unbind();
    }
    /**
     * The listener is only stored and returned here, for other classes to read.
     */
    public LinkageOperListener getLinkageOperListener() {
        return linkageOperListener;
    }

    public void setLinkageOperListener(LinkageOperListener linkageOperListener) {
        this.linkageOperListener = linkageOperListener;
    }
}
