/*
 * Shows each preset string as the text of a tv_camera row, with no other state or click handling.
 */
package com.zenvotor.smartphone.adapter;

import com.zenvotor.smartphone.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PresetAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PresetAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_camera,item);
    }


}
