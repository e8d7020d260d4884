/*
 * Connects the three view fields of AllClassifyActivity to views in its layout for ButterKnife.
 * bind looks up each view by its id in source, casts it to the field's type and stores it on the
 * target. unbind sets the same three fields back to null, so the target stops holding those views.
 */
package com.eb.xy.view.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.xy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllClassifyActivity$$ViewBinder<T extends AllClassifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerViewClassify, "field 'recyclerViewClassify'");
    target.recyclerViewClassify = finder.castView(view, R.id.recyclerViewClassify, "field 'recyclerViewClassify'");
    view = finder.findRequiredView(source, R.id.recyclerViewGoods, "field 'recyclerViewGoods'");
    target.recyclerViewGoods = finder.castView(view, R.id.recyclerViewGoods, "field 'recyclerViewGoods'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerViewClassify = null;
    target.recyclerViewGoods = null;
    target.smartRefreshLayout = null;
  }
}
