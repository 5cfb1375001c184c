/*
 * Looks up each view that TeachingSearchActivity needs by its resource id and assigns it to the
 * matching field, then clears those same fields on unbind. bind must run before the activity
 * touches any of its six view fields. After unbind, the fields are null again and no longer hold
 * the views.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeachingSearchActivity$$ViewBinder<T extends TeachingSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent from the
        // bound layout, so every one of these views must exist there.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
        // castView converts the found view to the field's declared type, so a view of a different
        // type in the layout also fails here with the same description.
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        view = finder.findRequiredView(source, R.id.iv_all_teaching, "field 'ivAllTeaching'");
        target.ivAllTeaching = finder.castView(view, R.id.iv_all_teaching, "field 'ivAllTeaching'");
        view = finder.findRequiredView(source, R.id.rl_all_teaching, "field 'rlAllTeaching'");
        target.rlAllTeaching = finder.castView(view, R.id.rl_all_teaching, "field 'rlAllTeaching'");
        view = finder.findRequiredView(source, R.id.edt_title, "field 'edtTitle'");
        target.edtTitle = finder.castView(view, R.id.edt_title, "field 'edtTitle'");
        view = finder.findRequiredView(source, R.id.rv_teaching_search, "field 'rvTeachingSearch'");
        target.rvTeachingSearch = finder.castView(view, R.id.rv_teaching_search, "field 'rvTeachingSearch'");
        view = finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'");
        target.slRefresh = finder.castView(view, R.id.sl_refresh, "field 'slRefresh'");
    }

    @Override
    public void unbind(T target) {
        // Once these are null the activity must not read its view fields again.
        target.rlBack = null;
        target.ivAllTeaching = null;
        target.rlAllTeaching = null;
        target.edtTitle = null;
        target.rvTeachingSearch = null;
        target.slRefresh = null;
    }
}
