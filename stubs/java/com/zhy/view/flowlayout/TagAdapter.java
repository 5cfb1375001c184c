/** Stand-in for hongyangAndroid's TagAdapter: supplies the tag views of a TagFlowLayout. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Makes one view per item of a list. The list is read again on every notifyDataChanged, so
 * change it in place and then call that.
 */
public abstract class TagAdapter<T> {

    /** Told when the data changed; set by the TagFlowLayout showing this adapter. */
    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** Rebuilds the tags from the list. */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /** The view of item t; parent is the layout it will be added to. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
