/*
 * Connects the confirm-order activity to its layout through ButterKnife: bind looks up each
 * required view by id in source, casts it to the type of the matching field on the target and
 * stores it. For the add-address text, the address card and the submit button it also attaches a
 * click listener that forwards to the target's ViewOnClick. unbind clears the same eighteen
 * fields, so any later access to them sees null.
 */
package com.eb.xy.view.cart.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.xy.R;

public class ConfirmOrderActivityII$$ViewBinder<T extends com.eb.xy.view.cart.activity.ConfirmOrderActivityII> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, and this text naming the field and method is what
    // the failure message reports; the same View is then both cast into the field and given the
    // listener.
    view = finder.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'ViewOnClick'");
    target.tvAddAddress = finder.castView(view, R.id.tv_add_address, "field 'tvAddAddress'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one
    // has finished dispatching, then calls doClick, which passes the tapped view on so ViewOnClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault'");
    target.tvDefault = finder.castView(view, R.id.tv_default, "field 'tvDefault'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.rl_show_Address, "field 'rlShowAddress' and method 'ViewOnClick'");
    target.rlShowAddress = finder.castView(view, R.id.rl_show_Address, "field 'rlShowAddress'");
    // Same forwarding as for the add-address text; ViewOnClick treats both ids alike and opens the
    // address picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cd_address, "field 'cdAddress'");
    target.cdAddress = finder.castView(view, R.id.cd_address, "field 'cdAddress'");
    view = finder.findRequiredView(source, R.id.rv_list_goods, "field 'rvListGoods'");
    target.rvListGoods = finder.castView(view, R.id.rv_list_goods, "field 'rvListGoods'");
    view = finder.findRequiredView(source, R.id.tv_express_money, "field 'tvExpressMoney'");
    target.tvExpressMoney = finder.castView(view, R.id.tv_express_money, "field 'tvExpressMoney'");
    view = finder.findRequiredView(source, R.id.tv_coupon_tag, "field 'tvCouponTag'");
    target.tvCouponTag = finder.castView(view, R.id.tv_coupon_tag, "field 'tvCouponTag'");
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
    view = finder.findRequiredView(source, R.id.ll_show, "field 'llShow'");
    target.llShow = finder.castView(view, R.id.ll_show, "field 'llShow'");
    view = finder.findRequiredView(source, R.id.tv_gold, "field 'tvGold'");
    target.tvGold = finder.castView(view, R.id.tv_gold, "field 'tvGold'");
    view = finder.findRequiredView(source, R.id.tv_total_gold, "field 'tvTotalGold'");
    target.tvTotalGold = finder.castView(view, R.id.tv_total_gold, "field 'tvTotalGold'");
    view = finder.findRequiredView(source, R.id.tv_total_gold_tag, "field 'tvTotalGoldTag'");
    target.tvTotalGoldTag = finder.castView(view, R.id.tv_total_gold_tag, "field 'tvTotalGoldTag'");
    view = finder.findRequiredView(source, R.id.bt_submit_order, "field 'btSubmitOrder' and method 'ViewOnClick'");
    target.btSubmitOrder = finder.castView(view, R.id.bt_submit_order, "field 'btSubmitOrder'");
    // Submit taps reach ViewOnClick, which also checks ClickUtil.isDoubleClick, so rapid taps are
    // filtered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_nav_barII, "field 'viewNavBarII'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.viewNavBarII = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling each reference lets the activity's views be collected once unbound; the listeners
    // set in bind are not removed here.
    target.tvAddAddress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvDefault = null;
    target.tvAddress = null;
    target.rl = null;
    target.rlShowAddress = null;
    target.cdAddress = null;
    target.rvListGoods = null;
    target.tvExpressMoney = null;
    target.tvCouponTag = null;
    target.tvCoupon = null;
    target.llShow = null;
    target.tvGold = null;
    target.tvTotalGold = null;
    target.tvTotalGoldTag = null;
    target.btSubmitOrder = null;
    target.viewNavBarII = null;
  }
}
