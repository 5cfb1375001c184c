/*
 * Connects SelectGiveServiceActivity's view fields to the views in its layout through ButterKnife.
 * bind looks up each of the eleven ids in the source, requires it to exist and casts it to the
 * field's type. unbind sets the same eleven fields back to null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class SelectGiveServiceActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.SelectGiveServiceActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.tvTab1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab1, "field 'tvTab1'"), R.id.tv_tab1, "field 'tvTab1'");

        target.tvTab2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab2, "field 'tvTab2'"), R.id.tv_tab2, "field 'tvTab2'");

        target.tvTab3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab3, "field 'tvTab3'"), R.id.tv_tab3, "field 'tvTab3'");

        target.tvTab4 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab4, "field 'tvTab4'"), R.id.tv_tab4, "field 'tvTab4'");

        target.tvTab5 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab5, "field 'tvTab5'"), R.id.tv_tab5, "field 'tvTab5'");

        target.tvGive = finder.castView((View) finder.findRequiredView(source, R.id.tv_give, "field 'tvGive'"), R.id.tv_give, "field 'tvGive'");

        target.tvPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");

        target.tvServiceTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_time, "field 'tvServiceTime'"), R.id.tv_service_time, "field 'tvServiceTime'");

        target.tvNotify = finder.castView((View) finder.findRequiredView(source, R.id.tv_notify, "field 'tvNotify'"), R.id.tv_notify, "field 'tvNotify'");

        target.tvDelete = finder.castView((View) finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'"), R.id.tv_delete, "field 'tvDelete'");

        // llMid is the only binding cast to LinearLayout; the other ten become TextViews.
        target.llMid = finder.castView((View) finder.findRequiredView(source, R.id.ll_mid, "field 'llMid'"), R.id.ll_mid, "field 'llMid'");

    }

    @Override
    public void unbind(T target) {
        target.tvTab1 = null;
        target.tvTab2 = null;
        target.tvTab3 = null;
        target.tvTab4 = null;
        target.tvTab5 = null;
        target.tvGive = null;
        target.tvPrice = null;
        target.tvServiceTime = null;
        target.tvNotify = null;
        target.tvDelete = null;
        target.llMid = null;


    }
}
