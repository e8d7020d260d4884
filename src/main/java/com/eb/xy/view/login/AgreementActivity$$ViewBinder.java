/*
 * Binds the activity's WebView field from the layout by id, and unbind nulls it so the activity no
 * longer holds the view.
 */
package com.eb.xy.view.login;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.eb.xy.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
