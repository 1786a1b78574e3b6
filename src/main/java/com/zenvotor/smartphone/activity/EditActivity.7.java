package com.zenvotor.smartphone.activity;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AutoAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen for editing an automation rule. It opens a three-level picker popup and colours the
 * trigger-type labels. It implements OnStartDragListener.
 */
public class EditActivity extends BaseActivity implements OnStartDragListener {

    private String model;
    public View popupView;
    public PopupWindow popupWindow;
    private ImageView iv_up;
    private String sn;
    private String timeData;
    private String timeType;
    TextView time_clock;
    TextView tvArea;
    TextView tvCurrenttime;
    TextView tvSettime;
    TextView tvSunrise;
    TextView tvSunset;
    TextView tvTimeArea;
    TextView tvTimekit;
    private List<SystemModel> model1 = new ArrayList<>();
    private List<SystemModel> model2 = new ArrayList<>();
    private List<SystemModel> model3 = new ArrayList<>();
    private List<SystemModel> model4 = new ArrayList<>();
    public AutoAdapter autoAdapter;
    private List<String> data_pagelist = new LinkedList<>();
    private List<SystemModel> elseList = new ArrayList<>();
    private List<SystemModel> zoneList = new ArrayList<>();
    private List<SystemModel> allModels = new ArrayList<>();
    private List<SystemModel> addList = new ArrayList<>();
    /**
     * Current picker level: 1 is the category list, 2 is the zone list or a fixed option page, and
     * 3 is the devices of one zone.
     */
    private int page_aotu = 1;
    /**
     * Index of the category picked on level 1. -1 means nothing has been picked since the popup
     * was last opened or cancelled.
     */
    public int point_aotu = -1;
    /**
     * Set to true only when a leaf page (fixed options or zone devices) is showing, and reset on
     * every step back.
     */
    private boolean isSwitchPage = false;
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    private List<ItemsBean> itemsBeans;
    private SystemModelDao systemModelDao = new SystemModelDao(EditActivity.this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(EditActivity.this);
    private SmartSetBean smartSetBean = new SmartSetBean();


    /**
     * Builds and shows the picker. Actions 5 and 6 limit level 1 to the first eight categories. A
     * call while the popup is already showing does nothing, so the page state is only reset on a
     * fresh open.
     */
    private void showSmartChooseList(int action) {
        if (popupWindow == null || !popupWindow.isShowing()) {
            page_aotu = 1;
            point_aotu = -1;
            //自定义布局
            popupView = LayoutInflater.from(EditActivity.this).inflate(R.layout.item_smartlist, null);
            RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.rv_list);
            iv_up = (ImageView) popupView.findViewById(R.id.iv_up);
            popupView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        iv_up.setVisibility(View.GONE);
                        page_aotu = 1;
                        point_aotu = -1;
                        popupWindow.dismiss();
                    }

                }
            });
            // allModels is the one list handed to the adapter. Every page switch below clears and
            // refills it and then calls notifyDataSetChanged, so the list object itself is never
            // replaced.
            allModels.clear();
            switch (action) {

                case 5:
                case 6:

                    // subList(0, 8) needs elseList to hold at least eight entries, otherwise it
                    // throws IndexOutOfBoundsException. Those first eight are the categories that
                    // lead to a zone list.
                    allModels.addAll(elseList.subList(0, 8));
                    break;
                default:
                    allModels.addAll(elseList);
                    break;
            }

            autoAdapter = new AutoAdapter(EditActivity.this, allModels, addList, action);
            recyclerView.setLayoutManager(new LinearLayoutManager(EditActivity.this));
            recyclerView.setAdapter(autoAdapter);
            //避免图标闪动
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            //箭头返回按钮
            iv_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back arrow. From level 2 it rebuilds level 1 with the same action filter and
                    // hides itself. From any other level it shows the zone list and sets the level
                    // to 2.
                    if (page_aotu == 2) {
                        page_aotu = 1;
                        isSwitchPage = false;
                        allModels.clear();
                        switch (action) {
                            case 5:
                            case 6:
                                allModels.addAll(elseList.subList(0, 8));
                                break;
                            default:
                                allModels.addAll(elseList);
                                break;
                        }
                        autoAdapter.notifyDataSetChanged();
                        iv_up.setVisibility(View.GONE);
                    } else {
                        page_aotu = 2;
                        isSwitchPage = false;
                        allModels.clear();
                        allModels.addAll(zoneList);
                        autoAdapter.notifyDataSetChanged();
                    }
                }
            });

            autoAdapter.setItemClickListener(new AutoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // On level 1, rows 0 to 7 open the shared zone list, and rows 8 and up open a
                    // fixed option page built by setAotuPage.
                    if (page_aotu == 1) {
                        if (position < 8) {
                            iv_up.setVisibility(View.VISIBLE);
                            point_aotu = position;
                            page_aotu = 2;
                            allModels.clear();
                            allModels.addAll(zoneList);
                            autoAdapter.notifyDataSetChanged();
                        } else {
                            iv_up.setVisibility(View.VISIBLE);
                            point_aotu = position;
                            page_aotu = 2;
                            isSwitchPage = true;
                            allModels.clear();
                            setAotuPage(position, allModels);
                            autoAdapter.notifyDataSetChanged();
                        }
                    } else if (page_aotu < 3) {
                        if (point_aotu < 8) {
                            page_aotu = 3;
                            isSwitchPage = true;
                            // Categories 0 and 1 share model1, 2 uses model2, 3 uses model3, and 4
                            // to 7 all use model4.
                            if (point_aotu < 2) {
                                allModels.clear();
                                // position indexes the zone list shown on level 2, so zonesBeans
                                // must hold the zones in the same order as zoneList.
                                setZonePage(allModels, zonesBeans.get(position), model1);
                                autoAdapter.notifyDataSetChanged();
                            } else if (point_aotu == 2) {
                                allModels.clear();
                                setZonePage(allModels, zonesBeans.get(position), model2);
                                autoAdapter.notifyDataSetChanged();
                            } else if (point_aotu == 3) {
                                allModels.clear();
                                setZonePage(allModels, zonesBeans.get(position), model3);
                                autoAdapter.notifyDataSetChanged();
                            } else {
                                allModels.clear();
                                setZonePage(allModels, zonesBeans.get(position), model4);
                                autoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });

            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) popupView.findViewById(R.id.sl_page1);
            // Orientation only sizes this first window: 700 dp wide in landscape, full width
            // otherwise.
            int rotation = this.getResources().getConfiguration().orientation;
            if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
                popupWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Pulling the header down by its full 150 px counts as a refresh, which here closes
            // the popup. The short rebound keeps the list from bouncing back slowly before the
            // dismiss.
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();

                    }
                }
            });


            //创建并显示popWindow
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setContentView(popupView);
            // Translucent black backdrop; the alpha byte A8 is 168 of 255, about 66 % opaque.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
            // Focus and outside touch are both on, so the ACTION_OUTSIDE event below reaches the
            // interceptor.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the outside touch after dismissing, so it is not
                    // passed on.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // The popup's own view is used only as the window token anchor. Gravity.BOTTOM with
            // zero offsets pins it to the bottom edge.
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Fills models with the fixed option page for level 1 row i, from 8 to 14. Any other i adds
     * nothing. Each entry's title is prefixed with data_pagelist.get(i), so data_pagelist needs
     * more than i entries. Each entry stores point_aotu as its count time to record the source
     * category.
     */
    private void setAotuPage(int i, List<SystemModel> models) {
        if (i == 8) {
            if (itemsBeans != null) {
                for (ItemsBean itemsBean : itemsBeans) {
                    // Only digital Streaming points of each sub page are listed. A null itemsBeans
                    // leaves the page empty.
                    List<SystemModel> Streaming1 = systemModelDao.queryForcat(sn, "Streaming", itemsBean.getSubpageid(), "digitals");
                    if (Streaming1 != null && Streaming1.size() > 0) {
                        for (SystemModel systemModel : Streaming1) {
                            // The id is parsed as decimal and rewritten as six hex digits, and the
                            // last two digits give the low byte. For example, 4621 becomes
                            // "00120d", so the low byte is 0x0d, which is 13 and is kept. A
                            // non-numeric id throws NumberFormatException.
                            String s_id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                            String str = s_id.substring(s_id.length() - 2);
                            int id = Integer.parseInt(str, 16);
                            // Only low bytes 11 to 42 are offered.
                            if (id > 10 && id < 43) {
                                ElseBean elseBean1 = new ElseBean();
                                elseBean1.setId(systemModel.getId());
                                // The model returned by the DAO is changed in place and added
                                // directly, not copied.
                                systemModel.setName(itemsBean.getName() + "." + systemModel.getName());
                                systemModel.setTitle(data_pagelist.get(i) + "." + itemsBean.getName() + "." + systemModel.getName());
                                systemModel.setChecked(true);
                                systemModel.setCountTime(point_aotu);
                                models.add(systemModel);
                            }

                        }
                    }
                }
            }
        } else if (i == 9) {
            List<String> chooseData_pagelist = new ArrayList<>();
            chooseData_pagelist.add(getString(R.string.ddzjwz));
            chooseData_pagelist.add(getString(R.string.lkzjwz));
            for (String title : chooseData_pagelist) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + title);
                systemModel.setName(data_pagelist.get(i) + "." + title);
                // Distance options run from 100 to 1000 m.
                systemModel.setMin(100);
                systemModel.setMax(1000);
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                systemModel.setUnit("m");
                models.add(systemModel);
            }
        } else if (i == 10) {
            List<String> chooseData_pagelist = new ArrayList<>();
            chooseData_pagelist.add(getString(R.string.qts));
            chooseData_pagelist.add(getString(R.string.dys));
            chooseData_pagelist.add(getString(R.string.yts));
            chooseData_pagelist.add(getString(R.string.yys));
            chooseData_pagelist.add(getString(R.string.yxs));
            chooseData_pagelist.add(getString(R.string.yms));
            chooseData_pagelist.add(getString(R.string.yws));
            chooseData_pagelist.add(getString(R.string.yycs));
            // These options carry no min, max or unit.
            for (String title : chooseData_pagelist) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + title);
                systemModel.setName(data_pagelist.get(i) + "." + title);
                systemModel.setCountTime(point_aotu);
                systemModel.setChecked(true);
                models.add(systemModel);
            }
        } else if (i == 11) {
            List<String> chooseData_pagelist = new ArrayList<>();
            chooseData_pagelist.add(getString(R.string.dqqw) + getString(R.string.gaoyu));
            chooseData_pagelist.add(getString(R.string.dqqw) + getString(R.string.diyu));
            chooseData_pagelist.add(getString(R.string.zgqw) + getString(R.string.gaoyu));
            chooseData_pagelist.add(getString(R.string.zdqw) + getString(R.string.diyu));
            for (String title : chooseData_pagelist) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + title);
                systemModel.setName(data_pagelist.get(i) + "." + title);
                // Temperature options run from -32 to 32 ℃.
                systemModel.setMin(-32);
                systemModel.setMax(32);
                systemModel.setUnit("℃");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                models.add(systemModel);
            }
        } else if (i == 12) {
            List<String> chooseData_pagelist = new ArrayList<>();
            chooseData_pagelist.add(getString(R.string.sd) + getString(R.string.gaoyu));
            chooseData_pagelist.add(getString(R.string.sd) + getString(R.string.diyu));
            for (String title : chooseData_pagelist) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + title);
                systemModel.setName(data_pagelist.get(i) + "." + title);
                // Humidity options run from 0 to 100 %.
                systemModel.setMin(0);
                systemModel.setMax(100);
                systemModel.setUnit("%");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                models.add(systemModel);
            }
        } else if (i == 13) {
            List<String> chooseData_pagelist = new ArrayList<>();
            chooseData_pagelist.add(getString(R.string.fs) + getString(R.string.gaoyu));
            chooseData_pagelist.add(getString(R.string.fs) + getString(R.string.diyu));
            for (String title : chooseData_pagelist) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + title);
                systemModel.setName(data_pagelist.get(i) + "." + title);
                // Wind speed options run from 0 to 220 km/h.
                systemModel.setMin(0);
                systemModel.setMax(220);
                systemModel.setUnit("km/h");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                models.add(systemModel);
            }
        } else if (i == 14) {
            List<String> chooseData_pagelist = new ArrayList<>();
            chooseData_pagelist.add(getString(R.string.zsgy));
            chooseData_pagelist.add(getString(R.string.zsdy));
            for (String title : chooseData_pagelist) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + title);
                systemModel.setName(data_pagelist.get(i) + "." + title);
                // Air quality options run from 0 to 500 AQI.
                systemModel.setMin(0);
                systemModel.setMax(500);
                systemModel.setUnit("AQI");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                models.add(systemModel);
            }

        }

    }


    /**
     * Adds a copy of every entry in model that belongs to zonesBean. The source entries are never
     * changed. The name becomes zone.feature.item.name and the title becomes
     * category.zone.item.name, where the item part is dropped if no sub page item is found.
     */
    private void setZonePage(List<SystemModel> models, ZonesBean zonesBean, List<SystemModel> model) {
        if (model != null && model.size() > 0) {
            for (SystemModel systemModel : model) {
                // zonesBean must have a non-null zone id, since equals is called on it.
                if (zonesBean.getZoneid().equals(systemModel.getZoneid())) {
                    ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, systemModel.getSubpageid());
                    SystemModel systemModel1 = new SystemModel();
                    if (itemsBean != null) {
                        systemModel1.setName(itemsBean.getName() + "." + systemModel.getName());
                        systemModel1.setTitle(itemsBean.getName() + "." + systemModel.getName());
                    } else {
                        systemModel1.setName(systemModel.getName());
                        systemModel1.setTitle(systemModel.getName());
                    }

                    // A model not in this chain gets no zone or feature prefix in its name, but
                    // the title still gets its prefixes below.
                    if (systemModel.getModel().equals("SecuritySystem")) {
                        systemModel1.setName(zonesBean.getName() + "." + getString(R.string.features_anfxt) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("Thermostat") || systemModel.getModel().equals("Hvac") || systemModel.getModel().equals("FreshAir")) {
                        systemModel1.setName(zonesBean.getName() + "." + getString(R.string.features_kongt) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("comfort")) {

                        systemModel1.setName(zonesBean.getName() + "." + getString(R.string.features_anfxt) + "." + systemModel1.getName());

                    } else if (systemModel.getModel().equals("Streaming")) {
                        systemModel1.setName(zonesBean.getName() + "." + getString(R.string.features_shext) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("Security")) {
                        systemModel1.setName(zonesBean.getName() + "." + getString(R.string.features_anq) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("Custom")) {
                        systemModel1.setName(zonesBean.getName() + "." + getString(R.string.features_kez) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("comfort")) {
                        systemModel1.setName(zonesBean.getName() + "." + getString(R.string.features_anfxt) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("PosterService")) {
                        systemModel1.setName(zonesBean.getName() + "." + getString(R.string.enjoy) + "." + systemModel1.getName());
                    }
                    // point_aotu is below 8 here, so data_pagelist needs at least that many
                    // entries.
                    systemModel1.setTitle(data_pagelist.get(point_aotu) + "." + zonesBean.getName() + "." + systemModel1.getTitle());
                    systemModel1.setChecked(true);
                    systemModel1.setCountTime(point_aotu);
                    systemModel1.setMax(systemModel.getMax());
                    systemModel1.setMin(systemModel.getMin());
                    systemModel1.setValue(systemModel.getValue());

                    systemModel1.setCurrent(systemModel.getCurrent());
                    // Null source fields are skipped, so the new SystemModel keeps its own
                    // defaults for them.
                    if (systemModel.getId() != null) {
                        systemModel1.setId(systemModel.getId());
                    }
                    if (systemModel.getModel() != null) {
                        systemModel1.setModel(systemModel.getModel());
                    }
                    if (systemModel.getCategory() != null) {
                        systemModel1.setCategory(systemModel.getCategory());
                    }
                    if (systemModel.getRoomid() != null) {
                        systemModel1.setRoomid(systemModel.getRoomid());
                    }
                    if (systemModel.getZoneid() != null) {
                        systemModel1.setZoneid(systemModel.getZoneid());
                    }
                    if (systemModel.getType() != null) {
                        systemModel1.setType(systemModel.getType());
                    }
                    if (systemModel.getSn() != null) {
                        systemModel1.setSn(systemModel.getSn());
                    }
                    if (systemModel.getSubpageid() != null) {
                        systemModel1.setSubpageid(systemModel.getSubpageid());
                    }
                    if (systemModel.getUnit() != null) {
                        systemModel1.setUnit(systemModel.getUnit());
                    }
                    models.add(systemModel1);
                }
            }
        }
    }

    /**
     * Marks the chosen trigger type by colouring its labels with the accent colour and the rest
     * white. It stores the type in timeType and returns it. An unknown type changes nothing and
     * returns the previous value.
     */
    private String timeType(String type) {
        switch (type) {
            case "timer":
                timeType = "timer";
                // timeData must be non-null here. The value "sunrise" highlights the sunrise
                // label, and any other value highlights sunset.
                if (timeData.equals("sunrise")) {


                    // -1 is 0xFFFFFFFF, opaque white.
                    tvSettime.setTextColor(-1);
                    tvCurrenttime.setTextColor(-1);
                    tvArea.setTextColor(-1);
                    tvTimeArea.setTextColor(-1);
                    tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunrise.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunset.setTextColor(-1);
                    time_clock.setTextColor(-1);


                } else {

                    tvSettime.setTextColor(-1);
                    tvCurrenttime.setTextColor(-1);
                    tvArea.setTextColor(-1);
                    tvTimeArea.setTextColor(-1);
                    tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunrise.setTextColor(-1);
                    tvSunset.setTextColor(getResources().getColor(R.color.colorAccent));
                    time_clock.setTextColor(-1);
                }

                break;
            case "time":
                timeType = "time";
                tvSettime.setTextColor(getResources().getColor(R.color.colorAccent));
                tvCurrenttime.setTextColor(getResources().getColor(R.color.colorAccent));
                tvArea.setTextColor(-1);
                tvTimeArea.setTextColor(-1);
                tvTimekit.setTextColor(-1);
                tvSunrise.setTextColor(-1);
                tvSunset.setTextColor(-1);

                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                Date date = new Date(System.currentTimeMillis());
                tvCurrenttime.setText(simpleDateFormat.format(date));

                // The stored time is also copied into timeData.
                if (smartSetBean != null && smartSetBean.getIfX() != null && smartSetBean.getIfX().getWhen() != null && smartSetBean.getIfX().getWhen().getTime() != null) {
                    String timeStr = smartSetBean.getIfX().getWhen().getTime();
                    tvCurrenttime.setText(timeStr);
                    timeData = timeStr;
                }

                break;
            case "space":
                timeType = "space";
                tvSettime.setTextColor(-1);
                tvCurrenttime.setTextColor(-1);
                tvArea.setTextColor(getResources().getColor(R.color.colorAccent));
                tvTimeArea.setTextColor(getResources().getColor(R.color.colorAccent));
                tvTimekit.setTextColor(-1);
                tvSunrise.setTextColor(-1);
                tvSunset.setTextColor(-1);

                tvTimeArea.setText(getString(R.string.edit_exp));
                if (smartSetBean != null && smartSetBean.getIfX() != null && smartSetBean.getIfX().getWhen() != null && smartSetBean.getIfX().getWhen().getTime() != null) {
                    // The stored time is read as a range: characters 0 to 1 are the start hour and
                    // 3 to 4 the end hour. For example, "08-17" gives 08 and 17, and timeData
                    // becomes "08-17". The string must be at least five characters long, or
                    // substring throws.
                    String startHour = smartSetBean.getIfX().getWhen().getTime().substring(0, 2);

                    String endHour = smartSetBean.getIfX().getWhen().getTime().substring(3, 5);

                    tvTimeArea.setText(startHour + getString(R.string.hour) + getString(R.string.to) + endHour + getString(R.string.hour));
                    timeData = startHour + "-" + endHour;
                    @SuppressLint("SimpleDateFormat")
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm");
                    Date date1 = new Date(System.currentTimeMillis());
                    tvCurrenttime.setText(simpleDateFormat1.format(date1));
                }

                break;
            default:
                break;
        }
        return timeType;
    }
}
