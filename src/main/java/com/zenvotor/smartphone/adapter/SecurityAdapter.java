/*
 * Binds security and partition entries to list rows that each show an icon and a name. An entry
 * with an icon name gets a bitmap from the app assets, drawn through Glide. An entry without one
 * gets a built-in mipmap, chosen by a class number taken from its id. A value of 31 switches both
 * the icon and the name colour to their highlighted variants.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SecurityAdapter  extends BaseQuickAdapter<SystemModel, BaseViewHolder> {
    private Context context;

    public SecurityAdapter(int layoutResId, List<SystemModel> data, Context c) {
        super(layoutResId, data);
        context = c;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemModel item) {
        Bitmap bp = null;
        if (item.getIcon() != null && !item.getIcon().equals("")) {
            String icon = item.getIcon().substring(0, item.getIcon().length() - 4);
            if (item.getValue() == 31) {
                icon = icon + "_act" + "@2x.png";
            } else {
                icon = icon + "@2x.png";
            }
            bp = BitmapUtils.getAssetsBitmap(context, icon);
            Glide.with(context).load(bp).into((ImageView) helper.getView(R.id.iv_icon));
        } else {
            // Cancels any earlier Glide load on this recycled view, so a stale asset bitmap cannot
            // land on top of the built-in icon set below.
            Glide.with(context).clear((ImageView) helper.getView(R.id.iv_icon));
            // The id must be a decimal integer, since parseInt throws otherwise. The last two hex
            // digits of its padded hex form give the class number: id "4882" is 0x1312, its last
            // digits are "12", and that is class 18.
            String classid = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(item.getId())));
            int ClassID = Integer.parseInt(classid.substring(classid.length() - 2), 16);
            // 11 to 18 gets the partition icon and 31 to 62 the security icon. Any other class
            // number sets no built-in icon.
            if (ClassID > 10 && ClassID < 19) {
                if (item.getValue() == 31) {
                    helper.setImageResource(R.id.iv_icon, R.mipmap.partition_act);
                } else {
                    helper.setImageResource(R.id.iv_icon, R.mipmap.partition);
                }
            } else if (ClassID > 30 && ClassID < 63) {
                if (item.getValue() == 31) {
                    helper.setImageResource(R.id.iv_icon, R.mipmap.security_act);
                } else {
                    helper.setImageResource(R.id.iv_icon, R.mipmap.security);
                }

            }
        }
        helper.setText(R.id.tv_name, item.getName());

        // Both branches set the colour because a recycled row keeps the colour of its previous
        // item.
        if (item.getValue() == 31){
            helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.back_selected));

        }else{
            helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.white));

        }
    }



}
