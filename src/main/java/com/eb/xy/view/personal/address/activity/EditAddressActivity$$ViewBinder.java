/*
 * Connects the views of an EditAddressActivity to its fields once its layout is set, and clears
 * them again afterwards. bind looks up each required view by id in source and casts it into the
 * matching target field. It also hooks the address row and the add button to target.ViewOnClick
 * through debouncing listeners. unbind nulls the same seven fields.
 */
package com.eb.xy.view.personal.address.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.SwitchXView;
import com.eb.xy.R;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the inflated layout makes binding
   * fail instead of leaving a field null. The description strings name the field and the method
   * that needed the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'ViewOnClick'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    // Clicks on this row, and on tvAdd below, go to the same ViewOnClick handler, which tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etDetailAddress, "field 'etDetailAddress'");
    target.etDetailAddress = finder.castView(view, R.id.etDetailAddress, "field 'etDetailAddress'");
    view = finder.findRequiredView(source, R.id.sv_default, "field 'svDefault'");
    target.svDefault = finder.castView(view, R.id.sv_default, "field 'svDefault'");
    view = finder.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'ViewOnClick'");
    target.tvAdd = finder.castView(view, R.id.tvAdd, "field 'tvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
  }

  /**
   * Nulls every field that bind filled, so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.etPhone = null;
    target.llAddress = null;
    target.etDetailAddress = null;
    target.svDefault = null;
    target.tvAdd = null;
    target.tvAddress = null;
  }
}
