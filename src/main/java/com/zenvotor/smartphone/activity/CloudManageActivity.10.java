package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DeviceTypeAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClientsBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.DeviceTypeBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.TempBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

public class CloudManageActivity extends BaseActivity{

    private WebView wv_line_help;
    private ImageView iv_left;
    private TextView tv_right_save;
    private PopupWindow helpWindow, tempWindow, LimitWindow, clientWindow;
    private Gson gson;
    public String lang = "cn";
    private View helpView, tempView, clientView;
    private String operation = "", cmd = "", idcode = "";
    private List<ProjectBean> projectBean = new LinkedList<>();
    private List<DeviceBean> classBeans = new LinkedList<>(), shareBeans = new LinkedList<>(), userBeans = new LinkedList<>(),
            classTemps = new LinkedList<>(), shareTemps = new LinkedList<>();
    private int clickId = -1;
    public HttpUrl httpUrl;
    public PopupWindow popupWindow;
    public int pageSet = 0, point1 = 0, point2 = 0, point3 = 0;
    public SystemBean systemBean;
    private Handler tipsHandler = new Handler();
    private String keyword = "", templatetype = "", tempData = "", sysname = "", role = "1",
            remarks = "", userName = "", mUrl = "", controllersid = "";
    public List<ControllersBean> controllersBeans;
    private List<ClientsBean> clientsBeans = new LinkedList<>();

    private void setViewOnchick(LinearLayout linearLayout, ImageView imageView, List<DeviceTypeBean.ListBean> classBeans, DeviceTypeAdapter classTypeAdapter) {
        boolean[] isAll = {false};
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAll[0]) {
                    isAll[0] = false;
                    for (int i = 0; i < classBeans.size(); i++) {
                        classBeans.get(i).setSelected("0");
                    }
                    imageView.setBackgroundResource(R.mipmap.pick_up);
                } else {
                    isAll[0] = true;
                    for (int i = 0; i < classBeans.size(); i++) {
                        classBeans.get(i).setSelected("1");
                    }
                    imageView.setBackgroundResource(R.mipmap.pick_on);
                }
                classTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setLineHelp() {
        if (LimitWindow == null || !LimitWindow.isShowing()) {
            helpView = LayoutInflater.from(this).inflate(R.layout.layout_line_help, null);
            ImageView iv_left = helpView.findViewById(R.id.iv_left);
            wv_line_help = helpView.findViewById(R.id.wv_line_help);
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    helpWindow.dismiss();
                }
            });
            WebSettings webSettings = wv_line_help.getSettings();
            webSettings.setJavaScriptEnabled(true);//必须支持js脚本
            webSettings.setAllowFileAccess(true); //是否允许访问文件
            webSettings.setUseWideViewPort(true); //使用宽视口
            webSettings.setLoadWithOverviewMode(true);

            wv_line_help.loadUrl(mUrl);
            wv_line_help.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            SmartRefreshLayout sl_page1 = helpView.findViewById(R.id.sl_page1);
            sl_page1.setHeaderHeight(150);
            sl_page1.setHeaderTriggerRate(1.0f);
            sl_page1.setReboundDuration(10);
            sl_page1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    helpWindow.dismiss();
                }
            });
            if (getResources().getConfiguration().orientation == 2) {
                helpWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                helpWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            helpWindow.setContentView(helpView);
            helpWindow.setFocusable(true);
            helpWindow.setOutsideTouchable(true);
            helpWindow.setAnimationStyle(R.style.anim_action_pop);
            helpWindow.setClippingEnabled(true);
            helpWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            helpWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            helpWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        helpWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            helpWindow.showAtLocation(helpView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void setEditTemp(int msgArg) {
        if (tempWindow == null || !tempWindow.isShowing()) {
            tempView = LayoutInflater.from(this).inflate(R.layout.layout_edit_temp, null);
            ImageView iv_left = tempView.findViewById(R.id.iv_left);
            TextView tv_sure = tempView.findViewById(R.id.tv_sure);
            RelativeLayout rl_temp_type = tempView.findViewById(R.id.rl_temp_type);
            TextView tv_temp_type = tempView.findViewById(R.id.tv_temp_type);
            RelativeLayout rl_share_mode = tempView.findViewById(R.id.rl_share_mode);
            TextView tv_share_mode = tempView.findViewById(R.id.tv_share_mode);
            EditText et_temp_name = tempView.findViewById(R.id.et_temp_name);
            EditText et_temp_explain = tempView.findViewById(R.id.et_temp_explain);
            TempBean tempBean = new TempBean();
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tempWindow.dismiss();
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (et_temp_name.getText().toString().length() > 0) {
                        tempWindow.dismiss();
                        tempBean.setTemplatename(et_temp_name.getText().toString());
                        tempBean.setTemplatenote(et_temp_explain.getText().toString());
                        cmd = "project";
                        operation = "template";
                        templatetype = "1";
                        tempData = gson.toJson(tempBean, TempBean.class);
                        requestManage();
                        projectBean.get(msgArg).setIstemplets("1");
                    } else {
                        Toast.makeText(CloudManageActivity.this, getString(R.string.name_unempty), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            rl_temp_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageSet = 1;
                    point1 = 0;
                    showElseDataList(classTemps).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                tempBean.setClassid(classTemps.get(point1).getClassid());
                                tv_temp_type.setText(classTemps.get(point1).getData());
                            }
                        }
                    });
                }
            });
            rl_share_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageSet = 2;
                    point1 = 0;
                    showElseDataList(shareTemps).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                tempBean.setShareid(shareTemps.get(point2).getClassid());
                                tv_share_mode.setText(shareTemps.get(point2).getData());
                            }
                        }
                    });
                }
            });
            SmartRefreshLayout sl_page1 = tempView.findViewById(R.id.sl_page1);
            sl_page1.setHeaderHeight(150);
            sl_page1.setHeaderTriggerRate(1.0f);
            sl_page1.setReboundDuration(10);
            sl_page1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    tempWindow.dismiss();
                }
            });
            if (getResources().getConfiguration().orientation == 2) {
                tempWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                tempWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            tempWindow.setContentView(tempView);
            tempWindow.setFocusable(true);
            tempWindow.setOutsideTouchable(true);
            tempWindow.setAnimationStyle(R.style.anim_action_pop);
            tempWindow.setClippingEnabled(true);
            tempWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            tempWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            tempWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        tempWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            tempWindow.showAtLocation(tempView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void setClientAdd(int i) {
        if (clientWindow == null || !clientWindow.isShowing()) {
            role = "1";
            clientView = LayoutInflater.from(this).inflate(R.layout.layout_client_view1, null);
            ImageView iv_left = clientView.findViewById(R.id.iv_left);
            TextView tv_right = clientView.findViewById(R.id.tv_right);
            TextView tv_right_save = clientView.findViewById(R.id.tv_right_save);
            TextView tv_user = clientView.findViewById(R.id.tv_user);
            RelativeLayout rl_user = clientView.findViewById(R.id.rl_user);
            TextView tv_client_tips = clientView.findViewById(R.id.tv_client_tips);
            EditText et_suer_name = clientView.findViewById(R.id.et_suer_name);
            EditText et_sys_name = clientView.findViewById(R.id.et_sys_name);

            EditText et_sys_note = clientView.findViewById(R.id.et_sys_note);
            tv_right.setVisibility(View.GONE);
            tv_right_save.setVisibility(View.GONE);
            if (i == 1) {
                tv_client_tips.setText(getString(R.string.add_client));
                et_sys_name.setText(controllersBeans.get(0).getControllersid() + "系统");
                et_suer_name.setEnabled(true);
                tv_right.setVisibility(View.VISIBLE);
            } else {
                tv_client_tips.setText(getString(R.string.edit_client));
                role = clientsBeans.get(clickId).getActor();
                et_suer_name.setText(clientsBeans.get(clickId).getUsername());
                et_sys_name.setText(clientsBeans.get(clickId).getName());
                if (clientsBeans.get(clickId).getRemarks() != null) {
                    et_sys_note.setText(clientsBeans.get(clickId).getRemarks());
                }
                tv_user.setText(clientsBeans.get(clickId).getActoruser());
                et_suer_name.setEnabled(false);
                tv_right_save.setVisibility(View.VISIBLE);
            }
            rl_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageSet = 0;
                    showElseDataList(userBeans).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                tv_user.setText(userBeans.get(point3).getData());
                                role = userBeans.get(point3).getClassid();
                            }
                        }
                    });
                }
            });
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clientWindow.dismiss();
                    InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                }
            });
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clientWindow.dismiss();
                    cmd = "client";
                    operation = "add";
                    userName = et_suer_name.getText().toString();
                    sysname = et_sys_name.getText().toString();
                    remarks = et_sys_note.getText().toString();
                    if (sysname.length() > 0 && userName.length() > 0) {
                        requestClientData();
                    } else {
                        Toast.makeText(CloudManageActivity.this, getString(R.string.sys_unempty), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            tv_right_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clientWindow.dismiss();
                    cmd = "client";
                    operation = "save";
                    sysname = et_sys_name.getText().toString();
                    remarks = et_sys_note.getText().toString();
                    if (sysname.length() > 0) {
                        requestClientData();
                        clientsBeans.get(clickId).setActor(role);
                        clientsBeans.get(clickId).setName(sysname);
                        clientsBeans.get(clickId).setRemarks(remarks);
                    } else {
                        Toast.makeText(CloudManageActivity.this, getString(R.string.sys_unempty), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            SmartRefreshLayout sl_page1 = clientView.findViewById(R.id.sl_page1);
            sl_page1.setHeaderHeight(150);
            sl_page1.setHeaderTriggerRate(1.0f);
            sl_page1.setReboundDuration(10);
            sl_page1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    clientWindow.dismiss();
                }
            });
            if (getResources().getConfiguration().orientation == 2) {
                clientWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                clientWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            clientWindow.setContentView(clientView);
            clientWindow.setFocusable(true);
            clientWindow.setOutsideTouchable(true);
            clientWindow.setAnimationStyle(R.style.anim_action_pop);
            clientWindow.setClippingEnabled(true);
            clientWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            clientWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            clientWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        clientWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            clientWindow.showAtLocation(clientView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void requestTemplate() {
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);

        String token = MD5Utils.md5("cmd=" + cmd + "|operation=" + operation + "|sn="
                + systemBean.getSn() + "|idcode=" + idcode);
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", cmd);
        map.put("operation", operation);
        map.put("lang", lang);
        map.put("id", "0");
        map.put("classid", classBeans.get(point1).getClassid());
        map.put("shareid", shareBeans.get(point2).getClassid());
        map.put("keyword", keyword);
        map.put("page", "1");
        map.put("limit", "99");
        map.put("controllersid", controllersid);
        map.put("token", token);
        NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {

            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                String urlResult = result;
                Log.d("result", "result=" + urlResult);
                parseVerify(urlResult);
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("TAG", "failed");

            }
        });
    }
}
