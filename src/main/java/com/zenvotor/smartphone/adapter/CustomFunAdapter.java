/*
 * Shows one seek bar per SystemModel, ranged min..max and starting at the model's value, and sends
 * a UDP control packet when the user releases the bar. The release passes the bar's progress as a
 * string to sendUdpBag. sendUdpBag resolves the controller id for the item from controllersBeans
 * through ControlWithUdp.getSid. It then hands everything, including the stored SystemBean, ip and
 * callback, to ControlWithUdp.sendUdpBag. Nothing is sent while dragging.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

public class CustomFunAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {
    private Context c;
    private List<ControllersBean> controllersBeans;
    private SystemBean systemBean;
    private String ip;
    private ControlCallBack back;
    public CustomFunAdapter(int layoutResId, List<SystemModel> drivenBeanList, Context c,
                            List<ControllersBean> controllersBeans, SystemBean systemBean,
                            String ip, ControlCallBack back) {
        super(layoutResId,drivenBeanList);
        this.c=c;
        this.controllersBeans=controllersBeans;
        this.systemBean=systemBean;
        this.ip=ip;
        this.back=back;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SystemModel item) {
        helper.setText(R.id.tv_name, item.getName());
        IndicatorSeekBar isb_progress_seekbar = helper.getView(R.id.isb_progress_seekbar);
        isb_progress_seekbar.setMin(item.getMin());
        isb_progress_seekbar.setMax(item.getMax());
        isb_progress_seekbar.setProgress(item.getValue());
        //进度条
        isb_progress_seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
            }
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // The progress is not written back to item, so a rebind starts the bar from
                // item.getValue() again.
                sendUdpBag(item, String.valueOf(seekBar.getProgress()));
            }
        });
    }
    /*
副板id通过多连接寻找到对应的主板id
 */
    private void sendUdpBag(SystemModel e, String degree) {
        //是否值为空？
        if (e.getId()==null){
            // Items with no id send nothing.
            return;
        }
        // 获取对应的主板id
        String otherControlId = ControlWithUdp.getSid(e, controllersBeans);
        // getSid must return a decimal integer string; anything else, including null, makes
        // parseInt throw NumberFormatException.
        int o = Integer.parseInt(otherControlId);
        // 执行单个控制器
        ControlWithUdp.sendUdpBag(c,systemBean,controllersBeans, o, e, ip,degree,false,back);
    }
}
