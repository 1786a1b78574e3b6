/*
 * Lists ReleveBean.ItemList channels and shows, for the selected DeviceBean column, which schedule
 * name is assigned, with a delete icon to clear it. The item's go_* lists are indexed in parallel
 * with deviceBeans: index j holds the assignment for deviceBeans j, and "0" means none. Tapping a
 * row reports its adapter position through OnOptionClickListener.itemInfo and then redraws every
 * row. Tapping delete resets every go_* entry for the selected column to "0".
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<ReleveBean.ItemList, BaseViewHolder> {
    private List<DeviceBean>deviceBeans;
    private DeviceAdapter.OnOptionClickListener onOptionClickListener;
    private Context c;
    public DeviceAdapter(int layoutResId,List<ReleveBean.ItemList> list,List<DeviceBean> deviceBeans,Context c) {
        super(layoutResId,list);
        this.c=c;
        this.deviceBeans = deviceBeans;
    }

    @Override
    protected void convert(final BaseViewHolder helper,final ReleveBean.ItemList item) {
        // Uses the first name when present and non-empty, otherwise the channel; an empty name
        // list would throw at get(0).
        if (item.getName()!=null&&!TextUtils.isEmpty(item.getName().get(0))){
            helper.setText(R.id.tv_number,item.getName().get(0));
        }else {
            helper.setText(R.id.tv_number,item.getCh());//如果没名字显示设备通道
        }
        final ImageView delete_data=helper.getView(R.id.delete_data);
        for (int j=0;j<item.getGo_name().size();j++){
            //便利name 和go_name 来确认显示位置
            if (deviceBeans.size()>j) {
                if (deviceBeans.get(j).isSelect()) {
                    if (item.getGo_name().get(j).equals("0")) {//未设置行程
                        helper.setText(R.id.tv_class, "--");
                        delete_data.setVisibility(View.GONE);
                    } else {//有设置行程
                        delete_data.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_class, item.getGo_name().get(j));
                    }
                }
            }
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeItemStatus(helper.getAdapterPosition());
            }
        });
        delete_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//清除设置
                for (int i=0;i<deviceBeans.size();i++){
                    // This loop runs over deviceBeans, so go_name and the other go_* lists must be
                    // at least as long; for example, with device 1 selected and go_name ["0","X"],
                    // index 1 is set to "0" in all five lists.
                    if (deviceBeans.get(i).isSelect()&&!item.getGo_name().get(i).equals("0")){
                        helper.setText(R.id.tv_class, "--");
                        item.getGo_type().set(i,"0");
                        item.getGo_id().set(i,"0");
                        item.getGo_value().set(i,"0");
                        item.getGo_nameen().set(i,"0");
                        item.getGo_name().set(i,"0");
                        delete_data.setVisibility(View.GONE);
                    }
                }
            }

        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }
    /*
点击更新信息
 */
    public void changeItemStatus(int position) {
        if (onOptionClickListener!=null){
            onOptionClickListener.itemInfo(position);
        }
        // Redraws every row after the listener runs, so any change it makes to deviceBeans or the
        // items is shown.
        notifyDataSetChanged();
    }
    public void setOnOptionClickListener(DeviceAdapter.OnOptionClickListener onOptionClickListener) {
        this.onOptionClickListener=onOptionClickListener;
    }
    public interface OnOptionClickListener {
        void itemInfo(int id);

    }
}
