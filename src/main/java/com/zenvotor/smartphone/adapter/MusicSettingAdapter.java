/*
 * Lists SystemModel entries by name and colours the chosen one with the accent colour and the rest
 * black, using the context passed in.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MusicSettingAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {

    private Context c;
    private List<SystemModel> list;

    public MusicSettingAdapter(int layoutResId, List<SystemModel> data,Context c) {
        super(layoutResId, data);
        this.c = c;
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemModel item) {
        holder.setText(R.id.tv_name,item.getName());
        // Every bind sets a colour, so the colour always matches the item's current choose flag.
        if(item.isChoose() == true){
            holder.setTextColor(R.id.tv_name,c.getResources().getColor(R.color.colorAccent));
        }
        else{
            holder.setTextColor(R.id.tv_name,c.getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a row's view is only ever
        // reused for that same position.
        return position;
    }
}
