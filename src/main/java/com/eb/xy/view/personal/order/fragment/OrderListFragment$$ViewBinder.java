/*
 * Butter Knife view binding for OrderListFragment: bind looks up the list and refresh views by id
 * in the inflated layout and assigns them to the fragment's fields, and unbind clears those fields
 * again.
 */
package com.eb.xy.view.personal.order.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.xy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

// Generated code from Butter Knife. Do not modify!
public class OrderListFragment$$ViewBinder<T extends com.eb.xy.view.personal.order.fragment.OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must hold both views.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the destroyed view be released while the fragment itself lives on.
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
