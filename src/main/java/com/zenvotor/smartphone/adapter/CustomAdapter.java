/*
 * Binds each ItemsBean's name to the tv_name text of the given layout, with no other fields or
 * click handling.
 */
package com.zenvotor.smartphone.adapter;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CustomAdapter extends BaseQuickAdapter<ItemsBean, BaseViewHolder> {
    public CustomAdapter(int layoutResId,List<ItemsBean> list) {
        super(layoutResId,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemsBean item) {
        helper.setText(R.id.tv_name,item.getName());
    }
}
