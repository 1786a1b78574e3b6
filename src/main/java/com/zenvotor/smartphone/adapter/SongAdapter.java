/*
 * Binds song list entries to rows showing the song name and the singer, highlighting the selected
 * song. Both text colours are set on every bind: accent for a selected entry, and black with the
 * singer colour otherwise. That way a recycled row never keeps a previous item's highlight.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SongListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SongAdapter extends BaseQuickAdapter<SongListBean.ListBean, BaseViewHolder> {
    private Context context;
    private List<SongListBean.ListBean> list;

    public SongAdapter(int layoutResId, List<SongListBean.ListBean> data, Context c) {
        super(layoutResId, data);
        context = c;
        list = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, SongListBean.ListBean item) {
        helper.setText(R.id.tv_song, item.getSongName());
        helper.setText(R.id.tv_singer, item.getSinger());
        // Selection comes only from the item's own flag, so a change to it shows once the row is
        // bound again.
        if (item.isSelected()){
            helper.setTextColor(R.id.tv_song, context.getResources().getColor(R.color.colorAccent));
            helper.setTextColor(R.id.tv_singer, context.getResources().getColor(R.color.colorAccent));
        }else{
            helper.setTextColor(R.id.tv_song, context.getResources().getColor(R.color.black));
            helper.setTextColor(R.id.tv_singer, context.getResources().getColor(R.color.back_singer));
        }
    }
}
