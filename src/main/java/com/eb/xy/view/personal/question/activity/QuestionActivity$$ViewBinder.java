/*
 * Binds QuestionActivity's recycler view and refresh layout to their views by id, and clears both
 * fields again on unbind. bind must run before the activity touches either field.
 */
package com.eb.xy.view.personal.question.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.xy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QuestionActivity$$ViewBinder<T extends com.eb.xy.view.personal.question.activity.QuestionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView throws rather than returning null when the id is absent,
        // so a missing view fails here at bind time.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the target's references to its views.
        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}
