/*
 * Assigns PrescriptionNumDialogFragment's confirm text view, number input and label by view id.
 * findRequiredView fails with the quoted field name when an id is missing. unbind sets all three
 * fields back to null when the fragment calls ButterKnife.unbind.
 */
package com.torrano.doctor.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class PrescriptionNumDialogFragment$$ViewBinder<T extends com.torrano.doctor.ui.dialog.PrescriptionNumDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_text, "field 'btnText'");
        target.btnText = finder.castView(view, R.id.btn_text, "field 'btnText'");
        view = finder.findRequiredView(source, R.id.num, "field 'num'");
        target.num = finder.castView(view, R.id.num, "field 'num'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    }

    @Override
    public void unbind(T target) {
        target.btnText = null;
        target.num = null;
        target.tvNum = null;
    }
}
