/*
 * Shows WeekBean forecasts as rows of day label, a "low-high°" range such as "12-20°" for low 12
 * and high 20, and an icon. The icon is resolved by BitmapUtils.getWeatherIcon from the bean's img
 * plus "@2x.png" and loaded with Glide into iv_weather.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.WeekBean;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WeatherAdapter extends BaseQuickAdapter<WeekBean, BaseViewHolder> {

    private Context context;

    public WeatherAdapter(int layoutResId, List<WeekBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekBean item) {
        helper.setText(R.id.tv_date, item.getWeek() );
        helper.setText(R.id.tv_range, item.getLow() + "-" + item.getHigh()+"°");
        ImageView iv_weather = helper.getView(R.id.iv_weather);
        Glide.with(context).load(BitmapUtils.getWeatherIcon(context, item.getImg()+"@2x.png")).into(iv_weather);
    }
}
