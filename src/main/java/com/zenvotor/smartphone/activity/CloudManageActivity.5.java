package com.zenvotor.smartphone.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AreaAdapter;
import com.zenvotor.smartphone.adapter.ClassesAdapter;
import com.zenvotor.smartphone.adapter.DeviceLowAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.inter.NewItemTouchHelper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen that browses three levels: zones, the classes of the opened zone, then the items of the
 * opened class. A click with type 1 opens a row; other clicks toggle a single-row selection that
 * drives the add, edit and delete buttons.
 */
public class CloudManageActivity extends BaseActivity {

    ImageView imAddZone;
    ImageView imEditZone;
    ImageView imDeleteZone;
    TextView tvZoneName;
    RecyclerView rvZoneId;
    RecyclerView rvDeviceId;
    RecyclerView rvDeviceLower1;

    private AreaAdapter zoneAdapter;
    private ClassesAdapter driveIdAdapter;
    private DeviceLowAdapter driveLowerAdapter1;
    ItemTouchHelper.Callback callback1;
    ItemTouchHelper.Callback callback2;
    ItemTouchHelper.Callback callback3;
    ItemTouchHelper touchHelper1;
    ItemTouchHelper touchHelper2;
    ItemTouchHelper touchHelper3;
    private int pages = 1;
    private DebugBean debugBean = new DebugBean();
    public boolean isUpdata = false;
    List<DebugBean.ZonesBean> zoneBeans = new LinkedList<>();
    /**
     * Row indices into the lists below; -1 means no row is opened or selected at that level.
     */
    private int zoneId = -1;
    List<DebugBean.ClasseBean> driveIdBeans = new LinkedList<>();
    public int deviceId = -1;
    List<DebugBean.ItemsBean> driveLowerBeans1 = new LinkedList<>();
    public int lowerId = -1;
    private String classid = "", zoneid = "", subpageid = "", models = "",
            deviceid = "", olddevicename = "", rowindex = "";
    private String type;
    /**
     * Wires all three lists once. Calling it again would stack a second divider on each list,
     * because addItemDecoration adds to the existing decorations.
     */
    private void setZoneView() {
        zoneAdapter = new AreaAdapter(R.layout.test_drives_item, zoneBeans, false);
        rvZoneId.setLayoutManager(new LinearLayoutManager(this));
        rvZoneId.setAdapter(zoneAdapter);
        rvZoneId.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        zoneAdapter.setOnItemClickListener(new AreaAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int i, int type) {
                // Set before the type check, so both opening and selecting a zone record its id.
                // Index i lines up with zoneBeans only because setRvZoneId fills that list from
                // getZones() in the same order.
                zoneid = debugBean.getZone().getZones().get(i).getZoneid();
                if (type == 1) {
                    // An open edit state is ended before moving to another level.
                    if (isUpdata) {
                        isUpdata = false;
                        setImUpdata();
                    }
                    // Level marker: 4 once a zone's classes are shown, 5 once a class's items are
                    // shown.
                    pages = 4;
                    zoneId = i;
                    tvZoneName.setText(debugBean.getZone().getZones().get(zoneId).getName());
                    setRvDeviceId();
                } else {
                    // A second tap on the selected row clears the selection and returns the
                    // buttons to add-only.
                    if (zoneId == i) {
                        zoneBeans.get(i).setShow(false);
                        zoneAdapter.notifyDataSetChanged();
                        zoneId = -1;
                        imAddZone.setEnabled(true);
                        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                        imEditZone.setEnabled(false);
                        imEditZone.setBackgroundResource(R.mipmap.set_debug);
                        imDeleteZone.setEnabled(false);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                    } else {
                        // Clears every flag first so that at most one row is highlighted.
                        for (int j = 0; j < zoneBeans.size(); j++) {
                            zoneBeans.get(j).setShow(false);
                        }
                        zoneBeans.get(i).setShow(true);
                        zoneAdapter.notifyDataSetChanged();
                        zoneId = i;
                        imAddZone.setEnabled(false);
                        imAddZone.setBackgroundResource(R.mipmap.test_add);
                        imEditZone.setEnabled(true);
                        imEditZone.setBackgroundResource(R.mipmap.set_debug_act);
                        imDeleteZone.setEnabled(true);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);
                    }
                }
            }
        });
        callback1 = new NewItemTouchHelper(zoneAdapter, this);
        touchHelper1 = new ItemTouchHelper(callback1);
        touchHelper1.attachToRecyclerView(rvZoneId);
        driveIdAdapter = new ClassesAdapter(R.layout.test_drives_item, driveIdBeans, false);
        rvDeviceId.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceId.setAdapter(driveIdAdapter);
        rvDeviceId.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        driveIdAdapter.setOnItemClickListener(new ClassesAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int i, int type) {
                if (type == 1) {
                    if (isUpdata) {
                        isUpdata = false;
                        setImUpdata();
                    }
                    pages = 5;
                    deviceId = i;
                    // Relies on zoneId still holding the zone opened earlier. With zoneId at -1,
                    // get(zoneId) throws IndexOutOfBoundsException.
                    classid = debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getClassesid();
                    subpageid = debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getSubpageid();
                    models = debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getModels();
                    tvZoneName.setText(debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getName());
                    setRvDeviceLower(deviceId);
                } else {
                    if (deviceId == i) {
                        driveIdBeans.get(i).setShow(false);
                        driveIdAdapter.notifyDataSetChanged();
                        deviceId = -1;
                        imAddZone.setEnabled(true);
                        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                        imDeleteZone.setEnabled(false);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                    } else {
                        for (int j = 0; j < driveIdBeans.size(); j++) {
                            driveIdBeans.get(j).setShow(false);
                        }
                        driveIdBeans.get(i).setShow(true);
                        driveIdAdapter.notifyDataSetChanged();
                        deviceId = i;
                        // Selecting a class refreshes subpageid and models but leaves classid as
                        // set by the last opened class.
                        subpageid = debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getSubpageid();
                        models = debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getModels();
                        imAddZone.setEnabled(false);
                        imAddZone.setBackgroundResource(R.mipmap.test_add);
                        imDeleteZone.setEnabled(true);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);
                    }
                }

            }
        });
        callback2 = new NewItemTouchHelper(driveIdAdapter, this);
        touchHelper2 = new ItemTouchHelper(callback2);
        touchHelper2.attachToRecyclerView(rvDeviceId);
        driveLowerAdapter1 = new DeviceLowAdapter(R.layout.test_drives_item, driveLowerBeans1, true);
        rvDeviceLower1.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceLower1.setAdapter(driveLowerAdapter1);
        rvDeviceLower1.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        driveLowerAdapter1.setOnItemClickListener(new DeviceLowAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int i, int type) {

                // This list has no type check, so every click only toggles the selection and never
                // opens a deeper level.
                if (lowerId == i) {
                    driveLowerBeans1.get(i).setShow(false);
                    driveLowerAdapter1.notifyDataSetChanged();
                    lowerId = -1;
                    imAddZone.setEnabled(true);
                    imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                    imEditZone.setEnabled(false);
                    imEditZone.setBackgroundResource(R.mipmap.set_debug);
                    imDeleteZone.setEnabled(false);
                    imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                } else {
                    for (int j = 0; j < driveLowerBeans1.size(); j++) {
                        driveLowerBeans1.get(j).setShow(false);
                    }
                    driveLowerBeans1.get(i).setShow(true);
                    driveLowerAdapter1.notifyDataSetChanged();
                    lowerId = i;
                    // deviceid is taken from the item's subpage id, and olddevicename keeps the
                    // name as it was before an edit.
                    deviceid = driveLowerBeans1.get(i).getSubpageid();
                    models = driveLowerBeans1.get(i).getModels();
                    CloudManageActivity.this.type = "0";
                    olddevicename = driveLowerBeans1.get(i).getName();
                    imAddZone.setEnabled(false);
                    imAddZone.setBackgroundResource(R.mipmap.test_add);
                    imEditZone.setEnabled(true);
                    imEditZone.setBackgroundResource(R.mipmap.set_debug_act);
                    imDeleteZone.setEnabled(true);
                    imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);
                }

            }
        });
        callback3 = new NewItemTouchHelper(driveLowerAdapter1, this);
        touchHelper3 = new ItemTouchHelper(callback3);
        touchHelper3.attachToRecyclerView(rvDeviceLower1);
    }

    private void setRvDeviceId() {
        imAddZone.setEnabled(true);
        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
        imEditZone.setEnabled(false);
        imEditZone.setBackgroundResource(R.mipmap.set_debug);
        imDeleteZone.setEnabled(false);
        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
        // Rebuilds the class list from the opened zone. zoneId must be a valid index here, or
        // get(zoneId) throws.
        driveIdBeans.clear();
        driveIdBeans.addAll(debugBean.getZone().getZones().get(zoneId).getClasses());
        subpageid = "";
        // rowindex records the level being edited: "1" for zones, "2" for classes.
        rowindex = "2";
        driveIdAdapter.notifyDataSetChanged();
        // The zone list is hidden and the class list shown. The item list's visibility is not
        // changed here.
        rvZoneId.setVisibility(View.GONE);
        rvDeviceId.setVisibility(View.VISIBLE);
    }

    private void setRvZoneId() {
        // zoneBeans holds the same ZonesBean objects as debugBean, so clearing their show flags
        // also clears any highlight left from an earlier visit.
        zoneBeans.clear();
        zoneBeans.addAll(debugBean.getZone().getZones());
        if (zoneBeans != null && zoneBeans.size()>0) {
            for (int i = 0; i < zoneBeans.size(); i++) {
                zoneBeans.get(i).setShow(false);
            }
        }
        // Resets the zone and subpage ids so that no earlier selection carries over to the next
        // add.
        zoneid = "";
        subpageid = "";
        rowindex = "1";
        imAddZone.setEnabled(true);
        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
        imEditZone.setEnabled(false);
        imEditZone.setBackgroundResource(R.mipmap.set_debug);
        imDeleteZone.setEnabled(false);
        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
        zoneAdapter.notifyDataSetChanged();
    }

}
