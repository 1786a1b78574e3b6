/*
 * Binds a list of Timebean rows, each showing its festival name, with a highlighted background
 * when the bean reports itself selected. A row tap goes through changeItemStatus, which tells the
 * registered OnOptionClickListener the tapped index and then redraws every row. The adapter never
 * changes selection itself, so the highlight follows whatever isSelect() values the listener
 * leaves behind.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.view.View;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.Timebean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TimeAdapter extends BaseQuickAdapter<Timebean, BaseViewHolder> {

    private Context context;
    private OnOptionClickListener onOptionClickListener;

    public TimeAdapter(int layoutResId, List<Timebean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Timebean item) {
        helper.setText(R.id.tv_festival, item.getFestival());
        if (item.isSelect()) {
            helper.itemView.setBackgroundResource(R.drawable.seek_text_bg);
        } else {
            helper.itemView.setBackgroundResource(R.color.cancel_dialog);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it stays correct after rows move.
                changeItemStatus(helper.getAdapterPosition());
            }
        });
    }

    public void changeItemStatus(int position) {
        //关键方法，可以监听position位置
        if (onOptionClickListener != null) {
            onOptionClickListener.itemInfo(position);
        }
        notifyDataSetChanged();
    }

    public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        this.onOptionClickListener = onOptionClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnOptionClickListener {
        void itemInfo(int position);//监听position
    }
}
