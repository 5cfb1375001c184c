/*
 * Shows a list of image paths from the launching intent as swipeable, zoomable pages and, when the
 * caller allows it, lets the user delete the page in view. initView reads the extras and wires the
 * title bar, and initData builds the pager adapter and jumps to the starting page. delete()
 * removes an entry from the shared paths list and rebuilds the adapter, using delPos, which
 * follows the selected page. The title-bar back, the back key and deleting the last image each
 * return the current list under result code 1001.
 */
package com.torrano.doctor.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

/**
 * 证件图片浏览与删除
 */
public class DoctorAuthenticationImgActivity extends BaseActivity {

    @Bind(R.id.big_img_vp)
    ViewPager bigImgVp;
    /**
     * Starting page index taken from the intent; delPos then tracks the page actually shown.
     */
    private int position;
    PagerAdapter adapter;
    ArrayList<String> paths;
    //是否可删除
    boolean is;
    int code;
    //要删除的图片的位置
    private int delPos;

    @Override
    public void initView() {
        //设置页头
        setTitle("证件编辑 ");
        //设置右侧文字
        setRightTextAndClickListener("删除", view -> delete());


        Intent intent = getIntent();
        is = intent.getBooleanExtra("is", false);

        // The delete action in the title bar is visible only when the caller passed is=true;
        // otherwise the screen is view-only.
        if (is) {
            setRightTextVisible(true);
        } else {
            setRightTextVisible(false);
        }

        code = intent.getIntExtra("is", 0);
        position = intent.getIntExtra("position", 0);
        // Keeps delPos equal to the start page before any swipe, because onPageSelected only
        // updates it when the page changes.
        delPos = position;
        paths = intent.getStringArrayListExtra("paths");

        // Hands the possibly shortened paths list back to the caller with result code 1001 before
        // closing, the same as the back key.
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("paths", paths);
                setResult(1001, intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Null-safe, so a launch without a paths extra shows an empty pager instead of
                // failing here.
                return paths == null ? 0 : paths.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page inflates its own view without attaching it, loads the image with a
                // loading placeholder and an error fallback, adds the view to the container and
                // returns the view itself as the page key.
                View inflate = LayoutInflater.from(DoctorAuthenticationImgActivity.this).inflate(R.layout.item_big_img, null);

                PhotoView view = inflate.findViewById(R.id.flaw_img);

                view.setBackgroundColor(getResources().getColor(R.color.black));

                RequestOptions error = new RequestOptions().placeholder(R.mipmap.ic_loding).error(R.drawable.nim_image_default);
                Glide.with(DoctorAuthenticationImgActivity.this).load(Util.obsAddMac(paths.get(position))).apply(error).into(view);
                container.addView(inflate);

                return inflate;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The identity check works because instantiateItem returns the inflated view as
                // its key object.
                return view == object;
            }
        };

        bigImgVp.setAdapter(adapter);

        bigImgVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps delPos on the page in view so delete() removes that image and not the
                // start page.
                delPos = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Animated jump to the start page; ViewPager clamps an index past the end to the last
        // page.
        bigImgVp.setCurrentItem(position,true);


    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_doctor_authentication_img;
    }

    @Override
    public void noFastClick(View view) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:

                break;
            // Returns the current list with result code 1001 and finishes; super.onKeyDown is
            // skipped so the default back handling does not run as well.
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                intent.putStringArrayListExtra("paths", paths);
                setResult(1001, intent);
                DoctorAuthenticationImgActivity.this.finish();
                return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for confirmation first, then removes the image at delPos from the shared paths list;
     * the cancel button only closes the dialog.
     */
    private void delete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除该图片");
        builder.setNegativeButton("取消", (dialog, which) -> {
        });
        builder.setPositiveButton("确定", (dialog, which) -> {
            // Guards against removing from a list that is already empty.
            if (paths.size() == 0) {
                return;
            }
            paths.remove(delPos);
            // Deleting the last image returns the empty list with result code 1001 and closes the
            // screen.
            if (paths.size() == 0) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("paths", paths);
                setResult(1001, intent);
                finish();
            }
            // Reset to 0 to match the rebuilt pager, which is shown from its first page; for
            // example, deleting page 2 of 3 leaves 2 images, shown from index 0.
            delPos = 0;

            // A new adapter is set instead of notifying the old one, because a PagerAdapter with
            // the default getItemPosition keeps its existing pages and would not redraw the
            // shifted images.
            adapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return paths == null ? 0 : paths.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    View inflate = LayoutInflater.from(DoctorAuthenticationImgActivity.this).inflate(R.layout.item_big_img, null);

                    PhotoView view = inflate.findViewById(R.id.flaw_img);

                    view.setBackgroundColor(getResources().getColor(R.color.black));

                    RequestOptions error = new RequestOptions().placeholder(R.mipmap.ic_loding).error(R.drawable.nim_image_default);
                    Glide.with(DoctorAuthenticationImgActivity.this).load(Util.obsAddMac(paths.get(position))).apply(error).into(view);
                    container.addView(inflate);

                    return inflate;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            };

            bigImgVp.setAdapter(adapter);
            bigImgVp.setCurrentItem(0,true);

        });
        builder.show();
    }
}
