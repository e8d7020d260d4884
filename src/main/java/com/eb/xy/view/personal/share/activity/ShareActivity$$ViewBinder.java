/*
 * Binds ShareActivity's refresh layout and two text views by id, and routes clicks on the share
 * button to ViewOnClick through ButterKnife's debouncing click listener.
 */
package com.eb.xy.view.personal.share.activity;

import android.view.View;

import com.eb.xy.R;

public class ShareActivity$$ViewBinder<T extends com.eb.xy.view.personal.share.activity.ShareActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tvIncome, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tvIncome, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    // The share button gets no field. It is looked up only to attach the click listener, and
    // binding still fails if it is absent.
    view = finder.findRequiredView(source, R.id.tvShare, "method 'ViewOnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are cleared; the click listener set in bind stays on the share view.
    target.smartRefreshLayout = null;
    target.tvIncome = null;
    target.tvCount = null;
  }
}
