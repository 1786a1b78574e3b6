/*
 * Lists LogBean entries as text rows, shading a row gray when isShow() is true and with the
 * cancel_dialog color otherwise; getItemViewType returns the position, so each row has its own
 * view type.
 */
package com.zenvotor.smartphone.adapter;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.LogBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class YunLogAdapter extends BaseQuickAdapter<LogBean, BaseViewHolder> {

    public YunLogAdapter(int layoutResId, List<LogBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogBean item) {
        helper.setText(R.id.tv_yunlog, item.getWords());
        if (item.isShow()) {
            helper.setBackgroundRes(R.id.tv_yunlog, R.color.text_gray);
        } else {
            helper.setBackgroundRes(R.id.tv_yunlog, R.color.cancel_dialog);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
