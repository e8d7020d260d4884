/*
 * Connects MainActivity's viewPager and mBottomBarLayout fields to their layout views: bind finds
 * each id in source, failing when a required view is absent, and casts it into the field; unbind
 * sets both fields back to null.
 */
package com.eb.xy.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.chaychan.library.BottomBarLayout;
import com.eb.xy.R;

public class MainActivity$$ViewBinder<T extends com.eb.xy.view.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.bbl, "field 'mBottomBarLayout'");
    target.mBottomBarLayout = finder.castView(view, R.id.bbl, "field 'mBottomBarLayout'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.mBottomBarLayout = null;
  }
}
