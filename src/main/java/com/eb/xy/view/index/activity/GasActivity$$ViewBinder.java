/*
 * Looks up the required recyclerView and smartRefreshLayout views by id in the bound source and
 * assigns them to the activity's fields. findRequiredView is given a field description to report
 * if a view is absent. unbind sets both fields to null.
 */
package com.eb.xy.view.index.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.xy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GasActivity$$ViewBinder<T extends GasActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
