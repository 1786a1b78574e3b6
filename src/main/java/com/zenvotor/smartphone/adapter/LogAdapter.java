/*
 * Lists SystemBean items by writing each item's sn value into tv_sn. The base adapter handles the
 * rest of the binding, and the bind override adds nothing beyond calling it.
 */
package com.zenvotor.smartphone.adapter;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LogAdapter extends BaseQuickAdapter<SystemBean, BaseViewHolder> {

    private List<SystemBean> list;

    public LogAdapter(int layoutResId, List<SystemBean> list) {
        super(layoutResId, list);
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemBean item) {
        holder.setText(R.id.tv_sn, item.getSn());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
