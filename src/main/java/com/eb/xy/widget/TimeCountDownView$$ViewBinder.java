/*
 * Copies the six text views of TimeCountDownView from its inflated layout into the view's
 * package-visible fields, and clears those fields again. It is used through ButterKnife.bind and
 * ButterKnife.unbind, so binding must come after the layout is inflated.
 */
package com.eb.xy.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.xy.R;

public class TimeCountDownView$$ViewBinder<T extends TimeCountDownView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as a required view, so a layout without one of these ids makes
   * ButterKnife throw, and no field is left half-bound silently.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHour, "field 'tvHour'");
    target.tvHour = finder.castView(view, R.id.tvHour, "field 'tvHour'");
    view = finder.findRequiredView(source, R.id.tvMin, "field 'tvMin'");
    target.tvMin = finder.castView(view, R.id.tvMin, "field 'tvMin'");
    view = finder.findRequiredView(source, R.id.tvSec, "field 'tvSec'");
    target.tvSec = finder.castView(view, R.id.tvSec, "field 'tvSec'");
    view = finder.findRequiredView(source, R.id.tvHourText, "field 'tvHourText'");
    target.tvHourText = finder.castView(view, R.id.tvHourText, "field 'tvHourText'");
    view = finder.findRequiredView(source, R.id.tvMinText, "field 'tvMinText'");
    target.tvMinText = finder.castView(view, R.id.tvMinText, "field 'tvMinText'");
    view = finder.findRequiredView(source, R.id.tvSecText, "field 'tvSecText'");
    target.tvSecText = finder.castView(view, R.id.tvSecText, "field 'tvSecText'");
  }

  /**
   * Nulls every field so a detached view drops its children; setEndTime checks tvHour for null for
   * this reason.
   */
  @Override public void unbind(T target) {
    target.tvHour = null;
    target.tvMin = null;
    target.tvSec = null;
    target.tvHourText = null;
    target.tvMinText = null;
    target.tvSecText = null;
  }
}
