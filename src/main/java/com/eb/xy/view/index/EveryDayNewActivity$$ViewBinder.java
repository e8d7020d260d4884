/*
 * Connects the iv, recyclerView and smartRefreshLayout fields of EveryDayNewActivity to views for
 * ButterKnife. bind finds each required view by its id in source and casts it to the field's type
 * before assigning it. unbind sets all three fields back to null, so the target no longer holds
 * those views.
 */
package com.eb.xy.view.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.eb.xy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EveryDayNewActivity$$ViewBinder<T extends EveryDayNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.iv = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
