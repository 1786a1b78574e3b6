package com.zenvotor.smartphone.activity;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DeviceAdapter;
import com.zenvotor.smartphone.adapter.WayAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen with three channel-assignment layouts. setView24, setView15 and setView16 all share
 * modelList, screenAdapter and the save button. Each one clears modelList, rebuilds it from
 * releveBean and rebinds tv_device_save, so the layout shown last decides what is saved.
 */
public class MainActivity extends BaseActivity {
    public RecyclerView rv_screen;
    public RecyclerView rv_grid_16;
    public EditText et_name64;
    public TextView tv_device_save;
    public PopupWindow shortPop;
    public TextView tv_screen_name1;
    public TextView tv_screen_name2;
    public TextView tv_screen_name3;
    public TextView tv_screen_name4;
    public ImageView delete_data1;
    public ImageView delete_data2;
    public ImageView delete_data3;
    public ImageView delete_data4;
    public TextView sync_screen;
    public LinearLayout ll_screen1;
    public LinearLayout ll_screen2;
    public LinearLayout ll_screen3;
    public LinearLayout ll_screen4;
    public TabLayout tab_picker_16;
    public View linkageView;
    public PopupWindow linkagePop;
    public TextView tv_linkage_way;
    public LinearLayout ll_linkage_target;
    public ImageView im_way_delete;
    public ImageView im_target_delete;
    public TextView tv_linkage_target;

    public void setView24(SystemModel systemModel) {
        tv_device_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shortPop.dismiss();
                // Only channels whose first go_id is not the "0" placeholder are sent. With none,
                // linkList is the literal "[]", so the request still carries a valid empty JSON
                // array.
                List<ReleveBean.ItemList> list = new ArrayList<>();
                for (int i = 0; i < modelList.size(); i++) {
                    if (!modelList.get(i).getGo_id().get(0).equals("0")) {
                        list.add(modelList.get(i));
                    }
                }
                if (list.size() > 0) {
                    linkList = gson.toJson(list, new TypeToken<List<ReleveBean.ItemList>>() {
                    }.getType());
                } else {
                    linkList = "[]";
                }
                setNameSetRequest(et_name64.getText().toString(), systemModel);
            }
        });
        sync_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.showDialogcustom(getString(R.string.confirm), getString(R.string.sync_check), getString(R.string.synced), getString(R.string.cancel), MainActivity.this, inflater, getResources().getColor(R.color.dali_red
                )).setOnClickListener(new TipsDialog.OnItemListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        // Sends the current name with linkList as the save button last set it.
                        // linkList is not rebuilt here, and it starts as an empty string.
                        setNameSetRequest(et_name64.getText().toString(), systemModel);
                    }
                });
            }
        });
        //初始化
        modelList.clear();
        // Each channel starts with a single "0" in every go_ list, meaning no target. ch is the
        // 1-based channel number as a string, "1" to "24".
        for (int i = 0; i < 24; i++) {
            ReleveBean.ItemList itemList = new ReleveBean.ItemList();
            itemList.setCh(i + 1 + "");
            itemList.setMode("0");
            List<String> nameLists = new LinkedList<>();
            nameLists.add("0");
            List<String> idLists = new LinkedList<>();
            idLists.add("0");
            List<String> nameENLists = new LinkedList<>();
            nameENLists.add("0");
            List<String> typeLists = new LinkedList<>();
            typeLists.add("0");
            List<String> valueLists = new LinkedList<>();
            valueLists.add("0");
            itemList.setGo_name(nameLists);
            itemList.setGo_id(idLists);
            itemList.setGo_nameen(nameENLists);
            itemList.setGo_type(typeLists);
            itemList.setGo_value(valueLists);
            // A stored entry with the same ch replaces the default object outright. The loop has
            // no break, so if ch repeats, the last match wins. The stored object itself is then
            // changed by setName below.
            if (releveBean.getList() != null && releveBean.getList().size() > 0) {
                for (int j = 0; j < releveBean.getList().size(); j++) {
                    if (releveBean.getList().get(j).getCh().equals(i + 1 + "")) {
                        itemList = releveBean.getList().get(j);
                    }
                }
            }
            // Arrays.asList returns a fixed-size list, so set(0, ...) works but add or remove
            // would throw UnsupportedOperationException. scene24 needs at least 24 names, or index
            // 23 throws.
            itemList.setName(Arrays.asList(new String[]{""}));
            itemList.getName().set(0, scene24[i]);
            modelList.add(itemList);
        }
        // Single pre-selected picker entry; this layout has no tab picker to choose from.
        List<DeviceBean> pickerList = new LinkedList<>();
        DeviceBean bean = new DeviceBean();
        bean.setSelect(true);
        pickerList.add(bean);

        screenAdapter = new DeviceAdapter(R.layout.item_screen_cut, modelList, pickerList, MainActivity.this);
        rv_screen.setLayoutManager(new LinearLayoutManager(MainActivity.this));
        rv_screen.setAdapter(screenAdapter);
        screenAdapter.setOnOptionClickListener(new DeviceAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int position) {
                listP = position;
                PopView.showElseDataList(MainActivity.this);
            }
        });
    }


    public DeviceAdapter screenAdapter;

    /**
     * Four fixed slots: modelList index 0 to 3 maps to tv_screen_name1..4, delete_data1..4 and
     * ll_screen1..4.
     */
    public void setView15(SystemModel systemModel) {
        tv_device_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shortPop.dismiss();
                List<ReleveBean.ItemList> list = new ArrayList<>();
                for (int i = 0; i < modelList.size(); i++) {
                    if (!modelList.get(i).getGo_id().get(0).equals("0")) {
                        list.add(modelList.get(i));
                    }
                }
                if (list.size() > 0) {
                    linkList = gson.toJson(list, new TypeToken<List<ReleveBean.ItemList>>() {
                    }.getType());
                } else {
                    linkList = "[]";
                }
                setNameSetRequest(et_name64.getText().toString(), systemModel);
            }
        });
        //初始化
        modelList.clear();
        for (int i = 0; i < 4; i++) {
            ReleveBean.ItemList itemList = new ReleveBean.ItemList();
            itemList.setCh(i + 1 + "");
            itemList.setMode("0");
            List<String> nameLists = new LinkedList<>();
            nameLists.add("0");
            List<String> idLists = new LinkedList<>();
            idLists.add("0");
            List<String> nameENLists = new LinkedList<>();
            nameENLists.add("0");
            List<String> typeLists = new LinkedList<>();
            typeLists.add("0");
            List<String> valueLists = new LinkedList<>();
            valueLists.add("0");
            itemList.setGo_name(nameLists);
            itemList.setGo_id(idLists);
            itemList.setGo_nameen(nameENLists);
            itemList.setGo_type(typeLists);
            itemList.setGo_value(valueLists);
            if (releveBean.getList() != null && releveBean.getList().size() > 0) {
                for (int j = 0; j < releveBean.getList().size(); j++) {
                    if (releveBean.getList().get(j).getCh().equals(i + 1 + "")) {
                        itemList = releveBean.getList().get(j);
                    }
                }
            }
            modelList.add(itemList);
        }
        // A first name of "0" means unassigned. It is shown as "--" and its delete icon is hidden.
        if (modelList.get(0).getGo_name().get(0).equals("0")) {
            tv_screen_name1.setText("--");
            delete_data1.setVisibility(View.GONE);
        } else {
            tv_screen_name1.setText(modelList.get(0).getGo_name().get(0));
            delete_data1.setVisibility(View.VISIBLE);
        }
        if (modelList.get(1).getGo_name().get(0).equals("0")) {
            tv_screen_name2.setText("--");
            delete_data2.setVisibility(View.GONE);
        } else {
            tv_screen_name2.setText(modelList.get(1).getGo_name().get(0));
            delete_data2.setVisibility(View.VISIBLE);
        }
        if (modelList.get(2).getGo_name().get(0).equals("0")) {
            tv_screen_name3.setText("--");
            delete_data3.setVisibility(View.GONE);
        } else {
            tv_screen_name3.setText(modelList.get(2).getGo_name().get(0));
            delete_data3.setVisibility(View.VISIBLE);
        }
        if (modelList.get(3).getGo_name().get(0).equals("0")) {
            tv_screen_name4.setText("--");
            delete_data4.setVisibility(View.GONE);
        } else {
            tv_screen_name4.setText(modelList.get(3).getGo_name().get(0));
            delete_data4.setVisibility(View.VISIBLE);
        }
        // Rebuilt in slot order so that index i of both lists matches modelList.get(i) and enableP
        // i.
        textView240.clear();
        textView240.add(tv_screen_name1);
        textView240.add(tv_screen_name2);
        textView240.add(tv_screen_name3);
        textView240.add(tv_screen_name4);
        dalete240.clear();
        dalete240.add(delete_data1);
        dalete240.add(delete_data2);
        dalete240.add(delete_data3);
        dalete240.add(delete_data4);
        delete_data1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name and the views change here; go_id, which the save filter reads,
                // stays as it was.
                delete_data1.setVisibility(View.GONE);
                modelList.get(0).getGo_name().set(0, "--");
                tv_screen_name1.setText("--");
            }
        });
        delete_data2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete_data2.setVisibility(View.GONE);
                modelList.get(1).getGo_name().set(0, "--");
                tv_screen_name2.setText("--");
            }
        });
        delete_data3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete_data3.setVisibility(View.GONE);
                modelList.get(2).getGo_name().set(0, "--");
                tv_screen_name3.setText("--");
            }
        });
        delete_data4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete_data4.setVisibility(View.GONE);
                modelList.get(3).getGo_name().set(0, "--");
                tv_screen_name4.setText("--");
            }
        });
        ll_screen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // enableP tells the data popup which slot its selection belongs to.
                enableP = 0;
                PopView.showElseDataList(MainActivity.this);
            }
        });
        ll_screen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableP = 1;
                PopView.showElseDataList(MainActivity.this);
            }
        });
        ll_screen3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableP = 2;
                PopView.showElseDataList(MainActivity.this);
            }
        });
        ll_screen4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableP = 3;
                PopView.showElseDataList(MainActivity.this);
            }
        });
    }


    private LayoutInflater inflater;

    /**
     * Eight channels, each with one "0" slot per enableList entry. setEnable and nameLists must be
     * at least as long as enableList, or the picker loop below throws.
     */
    public void setView16(SystemModel systemModel) {
        tv_device_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shortPop.dismiss();
                List<ReleveBean.ItemList> list = new ArrayList<>();
                for (int i = 0; i < modelList.size(); i++) {
                    // A channel is saved if any of its go_id slots is set. The break stops it
                    // being added once per set slot.
                    for (int j = 0; j < modelList.get(i).getGo_id().size(); j++) {
                        if (!modelList.get(i).getGo_id().get(j).equals("0")) {
                            list.add(modelList.get(i));
                            break;
                        }
                    }
                }
                if (list.size() > 0) {
                    linkList = gson.toJson(list, new TypeToken<List<ReleveBean.ItemList>>() {
                    }.getType());
                } else {
                    linkList = "[]";
                }
                setNameSetRequest(et_name64.getText().toString(), systemModel);
            }
        });

        //初始化
        modelList.clear();
        for (int i = 0; i < 8; i++) {
            ReleveBean.ItemList itemList = new ReleveBean.ItemList();
            itemList.setCh(i + 1 + "");
            itemList.setMode("0");
            List<String> nameLists = new LinkedList<>();
            for (int j = 0; j < enableList.size(); j++) {
                nameLists.add("0");
            }
            List<String> idLists = new LinkedList<>();
            for (int j = 0; j < enableList.size(); j++) {
                idLists.add("0");
            }
            List<String> nameENLists = new LinkedList<>();
            for (int j = 0; j < enableList.size(); j++) {
                nameENLists.add("0");
            }
            List<String> typeLists = new LinkedList<>();
            for (int j = 0; j < enableList.size(); j++) {
                typeLists.add("0");
            }
            List<String> valueLists = new LinkedList<>();
            for (int j = 0; j < enableList.size(); j++) {
                valueLists.add("0");
            }

            itemList.setGo_name(nameLists);
            itemList.setGo_id(idLists);
            itemList.setGo_nameen(nameENLists);
            itemList.setGo_type(typeLists);
            itemList.setGo_value(valueLists);
            if (releveBean.getList() != null && releveBean.getList().size() > 0) {
                for (int j = 0; j < releveBean.getList().size(); j++) {
                    if (releveBean.getList().get(j).getCh().equals(i + 1 + "")) {
                        itemList = releveBean.getList().get(j);
                    }
                }
            }
            modelList.add(itemList);
        }
        List<String> pickerStringList = new LinkedList<>();
        pickerList.clear();
        List<DeviceBean> deviceBeans = new LinkedList<>();
        // pickerList takes only entries whose setEnable flag is "1", while deviceBeans keeps all
        // of them. Tab index i therefore matches pickerList.get(i), not enableList index i.
        // Example: flags "0","1","1" give tab 0 for entry 1.
        for (int i = 0; i < enableList.size(); i++) {
            if (setEnable[i].equals("1")) {
                pickerList.add(nameLists.get(i));
                pickerStringList.add(nameLists.get(i).getData());
            }
            deviceBeans.add(nameLists.get(i));
        }
        // Throws IndexOutOfBoundsException when no setEnable entry is "1". Otherwise it marks the
        // first enabled entry to match the first tab.
        pickerList.get(0).setSelect(true);
        screenAdapter = new DeviceAdapter(R.layout.item_short_cut16, modelList, deviceBeans, MainActivity.this);
        // Four rows scrolling sideways, so the eight channels fill two columns.
        rv_grid_16.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL));
        rv_grid_16.setHasFixedSize(true);
        rv_grid_16.setAdapter(screenAdapter);
        screenAdapter.setOnOptionClickListener(new DeviceAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int position) {
                listP = position;
                PopView.showElseDataList(MainActivity.this);
            }
        });

        // Tabs are cleared first so repeated calls do not append a second set. pickerStringList
        // follows pickerList order, keeping tab positions aligned.
        tab_picker_16.removeAllTabs();
        for (int i = 0; i < pickerStringList.size(); i++) {
            tab_picker_16.addTab(tab_picker_16.newTab().setText(pickerStringList.get(i)));
        }
        tab_picker_16.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Leaves exactly one pickerList entry selected, then redraws the grid with it.
                for (int i = 0; i < pickerList.size(); i++) {
                    if (i == tab.getPosition()) {
                        pickerList.get(i).setSelect(true);
                        // enableP gets the entry's own position, not the tab index, so later picks
                        // apply to the right column of the go_ lists.
                        enableP = pickerList.get(i).getPosition();
                    } else {
                        pickerList.get(i).setSelect(false);
                    }
                }
                screenAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private Gson gson = new Gson();
    private List<SystemModel> cancel = new ArrayList<>();
    public List<DeviceBean> nameLists = new LinkedList<>();
    public String set_id = "";
    public List<String> enableList = new LinkedList<>();
    public ReleveBean releveBean = new ReleveBean();
    public List<DeviceBean> pickerList = new ArrayList<>();

    public String[] setEnable;
    public List<ReleveBean.ItemList> modelList = new ArrayList<>();
    public int listP = 0;
    public int enableP = 0;
    public String linkList = "";

    public List<TextView> textView240 = new LinkedList<>();
    public List<ImageView> dalete240 = new LinkedList<>();

    public int modelWay = 0;
    public boolean seekBar = false;

    @SuppressLint("WrongConstant")
    public void showLinkageWay(SystemModel systemModel) {
        // A new popup is built only when none is showing, so repeated taps do not stack windows.
        if (linkagePop == null || !linkagePop.isShowing()) {
            linkageView = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_linkage_way, null);
            TextView seek_no = linkageView.findViewById(R.id.seek_no);
            TextView seek_yes = linkageView.findViewById(R.id.seek_yes);
            RecyclerView recyclerView = linkageView.findViewById(R.id.rv_linkage_data);
            TextView tv_seek_text = linkageView.findViewById(R.id.tv_seek_text);
            List<ElseBean> list = new ArrayList<>();
            tv_seek_text.setText(getString(R.string.link_way));
            // Each id equals its list index, so modelWay is both the row clicked and the mode
            // stored. Only set_id "3" gets the reverse option (id 2).
            if (set_id.equals("3")) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId("0");
                elseBean.setName(getString(R.string.wu));
                list.add(elseBean);
                ElseBean elseBean2 = new ElseBean();
                elseBean2.setId("1");
                elseBean2.setName(getString(R.string.over_sync) + "(*%->*%)");
                list.add(elseBean2);
                ElseBean elseBean3 = new ElseBean();
                elseBean3.setId("2");
                // The reverse label shows the mapping, e.g. 30% on the source gives 70% on the
                // target.
                elseBean3.setName(getString(R.string.over_sync) + getString(R.string.reverse_sync) + "(*%->(100-*)%)");
                list.add(elseBean3);
            } else {
                ElseBean elseBean = new ElseBean();
                elseBean.setId("0");
                elseBean.setName(getString(R.string.wu));
                list.add(elseBean);
                ElseBean elseBean2 = new ElseBean();
                elseBean2.setId("1");
                elseBean2.setName(getString(R.string.over_sync));
                list.add(elseBean2);
            }
            // modelWay is reset on every open, so confirming without a click applies way 0
            // ("none").
            modelWay = 0;
            wayAdapter = new WayAdapter(MainActivity.this, list, false);
            recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
            recyclerView.setAdapter(wayAdapter);
            wayAdapter.setItemClickListener(new WayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    modelWay = index;
                    for (int i = 0; i < list.size(); i++) {
                        if (i == index) {
                            list.get(i).setIscheck(true);
                        } else {
                            list.get(i).setIscheck(false);
                        }
                    }
                    wayAdapter.notifyDataSetChanged();
                }
            });

            seek_yes.setOnClickListener(v -> {
                linkagePop.dismiss();
                // Way 0 hides the target row and both delete icons and resets the target text to
                // "--".
                if (modelWay == 0) {
                    ll_linkage_target.setVisibility(View.GONE);
                    im_way_delete.setVisibility(View.GONE);
                    im_target_delete.setVisibility(View.GONE);
                    tv_linkage_target.setText("--");
                } else {
                    // && binds tighter than ||, so this reads as (set_id "3" and way 1) or way 2.
                    // Way 2 exists only when set_id is "3", so seekBar is true only for set_id "3"
                    // with way 1 or 2.
                    if (set_id.equals("3") && (modelWay == 1) || modelWay == 2) {
                        seekBar = true;
                    } else {
                        seekBar = false;
                    }
                    im_way_delete.setVisibility(View.VISIBLE);
                    ll_linkage_target.setVisibility(View.VISIBLE);
                }
                // The mode is written only to modelList.get(0), so modelList must be non-empty
                // when the way is confirmed.
                tv_linkage_way.setText(list.get(modelWay).getName());
                modelList.get(0).setMode(modelWay + "");
            });
            seek_no.setOnClickListener(v -> linkagePop.dismiss());

            // Pulling the sheet down closes it. A trigger rate of 1 means the full 150 header
            // height must be dragged. The rebound takes 10 ms.
            SmartRefreshLayout sl_page1 = linkageView.findViewById(R.id.sl_page1);
            sl_page1.setHeaderHeight(150f);
            sl_page1.setHeaderTriggerRate(1f);
            sl_page1.setReboundDuration(10);
            sl_page1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    linkagePop.dismiss();
                }
            });
            // In landscape the sheet is 700 dp wide; in portrait it spans the full width.
            if (this.getResources()
                    .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                linkagePop = new PopupWindow(CommonUtils.dip2px(this, 700.0F), WindowManager.LayoutParams.MATCH_PARENT);
            } else {
                linkagePop = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            linkagePop.setContentView(linkageView);
            linkagePop.setFocusable(true);
            linkagePop.setOutsideTouchable(true);
            linkagePop.setAnimationStyle(R.style.anim_action_pop);
            linkagePop.setClippingEnabled(true);
            linkagePop.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            linkagePop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            //点击弹窗外部时关闭弹窗
            linkagePop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        linkagePop.dismiss();
                        return true;
                    }
                    // Only ACTION_OUTSIDE is consumed; returning false lets every other touch
                    // reach the content.
                    return false;
                }
            });
            // Anchored at the bottom; linkageView here only supplies the window token.
            linkagePop.showAtLocation(linkageView, Gravity.BOTTOM, 0, 0);
        }
    }


    private WayAdapter wayAdapter;
    private String zoneList;
}
