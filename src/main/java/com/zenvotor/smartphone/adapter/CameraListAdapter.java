package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.videogo.openapi.bean.EZCameraInfo;

import java.util.List;

public class CameraListAdapter extends BaseQuickAdapter<EZCameraInfo, BaseViewHolder> {
    private Context c;
    public CameraListAdapter(int layoutResId, List<EZCameraInfo> list,Context c) {
        super(layoutResId,list);
        this.c=c;

    }

    @Override
    protected void convert(BaseViewHolder helper, EZCameraInfo item) {
        // The thumbnail is cached under serial + camera number + ".png". For example, "AB1" and 2
        // give "AB12.png". When nothing is cached, the image view gets back the layout's placeholder.
        Bitmap bp= LocalCacheUtils.getBitmapFromLocal(item.getDeviceSerial()+item.getCameraNo()+".png");
        if (bp!=null){
            helper.setImageBitmap(R.id.tv_movie, bp);
        } else {
            helper.setImageResource(R.id.tv_movie, R.drawable.shape_thermostat_check);
        }
        helper.setText(R.id.tv_camera,item.getCameraName());
    }
}
