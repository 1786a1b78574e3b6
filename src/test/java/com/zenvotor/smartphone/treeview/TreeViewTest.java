/*
 * Builds a root with two zones, each holding one device type with devices under it, and checks the
 * rows TreeView shows and the positions it gives them. Expanding a zone and then its device type
 * inserts the children directly below their parent, while the other zone stays one row. Selection
 * is collected across the whole tree, collapsed rows included. A children list rebuilt in place
 * and passed back through setChildren takes effect after refreshTreeView.
 */
package com.zenvotor.smartphone.treeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;


import com.zenvotor.smartphone.custom.MyNodeViewFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The action tree of the scene editor: which rows show after expanding, the row positions the
 * device rows rely on, and the selected devices that become actions.
 */
@RunWith(RobolectricTestRunner.class)
public class TreeViewTest {

    /**
     * Levels are set by hand: 0 for the zones under the root, 1 for device types and 2 for
     * devices, matching their depth in the tree built below.
     */
    private static TreeNode node(String name, int level) {
        TreeNode node = new TreeNode(name);
        node.setLevel(level);
        return node;
    }

    @Test
    public void expandingShowsChildrenAndSelectionCoversCollapsedRows() {
        TreeNode root = TreeNode.root();
        TreeNode zoneA = node("A", 0);
        TreeNode light = node("light", 1);
        TreeNode d1 = node("d1", 2);
        TreeNode d2 = node("d2", 2);
        TreeNode zoneB = node("B", 0);
        TreeNode blind = node("blind", 1);
        TreeNode d3 = node("d3", 2);
        light.addChild(d1);
        light.addChild(d2);
        zoneA.addChild(light);
        blind.addChild(d3);
        zoneB.addChild(blind);
        root.addChild(zoneA);
        root.addChild(zoneB);

        // Before anything is expanded only the root's children are rows, and the root itself is
        // never one.
        TreeView treeView = new TreeView(root, RuntimeEnvironment.getApplication(), new MyNodeViewFactory());
        assertEquals(Arrays.asList(zoneA, zoneB), treeView.getShownNodes());

        treeView.expandNode(zoneA);
        treeView.expandNode(light);
        assertEquals(Arrays.asList(zoneA, light, d1, d2, zoneB), treeView.getShownNodes());
        // A position is the index in the shown list, so d2 is 3 (after A, light and d1) and zone B
        // moves to 4.
        assertEquals(3, d2.getPosition());
        assertEquals(4, zoneB.getPosition());
        assertSame(light, d2.getParent());

        // d3 sits under zone B, which was never expanded, yet it is still returned. The result
        // follows tree order, d1 before d3, even though d3 was selected first.
        d3.setSelected(true);
        d1.setSelected(true);
        assertEquals(Arrays.asList(d1, d3), treeView.getSelectedNodes());
        assertEquals(Arrays.asList(d1), light.getSelectedChildren());

        // A binder rebuilds a row's children in the same list object, then refreshes.
        List<TreeNode> children = light.getChildren();
        // The same list object that getChildren returned is cleared and refilled, so setChildren
        // receives the list it already holds.
        children.clear();
        TreeNode d4 = node("d4", 2);
        children.add(d4);
        light.setChildren(children);
        treeView.refreshTreeView();
        // d1 is gone after the rebuild, so only d3 remains selected and d4 takes d1's row at
        // position 2.
        assertEquals(Arrays.asList(zoneA, light, d4, zoneB), treeView.getShownNodes());
        assertSame(light, d4.getParent());
        assertEquals(Arrays.asList(d3), treeView.getSelectedNodes());
    }
}
