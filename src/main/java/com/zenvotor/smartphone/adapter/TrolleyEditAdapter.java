/*
 * Uses the same row layout and behaviour as the Trolley list but is owned by EditActivity:
 * festival label, date, and a circle background chosen by isSelect(). Binding attaches a delete
 * tap that removes the entry from the shared list and redraws everything, and a label tap that
 * passes the entry to EditActivity.showAddDate.
 */
package com.zenvotor.smartphone.adapter;

import android.view.View;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.EditActivity;
import com.zenvotor.smartphone.bean.Timebean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TrolleyEditAdapter extends BaseQuickAdapter<Timebean, BaseViewHolder> {

    private EditActivity activity;
    private List<Timebean> date;
    private TextView mDelete;
    private TextView tvGala;

    public TrolleyEditAdapter(int layoutResId, List<Timebean> data, EditActivity activity) {
        super(layoutResId, data);
        date = data;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Timebean item) {
        // Only null falls back to the string resource label; an empty festival string is shown as
        // an empty label.
        if (item.getFestival() != null) {
            helper.setText(R.id.tv_gala, item.getFestival());
        } else {
            helper.setText(R.id.tv_gala, activity.getString(R.string.cust));
        }
        helper.setText(R.id.iv_date, item.getDate());
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.rl_add, R.drawable.circle_shape2);
        } else {
            helper.setBackgroundRes(R.id.rl_add, R.drawable.circle_shape);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        mDelete = (TextView) holder.getView(R.id.tv_delete);
        tvGala = (TextView) holder.getView(R.id.tv_gala);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions are captured per bind; notifyDataSetChanged rebinds every row, so each
                // listener is recreated with its new index after a removal.
                date.remove(position);
                notifyDataSetChanged();
            }
        });
        tvGala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showAddDate(date.get(position));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the row at the same
        // index.
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
