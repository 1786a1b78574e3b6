package com.zenvotor.smartphone.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a TreeView: a value, its children, and the row's state (level, expanded, selected,
 * the type chosen on it). The root made by root() is not shown; its children are the top rows.
 */
public class TreeNode {
    private final Object value;
    private TreeNode parent;
    private List<TreeNode> children = new ArrayList<>();
    private int level;
    private int type;
    private boolean expanded;
    private boolean selected;
    /**
     * Index of the row in the list the TreeView shows; set each time that list is rebuilt.
     */
    private int position;

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        root.setLevel(-1);
        root.expanded = true;
        return root;
    }

    public Object getValue() {
        return value;
    }

    public TreeNode getParent() {
        return parent;
    }

    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    /**
     * Takes the given list as the children (the same list object, which callers may have filled
     * from getChildren()).
     */
    public void setChildren(List<TreeNode> children) {
        this.children = children;
        for (TreeNode child : children) {
            child.parent = this;
        }
    }

    public boolean hasChild() {
        return !children.isEmpty();
    }

    public List<TreeNode> getSelectedChildren() {
        List<TreeNode> selectedChildren = new ArrayList<>();
        for (TreeNode child : children) {
            if (child.isSelected()) {
                selectedChildren.add(child);
            }
        }
        return selectedChildren;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isExpanded() {
        return expanded;
    }

    void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }
}
