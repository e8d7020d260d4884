/*
 * Binds the cart fragment's ten view fields to their layout views and sends clicks on three of
 * them to the fragment's one click handler. bind finds each required view in the source, casts it
 * to the field's type and stores it on the target. unbind sets the same fields back to null so the
 * target stops holding the views. Each description string names the field and, where there is one,
 * the method; ButterKnife puts that string in the error it raises when a required view is absent.
 */
package com.eb.xy.view.cart;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.SignView;
import com.eb.xy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Typed to CartFragment or a subclass, so bind can write the fragment's package-private fields
 * directly.
 */
public class CartFragment$$ViewBinder<T extends CartFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached right after its cast, while
    // view still refers to the matching widget.
    View view;
    // tvEdit, llAllCheck and tvTakeOrder all forward to the same onViewClicked, which tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = finder.castView(view, R.id.tvEdit, "field 'tvEdit'");
    // DebouncingOnClickListener drops a click that comes in quick repeat after another handled
    // click before passing it to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ivCheck, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.ivCheck, "field 'ivCheck'");
    view = finder.findRequiredView(source, R.id.llAllCheck, "field 'llAllCheck' and method 'onViewClicked'");
    target.llAllCheck = finder.castView(view, R.id.llAllCheck, "field 'llAllCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv0, "field 'tv0'");
    target.tv0 = finder.castView(view, R.id.tv0, "field 'tv0'");
    view = finder.findRequiredView(source, R.id.tvTakeOrder, "field 'tvTakeOrder' and method 'onViewClicked'");
    target.tvTakeOrder = finder.castView(view, R.id.tvTakeOrder, "field 'tvTakeOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clPrice, "field 'clPrice'");
    target.clPrice = finder.castView(view, R.id.clPrice, "field 'clPrice'");
    view = finder.findRequiredView(source, R.id.arrowView, "field 'arrowView'");
    target.arrowView = finder.castView(view, R.id.arrowView, "field 'arrowView'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set. After this and before the next bind, any access to these
    // fields sees null.
    target.tvEdit = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ivCheck = null;
    target.llAllCheck = null;
    target.tvTotalPrice = null;
    target.tv0 = null;
    target.tvTakeOrder = null;
    target.clPrice = null;
    target.arrowView = null;
  }
}
