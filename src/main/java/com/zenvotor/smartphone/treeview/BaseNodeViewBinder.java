package com.zenvotor.smartphone.treeview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Binds the rows of one tree level. The TreeView that creates a binder sets treeView, through
 * which the binder redraws the tree after it changed nodes.
 */
public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {
    protected TreeView treeView;

    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    /**
     * Shows nodes.get(position), the row of this holder; nodes is the list of rows shown.
     */
    public abstract void bindView(List<TreeNode> nodes, int position);

    /**
     * Called after a tap on the row expanded or collapsed the node.
     */
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }
}
