/*
 * Binds ItemsBean rows into a quick-adapter list where each row shows a name, forwards taps on two
 * row regions to one listener, and is reordered by drag. The background of a row depends on its
 * selection flag and on where it sits in the list. ItemTouchHelperAdapter drives reordering by
 * calling onItemMove, and later binds read the reordered order through the shared list.
 */
package com.zenvotor.smartphone.adapter;

import android.view.View;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.inter.ItemTouchHelperAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Adapter for ItemsBean rows. Tap callbacks, background shape and drag moves all read the list
 * held in items, so rows, size and moves stay on one list.
 */
public class DeviceLowAdapter extends BaseQuickAdapter<DebugBean.ItemsBean, BaseViewHolder> implements ItemTouchHelperAdapter{
    private List<DebugBean.ItemsBean> items;
    private OnItemClickListener myClickListener;
    /**
     * Fixed at construction, so every row is bound the same way: when true, the rl_next region is
     * hidden and only the flag-2 region is left to tap.
     */
    private boolean mLower;

    public DeviceLowAdapter(int layoutResId, List<DebugBean.ItemsBean> data, boolean lower) {
        super(layoutResId, data);
        this.items = data;
        this.mLower = lower;
    }

    @Override
    protected void convert(BaseViewHolder helper, DebugBean.ItemsBean item) {
        // Listeners are attached again on every bind and read getLayoutPosition only when tapped,
        // so a row moved by onItemMove reports its current index. Flag 1 means rl_next was tapped
        // and flag 2 means rl_chosen.
        helper.getView(R.id.rl_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.OnClick(helper.getLayoutPosition(), 1);
                }
            }
        });
        helper.getView(R.id.rl_chosen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.OnClick(helper.getLayoutPosition(), 2);
                }
            }
        });
        helper.setText(R.id.tv_name, item.getName());
        if (mLower){
            helper.setVisible(R.id.rl_next, false);
        }
        // A selected row gets a shape chosen by its place in the list. With 3 items, positions 0,
        // 1 and 2 get _up, plain circle_shape7 and _down. A lone item gets _all, and unselected
        // rows get circle_shape6.
        if (item.isShow()){
            if (items.size() == 1){
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_all);
            }else {
                if (helper.getLayoutPosition() == 0){
                    helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_up);
                }else {
                    if ((helper.getLayoutPosition() + 1) == items.size()){
                        helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_down);
                    }else {
                        helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7);
                    }
                }
            }
        }else {
            helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape6);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void OnClick(int position, int flag);
    }

    public void setOnItemClickListener(final OnItemClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Removing and then inserting at toPosition shifts the items in between. For example,
        // moving 0 to 2 in [A,B,C] gives [B,C,A]. The list is changed before notifyItemMoved so
        // the views match the data.
        DebugBean.ItemsBean item = items.get(fromPosition);
        items.remove(fromPosition);
        items.add(toPosition,item);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a row's id changes whenever it moves.
        return position;
    }
}
