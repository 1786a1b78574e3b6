package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.ModelAdapter;
import com.zenvotor.smartphone.adapter.SceneAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.MarqueeView;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.fragment.CustomOneFragment;
import com.zenvotor.smartphone.fragment.PosterOneFragment;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.flyco.tablayout.SlidingTabLayout;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import org.raphets.roundimageview.RoundImageView;

public class MainActivity extends BaseActivity {

    LinearLayout llCurrentZone;
    TextView tvCurrent;
    TextView tvSystem;
    TextView tvAuto;
    RecyclerView rvCurrent;
    TextView ivSetzone;
    LinearLayout ivZone;
    TextView tvSystemName;
    TextView tvIcoChange;
    LinearLayout llModelview;
    FrameLayout flModel;
    TextView ibHvac;
    RoundImageView ivImage;
    TextView ivMostSet;
    public ImageView ivRefresh;
    ImageView ivStatus;
    ImageView ivposter;
    LinearLayout ll_linkage;
    RelativeLayout rlPosterdata;
    RelativeLayout rlPosterinter;
    SlidingTabLayout tab_linkage;
    MarqueeView tvName;
    TextView tvName1;

    private HomeAdapter homeAdapter;

    private ModelAdapter modelAdapter;

    public SystemBean systemBean;

    private ClassesBean classesBean;

    private List<SystemModel> systemModels;

    /**
     * -1 means no target position. It is reset on every back press.
     */
    private int targetPos = -1;

    private SystemModelDao systemModelDao = new SystemModelDao(this);

    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);

    private SceneAdapter sceneAdapter;

    /**
     * One list shared by whichever scene adapter is current. It is always cleared and refilled in
     * place, never replaced.
     */
    private List<SystemModel> scenes = new ArrayList<>();

    private String saveOrNew;

    private String endSubpage = "";

    private boolean isPause = false;

    private Animation mActionSun;

    private SystemModel musicModel;

    private String therSid;

    private String freshSid;

    private SystemModel thermList2 = new SystemModel();
    private SystemModel thermList3 = new SystemModel();
    private SystemModel thermList4 = new SystemModel();
    private SystemModel thermList5 = new SystemModel();
    private SystemModel thermList6 = new SystemModel();
    private SystemModel thermList7 = new SystemModel();
    private SystemModel thermList8 = new SystemModel();
    private SystemModel thermList9 = new SystemModel();

    private int Airspeed = 0;

    private List<SystemModel> airStatusList = new ArrayList<>();

    private boolean isShushi = false;

    private boolean isSwitch = false;

    private ZonesBean zonesBean;

    public boolean isZoneEdit = false;

    private int scenePage = 1;

    private boolean isHomePage = false;

    private boolean isZonePage = false;

    private boolean isCustomPage = false;

    private boolean isLinkagePage = false;

    private boolean isUpdateLogic = false;

    private boolean isPushLinkage = false;

    /**
     * 1 and 2 are the sub-page levels that setIvBack handles; 0 means no sub-page.
     */
    private int subPage = 0;

    /**
     * Zone navigation depth, 0 to 4: 0 home, 1 zone list, 2 zone data, 3 model view, 4 poster
     * data.
     */
    private int zonePage = 0;

    private int customPage = 0;

    private int linkagePage = 0;

    private ClassesBean curClasses;

    /**
     * Index into enableBeans of the bean being edited; -1 means none is selected.
     */
    private int presskey = -1;

    /**
     * Filled elsewhere. It is cleared when zone edit mode ends on a back press.
     */
    public List<DeviceBean> enableBeans = new LinkedList<>();

    SystemModel setTemName = new SystemModel();

    public List<ImageView> dalete240 = new LinkedList<>();


    /**
     * Back navigation. The shared state (switch flag, target position, current subpage id and
     * zone-edit selection) is reset first, then the screen is chosen from isShushi, isZonePage,
     * isCustomPage and isLinkagePage, in that order of priority.
     */
    public void setIvBack() {
        isSwitch = false;
        targetPos = -1;
        ivMostSet.setVisibility(View.GONE);

        App.getInstance().setmSubpageid("");

        if (isZoneEdit) {
            isZoneEdit = false;
            ivSetzone.setTextColor(getResources().getColor(R.color.white));
            ivSetzone.setText(getString(R.string.edit));
            tvIcoChange.setTextColor(getResources().getColor(R.color.white));
            enableBeans.clear();
            customPress = 0;
            presskey = -1;
        }
        if (isHomePage) {
            isHomePage = false;
        }

        // The push branch clears isUpdateLogic and isPushLinkage after showing its dialog. The
        // later checks therefore stay false, and the dialog is not shown a second time on the same
        // press.
        if (App.getInstance().isPush) {
            showUpdateLogicDialog();
            App.getInstance().setPush(false);
            isPushLinkage = false;
            isUpdateLogic = false;
            isUpdateLogic = false;
        }

        if (isShushi) {
            isShushi = false;
            showHomePageView();
        } else {
            if (!isZonePage) {
                if (!isCustomPage) {
                    if (!isLinkagePage) {
                        if (subPage == 2) {
                            showSubPageView(false);
                        } else if (subPage == 1) {
                            showHomePageView();
                            subPage = 0;
                            // classesBean must be non-null whenever subPage is 1, because its
                            // models value is read without a check.
                            if (isUpdateLogic && classesBean.getModels().equals("Scene")) {
                                showUpdateLogicDialog();
                            }
                        }
                    } else {
                        if (linkagePage == 0) {
                            showHomePageView();
                            if (isPushLinkage) {
                                showUpdateLogicDialog();
                            }
                        }
                    }

                } else {
                    if (customPage == 1) {
                        showCustomPageView();
                    } else if (customPage == 0) {
                        showHomePageView();
                    }
                }
            } else {
                if (!isCustomPage) {
                    if (isLinkagePage) {
                        // Leaving a zone screen while the linkage panel is open hides that panel
                        // and resets its state before the zone page is restored.
                        ll_linkage.setVisibility(View.GONE);
                        linkagePage = 0;
                        isLinkagePage = false;
                    }
                    if (zonePage == 0) {
                        showHomePageView();
                    } else if (zonePage == 1) {
                        showZoneList(false);
                    } else if (zonePage == 2) {
                        showZoneData(zonesBean, false);
                        if (isUpdateLogic && curClasses.getModels().equals("Scene")) {
                            showUpdateLogicDialog();
                        }
                    } else if (zonePage == 3) {
                        ivposter.setVisibility(View.GONE);
                        showModelView(curClasses, false);
                    } else if (zonePage == 4) {
                        // Undoes setIvPoster. zonePage goes from 4 back to 3 and the intro panel
                        // is shown again, without rebuilding the model view.
                        zonePage = 3;
                        rlPosterinter.setVisibility(View.VISIBLE);
                        rlPosterdata.setVisibility(View.GONE);
                        ivRefresh.setVisibility(View.GONE);
                        ivposter.setVisibility(View.VISIBLE);
                        posterOneFragment.setUserVisibleHint(false);
                    }
                } else {
                    if (customPage == 1) {
                        showCustomPageView();
                    } else if (customPage == 0) {
                        showZoneData(zonesBean, false);
                    }
                }
            }
        }
    }

    /**
     * Opens the poster data panel and sets zonePage to 4, so the next back press returns to the
     * intro panel instead of leaving the zone.
     */
    public void setIvPoster() {
        zonePage = 4;
        ivRefresh.setVisibility(View.VISIBLE);
        ivposter.setVisibility(View.GONE);
        rlPosterinter.setVisibility(View.GONE);
        rlPosterdata.setVisibility(View.VISIBLE);
        posterOneFragment.ll_posterinfo.setVisibility(View.GONE);
        posterOneFragment.alL_list.setVisibility(View.VISIBLE);
        posterOneFragment.setUserVisibleHint(true);

    }

    public void setIvZone() {
        setHomeZoneData(false);

    }


    public void setIvAbout() {
        Intent intent = new Intent(this, SystemSetActivity.class);
        intent.putExtra("back", "main");
        startActivity(intent);
    }


    /**
     * Sorted custom scenes of the current zone. With no zone the list stays empty, but systemBean
     * is still needed. Seven columns are used in landscape and three in portrait.
     */
    public void setTvCurrent() {
        scenePage = 1;
        tvCurrent.setTextColor(getResources().getColor(R.color.white));
        tvCurrent.setTextSize(16);
        tvSystem.setTextColor(getResources().getColor(R.color.sb_line));
        tvSystem.setTextSize(14);
        tvAuto.setTextColor(getResources().getColor(R.color.sb_line));
        tvAuto.setTextSize(14);
        List<SystemModel> list = new LinkedList<>();
        if (zonesBean != null) {
            list = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "diys", zonesBean.getZoneid());
        }
        // scenes is the same list object held by the old adapter. It is cleared and that adapter
        // is notified before the refill, so the old adapter never reports rows the list no longer
        // has.
        scenes.clear();
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }
        if (list != null && list.size() > 0) {
            List<SystemModel> list1 = OrderStringUtils.listSort(list);
            scenes.addAll(list1);
        }

        homeAdapter = new HomeAdapter(R.layout.item_scene_bg, scenes, this, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = CommonUtils.dip2px(this, 20);
        params.rightMargin = CommonUtils.dip2px(this, 20);
        rvCurrent.setLayoutParams(params);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvCurrent.setLayoutManager(new CustomGridLayoutManager(this, 7));
        } else {
            rvCurrent.setLayoutManager(new CustomGridLayoutManager(this, 3));
        }

        rvCurrent.setAdapter(homeAdapter);
        sceneControl(scenes, rvCurrent, homeAdapter, false);
        setPage(scenes, true);
        setCheck(scenes, homeAdapter);
    }

    public void setTvSystem() {
        scenePage = 2;
        tvCurrent.setTextColor(getResources().getColor(R.color.sb_line));
        tvCurrent.setTextSize(14);
        tvSystem.setTextColor(getResources().getColor(R.color.white));
        tvSystem.setTextSize(16);
        tvAuto.setTextColor(getResources().getColor(R.color.sb_line));
        tvAuto.setTextSize(14);
        // Unlike setTvCurrent, this path reads zonesBean without a null check. System scenes are
        // shown in query order, not sorted.
        List<SystemModel> list = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "systems", zonesBean.getZoneid());
        scenes.clear();
        if (sceneAdapter != null) {
            sceneAdapter.notifyDataSetChanged();
        }
        if (list != null) {
            scenes.addAll(list);
        }
        sceneAdapter = new SceneAdapter(R.layout.item_other_scene, scenes, this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvCurrent.setLayoutManager(new CustomGridLayoutManager(this, 2));
        } else {
            rvCurrent.setLayoutManager(new LinearLayoutManager(this));
        }
        rvCurrent.setAdapter(sceneAdapter);
        sceneControl(scenes, rvCurrent, sceneAdapter, false);
        setCheck(scenes, sceneAdapter);
    }

    public void setTvAuto() {
        scenePage = 3;
        tvCurrent.setTextColor(getResources().getColor(R.color.sb_line));
        tvCurrent.setTextSize(14);
        tvSystem.setTextColor(getResources().getColor(R.color.sb_line));
        tvSystem.setTextSize(14);
        tvAuto.setTextColor(getResources().getColor(R.color.white));
        tvAuto.setTextSize(16);
        // Trigger scenes are sorted like custom scenes. zonesBean must be non-null here as well.
        List<SystemModel> list = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "Trigger", zonesBean.getZoneid());
        scenes.clear();
        if (sceneAdapter != null) {
            sceneAdapter.notifyDataSetChanged();
        }
        if (list != null) {
            List<SystemModel> list1 = OrderStringUtils.listSort(list);
            scenes.addAll(list1);
        }
        sceneAdapter = new SceneAdapter(R.layout.item_other_scene, scenes, this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvCurrent.setLayoutManager(new CustomGridLayoutManager(this, 2));
        } else {
            rvCurrent.setLayoutManager(new LinearLayoutManager(this));
        }
        rvCurrent.setAdapter(sceneAdapter);
        sceneControl(scenes, rvCurrent, sceneAdapter, false);
        setCheck(scenes, sceneAdapter);
    }


    public void setIvCreate() {
        saveOrNew = "1";
        toEditView();
    }

    /**
     * Returns true regardless of outcome, like the other Push variants.
     */
    public boolean setIvCreatePush() {
        showUpdateLogicDialog();
        return true;
    }

    public void setIvCreateHome() {
        setIvCreate();
    }

    public boolean setIvCreateHomePush() {
        showUpdateLogicDialog();
        return true;
    }

    public void setIvSet() {
        showMusicSet();
    }

    public void setIvFolder() {
        showMusicFolder();
    }

    /**
     * Toggles playback. Pausing stops the cover animation and the marquee and shows the static
     * title. Resuming reverses this, calling init again before each new scroll.
     */
    public void setIvStatus() {
        if (!isPause) {
            isPause = true;
            ivStatus.setImageResource(R.mipmap.play);
            ivImage.clearAnimation();
            tvName.stopScroll();
            tvName1.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            // The first argument of switchMusic is paired with the command name: 2 with "playCmd"
            // and 4 with "setPlayMode".
            switchMusic(2, "playCmd", "pause", musicModel);
        } else {
            isPause = false;
            ivStatus.setImageResource(R.mipmap.playpause);
            tvName1.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            ivImage.startAnimation(mActionSun);
            tvName.init(getWindowManager());
            tvName.startScroll();
            switchMusic(2, "playCmd", "resume", musicModel);
        }
    }

    public void setIvPrevView() {
        switchMusic(2, "playCmd", "prev", musicModel);
    }

    public void setIvNextView() {
        switchMusic(2, "playCmd", "next", musicModel);
    }

    public void setIvList() {
        switchMusic(4, "setPlayMode", "normal", musicModel);
    }

    public void setIvCircle() {
        switchMusic(4, "setPlayMode", "circle", musicModel);
    }

    public void setIvShuffle() {
        switchMusic(4, "setPlayMode", "shuffle", musicModel);
    }

    public void setIvSingle() {
        switchMusic(4, "setPlayMode", "single", musicModel);
    }

    public void setIvMost() {
        showSetTemName(setTemName);
    }

    public boolean setIvMostPush() {
        showUpdateLogicDialog();
        return true;
    }

    /**
     * Each press moves presskey one step through enableBeans, from -1 up to size - 1, and the
     * press after the last index turns edit mode off again. With 3 enabled beans the presses give
     * presskey 0, 1, 2, then -1 with edit off. The label shows the selected bean's data while
     * editing.
     */
    public void setIvSetzone() {
        if (isZoneEdit) {
            if (presskey >= enableBeans.size() - 1) {
                isZoneEdit = false;
                presskey = -1;
                ivSetzone.setTextColor(getResources().getColor(R.color.white));
            } else {
                isZoneEdit = true;
                presskey++;
                ivSetzone.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        } else {
            isZoneEdit = true;
            presskey++;
            ivSetzone.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        if (modelAdapter != null) {
            modelAdapter.notifyDataSetChanged();
        }
        // When enableBeans is empty, presskey can still become 0, so this guard is what keeps
        // get(presskey) from running on an empty list.
        if (enableBeans.size() > 0) {
            // customPress picks the target adapter: 2 drives modelAdapter, 1 drives the poster
            // adapter of customOneFragment, and 0 updates neither.
            if (customPress == 2 && modelAdapter != null) {
                if (isZoneEdit) {
                    ivSetzone.setText(enableBeans.get(presskey).getData());
                    modelAdapter.setEditShow(isZoneEdit, enableBeans.get(presskey).getPosition());
                    modelAdapter.notifyDataSetChanged();
                } else {
                    ivSetzone.setText(getString(R.string.edit));
                    modelAdapter.setEditShow(isZoneEdit, 0);
                    modelAdapter.notifyDataSetChanged();
                }
            } else if (customPress == 1 && customOneFragment.posterAdapter != null) {
                if (isZoneEdit) {
                    ivSetzone.setText(enableBeans.get(presskey).getData());
                    customOneFragment.posterAdapter.setEditShow(isZoneEdit, enableBeans.get(presskey).getPosition());
                    customOneFragment.posterAdapter.notifyDataSetChanged();
                } else {
                    ivSetzone.setText(getString(R.string.edit));
                    customOneFragment.posterAdapter.setEditShow(isZoneEdit, 0);
                    customOneFragment.posterAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    public boolean setIvSetzonePush() {
        showUpdateLogicDialog();
        return true;
    }

    /**
     * Toggles home-page icon mode. setIvBack always clears it on the next back press.
     */
    public void setIcoChange() {
        if (!isHomePage) {
            isHomePage = true;
            tvIcoChange.setTextColor(getResources().getColor(R.color.back_btn));
        } else {
            isHomePage = false;
            tvIcoChange.setTextColor(getResources().getColor(R.color.white));
        }
    }


    public boolean setIcoChangePush() {
        showUpdateLogicDialog();
        return true;
    }

    public void setIvHome() {
        setHomeZoneData(false);
    }

    /**
     * Builds the global scene class in memory with fixed subpage and class ids and queries zone
     * "0". A null query result is replaced by an empty list, so showSubModels always receives a
     * list.
     */
    public void setIvHomeSet() {
        classesBean = new ClassesBean();
        classesBean.setName("");
        classesBean.setModels("Scene");
        classesBean.setSubpageid("76");
        classesBean.setClassesid("15");
        systemModels = systemModelDao.queryForscene(systemBean.getSn(), classesBean.getModels(), "globals", "0");
        tvSystemName.setText(classesBean.getName());
        if (systemModels != null) {
            showSubModels(classesBean.getSubpageid(), classesBean.getModels(), systemModels, true);
        } else {
            systemModels = new LinkedList<>();
            showSubModels(classesBean.getSubpageid(), classesBean.getModels(), systemModels, true);
        }
    }

    public void setIvDevice() {
        tvSystemName.setText(getResources().getString(R.string.device_status));
        List<ClassesBean> classesBeans = new ArrayList<>();
        List<ClassesBean> list2 = classesBeanDao.queryForAll();
        if (list2 != null && list2.size() > 0) {
            for (ClassesBean bean : list2) {
                if (bean.getClassesid().equals("11")) {
                    classesBeans.add(bean);
                }
            }
        }
        showDevice("Scene", null, true);
    }

    /**
     * Uses the zone's class "15" entry when one exists. Otherwise it falls back to the zone's
     * scene list with zonePage 2, which is the page back navigation restores for that state.
     */
    public void setIvZoneSet() {
        curClasses = classesBeanDao.queryForid(zonesBean.getZoneid(), "15");
        if (curClasses != null) {
            endSubpage = curClasses.getSubpageid();
        }
        if (curClasses != null) {
            showModelView(curClasses, true);
        } else {
            zonePage = 2;
            loadHomePic(false, "");
            llCurrentZone.setVisibility(View.GONE);
            ivZone.setVisibility(View.GONE);
            llModelview.setVisibility(View.VISIBLE);
            flModel.setVisibility(View.GONE);
            setTvCurrent();
            showViewGrade("Scene");
        }
    }


    public void setIbCold() {
        controlSwitch(therSid, thermList2);
    }

    public void setIbHot() {
        controlSwitch(therSid, thermList3);
    }

    public void setIbFan() {
        controlSwitch(therSid, thermList4);
    }

    public void setIbWater() {
        // A null id means this thermostat entry has no data. The user gets a toast instead of a
        // command. When an id is present, getIcon() is expected to be non-null.
        if (thermList9.getId() != null) {
            controlSwitch(therSid, thermList9);
            // After the command, an icon containing "hvac" also fires the ibHvac click handler.
            if (thermList9.getIcon().contains("hvac")) {
                ibHvac.performClick();
            }
        } else {
            Toast.makeText(this, getString(R.string.on_fun), Toast.LENGTH_SHORT).show();
        }
    }

    public void setIbAuto() {
        controlSwitch(therSid, thermList5);
    }

    public void setIbHigh() {
        controlSwitch(therSid, thermList6);
    }

    public void setIbMiddle() {
        controlSwitch(therSid, thermList7);
    }

    public void setIbLow() {
        controlSwitch(therSid, thermList8);
    }


    /**
     * Airspeed is used both as the speed code and as the index into airStatusList: high 2, middle
     * 3, low 4. The list needs at least five entries, or get(4) throws.
     */
    public void setFbHigh() {
        Airspeed = 2;
        setFreshstatSpeed(Airspeed);
        setFreshOpen(Airspeed);
        controlSwitch(freshSid, airStatusList.get(2));
    }

    public void setFbMiddle() {
        Airspeed = 3;
        setFreshstatSpeed(Airspeed);
        setFreshOpen(Airspeed);
        controlSwitch(freshSid, airStatusList.get(3));
    }

    public void setFbLow() {

        Airspeed = 4;
        setFreshstatSpeed(Airspeed);
        setFreshOpen(Airspeed);
        controlSwitch(freshSid, airStatusList.get(4));
    }

    /**
     * Tabs 0 and 1 open the same dialog. Any other tab, or a null tab layout, does nothing. True
     * is returned in every case.
     */
    public boolean setCreate_add_long() {
        if (tab_linkage != null) {
            if (tab_linkage.getCurrentTab() == 0) {
                showUpdateLogicDialog();
            } else if (tab_linkage.getCurrentTab() == 1) {
                showUpdateLogicDialog();
            }
        }
        return true;
    }

    /**
     * 0 none, 1 custom fragment poster adapter, 2 model adapter, as read by setIvSetzone.
     */
    private int customPress = 0;

    public CustomOneFragment customOneFragment;

    public PosterOneFragment posterOneFragment;

    private List<SystemModel> modelLight = new ArrayList<>();

    private List<SystemModel> modelSerial = new ArrayList<>();

    public interface MyTouchListener {
        public void onTouchEvent(MotionEvent ev);
    }


    Handler ScreenHandler = new Handler();

    public int modelWay = 0;

    public boolean seekBar = false;

    private String allText = "";


    private Handler Handler1 = new Handler();

    private Handler Handler2 = new Handler();

    private Handler Handler3 = new Handler();

    private Handler Handler4 = new Handler();

    private List<ItemsBean> iTemair = new ArrayList<>();

    /****
     * 设置空调子项的数据
     */
    private Runnable runnable1 = new Runnable() {
        @Override
        public void run() {

            setItemair();
        }
    };

    
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

    private PopupWindow popupWindow;


    /**
     * Dismisses the popup only if it is still showing. popupWindow must be assigned before this
     * runnable is posted.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

}
