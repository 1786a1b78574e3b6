/*
 * Lists DeviceBean entries with their classid and data, where data "0" stands for no value and
 * shows "--". The delete icon clears the shown value and writes "0" into five parallel lists of
 * the activity's first model. It writes at the activity's enableP index, not at the tapped row's
 * position, so those fields must be public and indexed consistently.
 */
package com.zenvotor.smartphone.adapter;

import android.view.View;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EventAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    private MainActivity activity;

    public EventAdapter(int layoutResId, List<DeviceBean> data, MainActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean i) {
        ImageView iv_delete = helper.getView(R.id.im_press_delete);
        helper.setText(R.id.tv_name, i.getClassid());
        // getData must not be null. "0" hides the delete icon and any other value shows it.
        if (i.getData().equals("0")){
            helper.setText(R.id.tv_press, "--");
            iv_delete.setVisibility(View.GONE);
        }else {
            helper.setText(R.id.tv_press, i.getData());
            iv_delete.setVisibility(View.VISIBLE);
        }
        // The tapped row's bean is left unchanged; only the model lists at activity.enableP and
        // the visible text are reset.
        iv_delete.setOnClickListener(view -> {
            helper.setText(R.id.tv_press, "--");
            activity.modelList.get(0).getGo_type().set(activity.enableP, "0");
            activity.modelList.get(0).getGo_id().set(activity.enableP, "0");
            activity.modelList.get(0).getGo_value().set(activity.enableP, "0");
            activity.modelList.get(0).getGo_name().set(activity.enableP, "0");
            activity.modelList.get(0).getGo_nameen().set(activity.enableP, "0");
            iv_delete.setVisibility(View.GONE);
        });
    }

    /**
     * Each position gets its own view type, so holders are never shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
