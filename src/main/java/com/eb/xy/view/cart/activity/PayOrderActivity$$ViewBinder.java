/*
 * Binds PayOrderActivity's annotated view fields to the views found by id in the given source, and
 * routes clicks on the pay button to the activity's ViewOnClick through a debouncing listener.
 * bind must run before the fields are used, and unbind nulls each field again so the activity no
 * longer holds the views.
 */
package com.eb.xy.view.cart.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.xy.R;
import com.lihang.ShadowLayout;

public class PayOrderActivity$$ViewBinder<T extends PayOrderActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // The pay button is the only view here that also gets a click handler: the same view
        // object is cast into the field and then given the listener.
        view = (View) finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'ViewOnClick'");
        target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ViewOnClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mShadowLayout, "field 'mShadowLayout'");
        target.mShadowLayout = finder.castView(view, R.id.mShadowLayout, "field 'mShadowLayout'");
    }

    /**
     * Clears exactly the six fields that bind set; the click listener stays on the view itself.
     */
    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.tvPrice = null;
        target.tvNumber = null;
        target.recyclerView = null;
        target.tvPay = null;
        target.mShadowLayout = null;
    }
}
