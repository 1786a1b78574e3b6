package com.zenvotor.smartphone.activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ElseAdapter;
import com.zenvotor.smartphone.adapter.ElseListAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.EditDialog;
import com.zenvotor.smartphone.custom.VoiceDialog;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.zenvotor.smartphone.utils.TimeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.videogo.openapi.EZOpenSDK;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 编辑任务
 */
public class EditActivity extends BaseActivity implements OnStartDragListener {
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private ElseBean elseBean = new ElseBean();

    private RelativeLayout rl_page;
    private RelativeLayout yy_page;
    private ImageView iv_up;
    private RelativeLayout relativeLayout;
    private RelativeLayout sysScenes;
    private TextView tv_name;

    public View popupView;
    public PopupWindow popupWindow;
    private RecyclerView recyclerView;
    public ElseAdapter elseAdapter;
    public ElseListAdapter elseListAdapter;
    private List<ElseBean> modelList = new ArrayList<>();

    public List<ElseBean> checkedList = new ArrayList<>();
    public int action = 0;
    private boolean isZonePage;
    private String contents;
    LinearLayout reScenePage;
    private String model;
    private int scenePage;
    private String sn;
    private boolean isSwitchPage = false;
    private int mType = 1;

    /**
     * 显示编辑之外的数据列表
     */
    public void showElseDataList(boolean isShow) {
        // Each call inflates a new view and creates a new PopupWindow, replacing the references
        // held in popupView and popupWindow.
        popupView = LayoutInflater.from(this).inflate(R.layout.item_datalist, null);
        recyclerView = popupView.findViewById(R.id.rv_else);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        iv_up = popupView.findViewById(R.id.iv_up);
        tv_name = popupView.findViewById(R.id.tv_up);

        TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    action = 0;
                    popupWindow.dismiss();
                }
            }
        });

        relativeLayout = popupView.findViewById(R.id.rl_push);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //通知栏只添加一条数据
                if (!checkedList.contains(elseBean)) {
                    showPushDialog();
                } else {
                    Toast.makeText(EditActivity.this, getString(R.string.hint_push), Toast.LENGTH_SHORT).show();

                }

            }
        });
        rl_page = popupView.findViewById(R.id.rl_page);
        yy_page = (RelativeLayout) popupView.findViewById(R.id.yy_page);
        reScenePage = popupView.findViewById(R.id.re_scene_page);
        rl_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 2 marks the page-switch path before the zone picker opens; cancelling the
                // popup sets action back to 0.
                action = 2;
                showZoneList(true);

            }
        });
        sysScenes = popupView.findViewById(R.id.sys_scenes);
        sysScenes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSysScenes();
            }
        });
        yy_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVoice(true);

            }
        });
        // Both calls build the root page with the back arrow hidden and an empty title. The zone
        // list goes second, so its adapter and back-arrow listener replace the ones showVoice just
        // set and become the first page shown. Both must stay after the findViewById calls above,
        // because they use iv_up, tv_name, reScenePage and recyclerView.
        showVoice(false);
        showZoneList(false);
        SmartRefreshLayout mSpringView = popupView.findViewById(R.id.sl_page1);
        // Pulling the list down the full header height (trigger rate 1.0) closes the popup instead
        // of reloading anything.
        mSpringView.setHeaderHeight(150);
        mSpringView.setHeaderTriggerRate(1.0f);
        mSpringView.setReboundDuration(10);
        mSpringView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                popupWindow.dismiss();
            }
        });
        // In landscape the popup is 700 dp wide; in portrait it fills the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow.setContentView(popupView);
        // When isShow is false the popup still opens, but its content is invisible and its
        // background fully transparent. Otherwise the background is black at alpha 0xA8, about 66
        // percent.
        if (isShow) {
            popupView.setVisibility(View.VISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
        } else {
            popupView.setVisibility(View.INVISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        popupWindow.setFocusable(true); // 设置弹出窗体可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);//底部弹出窗口动画效果
        popupWindow.setClippingEnabled(true);


        // Pan mode together with INPUT_METHOD_NEEDED lets the keyboard show over the popup and
        // shifts the popup so the focused field stays visible.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        /*
       点击窗口外部时关闭
        */
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Focusable plus outside-touchable lets ACTION_OUTSIDE arrive here, so a touch
                // outside the content dismisses the popup and consumes the event.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 推送发送数据
     */
    private void showPushDialog() {
        EditDialog editDialog = new EditDialog(this);
        editDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {

            @Override
            public void onYesClick(String sendType, String phone, int position) {
                // The dialog position is zero-based and mType is one-based, so position 0 gives
                // type 1.
                mType = position + 1;
                Log.d("EditActivity", "type = " + sendType);
                Log.d("EditActivity", "content = " + phone);
                contents = phone;
                // Empty input shows a hint and keeps the dialog open; contents has already been
                // overwritten by then.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(EditActivity.this, getString(R.string.edit_message), Toast.LENGTH_SHORT).show();

                } else {
                    editDialog.dismiss();
                    String title = "";
                    // With no send type, the label falls back to R.string.zntz. The title then
                    // reads "label:content".
                    if (sendType!=null){
                        title = sendType + ":";
                    }else{
                        title=getString(R.string.zntz)+":";
                    }
                    ElseBean phoneBean = new ElseBean();

                    phoneBean.setDelay(2);
                    phoneBean.setTitle(title + phone);
                    phoneBean.setModel("push");
                    phoneBean.setAction(1);
                    // The new step is appended to the selected list. elseListAdapter must already
                    // be assigned before the dialog is confirmed.
                    checkedList.add(phoneBean);
                    elseListAdapter.notifyDataSetChanged();
                }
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

    private void showVoiceDialog() {
        VoiceDialog voiceDialog = new VoiceDialog(this);
        voiceDialog.setYesOnclickListener(new VoiceDialog.onYesOnclickListener() {

            @Override
            public void onYesClick(String sendType, String phone, int position) {
                // This follows the push dialog flow, but the entry is a voice step (model voice,
                // action 4) and the fallback label is R.string.Voice_broadcast.
                mType = position + 1;
                Log.d("EditActivity", "type = " + sendType);
                Log.d("EditActivity", "content = " + phone);
                contents = phone;
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(EditActivity.this, getString(R.string.edit_message), Toast.LENGTH_SHORT).show();

                } else {
                    voiceDialog.dismiss();
                    String title = "";
                    if (sendType!=null){
                        title = sendType + ":";
                    }else{
                        title=getString(R.string.Voice_broadcast)+":";
                    }
                    ElseBean phoneBean = new ElseBean();

                    phoneBean.setDelay(2);
                    phoneBean.setTitle(title + phone);
                    phoneBean.setModel("voice");
                    phoneBean.setAction(4);
                    checkedList.add(phoneBean);
                    elseListAdapter.notifyDataSetChanged();
                }
            }
        });

        voiceDialog.setNoOnclickListener(new VoiceDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                voiceDialog.dismiss();
            }
        });

        voiceDialog.show();
    }

    /**
     * 系统场景
     */
    private void showSysScenes() {
        reScenePage.setVisibility(View.GONE);
        // modelList is a shared field, so it is cleared first to keep repeated visits from
        // stacking duplicate scenes.
        modelList.clear();
        // Only the global scenes of this sn are listed, in the order listSort returns. A null or
        // empty result leaves an empty list.
        List<SystemModel> sysScene = systemModelDao.queryForscene(sn, "Scene", "globals", "0");
        if (sysScene != null && sysScene.size() > 0) {
            List<SystemModel> systemModels = OrderStringUtils.listSort(sysScene);

            for (SystemModel systemModel : systemModels) {
                ElseBean classesBean = new ElseBean();
                classesBean.setId(systemModel.getId());
                classesBean.setName(systemModel.getName());
                classesBean.setTitle(systemModel.getName());
                // Every scene is stored as a digitals step with value "31" and a delay of 2.
                classesBean.setDelay(2);
                classesBean.setModel("digitals");
                classesBean.setType(systemModel.getType());
                classesBean.setValue("31");
                modelList.add(classesBean);
            }

        }
        elseAdapter = new ElseAdapter(this, modelList, true, checkedList,isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(getString(R.string.global_scene));
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showZoneList(false);

            }
        });
    }

    /**
     * 列出区Zone数据列表
     */
    private void showZoneList(boolean isSwitchPage) {
        // isSwitchPage here is the parameter and hides the field of the same name. True builds the
        // page-switch picker with a back arrow; false builds the root page with the scene
        // shortcuts visible.
        List<ElseBean> zoneBeanList = new ArrayList<>();
        if (isSwitchPage) {
            reScenePage.setVisibility(View.GONE);
            iv_up.setVisibility(View.VISIBLE);
            tv_name.setText(getString(R.string.page_switch));

        } else {
            reScenePage.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.GONE);
            tv_name.setText("");
        }
        List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
        if (zonesBeans != null && zonesBeans.size() > 0) {
            for (ZonesBean zone : zonesBeans) {
                ElseBean zoneBean = new ElseBean();
                zoneBean.setId(zone.getZoneid());
                zoneBean.setName(zone.getName());
                zoneBeanList.add(zoneBean);
            }
        }
        elseAdapter = new ElseAdapter(this, zoneBeanList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showClassList(zoneBeanList.get(position).getId(), zoneBeanList.get(position).getName(), isSwitchPage);
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title text serves as page state here. The arrow only goes back while the
                // switch page is showing, and it is hidden on the root page.
                if (tv_name.getText().toString().equals(getString(R.string.page_switch))) {
                    showZoneList(false);
                }

            }
        });
    }

    /**
     * 语音广播列表
     *
     * @param isShow
     */
    private void showVoice(boolean isShow) {
        if (isShow) {
            reScenePage.setVisibility(View.GONE);
            iv_up.setVisibility(View.VISIBLE);
            tv_name.setText(getString(R.string.page_voice));
        } else {
            reScenePage.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.GONE);
            tv_name.setText("");
        }
        List<ElseBean> stringList = new ArrayList<>();
        // This local elseBean hides the field of the same name. It is the only entry, with an
        // empty id, and tapping it opens the voice dialog.
        ElseBean elseBean = new ElseBean();
        elseBean.setId("");
        elseBean.setName(getString(R.string.test_ruoqi));
        stringList.add(elseBean);

        elseAdapter = new ElseAdapter(this, stringList, false, checkedList, isShow);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showVoiceDialog();
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_name.getText().toString().equals(getString(R.string.page_voice))) {
                    showZoneList(false);
                }

            }
        });
    }

    /**
     * 显示类型
     *
     * @param zoneId   区ID
     * @param zoneName 区名称
     */
    private void showClassList(String zoneId, String zoneName, boolean isSwitchPage) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> typeList = new ArrayList<>();
        List<ClassesBean> classesBeans = classesBeanDao.queryForzoneid(sn, zoneId);
        if (classesBeans != null && classesBeans.size() > 0) {
            for (ClassesBean classesBean : classesBeans) {
                ElseBean classesBeans1 = new ElseBean();
                classesBeans1.setId(classesBean.getSubpageid());
                classesBeans1.setName(classesBean.getName());
                classesBeans1.setSubpageid(classesBean.getSubpageid());
                if (isSwitchPage) {
                    classesBeans1.setTitle(zoneName + "." + classesBean.getName());
                    classesBeans1.setAction(2);

                } else {
                    classesBeans1.setTitle(zoneName + "." + classesBean.getName());

                }
                classesBeans1.setDelay(2);
                // getModels() is called with equals here, so every class needs a non-null model
                // name.
                if (classesBean.getModels().equals("Scene") || classesBean.getModels().equals("Light") ||
                        classesBean.getModels().equals("Blind") || classesBean.getModels().equals("Security")
                ) {
                    // In switch mode these four class kinds become a direct page-jump step (grade
                    // 1, model digitals, type 4, value 31) instead of keeping their own model.
                    if (isSwitchPage) {
                        classesBeans1.setGrade(1);
                        classesBeans1.setModel("digitals");
                        classesBeans1.setType("4");
                        classesBeans1.setValue("31");
                    } else {
                        classesBeans1.setModel(classesBean.getModels());
                    }
                } else {

                    classesBeans1.setModel(classesBean.getModels());

                }

                // On a zone page with scenePage 2, the class named inter_ai is skipped. The check
                // runs after the bean is built, so nothing from that class reaches the list.
                if (isZonePage && (scenePage == 2) && classesBean.getName().equals(getString(R.string.inter_ai))) {
                    continue;

                }

                // Scene classes are left out of the switch-page list, even though they were
                // converted above.
                if (isSwitchPage) {
                    if (!classesBean.getModels().equals("Scene")) {
                        typeList.add(classesBeans1);
                    }

                } else {

                    typeList.add(classesBeans1);
                }


            }
        }
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(zoneName);
        elseAdapter = new ElseAdapter(this, typeList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                if (isSwitchPage) {
                    // Grade 1 entries are page-jump targets themselves, so in switch mode only
                    // grade 0 classes open a deeper list.
                    if (typeList.get(position).getGrade() == 0) {//页面跳转
                        showModelList(zoneId, zoneName, typeList.get(position).getName(), typeList.get(position).getModel(),
                                typeList.get(position), isSwitchPage);
                    }

                } else {
                    showModelList(zoneId, zoneName, typeList.get(position).getName(), typeList.get(position).getModel(),
                            typeList.get(position), isSwitchPage);

                }

            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();

                // The arrow returns to the zone list, keeping the same switch mode, only while
                // this zone's name is the title.
                if (zoneName.equals(name)) {
                    showZoneList(isSwitchPage);
                }
            }
        });
    }

    private String classmodel = "";

    /**
     * 查询类型
     *
     * @param zoneId      区ID
     * @param zoneName    区名称
     * @param className   类名称
     * @param classPageId 页地址
     */
    private void showItemList(String zoneId, String zoneName, String className, String classPageId, boolean isSwitchPage) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> itemList = new ArrayList<>();
        // classmodel selects the Blind branch, which lists analog outputs from the system models
        // instead of the stored items.
        if (classmodel.equals("Blind")) {
            List<SystemModel> lightModel = systemModelDao.queryForcat(sn, "Blind", classPageId, "analogs");
            if (lightModel != null && lightModel.size() > 0) {
                for (SystemModel blindModel : lightModel) {
                    // 跳过角度控制和类型为0的项
                    boolean addable;
                    // A Blind output with a null or "0" type is dropped, and so is one whose
                    // command contains "angle". A null command only skips the angle test.
                    if (blindModel.getCommand() == null) {
                        addable = blindModel.getType() != null && !blindModel.getType().equals("0");
                    } else {
                        addable = !blindModel.getCommand().contains("angle")
                                && blindModel.getType() != null && !blindModel.getType().equals("0");
                    }
                    if (addable) {
                        ElseBean blindBean = new ElseBean();
                        blindBean.setId(blindModel.getId());
                        blindBean.setName(blindModel.getName());
                        blindBean.setTitle(zoneName + "." + className + "." + blindModel.getName());
                        blindBean.setDelay(2);
                        blindBean.setValue("" + blindModel.getCurrent());
                        blindBean.setType(blindModel.getType());
                        blindBean.setPreset(blindModel.getRoomid());
                        blindBean.setModel("analogs");
                        blindBean.setMin("" + blindModel.getMin());
                        blindBean.setMax("" + blindModel.getMax());
                        blindBean.setSubpageid("" + blindModel.getSubpageid());
                        itemList.add(blindBean);
                    }

                }

            }

        } else {
            List<ItemsBean> itemsBeans = itemsBeanDao.queryFordata(sn, zoneId, classPageId);
            if (itemsBeans != null && itemsBeans.size() > 0) {
                for (ItemsBean itemsBean : itemsBeans) {
                    ElseBean itemBean = new ElseBean();
                    itemBean.setId(itemsBean.getSubpageid());
                    itemBean.setSubpageid(itemsBean.getSubpageid());
                    itemBean.setName(itemsBean.getName());
                    if (isSwitchPage) {
                        itemBean.setTitle(zoneName + "." + className + "." + itemsBean.getName());
                        itemBean.setAction(2);

                    } else {
                        itemBean.setTitle(zoneName + "." + className + "." + itemsBean.getName());

                    }

                    itemBean.setDelay(2);
                    // In switch mode every non-Streaming item becomes a grade 2 page-jump step.
                    // Streaming items keep their own model and are listed only when
                    // isShowStreaming accepts them.
                    if (isSwitchPage) {
                        if (!itemsBean.getModels().equals("Streaming")) {
                            itemBean.setGrade(2);
                            itemBean.setModel("digitals");
                            itemBean.setType("4");
                            itemBean.setValue("31");
                            itemList.add(itemBean);
                        } else {
                            itemBean.setModel(itemsBean.getModels());
                            if (isShowStreaming(itemsBean, itemBean)) {
                                itemList.add(itemBean);
                            }
                        }
                    } else {
                        itemBean.setModel(itemsBean.getModels());
                        itemList.add(itemBean);
                    }

                }
            }

        }
        tv_name.setText(className);
        elseAdapter = new ElseAdapter(this, itemList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!isSwitchPage) {
                    showModelList(zoneId, zoneName, className, itemList.get(position).getModel(),
                            itemList.get(position), isSwitchPage);
                } else {
                    // In switch mode only Streaming entries react to a click, by opening the
                    // camera list; page-jump entries do nothing.
                    if (itemList.get(position).getModel().equals("Streaming")) {
                        getCameraList(itemList.get(position), zoneId, zoneName, className, itemList.get(position).getName(), classPageId, isSwitchPage);
                    }
                }


            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After classmodel is cleared, the next item list reads from the items table
                // unless classmodel is set to Blind again.
                classmodel = "";
                String name = tv_name.getText().toString();
                // Going back only acts while the class title is still showing, so the listener
                // does nothing once another page has set the title.
                if (className.equals(name)) {
                    tv_name.setText(zoneName);
                    showClassList(zoneId, zoneName, isSwitchPage);
                }
            }
        });
    }

    private void getCameraList(ElseBean itemsBean, String zoneId, String zoneName, String className, String itemsBeanName,
                               String classPageId, boolean isSwitchPage) {
        // The SDK is initialised with this item's app key on every call, before any token is set
        // or read.
        EZOpenSDK.initLib(getApplication(), itemsBean.getAppkey());
        if (itemsBean.getAccessToken() != null) {
            EZOpenSDK.getInstance().setAccessToken(itemsBean.getAccessToken());
            Log.d("EditActivity", "设置授权token");
        }
        // When the SDK holds no token or the item has no stored expiry, there is nothing to
        // compare, so a new token is always requested.
        if (EZOpenSDK.getInstance().getEZAccessToken() != null && itemsBean.getExpireTime() != null) {
            Date date = new Date(System.currentTimeMillis());
            Log.d("EditActivity", "current=" + System.currentTimeMillis());
            // The expiry is read as epoch milliseconds stored in a decimal string; a non-numeric
            // value makes Long.parseLong throw NumberFormatException.
            Date date1 = new Date(Long.parseLong(itemsBean.getExpireTime()));
            Log.d("EditActivity", "expire=" + itemsBean.getExpireTime());
            int time = TimeUtils.getGapCount(date, date1);
            Log.d("EditActivity", "time=" + time);
            // A gap of 1 or less fetches a new token, and so does an expiry that has already
            // passed (zero or negative gap). Only a larger gap reuses the current token to load
            // the device list.
            if (time <= 1) {//过期了重新获取
                getAccessToken(itemsBean, zoneId, zoneName, className, itemsBeanName, classPageId, isSwitchPage);

            } else {
                //未过期的token重新获取设备列表
                getDeviceList(itemsBean, zoneId, zoneName, className, itemsBeanName, classPageId, isSwitchPage);

            }
        } else {
            getAccessToken(itemsBean, zoneId, zoneName, className, itemsBeanName, classPageId, isSwitchPage);

        }


    }


}
