/*
 * Displays ClasseBean rows with a name, two tappable areas and a background chosen by position,
 * and supports drag reordering through onItemMove. Taps on rl_next and rl_chosen report the
 * holder's current layout position to the registered listener, with type 1 or 2. When mLower is
 * set, rl_next is hidden. Items whose show flag is set get rounded corners only on the outer edges
 * of the group: all corners for a single item, top for the first, bottom for the last and none in
 * between; other items get circle_shape6.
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
 * Reorderable list of classes. classes is the same list the adapter displays, so onItemMove
 * reorders what is shown.
 */
public class ClassesAdapter extends BaseQuickAdapter<DebugBean.ClasseBean ,BaseViewHolder> implements ItemTouchHelperAdapter{
    private ClassesAdapter.OnItemClickListener myClickListener;
    private List<DebugBean.ClasseBean>classes;
    private boolean mLower;

    public ClassesAdapter(int layoutResId, List<DebugBean.ClasseBean> list, boolean mLower) {
        super(layoutResId,list);
        this.classes=list;
        this.mLower=mLower;
    }

    @Override
    protected void convert(final BaseViewHolder helper, DebugBean.ClasseBean item) {
        // Listeners read getLayoutPosition at click time rather than a position captured at bind,
        // so they report the right row after moves.
        helper.getView(R.id.rl_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.OnClick(helper.getLayoutPosition(),1);
                }
            }
        });
        helper.getView(R.id.rl_chosen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.OnClick(helper.getLayoutPosition(),2);
                }
            }
        });
        helper.setText(R.id.tv_name,item.getName());
        // mLower is fixed at construction, so rl_next is hidden on every row or on none.
        if (mLower){
            helper.setVisible(R.id.rl_next,false);
        }

            if (item.isShow()){
            if (classes.size()==1){
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_all);
            }else {
                // With 3 items, position 0 gets the up shape, 2 the down shape and 1 the plain
                // one; the count used is the full list size, not the number of shown items.
                if (helper.getLayoutPosition()==0){
                    helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_up);
                }else if (helper.getLayoutPosition()+1==classes.size()){
                    helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_down);
                }else {
                    helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7);
                }
            }
        }
        else {
            helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape6);
        }
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }
    /*
    设置点击监听
     */
    public void setOnItemClickListener(ClassesAdapter.OnItemClickListener itemClickListener){
        this.myClickListener = itemClickListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, not the item, so a moved item takes on a new id.
        return position;
    }
    public interface OnItemClickListener {
        void OnClick(int position,int type);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Remove, then insert at toPosition: from 0 to 2 in [A,B,C], removing A gives [B,C] and
        // inserting at 2 gives [B,C,A].
        DebugBean.ClasseBean bean = classes.get(fromPosition);
        classes.remove(fromPosition);
        classes.add(toPosition, bean);
        notifyItemMoved(fromPosition, toPosition);
    }
}
