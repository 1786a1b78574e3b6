/*
 * Binds zone choices for a picker list: each row shows the zone name, tinted with the accent
 * colour when the zone is checked and white otherwise.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeSelectAdapter extends BaseQuickAdapter<ZonesBean, BaseViewHolder>  {
    private Context c;

    public HomeSelectAdapter(Context mContext,int layoutResId, List<ZonesBean> data) {
        super(layoutResId, data);
        this.c = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper,ZonesBean zonesBean) {
        helper.setText(R.id.tv_zone,zonesBean.getName());
        // The colour is set in both branches, so a recycled row never keeps the previous zone's
        // highlight.
        if(zonesBean.isChecked()){
            helper.setTextColor(R.id.tv_zone,c.getResources().getColor(R.color.colorAccent));
        }else {
            helper.setTextColor(R.id.tv_zone,c.getResources().getColor(R.color.white));
        }

    }

}
