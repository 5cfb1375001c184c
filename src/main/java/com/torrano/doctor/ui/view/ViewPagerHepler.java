/*
 * Builds an advert banner. It binds a list of ad beans to a ViewPager through BannerPagerAdapter
 * and draws one indicator dot per ad. Clicking an ad that has a link opens it in a web page, and
 * the banner can auto-advance every five seconds. Auto-advance runs through a
 * HandlerUtils.TimerHandler that calls back doMessage: each WHAT message advances mCount, moves
 * the pager and re-posts itself, forming a loop until closeAuto or clearAuto removes pending
 * messages. Every page selection, manual or automatic, updates the dots and mCount, so the timer
 * continues from the page currently shown.
 */
package com.torrano.doctor.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.QueryAdvertInfoBean;
import com.torrano.doctor.ui.activity.CommonWebViewActivity;
import com.torrano.doctor.ui.adapter.BannerPagerAdapter;
import com.torrano.doctor.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告栏
 */

public class ViewPagerHepler implements HandlerUtils.OnDoMessageListener {
    //是否自动轮播
    private boolean mIsAuto;
    private ViewPager mViewPager;
    private List<QueryAdvertInfoBean.DataBean> mImageList;
    private Context mContext;
    private LinearLayout mIndicatorParents;
    /**
     * Index of the current page. setCount keeps it within 0..size-1, and onPageSelected re-syncs
     * it.
     */
    private int mCount = 0;
    /**
     * Delay in milliseconds between auto-advance steps.
     */
    private final static int TIMER = 5000;
    /**
     * Message code that doMessage acts on.
     */
    private final static int WHAT = 10;
    private HandlerUtils.TimerHandler mHandler;

    /**
     * 构造器
     *
     * @param context          上下文
     * @param isAuto           是否自动轮播
     * @param viewPager        ViewPager页面
     * @param imageList        存放的图片
     * @param indicatorParents 指示器的父类
     */
    public ViewPagerHepler(Context context, boolean isAuto, ViewPager viewPager, List<QueryAdvertInfoBean.DataBean> imageList, LinearLayout indicatorParents) {
        mIsAuto = isAuto;
        mViewPager = viewPager;
        mImageList = imageList;
        mIndicatorParents = indicatorParents;
        mContext = context;
        init();
    }

    private void init() {
        //初始化指示器小点
        initDot();
        // Created with this class as its listener, so WHAT messages reach doMessage.
        mHandler = new HandlerUtils.TimerHandler(this);
        BannerPagerAdapter adapter = new BannerPagerAdapter(mContext, mImageList);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //同步指示器和当前位置
                switchBannerIndicator(position);
                // Makes the next timer tick advance from the page the user swiped to, rather than
                // from the old count.
                mCount = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        adapter.setOnPagerClickListener(new OnPagerClickListener() {
            @Override
            public void onClick(int position) {
                // The clicked position is used directly as an index into mImageList. Only ads with
                // isLink equal to 1 open CommonWebViewActivity, passing the link as "url" and a
                // fixed title.
                QueryAdvertInfoBean.DataBean dataBean = mImageList.get(position);
                if (dataBean.getIsLink() == 1) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("url", dataBean.getLink());
                    intent.putExtra("title", "分享");
                    mContext.startActivity(intent);
                }
            }
        });
        //是否自动轮播
        if (mIsAuto) {
            // The runnable waits TIMER and then queues the message another TIMER later, so the
            // first automatic advance comes after about ten seconds.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessageDelayed(WHAT, TIMER);
                }
            }, TIMER);
        }
    }

    private void initDot() {
        //先清除布局内所有的View
        mIndicatorParents.removeAllViews();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mImageList.size(); i++) {
            list.add("" + i);
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(R.drawable.bg_dot_gray);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams.setMargins(18, 0, 0, 0);
            imageView.setLayoutParams(mParams);
            mIndicatorParents.addView(imageView);
        }
        // The first dot starts red because the pager starts on page 0. An empty list adds no dots,
        // so nothing is highlighted.
        if (mIndicatorParents.getChildCount() > 0) {
            mIndicatorParents.getChildAt(0).setBackgroundResource(R.drawable.bg_dot_red);
        }
    }

    /**
     * 处理循环轮播问题
     */
    private void setCount() {
        mCount += 1;
        //超出末尾时回到开头
        if (mCount > mImageList.size() - 1) {
            mCount -= mImageList.size();
        }
    }
    /**
     * 切换广告栏
     * 底部滑动的小点
     *
     * @param position 小点对应的位置
     */
    private void switchBannerIndicator(int position) {
        if (mIndicatorParents == null)
            return;
        // Exactly the dot at the given position turns red; all others turn gray.
        for (int i = 0; i < mIndicatorParents.getChildCount(); i++) {
            View child = mIndicatorParents.getChildAt(i);
            if (i == position) {
                child.setBackgroundResource(R.drawable.bg_dot_red);
            } else {
                child.setBackgroundResource(R.drawable.bg_dot_gray);
            }
        }
    }

    /**
     * 关闭自动轮播
     */
    public void closeAuto() {
        if (mHandler != null) {
            // Drops pending messages and the startup runnable but keeps the handler, so openAuto
            // can resume later.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 开启自动轮播
     */
    public void openAuto() {
        if (mHandler != null) {
            // Each call queues another self-reposting message. Calling this while the loop is
            // still running starts a second loop alongside it.
            mHandler.sendEmptyMessageDelayed(WHAT, TIMER);
        }
    }

    /**
     * 清除自动轮播
     */
    public void clearAuto() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            // With the handler nulled, openAuto and closeAuto do nothing afterwards.
            mHandler = null;
        }
    }

    @Override
    public void doMessage(Message msg) {
        switch (msg.what) {
            case WHAT:
                setCount();
                // This triggers onPageSelected, which updates the dots and sets mCount again.
                mViewPager.setCurrentItem(mCount);
                // Re-posting keeps the auto-advance loop running.
                mHandler.sendEmptyMessageDelayed(WHAT, TIMER);
                break;
        }
    }
}
