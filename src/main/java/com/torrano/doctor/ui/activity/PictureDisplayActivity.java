/*
 * Sets up a layout and an in-memory bitmap LruCache sized from the heap limit; initView, initData
 * and noFastClick have empty bodies.
 */
package com.torrano.doctor.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class PictureDisplayActivity extends BaseActivity{

    private TextView pictureDisplayText;

    private final String TAG = "PictureDisplayActivity";

    int downX = 0;
    int moveX = 0;
    int upX = 0;

    int imageScale = 1;
    int imageKey = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_display;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Max heap in kilobytes: for example, a 256 MB limit gives 262144, and dividing by 9 gives a
     * cacheSize of 29127.
     */
    final int  maxMemory = (int)(Runtime.getRuntime().maxMemory()/1024);

    /**
     * Field initializers run in declaration order, so cacheSize is computed before the LruCache
     * below uses it. Since sizeOf is not overridden, that limit counts entries rather than
     * kilobytes.
     */
    final int  cacheSize = maxMemory /9 ;

    //图片缓存使用
    private LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(cacheSize);

    Bitmap bitmap = null;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View view) {

    }

}
