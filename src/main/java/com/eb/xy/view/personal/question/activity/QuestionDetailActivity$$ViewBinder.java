/*
 * Binds QuestionDetailActivity's web view and progress bar by id, with ButterKnife throwing if
 * either view is missing. unbind nulls both fields so the activity stops referencing them.
 */
package com.eb.xy.view.personal.question.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.eb.xy.R;
import com.tencent.smtt.sdk.WebView;

public class QuestionDetailActivity$$ViewBinder<T extends com.eb.xy.view.personal.question.activity.QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
        // The progress_bar id fills the camelCase progressBar field.
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        target.webview = null;
        target.progressBar = null;
    }
}
