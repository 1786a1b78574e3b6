/*
 * Binds hourly forecast rows: the temperature with a °C suffix, the hour label, a weather icon
 * loaded through BitmapUtils, and a percentage shown only for positive values.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.HourBean;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HourAdapter extends BaseQuickAdapter<HourBean, BaseViewHolder> {


    private Context c;

    public HourAdapter(int layoutResId, List<HourBean> data,Context context) {
        super(layoutResId, data);
        this.c = context;
    }

    @Override
    protected void convert(BaseViewHolder helper,HourBean hourBean) {
        helper.setText(R.id.tv_temp,hourBean.getTemp()+"°C");
        helper.setText(R.id.tv_hour,hourBean.getHour());
        ImageView iv_weather = helper.getView(R.id.iv_weather);

        String weatherName = hourBean.getImg();
        Glide.with(c).load(BitmapUtils.getWeatherIcon(c,weatherName+"@2x.png")).into(iv_weather);
        // The percentage is shown only when the value is above 0. Otherwise tv_pop is hidden.
        if(hourBean.getDate()>0){
            helper.setVisible(R.id.tv_pop,true);
            helper.setText(R.id.tv_pop,hourBean.getDate()+"%");
        }else{
            helper.setVisible(R.id.tv_pop,false);
        }
    }
}
