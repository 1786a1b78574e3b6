/*
 * Lists LogBean entries with words, an optional id or time, and a background chosen by selection
 * and position. It reports whole-row taps to one listener. ItemTouchHelperAdapter reorders the
 * list through onItemMove, and later binds and taps read the reordered order.
 */
package com.zenvotor.smartphone.adapter;

import android.view.View;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.inter.ItemTouchHelperAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DriveAdapter extends BaseQuickAdapter<LogBean, BaseViewHolder> implements ItemTouchHelperAdapter {
    private List<LogBean> drives;
    private OnItemClickListener myClickListener;
    /**
     * Set once in the constructor, so either every row hides rl_next or none does.
     */
    private boolean mLower;

    public DriveAdapter(int layoutResId, List<LogBean> data, boolean lower) {
        super(layoutResId, data);
        this.drives = data;
        this.mLower = lower;
    }

    @Override
    protected void convert(BaseViewHolder helper, LogBean item) {
        helper.setText(R.id.tv_name, item.getWords());

        // Models "Client" shows the id and "about" shows the time. Any other value, or null,
        // leaves tv_name_id empty.
        helper.setText(R.id.tv_name_id, "");
        if (item.getModels() != null){
            if (item.getModels().equals("Client")){
                helper.setText(R.id.tv_name_id, item.getId());
            }else if (item.getModels().equals("about")){
                helper.setText(R.id.tv_name_id, item.getTimes());
            }
        }
        if (mLower){
            helper.setVisible(R.id.rl_next, false);
        }
        // Selected rows pick _all when alone, _up when first, _down when last and plain
        // circle_shape7 otherwise. With 4 items, position 3 gets _down. Unselected rows are made
        // transparent rather than given a shape.
        if (item.isShow()){
            if (drives.size() == 1){
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_all);
            }else {
                if (helper.getLayoutPosition() == 0){
                    helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_up);
                }else {
                    if ((helper.getLayoutPosition() + 1) == drives.size()){
                        helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_down);
                    }else {
                        helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7);
                    }
                }
            }
        }else {
            helper.getView(R.id.bg_change).setBackgroundResource(R.color.transparent);
        }
        // The listener is replaced on every bind and reads the layout position at tap time, so it
        // stays correct after drags.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.OnClick(helper.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return drives.size();
    }

    public interface OnItemClickListener {
        void OnClick(int position);
    }

    public void setOnItemClickListener(final OnItemClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The entry is taken out and put back at toPosition, so moving 2 to 0 in [A,B,C] gives
        // [C,A,B]. The list is changed before notifyItemMoved so the views follow the data.
        LogBean item = drives.get(fromPosition);
        drives.remove(fromPosition);
        drives.add(toPosition,item);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
