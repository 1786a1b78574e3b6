package com.zenvotor.smartphone.activity;

import android.content.res.Configuration;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.custom.VpViewPager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {
    public ImageView iv_left;
    public TextView tv_device_save;
    public TextView tv_tips;
    public PopupWindow shortPop;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    public TextView sync_screen;
    public EditText et_name64;
    public EditText et_name3;
    public EditText et_name5;
    public TextView et_mode_name64;
    public View shortView;
    public RecyclerView rv_grid_255, rl_events;
    public RecyclerView rv_grid_16;
    public VpViewPager view_pager;
    public TabLayout tab_title, tab_picker_255, tab_picker_16;

    public RelativeLayout rl_linkage_way, rl_mode_select, rl_linkage_target;

    public LinearLayout ll_mode_view64, ll_mode_view240, ll_mode_view255, ll_mode_view15, ll_mode_view24, ll_mode_view16;
    public LinearLayout ll_set_id64, ll_set_id5, ll_set_id3, ll_set_name, ll_linkage_target;
    public TextView tv_linkage_way, tv_linkage_target;
    public ImageView im_target_delete, im_way_delete;
    public ImageView delete_data1, delete_data2, delete_data3, delete_data4, delete240_data1, delete240_data2, delete240_data3, delete240_data4;

    public RecyclerView rv_screen;
    public LinearLayout ll_remote1, ll_remote2, ll_remote3, ll_remote4, ll_screen1, ll_screen2, ll_screen3, ll_screen4;
    public TextView tv_remote1, tv_remote2, tv_remote3, tv_remote4;
    public TextView tv_screen_name1, tv_screen_name2, tv_screen_name3, tv_screen_name4;

    public String[] setEnable;
    private List<SystemModel> cancel = new ArrayList<>();
    public String set_id = "";
    public List<String> enableList = new LinkedList<>();
    public ReleveBean releveBean = new ReleveBean();
    public int listP = 0;
    public int enableP = 0;
    List<DeviceBean> panelLists = new LinkedList<>();
    String[] panels = new String[0];
    private String[] panelId = new String[0];
    private int modleSetId = 0;

    public void setCustomCtrl(SystemModel data) {
        // Runs only when the popup is absent or already closed, so a second call while it is
        // showing changes nothing and keeps the current view.
        if (shortPop == null || !shortPop.isShowing()) {

            shortView = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_short_cut, null);
            iv_left = shortView.findViewById(R.id.iv_left);
            tv_tips = shortView.findViewById(R.id.tv_tips);
            tv_device_save = shortView.findViewById(R.id.tv_device_save);

            ll_remote1 = shortView.findViewById(R.id.ll_remote1);
            ll_remote2 = shortView.findViewById(R.id.ll_remote2);
            ll_remote3 = shortView.findViewById(R.id.ll_remote3);
            ll_remote4 = shortView.findViewById(R.id.ll_remote4);

            tv_remote1 = shortView.findViewById(R.id.tv_remote1);
            tv_remote2 = shortView.findViewById(R.id.tv_remote2);
            tv_remote3 = shortView.findViewById(R.id.tv_remote3);
            tv_remote4 = shortView.findViewById(R.id.tv_remote4);

            ll_screen1 = shortView.findViewById(R.id.ll_screen1);
            ll_screen2 = shortView.findViewById(R.id.ll_screen2);
            ll_screen3 = shortView.findViewById(R.id.ll_screen3);
            ll_screen4 = shortView.findViewById(R.id.ll_screen4);

            tv_screen_name1 = shortView.findViewById(R.id.tv_screen_name1);
            tv_screen_name2 = shortView.findViewById(R.id.tv_screen_name2);
            tv_screen_name3 = shortView.findViewById(R.id.tv_screen_name3);
            tv_screen_name4 = shortView.findViewById(R.id.tv_screen_name4);

            et_mode_name64 = shortView.findViewById(R.id.et_mode_name64);
            sync_screen = shortView.findViewById(R.id.sync_screen);
            rv_grid_255 = shortView.findViewById(R.id.rv_grid_255);
            rl_events = shortView.findViewById(R.id.rl_events);
            rv_screen = shortView.findViewById(R.id.rv_screen);
            rv_grid_16 = shortView.findViewById(R.id.rv_grid_16);
            view_pager = shortView.findViewById(R.id.view_pager);

            tab_title = shortView.findViewById(R.id.tab_title);
            tab_picker_255 = shortView.findViewById(R.id.tab_picker_255);
            tab_picker_16 = shortView.findViewById(R.id.tab_picker_16);

            rl_linkage_way = shortView.findViewById(R.id.rl_linkage_way);
            et_name64 = shortView.findViewById(R.id.et_name64);

            ll_mode_view64 = shortView.findViewById(R.id.ll_mode_view64);
            ll_mode_view255 = shortView.findViewById(R.id.ll_mode_view255);
            ll_mode_view15 = shortView.findViewById(R.id.ll_mode_view15);
            ll_mode_view240 = shortView.findViewById(R.id.ll_mode_view240);
            ll_mode_view24 = shortView.findViewById(R.id.ll_mode_view24);
            ll_mode_view16 = shortView.findViewById(R.id.ll_mode_view16);

            ll_set_id64 = shortView.findViewById(R.id.ll_set_id64);
            ll_set_id5 = shortView.findViewById(R.id.ll_set_id5);
            ll_set_id3 = shortView.findViewById(R.id.ll_set_id3);

            et_name3 = shortView.findViewById(R.id.et_name3);
            et_name5 = shortView.findViewById(R.id.et_name5);

            tv_linkage_way = shortView.findViewById(R.id.tv_linkage_way);

            rl_mode_select = shortView.findViewById(R.id.rl_mode_select);
            rl_linkage_target = shortView.findViewById(R.id.rl_linkage_target);

            ll_linkage_target = shortView.findViewById(R.id.ll_linkage_target);
            tv_linkage_target = shortView.findViewById(R.id.tv_linkage_target);

            ll_set_name = shortView.findViewById(R.id.ll_set_name);
            im_target_delete = shortView.findViewById(R.id.im_target_delete);
            im_way_delete = shortView.findViewById(R.id.im_way_delete);

            delete_data1 = shortView.findViewById(R.id.delete_data1);
            delete_data2 = shortView.findViewById(R.id.delete_data2);
            delete_data3 = shortView.findViewById(R.id.delete_data3);
            delete_data4 = shortView.findViewById(R.id.delete_data4);
            delete240_data1 = shortView.findViewById(R.id.delete240_data1);
            delete240_data2 = shortView.findViewById(R.id.delete240_data2);
            delete240_data3 = shortView.findViewById(R.id.delete240_data3);
            delete240_data4 = shortView.findViewById(R.id.delete240_data4);

            tv_tips.setText(data.getName());

            listP = 0;
            enableP = 0;
            setEnableName();
            setEnable(data);

            // Only these six set ids get the panel-type picker. "3" and "13" go to setView3, and
            // every other value, including the initial set_id, goes to setView5.
            if (set_id.equals("64") || set_id.equals("255") || set_id.equals("15") || set_id.equals("24") || set_id.equals("16") || set_id.equals("240")) {
                if (data.getDid() != null && data.getDid().equals("55")) {
                    // panels and panelId are parallel arrays, so the label at index i belongs to
                    // the id at index i. With did "55" there are five types (15, 16, 24, 64, 255).
                    // With did "37" there are four (15, 16, 255, 240). For any other did, both
                    // arrays keep the values from the last call.
                    panels = new String[]{getString(R.string.four_panel), getString(R.string.eight_panel2), getString(R.string.three_screen),
                            getString(R.string.touch_screen), getString(R.string.eight_panel1)};
                    panelId = new String[]{"15", "16", "24", "64", "255"};
                } else if (data.getDid() != null && data.getDid().equals("37")) {
                    panels = new String[]{getString(R.string.four_panel), getString(R.string.eight_panel2), getString(R.string.eight_panel1), getString(R.string.circular_remote)};
                    panelId = new String[]{"15", "16", "255", "240"};
                }

                // Finds the position of set_id in panelId. If the id is not in the array,
                // modleSetId keeps its previous value.
                for (int i = 0; i < panelId.length; i++) {
                    if (panelId[i].equals(set_id)) modleSetId = i;
                }
                scene24 = new String[]{getString(R.string.scene1), getString(R.string.scene2), getString(R.string.scene3), getString(R.string.scene4), getString(R.string.scene5),
                        getString(R.string.scene6), getString(R.string.scene7), getString(R.string.scene8), getString(R.string.scene9), getString(R.string.scene10),
                        getString(R.string.scene11), getString(R.string.scene12), getString(R.string.scene13), getString(R.string.scene14), getString(R.string.scene15),
                        getString(R.string.scene16), getString(R.string.scene17), getString(R.string.scene18), getString(R.string.scene19), getString(R.string.scene20),
                        getString(R.string.scene21), getString(R.string.scene22), getString(R.string.scene23), getString(R.string.scene24)};

                ll_set_id64.setVisibility(View.VISIBLE);
                et_name64.setText(data.getName());
                rl_mode_select.setOnClickListener(view -> {
                    panelLists.clear();
                    for (int i = 0; i < panels.length; i++) {
                        DeviceBean listDevice = new DeviceBean();
                        listDevice.setClassid(panelId[i]);
                        listDevice.setPosition(i);
                        listDevice.setData(panels[i]);
                        listDevice.setNameen(panels[i]);
                        if (modleSetId == i) {
                            listDevice.setSelect(true);
                        } else {
                            listDevice.setSelect(false);
                        }
                        panelLists.add(listDevice);
                    }
                    TipsDialog.showElseDataList(panelLists, MainActivity.this, "").setOnClickListener(view1 -> {
                        TipsDialog.popupWindow.dismiss();
                        // modleSetId takes the picked row as soon as the list is clicked, before
                        // the confirm dialog. The confirm handler below reads it from here.
                        modleSetId = TipsDialog.popupId;
                        // panelId is still empty when every call so far had a did other than "55"
                        // or "37". This guard keeps popupId from indexing an empty array.
                        if (panelId.length > 0) {
                            // Picking the type that is already set only closes the list. Nothing
                            // is saved.
                            if (!panelId[TipsDialog.popupId].equals(set_id)) {
                                // ask before switching the panel type
                                TipsDialog.showDialogcustom(getString(R.string.confirm), getString(R.string.change_link_tips), getString(R.string.sure), getString(R.string.cancel), MainActivity.this, inflater, getResources().getColor(R.color.dali_red))
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                possion = index;
                                                // This local bean shadows the field releveBean. The
                                                // stored list gets a fresh bean that carries only
                                                // the original_set values, and the field's items are
                                                // left untouched.
                                                ReleveBean releveBean = new ReleveBean();
                                                if (data.getDid() != null && data.getDid().equals("37")) {
                                                    // With did "37" the index maps like this: 0 (id 15)
                                                    // gives 24, 2 (id 255) gives 5, 3 (id 240) gives 3,
                                                    // and index 1 (id 16) gives 15.
                                                    if (modleSetId == 0) {
                                                        originalSet = 24;
                                                    } else if (modleSetId == 2) {
                                                        originalSet = 5;
                                                    } else if (modleSetId == 3) {
                                                        originalSet = 3;
                                                    } else {
                                                        originalSet = 15;
                                                    }
                                                } else {
                                                    // For other dids, indexes 0 to 3 give 0, 3, 6 and 9.
                                                    // Index 4 gives 24, and anything higher gives 64.
                                                    // The did "55" list has five entries, so its picks
                                                    // fall in 0 to 4.
                                                    if (modleSetId < 4) {
                                                        originalSet = modleSetId * 3;
                                                    } else if (modleSetId == 4) {
                                                        originalSet = 24;
                                                    } else {
                                                        originalSet = 64;
                                                    }
                                                }
                                                releveBean.setOriginal_set(String.valueOf(originalSet));
                                                // originalSet is used as an index into switchIcons.
                                                // Every value mapped above must be a valid position
                                                // in that array.
                                                releveBean.setOriginalsetdesc(switchIcons[originalSet]);
                                                data.setImgtrue(data.getImgtrue());
                                                data.setBelong(data.getBelong());
                                                data.setList(gson.toJson(releveBean));
                                                // The linkage target is cleared because the new
                                                // panel type starts with no target.
                                                data.setTarget_set("");
                                                // reset the enable flags for the new panel type
                                                if (data.getDid() != null && data.getDid().equals("55")) {
                                                    // With did "55", only index 4 (id 255) gets its own
                                                    // flag string. The other four types share one
                                                    // string.
                                                    if (modleSetId == 4) {
                                                        changeEnable("10000000000000000000000000");
                                                    } else {
                                                        changeEnable("11101000001111111111111111");
                                                    }
                                                } else if (data.getDid() != null && data.getDid().equals("37")) {
                                                    if (modleSetId == 0) {
                                                        changeEnable("1110101");
                                                    } else if (modleSetId == 2) {
                                                        changeEnable("100001111000000000000001111111");
                                                    } else if (modleSetId == 3) {
                                                        changeEnable("10010100");
                                                    } else {
                                                        changeEnable("1110100011111111");
                                                    }
                                                }
                                                data.setSet_id(panelId[modleSetId]);
                                                // TipsDialog.enable is read after the changeEnable
                                                // call above and passed through replaceAll. Keep
                                                // this line after that block.
                                                data.setSet_enable(replaceAll(TipsDialog.enable));
                                                data.setFind_id(99999999);
                                                // The edited device replaces the entry at
                                                // OrderIndex. The whole list is then wrapped in a
                                                // new DeviceBean and stored at showScreen in
                                                // ScreenDatas.
                                                deviceTargetList.set(OrderIndex, data);
                                                DeviceBean deviceBean = new DeviceBean();
                                                deviceBean.setUp_right(false);
                                                deviceBean.setCard_list(deviceTargetList);
                                                ScreenDatas.set(showScreen, deviceBean);

                                                TipsDialog.showSubmitDialog(MainActivity.this, getString(R.string.download_to_gateway), inflater);
                                                // The save runs one second after the submit dialog
                                                // is shown. saveSubmitGateway is called once for
                                                // each entry in setSortT that equals the new id: not
                                                // at all if none match, and more than once if
                                                // several do.
                                                new Handler().postDelayed(() -> {
                                                    for (String setId : setSortT) {
                                                        if (setId.equals(panelId[modleSetId])) {
                                                            saveSubmitGateway();
                                                        }
                                                    }
                                                }, 1000);

                                            }
                                        });
                            }
                        }
                    });
                });
                // panels can be empty here for the same reason as the panelId guard. modleSetId
                // indexes it directly, so the two arrays must stay the same length.
                if (panels.length > 0) {
                    et_mode_name64.setText(panels[modleSetId]);
                }
                setModeShow(set_id, data);
            } else {
                if (set_id.equals("3") || set_id.equals("13")) {
                    setView3(data);
                } else {
                    setView5(data);
                }
            }

            iv_left.setOnClickListener(view -> shortPop.dismiss());

            SmartRefreshLayout smartRefreshLayout = shortView.findViewById(R.id.sl_page1);
            // The refresh header acts as a pull-down-to-close gesture. The header is 150 high, a
            // trigger rate of 1 fires at full header height, and a 10 ms rebound keeps the bounce
            // short.
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    shortPop.dismiss();
                }
            });
            // In landscape the popup is 700 dp wide, converted to pixels for this screen. In
            // portrait it fills the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                shortPop = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                shortPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            shortPop.setContentView(shortView);
            // The popup must be focusable so its EditText fields can receive keyboard input.
            // ADJUST_PAN and INPUT_METHOD_NEEDED let the keyboard open over the content.
            shortPop.setFocusable(true);
            shortPop.setOutsideTouchable(true);
            shortPop.setAnimationStyle(R.style.anim_action_pop);
            shortPop.setClippingEnabled(true);
            shortPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            shortPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // A touch outside the popup closes it and consumes the event. Every other touch
            // returns false and reaches the content as usual.
            shortPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        shortPop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            shortPop.showAtLocation(shortView, Gravity.BOTTOM, 0, 0);
        }
    }

    private Gson gson = new Gson();

    /**
     * The argument to split is a regex, so the pipe must be escaped; "1|0|1" splits into three
     * flags. A null set_enable leaves setEnable and enableList as they were after the last call.
     */
    final void setEnable(SystemModel data1) {
        if (data1.getSet_enable() != null) {
            setEnable = data1.getSet_enable().split("\\|");
            enableList.clear();
            for (String value : setEnable) {
                enableList.add(value);
            }
            // drop the trailing entries after the last enabled one
            for (int i = enableList.size(); i > 0; i--) {
                if (enableList.get(i - 1).equals("1")) {
                    break;
                } else {
                    enableList.remove(i - 1);
                }
            }
        }
        // A null list or "[]" resets releveBean. If parsing throws, the bean gets the empty list
        // set up above. If Gson returns null, the bean keeps its previous items.
        if (data1.getList() != null && !data1.getList().equals("[]")) {
            List<ReleveBean.ItemList> itemLists = new LinkedList<>();
            try {
                itemLists = gson.fromJson(data1.getList(), new TypeToken<List<ReleveBean.ItemList>>() {
                }.getType());
                // Runs only after a parse that did not throw.
                Log.e("getList", data1.getList());
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (itemLists != null) {
                releveBean.setList(itemLists);
            }
        } else {
            releveBean = new ReleveBean();
        }

    }

    /**
     * Shows the one mode layout that matches the id, hides the other five, then fills the visible
     * one. An id that matches no branch changes no visibility.
     */
    public void setModeShow(String set_id2, SystemModel data2) {
        if (set_id2.equals("15")) {
            ll_mode_view64.setVisibility(View.GONE);
            ll_mode_view255.setVisibility(View.GONE);
            ll_mode_view15.setVisibility(View.VISIBLE);
            ll_mode_view24.setVisibility(View.GONE);
            ll_mode_view16.setVisibility(View.GONE);
            ll_mode_view240.setVisibility(View.GONE);
            setView15(data2);
        } else if (set_id2.equals("16")) {
            ll_mode_view64.setVisibility(View.GONE);
            ll_mode_view255.setVisibility(View.GONE);
            ll_mode_view15.setVisibility(View.GONE);
            ll_mode_view24.setVisibility(View.GONE);
            ll_mode_view240.setVisibility(View.GONE);
            ll_mode_view16.setVisibility(View.VISIBLE);
            setView16(data2);
        } else if (set_id2.equals("24")) {
            ll_mode_view64.setVisibility(View.GONE);
            ll_mode_view255.setVisibility(View.GONE);
            ll_mode_view15.setVisibility(View.GONE);
            ll_mode_view24.setVisibility(View.VISIBLE);
            ll_mode_view16.setVisibility(View.GONE);
            ll_mode_view240.setVisibility(View.GONE);
            setView24(data2);
        } else if (set_id2.equals("64")) {
            ll_mode_view64.setVisibility(View.VISIBLE);
            ll_mode_view255.setVisibility(View.GONE);
            ll_mode_view15.setVisibility(View.GONE);
            ll_mode_view24.setVisibility(View.GONE);
            ll_mode_view16.setVisibility(View.GONE);
            ll_mode_view240.setVisibility(View.GONE);
            setView64(data2);
        } else if (set_id.equals("240")) {
            ll_mode_view64.setVisibility(View.GONE);
            ll_mode_view255.setVisibility(View.GONE);
            ll_mode_view15.setVisibility(View.GONE);
            ll_mode_view24.setVisibility(View.GONE);
            ll_mode_view16.setVisibility(View.GONE);
            ll_mode_view240.setVisibility(View.VISIBLE);
            setView240(data2);
        } else if (set_id2.equals("255")) {
            ll_mode_view64.setVisibility(View.GONE);
            ll_mode_view255.setVisibility(View.VISIBLE);
            ll_mode_view15.setVisibility(View.GONE);
            ll_mode_view24.setVisibility(View.GONE);
            ll_mode_view16.setVisibility(View.GONE);
            ll_mode_view240.setVisibility(View.GONE);
            setView255(data2);
        }
    }

}
