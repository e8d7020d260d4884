/*
 * Binds AboutActivity's cover image, version label and menu list by id, and clears all three on
 * unbind so the activity stops referencing its views.
 */
package com.eb.xy.view.personal.setting.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.xy.R;

public class AboutActivity$$ViewBinder<T extends com.eb.xy.view.personal.setting.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
        // The tv_version id fills the camelCase tvVersion field; findRequiredView throws if the id
        // is missing from the layout.
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.ivCover = null;
        target.tvVersion = null;
        target.recyclerView = null;
    }
}
