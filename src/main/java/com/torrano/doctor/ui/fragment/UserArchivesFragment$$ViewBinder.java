/*
 * Binds the views of the archive fragment's layout to its fields and clears them again. bind looks
 * up each required view by its resource id in the given source and casts it to the type of the
 * matching field on the target. unbind sets those same fields back to null. The fragment calls
 * ButterKnife.bind after inflating its layout and ButterKnife.unbind when its view is destroyed,
 * so the two methods always run as a pair around one view lifetime.
 */
package com.torrano.doctor.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

/**
 * The type parameter is bounded by UserArchivesFragment so that bind and unbind can assign its
 * fields directly; this only compiles because the binder sits in the same package and those fields
 * are not private.
 */
public class UserArchivesFragment$$ViewBinder<T extends UserArchivesFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; each found view is cast and stored before the next
        // lookup overwrites it.
        View view;
        // findRequiredView fails with an error that names the quoted field if the id is missing
        // from the source, so a layout that drops any of these ids breaks binding at this point
        // rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.rl_shape, "field 'rlShape'");
        // castView infers the target type from the field being assigned, so rlShape becomes a
        // RelativeLayout; if the view in the layout has another class, the cast error names this
        // field as well.
        target.rlShape = finder.castView(view, R.id.rl_shape, "field 'rlShape'");
        view = finder.findRequiredView(source, R.id.rl_blood_sugar, "field 'rlBloodSugar'");
        target.rlBloodSugar = finder.castView(view, R.id.rl_blood_sugar, "field 'rlBloodSugar'");
        view = finder.findRequiredView(source, R.id.rl_fat, "field 'rlFat'");
        target.rlFat = finder.castView(view, R.id.rl_fat, "field 'rlFat'");
        view = finder.findRequiredView(source, R.id.rl_pressure, "field 'rlPressure'");
        target.rlPressure = finder.castView(view, R.id.rl_pressure, "field 'rlPressure'");
        view = finder.findRequiredView(source, R.id.tv_shape, "field 'tvShape'");
        target.tvShape = finder.castView(view, R.id.tv_shape, "field 'tvShape'");
        view = finder.findRequiredView(source, R.id.tv_shape_time, "field 'tvShapeTime'");
        target.tvShapeTime = finder.castView(view, R.id.tv_shape_time, "field 'tvShapeTime'");
        view = finder.findRequiredView(source, R.id.tv_pressure, "field 'tvPressure'");
        target.tvPressure = finder.castView(view, R.id.tv_pressure, "field 'tvPressure'");
        view = finder.findRequiredView(source, R.id.tv_pressure_time, "field 'tvPressureTime'");
        target.tvPressureTime = finder.castView(view, R.id.tv_pressure_time, "field 'tvPressureTime'");
        view = finder.findRequiredView(source, R.id.tv_blood_sugar, "field 'tvBloodSugar'");
        target.tvBloodSugar = finder.castView(view, R.id.tv_blood_sugar, "field 'tvBloodSugar'");
        view = finder.findRequiredView(source, R.id.tv_blood_sugar_time, "field 'tvBloodSugarTime'");
        target.tvBloodSugarTime = finder.castView(view, R.id.tv_blood_sugar_time, "field 'tvBloodSugarTime'");
        view = finder.findRequiredView(source, R.id.tv_fat, "field 'tvFat'");
        target.tvFat = finder.castView(view, R.id.tv_fat, "field 'tvFat'");
        view = finder.findRequiredView(source, R.id.tv_fat_time, "field 'tvFatTime'");
        target.tvFatTime = finder.castView(view, R.id.tv_fat_time, "field 'tvFatTime'");
        // The temperature and heartbeat rows are bound here, apart from the other measurement
        // rows, but the order does not matter because each lookup only depends on its own id.
        view = finder.findRequiredView(source, R.id.rl_temperature, "field 'rlTemperature'");
        target.rlTemperature = finder.castView(view, R.id.rl_temperature, "field 'rlTemperature'");
        view = finder.findRequiredView(source, R.id.rl_heartbeat, "field 'rlHeartbeat'");
        target.rlHeartbeat = finder.castView(view, R.id.rl_heartbeat, "field 'rlHeartbeat'");
        view = finder.findRequiredView(source, R.id.tv_allergy, "field 'tvAllergy'");
        target.tvAllergy = finder.castView(view, R.id.tv_allergy, "field 'tvAllergy'");
        view = finder.findRequiredView(source, R.id.tv_outpatient, "field 'tvOutpatient'");
        target.tvOutpatient = finder.castView(view, R.id.tv_outpatient, "field 'tvOutpatient'");
        view = finder.findRequiredView(source, R.id.tv_check, "field 'tvCheck'");
        target.tvCheck = finder.castView(view, R.id.tv_check, "field 'tvCheck'");
        view = finder.findRequiredView(source, R.id.img_user_photo, "field 'imgUserPhoto'");
        target.imgUserPhoto = finder.castView(view, R.id.img_user_photo, "field 'imgUserPhoto'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_user_sex, "field 'tvUserSex'");
        target.tvUserSex = finder.castView(view, R.id.tv_user_sex, "field 'tvUserSex'");
        view = finder.findRequiredView(source, R.id.tv_user_age, "field 'tvUserAge'");
        target.tvUserAge = finder.castView(view, R.id.tv_user_age, "field 'tvUserAge'");
        view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout'");
        target.rlAbout = finder.castView(view, R.id.rl_about, "field 'rlAbout'");
        view = finder.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature'");
        target.tvTemperature = finder.castView(view, R.id.tv_temperature, "field 'tvTemperature'");
        view = finder.findRequiredView(source, R.id.tv_temperature_time, "field 'tvTemperatureTime'");
        target.tvTemperatureTime = finder.castView(view, R.id.tv_temperature_time, "field 'tvTemperatureTime'");
        view = finder.findRequiredView(source, R.id.tv_heartbeat, "field 'tvHeartbeat'");
        target.tvHeartbeat = finder.castView(view, R.id.tv_heartbeat, "field 'tvHeartbeat'");
        view = finder.findRequiredView(source, R.id.tv_heartbeat_time, "field 'tvHeartbeatTime'");
        target.tvHeartbeatTime = finder.castView(view, R.id.tv_heartbeat_time, "field 'tvHeartbeatTime'");
        view = finder.findRequiredView(source, R.id.tv_flag, "field 'tvFlag'");
        target.tvFlag = finder.castView(view, R.id.tv_flag, "field 'tvFlag'");
        // ll and sv are bound like the other fields; the fragment toggles their visibility against
        // each other when a response arrives.
        view = finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = finder.castView(view, R.id.ll, "field 'll'");
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    }

    @Override
    public void unbind(T target) {
        // Setting each field to null releases the destroyed view tree; any code that touches these
        // fields after unbind will hit a NullPointerException.
        target.rlShape = null;
        target.rlBloodSugar = null;
        target.rlFat = null;
        target.rlPressure = null;
        target.tvShape = null;
        target.tvShapeTime = null;
        target.tvPressure = null;
        target.tvPressureTime = null;
        target.tvBloodSugar = null;
        target.tvBloodSugarTime = null;
        target.tvFat = null;
        target.tvFatTime = null;
        target.rlTemperature = null;
        target.rlHeartbeat = null;
        target.tvAllergy = null;
        target.tvOutpatient = null;
        target.tvCheck = null;
        target.imgUserPhoto = null;
        target.tvUserName = null;
        target.tvUserSex = null;
        target.tvUserAge = null;
        target.rlAbout = null;
        target.tvTemperature = null;
        target.tvTemperatureTime = null;
        target.tvHeartbeat = null;
        target.tvHeartbeatTime = null;
        target.tvFlag = null;
        // ll and sv are cleared last, in the same order bind set them, which keeps the two lists
        // easy to compare.
        target.ll = null;
        target.sv = null;
    }
}
