/*
 * Binds the copy button and email text view of TeachingEmailAddActivity by resource id through the
 * Finder, casting each to its widget type, and unbind sets both fields back to null so the
 * activity drops those view references.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class TeachingEmailAddActivity$$ViewBinder<T extends TeachingEmailAddActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.btnCopy = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_copy, "field 'btnCopy'"), R.id.btn_copy, "field 'btnCopy'");
        target.tvEmail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'"), R.id.tv_email, "field 'tvEmail'");
    }

    @Override public void unbind(T target) {
        target.btnCopy = null;
        target.tvEmail = null;
    }
}
