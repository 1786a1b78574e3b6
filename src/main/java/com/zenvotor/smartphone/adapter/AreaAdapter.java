/*
 * Each zone row shows its name, a background picked from its position and visibility flag, and two
 * tap areas reported to a single listener. On lower pages the next area is hidden. onItemMove
 * edits the zone list in place and notifies the move, while getItemId returns the position.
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
 * Zone list with click callbacks and drag reordering. zones is the same list the base adapter
 * shows.
 */
public class AreaAdapter extends BaseQuickAdapter<DebugBean.ZonesBean, BaseViewHolder> implements ItemTouchHelperAdapter {

    private List<DebugBean.ZonesBean> zones;
    private boolean mLower;//判断是否为底层页面

    public AreaAdapter(int i, List<DebugBean.ZonesBean> data, boolean lower) {
        super(i, data);
        this.zones = data;
        this.mLower = lower;
    }

    @Override
    protected void convert(final BaseViewHolder helper, DebugBean.ZonesBean item) {

        // Listeners read getLayoutPosition when tapped rather than at bind time, so they report
        // the right row after drag moves.
        helper.getView(R.id.rl_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myClickListener != null) {
                    // Type 1 means the next area and type 2 the chosen area.
                    myClickListener.OnClick(helper.getLayoutPosition(),1);
                }
            }
        });

        helper.getView(R.id.rl_chosen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myClickListener != null) {
                    myClickListener.OnClick(helper.getLayoutPosition(),2);
                }
            }
        });

        helper.setText(R.id.tv_name,item.getName());

        if (mLower) {
            helper.setVisible(R.id.rl_next,false);
        }

        // For a shown item, a single zone gets circle_shape7_all, position 0 gets _up, the last
        // position gets _down, and any other gets circle_shape7. For example, with 3 zones,
        // positions 0, 1 and 2 get _up, plain and _down. Items not shown get circle_shape6.
        if (item.isShow()){

            if (zones.size() == 1) {
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_all);
            } else if (helper.getLayoutPosition() == 0) {
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_up);
            } else if ((helper.getLayoutPosition() + 1) == zones.size()) {
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_down);
            } else {
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7);
            }
        } else {
            helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape6);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from zones, the same list the base adapter shows.
        return zones.size();
    }

    public interface OnItemClickListener {
        void OnClick(int position , int type);
    }

    private OnItemClickListener myClickListener;
    //编辑与页面跳转点击
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.myClickListener = listener;
    }

    //移动顺序
    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Removing first and then inserting shifts the rows in between by one. For example, moving
        // 0 to 2 turns A, B, C into B, C, A.
        DebugBean.ZonesBean zone = zones.get(fromPosition);
        zones.remove(fromPosition);
        zones.add(toPosition, zone);  //把数据集合和适配器都进行数据交换。

        // This animates the move without rebinding the rows.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a zone's id changes whenever it moves.
        return position;
    }
}
