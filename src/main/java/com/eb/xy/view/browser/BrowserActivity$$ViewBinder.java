/*
 * Looks up the progress bar and web view by id in the source view and stores them in
 * BrowserActivity's package-visible fields on bind, then clears both fields on unbind.
 */
package com.eb.xy.view.browser;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.eb.xy.R;
import com.tencent.smtt.sdk.WebView;

public class BrowserActivity$$ViewBinder<T extends com.eb.xy.view.browser.BrowserActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain both views.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.webview = null;
  }
}
