/*
 * Lists VersionBean entries with the model in one label and the name, passed through
 * CommonUtils.deleteString, in another.
 */
package com.zenvotor.smartphone.adapter;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.VersionBean;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VersionAdapter extends BaseQuickAdapter<VersionBean, BaseViewHolder> {

    private List<VersionBean> list;

    public VersionAdapter(int layoutResId, List<VersionBean> data) {
        super(layoutResId, data);
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, VersionBean item) {
        helper.setText(R.id.tv_type, item.getModel());
        helper.setText(R.id.tv_version, CommonUtils.deleteString(item.getName()));
        // Registers tv_update as a child click target, so its taps reach whatever item-child click
        // listener the owner sets on the BaseQuickAdapter, together with the row position.
        helper.addOnClickListener(R.id.tv_update);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
