/*
 * Builds and drives a full-height popup over EditActivity in which the user browses stored zone,
 * class, item and system-model data and picks an action entry, such as a push text, a voice
 * announcement, a scene, a device value, a page jump or a camera function. All state is static:
 * showElseDataList creates the popup, the four DAOs and sn, and later screens reuse the same
 * recyclerView, title tv_name and back arrow iv_up, putting in a new ActionAdapter and a new back
 * handler each time. Browsing goes down zone, class, item or model, then a light's children or a
 * camera's functions. Each level is rebuilt from the DAOs, and its back arrow rebuilds the level
 * above. Push and voice entries return to the activity through addClick, which overwrites slot
 * rIndex of EditActivity.checkedList. Camera items go through the EZOpenSDK: a token check, an
 * optional token request over HTTP, then a device query on a worker thread whose results are
 * applied on the UI thread.
 */
package com.zenvotor.smartphone.custom;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.EditActivity;
import com.zenvotor.smartphone.adapter.ActionAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.zenvotor.smartphone.utils.TimeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member the screens use is static, so the popup and all its screens share one set of
 * fields, and values such as checkedList, classmodel, classid and deviceInfos outlive a dismiss
 * and carry into the next opening.
 */
public class AddActionView {
    /**
     * Shared with every ActionAdapter built here; showVoiceDialog appends to it, and nothing in
     * this class removes entries.
     */
    public static List<ElseBean> checkedList = new ArrayList<>();
    /**
     * Assigned by showElseDataList; the screen methods, the dialogs and the SDK callbacks all read
     * c, so that method has to run before any of them.
     */
    public static Activity c;
    /**
     * Same Activity as c, cast to EditActivity; addClick writes the chosen entry into its
     * checkedList and refreshes its elseListAdapter.
     */
    public static EditActivity editActivity;
    public static View popupView;
    public static PopupWindow popupWindow;
    /**
     * Replaced on every screen change, so the adapter held here belongs to whichever list is
     * visible.
     */
    public static ActionAdapter elseAdapter;
    public static RecyclerView recyclerView;
    /**
     * Back arrow; each screen replaces its click handler, and most handlers act only while tv_name
     * still shows the title that screen set.
     */
    public static ImageView iv_up;
    public static TextView tv_name;

    /**
     * Set by showModelList to "SubMenu", "Camera" or "Blind" when a class opens as an item list.
     * "Blind" makes showItemList list blind analog rows and makes showModelList route to
     * queryBlind. The item list's back arrow resets it to "".
     */
    public static String classmodel = "";
    /**
     * Subpage id of the class last opened through showModelList's item-list path; the back arrows
     * on the model screen use it to rebuild that item list.
     */
    public static String classid;
    /**
     * Written on getDeviceList's worker thread and read inside the Runnable it posts to the UI
     * thread.
     */
    public static List<EZDeviceInfo> deviceInfos = new ArrayList<>();
    /**
     * Set to 2 when the page row is tapped and back to 0 by the cancel button.
     */
    public static int action = 0;
    public static RelativeLayout rl_page, yy_page, sysScenes;
    public static LinearLayout reScenePage;

    /**
     * Position in EditActivity.checkedList that addClick overwrites; it has to be a valid index
     * there, or List.set throws.
     */
    public static int rIndex;
    public static ClassesBeanDao classesBeanDao;
    public static ItemsBeanDao itemsBeanDao;
    public static SystemModelDao systemModelDao;
    public static ZonesBeanDao zonesBeanDao;
    /**
     * Value stored under "sn" in preferences, or "" if none is stored; every DAO query here is
     * scoped by it.
     */
    public static String sn;
    public static int max = 100, min = 0;
    public static RelativeLayout relativeLayout;
    /**
     * scenePage and isZonePage are read only by showClassList: when isZonePage is true and
     * scenePage is 2, classes named with the inter_ai string are skipped. Nothing in this class
     * assigns either field.
     */
    public static int scenePage;
    public static boolean isZonePage = false;

    /**
     * Opens the popup unless one is already showing, in which case the call does nothing. The
     * context has to be an EditActivity, or the cast below throws ClassCastException. Each opening
     * rebuilds everything: the DAOs, sn, views, listeners and the PopupWindow itself.
     */
    public static void showElseDataList(Activity context, int index) {
        // A null popup means the first opening; a dismissed one is replaced by a new PopupWindow
        // further down.
        if (popupWindow == null || (!popupWindow.isShowing())) {
            rIndex = index;
            c = context;
            editActivity = (EditActivity) context;
            systemModelDao = new SystemModelDao(c);
            zonesBeanDao = new ZonesBeanDao(c);
            classesBeanDao = new ClassesBeanDao(c);
            itemsBeanDao = new ItemsBeanDao(c);
            sn = (String) MySPUtils.getParam(c, "sn", "");
            // Inflated with no parent, so the root's XML layout params are dropped and the
            // PopupWindow size set below decides the frame.
            popupView = LayoutInflater.from(context).inflate(R.layout.item_datalist, null);
            recyclerView = popupView.findViewById(R.id.rv_else);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            iv_up = popupView.findViewById(R.id.iv_up);
            tv_name = popupView.findViewById(R.id.tv_up);

            TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        // Cancel clears the page-jump marker that the page row sets.
                        action = 0;
                        popupWindow.dismiss();
                    }
                }
            });

            //推送
            relativeLayout = popupView.findViewById(R.id.rl_push);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the text dialog whose confirm builds a "push" entry.
                    showPushDialog(context);
                }
            });

            //页面
            rl_page = popupView.findViewById(R.id.rl_page);
            yy_page = popupView.findViewById(R.id.yy_page);
            reScenePage = popupView.findViewById(R.id.re_scene_page);
            rl_page.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Marks a page-jump choice, then shows the zone list in page mode
                            // (isShow true). In that mode classes and items become direct targets
                            // rather than drill-down rows.
                            action = 2;
                            showZoneList(true);
                        }
                    }
            );
            //情景
            sysScenes = popupView.findViewById(R.id.sys_scenes);
            sysScenes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replaces the current list with the global scenes; that screen's back arrow
                    // returns to the root zone list.
                    showSysScenes();
                }
            });
            //语音
            yy_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the one-row voice list; tapping its row opens the voice text dialog.
                    showVoice(true);
                }
            });
            // Order matters: showVoice(false) runs first, then showZoneList(false) replaces its
            // adapter, title and back handler. The popup therefore opens on the root zone list,
            // with reScenePage visible and the back arrow hidden.
            showVoice(false);
            showZoneList(false);

            //下滑关闭
            SmartRefreshLayout rb_page = popupView.findViewById(R.id.sl_page1);
            rb_page.setHeaderHeight(150);
            rb_page.setHeaderHeight(150);
            // With a trigger rate of 1.0 the pull has to reach the full 150 header height before
            // onRefresh fires. onRefresh dismisses the popup, so a long downward pull closes it.
            rb_page.setHeaderTriggerRate(1.0f);
            // A 10 ms rebound makes the header snap back almost at once.
            rb_page.setReboundDuration(10);
            rb_page.setOnRefreshListener((new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    popupWindow.dismiss();
                }
            }));
            //横屏设备
            if (c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popupWindow = new PopupWindow(CommonUtils.dip2px(c, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setContentView(popupView);
            // Focusable plus outside-touchable lets touches outside the popup reach the
            // interceptor below as ACTION_OUTSIDE.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);
            //防止弹窗显示被输入法遮挡
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // Outside touches dismiss the popup and are consumed; every other event returns false
            // so the popup's own views handle it.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }

                    return false;
                }
            });
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Hands a picked entry back to the activity. It dismisses the popup if it is up, writes the
     * last element of checkList into EditActivity.checkedList at rIndex, and refreshes the
     * activity's list. An empty checkList makes get(-1) throw IndexOutOfBoundsException. The two
     * calls shown here each pass a one-element list, so that element is the one stored.
     */
    public static void addClick(List<ElseBean> checkList) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Only the last element is used, and the slot's previous entry is replaced rather than
        // kept.
        editActivity.checkedList.set(rIndex, checkList.get(checkList.size() - 1));
        editActivity.elseListAdapter.notifyDataSetChanged();
    }

    /**
     * 推送
     *
     * @param context
     */
    private static void showPushDialog(Activity context) {
        // Confirming with an empty message shows a toast and leaves the dialog open. Otherwise the
        // dialog closes and one "push" entry goes to addClick. Its title is the name (or the zntz
        // string when name is null), a colon, then the message: name "Door" and message "open"
        // give "Door:open". Delay is fixed at 2 and action at 1.
        EditDialog editDialog = new EditDialog(context);
        editDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String name, String message, int delay) {

                if (TextUtils.isEmpty(message)) {
                    Toast.makeText(context, context.getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                    return;
                }
                editDialog.dismiss();
                if (name == null) {
                    name = context.getString(R.string.zntz) + ":";
                } else {
                    name = name + ":";
                }
                ElseBean elseBean = new ElseBean();
                elseBean.setDelay(2);
                elseBean.setTitle(name + message);
                elseBean.setModel("push");
                elseBean.setAction(1);
                List<ElseBean> doList = new ArrayList<>();
                doList.add(elseBean);
                addClick(doList);
            }
        });
        editDialog.setNoOnclickListener(new EditDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                editDialog.dismiss();
            }
        });
        editDialog.show();

    }


    /**
     * 语音
     */
    public static void showVoiceDialog() {
        // Same dialog flow as the push dialog, but built on c, so showElseDataList has to have
        // run. The entry keeps "label:message" in name and puts the ruoqi string in front of it in
        // title; with no name the Voice_broadcast string is the label. Unlike the push entry, it
        // is also appended to the shared checkedList before addClick stores it in the activity.
        EditDialog voiceDialog = new EditDialog(c);
        voiceDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String name, String message, int delay) {

                if (TextUtils.isEmpty(message)) {
                    Toast.makeText(c, c.getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                    return;
                }
                voiceDialog.dismiss();
                if (name == null) {
                    name = c.getString(R.string.Voice_broadcast) + ":";
                } else {
                    name = name + ":";
                }

                ElseBean elseBean = new ElseBean();
                elseBean.setDelay(2);
                elseBean.setTitle(c.getString(R.string.ruoqi) + name + message);
                elseBean.setModel("voice");
                elseBean.setAction(4);
                elseBean.setType("1");
                elseBean.setValue("0");
                elseBean.setId("1");
                elseBean.setName(name + message);
                checkedList.add(elseBean);
                List<ElseBean> doList = new ArrayList<>();
                doList.add(elseBean);
                addClick(doList);
            }
        });
        voiceDialog.setNoOnclickListener(new EditDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                voiceDialog.dismiss();
            }
        });
        voiceDialog.show();

    }


    //显示系统场景
    public static void showSysScenes() {

        // Lists the scene rows that queryForscene returns for this sn with the arguments "Scene",
        // "globals" and "0", sorted by OrderStringUtils.listSort. Each becomes a "digitals" entry
        // carrying the scene's id and type, value "31" and delay 2, titled with its plain name.
        // With no rows the list is empty.
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> sysList = new ArrayList<>();
        List<SystemModel> systemModels = systemModelDao.queryForscene(sn, "Scene", "globals", "0");
        if (systemModels != null && systemModels.size() > 0) {
            systemModels = OrderStringUtils.listSort(systemModels);
            for (SystemModel model : systemModels) {
                ElseBean else_model = new ElseBean();
                else_model.setId(model.getId());
                else_model.setName(model.getName());
                else_model.setTitle(model.getName());
                else_model.setDelay(2);
                else_model.setModel("digitals");
                else_model.setType(model.getType());
                else_model.setValue("31");
                sysList.add(else_model);
            }
        }
        elseAdapter = new ActionAdapter(c, sysList, true, checkedList, true);
        recyclerView.setAdapter(elseAdapter);
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(c.getString(R.string.global_scene));
        // The back arrow returns to the root zone list (isShow false) whichever mode was active
        // before.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showZoneList(false);
            }
        });
    }

    /**
     * 展示zone
     */

    public static void showZoneList(boolean isShow) {
        // Shows one row per zone of this sn, with only zone id and name set, and is the root
        // screen when isShow is false. With isShow true (page-jump mode) reScenePage is hidden,
        // the back arrow shown and the title set to page_switch. With false, reScenePage is shown,
        // the arrow hidden and the title blanked. Tapping a zone opens its classes in the same
        // mode.
        if (isShow) {
            reScenePage.setVisibility(View.GONE);
            iv_up.setVisibility(View.VISIBLE);
            tv_name.setText(c.getString(R.string.page_switch));

        } else {
            reScenePage.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.GONE);
            tv_name.setText("");
        }
        List<ElseBean> zoneList = new ArrayList<>();
        List<ZonesBean> zones = zonesBeanDao.queryForsn(sn);
        if (zones != null && zones.size() > 0) {
            for (ZonesBean zonesBean : zones) {
                ElseBean zone = new ElseBean();
                zone.setId(zonesBean.getZoneid());
                zone.setName(zonesBean.getName());
                zoneList.add(zone);
            }
        }
        elseAdapter = new ActionAdapter(c, zoneList, false, checkedList, isShow);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ActionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showClassList(zoneList.get(position).getId(), zoneList.get(position).getName(), isShow);
            }
        });
        // The handler acts only while the title reads page_switch, that is in page-jump mode, and
        // then rebuilds the page-jump zone list; in root mode the arrow is hidden.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = tv_name.getText().toString();
                if (str.equals(c.getString(R.string.page_switch))) {
                    showZoneList(true);
                }
            }
        });
    }

    /*语音*/
    public static void showVoice(boolean isShow) {

        // Shows a single row labelled with test_ruoqi and an id of "", under the page_voice title;
        // tapping it opens showVoiceDialog. isShow only reaches the adapter.
        reScenePage.setVisibility(View.GONE);
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(c.getString(R.string.page_voice));
        List<ElseBean> voiceList = new ArrayList<>();
        ElseBean beans = new ElseBean();
        beans.setId("");
        beans.setName(c.getString(R.string.test_ruoqi));
        voiceList.add(beans);
        elseAdapter = new ActionAdapter(c, voiceList, false, checkedList, isShow);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ActionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showVoiceDialog();
            }
        });
        // Back returns to the root zone list while the title still reads page_voice.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = tv_name.getText().toString();
                if (str.equals(c.getString(R.string.page_voice))) {
                    showZoneList(false);
                }
            }
        });


    }

    /**
     * Lists the classes of one zone. Each entry's id and subpageid are the class subpage id, and
     * its title is "zone.class": zone "Hall" and class "Lights" give "Hall.Lights". In page mode
     * entries get action 2, and Scene, Light, Blind or Security classes become grade 1 "digitals"
     * entries with type "4" and value "31". Other classes keep their models and open through
     * showModelList. A class with null models throws at the equals checks.
     */
    private static void showClassList(String zoneid, String zoneName, boolean isShow) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> classList = new ArrayList<>();
        List<ClassesBean> classesBeans = classesBeanDao.queryForzoneid(sn, zoneid);


        if (classesBeans != null && classesBeans.size() > 0) {
            for (ClassesBean classesBean : classesBeans) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId(classesBean.getSubpageid());
                elseBean.setName(classesBean.getName());
                elseBean.setSubpageid(classesBean.getSubpageid());

                if (isShow) {
                    elseBean.setTitle(zoneName + "." + classesBean.getName());
                    elseBean.setAction(2);
                } else {
                    elseBean.setTitle(zoneName + "." + classesBean.getName());
                }


                elseBean.setDelay(2);
                if (classesBean.getModels().equals("Scene") || classesBean.getModels().equals("Light") || classesBean.getModels().equals("Blind") || classesBean.getModels().equals("Security")) {
                    //非联动或分区跳转的 模组场景
                    if (isShow) {
                        elseBean.setGrade(1);
                        elseBean.setModel("digitals");
                        elseBean.setType("4");
                        elseBean.setValue("31");
                    } else {
                        elseBean.setModel(classesBean.getModels());
                    }

                } else {
                    elseBean.setModel(classesBean.getModels());
                }

                //分区跳转
                if (isZonePage && scenePage == 2) {
                    if (classesBean.getName().equals(c.getString(R.string.inter_ai))) {
                        continue;
                    } else {
                        if (isShow) {
                            if (!classesBean.getModels().equals("Scene")) { //排除分区跳转中的模组场景
                                classList.add(elseBean);
                            }
                        } else {
                            classList.add(elseBean);
                        }
                    }
                } else if (isShow) {
                    if (!classesBean.getModels().equals("Scene")) { //排除分区跳转中的模组场景
                        classList.add(elseBean);
                    }
                } else {
                    classList.add(elseBean);
                }

            }
        }

        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(zoneName);
        elseAdapter = new ActionAdapter(c, classList, false, checkedList, isShow);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ActionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In page mode only grade 0 rows open the next level, so the grade 1 rows made
                // above open nothing. In root mode every row opens showModelList with its own
                // models.
                if (isShow) {
                    if (classList.get(position).getGrade() == 0) {
                        showModelList(zoneid, zoneName, classList.get(position).getName(), classList.get(position).getModel(), classList.get(position), isShow);
                    }
                } else {
                    showModelList(zoneid, zoneName, classList.get(position).getName(), classList.get(position).getModel(), classList.get(position), isShow);
                }

            }
        });

        // Back acts only while the title is still the zone name, and returns to the zone list in
        // the same mode.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = tv_name.getText().toString();
                if (zoneName.equals(str)) {
                    showZoneList(isShow);
                }
            }
        });

    }

    /**
     * Opens a class. SubMenu, Camera and Blind classes go to an item list, and their models and
     * subpage id are recorded in classmodel and classid for the back arrows. Other classes get
     * entries built by model: Scene rows here, Light rows by queryLightDevice, Security rows by
     * queryDevice, and the rest by showSubModel. While classmodel is "Blind" (a blind row opened
     * from showItemList), queryBlind is checked before Security and the fallback.
     */
    public static void showModelList(String zoneid, String zoneName, String name, String models, ElseBean beans, boolean isShow) {
        if (models.equals("SubMenu") || models.equals("Camera") || models.equals("Blind")) {
            classmodel = models;
            showItemList(zoneid, zoneName, name, beans.getSubpageid(), isShow);
            classid = beans.getSubpageid();
        } else {
            reScenePage.setVisibility(View.GONE);
            List<ElseBean> modelList = new ArrayList<>();
            String listname = null;
            // listname is the name of the item row that has this class's subpage id, or null if
            // there is none; it labels the fallback screen and is part of showSubModel's titles.
            ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, beans.getSubpageid());
            if (itemsBean != null) {
                listname = itemsBean.getName();
            }

            if (models.equals("Scene")) {
                //情景
                List<SystemModel> systemModelsList = systemModelDao.queryFordata(sn, models, zoneid, beans.getSubpageid());
                if (systemModelsList != null && systemModelsList.size() > 0) {
                    systemModelsList = OrderStringUtils.listSort(systemModelsList);
                    for (SystemModel model : systemModelsList) {
                        ElseBean else_model = new ElseBean();
                        else_model.setId(model.getId());
                        else_model.setName(model.getName());
                        // Scene titles have three parts: zone "Hall", class "Lights" and scene
                        // "Evening" give "Hall.Lights.Evening".
                        else_model.setTitle(zoneName + "." + name + "." + model.getName());
                        else_model.setDelay(2);

                        else_model.setModel("digitals");
                        else_model.setType(model.getType());
                        else_model.setValue("31");
                        modelList.add(else_model);
                    }
                }
            } else if (models.equals("Light")) {
                queryLightDevice(modelList, zoneid, zoneName, name, models, beans);
            } else if (classmodel.equals("Blind")) {
                queryBlind(modelList, zoneid, zoneName, name, beans);
            } else if (models.equals("Security")) {
                queryDevice(modelList, zoneid, zoneName, name, models, beans);
            } else {
                showSubModel(modelList, zoneid, zoneName, name, listname, beans);
            }

            elseAdapter = new ActionAdapter(c, modelList, true, checkedList, isShow);
            recyclerView.setAdapter(elseAdapter);
            elseAdapter.setItemClickListener(new ActionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ElseBean elseBean = modelList.get(position);
                    // Only color-family light rows set hasNext (see queryLightDevice); tapping any
                    // other row opens no further screen.
                    if (elseBean.isHasNext()) {
                        showLightChildModelList(zoneid, zoneName, name, models, beans, isShow, elseBean);
                    }
                }
            });

            // Scene, Light and Security screens are titled with the class name, and their back
            // arrow returns to the class list.
            if (models.equals("Scene") || models.equals("Light") || models.equals("Blind") || models.equals("Security")) {
                tv_name.setText(name);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String str = tv_name.getText().toString();
                        if (name.equals(str)) {
                            tv_name.setText(zoneName);
                            showClassList(zoneid, zoneName, isShow);
                        }
                    }
                });
            } else {
                // A blind row's screen goes back to the blind's item list, rebuilt from classid.
                if (classmodel.equals("Blind")) {
                    tv_name.setText(name);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String str = tv_name.getText().toString();
                            if (name.equals(str)) {
                                tv_name.setText(zoneName);
                                showItemList(zoneid, zoneName, name, classid, isShow);
                            }
                        }
                    });
                } else {
                    // setText(null) shows an empty title, so comparing against "" instead of null
                    // lets the back arrow still match when no item name was found.
                    String finalListname = listname == null ? "" : listname;
                    tv_name.setText(listname);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String str = tv_name.getText().toString();
                            if (finalListname.equals(str)) {
                                tv_name.setText(name);
                                showItemList(zoneid, zoneName, name, classid, isShow);
                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * Lists the rows inside the class whose subpage id is subid, titled "zone.class.row". For a
     * Blind class (classmodel "Blind") the rows are analog system models of that subpage. A row is
     * kept when its type is non-null and not "0" and its command is null or lacks "angle"; each
     * carries current value, min, max and the room id as preset. For other classes the rows come
     * from itemsBeanDao by zone and subid.
     */
    public static void showItemList(String zoneid, String zoneName, String name, String subid, boolean isShow) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> itemList = new ArrayList<>();
        ElseBean elseBean;
        List<ItemsBean> itemsList;
        if (classmodel.equals("Blind")) {
            List<SystemModel> systemModels = systemModelDao.queryForcat(sn, "Blind", subid, "analogs");
            if (systemModels != null && systemModels.size() > 0) {

                // Both branches build the same entry; they differ only in which rows pass the
                // command check.
                for (SystemModel model : systemModels) {
                    if (model.getCommand() == null) {
                        if (model.getType() != null && !model.getType().equals("0")) {
                            elseBean = new ElseBean();
                            elseBean.setId(model.getId());
                            elseBean.setName(model.getName());
                            elseBean.setTitle(zoneName + "." + name + "." + model.getName());
                            elseBean.setDelay(2);
                            elseBean.setValue(model.getCurrent() + "");
                            elseBean.setType(model.getType());
                            elseBean.setPreset(model.getRoomid());
                            elseBean.setModel("analogs");
                            elseBean.setMin(model.getMin() + "");
                            elseBean.setMax(model.getMax() + "");
                            elseBean.setSubpageid(model.getSubpageid() + "");
                            itemList.add(elseBean);
                        }
                    } else if (!model.getCommand().contains("angle")) {
                        if (model.getType() != null && !model.getType().equals("0")) {
                            elseBean = new ElseBean();
                            elseBean.setId(model.getId());
                            elseBean.setName(model.getName());
                            elseBean.setTitle(zoneName + "." + name + "." + model.getName());
                            elseBean.setDelay(2);
                            elseBean.setValue(model.getCurrent() + "");
                            elseBean.setType(model.getType());
                            elseBean.setPreset(model.getRoomid());
                            elseBean.setModel("analogs");
                            elseBean.setMin(model.getMin() + "");
                            elseBean.setMax(model.getMax() + "");
                            elseBean.setSubpageid(model.getSubpageid() + "");
                            itemList.add(elseBean);
                        }
                    }
                }
            }
        } else {
            itemsList = itemsBeanDao.queryFordata(sn, zoneid, subid);
            if (itemsList != null && itemsList.size() > 0) {
                for (ItemsBean item : itemsList) {
                    elseBean = new ElseBean();
                    elseBean.setId(item.getSubpageid());
                    elseBean.setSubpageid(item.getSubpageid());
                    elseBean.setName(item.getName());
                    // In page mode, non-Streaming items become grade 2 direct "digitals" targets.
                    // Streaming items are kept only when isShowStreaming finds an app key and
                    // secret, which it copies onto the entry for the camera flow. Root mode keeps
                    // every item with its own models.
                    if (isShow) {
                        elseBean.setTitle(zoneName + "." + name + "." + item.getName());
                        elseBean.setAction(2);
                    } else {
                        elseBean.setTitle(zoneName + "." + name + "." + item.getName());
                    }
                    elseBean.setDelay(2);
                    if (isShow) {
                        if (!item.getModels().equals("Streaming")) {
                            elseBean.setGrade(2);
                            elseBean.setModel("digitals");
                            elseBean.setType("4");
                            elseBean.setValue("31");
                            itemList.add(elseBean);
                        } else {
                            elseBean.setModel(item.getModels());
                            if (isShowStreaming(item, elseBean)) {
                                itemList.add(elseBean);
                            }
                        }
                    } else {
                        elseBean.setModel(item.getModels());
                        itemList.add(elseBean);
                    }
                }
            }
        }
        tv_name.setText(name);
        elseAdapter = new ActionAdapter(c, itemList, false, checkedList, isShow);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ActionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Root mode opens the row's models through showModelList. In page mode only
                // Streaming rows react, starting the camera flow with the row's credentials.
                if (!isShow) {
                    showModelList(zoneid, zoneName, name, itemList.get(position).getModel(), itemList.get(position), isShow);

                } else {
                    if (itemList.get(position).getModel().equals("Streaming")) {
                        getCameraList(itemList.get(position), zoneid, zoneName, name, itemList.get(position).getName(), subid, isShow);
                    }
                }
            }
        });
        // classmodel is cleared on every tap, even when the title no longer matches, so a later
        // showModelList does not keep the Blind routing.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                classmodel = "";
                String str = tv_name.getText().toString();
                if (name.equals(str)) {
                    tv_name.setText(zoneName);
                    showClassList(zoneid, zoneName, isShow);
                }
            }
        });
    }


    /**
     * Starts the camera flow for a Streaming row. It initialises the SDK with the row's app key,
     * installs the row's token if it has one, then chooses between a token request and a direct
     * device query. With no SDK token or no expiry on the row, getAccessToken is called.
     */
    public static void getCameraList(ElseBean elseBean, String zoneid, String zoneName, String name, String itemName, String subid, boolean isShow) {
        EZOpenSDK.initLib(App.getInstance(), elseBean.getAppkey());

        if (elseBean.getAccessToken() != null) {
            EZOpenSDK.getInstance().setAccessToken(elseBean.getAccessToken());
            Log.d("PopView", "设置授权token");
        }

        if (EZOpenSDK.getInstance().getEZAccessToken() != null && (elseBean.getExpireTime() != null)) {
            Date current = new Date(System.currentTimeMillis());
            Log.d("PopView", "current=" + System.currentTimeMillis());
            // expireTime is read as epoch milliseconds; a value that is not a decimal long makes
            // Long.parseLong throw NumberFormatException.
            Date expire = new Date(Long.parseLong(elseBean.getExpireTime()));
            Log.d("PopView", "expire=" + elseBean.getExpireTime());
            int time = TimeUtils.getGapCount(current, expire);
            Log.d("PopView", "time=" + time);
            // A gap of 1 or less renews the token before listing devices, while a gap of 5, for
            // example, goes straight to getDeviceList.
            if (time <= 1) {
                getAccessToken(elseBean, zoneid, zoneName, name, itemName, subid, isShow);
            } else {
                getDeviceList(elseBean, zoneid, zoneName, name, itemName, subid, isShow);
            }
        } else {
            getAccessToken(elseBean, zoneid, zoneName, name, itemName, subid, isShow);
        }
    }

    /**
     * Without a network connection a check_net toast is shown and nothing else happens. Otherwise
     * the app key and secret are posted to the cloud's /api/lapp/token/get path, and the
     * ConcurrentSkipListMap keeps the parameters in key order. A failed call is only logged, so
     * the list stays as it was.
     */
    public static void getAccessToken(ElseBean elseBean, String zoneid, String zoneName, String name, String itemName, String subid, boolean isShow) {
        if (NetUtils.isNetworkAvailable(c)) {
            Map<String, String> params = new ConcurrentSkipListMap<>();
            params.put("appKey", elseBean.getAppkey());
            params.put("appSecret", elseBean.getSecret());
            String url = HttpUrl.getEzCloud() + "/api/lapp/token/get";
            NetUtils.getInstance().postDataAsynToNet(url, params, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // body().string() reads the response once; parseResult moves any UI work onto
                    // the UI thread itself.
                    String result = response.body().string();
                    parseResult(result, elseBean, zoneid, zoneName, name, itemName, subid, isShow);

                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("PopView", "failed");
                }
            });
        } else {
            Toast.makeText(c, c.getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null result is ignored. On code "200" the new token and expiry are stored on the row and
     * in the SDK, then getDeviceList runs; any other code shows msg as a toast.
     */
    public static void parseResult(String result, ElseBean elseBean, String zoneid, String zoneName, String name, String itemName, String subid, boolean isShow) {
        if (result != null) {
            try {
                JSONObject object = new JSONObject(result);
                // getString throws JSONException when a key is absent. A response missing code or
                // msg therefore ends in the catch block, and no toast appears. A reply without data
                // (or with "data": null) still reaches the code check, so its message is shown.
                final String code = object.getString("code");
                Log.d("PopView", "code=" + code);
                final String msg = object.getString("msg");
                Log.d("PopView", "msg=" + msg);
                JSONObject datas = object.optJSONObject("data");
                // When data is present but lacks accessToken or expireTime, getString throws and
                // the catch ends the flow without a toast.
                final String accessToken = datas == null ? null : datas.getString("accessToken");
                final String expireTime = datas == null ? null : datas.getString("expireTime");
                Log.d("PopView", "expireTime=" + expireTime);
                // The decision is posted to the UI thread because its failure branch shows a
                // toast.
                c.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code.equals("200")) {
                            elseBean.setAccessToken(accessToken);
                            elseBean.setExpireTime(expireTime);
                            EZOpenSDK.getInstance().setAccessToken(accessToken);
                            Log.d("PopView", "授权成功");
                            getDeviceList(elseBean, zoneid, zoneName, name, itemName, subid, isShow);
                        } else {
                            Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries the SDK for devices on a new thread, then builds the camera list on the UI thread.
     * Each camera of each returned device gets one row. The row carries the Streaming row's id and
     * subpage id, the camera name, the device's talk capability and a title
     * "zone.class.item.camera". No devices gives a no_camera toast and leaves the current list in
     * place. An SDK error gives wait_tips for code 110029 and the SDK's description for any other
     * code.
     */
    public static void getDeviceList(ElseBean elseBean, String zoneid, String zoneName, String name, String itemName, String subid, boolean isShow) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks for page 0 with up to 20 devices; the result replaces the shared
                    // deviceInfos.
                    deviceInfos = EZOpenSDK.getInstance().getDeviceList(0, 20);
                    c.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceInfos != null && deviceInfos.size() > 0) {
                                List<ElseBean> cameraList = new ArrayList<>();

                                // A device whose camera list is null or empty adds no rows.
                                for (EZDeviceInfo info : deviceInfos) {
                                    List<EZCameraInfo> camaraLIst = info.getCameraInfoList();
                                    if (camaraLIst != null && camaraLIst.size() > 0) {
                                        for (EZCameraInfo cameraInfo : camaraLIst) {
                                            ElseBean bean = new ElseBean();
                                            bean.setId(elseBean.getId());
                                            bean.setSubpageid(elseBean.getSubpageid());
                                            bean.setTitle(zoneName + "." + name + "." + itemName + "." + cameraInfo.getCameraName());
                                            bean.setName(cameraInfo.getCameraName());
                                            bean.setTalk(info.isSupportTalk().getCapability());
                                            cameraList.add(bean);

                                        }
                                    }
                                }
                                elseAdapter = new ActionAdapter(c, cameraList, false, checkedList, isShow);
                                recyclerView.setAdapter(elseAdapter);
                                elseAdapter.setItemClickListener(new ActionAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // The index is the 1-based position in the flattened list:
                                        // with two cameras on the first device and one on the
                                        // second, the second device's camera gets index 3.
                                        showCameraSet(cameraList.get(position), zoneid, zoneName, name, itemName, subid, isShow, position + 1);
                                    }
                                });
                                tv_name.setText(itemName);
                                // Back returns to the item list while the title is still the item
                                // name.
                                iv_up.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String str = tv_name.getText().toString();
                                        if (itemName.equals(str)) {
                                            tv_name.setText(name);
                                            showItemList(zoneid, zoneName, name, subid, isShow);
                                        }
                                    }
                                });

                            } else {
                                Toast.makeText(c, c.getString(R.string.no_camera), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } catch (BaseException e) {
                    e.printStackTrace();
                    final ErrorInfo errorInfo = e.getErrorInfo();
                    c.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorInfo.errorCode == 110029) {
                                Toast.makeText(c, c.getString(R.string.wait_tips), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(c, errorInfo.description, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

            }
        }).start();
    }


    /**
     * Lists the children of a color-family light row: system models under the row's model and
     * subpage, in the group "analogs-" plus the row's id, so id "12" gives "analogs-12". Titles
     * are "zone.light.child". The parameter named subid is the class entry; it is passed through
     * so the back arrow can rebuild showModelList with the same arguments.
     */
    public static void showLightChildModelList(String zoneid, String zoneName, String name, String models, ElseBean subid, boolean isShow, ElseBean elseBean) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> itemList = new ArrayList<>();
        ElseBean bean;
        List<SystemModel> children = loadSystemModelDataList(elseBean.getModel(), elseBean.getSubpageid(), "analogs-" + elseBean.getId());
        if (children != null && children.size() > 0) {
            for (SystemModel model : children) {
                bean = new ElseBean();
                bean.setId(model.getId());
                bean.setName(model.getName());
                bean.setTitle(zoneName + "." + elseBean.getName() + "." + model.getName());
                bean.setDelay(2);
                bean.setValue(model.getCurrent() + "");
                bean.setType(model.getType());
                String category = model.getCategory();
                // Categories such as "analogs-12" are cut at the first dash, giving "analogs", so
                // children carry the plain category as their model. A null category throws here.
                if (category.startsWith("analogs-")) {
                    String[] split = category.split("-");
                    category = split[0];
                }
                bean.setModel(category);
                bean.setMin(model.getMin() + "");
                bean.setMax(model.getMax() + "");
                itemList.add(bean);
            }
        }

        elseAdapter = new ActionAdapter(c, itemList, true, checkedList, isShow);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(elseBean.getName());
        // Unlike the other screens, this back handler acts without checking the title.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_name.setText(name);
                showModelList(zoneid, zoneName, name, models, subid, isShow);
            }
        });
    }

    /**
     * Offers the functions of one camera. A monitor entry (set 1) is always added, and an intercom
     * entry (set 2) only when the device's talk capability is non-zero. Both are grade 3
     * "digitals" targets with type "4" and value "31", titled with the camera title plus
     * ".monitor" or ".intercom". index is the camera's 1-based position from getDeviceList.
     */
    public static void showCameraSet(ElseBean bean, String zoneid, String zoneName, String classname, String name, String subid, boolean isShow, int index) {
        List<ElseBean> itemList = new ArrayList<>();
        ElseBean monitor = new ElseBean();
        monitor.setId(bean.getId());
        monitor.setSubpageid(bean.getSubpageid());
        monitor.setTitle(bean.getTitle() + "." + c.getString(R.string.monitor));
        monitor.setDelay(2);
        monitor.setIndex(index);
        monitor.setSet(1);
        monitor.setName(c.getString(R.string.monitor));
        monitor.setGrade(3);
        monitor.setModel("digitals");
        monitor.setType("4");
        monitor.setValue("31");
        ElseBean intercom = new ElseBean();
        intercom.setId(bean.getId());
        intercom.setSubpageid(bean.getSubpageid());
        intercom.setTitle(bean.getTitle() + "." + c.getString(R.string.intercom));
        intercom.setDelay(2);
        intercom.setIndex(index);
        intercom.setSet(2);
        intercom.setName(c.getString(R.string.intercom));
        intercom.setGrade(3);
        intercom.setModel("digitals");
        intercom.setType("4");
        intercom.setValue("31");
        itemList.add(monitor);
        if (bean.getTalk() != 0) {
            itemList.add(intercom);
        }
        elseAdapter = new ActionAdapter(c, itemList, false, checkedList, isShow);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(bean.getName());
        // Back reloads the device list from the SDK while the title is still the camera name. The
        // camera entry is passed as the item; getDeviceList copies only its id and subpage id,
        // which came from the Streaming row.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = tv_name.getText().toString();
                if (bean.getName().equals(str)) {
                    tv_name.setText(name);
                    getDeviceList(bean, zoneid, zoneName, classname, name, subid, isShow);
                }
            }
        });
    }

    public static void setClean() {
    }


    /**
     * @param type 模组名
     * @param part 设备模组id
     */
    public static List<SystemModel> loadSystemModelDataList(String type, String part, String group) {
        // Returns the rows of one group for a module type and part under this sn. It returns null
        // when the DAO does not exist yet (showElseDataList has not run), when the query returns
        // null, or when the query throws. Exceptions are printed, not rethrown, and the caller
        // here checks for null.
        List<SystemModel> systemModels = null;
        try {
            if (systemModelDao == null) {
                return null;
            }
            systemModels = systemModelDao.queryForcat(sn, type, part, group);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return systemModels;
    }

    private String mValue = "";

    /**
     * Fills itemList with rows of the given models (Security, from showModelList) for the zone and
     * the class subpage. A row is kept only when its type is non-null and not "0". Each entry
     * takes its model from the row's category and carries the current value and range, titled
     * "zone.class.row".
     */
    private static void queryDevice(List<ElseBean> itemList, String zoneid, String zoneName, String name, String models, ElseBean beans) {
        ElseBean elseBean;
        List<SystemModel> systemModels = systemModelDao.queryFordata(sn, models, zoneid, beans.getSubpageid());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel model : systemModels) {
                if (model.getType() != null && !model.getType().equals("0")) {
                    elseBean = new ElseBean();
                    elseBean.setId(model.getId());
                    elseBean.setName(model.getName());
                    elseBean.setTitle(zoneName + "." + name + "." + model.getName());
                    elseBean.setDelay(2);
                    elseBean.setValue(model.getCurrent() + "");
                    elseBean.setType(model.getType());
                    elseBean.setModel(model.getCategory());
                    elseBean.setMin(model.getMin() + "");
                    elseBean.setMax(model.getMax() + "");
                    itemList.add(elseBean);
                }

            }
        }

    }

    //窗帘
    private static void queryBlind(List<ElseBean> itemList, String zoneid, String zoneName, String name, ElseBean blind) {
        // Fills itemList with the blind's own rows from its zone and subpage. A row needs a
        // non-null type other than "0" and the blind's first three hex digits. If its next-to-last
        // hex digit is "f" it is always kept; otherwise it is kept only when its last hex digit
        // equals the blind's.
        ElseBean elseBean;
        List<SystemModel> systemModels = systemModelDao.queryForzoneid(sn, zoneid, blind.getSubpageid());
        // Precondition: the id must be a decimal integer whose hex form has at least three digits
        // (256 or more), or parseInt or substring throws. blindPrefix is the first three hex
        // digits and blindLast the last one. For example, id 4353 is hex "1101", giving "110" and
        // "1".
        String blindHex = Integer.toHexString(Integer.parseInt(blind.getId()));
        String blindPrefix = blindHex.substring(0, 3);
        String blindLast = blindHex.substring(blindHex.length() - 1, blindHex.length());

        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel model : systemModels) {
                if (model.getType() != null && !model.getType().equals("0")) {
                    String modelHex = Integer.toHexString(Integer.parseInt(model.getId()));
                    String modelPrefix = modelHex.substring(0, 3);
                    String modelLast = modelHex.substring(modelHex.length() - 1, modelHex.length());
                    String modelSecondLast = modelHex.substring(modelHex.length() - 2, modelHex.length() - 1);

                    // With blind "1101": row 4353 ("1101") is kept, and row 4354 ("1102") is
                    // dropped because "2" differs from "1". Row 69874 ("110f2") is kept through
                    // the "f" rule. Row ids have to meet the same three-hex-digit precondition as
                    // the blind id.
                    if (modelPrefix.equals(blindPrefix)) {
                        if (modelSecondLast.equals("f")) {
                            elseBean = new ElseBean();
                            elseBean.setId(model.getId());
                            elseBean.setName(model.getName());
                            elseBean.setTitle(zoneName + "." + name + "." + model.getName());
                            elseBean.setDelay(2);
                            elseBean.setValue(model.getCurrent() + "");
                            elseBean.setType(model.getType());
                            elseBean.setModel(model.getCategory());
                            elseBean.setMin(model.getMin() + "");
                            elseBean.setMax(model.getMax() + "");
                            itemList.add(elseBean);
                        } else {
                            if (modelLast.equals(blindLast)) {
                                elseBean = new ElseBean();
                                elseBean.setId(model.getId());
                                elseBean.setName(model.getName());
                                elseBean.setTitle(zoneName + "." + name + "." + model.getName());
                                elseBean.setDelay(2);
                                elseBean.setValue(model.getCurrent() + "");
                                elseBean.setType(model.getType());
                                elseBean.setModel(model.getCategory());
                                elseBean.setMin(model.getMin() + "");
                                elseBean.setMax(model.getMax() + "");
                                itemList.add(elseBean);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Fills itemList for a Light class. Rows whose category is exactly "digitals" or "analogs" and
     * whose type is non-null and not "0" become direct value entries with hasNext false. Rows of
     * category "color", "rgb", "rgbw", "rgbwa" or "rgbwaf" become parent entries with hasNext true
     * and their model and subpage id set for showLightChildModelList; this branch has no type
     * check and sets no value. Other categories are dropped.
     */
    private static void queryLightDevice(List<ElseBean> itemList, String zoneid, String zoneName, String name, String models, ElseBean beans) {
        ElseBean elseBean;
        List<SystemModel> systemModels = systemModelDao.queryFordata(sn, models, zoneid, beans.getSubpageid());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel model : systemModels) {
                if (model.getType() != null && !model.getType().equals("0") && ("digitals".equals(model.getCategory()) || "analogs".equals(model.getCategory()))) {
                    if (model.getCategory().contains("-")) {
                        continue;
                    }
                    elseBean = new ElseBean();
                    elseBean.setId(model.getId());
                    elseBean.setName(model.getName());
                    elseBean.setTitle(zoneName + "." + name + "." + model.getName());
                    elseBean.setDelay(2);
                    elseBean.setValue(model.getCurrent() + "");
                    elseBean.setType(model.getType());
                    elseBean.setModel(model.getCategory());
                    elseBean.setMin(model.getMin() + "");
                    elseBean.setMax(model.getMax() + "");

                    elseBean.setHasNext(false);
                    itemList.add(elseBean);
                } else if ("color".equals(model.getCategory()) || "rgb".equals(model.getCategory()) || "rgbw".equals(model.getCategory()) || "rgbwa".equals(model.getCategory()) || "rgbwaf".equals(model.getCategory())) {
                    elseBean = new ElseBean();
                    elseBean.setId(model.getId());
                    elseBean.setName(model.getName());
                    elseBean.setTitle(zoneName + "." + name + "." + model.getName());
                    elseBean.setDelay(2);
                    elseBean.setModel(model.getModel());
                    elseBean.setHasNext(true);
                    elseBean.setSubpageid(model.getSubpageid());
                    itemList.add(elseBean);
                }

            }
        }
    }

    /**
     * Fallback for classes not matched above: rows of the zone and class subpage with a non-null
     * type other than "0", kept only when their category is "digitals" or "analogs". Titles have
     * four parts, "zone.class.listname.row". A null category throws at the equals check.
     */
    private static void showSubModel(List<ElseBean> itemList, String zoneid, String zoneName, String name, String listname, ElseBean beans) {
        ElseBean elseBean;
        List<SystemModel> systemModels = systemModelDao.queryForzoneid(sn, zoneid, beans.getSubpageid());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel model : systemModels) {
                if (model.getType() != null && !model.getType().equals("0")) {
                    elseBean = new ElseBean();
                    elseBean.setId(model.getId());
                    elseBean.setName(model.getName());
                    elseBean.setTitle(zoneName + "." + name + "." + listname + "." + model.getName());
                    elseBean.setDelay(2);
                    elseBean.setType(model.getType());
                    elseBean.setModel(model.getCategory());
                    elseBean.setMin(model.getMin() + "");
                    elseBean.setMax(model.getMax() + "");
                    if (elseBean.getModel().equals("digitals") || elseBean.getModel().equals("analogs")) {
                        itemList.add(elseBean);
                    }
                }

            }
        }
    }


    /**
     * Decides whether a Streaming item can be offered by reading the "property" rows of Streaming
     * under the item's subpage; it needs a non-empty app key and secret. On success it copies key,
     * secret, preset, token and expiry onto elseBean for getCameraList and returns true. Otherwise
     * elseBean is left as it was and the caller leaves the item out.
     */
    private static boolean isShowStreaming(ItemsBean item, ElseBean elseBean) {
        List<SystemModel> systemModels = systemModelDao.queryForcat(sn, "Streaming", item.getSubpageid(), "property");
        if (systemModels != null && systemModels.size() > 0) {
            // Only the first row counts when the query returns several.
            SystemModel model = systemModels.get(0);
            if (model.getAppkey() != null && !model.getAppkey().equals("")) {
                if (model.getSecret() != null && !model.getSecret().equals("")) {
                    elseBean.setAppkey(model.getAppkey());
                    elseBean.setSecret(model.getSecret());
                    elseBean.setPreset(model.getPreset());
                    elseBean.setAccessToken(model.getAccessToken());
                    elseBean.setExpireTime(model.getExpireTime());
                    return true;
                }
            }
        }
        return false;
    }


}
