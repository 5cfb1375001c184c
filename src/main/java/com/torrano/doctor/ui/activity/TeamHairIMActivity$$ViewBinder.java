/*
 * Fills the view fields of a TeamHairIMActivity from its layout and clears them again. bind looks
 * up each view by its resource id, requires it to exist, casts it to the field's declared type and
 * stores it on the target. unbind sets the same nineteen fields back to null. The two methods list
 * the same fields, so a view added to one belongs in the other as well.
 */
package com.torrano.doctor.ui.activity;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

/**
 * The type parameter lets this binder serve TeamHairIMActivity or any subclass. The fields it
 * writes are package-private on the activity, which is why this class sits in the same package.
 */
public class TeamHairIMActivity$$ViewBinder<T extends TeamHairIMActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in. findRequiredView throws, naming the quoted
   * field, when the id is absent. castView throws the same way when the view is not of the field's
   * type. Either way a layout mismatch shows up at bind time instead of as a later null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.buttonSendMessage = finder.castView(finder.findRequiredView(source, R.id.buttonSendMessage, "field 'buttonSendMessage'"), R.id.buttonSendMessage, "field 'buttonSendMessage'");
    target.editTextMessage = finder.castView(finder.findRequiredView(source, R.id.editTextMessage, "field 'editTextMessage'"), R.id.editTextMessage, "field 'editTextMessage'");
    target.buttonMoreFuntionInText = finder.castView(finder.findRequiredView(source, R.id.buttonMoreFuntionInText, "field 'buttonMoreFuntionInText'"), R.id.buttonMoreFuntionInText, "field 'buttonMoreFuntionInText'");
    target.llLoyout = finder.castView(finder.findRequiredView(source, R.id.ll_loyout, "field 'llLoyout'"), R.id.ll_loyout, "field 'llLoyout'");
    target.rvGroupHailList = finder.castView(finder.findRequiredView(source, R.id.rv_group_hail_list, "field 'rvGroupHailList'"), R.id.rv_group_hail_list, "field 'rvGroupHailList'");
    target.tvUser = finder.castView(finder.findRequiredView(source, R.id.tv_user, "field 'tvUser'"), R.id.tv_user, "field 'tvUser'");
    target.rlImg = finder.castView(finder.findRequiredView(source, R.id.rl_img, "field 'rlImg'"), R.id.rl_img, "field 'rlImg'");
    target.rlTeaching = finder.castView(finder.findRequiredView(source, R.id.rl_teaching, "field 'rlTeaching'"), R.id.rl_teaching, "field 'rlTeaching'");
    target.slRefresh = finder.castView(finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'"), R.id.sl_refresh, "field 'slRefresh'");
    target.emptyBg = finder.castView(finder.findRequiredView(source, R.id.emptyBg, "field 'emptyBg'"), R.id.emptyBg, "field 'emptyBg'");
    target.message_list_empty_hint = finder.castView(finder.findRequiredView(source, R.id.message_list_empty_hint, "field 'message_list_empty_hint'"), R.id.message_list_empty_hint, "field 'message_list_empty_hint'");
    target.rlVideo = finder.castView(finder.findRequiredView(source, R.id.rl_video, "field 'rlVideo'"), R.id.rl_video, "field 'rlVideo'");
    target.buttonAudioMessage = finder.castView(finder.findRequiredView(source, R.id.buttonAudioMessage, "field 'buttonAudioMessage'"), R.id.buttonAudioMessage, "field 'buttonAudioMessage'");
    target.buttonTextMessage = finder.castView(finder.findRequiredView(source, R.id.buttonTextMessage, "field 'buttonTextMessage'"), R.id.buttonTextMessage, "field 'buttonTextMessage'");
    target.audioRecord = finder.castView(finder.findRequiredView(source, R.id.audioRecord, "field 'audioRecord'"), R.id.audioRecord, "field 'audioRecord'");
    // The field is called time but the view id is timer. The string passed to the finder names the
    // field, so an error here mentions time.
    target.time = finder.castView(finder.findRequiredView(source, R.id.timer, "field 'time'"), R.id.timer, "field 'time'");
    target.timerTipContainer = finder.castView(finder.findRequiredView(source, R.id.timer_tip_container, "field 'timerTipContainer'"), R.id.timer_tip_container, "field 'timerTipContainer'");
    target.audioAnimLayout = finder.castView(finder.findRequiredView(source, R.id.layoutPlayAudio, "field 'audioAnimLayout'"), R.id.layoutPlayAudio, "field 'audioAnimLayout'");
    target.timerTip = finder.castView(finder.findRequiredView(source, R.id.timer_tip, "field 'timerTip'"), R.id.timer_tip, "field 'timerTip'");
  }

  /**
   * After this runs, any use of these fields sees null, and the binder no longer holds the
   * activity to its views.
   */
  @Override public void unbind(T target) {
    target.buttonSendMessage = null;
    target.editTextMessage = null;
    target.buttonMoreFuntionInText = null;
    target.llLoyout = null;
    target.rvGroupHailList = null;
    target.tvUser = null;
    target.rlImg = null;
    target.rlTeaching = null;
    target.slRefresh = null;
    target.emptyBg = null;
    target.message_list_empty_hint = null;
    target.rlVideo = null;
    target.buttonAudioMessage = null;
    target.buttonTextMessage = null;
    target.audioRecord = null;
    target.time = null;
    target.timerTipContainer = null;
    target.audioAnimLayout = null;
    target.timerTip = null;
  }
}
