/*
 * Shows a paged list of controller log entries fetched over UDP, with popups that choose a source
 * filter and a type filter, and a local text filter. onCreate reads the intent extras and builds
 * the two label lists in getData, binds the adapter, installs the refresh and load-more listeners,
 * then requests page 1. requestData fills the shared systemModel with the page number and the
 * chosen filter codes and sends it through LogWithUdp. The callback hands the reply to
 * parseLogResult, which appends date header rows and entry rows to list, the adapter's backing
 * list. pagenum and list are shared by every request path, so each path resets or advances them
 * before sending.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.LogListAdapter;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.LogCallBack;
import com.zenvotor.smartphone.control.LogWithUdp;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class YunLogActivity extends BaseActivity {

    private static final String TAG = "YunLogActivity";
    private LogListAdapter logListAdapter;
    /**
     * Backing list of logListAdapter, holding both date header rows and entry rows; it is changed
     * in place and the adapter is then notified.
     */
    private List<LogBean> list = new ArrayList<>();
    /**
     * Date of the most recent header row added; each parsed line's date is compared with it, and
     * it is kept across pages and refreshes.
     */
    private String date_not = "";
    private int sid;
    private String sn;
    private String idcode;
    private SystemBean systemBean;
    private String ipAddress;
    /**
     * Rows shown in the filter popup, rebuilt from list_source or list_sort each time a popup
     * opens; the option listener sets their selection flags.
     */
    private List<DeviceBean> deviceBeans = new LinkedList<>();
    public PopupWindow popupWindow;
    public View popupView;
    private SeekAdapter seekAdapter;
    /**
     * Fourteen source labels; a label's position is the case in the option listener's switch that
     * picks its code, so order matters.
     */
    private List<String> list_source = new LinkedList<>();
    /**
     * Fifteen type labels, indexed the same way as list_source; position 14 exists only here.
     */
    private List<String> list_sort = new LinkedList<>();
    /**
     * Selected positions on the source page (point1) and the type page (point2); they pick the
     * labels written back to the source and sort views.
     */
    private int point1 = 0;
    private int point2 = 0;
    /**
     * 1 while the source popup is open, 2 for the type popup; decides which point is updated and
     * whether width or height gets the code.
     */
    private int pageSet;
    /**
     * Reused for every request, so the width and height codes chosen in the popups stay in effect
     * until changed.
     */
    private SystemModel systemModel = new SystemModel();
    private List<ControllersBean> controllersBeans;
    private List<ServersBean> serversBeans;
    private HttpUrl httpUrl;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);

    /**
     * The "sid" extra must be present, since unboxing a missing extra throws here.
     */
    private void getData() {
        Intent intent = getIntent();
        systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
        sid = (Integer) intent.getSerializableExtra("sid");
        if (systemBean != null) {
            sn = systemBean.getSn();
            idcode = systemBean.getIdcode();
        }
        // The stored servers are read once and wrapped in an HttpUrl when the screen starts.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        // Each label's position here maps to a source code in the option listener's switch.
        list_source.add(getString(R.string.all_from));
        list_source.add(getString(R.string.log_client));
        list_source.add(getString(R.string.log_yunhost));
        list_source.add(getString(R.string.log_yun));
        list_source.add(getString(R.string.log_scenes));
        list_source.add(getString(R.string.log_auto));
        list_source.add(getString(R.string.log_autobat));
        list_source.add(getString(R.string.log_pad));
        list_source.add(getString(R.string.log_youch));
        list_source.add(getString(R.string.scene_link));
        list_source.add(getString(R.string.edit_settime));
        list_source.add(getString(R.string.system));
        list_source.add(getString(R.string.log_voice));
        list_source.add(getString(R.string.log_error));

        list_sort.add(getString(R.string.all_type));
        list_sort.add(getString(R.string.tv_cozy));
        list_sort.add(getString(R.string.tv_light));
        list_sort.add(getString(R.string.tv_curtain));
        list_sort.add(getString(R.string.Log_sensor));
        list_sort.add(getString(R.string.log_camera));
        list_sort.add(getString(R.string.log_safety));
        list_sort.add(getString(R.string.log_combus));
        list_sort.add(getString(R.string.log_wireless));
        list_sort.add(getString(R.string.all_rs232));
        list_sort.add(getString(R.string.Log_infrared));
        list_sort.add(getString(R.string.log_videosensor));
        list_sort.add(getString(R.string.log_rs485));
        list_sort.add(getString(R.string.log_relay));
        list_sort.add(getString(R.string.log_tcpip));


    }

    /**
     * The adapter shares the list field itself, so rows added by parseLogResult appear once
     * notifyDataSetChanged runs.
     */
    private void initView() {
        logListAdapter = new LogListAdapter(R.layout.item_loglist, list);
        rvLog.setLayoutManager(new LinearLayoutManager(this));
        rvLog.setAdapter(logListAdapter);
    }

    private RecyclerView recyclerView;
    private SeekAdapter.OnOptionClickListener optionClickListener;

    public void setSource() {
        // Cleared first so the popup shows only source labels, not rows left from the type list.
        deviceBeans.clear();
        for (String str : list_source) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setData(str);
            deviceBean.setNameen(str);
            deviceBeans.add(deviceBean);
        }
        // Set before showElseDataList because that method reads pageSet to capture the current
        // selection.
        pageSet = 1;
        showElseDataList(true);
    }

    public void setSort() {
        deviceBeans.clear();
        for (String str : list_sort) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setData(str);
            deviceBean.setNameen(str);
            deviceBeans.add(deviceBean);
        }
        pageSet = 2;
        showElseDataList(true);
    }

    private int enterAnim = 0;
    private int exitAnim = 0;

    @Override
    protected void onResume() {
        super.onResume();
        showPageSwitchMode();
    }

    /**
     * Reads the stored enter and exit animation settings on every resume, defaulting to 0 when
     * none is saved.
     */
    private void showPageSwitchMode() {
        enterAnim = (int) MySPUtils.getParam(YunLogActivity.this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(YunLogActivity.this, "exitAnim", 0);
    }

    /**
     * Each call inflates a new popup view, adapter and PopupWindow; the show flag only decides
     * visibility and background, and the window is shown either way.
     */
    public void showElseDataList(boolean show) {
        // The selection at opening time, kept so that cancelling can put it back.
        final int oldPoint = pageSet == 1 ? point1 : point2;
        popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
        recyclerView = popupView.findViewById(R.id.rv_else);
        seekAdapter = new SeekAdapter(R.layout.item_seek_model, deviceBeans
                , this, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(seekAdapter);
        // The cast expects the RecyclerView's default animator; turning off change animations lets
        // selection changes redraw without it.
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        TextView tv_seek_text = popupView.findViewById(R.id.tv_seek_text);
        tv_seek_text.setText(getString(R.string.edit_autoif));

        TextView seek_yes = popupView.findViewById(R.id.seek_yes);
        TextView seek_no = popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel dismisses, and if the selection moved it replays the listener with
                // oldPoint, which restores both the selection flags and the filter code in
                // systemModel.
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                if ((pageSet == 1 ? point1 : point2) != oldPoint) {
                    optionClickListener.itemInfo(oldPoint);
                    source.setText(list_source.get(point1));
                }
            }
        });
        seek_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only relabels when the popup is still showing; the codes were already
                // set as rows were tapped.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    source.setText(list_source.get(point1));
                    sort.setText(list_sort.get(point2));
                }
            }
        });

        // The listener is also stored in optionClickListener so the cancel handler can call it
        // with the old position.
        seekAdapter.setOnOptionClickListener(optionClickListener = new SeekAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int position) {
                if (pageSet == 1) {
                    point1 = position;
                } else {
                    point2 = position;
                }
                // Clears every other row so that only the tapped position stays selected.
                for (int i = 0; i < deviceBeans.size(); i++) {
                    if (i == position) {
                        deviceBeans.get(i).setSelect(true);
                    } else {
                        deviceBeans.get(i).setSelect(false);
                    }
                }
                // Source filter code goes into width, type filter code into height
                switch (position) {
                    case 0:
                        if (pageSet == 1) {
                            systemModel.setWidth("00");
                            source.setText(getString(R.string.all_from));
                        } else {
                            systemModel.setHeight("00");
                        }
                        break;
                    case 1:
                        if (pageSet == 1) {
                            systemModel.setWidth("01");
                        } else {
                            systemModel.setHeight("03");
                        }
                        break;
                    case 2:
                        if (pageSet == 1) {
                            systemModel.setWidth("02");
                        } else {
                            systemModel.setHeight("0b");
                        }
                        break;
                    case 3:
                        if (pageSet == 1) {
                            systemModel.setWidth("03");
                        } else {
                            systemModel.setHeight("0c");
                        }
                        break;
                    case 4:
                        if (pageSet == 1) {
                            systemModel.setWidth("0b");
                        } else {
                            systemModel.setHeight("0d");
                        }
                        break;
                    case 5:
                        if (pageSet == 1) {
                            systemModel.setWidth("0c");
                        } else {
                            systemModel.setHeight("0e");
                        }
                        break;
                    case 6:
                        if (pageSet == 1) {
                            systemModel.setWidth("0d");
                        } else {
                            systemModel.setHeight("12");
                        }
                        break;
                    case 7:
                        if (pageSet == 1) {
                            systemModel.setWidth("0e");
                        } else {
                            systemModel.setHeight("65");
                        }
                        break;
                    case 8:
                        if (pageSet == 1) {
                            systemModel.setWidth("0f");
                        } else {
                            systemModel.setHeight("66");
                        }
                        break;
                    case 9:
                        if (pageSet == 1) {
                            systemModel.setWidth("10");
                        } else {
                            systemModel.setHeight("67");
                        }
                        break;
                    case 10:
                        if (pageSet == 1) {
                            systemModel.setWidth("11");
                        } else {
                            systemModel.setHeight("68");
                        }
                        break;
                    case 11:
                        if (pageSet == 1) {
                            systemModel.setWidth("12");
                        } else {
                            systemModel.setHeight("69");
                        }
                        break;
                    case 12:
                        if (pageSet == 1) {
                            systemModel.setWidth("13");
                        } else {
                            systemModel.setHeight("6a");
                        }
                        break;
                    case 13:
                        if (pageSet == 1) {
                            systemModel.setWidth("63");
                        } else {
                            systemModel.setHeight("6d");
                        }
                        break;
                    // Only the type list has a 15th entry, so this case sets height without
                    // checking pageSet; for example, position 2 on the type page sets height to
                    // "0b", and on the source page sets width to "02".
                    case 14:
                        systemModel.setHeight("6e");
                        break;
                }
            }
        });
        seekAdapter.changeItemStatus(0);


        // Landscape gets a fixed 500 by 300 dp window; portrait takes the full width and 350 dp of
        // height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500),
                    CommonUtils.dip2px(this, 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonUtils.dip2px(this, 350));
        }
        popupWindow.setContentView(popupView);

        if (show) {
            popupView.setVisibility(View.VISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
        } else {
            popupView.setVisibility(View.INVISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        popupWindow.setFocusable(true);
        // Focusable and outside-touchable let a tap outside close the window.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // A touch outside the window dismisses it and is consumed; other touches pass through to
        // the popup's views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Anchored to the root view of the source label and shown at the bottom of the screen.
        popupWindow.showAtLocation(source.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * With empty text the list is rebuilt from page 1 on the server; otherwise the current list is
     * filtered in place, so rows that don't match are gone until the next reload.
     */
    public void setSelect() {
        String log_value = logtext.getText().toString();
        if (log_value.equals("")) {
            pagenum = 1;
            list.clear();
            requestData(1);
        } else {
            // For example, the text "12" keeps every row whose time or words contain "12",
            // including a date header whose date contains it.
            List<LogBean> list_select = new ArrayList<>();
            for (LogBean logBean : list) {
                String log_time = logBean.getTimes();
                String log_words = logBean.getWords();
                // Date header rows carry a time but no words.
                if (log_time.contains(log_value) || (log_words != null && log_words.contains(log_value))) {
                    list_select.add(logBean);
                } else {
                    continue;
                }
            }
            list.clear();
            list.addAll(list_select);
            logListAdapter.notifyDataSetChanged();
            // Resets the page so that the next load-more asks for page 2 after the filtered view.
            pagenum = 1;
        }
    }

    /**
     * Reloads page 1 using the width and height codes last chosen in the popups.
     */
    public void setFind() {
        pagenum = 1;
        list.clear();
        requestData(1);
    }

    public void setBack() {
        AppManager.finishActivity(this);
    }

    ImageView back;
    RecyclerView rvLog;
    SmartRefreshLayout srlLog;
    TextView source;
    TextView sort;
    EditText logtext;
    /**
     * One-based page number, sent in hexadecimal as the request title.
     */
    private int pagenum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yunlog);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.back_login));
        getData();
        initView();
        initListener();

        // The first load runs only when a network is available; otherwise the list stays empty
        // until refresh.
        if (NetUtils.isNetworkAvailable(this)) {
            list.clear();
            requestData(1);
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    private void initListener() {
        srlLog.setRefreshHeader(new ClassicsHeader(this));
        srlLog.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh drops all rows and asks for page 1 again with type 2, so parseLogResult
        // finishes the refresh header.
        srlLog.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetUtils.isNetworkAvailable(YunLogActivity.this)) {
                    list.clear();
                    pagenum = 1;
                    requestData(2);
                } else {
                    // Without a network the header must be finished here, since no reply will
                    // arrive to do it.
                    srlLog.finishRefresh();
                    Toast.makeText(YunLogActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Load-more advances the page without clearing, so the next page's rows are appended after
        // the current ones.
        srlLog.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (NetUtils.isNetworkAvailable(YunLogActivity.this)) {
                    pagenum += 1;
                    requestData(3);
                } else {
                    srlLog.finishLoadMore();
                    Toast.makeText(YunLogActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * type selects the indicator that parseLogResult later closes: 1 is the progress dialog, 2 the
     * refresh header, 3 the load-more footer. systemBean must not be null here.
     */
    private void requestData(int type) {
        if (type == 1) {
            DialogUtils.showProgressDialog(YunLogActivity.this, getString(R.string.log_load));
        }
        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        // Category, type and model are rewritten on every call; width and height keep the filter
        // codes from the popups.
        systemModel.setCategory("yunlog");
        systemModel.setType("f1");
        // The page goes out as hex passed through addZero with width 2; page 10 becomes "a" before
        // that step.
        String hex = CommonUtils.addZero(2, Integer.toHexString(pagenum));
        systemModel.setTitle(hex);
        systemModel.setId("");
        systemModel.setModel("Scene");
        systemBean.setMode(1);
        // The reply arrives through LogCallBack and is posted to the UI thread before parsing,
        // because parsing changes list and the views.
        LogWithUdp.sendUdpBag(YunLogActivity.this, systemBean, controllersBeans, sid, systemModel, ipAddress, "31", false, new LogCallBack() {
            @Override
            public void onResult(String logResult) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parseLogResult(logResult, type);
                    }
                });
            }
        });
    }

    // Each line: 6-char date, 9-char time, then the message
    private void parseLogResult(String logResult, int type) {
        try {
            // Stays as the marker text unless the final segment is a real entry; when it stays,
            // the marker itself is shown as the toast.
            String result = "no.such.logs";
            if (logResult != null) {
                // Consumes one newline-terminated line per pass; a line shorter than 15 characters
                // makes substring throw, which goes to the catch below.
                while (logResult.indexOf("\n") != -1) {
                    String last = logResult.substring(0, logResult.indexOf("\n"));
                    String date = last.substring(0, 6);
                    String time = last.substring(6, 15);
                    String msg = last.substring(15, last.length());
                    // Drops the line and its newline, leaving the rest of the reply for the next
                    // pass.
                    logResult = logResult.substring(last.length() + 1, logResult.length());
                    // A header row is added when the date changes or the list is empty. date_not
                    // persists across pages, so a page continuing the same day adds no new header.
                    if (!date.equals(date_not) || list.isEmpty()) {
                        LogBean logBeanDate = new LogBean();
                        logBeanDate.setTimes(date);
                        logBeanDate.setShow(true);
                        list.add(logBeanDate);
                        date_not = date;
                    }
                    LogBean logBean = new LogBean();
                    logBean.setTimes(time);
                    logBean.setWords(msg);
                    list.add(logBean);
                }
                // The text after the last newline is handled as a final entry with no header
                // check; for example "AAAAAABBBBBBBBBm1\nAAAAAABBBBBBBBBm2" yields a header
                // "AAAAAA", the row "m1", then the row "m2" from this step.
                String time = logResult.substring(6, 15);
                String msg = logResult.substring(15, logResult.length());
                if (!msg.contains("no.such.logs")) {
                    LogBean logBean = new LogBean();
                    logBean.setWords(msg);
                    logBean.setTimes(time);
                    list.add(logBean);
                    result = "pass";
                }

                // Copied into an effectively final local so the Runnable below can read it.
                String msg1 = result;
                // The indicator and adapter calls run on the UI thread, where the reply is
                // parsed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 1) {
                            DialogUtils.closeDialog();
                        } else if (type == 2) {
                            srlLog.finishRefresh();
                        } else if (type == 3) {
                            srlLog.finishLoadMore();
                        }
                        logListAdapter.notifyDataSetChanged();
                        if (!msg1.equals("pass")) {
                            Toast.makeText(YunLogActivity.this, msg1, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions are printed, and the refresh header or load-more footer is closed. The
            // progress dialog is left to its own timeout, which also reports the failure.
            e.printStackTrace();
            if (type == 2) {
                srlLog.finishRefresh();
            } else if (type == 3) {
                srlLog.finishLoadMore();
            }
            // Rows parsed before the exception stay in list and are shown.
            logListAdapter.notifyDataSetChanged();
        }
    }
}
