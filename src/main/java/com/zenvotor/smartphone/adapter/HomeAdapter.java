/*
 * Binds each SystemModel row of the home list, branching on the model. Scene rows get a timed
 * progress bar driven by showProgress. Security points get an icon chosen by their state, and
 * analog points also get a value bar. Every other model gets a rounded picture. All rows then set
 * time, name, favourite icon and a name colour taken from the row's JSON "working" flag. One
 * Handler is shared by all rows and schedules the bar runnables, using each row's bar view as the
 * token; the bar timers write zeroed counters back through SystemModelDao.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.AnimatedProgressBar;
import com.zenvotor.smartphone.custom.RoundedCornersTransform;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.DensityUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {
    private Context c;

    /**
     * When false, every non-scene row hides its zone label. When true, the label shows the zone
     * name looked up by zone id.
     */
    private boolean isShow;
    private ZonesBeanDao zonesBeanDao;
    /**
     * Built in the constructor, so it runs posted runnables on the looper of the thread that
     * creates the adapter; every row shares it.
     */
    private MyHandler myHandler;
    private SystemModelDao systemModelDao;
    public HomeAdapter(int layoutResId, List<SystemModel> data,Context context,boolean isShow) {
        super(layoutResId, data);
        this.c = context;
        systemModelDao = new SystemModelDao(c);
        zonesBeanDao = new ZonesBeanDao(c);
        myHandler = new MyHandler(c);
        this.isShow = isShow;
    }
    /**
     * Adds no message handling of its own: only the base Handler's posting and token-based removal
     * are used.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Context> weakReference;
        public MyHandler(Context context) {
            weakReference = new WeakReference<>(context);
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, SystemModel item) {
        TextView tv_zone = helper.getView(R.id.tv_zone);

        // Scene rows use the progress bar and never show a zone. Every other row first hides the
        // bar, and only analog security points turn it back on.
        if (item.getModel().equals("Scene")) {
            showProgress(helper, item);
            if(tv_zone!=null) {
                helper.setVisible(R.id.tv_zone, false);
            }
        } else {
            helper.setVisible(R.id.apb,false);
            if(item.getModel().equals("Security") && item.getCategory().equals("analogs")){
                AnimatedProgressBar apb = helper.getView(R.id.apb);
                apb.setVisibility(View.VISIBLE);
                // Analog security points show their raw value both as bar progress and as text;
                // for example, value 40 with unit "%" gives "40%".
                apb.setProgress(item.getValue());
                helper.setVisible(R.id.tv_value,true);
                helper.setText(R.id.tv_value,item.getValue()+item.getUnit());

            }else {
                helper.setVisible(R.id.tv_value,false);
            }

            if(tv_zone!=null){
                if (isShow){
                    // A zone id with no stored zone leaves the label's visibility as the recycled
                    // view had it.
                    ZonesBean zonesBean = zonesBeanDao.queryForid(item.getZoneid());
                    if (zonesBean!=null){
                        helper.setVisible(R.id.tv_zone,true);
                        helper.setText(R.id.tv_zone,zonesBean.getName());
                    }
                }else {
                    helper.setVisible(R.id.tv_zone,false);
                }

            }

        }
        if(item.getModel().equals("Security")){
            String pic = null;
            helper.setVisible(R.id.iv_pic,false);
            if(item.getIcon()!=null && !item.getIcon().equals("")){
                pic = item.getIcon().substring(0,item.getIcon().length()-4);
                if(item.getCategory()!=null && item.getCategory().equals("digitals")){
                    int value = item.getValue();
                    if(value == 31){
                        pic = pic+"_act@2x.png";
                    }else{
                        pic = pic+"@2x.png";
                    }
                }else if(item.getCategory()!=null && item.getCategory().equals("analogs")){
                    int value = item.getValue();
                    if(value == 0){
                        pic = pic+"@2x.png";
                    }else{
                        pic = pic+"_act@2x.png";
                    }
                }


                // Assets are tried first; the local-cache fallback is keyed by getPic, not by the
                // icon name.
                Bitmap local = BitmapUtils.getAssetsBitmap(c,pic);
                if(local == null){
                    local = LocalCacheUtils.getBitmapFromLocal(item.getPic());
                }
                ImageView iv_icon = helper.getView(R.id.iv_icon);

                RequestOptions options = new RequestOptions();
                options.skipMemoryCache(false);
                options.dontAnimate();

                // The current drawable is used as the placeholder, with no animation, so the
                // previous icon stays on screen until the new bitmap is loaded.
                Drawable dr = iv_icon.getDrawable();
                options.placeholder(dr);
                Glide.with(c).load(local).apply(options).into(iv_icon);
            }
        }else {
            helper.setVisible(R.id.iv_icon,false);
            ImageView iv_pic = helper.getView(R.id.iv_pic);

            Bitmap local = null;
            if(item.getPic()!=null && item.getPic().length()>0){
                 String pic = item.getPic().substring(0,item.getPic().length()-4)+"@2x.png";
                 local = BitmapUtils.getAssetsBitmap(c,pic);
            }
            if(local == null){
                local = LocalCacheUtils.getBitmapFromLocal(item.getPic());
            }
            if(local == null){
                Resources res = c.getResources();
                local = BitmapFactory.decodeResource(res, R.mipmap.common_scene_bg);
            }
            //创建一个圆角变换对象
            RoundedCornersTransform transform=new RoundedCornersTransform(c, DensityUtils.dip2px(c,10f));
            //为指定的边添加圆角效果
            transform.setNeedCorner(true,true,true,true);

            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(false);
            options.dontAnimate();
            options.transform(transform);

            Glide.with(c).load(local).apply(options).into(iv_pic);
        }
        if(item.getDateTime()!=null){
            helper.setVisible(R.id.tv_time,true);
            helper.setText(R.id.tv_time,item.getDateTime());
        }else {
            helper.setVisible(R.id.tv_time,false);
        }
        helper.setText(R.id.tv_home,item.getName());
        if(item.isChecked()){
            helper.setImageResource(R.id.iv_check,R.mipmap.favorite_act);
        }else {
            helper.setImageResource(R.id.iv_check,R.mipmap.favorite);
            helper.setImageResource(R.id.iv_check,0);
        }
        String list = item.getList();
        String jsonString = item.getJsonString();
        // working defaults to "0", so JSON that fails to parse or lacks the key gives the dimmed
        // colour. When jsonString or list is null, the colour is not set at all.
        String working = "0";
        if(jsonString!=null){
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                working = jsonObject.getString("working");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(working!=null && list!=null){
                // The name is white only when working is "1" and the list is not the literal empty
                // JSON array "[]".
                if(working.equals("1") && !list.equals("[]")){
                    helper.setTextColor(R.id.tv_home,c.getResources().getColor(R.color.white));
                }else {
                    helper.setTextColor(R.id.tv_home,c.getResources().getColor(R.color.sb_line));
                }
            }
        }



        // Routes taps on the favourite icon to the adapter's child-click listener instead of the
        // row click.
        helper.addOnClickListener(R.id.iv_check);

    }
    /**
     * Drives a scene's bar from countTime and countProgress. A countTime of 0 leaves the bar
     * hidden. Progress 75 starts a run, 80 stops it at once, and any other value finishes it. The
     * stop and finish paths zero both counters and persist them immediately; the start path does
     * so later, from its reset runnable.
     */
    private void showProgress(BaseViewHolder helper, final SystemModel item) {
        final AnimatedProgressBar apb = helper.getView(R.id.apb);
        apb.setVisibility(View.GONE);
        if(item.getCountTime()!=0){
            if(item.getCountProgress()==75){
                item.setOverTime(false);
                // Cancels runnables this bar posted earlier, so a rebind does not leave an older
                // timer running.
                myHandler.removeCallbacksAndMessages(apb);
                apb.setProgress(0);
                apb.setVisibility(View.VISIBLE);
                apb.setProgress(75);
                apb.setDuration(item.getCountTime());
                final Runnable reset = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        apb.setVisibility(View.GONE);
                        apb.setProgress(0);
                        item.setCountProgress(0);
                        item.setCountTime(0);
                        systemModelDao.update(item);
                    }
                };
                // Posts carry the row's bar as a token, so a row cancels only its own pending
                // runnables.
                Runnable runnable1 = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        item.setOverTime(true);
                        myHandler.postAtTime(reset, apb, SystemClock.uptimeMillis() + 1000);
                    }
                };
                // Fires countTime plus 3000 ms from now. For example, countTime 5000 marks the
                // item overtime at 8 s, and the reset then hides the bar and saves zeroed counters
                // at 9 s.
                myHandler.postAtTime(runnable1, apb, SystemClock.uptimeMillis() + item.getCountTime() + 3000);

            }else if(item.getCountProgress()==80){
                item.setOverTime(false);

                // A stop request clears this bar's timers, hides it and saves zeroed counters
                // immediately.
                myHandler.removeCallbacksAndMessages(apb);
                apb.setVisibility(View.GONE);
                apb.setProgress(0);
                item.setCountProgress(0);
                item.setCountTime(0);
                systemModelDao.update(item);
            }else{
                // Rows already marked overtime by the start path's timer skip the jump to 100.
                if(!item.isOverTime()) {
                    myHandler.removeCallbacksAndMessages(apb);
                    apb.setVisibility(View.VISIBLE);
                    apb.setProgress(75);
                    apb.setProgress(100);
                    apb.setDuration(item.getCountTime());
                    Runnable runnable3 = new Runnable() {
                        @Override
                        public void run() {
                            apb.setVisibility(View.GONE);
                            apb.setProgress(0);
                        }
                    };
                    myHandler.postAtTime(runnable3, apb, SystemClock.uptimeMillis() + 1000);
                }
                // Posted without a token, so removeCallbacksAndMessages(apb) does not cancel it.
                // It hides the bar one second later in either case.
                myHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        apb.setVisibility(View.GONE);
                        apb.setProgress(0);

                    }
                }, 1000);
                // Counters are zeroed and saved at once, so the next bind sees countTime 0 and
                // leaves the bar hidden.
                item.setCountProgress(0);
                item.setCountTime(0);
                systemModelDao.update(item);
            }
        }
    }
    /**
     * Each position is its own view type, so RecyclerView gives a recycled holder only to the row
     * at that same position.
     */
    @Override public int getItemViewType(int position) {
        return position;
    }
}
