/*
 * Shows function buttons by name. In edit mode it instead shows, for each button, the name stored
 * at one key slot, greyed and disabled when that slot is not enabled. setEditShow picks the mode
 * and the slot. set_enable holds one "|"-separated flag per slot, and list is JSON parsed into
 * ReleveBean.ItemList entries whose first entry holds a go_name per slot.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PosterFunAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {
    private Context c;
    private boolean editShow = false;
    private int maxkey = 0;
    private Gson gson = new Gson();
    /**
     * Public and overwritten by each bind in edit mode, so after a pass it holds the lists of the
     * last row bound.
     */
    public ReleveBean releveBean = new ReleveBean();

    public PosterFunAdapter(int layoutResId, List<SystemModel> data, Context context) {
        super(layoutResId, data);
        this.c = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemModel item) {
        if (editShow) {
            String s = item.getSet_enable();
            String[] set_enable = s.split("\\|");
            // set_enable needs at least maxkey + 1 parts. For example, "1|0|1" with maxkey 1 gives
            // "0", so the row shows the undefined label in grey and is disabled.
            if (set_enable[maxkey].equals("1")) {
                if (item.getList() != null && !item.getList().equals("[]")) {
                    List<ReleveBean.ItemList> itemLists = gson.fromJson(item.getList(),
                            new TypeToken<List<ReleveBean.ItemList>>() {
                            }.getType());
                    releveBean.setList(itemLists);
                    // Only the first ItemList is read, and a go_name of null or "0" counts as
                    // unnamed.
                    if (releveBean.getList().get(0).getGo_name().get(maxkey) != null) {
                        if (releveBean.getList().get(0).getGo_name().get(maxkey).equals("0")) {
                            helper.setText(R.id.tv_poster, c.getString(R.string.undefined));
                        } else {
                            helper.setText(R.id.tv_poster, releveBean.getList().get(0).getGo_name().get(maxkey));
                        }
                    } else {
                        helper.setText(R.id.tv_poster, c.getString(R.string.undefined));
                    }
                } else {
                    helper.setText(R.id.tv_poster, c.getString(R.string.undefined));
                }
                helper.setTextColor(R.id.tv_poster, Color.parseColor("#FFFFFF"));
                helper.itemView.setEnabled(true);
            } else {
                helper.setText(R.id.tv_poster, c.getString(R.string.undefined));
                helper.setTextColor(R.id.tv_poster, Color.parseColor("#666666"));
                helper.itemView.setEnabled(false);
            }
        } else {
            helper.setText(R.id.tv_poster, item.getName());
            helper.setTextColor(R.id.tv_poster, Color.parseColor("#FFFFFF"));
            helper.itemView.setEnabled(true);
        }
    }

    /**
     * Only stores the mode and slot; rows change on their next bind, so callers must refresh the
     * adapter afterwards.
     */
    public void setEditShow(boolean isShow, int max) {
        editShow = isShow;
        maxkey = max;
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return super.getItemView(layoutResId, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
