/*
 * Connects ItemTouchHelper gestures to a GroupingSetAdapter. A long-press drag up or down reorders
 * rows through onItemMove. A horizontal swipe removes a row through onItemDismiss. One
 * ItemTouchHelperViewHolder listener is told when a drag or swipe starts and again when the row
 * settles. It takes effect once an ItemTouchHelper built with it is attached to the RecyclerView.
 */
package com.torrano.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final GroupingSetAdapter mAdapter;
    /**
     * A single listener shared by all rows; it is not tied to the row being moved.
     */
    ItemTouchHelperViewHolder itemTouchHelperViewHolder;


    public SimpleItemTouchHelperCallback(GroupingSetAdapter adapter, ItemTouchHelperViewHolder itemTouchHelperViewHolder) {
        mAdapter = adapter;
        this.itemTouchHelperViewHolder = itemTouchHelperViewHolder;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // START and END follow the layout direction, so swipe works the same way in right-to-left
        // layouts.
        final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        //拖动
        final int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP ;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        // Moves across different view types are refused, so only rows of the same kind swap
        // places.
        if(srcViewHolder.getItemViewType()!=targetViewHolder.getItemViewType()){
            return false;
        }
        // Called for each row boundary crossed during a drag. Returning true tells the helper that
        // the adapter moved the item.
        mAdapter.onItemMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The swipe direction i is not used; both directions dismiss the row.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }



    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The helper also calls this with the idle state when the gesture ends; that case is left
        // to clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            itemTouchHelperViewHolder.onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super resets the view's drag and swipe translation before the listener is told.
        super.clearView(recyclerView, viewHolder);
        itemTouchHelperViewHolder.onItemClear();
    }

    /**
     * 当Item滑动或者拖动时的回调接口
     */
    public interface ItemTouchHelperViewHolder {
        void onItemSelected();
        void onItemClear();
    }
}
