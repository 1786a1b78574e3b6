package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ParamAdapter;
import com.zenvotor.smartphone.adapter.ProjectAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ProductBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.bean.PropertyBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen for managing cloud projects, templates, drivers and zones.
 */
public class CloudManageActivity extends BaseActivity {

    LinearLayout llProjectSet, llProjectTest, llTestVerify;
    RecyclerView projectList, rvModelList;

    EditText intKeywords, etPass;
    ImageView et_pass_eye;
    TextView  et_user;
    RelativeLayout rlOnProject;

    //project
    private ProjectAdapter projectAdapter;
    private ProjectAdapter modelAdapter;
    private ProjectAdapter driverAdapter;
    private ParamAdapter paramAdapter;
    private LayoutInflater inflater;

    public String sn;
    public List<ServersBean> serversBeans;
    public SystemBean systemBean;
    public List<ControllersBean> controllersBeans;
    public HttpUrl httpUrl;

    public List<String> snList = new ArrayList<>();
    public String lang = "cn";

    private String operation = "";
    private String cmd = "";
    private String username = "";
    private String passWord = "";
    private String idcode = "";
    private String projectId = "";
    private String clientsid = "";
    private String projectName = "";
    TextView  tvNameDrivers; //标题

    private boolean isOpenEye = false;
    private int  pages=1;

    public String mark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudmanage);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(mark)) {
            if (mark.equals("isDali")) {
                btnVerify();
            }
        }
    }


    private void initData() {
        //从intent中，获取传来的数据
        Intent intent = getIntent();
        if (intent != null) {
            systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
            mark = (String) intent.getSerializableExtra("mark");

            if (systemBean != null) {

                sn = systemBean.getSn();
                controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
                if (controllersBeans != null) {
                    for (ControllersBean controllersBean : controllersBeans) {
                        snList.add(controllersBean.getControllersid());
                    }
                }
            }
            idcode = systemBean.getIdcode();
            clientsid = systemBean.getClientsid();
        }
        inflater = getLayoutInflater();

        setCriteria();

        //获取服务器列表
        serversBeans = serversBeanDao.queryForAll();
        //设置http请求
        httpUrl = new HttpUrl(serversBeans);

        //获取上一次登录用户名
        username = (String) MySPUtils.getParam(this, "user", "");
        //获取上一次登录密码
        passWord = (String) MySPUtils.getParam(this, "password", "");

        if (!passWord.equals("")) {
            etPass.setText(passWord);
        }
        et_user.setText(username);

        lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        //获取服务器列表
        serversBeans = serversBeanDao.queryForAll();
        serversBeans = serversBeanDao.queryForAll();
        //设置http请求
        httpUrl = new HttpUrl(serversBeans);
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();

    }


    public void btnVerify() {
        cmd = "logincheck";
        requestVerify();
        MySPUtils.setParam(this, "password", etPass.getText().toString());
    }

    private void initView() {
        //初始化对话框
        TipsDialog.showDialogProgress(CloudManageActivity.this, inflater);
        TipsDialog.im_close.setVisibility(View.INVISIBLE);

        setAddDrivers();
        setZoneView();

    }

    public void setPassEye() {

        if (isOpenEye) {
            et_pass_eye.setImageResource(R.mipmap.eye_close);
            etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isOpenEye = false;
        } else {
            et_pass_eye.setImageResource(R.mipmap.eye_open);
            etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isOpenEye = true;
        }

    }

    public void setTvModel() {
        btnVerify();
        TipsDialog.alert1.show();
        TipsDialog.tv_detail.setText(getString(R.string.refresh_ok));
        showTips();
    }

    public void setQuire() {
        cmd = "project";
        operation = "templateprojects";
        keyword = intKeywords.getText().toString();
        requestTemplate();
    }

    private String data = "";
    private String keyword = "";


    private LinearLayout driver_page1;
    private RecyclerView rv_driver_list;
    private LinearLayout driver_page2;
    private LinearLayout driver_page3;
    private RecyclerView rv_parameter_list;
    private TextView tv_tips;
    private TextView tv_right_search;
    private TextView tv_right_add;

    private List<ProjectBean> projectBean = new LinkedList<>();


    private List<ProjectBean> modelBeans = new LinkedList<>();
    private List<ProjectBean> drvierBeans = new LinkedList<>();
    private List<DeviceBean> classBeans = new LinkedList<>();
    private List<DeviceBean> shareBeans = new LinkedList<>();
    private List<DeviceBean> userBeans = new LinkedList<>();

    private List<DeviceBean> classTemps = new LinkedList<>();
    private List<DeviceBean> shareTemps = new LinkedList<>();

    private void setCriteria() {

        classBeans.clear();

        DeviceBean classData1 = new DeviceBean();
        classData1.setClassid("123");
        classData1.setData("\u5168\u90e8\u5206\u7c7b");
        classData1.setNameen("All");
        classData1.setSelect(false);
        classBeans.add(classData1);


        DeviceBean classData2 = new DeviceBean();
        classData2.setClassid("1");
        classData2.setData("\u5f71\u9662");
        classData2.setNameen("Cinema");
        classData2.setSelect(false);
        classBeans.add(classData2);
        classTemps.add(classData2);


        DeviceBean classData3 = new DeviceBean();
        classData3.setClassid("2");
        classData3.setData("\u5bb6\u5c45");
        classData3.setNameen("Home");
        classData3.setSelect(false);
        classBeans.add(classData3);
        classTemps.add(classData3);

        DeviceBean classData4 = new DeviceBean();
        classData4.setClassid("3");
        classData4.setData("\u522b\u5885");
        classData4.setNameen("Villa");
        classData4.setSelect(false);
        classBeans.add(classData4);
        classTemps.add(classData4);

        DeviceBean classData5 = new DeviceBean();
        classData5.setClassid("4");
        classData5.setData("\u5c55\u5385");
        classData5.setNameen("Exhibition");
        classData5.setSelect(false);
        classBeans.add(classData5);
        classTemps.add(classData5);


        DeviceBean classData6 = new DeviceBean();
        classData6.setClassid("5");
        classData6.setData("\u9152\u5e97");
        classData6.setNameen("Hotel");
        classData6.setSelect(false);
        classBeans.add(classData6);
        classTemps.add(classData6);


        DeviceBean classData7 = new DeviceBean();
        classData7.setClassid("6");
        classData7.setData("\u529e\u516c");
        classData7.setNameen("Office");
        classData7.setSelect(false);
        classBeans.add(classData7);
        classTemps.add(classData7);


        DeviceBean classData8 = new DeviceBean();
        classData8.setClassid("7");
        classData8.setData("\u4f1a\u8bae");
        classData8.setNameen("Meeting");
        classData8.setSelect(false);
        classBeans.add(classData8);
        classTemps.add(classData8);


        DeviceBean classData9 = new DeviceBean();
        classData9.setClassid("8");
        classData9.setData("\u6559\u80b2");
        classData9.setNameen("Education");
        classData9.setSelect(false);
        classBeans.add(classData9);
        classTemps.add(classData9);


        DeviceBean classData10 = new DeviceBean();
        classData10.setClassid("9");
        classData10.setData("\u5b9e\u9a8c\u5ba4");
        classData10.setNameen("Lab");
        classData10.setSelect(false);
        classBeans.add(classData10);
        classTemps.add(classData10);


        DeviceBean classData11 = new DeviceBean();
        classData11.setClassid("10");
        classData11.setData("\u697c\u5b87");
        classData11.setNameen("Building");
        classData11.setSelect(false);
        classBeans.add(classData11);
        classTemps.add(classData11);


        DeviceBean classData12 = new DeviceBean();
        classData12.setClassid("97");
        classData12.setData("\u6f14\u793a");
        classData12.setNameen("Demo");
        classData12.setSelect(false);
        classBeans.add(classData12);
        classTemps.add(classData12);


        DeviceBean classData13 = new DeviceBean();
        classData13.setClassid("98");
        classData13.setData("\u6d4b\u8bd5");
        classData13.setNameen("Test");
        classData13.setSelect(false);
        classTemps.add(classData13);
        classBeans.add(classData13);


        DeviceBean classData14 = new DeviceBean();
        classData14.setClassid("99");
        classData14.setData("\u672a\u5206\u7c7b");
        classData14.setNameen("Undefine");
        classData14.setSelect(false);
        classBeans.add(classData14);
        classTemps.add(classData14);

        DeviceBean shareData1 = new DeviceBean();
        shareData1.setClassid("0");
        shareData1.setData("\u6240\u6709");
        shareData1.setNameen("All");
        shareData1.setSelect(false);
        shareBeans.add(shareData1);

        DeviceBean shareTemp1 = new DeviceBean();
        shareTemp1.setClassid("0");
        shareTemp1.setNameen("All");
        shareTemp1.setSelect(false);
        shareTemp1.setData("\u516c\u5f00");
        shareTemps.add(shareTemp1);

        DeviceBean shareData2 = new DeviceBean();
        shareData2.setClassid("3");
        shareData2.setData("\u516c\u53f8");
        shareData2.setNameen("Company");
        shareData2.setSelect(false);
        shareBeans.add(shareData2);
        shareTemps.add(shareData2);

        DeviceBean shareData3 = new DeviceBean();
        shareData3.setClassid("9");
        shareData3.setData("\u79c1\u6709");
        shareData3.setNameen("Private");
        shareData3.setSelect(false);
        shareBeans.add(shareData3);
        shareTemps.add(shareData3);

        DeviceBean userData1 = new DeviceBean();
        userData1.setClassid("1");
        userData1.setData("\u666e\u901a\u7528\u6237");
        userData1.setNameen("User");
        userData1.setSelect(false);
        userBeans.add(userData1);


        DeviceBean userData2 = new DeviceBean();
        userData2.setClassid("6");
        userData2.setData("\u7ba1\u7406\u5458");
        userData2.setNameen("Admin");
        userData2.setSelect(false);
        userBeans.add(userData2);


        DeviceBean userData3 = new DeviceBean();
        userData3.setClassid("8");
        userData3.setData("\u8d85\u7ea7\u7ba1\u7406\u5458");
        userData3.setNameen("Super Admin");
        userData3.setSelect(false);
        userBeans.add(userData3);

    }

    private int DriversPage = 1;

    private List<ProductBean> productBeans = new LinkedList<>();

    private void setDriverList() {
        driverAdapter = new ProjectAdapter(R.layout.test_project_item, drvierBeans, this);
        rv_driver_list.setLayoutManager(new LinearLayoutManager(this));
        rv_driver_list.setAdapter(driverAdapter);

        driver_page1.setVisibility(View.GONE);
        tv_right_search.setVisibility(View.GONE);
        driver_page2.setVisibility(View.VISIBLE);
        driverAdapter.setOnItemClickListener(new ProjectAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int i) {
                DriversPage = 3;
                tv_tips.setText(getString(R.string.level_settings));
                driver_page2.setVisibility(View.GONE);
                tv_right_add.setVisibility(View.VISIBLE);
                driver_page3.setVisibility(View.VISIBLE);
                et_driver_name.setText(productBeans.get(i).getDrivername());
                cmd = "driver";
                operation = "getproperty";
                driverid = productBeans.get(i).getId();
                type = "1";
                requestManage();
            }
        });
    }


    private void setParameterList() {

        paramAdapter = new ParamAdapter(R.layout.item_driver_param, propertyBeans, this);
        rv_parameter_list.setLayoutManager(new LinearLayoutManager(this));
        rv_parameter_list.setAdapter(paramAdapter);
    }

    public void setIntoDevice() {
        pages = 3;
        tvNameDrivers.setText(getString(R.string.device_manage));
        llProjectSet.setVisibility(View.GONE);
        llDeviceSet.setVisibility(View.VISIBLE);
        setProjectItem();
    }

    public void setIntoZone() {
        pages = 3;
        tvNameDrivers.setText(getString(R.string.area_set));
        llDriverView.setVisibility(View.GONE);
        llZoneSet.setVisibility(View.VISIBLE);
        setRvZoneId();
    }

    LinearLayout llDeviceSet, llZoneSet, llDriverView;


    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private DebugBean debugBean = new DebugBean();

  public void setAddHost() {

        TipsDialog.showCustom(this, inflater, getString(R.string.add_host), getString(R.string.please_host_no))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() < 20) {
                            TipsDialog.alert.dismiss();
                            cmd = "driver";
                            operation = "addcontroller";
                            addcontrollersid = TipsDialog.tvDetail.getText().toString();
                            requestManage();
                        } else {
                            Toast.makeText(CloudManageActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private String addcontrollersid = "";
    private String rowindex = "";
    private String moveData = "";

    private void setImUpdata() {

        TipsDialog.showDialogcustom(getString(R.string.confirm), getString(R.string.upload_sort),
                getString(R.string.sure), getString(R.string.cancel), CloudManageActivity.this, inflater,
                getResources().getColor(R.color.gray)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.alert.dismiss();
                cmd = "zone";
                operation = "move";
                if (rowindex.equals("1")) {
                    List<DebugBean.ZonesBean> moveBeans = new LinkedList<>();
                    moveBeans.addAll(zoneBeans);

                    debugBean.getZone().setZones(moveBeans);

                } else if (rowindex.equals("2")) {
                    List<DebugBean.ClasseBean> moveBeans = new LinkedList<>();
                    moveBeans.addAll(driveIdBeans);
                    debugBean.getZone().getZones().get(zoneId).setClasses(moveBeans);

                } else if (rowindex.equals("3")) {
                    List<DebugBean.ItemsBean> moveBeans = new LinkedList<>();
                    moveBeans.addAll(driveLowerBeans1);

                    debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).setItems(moveBeans);
                }

                deviceId = -1;

                DebugBean.ZonesData zonesData = new DebugBean.ZonesData();

                zonesData.setZones(debugBean.getZone().getZones());

                moveData = gson.toJson(zonesData, DebugBean.ZonesData.class);

                requestZoneData();
            }
        });

    }

    private Gson gson;

    private EditText et_driver_name;
    private String type;
    public List<PropertyBean> propertyBeans = new LinkedList<>();


    private void setProjectList() {

        llTestVerify.setVisibility(View.GONE);
        llProjectTest.setVisibility(View.VISIBLE);

        if (projectBean != null && projectBean.size() > 0) {
            rlOnProject.setVisibility(View.GONE);
        }

        projectAdapter = new ProjectAdapter(R.layout.test_project_item, projectBean, this);
        projectList.setLayoutManager(new LinearLayoutManager(this));
        projectList.setAdapter(projectAdapter);
    }

    private void setModelList() {
        modelAdapter = new ProjectAdapter(R.layout.test_project_item, modelBeans, this);
        rvModelList.setLayoutManager(new LinearLayoutManager(this));
        rvModelList.setAdapter(modelAdapter);
        modelAdapter.setOnItemClickListener(new ProjectAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int i) {
                projectId = modelBeans.get(i).getId();
                TipsDialog.showCustom(CloudManageActivity.this, inflater, getString(R.string.add_temps), "")
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() < 20) {
                                    projectName = TipsDialog.tvDetail.getText().toString();
                                    TipsDialog.alert1.show();
                                    TipsDialog.ll_detail.setVisibility(View.GONE);
                                    TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                    cmd = "project";
                                    operation = "addtempleteproject";
                                    requestManage();
                                    TipsDialog.alert.dismiss();
                                } else {
                                    Toast.makeText(CloudManageActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }


    private int zoneId = -1;
    List<DebugBean.ZonesBean> zoneBeans = new LinkedList<>();
    List<DebugBean.ClasseBean> driveIdBeans = new LinkedList<>();

    public int deviceId = -1;
    List<DebugBean.ItemsBean> driveLowerBeans1 = new LinkedList<>();
    private String driverid = "";

}
