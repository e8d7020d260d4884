/*
 * Connects a PersonalFragment to its inflated layout. bind looks up each required view by resource
 * id in source, casts it to the field's declared type and stores it on the target. For five of the
 * containers it also installs a debounced click listener that forwards to the target's
 * ViewOnClick. unbind clears every field bind set, so bind must run before the fragment touches
 * these fields and unbind only after it stops using them.
 */
package com.eb.xy.view.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.xy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter is bounded by PersonalFragment so the target's package-visible fields can be
 * assigned directly; the Finder passed to bind determines how source is searched.
 */
public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, so each listener must be attached right after its
    // cast, before view is reassigned by the next lookup.
    View view;
    // findRequiredView fails with an error that includes the quoted description when the id is
    // missing from source, so every id used here must exist in the layout; castView likewise
    // reports the field when the found view is not of the declared type.
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = (RoundImageView) finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rv_order, "field 'rvOrder'");
    target.rvOrder = (RecyclerView) finder.castView(view, R.id.rv_order, "field 'rvOrder'");
    view = finder.findRequiredView(source, R.id.rv_server, "field 'rvServer'");
    target.rvServer = (RecyclerView) finder.castView(view, R.id.rv_server, "field 'rvServer'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'");
    target.tvDiscount = (TextView) finder.castView(view, R.id.tv_discount, "field 'tvDiscount'");
    view = finder.findRequiredView(source, R.id.tvRedEnvelope, "field 'tvRedEnvelope'");
    target.tvRedEnvelope = (TextView) finder.castView(view, R.id.tvRedEnvelope, "field 'tvRedEnvelope'");
    view = finder.findRequiredView(source, R.id.tvRewardBalance, "field 'tvRewardBalance'");
    target.tvRewardBalance = (TextView) finder.castView(view, R.id.tvRewardBalance, "field 'tvRewardBalance'");
    // The description mentions the method because this view both fills a field and gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'ViewOnClick'");
    target.rlOrder = (LinearLayout) finder.castView(view, R.id.rl_order, "field 'rlOrder'");
    // The debouncing listener drops a repeated click that arrives before it re-enables; p0 is the
    // clicked view, whose id ViewOnClick switches on to pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // rlServer and llLogin are bound as fields only, with no click listener, so taps on them reach
    // no handler here.
    view = finder.findRequiredView(source, R.id.rl_server, "field 'rlServer'");
    target.rlServer = (LinearLayout) finder.castView(view, R.id.rl_server, "field 'rlServer'");
    // The not-logged-in prompt shares ViewOnClick with the wallet and order containers; the
    // handler tells them apart only by view id.
    view = finder.findRequiredView(source, R.id.text_no_login, "field 'textNoLogin' and method 'ViewOnClick'");
    target.textNoLogin = (TextView) finder.castView(view, R.id.text_no_login, "field 'textNoLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
    target.llLogin = (LinearLayout) finder.castView(view, R.id.ll_login, "field 'llLogin'");
    view = finder.findRequiredView(source, R.id.ll_discount, "field 'llDiscount' and method 'ViewOnClick'");
    target.llDiscount = (LinearLayout) finder.castView(view, R.id.ll_discount, "field 'llDiscount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_redEnvelope, "field 'llRedEnvelope' and method 'ViewOnClick'");
    target.llRedEnvelope = (LinearLayout) finder.castView(view, R.id.ll_redEnvelope, "field 'llRedEnvelope'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rewardBalance, "field 'llRewardBalance' and method 'ViewOnClick'");
    target.llRewardBalance = (LinearLayout) finder.castView(view, R.id.ll_rewardBalance, "field 'llRewardBalance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvIdentity, "field 'tvIdentity'");
    target.tvIdentity = (TextView) finder.castView(view, R.id.tvIdentity, "field 'tvIdentity'");
    view = finder.findRequiredView(source, R.id.tvVIP, "field 'tvVIP'");
    target.tvVIP = (TextView) finder.castView(view, R.id.tvVIP, "field 'tvVIP'");
  }

  @Override
  public void unbind(T target) {
    // Nulls each of the seventeen fields bind assigned, so a fragment that outlives its view
    // hierarchy no longer holds references to those views.
    target.ivCover = null;
    target.tvName = null;
    target.rvOrder = null;
    target.rvServer = null;
    target.smartRefreshLayout = null;
    target.tvDiscount = null;
    target.tvRedEnvelope = null;
    target.tvRewardBalance = null;
    target.rlOrder = null;
    target.rlServer = null;
    target.textNoLogin = null;
    target.llLogin = null;
    target.llDiscount = null;
    target.llRedEnvelope = null;
    target.llRewardBalance = null;
    target.tvIdentity = null;
    target.tvVIP = null;
  }
}
