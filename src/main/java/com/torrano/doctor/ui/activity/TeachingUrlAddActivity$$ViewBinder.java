/*
 * Binds the URL field, title field and add button of TeachingUrlAddActivity by resource id on
 * bind. It fails with the quoted field description if one of them is missing or of the wrong type.
 * unbind clears all three fields so the views are no longer referenced.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;

public class TeachingUrlAddActivity$$ViewBinder<T extends TeachingUrlAddActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edt_url, "field 'edtUrl'");
        target.edtUrl = finder.castView(view, R.id.edt_url, "field 'edtUrl'");
        view = finder.findRequiredView(source, R.id.edt_title, "field 'edtTitle'");
        target.edtTitle = finder.castView(view, R.id.edt_title, "field 'edtTitle'");
        view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
        target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    }

    @Override
    public void unbind(T target) {
        // After this the activity must not touch edtUrl, edtTitle or btnAdd.
        target.edtUrl = null;
        target.edtTitle = null;
        target.btnAdd = null;
    }
}
