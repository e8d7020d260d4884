/*
 * Binds the pay-success screen's refresh layout and close label to a `PaySuccessActivity`. A tap
 * on the close label goes through a debouncing listener to `Close()`, so a quick double tap runs
 * it only once. `unbind` nulls both fields.
 */
package com.eb.xy.view.order.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.xy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = finder.<SmartRefreshLayout>castView(view, R.id.smartRefreshLayout,
                "field 'smartRefreshLayout'");
        // If the `close` id is missing from the layout, binding throws and names both the field
        // and the `Close` method.
        View view1 = finder.findRequiredView(source, R.id.close, "field 'close' and method 'Close'");
        target.close = finder.<TextView>castView(view1, R.id.close, "field 'close'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Close();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays on the view.
        target.smartRefreshLayout = null;
        target.close = null;
    }
}
