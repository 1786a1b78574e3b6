/*
 * Binds SystemBean items in a BaseQuickAdapter list. Each row shows its serial followed by its IP
 * in parentheses, and its add marker takes the selected or the empty background according to
 * isCheck.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddSystemAdapter extends BaseQuickAdapter<SystemBean, BaseViewHolder> {

    private Context context;
    private List<SystemBean> list;

    public AddSystemAdapter(Context context, int layoutResId, List<SystemBean> data) {
        super(layoutResId,data);
        this.list = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemBean item) {

        helper.setText(R.id.tv_sn,""+item.getSn()+"("+item.getIp()+")");
        // Both branches set a background, so a reused row never keeps the previous item's look.
        if (item.isCheck()) {
            helper.setBackgroundRes(R.id.view_add, R.drawable.system_add_selected);
        } else {
            helper.setBackgroundRes(R.id.view_add, R.drawable.system_add_none);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only delegates to the base binding.
        super.onBindViewHolder(holder, position);
    }
}
