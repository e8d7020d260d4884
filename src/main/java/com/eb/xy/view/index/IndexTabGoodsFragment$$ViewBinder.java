/*
 * Binds the fragment's recyclerView field to the view with that id when bound, and sets the field
 * back to null on unbind.
 */
package com.eb.xy.view.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.xy.R;

public class IndexTabGoodsFragment$$ViewBinder<T extends IndexTabGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
