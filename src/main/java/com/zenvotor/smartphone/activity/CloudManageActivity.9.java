package com.zenvotor.smartphone.activity;
import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.LightAdapter;
import com.zenvotor.smartphone.adapter.LimitAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceTypeBean;
import com.zenvotor.smartphone.bean.LightsBean;
import com.zenvotor.smartphone.bean.LimitBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import java.util.LinkedList;
import java.util.List;

public class CloudManageActivity extends BaseActivity {
    private LimitAdapter limitAdapter;
    private List<LimitBean> limitBeans = new LinkedList<>();
    private PopupWindow LimitWindow;
    private View LimitView;
    private RecyclerView rv_zone_limit;
    private LightAdapter lightAdapter;
    private List<LightsBean> lightsBeans = new LinkedList<>();
    public List<ControllersBean> controllersBeans;
    private Gson gson;
    private ImageView im_all_class1;
    private ImageView im_all_class10;
    private ImageView im_all_class11;
    private ImageView im_all_class2;
    private ImageView im_all_class3;
    private ImageView iv_left;
    private LinearLayout ll_all_class1;
    private LinearLayout ll_all_class10;
    private LinearLayout ll_all_class11;
    private LinearLayout ll_all_class2;
    private LinearLayout ll_all_class3;
    private LinearLayout ll_class1;
    private LinearLayout ll_class15;
    private LinearLayout ll_class_all;
    private LinearLayout ll_class_other;
    private RecyclerView rv_chose_class1;
    private RecyclerView rv_class_other;
    private RecyclerView rv_light_class;
    private RecyclerView rv_security_class15;
    private RecyclerView rv_security_time;
    private RecyclerView rv_type_class;
    private RecyclerView rv_vol_class1;
    private RelativeLayout tv_class10;
    private RelativeLayout tv_class11;
    private RelativeLayout tv_class2;
    private RelativeLayout tv_class3;
    private TextView tv_device_save;
    private TextView tv_tips;
    private String operation = "";
    private String cmd = "";
    private String limitsType = "";
    private String limitsData = "";

    /**
     * 设置区域限制
     */
    private void setZoneLimit() {
        // A popup is built only when none is showing, so repeated calls while it is open do
        // nothing. After a dismiss, each call inflates a new view and a new PopupWindow, and
        // rv_zone_limit then points at the new list.
        if (LimitWindow == null || !LimitWindow.isShowing()) {
            LimitView = LayoutInflater.from(this).inflate(R.layout.layout_zone_limit, null);
            ImageView iv_left = LimitView.findViewById(R.id.iv_left);
            TextView tv_device_save = LimitView.findViewById(R.id.tv_device_save);
            TextView tv_tips = LimitView.findViewById(R.id.tv_tips);
            rv_zone_limit = LimitView.findViewById(R.id.rv_zone_limit);
            iv_left.setOnClickListener(view -> LimitWindow.dismiss());
            // All four request fields are set before requestZoneData runs. The popup is dismissed
            // only after that call returns.
            tv_device_save.setOnClickListener(view -> {
                cmd = "zone";
                operation = "clientsroomslimits";
                limitsType = "2";
                // Serializes the whole limitBeans list, including the checked flags toggled in the
                // list, as a JSON array of LimitBean.
                limitsData = gson.toJson(limitBeans, new TypeToken<LinkedList<LimitBean>>() {
                }.getType());
                requestZoneData();
                LimitWindow.dismiss();
            });
            tv_tips.setText("");
            SmartRefreshLayout rl_smart = LimitView.findViewById(R.id.sl_page1); //下拉刷新
            rl_smart.setHeaderHeight(150f);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
            rl_smart.setHeaderTriggerRate(1f);// 触发刷新距离 与 HeaderHeight 的比率（如果想在下拉1.5倍高度才触发刷新，那么就写1.5）
            rl_smart.setReboundDuration(10);
            // Pulling down far enough closes the popup instead of reloading. With a trigger rate
            // of 1, the pull must reach the full 150 header height.
            rl_smart.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    LimitWindow.dismiss();
                }
            });
            // In landscape the popup is 700dp wide instead of the full screen width. It always
            // fills the height.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LimitWindow = new PopupWindow(CommonUtils.dip2px(this, 700), WindowManager.LayoutParams.MATCH_PARENT);
            } else {
                LimitWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            LimitWindow.setContentView(LimitView);
            LimitWindow.setFocusable(true);
            LimitWindow.setOutsideTouchable(true);
            // 设置弹出窗体显示时的动画
            LimitWindow.setAnimationStyle(R.style.anim_action_pop);
            LimitWindow.setClippingEnabled(true);
            LimitWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            LimitWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // A touch outside the popup closes it and is consumed, so it does not reach the views
            // beneath.
            LimitWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        LimitWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            LimitWindow.showAtLocation(LimitView, Gravity.BOTTOM, 0, 0);

        }
    }

    /**
     * 区域限制
     */
    private void setLimitView() {
        // Needs limitBeans to hold at least one entry and rv_zone_limit to be set by setZoneLimit
        // first. An empty list throws IndexOutOfBoundsException here. Only the first entry's
        // client list is shown and edited.
        limitAdapter = new LimitAdapter(R.layout.test_drives_item, limitBeans.get(0).getListclients());
        rv_zone_limit.setLayoutManager(new LinearLayoutManager(this));
        rv_zone_limit.setAdapter(limitAdapter);
        rv_zone_limit.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)//分隔线
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        limitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the checked flag on the bean itself rather than on a view, so the choice
                // survives rebinding and ends up in the JSON built on save.
                if (limitBeans.get(0).getListclients().get(position).isChecked()) {
                    limitBeans.get(0).getListclients().get(position).setChecked(false);
                } else {
                    limitBeans.get(0).getListclients().get(position).setChecked(true);
                }
                limitAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设备类型数据处理
     */
    private String classid = "";//设备类型
    private DeviceTypeBean deviceTypeBean = new DeviceTypeBean();

    /**
     * Shows exactly one section for the current classid: 1 gives volume and sources, 11 or 7 gives
     * lights, 18 gives security, and any other value gives the generic device list. classid must
     * not be null.
     */
    private void setTypeDevice() {
        // Every section is hidden first so that a section from the previous classid does not stay
        // on screen.
        rv_type_class.setVisibility(View.GONE);
        ll_class_all.setVisibility(View.VISIBLE);
        ll_class_other.setVisibility(View.GONE);
        ll_class1.setVisibility(View.GONE);
        ll_class15.setVisibility(View.GONE);
        rv_light_class.setVisibility(View.GONE);
        // The tips dialog is closed through a posted task, so it stays up until after this method
        // has rebuilt the views.
        rv_light_class.post(() -> TipsDialog.alert1.dismiss());
        // class1：音量、音源
        if (classid.equals("1")) {
            ll_class1.setVisibility(View.VISIBLE);
            // A null or empty volume list hides its header row instead of binding an empty list.
            // The device list below follows the same rule.
            if (deviceTypeBean.getEnjoyBean().getVolume() == null || deviceTypeBean.getEnjoyBean().getVolume().size() <= 0) {
                tv_class2.setVisibility(View.GONE);
            } else {
                setDeviceType(rv_vol_class1, deviceTypeBean.getEnjoyBean().getVolume(), true, ll_all_class2, im_all_class2);
            }
            if (deviceTypeBean.getEnjoyBean().getDevice() == null || deviceTypeBean.getEnjoyBean().getDevice().size() <= 0) {
                tv_class3.setVisibility(View.GONE);
            } else {
                setDeviceType(rv_chose_class1, deviceTypeBean.getEnjoyBean().getDevice(), false, ll_all_class3, im_all_class3);
            }
        }
        // classid 11、7：灯光
        else if (classid.equals("11") || classid.equals("7")) {
            rv_light_class.setVisibility(View.VISIBLE);
            // Cleared so that groups from an earlier call are not added twice.
            lightsBeans.clear();
            if (deviceTypeBean.getLightBean().getRelay() != null && deviceTypeBean.getLightBean().getRelay().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.power_on));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRelay());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            // sid is a 1-based controller number, so sid 3 reads
                            // controllersBeans.get(2). A sid that is not numeric throws
                            // NumberFormatException. Devices with a null sid get no controller
                            // label.
                            int sid = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            // The label is skipped when sid is past the end of the list, e.g. sid
                            // 5 with 4 controllers. The label format is: controllersid "A1" gives
                            // " (A1)".
                            if (controllersBeans.size() >= sid) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(sid - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                // Groups are added in a fixed order: relay, dimmer, color, RGB, RGBW, RGBWA,
                // RGBWAF. Empty groups are left out, so adapter positions follow this order
                // without gaps.
                lightsBeans.add(lightsBean);
            }
            //灯光：1、dimming
            if (deviceTypeBean.getLightBean().getDimmer() != null && deviceTypeBean.getLightBean().getDimmer().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.dimming));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getDimmer());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int sid = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= sid) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(sid - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //灯光：2、color
            if (deviceTypeBean.getLightBean().getColor() != null && deviceTypeBean.getLightBean().getColor().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.two_color));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getColor());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int sid = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= sid) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(sid - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //灯光：3、rgb
            if (deviceTypeBean.getLightBean().getRgb() != null && deviceTypeBean.getLightBean().getRgb().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGB");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgb());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int sid = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= sid) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(sid - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //灯光：4、rgbw
            if (deviceTypeBean.getLightBean().getRgbw() != null && deviceTypeBean.getLightBean().getRgbw().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBW");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbw());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int sid = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= sid) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(sid - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //灯光：5、rgbwa
            if (deviceTypeBean.getLightBean().getRgbwa() != null && deviceTypeBean.getLightBean().getRgbwa().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBWA");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbwa());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int sid = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= sid) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(sid - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //灯光：6、rgbwaf
            if (deviceTypeBean.getLightBean().getRgbwaf() != null && deviceTypeBean.getLightBean().getRgbwaf().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBWAF");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbwaf());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int sid = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= sid) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(sid - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            // A new adapter is created on each call, so it always shows the list just rebuilt.
            lightAdapter = new LightAdapter(R.layout.view_light_item, lightsBeans, this);
            rv_light_class.setLayoutManager(new LinearLayoutManager(this));
            rv_light_class.setAdapter(lightAdapter);
        }
        else {
            //18：security
            if (classid.equals("18")) {
                ll_class15.setVisibility(View.VISIBLE);
                // With no security devices, both the away and 24-hour headers are hidden, whatever
                // those lists contain.
                if (deviceTypeBean.getSecurityBean().getDevice() == null || deviceTypeBean.getSecurityBean().getDevice().size() <= 0) {
                    tv_class10.setVisibility(View.GONE);
                    tv_class11.setVisibility(View.GONE);
                } else {
                    // The first security device is marked selected ("1") before any list is bound,
                    // so it shows as chosen by default.
                    deviceTypeBean.getSecurityBean().getDevice().get(0).setSelected("1");
                    if (deviceTypeBean.getSecurityBean().getAway() == null || deviceTypeBean.getSecurityBean().getAway().size() <= 0) {
                        tv_class10.setVisibility(View.GONE);
                    } else {
                        setDeviceType(rv_security_class15, deviceTypeBean.getSecurityBean().getAway(), false, ll_all_class10, im_all_class10);
                    }
                    if (deviceTypeBean.getSecurityBean().getHour_24() == null || deviceTypeBean.getSecurityBean().getHour_24().size() <= 0) {
                        tv_class11.setVisibility(View.GONE);
                    } else {
                        setDeviceType(rv_security_time, deviceTypeBean.getSecurityBean().getHour_24(), false, ll_all_class11, im_all_class11);
                    }
                    if (deviceTypeBean.getSecurityBean().getDevice() == null || deviceTypeBean.getSecurityBean().getDevice().size() <= 0) {
                        ll_class_other.setVisibility(View.GONE);
                    } else {
                        ll_class_other.setVisibility(View.VISIBLE);
                        setDeviceType(rv_class_other, deviceTypeBean.getSecurityBean().getDevice(), false, ll_all_class1, im_all_class1);
                    }
                }
            } else {
                // Shown first and hidden again when there are no ordinary devices.
                ll_class_other.setVisibility(View.VISIBLE);
                if (deviceTypeBean.getOrdinaryBean().getDevice() == null || deviceTypeBean.getOrdinaryBean().getDevice().size() <= 0) {
                    ll_class_other.setVisibility(View.GONE);
                } else {
                    setDeviceType(rv_class_other, deviceTypeBean.getOrdinaryBean().getDevice(), false, ll_all_class1, im_all_class1);
                }
            }
        }
    }
}
