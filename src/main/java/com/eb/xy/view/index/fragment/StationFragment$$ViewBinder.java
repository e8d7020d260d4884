/*
 * Fills the fragment's two list views from the inflated layout by id and clears them again.
 * findRequiredView fails with the quoted field name in its message when an id is missing. castView
 * then types each view for its field.
 */
package com.eb.xy.view.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.xy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StationFragment$$ViewBinder<T extends StationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  /**
   * Nulling both fields drops the fragment's hold on views whose layout is being torn down.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
