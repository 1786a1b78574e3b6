/*
 * Binds each LightsBean group to a row with the group name, a nested device list run by a
 * DeviceTypeAdapter, and a select-all icon. Selection lives on each device as the strings "0" and
 * "1". Device clicks and the icon both write those strings on the group bean and then refresh the
 * nested adapter. A touch listener stops the outer list from taking gestures that start on the
 * nested list.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.LightsBean;
import com.zenvotor.smartphone.custom.ChildRecyclerview;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class LightAdapter extends BaseQuickAdapter<LightsBean, BaseViewHolder> {
    private Context context;
    private List<LightsBean> lights;

    public LightAdapter(int layoutResId, List<LightsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.lights = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, LightsBean item) {
        RelativeLayout tv_class = helper.getView(R.id.tv_class);
        TextView tv_class_name =  helper.getView(R.id.tv_class_name);
        ChildRecyclerview rv_light_class =  helper.getView(R.id.rv_light_class);
        ImageView im_all_class =  helper.getView(R.id.im_all_class);
        // A group with no devices hides its header and nested list; the name and nested adapter
        // below are still set.
        if (item.getDevices().size()<1){
            rv_light_class.setVisibility(View.GONE);
            tv_class.setVisibility(View.GONE);
        }
        tv_class_name.setText(item.getName());
        // The nested adapter reads the bean's own device list, so selection changes made through
        // it land on item.
        DeviceTypeAdapter deviceTypeAdapter = new DeviceTypeAdapter(context,item.getDevices());
        rv_light_class.setLayoutManager(new LinearLayoutManager(context));
        rv_light_class.setAdapter(deviceTypeAdapter);
        rv_light_class.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(context.getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        deviceTypeAdapter.setOnItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position) {
                // Only the exact string "0" counts as unselected, so any other value becomes "0".
                // Deselecting also resets the group icon to pick_up, because the group is then no
                // longer fully selected.
                if (item.getDevices().get(position).getSelected().equals("0")){
                    item.getDevices().get(position).setSelected("1");
                    deviceTypeAdapter.notifyDataSetChanged();
                }else{
                    item.getDevices().get(position).setSelected("0");
                    deviceTypeAdapter.notifyDataSetChanged();
                    im_all_class.setBackgroundResource(R.mipmap.pick_up);
                }

            }
        });
        im_all_class.setOnClickListener(v -> {
            // The icon toggles the whole group. If every device reads "1", all are cleared and
            // pick_up is shown; otherwise all become "1" and pick_on is shown. For example,
            // devices "1","0","1" give groupAll false, so all three become "1". An empty list
            // leaves groupAll true and just shows pick_up.
            boolean groupAll = true;
            for (int i=0;i<item.getDevices().size();i++){
                if (!"1".equals(item.getDevices().get(i).getSelected())){
                    groupAll = false;
                }
            }
            if (groupAll){
                for (int i=0;i<item.getDevices().size();i++){
                    item.getDevices().get(i).setSelected("0");
                }
                im_all_class.setBackgroundResource(R.mipmap.pick_up);
            }else{
                for (int i=0;i<item.getDevices().size();i++){
                    item.getDevices().get(i).setSelected("1");
                }
                im_all_class.setBackgroundResource(R.mipmap.pick_on);
            }
            deviceTypeAdapter.notifyDataSetChanged();
        });
        // While a finger is down or moving, the parent is asked not to intercept, so the nested
        // list keeps the gesture. ACTION_UP allows interception again, and returning false leaves
        // the event to the list itself.
        rv_light_class.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE: {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                }
                return false;
            }
        });
    }


    /**
     * Every position is its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
