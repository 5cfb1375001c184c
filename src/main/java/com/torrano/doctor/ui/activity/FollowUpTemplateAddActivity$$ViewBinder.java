/*
 * Binds the five required views of FollowUpTemplateAddActivity from the source into the target's
 * fields in bind, and unbind sets those same fields back to null so the activity no longer holds
 * the views.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class FollowUpTemplateAddActivity$$ViewBinder<T extends FollowUpTemplateAddActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each view is looked up by id as a required view, so a layout without that id fails here
        // with the quoted field name in the message, and castView then converts it to the field's
        // declared type.
        View view;
        view = finder.findRequiredView(source, R.id.iv_share_follow_up, "field 'ivShareFollowUp'");
        target.ivShareFollowUp = finder.castView(view, R.id.iv_share_follow_up, "field 'ivShareFollowUp'");
        view = finder.findRequiredView(source, R.id.rv_follow_up_add, "field 'rvFollowUpAdd'");
        target.rvFollowUpAdd = finder.castView(view, R.id.rv_follow_up_add, "field 'rvFollowUpAdd'");
        view = finder.findRequiredView(source, R.id.rl_add_follow_up, "field 'rlAddFollowUp'");
        target.rlAddFollowUp = finder.castView(view, R.id.rl_add_follow_up, "field 'rlAddFollowUp'");
        view = finder.findRequiredView(source, R.id.edt_follow_up_name, "field 'edtFollowUpName'");
        target.edtFollowUpName = finder.castView(view, R.id.edt_follow_up_name, "field 'edtFollowUpName'");
        view = finder.findRequiredView(source, R.id.btn_follow_up_del, "field 'btnFollowUpDel'");
        target.btnFollowUpDel = finder.castView(view, R.id.btn_follow_up_del, "field 'btnFollowUpDel'");
    }

    @Override
    public void unbind(T target) {
        target.ivShareFollowUp = null;
        target.rvFollowUpAdd = null;
        target.rlAddFollowUp = null;
        target.edtFollowUpName = null;
        target.btnFollowUpDel = null;
    }
}
