/*
 * Builds Glide 4 request options with the automatic disk cache strategy and no transition
 * animation, for reuse across image loads.
 */
package com.torrano.doctor.utils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 4 的公共加载配置
 */
public class GlideUtil {

    public static RequestOptions getRequestOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .dontAnimate();
    }
}
