package com.zenvotor.smartphone.activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CirqueProgressControlView;
import com.zenvotor.smartphone.custom.NoScrollViewPager;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.fragment.LinkageRealTimeFragment;
import com.zenvotor.smartphone.fragment.LinkageTimerFragment;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.flyco.tablayout.SlidingTabLayout;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen that switches between home, zone, custom and linkage views. It draws the device
 * panels from stored SystemModel rows and sends control packets through ControlWithUdp to the
 * first server.
 */
public class MainActivity extends BaseActivity {

    public static boolean isLang;
    RelativeLayout ivAbout;
    RelativeLayout ivBack;
    LinearLayout ivHome;
    RelativeLayout vpHome;
    LinearLayout llModel;
    RelativeLayout rlMediaservice;
    RelativeLayout rlThermostat;
    RelativeLayout rlPosterservice;
    RelativeLayout rlSecuritysystem;
    RelativeLayout rlPlayer;
    LinearLayout llCurrentZone;
    RecyclerView rvHome;
    RecyclerView rvCurrent;
    public SlidingTabLayout tabCustom;
    public NoScrollViewPager vpCustom;
    RelativeLayout rlCustom;
    LinearLayout llCustom;
    FrameLayout flModel;
    LinearLayout llZone;
    LinearLayout llModelview;
    LinearLayout ivZone;
    LinearLayout llCurrent;
    TextView ivSetzone;
    RelativeLayout rlHvac;
    //空调控制滑动
    CirqueProgressControlView ccvHvac;
    ImageView ivHvacLeaf;
    TextView ivMostSet;
    TextView tvSystemName;
    RelativeLayout rlFreshAir;
    ImageButton speedLog;
    LinearLayout ll_linkage;
    NoScrollViewPager vp_linkage;
    SlidingTabLayout tab_linkage;
    ImageView iv_create_add;
    LinearLayout lldecive;
    TextView tvHvacCurtemp;

    boolean isPower = false;
    List<ControllersBean> controllersBeans;
    public SystemBean systemBean;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private SystemModel hvacList0 = new SystemModel();
    private SystemModel hvacList1 = new SystemModel();
    private int Airspeed = 0;
    private List<SystemModel> hvacStatusList = new ArrayList<SystemModel>();
    private List<SystemModel> airStatusList = new ArrayList<SystemModel>();
    private String dataSn;
    private String backSub;
    private String hvacSid;
    private String hvacSubId;
    private String freshSubId;
    private String freshSid;
    private List<ServersBean> serversBeans;
    private boolean isSwitch = false;
    private boolean isZonePage = false;
    private boolean isCustomPage = false;
    private boolean isLinkagePage = false;
    private int subPage = 0;
    private int zonePage = 0;
    private int customPage = 0;
    private int linkagePage = 0;
    private LinkageTimerFragment linkageTimerFragment = null;
    private LinkageRealTimeFragment linkageRealTimeFragment = null;
    private ClassesBean classesBean;
    SystemModel setTemName = new SystemModel();
    SystemModel setSystemModel = new SystemModel();

    /**
     * 模式改变
     *
     * @param itemsBean
     */
    private void DeviceModelView(ItemsBean itemsBean) {
        // Shows the model frame and hides the other two climate panels before drawing the chosen
        // one. Any other model leaves the panels as they were.
        lldecive.setVisibility(View.GONE);
        flModel.setVisibility(View.VISIBLE);
        switch (itemsBean.getModels()) {
            case "FreshAir":        //新风
                rlThermostat.setVisibility(View.GONE);
                rlHvac.setVisibility(View.GONE);
                showAirModel(itemsBean);
                break;
            case "Thermostat":      //温控
                rlHvac.setVisibility(View.GONE);
                rlFreshAir.setVisibility(View.GONE);
                showThermostatModel(itemsBean);
                break;
            case "Hvac":        //空调
                rlThermostat.setVisibility(View.GONE);
                rlFreshAir.setVisibility(View.GONE);
                showHvacModel(itemsBean);
                break;
        }
    }

    /**
     * 给服务器发udp包
     *
     * @param state
     * @param sm
     */
    private void controlSwitch(final String state, final SystemModel sm) {
        // Same packet as controlCcv except for the value "31". state must be a decimal int, and
        // serversBeans needs at least one entry.
        ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, Integer.parseInt(state), sm, serversBeans.get(0).getIp(), "31", false, App.getInstance().back);
    }

    /**
     * 发送udp包给服务器
     *
     * @param state
     * @param sm
     */
    private void controlCcv(final String state, final SystemModel sm) {
        // Differs from controlSwitch only in sending the value "11".
        ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, Integer.parseInt(state), sm, serversBeans.get(0).getIp(), "11", false, App.getInstance().back);
    }

    /**
     * 给模块集合隐藏
     */
    private void hideAllModelView() {
        rlMediaservice.setVisibility(View.GONE);
        rlThermostat.setVisibility(View.GONE);
        rlPosterservice.setVisibility(View.GONE);
        rlSecuritysystem.setVisibility(View.GONE);
        rlPlayer.setVisibility(View.GONE);
        rlCustom.setVisibility(View.GONE);
        vpCustom.setVisibility(View.GONE);
        tabCustom.setVisibility(View.GONE);
        rlHvac.setVisibility(View.GONE);
        rlFreshAir.setVisibility(View.GONE);
        ll_linkage.setVisibility(View.GONE);
        iv_create_add.setVisibility(View.GONE);
    }

    /**
     * 设置模块显示和刷新界面
     *
     * @param itemsBean
     */
    private void showItemModel(ItemsBean itemsBean, boolean isAnim) {
        // Does not touch flModel or lldecive; those are set on the next lines.
        hideAllModelView();
        lldecive.setVisibility(View.GONE);
        flModel.setVisibility(View.VISIBLE);
        // While isSwitch is set, backSub keeps its earlier subpage id instead of taking this
        // item's.
        if (!isSwitch)
            backSub = itemsBean.getSubpageid();
        showViewGrade(itemsBean.getModels());

        // Streaming and SIP skip the in-page transition and the page-level updates below.
        if (!itemsBean.getModels().equals("Streaming") && !itemsBean.getModels().equals("SIP")) {
            loadHomePic(false, "");
            if (isZonePage) {
                if (zonePage == 1) {
                    setModelViewAnim(llCurrentZone, flModel, isAnim);
                } else if (zonePage == 2) {
                    setModelViewAnim(llModelview, flModel, isAnim);
                }
            } else if (isCustomPage) {
                setModelViewAnim(llCustom, flModel, isAnim);
            } else {
                setModelViewAnim(llModel, flModel, isAnim);
            }

            // These counters record the level now on screen for each flow. The zone flow moves to
            // 3, the home flow to 2 and the custom flow to 1.
            if (!isCustomPage) {
                if (isZonePage) {
                    zonePage = 3;
                    llModelview.setVisibility(View.GONE);
                } else {
                    subPage = 2;
                    llModelview.setVisibility(View.GONE);
                    llModel.setVisibility(View.GONE);
                }
            } else {
                customPage = 1;
                llModelview.setVisibility(View.GONE);
                llCustom.setVisibility(View.GONE);
            }
        }

        // The scene link is made only on animated entries, not on plain refreshes.
        if (isAnim) {
            linkSceneWay(itemsBean.getSubpageid());
        }

        if (isZonePage) {
            tvSystemName.setText(itemsBean.getName());
        } else if (isCustomPage) {
            tvSystemName.setText(getString(R.string.equipment_kez));
        } else {
            if (classesBean != null) {
                tvSystemName.setText(setSubName(classesBean.getClassesid()));
            }
        }

        switch (itemsBean.getModels()) {
            case "Streaming":   //视频流
                // When dataSn holds the literal "dataSn", a bundled clip is played in
                // DemoPlayActivity instead of the live panel. dataSn must be non-null here.
                if (dataSn.equals("dataSn")) {
                    Intent intent = new Intent(MainActivity.this, DemoPlayActivity.class);
                    String path = "android.resource://" + getPackageName() + "/2131689485";
                    intent.putExtra("videoUrl", path);
                    startActivity(intent);
                } else {
                    showStreamingModel(itemsBean);
                }
                break;
            // "Dyanmic" is matched literally and shares the custom panel with "DIY".
            case "Dyanmic":
                showCustomModel(itemsBean);
                break;
            case "DIY":
                showCustomModel(itemsBean);
                break;
            case "Player":      //解码器
                if (dataSn.equals("dataSn")) {
                    Intent intent = new Intent(MainActivity.this, DemoPlayActivity.class);

                    String path = "android.resource://" + getPackageName() + "/2131689483";
                    // isLang picks the alternate bundled clip.
                    if (MainActivity.isLang) {
                        path = "android.resource://" + getPackageName() + "/2131689484";
                    }
                    intent.putExtra("videoUrl", path);
                    startActivity(intent);
                } else {
                    showPlayerModel(itemsBean);
                }
                break;
            case "MediaService":        //调音
                tvSystemName.setText(itemsBean.getName());
                if (dataSn.equals("dataSn")) {
                    Intent intent = new Intent(MainActivity.this, DemoPlayActivity.class);
                    String path = "android.resource://" + getPackageName() + "/2131689481";
                    if (MainActivity.isLang) {
                        path = "android.resource://" + getPackageName() + "/2131689482";
                    }
                    intent.putExtra("videoUrl", path);
                    startActivity(intent);
                } else {
                    showMusicModel(itemsBean);
                }
                break;
            case "SecuritySystem":      //传感器布防
                tvSystemName.setText(itemsBean.getName());
                showSecuritySystemModel(itemsBean);
                break;
            case "PosterService":       //视频点播
                if (dataSn.equals("dataSn")) {
                    Intent intent = new Intent(MainActivity.this, DemoPlayActivity.class);
                    String path = "android.resource://" + getPackageName() + "/2131689483";
                    intent.putExtra("videoUrl", path);
                    startActivity(intent);
                } else {
                    showPosterServiceModel(itemsBean);
                }
                break;
            case "Thermostat":      //温控
                loadHomePic(false, "");
                showThermostatModel(itemsBean);
                break;
            case "Hvac":        //空调
                showHvacModel(itemsBean);
                break;
            case "FreshAir":        //新风
                showAirModel(itemsBean);
                break;
            case "SIP":     //对讲
                // Only the first property entry is used for the call target. intoCall is reset to
                // 0 before VideoCallActivity starts.
                List<SystemModel> list = systemModelDao.queryForcat(systemBean.getSn(), "SIP", itemsBean.getSubpageid(), "property");
                if (list != null) {
                    Intent intent = new Intent(MainActivity.this, VideoCallActivity.class);
                    intent.putExtra("sip_ip", list.get(0).getSip_ip());
                    intent.putExtra("dali_ro", list.get(0).getNote());
                    intent.putExtra("ports", list.get(0).getPorts());
                    App.getInstance().intoCall = 0;
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 显示首页联动
     */
    private void showLinkageHomeView() {
        ivHome.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSystemName.setVisibility(View.VISIBLE);
        ivAbout.setVisibility(View.GONE);
        vpHome.setVisibility(View.GONE);
        llModel.setVisibility(View.GONE);
        llZone.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        llCurrentZone.setVisibility(View.GONE);
        ivZone.setVisibility(View.GONE);
        llModelview.setVisibility(View.GONE);
        rvHome.setVisibility(View.GONE);
        ll_linkage.setVisibility(View.VISIBLE);
        flModel.setVisibility(View.GONE);
        tvSystemName.setText(getString(R.string.features_dings));
        loadHomePic(false, "");
        setModelViewAnim(vpHome, ll_linkage, true);
        iv_create_add.setVisibility(View.VISIBLE);
        isLinkagePage = true;
        isZonePage = false;
        linkagePage = 0;

        Bundle bundle = new Bundle();
        // The cast needs controllersBeans to be a Serializable list implementation, or it throws
        // ClassCastException.
        bundle.putSerializable("controllersBeans", (Serializable) controllersBeans);
        bundle.putSerializable("systemBean", systemBean);
        // Zone id "0" loads the home-level linkages; the zone flow passes the zone's own id.
        bundle.putString("zid", "0");
        bundle.putString("ip", serversBeans.get(0).getIp());
        // Both fragments are created once and reused afterwards. Later visits from the home or
        // zone flow only reload them with the new bundle, so the tab styling from the first visit
        // stays.
        if (linkageTimerFragment != null && linkageRealTimeFragment != null) {
            linkageTimerFragment.reloadList(bundle);
            linkageRealTimeFragment.reloadList(bundle);
        } else {
            linkageTimerFragment = new LinkageTimerFragment();
            linkageRealTimeFragment = new LinkageRealTimeFragment();
            linkageTimerFragment.setArguments(bundle);
            linkageRealTimeFragment.setArguments(bundle);
            ArrayList<Fragment> fragments = new ArrayList<Fragment>();
            fragments.add(linkageTimerFragment);
            fragments.add(linkageRealTimeFragment);
            String[] titles = {getString(R.string.linkage_d), getString(R.string.linkage_s)};
            tab_linkage.setIndicatorColor(getResources().getColor(R.color.transparent));
            tab_linkage.setIndicatorHeight(10.0F);
            tab_linkage.setTabSpaceEqual(true);
            // 48 is Gravity.TOP, so the indicator sits above the tab titles.
            tab_linkage.setIndicatorGravity(48);
            tab_linkage.setTextSelectColor(getResources().getColor(R.color.colorAccent));
            tab_linkage.setTextUnselectColor(getResources().getColor(R.color.white));
            tab_linkage.setTabPadding(20.0F);
            tab_linkage.setViewPager(vp_linkage, titles, this, fragments);
            // Paging by swipe is turned off, so only the tabs switch between timer and real-time
            // linkages.
            vp_linkage.setPagerEnabled(false);
        }
    }

    /**
     * 显示区域联动
     *
     * @param zonesBean
     */
    private void showLinkageZoomView(ZonesBean zonesBean) {
        rvCurrent.setVisibility(View.GONE);
        llCurrent.setVisibility(View.GONE);
        ll_linkage.setVisibility(View.VISIBLE);
        setModelViewAnim(vpHome, ll_linkage, true);
        iv_create_add.setVisibility(View.VISIBLE);
        isLinkagePage = true;
        isZonePage = true;
        // linkagePage 1 marks the zone flow, against 0 for the home flow, and isZonePage stays
        // true.
        linkagePage = 1;

        Bundle bundle = new Bundle();
        bundle.putSerializable("controllersBeans", (Serializable) controllersBeans);
        bundle.putSerializable("systemBean", systemBean);
        bundle.putString("zid", zonesBean.getZoneid());
        bundle.putString("ip", serversBeans.get(0).getIp());
        if (linkageTimerFragment != null && linkageRealTimeFragment != null) {
            linkageTimerFragment.reloadList(bundle);
            linkageRealTimeFragment.reloadList(bundle);
        } else {
            linkageTimerFragment = new LinkageTimerFragment();
            linkageRealTimeFragment = new LinkageRealTimeFragment();
            linkageTimerFragment.setArguments(bundle);
            linkageRealTimeFragment.setArguments(bundle);
            ArrayList<Fragment> fragments = new ArrayList<Fragment>();
            fragments.add(linkageTimerFragment);
            fragments.add(linkageRealTimeFragment);
            String[] titles = {getString(R.string.linkage_d), getString(R.string.linkage_s)};
            tab_linkage.setIndicatorColor(getResources().getColor(R.color.transparent));
            tab_linkage.setIndicatorHeight(CommonUtils.dip2px(this, 10.0F));
            tab_linkage.setTabSpaceEqual(true);
            tab_linkage.setIndicatorGravity(48);
            tab_linkage.setTextSelectColor(getResources().getColor(R.color.colorAccent));
            tab_linkage.setTextUnselectColor(getResources().getColor(R.color.white));
            tab_linkage.setTabPadding(10.0F);
            tab_linkage.setViewPager(vp_linkage, titles, this, fragments);
            vp_linkage.setPagerEnabled(false);
        }
    }

    /**
     * 显示空调
     *
     * @param itemsBean
     */
    private void showHvacModel(ItemsBean itemsBean) {
        rlHvac.setVisibility(View.VISIBLE);
        ivMostSet.setVisibility(View.VISIBLE);
        hvacSubId = itemsBean.getSubpageid();
        tvSystemName.setText(itemsBean.getName());
        // Resets the ring to mode 2 before the stored state is read and applied.
        ccvHvac.initProgress(2);
        // Must run before getHvacAnalogs, which reads hvacStatusList.get(0) and get(1) filled
        // here.
        getHvacDigitals();
        getHvacAnalogs(itemsBean);
    }

    /**
     * 读取空调开关状态
     */
    private void getHvacDigitals() {
        List<SystemModel> list = systemModelDao.queryForcat(systemBean.getSn(), "Hvac", hvacSubId, "digitals");
        if (list != null) {
            hvacStatusList.clear();
            for (SystemModel sm : list) {
                // 取id十六进制的后两位，个位数为序号
                String hexId = Integer.toHexString(Integer.parseInt(sm.getId()));
                // Takes the last two hex digits of the numeric id and keeps their decimal ones
                // digit as the slot index. For example, id 4660 is hex 1234, "34" is 52, and 52 %
                // 10 gives 2. The id must parse as an int.
                int index = Integer.parseInt(hexId.substring(hexId.length() - 2, hexId.length()), 16) % 10;
                if (list.size() > index) {
                    // The size check keeps dealName from getting an index past the end of the
                    // list.
                    dealName(list, index);
                }
                if (index == 0) {
                    // If no entry maps to slot 0 or 1, the field keeps the model from an earlier
                    // call.
                    hvacList0 = sm;
                } else if (index == 1) {
                    hvacList1 = sm;
                    setSystemModel = sm;
                }
            }
            // Slot 1 goes in first, so hvacStatusList.get(0) holds the index-1 entry and get(1)
            // the index-0 entry. The click listener and getHvacAnalogs both rely on this reversed
            // order.
            hvacStatusList.add(hvacList1);
            hvacStatusList.add(hvacList0);
            for (SystemModel sm : hvacStatusList) {
                // A value of 31 marks a switch entry as chosen.
                if (sm.getValue() == 31) {
                    sm.setChoose(true);
                }
            }
            ccvHvac.setOnCirqueClickListener(new CirqueProgressControlView.OnCirqueProgressClickListener() {
                @Override
                public void onCirqueClick(boolean clicked) {
                    // Open status 1 sends the index-0 entry and switches the ring to mode 2. Any
                    // other status sends the index-1 entry and uses mode 1. hvacSid is read at
                    // click time, so it carries the value set later by getHvacAnalogs.
                    if (ccvHvac.getOpenStatus() == 1) {
                        controlSwitch(hvacSid, hvacStatusList.get(1));
                        ccvHvac.setProgress(setTemName.getValue(), 2, 4);
                    } else if (ccvHvac.getOpenStatus() == 2) {
                        controlSwitch(hvacSid, hvacStatusList.get(0));
                        ccvHvac.setProgress(setTemName.getValue(), 1, 4);
                    } else {
                        controlSwitch(hvacSid, hvacStatusList.get(0));
                        ccvHvac.setProgress(setTemName.getValue(), 1, 4);
                    }
                }
            });
        }
    }

    /**
     * 读取空调温度
     *
     * @param itemsBean
     */
    private void getHvacAnalogs(ItemsBean itemsBean) {
        List<SystemModel> list = systemModelDao.queryForcat(systemBean.getSn(), "Hvac", hvacSubId, "analogs");
        if (list != null) {
            setTemName = list.get(0);
            setTemName.setName(itemsBean.getName());
            hvacSid = ControlWithUdp.getSid(setTemName, controllersBeans);
            // The ring range reaches 4 above the reported maximum. For example, min 16 and max 30
            // give 16 to 34.
            ccvHvac.setProgressRange(setTemName.getMin(), setTemName.getMax() + 4);
            ivHvacLeaf.setVisibility(View.INVISIBLE);
            // The leaf shows only for 18 to 24 degrees inclusive. The same bounds are used while
            // dragging in onChange.
            if (setTemName.getValue() > 17 && setTemName.getValue() < 25) {
                ivHvacLeaf.setVisibility(View.VISIBLE);
            } else {
                ivHvacLeaf.setVisibility(View.INVISIBLE);
            }
            // The mode passed to the ring follows the reversed list: index-1 entry on gives mode
            // 1, index-0 entry on gives mode 2, neither gives mode 3.
            if (hvacStatusList.get(0).getValue() == 31) {
                ccvHvac.setProgress(setTemName.getValue(), 1, 4);
            } else if (hvacStatusList.get(1).getValue() == 31) {
                ccvHvac.setProgress(setTemName.getValue(), 2, 4);
            } else {
                ccvHvac.setProgress(setTemName.getValue(), 3, 4);
            }
            // A second analog entry, when present, is the current temperature. A value of 0 is
            // shown as "--".
            if (list.size() > 1) {
                SystemModel current = list.get(1);
                if (current.getValue() == 0) {
                    tvHvacCurtemp.setText(getString(R.string.current_temp) + "--");
                } else {
                    tvHvacCurtemp.setText(getString(R.string.current_temp) + current.getValue() + "\u00b0");
                }
            }
            ccvHvac.setOnTextFinishListener(new CirqueProgressControlView.OnCirqueProgressChangeListener() {
                @Override
                public void onChange(int first, int second, int temperature, float value) {
                    if (temperature > 17 && temperature < 25) {
                        ivHvacLeaf.setVisibility(View.VISIBLE);
                    } else {
                        ivHvacLeaf.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onChangeEnd(int first, int second, int temperature) {
                    // Sent only when dragging ends, with the chosen temperature as the value
                    // string. hvacSid must parse as an int.
                    ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, Integer.parseInt(hvacSid), setTemName, serversBeans.get(0).getIp(), String.valueOf(temperature), false, App.getInstance().back);
                }
            });
        }
    }

    /**
     * 显示新风
     *
     * @param itemsBean
     */
    private void showAirModel(ItemsBean itemsBean) {
        rlFreshAir.setVisibility(View.VISIBLE);
        ivMostSet.setVisibility(View.VISIBLE);
        tvSystemName.setText(itemsBean.getName());
        freshSubId = itemsBean.getSubpageid();
        // The set button is hidden for fresh air even though the line above shows it.
        ivMostSet.setVisibility(View.GONE);
        getAirDigitals(itemsBean);
    }

    /**
     * 读取新风状态
     *
     * @param itemsBean
     */
    private void getAirDigitals(ItemsBean itemsBean) {
        List<SystemModel> list = systemModelDao.queryForcat(systemBean.getSn(), "FreshAir", freshSubId, "digitals");
        // Cleared even when the query returns nothing, so no stale fresh-air entries stay behind.
        airStatusList.clear();
        if (list != null && list.size() > 0) {
            // setTemName is shared with the Hvac panel. Opening fresh air replaces it with the
            // first digital entry.
            setTemName = list.get(0);
            for (SystemModel sm : list) {
                // 取id十六进制的后两位，个位数为序号
                String hexId = Integer.toHexString(Integer.parseInt(sm.getId()));
                // Same slot rule as for Hvac digitals. Here only slot 1 is remembered;
                // airStatusList keeps the query order.
                int index = Integer.parseInt(hexId.substring(hexId.length() - 2, hexId.length()), 16) % 10;
                if (list.size() > index) {
                    dealName(list, index);
                }
                if (index == 1) {
                    setSystemModel = sm;
                }
            }
            setTemName.setName(itemsBean.getName());
            airStatusList.addAll(list);
            freshSid = ControlWithUdp.getSid(list.get(0), controllersBeans);
            // Expects at least five entries. The first of entries 2, 3 or 4 whose value is 31 sets
            // the speed; with none of them at 31 the speed is 0.
            if (airStatusList.get(2).getValue() == 31) {
                Airspeed = 2;
            } else if (airStatusList.get(3).getValue() == 31) {
                Airspeed = 3;
            } else if (airStatusList.get(4).getValue() == 31) {
                Airspeed = 4;
            } else {
                Airspeed = 0;
            }
            // Power counts as on when entry 0 is 30 or entry 1 is 31. It is off only when neither
            // holds.
            if (airStatusList.get(0).getValue() != 30 && airStatusList.get(1).getValue() != 31) {
                isPower = false;
            } else {
                isPower = true;
            }
            setFreshstatSpeed(Airspeed);
            setFreshclose(Airspeed);
            speedLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isPower is flipped before the panel is redrawn and the packet sent. Turning
                    // off sends entry 0 and turning on sends entry 1.
                    if (isPower) {
                        isPower = false;
                        setFreshclose(Airspeed);
                        controlSwitch(freshSid, airStatusList.get(0));
                    } else {
                        isPower = true;
                        setFreshclose(Airspeed);
                        controlSwitch(freshSid, airStatusList.get(1));
                    }
                }
            });
        }
    }
}
