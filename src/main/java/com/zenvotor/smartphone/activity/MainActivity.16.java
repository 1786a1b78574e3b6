package com.zenvotor.smartphone.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DeviceAdapter;
import com.zenvotor.smartphone.adapter.EventAdapter;
import com.zenvotor.smartphone.adapter.VisualAdapter;
import com.zenvotor.smartphone.adapter.VpAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.VpViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Each setViewN method rebuilds modelList for its layout and rebinds the one shared save button,
 * tv_device_save. The last method called decides what a save sends. setEnable, enableList and
 * nameLists are read as parallel arrays by index, so setEnable and nameLists need at least
 * enableList.size() entries.
 */
public class MainActivity extends BaseActivity {

    private Gson gson = new Gson();
    public LinearLayout ll_set_id3,ll_set_id5,ll_set_name,ll_remote1,ll_remote2,ll_remote3,ll_remote4,ll_linkage_target;
    public TextView tv_remote1,tv_remote2,tv_remote3,tv_remote4;
    public EditText et_name3,et_name5,et_name64;
    public TextView tv_linkage_way,tv_linkage_target;
    public RelativeLayout rl_linkage_way,rl_linkage_target;
    public ImageView im_way_delete,im_target_delete;
    public List<DeviceBean> nameLists = new LinkedList<>();
    public String set_id = "";
    public String[] setEnable;
    public List<String> enableList = new LinkedList<>();
    public ReleveBean releveBean = new ReleveBean();
    public TabLayout tab_picker_255;
    public TabLayout tab_title;
    public RecyclerView rv_grid_255;
    public RecyclerView rl_events;
    public VpViewPager view_pager;
    public VisualAdapter deviceAdapter;
    public List<DeviceBean> pickerList = new ArrayList<>();
    public List<ReleveBean.ItemList> list64 = new ArrayList<>();
    public List<ReleveBean.ItemList> modelList = new ArrayList<>();
    /**
     * listP is the cell index from the last adapter click. enableP's meaning depends on the
     * layout: a device position (255), a page (64), an event row (5) or a remote slot (240).
     */
    public int listP = 0,enableP = 0;
    public String linkList = "";
    public List<DeviceAdapter> adapterList = new LinkedList<>();
    public List<DeviceBean> eventName = new LinkedList<>();
    public List<TextView> textView240 = new LinkedList<>();
    public List<ImageView> dalete240 = new LinkedList<>();
    public boolean seekBar = false;
    public ImageView delete240_data1,delete240_data2,delete240_data3,delete240_data4;
    public PopupWindow shortPop;
    public TextView tv_device_save;
    public EventAdapter eventAdapter;

    /**
     * Builds 8 channels (ch "1".."8"). Each channel has one go_* slot per enableList entry.
     */
    public void setView255(SystemModel systemModel) {
        tv_device_save.setOnClickListener((o) -> {
            shortPop.dismiss();

            // Only channels with at least one non-"0" go_id are sent. If none qualify, linkList is
            // the literal "[]" rather than Gson's output for an empty list.
            List<ReleveBean.ItemList> setList = new ArrayList<>();
            for (int i = 0;i < modelList.size();i++) {
                for (int j = 0;j < modelList.get(i).getGo_id().size();j++) {
                    if (!modelList.get(i).getGo_id().get(j).equals("0")) {
                        setList.add(modelList.get(i));
                        break;
                    }
                }
            }
            if (setList.size() > 0) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson
                // serializes each ItemList by its declared fields.
                linkList = gson.toJson(setList, new TypeToken<List<ReleveBean.ItemList>>(){}.getType());
            }else {
                linkList = "[]";
            }
            setNameSetRequest(et_name64.getText().toString(),systemModel);
        });
        modelList.clear();
        for (int i = 0;i < 8;i++) {
            ReleveBean.ItemList item = new ReleveBean.ItemList();
            item.setCh((i+1)+"");
            item.setMode("0");
            // All five go_* lists start with the same length and all "0". The save filter treats
            // "0" as an unlinked slot.
            List<String> go_name = new LinkedList<>();
            for (int j = 0;j < enableList.size();j++) {
                go_name.add("0");
            }
            List<String> go_id = new LinkedList<>();
            for (int j = 0;j < enableList.size();j++) {
                go_id.add("0");
            }
            List<String> go_nameen = new LinkedList<>();
            for (int j = 0;j < enableList.size();j++) {
                go_nameen.add("0");
            }
            List<String> go_type = new LinkedList<>();
            for (int j = 0;j < enableList.size();j++) {
                go_type.add("0");
            }
            List<String> go_value = new LinkedList<>();
            for (int j = 0;j < enableList.size();j++) {
                go_value.add("0");
            }
            item.setGo_name(go_name);
            item.setGo_id(go_id);
            item.setGo_nameen(go_nameen);
            item.setGo_type(go_type);
            item.setGo_value(go_value);
            // A stored item whose ch matches replaces the default. If several match, the last one
            // wins. This is the stored object itself, so edits made through modelList also change
            // releveBean's list. Its go_* lists keep whatever length they were stored with.
            if (releveBean.getList() != null && releveBean.getList().size() > 0) {
                for (int z = 0;z < releveBean.getList().size();z++) {
                    if (releveBean.getList().get(z).getCh().equals((i+1)+"")) {
                        item = releveBean.getList().get(z);
                    }
                }
            }
            modelList.add(item);
        }

        List<String> tabList = new LinkedList<>();
       // pickerList holds only the enabled entries, in nameLists order. shortList holds every
       // entry, so tab positions and nameLists indexes differ once any entry is disabled.
       pickerList.clear();
        List<DeviceBean> shortList = new LinkedList<>();
        for (int i = 0;i < enableList.size();i++) {
            if (setEnable[i].equals("1")) {
                pickerList.add(nameLists.get(i));
                tabList.add(nameLists.get(i).getData());
            }
            shortList.add(nameLists.get(i));
        }
        // Requires at least one enabled entry; with none, get(0) throws. The first tab is shown as
        // selected to match.
        pickerList.get(0).setSelect(true);

        deviceAdapter = new VisualAdapter(R.layout.item_visual_cut,modelList,shortList,MainActivity.this);
        // The list scrolls horizontally with 4 rows, so 8 channels fill two columns.
        rv_grid_255.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL));
        rv_grid_255.setHasFixedSize(true);
        rv_grid_255.setAdapter(deviceAdapter);
        deviceAdapter.setOnOptionClickListener(new VisualAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int positon) {
                listP = positon;
                PopView.showElseDataList(MainActivity.this);
            }
        });

        tab_picker_255.removeAllTabs();
        for (int i = 0;i < tabList.size();i++) {
            tab_picker_255.addTab(tab_picker_255.newTab().setText(tabList.get(i)));
        }
        tab_picker_255.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes pickerList, not nameLists. enableP takes the bean's
                // stored position, which maps back to the full list.
                for (int i = 0;i < pickerList.size();i++) {
                    if (i == tab.getPosition()) {
                        pickerList.get(i).setSelect(true);
                        enableP = pickerList.get(i).getPosition();
                    }else {
                        pickerList.get(i).setSelect(false);
                    }
                }
                deviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds 64 channels with a single go_* slot each, shown as 8 pages of 8.
     */
    public void setView64(SystemModel systemModel) {
        tv_device_save.setOnClickListener((o) -> {
            shortPop.dismiss();

            List<ReleveBean.ItemList> setList = new ArrayList<>();
            for (int i = 0;i < list64.size();i++) {
                for (int j = 0;j < list64.get(i).getGo_id().size();j++) {
                    if (!list64.get(i).getGo_id().get(j).equals("0")) {
                        setList.add(list64.get(i));
                        break;
                    }
                }
            }
            if (setList.size() > 0) {
                linkList = gson.toJson(setList, new TypeToken<List<ReleveBean.ItemList>>(){}.getType());
            }else {
                linkList = "[]";
            }
            setNameSetRequest(et_name64.getText().toString(),systemModel);
        });
        modelList.clear();
        list64.clear();
        // Example: i = 9 gives ch "10", which later lands on page 1 as its second cell.
        for (int i = 0;i < 64;i++) {
            ReleveBean.ItemList item = new ReleveBean.ItemList();
            item.setCh((i+1)+"");
            item.setMode("0");
            List<String> go_name = new LinkedList<>();
            go_name.add("0");
            List<String> go_id = new LinkedList<>();
            go_id.add("0");
            List<String> go_nameen = new LinkedList<>();
            go_nameen.add("0");
            List<String> go_type = new LinkedList<>();
            go_type.add("0");
            List<String> go_value = new LinkedList<>();
            go_value.add("0");
            item.setGo_name(go_name);
            item.setGo_id(go_id);
            item.setGo_nameen(go_nameen);
            item.setGo_type(go_type);
            item.setGo_value(go_value);
            if (releveBean.getList() != null && releveBean.getList().size() > 0) {
                for (int z = 0;z < releveBean.getList().size();z++) {
                    if (releveBean.getList().get(z).getCh().equals((i+1)+"")) {
                        item = releveBean.getList().get(z);
                    }
                }
            }
            list64.add(item);
        }
        // modelList gets the first page's items as shared references, so edits through it also
        // show in list64.
        modelList.addAll(list64.subList(0,8));
        List<String> tabList = new LinkedList<>();
        for (int i = 0;i < 8;i++) {
            // Labels run "1-8", "9-16" … "57-64": i = 2 gives (2*8+1)-(3*8) = "17-24".
            tabList.add((i*8+1)+"-"+(i+1)*8);
        }
        List<RecyclerView> recyclerViewList = new LinkedList<>();
        adapterList.clear();
        // Only the first name is marked selected and offered to the page adapters, because every
        // slot here has just one go_* entry.
        nameLists.get(0).setSelect(true);
        final List<DeviceBean> shortList = new LinkedList<>();
        shortList.add(nameLists.get(0));
        for (int i = 0;i < 8;i++) {
            RecyclerView recyclerView = new RecyclerView(this);
            // Each page adapter works on a subList view of list64. Edits write straight into
            // list64, which is what save serializes. Those views stop being valid once list64 is
            // cleared by a later call.
            DeviceAdapter adapter = new DeviceAdapter(R.layout.item_short_cut,list64.subList(i*8,(i+1)*8),shortList,MainActivity.this);
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            adapter.setOnOptionClickListener(new DeviceAdapter.OnOptionClickListener() {
                @Override
                public void itemInfo(int positon) {
                    listP = positon;
                    PopView.showElseDataList(MainActivity.this);
                }
            });
            recyclerViewList.add(recyclerView);
            adapterList.add(adapter);
        }
        VpAdapter vpAdapter = new VpAdapter(recyclerViewList);
        view_pager.setAdapter(vpAdapter);
        // The pager and tabs drive each other. The cycle stops because selecting the page or tab
        // that is already current does not fire the selected callback again.
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Here enableP is a page index from 0 to 7.
                enableP = position;
                tab_title.getTabAt(position).select();
            }
        });

        tab_title.removeAllTabs();
        for (int i = 0;i < tabList.size();i++) {
            tab_title.addTab(tab_title.newTab().setText(tabList.get(i)));
        }
        tab_title.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                view_pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds a single channel ch "1". The name row is shown only for the "Light" model.
     */
    public void setView5(SystemModel systemModel) {
        ll_set_id5.setVisibility(View.VISIBLE);

        if (systemModel.getModel().equals("Light")) {
            ll_set_name.setVisibility(View.VISIBLE);
        }else {
            ll_set_name.setVisibility(View.GONE);
        }
        et_name5.setText(systemModel.getName());
        tv_device_save.setOnClickListener((o) -> {
            shortPop.dismiss();
            // Unlike the other layouts, the whole modelList is sent unfiltered, even when every
            // go_id is "0".
            linkList = gson.toJson(modelList, new TypeToken<List<ReleveBean.ItemList>>(){}.getType());
            setNameSetRequest(et_name5.getText().toString(),systemModel);
        });
        modelList.clear();
        ReleveBean.ItemList item = new ReleveBean.ItemList();
        item.setCh("1");
        item.setMode("0");
        List<String> go_name = new LinkedList<>();
        for (int j = 0;j < enableList.size();j++) {
            go_name.add("0");
        }
        List<String> go_id = new LinkedList<>();
        for (int j = 0;j < enableList.size();j++) {
            go_id.add("0");
        }
        List<String> go_nameen = new LinkedList<>();
        for (int j = 0;j < enableList.size();j++) {
            go_nameen.add("0");
        }
        List<String> go_type = new LinkedList<>();
        for (int j = 0;j < enableList.size();j++) {
            go_type.add("0");
        }
        List<String> go_value = new LinkedList<>();
        for (int j = 0;j < enableList.size();j++) {
            go_value.add("0");
        }
        item.setGo_name(go_name);
        item.setGo_id(go_id);
        item.setGo_nameen(go_nameen);
        item.setGo_type(go_type);
        item.setGo_value(go_value);
        // Any stored list contributes its first item, whatever its ch.
        if (releveBean.getList() != null && releveBean.getList().size() > 0) {
            item = releveBean.getList().get(0);
        }
        modelList.add(item);
        eventName.clear();
        // One event row per enabled entry. setData reads go_name at the entry's full-list index i,
        // so the item's go_name needs at least enableList.size() entries.
        for (int i = 0;i < enableList.size();i++) {
            if (setEnable[i].equals("1")) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setClassid(nameLists.get(i).getData());
                deviceBean.setData(modelList.get(0).getGo_name().get(i));
                deviceBean.setPosition(i);
                eventName.add(deviceBean);
            }
        }
        eventAdapter = new EventAdapter(R.layout.item_event_view,eventName,MainActivity.this);
        rl_events.setLayoutManager(new LinearLayoutManager(this));
        rl_events.setAdapter(eventAdapter);
        eventAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // enableP is the row position within eventName, which counts only enabled entries.
                // The bean's own position field holds the full-list index.
                enableP = position;
                PopView.showElseDataList(MainActivity.this);
            }
        });
    }

    /**
     * Single channel with one linkage: a mode plus a target kept in the last go_* slot (index
     * enableList.size()-1).
     */
    public void setView3(SystemModel systemModel) {
        ll_set_id3.setVisibility(View.VISIBLE);
        et_name3.setText(systemModel.getName());
        tv_device_save.setOnClickListener((o) -> {
            shortPop.dismiss();
            List<ReleveBean.ItemList> setList = new ArrayList<>();
            for (int i = 0;i < modelList.size();i++) {
                for (int j = 0;j < modelList.get(i).getGo_id().size();j++) {
                    if (!modelList.get(i).getGo_id().get(j).equals("0")) {
                        setList.add(modelList.get(i));
                        break;
                    }
                }
            }
            if (setList.size() > 0) {
                linkList = gson.toJson(setList, new TypeToken<List<ReleveBean.ItemList>>(){}.getType());
            }else {
                linkList = "[]";
            }
            setNameSetRequest(et_name3.getText().toString(),systemModel);
        });
        rl_linkage_way.setOnClickListener((view) -> showLinkageWay(systemModel));
        rl_linkage_target.setOnClickListener((view) -> showLinkageTarget(systemModel));
        modelList.clear();
        ReleveBean.ItemList item = new ReleveBean.ItemList();
        item.setCh("1");
        item.setMode("0");
        // With a stored list, the first stored item is used when at least one entry is enabled.
        // When none is enabled, item keeps only ch and mode, and its go_* lists are not set here.
        if (releveBean.getList() != null && releveBean.getList().size() > 0) {
            for (int j = 0;j < enableList.size();j++) {
                if (setEnable[j].equals("1")) {
                    item = releveBean.getList().get(0);
                }
            }
        }else {
            List<String> go_name = new LinkedList<>();
            List<String> go_id = new LinkedList<>();
            List<String> go_nameen = new LinkedList<>();
            List<String> go_type = new LinkedList<>();
            List<String> go_value = new LinkedList<>();
            for (int j = 0;j < enableList.size();j++) {
                go_name.add("0");
                go_id.add("0");
                go_nameen.add("0");
                go_type.add("0");
                go_value.add("0");
            }
            item.setGo_name(go_name);
            item.setGo_id(go_id);
            item.setGo_nameen(go_nameen);
            item.setGo_type(go_type);
            item.setGo_value(go_value);
        }
        modelList.add(item);
        // Mode "0" means no linkage, so the way and target rows stay in their default state.
        if (!modelList.get(0).getMode().equals("0")) {
            if (set_id.equals("3")) {
                // Modes 1 and 2 (over sync, direct and reverse) set seekBar to true. Modes 3 and 4
                // (ratio sync) set it to false. Reverse maps a value v to 100-v, so 30% becomes
                // 70%.
                if (modelList.get(0).getMode().equals("1")) {
                    tv_linkage_way.setText(getString(R.string.over_sync)+"(*%->*%)");
                    seekBar = true;
                }else if (modelList.get(0).getMode().equals("2")) {
                    tv_linkage_way.setText(getString(R.string.over_sync)+getString(R.string.reverse_sync)+"(*%->(100-*)%)");
                    seekBar = true;
                }else if (modelList.get(0).getMode().equals("3")) {
                    tv_linkage_way.setText(getString(R.string.ratio_sync)+"(n%->n%)");
                    seekBar = false;
                }else if (modelList.get(0).getMode().equals("4")) {
                    tv_linkage_way.setText(getString(R.string.ratio_sync)+getString(R.string.reverse_sync)+"(n%->(100-n)%)");
                    seekBar = false;
                }
            }else {
                tv_linkage_way.setText(getString(R.string.over_sync));
            }
            ll_linkage_target.setVisibility(View.VISIBLE);
            im_way_delete.setVisibility(View.VISIBLE);
            im_target_delete.setVisibility(View.VISIBLE);
            tv_linkage_target.setText(modelList.get(0).getGo_name().get(enableList.size()-1));
        }
        // Clearing the way sets mode to "0" and hides the target row. The target's go_* values are
        // left in place.
        im_way_delete.setOnClickListener((view) -> {
            tv_linkage_way.setText("--");
            modelList.get(0).setMode("0");
            ll_linkage_target.setVisibility(View.GONE);
            im_way_delete.setVisibility(View.GONE);
        });

        // Clearing the target resets all five go_* lists at the last slot to "0". The save filter
        // then drops this channel unless another go_id is set.
        im_target_delete.setOnClickListener((view) -> {
            tv_linkage_target.setText("--");
            modelList.get(0).getGo_type().set(enableList.size()-1,"0");
            modelList.get(0).getGo_id().set(enableList.size()-1,"0");
            modelList.get(0).getGo_value().set(enableList.size()-1,"0");
            modelList.get(0).getGo_name().set(enableList.size()-1,"0");
            modelList.get(0).getGo_nameen().set(enableList.size()-1,"0");
            im_target_delete.setVisibility(View.GONE);
        });
    }

    /**
     * Builds 4 remote channels (ch "1".."4"), each with one go_* slot at index 0.
     */
    public void setView240(SystemModel systemModel) {
        tv_device_save.setOnClickListener((o) -> {
            shortPop.dismiss();

            List<ReleveBean.ItemList> setList = new ArrayList<>();
            for (int i = 0;i < modelList.size();i++) {
                // Filters on go_id[0] only, since each channel here has exactly one slot.
                if (!modelList.get(i).getGo_id().get(0).equals("0")) {
                    setList.add(modelList.get(i));
                }
            }
            if (setList.size() > 0) {
                linkList = gson.toJson(setList, new TypeToken<List<ReleveBean.ItemList>>(){}.getType());
            }else {
                linkList = "[]";
            }
            setNameSetRequest(et_name64.getText().toString(),systemModel);
        });
        modelList.clear();
        for (int i = 0;i < 4;i++) {
            ReleveBean.ItemList item = new ReleveBean.ItemList();
            item.setCh((i+1)+"");
            item.setMode("0");
            List<String> go_name = new LinkedList<>();
            go_name.add("0");
            List<String> go_id = new LinkedList<>();
            go_id.add("0");
            List<String> go_nameen = new LinkedList<>();
            go_nameen.add("0");
            List<String> go_type = new LinkedList<>();
            go_type.add("0");
            List<String> go_value = new LinkedList<>();
            go_value.add("0");
            item.setGo_name(go_name);
            item.setGo_id(go_id);
            item.setGo_nameen(go_nameen);
            item.setGo_type(go_type);
            item.setGo_value(go_value);
            if (releveBean.getList() != null && releveBean.getList().size() > 0) {
                for (int z = 0;z < releveBean.getList().size();z++) {
                    if (releveBean.getList().get(z).getCh().equals((i+1)+"")) {
                        item = releveBean.getList().get(z);
                    }
                }
            }
            modelList.add(item);
        }
        // A go_name of "0" means unassigned: the row shows "--" and its delete icon is hidden.
        if (modelList.get(0).getGo_name().get(0).equals("0")) {
            tv_remote1.setText("--");
            delete240_data1.setVisibility(View.GONE);
        }else {
            tv_remote1.setText(modelList.get(0).getGo_name().get(0));
            delete240_data1.setVisibility(View.VISIBLE);
        }

        if (modelList.get(1).getGo_name().get(0).equals("0")) {
            tv_remote2.setText("--");
            delete240_data2.setVisibility(View.GONE);
        }else {
            tv_remote2.setText(modelList.get(1).getGo_name().get(0));
            delete240_data2.setVisibility(View.VISIBLE);
        }

        if (modelList.get(2).getGo_name().get(0).equals("0")) {
            tv_remote3.setText("--");
            delete240_data3.setVisibility(View.GONE);
        }else {
            tv_remote3.setText(modelList.get(2).getGo_name().get(0));
            delete240_data3.setVisibility(View.VISIBLE);
        }

        if (modelList.get(3).getGo_name().get(0).equals("0")) {
            tv_remote4.setText("--");
            delete240_data4.setVisibility(View.GONE);
        }else {
            tv_remote4.setText(modelList.get(3).getGo_name().get(0));
            delete240_data4.setVisibility(View.VISIBLE);
        }

        // Both lists are indexed by channel 0..3, the same value stored in enableP by the remote
        // rows.
        textView240.clear();
        textView240.add(tv_remote1);
        textView240.add(tv_remote2);
        textView240.add(tv_remote3);
        textView240.add(tv_remote4);

        dalete240.clear();
        dalete240.add(delete240_data1);
        dalete240.add(delete240_data2);
        dalete240.add(delete240_data3);
        dalete240.add(delete240_data4);

        // Delete changes only go_name[0], to "--". go_id and the other fields are untouched, so
        // the save filter, which checks go_id, still sees the channel as linked.
        delete240_data1.setOnClickListener((view) -> {
            delete240_data1.setVisibility(View.GONE);
            modelList.get(0).getGo_name().set(0,"--");
            tv_remote1.setText("--");
        });

        delete240_data2.setOnClickListener((view) -> {
            delete240_data2.setVisibility(View.GONE);
            modelList.get(1).getGo_name().set(0,"--");
            tv_remote2.setText("--");
        });

        delete240_data3.setOnClickListener((view) -> {
            delete240_data3.setVisibility(View.GONE);
            modelList.get(2).getGo_name().set(0,"--");
            tv_remote3.setText("--");
        });

        delete240_data4.setOnClickListener((view) -> {
            delete240_data4.setVisibility(View.GONE);
            modelList.get(3).getGo_name().set(0,"--");
            tv_remote4.setText("--");
        });

        // The remote rows set enableP to the channel index 0..3 before opening the picker.
        ll_remote1.setOnClickListener((view -> {
            enableP = 0;
            PopView.showElseDataList(MainActivity.this);
        }));

        ll_remote2.setOnClickListener((view -> {
            enableP = 1;
            PopView.showElseDataList(MainActivity.this);
        }));

        ll_remote3.setOnClickListener((view -> {
            enableP = 2;
            PopView.showElseDataList(MainActivity.this);
        }));

        ll_remote4.setOnClickListener((view -> {
            enableP = 3;
            PopView.showElseDataList(MainActivity.this);
        }));
    }
}
