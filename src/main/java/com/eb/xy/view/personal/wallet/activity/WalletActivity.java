/*
 * Shows one wallet balance type with its monthly bill list and totals, and lets the user switch
 * type by swiping a banner or change month with a picker. initData takes the type from the launch
 * intent, starts at the current year and month, sets up the list and picker and makes the first
 * load. Each load sends two form posts at once, one for the user's own info and one for a page of
 * the monthly bill, and handles the replies in a single subscriber. The fields type, year, month
 * and page hold the current query; the banner, refresh layout and picker all change them and then
 * call loadData again.
 */
package com.eb.xy.view.personal.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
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
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.util.XUtil;
import com.eb.xy.view.personal.info.bean.OwnInfoBean;
import com.eb.xy.view.personal.wallet.adapter.WalletBannerViewHolder;
import com.eb.xy.view.personal.wallet.bean.MonthlyBillBean;
import com.eb.xy.view.personal.wallet.bean.WalletInfoBannerBean;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.indicator.IndicatorView;
import com.zhpan.bannerview.utils.BannerUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity {
    @Bind(R.id.banner_view)
    BannerViewPager bannerView;
    @Bind(R.id.indicator_view)
    IndicatorView indicatorView;
    @Bind(R.id.ll_donate)
    LinearLayout llDonate;
    @Bind(R.id.ll_exchange)
    LinearLayout llExchange;
    @Bind(R.id.ll_withdraw)
    LinearLayout llWithdraw;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.ll_day)
    LinearLayout llDay;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.ll_life)
    LinearLayout llLife;

    @Bind(R.id.tvIn)
    TextView tvIn;
    @Bind(R.id.tvOut)
    TextView tvOut;


    /**
     * One-based page of the bill list; refresh, a new month and a new banner page reset it to 1,
     * and load-more raises it.
     */
    int page = 1;

    MultiItemTypeAdapter<MonthlyBillBean.DataBean.ListBean> adapter;

    /**
     * Backing list shared with the adapter; a null entry stands for the loading row, real entries
     * are bill records.
     */
    List<MonthlyBillBean.DataBean.ListBean> list;

    TimePickerView pvFilter; //筛选

    /**
     * Set once the first own-info reply with data has built the banner, so later loads don't
     * rebuild it.
     */
    boolean first = false;//banner是否已设置

    String year; //年
    String month;//月

    /**
     * Sent as the "type" field of the bill request and used to pick the price format; values other
     * than 1 to 3 leave every button's visibility as the layout set it.
     */
    int type;//1.优惠金 2.现金红包 3.购物红包

    /**
     * Takes a context rather than an activity, so a caller from outside an activity may need
     * FLAG_ACTIVITY_NEW_TASK, which this method doesn't add.
     */
    public static void launch(Context mContext, int type) {
        mContext.startActivity(new Intent(mContext, WalletActivity.class)
                .putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的钱包";
    }

    @Override
    protected void initData() {

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH counts from 0, so 1 is added, and single digits get a leading zero to
        // match the picker's "MM" format: March gives 2+1=3, sent as "03"; December gives "12".
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            month = "0" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            month = (calendar.get(Calendar.MONTH) + 1) + "";
        }

        // A missing extra gives 0, which matches none of the branches below and no banner index
        // later.
        type = getIntent().getIntExtra("type", 0);
        // Types 1 and 2 show the same buttons; only type 3 swaps donate for withdraw.
        if (type == 1) {
            XUtil.setGone(llDonate, false);
            XUtil.setGone(llExchange, false);
            XUtil.setGone(llWithdraw, true);
            XUtil.setGone(llLife, true);
        } else if (type == 2) {
            XUtil.setGone(llDonate, false);
            XUtil.setGone(llExchange, false);
            XUtil.setGone(llWithdraw, true);
            XUtil.setGone(llLife, true);
        } else if (type == 3) {
            XUtil.setGone(llDonate, true);
            XUtil.setGone(llExchange, false);
            XUtil.setGone(llWithdraw, false);
            XUtil.setGone(llLife, true);
        }


        initRecyclerView();

        loadData();

        // Both handlers only move the page and reload; loadData's replies decide whether the list
        // is cleared or appended.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });


        initFilter();
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        list = new ArrayList<>();
        // Starting with one null item makes the loading delegate show a loading row until the
        // first page arrives and clears the list.
        list.add(null);

        adapter = new MultiItemTypeAdapter<>(this, list);
        // Chosen for null items only, so it draws the loading placeholder and has nothing to bind.
        adapter.addItemViewDelegate(new ItemViewDelegate<MonthlyBillBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(MonthlyBillBean.DataBean.ListBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, MonthlyBillBean.DataBean.ListBean listBean, int position) {

            }
        });
        // Chosen for every non-null item; the two delegates split the list without overlap.
        adapter.addItemViewDelegate(new ItemViewDelegate<MonthlyBillBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_wallet_record;
            }

            @Override
            public boolean isForViewType(MonthlyBillBean.DataBean.ListBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, MonthlyBillBean.DataBean.ListBean listBean, int position) {
                holder.setImageResource(R.id.iv_image, R.mipmap.icon_bill_vip);

                holder.setText(R.id.tv_content, listBean.getAttribute());
                holder.setText(R.id.tv_time, listBean.getTime());
                // Type 1 amounts are shown as a bare number, the other types with a "￥" prefix.
                if (type == 1) {
                    holder.setText(R.id.tvPrice, FormatUtil.setDoubleToString(listBean.getMoney()));
                } else {
                    holder.setText(R.id.tvPrice, "￥" + FormatUtil.setDoubleToString(listBean.getMoney()));
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // The empty layout is set after the adapter is attached, so it applies once the
        // placeholder is cleared and no records come back.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
    }

    @OnClick({2131296527, 2131296529, 2131296530, 2131296541, 2131296532})
    public void ViewOnClick(View view) {
        // Taps arriving too soon after another are ignored here, on top of the binder's own
        // debounce.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        // Only the month button has an action here; the other bound layouts reach this switch but
        // match no case.
        switch (view.getId()) {
            case R.id.ll_day://时间筛选
                pvFilter.show();
                break;
        }
    }


    private void initFilter() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Months are 0-based, so (1930, 0, 1) is the first of January 1930, the earliest choice in
        // the picker.
        startDate.set(1930, 0, 1);
        Calendar endDate = Calendar.getInstance();
        Log.e("年月日", endDate.get(Calendar.YEAR) + "-" + endDate.get(Calendar.MONTH) + "-" + endDate.get(Calendar.DATE));
        // Sets the end date to its own year, month and day, so the picker's range ends at today.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));

        pvFilter = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // tvDay gets "yyyy-MM" at once, while the success handler later rewrites it in the
                // "年/月" form from the fields.
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                tvDay.setText(sdf.format(date));
                SimpleDateFormat year = new SimpleDateFormat("yyyy");
                SimpleDateFormat month = new SimpleDateFormat("MM");

                showProgressDialog();

                // The local formatters named year and month hide the fields, so the outer instance
                // is named to store the picked values; a March pick stores month "03".
                WalletActivity.this.year = year.format(date);
                WalletActivity.this.month = month.format(date);

                // A new month starts from its first page, so the reply clears the old list instead
                // of appending to it.
                page = 1;

                loadData();

            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF444444)
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDecorView(null)
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(Color.parseColor("#000000")) //设置选中项文字颜色
                .setTextColorOut(Color.parseColor("#30999999"))
                .setSubmitColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#999999"))
                .setSubCalSize(16)
                .setContentTextSize(16)
                .build();
    }


    Disposable loadDisposable;

    //获取个人信息和月流水
    private void loadData() {
        // A newer load replaces one still in flight, so a late reply for an older type, month or
        // page never lands in the list.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        // Own info is requested on every load, though it is used only until the banner has been
        // built.
        Map<String, Object> reqMapOwn = new HashMap<>();
        reqMapOwn.put("token", UserUtil.getInstanse().getToken());
        Observable<OwnInfoBean> ownInfoBeanObservable =
                RxHttp.postForm("/api/personalCenter/getOwnInfo")
                        .add(reqMapOwn)
                        .asObject(OwnInfoBean.class);

        // Query for one page of the current type, year and month; pageSize comes from
        // NetWorkLink.page_limit.
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("type", type);
        reqMap.put("year", year);
        reqMap.put("month", month);
        reqMap.put("pageNum", page);
        reqMap.put("pageSize", NetWorkLink.page_limit);
        reqMap.put("token", UserUtil.getInstanse().getToken());

        Observable<MonthlyBillBean> monthlyBillBeanObservable =
                RxHttp.postForm("/api/personalCenter/getMonthlyBill")
                        .add(reqMap)
                        .asObject(MonthlyBillBean.class);

        // merge subscribes to both requests together and passes each reply to accept as it
        // arrives, in any order, so accept runs up to twice per load and tells them apart by
        // class.
        loadDisposable = Observable.merge(ownInfoBeanObservable, monthlyBillBeanObservable).as(RxLife.asOnMain(this)).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                dismissProgressDialog();

                if (o instanceof OwnInfoBean) {
                    final OwnInfoBean ownInfoBean = (OwnInfoBean) o;

                    // Builds the banner only once and only when the reply carries data; a reply
                    // with null data leaves first false, so a later load tries again.
                    if (!first &&
                            ownInfoBean.getData() != null) {

                        setBanner(ownInfoBean.getData());
                        first = true;
                    }

                } else if (o instanceof MonthlyBillBean) {
                    MonthlyBillBean monthlyBillBean = (MonthlyBillBean) o;

                    if (monthlyBillBean.getData() != null) {
                        // Page 1 replaces the list, which also removes the null placeholder; later
                        // pages append to it.
                        if (page == 1) {
                            list.clear();
                        }
                        // With a null list this addAll throws inside accept, and the error goes to
                        // RxJava instead of the throwable consumer below.
                        list.addAll(monthlyBillBean.getData().getList());
                        adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                        XUtil.setText(tvOut,"支出 ￥"+
                                FormatUtil.setDoubleToString(monthlyBillBean.getData().getMoneyOut()));
                        XUtil.setText(tvIn,"收入 ￥"+
                                FormatUtil.setDoubleToString(monthlyBillBean.getData().getMoneyIn()));
                    }
                }


                // Runs for both replies and after a month pick, so the label always shows the
                // stored year and month, for example "2024年03月" after a March pick.
                XUtil.setText(tvDay,WalletActivity.this.year+"年"+
                        WalletActivity.this.month+"月");


                // Both finish calls run on every reply; the refresh layout ends whichever of
                // refresh or load-more is in progress.
                hideLoadingLayout();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissProgressDialog();
                showErrorToast(throwable.getMessage());
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) page--;
                hideLoadingLayout();

                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 设置banner
     * @param data
     */
    private void setBanner(OwnInfoBean.DataBean data) {
        // The order of this list fixes the page index of each type: 优惠金 (type 1) is page 0, 购物红包
        // (type 3) is page 1 and 现金红包 (type 2) is page 2; the setCurrentItem calls at the end rely
        // on this order.
        final List<WalletInfoBannerBean> bannerBeanList = new ArrayList<>();
        //添加三个数据类型的图片和标题
        bannerBeanList.add(new WalletInfoBannerBean("优惠金", data.getMoney1(), R.mipmap.wallet_bg_youhuijin));
        bannerBeanList.add(new WalletInfoBannerBean("购物红包", data.getMoney3(), R.mipmap.wallet_bg_gouwuhongbao));
        bannerBeanList.add(new WalletInfoBannerBean("现金红包", data.getMoney2(), R.mipmap.wallet_bg_jianglijin));

        // Looping is on but autoplay is off, so the banner moves only when swiped or set by code;
        // the interval has no visible effect without autoplay.
        bannerView.setInterval(3000)
                .setCanLoop(true)//可以循环滚动
                .setAutoPlay(false)
                .setIndicatorColor(Color.parseColor("#333333"), Color.parseColor("#FFD200"))//设置Indicator的颜色
                // 设置 indicator 样式
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.GONE)
                .setIndicatorView(indicatorView)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))

                .setScrollDuration(1000)//设置滚动的速度
                .setHolderCreator(new WalletBannerViewHolder(this))

                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The page is matched by the name given in bannerBeanList rather than by
                        // index, and each branch sets the same buttons as initData does for that
                        // type.
                        if (bannerBeanList.get(position).getName().equals("优惠金")) {
                            XUtil.setGone(llDonate, false);
                            XUtil.setGone(llExchange, false);
                            XUtil.setGone(llWithdraw, true);
                            XUtil.setGone(llLife, true);
                            type = 1;
                        } else if (bannerBeanList.get(position).getName().equals("购物红包")) {
                            XUtil.setGone(llDonate, true);
                            XUtil.setGone(llExchange, false);
                            XUtil.setGone(llWithdraw, false);
                            XUtil.setGone(llLife, true);
                            type = 3;

                        } else if (bannerBeanList.get(position).getName().equals("现金红包")) {
                            XUtil.setGone(llDonate, false);
                            XUtil.setGone(llExchange, false);
                            XUtil.setGone(llWithdraw, true);
                            XUtil.setGone(llLife, true);
                            type = 2;
                        }

                        // A new type starts again from page 1 and reloads with the current year
                        // and month.
                        page = 1;
                        loadData();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                })
                .setOnPageClickListener(position -> {
                })
                .create(bannerBeanList);

        // Moves the banner to the page that matches the launch type using the index map above, so
        // type 2 goes to index 2 and type 3 to index 1, not to type minus one.
        if (type == 1){
            bannerView.setCurrentItem(0,true);
        }

        if (type == 2){
            bannerView.setCurrentItem(2,true);
        }

        if (type == 3){
            bannerView.setCurrentItem(1,true);
        }

    }
}
