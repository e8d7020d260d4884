/*
 * Connects PersonalInfoActivity's annotated fields to the views in its inflated layout and routes
 * clicks on three of those views to its ViewOnClick method. bind looks up each id in the source
 * and casts the view to the field's type before assigning it, and unbind later sets those same
 * fields back to null. bind must run after the layout exists, since every lookup is a required
 * one.
 */
package com.eb.xy.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.SignView;
import com.eb.xy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalInfoActivity$$ViewBinder<T extends com.eb.xy.view.personal.PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
    // tv_edit is both stored in tvEdit and given a click handler, which is why its description
    // names the field and the method together.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'ViewOnClick'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being dispatched, and ViewOnClick adds its own ClickUtil.isDoubleClick check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tvIdentity, "field 'tvIdentity'");
    target.tvIdentity = finder.castView(view, R.id.tvIdentity, "field 'tvIdentity'");
    view = finder.findRequiredView(source, R.id.etIdentity, "field 'etIdentity'");
    target.etIdentity = finder.castView(view, R.id.etIdentity, "field 'etIdentity'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll' and method 'ViewOnClick'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // tv_save has no field, so only its click is wired and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_save, "method 'ViewOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.smartRefreshLayout = null;
    target.ivCover = null;
    target.tvEdit = null;
    target.tvName = null;
    target.etName = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.tvIdentity = null;
    target.etIdentity = null;
    target.tv2 = null;
    target.sv = null;
    target.ll = null;
  }
}
