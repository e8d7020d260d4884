/*
 * Wires the payment-password fragment's two views at bind time, finding each by id, casting it to
 * the field's type and storing it; unbind clears both fields.
 */
package com.eb.xy.view.personal.setting.fragment;

import android.view.View;

import com.eb.xy.R;

public class SettingPayPswFragment$$ViewBinder<T extends com.eb.xy.view.personal.setting.fragment.SettingPayPswFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a layout missing either id fails binding with the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.pswView, "field 'pswView'");
    target.pswView = finder.castView(view, R.id.pswView, "field 'pswView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.pswView = null;
    target.recyclerView = null;
  }
}
