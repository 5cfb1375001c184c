/*
 * Looks up the ViewPager with id big_img_vp in the source, failing if it is missing, and stores it
 * in the target's bigImgVp; unbind sets that field back to null.
 */
package com.torrano.doctor.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class TaskBigImgActivity$$ViewBinder<T extends TaskBigImgActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.big_img_vp, "field 'bigImgVp'");
		target.bigImgVp = finder.castView(view, R.id.big_img_vp, "field 'bigImgVp'");
	}

	@Override
	public void unbind(T target) {
		target.bigImgVp = null;
	}
}
