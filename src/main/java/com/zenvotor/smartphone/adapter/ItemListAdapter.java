/*
 * Binds item rows for a plain list that shows each item's name and the name of its zone.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ItemListAdapter extends BaseQuickAdapter<ItemsBean, BaseViewHolder> {
    private Context c;

    private ZonesBeanDao zonesBeanDao;

    public ItemListAdapter(int layoutResId, List<ItemsBean> data, Context context) {
        super(layoutResId, data);

        this.c = context;
        // Built once per adapter and queried on every bind by the item's zone id.
        zonesBeanDao = new ZonesBeanDao(c);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ItemsBean item) {
        helper.setText(R.id.tv_class,item.getName());
        // Zone text shows the stored zone's name, and is cleared when the zone id resolves to none.
        ZonesBean zonesBean = zonesBeanDao.queryForid(item.getZoneid());
        if(zonesBean!=null){
            helper.setText(R.id.tv_zone,zonesBean.getName());
        } else {
            helper.setText(R.id.tv_zone,"");
        }
    }
}
