/*
 * Full-screen image viewer that pages through the images listed in the "paths" extra, starting at
 * the "position" extra. Each page is a zoomable PhotoView filled by Glide, and the title shows the
 * current page as "n/total".
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class TaskBigImgActivity  extends BaseActivity {
    @Bind(R.id.big_img_vp)
    ViewPager bigImgVp;
    private ArrayList<String> paths;

    private int position;
    @Override
    public void initView() {
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        paths = intent.getStringArrayListExtra("paths");
        // paths.size() is called here, so the "paths" extra must be present; with position 2 and
        // five paths the title starts as "3/5".
        setDefaultStyle((position + 1) + "/" + paths.size());
    }

    @Override
    public void initData() {
        bigImgVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths == null ? 0 : paths.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page inflates its own layout and loads paths.get(position) with a loading
                // placeholder and an error image.
                View view = LayoutInflater.from(TaskBigImgActivity.this).inflate(R.layout.item_big_img, null);
                PhotoView flaw_img = (PhotoView) view.findViewById(R.id.flaw_img);
                flaw_img.setBackgroundColor(getResources().getColor(R.color.black));
                RequestOptions override = new RequestOptions()
                        .placeholder(R.mipmap.ic_loding)
                        .error(R.drawable.nim_image_default);

                Glide.with(TaskBigImgActivity.this).load(paths.get(position)).apply(override).into(flaw_img);
                container.addView(view);
                // The returned view is the page key, which is why isViewFromObject compares by
                // identity and destroyItem removes the object as a view.
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        bigImgVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page indexes start at 0, so the title adds one.
                String title = (position + 1) + "/" + paths.size();
                setTitle(title);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs after the adapter is set so the start index exists; with position 0 the pager
        // already shows the first page.
        bigImgVp.setCurrentItem(position, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_big_img;
    }

    @Override
    public void noFastClick(View v) {

    }
}
