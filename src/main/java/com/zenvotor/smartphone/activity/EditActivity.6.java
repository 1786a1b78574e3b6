package com.zenvotor.smartphone.activity;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AddListAdapter;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.manager.MaxHeightRecyclerView;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * This is the screen for creating or editing an entry with a name, picture, condition list, timer
 * and repeat settings. Any user change sets isUpData.
 */
public class EditActivity extends BaseActivity implements OnStartDragListener {

    public AddListAdapter addListAdapter;
    private String enable;
    public EditText etEdit;
    private boolean isZonePage;
    private List<ItemsBean> itemsBeans;
    private String logical;
    private String lunar;
    private String model;
    private String repeat;
    private String repeatType;
    private String saveOrNew;
    private String timeData;
    private String timeType;
    private String working;
    private String sn;
    private int scenePage;
    private List<SystemModel> model1 = new ArrayList<>();
    private List<SystemModel> model2 = new ArrayList<>();
    private List<SystemModel> model3 = new ArrayList<>();
    private List<SystemModel> model4 = new ArrayList<>();
    private List<String> data_page = new LinkedList<>();
    private List<String> data_pagelist = new LinkedList<>();
    private List<SystemModel> elseList = new ArrayList<>();
    private List<SystemModel> zoneList = new ArrayList<>();
    private List<SystemModel> addList = new ArrayList<>();
    private String pic;
    private List<PictureBean> picList = new ArrayList<>();
    /**
     * 用户在页面上做了修改时为true
     */
    private boolean isUpData = false;

    MaxHeightRecyclerView rvIf;
    ImageView ivEditPic;
    LinearLayout llTimer;
    RecyclerView phNet;
    RecyclerView rvPic;
    SwitchButton sbEdit;
    SwitchButton sbTimer;
    TextView tvAll;
    TextView tvAny;
    TextView tvCurrenttime;
    TextView tvGong;
    TextView tvNong;
    TextView tvSingle;
    TextView tvSunrise;
    TextView tvSunset;
    TextView tvTimeArea;
    /**
     * 本地zone数据
     */
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    /**
     * 本地数据
     */
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private PictureChooseAdapter photoadapter;
    private List<PictureBean> pictureshow = new ArrayList<>();
    private PictureChooseAdapter pictureChooseAdapter;

    /**
     * This loads device models for sn from the local database into per-option groups, builds the
     * labelled option lists and wires every control. It must run after the views and sn,
     * isZonePage, scenePage, saveOrNew and pic are set. A null query result counts as empty.
     */
    private void initIfData() {
        tvTimeArea.setText(getString(R.string.edit_exp));
        new SimpleDateFormat("MM 月 dd 日");
        new Date(System.currentTimeMillis());
        List<SystemModel> list = systemModelDao.queryForcategory(sn, "digitals", "0");
        List<SystemModel> list1 = systemModelDao.queryForcat(sn, "analogs");
        List<SystemModel> list2 = systemModelDao.queryForname(sn, "red");
        List<SystemModel> list3 = systemModelDao.queryForname(sn, "green");
        List<SystemModel> list4 = systemModelDao.queryForname(sn, "blue");
        List<SystemModel> list5 = systemModelDao.queryForname(sn, "white");
        List<SystemModel> list6 = systemModelDao.queryForname(sn, "color");
        List<SystemModel> list7 = systemModelDao.queryForname(sn, "brightness");
        List<SystemModel> list8 = systemModelDao.queryFortype(sn, "4");
        List<SystemModel> list9 = systemModelDao.queryFormodeltype(sn, "Thermostat", "digitals");
        List<SystemModel> list10 = systemModelDao.queryFormodeltype(sn, "Hvac", "digitals");
        List<SystemModel> list11 = systemModelDao.queryFormodeltype(sn, "FreshAir", "digitals");
        List<SystemModel> list12 = systemModelDao.queryFormodeltype(sn, "Light", "digitals");
        itemsBeans = itemsBeanDao.queryFormodel(sn, "Streaming");
        if (list != null) {
            for (SystemModel sysDbModel : list) {
                // Scene entries are excluded, so the first two options only count non-scene
                // digitals.
                if (!sysDbModel.getModel().equals("Scene")) {
                    model1.add(sysDbModel);
                }
            }
        }
        if (list9 != null) {
            model2.addAll(list9);
        }
        if (list10 != null) {
            model2.addAll(list10);
        }
        if (list11 != null) {
            model2.addAll(list11);
        }
        if (list12 != null) {
            model2.addAll(list12);
        }
        if (list8 != null) {
            model3.addAll(list8);
        }
        if (list1 != null) {
            model4.addAll(list1);
        }
        if (list2 != null) {
            model4.addAll(list2);
        }
        if (list3 != null) {
            model4.addAll(list3);
        }
        if (list4 != null) {
            model4.addAll(list4);
        }
        if (list5 != null) {
            model4.addAll(list5);
        }
        if (list6 != null) {
            model4.addAll(list6);
        }
        if (list7 != null) {
            model4.addAll(list7);
        }
        data_pagelist.add(getString(R.string.chufa));
        data_pagelist.add(getString(R.string.fuwei));
        data_pagelist.add(getString(R.string.dakai));
        data_pagelist.add(getString(R.string.guanbi));
        data_pagelist.add(getString(R.string.dayu));
        data_pagelist.add(getString(R.string.dengyu));
        data_pagelist.add(getString(R.string.xiaoyu));
        data_pagelist.add(getString(R.string.budengyu));
        data_pagelist.add(getString(R.string.preset));
        data_pagelist.add(getString(R.string.weizhi));
        data_pagelist.add(getString(R.string.tq));
        data_pagelist.add(getString(R.string.qiwen));
        data_pagelist.add(getString(R.string.sd));
        data_pagelist.add(getString(R.string.fs));
        data_pagelist.add(getString(R.string.kqzl));
        // The entries of data_page stay in the same order as data_pagelist, so index i in one
        // names the same option as index i in the other. Keep both lists aligned when adding or
        // moving an option. The first two entries both count model1, and the four comparison
        // entries all count model4.
        data_page.add(getString(R.string.chufa) + "(" + model1.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.fuwei) + "(" + model1.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.dakai) + "(" + model2.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.guanbi) + "(" + model3.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.dayu) + "(" + model4.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.dengyu) + "(" + model4.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.xiaoyu) + "(" + model4.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.budengyu) + "(" + model4.size() + getString(R.string.ge) + ")");
        if (itemsBeans != null) {
            // Each Streaming item adds 32 to the shown count, so 2 items display 64. A null result
            // shows 0.
            data_page.add(getString(R.string.preset) + "(" + (itemsBeans.size() * 32) + getString(R.string.ge) + ")");
        } else {
            data_page.add(getString(R.string.preset) + "(0" + getString(R.string.ge) + ")");
        }
        // These counts are fixed and do not depend on any database query.
        data_page.add(getString(R.string.weizhi) + "(2" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.tq) + "(8" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.qiwen) + "(4" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.sd) + "(2" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.fs) + "(2" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.kqzl) + "(2" + getString(R.string.ge) + ")");
        // Each zone becomes a model whose name and title are both the zone name.
        zonesBeans = zonesBeanDao.queryForAll();
        for (ZonesBean zonesBean : zonesBeans) {
            SystemModel model = new SystemModel();
            model.setName(zonesBean.getName());
            model.setTitle(zonesBean.getName());
            zoneList.add(model);
        }
        // elseList takes the labels that include their "(n ...)" count suffix, so its name and
        // title are display text, not bare option names.
        for (String str : data_page) {
            SystemModel model2 = new SystemModel();
            model2.setName(str);
            model2.setTitle(str);
            elseList.add(model2);
        }
        tvCurrenttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str;
                String str1 = "";
                if (TextUtils.isEmpty(tvCurrenttime.getText().toString())) {
                    // Stored timeData is reused as the picker's start value only when it contains
                    // a ":". A value from the area picker ("a-b") or "sunrise"/"sunset" gives an
                    // empty start instead.
                    if (!TextUtils.isEmpty(timeData) && timeData.split(":").length >= 2) {
                        str1 = timeData;
                    }
                    str = str1;
                } else {
                    // Text already on screen takes priority and overwrites timeData before the
                    // picker opens.
                    timeData = tvCurrenttime.getText().toString();
                    str = tvCurrenttime.getText().toString();
                }
                isUpData = true;
                timeType = timeType("time");
                showTimePicker(str);
            }
        });
        tvTimeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str;
                String ampm;
                String ampm2;
                if (TextUtils.isEmpty(tvTimeArea.getText().toString())) {
                    if (!TextUtils.isEmpty(timeData)) {
                        // This converts the stored "a-b" form into the displayed form. With "8-18"
                        // it gives 8 + hour + to + 18 + hour.
                        String[] split2 = timeData.split("-");
                        if (split2.length >= 2) {
                            str = split2[0] + getString(R.string.hour) + getString(R.string.to) + split2[1] + getString(R.string.hour);
                        } else {
                            str = "";
                        }
                    } else {
                        str = "";
                    }
                } else {
                    // This is the reverse of the conversion above: it splits the displayed text on
                    // the "to" string and strips the "hour" string to rebuild "a-b". If the text
                    // has no "to" separator, timeData is left unchanged.
                    String[] split3 = tvTimeArea.getText().toString().split(getString(R.string.to));
                    if (split3.length >= 2) {
                        ampm = split3[0].replace(getString(R.string.hour), "");
                        ampm2 = split3[1].replace(getString(R.string.hour), "");
                        timeData = ampm + "-" + ampm2;
                    }
                    str = tvTimeArea.getText().toString();
                }
                isUpData = true;
                timeType = timeType("space");
                showAreaPicker(str);
            }
        });
        tvSunrise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeData = "sunrise";
                timeType = timeType("timer");
                isUpData = true;
            }
        });
        tvSunset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeData = "sunset";
                timeType = timeType("timer");
                isUpData = true;
            }
        });
        tvSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeat = "1";
                repeatType = repeatType("single");
                isUpData = true;
            }
        });
        showWeekChoose();
        tvGong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = repeatType("datelist");
                lunar = "0";
                isLunar(lunar);
                showDatePick();
                isUpData = true;
            }
        });
        tvNong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = repeatType("datelist");
                lunar = "1";
                isLunar(lunar);
                showDatePick();
                isUpData = true;
            }
        });
        tvAll.setTextColor(getResources().getColor(R.color.colorAccent));
        tvAny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logical = "or";
                showIfMode(logical);
                isUpData = true;
            }
        });
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logical = "and";
                showIfMode(logical);
                isUpData = true;
            }
        });
        // The initial checked state is set before the listener is attached, so it neither sets
        // working nor marks the page as modified.
        sbEdit.setChecked(true);
        sbEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (!z) {
                    working = "0";
                } else {
                    working = "1";
                }
                isUpData = true;
            }
        });
        // The cursor stays hidden until the field is tapped, and the tap also marks the page as
        // modified.
        etEdit.setCursorVisible(false);
        etEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isUpData = true;
                etEdit.setCursorVisible(true);
            }
        });
        // Turning the timer on resets the time and repeat mode to "time"/"single". Turning it off
        // only hides the panel and keeps the earlier choices.
        sbTimer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (z) {
                    llTimer.setVisibility(View.VISIBLE);
                    enable = "1";
                    timeType("time");
                    repeatType("single");
                    showCycle("single");
                } else {
                    llTimer.setVisibility(View.GONE);
                    enable = "0";
                }
                isUpData = true;
            }
        });
        // The picture grids are skipped only when this is a zone page and scenePage is 3.
        if (!isZonePage || scenePage != 3) {
            showPictureChoose();
        }
        addListAdapter = new AddListAdapter(this, addList);
        rvIf.setLayoutManager(new LinearLayoutManager(this));
        rvIf.setAdapter(addListAdapter);
    }

    private void showPictureChoose() {
        AssetManager assetManager = getResources().getAssets();
        String[] list = null;
        try {
            list = assetManager.list("source/models/scene");
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<String> pictures = Arrays.asList(list);
        // The list is cleared first so that a repeated call does not add the assets twice.
        picList.clear();
        if (pictures != null && pictures.size() > 0) {
            for (String str : pictures) {
                if (str.startsWith("0") && str.endsWith("@2x.png")) {
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setPath(str);
                    pictureBean.setCheck(false);
                    picList.add(pictureBean);
                }
            }
            Log.d("EditActivity", "path=" + picList.size());
        }
        if (saveOrNew.equals("2")) {
            for (PictureBean pictureBean3: picList) {
                String path = pictureBean3.getPath();
                String path2 = path.substring(0, path.length() - 7) + ".png";
                // The stored pic carries a directory prefix such as "/models/scene/", so an entry
                // is matched by suffix rather than by equality. Every non-matching entry is
                // unchecked, so at most the matching ones stay selected.
                if (pic.endsWith(path2)) {
                    pictureBean3.setCheck(true);
                } else {
                    pictureBean3.setCheck(false);
                }
            }
        }
        pictureChooseAdapter = new PictureChooseAdapter(R.layout.item_pic, picList, this, 2);
        GridLayoutManager mLayoutManager4 = new GridLayoutManager(this, 3);
        rvPic.setLayoutManager(mLayoutManager4);
        rvPic.setAdapter(pictureChooseAdapter);
        //取消动画效果
        ((DefaultItemAnimator) rvPic.getItemAnimator()).setSupportsChangeAnimations(false);
        pictureChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Single selection: every item is cleared before the tapped one is checked.
                for (PictureBean pic : picList) {
                    pic.setCheck(false);
                }
                picList.get(position).setCheck(true);
                String path3 = picList.get(position).getPath();
                String path4 = path3.substring(0, path3.length() - 7) + ".png";
                // Only "diy.png" is saved under "/devices/scene/", and every other picture under
                // "/models/scene/". The preview below always loads the "@2x" file from
                // "/models/scene/", whichever prefix is saved.
                if (path4.equals("diy.png")) {
                    pic = "/devices/scene/" + path4;
                } else {
                    pic = "/models/scene/" + path4;
                }
                Bitmap imageFromAssetsFile = BitmapUtils.getAssetsBitmap(
                        EditActivity.this, "/models/scene/" + picList.get(position).getPath());
                Glide.with(EditActivity.this).asBitmap().load(imageFromAssetsFile).into(ivEditPic);
                setImgBack();
                pictureChooseAdapter.notifyDataSetChanged();
            }
        });
        // The second grid shares the adapter class but uses type 4 and its own list, pictureshow.
        photoadapter = new PictureChooseAdapter(R.layout.item_pic, pictureshow, this, 4);
        GridLayoutManager Layout = new GridLayoutManager(this, 3);
        phNet.setLayoutManager(Layout);
        phNet.setAdapter(photoadapter);
        //监听
        photoadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter punkBaseQuickAdapter, View view, int position) {
                for (PictureBean pic : pictureshow) {
                    pic.setCheck(false);
                }
                pictureshow.get(position).setCheck(true);
                String url = pictureshow.get(position).getUrl();
                // For this grid the saved picture is the item's URL itself, and the preview comes
                // from the local bitmap cache for that URL.
                pic = url;
                Log.d("EditActivity", "pic=" + pic);
                Bitmap bitmapFromLocal = LocalCacheUtils.getBitmapFromLocal(pic);
                Glide.with(EditActivity.this).asBitmap().load(bitmapFromLocal).into(ivEditPic);
                setImgBack();
                punkBaseQuickAdapter.notifyDataSetChanged();
            }
        });
    }
}
