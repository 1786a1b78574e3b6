/*
 * Binds system entries to rows showing a name, a user and two connection tabs, lan and wan. The
 * item's mode picks which tab looks selected, and a local-only adapter hides the wan tab
 * altogether. Taps on either tab are not handled here. They are registered as child clicks, which
 * the base adapter passes to its child click listener.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SystemAdapter extends BaseQuickAdapter<SystemBean, BaseViewHolder> {
    private Context context;
    private List<SystemBean> list;
    private boolean isLocal = false;

    public SystemAdapter(int layoutResId, List<SystemBean> data, Context c, boolean Local) {
        super(layoutResId, data);
        context = c;
        list = data;
        isLocal = Local;

    }

    @Override
    protected void convert(BaseViewHolder helper, SystemBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_user, item.getUser());
        TextView tv_lan = helper.getView(R.id.tv_lan);
        TextView tv_wan = helper.getView(R.id.tv_wan);

        // Visibility is set on both paths so a recycled row never keeps the other state. The flag
        // is fixed at construction.
        if (isLocal) {
            tv_wan.setVisibility(View.GONE);
        } else {
            tv_wan.setVisibility(View.VISIBLE);
        }
        // Mode 1 selects lan and mode 2 selects wan. Any other value, such as 0, shows both tabs
        // unselected.
        if (item.getMode() == 1) {
            tv_lan.setTextColor(context.getResources().getColor(R.color.white));
            tv_lan.setBackground(context.getDrawable(R.drawable.system_selected));
            tv_wan.setTextColor(context.getResources().getColor(R.color.sb_line));
            tv_wan.setBackground(context.getDrawable(R.drawable.system_none));
        } else if (item.getMode() == 2) {
            tv_lan.setTextColor(context.getResources().getColor(R.color.sb_line));
            tv_lan.setBackground(context.getDrawable(R.drawable.system_none));
            tv_wan.setTextColor(context.getResources().getColor(R.color.white));
            tv_wan.setBackground(context.getDrawable(R.drawable.system_selected));
        } else {
            tv_lan.setTextColor(context.getResources().getColor(R.color.sb_line));
            tv_lan.setBackground(context.getDrawable(R.drawable.system_none));
            tv_wan.setTextColor(context.getResources().getColor(R.color.sb_line));
            tv_wan.setBackground(context.getDrawable(R.drawable.system_none));
        }

        // Registering on each bind lets BaseQuickAdapter report which of the two tabs was tapped,
        // along with the row position.
        helper.addOnClickListener(R.id.tv_lan);
        helper.addOnClickListener(R.id.tv_wan);
    }

    /**
     * Only calls the base class, so binding behaves as in BaseQuickAdapter.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
