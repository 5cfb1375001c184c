/** Stand-in for XRecyclerView's ItemTouchHelperAdapter. */
package com.jcodecraeer.xrecyclerview;

/**
 * An adapter whose rows can be dragged to a new place or swiped away.
 */
public interface ItemTouchHelperAdapter {

    /** The row at fromPosition was dragged to toPosition. */
    void onItemMove(int fromPosition, int toPosition);

    /** The row at position was swiped away. */
    void onItemDismiss(int position);
}
