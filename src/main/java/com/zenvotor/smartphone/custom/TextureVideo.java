/*
 * A TextureView subclass with a single Context constructor that measures itself using
 * TextureView's default sizing.
 */
package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.view.TextureView;

public class TextureVideo extends TextureView {
    public TextureVideo(Context context){super(context);}
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        int w=MeasureSpec.getSize(widthMeasureSpec); // 通过measureSpec获取宽度
        int h=MeasureSpec.getSize(heightMeasureSpec);// 通过measureSpec获取高度
    }
}
