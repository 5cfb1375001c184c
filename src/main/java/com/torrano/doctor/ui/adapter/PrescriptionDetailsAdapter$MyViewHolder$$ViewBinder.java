/*
 * Connects each field of PrescriptionDetailsAdapter.MyViewHolder to its view in an inflated row,
 * and clears those fields again. ButterKnife.bind in the holder's constructor reaches this class
 * by its name. bind looks up each id with findRequiredView, which fails when the row lacks that
 * id. castView then converts the view to the field's declared type, and the quoted field name is
 * used in the error message. unbind sets the same 21 fields back to null.
 */
package com.torrano.doctor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

/**
 * T is bounded by the holder type, so each target field assignment below is checked against
 * MyViewHolder's declared fields.
 */
public class PrescriptionDetailsAdapter$MyViewHolder$$ViewBinder<T extends PrescriptionDetailsAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind, and finder searches within it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is only needed until it is cast and stored.
    View view;
    // Every field follows the same two steps: a required lookup by id, then a cast into the field.
    // A missing id or a wrong view type stops binding at that field.
    view = finder.findRequiredView(source, R.id.img_logo_icon, "field 'imgLogoIcon'");
    target.imgLogoIcon = finder.castView(view, R.id.img_logo_icon, "field 'imgLogoIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.tv_format, "field 'tvFormat'");
    target.tvFormat = finder.castView(view, R.id.tv_format, "field 'tvFormat'");
    view = finder.findRequiredView(source, R.id.tv_factory, "field 'tvFactory'");
    target.tvFactory = finder.castView(view, R.id.tv_factory, "field 'tvFactory'");
    view = finder.findRequiredView(source, R.id.twoill, "field 'twoill'");
    target.twoill = finder.castView(view, R.id.twoill, "field 'twoill'");
    view = finder.findRequiredView(source, R.id.tv_use_title, "field 'tvUseTitle'");
    target.tvUseTitle = finder.castView(view, R.id.tv_use_title, "field 'tvUseTitle'");
    view = finder.findRequiredView(source, R.id.ivguomin, "field 'ivguomin'");
    target.ivguomin = finder.castView(view, R.id.ivguomin, "field 'ivguomin'");
    view = finder.findRequiredView(source, R.id.tv_use, "field 'tvUse'");
    target.tvUse = finder.castView(view, R.id.tv_use, "field 'tvUse'");
    // rlUse, rlNum and rlAllergichistory get click listeners in MyViewHolder right after binding,
    // so they must be bound here first or those calls would hit null fields.
    view = finder.findRequiredView(source, R.id.rl_use, "field 'rlUse'");
    target.rlUse = finder.castView(view, R.id.rl_use, "field 'rlUse'");
    view = finder.findRequiredView(source, R.id.twoill2, "field 'twoill2'");
    target.twoill2 = finder.castView(view, R.id.twoill2, "field 'twoill2'");
    view = finder.findRequiredView(source, R.id.tv_num_title, "field 'tvNumTitle'");
    target.tvNumTitle = finder.castView(view, R.id.tv_num_title, "field 'tvNumTitle'");
    view = finder.findRequiredView(source, R.id.ivguomin2, "field 'ivguomin2'");
    target.ivguomin2 = finder.castView(view, R.id.ivguomin2, "field 'ivguomin2'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.rl_num, "field 'rlNum'");
    target.rlNum = finder.castView(view, R.id.rl_num, "field 'rlNum'");
    view = finder.findRequiredView(source, R.id.tvguomin2, "field 'tvguomin2'");
    target.tvguomin2 = finder.castView(view, R.id.tvguomin2, "field 'tvguomin2'");
    view = finder.findRequiredView(source, R.id.ivguomin3, "field 'ivguomin3'");
    target.ivguomin3 = finder.castView(view, R.id.ivguomin3, "field 'ivguomin3'");
    // finishTwo and finish are the text views the adapter shows in place of the three rows when
    // its type is 1.
    view = finder.findRequiredView(source, R.id.finish_two, "field 'finishTwo'");
    target.finishTwo = finder.castView(view, R.id.finish_two, "field 'finishTwo'");
    view = finder.findRequiredView(source, R.id.tv_allergichistory, "field 'tvAllergichistory'");
    target.tvAllergichistory = finder.castView(view, R.id.tv_allergichistory, "field 'tvAllergichistory'");
    view = finder.findRequiredView(source, R.id.rl_allergichistory, "field 'rlAllergichistory'");
    target.rlAllergichistory = finder.castView(view, R.id.rl_allergichistory, "field 'rlAllergichistory'");
    view = finder.findRequiredView(source, R.id.finish, "field 'finish'");
    target.finish = finder.castView(view, R.id.finish, "field 'finish'");
  }

  /**
   * Clears every field bound above so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.imgLogoIcon = null;
    target.tvName = null;
    target.llTitle = null;
    target.tvFormat = null;
    target.tvFactory = null;
    target.twoill = null;
    target.tvUseTitle = null;
    target.ivguomin = null;
    target.tvUse = null;
    target.rlUse = null;
    target.twoill2 = null;
    target.tvNumTitle = null;
    target.ivguomin2 = null;
    target.tvNum = null;
    target.rlNum = null;
    target.tvguomin2 = null;
    target.ivguomin3 = null;
    target.finishTwo = null;
    target.tvAllergichistory = null;
    target.rlAllergichistory = null;
    target.finish = null;
  }
}
