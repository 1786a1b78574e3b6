/*
 * Shows the controllers of one system as a list and opens a log screen for the row tapped.
 * onCreate binds the views and reads the system bean and a "log" mode string from the launching
 * Intent. It then parses the bean's group JSON into one SystemBean per controller and builds the
 * RecyclerView adapter over that list. The mode decides where a tap goes: "system" opens
 * CheckLogActivity, and any other value opens YunLogActivity with a 1-based index.
 */
package com.zenvotor.smartphone.activity;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.LogAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogWatchActivity extends BaseActivity {
    /**
     * Filled by LogWatchActivity_ViewBinding during ButterKnife.bind, so they are null before that
     * call in onCreate.
     */
    ImageView back;
    RecyclerView rvSn;
    ImageView back_up;
    private static final String TAG = "LogWatchActivity";
    private LogAdapter logAdapter;

    private String logType;

    private List<DeviceBean> deviceBeans = new ArrayList<>();
    /**
     * Controllers parsed from the group JSON. This is the adapter's backing list, and tap
     * positions index into it directly.
     */
    private List<SystemBean> list = new ArrayList<>();
    /**
     * The system passed in under the "systemBean" extra. Its clientsid and groupid are copied onto
     * every controller entry.
     */
    private SystemBean systemBean;
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private int enterAnim = 0;
    private int exitAnim = 0;

    /**
     * Invoked by the back view's click listener. Orientation is read at click time, so the same
     * button can behave differently after rotation. In landscape it hands SystemDetailsActivity to
     * SystemSetActivity's shared instance; otherwise it finishes this screen through AppManager.
     */
    public void back() {
        int screenRotation = getResources().getConfiguration().orientation;
        if (screenRotation == ORIENTATION_LANDSCAPE) {
            Intent intent = new Intent(LogWatchActivity.this, SystemDetailsActivity.class);
            intent.putExtra("bean", systemBean);
            SystemSetActivity.getInstance().startRightActivity(intent);
        }else{
            AppManager.finishActivity(this);
        }
    }

    /**
     * Rebuilds the list for the current mode and hides the back_up view.
     */
    public void back_up() {
        initLogType();
        back_up.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before bind, since the binder searches the inflated views.
        // getData must run before initLogType, which reads logType and list.
        setContentView(R.layout.activity_logwatch);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        getData();
        initLogType();
    }

    @Override
    protected void onResume() {
        super.onResume();

        showPageSwitchMode();
    }

    /**
     * @describe 调入子页面的动画
     *
     */
    private void showPageSwitchMode() {
        // Reread on every resume, defaulting to 0 when nothing is stored.
        enterAnim = (Integer) MySPUtils.getParam(LogWatchActivity.this, "enterAnim", 0);
        exitAnim = (Integer) MySPUtils.getParam(LogWatchActivity.this, "exitAnim", 0);
    }

    /**
     * A group string like {"controllers":[{...},{...}]} yields two entries. If any key is missing
     * or the JSON is malformed, the exception is printed and only the entries completed before the
     * failure are kept. A null systemBean leaves the list empty.
     */
    private void getData() {
        Intent intent = getIntent();
        systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
        logType = intent.getStringExtra("log");
        // Cleared first so the list holds only this Intent's controllers.
        list.clear();
        List<SystemBean> childData = new ArrayList<>();
        try {
            String group = systemBean.getGroup();
            JSONObject groupJSONObj = new JSONObject(group);//解析JSON
            JSONArray controllers = groupJSONObj.getJSONArray("controllers");
            for (int i = 0; i < controllers.length(); i++) {
                JSONObject object = controllers.getJSONObject(i);   //遍历JSONArray数组,获取控制器数组
                SystemBean DeviceBeanTwo = new SystemBean();
                DeviceBeanTwo.setControllersid(object.getString("controllersid"));
                DeviceBeanTwo.setSn(object.getString("sn"));
                DeviceBeanTwo.setIdcode(object.getString("idcode"));
                DeviceBeanTwo.setIp(object.getString("ip"));
                DeviceBeanTwo.setClientsid(systemBean.getClientsid());
                DeviceBeanTwo.setGroupid(systemBean.getGroupid());
                childData.add(DeviceBeanTwo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Entries are collected in childData and copied afterwards. As a result, list receives
        // whatever was parsed even when the loop stopped early.
        for (SystemBean childBean : childData) {
            list.add(childBean);
        }
    }

    private void initLogType() {
        // Any value other than "system" falls to the other branch.
        if (logType.equals("system")) {
            initView();
        } else {
            initYunlog();
        }
    }

    private void initView() {
        if (logAdapter != null) {
            this.logAdapter.notifyDataSetChanged();
        }
        // A new adapter and layout manager are created on each call, so back_up rebuilds the
        // RecyclerView from the same list.
        logAdapter = new LogAdapter(R.layout.item_logwatch, list);
        rvSn.setLayoutManager(new LinearLayoutManager(this));
        rvSn.setAdapter(logAdapter);
        logAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(LogWatchActivity.this, CheckLogActivity.class);
                // The tapped controller's bean is passed on under the same "systemBean" key this
                // screen reads.
                intent.putExtra("systemBean", list.get(position));
                startActivity(intent);
            }
        });
    }

    private void initYunlog() {
        if (logAdapter != null) {
            this.logAdapter.notifyDataSetChanged();
        }
        logAdapter = new LogAdapter(R.layout.item_logwatch, list);
        rvSn.setLayoutManager(new LinearLayoutManager(this));
        rvSn.setAdapter(logAdapter);
        logAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(LogWatchActivity.this, YunLogActivity.class);
                intent.putExtra("systemBean", list.get(position));
                // sid is the 1-based row position: the first row sends 1, the third sends 3.
                intent.putExtra("sid", position + 1);
                startActivity(intent);
            }
        });

    }
}
