/*
 * Connects the wallet screen's view fields to its layout and detaches them again. bind looks up
 * each required view by id in the source, casts it to the field's type and stores it on the
 * target. Five of the layouts (donate, exchange, withdraw, day and life) also get a
 * DebouncingOnClickListener that sends the click to the target's ViewOnClick. unbind clears the
 * same twelve fields, so bind must run first and unbind only after the target is finished with its
 * views.
 */
package com.eb.xy.view.personal.wallet.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.xy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.indicator.IndicatorView;

public class WalletActivity$$ViewBinder<T extends com.eb.xy.view.personal.wallet.activity.WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.banner_view, "field 'bannerView'");
    target.bannerView = (BannerViewPager) finder.castView(view, R.id.banner_view, "field 'bannerView'");
    view = (View) finder.findRequiredView(source, R.id.indicator_view, "field 'indicatorView'");
    target.indicatorView = (IndicatorView) finder.castView(view, R.id.indicator_view, "field 'indicatorView'");
    view = (View) finder.findRequiredView(source, R.id.ll_donate, "field 'llDonate' and method 'ViewOnClick'");
    target.llDonate = (LinearLayout) finder.castView(view, R.id.ll_donate, "field 'llDonate'");
    // DebouncingOnClickListener drops taps that arrive too close to the last one, so a quick
    // double tap reaches ViewOnClick only once; all five listeners call the same method, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_exchange, "field 'llExchange' and method 'ViewOnClick'");
    target.llExchange = (LinearLayout) finder.castView(view, R.id.ll_exchange, "field 'llExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_withdraw, "field 'llWithdraw' and method 'ViewOnClick'");
    target.llWithdraw = (LinearLayout) finder.castView(view, R.id.ll_withdraw, "field 'llWithdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = (TextView) finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = (View) finder.findRequiredView(source, R.id.ll_day, "field 'llDay' and method 'ViewOnClick'");
    target.llDay = (LinearLayout) finder.castView(view, R.id.ll_day, "field 'llDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.ll_life, "field 'llLife' and method 'ViewOnClick'");
    target.llLife = (LinearLayout) finder.castView(view, R.id.ll_life, "field 'llLife'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvIn, "field 'tvIn'");
    target.tvIn = (TextView) finder.castView(view, R.id.tvIn, "field 'tvIn'");
    view = (View) finder.findRequiredView(source, R.id.tvOut, "field 'tvOut'");
    target.tvOut = (TextView) finder.castView(view, R.id.tvOut, "field 'tvOut'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the views be collected after unbinding; the list mirrors the fields
    // set in bind, so a field added there needs a matching line here.
    target.bannerView = null;
    target.indicatorView = null;
    target.llDonate = null;
    target.llExchange = null;
    target.llWithdraw = null;
    target.tvDay = null;
    target.llDay = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llLife = null;
    target.tvIn = null;
    target.tvOut = null;
  }
}
