/*
 * Looks up each view the home fragment's fields need in the given source by resource id, casts it
 * to that field's type and stores it on the target. It also attaches debounced click listeners to
 * the tappable views, and these forward to the target's onViewClicked handlers. bind must run
 * before the target reads any of these fields. unbind clears the same fields again, so the
 * fragment no longer holds the views after its view is gone.
 */
package com.eb.xy.view.index;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.xy.R;

/**
 * The type parameter lets the same binding code write the package-visible fields of IndexFragment
 * or of any subclass of it.
 */
public class IndexFragment$$ViewBinder<T extends com.eb.xy.view.index.IndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, so each listener is attached right after its own
    // lookup and before the next lookup reassigns it.
    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field in that error. castView then casts to the declared field type, so a layout
    // or type mismatch fails here at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.banner_view, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.banner_view, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.goodsBanner, "field 'goodsBanner'");
    target.goodsBanner = finder.castView(view, R.id.goodsBanner, "field 'goodsBanner'");
    view = finder.findRequiredView(source, R.id.recyclerViewSeckill, "field 'recyclerViewSeckill'");
    target.recyclerViewSeckill = finder.castView(view, R.id.recyclerViewSeckill, "field 'recyclerViewSeckill'");
    view = finder.findRequiredView(source, R.id.timeCountDown, "field 'timeCountDown'");
    target.timeCountDown = finder.castView(view, R.id.timeCountDown, "field 'timeCountDown'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    // DebouncingOnClickListener drops further clicks on any bound view until the current one has
    // been handled and posted back, so a fast double tap reaches onViewClicked once. onViewClicked
    // then applies its own ClickUtil check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage', method 'onViewClicked', and method 'onViewClicked'");
    target.ivMessage = finder.castView(view, R.id.iv_message, "field 'ivMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Two handlers are bound to this id, so the View-taking one runs first and the no-argument
        // one second. Only the first does any work.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llDayNew, "field 'llDayNew' and method 'onViewClicked'");
    target.llDayNew = finder.castView(view, R.id.llDayNew, "field 'llDayNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This container is stored on the target but gets no click listener.
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.llDailyArea, "field 'llDailyArea' and method 'onViewClicked'");
    target.llDailyArea = finder.castView(view, R.id.llDailyArea, "field 'llDailyArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llVip, "field 'llVip' and method 'onViewClicked'");
    target.llVip = finder.castView(view, R.id.llVip, "field 'llVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llGas, "field 'llGas' and method 'onViewClicked'");
    target.llGas = finder.castView(view, R.id.llGas, "field 'llGas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llOwnerPack, "field 'llOwnerPack' and method 'onViewClicked'");
    target.llOwnerPack = finder.castView(view, R.id.llOwnerPack, "field 'llOwnerPack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llAllClassify, "field 'llAllClassify' and method 'onViewClicked'");
    target.llAllClassify = finder.castView(view, R.id.llAllClassify, "field 'llAllClassify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls all seventeen fields that bind set. It does not touch the click listeners attached to
   * the views in bind.
   */
  @Override
  public void unbind(T target) {
    target.smartRefreshLayout = null;
    target.bannerView = null;
    target.goodsBanner = null;
    target.recyclerViewSeckill = null;
    target.timeCountDown = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewPager = null;
    target.tvSearch = null;
    target.ivMessage = null;
    target.llDayNew = null;
    target.ll = null;
    target.llDailyArea = null;
    target.llVip = null;
    target.llGas = null;
    target.llOwnerPack = null;
    target.llAllClassify = null;
  }
}
