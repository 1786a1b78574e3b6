package com.zenvotor.smartphone.activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.ItemAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity{
    FrameLayout flRoot,flModel;
    LinearLayout llModel,ivHome;
    RelativeLayout vpHome,ivAbout,ivBack;
    private int lockIcon,phoneIcon;
    private Thread thread;
    private ItemAdapter itemAdapter;
    private int subPage = 0;
    private int sequence = 0;
    /**
     * Defaults used for the day/night check. They hold "HHmm" form after their first use.
     */
    private String sunrise = "05:58" ,sunset = "18:58";
    private AnimationDrawable drawable;
    private int bg_number;
    private HomeAdapter homeAdapter;
    List<ControllersBean> controllersBeans;
    TextView tvSystemName;
    RecyclerView rvHome,rvModel;
    private List<ServersBean> serversBeans;
    private String sid;
    public SystemBean systemBean;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private ZonesBean zonesBean;
    private List<SystemModel> scenes = new ArrayList<SystemModel>();

    private List<SystemModel> models = new ArrayList<SystemModel>();
    private String endSubpage = "";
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


    private ItemsBean itemsBean;
    private List<ItemsBean> itemsBeans = new ArrayList<>();
    public boolean isZoneEdit = false;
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
                String bgPath = zonesBean.getPic().substring(0, zonesBean.getPic().length() - 4) + "@3x.png";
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



}
