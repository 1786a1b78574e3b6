/*
 * Loads one image per PictureBean into iv_scene, choosing the source by the type given at
 * construction, and marks checked items with the pick_on background. Types 1, 2, 3 and 5 decode a
 * bitmap through BitmapUtils, either as an app icon from the item path or from an asset folder
 * prefixed to that path. Types 4, 6 and any other value read a cached bitmap by the item's URL
 * through LocalCacheUtils. Glide then displays the decoded bitmap.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PictureChooseAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {
    private Context c;
    /**
     * Holds the same list reference passed in as data.
     */
    private List<PictureBean> list = new ArrayList<>();
    private int type;

    public PictureChooseAdapter(int layoutResId, List<PictureBean> data, Context context, int type) {
        super(layoutResId, data);
        this.c = context;
        this.list = data;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureBean item) {
        // Type 1 treats the item path as an app icon source.
        if (type == 1) {
            String path = item.getPath();
            Bitmap bitmapFromLocal = BitmapUtils.getAppIcon(c,path);
            ImageView iv_scene = helper.getView(R.id.iv_scene);
            Glide.with(c).asBitmap().load(bitmapFromLocal).into(iv_scene);
        } else if (type == 2) {
            // For example, path "a.png" becomes "/models/scene/a.png"; types 3 and 5 prefix
            // "/zones/" and "/class/" the same way.
            String path3 = "/models/scene/" + item.getPath();
            Bitmap bitmapFromLocal2 = BitmapUtils.getAssetsBitmap(c, path3);
            ImageView iv_scene = helper.getView(R.id.iv_scene);
            Glide.with(c).asBitmap().load(bitmapFromLocal2).into(iv_scene);
        } else if (type == 3) {
            String path2 = "/zones/" + item.getPath();
            Bitmap bitmapFromLocal2 = BitmapUtils.getAssetsBitmap(c, path2);
            ImageView ivZoneIcon = helper.getView(R.id.iv_scene);
            Glide.with(c).asBitmap().load(bitmapFromLocal2).into(ivZoneIcon);
        } else if (type == 4) {
            // For types 4 and 6, a missing cached bitmap falls back to the default scene
            // background. The Glide request is cleared first so an earlier load for this recycled
            // view cannot replace the fallback.
            Bitmap bitmapFromLocal = LocalCacheUtils.getBitmapFromLocal(item.getUrl());
            ImageView iv_scene = helper.getView(R.id.iv_scene);
            if (bitmapFromLocal != null) {
                Glide.with(c).asBitmap().load(bitmapFromLocal).into(iv_scene);
            } else {
                //没有加载到图片时，显示默认场景背景
                Glide.with(c).clear(iv_scene);
                iv_scene.setBackground(c.getDrawable(R.mipmap.common_scene_bg));
            }
        } else if (type == 5) {
            String path2 = "/class/" + item.getPath();
            Bitmap bitmapFromLocal2 = BitmapUtils.getAssetsBitmap(c, path2);
            ImageView ivZoneIcon = helper.getView(R.id.iv_scene);
            Glide.with(c).asBitmap().load(bitmapFromLocal2).into(ivZoneIcon);
        } else if (type == 6) {
            Bitmap bitmapFromLocal = LocalCacheUtils.getBitmapFromLocal(item.getUrl());
            ImageView iv_scene = helper.getView(R.id.iv_scene);
            if (bitmapFromLocal != null) {
                Glide.with(c).asBitmap().load(bitmapFromLocal).into(iv_scene);
            } else {
                //没有加载到图片时，显示默认场景背景
                Glide.with(c).clear(iv_scene);
                iv_scene.setBackground(c.getDrawable(R.mipmap.common_scene_bg));
            }
        } else {
            // Any other type loads whatever the cache returns, with no fallback.
            Bitmap bitmapFromLocal = LocalCacheUtils.getBitmapFromLocal(item.getUrl());
            ImageView iv_scene = helper.getView(R.id.iv_scene);
            Glide.with(c).asBitmap().load(bitmapFromLocal).into(iv_scene);
        }

        // The mark is set in both directions on every bind, so a recycled row never keeps the
        // previous item's checked state.
        if (item.isCheck()){
            helper.setBackgroundRes(R.id.ig_pick, R.mipmap.pick_on);
        } else {
            helper.setBackgroundRes(R.id.ig_pick,R.mipmap.pick_up);
        }
    }
}
