/*
 * Shows a week forecast: each WeekBean row gets its day, a "low-high°C" range, an icon resolved
 * from img plus "@2x.png" and loaded through Glide, and the pop value as a percentage when it is
 * positive.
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

public class WeekAdapter extends BaseQuickAdapter<WeekBean, BaseViewHolder> {

    private Context context;

    public WeekAdapter(int layoutResId, List<WeekBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekBean item) {
        helper.setText(R.id.tv_week_day, item.getWeek());
        helper.setText(R.id.tv_week_temp, item.getLow() + "-" + item.getHigh() + "°C");
        ImageView iv_weather = helper.getView(R.id.iv_weather);
        Glide.with(context).load(BitmapUtils.getWeatherIcon(context, item.getImg() + "@2x.png")).into(iv_weather);
        // Example: pop 30 shows "30%". When pop is zero or less, tv_pop is not touched and keeps
        // whatever visibility it already had.
        if (item.getPop()>0){
            helper.setVisible(R.id.tv_pop,true);
            helper.setText(R.id.tv_pop,item.getPop()+"%");
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
