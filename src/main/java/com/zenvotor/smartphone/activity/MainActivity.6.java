package com.zenvotor.smartphone.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.RadioAdapter;
import com.zenvotor.smartphone.adapter.SubAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.AnimSetUtils;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity  {

    TextView tvSystemName;

    TextView ivSetzone;

    ImageView ivCreateHome;
    TextView tvSubScene;


    RelativeLayout rlSubScene;

    RecyclerView rvSub;

    RecyclerView rvdecive;

    public SystemBean systemBean;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private List<SystemModel> models = new ArrayList<>();
    private List<SystemModel> systemModels;
    private String zoneList;
    private ClassesBean classesBean;

    private String endSubpage = "";
    private Gson gson = new Gson();
    private List<ClassesBean> classesBeans = new ArrayList<>();
    private SubAdapter subAdapter;
    private List<DeviceBean> deviceBeans = new ArrayList<>();
    private RadioAdapter radioAdapter;
    private ItemsBean customItemsBean;

    private String dataSn;

    private ClassesBean curClasses;
    private ItemsBean curItems;
    private boolean isLocal;
    private ItemsBean itemsBean;
    private int pageSwitchAnim;
    private ZonesBean zonesBean;
    private boolean isSwitch = false;
    private boolean isZonePage = false;
    private boolean isCustomPage = false;
    private int subPage = 0;
    private int zonePage = 0;
    private int customPage = 0;

    private void initData() {
        getHomeScenes();
        List<ClassesBean> scenes = new ArrayList<>();
        List<ClassesBean> securitys = new ArrayList<>();
        List<ClassesBean> securitySystems = new ArrayList<>();
        List<ClassesBean> comfort = new ArrayList<>();
        List<ClassesBean> streaming = new ArrayList<>();
        List<ItemsBean> items = itemsBeanDao.queryForAll();
        dataSn = (String) MySPUtils.getParam(this, "sn", "");
        gson =
                new GsonBuilder()
                        .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                        .create();
        for (ItemsBean item : items) {
            // Each device item contributes its ClassesBean to one summary tile, looked up under
            // the current system's sn. A null model throws here, because switching on a null
            // String throws a NullPointerException.
            switch (item.getModels()) {
                case "Thermostat":
                case "Hvac":
                case "FreshAir":
                    ClassesBean comfortBean =
                            classesBeanDao.queryForsub(systemBean.getSn(), item.getClassesid());
                    if (comfortBean != null) {
                        comfortBean.setModels("comfort");
                        comfort.add(comfortBean);
                    }
                    break;
                case "SIP":
                case "Streaming":
                    ClassesBean strBean =
                            classesBeanDao.queryForsub(systemBean.getSn(), item.getClassesid());
                    if (strBean != null) {
                        strBean.setModels("Streaming");
                        streaming.add(strBean);
                    }
                    break;

                case "SecuritySystem":
                    ClassesBean securitySystem =
                            classesBeanDao.queryForsub(systemBean.getSn(), item.getClassesid());
                    if (securitySystem != null) {
                        securitySystem.setModels("SecuritySystem");
                        securitySystems.add(securitySystem);
                    }
                    break;
                default:
                    break;
            }
        }
        List<ClassesBean> classes = classesBeanDao.queryForAll();
        for (ClassesBean item : classes) {
            switch (item.getModels()) {
                case "Scene":// 场景
                    scenes.add(item);
                    break;
                case "Security":
                    securitys.add(item); // 安防
                    break;
                default:
                    break;
            }
        }

        // Each summary tile copies icon, model and subpage from the first matching entry only. Its
        // classesid ("3", "14", "18", "13") is the key setSubName uses later to pick the page
        // title.
        if (comfort.size() > 0) {
            ClassesBean comfortBean = new ClassesBean();
            comfortBean.setIcon(comfort.get(0).getIcon());
            comfortBean.setName(getResources().getString(R.string.tv_cozy));
            comfortBean.setModels(comfort.get(0).getModels());
            comfortBean.setSubpageid(comfort.get(0).getSubpageid());
            comfortBean.setClassesid("3");
            classesBeans.add(comfortBean);
        }
        if (streaming.size() > 0) {

            ClassesBean strBean = new ClassesBean();
            strBean.setIcon(streaming.get(0).getIcon());
            strBean.setName(getResources().getString(R.string.features_shext));
            strBean.setModels(streaming.get(0).getModels());
            strBean.setSubpageid(streaming.get(0).getSubpageid());
            strBean.setClassesid("14");
            classesBeans.add(strBean);
        }
        if (securitySystems.size() > 0) {
            ClassesBean securitySystem = new ClassesBean();
            // The security-system tile uses a fixed icon path instead of one copied from its first
            // entry.
            securitySystem.setIcon("/class/securitysystem.png");
            securitySystem.setName(getResources().getString(R.string.features_anfxt));
            securitySystem.setModels(securitySystems.get(0).getModels());
            securitySystem.setSubpageid(securitySystems.get(0).getSubpageid());
            securitySystem.setClassesid("18");
            classesBeans.add(securitySystem);
        }
        if (securitys.size() > 0) {
            ClassesBean security = new ClassesBean();
            security.setIcon(securitys.get(0).getIcon());
            security.setName(getResources().getString(R.string.features_anq));
            security.setModels(securitys.get(0).getModels());
            security.setSubpageid(securitys.get(0).getSubpageid());
            security.setClassesid("13");
            classesBeans.add(security);
        }
        // The Custom and Linkage tiles are always added, after any device tiles, so the row is
        // never empty.
        ClassesBean zdy = new ClassesBean();
        zdy.setName(getResources().getString(R.string.equipment_kez));
        zdy.setModels("Custom");
        classesBeans.add(zdy);

        ClassesBean linkage = new ClassesBean();
        linkage.setName(getResources().getString(R.string.features_dings));
        linkage.setIcon("/class/linkageIcon");
        linkage.setModels("Linkage");
        classesBeans.add(linkage);

        subAdapter = new SubAdapter(R.layout.item_fun, classesBeans, this);
        LinearLayoutManager linearLayoutManager_data = new LinearLayoutManager(this);
        linearLayoutManager_data.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSub.setLayoutManager(linearLayoutManager_data);
        rvSub.setAdapter(subAdapter);

        DeviceBean bean = new DeviceBean();
        bean.setData(getResources().getString(R.string.tv_light));
        bean.setNameen(getResources().getString(R.string.tv_light));
        deviceBeans.add(bean);

        DeviceBean bean2 = new DeviceBean();
        bean2.setData(getResources().getString(R.string.tv_curtain));
        bean2.setNameen(getString(R.string.tv_curtain));
        deviceBeans.add(bean2);

        DeviceBean bean3 = new DeviceBean();
        bean3.setData(getResources().getString(R.string.tv_cozy));
        bean3.setNameen(getString(R.string.tv_cozy));
        deviceBeans.add(bean3);

        DeviceBean bean4 = new DeviceBean();
        bean4.setData(getResources().getString(R.string.tv_sensor));
        bean4.setNameen(getString(R.string.tv_sensor));
        deviceBeans.add(bean4);

        radioAdapter = new RadioAdapter(R.layout.item_device_list, deviceBeans, this);
        LinearLayoutManager linearLayoutManager_data_device = new LinearLayoutManager(this);
        linearLayoutManager_data_device.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvdecive.setLayoutManager(linearLayoutManager_data_device);
        rvdecive.setAdapter(radioAdapter);
        ((DefaultItemAnimator) rvdecive.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void initListener() {
        subAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes classesBeans, which must stay in the same order as
                // the adapter's data.
                classesBean = classesBeans.get(position);
                endSubpage = classesBean.getSubpageid();
                switch (classesBean.getModels()) {
                    case "Scene":
                        systemModels =
                                systemModelDao.queryForscene(
                                        systemBean.getSn(),
                                        "Scene",
                                        "globals",
                                        "0");
                        break;
                    case "SecuritySystem":
                        systemModels = systemModelDao.queryFormodel(systemBean.getSn(), "SecuritySystem");
                        break;
                    case "Security":// 安防
                        systemModels = new ArrayList<>();
                        List<SystemModel> strs =
                                systemModelDao.queryFormodel(systemBean.getSn(), "Security");
                        if (strs != null) {
                            for (SystemModel item3 : strs) {
                                // zoneList is matched with a comma on each side of the zone id, so
                                // it must be non-null and hold ids wrapped in commas. For example,
                                // ",3,7," excludes zone 7 but not zone 17. Entries whose category
                                // is "serials" are also dropped.
                                if (!zoneList.contains("," + item3.getZoneid() + ",")) {
                                    if (!item3.getCategory().equals("serials")) {
                                        systemModels.add(item3);
                                    }
                                }
                            }
                        }
                        break;
                    case "comfort":// 温暖
                        // The combined comfort list keeps this order: thermostats, then HVAC, then
                        // fresh air. Any query that returns null is skipped.
                        List<SystemModel> thermostatModels =
                                systemModelDao.queryFormodel(systemBean.getSn(), "Thermostat");
                        List<SystemModel> hvacModels = systemModelDao.queryFormodel(systemBean.getSn(), "Hvac");
                        List<SystemModel> freshAirModels =
                                systemModelDao.queryFormodel(systemBean.getSn(), "FreshAir");
                        systemModels = new ArrayList<>();
                        if (thermostatModels != null) {
                            systemModels.addAll(thermostatModels);
                        }
                        if (hvacModels != null) {
                            systemModels.addAll(hvacModels);
                        }
                        if (freshAirModels != null) {
                            systemModels.addAll(freshAirModels);
                        }
                        break;
                    case "Streaming":

                        systemModels = systemModelDao.queryFormodel(systemBean.getSn(), "Streaming");
                        SystemModel systemModel = new SystemModel();
                        systemModel.setModel("Streaming");
                        // The streaming list always ends with one blank SystemModel whose model is
                        // "Streaming". If the query returns null, a new list is created so that
                        // entry can still be appended.
                        if (systemModels == null) {
                            systemModels = new LinkedList<>();
                        }
                        systemModels.add(systemModel);
                        break;

                    case "Linkage"://联动
                        showLinkageHomeView();
                        break;

                    case "Custom":// 自定义
                        showCustomView();
                        break;
                    default:
                        break;
                }
                // Custom and Linkage have already opened their own views above, so they skip the
                // title and the model list.
                if (!classesBean.getModels().equals("Custom")
                        && !classesBean.getModels().equals("Linkage")) {
                    tvSystemName.setText(setSubName(classesBean.getClassesid()));
                    // systemModels is only reassigned by the cases above. For any other model it
                    // still holds the list from the previous click.
                    if (systemModels != null) {
                        showSubModels(
                                classesBean.getSubpageid(),
                                classesBean.getModels(),
                                systemModels,
                                true);
                    }
                }
            }
        });
    }

    /**
     * While isSwitch is set, the animation is called with 0 instead of the configured
     * pageSwitchAnim.
     */
    private void setModelViewAnim(View hiddenView, View showView, boolean isLeft) {
        if (isSwitch) {
            AnimSetUtils.setAnimView(this, hiddenView, showView, 0, isLeft);
        } else {
            AnimSetUtils.setAnimView(this, hiddenView, showView, pageSwitchAnim, isLeft);
        }
    }


    /**
     * Toggles between the zone pages and the home pages. With isshouAnim false, isSwitch is
     * cleared and only the top page of the target side is shown. With it true, the page saved in
     * zonePage, subPage or customPage is restored.
     */
    private void setHomeZoneData(boolean isshouAnim) {
        if (!isshouAnim) {
            isSwitch = false;
        }
        if (!isZonePage) {
            showZonePageView();
            if (!isshouAnim) {
                showZoneList(true);
            } else {
                // The home picture is reloaded only when returning to a zone page below the list
                // (zonePage 1 to 3).
                if (zonePage != 0) {
                    loadHomePic(true, null);
                }
                // zonePage runs 0 to 3. Any other value leaves just the zone page container shown.
                if (zonePage == 0) {
                    showZoneList(true);
                } else if (zonePage == 1) {
                    showZoneData(zonesBean, true);
                } else if (zonePage == 2) {
                    showModelView(curClasses, true);
                } else if (zonePage == 3) {
                    showItemModel(curItems, true);
                }
            }
        } else {
            hideZonePageView();
            if (!isshouAnim) {
                showHomePageView();
            } else {
                // subPage runs 0 to 2 and customPage 0 to 1. Values outside those ranges show
                // nothing beyond the hidden zone view.
                if (!isCustomPage) {
                    if (subPage == 0) {
                        showHomePageView();
                    } else if (subPage == 1) {
                        showSubPageView(true);
                    } else if (subPage == 2) {
                        showItemModel(itemsBean, true);
                    }
                } else {
                    if (customPage == 0) {
                        showCustomPageView();
                    } else if (customPage == 1) {
                        tvSystemName.setText(getString(R.string.custom));
                        showCurrentCustom(customItemsBean);
                    }
                }
            }
        }
    }


    /**
     * Maps a classesid to its page title. Ids that are not listed return null.
     */
    private String setSubName(String name) {
        String title = null;
        switch (name) {
            case "3":
                title = getResources().getString(R.string.features_kongt);
                break;
            case "13":
                title = getResources().getString(R.string.features_anq);
                break;
            case "15":
                title = getResources().getString(R.string.input_scene);
                break;
            case "18":
                title = getResources().getString(R.string.features_anfxt);
                break;
            case "14":
                title = getResources().getString(R.string.features_shext);
                break;
            default:
                title = null;
                break;
        }
        return title;
    }

    /**
     * Both action icons start hidden, so at most one is shown afterwards.
     */
    private void showSubGrade(String model) {
        ivCreateHome.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        // The sub-scene row is shown only when the title is empty.
        if(tvSystemName.getText().equals("")){
            rlSubScene.setVisibility(View.VISIBLE);
            tvSubScene.setVisibility(View.VISIBLE);
        }else{
            rlSubScene.setVisibility(View.GONE);
            tvSubScene.setVisibility(View.GONE);
        }
        // The create icon (Scene) and the zone-setting icon (Security) appear only when not in
        // local mode and the system's actor value is above 5.
        if (!isLocal) {
            if (systemBean.getActor() > 5) {
                if (model.equals("Scene")) {
                    ivCreateHome.setVisibility(View.VISIBLE);
                } else if (model.equals("Security")) {
                    ivSetzone.setVisibility(View.VISIBLE);
                }
            }
        }
    }


}
