/*
 * Rounds a bitmap's corners for Glide, giving the radius only to the corners switched on by
 * setNeedCorner. transform draws the source through a shader onto a pooled bitmap of the same
 * size, clipped by a rounded-rectangle path. equals, hashCode and the disk-cache key are all built
 * from the radius and the four corner flags, so differently set instances are cached apart.
 */
package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the chosen corners of an image with the given radius in px.
 * No corner is rounded until setNeedCorner picks some.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Prefix of the key string, so these keys stay apart from those of other transformations.
     */
    private static final String ID = "com.zenvotor.smartphone.custom.RoundedCornersTransform";
    private final float radius;
    /**
     * All false until setNeedCorner, so a fresh instance draws square corners.
     */
    private boolean leftTop, rightTop, leftBottom, rightBottom;

    public RoundedCornersTransform(Context context, int radius) {
        this.radius = radius;
    }

    /**
     * The flags feed equals, hashCode and the disk-cache key, so set them before the transform is
     * used in a request.
     */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result takes the source's own size; outWidth and outHeight are not used.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Needed so the pixels outside the rounded path stay transparent instead of opaque.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Path expects x and y radius pairs clockwise from top-left, so bottom-right comes before
        // bottom-left. With radius 12 and only leftTop and rightBottom set: {12,12, 0,0, 12,12,
        // 0,0}.
        float[] radii = {
                leftTop ? radius : 0, leftTop ? radius : 0,
                rightTop ? radius : 0, rightTop ? radius : 0,
                rightBottom ? radius : 0, rightBottom ? radius : 0,
                leftBottom ? radius : 0, leftBottom ? radius : 0};
        Path path = new Path();
        // The rectangle is exactly the bitmap's bounds, so the shader's clamped edges never show.
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransform)) {
            return false;
        }
        RoundedCornersTransform other = (RoundedCornersTransform) o;
        // Exact float comparison; the radius comes from an int, so equal inputs compare equal.
        return other.radius == radius && other.leftTop == leftTop && other.rightTop == rightTop
                && other.leftBottom == leftBottom && other.rightBottom == rightBottom;
    }

    @Override
    public int hashCode() {
        // Same string as the cache key, e.g. radius 12 with only leftTop set gives ID +
        // "12.0truefalsefalsefalse".
        return (ID + radius + leftTop + rightTop + leftBottom + rightBottom).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Equal transforms write equal bytes here, so they share Glide's disk-cache entries.
        messageDigest.update((ID + radius + leftTop + rightTop + leftBottom + rightBottom).getBytes(Charset.forName("UTF-8")));
    }
}
