package com.zenvotor.smartphone.activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.MusicAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.MusicListBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SongListBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CirqueProgressControlView;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.AnimSetUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    LinearLayout llModel;
    FrameLayout flModel;
    RelativeLayout vpHome;
    LinearLayout llCustom;//自定义布局
    LinearLayout llCurrentZone;//分区等的二级布局
    LinearLayout llModelview;//分区等的三级布局
    LinearLayout llZone;//分区布局
    FrameLayout flRoot;//根布局
    //圆形进度条
    CirqueProgressControlView ccv;
    CirqueProgressControlView ccvHvac;
    //当前显示的自定义页面对应的item数据
    private ItemsBean customItemsBean;

    private AnimationDrawable drawable;
    //页面切换动画类型
    private int pageSwitchAnim;

    //音乐部分
    private MusicAdapter musicAdapter;
    RecyclerView rvMusiclist;//歌单列表

    public SystemBean systemBean;

    private ZonesBean zonesBean;//表示所选择的分区的数据

    private List<ServersBean> serversBeans;

    private MusicListBean musicListBean;

    private SongListBean songListBean;

    private SystemModel musicModel;

    //数据库表
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private String endSubpage = "";
    /**
     * Starts at 1 and is overwritten from musicListBean on each music click.
     */
    private int pageId = 1;//页码
    private String classId;
    private List<MusicListBean.ListBean> musicListBeanList = new ArrayList<>();
    private List<SongListBean.ListBean> songListBeanList = new ArrayList<>();


    private Gson gson = new Gson();


    boolean isPower = false;//是否开电源了,新风机况用


    private ClassesBean curClasses;//当前的二级页面所属的classes
    private ItemsBean curItems;

    /**
     * Set while a switched-to page is shown, cleared when the matching return arrives.
     */
    private boolean isSwitch = false;//是否是退回操作
    private boolean isZonePage = false;//是否显示主页的分区布局
    private boolean isCustomPage = false;//是否显示主页的自定义布局
    private int subPage = 0;//子根页面，0：主页，1：二级页面，2：三级页面
    private int zonePage = 0;//zone页面，0：分区列表1：二级分区页面 2：三级页面 3：四级页面
    private int customPage = 0;//自定义页面，0：一级页面 1：二级页面
    private int currentCameraIndex;
    private int currentCameraSet;
    private String currentSwitchSub;
    private String currentCameraSub;


    private String hvacSubId;
    private String hvacSid;
    private String therSubId;
    private String therSid;



    /**
     * Values saved by saveBackSign before a switch and restored by getBackSign on return.
     */
    private int backSubPageNum;
    private int backCustomPageNum;
    private int backZonePageNum;
    private boolean backZonePage;
    private boolean backCustomPage;
    private String backSub;
    private String backZoneId;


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

    List<ControllersBean> controllersBeans;

    //处理并显示歌单
    private void dealMusicListData(String subId, List<MusicListBean.ListBean> listBeanList, List<SongListBean.ListBean> songListBeanList1) {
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
        List<MusicListBean.ListBean> musiclist = new ArrayList<>();
        musiclist.addAll(musicListBeanList);
        List<SongListBean.ListBean> songlist = new ArrayList<>();
        songlist.addAll(songListBeanList);

        String musicListEntity = gson.toJson(musiclist);
        String songListEntity = gson.toJson(songlist);
        MySPUtils.setParam(this, subId + "musiclist", musicListEntity);
        MySPUtils.setParam(this, subId + "songlist", songListEntity);

    }

    private int Airspeed = 0;
    private boolean isUpdate = false;
    private int mode = 0;
    private int speed = 0;
    private boolean Ccv_hvac = true;

    //音乐列表适配器
    private void initMusicAdapter(List<MusicListBean.ListBean> listBeanList) {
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
                    for (MusicListBean.ListBean listBean : musicListBeanList) {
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
    private void refreshMusic(List<MusicListBean.ListBean> listBeanList) {
        // A page already fully present is skipped. If even one entry is new, the whole page is
        // appended, including entries that are already in the list.
        if (!musicListBeanList.containsAll(listBeanList)) {
            if (musicAdapter != null) {
                musicListBeanList.addAll(listBeanList);
                musicAdapter.notifyDataSetChanged();
            }
        }
    }



}
