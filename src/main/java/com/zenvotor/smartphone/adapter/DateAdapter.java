/*
 * Binds calendar cells from Timebean items: the date text, a festival line, and an rl_add
 * background that is circle_shape2 for selected cells and circle_shape otherwise.
 */
package com.zenvotor.smartphone.adapter;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.Timebean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Date cells. Festival text is cleared when null. Each position has its own view type, so
 * a holder is never reused for a different position.
 */
public class DateAdapter extends BaseQuickAdapter<Timebean, BaseViewHolder> {
    private List<Timebean> date;

    public DateAdapter(int layoutResId, List<Timebean> dates) {
        super(layoutResId,dates);
        date=dates;
    }

    @Override
    protected void convert(BaseViewHolder helper, Timebean item) {
        if (item.getFestival()!=null){
            helper.setText(R.id.tv_gala,item.getFestival());
        }else{
            helper.setText(R.id.tv_gala,"");
        }
        helper.setText(R.id.iv_date,item.getDate());
        // Both selection states set a background, so rebinding after isSelect changes updates the
        // cell.
        if (item.isSelect()){
            helper.setBackgroundRes(R.id.rl_add,R.drawable.circle_shape2);
            }else{
            helper.setBackgroundRes(R.id.rl_add,R.drawable.circle_shape);
        }
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Adds nothing to the base binding.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
