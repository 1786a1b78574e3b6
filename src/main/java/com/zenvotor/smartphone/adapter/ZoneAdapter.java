/*
 * Shows ZonesBean rows as a picture plus name, picking the picture from several sources in turn
 * and falling back to a bundled scene background when none yields a bitmap. The time label and the
 * apb view are always hidden.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ZoneAdapter extends BaseQuickAdapter<ZonesBean, BaseViewHolder> {

    private Context context;
    private Bitmap bitmap = null;

    public ZoneAdapter(int layoutResId, List<ZonesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZonesBean item) {
        // start each item without the previous item's picture
        bitmap = null;
        helper.setVisible(R.id.iv_icon, false);
        if (item.getPic() != null && item.getPic().length()>0) {
            // Names containing "phone" are read from local cache storage and are drawn here as
            // well as by the final load below.
            if (item.getPic().contains("phone")) {
                bitmap = LocalCacheUtils.getBitmapFromLocal(item.getPic());
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.common_scene_bg);
                }
                Glide.with(context).load(bitmap).into((ImageView) helper.getView(R.id.iv_pic));
            } else {
                String icon = item.getPic().substring(0, item.getPic().length() - 4) + "@2x.png";
                bitmap = BitmapUtils.getAssetsBitmap(context, icon);
            }
        }
        // Also reached when pic is null or empty; it then tries the cached preview copy before the
        // bundled default.
        if (bitmap == null) {
            bitmap = LocalCacheUtils.getBitmapFromLocal("preview/" + item.getPic());
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.common_scene_bg);
        }
        Glide.with(context).load(bitmap).into((ImageView) helper.getView(R.id.iv_pic));
        helper.setVisible(R.id.tv_time, false);
        helper.setVisible(R.id.apb, false);
        helper.setText(R.id.tv_home, item.getName());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
