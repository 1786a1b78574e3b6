/*
 * Shows one row per ListClients entry with its username and seq and hides the im_into arrow. The
 * background of a checked row depends on whether the row is the only, first, last or a middle row
 * of the list.
 */
package com.zenvotor.smartphone.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.LimitBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LimitAdapter extends BaseQuickAdapter<LimitBean.ListClients, BaseViewHolder> {
    /**
     * The size of this constructor list is used to tell which row is last.
     */
    private List<LimitBean.ListClients> listClients;

    public LimitAdapter(int layoutResId, List<LimitBean.ListClients> data) {
        super(layoutResId, data);
        this.listClients = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, LimitBean.ListClients item) {
        helper.setText(R.id.tv_name,item.getUsername()); // 名字
        helper.setText(R.id.tv_name_id,item.getSeq());//id

        helper.setVisible(R.id.im_into,false);
        // For example, with three clients a checked row at layout position 0 gets
        // circle_shape7_up, at 2 (2 + 1 == 3) circle_shape7_down, and at 1 circle_shape7. A
        // one-item list gets circle_shape7_all, and unchecked rows get circle_shape6 at any
        // position.
        if (item.isChecked()){
            if (listClients.size() == 1){
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_all);
            }else if (helper.getLayoutPosition() == 0){
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_up);
            }else if ((helper.getLayoutPosition()+1) == listClients.size()){
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_down);
            }else {
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7);
            }
        }else{
            helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape6);
        }
    }

 @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
    return super.getItemView(layoutResId, parent);
  }

    /**
     * Every position is its own view type, so holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
