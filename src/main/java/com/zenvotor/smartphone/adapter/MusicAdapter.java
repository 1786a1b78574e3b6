/*
 * Lists songs by their text and colours the selected one with the accent colour and the rest
 * black. The highlight follows each item's selected flag at bind time, and colours come from the
 * context passed in.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SongListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MusicAdapter extends BaseQuickAdapter<SongListBean.ListBean, BaseViewHolder> {
    private List<SongListBean.ListBean> list;
    private Context c;
    public MusicAdapter(int layoutResId, List<SongListBean.ListBean> data,Context c) {
        super(layoutResId,data);
        this.c = c;
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, SongListBean.ListBean item) {
        holder.setText(R.id.tv_name,item.getText());
        // Both branches set a colour, so a reused row never keeps the previous item's highlight.
        if(item.isSelected() == true){
            holder.setTextColor(R.id.tv_name,c.getResources().getColor(R.color.colorAccent));
        }
        else{
            holder.setTextColor(R.id.tv_name,c.getResources().getColor(R.color.black));
        }
    }
}
