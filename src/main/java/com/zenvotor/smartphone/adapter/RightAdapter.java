/*
 * Binds PosterRightListBean rows with a title and an icon loaded through Glide. The icon is either
 * a URL, when pictype is "url", or Base64 image data that is decoded here at reduced size. In both
 * cases the loaded drawable becomes the ImageView's background, not its image. A null or empty
 * icon leaves the view as it was.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.PosterRightListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RightAdapter extends BaseQuickAdapter<PosterRightListBean, BaseViewHolder> {
    private Context context;

    public RightAdapter(int layoutResId, List<PosterRightListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, PosterRightListBean item) {
        loadPosterIcon(helper, item);
        helper.setText(R.id.tv_poster, item.getTitle());
    }

    /**
     * The view's current drawable is reused as the placeholder, and Glide's transition animation
     * is turned off.
     */
    private void loadPosterIcon(BaseViewHolder helper, PosterRightListBean item) {
        if (item.getIcon() != null && !item.getIcon().equals("")) {
            ImageView imageView = (ImageView) helper.getView(R.id.img_poster);

            RequestOptions options = new RequestOptions();
            options.placeholder(imageView.getDrawable());
            options.dontAnimate();
            // pictype must be non-null here; any value other than "url" is treated as Base64 data.
            if (item.getPictype().equals("url")) {
                Glide.with(context).asDrawable()
                        .load(item.getIcon())
                        .apply(options)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // Set as the background, so anything set as the view's image stays
                                // drawn on top.
                                imageView.setBackground(resource);
                            }
                        });
            } else {
                byte[] bytes = Base64.decode(item.getIcon(), Base64.DEFAULT);
                BitmapFactory.Options options1 = new BitmapFactory.Options();
                // inSampleSize 2 decodes every second pixel in each direction, so a 200x100 image
                // becomes 100x50.
                options1.inSampleSize = 2;
                Bitmap iconBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options1);

                // decodeByteArray returns null for data it cannot decode, and then nothing is
                // loaded.
                if (iconBitmap != null && !iconBitmap.isRecycled()) {
                    Glide.with(context).asDrawable()
                            .load(iconBitmap)
                            .apply(options)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    imageView.setBackground(resource);
                                }
                            });
                }
            }
        }
    }

    /**
     * Each position gets its own view type, so holders are not shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
