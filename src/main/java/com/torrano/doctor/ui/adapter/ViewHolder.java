/*
 * Caches inflated row views for adapters that recycle a convertView. The holder is stored as the
 * view's tag when first inflated and fetched back on reuse. Child lookups are cached by id, so
 * findViewById runs about once per id per holder.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    private final SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;


    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        this.mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        //setTag
        mConvertView.setTag(this);
    }

    /**
     * On reuse the existing holder is returned as it is, so its position stays the one it was
     * created with. convertViews must come from this class, because its tag is cast to ViewHolder.
     */
    public static ViewHolder get(Context context, View convertViews, ViewGroup parent, int layoutId, int position)
    {
        if(convertViews == null)
        {
            return new ViewHolder(context, parent, layoutId, position);
        }else{
            return (ViewHolder) convertViews.getTag();
        }
    }

    public View getConvertView() {
        return mConvertView;
    }

    public <T extends View> T getView(int viewId)
    {
        View view = mViews.get(viewId);
        if (view == null) {
            // A null result is stored too, but it counts as a miss, so the next call searches
            // again.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the real view, or a
        // ClassCastException follows at the assignment.
        return (T) view;
    }


    public ViewHolder setText(int viewId, String text)
    {
        TextView view = getView(viewId);
        view.setText(text);

        return this;
    }

    public ViewHolder setButtonText(int viewId, String text)
    {
        Button view = getView(viewId);
        view.setText(text);

        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId)
    {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap)
    {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    // Loading images by URL is not implemented; the call only returns this holder
    public ViewHolder setImageByUrl(int viewId, String url)
    {
        return this;
    }

    public int getPosition() {
        return mPosition;
    }

}
