/*
 * Looks up the required tv_commit and edit_allergy views in source, casts them to TextView and
 * EditText, and stores them in the activity's tvCommit and editAllergy fields. unbind nulls both
 * fields so the activity stops holding the views.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class HealthAllergyActivity$$ViewBinder<T extends HealthAllergyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = finder.<TextView>castView(view, R.id.tv_commit, "field 'tvCommit'");
    view = finder.findRequiredView(source, R.id.edit_allergy, "field 'editAllergy'");
    target.editAllergy = finder.<EditText>castView(view, R.id.edit_allergy, "field 'editAllergy'");
  }

  @Override
  public void unbind(T target) {
    target.tvCommit = null;
    target.editAllergy = null;
  }
}
