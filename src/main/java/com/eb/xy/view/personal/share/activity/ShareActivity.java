/*
 * Shows the user's share summary, an income amount and a person count, fetched through
 * PersonalController. initData runs the first load and attaches a pull-to-refresh that repeats it.
 * Each response, success or failure, dismisses the progress dialog and ends the refresh. The share
 * button only shows a tip toast.
 */
package com.eb.xy.view.personal.share.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.controller.PersonalController;
import com.eb.xy.network.onCallBack;
import com.eb.xy.util.XUtil;
import com.eb.xy.view.personal.share.bean.ShareBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ShareActivity extends BaseActivity {

    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.tvIncome)
    TextView tvIncome;
    @Bind(R.id.tvCount)
    TextView tvCount;

    /**
     * Starts the screen with no extras, since it reads no intent data.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "分享邀请";
    }

    /**
     * Created lazily on the first load and then reused by every refresh.
     */
    PersonalController personalController;

    @Override
    protected void initData() {

        loadData();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Only pull-down refresh is used; load-more is turned off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);

    }

    private void loadData() {
        if (personalController == null) personalController = new PersonalController();
        personalController.getOwnShare(this, new onCallBack<ShareBean>() {
            @Override
            public void onSuccess(ShareBean data) {
                // Both callbacks finish the refresh, so the header stops whether or not data
                // arrived.
                dismissProgressDialog();
                setData(data.getData());
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast("网络异常");
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    private void setData(ShareBean.DataBean dataBean) {
        // A null payload leaves the old text and skips hideLoadingLayout; only real data hides the
        // loading layout.
        if (dataBean != null) {
            // Money is formatted by FormatUtil and prefixed with the yuan sign, and the count gets
            // a unit suffix.
            XUtil.setText(tvIncome, "￥" + FormatUtil.setDoubleToString(dataBean.getMoney()));
            XUtil.setText(tvCount, dataBean.getNum() + "人");
            hideLoadingLayout();
        }
    }

    @OnClick({R.id.tvShare})
    public void ViewOnClick(View view) {

        // This is a second guard on top of the binder's debouncing: a tap that ClickUtil judges a
        // double click is dropped.
        if (ClickUtil.isDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tvShare:
                showTipToast("抱歉！功能待测试完善后开放");
                break;
        }
    }

}
