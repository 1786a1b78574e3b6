package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ThermostatAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {
    private ImageView view;
    private Context context;

    public ThermostatAdapter(int layoutResId, List<SystemModel> data, ImageView v, Context c) {
        super(layoutResId, data);
        view = v;
        context = c;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemModel item) {
        Bitmap bp = null;
        String icon = item.getIcon();
        if (icon != null && !icon.equals("")) {
            icon = icon.substring(0, item.getIcon().length() - 4);
            icon += "_act@2x.png";
        }
        bp = BitmapUtils.getAssetsBitmap(context, icon);

        helper.setText(R.id.tv_name, item.getName());
        if (item.isChoose()) {
            helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_thermostat_check);
            Glide.with(context).load(bp).into(view);
        } else {
            // Unchosen rows only reset their background and leave the shared image untouched.
            helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_thermostat);

        }
    }
}
