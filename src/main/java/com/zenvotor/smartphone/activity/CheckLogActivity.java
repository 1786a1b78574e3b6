/*
 * Shows a paged log list for one device, fetched from a server, with pull-to-refresh and
 * load-more. onCreate reads the device's sn and idcode from the intent, builds HttpUrl from the
 * stored servers, sets up the list and refresh listeners, reads preferences, and then requests the
 * first page. requestData takes a type: 1 for the first load with a progress dialog, 2 for
 * refresh, and 3 for load more. pagenum and date_not carry state across requests. pagenum is
 * raised before each request and lowered after a failure, while date_not holds the last day header
 * so a day spanning two pages is not headed twice. Parsing runs in the network callback, and list
 * changes happen on the UI thread.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.LogListAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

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

public class CheckLogActivity extends BaseActivity {
    private static final String TAG = "CheckLogActivity";
    ImageView back;
    RecyclerView rvLog;
    SmartRefreshLayout srlLog;
    private SystemBean systemBean;
    private List<ServersBean> serversBeans;
    /**
     * sn and idcode stay null when the intent carries no systemBean.
     */
    private String sn;
    private String idcode;
    /**
     * The last "MM-DD" day header added; while it is empty, the first entry parsed always gets a
     * header.
     */
    private String date_not = "";
    private HttpUrl httpUrl;
    /**
     * Page counter, raised before each request, so the first request asks for page 1.
     */
    private int pagenum = 0;
    /**
     * Rows shown by logListAdapter, both day headers and entries; they are changed only on the UI
     * thread.
     */
    private List<LogBean> list = new ArrayList<>();
    private LogListAdapter logListAdapter;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private String language = "cn";
    private int enterAnim = 0;
    private int exitAnim = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklog);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        getData();
        initView();
        initListener();
        showPageSwitchMode();
        // Without a network no request is made, so pagenum stays 0 until a refresh succeeds.
        if (NetUtils.isNetworkAvailable(this)) {
            requestData(1);
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPageSwitchMode();//用于设置界面跳转模式
    }

    /**
     * 用于设置界面跳转模式
     */
    private void showPageSwitchMode() {
        //用于设置界面跳转模式
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
        // Reread on every resume, so a language changed elsewhere goes out as the lang parameter
        // of the next request.
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
    }

    private void getData() {
        Intent intent = getIntent();
        systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
        if (systemBean != null) {
            sn = systemBean.getSn();
            idcode = systemBean.getIdcode();
        }
        serversBeans = serversBeanDao.queryForAll();
        // HttpUrl supplies the server address that requestData posts to.
        httpUrl = new HttpUrl(serversBeans);
    }

    private void initView() {
        logListAdapter = new LogListAdapter(R.layout.item_loglist, list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvLog.setLayoutManager(llm);
        rvLog.setAdapter(logListAdapter);
    }

    private void initListener() {
        srlLog.setRefreshHeader(new ClassicsHeader(this));
        srlLog.setRefreshFooter(new ClassicsFooter(this));
        srlLog.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetUtils.isNetworkAvailable(CheckLogActivity.this)) {
                    // Refresh starts over: the rows are cleared, header tracking is reset and
                    // pagenum goes back to 0, so the next request asks for page 1 again.
                    list.clear();
                    logListAdapter.notifyDataSetChanged();
                    date_not = "";
                    pagenum = 0;
                    requestData(2);
                } else {
                    // Ends the refresh animation here because no request will end it.
                    srlLog.finishRefresh();
                    Toast.makeText(CheckLogActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            }
        });
        srlLog.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (NetUtils.isNetworkAvailable(CheckLogActivity.this)) {
                    requestData(3);
                } else {
                    srlLog.finishLoadMore();
                    Toast.makeText(CheckLogActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void requestData(final int type) {
        if (type == 1) {
            DialogUtils.showProgressDialog(this, getString(R.string.log_load));
        }
        // Raised before sending, so the new value goes out and finishFailedRequest can undo it.
        pagenum++;
        // idcode is not sent itself; it only goes into the MD5 token. For example, sn "S" and
        // idcode "I" hash the text "cmd=getlogs|sn=S|idcode=I".
        String token = MD5Utils.md5("cmd=getlogs|sn=" + sn + "|idcode=" + idcode);
        // ConcurrentSkipListMap keeps the keys sorted: cmd, lang, pagenum, sn, token.
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", "getlogs");
        map.put("sn", sn);
        map.put("pagenum", String.valueOf(pagenum));
        map.put("lang", language);
        map.put("token", token);
        NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String data = response.body().string();
                // The body is parsed on the callback's thread, and all view work in parseLogResult
                // is posted with runOnUiThread.
                parseLogResult(data, type);
            }

            @Override
            public void failed(Call call, IOException e) {
                finishFailedRequest(type, getString(R.string.check_net));
            }
        });
    }

    /**
     * The reply nests JSON as text three levels deep. The outer object's "response" string is
     * parsed for "args", and that string is parsed for "result". When result is "pass", it also
     * holds "logsinfo", a JSON array of objects with "content" and "addtime".
     */
    private void parseLogResult(final String data, final int type) {
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String response = jsonObject.getString("response");
                Log.d(TAG, "data=" + response);
                JSONObject object = new JSONObject(response);
                final String args = object.getString("args");
                Log.d(TAG, "args=" + args);
                jsonObject = new JSONObject(args);
                final String result = jsonObject.getString("result");
                Log.d(TAG, "result=" + result);
                // Rows are collected here off the UI thread and join the shared list only inside
                // the UI runnable.
                final List<LogBean> newItems = new ArrayList<>();
                if (result.equals("pass")) {
                    String logsinfo = jsonObject.getString("logsinfo");
                    Log.d(TAG, "logsinfo=" + logsinfo);
                    if (logsinfo != null && !TextUtils.isEmpty(logsinfo)) {
                        JSONArray array = new JSONArray(logsinfo);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object1 = array.getJSONObject(i);
                            String content = object1.getString("content");
                            Log.d(TAG, "content=" + content);
                            String addtime = object1.getString("addtime");
                            // For addtime of the form "YYYY-MM-DDThh:mm:ss…", date becomes
                            // "YYYY-MM-DD", time becomes the eight characters after the T
                            // ("hh:mm:ss"), and mmdd drops the year to give "MM-DD". Because
                            // date_not persists across pages, a day continuing from the previous
                            // page gets no new header.
                            String date = addtime.substring(0, addtime.indexOf("T"));
                            String time = addtime.substring(date.length() + 1, addtime.length()).substring(0, 8);
                            String mmdd = date.substring(5, date.length());
                            // A header row is inserted whenever the day changes
                            if (!mmdd.equals(date_not)) {
                                LogBean logBean1 = new LogBean();
                                logBean1.setTimes(mmdd);
                                // Header rows carry only the day and the show flag; entry rows
                                // carry the text and the time.
                                logBean1.setShow(true);
                                newItems.add(logBean1);
                                date_not = mmdd;
                            }
                            LogBean logBean = new LogBean();
                            logBean.setWords(content);
                            logBean.setTimes(time);
                            Log.d(TAG, "addtime=" + addtime);
                            newItems.add(logBean);
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each type ends its own indicator: the dialog for the first load, the
                        // header animation for refresh and the footer for load more.
                        if (type == 1) {
                            DialogUtils.closeDialog();
                        } else if (type == 2) {
                            srlLog.finishRefresh();
                        } else if (type == 3) {
                            srlLog.finishLoadMore();
                        }
                        if (result.equals("pass")) {
                            list.addAll(newItems);
                            logListAdapter.notifyDataSetChanged();
                        } else {
                            // Any result other than "pass" is shown to the user as the raw result
                            // text, and no rows are added.
                            Toast.makeText(CheckLogActivity.this, result, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed reply is handled like a network failure, but with a different
                // message.
                finishFailedRequest(type, getString(R.string.request_error));
            }
        }
    }

    /**
     * Undoes the pagenum increment so the next request retries the same page; for the first load
     * it returns before showing the toast.
     */
    private void finishFailedRequest(final int type, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pagenum--;
                // The first load's progress dialog closes and tells the user on its own timeout.
                if (type == 2) {
                    srlLog.finishRefresh();
                } else if (type == 3) {
                    srlLog.finishLoadMore();
                } else {
                    return;
                }
                Toast.makeText(CheckLogActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called by the back click listener set up in the binding class.
     */
    public void setBack() {
        AppManager.finishActivity(this);
    }
}
