package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Plain device list showing each item's name and the name of its zone.
 */
public class ItemListAdapter extends BaseQuickAdapter<ItemsBean, BaseViewHolder> {
    private Context c;

    private ZonesBeanDao zonesBeanDao;

    public ItemListAdapter(int layoutResId, List<ItemsBean> data, Context context) {
        super(layoutResId, data);

        zonesBeanDao = new ZonesBeanDao(c);
        this.c = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ItemsBean item) {
        helper.setText(R.id.tv_class,item.getName());
        // Zone text is set only when the zone id resolves to a stored zone.
        ZonesBean zonesBean = zonesBeanDao.queryForid(item.getZoneid());
        if(zonesBean!=null){
            helper.setText(R.id.tv_zone,zonesBean.getName());
        }
    }
}
