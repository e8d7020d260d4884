/*
 * Shows the screen that follows a successful payment. It reads the order id passed to `launch` and
 * leaves the layout scrollable by over-scroll drag only. Closing opens the order list and finishes
 * this screen.
 */
package com.eb.xy.view.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.view.personal.order.activity.OrderActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PaySuccessActivity extends BaseActivity {
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.close)
    TextView close;
    private String id;

    /**
     * The id travels as the "id" extra, and `initData` reads it back under the same key.
     */
    public static void launch(Context context,String id) {
        context.startActivity(new Intent(context, PaySuccessActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "订单详情";
    }

    @Override
    protected void initData() {
        // If the screen was started without the extra, this is null.
        id = getIntent().getStringExtra("id");
        // Pull-to-refresh and load-more are both turned off, while over-scroll drag stays on, so
        // the page still bounces but never triggers a reload.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        hideLoadingLayout();
    }


    @OnClick(R.id.close)
    public void Close() {
        // The order list is opened before `finish()`, so going back from it skips this success
        // screen.
        OrderActivity.launch(this, -1);
        finish();
    }
}
