/*
 * Shows one month's income records: three totals at the top and a paged list of entries below
 * them. A pull-to-refresh resets the list, a load-more extends it, and picking another year-month
 * in the picker reloads it. The fields page, year and month drive every request in loadData, and
 * its callback passes the response to setData, which replaces or appends rows depending on page.
 * initData builds the picker and the adapter before the first load, because the click handler and
 * setData both use them.
 */
package com.eb.xy.view.personal.benefit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.xy.R;
import com.eb.xy.controller.PersonalController;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.network.onCallBack;
import com.eb.xy.util.XUtil;
import com.eb.xy.view.personal.benefit.bean.OwnIncomeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BenefitActivity extends BaseActivity{
    /**
     * page counts from 1: a response for page 1 replaces the list, and any higher page is appended
     * to it.
     */
    int page = 1;
    /**
     * year and month hold the month on screen; month runs 1–12, unlike Calendar's 0–11.
     */
    int year = 0;
    int month = 0;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.sv)
    SignView sv;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    MultiItemTypeAdapter<OwnIncomeBean.DataBean.ListBean> adapter;
    /**
     * The adapter renders this list directly. It starts with a single null, shown as a loading row
     * until a page-1 response clears it.
     */
    List<OwnIncomeBean.DataBean.ListBean> list = new ArrayList<>();
    PersonalController personalController;
    @Bind(R.id.tvDiscount)
    TextView tvDiscount;
    @Bind(R.id.tvRewardBalance)
    TextView tvRewardBalance;
    @Bind(R.id.tvRedEnvelope)
    TextView tvRedEnvelope;
    public static void launch(Context context){
        context.startActivity(new Intent(context,BenefitActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefit);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "收益记录";
    }

    @Override
    protected void initData() {
        initFilter();
        initRecyclerView();
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar months start at 0, so for March cal.get returns 2 and month stores 3.
        month = cal.get(Calendar.MONTH) + 1;
        loadData(year, month);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page moves forward before the request is sent, and onFail steps it back if the
                // request fails.
                page += 1;
                loadData(year, month);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData(year, month);
            }
        });
    }

    private void loadData(int year, int month) {
        // Pads to two digits for the request, so month 3 is sent as "03" and month 11 as "11".
        String months = month + "";
        if (month < 10) {
            months = "0" + month;
        }
        // The controller is created on the first load and reused for every later one.
        if (personalController == null) {
            personalController = new PersonalController();
        }
        // year and month come in as arguments, but page is read from the field at call time.
        personalController.getOwnIncome(year + "", months, page, this, new onCallBack<OwnIncomeBean>() {

            @Override
            public void onSuccess(OwnIncomeBean ownIncomeBean) {
                // Both finish calls run whichever of refresh, load-more or picker started the
                // request, so neither indicator keeps spinning.
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                setData(ownIncomeBean.getData());

            }

            @Override
            public void onFail(String msg) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) page--;
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                showErrorToast("网络异常");

            }
        });
    }

    /**
     * When dataBean is null, nothing changes: no totals, no rows, and the loading layout stays up.
     */
    private void setData(OwnIncomeBean.DataBean dataBean) {

        if (dataBean != null) {
            XUtil.setText(tvDiscount, dataBean.getMoney1());
            XUtil.setText(tvRewardBalance, dataBean.getMoney2());
            XUtil.setText(tvRedEnvelope, dataBean.getMoney3());
            // Clearing on page 1 also removes the initial null placeholder row.
            if (page == 1) {
                list.clear();
            }
            list.addAll(dataBean.getList());
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            // A page shorter than page_limit is taken as the last one. With a limit of 10, 7 rows
            // disables load-more, while exactly 10 rows leaves it on, so the next load-more may
            // return an empty page.
            if (dataBean.getList().size() < NetWorkLink.page_limit) {
                smartRefreshLayout.setNoMoreData(true);
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.setNoMoreData(false);
            }
            hideLoadingLayout();
        }
    }

    private TimePickerView pvFilter;

    /**
     * Builds the picker once. It shows only year and month, starts at the current date and spans 1
     * Jan 1930 to today.
     */
    private void initFilter() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1930, 0, 1);
        Calendar endDate = Calendar.getInstance();//系统当前时间
        Log.e("年月日", endDate.get(Calendar.YEAR) + "-"+ endDate.get(Calendar.MONTH) + "-"+ endDate.get(Calendar.DAY_OF_MONTH));
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));


        //时间选择器
        pvFilter = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date fills the label as "yyyy-MM", then year and month are parsed
                // separately. A date in June gives "06", which becomes 6.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                tvTime.setText(simpleDateFormat.format(date));
                SimpleDateFormat simpleYear = new SimpleDateFormat("yyyy");
                SimpleDateFormat simpleMonth = new SimpleDateFormat("MM");
                // The progress dialog opens only for picker loads, and both callback paths dismiss
                // it.
                showProgressDialog();
                year = Integer.parseInt(simpleYear.format(date));
                month = Integer.parseInt(simpleMonth.format(date));
                // Resetting page makes the new month's first response replace the old month's rows
                // rather than append to them.
                page = 1;
                loadData(year, month);


            }

        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                .setLabel("年", "月", "", "", "", "") //单位
                .isCenterLabel(true) //是否只显示中间选中项的
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(Color.parseColor("#000000"))//设置选中项的颜色
                .setTextColorOut(Color.parseColor("#30999999"))//设置没有被选中项的颜色
                .setSubmitColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#999999"))
                .setSubCalSize(16)
                .setContentTextSize(16)//滚轮表文字大小
                .build();


    }

    /**
     * Rows pick their layout by null check: null gets the loading row, and any real entry gets the
     * income row.
     */
    private void initRecyclerView() {
        // Nested scrolling is switched off, leaving the scroll gestures to the surrounding layout.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(BenefitActivity.this, list);
        adapter.addItemViewDelegate(new ItemViewDelegate<OwnIncomeBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(OwnIncomeBean.DataBean.ListBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, OwnIncomeBean.DataBean.ListBean listBean, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<OwnIncomeBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_benefit_list;
            }

            @Override
            public boolean isForViewType(OwnIncomeBean.DataBean.ListBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, OwnIncomeBean.DataBean.ListBean listBean, int position) {
                holder.setText(R.id.tv_time, listBean.getTime());
                holder.setText(R.id.tv_content, listBean.getAttribute());
                holder.setText(R.id.tv_typeText, listBean.getTypeText());
                // Entries of type 1 show the bare amount, and every other type is prefixed with
                // "￥".
                if (listBean.getType() != 1) {
                    holder.setText(R.id.tvPrice, "￥" + FormatUtil.setDoubleToString(listBean.getMoney()));

                } else {
                    holder.setText(R.id.tvPrice, FormatUtil.setDoubleToString(listBean.getMoney()));

                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The adapter uses layout_empty as its empty layout.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });

    }

    /**
     * Both sv and the time label open the same picker. pvFilter exists only after initFilter has
     * run from initData, and a second tap caught by ClickUtil is ignored.
     */
    @OnClick({R.id.sv, R.id.tv_time})
    public void ViewOnClick(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.sv:
            case R.id.tv_time:
                pvFilter.show();
                break;


        }
    }

    private void showFilterDialog() {

    }

}
