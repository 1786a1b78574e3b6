package com.zenvotor.smartphone.inter;

/**
 * An adapter whose rows can be moved by dragging.
 */
public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);
}
