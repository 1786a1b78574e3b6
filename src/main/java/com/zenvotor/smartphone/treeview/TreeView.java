package com.zenvotor.smartphone.treeview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenvotor.smartphone.custom.MyNodeViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree of TreeNodes as a list: each expanded node is followed by its children. Tapping a
 * row that has children expands or collapses it. The factory makes the row views and their
 * binders by level.
 */
public class TreeView {
    private static final int INDENT_DP = 16;
    private final TreeNode root;
    private final MyNodeViewFactory factory;
    private final RecyclerView recyclerView;
    private final List<TreeNode> shownNodes = new ArrayList<>();
    private final TreeAdapter adapter = new TreeAdapter();

    public TreeView(TreeNode root, Context context, MyNodeViewFactory factory) {
        this.root = root;
        this.factory = factory;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        rebuild();
    }

    public View getView() {
        return recyclerView;
    }

    public void expandNode(TreeNode node) {
        node.setExpanded(true);
        refreshTreeView();
    }

    /**
     * Every selected node of the tree, collapsed ones included, in tree order.
     */
    public List<TreeNode> getSelectedNodes() {
        List<TreeNode> selected = new ArrayList<>();
        collectSelected(root, selected);
        return selected;
    }

    /**
     * Rebuilds the shown rows from the tree, for when nodes were added, removed or expanded, and
     * redraws them.
     */
    public void refreshTreeView() {
        rebuild();
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws the shown rows, for when only their state changed.
     */
    public void updateTreeView() {
        adapter.notifyDataSetChanged();
    }

    List<TreeNode> getShownNodes() {
        return shownNodes;
    }

    private void rebuild() {
        shownNodes.clear();
        addShown(root);
    }

    private void addShown(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            child.setPosition(shownNodes.size());
            shownNodes.add(child);
            if (child.isExpanded()) {
                addShown(child);
            }
        }
    }

    private void collectSelected(TreeNode node, List<TreeNode> selected) {
        for (TreeNode child : node.getChildren()) {
            if (child.isSelected()) {
                selected.add(child);
            }
            collectSelected(child, selected);
        }
    }

    private class TreeAdapter extends RecyclerView.Adapter<BaseNodeViewBinder> {

        @Override
        public int getItemViewType(int position) {
            return shownNodes.get(position).getLevel();
        }

        @Override
        public BaseNodeViewBinder onCreateViewHolder(ViewGroup parent, int level) {
            View view = factory.createNodeView(parent.getContext(), level);
            BaseNodeViewBinder binder = factory.getNodeViewBinder(view, level);
            binder.treeView = TreeView.this;
            return binder;
        }

        @Override
        public void onBindViewHolder(final BaseNodeViewBinder holder, int position) {
            final TreeNode node = shownNodes.get(position);
            float density = holder.itemView.getResources().getDisplayMetrics().density;
            holder.itemView.setPadding((int) (node.getLevel() * INDENT_DP * density), 0, 0, 0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (node.hasChild()) {
                        node.setExpanded(!node.isExpanded());
                        refreshTreeView();
                        holder.onNodeToggled(node, node.isExpanded());
                    }
                }
            });
            holder.bindView(shownNodes, position);
        }

        @Override
        public int getItemCount() {
            return shownNodes.size();
        }
    }
}
