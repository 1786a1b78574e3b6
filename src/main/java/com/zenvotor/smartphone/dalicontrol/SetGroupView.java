/*
 * Shows the controller's lighting groups as a grid and lets the user switch, dim, recolour and
 * change the members of each group by sending commands over UDP. setGroupData loads the group rows
 * from DaliModelDao, or creates them when none are stored. Tapping the "all" tile at index 16
 * switches every light at once; tapping any other tile opens a first popup (setPage1) with switch,
 * dimming and colour controls. Its "more" button opens a second popup (setPage2) for renaming a
 * group, clearing it or choosing its member lights. Each command is a hex string built from
 * daliActivity.deviceID, an address and a command code, stored in the shared systemModel and sent
 * by setDaliWithUdp; parseResult decodes the replies into groupBean, the database and the views.
 * The selected groupBean, the page counter and the level fields are shared by every listener in
 * both popups.
 */
package com.zenvotor.smartphone.dalicontrol;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.utils.AnimSetUtils;
import com.zenvotor.smartphone.utils.ColorUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DaliUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import java.util.LinkedList;
import java.util.List;

/**
 * 分组首页
 */
public class SetGroupView extends Fragment {
    /**
     * Set to true each time setPopupView runs. The save handler clears it when the checked lights
     * disagree on model or channel, and a save copies model and channel onto the group only while
     * it is still true.
     */
    private boolean daliClass;
    /**
     * Created in initView, so every method that reads or writes rows depends on onCreateView
     * having run first.
     */
    private DaliModelDao daliModelDao;
    /**
     * Cast from getActivity in onCreateView. Its deviceID, controllersBean, serversBeans, language
     * and mAction are read throughout, so the cast fails with ClassCastException if the fragment
     * is hosted anywhere else.
     */
    private DaliActivity daliActivity;
    private RecyclerView rvGroup;
    /**
     * groupAdapter drives the main grid and is replaced on every setGroupData call; addsAdapter is
     * rebuilt by setGroupList for the member grid in the second popup.
     */
    private GroupAdapter groupAdapter,addsAdapter;
    /**
     * When the rows are first created, this is the grid's backing list: 16 group rows followed by
     * the "all" row. Otherwise it holds the stored group rows with any stored "all" rows appended.
     * Click positions index straight into it.
     */
    private List<DaliModel> groupBeans = new LinkedList<>();
    private List<DaliModel> allBeans = new LinkedList<>();
    private List<DaliModel> lightBeans = new LinkedList<>();
    /**
     * The group the popups act on. It is replaced on each grid tap and, after a group query reply,
     * by the object DaliUtils.parseGroup returns.
     */
    private DaliModel groupBean = new DaliModel();
    /**
     * Short addresses of the checked lights joined without separators; rebuilt from empty on every
     * save.
     */
    private String addrList = "";
    private LayoutInflater inflater;
    /**
     * Second popup (group details and members); created lazily by setPage2 and reused only while
     * it is showing.
     */
    public PopupWindow popupWindow;
    /**
     * First popup (switch, dimming and colour); created lazily by setPage1.
     */
    public PopupWindow popupWindow1;
    public View popupView,popupView1;
    private RelativeLayout rlDismiss, rlGroup,deviceSet;
    private TextView groupList, groupName, groupAddr,tv_name,tv_name1;
    private RecyclerView rvLight;
    private ImageView iv_back2,iv_back1,im_down,ivSave,cp_rgb,ib_switch,ivMore, switch_gradient;
    private LinearLayout ll_light_item,ll_slider,llRgbw,llLight,ll_switch;
    /**
     * page is shared by both popups: 1 is the first popup, 2 is its RGBW panel or the second
     * popup, 3 is the member panel. defaultColor starts at a value that message 1001 treats as "no
     * colour computed yet". n, r, g, b, w, a and f hold the level bytes placed in commands, each
     * derived as progress * 254 / 100 with integer division; progress 50 gives 127.
     */
    private int page = 1,defaultColor = -99999999,defaultY = 580,color = 2000,n =255,r =255,g =255,b =255,w =255,a =255,f=255;
    private ColorPickerView colorPickerView;
    private View im_switch;
    private LinearLayout seekbar_r_layout,seekbar_g_layout,seekbar_b_layout,seekbar_f_layout,seekbar_w_layout,seekbar_a_layout,seekbar_level_layout,seekbar_color_layout;
    private SeekBar seekbar_r,seekbar_g,seekbar_b,sb_dimming,seekbar_w,seekbar_a,seekbar_f,seekbar_color,seekbar_level;
    /**
     * Used only to delay the gradient refresh after leaving the RGBW panel.
     */
    private Handler handler1 = new Handler();
    /**
     * A single SystemModel is reused for every command. Each handler overwrites its command just
     * before sending, so a send always carries the command set last; category, model, id and type
     * are fixed once in initView.
     */
    private SystemModel systemModel = new SystemModel();

    /**
     * Runs picker updates and slider setup later on the thread that created the fragment. Message
     * 1001 selects defaultColor, 1002 moves the selector to defaultY, and 1003 calls
     * initDialogView with a boolean carried as text in msg.obj.
     */
    private Handler lightHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // defaultColor still holding its starting value means no colour has been
                    // computed, so the picker is left untouched.
                    if (defaultColor != -99999999) {
                        if (colorPickerView != null) {
                            try {
                                // A failure while selecting the colour is printed and does not
                                // propagate out of handleMessage.
                                colorPickerView.selectByHsvColor(defaultColor);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 1002:
                    if (colorPickerView != null) {
                        try {
                            // Only y changes, taken from defaultY, which the colour-temperature
                            // code computes with ColorUtil.progressHotToy; x stays fixed.
                            colorPickerView.setSelectorPoint2(301, defaultY);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1003:
                    try {
                        // loadInitDialogView sends the text "false", so parseBoolean restores
                        // false. initDialogView then moves the picker for channels 3 to 5 even
                        // when the levels are unchanged.
                        String s = msg.obj.toString();
                        initDialogView(Boolean.parseBoolean(s));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the main grid is built here; both popups are inflated on demand in setPage1 and
        // setPage2.
        View view = inflater.inflate(R.layout.view_setgroup, container, false);
        // Must come before initView, which takes the inflater and the DAO context from this
        // activity.
        daliActivity = (DaliActivity) getActivity();
        initView(view);
        setGroupData();
        return view;
    }

    /**
     * Rebuilds the grid from the database each time the fragment is reported visible. This relies
     * on onCreateView having already set daliActivity, daliModelDao and rvGroup.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setGroupData();
        }
    }

    /**
     * Prepares what later methods need: the grid view, the activity's inflater for TipsDialog, the
     * DAO, and the fixed category, model, id and type carried by every command sent through
     * systemModel.
     */
    private void initView(View view){
        rvGroup = view.findViewById(R.id.rv_group);
        inflater = daliActivity.getLayoutInflater();
        daliModelDao = new DaliModelDao(daliActivity);
        systemModel.setCategory("dali");
        systemModel.setModel("Scene");
        systemModel.setId("1");
        systemModel.setType("0");
    }

    /**
     * Reads the group, "all" and light rows for the current controller serial, then replaces the
     * grid's adapter and click listener on every call.
     */
    private void setGroupData(){
        groupBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(),"group");
        allBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(),"all");
        lightBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(),"light");
        // A null group query is treated as first use: 16 group rows and one "all" row are created
        // and stored, so later calls find them in the database.
        if (groupBeans == null){
            groupBeans = new LinkedList<>();
            // Worked values for i = 15: number "15", names ending in "15", and short address
            // Integer.toHexString(79) = "4f". The id joins the controller serial, "-" and that
            // short address; groupaddr is the hex of i itself.
            for (int i = 0; i < 16; i++) {
                String hexAddr = CommonUtils.addZero(2, Integer.toHexString(i));
                DaliModel device = new DaliModel();
                device.setName("组"+CommonUtils.addZero(2,""+i));
                device.setNameen("Group"+CommonUtils.addZero(2,""+i));
                device.setNumber(CommonUtils.addZero(2,""+i));
                String shortaddr = CommonUtils.addZero(2, Integer.toHexString(64+i));
                device.setShortaddr(shortaddr);
                device.setSn(daliActivity.controllersBean.getSn());
                device.setId(daliActivity.controllersBean.getSn() + "-" + shortaddr);
                device.setGroupaddr(hexAddr);
                device.setModel("06");
                device.setDaliver("1");
                device.setChannel("1");
                device.setClasses("2");
                device.setList("");
                device.setListaddr("");
                device.setType("group");
                device.setChecked(false);
                device.setAssign(true);
                groupBeans.add(device);
                daliModelDao.add(device);
            }
            // Added after the loop, so in a newly created list the "all" row sits at index 16, the
            // position the click handler treats specially.
            DaliModel device = new DaliModel();
            device.setName("所有");
            device.setNameen("ALL");
            device.setNumber("all");
            device.setShortaddr("50");
            device.setSn(daliActivity.controllersBean.getSn());
            device.setId(daliActivity.controllersBean.getSn() + "all");
            device.setGroupaddr("50");
            device.setModel("06");
            device.setDaliver("1");
            device.setChannel("1");
            device.setClasses("2");
            device.setList("all");
            device.setListaddr("all");
            device.setType("all");
            device.setChecked(false);
            device.setAssign(true);
            groupBeans.add(device);
            daliModelDao.add(device);
        }else{
            // Stored "all" rows are appended after the groups. Index 16 is the "all" row only when
            // exactly 16 group rows are stored ahead of it.
            if (allBeans != null){
                groupBeans.addAll(allBeans);
            }
        }
        groupAdapter = new GroupAdapter(R.layout.light_item,groupBeans,daliActivity);
        GridLayoutManager gridLayoutManager = null;
        // Six columns in landscape, three in portrait.
        if (daliActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            //设置成横屏的操作
            gridLayoutManager = new GridLayoutManager(daliActivity, 6);
        } else {
            //竖屏
            gridLayoutManager = new GridLayoutManager(daliActivity,3);
        }
        rvGroup.setLayoutManager(gridLayoutManager);
        rvGroup.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int mGroup) {
                // The selection is kept both here and in daliActivity.mGroup.
                groupBean = groupBeans.get(mGroup);
                daliActivity.mGroup = mGroup;
                // Index 16 switches the "all" row directly instead of opening a popup. If it is
                // open, it is relabelled "-OFF" and C00600 is sent on its group address; otherwise
                // it is relabelled "-ON" and C00700 is sent.
                if (mGroup == 16){
                    // The first page of the activity's adapter is cast to InitView so that its
                    // light list can take the same state; a different page type there throws
                    // ClassCastException.
                    InitView initView = (InitView) daliActivity.mAdapter.getItem(0);
                    if (groupBean.isOpen()){
                        groupBean.setOpen(false);
                        groupBeans.get(mGroup).setName(daliActivity.getString(R.string.all_photo)+"-OFF");
                        groupAdapter.notifyItemChanged(16);
                        groupAdapter.notifyItemChanged(mGroup);
                        systemModel.setCommand(daliActivity.deviceID + groupBean.getGroupaddr() + "C00600");
                        setDaliWithUdp(systemModel);
                        // Every light in InitView's list receives the same open flag and is saved,
                        // then that page's adapter redraws. A null or empty list skips this step.
                        if (initView.lightBeans != null && initView.lightBeans.size() > 0){
                            for (int i=0;i<initView.lightBeans.size();i++) {
                                initView.lightBeans.get(i).setOpen(false);
                                daliModelDao.update(initView.lightBeans.get(i));
                            }
                            initView.lightAdapter.notifyDataSetChanged();
                        }
                    }else{
                        groupBean.setOpen(true);
                        groupBeans.get(mGroup).setName(daliActivity.getString(R.string.all_photo)+"-ON");
                        groupAdapter.notifyItemChanged(16);
                        groupAdapter.notifyItemChanged(mGroup);
                        systemModel.setCommand(daliActivity.deviceID + groupBean.getGroupaddr() + "C00700");
                        setDaliWithUdp(systemModel);
                        if (initView.lightBeans != null && initView.lightBeans.size() > 0){
                            for (int i=0;i<initView.lightBeans.size();i++) {
                                initView.lightBeans.get(i).setOpen(true);
                                daliModelDao.update(initView.lightBeans.get(i));
                            }
                            initView.lightAdapter.notifyDataSetChanged();
                        }
                    }
                    // The "all" row's open flag is saved after either branch.
                    daliModelDao.update(groupBean);
                }else{
                    // Any other index opens the control popup for groupBean.
                    setPage1();
                }
            }
        });
    }

    /**
     * Wires the second popup's controls. It must run after setPage2 has looked up the views it
     * uses, and each run resets daliClass and creates a fresh list for the save handler.
     */
    private void setPopupView(){
        iv_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps out one layer. From page 2 it closes the popup; from page 3 it only
                // resets the counter and leaves the member panel visible.
                if (page == 2){
                    page = 1;
                    popupWindow.dismiss();
                }else if (page == 3){
                    page = 2;
                }
            }
        });
        rlDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends F0F006 with the group address and the group's current joined member
                // addresses, then closes at once. The f0f006 case in parseResult clears list and
                // listaddr when the reply arrives.
                systemModel.setCommand(daliActivity.deviceID+"F0F006"+groupBean.getGroupaddr()+groupBean.getList());
                setDaliWithUdp(systemModel);
                popupWindow.dismiss();
            }
        });
        rlGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rename dialog; the entered text and the dialog itself are reached
                // through TipsDialog's static tvDetail and alert fields.
                TipsDialog.showCustom(daliActivity, inflater, getString(R.string.monfy_name),"").setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Empty input keeps the dialog open and shows a toast. Otherwise the text
                        // goes into nameen when the language is "en" and into name for any other
                        // language, is shown in both popup titles, and is saved.
                        if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 0){
                            String s = TipsDialog.tvDetail.getText().toString();
                            groupName.setText(s);
                            if (daliActivity.language.equals("en")){
                                groupBean.setNameen(s);
                            }else{
                                groupBean.setName(s);
                            }
                            tv_name1.setText(s);
                            tv_name.setText(s);
                            daliModelDao.update(groupBean);
                            groupAdapter.notifyDataSetChanged();
                            TipsDialog.alert.dismiss();
                        }else{
                            Toast.makeText(daliActivity,getString(R.string.info_notnull),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        deviceSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the member panel as page 3, reloads the light rows from the database and
                // marks which of them belong to groupBean.
                page = 3;
                ll_light_item.setVisibility(View.VISIBLE);
                rvLight.startAnimation(daliActivity.mAction);
                lightBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(),"light");
                setGroupList();
            }
        });
        im_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 2;
                ll_light_item.setVisibility(View.GONE);
            }
        });
        // daliClass and list are set once per setPopupView call. list therefore keeps the lights
        // added by earlier saves in the same popup, and list.get(0) stays the first light checked
        // there.
        daliClass = true;
        List<DaliModel> list = new LinkedList<>();
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With checked lights "1a" and "2f", addrList becomes "1a2f" and group becomes
                // "26,47,". The trailing comma is cut below, giving listaddr "26,47".
                addrList = "";
                String group = "";
                for (DaliModel beans: lightBeans){
                    if (beans.isChecked()){
                        addrList = addrList + beans.getShortaddr();
                        group = group + Integer.parseInt(beans.getShortaddr(),16) + ",";
                        list.add(beans);
                        if (list.size() > 0){
                            // Each checked light is compared with the first entry in list. A match
                            // copies its model and channel into the fields; a mismatch clears
                            // daliClass, so the group keeps its old model and channel.
                            if (list.get(0).getModel().equals(beans.getModel()) && list.get(0).getChannel().equals(beans.getChannel())){
                                model = beans.getModel();
                                channel = beans.getChannel();
                            }else{
                                daliClass = false;
                            }
                        }
                    }
                }
                // An empty model means no matching light has been recorded yet, so the group's
                // model and channel are not overwritten.
                if (daliClass && !TextUtils.isEmpty(model)){
                    groupBean.setModel(model);
                    groupBean.setChannel(channel);
                }
                groupBean.setList(addrList);
                // group is empty when nothing is checked; the substring is skipped then, because
                // substring(0, -1) would throw.
                if (!TextUtils.isEmpty(group)){
                    groupBean.setListaddr(group.substring(0,group.length()-1));
                }else{
                    groupBean.setListaddr("");
                }
                daliModelDao.update(groupBean);
                groupList.setText(addrList);
                // Sends F0F007, the group address and the joined short addresses. With nothing
                // checked, the command ends right after the group address. The f0f007 reply only
                // redraws the grid.
                systemModel.setCommand(daliActivity.deviceID+"F0F007"+groupBean.getGroupaddr()+addrList);
                setDaliWithUdp(systemModel);
                // Closes the member panel and the second popup once the command has been handed to
                // setDaliWithUdp.
                showSave();
            }
        });
    }

    /**
     * Marks each light as a member of groupBean or not, then shows the lights that qualify in the
     * member grid of the second popup.
     */
    private void setGroupList() {
        // An empty member list unchecks every light; a null list throws here.
        if (groupBean.getList().equals("")) {
            if (lightBeans != null && lightBeans.size() > 0) {
                for (int i = 0; i < lightBeans.size(); i++) {
                    // Every light gets type group_light, the group address in its ip field and
                    // assign true, whichever branch runs; only the checked flag differs.
                    lightBeans.get(i).setType("group_light");
                    lightBeans.get(i).setIp(groupBean.getGroupaddr());
                    lightBeans.get(i).setChecked(false);
                    lightBeans.get(i).setAssign(true);
                }
            }
        }else{
            if (lightBeans != null && lightBeans.size() > 0) {
                for (int i = 0; i < lightBeans.size(); i++) {
                    // Membership is tested per two-character address in the concatenated hex list.
                    if (hasAddr(groupBean.getList(), lightBeans.get(i).getShortaddr())) {
                        lightBeans.get(i).setType("group_light");
                        lightBeans.get(i).setIp(groupBean.getGroupaddr());
                        lightBeans.get(i).setChecked(true);
                        lightBeans.get(i).setAssign(true);
                    }else{
                        lightBeans.get(i).setType("group_light");
                        lightBeans.get(i).setIp(groupBean.getGroupaddr());
                        lightBeans.get(i).setChecked(false);
                        lightBeans.get(i).setAssign(true);
                    }
                }
            }
        }
        // Lights with classes "0", and lights flagged fault or repeat, are left out. The rest are
        // the same objects as in lightBeans, so the save handler reads whatever checked flags they
        // carry.
        List<DaliModel> list = new LinkedList<>();
        if (lightBeans != null) {
            for (DaliModel beans: lightBeans){
                if (!beans.getClasses().equals("0")){
                    if (!beans.isFault() && !beans.isRepeat()){
                        list.add(beans);
                    }
                }
            }
        }
        addsAdapter = new GroupAdapter(R.layout.light_item,list,daliActivity);
        // Always three columns here, unlike the main grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(daliActivity,3);
        rvLight.setLayoutManager(gridLayoutManager);
        rvLight.setAdapter(addsAdapter);
        addsAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int mGroup) {
            }
        });
    }

    /**
     * Walks list in two-character steps and reports whether addr starts at an even offset. For
     * list "1a2f" and addr "2f", offset 0 fails and offset 2 matches. For "a2", which only spans
     * the boundary between two addresses, neither even offset matches and the result is false. An
     * empty list returns false.
     */
    private boolean hasAddr(String list, String addr) {
        for (int j = 0; j + 2 <= list.length(); j += 2) {
            if (list.startsWith(addr, j)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns to page 1 after a save by hiding the member panel and closing the second popup.
     */
    private void showSave(){
        page = 1;
        ll_light_item.setVisibility(View.GONE);
        popupWindow.dismiss();
    }

    /**
     * Builds and shows the second popup for groupBean, with its details and member selection,
     * unless that popup is already showing.
     */
    private void setPage2() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(daliActivity).inflate(R.layout.layout_group_page2, null);
            deviceSet = popupView.findViewById(R.id.rl_device_set);
            rlDismiss = popupView.findViewById(R.id.rl_dismiss);
            groupList = popupView.findViewById(R.id.tv_group_list);
            groupName = popupView.findViewById(R.id.tv_group_name);
            groupAddr = popupView.findViewById(R.id.tv_group_addr);
            rlGroup = popupView.findViewById(R.id.rl_group);
            rvLight = popupView.findViewById(R.id.rv_light);
            iv_back2 = popupView.findViewById(R.id.iv_back2);
            im_down = popupView.findViewById(R.id.im_down);
            ll_light_item = popupView.findViewById(R.id.ll_light_item);
            tv_name = popupView.findViewById(R.id.tv_name);
            ivSave = popupView.findViewById(R.id.iv_save);

            // clearAllView resets the first popup's sliders, so this relies on setPage1 having
            // assigned them. setPopupView then wires the views looked up above.
            clearAllView();
            setPopupView();
            tv_name.setText(groupBean.getName());
            groupName.setText(groupBean.getName());
            // The hex group address is shown in decimal; "0f", for example, is shown as 15.
            groupAddr.setText(Integer.parseInt(groupBean.getGroupaddr(),16)+"");
            groupList.setText(groupBean.getListaddr());
            // Pulling the popup down to refresh closes it and resets page to 1, the same as back
            // from page 2.
            SmartRefreshLayout srRefreshLayout = popupView.findViewById(R.id.sr_group);
            srRefreshLayout.setHeaderHeight(150);
            srRefreshLayout.setHeaderTriggerRate(1);
            srRefreshLayout.setReboundDuration(10);
            srRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    page = 1;
                    popupWindow.dismiss();
                }
            });
            // Landscape uses a 500dp-wide popup; portrait fills the screen.
            if (daliActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //设置成横屏的操作
                popupWindow = new PopupWindow(CommonUtils.dip2px(daliActivity, 500), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                //竖屏
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            popupWindow.setContentView(popupView);
            // Focusable, with outside touches enabled, so the interceptor below receives
            // ACTION_OUTSIDE and closes the popup on a tap elsewhere.
            popupWindow.setFocusable(true);
            // 设置允许在外点击消失
            popupWindow.setOutsideTouchable(true);

            //动画效果
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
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
            // Shown at the bottom of the window, with the animation style set above.
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Builds the first popup for groupBean unless it is already showing. The order matters:
     * setModel picks the controls, clearAllView hides and zeroes every slider, setData installs
     * the picker listener and queries the group's state, and setPopupView1 wires the switch,
     * dimming and more buttons.
     */
    private void setPage1(){
        if (popupWindow1 == null || !popupWindow1.isShowing()) {
            popupView1 = LayoutInflater.from(daliActivity).inflate(R.layout.layout_init_page1, null);
            llLight = popupView1.findViewById(R.id.ll_light);
            llRgbw = popupView1.findViewById(R.id.ll_rgbw);
            ivMore = popupView1.findViewById(R.id.iv_more);
            colorPickerView = popupView1.findViewById(R.id.colorPickerView);
            seekbar_r_layout = popupView1.findViewById(R.id.seekbar_r_layout);
            seekbar_g_layout = popupView1.findViewById(R.id.seekbar_g_layout);
            seekbar_b_layout = popupView1.findViewById(R.id.seekbar_b_layout);
            seekbar_w_layout = popupView1.findViewById(R.id.seekbar_w_layout);
            seekbar_a_layout = popupView1.findViewById(R.id.seekbar_a_layout);
            seekbar_f_layout = popupView1.findViewById(R.id.seekbar_f_layout);
            seekbar_r = popupView1.findViewById(R.id.seekbar_r);
            seekbar_g = popupView1.findViewById(R.id.seekbar_g);
            seekbar_b = popupView1.findViewById(R.id.seekbar_b);
            seekbar_w = popupView1.findViewById(R.id.seekbar_w);
            seekbar_a = popupView1.findViewById(R.id.seekbar_a);
            seekbar_f = popupView1.findViewById(R.id.seekbar_f);
            seekbar_color_layout = popupView1.findViewById(R.id.seekbar_color_layout);
            seekbar_level_layout = popupView1.findViewById(R.id.seekbar_level_layout);
            seekbar_color = popupView1.findViewById(R.id.seekbar_color);
            seekbar_level = popupView1.findViewById(R.id.seekbar_level);
            ll_switch = popupView1.findViewById(R.id.ll_switch);
            im_switch = popupView1.findViewById(R.id.im_switch);
            switch_gradient = popupView1.findViewById(R.id.switch_gradient);
            ib_switch = popupView1.findViewById(R.id.ib_switch);
            ll_slider = popupView1.findViewById(R.id.ll_slider);
            sb_dimming = popupView1.findViewById(R.id.sb_dimming);
            cp_rgb = popupView1.findViewById(R.id.cp_rgb);
            iv_back1 = popupView1.findViewById(R.id.iv_back1);
            tv_name1 = popupView1.findViewById(R.id.tv_name1);

            // The title shows name even in English, while a rename in English changes nameen.
            tv_name1.setText(groupBean.getName());
            setModel();
            clearAllView();
            setData();
            setPopupView1();
            iv_back1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back from page 1 closes the popup. From page 2 it leaves the RGBW panel,
                    // restores the switch row, and one second later tints the switch with r, g and
                    // b if any of them is above zero.
                    if (page == 1){
                        popupWindow1.dismiss();
                    }else if (page == 2){
                        page = 1;
                        llRgbw.setVisibility(View.GONE);
                        iv_back1.setVisibility(View.GONE);
                        ll_switch.setVisibility(View.VISIBLE);
                        ivMore.setVisibility(View.VISIBLE);
                        llLight.setVisibility(View.VISIBLE);
                        ll_switch.startAnimation(daliActivity.mAction);
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (r > 0 || g > 0 || b > 0) {
                                    AnimSetUtils.setGradient(daliActivity, im_switch, r, g, b);
                                }
                            }
                        },1000);
                    }
                }
            });
            // Pull-down closes this popup and resets page, as in the second popup.
            SmartRefreshLayout srRefreshLayout = popupView1.findViewById(R.id.sl_page1);
            srRefreshLayout.setHeaderHeight(150);
            srRefreshLayout.setHeaderTriggerRate(1);
            srRefreshLayout.setReboundDuration(10);
            srRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    page = 1;
                    popupWindow1.dismiss();
                }
            });
            // Same sizing as the second popup: 500dp wide in landscape, full screen in portrait.
            if (daliActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //设置成横屏的操作
                popupWindow1 = new PopupWindow(CommonUtils.dip2px(daliActivity, 500), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                //竖屏
                popupWindow1 = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            }

            popupWindow1.setContentView(popupView1);

            popupWindow1.setFocusable(true);

            // 设置允许在外点击消失
            popupWindow1.setOutsideTouchable(true);

            //动画效果
            popupWindow1.setAnimationStyle(R.style.anim_action_pop);
            popupWindow1.setClippingEnabled(true);
            popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow1.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow1.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            popupWindow1.showAtLocation(popupView1, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Wires the first popup's buttons. Its level and switch commands address groupBean's short
     * address, while the "more" query uses the group address.
     */
    private void setPopupView1(){
        // The palette button moves to page 2 by showing the RGBW panel and hiding the more button.
        cp_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 2;
                llRgbw.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.GONE);
                iv_back1.setVisibility(View.VISIBLE);
                llRgbw.startAnimation(daliActivity.mAction);
            }
        });
        sb_dimming.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to 100 maps to 0 to 254 with integer division before the cast:
                // progress 33 gives 8382 / 100 = 83, so Math.round has nothing left to round. The
                // icons follow whether n is above zero.
                float percent = (float) (progress * 254 / 100);
                n = Math.round(percent);
                if (n > 0){
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                }else{
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends only on release: C000 followed by the level in hex; progress 100 gives
                // 254, "fe". It goes through daliActivity.setDaliSwitchUdp instead of
                // setDaliWithUdp, so this fragment's private parseResult is not its callback.
                String light = CommonUtils.addZero(2, Integer.toHexString(Math.round(seekBar.getProgress() * 254 / 100)));
                systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr() + "C000" + light);
                daliActivity.setDaliSwitchUdp(systemModel);
            }
        });
        // Flips groupBean's open flag and moves the dimming slider to 0 or 100, which runs its
        // onProgressChanged and updates n and the icons. It then saves the row and sends C00600 or
        // C00700 on the short address.
        im_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupBean.isOpen()) {
                    groupBean.setOpen(false);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    sb_dimming.setProgress(0);
                    systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr() + "C00600");
                } else {
                    groupBean.setOpen(true);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    sb_dimming.setProgress(100);
                    systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr() + "C00700");
                }
                daliModelDao.update(groupBean);
                daliActivity.setDaliSwitchUdp(systemModel);
            }
        });
        // Same toggle as im_switch, so either view switches the group.
        ib_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupBean.isOpen()) {
                    groupBean.setOpen(false);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    sb_dimming.setProgress(0);
                    systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr() + "C00600");
                } else {
                    groupBean.setOpen(true);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    sb_dimming.setProgress(100);
                    systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr() + "C00700");
                }
                daliModelDao.update(groupBean);
                daliActivity.setDaliSwitchUdp(systemModel);
            }
        });
        // Opens the second popup and asks for the group's stored details with F0F004 and the group
        // address. The f0f004 case in parseResult fills in the popup and the member grid.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 2;
                setPage2();
                systemModel.setCommand(daliActivity.deviceID + "F0F004"+groupBean.getGroupaddr());
                setDaliWithUdp(systemModel);
            }
        });
    }

    /**
     * Model and channel of the last checked light that matched the first one. Being fields, they
     * keep their values across saves and are read after the save loop ends.
     */
    private String model = "", channel = "";

    /**
     * Shows one slider per channel and attaches a release listener to each, then positions the
     * colour picker. The count comes from parsing groupBean.getChannel(). Channel "2" shows the
     * colour-temperature and level sliders. Any other count shows red, green, blue, white, then
     * the fifth and sixth sliders in that order, so "1" shows only red and counts above six stop
     * at six sliders. A non-numeric channel throws, is printed below, and leaves the sliders
     * hidden.
     */
    private void initDialogView(boolean skipUnchanged) {
        try {
            // Default colour progress, equal to the value clearAllView sets; for channel "2" it is
            // replaced by the slider's actual progress.
            int colorProgress = 20;
            int lightShortaddr = Integer.parseInt(groupBean.getChannel());
            // Snapshots of the red, green and blue slider progress, read while their listeners are
            // attached and compared after the loop.
            int redProgress = 0, greenProgress = 0, blueProgress = 0;
            for (int i = 0; i < lightShortaddr; i++) {
                SystemModel data = new SystemModel();
                data.setName("rgb");
                data.setMin(0);
                data.setMax(100);
                data.setValue(50);
                if (i == 0) {
                    if (groupBean.getChannel().equals("2")){
                        seekbar_color_layout.setVisibility(View.VISIBLE);
                        colorProgress = seekbar_color.getProgress();
                        seekbar_color.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                // On release, progress times 100 is the colour value: progress 65
                                // gives 6500 = 0x1964, sent as "64" then "19" after C001, that is,
                                // low byte first. The picker selector moves to the matching y
                                // through message 1002.
                                data.setValue(seekBar.getProgress());
                                defaultY = ColorUtil.progressHotToy(seekBar.getProgress() * 100);
                                lightHandler.sendEmptyMessage(1002);
                                color = seekBar.getProgress() * 100;
                                String c = CommonUtils.addZero(4, Integer.toHexString(color));
                                systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr() + "C001" + c.substring(2, 4) + c.substring(0, 2));
                                Log.e("Dali_color",systemModel.getCommand());
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }else{
                        seekbar_r_layout.setVisibility(View.VISIBLE);
                        redProgress = seekbar_r.getProgress();
                        seekbar_r.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                data.setValue(seekBar.getProgress());
                                // Each colour slider rebuilds the picker colour from all three
                                // slider progresses and updates only its own level field. It then
                                // resends every level with C004, so the other channels keep their
                                // last values.
                                defaultColor = ColorUtil.progressToRGB(seekBar.getProgress(), seekbar_g.getProgress(), seekbar_b.getProgress());
                                lightHandler.sendEmptyMessage(1001);
                                float percent = (float) (seekBar.getProgress() * 254 / 100);
                                r = Math.round(percent);
                                String red = CommonUtils.addZero(2, Integer.toHexString(r));
                                String green = CommonUtils.addZero(2, Integer.toHexString(g));
                                String blue = CommonUtils.addZero(2, Integer.toHexString(b));
                                String white = CommonUtils.addZero(2, Integer.toHexString(w));
                                String yellow = CommonUtils.addZero(2, Integer.toHexString(a));
                                String amber = CommonUtils.addZero(2, Integer.toHexString(f));
                                String light;
                                // The leading level byte is 0 when red, green, blue and white are
                                // all zero and 254, "fe", otherwise; this slider's test leaves out
                                // a and f.
                                if (r <= 0 && g <= 0 && b <= 0 && w <= 0) {
                                    light = CommonUtils.addZero(2, Integer.toHexString(0));
                                } else {
                                    light = CommonUtils.addZero(2, Integer.toHexString(254));
                                }
                                // Command layout: device id, short address, C004, the level byte,
                                // then r, g, b, w, a and f, each as two hex characters.
                                systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr() + "C004" + light + red + green + blue + white + yellow + amber);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }
                }
                if (i == 1) {
                    if (groupBean.getChannel().equals("2")){
                        seekbar_level_layout.setVisibility(View.VISIBLE);
                        seekbar_level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // The level slider keeps n in step while it is dragged but sends
                                // only on release, as C000 with the level in hex.
                                float percent = (float) (progress * 254 / 100);
                                n = Math.round(percent);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                String light = CommonUtils.addZero(2,Integer.toHexString(Math.round(seekBar.getProgress()*254/100)));
                                systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr()+"C000" + light);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }else{
                        seekbar_g_layout.setVisibility(View.VISIBLE);
                        greenProgress = seekbar_g.getProgress();
                        seekbar_g.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                data.setValue(seekBar.getProgress());
                                defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekBar.getProgress(), seekbar_b.getProgress());
                                lightHandler.sendEmptyMessage(1001);
                                float percent = (float) (seekBar.getProgress() * 254 / 100);
                                g = Math.round(percent);
                                String red = CommonUtils.addZero(2, Integer.toHexString(r));
                                String green = CommonUtils.addZero(2, Integer.toHexString(g));
                                String blue = CommonUtils.addZero(2, Integer.toHexString(b));
                                String white = CommonUtils.addZero(2, Integer.toHexString(w));
                                String yellow = CommonUtils.addZero(2, Integer.toHexString(a));
                                String amber = CommonUtils.addZero(2, Integer.toHexString(f));
                                String light;
                                if (r <= 0 && g <= 0 && b <= 0 && w <= 0) {
                                    light = CommonUtils.addZero(2, Integer.toHexString(0));
                                } else {
                                    light = CommonUtils.addZero(2, Integer.toHexString(254));
                                }
                                systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr() + "C004" + light + red + green + blue + white + yellow + amber);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }
                }
                if (i == 2) {
                    seekbar_b_layout.setVisibility(View.VISIBLE);
                    blueProgress = seekbar_b.getProgress();
                    seekbar_b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            data.setValue(seekBar.getProgress());
                            defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekbar_g.getProgress(), seekBar.getProgress());
                            lightHandler.sendEmptyMessage(1001);
                            float percent = (float) (seekBar.getProgress() * 254 / 100);
                            b = Math.round(percent);
                            String red = CommonUtils.addZero(2, Integer.toHexString(r));
                            String green = CommonUtils.addZero(2, Integer.toHexString(g));
                            String blue = CommonUtils.addZero(2, Integer.toHexString(b));
                            String white = CommonUtils.addZero(2, Integer.toHexString(w));
                            String yellow = CommonUtils.addZero(2, Integer.toHexString(a));
                            String amber = CommonUtils.addZero(2, Integer.toHexString(f));
                            String light;
                            if (r <= 0 && g <= 0 && b <= 0 && w <= 0) {
                                light = CommonUtils.addZero(2, Integer.toHexString(0));
                            } else {
                                light = CommonUtils.addZero(2, Integer.toHexString(254));
                            }
                            systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr() + "C004" + light + red + green + blue + white + yellow + amber);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
                if (i == 3) {
                    seekbar_w_layout.setVisibility(View.VISIBLE);
                    seekbar_w.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            data.setValue(seekBar.getProgress());
                            float percent = (float) (seekBar.getProgress() * 254 / 100);
                            w = Math.round(percent);
                            String red = CommonUtils.addZero(2,Integer.toHexString(r));
                            String green = CommonUtils.addZero(2,Integer.toHexString(g));
                            String blue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String white = CommonUtils.addZero(2,Integer.toHexString(w));
                            String yellow = CommonUtils.addZero(2,Integer.toHexString(a));
                            String amber = CommonUtils.addZero(2,Integer.toHexString(f));
                            String light;
                            if (r <=0 && g <= 0 && b <= 0 && w <=0){
                                light = CommonUtils.addZero(2,Integer.toHexString(0));
                            } else {
                                light = CommonUtils.addZero(2,Integer.toHexString(254));
                            }
                            systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr()+"C004"+light+red+green+blue+white+yellow+amber);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
                if (i == 4) {
                    seekbar_a_layout.setVisibility(View.VISIBLE);
                    seekbar_a.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            data.setValue(seekBar.getProgress());
                            float percent = (float) (seekBar.getProgress() * 254 / 100);
                            a = Math.round(percent);
                            String red = CommonUtils.addZero(2,Integer.toHexString(r));
                            String green = CommonUtils.addZero(2,Integer.toHexString(g));
                            String blue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String white = CommonUtils.addZero(2,Integer.toHexString(w));
                            String yellow = CommonUtils.addZero(2,Integer.toHexString(a));
                            String amber = CommonUtils.addZero(2,Integer.toHexString(f));
                            String light;
                            // The fifth slider also counts a in the all-zero test.
                            if (r <=0 && g <= 0 && b <= 0 && w <=0 && a <=0){
                                light = CommonUtils.addZero(2,Integer.toHexString(0));
                            } else {
                                light = CommonUtils.addZero(2,Integer.toHexString(254));
                            }
                            systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr()+"C004"+light+red+green+blue+white+yellow+amber);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
                if (i == 5) {
                    seekbar_f_layout.setVisibility(View.VISIBLE);
                    seekbar_f.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            data.setValue(seekBar.getProgress());
                            float percent = (float) (seekBar.getProgress() * 254 / 100);
                            f = Math.round(percent);
                            String red = CommonUtils.addZero(2,Integer.toHexString(r));
                            String green = CommonUtils.addZero(2,Integer.toHexString(g));
                            String blue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String white = CommonUtils.addZero(2,Integer.toHexString(w));
                            String yellow = CommonUtils.addZero(2,Integer.toHexString(a));
                            String amber = CommonUtils.addZero(2,Integer.toHexString(f));
                            String light;
                            // The sixth slider counts every level, f included, in the all-zero
                            // test.
                            if (r <=0 && g <= 0 && b <= 0 && w <=0 && a <=0 && f <=0){
                                light = CommonUtils.addZero(2,Integer.toHexString(0));
                            } else {
                                light = CommonUtils.addZero(2,Integer.toHexString(254));
                            }
                            systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr()+"C004"+light+red+green+blue+white+yellow+amber);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
            }
            // Channel "2" always moves the selector to the y for the colour progress, 10 ms later
            // through the handler.
            if (groupBean.getChannel().equals("2")){
                defaultY = ColorUtil.progressHotToy(colorProgress * 100);
                lightHandler.sendEmptyMessageDelayed(1002, 10);
            }else if (groupBean.getChannel().equals("3")) {
                // Channels 3 to 5 recompute the picker colour from the snapshots when any of r, g,
                // b differs from its snapshot or when skipUnchanged is false, which is always the
                // case when called through message 1003.
                if (r != redProgress || g != greenProgress || b != blueProgress || !skipUnchanged){
                    defaultColor = ColorUtil.progressToRGB(redProgress, greenProgress, blueProgress);
                    lightHandler.sendEmptyMessageDelayed(1001, 10);
                }
            }  else if (groupBean.getChannel().equals("4")) {
                if (r != redProgress || g != greenProgress || b != blueProgress || !skipUnchanged){
                    defaultColor = ColorUtil.progressToRGB(redProgress, greenProgress, blueProgress);
                    lightHandler.sendEmptyMessageDelayed(1001, 10);
                }
            } else if (groupBean.getChannel().equals("5")) {
                if (r != redProgress || g != greenProgress || b != blueProgress || !skipUnchanged){
                    defaultColor = ColorUtil.progressToRGB(redProgress, greenProgress, blueProgress);
                    lightHandler.sendEmptyMessageDelayed(1001, 10);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the picker listener, then starts the state query. For channel "2" the selector
     * position becomes colour progress on its slider. For other channels the picked colour's red,
     * green and blue set whichever of those sliders are visible. Commands go out only when
     * ACION_UP_status is true, so dragging moves the sliders without sending.
     */
    private void setData(){
        colorPickerView.setACTON_UP(true);
        colorPickerView.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser,boolean ACION_UP_status) {
                int color = envelope.getColor();
                float x = colorPickerView.getSelectorX();
                float y = colorPickerView.getSelectorY();
                if (groupBean.getChannel().equals("2")){
                    if (seekbar_color_layout.getVisibility() == View.VISIBLE){
                        int progress = ColorUtil.xyToHotProgress(x, y);
                        // xyToHotProgress returns a value on the times-100 scale, so dividing by
                        // 100 gives slider progress. On release, progress times 100 is sent low
                        // byte first, as the colour-temperature slider does.
                        seekbar_color.setProgress(progress / 100);
                        if (ACION_UP_status){
                            String c = CommonUtils.addZero(4, Integer.toHexString(seekbar_color.getProgress() * 100));
                            systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr() + "C001" + c.substring(2, 4) + c.substring(0, 2));
                            setDaliWithUdp(systemModel);
                        }
                    }
                }else{
                    if (seekbar_r_layout.getVisibility() == View.VISIBLE){
                        seekbar_r.setProgress(ColorUtil.colorToProgress(Color.red(color)));
                    }
                    if (seekbar_g_layout.getVisibility() == View.VISIBLE){
                        seekbar_g.setProgress(ColorUtil.colorToProgress(Color.green(color)));
                    }
                    if (seekbar_b_layout.getVisibility() == View.VISIBLE){
                        seekbar_b.setProgress(ColorUtil.colorToProgress(Color.blue(color)));
                    }
                    // On release every level is read back from its slider, not only the three the
                    // picker sets, so white and the fifth and sixth levels keep whatever their
                    // sliders show.
                    if (ACION_UP_status){
                        float percent = (float) (seekbar_r.getProgress() * 254 / 100);
                        r = Math.round(percent);
                        float percent1 = (float) (seekbar_g.getProgress() * 254 / 100);
                        g = Math.round(percent1);
                        float percent2 = (float) (seekbar_b.getProgress() * 254 / 100);
                        b = Math.round(percent2);
                        float percent3 = (float) (seekbar_w.getProgress() * 254 / 100);
                        w = Math.round(percent3);
                        float percent4 = (float) (seekbar_a.getProgress() * 254 / 100);
                        a = Math.round(percent4);
                        float percent5 = (float) (seekbar_f.getProgress() * 254 / 100);
                        f = Math.round(percent5);
                        String red = CommonUtils.addZero(2,Integer.toHexString(r));
                        String green = CommonUtils.addZero(2,Integer.toHexString(g));
                        String blue = CommonUtils.addZero(2,Integer.toHexString(b));
                        String white = CommonUtils.addZero(2,Integer.toHexString(w));
                        String yellow = CommonUtils.addZero(2,Integer.toHexString(a));
                        String amber = CommonUtils.addZero(2,Integer.toHexString(f));
                        String light;
                        // Here the all-zero test covers r, g, b, w and a but not f.
                        if (r <=0 && g <= 0 && b <= 0 && w <=0 && a <=0){
                            light = CommonUtils.addZero(2,Integer.toHexString(0));
                        } else {
                            light = CommonUtils.addZero(2,Integer.toHexString(254));
                        }
                        systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr()+"C004"+light+red+green+blue+white+yellow+amber);
                        setDaliWithUdp(systemModel);
                    }
                }
            }
        });
        loadInitDialogView();
    }

    /**
     * Sets the palette and sends a state query on the short address for the channel: E0A000 for
     * "1", E09E00 for "2", E09F00 for "3" to "5"; any other channel sends nothing. Whatever the
     * channel, message 1003 then runs initDialogView(false) 100 ms later on the handler.
     */
    private void loadInitDialogView() {
        try {
            if (groupBean.getChannel().equals("1")) {
                systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr() + "E0A000");
                setDaliWithUdp(systemModel);
            }else if (groupBean.getChannel().equals("2")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, R.mipmap.palette_color));
                systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr() + "E09E00");
                setDaliWithUdp(systemModel);
            } else if (groupBean.getChannel().equals("3")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, R.drawable.palette));
                systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            } else if (groupBean.getChannel().equals("4")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, R.drawable.palette));
                systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            } else if (groupBean.getChannel().equals("5")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, R.drawable.palette));
                systemModel.setCommand(daliActivity.deviceID + groupBean.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // flag travels as the text "false" in msg.obj and is parsed back in case 1003.
        boolean flag = false;
        Message message = Message.obtain();
        message.what = 1003;
        message.obj = "" + flag;
        lightHandler.sendMessageDelayed(message, 100);
    }

    /**
     * Hides every channel slider and sets each progress to 0, except colour temperature, which
     * starts at 20. initDialogView later shows only the sliders the channel needs.
     */
    private void clearAllView() {
        seekbar_color_layout.setVisibility(View.GONE);
        seekbar_level_layout.setVisibility(View.GONE);
        seekbar_r_layout.setVisibility(View.GONE);
        seekbar_g_layout.setVisibility(View.GONE);
        seekbar_b_layout.setVisibility(View.GONE);
        seekbar_w_layout.setVisibility(View.GONE);
        seekbar_a_layout.setVisibility(View.GONE);
        seekbar_f_layout.setVisibility(View.GONE);
        seekbar_color.setProgress(20);
        seekbar_level.setProgress(0);
        seekbar_r.setProgress(0);
        seekbar_g.setProgress(0);
        seekbar_b.setProgress(0);
        seekbar_w.setProgress(0);
        seekbar_a.setProgress(0);
        seekbar_f.setProgress(0);
    }

    /**
     * 根据分组的模型显示调光滑块或调色板
     */
    private void setModel() {
        // Models "06" and any unlisted model show the dimming slider; "07" shows neither the
        // slider nor the palette button; "08" shows the palette button with
        // R.mipmap.palette_color. "09" and "0a" show the palette button, using
        // R.mipmap.palette_color for channel "2" and R.drawable.palette for other channels.
        switch (groupBean.getModel()) {
            case "06":
                ll_slider.setVisibility(View.VISIBLE);
                cp_rgb.setVisibility(View.GONE);
                break;
            case "07":
                ll_slider.setVisibility(View.GONE);
                cp_rgb.setVisibility(View.GONE);
                break;
            case "08":
                ll_slider.setVisibility(View.GONE);
                cp_rgb.setVisibility(View.VISIBLE);
                cp_rgb.setBackgroundResource(R.mipmap.palette_color);
                break;
            case "09":
                ll_slider.setVisibility(View.GONE);
                cp_rgb.setVisibility(View.VISIBLE);
                if (groupBean.getChannel().equals("2")){
                    cp_rgb.setBackgroundResource(R.mipmap.palette_color);
                }else{
                    cp_rgb.setBackgroundResource(R.drawable.palette);
                }
                break;
            case "0a":
                ll_slider.setVisibility(View.GONE);
                cp_rgb.setVisibility(View.VISIBLE);
                if (groupBean.getChannel().equals("2")){
                    cp_rgb.setBackgroundResource(R.mipmap.palette_color);
                }else{
                    cp_rgb.setBackgroundResource(R.drawable.palette);
                }
                break;
            default:
                ll_slider.setVisibility(View.VISIBLE);
                cp_rgb.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 把操作数据发送给udp服务器
     */
    public void setDaliWithUdp(final SystemModel systemModel) {
        // Logs the command through the activity, then sends it to the first server's address, with
        // the controller's sid parsed as an integer. A non-numeric sid or an empty server list
        // throws inside the try; the exception is only printed and nothing is sent. Each reply is
        // passed to parseResult, which posts its view changes with runOnUiThread.
        daliActivity.sevenLogs(systemModel.getCommand());
        try {
            ControlWithUdp.sendUdpBag(daliActivity, daliActivity.systemBean, daliActivity.controllersBeans, Integer.parseInt(daliActivity.controllersBean.getSid()), systemModel, daliActivity.serversBeans.get(0).getIp(), systemModel.getCommand(), true, new ControlCallBack() {
                @Override
                public void onResult(String result) {
                    parseResult(result);
                    Log.e("dali_result", result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析result
     */
    private void parseResult(String ret) {
        // The command is read from characters 2 to 7: "01e002a07f00" gives "e002a0" and, being
        // longer than 10, the payload "7f00". The f0e1 branch assumes a two-character device id
        // and takes the payload from character 10. A reply shorter than 8 characters makes this
        // substring throw inside the callback.
        String command = ret.substring(2, 8);
        String detail = "";
        // A payload is taken only for replies longer than 10 characters.
        // Replies that start with the device id plus "f0e1" are matched on those four
        // characters.
        if (ret.startsWith(daliActivity.deviceID+"f0e1")){
            command = ret.substring(2, 6);
            if (ret.length() > 10) {
                detail = ret.substring(10, ret.length());
            }
        } else if (ret.length() > 10) {
            detail = ret.substring(8, ret.length());
        }

        // Replies with other commands change nothing here; the logging check at the end still
        // runs.
        switch (command) {
            case "f0e1":
                if (detail.length() > 0){
                    // The payload is converted by DaliUtils.hexToAscii and shown through the
                    // activity's showError on the UI thread; an empty payload shows nothing.
                    final String error = DaliUtils.hexToAscii(detail);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            daliActivity.showError(error);
                        }
                    });
                }
                break;
            case "e002a0":
                //光照强度
                final int light = Integer.parseInt(detail.substring(0, 2),16);
                if (light > 0){
                    groupBean.setOpen(true);
                }else{
                    groupBean.setOpen(false);
                }
                daliModelDao.update(groupBean);
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        n = light;
                        sb_dimming.setProgress(Math.round(light*100/254));
                        if (light > 0 ) {
                            switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                            ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                        } else {
                            switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                            ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                        }
                    }
                });
                break;
            case "e0029e":
                // The first byte is the level; the next two form the colour value low byte first.
                // Payload "fe6419" gives n 254 and color 0x1964 = 6500, shown as colour progress
                // 65.
                n = Integer.parseInt(detail.substring(0, 2), 16);
                color =Integer.parseInt(detail.substring(4, 6)+detail.substring(2, 4),16);
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        seekbar_color.setProgress(color/100);
                        sb_dimming.setProgress(Math.round(n * 100 / 254));
                        seekbar_level.setProgress(Math.round(n * 100 / 254));
                    }
                });
                break;
            case "e0029f":
                // The payload bytes give n, r, g, b, w and a in order; f is not read from this
                // reply. Float division is used here, so 127 gives 50 and 1 gives round(0.39) = 0.
                n = Integer.parseInt(detail.substring(0, 2), 16);
                r = Integer.parseInt(detail.substring(2, 4), 16);
                g = Integer.parseInt(detail.substring(4, 6), 16);
                b = Integer.parseInt(detail.substring(6, 8), 16);
                w = Integer.parseInt(detail.substring(8, 10), 16);
                a = Integer.parseInt(detail.substring(10, 12), 16);
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sb_dimming.setProgress(Math.round((float) n * 100 / 254));
                        seekbar_r.setProgress(Math.round((float) r * 100 / 254));
                        seekbar_g.setProgress(Math.round((float) g * 100 / 254));
                        seekbar_b.setProgress(Math.round((float) b * 100 / 254));
                        seekbar_w.setProgress(Math.round((float) w * 100 / 254));
                        seekbar_a.setProgress(Math.round((float) a * 100 / 254));
                        if (r > 0 || g > 0 || b > 0) {
                            AnimSetUtils.setGradient(daliActivity, im_switch, r, g, b);
                        }
                    }
                });
                break;
            case "f0f004":
                // A payload longer than six characters goes to DaliUtils.parseGroup, whose
                // returned object replaces groupBean. A shorter one resets the group to no
                // members, channel "1" and model "06". In both cases auto_ai is set and the row is
                // saved.
                if (detail.length() > 6){
                    groupBean = DaliUtils.parseGroup(groupBean,detail);
                    groupBean.setAuto_ai(true);
                    daliModelDao.update(groupBean);
                }else{
                    groupBean.setListaddr("");
                    groupBean.setList("");
                    groupBean.setChannel("1");
                    groupBean.setModel("06");
                    groupBean.setAuto_ai(true);
                    daliModelDao.update(groupBean);
                }
                // The refresh uses the second popup's views and rebuilds the member grid, so it
                // relies on setPage2 having run, as it does before the "more" query is sent.
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setModel();
                        groupName.setText(groupBean.getName());
                        groupAddr.setText(Integer.parseInt(groupBean.getGroupaddr(),16)+"");
                        groupList.setText(groupBean.getListaddr());
                        groupAdapter.notifyDataSetChanged();
                        setGroupList();
                    }
                });
                break;
            case "f0f006":
                // The members are cleared locally once the clear command is answered.
                groupBean.setList("");
                groupBean.setListaddr("");
                daliModelDao.update(groupBean);
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        groupAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case "f0f007":
                // Only redraws the grid; list and listaddr were stored by the save handler before
                // it sent the command.
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (groupAdapter != null){
                            groupAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
        }

        // Replies whose first two characters equal this device's id are also written to the
        // activity's log.
        if (daliActivity.deviceID.equals(ret.substring(0, 2))) {
            daliActivity.sevenLogs(ret);
        }
    }

}
