/*
 * Binds log lines from LogBean items. Each row shows the time and text, turns the text red when
 * the error flag is set and white otherwise, and shows or hides log_page from the show flag.
 */
package com.zenvotor.smartphone.adapter;

import android.graphics.Color;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.LogBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LogListAdapter extends BaseQuickAdapter<LogBean, BaseViewHolder> {
    List<LogBean> list;

    public LogListAdapter(int layoutResId, List<LogBean> data) {
        super(layoutResId,data);
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, LogBean item) {
       // A null time is written as empty text, so the row always has its time field set.
       if(item.getTimes() != null){
           helper.setText(R.id.tv_log,item.getTimes());
       } else {
           helper.setText(R.id.tv_log,"");
       }
        helper.setText(R.id.tv_log_text,item.getWords());
        if(item.isError() == true){
            helper.setTextColor(R.id.tv_log_text, Color.RED);
        } else{
            helper.setTextColor(R.id.tv_log_text,Color.WHITE);
        }

        if(item.isShow() == true){
            helper.setVisible(R.id.log_page,true);
        }
        else if(item.isShow() == false){
            helper.setVisible(R.id.log_page,false);
        }

    }

    /**
     * Returns the current size of the list given at construction.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }
}
