/*
 * Attaches the views of BenefitActivity's layout to its fields and sends clicks on two of them to
 * its click handler. bind looks up each required view by id in source through the finder, casts it
 * to the field's type and stores it on the target. tvTime and sv also get a listener that forwards
 * the click to ViewOnClick. unbind is meant to follow bind and nulls the same eight fields that
 * bind filled.
 */
package com.eb.xy.view.personal.benefit.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.SignView;
import com.eb.xy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BenefitActivity$$ViewBinder<T extends BenefitActivity> implements ButterKnife.ViewBinder<T> {

    @Override

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;

        // ButterKnife puts the description string into the error it raises when the id is missing
        // from the layout or the view can't be cast, so the text names both the field and the
        // method that depend on this view.
        view = (View)finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'ViewOnClick'");

        target.tvTime = (TextView)finder.castView(view, R.id.tv_time, "field 'tvTime'");
        // The debouncing listener drops rapid repeat taps before they reach ViewOnClick, which
        // also runs its own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target. ViewOnClick(p0);
            }
        }
                );
        // sv shares the same handler as tvTime, and ViewOnClick tells the two apart by view id.
        view = (View)finder.findRequiredView(source, R.id.sv, "field 'sv' and method 'ViewOnClick'");
        target.sv = (SignView)finder.castView(view, R.id.sv, "field 'sv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target. ViewOnClick(p0);
            }
        }
                );
        // The views from here on are only stored in fields and get no click listener.
        view = (View)finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
        target.llTime = (LinearLayout)finder.castView(view, R.id.ll_time, "field 'llTime'");
        view = (View)finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView)finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View)finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = (SmartRefreshLayout)finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        view = (View)finder.findRequiredView(source, R.id.tvDiscount, "field 'tvDiscount'");
        target.tvDiscount = (TextView)finder.castView(view, R.id.tvDiscount, "field 'tvDiscount'");
        view = (View)finder.findRequiredView(source, R.id.tvRewardBalance, "field 'tvRewardBalance'");
        target.tvRewardBalance = (TextView)finder.castView(view, R.id.tvRewardBalance, "field 'tvRewardBalance'");
        view = (View)finder.findRequiredView(source, R.id.tvRedEnvelope, "field 'tvRedEnvelope'");
        target.tvRedEnvelope = (TextView)finder.castView(view, R.id.tvRedEnvelope, "field 'tvRedEnvelope'");

    }



    /**
     * Only the fields are cleared here: the listeners set in bind stay on their views.
     */
    @Override
    //为目标类赋null值，避免内存泄漏
    public void unbind(T target) {
        target.tvTime = null;
        target.sv = null;
        target.llTime = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.tvDiscount = null;
        target.tvRewardBalance = null;
        target.tvRedEnvelope = null;

    }

}
