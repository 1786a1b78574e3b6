package com.zenvotor.smartphone.adapter;

import com.zenvotor.smartphone.bean.PosterLeftListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Side list of the poster page, one row of the item layout per menu entry; the entries carry
 * nothing that the row shows.
 */
public class LeftAdapter extends BaseQuickAdapter<PosterLeftListBean, BaseViewHolder> {

    public LeftAdapter(int layoutResId, List<PosterLeftListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PosterLeftListBean item) {
    }
}
