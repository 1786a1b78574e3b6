/*
 * Lists the versions a device can switch to and asks the server to change to the chosen one.
 * onCreate reads the SystemBean extra and the stored servers, then posts a signed getupdate
 * request. The JSON reply becomes VersionBean rows appended to the RecyclerView's list. Tapping a
 * row's tv_update child opens a confirm dialog that posts updatebin with that row's sn and id, and
 * the activity finishes when the server answers pass. Both replies are nested as response, then
 * args, then result, and all UI changes are posted through runOnUiThread.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.VersionAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.VersionBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateListActivity extends BaseActivity {

    private static final String TAG = "UpdateListActivity";

    /**
     * Package-visible so UpdateListActivity_ViewBinding can assign them during ButterKnife.bind.
     */
    ImageView back;
    RecyclerView rvUpdate;
    /**
     * Backing list shared with versionAdapter. It is only appended to inside a UI runnable, and
     * showChangeDialog indexes it by adapter position.
     */
    private List<VersionBean> lists = new ArrayList<>();
    private SystemBean systemBean;
    private List<ServersBean> serversBeans;
    /**
     * Queried once in getData for the server list from which HttpUrl builds the post address.
     */
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private HttpUrl httpUrl;
    private String sn;
    private String idcode;
    /**
     * MD5 signature for the updatebin command. It is built once in getData and reused for every
     * change request.
     */
    private String token;
    private VersionAdapter versionAdapter;
    /**
     * Language code sent as lang in both requests. It is re-read from preferences in getData and
     * on every resume.
     */
    private String language = "cn";//语言模式
    private int enterAnim = 0;
    private int exitAnim = 0;

    /**
     * State of the most recent showDialogcustom call. The button handlers dismiss whatever dialog
     * alert refers to at that moment.
     */
    private View view_custom;
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads preferences on every resume, so a language changed on another screen applies to
        // change requests sent afterwards.
        showPageSwitchMode();
    }

    private void showPageSwitchMode() {
        //页面切换动画
        enterAnim = (int) MySPUtils.getParam(UpdateListActivity.this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(UpdateListActivity.this, "exitAnim", 0);
        //语言模式
        language = (String) MySPUtils.getParam(UpdateListActivity.this, "home_language_mode", "cn");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatelist);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        // The order matters. getData sets sn, idcode, token and httpUrl, which initData uses, and
        // initView creates the versionAdapter that initListener attaches to.
        getData();
        initView();
        initData();
        initListener();
    }

    private void getData() {
        //获取数据
        systemBean = (SystemBean) getIntent().getSerializableExtra("systemBean");
        // Without the extra, sn and idcode stay null and are concatenated as the text null into
        // the MD5 token built next from cmd=updatebin|sn=...|idcode=.... idcode goes only into
        // that hash and is never sent as a field.
        if (systemBean != null) {
            sn = systemBean.getSn();
            idcode = systemBean.getIdcode();
        }
        //获取token
        token = MD5Utils.md5("cmd=updatebin|sn=" + sn + "|idcode=" + idcode);
        //语言模式
        language = (String) MySPUtils.getParam(UpdateListActivity.this, "home_language_mode", "cn");

        //网络链接
        serversBeans = serversBeanDao.queryForAll();
        // Every stored server is handed to HttpUrl. Its SERVER_URL2 and URL1 are joined to form
        // the post address for both commands.
        httpUrl = new HttpUrl(serversBeans);
    }

    private void initView() {
        // The adapter keeps the lists reference, so a later addAll followed by
        // notifyDataSetChanged is enough to show new rows.
        versionAdapter = new VersionAdapter(R.layout.item_version, lists);
        rvUpdate.setLayoutManager(new LinearLayoutManager(this));
        rvUpdate.setAdapter(versionAdapter);
    }

    private void initData() {
        // Without a network only a toast is shown and the list stays empty. Nothing in this class
        // retries the request.
        if (NetUtils.isNetworkAvailable(this)) {
            // This progress dialog is closed inside parseUpdateResult's UI runnable.
            DialogUtils.showProgressDialog(this, getString(R.string.getlist_load));
            // This request hashes cmd=getupdate, unlike the stored token, which signs updatebin.
            String token1 = MD5Utils.md5("cmd=getupdate|sn=" + sn + "|idcode=" + idcode);
            // ConcurrentSkipListMap keeps keys sorted, so the parameters iterate as cmd, lang, sn,
            // token whatever the put order. It also rejects null values, so a null sn makes put
            // throw NullPointerException.
            Map<String, String> update = new ConcurrentSkipListMap<>();
            update.put("cmd", "getupdate");
            update.put("lang", language);
            update.put("sn", sn);
            update.put("token", token1);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, update, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body is read whole as a string and can be consumed only once.
                    String result = response.body().string();
                    parseUpdateResult(result);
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
     * Each level is read with getString and then parsed again, so response and args can be nested
     * objects or strings of JSON. For example, result pass with version
     * [{"model":"A","id":"3","name":"v2"}] yields one VersionBean with the intent's sn, model A,
     * id 3 and name v2.
     */
    private void parseUpdateResult(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("response");
                Log.d(TAG, "data=" + data);
                JSONObject jsonObject1 = new JSONObject(data);
                String args = jsonObject1.getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject jsonObject2 = new JSONObject(args);
                String err = jsonObject2.getString("result");
                Log.d(TAG, "result=" + err);
                // Rows are collected locally and added to lists only inside the UI runnable, so
                // the adapter's data never changes from this callback.
                final List<VersionBean> newList = new ArrayList<>();
                if (err.equals("pass")) {
                    String version = jsonObject2.getString("version");
                    Log.d(TAG, "version=" + version);
                    // An empty version string adds no rows but still counts as pass.
                    if (version != null && !TextUtils.isEmpty(version)) {
                        JSONArray jsonArray = new JSONArray(version);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject string = jsonArray.getJSONObject(i);
                            String model = string.getString("model");
                            String id = string.getString("id");
                            String name = string.getString("name");
                            VersionBean versionBean = new VersionBean();
                            // Every row takes the sn of the device from the intent rather than
                            // from the reply, and showChangeDialog later sends this sn back.
                            versionBean.setSn(systemBean.getSn());
                            versionBean.setModel(model);
                            versionBean.setId(id);
                            versionBean.setName(name);
                            newList.add(versionBean);
                        }
                    }
                }
                // The dialog is closed on the UI thread in both cases. Any result other than pass
                // is shown as raw toast text.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (err.equals("pass")) {
                            // New rows are appended to any already in the list; nothing is cleared
                            // first.
                            lists.addAll(newList);
                            versionAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(UpdateListActivity.this, err, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initListener() {
        // Only taps on a row's tv_update child open the confirm dialog. Other child ids fall
        // through the switch and do nothing.
        versionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_update:
                        showChangeDialog(position);
                        break;
                }
            }
        });
    }

    /**
     * Builds and shows a dialog from view_dialog with the four texts. btn_blog, labelled with the
     * fourth argument, only dismisses. btn_close, labelled with the third, is returned for the
     * caller to attach its action. Each call replaces mBuilder, view_custom and alert.
     */
    private TextView showDialogcustom(String titles, String detail, String cencel, String confirm) {
        mBuilder = new AlertDialog.Builder(this);
        //加载自定义View
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        //创建Dialog
        mBuilder.setView(view_custom);
        // Not cancelable, so back presses and outside taps leave it open. Only the button handlers
        // dismiss it.
        mBuilder.setCancelable(false);
        alert = mBuilder.create();

        TextView title = (TextView) view_custom.findViewById(R.id.titlelayout);
        TextView tv_detail = (TextView) view_custom.findViewById(R.id.tv_detail);
        TextView btn_cencel = (TextView) view_custom.findViewById(R.id.btn_close);
        TextView btn_confirm = (TextView) view_custom.findViewById(R.id.btn_blog);
        title.setText(titles);
        tv_detail.setText(detail);
        btn_cencel.setText(cencel);
        btn_confirm.setText(confirm);

        //直接关闭
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        //显示窗口
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The size is set after show() on a copy of the current window attributes, so only the
        // width and height change to WRAP_CONTENT.
        alert.show();
        //设置Dialog窗口大小
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alert.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(layoutParams);
        return btn_cencel;
    }

    private void showChangeDialog(final int position) {
        // The third argument, the sure text, labels the returned button that sends the change. The
        // fourth, the cancel text, labels the button that only dismisses.
        TextView tv_info = showDialogcustom(getString(R.string.version_change), getString(R.string.ask_change), getString(R.string.sure), getString(R.string.cancel));
        tv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked at tap time. In both branches the dialog is dismissed at
                // the end of this handler.
                if (NetUtils.isNetworkAvailable(UpdateListActivity.this)) {
                    DialogUtils.showProgressDialog(UpdateListActivity.this, getString(R.string.update_load));
                    // Sorted keys make the order cmd, id, lang, sn, token.
                    Map<String, String> update = new ConcurrentSkipListMap<>();
                    update.put("cmd", "updatebin");
                    // position indexes lists directly, which matches the adapter because both hold
                    // the same list.
                    update.put("sn", lists.get(position).getSn());
                    update.put("id", lists.get(position).getId());
                    update.put("lang", language);
                    // Reuses the updatebin token made in getData from the intent's sn. The sn sent
                    // here comes from the row, and it matches because every row was given the
                    // intent's sn.
                    update.put("token", token);
                    NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, update, new NetUtils.MyNetCall() {
                        @Override
                        public void success(Call call, Response response) throws IOException {
                            String result = response.body().string();
                            parseChangeResult(result);
                        }

                        @Override
                        public void failed(Call call, IOException e) {

                        }
                    });
                } else {
                    Toast.makeText(UpdateListActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
                alert.dismiss();
            }
        });
    }

    /**
     * Reads the same response, args, result nesting as parseUpdateResult. pass finishes the
     * activity through AppManager and shows update_done, and any other result is shown as its raw
     * text.
     */
    private void parseChangeResult(final String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("response");
                Log.d("adapter", "res=" + data);
                JSONObject jsonObject1 = new JSONObject(data);
                String args = jsonObject1.getString("args");
                Log.d("adapter", "args=" + args);
                JSONObject jsonObject2 = new JSONObject(args);
                String err = jsonObject2.getString("result");
                Log.d("adapter", "result=" + err);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (err.equals("pass")) {
                            AppManager.finishActivity(UpdateListActivity.this);
                            Toast.makeText(UpdateListActivity.this, getString(R.string.update_done), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UpdateListActivity.this, err, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by the binding's back-click listener. In landscape it passes the same SystemBean to
     * SystemDetailsActivity through SystemSetActivity.getInstance().startRightActivity instead of
     * finishing. In portrait it finishes this activity through AppManager.
     */
    public void setBack() {
        int orientation = this.getResources().getConfiguration().orientation; //获取屏幕方向
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            final Intent intent = new Intent(this, SystemDetailsActivity.class);//创建Intent
            intent.putExtra("bean", systemBean);
            SystemSetActivity.getInstance().startRightActivity(intent);
        } else {
            //竖屏
            AppManager.finishActivity(this);
        }
    }
}
