/*
 * Lists groupings that can be reordered by drag and removed. Touching a row's move handle asks the
 * owner, through OnDragStartListener, to start dragging that holder. The item-touch callbacks then
 * call onItemMove or onItemDismiss, which edit datas and notify the RecyclerView. The delete icon
 * only reports a position to the onVist callback.
 */
package com.torrano.doctor.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.AddGroupingBean;
import com.jcodecraeer.xrecyclerview.ItemTouchHelperAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GroupingSetAdapter extends CommonAdapter<AddGroupingBean.DataBean> implements ItemTouchHelperAdapter {
    onVist onVist;
    Activity activity;
    /**
     * Same list object that is passed to the superclass, so edits made here change what the
     * adapter displays.
     */
    List<AddGroupingBean.DataBean> datas;

    public GroupingSetAdapter(Context context, Activity activity, int layoutId, List<AddGroupingBean.DataBean> datas, OnDragStartListener mDragStartListener, onVist onVist) {
        super(context, layoutId, datas);
        this.datas = datas;
        this.mDragStartListener = mDragStartListener;
        this.activity = activity;
        this.onVist = onVist;
    }

    @Override
    protected void convert(ViewHolder holder, AddGroupingBean.DataBean dataBean, int position) {

        holder.setText(R.id.tv_grouping, dataBean.getName());
        ((RelativeLayout) holder.getView(R.id.rl_move)).setOnTouchListener((view, motionEvent) -> {
            if (MotionEventCompat.getActionMasked(motionEvent) ==
                    MotionEvent.ACTION_DOWN) {
                mDragStartListener.onDragStarted(holder);
            }
            return false;
        });
        // indexOf is used instead of the bind position because onItemMove reorders datas without
        // rebinding rows. It returns -1 if the item is gone, and the first match when equal items
        // repeat.
        holder.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the row's current position in datas; the owner decides how to delete.
                onVist.onClick(datas.indexOf(dataBean));
            }
        });
    }

    private OnDragStartListener mDragStartListener;

    public interface OnDragStartListener {
        /**
         * 拖拽开始的时候调用
         *
         * @param viewHolder
         */
        void onDragStarted(RecyclerView.ViewHolder viewHolder);
    }


    /**
     * Moving from 0 to 2 in [A, B, C]: removing A gives [B, C], then adding at 2 gives [B, C, A],
     * which matches notifyItemMoved(0, 2). Both indexes must lie within the list, or remove and
     * add throw IndexOutOfBoundsException.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // 交换数据源
        AddGroupingBean.DataBean remove = datas.remove(fromPosition);
        datas.add(toPosition, remove);

        // 交换位置
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Removes the item directly, without calling onVist.
     */
    @Override
    public void onItemDismiss(int position) {
        //删除数据源
        datas.remove(position);
        //更新UI
        notifyItemRemoved(position);
    }

    public interface onVist {
        void onClick(int position);
    }
}
