/*
 * Shows report images in one of two modes chosen by the "type" extra. "upPicture" shows imgIcon
 * alone and loads the single pictureUrl into it after passing it through Util.obsAddMac.
 * "lookPicture" shows a swipeable, zoomable pager with one page per picture path and opens it at
 * the given position. A missing or empty type returns before either view is touched.
 */
package com.torrano.doctor.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class HealthMyReportPictureActivity extends BaseActivity {

    @Bind(R.id.img_icon)
    ImageView imgIcon;
    @Bind(R.id.big_img_vp)
    ViewPager bigImgVp;
    private String type;
    private String pictureUrl;
    private ArrayList<String> reportPicturePaths;
    private ArrayList<String> reportAliasPaths;
    private ArrayList<String> reportIdPaths;
    /**
     * Start page for lookPicture mode, parsed from the string extra.
     */
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_health_report_picture;
    }

    @Override
    public void initView() {
        setDefaultStyle("检查报告");

        if (TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            return;
        }

        type = getIntent().getStringExtra("type");

        // The empty check above guarantees type is non-null here; any value other than the two
        // handled ones leaves both views as laid out.
        if (type.equals("upPicture")) {
            imgIcon.setVisibility(View.VISIBLE);
            bigImgVp.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(getIntent().getStringExtra("pictureUrl"))) {
                pictureUrl = getIntent().getStringExtra("pictureUrl");
                Glide
                        .with(this)
                        .load(Util.obsAddMac(pictureUrl))
                        .into(imgIcon);
            }

        } else if (type.equals("lookPicture")) {
            imgIcon.setVisibility(View.GONE);
            bigImgVp.setVisibility(View.VISIBLE);
            // Empty defaults keep the lists non-null. A non-empty extra replaces the matching
            // default.
            reportPicturePaths = new ArrayList<>();
            reportAliasPaths = new ArrayList<>();
            reportIdPaths = new ArrayList<>();
            // The caller must send a decimal string; for example "2" selects page index 2.
            position = Integer.valueOf(getIntent().getStringExtra("position"));

            if (null != getIntent().getStringArrayListExtra("reportPicturePaths")
                    && getIntent().getStringArrayListExtra("reportPicturePaths").size() > 0) {
                reportPicturePaths = getIntent().getStringArrayListExtra("reportPicturePaths");
            }

            if (null != getIntent().getStringArrayListExtra("reportAliasPaths")
                    && getIntent().getStringArrayListExtra("reportAliasPaths").size() > 0) {
                reportAliasPaths = getIntent().getStringArrayListExtra("reportAliasPaths");
            }

            if (null != getIntent().getStringArrayListExtra("reportIdPaths")
                    && getIntent().getStringArrayListExtra("reportIdPaths").size() > 0) {
                reportIdPaths = getIntent().getStringArrayListExtra("reportIdPaths");
            }

            PagerAdapter pagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    // Page count is the number of picture paths only; aliases and ids do not
                    // affect it.
                    return reportPicturePaths == null ? 0 : reportPicturePaths.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Every page inflates a fresh layout with no reuse; destroyItem removes it
                    // once the pager lets it go.
                    View view = LayoutInflater.from(HealthMyReportPictureActivity.this)
                            .inflate(R.layout.item_big_img, null);
                    PhotoView photoView = (PhotoView) view.findViewById(R.id.flaw_img);
                    photoView.setBackgroundColor(getResources().getColor(R.color.black));

                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.nim_image_default) // 占位符
                            .error(R.drawable.nim_image_default); // 出错的占位符
                    // Paths are loaded as given, with the same default image while loading and on
                    // error.
                    Glide.with(HealthMyReportPictureActivity.this)
                            .load(reportPicturePaths.get(position))
                            .apply(requestOptions)
                            .into(photoView);

                    // Returning the added view itself is what lets isViewFromObject match pages by
                    // identity.
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    return view == o;
                }
            };
            bigImgVp.setAdapter(pagerAdapter);

            bigImgVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // This must run after setAdapter so the target page exists. The true flag animates the
            // move away from the first page.
            bigImgVp.setCurrentItem(position, true);
        }
    }

    @Override
    public void noFastClick(View v) {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are bound right after super.onCreate.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
