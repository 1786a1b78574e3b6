package com.zenvotor.smartphone.activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DeviceLowAdapter;
import com.zenvotor.smartphone.adapter.DeviceTypeAdapter;
import com.zenvotor.smartphone.adapter.DriveAdapter;
import com.zenvotor.smartphone.adapter.RestoreAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClientsBean;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.DeviceTypeBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.RestoreBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import java.util.LinkedList;
import java.util.List;

/**
 * 云平台管理
 */
public class CloudManageActivity extends BaseActivity {

    RecyclerView rvDeviceId;

    ImageView imAddZone;
    ImageView imEditZone;

    ImageView imDeleteZone;

    RecyclerView rvDeviceLower;

    RecyclerView rvDeviceLower1;

    RecyclerView rvClientList;

    ImageView imAddClient;
    ImageView imChangeClient;

    ImageView imDeleteClient;

    RecyclerView rvRestoreList;

    LinearLayout llProjectTest;

    LinearLayout llProjectClient;

    private DriveAdapter clientAdapter;
    private RestoreAdapter restoreAdapter;
    private DriveAdapter driveLowerAdapter;
    private DeviceLowAdapter driveLowerAdapter1;
    /**
     * Set from the selected row's type when a lower row is chosen.
     */
    private String type;
    private DebugBean debugBean = new DebugBean();
    private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();
    //ZONES的选中
    private int zoneId = -1;

    /**
     * Rows shown in rvDeviceLower, built from subpage digitals.
     */
    List<LogBean> driveLowerBeans = new LinkedList<>();

    /**
     * Rows shown in rvDeviceLower1 when the selected class has its own items.
     */
    List<DebugBean.ItemsBean> driveLowerBeans1 = new LinkedList<>();

    //classes的选中
    public int lowerId = -1;

    List<LogBean> clientBeans = new LinkedList<>();

    /**
     * Selected position in clientBeans, or -1 when nothing is selected.
     */
    private  int clickId =-1;

    private List<RestoreBean> restoreBeans = new LinkedList<>();

    //操作的subpageid
    private String  subpageid = "";
    //操作的模块
    private String  models = "";
    //操作的id
    private String  deviceid = "";
    //修改的名
    private String  olddevicename = "";
    //操作的行
    private String  rowindex = "";

    /**
     * Id of the selected client, taken from clientsBeans at clickId.
     */
    private  String clientId="";

    //用于存储端口数据
    private List<ClientsBean>  clientsBeans=new LinkedList<>();

    /** classes的点击事件
     * @param i classes的位置
     * */
    private void setRvDeviceLower(int i) {
        //设置按钮状态
        imAddZone.setEnabled(true);
        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
        imEditZone.setEnabled(false);
        imEditZone.setBackgroundResource(R.mipmap.set_debug);
        imDeleteZone.setEnabled(false);
        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
        rvDeviceId.setVisibility(View.GONE);
        // This list is cleared before the branch, so it is also left empty when the items branch
        // is taken.
        driveLowerBeans.clear();
        // Precondition: zoneId must already hold a valid index into the zones list, because the
        // default -1 is not one. A class that has items is shown as a flat list in rvDeviceLower1.
        // Otherwise, rows are built from the subpage whose id equals subpageid, under the module
        // named by models.
        if (debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getItems() != null
                && debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getItems().size() > 0) {
            rvDeviceLower.setVisibility(View.GONE);
            rvDeviceLower1.setVisibility(View.VISIBLE);
            driveLowerBeans1.clear();
            // The list is refilled in place rather than replaced, because driveLowerAdapter1 holds
            // this same list object and notifyDataSetChanged only redraws what it already
            // references.
            driveLowerBeans1.addAll(debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getItems());
            rowindex = "3";
            if (debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getClassesid().equals("18")) {
                imAddZone.setEnabled(false);
                imAddZone.setBackgroundResource(R.mipmap.test_add);
            }
            driveLowerAdapter1.notifyDataSetChanged();

        } else {
            rvDeviceLower.setVisibility(View.VISIBLE);
            rvDeviceLower1.setVisibility(View.GONE);
            if (models.equals("Light")) {
                for (DebugBean.SubBean subBean : debugBean.getZone().getSubpages().getLight()) {
                    if (subBean.getSubpageid().equals(subpageid)) {
                        for (DebugBean.DigitalBean dibitalbean : subBean.getDigitals()) {
                            // Digitals with a null or empty name are skipped. A row position is
                            // therefore not an index into getDigitals(), and the row keeps the
                            // digital's own id for later operations.
                            if (dibitalbean.getName() != null && dibitalbean.getName().length()>0) {
                                LogBean beans = new LogBean();
                                beans.setId(dibitalbean.getId());
                                beans.setModels("Light");
                                beans.setTimes(dibitalbean.getType());
                                beans.setWords(dibitalbean.getName());
                                beans.setShow(false);
                                driveLowerBeans.add(beans);
                            }
                        }
                    }
                }
            } else if (models.equals("Blind")) {
                for (DebugBean.SubBean subBean : debugBean.getZone().getSubpages().getBlind()) {
                    if (subBean.getSubpageid().equals(subpageid)) {
                        for (DebugBean.DigitalBean dibitalbean : subBean.getDigitals()) {
                            if (dibitalbean.getName() != null && dibitalbean.getName().length()>0) {
                                LogBean beans = new LogBean();
                                beans.setId(dibitalbean.getId());
                                beans.setModels("Blind");
                                beans.setTimes(dibitalbean.getType());
                                beans.setWords(dibitalbean.getName());
                                beans.setShow(false);
                                driveLowerBeans.add(beans);
                            }
                        }
                    }
                }
            } else if (models.equals("Security")) {
                for (DebugBean.SubBean subBean : debugBean.getZone().getSubpages().getSecurity()) {
                    if (subBean.getSubpageid().equals(subpageid)) {
                        for (DebugBean.DigitalBean dibitalbean : subBean.getDigitals()) {
                            if (dibitalbean.getName() != null && dibitalbean.getName().length()>0) {
                                LogBean beans = new LogBean();
                                beans.setId(dibitalbean.getId());
                                beans.setModels("Security");
                                beans.setTimes(dibitalbean.getType());
                                beans.setWords(dibitalbean.getName());
                                beans.setShow(false);
                                driveLowerBeans.add(beans);
                            }
                        }
                    }
                }
            }else if (debugBean.getZone().getZones().get(zoneId).getClasses().get(i).getClassesid().equals("18")){
                imAddZone.setEnabled(false);
                imAddZone.setBackgroundResource(R.mipmap.test_add);
            }
            // A new adapter and click listener are created on every call, so the row rebuilt here
            // starts with nothing selected.
            driveLowerAdapter = new DriveAdapter(R.layout.test_drives_item, driveLowerBeans, true);
            rvDeviceLower.setLayoutManager(new LinearLayoutManager(this));
            rvDeviceLower.setAdapter(driveLowerAdapter);
            rvDeviceLower.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
            driveLowerAdapter.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {

                //内部回调
                @Override
                public void OnClick(int lowerId) {
                    // 点击同一item是取消点击
                    if (CloudManageActivity.this.lowerId == lowerId) {
                        driveLowerBeans.get(lowerId).setShow(false);
                        driveLowerAdapter.notifyDataSetChanged();
                        CloudManageActivity.this.lowerId = -1;
                        imAddZone.setEnabled(true);
                        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                        imEditZone.setEnabled(false);
                        imEditZone.setBackgroundResource(R.mipmap.set_debug);
                        imDeleteZone.setEnabled(false);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                    } else {
                        // Every flag is reset first, so at most one row is shown as selected.
                        for (int i = 0; i < driveLowerBeans.size(); i++) {
                            driveLowerBeans.get(i).setShow(false);
                        }
                        driveLowerBeans.get(lowerId).setShow(true);
                        driveLowerAdapter.notifyDataSetChanged();
                        CloudManageActivity.this.lowerId = lowerId;
                        // The selected row's id, module, type and name are copied into the fields
                        // that later edit and delete actions read. models is overwritten with the
                        // row's own module.
                        deviceid = driveLowerBeans.get(lowerId).getId();
                        models = driveLowerBeans.get(lowerId).getModels();
                        type = driveLowerBeans.get(lowerId).getTimes();
                        olddevicename = driveLowerBeans.get(lowerId).getWords();
                        imAddZone.setEnabled(false);
                        imAddZone.setBackgroundResource(R.mipmap.test_add);
                        imEditZone.setEnabled(true);
                        imEditZone.setBackgroundResource(R.mipmap.set_debug_act);
                        imDeleteZone.setEnabled(true);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);
                    }
                }
            });

        }

    }


    /**
     * 端口配置的适配器
     */
    private void setClientData() {
        imAddClient.setEnabled(true);
        imAddClient.setBackgroundResource(R.mipmap.test_add_act);
        imChangeClient.setEnabled(false);
        imChangeClient.setBackgroundResource(R.mipmap.set_debug);
        imDeleteClient.setEnabled(false);
        imDeleteClient.setBackgroundResource(R.mipmap.test_delete);
        // The client panel replaces the test panel; both are never shown at once.
        llProjectTest.setVisibility(View.GONE);
        llProjectClient.setVisibility(View.VISIBLE);
        clientAdapter = new DriveAdapter(R.layout.test_drives_item, clientBeans,false);
        rvClientList.setLayoutManager(new LinearLayoutManager(this));
        rvClientList.setAdapter(clientAdapter);
        rvClientList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        clientAdapter.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int id) {
                // 点击同一item是取消点击
                if (clickId == id) {
                    clientBeans.get(id).setShow(false);
                    clientAdapter.notifyDataSetChanged();
                   clickId=-1;
                    imAddClient.setEnabled(true);
                    imAddClient.setBackgroundResource(R.mipmap.test_add_act);
                    imChangeClient.setEnabled(false);
                    imChangeClient.setBackgroundResource(R.mipmap.set_debug);
                    imDeleteClient.setEnabled(false);
                    imDeleteClient.setBackgroundResource(R.mipmap.test_delete);
                } else {
                    for (int i = 0; i < clientBeans.size(); i++) {
                        clientBeans.get(i).setShow(false);
                    }
                    clientBeans.get(id).setShow(true);
                    clientAdapter.notifyDataSetChanged();
                   clickId=id;
                   // clientId is read from clientsBeans at the same position that was tapped in
                   // clientBeans, so the two lists must stay in the same order and have the same
                   // length.
                   clientId=clientsBeans.get(clickId).getId();
                    imAddClient.setEnabled(false);
                    imAddClient.setBackgroundResource(R.mipmap.test_add);
                    imChangeClient.setEnabled(true);
                    imChangeClient.setBackgroundResource(R.mipmap.set_debug_act);
                    imDeleteClient.setEnabled(true);
                    imDeleteClient.setBackgroundResource(R.mipmap.test_delete_act);
                }
            }
        });
    }


    /**
     * 恢复出场设置的适配器
     */
    private void setRestoreData() {
        restoreAdapter = new RestoreAdapter(R.layout.test_restore_item, restoreBeans, this );
        rvRestoreList.setLayoutManager(new LinearLayoutManager(this));
        rvRestoreList.setAdapter(restoreAdapter);
    }

    /**
     * sigle true gives single choice, where a tap marks only that row "1" and all others "0".
     * False gives multi choice, where each tap toggles one row. Selection state is the string "0"
     * or "1", not a boolean.
     */
    private void setDeviceType(RecyclerView recyclerView, List<DeviceTypeBean.ListBean> dataBeans, boolean sigle, LinearLayout linearLayout, ImageView img) {
        DeviceTypeAdapter deviceTypeAdapter = new DeviceTypeAdapter(this, dataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(deviceTypeAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        if (sigle) {
            deviceTypeAdapter.setOnItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {

                @Override
                public void OnClick(int position) {
                    for (int i = 0; i < dataBeans.size(); i++) {
                        dataBeans.get(i).setSelected("0");
                    }
                    dataBeans.get(position).setSelected("1");
                    deviceTypeAdapter.notifyDataSetChanged();
                }
            });
        } else {
            deviceTypeAdapter.setOnItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {

                @Override
                public void OnClick(int position) {
                    // Any value other than "0" counts as selected and is toggled back to "0".
                    // getSelected() must not be null here.
                    if (dataBeans.get(position).getSelected().equals("0")) {
                        dataBeans.get(position).setSelected("1");
                        deviceTypeAdapter.notifyDataSetChanged();
                    } else {
                        dataBeans.get(position).setSelected("0");
                        deviceTypeAdapter.notifyDataSetChanged();
                        // The header icon is reset to pick_up whenever any row is unchecked.
                        img.setBackgroundResource(R.mipmap.pick_up);
                    }
                }
            });
            // The header click handler is attached only in multi choice mode.
            setViewOnchick(linearLayout, img, dataBeans, deviceTypeAdapter);
        }
    }

    //-------------------------List集合转化-----------------------------
    private void setClassList(DebugBean.List1Bean classbean) {
        // Cleared first so repeated calls do not append duplicates.
        driveBeans.clear();
        if (classbean.getSystem() != null) {
            driveBeans.add(classbean.getSystem());
        }
        if (classbean.getRelay() != null) {
            driveBeans.add(classbean.getRelay());
        }
        if (classbean.getDimmer() != null) {
            driveBeans.add(classbean.getDimmer());
        }
        if (classbean.getKeypad() != null) {
            driveBeans.add(classbean.getKeypad());
        }

        if (classbean.getDali() != null) {
            driveBeans.add(classbean.getDali());
        }

        if (classbean.getRs_232_1() != null) {
            driveBeans.add(classbean.getRs_232_1());
        }
        if (classbean.getRs_232_2() != null) {
            driveBeans.add(classbean.getRs_232_2());
        }
        if (classbean.getRs_232_3() != null) {
            driveBeans.add(classbean.getRs_232_3());
        }
        if (classbean.getRs_232_4() != null) {
            driveBeans.add(classbean.getRs_232_4());
        }
        if (classbean.getIr_1() != null) {
            driveBeans.add(classbean.getIr_1());
        }
        if (classbean.getIr_2() != null) {
            driveBeans.add(classbean.getIr_2());
        }
        if (classbean.getIr_3() != null) {
            driveBeans.add(classbean.getIr_3());
        }
        if (classbean.getIr_4() != null) {
            driveBeans.add(classbean.getIr_4());
        }
        if (classbean.getIr_5() != null) {
            driveBeans.add(classbean.getIr_5());
        }
        if (classbean.getIr_6() != null) {
            driveBeans.add(classbean.getIr_6());
        }
        if (classbean.getIr_7() != null) {
            driveBeans.add(classbean.getIr_7());
        }
        if (classbean.getIr_8() != null) {
            driveBeans.add(classbean.getIr_8());
        }
        if (classbean.getVideosensor_1() != null) {
            driveBeans.add(classbean.getVideosensor_1());
        }
        if (classbean.getRs_485_1() != null) {
            driveBeans.add(classbean.getRs_485_1());
        }
        if (classbean.getRs_485_2() != null) {
            driveBeans.add(classbean.getRs_485_2());
        }
        if (classbean.getDin_1() != null) {
            driveBeans.add(classbean.getDin_1());
        }
        if (classbean.getDin_2() != null) {
            driveBeans.add(classbean.getDin_2());
        }
        if (classbean.getDin_3() != null) {
            driveBeans.add(classbean.getDin_3());
        }
        if (classbean.getDin_4() != null) {
            driveBeans.add(classbean.getDin_4());
        }
        if (classbean.getDin_5() != null) {
            driveBeans.add(classbean.getDin_5());
        }
        if (classbean.getDin_6() != null) {
            driveBeans.add(classbean.getDin_6());
        }
        if (classbean.getDin_7() != null) {
            driveBeans.add(classbean.getDin_7());
        }
        if (classbean.getDin_8() != null) {
            driveBeans.add(classbean.getDin_8());
        }
        if (classbean.getAin_1() != null) {
            driveBeans.add(classbean.getAin_1());
        }
        if (classbean.getAin_2() != null) {
            driveBeans.add(classbean.getAin_2());
        }
        if (classbean.getAin_3() != null) {
            driveBeans.add(classbean.getAin_3());
        }
        if (classbean.getAin_4() != null) {
            driveBeans.add(classbean.getAin_4());
        }
        if (classbean.getRelay_1() != null) {
            driveBeans.add(classbean.getRelay_1());
        }
        if (classbean.getRelay_2() != null) {
            driveBeans.add(classbean.getRelay_2());
        }
        if (classbean.getRelay_3() != null) {
            driveBeans.add(classbean.getRelay_3());
        }
        if (classbean.getRelay_4() != null) {
            driveBeans.add(classbean.getRelay_4());
        }
        if (classbean.getTcpip() != null) {
            driveBeans.add(classbean.getTcpip());
        }
        if (classbean.getRs_232() != null) {
            driveBeans.add(classbean.getRs_232());
        }
        if (classbean.getRs_485() != null) {
            driveBeans.add(classbean.getRs_485());
        }
        if (classbean.getVoice_1() != null) {
            driveBeans.add(classbean.getVoice_1());
        }
    }

}
