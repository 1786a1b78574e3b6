/*
 * Shows each DeviceBean as a chip whose text comes from getData and whose background follows the
 * bean's select flag. A tap passes the row's adapter position to an optional OnOptionClickListener
 * and then redraws every row. The adapter never changes the flags itself, so a selection appears
 * on screen only if the listener updates the beans in the list.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.view.View;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RadioAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    private Context context;
    private List<DeviceBean> deviceBeans;
    private RadioAdapter.OnOptionClickListener onOptionClickListener;

    public RadioAdapter(int l, List<DeviceBean> data, Context context) {
        super(l, data);
        this.context = context;
        // Holds the same list reference that was passed in as data.
        this.deviceBeans = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {

        helper.setText(R.id.tv_class, item.getData());
        if (item.isSelect()) {
            helper.itemView.setBackgroundResource(R.drawable.circle_shape4);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.circle_shape);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeItemStatus(helper.getAdapterPosition());
            }
        });
    }

    /**
     * The listener runs before notifyDataSetChanged, so any flag changes it makes show up in the
     * same redraw. With no listener set, the call only redraws the rows.
     */
    public void changeItemStatus(int position) {
        if (onOptionClickListener != null) {
            onOptionClickListener.itemInfo(position);
        }
        notifyDataSetChanged();
    }

    public void setOnOptionClickListener(RadioAdapter.OnOptionClickListener listener) {
        this.onOptionClickListener = listener;
    }

    public interface OnOptionClickListener {
        void itemInfo(int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Gives one view type per position, as ProjectAdapter does, so holders are reused only for
        // the same position.
        return position;
    }
}
