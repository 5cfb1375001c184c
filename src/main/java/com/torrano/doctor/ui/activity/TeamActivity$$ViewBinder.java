/*
 * Binds TeamActivity's member list view and team name text by resource id, failing with the quoted
 * field description if either is missing or of the wrong type, and sets both fields to null on
 * unbind.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class TeamActivity$$ViewBinder<T extends TeamActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_team_member, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_team_member, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.tv_team, "field 'tvTeam'");
        target.tvTeam = finder.castView(view, R.id.tv_team, "field 'tvTeam'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.tvTeam = null;
    }
}
