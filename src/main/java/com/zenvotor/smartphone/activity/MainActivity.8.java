package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.ItemAdapter;
import com.zenvotor.smartphone.adapter.SubAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kyleduo.switchbutton.SwitchButton;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Main page
 */
public class MainActivity extends BaseActivity {
    TextView tvAuto;
    LinearLayout ivZone;
    TextView tvCurrent;
    TextView tvSystem;
    TextView tvSystemName;
    TextView ivSetzone;
    ImageView ivCreate;
    LinearLayout llModelview;
    FrameLayout flModel;
    RelativeLayout rl_current;
    ImageView iv_create_add;
    LinearLayout llZone;
    RecyclerView rvScene;
    LinearLayout llCurrentZone;
    LinearLayout llCurrent;
    LinearLayout llCustom;
    RecyclerView rvClass;
    RecyclerView rvCurrent;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private SubAdapter subAdapter;
    private HomeAdapter homeAdapter;
    private ZonesBean zonesBean;
    private List<SystemModel> scenes = new ArrayList<>();
    private List<SystemModel> models = new ArrayList<>();
    private ItemAdapter itemAdapter;
    private String endSubpage = "";
    private boolean isPause = false;
    private List<ItemsBean> itemsBeanList = new ArrayList<>();
    private List<ItemsBean> itemsBeans = new ArrayList<>();
    private ItemsBean itemsBean;
    public SystemBean systemBean;
    private boolean isShushi = false;
    private boolean isSwitch;
    public boolean isZoneEdit = false;
    private int scenePage = 1; //Scene page: 1 user, 2 system, 3 auto
    private boolean isHomePage = false;
    private boolean isZonePage = false;
    private boolean isCustomPage = false;//Whether it is a user-defined button page
    private int zonePage = 0; //0 main page, 1 zone, 2 details
    private int sequence = 0; //Item sort mode
    private String backZoneId;
    private String backSub;
    private String curMusicSubId;
    private boolean isLocal;
    private String sid, musicSubId, musicId = "", musicId2 = ""; //Ids used for music operations
    private SystemModel musicModel; //Music model
    private ClassesBean curClasses;//Currently clicked class
    private ItemsBean curItems;
    private String musicSid; //Music Sid
    private String musicRoomId; //Music roomid
    List<ControllersBean> controllersBeans;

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

}
