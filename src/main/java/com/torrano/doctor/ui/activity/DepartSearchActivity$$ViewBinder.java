/*
 * Attaches the seven view fields of DepartSearchActivity to the views of its layout, and detaches
 * them again. bind looks up each id in the source through the ButterKnife finder, which requires
 * the view to be present, and casts it to the field's declared type. unbind sets the same fields
 * back to null. The activity's code can use these fields only between the two calls.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DepartSearchActivity$$ViewBinder<T extends DepartSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field name is the text the finder puts in its error when the id is missing or the
    // cast fails; every field below follows the same pattern.
    target.ivBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.etSercah = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_sercah, "field 'etSercah'"), R.id.et_sercah, "field 'etSercah'");
    target.srlRefresh = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'"), R.id.srl_refresh, "field 'srlRefresh'");
    target.rlSearch = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'"), R.id.rl_search, "field 'rlSearch'");
    target.rvSearchExperts = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_search_experts, "field 'rvSearchExperts'"), R.id.rv_search_experts, "field 'rvSearchExperts'");
    target.flowDiseaseLayout = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.flow_disease_layout, "field 'flowDiseaseLayout'"), R.id.flow_disease_layout, "field 'flowDiseaseLayout'");
    target.tvCommit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'"), R.id.tv_commit, "field 'tvCommit'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field drops the activity's references to the views once binding ends.
    target.ivBack = null;
    target.etSercah = null;
    target.srlRefresh = null;
    target.rlSearch = null;
    target.rvSearchExperts = null;
    target.flowDiseaseLayout = null;
    target.tvCommit = null;
  }
}
