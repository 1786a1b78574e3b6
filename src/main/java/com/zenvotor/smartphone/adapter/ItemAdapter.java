/*
 * Binds device items by model. Thermostat, Hvac and FreshAir rows read their stored analog and
 * digital points from SystemModelDao, scoped by sn, model, subpage id and category, to fill
 * setpoint text, temperature, the power switch and mode or style icons. Streaming and SIP rows
 * show a cached snapshot. Any other model shows a default asset icon. Taps on the climate switch
 * go to the adapter's child-click listener.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ItemAdapter extends BaseQuickAdapter<ItemsBean, BaseViewHolder> {
    private Context c;
    private ZonesBeanDao zonesBeanDao;
    private SystemBean mSystemBean;
    private boolean isCustom;
    private SystemModelDao systemModelDao;
    private String sn;
    /**
     * systemBean is dereferenced here: its sn scopes every point query, and its mode gates the
     * snapshot display.
     */
    public ItemAdapter(int layoutResId, List<ItemsBean> data, Context context, SystemBean systemBean,boolean isCustom) {
        super(layoutResId, data);
        zonesBeanDao = new ZonesBeanDao(context);
        systemModelDao = new SystemModelDao(context);
        this.c = context;
        this.mSystemBean = systemBean;
        this.isCustom = isCustom;
        this.sn = systemBean.getSn();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ItemsBean item) {
        // Looked up for every row but used only by the climate branch.
        ZonesBean zonesBean = zonesBeanDao.queryForid(item.getZoneid());
        if(item.getModels().equals("Thermostat") || item.getModels().equals("Hvac") || item.getModels().equals("FreshAir")){
            if(zonesBean!=null){
                helper.setText(R.id.tv_zone,zonesBean.getName());
            }
            helper.setText(R.id.tv_name,item.getName());

            // The first analog fills tv_set and the second fills tv_temp. A value of 0 shows "--",
            // otherwise the value plus "℃" (22 gives "22℃"). With a single analog, tv_temp keeps
            // its previous text.
            List<SystemModel> analogs = systemModelDao.queryForcat(sn,item.getModels(),item.getSubpageid(),"analogs");
            if(analogs!=null && analogs.size()>0){
                if(analogs.get(0).getValue() == 0){
                    helper.setText(R.id.tv_set,"--");
                }else {
                    helper.setText(R.id.tv_set,analogs.get(0).getValue()+"℃");
                }

                if(analogs.size()>1){
                    if(analogs.get(1).getValue() == 0){
                        helper.setText(R.id.tv_temp,"--");
                    }else {
                        helper.setText(R.id.tv_temp,analogs.get(1).getValue()+"℃");
                    }

                }

            }
            List<SystemModel> digitals = systemModelDao.queryForcat(sn,item.getModels(),item.getSubpageid(),"digitals");
            if(digitals!=null && digitals.size()>0){

                if(item.getModels().equals("Thermostat")){
                    // Indices 2 to 4 choose the mode icon and 5 to 8 the style icon, and an entry
                    // at 31 is the one shown. When several entries are at 31, the last request
                    // into the same view wins.
                    for(int i=0;i<digitals.size();i++){
                        if(i>1 && i<5){
                            if(digitals.get(i).getValue() == 31){
                                String icon = "";
                                String name = digitals.get(i).getIcon();
                                if (!TextUtils.isEmpty(name)) {
                                    String[] namelist = name.split("/");
                                    icon = namelist[namelist.length - 1];
                                }

                                if (!TextUtils.isEmpty(icon)) {
                                    name = name.replace(icon, "icon_" + icon);
                                }
                                if (TextUtils.isEmpty(name)) {
                                    continue;
                                }
                                String newPic = name.substring(0,name.length()-4)+"@2x.png";

                                Bitmap newBitmap = BitmapUtils.getAssetsBitmap(c,newPic);
                                helper.setVisible(R.id.iv_mode,true);
                                ImageView iv_mode = helper.getView(R.id.iv_mode);
                                RequestOptions options = new RequestOptions();
                                options.placeholder(iv_mode.getDrawable());
                                options.dontAnimate();
                                Glide.with(c).load(newBitmap).apply(options).into(iv_mode);

                            }
                        }else if(i>4 && i<9){
                            if(digitals.get(i).getValue() == 31){
                                String name = digitals.get(i).getIcon();
                                if (TextUtils.isEmpty(name)) {
                                    continue;
                                }
                                String newPic = name.substring(0,name.length()-4)+"@2x.png";

                                Bitmap newBitmap = BitmapUtils.getAssetsBitmap(c,newPic);
                                helper.setVisible(R.id.iv_style,true);
                                ImageView iv_style = helper.getView(R.id.iv_style);
                                RequestOptions options = new RequestOptions();
                                options.placeholder(iv_style.getDrawable());
                                options.dontAnimate();
                                Glide.with(c).load(newBitmap).apply(options).into(iv_style);

                            }
                        }
                        // This check runs on every pass and reads index 1 each time, so the list
                        // must hold at least two entries. A value of 31 or 11 counts as on and
                        // colours the setpoint white; anything else dims it.
                        if(digitals.get(1).getValue() == 31 || digitals.get(1).getValue() == 11){
                            helper.setChecked(R.id.sb_thermostat,true);
                            helper.setTextColor(R.id.tv_set,c.getResources().getColor(R.color.white));
                        }else {
                            helper.setChecked(R.id.sb_thermostat,false);
                            helper.setTextColor(R.id.tv_set,c.getResources().getColor(R.color.upload_bg));
                        }
                    }
                }else if(item.getModels().equals("Hvac")){



                    // Index 1 at 31 means on; otherwise index 0 at 31 means off. If neither is 31,
                    // the switch and colour keep their recycled state.
                    if(digitals.get(1).getValue() == 31){
                        helper.setChecked(R.id.sb_thermostat,true);
                        helper.setTextColor(R.id.tv_set,c.getResources().getColor(R.color.white));
                    }else if (digitals.get(0).getValue() == 31){
                        helper.setChecked(R.id.sb_thermostat,false);
                        helper.setTextColor(R.id.tv_set,c.getResources().getColor(R.color.upload_bg));
                    }
                    helper.setVisible(R.id.iv_mode,false);
                    helper.setVisible(R.id.iv_style,false);

                }else if(item.getModels().equals("FreshAir")){

                    // Same power rule as Hvac. Here the style icon comes from indices 2 to 4, and
                    // the setpoint and number views are hidden.
                    if(digitals.get(1).getValue() == 31){
                        helper.setChecked(R.id.sb_thermostat,true);
                        helper.setTextColor(R.id.tv_set,c.getResources().getColor(R.color.white));
                    }else if (digitals.get(0).getValue() == 31){
                        helper.setChecked(R.id.sb_thermostat,false);
                        helper.setTextColor(R.id.tv_set,c.getResources().getColor(R.color.upload_bg));
                    }
                    for(int i=0;i<digitals.size();i++){
                        if(i>1 && i<5){

                            if(digitals.get(i).getValue() == 31){
                                String name = digitals.get(i).getIcon();
                                if (TextUtils.isEmpty(name)) {
                                    continue;
                                }
                                String newPic = name.substring(0,name.length()-4)+"@2x.png";

                                Bitmap newBitmap = BitmapUtils.getAssetsBitmap(c,newPic);
                                helper.setVisible(R.id.iv_style,true);
                                ImageView iv_style = helper.getView(R.id.iv_style);
                                RequestOptions options = new RequestOptions();
                                options.placeholder(iv_style.getDrawable());
                                options.dontAnimate();
                                Glide.with(c).load(newBitmap).apply(options).into(iv_style);

                            }

                        }
                    }
                    helper.setVisible(R.id.iv_mode,false);
                    helper.setVisible(R.id.tv_set,false);
                    helper.setVisible(R.id.tv_number,false);

                }

            }
            // Registered for every climate row, so switch taps reach the adapter's child-click
            // listener.
            helper.addOnClickListener(R.id.sb_thermostat);
        }else if (item.getModels().equals("Streaming") || item.getModels().equals("SIP")){
            // The snapshot file is named after the subpage id (subpageid 12 loads "12.png") and is
            // shown only when the system's mode is 1. Otherwise tv_movie keeps its previous image.
            Bitmap bitmap = LocalCacheUtils.getBitmapFromLocal(item.getSubpageid()+".png");
            if(bitmap!=null && mSystemBean.getMode()==1){
                helper.setImageBitmap(R.id.tv_movie,bitmap);
            }
            helper.setText(R.id.tv_camera,item.getName());
        }else{

            String path = null;
            // Picks a default asset by model; any model not listed gets the watch icon.
            if (item.getModels().equals("MediaService")) {
                path = "/devices/listen/default@2x.png";
            } else if (item.getModels().equals("Streaming")) {
                path = "/devices/camera/default@2x.png";
            } else if (item.getModels().equals("SecuritySystem")) {
                path = "/devices/security/default@2x.png";
            } else {
                path = "/devices/watch/default@2x.png";
            }
            // An exception while loading is printed and swallowed. Because the name is set after
            // the load, a failure also leaves tv_class unset.
            try {
                Bitmap newBitmap = BitmapUtils.getAssetsBitmap(c,path);
                Glide.with(c).load(newBitmap).into((ImageView) helper.getView(R.id.iv_class));
                helper.setText(R.id.tv_class,item.getName());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
    /**
     * Each position is its own view type, so a recycled holder is reused only for the row at that
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return super.getItemView(layoutResId, parent);
    }
}
