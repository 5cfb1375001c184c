/*
 * Looks up PrescriptionDialogFragment's three wheel pickers and its confirm button by id in the
 * source view and assigns them to the fragment's fields. findRequiredView fails with the quoted
 * field name when an id is missing. unbind sets the same four fields back to null, which the
 * fragment triggers from onDestroyView.
 */
package com.torrano.doctor.ui.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.bigkoo.pickerview.lib.WheelView;

public class PrescriptionDialogFragment$$ViewBinder<T extends com.torrano.doctor.ui.dialog.PrescriptionDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.daynum, "field 'daynum'");
        target.daynum = finder.castView(view, R.id.daynum, "field 'daynum'");
        view = finder.findRequiredView(source, R.id.num_num, "field 'numNum'");
        target.numNum = finder.castView(view, R.id.num_num, "field 'numNum'");
        view = finder.findRequiredView(source, R.id.btn_text, "field 'btnText'");
        target.btnText = finder.castView(view, R.id.btn_text, "field 'btnText'");
        view = finder.findRequiredView(source, R.id.num_how, "field 'numHow'");
        target.numHow = finder.castView(view, R.id.num_how, "field 'numHow'");
    }

    @Override
    public void unbind(T target) {
        target.daynum = null;
        target.numNum = null;
        target.btnText = null;
        target.numHow = null;
    }
}
