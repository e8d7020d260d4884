/*
 * Connects the order detail screen's views to the activity's fields, and later disconnects them.
 * bind looks up each required view by id in source through finder, casts it to the field's type
 * and stores it on target. tvCancel and tvPay also get click listeners that forward to
 * target.ViewOnClick, so both buttons share one handler that tells them apart by view id. unbind
 * only clears the fields; the listeners stay attached to the views.
 */
package com.eb.xy.view.personal.order.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.xy.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the description string
        // names the field in that error, so a layout without any of these ids cannot be bound.
        view = finder.findRequiredView(source, R.id.tvIconText, "field 'tvIconText'");
        target.tvIconText = finder.castView(view, R.id.tvIconText, "field 'tvIconText'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvArea, "field 'tvArea'");
        target.tvArea = finder.castView(view, R.id.tvArea, "field 'tvArea'");
        view = finder.findRequiredView(source, R.id.rv_goods_list, "field 'rvGoodsList'");
        target.rvGoodsList = finder.castView(view, R.id.rv_goods_list, "field 'rvGoodsList'");
        view = finder.findRequiredView(source, R.id.tvTotal, "field 'tvTotal'");
        target.tvTotal = finder.castView(view, R.id.tvTotal, "field 'tvTotal'");
        view = finder.findRequiredView(source, R.id.rvOrder, "field 'rvOrder'");
        target.rvOrder = finder.castView(view, R.id.rvOrder, "field 'rvOrder'");
        view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'ViewOnClick'");
        target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick;
        // ViewOnClick adds its own double-click check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.ViewOnClick(p0);
            }
        });
        // The description mentions both the field and ViewOnClick because this one lookup serves
        // both the field binding and the click binding.
        view = finder.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'ViewOnClick'");
        target.tvPay = finder.castView(view, R.id.tvPay, "field 'tvPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.ViewOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views; the click listeners set
        // in bind are not removed here.
        target.tvIconText = null;
        target.tvName = null;
        target.tvArea = null;
        target.rvGoodsList = null;
        target.tvTotal = null;
        target.rvOrder = null;
        target.tvCancel = null;
        target.tvPay = null;
        target.llBottom = null;
    }
}
