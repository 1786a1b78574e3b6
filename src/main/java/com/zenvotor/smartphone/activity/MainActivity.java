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
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import butterknife.ButterKnife;
import cn.jpush.android.api.JPushInterface;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.fragment.LinkageRealTimeFragment;
import com.zenvotor.smartphone.fragment.LinkageTimerFragment;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.PopWindowUtils;
import com.zenvotor.smartphone.utils.TopBarUtil;
import com.google.gson.Gson;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import me.leolin.shortcutbadger.ShortcutBadger;
import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import android.support.v4.view.ViewPager;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import cn.bingoogolapple.bgabanner.BGABanner;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import android.support.v4.widget.NestedScrollView;
import android.widget.SeekBar;
import com.zenvotor.smartphone.adapter.HourAdapter;
import com.zenvotor.smartphone.adapter.WeekAdapter;
import com.zenvotor.smartphone.bean.HourBean;
import com.zenvotor.smartphone.bean.WeatherBean;
import com.zenvotor.smartphone.bean.WeekBean;
import com.zenvotor.smartphone.database.WeatherBeanDao;
import com.zenvotor.smartphone.database.WeekBeanDao;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.bumptech.glide.Glide;
import org.json.JSONArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import com.zenvotor.smartphone.adapter.ZoneAdapter;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.RoundedCornersTransform;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.ssdp.SSDPSearchMsg;
import com.zenvotor.smartphone.ssdp.SSDPSocket;
import com.zenvotor.smartphone.utils.DensityUtils;
import com.zenvotor.smartphone.weather.WeatherBg;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.io.File;
import java.net.DatagramPacket;
import android.support.v7.widget.DefaultItemAnimator;
import com.zenvotor.smartphone.adapter.RadioAdapter;
import com.zenvotor.smartphone.adapter.SubAdapter;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.utils.AnimSetUtils;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.google.gson.GsonBuilder;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.animation.AlphaAnimation;
import com.zenvotor.smartphone.adapter.ItemAdapter;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import java.util.Locale;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.kyleduo.switchbutton.SwitchButton;
import java.io.Serializable;
import android.support.v4.app.Fragment;
import android.widget.ImageButton;
import com.zenvotor.smartphone.custom.CirqueProgressControlView;
import android.widget.Button;
import com.zenvotor.smartphone.adapter.SecurityAdapter;
import com.zenvotor.smartphone.custom.CircularProgressView;
import com.zenvotor.smartphone.fragment.CustomTwoFragment;
import com.zenvotor.smartphone.fragment.PlayerOneFragment;
import com.zenvotor.smartphone.receiver.RefreshReceiver;
import com.zenvotor.smartphone.utils.TimeUtils;
import com.videogo.openapi.EZOpenSDK;
import com.zenvotor.smartphone.custom.NumLockPanelNew;
import com.zenvotor.smartphone.fragment.PosterTwoFragment;
import com.robinhood.ticker.TickerView;
import com.zyyoona7.popup.EasyPopup;
import android.content.Context;
import android.os.Vibrator;
import android.view.WindowManager;
import com.zenvotor.smartphone.adapter.ThermostatAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import com.zenvotor.smartphone.adapter.MusicSettingAdapter;
import com.zenvotor.smartphone.bean.CmdBean;
import com.zenvotor.smartphone.bean.PlayModeBean;
import com.zenvotor.smartphone.bean.SongCmdBean;
import com.zenvotor.smartphone.bean.SongListBean;
import com.zenvotor.smartphone.bean.SubBean;
import com.zenvotor.smartphone.bean.TopBean;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import java.lang.reflect.Type;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.custom.VpViewPager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import com.zenvotor.smartphone.adapter.DeviceAdapter;
import com.zenvotor.smartphone.adapter.EventAdapter;
import com.zenvotor.smartphone.adapter.VisualAdapter;
import com.zenvotor.smartphone.adapter.VpAdapter;
import com.zenvotor.smartphone.custom.PopView;
import android.annotation.SuppressLint;
import com.zenvotor.smartphone.adapter.WayAdapter;
import com.zenvotor.smartphone.bean.ElseBean;
import java.util.Arrays;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.adapter.ItemListAdapter;
import com.zenvotor.smartphone.control.SignCallBack;
import com.zenvotor.smartphone.control.SignWithUdp;
import com.zenvotor.smartphone.manager.AppManager;
import java.math.BigInteger;
import android.os.Message;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.custom.BlindDialog;
import com.zenvotor.smartphone.adapter.MusicAdapter;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.animation.TranslateAnimation;
import com.zenvotor.smartphone.R.mipmap;
import com.zenvotor.smartphone.R.raw;
import com.zenvotor.smartphone.adapter.SongAdapter;
import com.zenvotor.smartphone.bean.PlayBean;
import com.zenvotor.smartphone.bean.PlayListBean;
import com.zenvotor.smartphone.bean.VoiceBean;
import com.zenvotor.smartphone.constants.Constants;
import com.zenvotor.smartphone.utils.ByteUtils;
import android.view.KeyEvent;
import java.lang.ref.WeakReference;

/**
 * Shows weather for two sources, the device (local) and the phone, each in a summary view and a
 * detail view, and caches the parsed result per device serial number.
 *
 * Main page
 *
 * Home screen that switches between home, zone, custom and linkage views. It draws the device
 * panels from stored SystemModel rows and sends control packets through ControlWithUdp to the
 * first server.
 *
 * Each setViewN method rebuilds modelList for its layout and rebinds the one shared save button,
 * tv_device_save. The last method called decides what a save sends. setEnable, enableList and
 * nameLists are read as parallel arrays by index, so setEnable and nameLists need at least
 * enableList.size() entries.
 *
 * Screen with three channel-assignment layouts. setView24, setView15 and setView16 all share
 * modelList, screenAdapter and the save button. Each one clears modelList, rebuilds it from
 * releveBean and rebinds tv_device_save, so the layout shown last decides what is saved.
 *
 * Home screen activity showing zones and device tabs, with the linkage target picker and the
 * rename dialog.
 *
 * 首页
 *
 * Home screen that summarises how many lights, blinds, security systems and climate devices are
 * on, and refreshes the list for the tab chosen by targetPos.
 *
 * 主页面界面化显示
 */
public class MainActivity extends BaseActivity {

    LinearLayout llCurrentZone;//分区等的二级布局
    TextView tvCurrent;
    TextView tvSystem;
    TextView tvAuto;
    RecyclerView rvCurrent;
    TextView ivSetzone;
    LinearLayout ivZone;
    TextView tvIcoChange;
    LinearLayout llModelview;//分区等的三级布局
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
    ImageView iv_create_add_zoom;
    ImageButton ibVoice;
    ImageView ivSet, ivFolder, ivPrevView, ivNextView;
    TextView changj_more, changj_zone_more;

    private HomeAdapter homeAdapter;

    private ModelAdapter modelAdapter;//添加设备的适配器

    public SystemBean systemBean;

    private ClassesBean classesBean;

    private List<SystemModel> systemModels;

    /**
     * -1 means no target position. It is reset on every back press.
     */
    /**
     * Stays -1 until a device tab is chosen, then holds 0 to 3.
     */
    private int targetPos = -1;

    //数据库表
    private SystemModelDao systemModelDao = new SystemModelDao(this);

    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);

    private SceneAdapter sceneAdapter;

    /**
     * One list shared by whichever scene adapter is current. It is always cleared and refilled in
     * place, never replaced.
     */
    private List<SystemModel> scenes = new ArrayList<>();

    private String saveOrNew;

    /**
     * Either "" or a zone fragment set on zone click, such as "\"zoneid\":12".
     */
    private String endSubpage = "";

    private boolean isPause = false;

    private Animation mActionSun;

    private String therSid;

    private String freshSid;

    private SystemModel thermList2 = new SystemModel();
    private SystemModel thermList3 = new SystemModel();
    private SystemModel thermList4 = new SystemModel();
    private SystemModel thermList5 = new SystemModel();
    private SystemModel thermList6 = new SystemModel();
    private SystemModel thermList7 = new SystemModel();
    private SystemModel thermList8 = new SystemModel();

    private int Airspeed = 0;

    private List<SystemModel> airStatusList = new ArrayList<>();

    private boolean isShushi = false;

    /**
     * Set while a switched-to page is shown, cleared when the matching return arrives.
     */
    private boolean isSwitch = false;//是否是退回操作

    //表示所选择的分区的数据
    private ZonesBean zonesBean;//当前区域

    public boolean isZoneEdit = false;//是否在编辑区域模式中

    //场景页：1当前、2系统、3自动
    private int scenePage = 1; //Scene page: 1 user, 2 system, 3 auto

    private boolean isHomePage = false;

    private boolean isLinkagePage = false;

    private boolean isUpdateLogic = false;

    private boolean isPushLinkage = false;

    /**
     * 1 and 2 are the sub-page levels that setIvBack handles; 0 means no sub-page.
     */
    /**
     * subPage 0/1/2 maps to vpHome/llModel/flModel. zonePage 0-3 maps to
     * llZone/llCurrentZone/llModelview/flModel. linkagePage 0/1 maps to ll_linkage/flModel.
     * customPage 0/1 maps to llCustom and then llModelview or flModel. The animation code relies
     * on this mapping.
     */
    /**
     * Index of the page currently shown in each navigation state; the show methods use it to
     * choose which view to animate away from.
     */
    private int subPage = 0;//子根页面，0：主页，1：二级页面，2：三级页面

    /**
     * Zone navigation depth, 0 to 4: 0 home, 1 zone list, 2 zone data, 3 model view, 4 poster
     * data.
     */
    //zone页面，0：分区列表1：二级分区页面 2：三级页面 3：四级页面
    private int zonePage = 0; //0 main page, 1 zone, 2 details

    private int linkagePage = 0;

    /**
     * Index into enableBeans of the bean being edited; -1 means none is selected.
     */
    private int presskey = -1;

    /**
     * Filled elsewhere. It is cleared when zone edit mode ends on a back press.
     */
    public List<DeviceBean> enableBeans = new LinkedList<>();//选中的功能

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
    private int customPress = 0;//自定义功能状态

    public CustomOneFragment customOneFragment;

    /*views for poster system*/
    public PosterOneFragment posterOneFragment;

    private List<SystemModel> modelLight = new ArrayList<>();

    private List<SystemModel> modelSerial = new ArrayList<>();

    public interface MyTouchListener {
        public void onTouchEvent(MotionEvent ev);
    }


    Handler ScreenHandler = new Handler();

    /**
     * Index of the chosen target in the popup's candidate list.
     */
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

    
    // 保存MyTouchListener接口的列表
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

    private PopupWindow popupWindow;


    /**
     * Dismisses the popup only if it is still showing. popupWindow must be assigned before this
     * runnable is posted.
     */
    /**
     * Closes the popup. autoHideList schedules this runnable, so the popup closes 15 s after the
     * last touch.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

    private HttpUrl httpUrl;
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private Gson gson = new Gson();
    private SystemModel sceneModel = new SystemModel();
    List<ControllersBean> controllersBeans;
    private boolean isLocal;
    private boolean isHint;      //是否提醒
    private boolean isIcoChange;
    private String dataSn;

    private String allDataString;

    private boolean isUpdate = false;


    private LayoutInflater inflater;
    /**
     * Defaults to "cn" and selects which name field the rename requests fill.
     */
    private String language = "cn";
    private boolean isLinkSystem;
    //显示的顺序，0/1/2 对应不同的排列方式
    private int sequence = 0; //Item sort mode
    private Thread thread;
    /**
     * 安防系统处理进度条的handler
     */
    private MyHandler myHandler = new MyHandler(this);
    private LinkageTimerFragment linkageTimerFragment = null;
    private LinkageRealTimeFragment linkageRealTimeFragment = null;

    // Opens LinkageRealActivity to create a new timer (tab 0) or real-time (tab 1) linkage
    public void setCreate_add() {
        // Does nothing until the tab layout is bound. Both tabs open the same editor with request
        // code 44 and differ only in "linkageType" and the category they count.
        if (tab_linkage != null) {
            int currentTab = tab_linkage.getCurrentTab();
            if (currentTab == 0) {
                String count;
                if (linkageTimerFragment != null) {
                    // The number of stored timer linkages becomes both "id" and "newId". It is 0
                    // while the timer fragment has not been created, even if rows exist.
                    List<SystemModel> timers = systemModelDao.queryForcat(systemBean.getSn(), "Linkage", "75", "timer");
                    count = "" + (timers == null ? 0 : timers.size());
                } else {
                    count = "0";
                }
                Intent intent = new Intent(MainActivity.this, LinkageRealActivity.class);
                intent.putExtra("linkageType", 0);
                intent.putExtra("sn", systemBean.getSn());
                intent.putExtra("clientsid", systemBean.getClientsid());
                intent.putExtra("idcode", systemBean.getIdcode());
                intent.putExtra("scenePage", scenePage);
                intent.putExtra("isZonePage", isZonePage);
                intent.putExtra("name", sceneModel.getName());
                intent.putExtra("id", count);
                intent.putExtra("newId", count);
                intent.putExtra("jsonString", sceneModel.getJsonString());
                intent.putExtra("saveOrNew", "1");
                if (isZonePage && zonesBean != null) {
                    intent.putExtra("zoneid", zonesBean.getZoneid());
                } else {
                    intent.putExtra("zoneid", "0");
                }
                startActivityForResult(intent, 44);
            } else if (currentTab == 1) {
                String count;
                if (linkageRealTimeFragment != null) {
                    // The same count as the timer tab, taken from the "link" category for
                    // real-time linkages.
                    List<SystemModel> links = systemModelDao.queryForcat(systemBean.getSn(), "Linkage", "75", "link");
                    count = "" + (links == null ? 0 : links.size());
                } else {
                    count = "0";
                }
                Intent intent = new Intent(MainActivity.this, LinkageRealActivity.class);
                intent.putExtra("linkageType", 1);
                intent.putExtra("sn", systemBean.getSn());
                intent.putExtra("clientsid", systemBean.getClientsid());
                intent.putExtra("idcode", systemBean.getIdcode());
                intent.putExtra("scenePage", scenePage);
                intent.putExtra("isZonePage", isZonePage);
                intent.putExtra("name", sceneModel.getName());
                intent.putExtra("id", count);
                intent.putExtra("newId", count);
                intent.putExtra("jsonString", sceneModel.getJsonString());
                intent.putExtra("saveOrNew", "1");
                if (isZonePage && zonesBean != null) {
                    intent.putExtra("zoneid", zonesBean.getZoneid());
                } else {
                    intent.putExtra("zoneid", "0");
                }
                startActivityForResult(intent, 44);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        TopBarUtil.setTransparent(this);


        //判断fragment是否销毁，若销毁则将其移除
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");//非常关键
            //移除全部fragment
            PopWindowUtils.removeAllFragments(this);
        }


        initView();
        initData();
        initListener();
        initPosterView();
        initPlayerView();
        initCustomView();
        initBanner(dataSn);

        Intent intent = getIntent();
        if (intent != null) {
            isLinkSystem = intent.getBooleanExtra("isLinkSystem", false);
        }

        if (dataSn.equals("dataSn") && dataSn.equals("testSn")) {
            LinkDialogUtils.showLinkDialog(MainActivity.this, "2", "");
        }

        // setUIData runs on its own thread because it sleeps and sends packets. It must not block
        // onCreate.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                setUIData(dataSn);
            }
        });
        thread.start();


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void getIntentData() {
        // A pending jump to another system takes priority, and the saved model page is not
        // restored on this resume.
        Boolean isJumpSn = (Boolean) MySPUtils.getParam(this, "jumpsign", false);
        if (isJumpSn) {
            String sn = (String) MySPUtils.getParam(this, "jumpsystem", "");
            Intent intentSystem = new Intent(this, LinkSystemActivity.class);
            intentSystem.putExtra("linkflag", "2");
            intentSystem.putExtra("controllersid", sn);
            startActivity(intentSystem);

        } else {
            String id = (String) MySPUtils.getParam(this, "modelId", "");
            int page = (int) MySPUtils.getParam(this, "index", 0);
            int set = (int) MySPUtils.getParam(this, "set", 0);

            // An empty "modelId" means no page was saved, so the home selection is applied
            // instead.
            if (!id.equals("")) {
                try {
                    switchPage(id, page, set, 31);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("", e.toString());
                    // Any failure while switching clears all three saved keys, so the next resume
                    // does not retry the same bad page.
                    MySPUtils.setParam(this, "modelId", "");
                    MySPUtils.setParam(this, "index", 0);
                    MySPUtils.setParam(this, "set", 0);
                }

            } else {
                showHomeSelectMode();
            }
        }
    }

    private void showHomeSelectMode() {
        // Applied once per link. isLinkSystem is cleared below so later resumes keep the user's
        // current page.
        if (isLinkSystem) {
            String homeSelect = (String) MySPUtils.getParam(MainActivity.this, "homeselect" + systemBean.getSn(), "home");
            // "home" keeps the default page and "room" shows only the zone list. Any other value
            // is treated as a zone id.
            if (!homeSelect.equals("home")) {
                if (homeSelect.equals("room")) {
                    setZoneList();
                } else {
                    setZoneList();
                    zonesBean = zonesBeanDao.queryForid(homeSelect);
                    if (zonesBean != null) {
                        // For zone id 5 this stores the fragment "zoneid":5.
                        endSubpage = "\"zoneid\":" + zonesBean.getZoneid();
                        showZoneData(zonesBean, true);
                    }

                }
            }
            isLinkSystem = false;
        }
    }

    private void setUIData(String dataSn) {

        if (!dataSn.equals("dataSn")) {
            getData();
            try {
                dealHeartBag();
                // Gives the heartbeat 300 ms before the update packets for each controller are
                // sent.
                Thread.sleep(300);
                for (int i = 0; i < controllersBeans.size(); i++) {
                    sendUpdateBag(i);
                }
                // One retry only: if no update has arrived within 2 seconds, the update packets
                // are sent once more.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isUpdate) {
                            for (int i = 0; i < controllersBeans.size(); i++) {
                                sendUpdateBag(i);
                            }
                        }
                    }
                }, 2000);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            saveAllDataModels();
        }
    }


    private List<SystemModel> getAllData() {
        List<SystemModel> allData = new ArrayList();
        List<SystemModel> allList = systemModelDao.queryForAll();
        if (allList != null) {
            for (SystemModel all : allList) {
                // Rows with a null id or model are dropped, and Scene rows are never cached in the
                // saved data string.
                if (all.getId() == null || all.getModel() == null || all.getModel().equals("Scene")) {
                    //不存Scene数据
                } else {
                    allData.add(all);
                }
            }
        }
        return allData;
    }

    private void saveAllDataModels() {
        List<SystemModel> allData = getAllData();
        // The filtered models are stored as one JSON array under "dataString" in preferences.
        allDataString = gson.toJson(allData);
        MySPUtils.setParam(this, "dataString", allDataString);
    }

    private void showUpdateLogicDialog() {
        TipsDialog.showDialogcustom(getString(R.string.check_update), getString(R.string.update_tips),
                getString(R.string.update_sure), getString(R.string.update_cancel), this, inflater, 0)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.alert.dismiss();
                if (NetUtils.isNetworkAvailable(MainActivity.this)) {
                    updateLogic();
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void updateLogic() {
        DialogUtils.showProgressDialog(MainActivity.this, getString(R.string.push_load));
        // The token covers only cmd, sn and idcode, so cmd and sn must match the values put in
        // params below.
        String token = MD5Utils.md5("cmd=updatelogic|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
        // The skip-list map keeps the parameters sorted by key: cid, cmd, lang, sn, token.
        Map<String, String> params = new ConcurrentSkipListMap<>();
        params.put("cmd", "updatelogic");
        params.put("sn", systemBean.getSn());
        params.put("cid", systemBean.getClientsid());
        params.put("lang", language);
        params.put("token", token);
        NetUtils.getInstance().postDataAsynToNet(
                httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
                    @Override
                    public void success(Call call, Response response) throws IOException {
                        // Runs on the network callback thread. dealRes moves all UI work onto the
                        // main thread.
                        String result = response.body().string();
                        Log.d("MainActivity", "result=" + result);

                        dealRes(result);
                    }

                    @Override
                    public void failed(Call call, IOException e) {
                    }
                });
    }

    private void updateZone() {
        DialogUtils.showProgressDialog(MainActivity.this, getString(R.string.push_load));
        // The same request as updateLogic, but with cmd "updatezone" both in the token and in the
        // params.
        String token = MD5Utils.md5("cmd=updatezone|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
        Map<String, String> params = new ConcurrentSkipListMap<>();
        params.put("cmd", "updatezone");
        params.put("sn", systemBean.getSn());
        params.put("cid", systemBean.getClientsid());
        params.put("lang", language);
        params.put("token", token);
        NetUtils.getInstance().postDataAsynToNet(
                httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
                    @Override
                    public void success(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        Log.d("MainActivity", "result=" + result);

                        dealRes(result);
                    }

                    @Override
                    public void failed(Call call, IOException e) {
                    }
                });
    }

    /**
     * The reply nests JSON inside strings: response, then args, then result. A missing key at any
     * level throws and is only printed.
     */
    private void dealRes(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("response");
                Log.d("MainActivity", "data=" + data);
                String args = new JSONObject(data).getString("args");
                Log.d("MainActivity", "args=" + args);
                String result2 = new JSONObject(args).getString("result");
                Log.d("MainActivity", "result=" + result2);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        // Only "pass" counts as success and clears the pending-push flags. Any
                        // other result text is shown to the user as-is.
                        if (result2.equals("pass")) {
                            Toast.makeText(MainActivity.this, getString(R.string.push_success), Toast.LENGTH_SHORT).show();

                            isUpdateLogic = false;
                            isPushLinkage = false;
                            App.getInstance().setPush(false);

                        } else {
                            Toast.makeText(MainActivity.this, result2, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private void toEditView() {
        String newSceneId = "";
        if (isZonePage) {
            if (scenePage == 3) {
                // A new trigger scene reuses the id of the last existing one in this zone.
                List<SystemModel> trigger = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "Trigger", zonesBean.getZoneid());
                if (trigger != null && trigger.size() > 0) {
                    newSceneId = trigger.get(trigger.size() - 1).getId();
                } else {
                    // The zone id must be decimal digits, or parseInt throws. Its digits are then
                    // read as hex, e.g. zone 5 gives "A00500" = 10487040, and zone 12 gives
                    // "A01200" = 10490368.
                    int zoneVal = Integer.parseInt(zonesBean.getZoneid());
                    int digit = Integer.parseInt((zoneVal >= 10 ? "A0" + zoneVal + "00" : "A00" + zoneVal + "00"), 16);
                    newSceneId = "" + digit;
                }
            } else if (scenePage == 2) {
                List<SystemModel> systems = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "systems", zonesBean.getZoneid());
                if (systems != null && systems.size() > 0) {
                    newSceneId = systems.get(systems.size() - 1).getId();
                } else {
                    int zoneVal = Integer.parseInt(zonesBean.getZoneid());
                    // Same pattern with head "A3": zone 5 gives "A30500" = 10683648.
                    int digit = Integer.parseInt((zoneVal >= 10 ? "A3" + zoneVal + "00" : "A30" + zoneVal + "00"), 16);
                    newSceneId = "" + digit;
                }
            } else {
                List<SystemModel> diys = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "diys", zonesBean.getZoneid());
                if (diys != null && diys.size() > 0) {
                    newSceneId = diys.get(diys.size() - 1).getId();
                }
            }
        } else {
            List<SystemModel> globals = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "globals", "0");
            if (globals != null && globals.size() > 0) {
                newSceneId = globals.get(globals.size() - 1).getId();
            }
        }
        Log.d("MainActivity", "newSceneId=" + newSceneId);

        Intent intent = new Intent(MainActivity.this, EditActivity.class);
        intent.putExtra("sn", systemBean.getSn());
        intent.putExtra("clientsid", systemBean.getClientsid());
        intent.putExtra("idcode", systemBean.getIdcode());
        intent.putExtra("scenePage", scenePage);
        intent.putExtra("isZonePage", isZonePage);
        intent.putExtra("name", sceneModel.getName());
        intent.putExtra("id", sceneModel.getId());
        intent.putExtra("jsonString", sceneModel.getJsonString());
        intent.putExtra("sceneType", sceneModel.getSceneType());
        // Icon and picture are passed only when saveOrNew is "2".
        if (saveOrNew.equals("2")) {
            intent.putExtra("icon", sceneModel.getIcon());
            intent.putExtra("pic", sceneModel.getPic());
        }

        if (isZonePage && zonesBean != null) {
            intent.putExtra("zoneid", zonesBean.getZoneid());
        } else {
            intent.putExtra("zoneid", "0");
        }
        intent.putExtra("saveOrNew", saveOrNew);
        // Fallback when no existing id was found. It is always the case for empty diy or global
        // lists.
        if (TextUtils.isEmpty(newSceneId)) {
            int zoneVal = 0;
            if (zonesBean != null) {
                // Outside a zone the zone part is 0, e.g. global page gives "A10003" = 10551299.
                zoneVal = Integer.parseInt(zonesBean.getZoneid());
            }
            String headVal = "A1";
            if (scenePage == 3) {
                headVal = "A0";
            } else if (scenePage == 2) {
                headVal = "A3";
            }
            // Zone ids below 10 are padded to two digits. Zone 5 on trigger page gives "A00503" =
            // 10487043. Ids of 100 or more add a hex digit.
            int digit = Integer.parseInt((zoneVal >= 10 ? headVal + zoneVal + "03" : headVal + "0" + zoneVal + "03"), 16);
            intent.putExtra("newId", "" + digit);
        } else {
            intent.putExtra("newId", newSceneId);
        }
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("RegistrationID", JPushInterface.getRegistrationID(this));

        showPageSwitchMode();
        // Settings are reread on every resume, so changes made in another screen apply on return.
        isLocal = (boolean) MySPUtils.getParam(this, "local_set", false);
        isHint = (boolean) MySPUtils.getParam(this, "hint_set", true);
        isIcoChange = (boolean) MySPUtils.getParam(this, "ico_change_set", false);
        sequence = (int) MySPUtils.getParam(this, "sort_mode", 0);
        // Clears the stored subpage on each resume before the saved page is restored.
        MySPUtils.setParam(MainActivity.this, "endSubpage", "");

        Log.d("MainActivity", "isLocal+isHint=" + isLocal + isHint);

        getIntentData();

        showHomeMode();

        if (!isCustomPage) {
            if (isZonePage) { //区域
                if (zonePage == 0) {
                    // Zone edit mode ends when the zone-setting view is hidden.
                    if (ivSetzone.getVisibility() == View.GONE) {
                        isZoneEdit = false;
                    }
                } else {
                    if (curClasses != null) {
                        if (curClasses.getModels() != null) {
                            showViewGrade(curClasses.getModels());
                        }
                    }
                }
            } else {
                if (classesBean != null) {
                    if (classesBean.getModels() != null) {
                        showSubGrade(classesBean.getModels());
                    }
                }
            }
        } else {
            if (curClasses != null) {
                if (curClasses.getModels() != null) {
                    showViewGrade(curClasses.getModels());
                }
            }
        }
        showMyPhotoImg();
        // A new thread starts on every resume. Five seconds later it resets the displayed count,
        // the launcher badge and the stored "badgeCount".
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                    showNumber("00", 0);
                    ShortcutBadger.removeCount(getApplicationContext());
                    MySPUtils.setParam(getApplicationContext(), "badgeCount", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    BGABanner banner;
    TextView tvHostHame;
    LinearLayout llHomeDetails;
    RelativeLayout ivAbout;
    LinearLayout ivHome;//主功能选择
    RelativeLayout vpHome;//Viewpage
    RelativeLayout ivBack;
    ImageView ivSunny;
    ImageView ivCloud;
    RelativeLayout rlSunny;
    LinearLayout llWeather;
    RelativeLayout rlCloud;
    BGABanner weather;//天气
    TextView tvWelcome;
    LinearLayout intState;//网络状态

    private View local_view;
    private View local_weather;
    private View phone_view;
    private View phone_weather;

    private Animation mShowAction;
    private Animation mHiddenAction;
    private Animation mActionCloud;
    private int enterAnim = 0;
    private int exitAnim = 0;

    //页面切换动画类型
    private int pageSwitchAnim;
    private boolean isSMessage = true;
    /**
     * When set, English fields from the payload are used in place of the Chinese ones.
     */
    /**
     * Static, so it is shared by every instance. It is true only when the stored language is "en";
     * the default "cn" and any other value give false.
     */
    public static boolean isLang;

    private String weatherData = "";
    private boolean isWeather = false;
    private Timer mTimer = null;//定时器
    private TimerTask mTimerTask = null;//定时器任务

    private void showHomeMode() {

        if (isIcoChange) {
            tvIcoChange.setVisibility(View.VISIBLE);
        } else {
            tvIcoChange.setVisibility(View.GONE);
        }
        // home_mode defaults to 1; only 0 to 3 change the layout, but the animations and click
        // listeners below are set for any value.
        int mode = (int) MySPUtils.getParam(this, "home_mode", 1);
        if (mode == 1) {//默认模式
            llHomeDetails.setVisibility(View.VISIBLE);
            tvWelcome.setVisibility(View.VISIBLE);
            intState.setVisibility(View.VISIBLE);
            banner.setVisibility(View.INVISIBLE);
            tvHostHame.setVisibility(View.GONE);
            isSMessage = false;
        } else if (mode == 2) {//天气模式
            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 200));
            bannerParams.leftMargin = CommonUtils.dip2px(this, 30);
            bannerParams.rightMargin = CommonUtils.dip2px(this, 30);
            bannerParams.topMargin = CommonUtils.dip2px(this, 10);
            banner.setLayoutParams(bannerParams);
            RelativeLayout weather_icon = local_view.findViewById(R.id.rl_weather);
            RelativeLayout weather_icon_phone = phone_view.findViewById(R.id.rl_weather);
            weather_icon.setVisibility(View.VISIBLE);
            weather_icon_phone.setVisibility(View.VISIBLE);
            llHomeDetails.setVisibility(View.INVISIBLE);
            banner.setVisibility(View.VISIBLE);
            tvHostHame.setVisibility(View.VISIBLE);
            isSMessage = true;
        } else if (mode == 3) {//混合模式
            // In mixed mode landscape keeps the 200dp banner with weather icons, while portrait
            // shrinks it to 70dp and hides the icons.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 200));
                bannerParams.rightMargin = CommonUtils.dip2px(this, 30);
                bannerParams.topMargin = CommonUtils.dip2px(this, 10);
                banner.setLayoutParams(bannerParams);
                RelativeLayout weather_icon = local_view.findViewById(R.id.rl_weather);
                RelativeLayout weather_icon_phone = phone_view.findViewById(R.id.rl_weather);
                weather_icon.setVisibility(View.VISIBLE);
                weather_icon_phone.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 70));
                bannerParams.leftMargin = CommonUtils.dip2px(this, 30);
                bannerParams.rightMargin = CommonUtils.dip2px(this, 30);
                bannerParams.topMargin = CommonUtils.dip2px(this, 10);
                banner.setLayoutParams(bannerParams);
                RelativeLayout weather_icon = local_view.findViewById(R.id.rl_weather);
                RelativeLayout weather_icon_phone = phone_view.findViewById(R.id.rl_weather);
                weather_icon.setVisibility(View.GONE);
                weather_icon_phone.setVisibility(View.GONE);
            }
            llHomeDetails.setVisibility(View.VISIBLE);
            intState.setVisibility(View.VISIBLE);
            tvWelcome.setVisibility(View.INVISIBLE);
            banner.setVisibility(View.VISIBLE);
            tvHostHame.setVisibility(View.VISIBLE);
            isSMessage = true;
        } else if (mode == 0) {//简洁模式
            llHomeDetails.setVisibility(View.VISIBLE);
            intState.setVisibility(View.INVISIBLE);
            banner.setVisibility(View.INVISIBLE);
            tvHostHame.setVisibility(View.GONE);
            isSMessage = false;
        }

        mShowAction = AnimationUtils.loadAnimation(this, R.anim.toggle_in4);
        mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.toggle_out4);
        mActionSun = AnimationUtils.loadAnimation(this, R.anim.toggle_out5);
        LinearInterpolator lin = new LinearInterpolator();
        mActionSun.setInterpolator(lin);
        mActionCloud = AnimationUtils.loadAnimation(this, R.anim.toggle_in5);
        ivSunny.startAnimation(mActionSun);
        ivCloud.startAnimation(mActionCloud);

        // Each call replaces the listeners set by any earlier call, so calling showHomeMode()
        // again does not stack them.
        local_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivHome.setVisibility(View.GONE);
                ivAbout.setVisibility(View.GONE);
                vpHome.setVisibility(View.GONE);
                rvHome.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                llWeather.setVisibility(View.VISIBLE);
                llWeather.startAnimation(mShowAction);
                rlSunny.setVisibility(View.VISIBLE);
                rlCloud.setVisibility(View.VISIBLE);
                // subPage 1 and isWeather true record that the weather page is open in place of
                // the home pages hidden above.
                subPage = 1;
                isWeather = true;
                weather.setCurrentItem(0);

                loadHomePic(false, "1");
            }
        });

        phone_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivHome.setVisibility(View.GONE);
                ivAbout.setVisibility(View.GONE);
                vpHome.setVisibility(View.GONE);
                rvHome.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                llWeather.setVisibility(View.VISIBLE);
                llWeather.startAnimation(mShowAction);
                rlSunny.setVisibility(View.VISIBLE);
                rlCloud.setVisibility(View.VISIBLE);
                subPage = 1;
                isWeather = true;
                weather.setCurrentItem(1);
                loadHomePic(false, "2");
            }
        });
    }

    private void showPageSwitchMode() {
        pageSwitchAnim = (int) MySPUtils.getParam(this, "page_mode", 1);
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
        // isLang is static, so every instance shares the language flag set here.
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        if (language.equals("en")) {
            isLang = true;
        } else {
            isLang = false;
        }
        // dataSn must be set before this runs; a null value throws here.
        if (dataSn.equals("dataSn")) {
            tvWelcome.setText(getString(R.string.demo_login));
            tvHostHame.setText(getString(R.string.demo_login));
        }

    }

    /**
     * Builds one full clockwise turn around the view's centre over 5000 ms at constant speed;
     * fillAfter keeps the final frame, and no repeat is set.
     */
    private Animation refreshAnimation() {

        RotateAnimation refreshAnimation = //设置旋转动画
                new RotateAnimation(0.0f, 360 * 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
// 动画的开始位置，0.0f为起始角度。
// 动画的结束位置，360 * 1.0f 为终止角度。这里设置为360 * 1.0f，代表正方向（顺时针）旋转360 * 1.0f度。
// 以自身中心为旋转中心
        refreshAnimation.setFillAfter(true);
        refreshAnimation.setDuration(5000);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        return refreshAnimation;

    }

    /**
     * Must run before showHomeMode(), which reads local_view and phone_view and attaches click
     * listeners to them.
     */
    private void initBanner(String sn) {
        List<View> views = new ArrayList<>();
        local_view = View.inflate(this, R.layout.layout_local_weather, null);
        phone_view = View.inflate(this, R.layout.layout_phone_weather, null);
        // Page order matters: index 0 is the local view and index 1 the phone view, matching
        // setCurrentItem(0)/(1) and the "1"/"2" passed to loadHomePic.
        views.add(local_view);
        views.add(phone_view);
        banner.setData(views);
        banner.setIndicatorVisibility(false);
        List<View> weather_views = new ArrayList<>();
        local_weather = View.inflate(this, R.layout.layout_local_view, null);
        phone_weather = View.inflate(this, R.layout.layout_phone_view, null);
        weather_views.add(local_weather);
        weather_views.add(phone_weather);
        weather.setData(weather_views);
        weather.setIndicatorVisibility(false);

        // The sn "dataSn" selects demo data: weather is parsed from the bundled asset and no timer
        // or network request is started.
        if (!sn.equals("dataSn")) {
            startSendTimer();
        } else {
            weatherData = CommonUtils.readAssetsTxt(this, "weather");
            parseWeather(local_view, local_weather, weatherData, false);
            parseWeather(phone_view, phone_weather, weatherData, true);
        }

        weather.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    loadHomePic(false, "1");
                } else {
                    loadHomePic(false, "2");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void startSendTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // A TimerTask can be scheduled only once, so calling this twice without stopSendTemer() in
        // between makes schedule throw IllegalStateException.
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The hourly tick posts message 7 only while isSMessage is true, which
                    // showHomeMode() sets for modes 2 and 3 and clears for modes 0 and 1.
                    if (isSMessage) {
                        myHandler.sendEmptyMessage(7);

                    }
                }
            };
        }


        if (mTimer != null && mTimerTask != null) {
            //立即执行，之后每小时执行一次
            mTimer.schedule(mTimerTask, 0, 60 * 60 * 1000);
        }
    }


    /**
     * Both fields are cancelled and set to null because neither a cancelled Timer nor a cancelled
     * TimerTask can be scheduled again; the next startSendTimer() then builds new ones.
     */
    private void stopSendTemer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            //结束定时器
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Without a network nothing is requested and nothing is retried; each call starts a new thread
     * and the field keeps only the latest one.
     */
    private void requestWeather(View view1, View view2, boolean isPhone) {
        if (NetUtils.isNetworkAvailable(this)) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    getWeatherData(view1, view2, isPhone);
                }
            });
            thread.start();
        }
    }

    /**
     * Runs on a background thread started by requestWeather(), not on the UI thread.
     */
    private void getWeatherData(View view1, View view2, boolean isPhone) {
        String longitude = (String) MySPUtils.getParam(this, "longitude", "");
        String latitude = (String) MySPUtils.getParam(this, "latitude", "");
        String city = (String) MySPUtils.getParam(this, "city", "");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        Date date_t = new Date(System.currentTimeMillis());
        String time = sdf.format(date_t);
        // The timestamp "yyyyMMddHHmm" has 12 characters and substring(0, 11) drops the last
        // minute digit, so minutes 30 to 39 of one hour all give the same value and the token
        // changes only every ten minutes.
        String value = "cmd=getweather" + "|" + "timestamp=" + time.substring(0, 11);
        String token = MD5Utils.md5(value);
        Log.d("MainActivity", token);
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("cmd", "getweather");
        map.put("city", city);

        // The phone view uses the stored coordinates; the local view uses systemBean's values,
        // falling back to the stored latitude only when its latitude is null.
        if (isPhone) {
            map.put("Longitude", longitude);
            map.put("Latitude", latitude);
        } else {
            // A missing or "0" city code is overwritten on systemBean itself with the fixed code,
            // so later requests also send it.
            if ((systemBean.getCitycode() == null) || (systemBean.getCitycode().equals("0"))) {
                systemBean.setCitycode("101200101");
            }
            if (systemBean.getCitycode() != null) {
                map.put("citycode", systemBean.getCitycode());
            } else {
                map.put("citycode", "武汉");
            }
            if (systemBean.getLongitude() != null) {
                map.put("Longitude", systemBean.getLongitude());
            }
            if (systemBean.getLatitude() != null) {
                map.put("Latitude", systemBean.getLatitude());
            } else {
                map.put("Latitude", latitude);
            }
        }


        if (systemBean.getCityid() != null) {
            map.put("cityid", systemBean.getCityid());
        }
        map.put("lang", language);
        map.put("clientsid", systemBean.getClientsid());
        map.put("token", token);


        // This JSONObject is built only for logging; the request itself sends the map.
        JSONObject j = new JSONObject(map);
        Log.d("TAG", "request=" + j.toString());
        NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL2, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String str = response.body().string();

                parseWeather(view1, view2, str, isPhone);
            }

            @Override
            public void failed(Call call, IOException e) {
            }
        });

    }

    private HourAdapter hourAdapter;
    private WeekAdapter weekAdapter;

    private WeatherBeanDao weatherBeanDao = new WeatherBeanDao(this);
    private WeekBeanDao weekBeanDao = new WeekBeanDao(this);

    /**
     * Touch positions used by the scroll listener to tell an upward swipe from a downward one.
     */
    private int moveY;
    private int downY;

    /**
     * Air-quality index for the aqi bars, taken from the hourly-bearing payload.
     */
    private int mAqi = 0;
    /**
     * Defaults used for the day/night check. They hold "HHmm" form after their first use.
     */
    private String sunrise = "05:58", sunset = "18:58";

    public TextView tv_press;

    private int lockIcon;   //本地的图标
    private int phoneIcon;  //手机的图标

    /**
     * Consecutive failed weather requests, used to cap retries.
     */
    private int getWeather = 0;

    /**
     * 解析天气数据
     */
    private void parseWeather(final View view, final View detailView, String result, final boolean isPhone) {
        if (result != null) {

            try {
                JSONObject object = new JSONObject(result);
                String resp = object.getString("response");
                JSONObject object1 = new JSONObject(resp);
                String args = object1.getString("args");
                JSONObject object2 = new JSONObject(args);
                String result1 = object2.getString("weathercache");
                final String backResult = object2.getString("result");
                // Each layer ("response", then "args", then "weathercache" and "result") is a
                // string holding more JSON and must be parsed again. "result" is checked before
                // the cached weather is parsed, so a failed request never touches stored data or
                // views.
                if (!backResult.equals("pass")) {
                    // 获取失败时最多重试三次
                    getWeather += 1;
                    // The counter rises on every failure and is reset only after a successful
                    // update on the UI thread. First failure makes 1 and retries, the second makes
                    // 2 and retries, the third makes 3 and stops, so at most three requests in a
                    // row.
                    if (getWeather < 3) {
                        // This sleep blocks whatever thread called parseWeather for one second
                        // before the next request.
                        Thread.sleep(1000);
                        getWeatherData(view, detailView, isPhone);
                    }
                    return;
                }
                JSONObject object3 = new JSONObject(result1);
                String result2 = object3.getString("result");

                JSONObject object4 = new JSONObject(result2);
                String city = object4.getString("city");
                Log.d("MainActivity", city);
                String data = object4.getString("date");
                Log.d("MainActivity", data);
                String week = object4.getString("week");
                Log.d("MainActivity", week);
                String weather = object4.getString("weather");
                Log.d("MainActivity", weather);
                String temp = object4.getString("temp");
                Log.d("MainActivity", temp);
                String temphigh = object4.getString("temphigh");
                Log.d("MainActivity", temphigh);
                String templow = object4.getString("templow");
                Log.d("MainActivity", templow);
                String img = object4.getString("img");
                Log.d("MainActivity", img);
                String humidity = object4.getString("humidity");
                Log.d("MainActivity", humidity);
                String pressure = object4.getString("pressure");
                Log.d("MainActivity", pressure);
                String winddirect = object4.getString("winddirect");
                Log.d("MainActivity", winddirect);
                String windPower = object4.getString("windpower");
                Log.d("MainActivity", windPower);
                String updatetime = object4.getString("updatetime");
                Log.d("MainActivity", updatetime);

                // "——" is the text shown for any field the payload does not carry.
                String qpf = "——";
                int uvi = 0;
                String pop = "——";
                String uviinfo = "——";
                String uviinfoen = "——";
                String feeltemp = "——";
                String moonphase = "——";
                String moonphaseen = "——";
                String moonrise = "——";
                String moonset = "——";
                String winddirecten = "——";
                String weeken = "——";
                String weatheren = "——";

                // "weeken" marks the extended payload. Once it is present, every key below is read
                // with getString/getInt, and a single missing key throws JSONException, which
                // aborts the whole update.
                if (object4.has("weeken")) {
                     qpf = object4.getString("qpf");//降水量

                     uvi = object4.getInt("uvi");//紫外线指数

                     pop = object4.getString("pop");//降水概率

                     feeltemp = object4.getString("feeltemp");//体感温度

                     uviinfo = object4.getString("uviinfo");//紫外线信息

                     uviinfoen = object4.getString("uviinfoen");

                     moonphase = object4.getString("moonphase");//月相

                     moonphaseen = object4.getString("moonphaseen");//月相English

                     // sunrise and sunset are fields, not locals. Without the extended payload
                     // they keep the last parsed values, or "05:58"/"18:58" before any.
                     sunrise = object4.getString("sunrise");//日出

                     sunset = object4.getString("sunset");//日落

                     moonrise = object4.getString("moonrise");//月出

                     moonset = object4.getString("moonset");//月落

                     winddirecten = object4.getString("winddirecten");//风向English

                     weatheren = object4.getString("weatheren");//天气英文
                    weeken = object4.getString("weeken");//星期英文名称
                }

                String aqi = object4.getString("aqi");
                JSONObject object5 = new JSONObject(aqi);
                String quality = object5.getString("quality");

                String pm25 = "——";
                String aqi5 = "——";
                String qualityen = "——";
                String co = "——";
                String no2 = "——";
                String so2 = "——";
                String o3 = "——";
                String pm10 = "——";
                String rank = "——";
                // As above, "pm25" marks the full air-quality set, and all keys in this block must
                // then exist.
                if (object5.has("pm25")) {
                    pm25 = object5.getString("pm25");

                    aqi5 = object5.getString("aqi");
                    qualityen = object5.getString("qualityen");

                    co = object5.getString("co");
                    no2 = object5.getString("no2");
                    so2 = object5.getString("so2");
                    o3 = object5.getString("o3");
                    pm10 = object5.getString("pm10");
                    rank = object5.getString("rank");
                }

                final WeatherBean bean = new WeatherBean();
                bean.setSn(systemBean.getSn());
                bean.setPhone(isPhone);
                bean.setDate(data);
                if (isLang && weeken != null) {
                    bean.setWeek(weeken);
                } else {
                    bean.setWeek(week);
                }
                if (isLang && weatheren != null) {
                    bean.setWeather(weatheren);
                } else {
                    bean.setWeather(weather);
                }
                bean.setLocal(city);
                bean.setUpdate(updatetime);
                bean.setHigh(temphigh);
                bean.setLow(templow);
                bean.setTemp(temp);
                bean.setPm(pm25);
                bean.setAqi(aqi5);
                bean.setHumidity(humidity);
                if (isLang && winddirecten != null) {
                    // English wind text reads "direction Lv power"; the Chinese form joins
                    // direction and power directly.
                    bean.setSpeed(winddirecten + " Lv" + windPower);
                } else {
                    bean.setSpeed(winddirect + windPower);
                }
                bean.setPressure(pressure);
                if (isLang && qualityen != null) {
                    bean.setQuality(qualityen);
                } else {
                    bean.setQuality(quality);
                }
                bean.setIcon(img);
                bean.setCo(co);
                bean.setO3(o3);
                bean.setNo2(no2);
                bean.setSo2(so2);
                bean.setPm10(pm10);
                bean.setRank(rank);
                bean.setSunrise(sunrise);
                bean.setSunset(sunset);
                bean.setMoonrise(moonrise);
                bean.setMoonset(moonset);
                if (isLang && moonphaseen != null) {
                    bean.setMoonphase(moonphaseen);
                } else {
                    bean.setMoonphase(moonphase);
                }
                bean.setQpf(qpf);
                bean.setFeeltemp(feeltemp);
                bean.setUvi(uvi);
                if (isLang && uviinfoen != null) {
                    bean.setUviinfo(uviinfoen);
                } else {
                    bean.setUviinfo(uviinfo);
                }
                bean.setPop(pop);

                String daily = object4.getString("daily");

                // With no daily forecast the method returns here: nothing is stored or shown, and
                // the retry counter is not reset.
                if (daily == null || TextUtils.isEmpty(daily)) {
                    return;
                }

                JSONArray daily1 = new JSONArray(daily);
                final List<WeekBean> weekBeans = new ArrayList<>();
                for (int i = 0; i < daily1.length(); i++) {
                    JSONObject object6 = daily1.getJSONObject(i);
                    String date = object6.getString("date");
                    String week1 = object6.getString("week");
                    int pop1 = 0;
                    String weeken1 = "——";
                    // "pop" marks the extended day entry, and "weeken" is then required too.
                    if (object6.has("pop")) {
                        pop1 = object6.getInt("pop");
                        weeken1 = object6.getString("weeken");
                    }

                    String night = object6.getString("night");
                    String day = object6.getString("day");

                    // The day's low comes from the night object's "templow" and the high from the
                    // day object's "temphigh". Only the day icon is kept.
                    JSONObject object7 = new JSONObject(night);
                    String weatherNight = object7.getString("weather");
                    String temphighNight = object7.getString("templow");
                    String imgNight = object7.getString("img");

                    JSONObject object8 = new JSONObject(day);
                    String weatherDay = object8.getString("weather");
                    String temphighDay = object8.getString("temphigh");
                    String imgDay = object8.getString("img");

                    WeekBean bean1 = new WeekBean();
                    bean1.setSn(systemBean.getSn());
                    bean1.setPhone(isPhone);
                    bean1.setDate(date);
                    if (isLang && weeken1 != null) {
                        bean1.setWeek(weeken1);
                    } else {
                        bean1.setWeek(week1);
                    }
                    bean1.setWeatherDay(weatherDay);
                    bean1.setWeatherNight(weatherNight);
                    bean1.setHigh(temphighDay);
                    bean1.setLow(temphighNight);
                    bean1.setImg(imgDay);
                    bean1.setPop(pop1);
                    weekBeans.add(bean1);
                }
                Log.d("MainActivity", weekBeans.size() + "");

                final List<HourBean> hourBeanList = new ArrayList<>();
                if (object4.has("hourly")) {
                    String hourly = object4.getString("hourly");

                    if (hourly != null && !TextUtils.isEmpty(hourly)) {

                        JSONArray hourly1 = new JSONArray(hourly);
                        for (int i = 0; i < hourly1.length(); i++) {
                            JSONObject object6 = hourly1.getJSONObject(i);
                            int pop1 = object6.getInt("pop");
                            String hour = object6.getString("hour");
                            String temp1 = object6.getString("temp");
                            String hourImg = object6.getString("img");

                            HourBean bean1 = new HourBean();
                            bean1.setDate(pop1);
                            if (hour != null) {
                                bean1.setHour(hour);
                            }
                            if (temp1 != null) {
                                bean1.setTemp(temp1);
                            }
                            if (hourImg != null) {
                                bean1.setImg(hourImg);
                            }
                            hourBeanList.add(bean1);
                        }

                        Log.d("MainActivity", hourBeanList.size() + "");

                        // mAqi is set only when a non-empty hourly list exists; otherwise it keeps
                        // its previous value (0 at start). getInt throws unless "aqi" is numeric,
                        // aborting the update.
                        JSONObject object9 = new JSONObject(aqi);
                        mAqi = object9.getInt("aqi");
                    }
                }

                // Database writes and view updates run on the UI thread. bean, weekBeans and
                // hourBeanList are final so the runnable can capture them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (backResult.equals("pass")) {
                            //获取成功，时间记录为当前时间
                            SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");//设置日期格式
                            // The HH:mm request time stored on the bean, e.g. "14:07".
                            String req = df2.format(new Date(System.currentTimeMillis()));
                            bean.setRequest(req);

                            // Old rows for this sn and source are deleted before the new ones are
                            // added, so each device keeps one weather row and one week list for
                            // local data and one for phone data.
                            WeatherBean bean1 = weatherBeanDao.queryForsn(systemBean.getSn(), isPhone);
                            weatherBeanDao.delete(bean1);

                            List<WeekBean> weekBeans1 = weekBeanDao.queryForsn(systemBean.getSn(), isPhone);
                            if (weekBeans1 != null && weekBeans1.size() > 0) {
                                for (WeekBean bean0 : weekBeans1) {
                                    weekBeanDao.delete(bean0);
                                }
                            }

                            weatherBeanDao.add(bean);
                            weekBeanDao.addList(weekBeans);

                            setWeatherData(view, bean, weekBeans);
                            setWeatherView(detailView, bean, weekBeans, hourBeanList);


                            //更新信息
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                            String time = df.format(new Date(System.currentTimeMillis()));
                            Log.d("MainActivity", "updateTime=" + time);

                            // The full update time is kept per source: "updateTimeLocal" for
                            // device data, "updateTimePhone" for phone data.
                            if (!isPhone) {
                                MySPUtils.setParam(MainActivity.this, "updateTimeLocal", time);
                            } else {
                                MySPUtils.setParam(MainActivity.this, "updateTimePhone", time);
                            }
                            getWeather = 0;
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the summary card: current weather plus the first two forecast days. Returns before
     * setting any text if bean or weekBeans is null.
     */
    private void setWeatherData(View view, WeatherBean bean, List<WeekBean> weekBeans) {

        TextView tv_city = view.findViewById(R.id.tv_city);
        TextView tv_quality = view.findViewById(R.id.tv_quality);
        TextView tv_sd = view.findViewById(R.id.tv_sd);
        TextView tv_wind = view.findViewById(R.id.tv_wind);
        TextView tv_press = view.findViewById(R.id.tv_press);
        TextView tv_curtemp = view.findViewById(R.id.tv_curtemp);
        TextView tv_range = view.findViewById(R.id.tv_range);
        TextView tv_date = view.findViewById(R.id.tv_date);
        TextView tv_week = view.findViewById(R.id.tv_week);

        ImageView iv_weather = view.findViewById(R.id.iv_weather);
        TextView tv_weather = view.findViewById(R.id.tv_weather);

        ImageView iv_mt = view.findViewById(R.id.iv_mt);
        TextView tv_mt = view.findViewById(R.id.tv_mt);
        TextView tv_mtw = view.findViewById(R.id.tv_ht);
        TextView tv_mt_area = view.findViewById(R.id.tv_mt_area);

        ImageView iv_ht = view.findViewById(R.id.iv_ht);
        TextView tv_ht_area = view.findViewById(R.id.tv_ht_area);

        if (bean == null || weekBeans == null) {
            return;
        }

        tv_city.setText(bean.getLocal());
        tv_quality.setText(bean.getQuality());
        tv_sd.setText(bean.getHumidity() + "%");
        tv_wind.setText(bean.getSpeed() + getString(R.string.grades));
        // This view shows precipitation (qpf) in mm. The detail view shows pressure in hPa.
        tv_press.setText(bean.getQpf() +  "mm");
        tv_curtemp.setText(bean.getTemp() + "°");
        tv_range.setText(bean.getLow() + "-" + bean.getHigh() + "°");
        tv_date.setText(bean.getDate());
        tv_week.setText(bean.getWeek());
        // At least two week entries are required. These two lines are outside the try, so a
        // shorter list throws here.
        tv_mt.setText(weekBeans.get(0).getWeek());
        tv_mtw.setText(weekBeans.get(1).getWeek());

        try {
            Glide.with(this).load(BitmapUtils.getWeatherIcon(this, bean.getIcon() + "@2x.png")).into(iv_weather);
            tv_weather.setText(bean.getWeather());

            Glide.with(this).load(BitmapUtils.getWeatherIcon(this, weekBeans.get(0).getImg() + "@2x.png")).into(iv_mt);
            tv_mt_area.setText(weekBeans.get(0).getLow() + "-" + weekBeans.get(0).getHigh() + "°");

            Glide.with(this).load(BitmapUtils.getWeatherIcon(this, weekBeans.get(1).getImg() + "@2x.png")).into(iv_ht);
            tv_ht_area.setText(weekBeans.get(1).getLow() + "-" + weekBeans.get(1).getHigh() + "°");
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    /**
     * Fills the detail page: current data, air quality, sun and moon times, hourly and daily
     * lists. It also records the icon code for the source the view belongs to.
     */
    private void setWeatherView(View view1, WeatherBean bean, List<WeekBean> weekBeans, List<HourBean> hourBeans) {
        TextView tv_city = view1.findViewById(R.id.tv_city);
        TextView tv_temp = view1.findViewById(R.id.tv_temp);
        TextView temp_img = view1.findViewById(R.id.tv_img);
        TextView tv_hightemp = view1.findViewById(R.id.tv_high_temp);
        TextView tv_lowtemp = view1.findViewById(R.id.tv_low_temp);
        TextView quality = view1.findViewById(R.id.tv_quality);
        TextView sd = view1.findViewById(R.id.tv_sd);
        TextView wind = view1.findViewById(R.id.tv_wind);
        TextView press = view1.findViewById(R.id.tv_press);

        RecyclerView rl_weather_hour = view1.findViewById(R.id.rl_weather_hour);
        RecyclerView rl_weather_day = view1.findViewById(R.id.rl_weather_day);

        SeekBar aqiBar = view1.findViewById(R.id.bar_aqi);

        TextView sunrise_time = view1.findViewById(R.id.tv_sunrise_time);
        TextView sunset_time = view1.findViewById(R.id.tv_sunet_time);

        TextView tv_moonphase = view1.findViewById(R.id.tv_moonphase);

        TextView tv_rise = view1.findViewById(R.id.tv_moonrise);
        TextView tv_set = view1.findViewById(R.id.tv_moonset);

        TextView tv_uvi = view1.findViewById(R.id.tv_uvi_data);
        TextView tv_uviinfo = view1.findViewById(R.id.tv_uviinfo);
        TextView tv_feeltemp = view1.findViewById(R.id.tv_feeltemp);

        TextView tv_qpf = view1.findViewById(R.id.qpf_data);
        TextView tv_humidity = view1.findViewById(R.id.hum_data);

        TextView tv_aqi = view1.findViewById(R.id.tv_aqi);
        TextView tv_pm25 = view1.findViewById(R.id.t_pm25);
        TextView tv_pm10 = view1.findViewById(R.id.tv_pm10);
        TextView tv_co = view1.findViewById(R.id.tv_co);
        TextView tv_no2 = view1.findViewById(R.id.tv_no2);
        TextView tv_so2 = view1.findViewById(R.id.tv_so2);
        TextView tv_o3 = view1.findViewById(R.id.tv_o3);
        TextView tv_rank = view1.findViewById(R.id.tv_rank);

        SeekBar aqiItem = view1.findViewById(R.id.aqi_item);
        SeekBar uviBar = view1.findViewById(R.id.uvi_bar);

        final LinearLayout ll_temperature = view1.findViewById(R.id.ll_temperature);

        NestedScrollView scrollView = view1.findViewById(R.id.sl_change);

        // SeekBar clamps progress to its range, so an index above the bar's maximum shows as full.
        aqiBar.setProgress(mAqi);
        aqiItem.setProgress(mAqi);
        uviBar.setProgress(bean.getUvi());
        // The bars are read-only gauges; disabling them stops the user from dragging the value.
        aqiBar.setEnabled(false);
        aqiItem.setEnabled(false);
        uviBar.setEnabled(false);

        if (bean != null) {
            tv_city.setText(bean.getLocal());
            tv_temp.setText(bean.getTemp() + "°");
            temp_img.setText(bean.getWeather());
            tv_hightemp.setText(bean.getHigh() + "°C");
            tv_lowtemp.setText(bean.getLow() + "°C");
            quality.setText(bean.getQuality());
            sd.setText(bean.getHumidity() + "%");
            wind.setText(bean.getSpeed() + getString(R.string.grades));
            press.setText(bean.getPressure() + "hPa");
            sunrise_time.setText(bean.getSunrise());
            sunset_time.setText(bean.getSunset());

            tv_moonphase.setText(bean.getMoonphase());
            tv_rise.setText(bean.getMoonrise());
            tv_set.setText(bean.getMoonset());

            tv_uvi.setText(bean.getUvi() + "");
            tv_uviinfo.setText(bean.getUviinfo());
            tv_feeltemp.setText(bean.getFeeltemp() + "°");

            tv_qpf.setText(bean.getQpf());
            tv_humidity.setText(bean.getHumidity());

            tv_aqi.setText(bean.getAqi());
            tv_pm25.setText(bean.getPm());
            tv_pm10.setText(bean.getPm10());
            tv_co.setText(bean.getCo());
            tv_no2.setText(bean.getNo2());
            tv_so2.setText(bean.getSo2());
            tv_o3.setText(bean.getO3());
            tv_rank.setText(bean.getRank());
        }

        if (hourBeans != null) {
            // New adapters are created on every refresh, replacing those from the previous update.
            hourAdapter = new HourAdapter(R.layout.weather_hour_item, hourBeans, this);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rl_weather_hour.setLayoutManager(manager);
            rl_weather_hour.setAdapter(hourAdapter);
        }

        if (weekBeans != null) {
            weekAdapter = new WeekAdapter(R.layout.weather_day_item, weekBeans, this);
            rl_weather_day.setLayoutManager(new LinearLayoutManager(this));
            // Nested scrolling is off so the day list scrolls with the outer NestedScrollView
            // instead of on its own.
            rl_weather_day.setNestedScrollingEnabled(false);
            rl_weather_day.setAdapter(weekAdapter);
        }

        if (view1 == local_weather) {
            // The icon code must be a decimal integer string, or parseInt throws
            // NumberFormatException. The view is matched by identity: local_weather stores
            // lockIcon, any other view stores phoneIcon.
            lockIcon = Integer.parseInt(bean.getIcon());
        } else {
            phoneIcon = Integer.parseInt(bean.getIcon());
        }

        // 上滑时隐藏温度区域，下滑时显示
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = (int) event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        moveY = (int)event.getY();
                        // downY and moveY are shared fields, so both views' listeners write them.
                        // Example: down at 400, up at 250 gives -150, the finger moved up, and the
                        // temperature area is hidden. Equal values (a tap) show it.
                        if (moveY - downY < 0) {
                            ll_temperature.setVisibility(View.GONE);
                        } else {
                            ll_temperature.setVisibility(View.VISIBLE);
                        }
                        break;

                    default:
                        break;
                }
                // Returning false leaves the event to the NestedScrollView, so scrolling still
                // works.
                return false;
            }
        });
    }

    ImageView ivBackImg;

    LinearLayout llCustom;//自定义布局

    public TextView tvInfo;

    LinearLayout llZone;//分区布局

    RecyclerView rvZone;

    LinearLayout llModel;

    LinearLayout llCurrent;

    ImageView ivAboutIco;

    WeatherBg wbRain;

    WeatherBg wbSnow;

    WeatherBg wbThunder;

    LinearLayout lldecive;

    ImageView iv_create_add;

    private int bg_number;

    private AnimationDrawable drawable;
    private ZoneAdapter zoneAdapter;
    private List<ServersBean> serversBeans;
    private SSDPSocket sock;
    /**
     * These DAOs receive the activity before onCreate, when its base context is not yet attached,
     * so they may only use it later.
     */
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private String user;
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    //当前显示的自定义页面对应的item数据
    private ItemsBean customItemsBean;
    private String zoneList;
    private List<String> dataList = new ArrayList<>();


    /**
     * Codes not listed fall to the default, which hides every weather layer. Only the first group
     * shows rlSunny, and only the rain and snow groups show a WeatherBg.
     */
    private void setWeatherBg(int wCode) {
        switch (wCode) {
            case 0:
            case 18:
            case 29:
            case 30:
            case 32:
                bg_number = R.drawable.bg_play_sun;
                wbRain.setVisibility(View.GONE);
                wbSnow.setVisibility(View.GONE);
                wbThunder.setVisibility(View.GONE);
                rlSunny.setVisibility(View.VISIBLE);
                rlCloud.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 1:
            case 31:
            case 36:
            case 35:
                bg_number = R.drawable.bg_play_cloud;
                rlSunny.setVisibility(View.INVISIBLE);
                rlCloud.setVisibility(View.VISIBLE);
                wbRain.setVisibility(View.GONE);
                wbSnow.setVisibility(View.GONE);
                wbThunder.setVisibility(View.GONE);
                break;
            case 3:
            case 7:
            case 8:
            case 9:
            case 10:
            case 33:
            case 19:
                bg_number = R.drawable.bg_play_other;
                rlSunny.setVisibility(View.INVISIBLE);
                rlCloud.setVisibility(View.VISIBLE);
                wbRain.setVisibility(View.VISIBLE);
                wbSnow.setVisibility(View.GONE);
                wbThunder.setVisibility(View.GONE);
                break;

            case 5:
            case 6:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 34:
                bg_number = R.drawable.bg_play_other;
                rlSunny.setVisibility(View.INVISIBLE);
                rlCloud.setVisibility(View.INVISIBLE);
                wbRain.setVisibility(View.GONE);
                wbSnow.setVisibility(View.VISIBLE);
                wbThunder.setVisibility(View.GONE);
                break;

            case 4:
                bg_number = R.drawable.bg_play_other;
                rlSunny.setVisibility(View.INVISIBLE);
                rlCloud.setVisibility(View.INVISIBLE);
                wbRain.setVisibility(View.GONE);
                wbSnow.setVisibility(View.GONE);
                wbThunder.setVisibility(View.VISIBLE);
                break;

            default:
                bg_number = R.drawable.bg_play_other;
                rlSunny.setVisibility(View.INVISIBLE);
                rlCloud.setVisibility(View.INVISIBLE);
                wbRain.setVisibility(View.GONE);
                wbSnow.setVisibility(View.GONE);
                wbThunder.setVisibility(View.GONE);
        }
    }

    private void showModeIcon() {

        // A title equal to the system name means the home page is shown. Any other title gets the
        // back image, and in modes 1 and 3 the 40dp margin leaves room for the visible back
        // button.
        if (tvSystemName.getText().toString().equals(systemBean.getName())) {
            if (systemBean.getMode() == 1 || systemBean.getMode() == 3) {
                ivBackImg.setImageResource(R.mipmap.home_lan);
                ivBack.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtils.dip2px(this, 100), CommonUtils.dip2px(this, 44));
                layoutParams.setMargins(CommonUtils.dip2px(this, 20), 0, 0, 0);
                tvSystemName.setLayoutParams(layoutParams);
                tvSystemName.setGravity(Gravity.CENTER_VERTICAL);
            } else if (systemBean.getMode() == 2) {
                ivBackImg.setImageResource(R.mipmap.home_wan);
            }
        } else {
            ivBackImg.setImageResource(R.drawable.img_back_bg);
            if (systemBean.getMode() == 1 || systemBean.getMode() == 3) {
                ivBack.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.dip2px(this, 100), CommonUtils.dip2px(this, 44));
                params.setMargins(CommonUtils.dip2px(this, 40), 0, 0, 0);
                tvSystemName.setLayoutParams(params);
                tvSystemName.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
    }


    private void openQueryTask() {

        SSDPSearchMsg inquireProduct = null;
        String filter = "ST:ssdp:all";
        inquireProduct = new SSDPSearchMsg(filter);
        Log.d("MainActivity", "searchProduct = " + inquireProduct);
        try {
            sock = new SSDPSocket();
            sock.send(inquireProduct.toString());
            Log.d("MainActivity", "发送的数据为:\n" + inquireProduct.toString());
            String response;
            int i = 0;
            // Reads exactly 7 datagrams, whatever they contain, before checking online state. Each
            // receive blocks until the socket returns a packet.
            do {
                i++;
                DatagramPacket resPacket = sock.receive();
                // getData returns the whole receive buffer, not just the received length; trim
                // strips the trailing zero bytes because String.trim removes every char up to
                // U+0020.
                response = new String(resPacket.getData()).trim();
                Log.d("MainActivity", "接收到的数据为:\n" + response + "數據來源IP:" + new String(resPacket.getAddress().toString()).trim());
                if (response.contains("sn")) {
                    String sn = null;
                    if (response.contains("unlock")) {

                    } else {
                        if (response.contains("alive")) {
                            // Takes the text from "sn:" up to the last colon, then drops the
                            // 3-char prefix. For example, "...sn:1234:x" gives "sn:1234", then
                            // "1234". A response with "sn" but no "sn:" makes indexOf return -1,
                            // and substring then throws an unchecked exception that the
                            // IOException catch does not handle.
                            String siid = response.substring(response.indexOf("sn:"), response.lastIndexOf(":"));
                            sn = siid.substring(3, siid.length());
                            Log.d("MainActivity", "sn=" + sn);
                        } else {
                            String siid = response.substring(response.indexOf("sn:"), response.lastIndexOf("::"));
                            sn = siid.substring(3, siid.length());
                            Log.d("MainActivity", "sn=" + sn);
                        }
                        // Only controllers of this system whose serial matches are collected.
                        // Their sid is padded by CommonUtils.addZero(2, ...), and the contains
                        // check keeps each sid once across all 7 replies.
                        for (ControllersBean controllersBean : controllersBeans) {
                            if (controllersBean.getSn().equals(sn)) {
                                String sid = CommonUtils.addZero(2, controllersBean.getSid());
                                if (!dataList.contains(sid)) dataList.add(sid);
                            }
                        }
                    }
                }
            } while (i != 7);
            // Runs only after the full receive loop; an IOException from send or receive skips it.
            isOnline();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showZoneGrade() {
        if (!isLocal) {
            // The button is shown only for non-local sessions with actor above 5.
            if (systemBean.getActor() > 5) {
                ivSetzone.setVisibility(View.VISIBLE);
            } else {
                ivSetzone.setVisibility(View.GONE);
            }
        } else {
            ivSetzone.setVisibility(View.GONE);
        }
        // Whenever the zone-setting button is hidden, edit mode is cleared, so a zone tap opens
        // the zone instead of the edit screen.
        if (ivSetzone.getVisibility() == View.GONE) {
            isZoneEdit = false;
        }

    }

    private void showHomePageView() {
        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
        tvSystemName.setVisibility(View.GONE);
        ivAbout.setVisibility(View.VISIBLE);
        ivZone.setVisibility(View.GONE);
        llZone.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        llCustom.setVisibility(View.GONE);
        iv_create_add.setVisibility(View.GONE);
        ll_linkage.setVisibility(View.GONE);
        iv_create_add.setVisibility(View.GONE);
        vpHome.setVisibility(View.VISIBLE);
        llModel.setVisibility(View.GONE);
        rvHome.setVisibility(View.VISIBLE);
        flModel.setVisibility(View.GONE);
        lldecive.setVisibility(View.GONE);
        llWeather.setVisibility(View.GONE);

        rlSunny.setVisibility(View.INVISIBLE);
        rlCloud.setVisibility(View.INVISIBLE);
        wbRain.setVisibility(View.GONE);
        wbSnow.setVisibility(View.GONE);
        wbThunder.setVisibility(View.GONE);

        tvSystemName.setText(systemBean.getName());
        loadHomePic(false, null);
        endSubpage = "";

        // The flags are read here to pick the page the user is leaving, so they must be reset only
        // after this block. zonePage, customPage and linkagePage are not reset here; showZoneList
        // and showCustomPageView set them when those pages open.
        if (!isWeather) {
            if (!isCustomPage) {
                if (!isLinkagePage) {
                    if (!isZonePage) {
                        if (subPage == 1) {
                            setModelViewAnim(vpHome, llModel, false);
                        } else if (subPage == 2) {
                            setModelViewAnim(vpHome, flModel, false);
                        }
                    } else {
                        if (zonePage == 0) {
                            setModelViewAnim(vpHome, llZone, false);
                        } else if (zonePage == 1) {
                            setModelViewAnim(vpHome, llCurrentZone, false);
                        } else if (zonePage == 2) {
                            setModelViewAnim(vpHome, llModelview, false);
                        } else if (zonePage == 3) {
                            setModelViewAnim(vpHome, flModel, false);
                        }
                    }
                } else {//ll_linkage
                    if (linkagePage == 0) {
                        setModelViewAnim(vpHome, ll_linkage, false);
                    } else if (linkagePage == 1) {
                        setModelViewAnim(vpHome, flModel, false);
                    }
                }
            } else {//llCustom
                if (customPage == 0) {
                    setModelViewAnim(vpHome, llCustom, false);
                } else if (customPage == 1) {
                    setModelViewAnim(vpHome, flModel, false);
                }
            }
        } else {
            // Assumes drawable was assigned before isWeather became true.
            vpHome.startAnimation(mShowAction);
            drawable.stop();
        }
        isZonePage = false;
        isCustomPage = false;
        isLinkagePage = false;
        isWeather = false;
        subPage = 0;
        getHomeScenes();
    }

    private void showSubPageView(boolean type) {
        vpHome.setVisibility(View.GONE);
        llModel.setVisibility(View.VISIBLE);
        rvHome.setVisibility(View.GONE);
        flModel.setVisibility(View.GONE);
        tvSystemName.setText(setSubName(classesBean.getClassesid()));
        showSubModels(classesBean.getSubpageid(), classesBean.getModels(), systemModels, type);
    }

    private void showCustomPageView() {
        customPage = 0;
        endSubpage = "";
        vpHome.setVisibility(View.GONE);
        llModel.setVisibility(View.GONE);
        rvHome.setVisibility(View.GONE);
        llCustom.setVisibility(View.VISIBLE);
        llModelview.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        flModel.setVisibility(View.GONE);
        llCurrent.setVisibility(View.GONE);

        tvSystemName.setText(getString(R.string.custom));
        // The same three model names decide the return animation in showZoneList; both checks must
        // list the same names.
        if (customItemsBean.getModels().equals("Light") || customItemsBean.getModels().equals("Blind") || customItemsBean.getModels().equals("Security")) {
            setModelViewAnim(llCustom, llModelview, false);
        } else {
            setModelViewAnim(llCustom, flModel, false);
        }

    }

    private void showZonePageView() {
        vpHome.setVisibility(View.GONE);
        llModel.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        llCustom.setVisibility(View.GONE);
        rvHome.setVisibility(View.GONE);
        iv_create_add.setVisibility(View.GONE);
        ll_linkage.setVisibility(View.GONE);

        // The zone flags and home picture change only while isSwitch is set.
        if (isSwitch) {
            isZonePage = true;
            isCustomPage = false;
            loadHomePic(false, null);
        }
    }

    private void hideZonePageView() {
        llZone.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        llCurrentZone.setVisibility(View.GONE);
        ivZone.setVisibility(View.GONE);
        llModelview.setVisibility(View.GONE);
        llCustom.setVisibility(View.GONE);

        if (isSwitch) {
            isZonePage = false;
            loadHomePic(false, null);
        }
    }

    private void showZoneList(boolean type) {

        ivHome.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSystemName.setVisibility(View.VISIBLE);
        ivAbout.setVisibility(View.GONE);
        ivposter.setVisibility(View.GONE);

        llZone.setVisibility(View.VISIBLE);  //区域
        llCurrentZone.setVisibility(View.GONE);
        ivZone.setVisibility(View.GONE);
        flModel.setVisibility(View.GONE);
        llModelview.setVisibility(View.GONE);//区域设备
        ivSetzone.setVisibility(View.GONE);

        tvSystemName.setText(getString(R.string.room));
        loadHomePic(false, "");

        // true means entering the zone list from another page, animating away from the page
        // recorded in the flags. false means returning from a single zone to the list.
        if (type) {
            if (!isCustomPage) {
                if (subPage == 0) {
                    setModelViewAnim(vpHome, llZone, type);
                } else if (subPage == 1) {
                    setModelViewAnim(llModel, llZone, type);
                } else if (subPage == 2) {
                    setModelViewAnim(flModel, llZone, type);
                }
            } else {
                if (customPage == 0) {
                    setModelViewAnim(llCustom, llZone, type);
                } else if (customPage == 1) {
                    if (customItemsBean.getModels().equals("Light") || customItemsBean.getModels().equals("Blind") || customItemsBean.getModels().equals("Security")) {
                        setModelViewAnim(llModelview, llZone, type);
                    } else {
                        setModelViewAnim(flModel, llZone, type);
                    }
                }
            }
        } else {
            setModelViewAnim(llZone, llCurrentZone, type);
        }
        showZoneGrade();
        zonePage = 0;
        isZonePage = true;
        isCustomPage = false;

        zonesBeans = zonesBeanDao.queryForAll();
        // With no stored zones, no adapter is set and rvZone keeps whatever it showed before.
        if (zonesBeans != null && zonesBeans.size() > 0) {
            endSubpage = "";
            zoneAdapter = new ZoneAdapter(R.layout.item_model, zonesBeans, MainActivity.this);
            // Landscape uses 5 columns and portrait uses 2.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rvZone.setLayoutManager(new GridLayoutManager(MainActivity.this, 5));
            } else {
                rvZone.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));
            }
            rvZone.setAdapter(zoneAdapter);

            zoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the zonesBeans field at click time, so positions refer to the list
                    // loaded by the latest showZoneList call.
                    zonesBean = zonesBeans.get(position);
                    // For example, zone id 12 gives "\"zoneid\":12".
                    endSubpage = "\"zoneid\":" + zonesBean.getZoneid();
                    if (isZoneEdit) {
                        jumpToZoneEditView();
                    } else {
                        showZoneData(zonesBean, true);
                    }
                }
            });
        }

    }

    private void jumpToZoneEditView() {

        // The token is the MD5 of this exact "cmd=updatezone|sn=...|idcode=..." string; changing
        // the field order or separators changes the token.
        String code = "cmd=updatezone|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
        String mToken = MD5Utils.md5(code);
        Intent intent = new Intent(this, EditZoneActivity.class);
        intent.putExtra("sn", systemBean.getSn());
        intent.putExtra("clientsid", systemBean.getClientsid());
        intent.putExtra("zonesBean", zonesBean);
        intent.putExtra("token", mToken);
        // Request code 6 identifies this result in onActivityResult.
        startActivityForResult(intent, 6);
    }

    private void initView() {
        inflater = getLayoutInflater();
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        user = (String) MySPUtils.getParam(this, "user", "");
        String sn = (String) MySPUtils.getParam(this, "sn", "");
        String name = (String) MySPUtils.getParam(this, "name", "");
        isHint = (boolean) MySPUtils.getParam(this, "hint_set", true);
        isIcoChange = (boolean) MySPUtils.getParam(this, "ico_change_set", true);
        // When nothing is stored, the zone list defaults to a single comma.
        zoneList = (String) MySPUtils.getParam(this, "zoneList", "," );

        language= (String) MySPUtils.getParam(this, "home_language_mode", "cn");

        if(language.equals("en")){
            isLang=true;
        }else {
            isLang=false;
        }

        if (!TextUtils.isEmpty(name)) {
            tvWelcome.setText(name);
            tvHostHame.setText(name);
        }
        systemBean = systemBeanDao.queryForsn(sn);
        // With no stored system matching the saved serial, systemBean stays null and
        // controllersBeans is left unset.
        if (systemBean != null) {
            controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
            if (controllersBeans == null) {
                controllersBeans = new ArrayList<>();
            }

            if (systemBean.getName() != null) {
                tvSystemName.setText(systemBean.getName());
            } else {
                tvSystemName.setText(name);
            }
        }
        // A TextView marquee scrolls only while the view is selected. This has an effect only if
        // the layout sets marquee ellipsizing.
        tvInfo.setSelected(true);
        boolean isFull = CommonUtils.isNavigationBarShow(getWindowManager());
        if (!isFull) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 100));
            lp.leftMargin = CommonUtils.dip2px(this, 20);
            lp.rightMargin = CommonUtils.dip2px(this, 20);
            lp.topMargin = CommonUtils.dip2px(this, 220);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
        }
    }

    private void showMyPhotoImg() {
        try {
            // A missing preference, an empty path or a deleted file all return early and leave the
            // current icon in place. A non-String value throws ClassCastException, which the outer
            // catch takes.
            Object imgPath = MySPUtils.getParam(this, "myphoto", "");
            if (imgPath == null) {
                return;
            }
            String path = (String) imgPath;
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            // Rounds all four corners by 20dp. Glide falls back to R.mipmap.my if loading fails.
            RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(this, DensityUtils.dip2px(this, 20));
            roundedCornersTransform.setNeedCorner(true, true, true, true);
            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(false);
            options.dontAnimate();
            options.transform(roundedCornersTransform);
            Glide.with(this)
                    .load(file)
                    .apply(options)
                    .error(R.mipmap.my)
                    .into(ivAboutIco);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getHomeScenes() {
        List<SystemModel> scenesList = new LinkedList<SystemModel>();
        if (systemBean != null) {
            // Without a system, the list stays empty and the home row shows no scenes.
            scenesList = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "globals", "0");
        }
        // scenes is the same list instance given to the adapter, so it is cleared and the old
        // adapter is notified before the list is refilled.
        scenes.clear();
        if (homeAdapter != null) homeAdapter.notifyDataSetChanged();
        if (scenesList != null) {
            List<SystemModel> list = OrderStringUtils.listSort(scenesList);
            scenes.addAll(list);
        }
        // A new adapter and layout manager are built on every call, so a fresh adapter replaces
        // any earlier click wiring on rvHome.
        homeAdapter = new HomeAdapter(R.layout.item_home, scenes, this, false);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHome.setLayoutManager(linearLayoutManager);
        rvHome.setAdapter(homeAdapter);

        sceneControl(scenes, rvHome, homeAdapter, false);
        setPage(scenes, false);
    }

    ImageView ivCreateHome;
    TextView tvSubScene;


    RelativeLayout rlSubScene;

    RecyclerView rvSub;

    RecyclerView rvdecive;
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private List<SystemModel> models = new ArrayList<>();
    private List<ClassesBean> classesBeans = new ArrayList<>();
    private SubAdapter subAdapter;
    private List<DeviceBean> deviceBeans = new ArrayList<>();
    private RadioAdapter radioAdapter;
    private ItemsBean curItems;
    private ItemsBean itemsBean;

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

    private ItemAdapter itemAdapter;
    RecyclerView rvHome,rvModel;
    /**
     * Switches the screen from the home level into a category page and fills rvModel with the
     * entries for that title. "Scene" and "Security" show SystemModel tiles, and every other title
     * shows ItemsBean rows. Inside this method the models parameter shadows the field of the same
     * name.
     */
    private void showSubModels(String subpageid, final String title, final List<SystemModel> models, boolean isSubModel) {

        // Recorded before any branch. It is overwritten below when a single item is opened
        // directly.
        endSubpage = subpageid;
        ivHome.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSystemName.setVisibility(View.VISIBLE);
        ivAbout.setVisibility(View.GONE);
        vpHome.setVisibility(View.GONE);
        llModel.setVisibility(View.VISIBLE);
        rvHome.setVisibility(View.GONE);
        loadHomePic(false,"");

        showSubGrade(title);

        if (isSubModel){
            setModelViewAnim(vpHome,llModel, isSubModel);
        }else {
            setModelViewAnim(llModel,flModel, isSubModel);

        }
        // Marks that a sub-level page is now showing.
        subPage = 1;
        if (isSubModel) {
            // Only a sub-level entry triggers the scene's control packets.
            linkSceneWay(subpageid);
        }
        // Applies 5 dp side margins by default. Scene, Streaming and generic lists replace these
        // params further down, so only "comfort" keeps them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = CommonUtils.dip2px(this,5f);
        layoutParams.rightMargin = CommonUtils.dip2px(this,5f);

        rvModel.setLayoutParams(layoutParams);
        if (title.equals("Scene")) {
            List<SystemModel> systemModels = models;
            systemModels = OrderStringUtils.listSort(systemModels);
            // An adapter built earlier may still hold this same list. Notifying right after
            // clear() keeps it from binding stale positions before the sorted entries are copied
            // back in.
            scenes.clear();
            if (homeAdapter!=null){

                homeAdapter.notifyDataSetChanged();
            }
            scenes.addAll(systemModels);
        }else if (title.equals("Security")){
            // Qualified on purpose: the field is cleared and refilled from the parameter that
            // shadows it.
            MainActivity.this.models.clear();
            if (homeAdapter!=null){
                homeAdapter.notifyDataSetChanged();
            }
            MainActivity.this.models.addAll(models);
        }
        if (title.equals("Scene")) {

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams1.leftMargin = CommonUtils.dip2px(this,5f);
            layoutParams1.rightMargin = CommonUtils.dip2px(this,5f);
            layoutParams1.topMargin = CommonUtils.dip2px(this,25f);

            rvModel.setLayoutParams(layoutParams1);
            homeAdapter = new HomeAdapter(R.layout.item_scene_bg,scenes,this,false);
            // Scene and Security tiles use 7 columns in landscape and 3 in portrait.
            if (this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
                rvModel.setLayoutManager(new CustomGridLayoutManager(this,7));
            }else {
                rvModel.setLayoutManager(new CustomGridLayoutManager(this,3));
            }
            rvModel.setAdapter(homeAdapter);
            sceneControl(scenes, rvModel,homeAdapter,false);
            setPage(scenes,true);
            setCheck(scenes,homeAdapter);
        }else if (title.equals("Security")){
            homeAdapter = new HomeAdapter(R.layout.item_mysecurity,MainActivity.this.models,this,true);
            if (this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
                rvModel.setLayoutManager(new CustomGridLayoutManager(this,7));
            }else {
                rvModel.setLayoutManager(new CustomGridLayoutManager(this,3));
            }
            rvModel.setAdapter(homeAdapter);
            homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Taps only act while zone editing is on, and then open the rename dialog for
                    // that entry.
                    if (isZoneEdit){
                        showSetNameDialog(MainActivity.this.models.get(position));
                    }
                }
            });
        }else {
            // sequence 1 sorts the combined comfort list. sequence 2 and other values keep query
            // order: thermostats, then HVAC, then fresh air. A null result from any query adds
            // nothing.
            if (title.equals("comfort")&&sequence == 1){
                List<ItemsBean> thermostat = itemsBeanDao.queryFormodel(systemBean.getSn(),"Thermostat");
                List<ItemsBean> hvac = itemsBeanDao.queryFormodel(systemBean.getSn(),"Hvac");
                List<ItemsBean> fresh = itemsBeanDao.queryFormodel(systemBean.getSn(),"FreshAir");
                itemsBeans.clear();
                if (thermostat!=null) {
                    itemsBeans.addAll(thermostat);
                }
                if (hvac!=null) {
                    itemsBeans.addAll(hvac);
                }
                if (fresh!=null) {
                    itemsBeans.addAll(fresh);
                }
                itemsBeans = OrderStringUtils.listItemSort(itemsBeans);
            }else if (title.equals("comfort")&&sequence == 2) {
                // queryFormodelBy is used only for sequence 2.
                List<ItemsBean> thermostat = itemsBeanDao.queryFormodelBy(systemBean.getSn(),"Thermostat");
                List<ItemsBean> hvac = itemsBeanDao.queryFormodelBy(systemBean.getSn(),"Hvac");
                List<ItemsBean> fresh = itemsBeanDao.queryFormodelBy(systemBean.getSn(),"FreshAir");
                itemsBeans.clear();
                if (thermostat!=null) {
                    itemsBeans.addAll(thermostat);
                }
                if (hvac!=null) {
                    itemsBeans.addAll(hvac);
                }
                if (fresh!=null) {
                    itemsBeans.addAll(fresh);
                }
            } else if (title.equals("comfort")){
                List<ItemsBean> thermostat = itemsBeanDao.queryFormodel(systemBean.getSn(),"Thermostat");
                List<ItemsBean> hvac = itemsBeanDao.queryFormodel(systemBean.getSn(),"Hvac");
                List<ItemsBean> fresh = itemsBeanDao.queryFormodel(systemBean.getSn(),"FreshAir");
                itemsBeans.clear();
                if (thermostat!=null) {
                    itemsBeans.addAll(thermostat);
                }
                if (hvac!=null) {
                    itemsBeans.addAll(hvac);
                }
                if (fresh!=null) {
                    itemsBeans.addAll(fresh);
                }
            }else {
                itemsBeans.clear();
                List<ItemsBean> items = itemsBeanDao.queryFormodel(systemBean.getSn(),title);
                if (title.equals("Streaming")){
                    // SIP entries are added first, so they appear ahead of the Streaming items.
                    List<ItemsBean> sip = itemsBeanDao.queryFormodel(systemBean.getSn(),"SIP");
                    if (sip!= null&&sip.size()>0){
                        itemsBeans.addAll(sip);
                    }
                }
                if (items!=null) {
                    // In mode 2 a Streaming item is kept only when the first of its "property"
                    // records has both a non-empty app key and secret. Other item types are kept
                    // as they are.
                    if (systemBean.getMode()==2) {
                        for (ItemsBean itemsBean :items) {
                            if (itemsBean.getModels().equals("Streaming")) {
                                List<SystemModel> systemModels = systemModelDao.queryForcat(systemBean.getSn(), "Streaming",
                                        itemsBean.getSubpageid(), "property");
                                if (systemModels != null) {
                                    SystemModel camerakernel = systemModels.get(0);
                                    if (camerakernel.getAppkey() != null && !camerakernel.getAppkey().equals("") && camerakernel.getSecret() != null && !camerakernel.getSecret().equals("")) {
                                        itemsBeans.add(itemsBean);
                                    }
                                }
                            }else {
                                itemsBeans.add(itemsBean);
                            }
                        }

                    }else {
                        itemsBeans.addAll(items);
                    }
                }
            }

            // A lone item that is neither Streaming nor SIP is opened straight away on a sub-level
            // entry, skipping a one-row list. Otherwise the list is shown as usual.
            if (itemsBeans.size()==1&&!itemsBeans.get(0).getModels().equals("Streaming")&&!itemsBeans.get(0).getModels().equals("SIP")) {
                if (isSubModel) {
                    itemsBean = itemsBeans.get(0);
                    // Points endSubpage at the opened item instead of the category.
                    endSubpage = itemsBean.getSubpageid();
                    showItemModel(itemsBean,false);
                }else {
                    if (title.equals("comfort")) {
                        // Item rows use two grid columns in landscape and a single vertical list
                        // in portrait.
                        itemAdapter = new ItemAdapter(R.layout.item_thermostat, itemsBeans, this, systemBean,false);
                        if (this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
                            rvModel.setLayoutManager(new CustomGridLayoutManager(this,2));
                        }else {
                            rvModel.setLayoutManager(new LinearLayoutManager(this));
                        }
                    } else if (title.equals("Streaming")) {
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                        // Wider 10 dp side margins replace the 5 dp default for Streaming and
                        // generic lists.
                        layoutParams1.leftMargin = CommonUtils.dip2px(this,10f);
                        layoutParams1.rightMargin = CommonUtils.dip2px(this,10f);
                        rvModel.setLayoutParams(layoutParams1);
                        itemAdapter = new ItemAdapter(R.layout.item_cameralist, itemsBeans, this, systemBean,false);
                        if (this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
                            rvModel.setLayoutManager(new CustomGridLayoutManager(this,2));
                        }else {
                            rvModel.setLayoutManager(new LinearLayoutManager(this));
                        }
                    } else {
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams1.leftMargin = CommonUtils.dip2px(this,10f);
                        layoutParams1.rightMargin = CommonUtils.dip2px(this,10f);
                        rvModel.setLayoutParams(layoutParams1);
                        itemAdapter = new ItemAdapter(R.layout.item_sub, itemsBeans, this, systemBean,false);
                        if (this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
                            rvModel.setLayoutManager(new CustomGridLayoutManager(this,2));
                        }else {
                            rvModel.setLayoutManager(new LinearLayoutManager(this));
                        }
                    }
                    rvModel.setAdapter(itemAdapter);
                    setItemsBeanClickListener(rvModel, itemAdapter, itemsBeans);
                }
            }else {
                if (title.equals("comfort")) {
                    itemAdapter = new ItemAdapter(R.layout.item_thermostat, itemsBeans, this, systemBean,false);
                    if (this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
                        rvModel.setLayoutManager(new CustomGridLayoutManager(this,2));
                    }else {
                        rvModel.setLayoutManager(new LinearLayoutManager(this));
                    }
                } else if (title.equals("Streaming")) {
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams1.leftMargin = CommonUtils.dip2px(this,10f);
                    layoutParams1.rightMargin = CommonUtils.dip2px(this,10f);
                    rvModel.setLayoutParams(layoutParams1);
                    itemAdapter = new ItemAdapter(R.layout.item_cameralist, itemsBeans, this, systemBean,false);
                    if (this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
                        rvModel.setLayoutManager(new CustomGridLayoutManager(this,2));
                    }else {
                        rvModel.setLayoutManager(new LinearLayoutManager(this));
                    }
                } else {
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams1.leftMargin = CommonUtils.dip2px(this,10f);
                    layoutParams1.rightMargin = CommonUtils.dip2px(this,10f);
                    rvModel.setLayoutParams(layoutParams1);
                    itemAdapter = new ItemAdapter(R.layout.item_sub, itemsBeans, this, systemBean,false);
                    if (this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
                        rvModel.setLayoutManager(new CustomGridLayoutManager(this,2));
                    }else {
                        rvModel.setLayoutManager(new LinearLayoutManager(this));
                    }
                }
                rvModel.setAdapter(itemAdapter);
                setItemsBeanClickListener(rvModel, itemAdapter, itemsBeans);
            }
        }
        ((DefaultItemAnimator)rvModel.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void linkSceneWay(String subpageid) {
        // Looks the scene up by its subpage id among "digitals" records. Nothing happens when it
        // or its list is absent.
        final SystemModel scene = systemModelDao.queryForid(systemBean.getSn(), subpageid, "digitals");
        if (scene!=null&&scene.getList()!=null) {
            Log.d("MainActivity", "scene=" + scene.getName());
            String working = "0";
            try {
                JSONObject jsonObject = new JSONObject(scene.getJsonString());
                // getString throws if "working" is missing. The catch then leaves working at "0",
                // so nothing is sent.
                working = jsonObject.getString("working");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (working.equals("1")) {
                // The sends and the 5 ms pauses run on a worker thread so the UI thread is not
                // held for the length of the controller list. Each call replaces the thread field
                // without touching a previous thread.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < controllersBeans.size(); i++) {
                            try {
                                // Spaces the packets 5 ms apart per controller. An interrupt skips
                                // only that controller's send, and the loop continues with the
                                // next one.
                                Thread.sleep(5);
                                String mid = controllersBeans.get(i).getSid();
                                // Every controller is addressed through the first server's IP, so
                                // serversBeans must be non-empty by now.
                                ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, Integer.parseInt(mid), scene, serversBeans.get(0).getIp(), "31", false, App.getInstance().back);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                thread.start();
            }
        }
    }
    private List<ItemsBean> itemsBeans = new ArrayList<>();
    /**
     * isReset chooses between a picture-based background (path, bundled image, or zone picture)
     * and the time-of-day animation or plain colour chosen by resetPic.
     */
    private void loadHomePic(boolean isReset,String resetPic){
        // A short fade from 80% to full opacity over one second masks the background swap.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1.0f);
        alphaAnimation.setDuration(1000);
        flRoot.startAnimation(alphaAnimation);
        if (isReset){
            if (resetPic!=null) {
                if (!resetPic.equals("")){
                    // BlurTransformation(25,3) blurs with radius 25 after downsampling by 3, so
                    // the zone picture becomes a soft backdrop.
                    Glide.with(MainActivity.this).load(resetPic)
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25,3))).placeholder(flRoot.getBackground()).dontAnimate()
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    flRoot.setBackground(resource);
                                }
                            });
                }else {
                    Glide.with(MainActivity.this).load(R.mipmap.none)
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25,3))).placeholder(flRoot.getBackground()).dontAnimate()
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    flRoot.setBackground(resource);
                                }
                            });
                }
            }else {
                String bgPath = TextUtils.isEmpty(zonesBean.getPic()) ? "" : zonesBean.getPic().substring(0, zonesBean.getPic().length() - 4) + "@3x.png";
                bgPath = bgPath.replace("/zones/", "/zones/bg/"); //为对应图片资源在assets下路径
                Bitmap bm = BitmapUtils.getAssetsBitmap(MainActivity.this, bgPath);
                if (bm == null) {
                    if (zonesBean.getPic() != null && zonesBean.getPic().contains("phone/")) {
                        // Fallback when the asset is absent. String.replace changes every "phone"
                        // in the path, not just the first.
                        bgPath = zonesBean.getPic().replace("phone", "phone/bg");
                    }
                    bm = LocalCacheUtils.getBitmapFromLocal(bgPath);
                }
                // Using the current background as placeholder with dontAnimate keeps the old
                // picture visible until the new one is ready, with no crossfade.
                Glide.with(MainActivity.this).load(bm).placeholder(flRoot.getBackground()).dontAnimate()
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                flRoot.setBackground(resource);
                            }
                        });
            }
        }else {
            // In the non-reset case "1" and "2" choose a weather backdrop from lockIcon or
            // phoneIcon. Any other non-null value gives a flat colour, and null gives the phone
            // picture.
            if (resetPic!=null){
                if (resetPic.equals("1")){
                    setWeatherBg(lockIcon);
                    String nowTime = new SimpleDateFormat("HH-mm", Locale.getDefault()).format(new Date());
                    // HH-mm is squeezed into a four-digit HHmm number, so "14-30" becomes 1430 and
                    // compares numerically with sunrise and sunset. The "mm" part is taken from
                    // the end, so the separator is never parsed.
                    String time = nowTime.substring(0, 2) + nowTime.substring(nowTime.length() - 2, nowTime.length());
                    // Keeps the first two and last two characters, so "05:58" becomes "0558". A
                    // value already in "0558" form maps to itself, which makes repeated calls
                    // harmless.
                    sunrise = sunrise.substring(0,2)+sunrise.substring(sunrise.length()-2,sunrise.length());
                    sunset = sunset.substring(0,2)+sunset.substring(sunset.length()-2,sunset.length());
                    // Both comparisons are strict, so the exact sunrise or sunset minute counts as
                    // night. With the defaults, 05:58 is night and 05:59 is day.
                    if (Integer.parseInt(time)>Integer.parseInt(sunrise)&&Integer.parseInt(time)<Integer.parseInt(sunset)){
                        flRoot.setBackgroundResource(bg_number);
                        // The cast only holds if the resource is an animation-list; any other
                        // drawable type throws ClassCastException here.
                        drawable = (AnimationDrawable) flRoot.getBackground();
                        drawable.start();
                    }else {
                        flRoot.setBackgroundResource(R.drawable.bg_play_night);
                        drawable = (AnimationDrawable) flRoot.getBackground();
                        drawable.start();
                    }
                }else if (resetPic.equals("2")){
                    setWeatherBg(phoneIcon);
                    String nowTime = new SimpleDateFormat("HH-mm", Locale.getDefault()).format(new Date());
                    String time = nowTime.substring(0, 2) + nowTime.substring(nowTime.length() - 2, nowTime.length());
                    sunrise = sunrise.substring(0,2)+sunrise.substring(sunrise.length()-2,sunrise.length());
                    sunset = sunset.substring(0,2)+sunset.substring(sunset.length()-2,sunset.length());
                    if (Integer.parseInt(time)>Integer.parseInt(sunrise)&&Integer.parseInt(time)<Integer.parseInt(sunset)){
                        flRoot.setBackgroundResource(bg_number);
                        drawable = (AnimationDrawable) flRoot.getBackground();
                        drawable.start();
                    }else {
                        flRoot.setBackgroundResource(R.drawable.bg_play_night);
                        drawable = (AnimationDrawable) flRoot.getBackground();
                        drawable.start();
                    }
                }else {
                    flRoot.setBackgroundColor(getResources().getColor(R.color.back_login));
                }
            }else {
                Glide.with(MainActivity.this).load(ContextCompat.getDrawable(MainActivity.this, R.mipmap.phone)).placeholder(flRoot.getBackground()).dontAnimate()
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                flRoot.setBackground(resource);
                            }
                        });
            }
        }
    }

    ImageView ivCreate;
    RelativeLayout rl_current;
    RecyclerView rvScene;
    RecyclerView rvClass;
    private List<ItemsBean> itemsBeanList = new ArrayList<>();
    //默认不是控制界面
    //是否显示主页的自定义布局
    private boolean isCustomPage = false;//Whether it is a user-defined button page
    private String backZoneId;
    private String backSub;
    private String curMusicSubId;
    private String sid, musicSubId, musicId = "", musicId2 = ""; //Ids used for music operations
    /**
     * The initializer applies only to sceneModel; musicModel stays null until assigned elsewhere.
     */
    private SystemModel musicModel; //Music model
    //当前的二级页面所属的classes
    private ClassesBean curClasses;//Currently clicked class
    private String musicSid; //Music Sid
    private String musicRoomId; //Music roomid

    //Zone page data display
    private void showZoneData(ZonesBean zonesBean, boolean isLink) {
        // backZoneId is only recorded when not switching, so a switch keeps the zone to return to.
        if (!isSwitch)
            backZoneId = zonesBean.getZoneid();
        // endSubpage holds either a subpage id or this zone fragment, e.g. zone id 3 gives
        // "zoneid":3. If the zone has a music item, showZoneMusic replaces it with that item's
        // subpage id.
        endSubpage = "\"zoneid\":" + zonesBean.getZoneid();
        isCustomPage = false;
        llZone.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        llCurrentZone.setVisibility(View.VISIBLE);
        ivZone.setVisibility(View.VISIBLE);
        iv_create_add.setVisibility(View.GONE);
        llModelview.setVisibility(View.GONE);
        flModel.setVisibility(View.GONE);
        llCustom.setVisibility(View.GONE);
        tvSystemName.setText(zonesBean.getName());
        loadHomePic(true, null);
        // isLink picks the animated pair: from the zone list into the zone view, or back from the
        // model view into it.
        if (isLink) {
            setModelViewAnim(llZone, llCurrentZone, isLink);
        } else {
            setModelViewAnim(llCurrentZone, llModelview, isLink);
        }
        // zonePage is set before the scene view is built; 1 means the zone page.
        zonePage = 1;
        showCheckView(); //Show zone view
        List<ClassesBean> currentClasses = new ArrayList<>();
        List<ClassesBean> classesBeans = classesBeanDao.queryForzoneid(systemBean.getSn(), zonesBean.getZoneid());
        if (classesBeans != null && classesBeans.size() > 0) {
            for (ClassesBean classesBean : classesBeans) {
                // Classes 5 and 14 and anything with models "Scene" are left out of the horizontal
                // class list.
                if (!classesBean.getClassesid().equals("5") && !classesBean.getClassesid().equals("14") && !classesBean.getModels().equals("Scene"))
                    currentClasses.add(classesBean);//Classes 5 and 14 and scenes are not listed
            }
        }
        // Every class 5 in the zone collapses into one "Custom" entry. It carries only a name, the
        // zone id and models; no classesid or subpageid is set here.
        List<ClassesBean> markList = classesBeanDao.queryZoneClassesid(systemBean.getSn(), zonesBean.getZoneid(), "5");
        if (markList != null && markList.size() > 0) {//Classes 5 are shown as one custom button
            ClassesBean classesBean = new ClassesBean();
            classesBean.setName(getResources().getString(R.string.equipment_kez));//Key button
            classesBean.setZoneid(zonesBean.getZoneid());
            classesBean.setModels("Custom");
            currentClasses.add(classesBean);
        }
        // The Linkage entry is always appended last, so the class list is never empty.
        ClassesBean resourcesClasses = new ClassesBean();//Linkage entry
        resourcesClasses.setName(getResources().getString(R.string.features_dings));
        resourcesClasses.setIcon("/class/linkageIcon");
        resourcesClasses.setModels("Linkage");
        currentClasses.add(resourcesClasses);
        subAdapter = new SubAdapter(R.layout.item_fun, currentClasses, this);
        LinearLayoutManager subLayoutManager = new LinearLayoutManager(MainActivity.this);
        subLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvClass.setLayoutManager(subLayoutManager);
        rvClass.setAdapter(subAdapter);
        subAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // In home-page edit mode a click opens the class editor with request code 8. The
                // token is the MD5 of "cmd=updateclass|sn=<sn>|idcode=<idcode>".
                if (isHomePage) {
                    String token = MD5Utils.md5("cmd=updateclass|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
                    Intent intent = new Intent(MainActivity.this, EditFeatureActivity.class);
                    intent.putExtra("sn",systemBean.getSn());
                    intent.putExtra("clientsid",systemBean.getClientsid());
                    // position indexes currentClasses because subAdapter was built from this same
                    // list.
                    intent.putExtra("classBean", (Serializable) currentClasses.get(position));
                    intent.putExtra("token", token);
                    startActivityForResult(intent, 8);
                } else {
                    curClasses = currentClasses.get(position);
                    endSubpage = curClasses.getSubpageid();
                    showModelView(curClasses, true);
                }
            }
        });
        // This runs last, so when the zone has a MediaService item, endSubpage ends up as that
        // item's subpage rather than the zone fragment.
        showZoneMusic(zonesBean.getZoneid());
    }


    //Display the current listening music
    private void showZoneMusic(String zoneid) {
        // Only the first MediaService item of the zone is used for music.
        List<ItemsBean> list = itemsBeanDao.queryFormodeldata(systemBean.getSn(), "MediaService", zoneid); //Only the first music item is used
        // Music state is reset before the lookup so the previous zone's music is never reused.
        musicModel = null;//When switching the zone, the information needs to be cleared again.
        musicSubId = "";
        if (list != null && list.size() > 0) {
            ItemsBean itemsBean = list.get(0);
            this.curItems = itemsBean;
            endSubpage = curItems.getSubpageid();
            showCurrentMusic(itemsBean);
        } else {
            musicModel = null;
            musicSubId = "";
            musicId = "";
            musicId2 = "";
        }
    }

    //Display the music you are listening to
    private void showCurrentMusic(ItemsBean itemsBean) {
        curMusicSubId = musicSubId = itemsBean.getSubpageid();
        // Expects at least two "serials" models. The first drives playback and gives musicId; the
        // second gives musicId2.
        List<SystemModel> musicList = systemModelDao.queryForcat(systemBean.getSn(), "MediaService", musicSubId, "serials");
        if (musicList != null) {
            musicModel = musicList.get(0);
            musicId = musicList.get(0).getId();
            musicId2 = musicList.get(1).getId();
            musicSid = ControlWithUdp.getSid(musicModel, controllersBeans);
            // The item's room is used when present, otherwise room "1".
            musicRoomId = null;
            if (itemsBean.getRoomid() != null)
                musicRoomId = itemsBean.getRoomid();
            else
                musicRoomId = "1"; //Default initial room is 1
            switchMusic(1, "GetPlayingInfo", "", musicModel);
            // The pause state is stored per music subpage under musicSubId + "status", e.g.
            // subpage "12" reads key "12status". It defaults to false when nothing was stored.
            isPause = (boolean) MySPUtils.getParam(this, musicSubId + "status", false);
        }
    }

    //Show zone scene view
    private void showCheckView() {
        // Only "diys" scenes of the current zone are shown here.
        List<SystemModel> list = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "diys", zonesBean.getZoneid());
        // scenes is the list the old homeAdapter still holds, so it is notified after clearing.
        // Its count then matches the emptied list until the new adapter takes over.
        scenes.clear();
        if (homeAdapter != null)
            homeAdapter.notifyDataSetChanged(); //Refresh the scene list here
        if (list != null && list.size() > 0) {
            // The show flag is reset on every scene before sorting, so none starts out shown.
            for (SystemModel systemModel : list)
                systemModel.setShow(false);
            List<SystemModel> list1 = OrderStringUtils.listSort(list);
            scenes.addAll(list1);
        }
        homeAdapter = new HomeAdapter(R.layout.item_home, scenes, this, false);
        LinearLayoutManager homeLayoutManager = new LinearLayoutManager(MainActivity.this);
        homeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvScene.setLayoutManager(homeLayoutManager);
        rvScene.setAdapter(homeAdapter);
        sceneControl(scenes, rvScene, homeAdapter, false);
        setPage(scenes, false);
    }

    //Detailed page view, the page data initialization of some classes
    private void showModelView(ClassesBean classesBean, boolean isAnim) {
        // backSub is kept the same way as backZoneId: it is only updated when not switching.
        if (!isSwitch)
            backSub = classesBean.getSubpageid();
        tvSystemName.setText(classesBean.getName());
        loadHomePic(false, "");
        if (isAnim) {
            setModelViewAnim(llCurrentZone, llModelview, isAnim);
        } else {
            setModelViewAnim(llModelview, flModel, isAnim);
        }
        // zonePage 2 means the detail page.
        zonePage = 2;
        showView(zonesBean, classesBean, isAnim, false); //Show the current view
    }

    //Display different controls according to Models classes, for example: scenes, air conditioners
    private void showViewGrade(String Models) {
        // Both are hidden first, so each case below only turns on what it needs.
        ivSetzone.setVisibility(View.GONE);
        rl_current.setVisibility(View.GONE);
        // Local login only ever shows the user scene tab. Remote users above actor 5 get all three
        // tabs plus create and the zone setting button. Other remote users get only the user scene
        // tab.
        if (!isLocal) {
            if (systemBean.getActor() > 5) {//Users with actor level above 5
                switch (Models) {
                    case "Scene":
                        tvCurrent.setVisibility(View.VISIBLE);//Display the scene check pages
                        tvSystem.setVisibility(View.VISIBLE);
                        tvAuto.setVisibility(View.VISIBLE);
                        ivCreate.setVisibility(View.VISIBLE);
                        rl_current.setVisibility(View.VISIBLE);
                        break;
                    case "Light":
                    case "Blind":
                    case "Security":
                        rl_current.setVisibility(View.GONE);
                        ivSetzone.setVisibility(View.VISIBLE);
                        break;
                    case "Custom":
                    case "DIY":
                    // "Dyanmic" must match the stored models string exactly as spelled.
                    case "Dyanmic":
                        rl_current.setVisibility(View.GONE);
                        ivSetzone.setVisibility(View.VISIBLE);
                        break;
                }
            } else {//Other users only get the user scene page
                if (Models.equals("Scene")) {
                    rl_current.setVisibility(View.VISIBLE);
                    tvCurrent.setVisibility(View.VISIBLE);
                    tvSystem.setVisibility(View.GONE);
                    tvAuto.setVisibility(View.GONE);
                    setTvCurrent();
                }
            }
        } else {//Local login
            if (Models.equals("Scene")) {
                rl_current.setVisibility(View.VISIBLE);
                tvCurrent.setVisibility(View.VISIBLE);
                setTvCurrent();
            }
        }
    }

    //Display the scene, lighting and other controls of a class in the zone page
    private void showView(ZonesBean zonesBean, ClassesBean classesBean, boolean isAnim, boolean isCanClick) {
        llCurrentZone.setVisibility(View.GONE);
        ivZone.setVisibility(View.GONE);
        llModelview.setVisibility(View.VISIBLE);
        flModel.setVisibility(View.GONE);
        String subpageid = classesBean.getSubpageid();
        String Models = classesBean.getModels();
        showViewGrade(Models); //Display different controls according to the user level
        // Scene linkage is only refreshed on animated entry. Any exception is printed so the view
        // is still built.
        if (isAnim) { //Refreshing the scene linkage here
            try {
                linkSceneWay(subpageid);//Find the scene for the current class
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 5dp side margins are the default. Scene uses 25dp plus 20dp on top, Security and
        // thermostats 20dp, and other item lists 25dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.leftMargin = CommonUtils.dip2px(this, 5);
        lp.rightMargin = CommonUtils.dip2px(this, 5);
        rvCurrent.setLayoutParams(lp);
        switch (Models) {
            case "Light":
                showLightOrBlind(zonesBean, classesBean, isCanClick);
                break;
            case "Blind":
                showLightOrBlind(zonesBean, classesBean, isCanClick);
                break;
            case "Scene"://Select a page to display the scene
                tvSystemName.setText("");
                LinearLayout.LayoutParams scenelp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                scenelp.leftMargin = CommonUtils.dip2px(this, 25);
                scenelp.rightMargin = CommonUtils.dip2px(this, 25);
                scenelp.topMargin = CommonUtils.dip2px(this, 20);
                rvCurrent.setLayoutParams(scenelp);
                rvCurrent.setVisibility(View.VISIBLE);
                llCurrent.setVisibility(View.GONE);
                // scenePage picks the tab: 1 user, 2 system, 3 auto. Any other value draws no tab.
                if (scenePage == 1) {
                    setTvCurrent();
                } else if (scenePage == 2) {
                    setTvSystem();
                } else if (scenePage == 3) {
                    setTvAuto();
                }
                break;
            case "Security": {
                rvCurrent.setVisibility(View.VISIBLE);
                llCurrent.setVisibility(View.GONE);
                // models is cleared in place and homeAdapter notified for the same reason.
                // homeAdapter is reused here, so the scene adapter is replaced by the security
                // one.
                models.clear();
                if (homeAdapter != null)
                    homeAdapter.notifyDataSetChanged();
                List<SystemModel> modelList = systemModelDao.queryForsub(systemBean.getSn(), "Security", classesBean.getSubpageid());
                if (modelList != null && modelList.size() > 0) {
                    for (SystemModel systemModel : modelList) {
                        // Only "digitals" and "analogs" models are listed as security points.
                        if (systemModel.getCategory().equals("digitals") || systemModel.getCategory().equals("analogs")) {
                            models.add(systemModel);
                        }
                    }
                }
                homeAdapter = new HomeAdapter(R.layout.item_mysecurity, models, this, isCanClick);
                // Security uses 7 columns in landscape and 3 in portrait.
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//Horizontal screen
                    rvCurrent.setLayoutManager(new CustomGridLayoutManager(this, 7));
                } else {
                    rvCurrent.setLayoutManager(new CustomGridLayoutManager(this, 3));
                }
                LinearLayout.LayoutParams itemlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                itemlp.leftMargin = CommonUtils.dip2px(this, 20);
                itemlp.rightMargin = CommonUtils.dip2px(this, 20);
                rvCurrent.setLayoutParams(itemlp);
                rvCurrent.setAdapter(homeAdapter);
                ((DefaultItemAnimator) rvCurrent.getItemAnimator()).setSupportsChangeAnimations(false);
                homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                        // Clicks only act in edit mode, where they open the rename dialog.
                        if (isZoneEdit) {//Click while editing
                            showSetNameDialog(models.get(i));
                        }
                    }
                });
                break;
            }
            case "Linkage": //Display resource linkage control items
                showLinkageZoomView(zonesBean);
                break;
            case "Custom":
                showZoneCustomView(classesBean);
                break;
            default: //Other classes, shown as an item list
                rvCurrent.setVisibility(View.VISIBLE);
                llCurrent.setVisibility(View.GONE);
                List<ItemsBean> itemsBeenList = null;
                // With sequence 2, thermostats (class 3) come from queryForclassesidBy. With
                // sequence 1 they are sorted in memory. Every other case keeps the query order.
                if (sequence == 2 && classesBean.getClassesid().equals("3")) {
                    itemsBeenList = itemsBeanDao.queryForclassesidBy(systemBean.getSn(), classesBean.getSubpageid());
                } else {
                    itemsBeenList = itemsBeanDao.queryForclassesid(systemBean.getSn(), classesBean.getSubpageid());
                }
                // itemsBeanList is refilled in place because the adapter built below holds this
                // same list.
                itemsBeanList.clear();
                if (itemsBeenList != null) {
                    if (sequence == 1) {
                        if (classesBean.getClassesid().equals("3")) {
                            List<ItemsBean> list1 = OrderStringUtils.listItemSort(itemsBeenList);
                            itemsBeanList.addAll(list1);
                        } else {
                            itemsBeanList.addAll(itemsBeenList);
                        }
                    } else {
                        itemsBeanList.addAll(itemsBeenList);
                    }
                }
                // A single item is opened directly only on animated entry. Otherwise even one item
                // is shown as a list.
                if (itemsBeanList.size() == 1 && isAnim) { //Only one item: open it directly
                    rvCurrent.setVisibility(View.GONE);
                    this.curItems = itemsBeanList.get(0);
                    endSubpage = curItems.getSubpageid();
                    showItemModel(curItems, false);
                } else {//Show the item list
                    // Thermostats use their own row layout: two columns in landscape, one list in
                    // portrait.
                    if (classesBean.getClassesid().equals("3")) {//Thermostat items
                        itemAdapter = new ItemAdapter(R.layout.item_thermostat, itemsBeanList, this, systemBean, false);
                        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//Horizontal screen, two columns displayed
                            rvCurrent.setLayoutManager(new CustomGridLayoutManager(this, 2));
                        } else { //Portrait display
                            rvCurrent.setLayoutManager(new LinearLayoutManager(this));
                        }
                        LinearLayout.LayoutParams itemlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        itemlp.leftMargin = CommonUtils.dip2px(this, 20);
                        itemlp.rightMargin = CommonUtils.dip2px(this, 20);
                        rvCurrent.setLayoutParams(itemlp);
                    } else {
                        LinearLayout.LayoutParams itemlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        itemlp.leftMargin = CommonUtils.dip2px(this, 25);
                        itemlp.rightMargin = CommonUtils.dip2px(this, 25);
                        rvCurrent.setLayoutParams(itemlp);
                        itemAdapter = new ItemAdapter(R.layout.item_sub, itemsBeanList, this, systemBean, false);
                        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//Horizontal screen, two columns displayed
                            rvCurrent.setLayoutManager(new CustomGridLayoutManager(this, 2));
                        } else { //Portrait display
                            rvCurrent.setLayoutManager(new LinearLayoutManager(this));
                        }
                    }
                    ((DefaultItemAnimator) rvCurrent.getItemAnimator()).setSupportsChangeAnimations(false);
                    rvCurrent.setAdapter(itemAdapter);
                    setItemsBeanClickListener(rvCurrent, itemAdapter, itemsBeanList);
                }
                break;
        }
    }

    //Item click and thermostat switch listeners for an item list
    private void setItemsBeanClickListener(final RecyclerView recyclerViews, final BaseQuickAdapter adapters, final List<ItemsBean> itemsBeenList) {
        adapters.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The click count is raised and saved before opening, e.g. 4 becomes 5.
                itemsBeenList.get(position).setClick(itemsBeenList.get(position).getClick() + 1);
                itemsBeanDao.update(itemsBeenList.get(position));//Update click times
                // The zone page tracks the opened item in curItems; elsewhere it goes to
                // itemsBean.
                if (isZonePage) {
                    curItems = itemsBeenList.get(position);
                    endSubpage = curItems.getSubpageid();
                    showItemModel(curItems, true);
                } else {
                    itemsBean = itemsBeenList.get(position);
                    endSubpage = itemsBean.getSubpageid();
                    showItemModel(itemsBean, true);
                }
            }
        });
        adapters.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //Temperature control button
                SwitchButton view1 = (SwitchButton) adapter.getViewByPosition(recyclerViews, position, R.id.sb_thermostat);
                if (view.getId() == R.id.sb_thermostat) {
                    ItemsBean itemsBean = itemsBeenList.get(position);
                    List<SystemModel> modelList = systemModelDao.queryForcat(systemBean.getSn(), itemsBean.getModels(), itemsBean.getSubpageid(), "digitals");
                    if (modelList != null) {
                        SystemModel systemModel = modelList.get(0);
                        SystemModel systemModelclose = modelList.get(1);
                        // A value of 31 on the second model sends the first model and shows the
                        // switch on. Any other value sends the second model and shows it off. The
                        // switch is set at once, without waiting for a reply.
                        if (systemModelclose.getValue() == 31) {
                            String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                            controlSwitch(sid, systemModel);
                            view1.setChecked(true);
                        } else {
                            String sid = ControlWithUdp.getSid(systemModelclose, controllersBeans);
                            controlSwitch(sid, systemModelclose);
                            view1.setChecked(false);
                        }
                    }
                }
            }
        });
    }

    //Item click and thermostat switch listeners, opening the device model view outside the zone page
    private void setItemsClickListener(final RecyclerView recyclerViews, final BaseQuickAdapter adapters, final List<ItemsBean> itemsBeenList) {
        // Unlike setItemsBeanClickListener, this does not count clicks. On the zone page it opens
        // the item without animation and leaves endSubpage unchanged. Elsewhere it opens
        // DeviceModelView.
        adapters.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // isShushi is set on every item click from this list.
                isShushi = true;
                if (isZonePage) {
                    curItems = itemsBeenList.get(position);
                    showItemModel(curItems, false);
                } else {
                    itemsBean = itemsBeenList.get(position);
                    endSubpage = itemsBean.getSubpageid();
                    DeviceModelView(itemsBean);
                }
            }
        });
        adapters.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //Temperature control button
                SwitchButton view1 = (SwitchButton) adapter.getViewByPosition(recyclerViews, position, R.id.sb_thermostat);
                if (view.getId() == R.id.sb_thermostat) {
                    ItemsBean itemsBean = itemsBeenList.get(position);
                    List<SystemModel> modelList = systemModelDao.queryForcat(systemBean.getSn(), itemsBean.getModels(), itemsBean.getSubpageid(), "digitals");
                    if (modelList != null) {
                        SystemModel systemModel = modelList.get(0);
                        SystemModel systemModelclose = modelList.get(1);
                        // The same rule as in setItemsBeanClickListener: 31 on the second model
                        // sends the first and shows on. Any other value sends the second and shows
                        // off.
                        if (systemModelclose.getValue() == 31) {
                            String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                            controlSwitch(sid, systemModel);
                            view1.setChecked(true);
                        } else {
                            String sid = ControlWithUdp.getSid(systemModelclose, controllersBeans);
                            controlSwitch(sid, systemModelclose);
                            view1.setChecked(false);
                        }
                    }
                }
            }
        });
    }

    RelativeLayout rlMediaservice;
    RelativeLayout rlThermostat;
    RelativeLayout rlPosterservice;
    RelativeLayout rlSecuritysystem;
    RelativeLayout rlPlayer;
    public SlidingTabLayout tabCustom;
    public VpViewPager vpCustom;
    RelativeLayout rlCustom;
    RelativeLayout rlHvac;
    //空调控制滑动
    CirqueProgressControlView ccvHvac;
    ImageView ivHvacLeaf;
    RelativeLayout rlFreshAir;
    ImageButton speedLog;
    VpViewPager vp_linkage;
    TextView tvHvacCurtemp;

    boolean isPower = false;//是否开电源了,新风机况用
    private SystemModel hvacList0 = new SystemModel();
    private SystemModel hvacList1 = new SystemModel();
    private List<SystemModel> hvacStatusList = new ArrayList<SystemModel>();
    private String hvacSid;
    private String hvacSubId;
    private String freshSubId;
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
            ccvHvac.setOnCirqueProgressChangeListener(new CirqueProgressControlView.OnCirqueProgressChangeListener() {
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

    BGABanner bannerSecurity;
    RelativeLayout speedCycle;
    private int delayTime;
    private SecurityAdapter partsAdapter;
    ImageButton freshHigh,freshLow,freshMiddle;

    Button btnSecurity;
    LinearLayout llSecurityZone;
    private float mCurPosX;
    private float mCurPosY;
    private float mPosX;
    private float mPosY;

    CircularProgressView cpvSecurity;

    private int progress = 0;

    private List<SystemModel> parts = new ArrayList<>();
    private List<SystemModel> cancel = new ArrayList<>();
    private List<SystemModel> status = new ArrayList<>();

    private SecurityAdapter statusAdapter;

    public Animation animation;

    public LinearInterpolator  lin = new LinearInterpolator();




    /**
     * Besides picking the icon, this starts the rotation and the active ring background while
     * powered. When off, it clears the animation and restores the idle ring.
     */
    private void setFreshclose(int speed) {
        if (isPower){
            animation = AnimationUtils.loadAnimation(this, R.anim.umcsdk_anim_loading);
            animation.setInterpolator(lin);
            speedLog.startAnimation(animation);
            speedCycle.setBackground(getResources().getDrawable(R.drawable.bg_cycle));
            // Speed 2 is high, 3 is middle and 4 is low. Any other value leaves the icon
            // transparent. Powered state uses the _act variants.
            switch (speed) {
                default:
                    speedLog.setBackground(getResources().getDrawable(R.color.transparent));
                    break;

                case 2:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_high_act));
                    break;
                case 3:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_middle_act));
                    break;
                case 4:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_low_act));
                    break;

            }
        }else {
            speedLog.clearAnimation();
            speedCycle.setBackground(getResources().getDrawable(R.mipmap.cycle_air));
            switch (speed) {
                default:
                    speedLog.setBackground(getResources().getDrawable(R.color.transparent));
                    break;

                case 2:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                    break;
                case 3:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                    break;
                case 4:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                    break;

            }
        }

    }

    /**
     * Same icon mapping as setFreshclose, but the animation and ring background are left as they
     * are.
     */
    private void setFreshOpen(int speed) {
        if (isPower){
            switch (speed) {
                default:
                    speedLog.setBackground(getResources().getDrawable(R.color.transparent));
                    break;

                case 2:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_high_act));
                    break;
                case 3:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_middle_act));
                    break;
                case 4:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_low_act));
                    break;

            }
        }else {
            switch (speed) {
                default:
                    speedLog.setBackground(getResources().getDrawable(R.color.transparent));
                    break;

                case 2:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                    break;
                case 3:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                    break;
                case 4:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                    break;

            }
        }
    }

    /**
     * Exactly one of the three speed buttons shows its active image for 2, 3 or 4. Any other value
     * shows all three inactive.
     */
    private void setFreshstatSpeed(int speed) {
        switch (speed) {
            case 2:
                freshLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                freshMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                freshHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high_act));
                break;
            case 3:
                freshLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                freshMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle_act));
                freshHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
            case 4:
                freshLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low_act));
                freshMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                freshHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
            default:
                freshLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                freshMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                freshHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;

        }
    }

    /**
     * Parses a security status frame. The first six characters are a hex device id, compared as a
     * decimal string (hex "00001A" becomes "26"). Everything from offset cat + 14 to the end must
     * be a decimal value, or parseInt throws.
     */
    private void setSecurityControlProgress(String msg, int cat) {
        String id = String.valueOf(Integer.parseInt(msg.substring(0, 6), 16));
        int value = Integer.parseInt(msg.substring(cat + 14, msg.length()));
        // Merges parts and cancel into one list so both are searched in one pass. The list holds
        // the same model objects, so setValue updates the adapter's data.
        List<SystemModel> list = new LinkedList<>();
        list.addAll(parts);
        list.addAll(cancel);

        if (list.size() > 0) {
            for (SystemModel model : list) {
                if (id.equals(model.getId())) {
                    model.setValue(value);
                    if (partsAdapter != null) {
                        partsAdapter.notifyDataSetChanged();
                    }

                    // 31 keeps the progress ring running by queuing message 3. Any other value
                    // resets progress, cancels queued message 3 and plays the completion sound.
                    if (value == 31) {//解锁中的进度条显示
                        cpvSecurity.setProgColor(R.color.back_progress);
                        myHandler.sendEmptyMessage(3);
                    } else {//其他情况的进度条符合处理
                        progress = 0;
                        cpvSecurity.setProgress(delayTime);
                        myHandler.removeMessages(3);
                        stopMediaPlayer();
                        playMediaPlayer(R.raw.wancheng);
                        setSecurityStatus(model);
                    }
                }
            }


        }

        // Status models are kept in a separate list, so the same id is applied here as well.
        if (status != null && status.size() > 0) {
            for (SystemModel model : status) {
                if (id.equals(model.getId())) {
                    model.setValue(value);
                    if (statusAdapter != null) {
                        statusAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    private String playerSubId;
    public CustomTwoFragment customTwoFragment;
    public PlayerOneFragment playerOneFragment;

    /**
     * Mode 1 opens the LAN camera page and mode 2 goes through WAN token handling. Any other mode
     * does nothing.
     */
    private void showStreamingModel(ItemsBean item) {
        if (systemBean.getMode() == 1) {
            Intent intent = new Intent(MainActivity.this, LocalCameraActivity.class);
            intent.putExtra("controllersBeans", (Serializable) controllersBeans);
            intent.putExtra("systemBean", systemBean);
            // serversBeans must hold at least one entry; only the first server's ip is used.
            intent.putExtra("ip", serversBeans.get(0).getIp());
            intent.putExtra("subpageid", item.getSubpageid());
            intent.putExtra("name", item.getName());
            startActivity(intent);
        } else if (systemBean.getMode() == 2) {
            showWanStreaming(item, false, 0, 0);
        }
    }

    /**
     * Opens a WAN camera page. It needs a Streaming property row with a non-empty app key and
     * secret. With no row it returns silently; with a missing key or secret it shows a toast.
     * switching picks SwitchCameraPage over the camera list.
     */
    private void showWanStreaming(ItemsBean finalItem, boolean switching, int providedType, int type) {
        List<SystemModel> streamings = systemModelDao.queryForcat(systemBean.getSn(), "Streaming",finalItem.getSubpageid(), "property");
        if (streamings == null || streamings.size() <= 0) {
            return;
        }
        SystemModel systemModel = streamings.get(0);
        String appKey = systemModel.getAppkey();
        Log.d("MainActivity", "appKey="+appKey);
        String appSecret = systemModel.getSecret();
        Log.d("MainActivity", "appSecret loaded");
        String preset = systemModel.getPreset();
        Log.d("MainActivity", "preset="+preset);
        if (appKey != null && !appKey.equals("") && appSecret != null && !appSecret.equals("")){
        // The SDK is initialised with this row's key on every call, before any token is set.
        EZOpenSDK.initLib(getApplication(), appKey);
        if (systemModel.getAccessToken() != null) {
            EZOpenSDK.getInstance().setAccessToken(systemModel.getAccessToken());
            Log.d("MainActivity", "设置授权token");
        }

            // 判断时间是否超过有效时长
            if (EZOpenSDK.getInstance().getEZAccessToken() != null
                    && systemModel.getExpireTime() != null) {
                Date mCurrentTime = new Date(System.currentTimeMillis());
                Log.d("MainActivity", "current="+System.currentTimeMillis());
                // expireTime must be a numeric epoch-millisecond string, or Long.parseLong throws.
                Date expireDate = new Date(Long.parseLong(systemModel.getExpireTime()));
                Log.d("MainActivity","expire="+systemModel.getExpireTime());
                int time = TimeUtils.getGapCount(mCurrentTime, expireDate);
                Log.d("MainActivity","time="+time);
                // A gap of one or less from TimeUtils.getGapCount counts as expiring, and a new
                // token is fetched.
                if (time <= 1) {
                    getAccessToken(appKey, appSecret, systemModel, finalItem, switching, providedType, type);
                    return;
                } else {
                    if (switching) {
                        getDeviceList(providedType, type, preset, systemModel.getAccessToken(), finalItem.getSubpageid());
                        return;
                    } else {
                        Intent intent = new Intent(MainActivity.this, EZCameraListActivity.class);
                        intent.putExtra("subpageid", finalItem.getSubpageid());
                        intent.putExtra("title", finalItem.getName());
                        intent.putExtra("accessToken", systemModel.getAccessToken());
                        intent.putExtra("preset", preset);
                        intent.putExtra("sn", systemBean.getSn());
                        intent.putExtra("appkey", systemModel.getAppkey());
                        startActivity(intent);
                        return;
                    }
                }
            }

        // Reached when no usable token or expiry is stored.
        getAccessToken(appKey, appSecret, systemModel, finalItem, switching, providedType, type);
        }else{
            Toast.makeText(this,getString(R.string.nothave_onlinecamera),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The extras "index" and "set" carry providedType and type.
     */
    private void getDeviceList(int providedType, int type, String preset, String accessToken,String subpageId) {
        Intent intent = new Intent(MainActivity.this, SwitchCameraPage.class);
        intent.putExtra("index", providedType);
        intent.putExtra("set", type);
        intent.putExtra("preset", preset);
        intent.putExtra("accessToken", accessToken);
        intent.putExtra("sn", systemBean.getSn());
        intent.putExtra("subpageid", subpageId);
        startActivity(intent);
    }
    private void getAccessToken(final String appKey, final String appSecret,
                                final SystemModel systemModel, final ItemsBean finalItem,
                                final boolean switching, final int providedType, final int type) {
        // Without a network the request is never sent, and the user only sees a toast.
        if (NetUtils.isNetworkAvailable(this)){

            Map<String, String> param = new ConcurrentSkipListMap<String, String>();
            param.put("appKey", appKey);
            param.put("appSecret", appSecret);

            NetUtils instance = NetUtils.getInstance();
            // The token request posts the app key and secret as form parameters. The result is
            // handled in parseResult, which moves work to the UI thread itself. A failed request
            // is only logged, with nothing shown to the user.
            instance.postDataAsynToNet(HttpUrl.getEzCloud() + "/api/lapp/token/get", param, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, okhttp3.Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("MainActivity", "result received");
                    parseResult(result, systemModel, finalItem, switching, providedType, type);
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("MainActivity", "failed");
                }
            });
        }else{
            Toast.makeText(this,getString(R.string.check_net),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 解析请求结果
     *
     * @param result
     * @param systemModel
     * @param finalItem
     */
    private void parseResult(String result, final SystemModel systemModel, final ItemsBean finalItem, final boolean switching, final int providedType, final int type) {
        String code = null;
        String msg = null;
        String accessToken = null;
        String expireTime = null;

        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                code = jsonObject.getString("code");
                Log.d("MainActivity","code="+code);
                msg = jsonObject.getString("msg");
                Log.d("MainActivity","msg="+msg);
                JSONObject jObject = jsonObject.optJSONObject("data");
                if (jObject != null) {
                    accessToken = jObject.getString("accessToken");
                    Log.d("MainActivity","accessToken received");
                    expireTime = jObject.getString("expireTime");
                }
                Log.d("MainActivity","expireTime="+expireTime);
                final String finalCode = code;
                final String finalMsg = msg;
                final String finalAccessToken = accessToken;
                final String finalExpireTime = expireTime;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The token and expiry are saved to the DAO so the next showWanStreaming
                        // can reuse them without a request.
                        if (finalCode.equals("200")) {
                            systemModel.setAccessToken(finalAccessToken);
                            systemModel.setExpireTime(finalExpireTime);
                            systemModelDao.update(systemModel);
                            EZOpenSDK.getInstance().setAccessToken(finalAccessToken);
                            Log.d("MainActivity", "授权成功");
                            if (switching) {
                                getDeviceList(providedType, type, systemModel.getPreset(), systemModel.getAccessToken(), finalItem.getSubpageid());
                            } else {
                                Intent intent = new Intent(MainActivity.this, EZCameraListActivity.class);
                                intent.putExtra("subpageid", finalItem.getSubpageid());
                                intent.putExtra("title", finalItem.getName());
                                intent.putExtra("accessToken", systemModel.getAccessToken());
                                intent.putExtra("preset", systemModel.getPreset());
                                intent.putExtra("sn", systemBean.getSn());
                                intent.putExtra("appkey", systemModel.getAppkey());
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(MainActivity.this, finalMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both fragments get the same Bundle instance, so they share one set of arguments. This must
     * run before showCustomModel, which reads customOneFragment.
     */
    private void initCustomView(){
        customOneFragment = new CustomOneFragment();
        customTwoFragment = new CustomTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("controllersBeans",(Serializable) controllersBeans);
        bundle.putSerializable("systemBean",systemBean);
        bundle.putString("ip",serversBeans.get(0).getIp());
        customOneFragment.setArguments(bundle);
        customTwoFragment.setArguments(bundle);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(customOneFragment);
        fragments.add(customTwoFragment);

        List<String> mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.control));
        mTitles.add(getString(R.string.features));
        String[] mListTitles = mTitles.toArray(new String[mTitles.size()]);
        // A transparent indicator hides the tab underline; only the text colour marks the selected
        // tab.
        tabCustom.setIndicatorColor(getResources().getColor(R.color.transparent));
        tabCustom.setIndicatorHeight(2);
        tabCustom.setIndicatorGravity(Gravity.TOP);
        tabCustom.setTextSelectColor(getResources().getColor(R.color.white));
        tabCustom.setTextUnselectColor(getResources().getColor(R.color.sb_line));
        tabCustom.setViewPager(vpCustom,mListTitles,this,fragments);
        vpCustom.setPagerEnabled(true);
    }

    private void showCustomModel(ItemsBean item){

        // The receiver is registered before the broadcast is sent so that the fragment callback
        // receives this subpage id.
        RefreshReceiver.initReceiver(this,"custom",customOneFragment.customCallBack);

        rlCustom.setVisibility(View.VISIBLE);
        vpCustom.setVisibility(View.VISIBLE);
        tabCustom.setVisibility(View.VISIBLE);
        tabCustom.setCurrentTab(0);
        // Set to 1 when the custom panel is shown, with the first tab selected.
        customPress = 1;
        RefreshReceiver.sendBroadcast(this,"custom",item.getSubpageid());

    }
    /**
     * This must run before showPlayerModel, which reads playerOneFragment.playerCallBack.
     */
    private void initPlayerView(){

        playerOneFragment = new PlayerOneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("controllersBeans",(Serializable) controllersBeans);
        bundle.putSerializable("systemBean",systemBean);
        bundle.putString("ip",serversBeans.get(0).getIp());
        playerOneFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_player,playerOneFragment).commit();

    }


    private void showPlayerModel(ItemsBean item){
        // As with the custom panel, the receiver is registered first and then the subpage id is
        // broadcast.
        RefreshReceiver.initReceiver(this,"player", playerOneFragment.playerCallBack);
        rlPlayer.setVisibility(View.VISIBLE);
        playerSubId = item.getSubpageid();
        RefreshReceiver.sendBroadcast(this,"player",item.getSubpageid());
    }

    /**
     * Builds a two-page banner: control first, status second. The local status view shadows the
     * status field; the adapter below uses this.status, the model list.
     */
    private void showSecuritySystemModel(ItemsBean item) {
        rlSecuritysystem.setVisibility(View.VISIBLE);

        List<View> views = new ArrayList<>();
        View security = View.inflate(this, R.layout.layout_security_control, null);
        View status = View.inflate(this, R.layout.layout_security_status, null);
        views.add(security);
        views.add(status);
        bannerSecurity.setData(views);

        llSecurityZone = (LinearLayout) security.findViewById(R.id.ll_security_zone);
        tvZone = (TextView) security.findViewById(R.id.tv_zone);
        ivSecurityZone = (ImageView) security.findViewById(R.id.iv_zone);
        cpvSecurity = (CircularProgressView) security.findViewById(R.id.cpv_security);
        tvStatus = (TextView) security.findViewById(R.id.tv_status);
        tvDelay = (TextView) security.findViewById(R.id.tv_delay);
        btnSecurity = (Button) security.findViewById(R.id.btn_security);

        llSecurityZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecurityZone();
            }
        });

        // An upward swipe of more than 25 px on the button, measured from ACTION_DOWN to the last
        // ACTION_MOVE, triggers the action on ACTION_UP.
        btnSecurity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                            // The model is reloaded from the DAO so the decision uses the stored
                            // value, not a stale copy.
                            safeModel = systemModelDao.queryForid(systemBean.getSn(), safeModel.getId(),safeModel.getCategory());
                            // 31 means already set, so the swipe asks for a password to unlock.
                            // Any other value sends 31 over UDP.
                            if (safeModel.getValue() == 31) {//解锁
                                showPassLock();
                            } else {//安防布防
                                String sid = ControlWithUdp.getSid(safeModel, controllersBeans);
                                ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, Integer.parseInt(sid), safeModel, serversBeans.get(0).getIp(), "31", false, App.getInstance().back);
                                // The local value becomes 31 right after sending, without waiting
                                // for the device's reply.
                                safeModel.setValue(31);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                }
                // Returning false leaves the event to the button's own handling.
                return false;
            }
        });

        getSecurityProperties(item);
        getSecurityDigitals(item);

        RecyclerView rvStatus = (RecyclerView) status.findViewById(R.id.rv_status);
        statusAdapter = new SecurityAdapter(R.layout.item_security_status, this.status,MainActivity.this);
        int orientation = getResources().getConfiguration().orientation;
        // The status grid uses 7 columns in landscape and 3 in portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvStatus.setLayoutManager(new GridLayoutManager(this, 7));
        } else {
            rvStatus.setLayoutManager(new GridLayoutManager(this, 3));
        }
        rvStatus.setAdapter(statusAdapter);

    }

    public EasyPopup easyPopup;
    ImageView ivSecurityZone, im_wend_eco;
    TextView ibThermo;
    //圆形进度条
    CirqueProgressControlView ccv;
    TextView ccvCel;
    TickerView tickerThermostat;
    TextView tvCurtemp, tvDelay, tvStatus, tvSystemName, tvZone, tvMode;
    LinearLayout tvCutover, tvSpeed, tvModel;

    private SystemModel ccvModel;


    private String securityPass;

    private SystemModel safeModel = new SystemModel(), cancelModel = new SystemModel();
    public PosterTwoFragment posterTwoFragment;

    /*Views for Thermostat System*/

    private List<SystemModel> ccvAnalogs;

    private List<SystemModel> oneList = new ArrayList<>(), twoList = new ArrayList<>(), threeList = new ArrayList<>();
    private SystemModel thermList0 = new SystemModel(),
            thermList1 = new SystemModel();
    private String therSubId;
    private int mode = 0, ccvMode = 0;

    /**
     * True while the thermostat tab is active and false while the HVAC tab is active. It decides
     * which branch of dealNumber and onChangeEnd runs.
     */
    private boolean Ccv_hvac = true;

    private Drawable modeBg_on = null, modeBg_off = null;
    private String dry_hvac = "Dry";
    private boolean addhcac = false;

    /**
     * Passed to the dial as its power state. dealNumber sets it to 1 or 2 for the tab that is not
     * showing.
     */
    private int elsePower = 2;

    private void getSecurityDigitals(ItemsBean subPagesBean) {
        parts.clear();
        cancel.clear();
        status.clear();
        List<SystemModel> listDigital = systemModelDao.queryForcat(systemBean.getSn(),
                "SecuritySystem", subPagesBean.getSubpageid(), "digitals");
        if (listDigital == null) {
            return;
        }

        // the low byte of the id decides which group a digital belongs to
        for (SystemModel systemModel : listDigital) {
            // Only the last two hex digits count. For example, 273 is "111", giving 17, which goes
            // to parts (11 to 18). 260 is "104", giving 4, which goes to cancel (1 to 8). Low
            // bytes of 0, 9, 10, 19 to 30, and 63 or more join no group.
            String id16 = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
            int sub2 = Integer.parseInt(id16.substring(id16.length() - 2), 16);
            if (sub2 > 10 && sub2 < 19) {
                parts.add(systemModel);
            }
            else if (sub2 > 0 && sub2 < 9) {
                cancel.add(systemModel);
            }
            else if (sub2 > 30 && sub2 < 63) {
                status.add(systemModel);
            }
        }
        // Expects at least one part and one cancel digital. The first pair is the default
        // selection.
        safeModel = parts.get(0);
        cancelModel = cancel.get(0);
        setSecurityStatus(safeModel);
    }

    private void setSecurityStatus(SystemModel systemModel) {
        // Only 31 shows the safe state. Any other value shows cancelled, including the 30 written
        // after a correct code.
        if (systemModel.getValue() == 31) {
            cpvSecurity.setProgColor(R.color.back_progress);
            tvZone.setText(systemModel.getName());
            tvStatus.setText(getString(R.string.is_safe));
            tvStatus.setTextSize(16.0F);
            // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
            tvStatus.setTextColor(-1);
            btnSecurity.setText(getString(R.string.security_cf));
        }
        else {
            cpvSecurity.setProgColor(R.color.back_view);
            tvZone.setText(systemModel.getName());
            tvStatus.setText(getString(R.string.is_cancel));
            tvStatus.setTextSize(16.0F);
            tvStatus.setTextColor(-1);
            btnSecurity.setText(getString(R.string.security_bf));
        }
        tvDelay.setVisibility(View.GONE);
    }

    private void getSecurityProperties(ItemsBean subPagesBean) {
        List<SystemModel> listProperties = systemModelDao.queryForcat(systemBean.getSn(),
                "SecuritySystem", subPagesBean.getSubpageid(), "properties");
        if (listProperties == null) {
            return;
        }
        SystemModel systemModel = listProperties.get(0);
        // Missing values fall back to code "1234" and a 30-unit delay. A timer value that is not
        // numeric throws at parseInt.
        if (systemModel.getPassword() == null) {
            systemModel.setPassword("1234");
        }
        securityPass = systemModel.getPassword();
        if (systemModel.getTimer() == null) {
            systemModel.setTimer("30");
        }
        delayTime = Integer.parseInt(systemModel.getTimer());
        // The ring starts full at the delay value.
        cpvSecurity.setMaxProgress(delayTime);
        cpvSecurity.setProgress(delayTime);
    }

    private void showSecurityZone() {
        // The arrow points up while the list is open, and the dismiss listener turns it back down.
        ivSecurityZone.setImageResource(R.mipmap.up);
        easyPopup = EasyPopup.create()
                .setWidth(CommonUtils.dip2px(this, 150.0F))
                .setContentView(this, R.layout.layout_securityzone)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivSecurityZone.setImageResource(R.mipmap.down);
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtAnchorView(llSecurityZone, 2, 0, 0, 0);

        RecyclerView rvPart = easyPopup.getContentView().findViewById(R.id.rv_part);
        partsAdapter = new SecurityAdapter(R.layout.item_security, parts, this);
        rvPart.setLayoutManager(new LinearLayoutManager(this));
        rvPart.setAdapter(partsAdapter);
        partsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                safeModel = parts.get(position);
                // Parts and cancel are paired by index, so cancel must hold at least as many
                // entries as parts.
                cancelModel = cancel.get(position);
                setSecurityStatus(safeModel);
                easyPopup.dismiss();
            }
        });
    }

    private void setButtonListener(SystemModel openSystemModel, SystemModel closeSystemModel) {
        ccv.setOnCirqueClickListener(new CirqueProgressControlView.OnCirqueProgressClickListener() {
            @Override
            public void onCirqueClick(boolean openStatus) {
                // The action follows the view's own open status, not the callback argument. Status
                // 1 sends the close model; status 2 or any other status sends the open model.
                if (ccv.getOpenStatus() == 1) {
                    if(Ccv_hvac) {
                        controlSwitch(therSid, closeSystemModel);
                    }
                    else {
                        controlCcv(therSid, closeSystemModel);
                    }
                }
                else if(ccv.getOpenStatus() == 2) {
                    if(Ccv_hvac) {
                        controlSwitch(therSid, openSystemModel);
                    }
                    else {controlCcv(therSid, openSystemModel);}
                }
                else {
                    if(Ccv_hvac) {
                        controlSwitch(therSid, openSystemModel);
                    }
                    else {controlCcv(therSid, openSystemModel);}
                }
            }
        });
    }

    /**
     * Positions 0 to 9 get fixed names; any other position leaves the list untouched.
     */
    private void dealName(List<SystemModel> list, int pos) {
        switch(pos) {
            case 0:
                list.get(pos).setName("CLOSE");
                break;
            case 1:
                list.get(pos).setName("OPEN");
                break;
            case 2:
                list.get(pos).setName("COOL");
                break;
            case 3:
                list.get(pos).setName("HEAT");
                break;
            case 4:
                list.get(pos).setName("FAN");
                break;
            case 5:
                list.get(pos).setName("AUTO");
                break;
            case 6:
                list.get(pos).setName("HIGH");
                break;
            case 7:
                list.get(pos).setName("MID");
                break;
            case 8:
                list.get(pos).setName("SLOW");
                break;
            case 9:
                list.get(pos).setName("WATER");
                break;
            default:
                break;
        }
    }

    private void showPosterServiceModel(ItemsBean subPagesBean) {
        // The receiver is registered on the "poster" action before the broadcast on that same
        // action carries the subpage id.
        RefreshReceiver.initReceiver(this, "poster", posterTwoFragment.posterCallBack);
        rlPosterservice.setVisibility(View.VISIBLE);
        ivZone.setVisibility(View.GONE);
        ivposter.setVisibility(View.VISIBLE);
        RefreshReceiver.sendBroadcast(this, "poster", subPagesBean.getSubpageid());
    }

    private void showThermostatModel(ItemsBean subPagesBean) {

        rlThermostat.setVisibility(View.VISIBLE);
        ivMostSet.setVisibility(View.VISIBLE);
        tvSystemName.setText(subPagesBean.getName());

        therSubId = subPagesBean.getSubpageid();

        ccv.initProgress(1);

        // Water icons and "Dry" are the defaults. A slot 9 icon containing "hvac" replaces them
        // during getDigitalsData.
        modeBg_on = getResources().getDrawable(R.mipmap.water_act);
        modeBg_off = getResources().getDrawable(R.mipmap.water);
        dry_hvac = "Dry";
        // Digitals must be loaded first: getAnalogsData reads the slot values that are set here.
        getDigitalsData();
        getAnalogsData(subPagesBean);
    }

    private void getDigitalsData() {
        List<SystemModel> listDigital = systemModelDao.queryForcat(systemBean.getSn(),
                "Thermostat", therSubId, "digitals");
        if (listDigital == null) {
            return;
        }

        int size = 0;
        oneList.clear();
        twoList.clear();
        threeList.clear();

        // Fresh empty models replace every slot, so a slot missing from this subpage does not keep
        // the previous subpage's model.
        thermList0 = new SystemModel();
        thermList1 = new SystemModel();
        thermList2 = new SystemModel();
        thermList3 = new SystemModel();
        thermList4 = new SystemModel();
        thermList5 = new SystemModel();
        thermList6 = new SystemModel();
        thermList7 = new SystemModel();
        thermList8 = new SystemModel();
        thermList9 = new SystemModel();

        // at most 10 digitals; the slot is the low byte of the id modulo 10
        for (SystemModel systemModel : listDigital) {
            if(size >= 10) {
                break;
            }
            size ++;
            String id16 = Integer.toHexString(Integer.parseInt(systemModel.getId()));
            // The id's hex string is not padded here, so the id must be at least 16 to give two
            // hex digits. For example, 271 is "10f", whose low byte is 15, so it goes to slot 5.
            // Two ids with the same slot number leave the later one in place.
            int sub2 = Integer.parseInt(id16.substring(id16.length() - 2, id16.length()), 16);
            switch (sub2 % 10) {
                case 0:
                    thermList0 = systemModel;
                    break;
                case 1:
                    thermList1 = systemModel;
                    setSystemModel = systemModel;
                    break;
                case 2:
                    thermList2 = systemModel;
                    break;
                case 3:
                    thermList3 = systemModel;
                    break;
                case 4:
                    thermList4 = systemModel;
                    break;
                case 5:
                    thermList5 = systemModel;
                    break;
                case 6:
                    thermList6 = systemModel;
                    break;
                case 7:
                    thermList7 = systemModel;
                    break;
                case 8:
                    thermList8 = systemModel;
                    break;
                case 9:
                    thermList9 = systemModel;
                    if(systemModel.getIcon().contains("hvac")) {
                        modeBg_on = getResources().getDrawable(R.mipmap.icon_hvac_act3x);
                        modeBg_off = getResources().getDrawable(R.mipmap.icon_hvac3x);
                        dry_hvac = "Hvacting";
                    }
                    else {
                        modeBg_on = getResources().getDrawable(R.mipmap.water_act);
                        modeBg_off = getResources().getDrawable(R.mipmap.water);
                        dry_hvac = "Dry";
                    }
                    break;
                default:
                    break;
            }
        }
        // Slot 1 is wired as the open command and slot 0 as the close command.
        setButtonListener(thermList1, thermList0);

    }

    private void getAnalogsData(ItemsBean subPagesBean) {
        ccvAnalogs = null;
        ccvAnalogs = systemModelDao.queryForcat(systemBean.getSn(), "Thermostat", therSubId, "analogs");

        // Slot 1 holding 10 or 11 selects the non-HVAC path. This is decided before the analogs
        // null check, so the flag follows the current subpage even when it has no analogs.
        if(thermList1.getValue() == 10 || thermList1.getValue() == 11) Ccv_hvac = false;
        else Ccv_hvac = true;

        if (ccvAnalogs == null) {
            return;
        }
        ccvModel = ccvAnalogs.get(0);
        // setTemName and ccvModel are the same object here, so this rename also changes ccvModel's
        // name.
        setTemName = ccvModel; //Get default value
        setTemName.setName(subPagesBean.getName());
        therSid = ControlWithUdp.getSid(ccvModel, controllersBeans);

        // With fewer than 3 analogs the HVAC toggle is disabled. The non-HVAC branch below reads
        // indexes 2 and 3, so it needs at least 4 analogs; the HVAC branch needs 2.
        if(ccvAnalogs.size() < 3) {
            ibHvac.setEnabled(false);
            addhcac = false;
            tvCutover.setVisibility(View.GONE);

        }
        else {
            ibHvac.setEnabled(true);
            addhcac = true;
            tvCutover.setVisibility(View.VISIBLE);
        }
        // The upper bound is the model maximum plus 6. For example, min 16 and max 30 give a range
        // of 16 to 36.
        ccv.setProgressRange(ccvModel.getMin(), ccvModel.getMax() + 6);

        //get Power Mode
        if(thermList2.getValue() == 31)
            mode = 1;
        else if(thermList3.getValue() == 31)
            mode = 2;
        else if (thermList4.getValue() == 31)
            mode = 3;
        else if(thermList9 != null) {
            if(thermList9.getValue() == 31) {
                if(thermList9.getIcon().contains("hvac")) {
                    mode = 4;
                }
                else
                mode = 5;
            }
            else mode = 0;
        }
        else mode = 0;
        setThermostatStatus(mode);

        //get Speed mode
        if(thermList5.getValue() == 31)
            speed = 1;
        else if(thermList6.getValue() == 31)
            speed = 2;
        else if(thermList7.getValue() == 31)
            speed = 3;
        else if(thermList8.getValue() == 31)
            speed = 4;
        else speed = 0;
        setThermostatSpeed(speed);

        if(Ccv_hvac) {
            tvModel.setVisibility(View.VISIBLE);
            tvSpeed.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            ibThermo.setTextColor(getResources().getColor(R.color.back_btn));
            ibHvac.setTextColor(getResources().getColor(R.color.white));

            ccvModel = ccvAnalogs.get(0);
            ccvMode = mode;
            SystemModel ccvAnalog = ccvAnalogs.get(1);
            im_wend_eco.setVisibility(View.GONE);

            // A reading of 0 is shown as "--" rather than as a temperature.
            if(ccvAnalog.getValue() == 0) {
                tvCurtemp.setText(getString(R.string.current_temp) + "--");
            }
            else {
                // The eco icon shows for mode 1 with readings of 24 to 26, and for mode 2 with
                // readings of 18 to 24, both inclusive. Other modes never show it.
                if(mode == 1) {
                    if (ccvAnalog.getValue() >= 24 && ccvAnalog.getValue() <= 26)
                        im_wend_eco.setVisibility(View.VISIBLE);
                }
                else if(mode == 2) {
                    if (ccvAnalog.getValue() >= 18 && ccvAnalog.getValue() <= 24)
                        im_wend_eco.setVisibility(View.VISIBLE);
                }
                tvCurtemp.setText(getString(R.string.current_temp) + ccvAnalog.getValue() + "\u00b0");
            }

            // In this branch 31 on slot 1 means on. Otherwise the progress is drawn with state 2.
            if(thermList1.getValue() == 31) {
                tickerThermostat.setTextColor(getResources().getColor(R.color.white));
                ccvCel.setTextColor(getResources().getColor(R.color.white));
                ccv.setProgress(ccvModel.getValue(), 1, mode);
            }
            else if(thermList0.getValue() == 31) {
                tickerThermostat.setTextColor(getResources().getColor(R.color.upload_bg));
                ccvCel.setTextColor(getResources().getColor(R.color.upload_bg));
                ccv.setProgress(ccvModel.getValue(), 2, mode);
            }
            else {
                tickerThermostat.setTextColor(getResources().getColor(R.color.upload_bg));
                ccvCel.setTextColor(getResources().getColor(R.color.upload_bg));
                ccv.setProgress(ccvModel.getValue(), 2, mode);
            }

            // Slot 1 decides elsePower from its maximum here and from its minimum in the other
            // branch; 2 is the fallback in both.
            if (thermList1.getMax() == 11) {
                elsePower = 1;
            } else if(thermList0.getMax() == 11) {
                elsePower = 2;
            } else {
                elsePower = 2;
            }
        }
        else {
            tvModel.setVisibility(View.GONE);
            tvSpeed.setVisibility(View.GONE);
            tvMode.setVisibility(View.GONE);
            ibThermo.setTextColor(getResources().getColor(R.color.white));
            ibHvac.setTextColor(getResources().getColor(R.color.back_btn));

            ccvModel = ccvAnalogs.get(2);
            ccvMode = 4;
            SystemModel ccvAnalog = ccvAnalogs.get(3);
            im_wend_eco.setVisibility(View.GONE);

            if(ccvAnalog.getValue() == 0) {
                tvCurtemp.setText(getString(R.string.current_temp) + "--");
            }
            else {
                if (ccvAnalog.getValue() >= 18 && ccvAnalog.getValue() <= 24)
                    im_wend_eco.setVisibility(View.VISIBLE);
                tvCurtemp.setText(getString(R.string.current_temp) + ccvAnalog.getValue() + "\u00b0");
            }

            // This branch treats 11 as the on value, and it uses state 3 when neither slot 1 nor
            // slot 0 matches.
            if(thermList1.getValue() == 11) {
                tickerThermostat.setTextColor(getResources().getColor(R.color.white));
                ccvCel.setTextColor(getResources().getColor(R.color.white));
                ccv.setProgress(ccvModel.getValue(), 1, 4);
            }
            else if(thermList0.getValue() == 11) {
                tickerThermostat.setTextColor(getResources().getColor(R.color.upload_bg));
                ccvCel.setTextColor(getResources().getColor(R.color.upload_bg));
                ccv.setProgress(ccvModel.getValue(), 2, 4);
            }
            else {
                tickerThermostat.setTextColor(getResources().getColor(R.color.upload_bg));
                ccvCel.setTextColor(getResources().getColor(R.color.upload_bg));
                ccv.setProgress(ccvModel.getValue(), 3, 4);
            }

            if(thermList1.getMin() == 31) {
                elsePower = 1;
            }
            else if (thermList0.getMin() == 31){
                elsePower = 2;
            }
            else {
                elsePower = 2;
            }
        }

        // The listener is bound to the analog chosen above: index 0 for HVAC, index 2 otherwise.
        setViewListener(ccvModel);
    }

    private void showPassLock() {
        // Sized to the security panel's current width and height, so the panel must already be
        // laid out or the popup gets zero size.
        easyPopup = EasyPopup.create()
                .setWidth(rlSecuritysystem.getWidth())
                .setHeight(rlSecuritysystem.getHeight())
                .setContentView(this, R.layout.item_numberlock)
                .setAnimationStyle(R.style.anim_seek_select)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtAnchorView(rlSecuritysystem, 4, 0, 0, 0);

        // Declared final so the listeners below can reach the panel.
        final NumLockPanelNew numLockPanel = easyPopup.getContentView().findViewById(R.id.numberlock);
        numLockPanel.setInputListener(new NumLockPanelNew.InputListener() {
            @Override
            public void inputFinish(String pass) {
                // Only an exact match sends the cancel command. Any other input leaves the popup
                // open in its error state.
                if(pass.equals(securityPass)) {
                    String sid = ControlWithUdp.getSid(cancelModel, controllersBeans);

                    // getSid must return a decimal string for parseInt, and serversBeans needs at
                    // least one entry.
                    ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans,
                            Integer.parseInt(sid), cancelModel, serversBeans.get(0).getIp(), "30", false, App.getInstance().back);
                    easyPopup.dismiss();
                    // Only the local copy is set to 30. The status labels are not redrawn in this
                    // method.
                    safeModel.setValue(30);

                } else {
                    numLockPanel.showErrorStatus();
                }
            }
        });

        TextView tvClear = easyPopup.getContentView().findViewById(R.id.tv_clear);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numLockPanel.delete();
            }
        });

        TextView tvCancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (easyPopup.isShowing()) {
                    easyPopup.dismiss();
                }
            }
        });
    }

    private void initPosterView() {
        posterOneFragment = new PosterOneFragment();
        posterTwoFragment = new PosterTwoFragment();
        Bundle bundle = new Bundle();
        // Both fragments share one bundle. The controllers list must be Serializable at runtime
        // for this cast.
        bundle.putSerializable("controllersBeans", (Serializable) controllersBeans);
        bundle.putSerializable("systemBean", systemBean);
        bundle.putString("ip", serversBeans.get(0).getIp());
        posterOneFragment.setArguments(bundle);
        posterTwoFragment.setArguments(bundle);
        // Each container is replaced in its own transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_posterdata, posterOneFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_posterinter, posterTwoFragment).commit();
    }

    ImageView ccv_img;
    ImageButton ibAuto;
    ImageButton ibCold;
    ImageButton ibFan;
    ImageButton ibHigh;
    ImageButton ibHot;
    ImageButton ibLow;
    ImageButton ibMiddle;
    ImageButton ibWater;
    /**
     * 0 means no speed button is highlighted.
     */
    private int speed = 0;


    private void setViewListener(SystemModel systemModel) {
        ibThermo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analog list is re-queried on every tap, so the dial always starts from the
                // stored value rather than a cached one.
                ccvAnalogs = null;
                ccvAnalogs = systemModelDao.queryForcat(systemBean.getSn(), "Thermostat", therSubId, "analogs");
                Ccv_hvac = true;
                tvModel.setVisibility(View.VISIBLE);
                tvSpeed.setVisibility(View.VISIBLE);
                tvMode.setVisibility(View.VISIBLE);
                ibThermo.setTextColor(getResources().getColor(R.color.back_btn));
                ibHvac.setTextColor(getResources().getColor(R.color.white));
                // The thermostat tab drives analog 0, so the query must return at least one entry.
                ccvModel = ccvAnalogs.get(0);
                // Copies the current mode so the dial colouring follows it. It is not updated when
                // mode changes later until this tab is tapped again.
                ccvMode = mode;
                ccv.setProgress(ccvModel.getValue(), elsePower, ccvMode);
            }
        });
        ibHvac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until addhcac is true, tapping HVAC only shows a toast, and Ccv_hvac, the dial
                // and the visibilities stay as they were.
                if (addhcac) {
                    ccvAnalogs = null;
                    ccvAnalogs = systemModelDao.queryForcat(systemBean.getSn(), "Thermostat", therSubId, "analogs");
                    Ccv_hvac = false;
                    tvModel.setVisibility(View.GONE);
                    tvSpeed.setVisibility(View.GONE);
                    tvMode.setVisibility(View.GONE);
                    ibThermo.setTextColor(getResources().getColor(R.color.white));
                    ibHvac.setTextColor(getResources().getColor(R.color.back_btn));
                    // The HVAC tab drives analog 2, so this needs at least three analogs. The dial
                    // is forced into mode 4 whatever the current mode is.
                    ccvModel = ccvAnalogs.get(2);
                    ccvMode = 4;
                    ccv.setProgress(ccvModel.getValue(), elsePower, ccvMode);
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.on_fun), Toast.LENGTH_SHORT).show();
                }
            }
        });
        ccv.setOnCirqueProgressChangeListener(new CirqueProgressControlView.OnCirqueProgressChangeListener() {
            @Override
            public void onChange(int max, int value, int progress, float round) {
                //设置自身图片推动
                ccv_img.setRotation(round);
                // Progress arrives many times per drag, so startPlayVibrator runs only when the
                // whole-number step changes. ccvProgress keeps the last step seen across drags.
                if (!(ccvProgress == progress)) {
                    startPlayVibrator();
                    ccvProgress = progress;
                }
            }

            @Override
            public void onChangeEnd(int max, int value, int progress) {
                // The eco badge window depends on the tab and the mode. On the thermostat tab,
                // mode 1 shows it for 24..26 inclusive, mode 2 for 18..24, and every other mode
                // hides it. The HVAC tab always uses 18..24. Both branches then send the same
                // packet with the current ccvModel.
                if (Ccv_hvac) {
                    if (mode == 1) {
                        if (progress >= 24 && progress <= 26) {
                            im_wend_eco.setVisibility(View.VISIBLE);
                        } else {
                            im_wend_eco.setVisibility(View.GONE);
                        }
                    } else if (mode == 2) {
                        if (progress >= 18 && progress <= 24) {
                            im_wend_eco.setVisibility(View.VISIBLE);
                        } else {
                            im_wend_eco.setVisibility(View.GONE);
                        }
                    } else {
                        im_wend_eco.setVisibility(View.GONE);
                    }
                    // therSid must parse as an int, or this throws NumberFormatException. At least
                    // one server must be known. The dial step goes out as text, so progress 25 is
                    // sent as "25".
                    ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, Integer.parseInt(therSid),
                            ccvModel, serversBeans.get(0).getIp(), String.valueOf(progress), false, App.getInstance().back);
                } else {
                    if (progress >= 18 && progress <= 24) {
                        im_wend_eco.setVisibility(View.VISIBLE);
                    } else {
                        im_wend_eco.setVisibility(View.GONE);
                    }
                    ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, Integer.parseInt(therSid),
                            ccvModel, serversBeans.get(0).getIp(), String.valueOf(progress), false, App.getInstance().back);
                }
            }
        });
    }

    /**
     * Routes one state report into the view state. 0 and 1 are the same two-state report,
     * differing only in colour, dial colour index and elsePower (2 for 0, 1 for 1). A model whose
     * value is 31 drives the thermostat tab, and one whose max is 11 drives the HVAC tab. The
     * value test wins, so a model with value 31 is never checked for max. On the tab that is not
     * showing, only elsePower is recorded. Values above 9 are ignored.
     */
    private void dealNumber(int which, SystemModel cModel) {
        switch (which) {
            case 0:
                if (cModel.getValue() == 31) {
                    if (Ccv_hvac) {
                        tickerThermostat.setTextColor(getResources().getColor(R.color.upload_bg));
                        ccvCel.setTextColor(getResources().getColor(R.color.upload_bg));
                        ccv.setColor(2, mode);
                        refreshMode(threeList, cModel, threeAdapter);
                        setThermostatTemp();
                    } else {
                        elsePower = 2;
                    }
                } else if (cModel.getMax() == 11) {
                    if (Ccv_hvac) {
                        elsePower = 2;
                    } else {
                        tickerThermostat.setTextColor(getResources().getColor(R.color.upload_bg));
                        ccvCel.setTextColor(getResources().getColor(R.color.upload_bg));
                        ccv.setColor(2, 4);
                        refreshMode(threeList, cModel, threeAdapter);
                        setThermostatTemp();
                    }
                }
                break;
            case 1:
                if (cModel.getValue() == 31) {
                    if (Ccv_hvac) {
                        tickerThermostat.setTextColor(getResources().getColor(R.color.white));
                        ccvCel.setTextColor(getResources().getColor(R.color.white));
                        ccv.setColor(1, mode);
                        refreshMode(threeList, cModel, threeAdapter);
                        setThermostatTemp();
                    } else {
                        elsePower = 1;
                    }
                } else if (cModel.getMax() == 11) {
                    if (Ccv_hvac) {
                        elsePower = 1;
                    } else {
                        tickerThermostat.setTextColor(getResources().getColor(R.color.white));
                        ccvCel.setTextColor(getResources().getColor(R.color.white));
                        ccv.setColor(1, 4);
                        refreshMode(threeList, cModel, threeAdapter);
                        setThermostatTemp();
                    }
                }
                break;
            case 2:
                mode = 1;
                showTherMode();
                refreshMode(oneList, cModel, oneAdapter);
                break;
            case 3:
                mode = 2;
                showTherMode();
                refreshMode(oneList, cModel, oneAdapter);
                break;
            case 4:
                mode = 3;
                showTherMode();
                refreshMode(oneList, cModel, oneAdapter);
                break;
            case 5:
                speed = 1;
                showTherStyle();
                refreshMode(twoList, cModel, twoAdapter);
                break;
            case 6:
                speed = 2;
                showTherStyle();
                refreshMode(twoList, cModel, twoAdapter);
                break;
            // These speed values do not map in order to the buttons. setThermostatSpeed highlights
            // high for 2, middle for 3 and low for 4.
            case 7:
                speed = 3;
                showTherStyle();
                refreshMode(twoList, cModel, twoAdapter);
                break;
            case 8:
                speed = 4;
                showTherStyle();
                refreshMode(twoList, cModel, twoAdapter);
                break;
            // Both choices land on the same visual state in setThermostatStatus (modeBg_on and
            // dry_hvac text). They differ only in the mode value later passed to the dial and the
            // eco check. thermList9's icon must be non-null here.
            case 9:
                if (thermList9.getIcon().contains("hvac")) {
                    mode = 4;
                } else {
                    mode = 5;
                }
                showTherMode();
                refreshMode(oneList, cModel, oneAdapter);
                break;
        }
    }


    /**
     * 模式
     */
    private void setThermostatStatus(int i) {
        // Values outside 0..5 leave every button and the mode text as they were.
        switch (i) {
            case 0:
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind));
                ibWater.setBackground(modeBg_off);
                tvMode.setText("");
                break;
            case 1://制冷
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow_act));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind));
                ibWater.setBackground(modeBg_off);
                tvMode.setText("Cool");
                break;
            case 2://制热
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun_act));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind));
                ibWater.setBackground(modeBg_off);
                tvMode.setText("Heating");
                break;
            case 3://Fan
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind_act));
                ibWater.setBackground(modeBg_off);
                tvMode.setText("Fan");
                break;
            // 4 and 5 render identically: no other button is highlighted, the water button uses
            // modeBg_on, and the text shows dry_hvac.
            case 4://Hvac
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind));
                ibWater.setBackground(modeBg_on);
                tvMode.setText(dry_hvac);
                break;
            case 5://Dry
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind));
                ibWater.setBackground(modeBg_on);
                tvMode.setText(dry_hvac);
                break;
        }
    }

    /**
     * speed
     */
    private void setThermostatSpeed(int i) {
        // 0 clears every highlight. Values outside 0..4 change nothing.
        switch (i) {
            case 0:
                ibAuto.setBackground(getResources().getDrawable(R.mipmap.auto));
                ibLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                ibMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                ibHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
            case 1:
                ibAuto.setBackground(getResources().getDrawable(R.mipmap.auto_act));
                ibLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                ibMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                ibHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
            case 2:
                ibAuto.setBackground(getResources().getDrawable(R.mipmap.auto));
                ibLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                ibMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                ibHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high_act));
                break;
            case 3:
                ibAuto.setBackground(getResources().getDrawable(R.mipmap.auto));
                ibLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                ibMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle_act));
                ibHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
            case 4:
                ibAuto.setBackground(getResources().getDrawable(R.mipmap.auto));
                ibLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low_act));
                ibMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                ibHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
        }
    }

    private Vibrator vib = null;
    private int ccvProgress = 0;

    // Obtains the vibrator service on first use
    private void startPlayVibrator() {
        try {
            // The service is looked up once and kept in vib until stopPlayVibrator clears it.
            if (vib == null) {
                vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //停止震动
    private void stopPlayVibrator() {
        try {
            // Drops the reference after cancelling, so the next startPlayVibrator fetches the
            // service again.
            if (vib != null) {
                vib.cancel();
                vib = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private ThermostatAdapter oneAdapter;
    private ThermostatAdapter twoAdapter;
    private ThermostatAdapter threeAdapter;
    /**
     * Its icon decides whether dealNumber case 9 picks mode 4 or mode 5.
     */
    private SystemModel thermList9 = new SystemModel();

    /**
     * 设置空调模式布局
     *
     * @param view
     */
    private void setThermostatClick(View view) {
        ImageView ivOne = (ImageView) view.findViewById(R.id.iv_one);
        ImageView ivTwo = (ImageView) view.findViewById(R.id.iv_two);
        ImageView ivThree = (ImageView) view.findViewById(R.id.iv_three);
        RecyclerView rvOne = (RecyclerView) view.findViewById(R.id.rv_one);
        RecyclerView rvTwo = (RecyclerView) view.findViewById(R.id.rv_two);
        RecyclerView rvThree = (RecyclerView) view.findViewById(R.id.rv_three);
        // Each adapter is given the field list itself, so the setChoose changes in the click
        // handlers show after notifyDataSetChanged.
        oneAdapter = new ThermostatAdapter(R.layout.item_thermostatlist, oneList, ivOne, this);
        twoAdapter = new ThermostatAdapter(R.layout.item_thermostatlist, twoList, ivTwo, this);
        threeAdapter = new ThermostatAdapter(R.layout.item_thermostatlist, threeList, ivThree, this);
        LinearLayoutManager oneManager = new LinearLayoutManager(MainActivity.this);
        oneManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvOne.setLayoutManager(oneManager);
        rvOne.setAdapter(oneAdapter);
        oneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every row is cleared before the tapped one is marked, so at
                // most one row per list is chosen. The command is sent after the redraw. The same
                // pattern repeats for the other two lists below.
                for (SystemModel systemModel : oneList) {
                    systemModel.setChoose(false);
                }
                oneList.get(position).setChoose(true);
                oneAdapter.notifyDataSetChanged();
                controlSwitch(therSid, oneList.get(position));
            }
        });
        LinearLayoutManager twoManager = new LinearLayoutManager(MainActivity.this);
        twoManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTwo.setLayoutManager(twoManager);
        rvTwo.setAdapter(twoAdapter);
        twoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (SystemModel systemModel : twoList) {
                    systemModel.setChoose(false);
                }
                twoList.get(position).setChoose(true);
                twoAdapter.notifyDataSetChanged();
                controlSwitch(therSid, twoList.get(position));
            }
        });
        LinearLayoutManager threeManager = new LinearLayoutManager(MainActivity.this);
        threeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvThree.setLayoutManager(threeManager);
        rvThree.setAdapter(threeAdapter);
        threeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (SystemModel systemModel : threeList) {
                    systemModel.setChoose(false);
                }
                threeList.get(position).setChoose(true);
                threeAdapter.notifyDataSetChanged();
                controlSwitch(therSid, threeList.get(position));
            }
        });
    }

    private void getImageData(String load, ImageView view, int check) {
        if (load != null && load.length() > 4) {
            load = load.substring(0, load.length() - 4);     //截掉图片最后的 .png
            String binPath = "";
            if (check == 1) {//选中
                binPath = load + "_act@2x.png";
            } else if (check == 2) {
                binPath = load + "@2x.png";
            } else {
                binPath = load + "@2x.png";
            }
            Log.d("MainActivity", "data=" + binPath);
            Bitmap bitmap = BitmapUtils.getAssetsBitmap(this, binPath);
            Glide.with(this).load(bitmap).into(view);
        }
    }

    /**
     * 加载音乐数据
     */
    private void showMusicModel(ItemsBean itemsBean) {
        // The panel is made visible even when the query returns null, in which case no music state
        // is loaded.
        rlMediaservice.setVisibility(View.VISIBLE);
        musicSubId = itemsBean.getSubpageid();
        List<SystemModel> systemModels = systemModelDao.queryForcat(systemBean.getSn(), "MediaService", musicSubId, "serials");
        if (systemModels != null) {
            // Only the first serial entry is used. The list must not be empty.
            musicModel = systemModels.get(0);
            musicSid = ControlWithUdp.getSid(musicModel, controllersBeans);
            if (itemsBean.getRoomid() != null) {
                musicRoomId = itemsBean.getRoomid();
            } else {
                // Falls back to room "1" when the item carries no room id.
                musicRoomId = "1";
            }
            // musicModel, musicSid and musicRoomId are all assigned before the calls below run.
            initMusicPlayView();
            getLocalData();
            switchMusic(1, "GetPlayingInfo", "", musicModel);
            showMusicStatus();
            setMusicVolume();
            showMusicMode();
        }
    }

    public void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The alpha applies to the whole window, from 0 (transparent) to 1 (opaque). It only takes
        // effect once the params are set back on the window.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private String classId;
    IndicatorSeekBar isbVolume;
    public int vol_player;
    public int vol_value;
    ImageView ivCircle;
    ImageView ivList;
    ImageView ivMusicBack;
    ImageView ivShuffle;
    ImageView ivSingle;
    private SongListBean musicListBean;
    private MusicSettingAdapter musicSettingAdapter;
    private View popupView;
    RecyclerView rvMusiclist;//歌单列表
    RecyclerView rvMusicset;
    RecyclerView rvSonglist;
    private String sid2;
    private SongListBean songListBean;
    SmartRefreshLayout srlMusiclist;
    SmartRefreshLayout srlSonglist;
    TextView tvAuthor;
    /**
     * Starts at 1 and is overwritten from musicListBean on each music click.
     */
    private int pageId = 1;//页码
    private boolean isSend = true;
    private Timer pTimer = null;
    private TimerTask pTimerTask = null;
    private boolean isPop = true;
    // Re-enables throttled sends after openMusicTime()
    private Runnable musicRunnable = new Runnable() {
        @Override
        public void run() {
            isSend = true;
        }
    };

    /**
     * Auto-closes the folder popup. The first check runs after 10 s and then every 10 s. A check
     * dismisses only if no touch cleared isPop since the last check, so an idle popup closes after
     * 10 to 20 s.
     */
    private void startMusicPop() {
        if (pTimer == null) {
            pTimer = new Timer();
        }
        if (pTimerTask == null) {
            pTimerTask = new TimerTask() {
                public void run() {
                    // TimerTask runs on the timer thread, so the dismiss is posted to the UI
                    // thread.
                    if (isPop) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                popupWindow.dismiss();
                            }
                        });
                    }
                    // Re-arms the idle check; a touch inside the popup before the next tick clears
                    // it again.
                    isPop = true;
                }
            };
        }
        if (pTimer != null && pTimerTask != null)
            pTimer.schedule(pTimerTask, 10000, 10000);
    }
    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are dropped here and
     * startMusicPop() builds new ones.
     */
    private void stopMusicPop() {
        if (pTimer != null) {
            pTimer.cancel();
            pTimer = null;
        }
        if (pTimerTask != null) {
            pTimerTask.cancel();
            pTimerTask = null;
        }
    }
    private void showMusicFolder() {
        var musiclist = (String) MySPUtils.getParam(this, musicSubId + "musiclist", "");
        // With no cached folder list, or an empty JSON array, the top menu is requested before the
        // popup opens.
        if (musiclist.equals("[]") || musiclist.equals("")) {
            switchMusic(1, "getTopMenu", "", musicModel);
        }
        // Dims the window behind the popup; onDismiss restores full alpha and stops the idle
        // timer.
        bgAlpha(0.5f);
        startMusicPop();
        popupView = LayoutInflater.from(this).inflate(R.layout.item_music_folder, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 500));
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stopMusicPop();
                bgAlpha(1f);
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches close the popup. Any other touch counts as activity and
                // postpones the timer dismiss by one tick.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                isPop = false;
                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        var banner = (BGABanner) popupView.findViewById(R.id.banner_music);
        var views = new ArrayList<View>();
        var musicView = View.inflate(this, R.layout.layout_music_folder, null);
        var songView = View.inflate(this, R.layout.layout_music_song, null);
        // Banner page order is the folder list first, then the song list.
        views.add(musicView);
        views.add(songView);
        banner.setData(views);
        rvMusiclist = (RecyclerView) musicView.findViewById(R.id.rv_music);
        rvSonglist = (RecyclerView) songView.findViewById(R.id.rv_song);
        ivMusicBack = (ImageView) musicView.findViewById(R.id.iv_music_back);
        srlMusiclist = (SmartRefreshLayout) musicView.findViewById(R.id.srl_musiclist);
        srlSonglist = (SmartRefreshLayout) songView.findViewById(R.id.srl_songlist);
        // Must run after the RecyclerView fields above are looked up, because the adapters attach
        // to them.
        initListAdapter();
        ivMusicBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBackView();
            }
        });
        // Likewise needs srlMusiclist and srlSonglist already assigned.
        setMusicListener();
    }
    private void showMusicSet() {
        popupView = LayoutInflater.from(this).inflate(R.layout.item_music_set, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 500));
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_pop_right);
        popupWindow.setClippingEnabled(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        rvMusicset = (RecyclerView) popupView.findViewById(R.id.rv_musicset);
        List<SystemModel> systemModels = systemModelDao.queryForcat(systemBean.getSn(), "MediaService", musicSubId, "digitals");
        if (systemModels != null) {
            final List<SystemModel> musicModels = CommonUtils.removeDuplicteSet(systemModels);
            musicSettingAdapter = new MusicSettingAdapter(R.layout.item_musicsetting, musicModels, this);
            rvMusicset.setLayoutManager(new LinearLayoutManager(this));
            rvMusicset.setAdapter(musicSettingAdapter);
            musicSettingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single selection: clear every flag, mark the tapped row, redraw, then send
                    // that model with the fixed value "31" as a raw payload.
                    for (SystemModel systemModel : musicModels) {
                        systemModel.setChoose(false);
                    }
                    musicModels.get(position).setChoose(true);
                    musicSettingAdapter.notifyDataSetChanged();
                    switchMusic(3, "", "31", musicModels.get(position));
                }
            });
        }
        rvMusicset.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                autoHideList();
                return false;
            }
        });

    }
    private void setMusicListener() {
        srlMusiclist.setRefreshHeader(new ClassicsHeader(this));
        srlMusiclist.setRefreshFooter(new ClassicsFooter(this));
        srlMusiclist.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestMusicList(2);
            }
        });
        srlMusiclist.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout listener) {
                requestMusicList(1);
            }
        });
        srlSonglist.setRefreshHeader(new ClassicsHeader(this));
        srlSonglist.setRefreshFooter(new ClassicsFooter(this));
        srlSonglist.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestSongList(2);
            }
        });
        srlSonglist.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout listener) {
                requestSongList(1);
            }
        });
    }
    // type 1 = load more, type 2 = refresh
    private void requestMusicList(int type) {
        // Sends flag 7, which is throttled, so the request may be dropped. The spinner is still
        // closed after a fixed 2 s, not on a reply.
        if (musicListBean != null) {
            switchMusic(7, musicListBean.getCmd(), musicListBean.getClassX(), musicModel);
        }
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    srlMusiclist.finishLoadMore();
                } else if (type == 2) {
                    srlMusiclist.finishRefresh();
                }
            }
        }, 2000);
    }
    private void requestSongList(int type) {

        // Refresh and load-more both send the same loadFavorite request; type only picks which
        // indicator to close.
        switchMusic(8, "loadFavorite", "", musicModel);
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    srlSonglist.finishLoadMore();
                } else if (type == 2) {
                    srlSonglist.finishRefresh();
                }
            }
        }, 2000);

    }
    // Navigates one menu level up
    private void showBackView() {
        if (musicListBean != null) {
            // classX must be a numeric string, or parseInt throws. Example: classX "4" gives "3",
            // which re-requests the sub menu of sid2 and sets classId "2". classX "2" gives "1",
            // which requests the top menu and keeps "1". classX "1" gives "0", which is raised to
            // "1" with the top menu. Any other result sends nothing.
            classId = String.valueOf(Integer.parseInt(musicListBean.getClassX()) - 1);
            Log.d("MainActivity", "classId=" + classId);
            if (classId.equals("3")) {
                // classId is set before switchMusic because flag 6 serializes classId into the
                // request.
                classId = "2";
                switchMusic(6, "getSubMenu", sid2, musicModel);
            } else if (classId.equals("2")) {
                classId = "1";
                switchMusic(6, "getSubMenu", sid, musicModel);
            } else if (classId.equals("1")) {
                switchMusic(1, "getTopMenu", "", musicModel);
            } else if (classId.equals("0")) {
                classId = "1";
                switchMusic(1, "getTopMenu", "", musicModel);
            }
            var name = (String) MySPUtils.getParam(this, musicSubId + "name", "");
            // The stored level only moves back when a track name is cached for this sub id.
            if (!name.equals("")) {
                musicListBean.setClassX(classId);
            }
        }
    }
    private void showMusicMode() {
        var mode = (String) MySPUtils.getParam(this, musicSubId + "mode", "");
        // With no cached mode, the mode icons stay as they are.
        if (mode == null || mode.equals(""))
            return;
        refreshMode(mode);
    }

    private void setMusicVolume() {
        List<SystemModel> analogModels = systemModelDao.queryForcat(systemBean.getSn(), "MediaService", musicSubId, "analogs");
        List<SystemModel> resultModels = new LinkedList<SystemModel>();
        if (analogModels != null) {
            // Keep models of the current room and models without a room
            for (var analogModel : analogModels) {
                if (analogModel.getRoomid() != null) {
                    if (analogModel.getRoomid().equals(musicRoomId)) {
                        resultModels.add(analogModel);
                    }
                } else {
                    resultModels.add(analogModel);
                }
            }
            // The first kept model drives the volume bar. The ids of the first two kept models are
            // stored in musicId and musicId2.
            var resultModel = resultModels.get(0);
            musicId = resultModels.get(0).getId();
            musicId2 = resultModels.get(1).getId();
            // The bar range comes from the model. The bar then animates from 0 up to the model's
            // current value.
            isbVolume.setMin(resultModel.getMin());
            isbVolume.setMax(resultModel.getMax());
            setBarAnimation(isbVolume, resultModel.getValue());
            isbVolume.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    switchMusic(3, "", String.valueOf(seekBar.getProgress()), resultModel);
                }
            });
        }
    }
    /**
     * Counts progress from 0 to max over 1000 ms. For max 40, the bar sweeps 0 to 40 in one
     * second.
     */
    private void setBarAnimation(final IndicatorSeekBar seekBar, int max) {
        var valueAnimator = ValueAnimator.ofInt(0, max).setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                var value = (Integer) animator.getAnimatedValue();
                seekBar.setProgress(value);
            }
        });
        valueAnimator.start();
    }
    private void setTvAnimation(final TextView textView, int max) {
        var valueAnimator = ValueAnimator.ofInt(0, max).setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                var value = animator.getAnimatedValue();
                textView.setText(String.valueOf(value));
            }
        });
        valueAnimator.start();
    }
    private void showMusicStatus() {
        // A paused state shows the play icon; playing shows the pause icon.
        isPause = (boolean) MySPUtils.getParam(this, musicSubId + "status", false);
        if (isPause) {
            ivStatus.setImageResource(R.mipmap.play);
        } else {
            ivStatus.setImageResource(R.mipmap.playpause);
        }
    }
    private void openMusicTime() {
        // Every send opens a 3 s window in which throttled requests are dropped; musicRunnable
        // closes it.
        isSend = false;
        myHandler.postDelayed(musicRunnable, 3000);
    }

    private void closeMusicTime() {
        isSend = true;
        // Also cancels the pending re-enable, so a later openMusicTime() starts a full 3 s window.
        myHandler.removeCallbacks(musicRunnable);
    }
    private void switchMusic(int backFlag, String cmd, String cmdArg, SystemModel systemModel) {
        String responseBag = null;
        Gson gson = new Gson();
        // Commands are prefixed with "Z" and the room id. For room "2" and cmd "getTopMenu" this
        // gives "Z2getTopMenu".
        var musicRoomCmd = "Z" + musicRoomId + cmd;
        Log.d("MainActivity", "musicRoomId=" + musicRoomId);
        // Flags 1, 2, 4, 5 and 6 wrap the prefixed command and its argument in JSON. Flag 3 sends
        // cmdArg unchanged. Flags 7 and 8 send plain concatenated strings. Any other flag leaves
        // the payload null.
        if (backFlag == 1) {
            TopBean.ArgBean arg = new TopBean.ArgBean();
            TopBean topBean = new TopBean();
            topBean.setCmd(musicRoomCmd);
            topBean.setArg(arg);
            responseBag = gson.toJson(topBean);
        } else if (backFlag == 2) {
            CmdBean.ArgBean arg = new CmdBean.ArgBean();
            arg.setPlayCmd(cmdArg);
            CmdBean cmdBean = new CmdBean();
            cmdBean.setCmd(musicRoomCmd);
            cmdBean.setArg(arg);
            responseBag = gson.toJson(cmdBean);
        } else if (backFlag == 3) {
            responseBag = cmdArg;
        } else if (backFlag == 4) {
            PlayModeBean.ArgBean arg = new PlayModeBean.ArgBean();
            arg.setPlayMode(cmdArg);
            PlayModeBean modeBean = new PlayModeBean();
            modeBean.setCmd(musicRoomCmd);
            modeBean.setArg(arg);
            responseBag = gson.toJson(modeBean);
        } else if (backFlag == 5) {
            SongCmdBean.ArgBean arg = new SongCmdBean.ArgBean();
            arg.setSid(cmdArg);
            SongCmdBean songCmdBean = new SongCmdBean();
            songCmdBean.setCmd(musicRoomCmd);
            songCmdBean.setArg(arg);
            responseBag = gson.toJson(songCmdBean);
        } else if (backFlag == 6) {
            SubBean.ArgBean arg = new SubBean.ArgBean();
            arg.setSid(cmdArg);
            SubBean subBean = new SubBean();
            subBean.setCmd(musicRoomCmd);
            subBean.setArg(arg);
            subBean.setClassX(classId);
            subBean.setPage(pageId);
            responseBag = gson.toJson(subBean);
        } else if (backFlag == 7) {
            responseBag = "Z" + musicRoomId + cmd + cmdArg;
        } else if (backFlag == 8) {
            responseBag = "Z" + musicRoomId + cmd;
        }
        // Menu and list requests are only sent while no other send is pending
        if (cmd.equals("getTopMenu") || (backFlag > 4 && backFlag < 9)) {
            if (isSend) {
                // musicSid must parse as an int, and the packet always goes to the first server in
                // serversBeans.
                ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, Integer.parseInt(musicSid), systemModel, serversBeans.get(0).getIp(),
                        responseBag, false,  App.getInstance().back);
                openMusicTime();
            }
        } else {
            ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, Integer.parseInt(musicSid), systemModel, serversBeans.get(0).getIp(),
                    responseBag, false,  App.getInstance().back);
            openMusicTime();
        }
    }

    private void getLocalData() {
        // Cached data is keyed by musicSubId, so each sub service keeps its own menus and songs.
        // An empty entry keeps the beans already held.
        var musicData = (String) MySPUtils.getParam(this, musicSubId + "musicdata", "");
        var songData = (String) MySPUtils.getParam(this, musicSubId + "songdata", "");
        if (musicData != null && !musicData.equals("")) {
            Type type = new TypeToken<SongListBean>() {
            }.getType();
            musicListBean = gson.fromJson(musicData, type);
        }
        if (songData != null && !songData.equals("")) {
            Type type = new TypeToken<SongListBean>() {
            }.getType();
            songListBean = gson.fromJson(songData, type);
        }
    }

    private void initListAdapter() {
        var musiclist = (String) MySPUtils.getParam(this, musicSubId + "musiclist", "");
        var songlist = (String) MySPUtils.getParam(this, musicSubId + "songlist", "");
        List<SongListBean.ListBean> musicListBeans = new ArrayList<SongListBean.ListBean>();
        // An empty cache falls back to an empty list, so the adapters are always created.
        if (musiclist != null && !musiclist.equals("")) {
            Type type = new TypeToken<List<SongListBean.ListBean>>() {
            }.getType();
            musicListBeans = gson.fromJson(musiclist, type);
        }
        initMusicAdapter(musicListBeans);
        List<SongListBean.ListBean> songListBeans = new ArrayList<SongListBean.ListBean>();
        if (songlist != null && !songlist.equals("")) {
            Type type = new TypeToken<List<SongListBean.ListBean>>() {
            }.getType();
            songListBeans = gson.fromJson(songlist, type);
        }
        initSongAdapter(songListBeans);
    }

    private void initMusicPlayView() {
        // Defaults are set first so values from a previous sub service do not linger when nothing
        // is cached.
        ivImage.setImageResource(R.mipmap.none);
        tvName.setText("Title");
        tvName1.setText("Title");
        tvAuthor.setText("Artist");
        ivList.setImageResource(R.mipmap.musicpalylist);
        ivCircle.setImageResource(R.mipmap.circle);
        ivShuffle.setImageResource(R.mipmap.shuffle);
        ivSingle.setImageResource(R.mipmap.single);
        var music_image = (String) MySPUtils.getParam(this, musicSubId + "image", "");
        var music_name = (String) MySPUtils.getParam(this, musicSubId + "name", "");
        var music_author = (String) MySPUtils.getParam(this, musicSubId + "author", "");

        // Cached track info is used only if image, name and author are all present; otherwise the
        // default home picture is shown.
        if (music_image == null || music_image.equals("") || music_name == null || music_name.equals("") || music_author == null || music_author.equals("")) {
            loadHomePic(true, "");
        } else {
            var requestOptions = new RequestOptions();
            // Keeps the current cover as placeholder, without a fade, so the image does not flash
            // while the new one loads.
            requestOptions.placeholder(ivImage.getDrawable());
            requestOptions.dontAnimate();
            Glide.with(this).load(music_image).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    ivImage.setImageDrawable(resource);
                }
            });
            tvName.setText(music_name);
            tvName1.setText(music_name);
            tvAuthor.setText(music_author);
            loadHomePic(true, music_image);
        }
    }

    RecyclerView rvView;//添加照明/窗帘的recycleview
    public List<DeviceBean> nameLists = new LinkedList<>();//每个设备可以设置的功能

    /*添加开关照明*/
    private void showLightOrBlind(ZonesBean zonesBean, ClassesBean classesBean, boolean isEdit) {
        String modelNames = classesBean.getModels();
        rvCurrent.setVisibility(View.GONE);
        llCurrent.setVisibility(View.VISIBLE);
        //开关照明
        List<SystemModel> systemModelList;
        // Sequence 2 uses a separate query and keeps its result order. Sequences 0 and 1 share the
        // other query.
        if (sequence == 2) {
            systemModelList = systemModelDao.queryForsubBy(systemBean.getSn(), modelNames, classesBean.getSubpageid());
        } else {
            systemModelList = systemModelDao.queryForsub(systemBean.getSn(), modelNames, classesBean.getSubpageid());
        }
        // Models is shared with the adapter and the click listener, so it is emptied before
        // refilling. Any sequence other than 0, 1 or 2 leaves it empty.
        models.clear();
        if (systemModelList != null && systemModelList.size() > 0) {
            if (sequence == 2) {
                for (SystemModel systemModel : systemModelList) {
                    // Category is read without a null check, so every row with a non-null model
                    // must carry a category.
                    if (systemModel.getModel() != null && systemModel.getModel().equals("Blind")) {
                        // A Blind is listed only as an analogs channel whose max is not 180. Every
                        // other Blind row is dropped in all three orderings.
                        if (systemModel.getCategory().equals("analogs") && systemModel.getMax() != 180) {
                            models.add(systemModel);
                        }
                    } else if (systemModel.getModel() != null && (systemModel.getCategory().equals("digitals") ||
                            systemModel.getCategory().equals("analogs") || systemModel.getCategory().equals("color") ||
                            systemModel.getCategory().equals("rgb") || systemModel.getCategory().equals("rgbw") ||
                            systemModel.getCategory().equals("rgbwa") || systemModel.getCategory().equals("rgbwaf"))) {
                        models.add(systemModel);
                    }
                }
            } else if (sequence == 0) {
                for (SystemModel systemModel : systemModelList) {
                    if (systemModel.getModel() != null && systemModel.getModel().equals("Blind")) {
                        if (systemModel.getCategory().equals("analogs") && systemModel.getMax() != 180) {
                            models.add(systemModel);
                        }
                    } else if (systemModel.getModel() != null && (systemModel.getCategory().equals("color"))) {
                        models.add(systemModel);
                    }
                }
                for (SystemModel systemModel : systemModelList) {
                    if (systemModel.getModel() != null && !systemModel.getModel().equals("Blind") && (systemModel.getCategory().equals("rgb"))) {
                        models.add(systemModel);
                    }
                }
                for (SystemModel systemModel : systemModelList) {
                    if (systemModel.getModel() != null && !systemModel.getModel().equals("Blind") && (systemModel.getCategory().equals("rgbw"))) {
                        models.add(systemModel);
                    }
                }
                for (SystemModel systemModel : systemModelList) {
                    if (systemModel.getModel() != null && !systemModel.getModel().equals("Blind") && (systemModel.getCategory().equals("rgbwa"))) {
                        models.add(systemModel);
                    }
                }
                for (SystemModel systemModel : systemModelList) {
                    if (systemModel.getModel() != null && !systemModel.getModel().equals("Blind") && (systemModel.getCategory().equals("rgbwaf"))) {
                        models.add(systemModel);
                    }
                }
                for (SystemModel systemModel : systemModelList) {
                    if (systemModel.getModel() != null && !systemModel.getModel().equals("Blind") && systemModel.getCategory().equals("analogs")) {
                        models.add(systemModel);
                    }
                }
                for (SystemModel systemModel : systemModelList) {
                    if (systemModel.getModel() != null && !systemModel.getModel().equals("Blind") && systemModel.getCategory().equals("digitals")) {
                        models.add(systemModel);
                    }
                }
            } else if (sequence == 1) {
                for (SystemModel systemModel : systemModelList) {
                    if (systemModel.getModel() != null && systemModel.getModel().equals("Blind")) {
                        if (systemModel.getCategory().equals("analogs") && systemModel.getMax() != 180) {
                            models.add(systemModel);
                        }
                    } else if (systemModel.getModel() != null && (systemModel.getCategory().equals("digitals") ||
                            systemModel.getCategory().equals("analogs") || systemModel.getCategory().equals("color") ||
                            systemModel.getCategory().equals("rgb") || systemModel.getCategory().equals("rgbw") ||
                            systemModel.getCategory().equals("rgbwa") || systemModel.getCategory().equals("rgbwaf"))) {
                        models.add(systemModel);
                    }
                }
                // listSort replaces the list object. The click listener reads the models field at
                // click time, so it sees the sorted list.
                if (models != null) {
                    models = OrderStringUtils.listSort(models);
                }
            }
        }
        modelAdapter = new ModelAdapter(R.layout.item_curmodel, models, this, isEdit);
        modelAdapter.setSystemModelDao(systemModelDao);
        modelAdapter.setSystemBean(systemBean);
        modelAdapter.setClassesBean(classesBean);
        // Landscape uses two columns, portrait a single list.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvView.setLayoutManager(new CustomGridLayoutManager(this, 2));
        } else {
            //纵向
            rvView.setLayoutManager(new CustomLinearLayoutManager(this));
        }
        rvView.setAdapter(modelAdapter);
        //取消RecyclerView 局部刷新/闪烁/动画效果
        DefaultItemAnimator animator = (DefaultItemAnimator) rvView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        //照明设备添加选择事件
        modelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click count is raised and stored before the mode check, so clicks are
                // counted in edit mode too.
                models.get(position).setClick(models.get(position).getClick() + 1);//记录点击次数
                systemModelDao.update(models.get(position));
                if (isZoneEdit) {//编辑區域模式
                    showSetNameDialog(models.get(position));
                } else {//响应照明添加的点击事件
                    //非0类型的开关/调光设备直接发送命令
                    if (models.get(position).getType() != null && !"0".equals(models.get(position).getType()) && ("digitals".equals(models.get(position).getCategory()) ||
                            "analogs".equals(models.get(position).getCategory()))) {
                        commonSendWay(models.get(position), "31", true);
                    } else {
                        modelAdapter.clickItem(position);
                    }
                }

            }
        });
        // enableBeans is rebuilt from scratch: setEnableName resets all 12 options to unselected,
        // and the model flags then reselect them.
        enableBeans.clear();
        setEnableName();
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getSet_enable() != null) {
                // Set_enable is a pipe-separated flag list whose index m selects nameLists entry
                // m, so "0|1|0|1" selects Open and Toogle. Any index of 12 or more throws, because
                // only 12 entries exist.
                String[] set_enable = models.get(i).getSet_enable().split("\\|");
                for (int m = 0; m < set_enable.length; m++) {
                    // Flags count only on models whose set_id is "5". Set_id is read only once a
                    // flag equals "1". customPress becomes 2 on the first match and is not reset
                    // in this method.
                    if (set_enable[m].equals("1") && models.get(i).getSet_id().equals("5")) {
                        nameLists.get(m).setSelect(true);
                        customPress = 2;
                    }
                }
            }
        }
        // Selected options are copied in nameLists order, so enableBeans stays sorted by position.
        for (int j = 0; j < nameLists.size(); j++) {
            if (nameLists.get(j).isSelect()) {
                enableBeans.add(nameLists.get(j));
            }
        }
    }

    //设置可选的功能名称
    public void setEnableName() {
        nameLists.clear();
        DeviceBean deviceBean0 = new DeviceBean();
        deviceBean0.setPosition(0);
        deviceBean0.setSelect(false);
        deviceBean0.setData("单击");
        deviceBean0.setNameen("Press");
        nameLists.add(deviceBean0);
        DeviceBean deviceBean1 = new DeviceBean();
        deviceBean1.setPosition(1);
        deviceBean1.setSelect(false);
        deviceBean1.setData("打开");
        deviceBean1.setNameen("Open");
        nameLists.add(deviceBean1);
        DeviceBean deviceBean2 = new DeviceBean();
        deviceBean2.setPosition(2);
        deviceBean2.setSelect(false);
        deviceBean2.setData("关闭");
        deviceBean2.setNameen("Close");
        nameLists.add(deviceBean2);
        DeviceBean deviceBean3 = new DeviceBean();
        deviceBean3.setPosition(3);
        deviceBean3.setSelect(false);
        deviceBean3.setData("切换");
        deviceBean3.setNameen("Toogle");
        nameLists.add(deviceBean3);
        DeviceBean deviceBean4 = new DeviceBean();
        deviceBean4.setPosition(4);
        deviceBean4.setSelect(false);
        deviceBean4.setData("整体联动");
        deviceBean4.setNameen("Block Linkage");
        nameLists.add(deviceBean4);
        DeviceBean deviceBean5 = new DeviceBean();
        deviceBean5.setPosition(5);
        deviceBean5.setSelect(false);
        deviceBean5.setData("长按");
        deviceBean5.setNameen("Long Press");
        nameLists.add(deviceBean5);
        DeviceBean deviceBean6 = new DeviceBean();
        deviceBean6.setPosition(6);
        deviceBean6.setSelect(false);
        deviceBean6.setData("弹起");
        deviceBean6.setNameen("Press Up");
        nameLists.add(deviceBean6);
        DeviceBean deviceBean7 = new DeviceBean();
        deviceBean7.setPosition(7);
        deviceBean7.setSelect(false);
        deviceBean7.setData("双击");
        deviceBean7.setNameen("Double Click");
        nameLists.add(deviceBean7);
        DeviceBean deviceBean8 = new DeviceBean();
        deviceBean8.setPosition(8);
        deviceBean8.setSelect(false);
        deviceBean8.setData("三击");
        deviceBean8.setNameen("Three Click");
        nameLists.add(deviceBean8);
        DeviceBean deviceBean9 = new DeviceBean();
        deviceBean9.setPosition(9);
        deviceBean9.setSelect(false);
        deviceBean9.setData("预留1");
        deviceBean9.setNameen("Plan A");
        nameLists.add(deviceBean9);
        DeviceBean deviceBean10 = new DeviceBean();
        deviceBean10.setPosition(10);
        deviceBean10.setSelect(false);
        deviceBean10.setData("预留2");
        deviceBean10.setNameen("Plan B");
        nameLists.add(deviceBean10);
        DeviceBean deviceBean11 = new DeviceBean();
        deviceBean11.setPosition(11);
        deviceBean11.setSelect(false);
        deviceBean11.setData("预留3");
        deviceBean11.setNameen("Plan C");
        nameLists.add(deviceBean11);
    }

    public ImageView iv_left;
    public TextView tv_device_save;
    public TextView tv_tips;
    public PopupWindow shortPop;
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
    /**
     * Set from the model opened in showSetNameDialog. While empty, showLinkageTarget offers no
     * targets.
     */
    public String set_id = "";
    /**
     * Its size minus one is the go_* slot written when a linkage target is confirmed.
     */
    public List<String> enableList = new LinkedList<>();
    public ReleveBean releveBean = new ReleveBean();
    /**
     * listP is the cell index from the last adapter click. enableP's meaning depends on the
     * layout: a device position (255), a page (64), an event row (5) or a remote slot (240).
     */
    public int listP = 0;
    public int enableP = 0;
    List<DeviceBean> panelLists = new LinkedList<>();
    String[] panels = new String[0];
    String[] scene24;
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
                        // the confirm dialog.
                        modleSetId = TipsDialog.popupId;
                        // panelId is still empty when every call so far had a did other than "55"
                        // or "37". This guard keeps popupId from indexing an empty array.
                        if (panelId.length > 0) {
                            // Picking the type that is already set only closes the list. Nothing
                            // is saved.
                            if (!panelId[TipsDialog.popupId].equals(set_id)) {
                                // ask before switching the panel type
                                TipsDialog.showDialogcustom(getString(R.string.confirm), getString(R.string.change_link_tips), getString(R.string.sure), getString(R.string.cancel), MainActivity.this, inflater, getResources().getColor(R.color.dali_red))
                                        .setOnClickListener(new ModeSelectListener(MainActivity.this, data));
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

    public VisualAdapter deviceAdapter;
    public List<DeviceBean> pickerList = new ArrayList<>();
    public List<ReleveBean.ItemList> list64 = new ArrayList<>();
    public List<ReleveBean.ItemList> modelList = new ArrayList<>();
    /**
     * Holds the link list for the next setNameSetRequest. It is cleared after a successful rename.
     */
    public String linkList = "";
    public List<DeviceAdapter> adapterList = new LinkedList<>();
    public List<DeviceBean> eventName = new LinkedList<>();
    public List<TextView> textView240 = new LinkedList<>();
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

    public View linkageView;
    public PopupWindow linkagePop;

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
                )).setOnClickListener(new ScreenSidListener(MainActivity.this, systemModel));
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

    RecyclerView rvdecive_list;

    /**
     *
     * 点击联动目标
     */
    public void showLinkageTarget(SystemModel model){
        // Every dismiss handler goes through the linkagePop field. A second popup built while one
        // is showing would leave the first with no way to close, so a repeat tap is ignored.
        if(linkagePop!=null&&linkagePop.isShowing()){
            return;
        }
        linkageView = LayoutInflater.from(this).inflate(R.layout.layout_linkage_way,null);
        TextView seek_no = linkageView.findViewById(R.id.seek_no);
        TextView seek_yes = linkageView.findViewById(R.id.seek_yes);
        RecyclerView rv_linkage_data = linkageView.findViewById(R.id.rv_linkage_data);
        TextView tv_seek_text = linkageView.findViewById(R.id.tv_seek_text);
        // This local list shadows the zoneList field and holds the candidates for this popup only.
        List<ElseBean> zoneList = new ArrayList<>();
        tv_seek_text.setText(getString(R.string.link_target));
        // set_id is stored by showSetNameDialog before setCustomCtrl. "3" lists analog controls,
        // while "13" and "24" list one digital target per matching item. Any other value leaves
        // the list empty.
        if(set_id.equals("3")){
            List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(systemBean.getSn());
            if(zonesBeans!=null&&zonesBeans.size()>0){
                for(ZonesBean zonesBean : zonesBeans){
                    queryBlind(zoneList,zonesBean.getName(),model);
                }
            }
        }else if(set_id.equals("13")){
            List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(systemBean.getSn());
            if(zonesBeans!=null&&zonesBeans.size()>0){
                for(ZonesBean zonesBean : zonesBeans){
                    showSubModel(zoneList,zonesBean.getName(),zonesBean.getZoneid(),model);
                }
            }
        }else if(set_id.equals("24")){
            List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(systemBean.getSn());
            if(zonesBeans!=null&&zonesBeans.size()>0){
                for(ZonesBean zonesBean : zonesBeans){
                    showSubModel(zoneList,zonesBean.getName(),zonesBean.getZoneid(),model);
                }
            }
        }
        // Reset so that confirming without a tap picks the first entry.
        modelWay = 0;
        wayAdapter = new WayAdapter(MainActivity.this,zoneList,seekBar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
        rv_linkage_data.setLayoutManager(layoutManager);
        rv_linkage_data.setAdapter(wayAdapter);

        wayAdapter.setItemClickListener(new WayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                modelWay = position;
                // Single selection: only the tapped row stays checked.
                for(int i=0;i<zoneList.size();i++){
                    if(i == position){
                        zoneList.get(i).setIscheck(true);
                    }else{
                        zoneList.get(i).setIscheck(false);
                    }
                }
                wayAdapter.notifyDataSetChanged();
            }
        });
        seek_yes.setOnClickListener(view -> {
            linkagePop.dismiss();
            tv_linkage_target.setText(zoneList.get(modelWay).getTitle());
            im_target_delete.setVisibility(View.VISIBLE);
            // Writes into the last slot of each go_* list of the first modelList entry, at index
            // enableList.size()-1. modelList must be non-empty, and every go_* list must be at
            // least enableList.size() long. go_name and go_nameen both receive the same title.
            modelList.get(0).getGo_type().set(enableList.size()-1,zoneList.get(modelWay).getType());
            modelList.get(0).getGo_id().set(enableList.size()-1,zoneList.get(modelWay).getId());
            modelList.get(0).getGo_value().set(enableList.size()-1,zoneList.get(modelWay).getValue());
            modelList.get(0).getGo_name().set(enableList.size()-1,zoneList.get(modelWay).getTitle());
            modelList.get(0).getGo_nameen().set(enableList.size()-1,zoneList.get(modelWay).getTitle());
        });
        seek_no.setOnClickListener(view -> {
            linkagePop.dismiss();
        });
        SmartRefreshLayout refreshLayout = linkageView.findViewById(R.id.sl_page1);
        // The pull-down gesture closes the popup. With a trigger rate of 1, onRefresh fires once
        // the full 150 header is pulled, and the 10 ms rebound snaps the view back quickly.
        refreshLayout.setHeaderHeight(150);
        refreshLayout.setHeaderTriggerRate(1);
        refreshLayout.setReboundDuration(10);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                linkagePop.dismiss();
            }
        });

        // Landscape uses a sheet 700 dp wide, while portrait fills the screen.
        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
            linkagePop = new PopupWindow(CommonUtils.dip2px(MainActivity.this,700),  ViewGroup.LayoutParams.MATCH_PARENT);
        }else{
            linkagePop = new PopupWindow( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        }
        linkagePop.setContentView(linkageView);
        linkagePop.setFocusable(true);
        linkagePop.setOutsideTouchable(true);
        linkagePop.setAnimationStyle(R.style.anim_action_pop);
        linkagePop.setClippingEnabled(true);
        linkagePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        shortPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        linkagePop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touches outside the window close it and are consumed. All other touches pass to
                // the content.
                if(motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE){
                    linkagePop.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Anchored to the bottom of the window with no offset.
        linkagePop.showAtLocation(linkageView,Gravity.BOTTOM,0,0);
    }

    /**
     * 查找可作为联动目标的模拟量控件
     */
    public void queryBlind(List<ElseBean> zoneList, String zoneName, SystemModel model){
        // Only classes with classes id "12" are searched, and within them only analogs whose type
        // is set and not "0".
        List<ClassesBean> classesBeans = classesBeanDao.queryForclassesid(systemBean.getSn(), "12");
        if(classesBeans != null && classesBeans.size()>0){
            for(ClassesBean classesBean : classesBeans){
                List<SystemModel> systemModels = systemModelDao.queryFortypemodel(systemBean.getSn(),
                        classesBean.getSubpageid());//查询本地该二级别树结构下的所有模块
                if(systemModels!=null&&systemModels.size()>0){
                    for(SystemModel systemModel: systemModels){
                        if(systemModel.getType()!=null&&!systemModel.getType().equals("0")&&systemModel.getCategory().equals("analogs")){
                            // The source model is excluded, so a control cannot be linked to
                            // itself.
                            if(!model.getId().equals(systemModel.getId())){
                                ElseBean elseBean = new ElseBean();
                                elseBean.setSubpageid(systemModel.getSubpageid());
                                elseBean.setId(systemModel.getId());
                                elseBean.setName(systemModel.getName());
                                // The title reads zone.class.model. The confirm button writes it
                                // into the target text and into go_name and go_nameen.
                                elseBean.setTitle(zoneName + "." + classesBean.getName() + "." + systemModel.getName());
                                elseBean.setDelay(2);
                                elseBean.setValue("" + systemModel.getCurrent());
                                elseBean.setType("2");
                                elseBean.setModel(systemModel.getCategory());
                                // The value carried to the target is the source model's value.
                                elseBean.setValue("" + model.getValue());
                                elseBean.setMin("" + systemModel.getMin());
                                elseBean.setMax("" + systemModel.getMax());
                                zoneList.add(elseBean);
                            }
                        }
                    }
                }
            }
        }
    }
    public void showSubModel(List<ElseBean> zoneList, String zoneName, String zoneid, SystemModel model){
        // Classes are limited to this zone and to classes id "3".
        List<ClassesBean> classesBeans = classesBeanDao.queryZoneClassesid(systemBean.getSn(),zoneid,"3");
        if(classesBeans != null && classesBeans.size()>0){
            for(ClassesBean classesBean : classesBeans){
                List<ItemsBean> itemsBeans = itemsBeanDao.queryForclassesid(systemBean.getSn(),classesBean.getSubpageid());
                // A class without items gives null.
                if (itemsBeans == null) continue;
                for(ItemsBean itemsBean : itemsBeans){
                    // Only items whose models value equals the source model's getModel() are
                    // searched.
                    if(itemsBean.getModels().equals(model.getModel())){
                        List<SystemModel> systemModels = systemModelDao.queryFortypemodel(systemBean.getSn(),
                                itemsBean.getSubpageid());//查询本地该树结构下的所有模块
                        if(systemModels!=null&&systemModels.size()>0){
                            ElseBean elseBean = new ElseBean();
                            List<SystemModel> mlist = new LinkedList<>();
                            for(SystemModel systemModel: systemModels){
                                if(systemModel.getCategory().equals("digitals")){
                                    // 取 id 十六进制的最低字节，个位为 1 的数字量作为目标
                                    String result = Integer.toHexString(Integer.parseInt(systemModel.getId()));
                                    // Takes the last two hex digits of the id (its low byte) and
                                    // keeps the digital when that byte's decimal value ends in 1.
                                    // Example: id "267" is hex "10b", low byte 0x0b = 11, and 11 %
                                    // 10 = 1, so it qualifies. Id "273" is hex "111", 0x11 = 17,
                                    // so it does not. The id must be decimal text of 16 or more,
                                    // so the hex string has at least two digits.
                                    if(Integer.parseInt(result.substring(result.length()-2,result.length()),16)%10 == 1){
                                        if(systemModel.getType()!=null&&!systemModel.getType().equals("0")){
                                            // When several digitals in one item qualify, each
                                            // overwrites these fields, so the last one in query
                                            // order wins.
                                            elseBean.setSubpageid(systemModel.getSubpageid());
                                            elseBean.setName(systemModel.getName());
                                            elseBean.setTitle(zoneName + "." + classesBean.getName() + "." + itemsBean.getName() +"."+systemModel.getName());
                                            elseBean.setDelay(2);
                                            elseBean.setType("2");
                                            elseBean.setModel(systemModel.getCategory());
                                            // Targets built from items always carry the fixed
                                            // value "31". This is the same value the device list
                                            // sends through commonSendWay on a tap.
                                            elseBean.setValue("31");
                                            elseBean.setMin("" + systemModel.getMin());
                                            elseBean.setMax("" + systemModel.getMax());
                                        }
                                    }
                                }else if(systemModel.getCategory().equals("analogs")){
                                    mlist.add(systemModel);
                                }
                            }
                            // One entry per matching item. An item on the source model's own
                            // subpage is skipped, so a device is never offered as its own target.
                            if(!model.getSubpageid().equals(elseBean.getSubpageid())){
                                // The entry's id comes from the item's first analog, not from the
                                // matched digital. The item must therefore contain at least one
                                // analog.
                                elseBean.setId(mlist.get(0).getId());
                                zoneList.add(elseBean);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Switches from the home view to the device list of a zone and wires the category tabs.
     * isEnter picks the animation pair and is passed on to the adapters.
     */
    private void showDevice(String zoneName, ClassesBean curClasses ,boolean isEnter) {
        ivHome.setVisibility(View.GONE);
        ivAbout.setVisibility(View.GONE);
        vpHome.setVisibility(View.GONE);
        rvHome.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSystemName.setVisibility(View.VISIBLE);
        lldecive.setVisibility(View.VISIBLE);
        loadHomePic(false,"");
        showSubGrade(zoneName);
        if(isEnter){
            setModelViewAnim(vpHome,lldecive,isEnter);
        }else{
            setModelViewAnim(lldecive,flModel,isEnter);
        }
        // 1 marks the device list as the current page. The field starts at 0.
        subPage = 1;
        if(radioAdapter!=null){
            radioAdapter.setOnOptionClickListener(new RadioAdapter.OnOptionClickListener() {
                @Override
                public void itemInfo(int position) {
                    // Single selection across the tab buttons.
                    for(int i=0;i<deviceBeans.size();i++){
                        if(i == position){
                            deviceBeans.get(i).setSelect(true);
                        }else{
                            deviceBeans.get(i).setSelect(false);
                        }
                    }
                    radioAdapter.notifyDataSetChanged();
                    // Tab 0 copies modelLight, tab 1 queries blinds now, tab 2 copies iTemair and
                    // tab 3 shows modelSerial as a grid. targetPos records which tab is active.
                    switch (position){
                        case 0:
                            targetPos = 0;
                            // models is cleared and refilled rather than replaced, so other
                            // holders of this list see the new contents.
                            models.clear();
                            models.addAll(modelLight);
                            if(models!=null){
                                modelAdapter = new ModelAdapter(R.layout.item_curmodel,models, MainActivity.this,isEnter);
                                modelAdapter.setSystemModelDao(systemModelDao);
                                modelAdapter.setSystemBean(systemBean);
                                modelAdapter.setClassesBean(curClasses);
                                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                                    rvdecive_list.setLayoutManager(new CustomGridLayoutManager(MainActivity.this,2));
                                }else{
                                    rvdecive_list.setLayoutManager(new CustomLinearLayoutManager(MainActivity.this));
                                }
                                // Change animations are turned off after attaching, so item
                                // updates redraw in place without a cross-fade. The cast assumes
                                // the default item animator.
                                rvdecive_list.setAdapter(modelAdapter);
                                ((DefaultItemAnimator) rvdecive_list.getItemAnimator()).setSupportsChangeAnimations(false);
                                modelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // In edit mode a tap renames the model instead of
                                        // controlling it.
                                        if(isZoneEdit){
                                            showSetNameDialog(models.get(position));
                                        }else{
                                            // Models with no type or type "0" are handled by the
                                            // adapter. Digitals and analogs send "31" through
                                            // commonSendWay, and anything else goes back to the
                                            // adapter.
                                            if(models.get(position).getType()==null||"0".equals(models.get(position).getType())){
                                                modelAdapter.clickItem(position);
                                            }else if("digitals".equals(models.get(position).getCategory())||
                                                    "analogs".equals(models.get(position).getCategory())){
                                                commonSendWay(models.get(position),"31",true);
                                            }else{
                                                modelAdapter.clickItem(position);
                                            }
                                        }
                                    }
                                });
                            }
                            break;
                        case 1:
                            targetPos = 1;
                            // Rebuilt from the database on every selection, unlike tabs 0 and 2,
                            // which copy lists held in fields. Only analog Blind entries with a
                            // max other than 180 are kept.
                            List<SystemModel> currient = systemModelDao.queryFormodel(systemBean.getSn(),"Blind");
                            if(models!=null){
                                models.clear();
                            }else{
                                models = new LinkedList<>();
                            }
                            if(currient!=null&&currient.size()>0){
                                for(SystemModel model: currient){
                                    if(model.getModel().equals("Blind")&&model.getCategory()!=null){
                                        if(model.getCategory().equals("analogs")){
                                            if(model.getMax() != 180){
                                                models.add(model);
                                            }
                                        }
                                    }
                                }
                            }
                            modelAdapter = new ModelAdapter(R.layout.item_curmodel,models, MainActivity.this,isEnter);
                            modelAdapter.setSystemModelDao(systemModelDao);
                            modelAdapter.setSystemBean(systemBean);
                            modelAdapter.setClassesBean(curClasses);
                            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                                rvdecive_list.setLayoutManager(new CustomGridLayoutManager(MainActivity.this,2));
                            }else{
                                rvdecive_list.setLayoutManager(new CustomLinearLayoutManager(MainActivity.this));
                            }
                            rvdecive_list.setAdapter(modelAdapter);
                            ((DefaultItemAnimator) rvdecive_list.getItemAnimator()).setSupportsChangeAnimations(false);
                            modelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    if(isZoneEdit){
                                        showSetNameDialog(models.get(position));
                                    }else{
                                        if(models.get(position).getType()==null||"0".equals(models.get(position).getType())){
                                            modelAdapter.clickItem(position);
                                        }else if("digitals".equals(models.get(position).getCategory())||
                                                "analogs".equals(models.get(position).getCategory())){
                                            commonSendWay(models.get(position),"31",true);
                                        }else{
                                            modelAdapter.clickItem(position);
                                        }
                                    }

                                }
                            });
                            break;
                        case 2:
                            targetPos = 2;
                            itemsBeans.clear();
                            itemsBeans.addAll(iTemair);
                            // The adapter gets the itemsBeans list, which is refilled from iTemair
                            // on each selection.
                            itemAdapter = new ItemAdapter(R.layout.item_thermostat,itemsBeans, MainActivity.this,systemBean,false);
                            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                                rvdecive_list.setLayoutManager(new CustomGridLayoutManager(MainActivity.this,2));
                            }else{
                                rvdecive_list.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                            }
                            rvdecive_list.setAdapter(itemAdapter);
                            setItemsClickListener(rvdecive_list,itemAdapter,itemsBeans);
                            break;
                        case 3:
                            targetPos = 3;
                            // Bound to modelSerial directly, not to a copy. It shows 7 columns in
                            // landscape and 3 in portrait, and taps act only in edit mode.
                            homeAdapter = new HomeAdapter(R.layout.item_mysecurity,modelSerial, MainActivity.this,isEnter);
                            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                                rvdecive_list.setLayoutManager(new CustomGridLayoutManager(MainActivity.this,7));
                            }else{
                                rvdecive_list.setLayoutManager(new CustomGridLayoutManager(MainActivity.this,3));
                            }
                            rvdecive_list.setAdapter(homeAdapter);
                            homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    if(isZoneEdit){
                                        showSetNameDialog(modelSerial.get(position));
                                    }
                                }
                            });
                            ((DefaultItemAnimator) rvdecive_list.getItemAnimator()).setSupportsChangeAnimations(false);
                            break;
                    }
                }
            });
            // Selects the first tab after the listener is attached. Nothing here runs when
            // radioAdapter is null.
            radioAdapter.changeItemStatus(0);
        }

    }

    public void showSetNameDialog(SystemModel systemModel){

        // A null set_id opens the rename dialog. The null test comes first, so equals is never
        // called on null. The listed ids go to the custom control screen instead of renaming.
        if(systemModel.getSet_id() == null || !systemModel.getSet_id().equals("3")&&!systemModel.getSet_id().equals("5")
                &&!systemModel.getSet_id().equals("13") &&!systemModel.getSet_id().equals("15")
                &&!systemModel.getSet_id().equals("16") &&!systemModel.getSet_id().equals("24")
                &&!systemModel.getSet_id().equals("64") &&!systemModel.getSet_id().equals("255")
                &&!systemModel.getSet_id().equals("240")){
            View view = View.inflate(this, R.layout.item_nameset,null);
            EditText et_name = view.findViewById(R.id.et_nameset);
            et_name.setText(systemModel.getName());
            // Places the cursor at the end of the current name.
            et_name.setSelection(et_name.getText().length());
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setView(view);
            builder.setNegativeButton(getString(R.string.cancel_no),null);
            builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    setNameSetRequest(et_name.getText().toString(),systemModel);
                }
            });
            AlertDialog alertDialog = builder.create();
            // Only the buttons close the dialog: cancel does nothing, and sure sends the new name.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }else{
            // Stored before setCustomCtrl, because showLinkageTarget later branches on this value.
            set_id = systemModel.getSet_id();
            setCustomCtrl(systemModel);
        }
    }


    private void setNameSetRequest(String nameNew, SystemModel systemModel) {
        if (NetUtils.isNetworkAvailable(this)) {
            DialogUtils.showProgressDialog(this, getString(R.string.setname_loading));
            // The token is the MD5 of a fixed pipe-joined string, e.g. sn "A1" and idcode "42"
            // hash "cmd=updatename|sn=A1|idcode=42". The cmd and sn fields must match the params
            // below, and setNameTemRequest builds the same string.
            String md5 = MD5Utils.md5("cmd=" + "updatename" + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());

            // ConcurrentSkipListMap keeps keys in sorted order and throws NullPointerException on
            // a null value. Every unguarded put below therefore needs a non-null getter result,
            // and optional fields are only added behind a check.
            Map<String, String> params = new ConcurrentSkipListMap<>();
            params.put("cmd", "updatename");
            params.put("sn",  systemBean.getSn());
            params.put("clientsid", systemBean.getClientsid());
            params.put("zoneid", systemModel.getZoneid());
            params.put("drivername", systemModel.getName());
            // With "cn" the new text goes under "name". Otherwise it goes under "nameen" only when
            // the model already has an English name, and falls back to "name" when it does not.
            if (language.equals("cn")) {
                params.put("name", nameNew);
            } else if (systemModel.getNameen() != null){
                params.put("nameen", nameNew);
            } else {
                params.put("name", nameNew);
            }

            params.put("joinnumber", systemModel.getId());
            params.put("model", systemModel.getModel());
            if (systemModel.getCategory().equals("digitals")) {
                params.put("type", "1");
            } else if (systemModel.getCategory().equals("analogs")) {
                params.put("type", "2");
            }
            if (systemModel.getSet_id() != null) {
                params.put("set_id", systemModel.getSet_id());
            }
            if (systemModel.getSet_id() != null) {
                params.put("set_ch", systemModel.getSet_ch());
            }
            if (systemModel.getSet_id() != null) {
                params.put("set_enable", systemModel.getSet_enable());
            }
            // An empty linkList means no link list is sent. parseSetName stores it on the model
            // and resets it to "" after a pass, so the next rename does not carry it over.
            if (!linkList.equals("")) {
                params.put("list", linkList);
            }
            params.put("lang", language);
            params.put("token", md5);
            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("MainActivity", "result=" + result);
                    parseSetName(result, systemModel, nameNew);
                }

                @Override
                public void failed(Call call, IOException e) {

                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The reply is read as three nested levels, e.g. {"response":{"args":{"result":"pass"}}}. Any
     * result other than "pass" is shown to the user as the toast text. A missing key ends in the
     * JSONException catch, where no toast is shown and the progress dialog is not closed here.
     */
    private void parseSetName(String result, SystemModel systemModel, String nameNew) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("response");
                Log.d("MainActivity", "data=" + data);
                JSONObject json_data = new JSONObject(data);
                String args = json_data.getString("args");
                Log.d("MainActivity", "args=" + args);
                JSONObject json_args = new JSONObject(args);
                String result2 = json_args.getString("result");
                Log.d("MainActivity", "result=" + result2);
                if (result2.equals("pass")) {
                    systemModel.setName(nameNew);
                    systemModel.setList(linkList);
                    systemModelDao.update(systemModel);
                    linkList = "";

                    List<SystemModel> mScene = systemModelDao.queryFormodel(systemBean.getSn(), "Scene");
                    if (mScene != null) {
                        for (SystemModel model : mScene) {
                            // contains and replace work on substrings and replace every
                            // occurrence. With old name "Light" and new name "Lamp", scene "Light
                            // On" becomes "Lamp On".
                            if (model.getName().contains(systemModel.getName())) {
                                String setName = model.getName().replace(systemModel.getName(), nameNew);
                                model.setName(setName);
                                systemModelDao.update(model);
                                App.getInstance().setPush(true);
                                Log.d("MainActivity", "setname=" + model.getName());
                            }
                            if (model.getJsonString() != null) {
                                replaceJsonName(model, systemModel, nameNew);
                            }
                        }
                    }

                    // The success callback can arrive on a non-main thread, so dialog, adapter and
                    // view work is posted through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            // Each index whose id and category both match is refreshed. Security
                            // models are notified through homeAdapter and all others through
                            // modelAdapter, using the same index into models.
                            for (int i = 0; i < models.size(); i++) {
                                SystemModel model = models.get(i);
                                if (systemModel.getId().equals(model.getId())
                                        && systemModel.getCategory().equals(model.getCategory())) {
                                    if (systemModel.getModel().equals("Security")) {
                                        homeAdapter.notifyItemChanged(i);
                                    } else {
                                        modelAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                            // curItems is checked before itemsBean, so only one of them is renamed
                            // even when both are thermostats.
                            if (curItems != null && itemAdapter != null && curItems.getModels().equals("Thermostat")) {
                                curItems.setName(nameNew);
                                itemsBeanDao.update(curItems);
                                itemAdapter.notifyDataSetChanged();
                                tvSystemName.setText(curItems.getName());
                            } else if (itemsBean != null && itemAdapter != null && itemsBean.getModels().equals("Thermostat")) {
                                itemsBean.setName(nameNew);
                                itemsBeanDao.update(itemsBean);
                                itemAdapter.notifyDataSetChanged();
                                tvSystemName.setText(itemsBean.getName());
                            } else if (systemModel.getModel().equals("DIY")){
                                customOneFragment.posterAdapter.notifyDataSetChanged();
                            }
                            Toast.makeText(MainActivity.this, getString(R.string.setname_success), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            Toast.makeText(MainActivity.this, result2, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This runs after both a pass and a failed result, and also after a JSONException. It
            // is skipped only when result is null.
            saveAllDataModels();

        }
    }

    /**
     * Rewrites the names stored in a scene's JSON for the renamed join. The scene is always
     * re-serialized and saved, even when no name matched.
     */
    private void replaceJsonName(SystemModel model, SystemModel systemModel, String nameNew) {
        SmartSetBean smartSetBean = gson.fromJson(model.getJsonString(), SmartSetBean.class);
        if (systemModel.getCategory().equals("digitals") && smartSetBean.getIfX() != null) {
            List<SmartSetBean.IfBean.DigitalsBean> digitals = smartSetBean.getIfX().getDigitals();
            if (digitals != null) {
                for (SmartSetBean.IfBean.DigitalsBean bean : digitals) {
                    // joinnumber is converted with String.valueOf so it can be compared with the
                    // string id.
                    if (systemModel.getId().equals(String.valueOf(bean.getJoinnumber()))) {
                        String name = bean.getName().replace(systemModel.getName(), nameNew);
                        bean.setName(name);
                        Log.d("MainActivity", "name1=" + bean.getName());
                    }
                }
            }

        } else if (systemModel.getCategory().equals("analogs") && smartSetBean.getIfX() != null){
            List<SmartSetBean.IfBean.AnalogsBean> analogs = smartSetBean.getIfX().getAnalogs();
            if (analogs != null) {
                for (SmartSetBean.IfBean.AnalogsBean bean : analogs) {
                    if (systemModel.getId().equals(String.valueOf(bean.getJoinnumber()))) {
                        String name = bean.getName().replace(systemModel.getName(), nameNew);
                        bean.setName(name);
                        Log.d("MainActivity", "name2=" + bean.getName());
                    }
                }
            }

        }
        // setType returns null for categories other than digitals and analogs. type.equals then
        // throws inside the try below, so no logic entry is renamed for those categories.
        String type = setType(systemModel.getCategory());
        String objectX = ControlWithUdp.udpFormat(6, systemModel.getId());
        List<SmartSetBean.LogicsBean> logics = smartSetBean.getLogics();
        if (logics != null) {
            for (SmartSetBean.LogicsBean bean : logics) {
                try {
                    // A logic entry matches when its typeX equals the category type ("1" or "2")
                    // and the first six characters of its object equal ControlWithUdp.udpFormat(6,
                    // id). An entry whose object is null or shorter than six characters throws
                    // here and is skipped by the empty catch.
                    if (type.equals(String.valueOf(bean.getTypeX()))
                            && objectX.equals(bean.getObject().substring(0, 6))) {
                        String set_name = bean.getNameX().replace(systemModel.getName(), nameNew);
                        bean.setNameX(set_name);
                        Log.d("MainActivity", "name3=" + bean.getNameX());
                    }
                } catch (Exception e){}

            }
        }
        model.setJsonString(gson.toJson(smartSetBean, SmartSetBean.class));
        systemModelDao.update(model);
    }


    private void showSetTemName(SystemModel systemModel) {
        // A set_id in this list sends the model to setCustomCtrl and records set_id. A null
        // set_id, or any other value, opens the plain rename dialog instead.
        if (systemModel.getSet_id() != null
                && (systemModel.getSet_id().equals("3") || systemModel.getSet_id().equals("5")
                || systemModel.getSet_id().equals("13") || systemModel.getSet_id().equals("15")
                || systemModel.getSet_id().equals("16") || systemModel.getSet_id().equals("24")
                || systemModel.getSet_id().equals("64") || systemModel.getSet_id().equals("255")
                || systemModel.getSet_id().equals("240"))) {
            set_id = systemModel.getSet_id();
            setCustomCtrl(systemModel);
        } else{
            View view = View.inflate(this, R.layout.item_nameset, null);
            EditText et_name = view.findViewById(R.id.et_nameset);
            et_name.setText(systemModel.getName());
            // Places the cursor after the current name.
            et_name.setSelection(et_name.getText().length());
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            builder.setNegativeButton(getString(R.string.cancel_no), null);
            builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    setNameTemRequest(et_name, systemModel);
                }
            });

            AlertDialog alertDialog = builder.create();
            // Only the two buttons close the dialog.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * The EditText itself is passed rather than its text. The success callback reads it again, so
     * the name stored locally is whatever the field holds when the reply arrives.
     */
    private void setNameTemRequest(EditText et_name, SystemModel systemModel) {
        if (NetUtils.isNetworkAvailable(this)) {
            ZonesBean zonesBean = zonesBeanDao.queryForid(systemModel.getZoneid());
            // A zone that is missing or has no name is sent as "" rather than null, because the
            // map rejects null values.
            String zonename = "";
            if (zonesBean != null && zonesBean.getName() != null){
                zonename = zonesBean.getName();
            }

            DialogUtils.showProgressDialog(this, getString(R.string.setname_loading));
            String md5 = MD5Utils.md5("cmd=" + "updatename" + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());

            Map<String, String> params = new ConcurrentSkipListMap<>();
            params.put("cmd", "updatename");
            params.put("clientsid", systemBean.getClientsid());
            params.put("sn", systemBean.getSn());
            params.put("zonename", zonename);
            params.put("drivername", systemModel.getName());
            params.put("zoneid",  systemModel.getZoneid());
            // This branch tests for "en" while setNameSetRequest tests for "cn". A language that
            // is neither takes "name" here.
            if (language.equals("en")) {
                params.put("nameen", et_name.getText().toString());
            } else {
                params.put("name", et_name.getText().toString());
            }

            params.put("joinnumber", systemModel.getId());
            params.put("model", systemModel.getModel());
            if (systemModel.getCategory().equals("digitals")) {
                params.put("type", "1");
            } else if (systemModel.getCategory().equals("analogs")) {
                params.put("type", "2");
            }
            params.put("lang", language);
            params.put("token", md5);

            NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, params, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("MainActivity", "result=" + result);
                    parseSetTemName(result, systemModel, et_name.getText().toString());
                }

                @Override
                public void failed(Call call, IOException e) {

                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }
    private void parseSetTemName(String result, SystemModel systemModel, String nameNew) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("response");
                Log.d("MainActivity", "data=" + data);
                JSONObject json_data = new JSONObject(data);
                String args = json_data.getString("args");
                Log.d("MainActivity", "args=" + args);
                JSONObject json_args = new JSONObject(args);
                String result2 = json_args.getString("result");
                Log.d("MainActivity", "result=" + result2);
                if (result2.equals("pass")) {
                    // Scenes are rewritten before systemModel takes the new name, because the old
                    // name is the text being searched for.
                    List<SystemModel> mScene = systemModelDao.queryFormodel(systemBean.getSn(), "Scene");
                    if (mScene != null) {
                        for (SystemModel model : mScene) {
                            if (model.getName().contains(systemModel.getName())) {
                                String setName = model.getName().replace(systemModel.getName(), nameNew);
                                model.setName(setName);
                                systemModelDao.update(model);
                                Log.d("MainActivity", "setname=" + model.getName());
                                App.getInstance().setPush(true);
                            }
                            if (model.getJsonString() != null) {
                                replaceJsonName(model, systemModel, nameNew);
                            }
                        }
                    }
                    // The items entry is looked up by serial number and subpage id, then renamed
                    // alongside the model.
                    ItemsBean itemsBean = itemsBeanDao.queryForsub(systemBean.getSn(), systemModel.getSubpageid());
                    itemsBean.setName(nameNew);

                    itemsBeanDao.update(itemsBean);
                    systemModel.setName(nameNew);
                    systemModelDao.update(systemModel);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvSystemName.setText(nameNew);
                            DialogUtils.closeDialog();
                            for (int i = 0; i < models.size(); i++) {
                                SystemModel model = models.get(i);
                                if (systemModel.getId().equals(model.getId())
                                        && systemModel.getCategory().equals(model.getCategory())) {
                                    if (systemModel.getModel().equals("Security")) {
                                        homeAdapter.notifyItemChanged(i);
                                    } else {
                                        modelAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                            Toast.makeText(MainActivity.this, getString(R.string.setname_success), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            Toast.makeText(MainActivity.this, result2, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            saveAllDataModels();

        }
    }

    private String setType(String category) {
        String type = null;
        if (category.equals("digitals")) {
            type = "1";
        } else if (category.equals("analogs")) {
            type = "2";
        }
        return type;
    }

    /**
     * Models are shown only when isShow is true, the session is not local and the actor level is
     * above 5. Every other combination hides them all. A null or empty list is left alone, but the
     * adapter is still refreshed.
     */
    private void setPage(List<SystemModel> systemModels, boolean isShow) {
        if (isShow) {
            if (!isLocal) {
                if (systemBean.getActor() > 5) {
                    if (systemModels != null && systemModels.size() > 0){
                        for (SystemModel systemModel : systemModels) {
                            systemModel.setShow(true);
                        }
                    }
                } else {
                    if (systemModels != null && systemModels.size() > 0) {
                        for (SystemModel systemModel : systemModels) {
                            systemModel.setShow(false);
                        }
                    }
                }
            } else {
                if (systemModels != null && systemModels.size() > 0) {
                    for (SystemModel systemModel : systemModels) {
                        systemModel.setShow(false);
                    }
                }
            }
        } else {
            if (systemModels != null && systemModels.size() > 0) {
                for (SystemModel systemModel : systemModels) {
                    systemModel.setShow(false);
                }
            }
        }
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * position indexes straight into systemModels, so the list passed in must be the one this
     * adapter displays.
     */
    private void setCheck(final List<SystemModel> systemModels, BaseQuickAdapter baseQuickAdapter) {
        baseQuickAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The long-pressed model becomes the scene being edited, and saveOrNew is set to
                // "2" before the edit view opens.
                sceneModel = systemModels.get(position);
                saveOrNew = "2";
                toEditView();
                return true;
            }
        });
    }

    private void setClick(View view) {
        LinearLayout ll_name = view.findViewById(R.id.ll_name);
        LinearLayout ll_custom = view.findViewById(R.id.ll_custom);
        LinearLayout ll_set = view.findViewById(R.id.ll_set);
        ll_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MyAccountInfoActivity.class);
                intent.putExtra("user", user);
                startActivity(intent);
                // The popup is dismissed after the next screen starts, and only if it is still
                // showing.
                if (easyPopup.isShowing()){
                    easyPopup.dismiss();
                }
            }
        });
        ll_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSwitch is cleared before showCustomView runs.
                isSwitch = false;
                showCustomView();
                if (easyPopup.isShowing()){
                    easyPopup.dismiss();
                }
            }
        });
        ll_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SystemSetActivity.class);
                intent.putExtra("back", "main");
                startActivity(intent);
                if (easyPopup.isShowing()){
                    easyPopup.dismiss();
                }
            }
        });
    }

    RecyclerView rvCustom;
    TextView tvNoDevice;
    TextView tvLoad;
    TextView tvSecuritySystem;
    private String ipAddress;
    private List<String> musicSubList = new ArrayList<>();
    private List<String> thermostats = new ArrayList<>();
    private List<String> posters = new ArrayList<>();
    private String systemId = "";
    private String alarmId = "";
    private List<String> players = new ArrayList<>();
    private List<String> hvacList = new ArrayList<>();
    private List<String> freshList = new ArrayList<>();
    private ItemListAdapter itemListAdapter;
    private String securityId;
    private List<String> idList = new ArrayList<>();
    //是否显示主页的分区布局
    //场景内容区域、综合page
    private boolean isZonePage = false;//默认不是分区界面

    private int number1;
    private int number2;
    private int number3;
    private int number4;

    private int cycle = 0;//判断是不是第一圈循环

    private void showCustomView(){
        ivHome.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSystemName.setVisibility(View.VISIBLE);
        ivAbout.setVisibility(View.GONE);
        vpHome.setVisibility(View.GONE);
        llModel.setVisibility(View.GONE);
        llZone.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        iv_create_add.setVisibility(View.GONE);
        ll_linkage.setVisibility(View.GONE);
        llCurrentZone.setVisibility(View.GONE);
        ivZone.setVisibility(View.GONE);
        llModelview.setVisibility(View.GONE);
        rvHome.setVisibility(View.GONE);
        llCustom.setVisibility(View.VISIBLE);
        flModel.setVisibility(View.GONE);
        tvSystemName.setText(getString(R.string.equipment_kez));
        loadHomePic(false, "");

        // Picks the view to animate out of from the page state as it was before this call, so it
        // must run before the flags below are overwritten. zonePage 0..3 and subPage 0..2 are the
        // only values handled; any other value skips the animation.
        if(isZonePage){
            if(zonePage==0){
                setModelViewAnim(llZone,llCustom,true);
            }else if(zonePage==1){
                setModelViewAnim(llCurrentZone,llCustom,true);
            }else if(zonePage==2){
                setModelViewAnim(llModelview,llCustom,true);
            }else if(zonePage==3){
                setModelViewAnim(flModel,llCustom,true);
            }
        }else{
            if(subPage==0){
                setModelViewAnim(vpHome,llCustom,true);
            }else if(subPage==1){
                setModelViewAnim(llModel,llCustom,true);
            }else if(subPage==2){
                setModelViewAnim(flModel,llCustom,true);
            }
        }
        isCustomPage = true;
        isZonePage = false;
        // Gathers the items of every class with id "5" for this system, keeping the order in which
        // the classes come back.
        List<ClassesBean> list = classesBeanDao.queryForclassesid(systemBean.getSn(), "5");
        final List<ItemsBean> itemsBeans = new ArrayList<>();
        if(list!=null&&list.size()>0){
            for (ClassesBean classesBean : list) {
                List<ItemsBean> list1 = itemsBeanDao.queryForclassesid(systemBean.getSn(), classesBean.getSubpageid());
                if(list1!=null&&list1.size()>0){
                    itemsBeans.addAll(list1);
                }
            }
        }
        itemListAdapter = new ItemListAdapter(R.layout.item_model_view,itemsBeans,this);
        // Landscape shows a two-column grid; portrait shows a single list.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvCustom.setLayoutManager(new CustomGridLayoutManager(this,2));
        }else {
            rvCustom.setLayoutManager(new LinearLayoutManager(this));
        }
        rvCustom.setAdapter(itemListAdapter);
        itemListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same itemsBeans list that was handed to the adapter.
                customItemsBean = itemsBeans.get(position);
                endSubpage = customItemsBean.getSubpageid();
                showCurrentCustom(customItemsBean);
            }
        });
    }

    /**
     * Same as showCustomView, but only classes in the given zone are used, and the page state is
     * marked as a zone page.
     */
    private void showZoneCustomView(ClassesBean zoneItem){
        ivHome.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSystemName.setVisibility(View.VISIBLE);
        ivAbout.setVisibility(View.GONE);
        vpHome.setVisibility(View.GONE);
        llModel.setVisibility(View.GONE);
        llZone.setVisibility(View.GONE);
        iv_create_add.setVisibility(View.GONE);
        ll_linkage.setVisibility(View.GONE);
        llCurrentZone.setVisibility(View.GONE);
        ivZone.setVisibility(View.GONE);
        llModelview.setVisibility(View.GONE);
        rvHome.setVisibility(View.GONE);
        llCustom.setVisibility(View.VISIBLE);
        flModel.setVisibility(View.GONE);
        tvSystemName.setText(getString(R.string.equipment_kez));
        loadHomePic(false, "");

        if(isZonePage){
            if(zonePage==0){
                setModelViewAnim(llZone,llCustom,true);
            }else if(zonePage==1){
                setModelViewAnim(llCurrentZone,llCustom,true);
            }else if(zonePage==2){
                setModelViewAnim(llModelview,llCustom,true);
            }else if(zonePage==3){
                setModelViewAnim(flModel,llCustom,true);
            }
        }else{
            if(subPage==0){
                setModelViewAnim(vpHome,llCustom,true);
            }else if(subPage==1){
                setModelViewAnim(llModel,llCustom,true);
            }else if(subPage==2){
                setModelViewAnim(flModel,llCustom,true);
            }
        }
        isCustomPage = true;
        isZonePage = true;
        List<ClassesBean> list = classesBeanDao.queryZoneClassesid(systemBean.getSn(), zoneItem.getZoneid(), "5");
        final List<ItemsBean> itemsBeans = new ArrayList<>();
        if(list!=null&&list.size()>0){
            for (ClassesBean classesBean : list) {
                List<ItemsBean> list1 = itemsBeanDao.queryForclassesid(systemBean.getSn(), classesBean.getSubpageid());
                if(list1!=null&&list1.size()>0){
                    itemsBeans.addAll(list1);
                }
            }
        }
        itemListAdapter = new ItemListAdapter(R.layout.item_model_view,itemsBeans,this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvCustom.setLayoutManager(new CustomGridLayoutManager(this,2));
        }else {
            rvCustom.setLayoutManager(new LinearLayoutManager(this));
        }
        rvCustom.setAdapter(itemListAdapter);
        itemListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                customItemsBean = itemsBeans.get(position);
                endSubpage = customItemsBean.getSubpageid();
                showCurrentCustom(customItemsBean);
            }
        });
    }

    private ClassesBean customClassesBean;
    private ZonesBean customZonesBean;

    private void showCurrentCustom(ItemsBean itemsBean){
        if(itemsBean.getModels().equals("Light")||itemsBean.getModels().equals("Blind")||itemsBean.getModels().equals("Security")){
            llCustom.setVisibility(View.GONE);
            llModelview.setVisibility(View.VISIBLE);

            setModelViewAnim(llCustom, llModelview, true);
            customPage = 1;
            customZonesBean = new ZonesBean();
            customZonesBean.setZoneid(itemsBean.getZoneid());
            customClassesBean = new ClassesBean();
            customClassesBean.setName(itemsBean.getName());
            customClassesBean.setSubpageid(itemsBean.getSubpageid());
            customClassesBean.setModels(itemsBean.getModels());
            endSubpage = customClassesBean.getSubpageid();
            showView(customZonesBean, customClassesBean, true, true);
        }else{
            showItemModel(itemsBean, true);
        }
    }

    /**
     * 获取模块数据
     */
    private void getData() {
        //添加mediaservices
        List<ItemsBean> itemsBeens = itemsBeanDao.queryFormodel(systemBean.getSn(),"MediaService");
        if(itemsBeens!=null){
            musicSubList.clear();
            for (ItemsBean subpageitem : itemsBeens) {
                musicSubList.add(subpageitem.getSubpageid());
            }
        }
        //添加thermostatanalogs
        List<SystemModel> thermostatlist = systemModelDao.queryFormodeltype(systemBean.getSn(), "Thermostat", "analogs");
        if(thermostatlist!=null){
            for (SystemModel systemModel : thermostatlist) {
                // The stored id is a decimal string. It is turned into hex by way of addZero(6,
                // ...), and the first four characters, uppercased, become the key. For example,
                // 1193046 (0x123456) and 1193215 (0x1234FF) both give "1234", so they share one
                // entry.
                String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                if(!thermostats.contains(id.substring(0,4).toUpperCase())){
                    thermostats.add(id.substring(0,4).toUpperCase());
                }
            }
            Log.d("MainActivity", "thermostats="+thermostats);
        }
        //添加posterservices
        List<SystemModel> poster = systemModelDao.queryFormodeltype(systemBean.getSn(),"PosterService","analogs");
        if(poster!=null){
            for (SystemModel systemModel : poster) {
                String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                if(!posters.contains(id.substring(0,4).toUpperCase())){
                    posters.add(id.substring(0,4).toUpperCase());
                }
            }
            Log.d("MainActivity", "posters="+posters);
        }
        //添加securitysystem
        List<SystemModel> security= systemModelDao.queryFormodel(systemBean.getSn(),"SecuritySystem");
        if(security!=null&&security.size()>0){
            for (SystemModel model : security) {
                // Models with a null id are skipped here. The other loops call parseInt on the id
                // without checking it.
                if(model.getId()!=null){
                    String hexString = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(model.getId())));
                    if(model.getCategory().equals("digitals")){
                        // A digitals id whose hex ends in 0B becomes systemId, and one ending in
                        // 25 becomes alarmId. Both are stored back as decimal: 0x00120B gives
                        // "4619".
                        if(hexString.endsWith("0B")||hexString.endsWith("0b")){
                            systemId = String.valueOf(Integer.parseInt(hexString,16));
                            Log.d("MainActivity", "systemId = "+systemId);
                        }else if(hexString.endsWith("25")){
                            alarmId = String.valueOf(Integer.parseInt(hexString,16));
                            Log.d("MainActivity", "alarmId = "+alarmId);
                        }
                    }else if(model.getCategory().equals("serials")){
                        if(model.getCommand().equalsIgnoreCase("info")){
                            // For serials, only the model whose command is "info" sets securityId,
                            // using the same four-character key as the other lists.
                            securityId = hexString.substring(0,4).toUpperCase();
                            Log.d("MainActivity", "securityId = "+securityId);
                        }
                    }
                }
            }
        }
        //添加playerservices
        List<SystemModel> playerlist = systemModelDao.queryFormodeltype(systemBean.getSn(),"Player","analogs");
        if(playerlist!=null){
            for (SystemModel systemModel : playerlist) {
                String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                if(!players.contains(id.substring(0,4).toUpperCase())){
                    players.add(id.substring(0,4).toUpperCase());
                }
            }
            Log.d("MainActivity", "players="+players);
        }
        //添加hvac
        List<SystemModel> hvaclist = systemModelDao.queryFormodeltype(systemBean.getSn(),"Hvac","analogs");
        if(hvaclist!=null){
            for (SystemModel systemModel : hvaclist) {
                String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                if(!hvacList.contains(id.substring(0,4).toUpperCase())){
                    hvacList.add(id.substring(0,4).toUpperCase());
                }
            }
            Log.d("MainActivity", "hvacList="+hvacList);
        }
        //添加freshair
        List<SystemModel> freshlist = systemModelDao.queryFormodeltype(systemBean.getSn(),"FreshAir","digitals");
        if(freshlist!=null){
            for (SystemModel systemModel : freshlist) {
                String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                if(!freshList.contains(id.substring(0,4).toUpperCase())){
                    freshList.add(id.substring(0,4).toUpperCase());
                }
            }
            Log.d("MainActivity", "freshList="+freshList);
        }
    }

    /**
     * Starts one repeating heartbeat for the system's mode. Mode 1 sends "7f" to each controller's
     * own IP. Mode 2 sends "6f" through the first server. Both existing timers are stopped first.
     * Other modes start nothing.
     */
    private void dealHeartBag() {
        if(systemBean.getMode()==1){
            stopTimer();
            stopLan();
            // The timer lives on the App singleton, so it outlives this activity, and a new one is
            // only made when the field is null.
            if(App.getInstance().lanTimer ==null){
                App.getInstance().lanTimer = new Timer();
                App.getInstance().lanTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The catch matters here: an exception escaping a TimerTask kills the
                        // java.util.Timer thread, and with it every later heartbeat.
                        try {
                            for (int i = 0; i < controllersBeans.size(); i++) {
                                sendHeartLan(i);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Log.d("MainActivity", "LAN Timer 异常停止");
                        }
                    }
                };
                // Runs at once on the timer thread, then every 30 000 ms.
                App.getInstance().lanTimer.schedule(App.getInstance().lanTimerTask,0,Constants.HEART_BIT_TIME);
            }
        }else if(systemBean.getMode()==2){
            stopTimer();
            stopLan();
            if(App.getInstance().timer==null){
                App.getInstance().timer = new Timer();
                App.getInstance().timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // dataList is emptied at the start of each WAN round. isOnline treats
                            // an empty list as a round with no replies.
                            dataList.clear();
                            for (int i = 0; i < controllersBeans.size(); i++) {
                                sendHeartBag(i);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Log.d("MainActivity", "WAN Timer 异常停止");
                        }
                    }
                };
                App.getInstance().timer.schedule(App.getInstance().timerTask,0,Constants.HEART_BIT_TIME);
            }
        }
    }

    /**
     * Builds the code from the XOR of every controller idcode, each read as hex. For "1A2B3C4D"
     * and "0F0F0F0F" the XOR is 0x15243342, so the code is "SmartINZenvoTor15243342".
     * controllersBeans must not be empty, every idcode must be valid hex, and the XOR must fit in
     * a signed long, because it goes through Long.parseLong.
     */
    private String getCode() {
        String code;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < controllersBeans.size(); i++) {
            list.add(controllersBeans.get(i).getIdcode());
        }
        Log.d("MainActivity", "list = "+list.toString());
        List<BigInteger> bList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BigInteger b1 = new BigInteger(list.get(i), 16);
            bList.add(b1);
        }
        Log.d("MainActivity", "bList = "+bList.toString());
        // The first idcode seeds the XOR. With a single controller the code is built from that
        // idcode alone.
        BigInteger sum = bList.get(0);//先将sum值赋值为第一位
        if(controllersBeans.size()>1){
            for (int i = 1; i < bList.size(); i++) {
                sum = sum.xor(bList.get(i));
            }
        }

        code = "SmartINZenvoTor"+ CommonUtils.addZero(8, Long.toHexString(Long.parseLong(sum.toString())));
        Log.d("MainActivity", "code="+code);
        return code;
    }

    /**
     * Stores the target IP in the shared ipAddress field. Each reply runs initCallBack before
     * being passed on to App's back callback.
     */
    private void sendHeartLan(final int position) {
        ipAddress = controllersBeans.get(position).getIp();
        SignWithUdp.signUdpBag(this,systemBean,controllersBeans,"7f",position,ipAddress,"00", new SignCallBack() {
            @Override
            public void onResult(String data) {
                initCallBack(scenes,models);
                App.getInstance().back.onResult(data);
            }
        });
    }

    private void sendHeartBag(final int position) {
        // In WAN mode every controller's heartbeat goes to the first server's IP.
        SignWithUdp.signUdpBag(this,systemBean,controllersBeans,"6f",position,serversBeans.get(0).getIp(),"", new SignCallBack() {
            @Override
            public void onResult(String data) {
                initCallBack(scenes,models);
                App.getInstance().back.onResult(data);
            }
        });
    }

    private void isOnline() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // cycle goes from 0 to 1; the second quiet round opens DroppedActivity and sets it
                // back to 0. It only counts while no reply arrived, MySystemActivity and
                // DroppedActivity are not on top, and no dialog is showing.
                if(dataList.size()==0&&!(AppManager.currentActivity() instanceof MySystemActivity)&&!(AppManager.currentActivity() instanceof DroppedActivity)&&!DialogUtils.isDialogShow()){
                    cycle++;
                    if(cycle==2){
                        showOffDialog();
                        cycle = 0;
                    }
                }
            }
        });
    }

    private void showOffDialog() {
        // Starts DroppedActivity from whatever activity is currently on top, not from this one.
        startActivity(new Intent(AppManager.currentActivity(),DroppedActivity.class));
    }

    private void sendHomeUpdate(final int position) {
        // In any mode other than 1 or 2, ipAddress keeps whatever value it had from the last call.
        if(systemBean.getMode()==1){
            ipAddress = controllersBeans.get(position).getIp();
        }else if(systemBean.getMode()==2){
            ipAddress = serversBeans.get(0).getIp();
        }

        SignWithUdp.signUdpBag(this,systemBean,controllersBeans,"7d",position,ipAddress,"0004820000510000820000520000820000530000820000540000", new SignCallBack() {
            @Override
            public void onResult(String data) {
                App.getInstance().back.onResult(data);
            }
        });
    }

    private void sendUpdateBag(int position) {
        if(systemBean.getMode()==1){
            ipAddress = controllersBeans.get(position).getIp();
        }else if(systemBean.getMode()==2){
            ipAddress = serversBeans.get(0).getIp();
        }
        SignWithUdp.signUdpBag(this,systemBean,controllersBeans,"7b",position,ipAddress,"01", new SignCallBack() {
            @Override
            public void onResult(String data) {
                App.getInstance().back.onResult(data);
            }
        });
    }

    /**
     * The order matters. Cached values are reset, the new data is applied, then showSystem sees
     * the ids collected by updateData, and only after that is idList emptied for the next update.
     * The link dialog is skipped when the stored sn is "testSn".
     */
    private void dealUpdate(String num, String data) {
        String sn = (String) MySPUtils.getParam(this,"sn","");
        try {
            clearModelData();
            updateData(data);
            if(!sn.equals("testSn")){
                LinkDialogUtils.updateLinkDialog(this,"1","");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showSystem(idList);
        // Posted to the UI thread so the view change happens there whichever thread called this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNoDevice();
            }
        });
        if(!sn.equals("testSn")){
            LinkDialogUtils.updateLinkDialog(MainActivity.this,"0","");
        }
        idList.clear();
        if(!sn.equals("testSn")){
            LinkDialogUtils.closeLinkDialog();
        }
    }

    private void showNoDevice() {
        if(tvLoad.getVisibility()==View.GONE){
            tvNoDevice.setVisibility(View.VISIBLE);
        }else{
            tvNoDevice.setVisibility(View.GONE);
        }
    }

    /**
     * Resets cached values before an update is applied. Digitals at 31 drop to 30, and non-zero
     * analogs go to 0. A model missing from the following update keeps the reset value.
     */
    private void clearModelData() {
        List<SystemModel> list = systemModelDao.queryForAll();
        if(list!=null&&list.size()>0){
            for (SystemModel model : list) {
                if(model.getCategory()!=null){
                    if(model.getCategory().equals("digitals")){
                        if(model.getValue()==31){
                            //当前值为31时改为30
                            model.setValue(30);
                            systemModelDao.update(model);
                        }
                    }else if(model.getCategory().equals("analogs")){
                        if(model.getValue()!=0){
                            model.setValue(0);
                            systemModelDao.update(model);
                        }
                    }
                }
            }
        }
        final List<ItemsBean> securityItems = itemsBeanDao.queryFormodel(systemBean.getSn(), "SecuritySystem");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The security label is shown whenever the query returns non-null, and it always
                // starts from the closed text in white.
                if(securityItems!=null){
                    tvSecuritySystem.setVisibility(View.VISIBLE);
                    tvSecuritySystem.setTextColor(getResources().getColor(R.color.white));
                    tvSecuritySystem.setText(getString(R.string.system_close));
                }else{
                    tvSecuritySystem.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Parses a status reply. The first four hex digits are the record count, and each record after
     * them is 12 hex digits: 2 for the type, 6 for the id, then the value. "0000" means no records
     * and changes nothing. The string must hold at least count*12 characters after the count, or
     * substring throws; dealUpdate catches that, and any rows already written stay written.
     */
    private void updateData(String data) {
        if(!data.equals("0000")){
            int count = Integer.parseInt(data.substring(0, 4), 16);
            String str = data.substring(4, data.length());
            // The counters start from zero for each update batch.
            number1 = 0;
            number2 = 0;
            number3 = 0;
            number4 = 0;
            for (int i = 0; i < count; i++) {
                String d = str.substring(i * 12, 12 * (i + 1));
                Log.d("MainActivity", "data="+d);
                String type = d.substring(0, 2);
                String value = null;
                String category = type;
                if (type.equals("81")) {
                    // For type 81 the value is the last two characters, kept as text. For record
                    // "8100000A0001" the id is 10 and the value is "01", which parseInt below
                    // stores as 1.
                    value = d.substring(10, d.length());
                    category = "digitals";
                } else if (type.equals("82")) {
                    // For type 82 the value is the last four hex digits, turned into a decimal
                    // string. For record "8200012C00FF" the id is 0x00012C = 300 and the value is
                    // 0x00FF = 255.
                    value = "" + Integer.parseInt(d.substring(8, d.length()), 16);
                    category = "analogs";

                }

                // The 24-bit hex id is stored as a decimal string, because that is how the DAO
                // rows are looked up. Every id received is collected in idList for showSystem.
                String id = String.valueOf(Integer.parseInt(d.substring(2, 8), 16));
                idList.add(id);
                List<SystemModel> list = systemModelDao.queryForlistid(systemBean.getSn(), id, category);
                // If the exact lookup returns null, a second query uses category+"-". It is only
                // tried when the decimal id has at least four digits.
                if (list == null&&id.length()>=4) {
                    list = systemModelDao.queryForlistidByLike(systemBean.getSn(), id, category+"-");
                }
                if(list!=null){
                    for (SystemModel model : list) {
                        model.setValue(Integer.parseInt(value));
                        systemModelDao.update(model);
                    }
                }

                if (value == null) {
                    value = "0";
                }
                if(id.equals("82")){
                    showNumber(id,Integer.parseInt(value));
                }

            }
        }
    }

    private Timer queryTimer;
    private TimerTask queryTimerTask;
    private List<SystemModel> allLight = new ArrayList<>();
    private String textLight = "";
    private String textBlind = "";
    private String textSecurity = "";
    private String textThermostat = "";


    private void showSystem(List<String> categories) {
        // An alarm takes precedence over the open state. Message 4 goes only with the alarm, and
        // message 5 otherwise.
        if (categories.contains(alarmId)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvSecuritySystem.setTextColor(getResources().getColor(R.color.ther_warm));
                    tvSecuritySystem.setText(getString(R.string.system_alarm));
                    myHandler.sendEmptyMessage(4);
                }
            });

        } else {
            if (!categories.contains(alarmId) && categories.contains(systemId)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvSecuritySystem.setTextColor(getResources().getColor(R.color.white));
                        tvSecuritySystem.setText(getString(R.string.system_open));
                        myHandler.sendEmptyMessage(5);
                    }
                });

            } else {
                // Neither id present: the label keeps its last text and colour, and only message 5
                // is sent.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myHandler.sendEmptyMessage(5);
                    }
                });
            }
        }
    }


    /**
     * Only picks the scroll direction by comparing the shown number with targetNum. The "--"
     * placeholder is first replaced by "0" so parseInt gets a number.
     */
    private void setTextAnim(TickerView tickerView, int targetNum) {
        if (tickerView.getText().equals("--")) {
            tickerView.setText("0");
        }
        int lastNum = Integer.parseInt(tickerView.getText());
        if (lastNum < targetNum) {
            tickerView.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP);
        } else {
            tickerView.setPreferredScrollingDirection(TickerView.ScrollingDirection.DOWN);
        }
    }


    public void setMadlLight() {
        List<ClassesBean> classData = classesBeanDao.queryForclassesid(systemBean.getSn(), "11");
        List<SystemModel> digitalModels = new LinkedList<>();
        List<SystemModel> analogModels = new LinkedList<>();
        // With no class rows for "11", nothing is rebuilt, and textLight and modelLight keep their
        // previous values.
        if (null != classData && classData.size() > 0) {
            for (ClassesBean bean : classData) {
                List<SystemModel> subDigits = systemModelDao.queryForcat(systemBean.getSn(), "Light", bean.getSubpageid(), "digitals");
                if (subDigits != null && subDigits.size() > 0) {
                    digitalModels.addAll(subDigits);
                }
                List<SystemModel> subAnalogs = systemModelDao.queryForcat(systemBean.getSn(), "Light", bean.getSubpageid(), "analogs");
                if (subAnalogs != null && subAnalogs.size() > 0) {
                    analogModels.addAll(subAnalogs);
                }
            }
            List<SystemModel> colorList = systemModelDao.queryFormodeltype(systemBean.getSn(), "Light", "color");
            List<SystemModel> rgbList = systemModelDao.queryFormodeltype(systemBean.getSn(), "Light", "rgb");
            List<SystemModel> rgbwList = systemModelDao.queryFormodeltype(systemBean.getSn(), "Light", "rgbw");
            List<SystemModel> rgbwaList = systemModelDao.queryFormodeltype(systemBean.getSn(), "Light", "rgbwa");
            List<SystemModel> rgbwafList = systemModelDao.queryFormodeltype(systemBean.getSn(), "Light", "rgbwaf");

            // AllLight is rebuilt from scratch each call. Digitals and analogs gathered per
            // subpage come first, then each colour type in a fixed order.
            allLight.clear();
            allLight.addAll(digitalModels);
            allLight.addAll(analogModels);
            if (colorList != null) {
                allLight.addAll(colorList);
            }
            if (rgbList != null) {
                allLight.addAll(rgbList);
            }
            if (rgbwList != null) {
                allLight.addAll(rgbwList);
            }
            if (rgbwaList != null) {
                allLight.addAll(rgbwaList);
            }
            if (rgbwafList != null) {
                allLight.addAll(rgbwafList);
            }
            modelLight.clear();
            if (allLight != null && allLight.size() > 0) {
                for (int i = 0; i < allLight.size(); i++) {
                    if (allLight.get(i).getModel().equals("Light")) {
                        if (allLight.get(i).getCategory().equals("digitals")) {
                            // A digital light counts as on when its value is positive and not 30;
                            // an analog light needs only a positive value.
                            if (allLight.get(i).getValue() > 0 && allLight.get(i).getValue() != 30) {
                                modelLight.add(allLight.get(i));
                            }
                        } else if (allLight.get(i).getCategory().equals("analogs")) {
                            if (allLight.get(i).getValue() > 0) {
                                modelLight.add(allLight.get(i));
                            }
                        } else if (allLight.get(i).getCategory().equals("rgb") || allLight.get(i).getCategory().equals("rgbw") || allLight.get(i).getCategory().equals("rgbwa") || allLight.get(i).getCategory().equals("rgbwaf")) {
                            // only the first four channels count towards "on"
                            List<SystemModel> subAnalogs = systemModelDao.queryForcat(systemBean.getSn(), allLight.get(i).getModel(), allLight.get(i).getSubpageid(), "analogs-" + allLight.get(i).getId());
                            int num = 0;
                            if (subAnalogs != null) {
                                for (int j = 0; j < subAnalogs.size(); j++) {
                                    // For example, rgbwa channels with values 0, 0, 0, 0, 120 give
                                    // num 0, so that light is not counted as on.
                                    if (subAnalogs.get(j).getValue() > 0 && j < 4) {
                                        num += 1;
                                    }
                                }
                            }
                            if (num > 0) {
                                modelLight.add(allLight.get(i));
                            }
                        } else if (allLight.get(i).getCategory().equals("color")) {
                            // A colour light counts as on only through a sub-analog named
                            // "brightness" with a positive value.
                            List<SystemModel> subAnalogs = systemModelDao.queryForcat(systemBean.getSn(), allLight.get(i).getModel(), allLight.get(i).getSubpageid(), "analogs-" + allLight.get(i).getId());
                            if (subAnalogs != null) {
                                for (SystemModel model : subAnalogs) {
                                    if (model.getName().equals("brightness")) {
                                        if (model.getValue() > 0) {
                                            modelLight.add(allLight.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (modelLight.size() > 0) {
                textLight = modelLight.size() + getString(R.string.lights_on) + "、";
            } else {
                textLight = "";
            }
        }
    }

    private void setItemair() {
        // Rebuilds iTemair from the database on each call, collecting Thermostat, then Hvac, then
        // FreshAir items.
        List<ItemsBean> iThermostats = itemsBeanDao.queryFormodel(systemBean.getSn(), "Thermostat");
        List<ItemsBean> iHvacsyss = itemsBeanDao.queryFormodel(systemBean.getSn(), "Hvac");
        List<ItemsBean> iFreshAirs = itemsBeanDao.queryFormodel(systemBean.getSn(), "FreshAir");
        iTemair.clear();
        if (iThermostats != null) {
            for (ItemsBean itemsBean : iThermostats) {
                List<SystemModel> thermostatDiogals = systemModelDao.queryForcat(systemBean.getSn(), itemsBean.getModels(), itemsBean.getSubpageid(), "digitals");
                if (thermostatDiogals != null) {
                    // Thermostat, Hvac and FreshAir items count as on only when their second
                    // digital has value 31, so each list needs at least two digitals.
                    if (thermostatDiogals.get(1).getValue() == 31) {
                        iTemair.add(itemsBean);
                    }
                }
            }
        }
        if (iHvacsyss != null) {
            for (ItemsBean itemsBean : iHvacsyss) {
                List<SystemModel> hvacSystem = systemModelDao.queryForcat(systemBean.getSn(), itemsBean.getModels(), itemsBean.getSubpageid(), "digitals");
                if (hvacSystem != null) {
                    if (hvacSystem.get(1).getValue() == 31) {
                        iTemair.add(itemsBean);
                    }
                }

            }
        }
        if (iFreshAirs != null) {
            for (ItemsBean itemsBean : iFreshAirs) {
                List<SystemModel> fresh = systemModelDao.queryForcat(systemBean.getSn(), itemsBean.getModels(), itemsBean.getSubpageid(), "digitals");
                if (fresh != null ) {
                    if (fresh.get(1).getValue() == 31) {
                        iTemair.add(itemsBean);
                    }
                }
            }
        }
        if (iTemair.size() > 0) {
            textThermostat = iTemair.size() + getString(R.string.thermostats_on);
        } else {
            textThermostat = "";
        }
    }


    private void setSerials() {
        List<SystemModel> serials = systemModelDao.queryFormodel(systemBean.getSn(), "Security");
        modelSerial.clear();
        if (serials != null) {
            for (int i = 0; i < serials.size(); i++) {
                // Security entries in the "serials" category never count. Digitals count only at
                // value 31, and any other category at a positive value.
                if (!serials.get(i).getCategory().equals("serials")) {
                    if (serials.get(i).getCategory().equals("digitals")) {
                        if (serials.get(i).getValue() == 31) {
                            modelSerial.add(serials.get(i));
                        }
                    } else {
                        if (serials.get(i).getValue() > 0) {
                            modelSerial.add(serials.get(i));
                        }
                    }
                }
            }
        }
        if (modelSerial.size() > 0) {
            textSecurity = modelSerial.size() + getString(R.string.systems_on) + "、";
        } else {
            textSecurity = "";
        }
    }


    public void showNumber(String recType, int backValue) {

        // "00" recomputes lights, thermostats and security from the database. "82" takes the blind
        // count straight from backValue. Unknown types only reassemble the text.
        switch (recType) {
            case "00":
                setSerials();
                setItemair();
                setMadlLight();
                break;
            case "81":
                setMadlLight();
                break;
            case "82":
                if (backValue > 0) {
                    textBlind = backValue + getString(R.string.blinds_on) + "、";
                } else {
                    textBlind = "";
                }
                break;
            case "83":
                setSerials();
                break;
            case "84":
                Handler1.removeCallbacks(runnable1);
                // Runnable1 runs later on the handler's thread, so the text assembled below still
                // carries the previous thermostat count; the new count appears on the next
                // showNumber call. Removing first keeps at most one pending recount however many
                // "84" messages arrive.
                Handler1.post(runnable1);
                break;
            default:
        }

        allText = textLight + textBlind + textSecurity + textThermostat;
        // When all four parts are empty the joined string is empty, which isDigitsOnly accepts, so
        // the no-device text is shown instead.
        if (!TextUtils.isDigitsOnly(allText)) {
            // drop the trailing separator
            if (allText.endsWith("、")) {
                allText = allText.substring(0, allText.length() - 1);
            }
        } else {
            allText = getString(R.string.no_device_start);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvNoDevice.setText(allText);
                // With targetPos still at its initial -1, only the summary text changes.
                switch (targetPos) {
                    case 0:
                        // Clearing pending callbacks keeps only the latest refresh, so bursts of
                        // updates redraw the list once, 4000 ms after the last one.
                        Handler3.removeCallbacksAndMessages(null);
                        Handler3.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                models.clear();
                                models.addAll(modelLight);
                                modelAdapter.notifyDataSetChanged();
                            }
                        }, 4000);
                        break;
                    case 2:
                        // Same pattern for the item list, with a 3000 ms delay.
                        Handler4.removeCallbacksAndMessages(null);
                        Handler4.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                itemsBeans.clear();
                                itemsBeans.addAll(iTemair);
                                itemAdapter.notifyDataSetChanged();
                            }
                        }, 3000);
                        break;
                    case 3:
                        homeAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }


    /**
     * Both the timer and its task are cancelled and nulled, so a repeat call finds nothing and
     * does nothing.
     */
    private void stopTimer() {
        if (App.getInstance().timer != null) {
            App.getInstance().timer.cancel();
            App.getInstance().timer = null;
        }
        if (App.getInstance().timerTask != null) {
            App.getInstance().timerTask.cancel();
            App.getInstance().timerTask = null;
        }
    }

    private void stopLan() {
        if (App.getInstance().lanTimer != null) {
            App.getInstance().lanTimer.cancel();
            App.getInstance().lanTimer = null;
        }
        if (App.getInstance().lanTimerTask != null) {
            App.getInstance().lanTimerTask.cancel();
            App.getInstance().lanTimerTask = null;
        }
    }

    private void stopQuery() {
        if (queryTimer != null) {
            queryTimer.cancel();
            queryTimer = null;
        }
        if (queryTimerTask != null) {
            queryTimerTask.cancel();
            queryTimerTask = null;
        }
    }


    /**
     * The local systemId hides the field of the same name. It must parse as an int, and
     * serversBeans needs at least one entry because only the first server's address is used.
     */
    public void commonSendWay(SystemModel model, String action, boolean sendUdp) {
        String systemId = ControlWithUdp.getSid(model, controllersBeans);
        ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, Integer.parseInt(systemId), model, serversBeans.get(0).getIp(), action, sendUdp, App.getInstance().back);
    }

    public BlindDialog blindDialog;
    private ThermostatAdapter hvacAdapter;
    private String nub = "";
    public String mSubpageid = "";
    private List<SongListBean.ListBean> musicListBeanList = new ArrayList<>();
    private List<SongListBean.ListBean> songListBeanList = new ArrayList<>();
    List<String> screenList = new ArrayList<>();

    public void initCallBack(final List<SystemModel> sceneList, final List<SystemModel> modelList) {
        // Replaces any earlier App callback. sceneList and modelList are captured as given and
        // read on every report. UI changes are posted with runOnUiThread, while DAO writes,
        // showNumber and setUdpData run on the thread that calls onResult.
        App.getInstance().back = new ControlCallBack() {
            @Override
            public void onResult(String result) {
                // A short report makes substring throw IndexOutOfBoundsException, and a field that
                // is not hex or decimal makes parseInt throw NumberFormatException. Both are
                // logged with the raw result and the report is dropped. Any other exception, such
                // as a NullPointerException, still propagates.
                try {
                    handleResult(result);
                } catch (IndexOutOfBoundsException | NumberFormatException e) {
                    Log.e("MainActivity", "unparsable result=" + result, e);
                }
            }

            private void handleResult(String result) {
                Log.d("MainActivity", "result=" + result);
                //上报复位操作码
                if (result.substring(8, 10).equalsIgnoreCase("EF") && result.substring(result.length() - 4).contains("EF")) {
                    // Reset reports have "EF" at chars 8-10 and within the last four chars. The
                    // first 8 hex chars are the controller id, compared in decimal form:
                    // "0000001A" becomes "26". The FF branch below has the same shape and is
                    // ignored.
                    int n = Integer.parseInt(result.substring(0, 8), 16);
                    String dataId = String.valueOf(n);
                    Log.d("MainActivity", "dataId=" + dataId);
                    for (ControllersBean controller : controllersBeans) {
                        if (dataId.equals(controller.getControllersid())) {
                            //复位成功，将该控制器的sid加入列表
                            if (result.endsWith("EF01")) {
                                // Only a report ending in "EF01" counts as a successful reset.
                                // Every controller whose id matches is added, so duplicate ids add
                                // several entries to dataList.
                                String sid = CommonUtils.addZero(2, controller.getSid());
                                dataList.add(sid);
                            }
                        }
                    }
                    // Blocks the calling thread for 200 ms before isOnline(). An interrupt skips
                    // isOnline() and is only printed.
                    try {
                        Thread.sleep(200);
                        isOnline();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                //上报复位失败，不做处理
                else if (result.substring(8, 10).equalsIgnoreCase("FF") && result.substring(result.length() - 4).contains("FF")) {
                } else {
                    //上报屏幕数字信息
                    if (result.startsWith("000051") && result.substring(6, 8).equals("83")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Text from char 20 on is shown, and a what=1 message is queued on
                                // myHandler 3000 ms later. Each report queues another message
                                // without removing earlier ones.
                                tvInfo.setVisibility(View.VISIBLE);
                                tvInfo.setText(result.substring(20, result.length()));
                                Message message1 = myHandler.obtainMessage();
                                message1.what = 1;
                                myHandler.sendMessageDelayed(message1, 3000);
                            }
                        });
                    }
                    //上报数据（如果要更改主页面的数据可以在这里面处理）
                    else if (!result.contains("{") && !result.contains("null")) {
                        // The byte count at chars 8-10 is read as hex. Subtracting the 4 header
                        // bytes and doubling gives the number of hex chars that come before the
                        // value. Example: "06" gives 6, so len = (6 - 4) * 2 = 4, and the decimal
                        // value is read from index 14 + 4 = 18 to the end.
                        int asciiLen = Integer.parseInt(result.substring(8, 10), 16);
                        int len = (asciiLen - 4) * 2;//减去4个字节，一个字节是两位
                        Log.d("MainActivity", "len=" + len);
                        //上报模拟量
                        if (result.substring(6, 8).equals("82")) {
                            // Analog ids are the first 6 hex chars in decimal, e.g. "000051" gives
                            // "81". The lookup uses the "analogs" table under the current system
                            // sn.
                            String dataId = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                            SystemModel curModel = systemModelDao.queryForid(systemBean.getSn(), dataId, "analogs");
                            String subId = null;
                            if (curModel != null) {
                                subId = curModel.getSubpageid();
                                Log.d("MainActivity", "subId=" + subId);
                                //关联电机拉动对话框电机的修改
                                if (blindDialog != null && curModel.getId().equals(blindDialog.blindId)) {
                                    // Only the open dialog whose blindId equals this model's id
                                    // gets the value, sent as what=0 with the int under "key".
                                    int value = Integer.parseInt(result.substring(14 + len, result.length()));
                                    Message message = Message.obtain();
                                    message.what = 0;
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("key", value);
                                    message.setData(bundle);
                                    blindDialog.handler.sendMessage(message);
                                }
                            }
                            // Ids 000051 to 000054 are decimal 81 to 84. They take this branch
                            // even on a music page, so the music and device-group branches below
                            // never see them. showNumber runs on the calling thread; only
                            // showNoDevice is posted to the UI.
                            if (result.startsWith("000051") || result.startsWith("000052") || result.startsWith("000053") || result.startsWith("000054")) {
                                String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                Log.d("MainActivity", "id = " + id);
                                int value = Integer.parseInt(result.substring(14 + len, result.length()));
                                Log.d("MainActivity", "value = " + value);
                                showNumber(id, value);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        showNoDevice();
                                    }
                                });
                            }
                            //如果是音乐的话,处理音量

                            else if (subId != null && musicSubList.contains(subId)) {
                                // Only the two tracked music ids move the volume bar. The value is
                                // parsed as float here, while the other branches need integers.
                                if (dataId.equals(musicId) || dataId.equals(musicId2)) {
                                    final float volume = Float.parseFloat(result.substring(14 + len, result.length()));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            isbVolume.setProgress(volume);
                                            closeMusicTime();

                                        }
                                    });
                                }
                            }
                            //如果是环境监测的话处理温湿度信息
                            else if (thermostats.contains(result.substring(0, 4).toUpperCase())) {
                                // Device groups are matched on the first 4 hex chars uppercased,
                                // so "00a1…" matches the entry "00A1". The lists are checked in
                                // this order and the first match wins.
                                String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                int value = Integer.parseInt(result.substring(14 + len, result.length()));
                                // The stored row is updated before the UI is posted, so it holds
                                // the new value even when this model is not on screen.
                                final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "analogs");
                                if (model != null) {
                                    model.setValue(value);
                                    systemModelDao.update(model);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (model != null && model.getSubpageid().equals(therSubId)) {

                                            if (model.getType().equals("1")) {
                                                // Only the model bound to ccv (ccvModel) moves it.
                                                // Mode 4 is used when Ccv_hvac is false, otherwise
                                                // the current mode.
                                                if (ccv.getCurrentProgress() != model.getValue() && id.equals(ccvModel.getId())) {
                                                    if (!Ccv_hvac) {
                                                        ccv.setProgress(model.getValue(), ccv.getOpenStatus(), 4);
                                                    } else {
                                                        ccv.setProgress(model.getValue(), ccv.getOpenStatus(), mode);
                                                    }

                                                }
                                            } else if (model.getType().equals("0")) {
                                                if (id.equals(ccvModel.getId())) {
                                                    tvCurtemp.setText(getString(R.string.current_temp) + model.getValue() + "°");
                                                }
                                            }

                                        }
                                        // refreshItemsData also runs when model is null or belongs
                                        // to another page. Both item lists share itemAdapter.
                                        refreshItemsData(model, itemsBeanList, itemAdapter);
                                        refreshItemsData(model, itemsBeans, itemAdapter);
                                    }
                                });

                            }
                            //如果是空调的话处理温度值

                            else if (hvacList.contains(result.substring(0, 4).toUpperCase())) {
                                String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                int value = Integer.parseInt(result.substring(14 + len, result.length()));
                                final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "analogs");
                                if (model != null) {
                                    model.setValue(value);
                                    systemModelDao.update(model);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (model != null && model.getSubpageid().equals(hvacSubId)) {
                                            if (model.getType().equals("1")) {
                                                if (ccvHvac.getCurrentProgress() != model.getValue()) {
                                                    ccvHvac.setProgress(model.getValue(), ccvHvac.getOpenStatus(), 4);
                                                }
                                                // The leaf shows for values 18 to 24; 17 and 25 hide
                                                // it.
                                                if (model.getValue() > 17 && model.getValue() < 25) {
                                                    ivHvacLeaf.setVisibility(View.VISIBLE);
                                                } else {
                                                    ivHvacLeaf.setVisibility(View.INVISIBLE);
                                                }
                                            } else if (model.getType().equals("0")) {
                                                tvHvacCurtemp.setText(getString(R.string.current_temp) + model.getValue() + "°");
                                            }
                                        }
                                        refreshItemsData(model, itemsBeanList, itemAdapter);
                                        refreshItemsData(model, itemsBeans, itemAdapter);
                                    }
                                });

                            }
                            else if (freshList.contains(result.substring(0, 4).toUpperCase())) {
                                //如果是新风的话处理数值

                                String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                int value = Integer.parseInt(result.substring(14 + len, result.length()));
                                final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "analogs");
                                if (model != null) {
                                    model.setValue(value);
                                    systemModelDao.update(model);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshItemsData(model, itemsBeanList, itemAdapter);
                                        refreshItemsData(model, itemsBeans, itemAdapter);
                                    }
                                });

                            }
                            //主页面音响的音量处理
                            else if (posters.contains(result.substring(0, 4).toUpperCase())) {
                                String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                int value = Integer.parseInt(result.substring(14 + len, result.length()));
                                final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "analogs");
                                if (model != null) {
                                    model.setValue(value);
                                    systemModelDao.update(model);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Skipped until the fragment's widgets exist.
                                        // posterTwoFragment itself must already be set.
                                        if (model != null && posterTwoFragment.isbPoster != null && posterTwoFragment.tvPosterVol != null) {
                                            posterTwoFragment.isbPoster.setProgress(model.getValue());
                                            posterTwoFragment.tvPosterVol.setText(model.getValue() + "");
                                        }

                                    }
                                });


                            }
                            //放大器的音量改变处理
                            else if (players.contains(result.substring(0, 4).toUpperCase())) {
                                String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                int value = Integer.parseInt(result.substring(14 + len, result.length()));
                                final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "analogs");
                                if (model != null) {
                                    model.setValue(value);
                                    systemModelDao.update(model);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (model != null && playerOneFragment.isbPlayer != null && playerOneFragment.tvPlayerVol != null) {
                                            playerOneFragment.isbPlayer.setProgress(model.getValue());
                                            playerOneFragment.tvPlayerVol.setText(model.getValue() + "");
                                        }
                                    }
                                });

                            }
                            //隐藏屏幕同步提示的pop
                            else if (screenList.contains(dataId)) {
                                // A matching report ends the screen sync wait. The list is cleared
                                // and every pending ScreenHandler callback is removed before the
                                // pop is dismissed. This list is matched on the decimal dataId,
                                // not on the 4-char prefix.
                                screenList.clear();
                                ScreenHandler.removeCallbacksAndMessages(null);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        shortPop.dismiss();
                                        Toast.makeText(MainActivity.this, getString(R.string.screen_syn), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            // Runs after the branch above, including after showNumber(id, value)
                            // for ids 81 to 84. Thermostat, FreshAir and Hvac all map to "84". A
                            // model name outside the switch leaves nub at the previous report's
                            // code, which is shown again. A null model name shows nothing, and an
                            // unknown id shows "00".
                            if (curModel != null) {
                                if (curModel.getModel() != null) {
                                    switch (curModel.getModel()) {
                                        case "Light":
                                            nub = "81";
                                            break;
                                        case "Thermostat":
                                            nub = "84";
                                            break;
                                        case "FreshAir":
                                            nub = "84";
                                            break;
                                        case "Hvac":
                                            nub = "84";
                                            break;
                                        case "Security":
                                            nub = "83";
                                            break;
                                    }
                                    showNumber(nub, 0);
                                }
                            } else {
                                showNumber("00", 0);
                            }
                        }
                        //上报数字量
                        else if (result.substring(6, 8).equals("81")) {
                            String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                            int value = Integer.parseInt(result.substring(14 + len, result.length()));
                            // The returned model is not used; each group below queries again.
                            systemModelDao.queryForid(systemBean.getSn(), id, "digitals");
                            //如果是环境监测的话处理FSI
                            if (thermostats.contains(result.substring(0, 4).toUpperCase())) {
                                //把对应的模型在表中的value修改成对应上报的value
                                final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "digitals");
                                //找到数字表中对应id的模型
                                if (model != null) {
                                    //查询出关联的模型
                                    List<SystemModel> lModel = systemModelDao.queryForcat(systemBean.getSn(), "Thermostat", model.getSubpageid(), "digitals");
                                    //值为30或31时，将反馈结果同时设置到关联的另一个模型上，否则只更改当前模型
                                    if (value == 30 || value == 31) {
                                        model.setValue(value);
                                        // Paired digitals from queryForcat are read at index 0 and
                                        // 1, so the pair needs at least two entries. With fewer,
                                        // get(1) throws IndexOutOfBoundsException, which the
                                        // handler above catches, dropping the report. A 30 on one
                                        // side stores 31 on the other and vice versa, keeping the
                                        // pair opposite.
                                        if (model.getId().equals(lModel.get(0).getId())) {
                                            if (value == 30) {
                                                lModel.get(1).setValue(31);

                                            } else if (value == 31) {
                                                lModel.get(1).setValue(30);

                                            }
                                            systemModelDao.update(lModel.get(1));

                                        } else if (model.getId().equals(lModel.get(1).getId())) {
                                            if (value == 30) {
                                                lModel.get(0).setValue(31);

                                            } else if (value == 31) {
                                                lModel.get(0).setValue(30);

                                            }

                                            systemModelDao.update(lModel.get(0));

                                        }
                                        systemModelDao.update(model);
                                    } else {
                                        model.setValue(value);
                                        systemModelDao.update(model);
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (model != null && model.getSubpageid().equals(therSubId)) {
                                            // The level is chars 4-6 as hex, taken mod 10: "0C" is
                                            // 12, giving 2. dealNumber runs once for value 31 and
                                            // again for max 11, so both can fire for one report.
                                            int fsiValue = (Integer.parseInt(result.substring(4, 6), 16)) % 10;
                                            if (model.getValue() == 31) {
                                                dealNumber(fsiValue, model);
                                            }
                                            if (model.getMax() == 11) {
                                                dealNumber(fsiValue, model);
                                            }

                                        }
                                        refreshItemsData(model, itemsBeanList, itemAdapter);
                                        refreshItemsData(model, itemsBeans, itemAdapter);
                                    }
                                });
                            } else if (hvacList.contains(result.substring(0, 4).toUpperCase())) {
                                final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "digitals");
                                if (model != null) {
                                    // Unlike the thermostat pair, the Hvac and FreshAir pairs are
                                    // written for every value. The partner is only flipped for 30
                                    // or 31 and is saved unchanged otherwise.
                                    List<SystemModel> lModel = systemModelDao.queryForcat(systemBean.getSn(), "Hvac", model.getSubpageid(), "digitals");
                                    if (model.getId().equals(lModel.get(0).getId())) {
                                        if (value == 30) {
                                            lModel.get(1).setValue(31);

                                        } else if (value == 31) {
                                            lModel.get(1).setValue(30);

                                        }


                                        systemModelDao.update(lModel.get(1));

                                    } else if (model.getId().equals(lModel.get(1).getId())) {
                                        if (value == 30) {
                                            lModel.get(0).setValue(31);

                                        } else if (value == 31) {
                                            lModel.get(0).setValue(30);

                                        }

                                        systemModelDao.update(lModel.get(0));

                                    }
                                    model.setValue(value);
                                    systemModelDao.update(model);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (model != null && model.getSubpageid().equals(hvacSubId)) {
                                            // Acts only when this model holds 31. A digit of 0
                                            // sets color (2, 4) and 1 sets (1, 4); other digits
                                            // leave the color. The mode list and temperature are
                                            // refreshed in every case.
                                            int hvacValue = (Integer.parseInt(result.substring(4, 6), 16)) % 10;
                                            if (model.getValue() == 31) {
                                                if (hvacValue == 0) {
                                                    ccvHvac.setColor(2, 4);
                                                } else if (hvacValue == 1) {
                                                    ccvHvac.setColor(1, 4);
                                                }
                                                refreshMode(hvacStatusList, model, hvacAdapter);
                                                setHvacTemp();
                                            }

                                        }
                                        refreshItemsData(model, itemsBeanList, itemAdapter);
                                        refreshItemsData(model, itemsBeans, itemAdapter);
                                    }
                                });

                            } else if (freshList.contains(result.substring(0, 4).toUpperCase())) {
                                final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "digitals");
                                if (model != null) {
                                    List<SystemModel> lModel = systemModelDao.queryForcat(systemBean.getSn(), "FreshAir", model.getSubpageid(), "digitals");
                                    if (model.getId().equals(lModel.get(0).getId())) {
                                        if (value == 30) {
                                            lModel.get(1).setValue(31);

                                        } else if (value == 31) {
                                            lModel.get(1).setValue(30);

                                        }


                                        systemModelDao.update(lModel.get(1));

                                    } else if (model.getId().equals(lModel.get(1).getId())) {
                                        if (value == 30) {
                                            lModel.get(0).setValue(31);

                                        } else if (value == 31) {
                                            lModel.get(0).setValue(30);

                                        }

                                        systemModelDao.update(lModel.get(0));

                                    }
                                    model.setValue(value);
                                    systemModelDao.update(model);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (model != null && model.getSubpageid().equals(freshSubId)) {
                                            // Same chars 4-6 mod 10 digit as above, used only when
                                            // the model holds 31.
                                            int freshValue = (Integer.parseInt(result.substring(4, 6), 16)) % 10;
                                            if (model.getValue() == 31) {
                                                freshNumber(freshValue, model);
                                            }

                                        }
                                        refreshItemsData(model, itemsBeanList, itemAdapter);
                                        refreshItemsData(model, itemsBeans, itemAdapter);
                                    }
                                });

                            } else {

                                // Digitals outside the three groups only update the stored value.
                                // Security models also update the security page.
                                SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "digitals");
                                if (model != null) {
                                    model.setValue(value);
                                    systemModelDao.update(model);

                                    if (model.getModel().equals("SecuritySystem") || model.getModel().equals("Security")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Acts only after cancelModel's id, systemId and
                                                // alarmId are set. The system id sets status 31. The
                                                // cancel id sets safeModel and every part whose
                                                // cancel entry matches to 30, then sets status 30.
                                                // The alarm id passes its own value. parts and
                                                // cancel are index-aligned, so cancel needs at least
                                                // parts.size() entries.
                                                if (cancelModel.getId() != null && systemId != null && alarmId != null) {
                                                    if (id.equals(systemId)) {
                                                        setSystemStatus(systemId, 31);

                                                    } else if (id.equals(cancelModel.getId())) {
                                                        safeModel.setValue(30);
                                                        systemModelDao.update(safeModel);
                                                        for (int i = 0; i < parts.size(); i++) {
                                                            if (cancel.get(i).getId().equals(id)) {
                                                                parts.get(i).setValue(30);
                                                            }
                                                        }
                                                        setSystemStatus(systemId, 30);
                                                    } else if (id.equals(alarmId)) {
                                                        setSystemStatus(alarmId, value);
                                                    }
                                                    setSecurityControlProgress(result, len);

                                                }
                                            }
                                        });

                                    }
                                }
                            }
                        }


                        // 处理情景模式的ui显示
                        if (sceneList != null && sceneList.size() > 0) {

                            // Scene ids are formatted to 6 chars with udpFormat and compared
                            // case-insensitively with the report prefix. Every matching scene is
                            // refreshed with its index in sceneList.
                            for (int i = 0; i < sceneList.size(); i++) {
                                final SystemModel systemModel = sceneList.get(i);
                                final int finalI = i;
                                if (ControlWithUdp.udpFormat(6, systemModel.getId()).
                                        equalsIgnoreCase(result.substring(0, 6))) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshScene(systemModel, result, finalI, len);
                                        }
                                    });
                                }
                            }
                        }

                        //动态更新ui
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs for every data report, whatever branch matched above.
                                // setUdpData after it runs on the calling thread, not the UI
                                // thread.
                                refreshModel(modelList, result, len);
                            }
                        });
                        //刷新进度条
                        setUdpData(result, len);
                    }

                    //上报歌单或歌曲列表
                    else if (result.contains("{")) {
                        // Serial reports are looked up in the "serials" table, and the JSON starts
                        // at char 8. The lists are new for each report, and the local
                        // songListBeanList hides the field of the same name.
                        String dataId = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                        SystemModel cur_model = systemModelDao.queryForid(systemBean.getSn(), dataId, "serials");
                        String subId = null;
                        if (cur_model != null) {
                            subId = cur_model.getSubpageid();
                            Log.d("MainActivity", "subId=" + subId);
                        }
                        String jsonString = result.substring(8, result.length());
                        if (subId != null && musicSubList.contains(subId)) {
                            List<SongListBean.ListBean> listBeanList = new ArrayList<>();
                            List<SongListBean.ListBean> songListBeanList = new ArrayList<>();
                            jsonToData(jsonString, listBeanList, songListBeanList, subId, dataId);
                            //处理音乐界面
                            if (dataId.equals(musicId) || dataId.equals(musicId2)) {
                                // Only the two tracked music ids refresh the music page.
                                final String finalSubId = subId;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dealMusicListData(finalSubId, listBeanList, songListBeanList);
                                        closeMusicTime();
                                    }
                                });
                            }
                        }
                    } else if (result.substring(8, 10).equalsIgnoreCase("FD") && result.endsWith("FD")) {
                    } else if (result.substring(8, 10).equalsIgnoreCase("FB") && result.endsWith("FB")) {
                        // Reached only by results that contain "null" and no "{". Every other
                        // result was taken by an earlier branch.
                        updateResult(result);
                    } else if (result.substring(6, 8).equals("86") && (result.substring(8, 10).equalsIgnoreCase("F8") || result.substring(8, 10).equalsIgnoreCase("F6"))) {
                        //切换页面的上报
                        String subpageid = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                        Log.d("MainActivity", "subpageid=" + subpageid);
                        // index and set are chars 10-12 and 12-14, read as hex.
                        int index = Integer.parseInt(result.substring(10, 12), 16);
                        Log.d("MainActivity", "index=" + index);
                        int set = Integer.parseInt(result.substring(12, 14), 16);
                        Log.d("MainActivity", "set=" + set);
                        // 10 + result.length() - 12 equals result.length() - 2, so the value is
                        // the last two characters read as decimal. For a 16-char report this is
                        // substring(14, 16).
                        int value = Integer.parseInt(result.substring(10 + result.length() - 12, result.length()));
                        Log.d("MainActivity", "value=" + value);
                        mSubpageid = App.getInstance().getmSubpageid();
                        // A report for the page already shown is ignored. The new page id is
                        // stored in App before switchPage, so it stays even if switching throws.
                        // On failure the stored modelId, index and set preferences are reset.
                        if (!mSubpageid.equals(subpageid)) {
                            App.getInstance().setmSubpageid(subpageid);
                            try {
                                switchPage(subpageid, index, set, value);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("", e.toString());
                                MySPUtils.setParam(MainActivity.this, "modelId", "");
                                MySPUtils.setParam(MainActivity.this, "index", 0);
                                MySPUtils.setParam(MainActivity.this, "set", 0);
                            }
                        }

                    }
                }

            }
        };

    }

    FrameLayout flRoot;//根布局

    //音乐部分
    private MusicAdapter musicAdapter;
    private int customPage = 0;//自定义页面，0：一级页面 1：二级页面
    private int currentCameraIndex;
    private int currentCameraSet;
    private String currentSwitchSub;
    private String currentCameraSub;



    /**
     * Values saved by saveBackSign before a switch and restored by getBackSign on return.
     */
    private int backSubPageNum;
    private int backCustomPageNum;
    private int backZonePageNum;
    private boolean backZonePage;
    private boolean backCustomPage;


    //创建动画，并设置页面切换的动画
    private void setAnim(View fromView, View toView, boolean isBack) {
        AnimSetUtils.setAnimView(this, fromView, toView, pageSwitchAnim, isBack);
    }

    private void setAnimSwitch(View v, boolean isBack, int subRoot) {
        View fromView = null;

        if (isZonePage) {
            if (zonePage == 0) {
                fromView = llZone;
                setAnim(fromView, v, isBack);
            } else if (zonePage == 1) {
                fromView = llCurrentZone;
                setAnim(fromView, v, isBack);
            } else if (zonePage == 2) {
                fromView = llModelview;
                // When the visible page is already at the target level, the animation runs as a
                // back transition.
                if (subRoot == 1) {
                    isBack = true;
                }
                setAnim(fromView, v, isBack);
            } else if (zonePage == 3) {
                fromView = flModel;
                if (subRoot == 2) {
                    isBack = true;
                }
                setAnim(fromView, v, isBack);
            }
        } else if (isCustomPage) {
            if (customPage == 0) {
                fromView = llCustom;
                setAnim(fromView, v, isBack);
            } else if (customPage == 1) {
                if (customItemsBean.getModels().equals("Light") || customItemsBean.getModels().equals("Blind") || customItemsBean.getModels().equals("Security")) {
                    fromView = llModelview;
                    if (subRoot == 1) {
                        isBack = true;
                    }
                    setAnim(fromView, v, isBack);
                } else {
                    fromView = flModel;
                    if (subRoot == 2) {
                        isBack = true;
                    }
                    setAnim(fromView, v, isBack);
                }
            }

        } else {
            if (subPage == 0) {
                fromView = vpHome;
                setAnim(fromView, v, isBack);
            } else if (subPage == 1) {
                fromView = llModel;
                setAnim(fromView, v, isBack);
            } else if (subPage == 2) {
                fromView = flModel;
                if (subRoot == 2) {
                    isBack = true;
                }
                setAnim(fromView, v, isBack);
            }
        }
    }

    //页面跳转：第一个参数：指定跳转子页面id；
    // 第三个参数：即 Ccmd
    // 第四个参数：即Fbid
    private void switchPage(String subpageid, int subState, int Ccmd, int Fbid) {
        //退回操作
        if (!isSwitch && Fbid == 31) {
            saveBackSign();
            isSwitch = true;
        }
        //先关闭之前打开的页面
        if (!(AppManager.currentActivity() instanceof MainActivity)) {
            if (AppManager.currentActivity() instanceof EZCameraPlayActivity) {
                AppManager.finishCurrentActivity();
            } else {
                AppManager.finishCurrentActivity();
            }
        }

        //在items中查询,是否具有该subpageid的数据
        curItems = itemsBeanDao.queryForsub(systemBean.getSn(), subpageid);
        if (curItems != null) {
            endSubpage = curItems.getSubpageid();
            // Streaming pages go to the camera even when another activity is on top, while the
            // other pages are only shown when MainActivity is current.
            if (curItems.getModels().equals("Streaming")) {
                setStreamingModel(curItems, subpageid, subState, Ccmd, Fbid);
            } else if (curItems.getModels().equals("SIP")) {
                Log.e("SIP_Linphoen","收到切换页面");
                showItemModel(curItems, true);
                MySPUtils.setParam(MainActivity.this, "modelId", "");
                MySPUtils.setParam(MainActivity.this, "index", 0);
                MySPUtils.setParam(MainActivity.this, "set", 0);
            } else {
                curClasses = classesBeanDao.queryForsub(systemBean.getSn(), curItems.getClassesid());
                endSubpage = curClasses.getSubpageid();
                if (AppManager.currentActivity() instanceof MainActivity) {
                    showSwitchModel(2, curClasses, curItems, subpageid, Fbid);
                }
            }

        } else {
            curClasses = classesBeanDao.queryForsub(systemBean.getSn(), subpageid);
            if (curClasses != null) {
                endSubpage = curClasses.getSubpageid();
                if (AppManager.currentActivity() instanceof MainActivity) {
                    showSwitchModel(1, curClasses, curItems, subpageid, Fbid);
                }
            }
        }
    }

    //显示切换后的页面
    private void showSwitchModel(int type, ClassesBean classesBean, ItemsBean itemsBean, String subpageid, int Fbid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 2:
                        if (Fbid == 31) {

                            if (classesBean.getClassesid().equals("5")) {
                                showCustomView();
                                showCurrentCustom(itemsBean);
                                customItemsBean = itemsBean;
                                endSubpage = customItemsBean.getSubpageid();
                            } else {
                                zonesBean = zonesBeanDao.queryForid(classesBean.getZoneid());
                                if (zonesBean != null) {
                                    setZoneList();
                                    showZoneData(zonesBean, true);
                                    showModelView(classesBean, true);
                                    showItemModel(itemsBean, true);
                                }
                            }

                            currentSwitchSub = subpageid;
                            setAnimSwitch(flModel, true, 2);
                        } else if (isSwitch && Fbid == 30 && subpageid.equals(currentSwitchSub)) {
                            getBackSign();
                            if (isZonePage) {
                                isZonePage = false;
                            } else {
                                isZonePage = true;
                            }
                            setHomeZoneData(true);
                            isSwitch = false;
                            setAnimSwitch(flModel, false, 2);
                        }

                        break;
                    case 1:
                        if (Fbid == 31) {

                            if (classesBean.getClassesid().equals("5")) {
                                showCustomView();
                                showCurrentCustom(itemsBean);
                                customItemsBean = itemsBean;
                                endSubpage = customItemsBean.getSubpageid();
                            } else {
                                zonesBean = zonesBeanDao.queryForid(classesBean.getZoneid());
                                if (zonesBean != null) {
                                    setZoneList();
                                    showZoneData(zonesBean, true);
                                    showModelView(classesBean, true);
                                }
                            }

                            currentSwitchSub = subpageid;
                            setAnimSwitch(llModelview, true, 1);
                        } else if (isSwitch && Fbid == 30 && subpageid.equals(currentSwitchSub)) {
                            getBackSign();
                            if (isZonePage) {
                                isZonePage = false;
                            } else {
                                isZonePage = true;
                            }
                            setHomeZoneData(true);
                            isSwitch = false;
                            setAnimSwitch(llModelview, false, 1);
                        }
                        break;
                }
                // The background is reloaded with the current one as placeholder, so it does not
                // flash. The three stored params are reset whether or not this fails.
                try {
                    Glide.with(MainActivity.this)
                            .load(ContextCompat.getDrawable(MainActivity.this,R.mipmap.phone1))
                            .placeholder(flRoot.getBackground()).dontAnimate().into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            flRoot.setBackground(resource);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("",e.toString());
                    MySPUtils.setParam(MainActivity.this, "modelId", "");
                    MySPUtils.setParam(MainActivity.this, "index", 0);
                    MySPUtils.setParam(MainActivity.this, "set", 0);
                }

                MySPUtils.setParam(MainActivity.this, "modelId", "");
                MySPUtils.setParam(MainActivity.this, "index", 0);
                MySPUtils.setParam(MainActivity.this, "set", 0);
            }
        });
    }


    //设置分区列表和分区的list
    private void setZoneList() {
        showZonePageView();
        showZoneList(true);
    }

    //保存退回标志位
    private void saveBackSign() {
        backZonePage = isZonePage;
        backCustomPage = isCustomPage;
        backSubPageNum = subPage;
        backCustomPageNum = customPage;
        backZonePageNum = zonePage;
    }

    //获取退回标志位
    private void getBackSign() {
        isZonePage = backZonePage;
        isCustomPage = backCustomPage;
        subPage = backSubPageNum;
        customPage = backCustomPageNum;
        zonePage = backZonePageNum;

        // backSub is resolved the way switchPage resolves a page: item first, then classes.
        // backZoneId, when set, takes priority over the zone stored on the classes.
        if (backSub != null) {
            curItems = itemsBeanDao.queryForsub(systemBean.getSn(), backSub);
            if (curItems != null) {
                endSubpage = curItems.getSubpageid();
                curClasses = classesBeanDao.queryForsub(systemBean.getSn(), curItems.getClassesid());
                if (curClasses != null) {
                    endSubpage = curClasses.getSubpageid();
                    if (backZoneId != null) {
                        zonesBean = zonesBeanDao.queryForid(backZoneId);
                    } else {
                        zonesBean = zonesBeanDao.queryForid(curClasses.getZoneid());
                    }
                }
            } else {
                curClasses = classesBeanDao.queryForsub(systemBean.getSn(), backSub);
                if (curClasses != null) {
                    endSubpage = curClasses.getSubpageid();
                    if (backZoneId != null) {
                        zonesBean = zonesBeanDao.queryForid(backZoneId);
                    } else {
                        zonesBean = zonesBeanDao.queryForid(curClasses.getZoneid());
                    }
                }
            }
        } else {
            if (backZoneId != null) {
                zonesBean = zonesBeanDao.queryForid(backZoneId);
            }
        }
    }

    /**
     * 切换到一级页面：streaming
     */
    private void setStreamingModel(ItemsBean itemsBean, String subpageid, int subState, int Ccmd, int Fbid) {
        // While the camera is on top, a 31 for a different subpage or index reopens it, and one
        // for the same subpage and index is ignored whatever Ccmd is.
        if (AppManager.currentActivity() instanceof EZCameraPlayActivity) {
            if (Fbid == 31) {
                //当传来与当前显示页面的subpageid不相同时
                if (!subpageid.equals(currentCameraSub) || (subpageid.equals(currentCameraSub) && subState != currentCameraIndex)) {
                    closeCameraPage();
                    switchPageToCamera(itemsBean, subpageid, subState, Ccmd);
                }
            } else if (Fbid == 30) {
                // A 30 closes the camera only when subpage, index and Ccmd all match the ones it
                // was opened with.
                if (subpageid.equals(currentCameraSub) && subState == currentCameraIndex && Ccmd == currentCameraSet) {
                    closeCameraPage();
                }
            }
        } else {
            // With no camera open, a 30 has nothing to close and is ignored.
            if (Fbid == 31) {
                switchPageToCamera(itemsBean, subpageid, subState, Ccmd);
            }
        }
    }

    //切换到摄像头页面
    private void switchPageToCamera(ItemsBean itemsBean, String subpageid, int subState, int Ccmd) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The camera's identity is recorded before it is shown, so that a later 30 can be
                // matched against it in setStreamingModel.
                currentCameraSub = subpageid;
                currentCameraIndex = subState;
                currentCameraSet = Ccmd;
                showWanStreaming(itemsBean, true, subState, Ccmd);
                MySPUtils.setParam(MainActivity.this, "modelId", "");
                MySPUtils.setParam(MainActivity.this, "index", 0);
                MySPUtils.setParam(MainActivity.this, "set", 0);
            }
        });

    }

    //关闭摄像头页面
    private void closeCameraPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppManager.finishActivity(EZCameraPlayActivity.class);
            }
        });
    }

    //更新处理：前8位为十六进制的fbId，第8到10位为类型
    private void updateResult(String res) {

        isUpdate = true;
        // The first 8 characters are the hex fbId and characters 8 to 10 the type; a reply shorter
        // than 32 characters, non-hex digits, or a hex id above 7FFFFFFF throws here.
        String typeString = res.substring(8, 10);
        Log.d("MainActivity", "type = " + typeString);
        // The hex id is turned into a decimal string to match getControllersid(); for example
        // "0000001F" becomes "31".
        String fbId = String.valueOf(Integer.parseInt(res.substring(0, 8), 16));
        Log.d("MainActivity", "fbId = " + fbId);
        for (ControllersBean controllersBean : controllersBeans) {
            if (controllersBean.getControllersid().equals(fbId)) {
                // The payload drops the first 30 characters and the last 2. Every controller with
                // a matching id triggers dealUpdate, so duplicate ids dispatch the same update
                // twice.
                String updateRes = res.substring(30, res.length() - 2);
                Log.d("MainActivity", "updateRes=" + updateRes);
                dealUpdate(typeString, updateRes);
            }
        }

    }

    //刷新items数据
    private void refreshItemsData(SystemModel model, List<ItemsBean> listBean, BaseQuickAdapter adapter) {
        if (model != null) {
            String subpageid = model.getSubpageid();
            if (listBean != null && listBean.size() > 0) {
                for (int i = 0; i < listBean.size(); i++) {
                    // Every row whose subpageid matches is redrawn, not just the first one.
                    if (subpageid.equals(listBean.get(i).getSubpageid())) {
                        if (adapter != null) {
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
        // showNumber runs on a new thread after every refresh, even when model is null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                showNumber("84", 0);
            }
        }).start();
    }

    //刷新新风机电源和风速
    private void freshNumber(int speed, SystemModel model) {

        // 0 turns the power off and 1 turns it on, keeping the last Airspeed. Codes 6, 7 and 8 map
        // to speeds 2, 3 and 4 (code minus 4, so 7 gives 3). Any other code changes nothing.
        switch (speed) {
            case 0:
                isPower = false;
                setFreshclose(Airspeed);
                break;
            case 1:
                isPower = true;
                setFreshclose(Airspeed);
                break;
            case 6:
                Airspeed = 2;
                setFreshstatSpeed(Airspeed);
                setFreshOpen(Airspeed);
                break;
            case 7:
                Airspeed = 3;
                setFreshstatSpeed(Airspeed);
                setFreshOpen(Airspeed);
                break;
            case 8:
                Airspeed = 4;
                setFreshstatSpeed(Airspeed);
                setFreshOpen(Airspeed);
                break;
        }
    }

    //刷新模式选中状态
    private void refreshMode(List<SystemModel> mhvacbeans, SystemModel model, BaseQuickAdapter adapter) {

        // All choices are cleared first, so exactly the entries whose id equals model's stay
        // chosen.
        for (SystemModel systemModel : mhvacbeans) {
            systemModel.setChoose(false);
        }

        for (SystemModel systemModel : mhvacbeans) {
            if (model.getId().equals(systemModel.getId())) {
                systemModel.setChoose(true);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    //温度为最小值时发送温控温度
    private void setThermostatTemp() {
        // The temperature is sent only when the dial rests at its minimum, using the first analogs
        // model and the first server.
        if (ccv.getCurrentProgress() == ccv.getMinProgress()) {
            List<SystemModel> listmmodels = systemModelDao.queryForcat(systemBean.getSn(), "Thermostat", therSubId, "analogs");
            if (listmmodels != null) {
                SystemModel model = listmmodels.get(0);
                ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, Integer.parseInt(therSid), model, serversBeans.get(0).getIp(), String.valueOf(ccv.getMinProgress()), false, App.getInstance().back);
            }

        }
    }

    private void setHvacTemp() {
        // Same as setThermostatTemp, but for the Hvac dial and its own subpage and sid.
        if (ccvHvac.getCurrentProgress() == ccvHvac.getMinProgress()) {

            List<SystemModel> listmmodels = systemModelDao.queryForcat(systemBean.getSn(), "Hvac", hvacSubId, "analogs");
            if (listmmodels != null) {
                SystemModel model = listmmodels.get(0);
                ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, Integer.parseInt(hvacSid), model, serversBeans.get(0).getIp(), String.valueOf(ccvHvac.getMinProgress()), false, App.getInstance().back);
            }

        }
    }

    private void showTherMode() {
        // The dial colour follows the mode only while Ccv_hvac is set; the status text is updated
        // either way.
        if (Ccv_hvac) {
            ccv.setColor(ccv.getOpenStatus(), mode);
        }
        setThermostatStatus(mode);

    }

    private void showTherStyle() {
        if (Ccv_hvac) {
            ccv.setColor(ccv.getOpenStatus(), mode);
        }
        setThermostatSpeed(speed);
    }

    //处理并显示歌单
    private void dealMusicListData(String subId, List<SongListBean.ListBean> listBeanList, List<SongListBean.ListBean> songListBeanList1) {
        if (listBeanList != null && listBeanList.size() > 0 && musicListBean != null) {
            // Page 0 replaces the list and builds a new adapter; any later page is appended to it.
            if (musicListBean.getPage() == 0) {
                initMusicAdapter(listBeanList);
            } else {
                refreshMusic(listBeanList);
            }
        }
        if (songListBeanList1 != null && songListBeanList1.size() > 0 && songListBean != null) {
            if (songListBean.getPage() == 0) {
                initSongAdapter(songListBeanList1);
            } else {
                refreshSong(songListBeanList1);
            }
        }
        // The whole accumulated lists are stored as JSON under subId plus "musiclist" and
        // "songlist", even when this call brought nothing new.
        List<SongListBean.ListBean> musiclist = new ArrayList<>();
        musiclist.addAll(musicListBeanList);
        List<SongListBean.ListBean> songlist = new ArrayList<>();
        songlist.addAll(songListBeanList);

        String musicListEntity = gson.toJson(musiclist);
        String songListEntity = gson.toJson(songlist);
        MySPUtils.setParam(this, subId + "musiclist", musicListEntity);
        MySPUtils.setParam(this, subId + "songlist", songListEntity);

    }

    //音乐列表适配器
    private void initMusicAdapter(List<SongListBean.ListBean> listBeanList) {
        // Cleared before filling, because page 0 starts a fresh list.
        musicListBeanList.clear();
        musicListBeanList.addAll(listBeanList);
        // Without the RecyclerView no adapter is created, so refreshMusic will not append later
        // pages.
        if (rvMusiclist != null) {
            musicAdapter = new MusicAdapter(R.layout.item_musiclist, musicListBeanList, this);
            rvMusiclist.setLayoutManager(new LinearLayoutManager(this));
            rvMusiclist.setAdapter(musicAdapter);
            musicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only one entry stays selected at a time.
                    for (SongListBean.ListBean listBean : musicListBeanList) {
                        listBean.setSelected(false);
                    }
                    musicListBeanList.get(position).setSelected(true);
                    musicAdapter.notifyDataSetChanged();
                    // classId and pageId are read from musicListBean when the item is clicked, so
                    // they reflect the last page received, not the page the item came from.
                    classId = musicListBean.getClassX();
                    Log.d("MainActivity", "classId=" + classId);
                    pageId = musicListBean.getPage();
                    Log.d("MainActivity", "pageId=" + pageId);
                    switchMusic(6, musicListBean.getGetCmd(), musicListBeanList.get(position).getSid(), musicModel);
                }
            });
        }

    }

    //刷新音乐列表
    private void refreshMusic(List<SongListBean.ListBean> listBeanList) {
        // A page already fully present is skipped. If even one entry is new, the whole page is
        // appended, including entries that are already in the list.
        if (!musicListBeanList.containsAll(listBeanList)) {
            if (musicAdapter != null) {
                musicListBeanList.addAll(listBeanList);
                musicAdapter.notifyDataSetChanged();
            }
        }
    }

    private String picUrl = "";
    private SongAdapter songAdapter;
    private MediaPlayer mMediaPlayer;

    /**
     * Copies into the existing list rather than replacing it, so the adapter and the click handler
     * read the same list object. The list is refilled even when rvSonglist is null; only the
     * adapter setup is skipped.
     */
    private void initSongAdapter(List<SongListBean.ListBean> songListBeanLists) {
        songListBeanList.clear();
        songListBeanList.addAll(songListBeanLists);
        if (rvSonglist != null) {
            songAdapter = new SongAdapter(R.layout.item_songlist, songListBeanList, this);
            rvSonglist.setLayoutManager(new LinearLayoutManager(this));
            rvSonglist.setAdapter(songAdapter);
            songAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clearing every item first leaves exactly one item selected.
                    for (SongListBean.ListBean listBean : songListBeanList) {
                        listBean.setSelected(false);
                    }
                    songListBeanList.get(position).setSelected(true);
                    songAdapter.notifyDataSetChanged();
                    // This uses the getCmd of whatever songListBean holds when the click happens,
                    // not when the adapter was built.
                    switchMusic(5,songListBean.getGetCmd(),songListBeanList.get(position).getSid(),musicModel);
                }
            });
        }
    }

    /**
     * 刷新歌曲列表
     *
     * @param songListBeanLists
     */
    private void refreshSong(List<SongListBean.ListBean> songListBeanLists) {
        // A batch is appended only when some item in it is not already present. In that case the
        // whole batch is appended, and only if an adapter already exists.
        if (!songListBeanList.containsAll(songListBeanLists)){
            if (songAdapter != null){
                songListBeanList.addAll(songListBeanLists);
                songAdapter.notifyDataSetChanged();
            }
        }

    }
    

    /**
     * Parses one pushed message. UI work is posted with runOnUiThread, so this may be called off
     * the main thread. Results go to MySPUtils keys formed as subpageId plus "status", "image",
     * "name", "author", "mode", "musicdata" or "songdata". A JSONException drops the rest of the
     * message, but anything already saved stays.
     */
    private void jsonToData(String json,List<SongListBean.ListBean> musicDataList,List<SongListBean.ListBean> songDataList,String subpageId,String dataId) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);

            String type = null;
            String cmd = null;
            String getCmd = null;
            String page = null;
            String mClass = null;
            String lastSid = null;
            String list = null;
            String data = null;

            if (jsonObject.has("type")) {
                type = jsonObject.getString("type");
                Log.d("MainActivity", "type=" + type);
            }
            if (jsonObject.has("cmd")) {
                cmd = jsonObject.getString("cmd");
                Log.d("MainActivity", "cmd=" + cmd);
            }

            if (jsonObject.has("getCmd")) {
                getCmd = jsonObject.getString("getCmd");
                Log.d("MainActivity", "getCmd=" + getCmd);
            }

            if (jsonObject.has("page")) {
                page = jsonObject.getString("page");
                Log.d("MainActivity", "page=" + page);
            }
            if (jsonObject.has("class")) {
                mClass = jsonObject.getString("class");
                Log.d("MainActivity", "mClass=" + mClass);
            }

            if (jsonObject.has("lastSid")) {
                lastSid = jsonObject.getString("lastSid");
                Log.d("MainActivity", "lastSid=" + lastSid);
            }

            if (jsonObject.has("list")) {
                list = jsonObject.getString("list");
                Log.d("MainActivity", "list=" + list);
            }

            // "data" holds a nested JSON object as a string, so it is parsed a second time.
            if (jsonObject.has("data")) {
                data = jsonObject.getString("data");
                Log.d("MainActivity", "data=" + data);

                JSONObject dataBean = null;
                if (data != null) {
                    dataBean = new JSONObject(data);
                }

                String songName =null;
                String picurl =null;
                String duration =null;
                String singer =null;
                String volume =null;
                String playStat =null;
                String musicMode =null;
                if (dataBean.has("songName")) {
                    songName = dataBean.getString("songName");
                    Log.d("MainActivity", "songName=" + songName);
                }
                if (dataBean.has("picurl")) {
                    picurl = dataBean.getString("picurl");
                    Log.d("MainActivity", "picurl=" + picurl);
                }
                if (dataBean.has("duration")) {
                    duration = dataBean.getString("duration");
                    Log.d("MainActivity", "duration=" + duration);
                }

                if (dataBean.has("singer")) {
                    singer = dataBean.getString("singer");
                    Log.d("MainActivity", "singer=" + singer);
                }

                if (dataBean.has("volume")) {
                    volume = dataBean.getString("volume");
                    Log.d("MainActivity", "volume=" + volume);
                }
                if (dataBean.has("playStat")) {
                    playStat = dataBean.getString("playStat");
                    Log.d("MainActivity", "playStat=" + playStat);
                }
                if (dataBean.has("playMode")) {
                    musicMode = dataBean.getString("playMode");
                    Log.d("MainActivity", "musicMode=" + musicMode);
                }
                if (cmd.equals("NotifyPlayStat")){//返回音乐播放状态
                    PlayBean.DataBean dataBean1 = new PlayBean.DataBean();
                    dataBean1.setPlayStat(playStat);
                    PlayBean playBean = new PlayBean();
                    playBean.setType(type);
                    playBean.setCmd(cmd);
                    playBean.setData(dataBean1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            // Only the zone matching musicId or musicId2 is redrawn. Every zone
                            // still has its state saved under its subpageId key.
                            if (dataId.equals(musicId)||dataId.equals(musicId2)){
                                refreshStatus(dataBean1.getPlayStat(),subpageId);
                            }


                            // Only "pause" and "playing" change isPause. Any other state keeps the
                            // previous value, and that value is still saved under
                            // subpageId+"status".
                            if (dataBean1.getPlayStat().equals("pause")){
                                isPause = true;
                            }else if (dataBean1.getPlayStat().equals("playing")){
                                isPause = false;
                            }

                            MySPUtils.setParam(MainActivity.this,subpageId+"status",isPause);
                        }
                    });


                }
                if (cmd.equals("NotifyVolume")){//返回音量
                    VoiceBean.DataBean dataBean1 = new VoiceBean.DataBean();
                    dataBean1.setVolume(volume);
                    VoiceBean voiceBean = new VoiceBean();
                    voiceBean.setType(type);
                    voiceBean.setCmd(cmd);
                    voiceBean.setData(dataBean1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dataId.equals(musicId)||dataId.equals(musicId2)){
                                refreshVoice(dataBean1,subpageId);
                            }
                        }
                    });

                }
                if (cmd.equals("NotifyPlayingInfo")){//返回音乐播放信息

                    PlayListBean.DataBean dataBean1 = new PlayListBean.DataBean();
                    dataBean1.setSongName(songName);
                    dataBean1.setPicurl(picurl);
                    // Only a non-empty duration is parsed, and it must be a decimal integer.
                    // Otherwise the bean keeps its default.
                    if (duration != null && !duration.equals("")){
                        dataBean1.setDuration(Integer.parseInt(duration));
                    }
                    dataBean1.setSinger(singer);

                    PlayListBean playListBean = new PlayListBean();
                    playListBean.setCmd(cmd);
                    playListBean.setType(type);
                    playListBean.setData(dataBean1);

                    playListBean.setPlayMode(musicMode);
                    playListBean.setPlayStat(playStat);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (dataId.equals(musicId)||dataId.equals(musicId2)){
                                loadMusicPlayView(dataBean1,subpageId);
                                loadMusicModeStat(playListBean,subpageId);
                            }

                            // The song is saved only when picurl, name and singer are all present.
                            // A partial message leaves the last complete snapshot in place.
                            if (dataBean1.getPicurl() != null && dataBean1.getSongName() != null && dataBean1.getSinger() != null){
                                MySPUtils.setParam(MainActivity.this,subpageId+"image",dataBean1.getPicurl());
                                MySPUtils.setParam(MainActivity.this,subpageId+"name",dataBean1.getSongName());
                                MySPUtils.setParam(MainActivity.this,subpageId+"author",dataBean1.getSinger());
                            }

                        }
                    });

                }
                if (cmd.equals("NotifyPlayMode")){//返回播放模式
                    // musicMode is reassigned above, so it is not effectively final. The anonymous
                    // Runnable needs this final copy.
                    String finalMusicMode = musicMode;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dataId.equals(musicId)||dataId.equals(musicId2)){
                                if (finalMusicMode != null && !finalMusicMode.equals("")){
                                    refreshMode(finalMusicMode);
                                }
                            }

                            MySPUtils.setParam(MainActivity.this,subpageId+"mode",finalMusicMode);
                        }
                    });
                }
            }


            // For cmd "loadFavorite", the entries become SongListBean items with songName and
            // singer. Any other cmd produces SongListBean items with text.
            if (list != null && !TextUtils.isEmpty(list)){
                JSONArray data_array = new JSONArray(list);
                for (int k = 0; k <data_array.length(); k++) {
                    JSONObject jsonObject1 = data_array.getJSONObject(k);

                    // This local sid shadows the field only inside the loop body; at the lastSid
                    // assignments further down, sid means the field again.
                    String sid = null;
                    String text = null;
                    String picurl = null;
                    String songName = null;
                    String singer = null;

                    if (jsonObject1.has("sid")) {
                        sid = jsonObject1.getString("sid");
                        Log.d("MainActivity", "sid=" + sid);
                    }

                    if (!cmd.equals("loadFavorite")){
                        if (jsonObject1.has("text")) {
                            text = jsonObject1.getString("text");
                            Log.d("MainActivity", "text=" + text);
                        }
                    }else {
                        if (jsonObject1.has("songName")) {
                            songName = jsonObject1.getString("songName");
                            Log.d("MainActivity", "songName=" + songName);
                        }
                        if (jsonObject1.has("singer")) {
                            singer = jsonObject1.getString("singer");
                            Log.d("MainActivity", "singer=" + singer);
                        }
                    }


                    if (jsonObject1.has("picurl")) {
                        picurl = jsonObject1.getString("picurl");
                        Log.d("MainActivity", "picurl=" + picurl);
                    }


                    if (!cmd.equals("loadFavorite")) {
                        SongListBean.ListBean musicListBean = new SongListBean.ListBean();
                        musicListBean.setSid(sid);
                        musicListBean.setText(text);
                        musicListBean.setPicurl(picurl);
                        musicDataList.add(musicListBean);
                    }else {
                        SongListBean.ListBean songListBean = new SongListBean.ListBean();
                        songListBean.setSid(sid);
                        songListBean.setSongName(songName);
                        songListBean.setSinger(singer);
                        songListBean.setPicurl(picurl);
                        songDataList.add(songListBean);
                    }
                }
                if (!cmd.equals("loadFavorite")) {
                    // The field is replaced on each list message and serialized whole, including
                    // its list, under subpageId+"musicdata".
                    musicListBean = new SongListBean();

                    musicListBean.setList(musicDataList);

                    musicListBean.setCmd(cmd);
                    musicListBean.setGetCmd(getCmd);
                    if (page != null && !page.equals("")){
                        musicListBean.setPage(Integer.parseInt(page));
                    }
                    musicListBean.setClassX(mClass);
                    String musicData = gson.toJson(musicListBean);
                    MySPUtils.setParam(MainActivity.this,subpageId+"musicdata",musicData);

                    // The non-favorite path expects "class" to be present.
                    if (mClass.equals("2")) {

                        // Here sid is the field, not the loop local: class "2" keeps lastSid in
                        // sid and class "3" keeps it in sid2. Any other class value leaves both
                        // untouched.
                        sid = lastSid;
                    } else if (mClass.equals("3")){
                        sid2 = lastSid;
                    }
                }else {
                    songListBean = new SongListBean();

                    songListBean.setList(songDataList);

                    songListBean.setCmd(cmd);
                    songListBean.setGetCmd(getCmd);
                    if (page != null && !page.equals("")){
                        songListBean.setPage(Integer.parseInt(page));
                    }

                    // Song lists keep class as a string, like music lists.
                    if (mClass != null && !mClass.equals("")){
                        songListBean.setClassX(mClass);
                    }
                    String songData = gson.toJson(songListBean);
                    MySPUtils.setParam(MainActivity.this,subpageId+"songdata",songData);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exactly one of the four icons gets its active variant. An unknown mode leaves all icons as
     * they were.
     */
    private void refreshMode(String finalMusicMode) {
        switch (finalMusicMode) {
            case "normal":
                ivList.setImageResource(mipmap.musicpalylist_act);
                ivCircle.setImageResource(mipmap.circle);
                ivShuffle.setImageResource(mipmap.shuffle);
                ivSingle.setImageResource(mipmap.single);
                break;
            case "circle":
                ivList.setImageResource(mipmap.musicpalylist);
                ivCircle.setImageResource(mipmap.circle_act);
                ivShuffle.setImageResource(mipmap.shuffle);
                ivSingle.setImageResource(mipmap.single);
                break;
            case "single":
                ivList.setImageResource(mipmap.musicpalylist);
                ivCircle.setImageResource(mipmap.circle);
                ivShuffle.setImageResource(mipmap.shuffle);
                ivSingle.setImageResource(mipmap.single_act);
                break;
            case "shuffle":
                ivList.setImageResource(mipmap.musicpalylist);
                ivCircle.setImageResource(mipmap.circle);
                ivShuffle.setImageResource(mipmap.shuffle_act);
                ivSingle.setImageResource(mipmap.single);
                break;
        }
    }

    private void refreshVoice(VoiceBean.DataBean dataBean, String subpageId) {
        if (dataBean != null && dataBean.getVolume() != null){
            // Volume arrives as a string and is parsed as a float for the seek bar.
            isbVolume.setProgress(Float.parseFloat(dataBean.getVolume()));
        }
    }

    private void refreshStatus(String playStat, String subpageId) {
        if (playStat != null) {
            if (playStat.equals("pause")) {
                ivStatus.setImageResource(mipmap.play);
                ivImage.clearAnimation();
                tvName.stopScroll();
                // While paused, the static title replaces the scrolling one.
                tvName1.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
            } else if (playStat.equals("playing")) {
                ivStatus.setImageResource(mipmap.playpause);
                // Repeated "playing" notifications must not restart the rotation or the marquee,
                // so the check compares by reference against mActionSun.
                if (ivImage.getAnimation() != mActionSun){
                    ivImage.startAnimation(mActionSun);
                    tvName.init(getWindowManager());
                    tvName.startScroll();
                }
                tvName1.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadMusicModeStat(PlayListBean playListBeanList,String subpageId) {
        if (playListBeanList != null){
            if (playListBeanList.getPlayMode() != null){
                refreshMode(playListBeanList.getPlayMode());
            }

            if (playListBeanList.getPlayStat() !=  null){
                refreshStatus(playListBeanList.getPlayStat(), subpageId);
            }
        }
    }

    /**
     * 设置音乐播放信息---刷新列表图片，歌名等
     *
     * @param dataBean
     */
    private void loadMusicPlayView(PlayListBean.DataBean dataBean,String subpageId) {
        if (dataBean != null) {

            if (dataBean.getPicurl() != null && !dataBean.getPicurl().equals("")) {//获取图片
                RequestOptions options = new RequestOptions();
                // The current artwork stays as the placeholder, and dontAnimate stops Glide from
                // fading, so the image does not flash between songs.
                options.placeholder(ivImage.getDrawable());
                options.dontAnimate();
                try {
                    Glide.with(MainActivity.this).load(dataBean.getPicurl()).apply(options).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            ivImage.setImageDrawable(resource);
                        }
                    });
                }catch (Exception e){
                    e.fillInStackTrace();
                }
            } else {
                ivImage.setImageResource(mipmap.none);
            }
            tvName.setText(dataBean.getSongName());
            tvName1.setText(dataBean.getSongName());
            tvAuthor.setText(dataBean.getSinger());
            // The home background reloads only on zone page 3 and only when the URL differs from
            // the last one loaded, which picUrl caches.
            if (isZonePage && zonePage == 3){
                // A song without a picture URL shows the empty picture, as one with an empty URL does.
                String url = dataBean.getPicurl() == null ? "" : dataBean.getPicurl();
                if (!url.equals(picUrl)){
                    loadHomePic(true,url);
                    picUrl = url;
                }
            }
        }
    }

    /**
     * 设置平移动画
     * @param dir 方向
     * @param containerView 容器
     */
    private void setLayoutAnimation(int dir, View containerView) {
        // dir 1 slides in from the right, 2 slides out to the right, 3 slides in from the left and
        // 4 slides out to the left. Each slide covers the full screen width over 500 ms; at a
        // width of 1080, dir 1 starts at x=1080 and ends at 0. dir must be 1 to 4.
        Animation ani = null;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mWidth = dm.widthPixels;
        if (dir == 1) {
            ani = new TranslateAnimation(mWidth, 0, 0, 0);
        } else if (dir == 2) {
            ani = new TranslateAnimation(0, mWidth, 0, 0);
        } else if (dir == 3) {
            ani = new TranslateAnimation(-mWidth, 0, 0, 0);
        } else if (dir == 4) {
            ani = new TranslateAnimation(0, -mWidth, 0, 0);
        }
        ani.setDuration(500);
        containerView.setAnimation(ani);
        ani.startNow();
    }

    /**
     * sid is checked against systemId before alarmId. With the alarm id, status 31 shows the alarm
     * text and posts message 4; any other status posts message 5.
     */
    private void setSystemStatus(String sid,int status) {
        if (sid.equals(systemId)){
            if (status == 31) {
                tvSecuritySystem.setTextColor(getResources().getColor(R.color.white));
                tvSecuritySystem.setText(getString(R.string.system_open));
            } else {
                tvSecuritySystem.setTextColor(getResources().getColor(R.color.white));
                tvSecuritySystem.setText(getString(R.string.system_close));
            }
        }else if (sid.equals(alarmId)){
            if (status == 31){
                tvSecuritySystem.setTextColor(getResources().getColor(R.color.ther_warm));
                tvSecuritySystem.setText(getString(R.string.system_alarm));
                myHandler.sendEmptyMessage(4);
            }else {
                myHandler.sendEmptyMessage(5);
            }
        }
    }

    /**
     * Nulling the field after release makes a second call do nothing.
     */
    private void stopMediaPlayer() {
        if (mMediaPlayer != null){
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * The player is created on a worker thread. MediaPlayer.create returns a player that is
     * already prepared, so the start() call below is what begins playback.
     */
    private void playMediaPlayer(int resouceId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mMediaPlayer = MediaPlayer.create(MainActivity.this,resouceId);
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                        public void onPrepared(MediaPlayer mp) {
                            // 开始播放
                            mp.start();
                        }});
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mMediaPlayer.start();
                }catch (Exception e){
                    e.fillInStackTrace();
                }
            }
        }).start();
    }

    /**
     * The previous player is released first, so a repeated alarm does not stack sounds.
     */
    private void startAlarm() {
        stopMediaPlayer();
        playMediaPlayer(raw.alarm);
    }

    private void cancelAlarm() {
        stopMediaPlayer();
    }

    /**
     * The parameter sceneModel shadows the field; this.sceneModel is used only for the id
     * comparison. data is a hex string: chars 0-6 hold the id, 10-14 a time in seconds, 14 to
     * 14+status_length a hex-encoded date, and the rest a state code. Example: "001E" at 10-14
     * gives 30, so the count time is 30000 ms.
     */
    private void refreshScene(SystemModel sceneModel, String data,int position,int status_length) {

        // The three branches compare only the tail after the date field. An unmatched tail changes
        // neither progress nor time, but the date is still refreshed below.
        if (data.substring(14+status_length,data.length()).equals("00")){//执行中   进度条
            sceneModel.setCountProgress(75);
            sceneModel.setCountTime(Integer.parseInt(data.substring(10,14),16)*1000);
        }else if (data.substring(14+status_length,data.length()).equals("01")){//情景中  完全填满
            sceneModel.setCountProgress(100);
            sceneModel.setCountTime(500);
        }else if (data.substring(14+status_length,data.length()).equals("88")){//情景执行完成
            // For "88", progress is set only when the finished scene's id differs from
            // this.sceneModel's id, and only if that id is set.
            int id = Integer.parseInt(data.substring(0,6),16);
            if (this.sceneModel.getId() != null && !this.sceneModel.getId().equals(String.valueOf(id))){
                sceneModel.setCountProgress(80);
                sceneModel.setCountTime(500);
            }
        }
        // This requires data to be at least 14+status_length characters long.
        String datetime = data.substring(14,14+status_length);//开始时间
        sceneModel.setDateTime(ByteUtils.toStringHex(datetime));
        homeAdapter.notifyItemChanged(position);
    }

    private     long   mExitTime;
    private int                      scenePos = 0;//选择的场景位置

    /**
     * Matches one sensor report against the models on the current page and refreshes the matching
     * rows. sensInfo is read as: chars 0-6 the id in hex, 6-8 a type code for getModelType, 14 to
     * 14+strLen the time as hex text, and the rest a decimal value. With strLen 4, the time comes
     * from chars 14-18 and the value from char 18 to the end.
     */
    private void refreshModel(List<SystemModel> modleLists,String sensInfo,int strLen){
        if (modleLists != null && modleLists.size() > 0){
            for (int i = 0; i < modleLists.size(); i++) {
                SystemModel systemModel = modleLists.get(i);
                if (systemModel != null){
                    if (systemModel.getId() == null){
                        continue;
                    }
                    if (systemModel.getCategory() == null){
                        continue;
                    }
                    String idStr = ControlWithUdp.udpFormat(6,systemModel.getId());
                    String categotyStr = systemModel.getCategory();

                    // color, rgb and rgbw models are not matched themselves. Their child records,
                    // stored under the key "analogs-<id>", are matched one by one instead.
                    if (!categotyStr.equals("color")&&!categotyStr.equals("rgb")&&!categotyStr.equals("rgbw")) {
                        if (idStr.equalsIgnoreCase(sensInfo.substring(0,6))){

                            if (categotyStr.equals(getModelType(sensInfo.substring(6,8)))) {
                                // The tail of sensInfo must be decimal digits. Otherwise parseInt
                                // throws, nothing here catches it, and the rest of the list is
                                // left unrefreshed.
                                systemModel.setValue(Integer.parseInt(sensInfo.substring(14 + strLen,sensInfo.length())));
                                systemModel.setDateTime(ByteUtils.toStringHex(sensInfo.substring(14, 14 + strLen)));
                                // Security rows belong to homeAdapter and the others to
                                // modelAdapter. Index i must therefore be a position in the list
                                // that backs that adapter.
                                if (systemModel.getModel().equals("Security")){
                                    homeAdapter.notifyItemChanged(i);
                                }else {
                                    modelAdapter.notifyItemChanged(i);
                                }

                            }


                        }
                    }else {
                        List<SystemModel> listDatas = loadSystemModelDataList(systemModel.getModel(),"analogs-" + systemModel.getId());
                        boolean changeState = false;
                        if (listDatas != null && listDatas.size() > 0){
                            for (SystemModel systemModel1 : listDatas) {
                                String idStr1 = ControlWithUdp.udpFormat(10,systemModel1.getId());
                                // A leading "0000" is cut so a ten-character id leaves six
                                // characters to compare with the head of sensInfo, e.g.
                                // "0000ab12cd" becomes "ab12cd". Any other ten-character id can
                                // never match.
                                if (idStr1.startsWith("0000")){
                                    idStr1 = idStr1.substring(4);
                                }
                                if (idStr1.equalsIgnoreCase(sensInfo.substring(0,6))){
                                    int value = Integer.parseInt(sensInfo.substring(14 + strLen,sensInfo.length()));
                                    if (systemModel1.getName().equals("color")) {
                                        value = Integer.parseInt(sensInfo.substring(14 + strLen,sensInfo.length()));
                                    }
                                    systemModel1.setValue(value);
                                    systemModel1.setDateTime(ByteUtils.toStringHex(sensInfo.substring(14, 14 + strLen)));
                                    saveLightChildModel(systemModel1);
                                    // Notifies the parent's row i, not a row per child.
                                    modelAdapter.notifyItemChanged(i);
                                    changeState = true;

                                }
                            }
                            // updateAck runs once per parent, after all of its children have been
                            // checked, and only if at least one child matched.
                            if (changeState){
                                modelAdapter.updateAck(systemModel, listDatas);
                            }
                        }
                    }
                }

            }

        }
    }

    /**
     * Any exception is printed and swallowed, so one failed write does not stop the refresh loop.
     */
    public void saveLightChildModel(SystemModel model){
        try {
            systemModelDao.update(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the dao, systemBean or curClasses is missing, or when the query throws.
     * Callers must check for null. The query is limited to this system's sn and the current
     * subpage.
     */
    private List<SystemModel> loadSystemModelDataList(String models, String keys){
        List<SystemModel> modelLst = null;
        try {
            if (systemModelDao == null){
                return null;
            }
            if (systemBean == null){
                return null;
            }
            if (curClasses == null){
                return null;
            }
            modelLst = systemModelDao.queryForcat(systemBean.getSn(),models,curClasses.getSubpageid(),keys);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelLst;
    }
    /**
     * Writes one sensor report to every stored model with the same id and category, then updates
     * the counter. The hex id becomes a decimal string, e.g. "00001a" becomes "26". The category
     * is null when the type code is not 81, 82 or 83.
     */
    private void setUdpData(String sensInfo,int strLen){
        String id  = String.valueOf(Integer.parseInt(sensInfo.substring(0,6),16));
        String cateGory = getModelType(sensInfo.substring(6,8));
        String result  = sensInfo.substring(14 + strLen,sensInfo.length());//传来的亮度值等结果
        String dataTime  = ByteUtils.toStringHex(sensInfo.substring(14, 14 + strLen));
        List<SystemModel> listModel = systemModelDao.queryForlistid(systemBean.getSn(),id,cateGory);
        if (listModel != null){
            for (SystemModel systemModel : listModel) {

                // A Scene model keeps its value and only gets the new time. A Security model gets
                // both the time and the value. All other models get the value only.
                if (!systemModel.getModel().equals("Scene")){
                    if (systemModel.getModel().equals("Security")){

                        systemModel.setDateTime(dataTime);
                    }
                    systemModel.setValue(Integer.parseInt(result));
                    Log.d("MainActivity","name="+systemModel.getName()+"value="+result);
                }else {
                    systemModel.setDateTime(dataTime);
                }

                systemModelDao.update(systemModel);
            }
            // nub is chosen from the first entry's model only. A model missing from the switch
            // leaves nub at its previous value, and showNumber is still called with it.
            if (!listModel.isEmpty() && listModel.get(0) != null){
                if (listModel.get(0).getModel() != null){
                    switch (listModel.get(0).getModel()){
                        case "Security":
                            nub = "83";

                            break;
                        case "Light":
                            nub = "81";
                            break;
                        case "Hvac":
                            nub = "84";

                            break;

                        case "Thermostat":
                            nub = "84";
                            break;

                        case "FreshAir":
                            nub = "84";

                            break;

                    }
                    showNumber(nub,0);
                }
            }
        }

    }

    /**
     * Change animations are turned off so notifyItemChanged does not cross-fade a scene row. The
     * cast throws if the RecyclerView uses an animator other than DefaultItemAnimator.
     */
    private void sceneControl(List<SystemModel> modleLists, RecyclerView recyclerView, BaseQuickAdapter adapter, boolean isEditScene) {

        ((DefaultItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Stored before any dialog opens, so sendSceneBag marks the tapped entry in
                // scenes.
                scenePos = position;
                if (isHint) {
                    // When isHint is set, the confirmation dialog appears only on the first zone
                    // page and sub page. Anywhere else the tap acts at once, the same as without
                    // isHint.
                    if (zonePage==0&&subPage==0){
                        String title = getString(R.string.tips);
                        String msg = getString(R.string.edit_intto);
                        String msgY = getString(R.string.sure);
                        String msgN = getString(R.string.cancel);
                        TipsDialog.showDialogcustom(title, msg, msgY, msgN, MainActivity.this, inflater, 0).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sceneModel = modleLists.get(position);
                                if (!isEditScene) {
                                    sendSceneBag();

                                }else {
                                    saveOrNew = "2";
                                    // The editor opens only when actor is above 5. Below that,
                                    // saveOrNew is still set but nothing opens.
                                    if (systemBean.getActor() > 5){
                                        toEditView();
                                    }

                                }
                                TipsDialog.alert.dismiss();
                            }
                        });

                    }else {
                        sceneModel = modleLists.get(position);
                        if (!isEditScene) {
                            sendSceneBag();

                        }else {
                            saveOrNew = "2";
                            if (systemBean.getActor() > 5){
                                toEditView();
                            }

                        }
                    }

                }else {
                    sceneModel = modleLists.get(position);
                    if (!isEditScene) {
                        sendSceneBag();

                    }else {
                        saveOrNew = "2";
                        if (systemBean.getActor() > 5){
                            toEditView();
                        }

                    }
                }

            }
        });

    }

    /**
     * Sends the selected scene to every controller from a background thread, one packet per
     * controller. A scene with a list is sent only when its JSON "working" is "1" and the list is
     * not "[]". A scene with no list is sent without that check.
     */
    private void sendSceneBag() {

        if (sceneModel != null&&sceneModel.getList()!=null){
            String workingStr = "0";
            try {
                JSONObject jsonSn = new JSONObject(sceneModel.getJsonString());
                // If the JSON cannot be parsed, workingStr stays "0" and nothing is sent.
                workingStr = jsonSn.getString("working");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (workingStr.equals("1") && !sceneModel.getList().equals("[]")){
                // scenePos must be a valid index into scenes. The entry is marked checked before
                // any packet goes out.
                scenes.get(scenePos).setChecked(true);
                if (sceneAdapter != null ){
                    sceneAdapter.notifyItemChanged(scenePos);
                }
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < controllersBeans.size(); i++) {
                            try {
                                // Waits 5 ms between controllers. An interrupt is caught inside
                                // the loop, so it only cuts one wait short and the remaining
                                // controllers are still sent to.
                                Thread.sleep(5);
                                String sid = controllersBeans.get(i).getSid();
                                // Each sid must parse as an int, and serversBeans must not be
                                // empty because the first server's IP is always used.
                                ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, Integer.parseInt(sid), sceneModel,serversBeans.get(0).getIp(), "31", false, App.getInstance().back);

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                thread.start();
            }
        }else {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < controllersBeans.size(); i++) {
                        try {
                            Thread.sleep(5);
                            String sid = controllersBeans.get(i).getSid();
                            ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, Integer.parseInt(sid), sceneModel,serversBeans.get(0).getIp(), "31", false, App.getInstance().back);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            thread.start();
        }
    }

    /**
     * Any code other than 81, 82 or 83 returns null. The equals checks on the category then come
     * out false.
     */
    private String getModelType(String models){
        String modelType = null;
        switch (models){
            case "81":
                modelType = "digitals";
                break;
            case "82":
                modelType = "analogs";
                break;
            case "83":
                modelType = "serials";
                break;


        }

        return modelType;
    }

    /**
     * Static class holding a weak reference, so delayed messages in the queue do not keep the
     * activity alive. Messages arriving after the activity has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<MainActivity> weakReference;

        public MyHandler(MainActivity activity) {
            weakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.tvInfo.setVisibility(View.INVISIBLE);
                        break;

                    // One-second countdown tick. progress counts up toward delayTime, and the text
                    // shows what remains. With delayTime 30: ticks 1-20 play dududu, 21-29 play
                    // baojing, and at 30 wancheng plays and setSecurityStatus runs with no further
                    // tick. progress is not reset here.
                    case 3:
                        activity.tvDelay.setVisibility(View.VISIBLE);
                        activity.progress++;
                        activity.cpvSecurity.setProgress(activity.progress);
                        activity.tvStatus.setText(""+(activity.delayTime-activity.progress));
                        activity.tvStatus.setTextSize(60);
                        activity.tvStatus.setTextColor(activity.getResources().getColor(R.color.back_progress));
                        activity.btnSecurity.setText(activity.getString(R.string.security_cf));
                        activity.stopMediaPlayer();
                        // Removing pending ticks first leaves at most one tick queued, even when
                        // case 3 is triggered again.
                        activity.myHandler.removeMessages(3);
                        if (activity.progress<=activity.delayTime-10){
                            activity.myHandler.sendEmptyMessageDelayed(3,1000);
                            activity.playMediaPlayer(R.raw.dududu);
                        }else if (activity.progress>activity.delayTime-10&&activity.progress<activity.delayTime){
                            activity.myHandler.sendEmptyMessageDelayed(3,1000);
                            activity.playMediaPlayer(R.raw.baojing);
                        }else {
                            activity.playMediaPlayer(R.raw.wancheng);

                            activity.setSecurityStatus(activity.safeModel);
                        }

                        break;
                    case 4:
                        // Repeats every second until case 5 removes the pending message.
                        activity.myHandler.removeMessages(4);
                        activity.myHandler.sendEmptyMessageDelayed(4,1000);
                        activity.startAlarm();
                        break;
                    case 5:
                        activity.myHandler.removeMessages(4);
                        activity.cancelAlarm();
                        break;
                    case 7:
                        activity.requestWeather(activity.local_view,activity.local_weather,false);
                        // This sleep holds the handler's thread for 500 ms between the two weather
                        // requests.
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        activity.requestWeather(activity.phone_view,activity.phone_weather,true);
                        activity.getWeather = 0;
                        break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch that reads data returns early when data is null.
        if (resultCode == 3) {
            if (requestCode == 6) {
                if (data==null){
                    return;
                }
                showZoneList(false);
            } else if (requestCode == 8) {
                if (data==null){
                    return;
                }
                showZoneData(zonesBean,false);
            }
        } else if (resultCode == 2) {
            if (requestCode == 2) {
                if (data==null){
                    return;
                }
                int type = data.getIntExtra("edit", 0);

                String sceneId = data.getStringExtra("id");
                List<SystemModel> systems = (List<SystemModel>) data.getSerializableExtra("list");
                if (type == 1) {
                    isUpdateLogic=true;

                    // The edited list is stored as JSON on the scene's digitals record with the
                    // returned id, then the scene view that is showing is reloaded.
                    if (systems!=null&&systems.size()>0){
                        Gson gson=new Gson();
                        String str = gson.toJson(systems);
                        Log.d("MainActivity","str="+str);
                        SystemModel model=systemModelDao.queryForid(systemBean.getSn(),sceneId,"digitals");
                        if (model!=null){
                            model.setList(str);
                            systemModelDao.update(model);
                        }

                    }

                    if (isZonePage){
                        if (scenePage==1){
                            setTvCurrent();

                        }else if (scenePage==2){
                            setTvSystem();

                        }else if (scenePage==3){
                            setTvAuto();

                        }

                    }else {
                        // Outside the zone page, the global scenes are reloaded and redrawn with
                        // classesBean, which must already be set.
                        systemModels = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "globals","0");
                        if (systemModels != null) {
                            showSubModels(classesBean.getSubpageid(), classesBean.getModels(),systemModels,false);
                        }
                    }

                }
            }
        }else if (resultCode == 1) {
            if (requestCode == 2) {
                if (data==null){
                    return;
                }
                int type = data.getIntExtra("delete", 0);
                if (type == 2) {
                    isUpdateLogic=true;
                    if (isZonePage){
                        if (scenePage==1){
                            setTvCurrent();

                        }else if (scenePage==2){
                            setTvSystem();

                        }else if (scenePage==3){
                            setTvAuto();

                        }

                    }else {
                        systemModels = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "globals","0");
                        if (systemModels != null) {
                            showSubModels(classesBean.getSubpageid(), classesBean.getModels(),systemModels,false);
                        }else {
                            setTvCurrent();
                        }

                    }

                }
            }
        }else if (resultCode == 55 ) {
            if (requestCode == 44 ) {
                updateLinkageChangeList();
            }
        }
    }

   /**
    * Only the fragment on the selected tab is refreshed: tab 0 is the timer fragment and tab 1 the
    * real-time one.
    */
   public void updateLinkageChangeList(){
        if(tab_linkage != null){
            int curIndex = tab_linkage.getCurrentTab();
            if( curIndex == 0) {
                isPushLinkage = true;
                if (linkageTimerFragment != null) {
                    linkageTimerFragment.resListData();
                }
            } else if( curIndex == 1){
                isPushLinkage = true;
                if (linkageRealTimeFragment != null) {
                    linkageRealTimeFragment.resListData();
                }
            }
        }

    }

    public void changePushLinkage(){
        isPushLinkage = true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Two back presses within 2000 ms end the process. The first press shows a toast and
            // records the time. mExitTime starts at 0, so the first press always shows the toast.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 注册触摸事件监听
     */
    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListeners.add(listener);
    }

    /**
     * 取消注册触摸事件监听
     */
    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    /**
     * 分发触摸事件给所有注册了MyTouchListener的接口
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every listener sees each touch before normal dispatch. Registering or removing a
        // listener from inside onTouchEvent changes the list while it is being iterated and
        // throws.
        for (MyTouchListener listener : myTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void autoHideList() {
        // Each call registers a new listener, so calling this twice makes every touch reschedule
        // the hide twice.
        this.registerMyTouchListener(new MyTouchListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                // ACTION_DOWN cancels the pending hide. ACTION_UP restarts the 15 s timer.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        myHandler.removeCallbacks(runnable);
                        break;
                    case MotionEvent.ACTION_UP:
                        myHandler.removeCallbacks(runnable);
                        myHandler.postDelayed(runnable,15000);
                        break;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saved on every stop so the last subpage is kept even if the process is killed
        // afterwards.
        if (endSubpage != null) {
            MySPUtils.setParam(this, "endSubpage", endSubpage);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        stopLan();
        stopQuery();
        stopSendTemer();
        // Clears the countdown, alarm, weather and popup-hide messages so none of them fire after
        // destroy.
        myHandler.removeCallbacksAndMessages(null);
        RefreshReceiver.closeBroadcast();
        stopMediaPlayer();
        stopPlayVibrator();
        if (thread != null) {
            // The send thread is interrupted only while it is still running. Its loop goes on to
            // the remaining controllers anyway.
            if (thread.isAlive()) {
                thread.interrupt();
                thread = null;
            }
        }
    }
}
