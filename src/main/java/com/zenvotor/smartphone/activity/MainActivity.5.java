package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.ZoneAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.RoundedCornersTransform;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.ssdp.SSDPSearchMsg;
import com.zenvotor.smartphone.ssdp.SSDPSocket;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DensityUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.zenvotor.smartphone.weather.WeatherBg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {

    RelativeLayout ivBack;

    ImageView ivBackImg;

    TextView tvSystemName;

    LinearLayout llCustom;

    TextView tvWelcome;

    TextView tvHostHame;

    public TextView tvInfo;

    LinearLayout ivHome;

    LinearLayout ivZone;

    LinearLayout llZone;

    RecyclerView rvZone;

    LinearLayout llCurrentZone;

    LinearLayout llModel;

    LinearLayout llModelview;

    RelativeLayout vpHome;

    RecyclerView rvHome;

    FrameLayout flModel;

    RelativeLayout ivAbout;

    LinearLayout llCurrent;

    ImageView ivAboutIco;

    TextView ivSetzone;

    ImageView ivposter;

    RelativeLayout rlSunny;

    RelativeLayout rlCloud;

    WeatherBg wbRain;

    WeatherBg wbSnow;

    WeatherBg wbThunder;

    LinearLayout llWeather;

    LinearLayout ll_linkage;

    LinearLayout lldecive;

    ImageView iv_create_add;

    private int bg_number;
    private boolean isLocal;

    private AnimationDrawable drawable;
    private HomeAdapter homeAdapter;
    private ZoneAdapter zoneAdapter;
    private boolean isIcoChange;

    List<ControllersBean> controllersBeans;
    private List<ServersBean> serversBeans;
    private HttpUrl httpUrl;
    private LayoutInflater inflater;
    private SSDPSocket sock;
    public SystemBean systemBean;
    /**
     * These DAOs receive the activity before onCreate, when its base context is not yet attached,
     * so they may only use it later.
     */
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private List<SystemModel> scenes = new ArrayList<>();
    private String user;
    private ClassesBean classesBean;
    private List<SystemModel> systemModels;
    /**
     * Either "" or a zone fragment set on zone click, such as "\"zoneid\":12".
     */
    private String endSubpage = "";
    private ZonesBean zonesBean;
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    private ItemsBean customItemsBean;
    private boolean isSwitch = false;
    public boolean isZoneEdit = false;
    private String zoneList;
    /**
     * Static, so it is shared by every instance. It is true only when the stored language is "en";
     * the default "cn" and any other value give false.
     */
    public static boolean isLang;

    private boolean isHint,isZonePage = false, isCustomPage = false, isLinkagePage = false;
    /**
     * subPage 0/1/2 maps to vpHome/llModel/flModel. zonePage 0-3 maps to
     * llZone/llCurrentZone/llModelview/flModel. linkagePage 0/1 maps to ll_linkage/flModel.
     * customPage 0/1 maps to llCustom and then llModelview or flModel. The animation code relies
     * on this mapping.
     */
    private int subPage = 0, zonePage = 0, customPage = 0, linkagePage = 0;
    private List<String> dataList = new ArrayList<>();
    private boolean isWeather = false;
    private String language = "cn";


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

    private Animation mShowAction;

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


}
