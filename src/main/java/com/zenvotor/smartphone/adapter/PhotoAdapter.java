/*
 * Shows a list of picture names, coloured back_btn when checked and white otherwise. A row tap
 * passes its adapter position to the optional OnOptionClickListener and then redraws the whole
 * list, so any check changes the listener makes appear at once.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.view.View;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.PictureBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {
    private OnOptionClickListener onOptionClickListener;
    private Context c;

    public PhotoAdapter(int layoutResId, List<PictureBean> data, Context c) {
        super(layoutResId, data);
        this.c = c;
    }

    @Override
    protected void convert(final BaseViewHolder helper, PictureBean pictureBean) {
        helper.setText(R.id.picture_photo, pictureBean.getName());
        if (pictureBean.isCheck()) {
            helper.setTextColor(R.id.picture_photo, c.getResources().getColor(R.color.back_btn));
        } else {
            helper.setTextColor(R.id.picture_photo, c.getResources().getColor(R.color.white));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeItemStatus(helper.getAdapterPosition());
            }
        });
    }

    /**
     * Also works with no listener registered; the list is still redrawn.
     */
    public void changeItemStatus(int position) {
        if (onOptionClickListener != null) {
            onOptionClickListener.itemInfo(position);
        }
        notifyDataSetChanged();
    }

    public interface OnOptionClickListener {
        void itemInfo(int position);
    }

    public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        this.onOptionClickListener = onOptionClickListener;
    }

    /**
     * One view type per position, so holders are never shared between different rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
