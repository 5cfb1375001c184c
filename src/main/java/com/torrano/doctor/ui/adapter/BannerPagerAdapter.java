/*
 * Supplies image banner pages to a ViewPager. Each page is a new ImageView loaded from an advert's
 * attachment address, and a tap reports the page position to a listener set from outside. setData
 * swaps in a new advert list and notifies the pager.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrano.doctor.bean.QueryAdvertInfoBean;
import com.torrano.doctor.ui.view.OnPagerClickListener;
import com.torrano.doctor.utils.GlideUtil;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private List<ImageView> imageViews = new ArrayList<>();
    private List<QueryAdvertInfoBean.DataBean> imageList;
    private Context mContext;
    private OnPagerClickListener mListener;

    public BannerPagerAdapter(Context mContext, List<QueryAdvertInfoBean.DataBean> imageList) {
        this.mContext = mContext;

        this.imageList = imageList;
    }

    /**
     * 设置新的数据
     */
    public void setData(List<QueryAdvertInfoBean.DataBean> imageList){
        this.imageList=imageList;
        notifyDataSetChanged();

    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // PagerAdapter's default answer is POSITION_UNCHANGED, so after setData the pages already
        // built keep their old images until the pager destroys them.
        return super.getItemPosition(object);
    }

    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view = new ImageView(mContext);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // The modulo maps the position into the list; because getCount equals the list size, page
        // 2 of 3 adverts stays 2, and an empty list gives a count of 0 so no page is requested.
        Glide.with(mContext).load(Util.obsAddMac(imageList.get(position%imageList.size()).getAttachmentUrl())).apply(GlideUtil.getRequestOptions()).into(view);
        container.addView(view);
        imageViews.add(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the pages exist still
                // receives taps.
                if (mListener != null) {
                    mListener.onClick(position);
                }
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        imageViews.remove(object);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }
    public void setOnPagerClickListener(OnPagerClickListener listener) {
        this.mListener = listener;
    }
    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        // instantiateItem returns the page view itself as its key, so matching is by identity.
        return arg0 == arg1;
    }
}
