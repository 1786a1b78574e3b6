/*
 * Shows Timebean entries for LinkageRealActivity as rows of festival label, date and a circle
 * background chosen by isSelect(). Each bind also wires two taps: the delete label removes the
 * entry from the list the adapter displays, and the festival label hands the entry to the
 * activity's showAddDate. Both taps use the position captured at bind time, which stays usable
 * because every removal rebinds all rows.
 */
package com.zenvotor.smartphone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.LinkageRealActivity;
import com.zenvotor.smartphone.bean.Timebean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TrolleyAdapter extends BaseQuickAdapter<Timebean, BaseViewHolder> {

    private LinkageRealActivity activity;
    private List<Timebean> date;
    private TextView mDelete;
    private OnItemClickListener mOnItemClickListener;
    private TextView tvGala;

    public TrolleyAdapter(int layoutResId, List<Timebean> data, LinkageRealActivity activity) {
        super(layoutResId, data);
        date = data;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Timebean item) {
        // TextUtils.isEmpty covers both null and "", so either one falls back to the string
        // resource label.
        if (!TextUtils.isEmpty(item.getFestival())) {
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
                // date is the same list object given to super, so removing from it removes the row
                // from the adapter's own data before the full redraw.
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
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
