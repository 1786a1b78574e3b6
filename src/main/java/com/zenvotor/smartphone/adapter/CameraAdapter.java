/*
 * Shows each SystemModel's name in tv_camera, coloured back_btn when the item's choose flag is set
 * and white otherwise; both branches set a colour, so a recycled row never keeps the previous
 * item's colour.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CameraAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {
    private Context context;
    public CameraAdapter(int layoutResId,List<SystemModel> list,Context context) {
        super(layoutResId,list);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemModel item) {
        helper.setText(R.id.tv_camera,item.getName());
        if (item.isChoose()){
            helper.setTextColor(R.id.tv_camera,context.getResources().getColor(R.color.back_btn));
        }else{
            helper.setTextColor(R.id.tv_camera,context.getResources().getColor(R.color.white));
        }

    }
}
