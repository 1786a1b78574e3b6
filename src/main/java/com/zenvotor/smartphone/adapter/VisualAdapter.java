/*
 * Renders ReleveBean.ItemList rows against a separate device list, where each item holds parallel
 * per-device lists (go_name, go_type, go_id, go_value, go_nameen) indexed the same way as
 * deviceBeans. For the selected device the row shows the stored name, or "--" for a slot holding
 * "0", and a delete icon clears that slot in all five lists. Row taps go through changeItemStatus
 * to the OnOptionClickListener and then redraw the whole list.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VisualAdapter extends BaseQuickAdapter<ReleveBean.ItemList, BaseViewHolder> {

    private Context context;
    private OnOptionClickListener onOptionClickListener;
    private List<DeviceBean> deviceBeans;

    public VisualAdapter(int layoutResId, List<ReleveBean.ItemList> data, List<DeviceBean> deviceBeans, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.deviceBeans = deviceBeans;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReleveBean.ItemList item) {
        // Even positions reveal the top segment and odd positions swap ll_name for ll_name1, which
        // is why each text is written to both the plain and the "1" view.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.setVisible(R.id.top_seg, true);
        } else {
            helper.setVisible(R.id.ll_name, false);
            helper.setVisible(R.id.ll_name1, true);
        }
        helper.setText(R.id.tv_number, item.getCh());
        helper.setText(R.id.tv_number1, item.getCh());
        ImageView delete_data = helper.getView(R.id.delete_data);
        // Each item's go_* lists need at least deviceBeans.size() entries. If several devices are
        // selected the last selected index decides the text, and if none is, the labels are left
        // untouched. Example: devices [A unselected, B selected] with go_name ["Lamp", "0"] show
        // "--" and hide the delete icon.
        for (int i = 0; i < deviceBeans.size(); i++) {
            if (deviceBeans.get(i).isSelect()) {
                if (item.getGo_name().get(i).equals("0")) {
                    helper.setText(R.id.tv_class, "--");
                    helper.setText(R.id.tv_class1, "--");
                    delete_data.setVisibility(View.GONE);
                } else {
                    delete_data.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_class, item.getGo_name().get(i));
                    helper.setText(R.id.tv_class1, item.getGo_name().get(i));
                }
            }
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeItemStatus(helper.getAdapterPosition());
            }
        });
        // Clearing writes "0" into the same index of all five lists, so later binds see the slot
        // as empty; the views are updated directly rather than through a notify call.
        delete_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空数据
                for (int i = 0; i < deviceBeans.size(); i++) {
                    if (deviceBeans.get(i).isSelect()) {
                        if (!item.getGo_name().get(i).equals("0")) {
                            helper.setText(R.id.tv_class, "--");
                            helper.setText(R.id.tv_class1, "--");
                            item.getGo_type().set(i, "0");
                            item.getGo_id().set(i, "0");
                            item.getGo_value().set(i, "0");
                            item.getGo_nameen().set(i, "0");
                            item.getGo_name().set(i, "0");
                            delete_data.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    public void changeItemStatus(int position) {
        //关键方法，可以监听position位置
        if (onOptionClickListener != null) {
            onOptionClickListener.itemInfo(position);
        }
        notifyDataSetChanged();
    }

    public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        this.onOptionClickListener = onOptionClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnOptionClickListener {
        void itemInfo(int position);//监听position
    }
}
