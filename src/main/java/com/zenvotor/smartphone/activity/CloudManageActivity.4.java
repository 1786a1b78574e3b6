package com.zenvotor.smartphone.activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DriveAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import java.util.LinkedList;
import java.util.List;

// ===== 安卓调试模块 =====     ===== android=====
public class CloudManageActivity extends BaseActivity {

    private EditText et_driver_name;        //Modify the driver name   修改的驱动名

    RecyclerView rvProjectItem;     //Project child item List View   工程子项 列表

    RecyclerView rvDriveClass;      //Class List View    类 列表

    RecyclerView rvDriveList;        //Drive List View   驱动列表

    RecyclerView rvDriveLower;      //Drive child item List View   驱动子项  列表

    ImageView addItem;               //Drives add button    驱动添加按钮

    TextView tvNameDrivers;          //The drive name to show on the top   驱动页面上方显示的名字

    ImageView imDeleteDriver;        //Drive delete button    驱动删除按钮

    ImageView imChangeDriver;        //Drive change button    驱动修改按钮

    ImageView imAddHost;             //Add controller button   添加控制器按钮

    LinearLayout topButton;          //The button in and out of drive's page  驱动页的进入与取消   的按钮 本层

    private String cloudriversid;
    private String interfaceid;
    private String subinterfaceid;
    /**
     * Records which level is shown. The click handlers set it to 4 when the interface list opens,
     * 5 for the driver list and 6 for the point list.
     */
    private int pages = 1;
    private int addPosition = 0;
    /**
     * Position of the selected point row, or -1 when no row is selected.
     */
    private int driverDelete = -1;
    private int isTcp;
    private int controllerP = 0;
    private DebugBean debugBean = new DebugBean();
    private List<DebugBean.FacesBean> facesList = new LinkedList<>();
    private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();
    private List<DebugBean.List2Bean> list2Beans = new LinkedList<>();
    private DriveAdapter driveAdapter1, driveAdapter2, driveAdapter3;
    private DriveAdapter driveAdapter4;
    List<LogBean> driverBeans = new LinkedList<>();
    private String driverid = "";
    private String controller = "";

    //-----------------------------------  Controller project view------------------------------------
    //-----------------------------------  控制器工程视图---------------------------------------------

    /**
     * Controller list   控制器列表
     */
    private void setProjectItem(){
        // The add-controller button shows only on the controller list and is hidden once a
        // controller is opened.
        imAddHost.setVisibility(View.VISIBLE);
        final List<LogBean> logBeans = new LinkedList<>();
        for (DebugBean.DataBean dataBean : debugBean.getDriver()) {
            LogBean log = new LogBean();
            log.setWords(dataBean.getControllersid());
            log.setShow(false);
            logBeans.add(log);
        }
        driveAdapter4 = new DriveAdapter(R.layout.test_drives_item, logBeans,false);
        rvProjectItem.setLayoutManager(new LinearLayoutManager(this));
        rvProjectItem.setAdapter(driveAdapter4);
        rvProjectItem.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        driveAdapter4.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(final int position) {
                controllerP = position;
                pages = 4;
                tvNameDrivers.setText(debugBean.getDriver().get(controllerP).getControllersid());
                rvProjectItem.setVisibility(View.GONE);
                imAddHost.setVisibility(View.GONE);
                rvDriveClass.setVisibility(View.VISIBLE);
                // The row text is the controller's controllersid, taken from the rows built above.
                controller = logBeans.get(position).getWords();
                // facesList is rebuilt in this fixed order, and the row list built below follows
                // the same order. So a row position in the interface list is also an index into
                // facesList, which is later kept as isTcp.
                facesList.clear();
                // Each interface is listed only when it is present and its enable value is not
                // "0". setMore marks it as multi-point (true for Combus, Tcpip and Voice) or
                // single-point, which later decides whether more points may be added.
                if (debugBean.getDriver().get(position).getInterfaces().getSystem() != null && !debugBean.getDriver().get(position).getInterfaces().getSystem().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getSystem().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getSystem());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getCombus() != null && !debugBean.getDriver().get(position).getInterfaces().getCombus().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getCombus().setMore(true);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getCombus());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getZigbee() != null && !debugBean.getDriver().get(position).getInterfaces().getZigbee().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getZigbee().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getZigbee());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getDali() != null && !debugBean.getDriver().get(position).getInterfaces().getDali().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getDali().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getDali());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getRs_232() != null && !debugBean.getDriver().get(position).getInterfaces().getRs_232().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getRs_232().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_232());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getIr() != null && !debugBean.getDriver().get(position).getInterfaces().getIr().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getIr().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getIr());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getVideosensor() != null && !debugBean.getDriver().get(position).getInterfaces().getVideosensor().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getVideosensor().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getVideosensor());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getRs_485_1() != null && !debugBean.getDriver().get(position).getInterfaces().getRs_485_1().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getRs_485_1().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_1());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getRs_485_2() != null && !debugBean.getDriver().get(position).getInterfaces().getRs_485_2().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getRs_485_2().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_2());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getDin() != null && !debugBean.getDriver().get(position).getInterfaces().getDin().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getDin().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getDin());
                }

                if (debugBean.getDriver().get(position).getInterfaces().getAin() != null && !debugBean.getDriver().get(position).getInterfaces().getAin().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getAin().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getAin());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getRelay() != null && !debugBean.getDriver().get(position).getInterfaces().getRelay().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getRelay().setMore(false);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getRelay());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getTcpip() != null && !debugBean.getDriver().get(position).getInterfaces().getTcpip().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getTcpip().setMore(true);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getTcpip());
                }
                if (debugBean.getDriver().get(position).getInterfaces().getVoice() != null && !debugBean.getDriver().get(position).getInterfaces().getVoice().getEnable().equals("0")) {
                    debugBean.getDriver().get(position).getInterfaces().getVoice().setMore(true);
                    facesList.add(debugBean.getDriver().get(position).getInterfaces().getVoice());
                }

                List<LogBean> logBeans1 = new LinkedList<>();
                for (DebugBean.FacesBean facesBean : facesList) {
                    LogBean log = new LogBean();
                    log.setWords(facesBean.getName());
                    log.setShow(false);
                    logBeans1.add(log);
                }
                setDriveClass(logBeans1);
            }
        });
    }

    //-----------------------------------  View class of project  ------------------------------------
    //-----------------------------------  工程类别视图-----------------------------------------------

    /**
     * Device interface list interface   设备接口列表界面
     */
    private void setDriveClass(final List<LogBean> logBeans) {
        driveAdapter1 = new DriveAdapter(R.layout.test_drives_item, logBeans,false);
        rvDriveClass.setLayoutManager(new LinearLayoutManager(this));
        rvDriveClass.setAdapter(driveAdapter1);
        rvDriveClass.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        driveAdapter1.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(final int position) {
                // Kept as the index of the chosen interface in facesList, read again when the
                // point list decides whether adding is allowed.
                isTcp = position;
                pages = 5;
                tvNameDrivers.setText(facesList.get(isTcp).getName());
                // setClassList is called only when the interface has a list1. The driver list is
                // shown either way.
                if (facesList.get(position).getList1() != null){
                    setClassList(facesList.get(position).getList1());
                }
                interfaceid = facesList.get(position).getInterfaceid();
                setDriveList();
            }
        });
    }

    //-----------------------------------  View drive  ----------------------------------------------
    //-----------------------------------  驱动视图--------------------------------------------------

    /**
     * Drive list interface  驱动列表界面
     */
    private void setDriveList() {
        rvDriveClass.setVisibility(View.GONE);
        rvDriveList.setVisibility(View.VISIBLE);
        final List<LogBean> arrayList = new LinkedList<>();
        for (DebugBean.DriveBean driveBean : driveBeans) {
            LogBean logBean = new LogBean();
            logBean.setWords(driveBean.getName());
            logBean.setShow(false);
            arrayList.add(logBean);
        }
        //Drive list child classes structure  驱动列表子类构造
        driveAdapter2 = new DriveAdapter(R.layout.test_drives_item, arrayList,false);
        rvDriveList.setLayoutManager(new LinearLayoutManager(this));
        rvDriveList.setAdapter(driveAdapter2);
        rvDriveList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());

        //Add drive list item statement   添加驱动列表项目声明
        driveAdapter2.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position) {
                pages = 6;
                addPosition = position;
                tvNameDrivers.setText(driveBeans.get(addPosition).getName());
                subinterfaceid = driveBeans.get(addPosition).getListid();
                rvDriveList.setVisibility(View.GONE);
                rvDriveLower.setVisibility(View.VISIBLE);
                topButton.setVisibility(View.VISIBLE);
                // Kept so the point click handler reads ids from the same driver's entries.
                list2Beans = driveBeans.get(position).getList2();
                setDriveLower(addPosition);
            }
        });
    }

    //-----------------------------------Device point list view-----------------------------------------------
    //-----------------------------------设备点列表视图-----------------------------------------------

    /**
     * Onset item port list interface  接入端口列表界面
     */
    private void setDriveLower(int addPosition) {
        // driverBeans is cleared and refilled in place. The same list object is passed to
        // driveAdapter3 below and changed by its click handler.
        driverBeans.clear();
        if (driveBeans.get(addPosition).getList2() != null) {
            for (DebugBean.List2Bean list2Bean : driveBeans.get(addPosition).getList2()) {
                // Points with a null or empty name get no row.
                if (list2Bean.getName() != null && list2Bean.getName().length() > 0) {
                    LogBean logBean = new LogBean();
                    logBean.setWords(list2Bean.getName());
                    logBean.setShow(false);
                    driverBeans.add(logBean);
                }
            }
        }
        // Change and delete stay disabled until a point row is selected.
        imChangeDriver.setEnabled(false);
        imChangeDriver.setBackgroundResource(R.mipmap.set_debug);
        imDeleteDriver.setEnabled(false);
        imDeleteDriver.setBackgroundResource(R.mipmap.test_delete);
        if (driverBeans != null && driverBeans.size() > 0) {
            // The flag read here comes from the setMore calls made when the controller was opened.
            // If the driver already has points, only a multi-point interface keeps the add button
            // enabled. A driver with no points can always take its first one.
            if (facesList.get(isTcp).isMore()) {//真：多点   假：单点
                addItem.setEnabled(true);
                addItem.setBackgroundResource(R.mipmap.test_add_act);
            } else {
                addItem.setEnabled(false);
                addItem.setBackgroundResource(R.mipmap.test_add);
            }
        } else {
            // With no points yet, adding is always allowed, whatever the interface type.
            addItem.setEnabled(true);
            addItem.setBackgroundResource(R.mipmap.test_add_act);
        }

        //Access port child classes structure  接入端口子类构造
        driveAdapter3 = new DriveAdapter(R.layout.test_drives_item, driverBeans,true);
        rvDriveLower.setLayoutManager(new LinearLayoutManager(this));
        rvDriveLower.setAdapter(driveAdapter3);
        rvDriveLower.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());

        //Access port list declare   接入端口列表项目声明
        driveAdapter3.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position) {
                // Clicking the selected row again clears the selection and sets driverDelete back
                // to -1. Clicking any other row moves the highlight to it, so at most one row is
                // shown as selected.
                if (driverDelete == position) {
                    driverBeans.get(position).setShow(false);
                    driveAdapter3.notifyDataSetChanged();

                    imChangeDriver.setEnabled(false);
                    imChangeDriver.setBackgroundResource(R.mipmap.set_debug);
                    imDeleteDriver.setEnabled(false);
                    imDeleteDriver.setBackgroundResource(R.mipmap.test_delete);
                    driverDelete = -1;
                } else {
                    // The point's ids and name are read from list2Beans, which was set to this
                    // driver's list2 when the driver row was clicked.
                    subinterfaceid = list2Beans.get(position).getInterfaceid();
                    imChangeDriver.setEnabled(true);
                    imChangeDriver.setBackgroundResource(R.mipmap.set_debug_act);
                    imDeleteDriver.setEnabled(true);
                    imDeleteDriver.setBackgroundResource(R.mipmap.test_delete_act);
                    cloudriversid = list2Beans.get(position).getCloudriversid();
                    et_driver_name.setText(list2Beans.get(position).getName());
                    driverid = list2Beans.get(position).getCloudriversid();
                    // Every other row is unmarked first so only the clicked row keeps the
                    // highlight.
                    for (int i = 0; i < driverBeans.size(); i++) {
                        driverBeans.get(i).setShow(false);
                    }
                    // notifyDataSetChanged redraws all rows so the previous highlight disappears.
                    driverBeans.get(position).setShow(true);
                    driveAdapter3.notifyDataSetChanged();
                    driverDelete = position;
                }
            }
        });
    }

}
