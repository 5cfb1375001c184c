/*
 * Binds the nine views of the bank screen from the layout into the activity's fields by id, and
 * clears them again on unbind. Each lookup uses findRequiredView, so a layout missing any of these
 * ids fails at bind time, with the quoted field name in the message. castView then casts each view
 * to the declared type of its field.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class DoctorBankActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.DoctorBankActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
        target.btn = finder.castView(view, R.id.btn, "field 'btn'");
        view = finder.findRequiredView(source, R.id.rl_from, "field 'rlFrom'");
        target.rlFrom = finder.castView(view, R.id.rl_from, "field 'rlFrom'");
        view = finder.findRequiredView(source, R.id.rl_bank, "field 'rlBank'");
        target.rlBank = finder.castView(view, R.id.rl_bank, "field 'rlBank'");
        view = finder.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn'");
        target.tvRightBtn = finder.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'");
        view = finder.findRequiredView(source, R.id.rl_right_btn, "field 'rlRightBtn'");
        target.rlRightBtn = finder.castView(view, R.id.rl_right_btn, "field 'rlRightBtn'");
        // tv_code is bound to an EditText field, so the layout must declare that id as an editable
        // text view or the cast fails.
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
        target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
        target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
        view = finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank'");
        target.tvBank = finder.castView(view, R.id.tv_bank, "field 'tvBank'");
    }

    /**
     * Sets to null each of the nine fields assigned in bind, so the activity no longer references
     * the views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.btn = null;
        target.rlFrom = null;
        target.rlBank = null;
        target.tvRightBtn = null;
        target.rlRightBtn = null;
        target.tvCode = null;
        target.rlBack = null;
        target.tvFrom = null;
        target.tvBank = null;
    }
}
