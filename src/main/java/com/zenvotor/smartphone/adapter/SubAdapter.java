/*
 * Binds class entries to rows showing an icon and a name. An entry with an icon name has it
 * rewritten into an asset file name and drawn through Glide. An entry without one shows the diy
 * mipmap.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SubAdapter extends BaseQuickAdapter<ClassesBean, BaseViewHolder> {
    private Context context;

    public SubAdapter(int layoutResId, List<ClassesBean> data, Context c) {
        super(layoutResId, data);
        context = c;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassesBean item) {
        Bitmap bp = null;
        String icon = item.getIcon();
        if (icon != null && !icon.equals("")) {
            icon = icon.substring(0, item.getIcon().length() - 4);
            if (icon.contains("home_down_security")) {
                icon = icon.replace("home_down_security", "securitysystem");
            }
            if (icon.contains("home_down_sensor")) {
                icon = icon.replace("home_down_sensor", "security");
            }
            icon = icon + "@2x.png";
            bp = BitmapUtils.getAssetsBitmap(context, icon);
            Glide.with(context).load(bp).into((ImageView) helper.getView(R.id.iv_class));
        } else {
            helper.setImageResource(R.id.iv_class, R.mipmap.diy);
        }
        helper.setText(R.id.tv_class, item.getName());
    }
    /**
     * Each position gets its own view type, so holders are not shared across positions.
     */
    public int getItemViewType(int position) {
        return position;
    }
}
