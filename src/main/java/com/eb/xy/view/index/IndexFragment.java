/*
 * Builds the app's home screen: a pull-to-refresh page with an image banner, a paged carousel of
 * new goods, a row of shortcut entries, and category tabs that each host a goods fragment.
 * initData wires the refresh gesture to loadData and calls it once. loadData fires three requests
 * together and routes each reply by its type to initTablayout, initGoodsBanner or initBanner.
 * Views are bound in onCreateView and unbound in onDestroyView, so the lifecycle hooks that touch
 * bannerView check it for null first. Shortcut taps all go through one onViewClicked switch keyed
 * by view id.
 */
package com.eb.xy.view.index;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.xy.R;
import com.eb.xy.adapter.BannerViewHolder;
import com.eb.xy.adapter.IndexGoodsBannerViewHolder;
import com.eb.xy.bean.BannerBean;
import com.eb.xy.bean.CategoryListBean;
import com.eb.xy.bean.IndexDayNewBean;
import com.eb.xy.controller.IndexController;
import com.eb.xy.view.index.activity.GasActivity;
import com.eb.xy.view.index.bean.SeckillGoodsBean;
import com.eb.xy.view.login.LoginActivity;
import com.eb.xy.widget.TimeCountDownView;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class IndexFragment extends BaseFragment {
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.iv_message)
    ImageView ivMessage;
    @Bind(R.id.llDayNew)
    LinearLayout llDayNew;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.llDailyArea)
    LinearLayout llDailyArea;
    @Bind(R.id.llVip)
    LinearLayout llVip;
    @Bind(R.id.llGas)
    LinearLayout llGas;
    @Bind(R.id.llOwnerPack)
    LinearLayout llOwnerPack;
    @Bind(R.id.llAllClassify)
    LinearLayout llAllClassify;
    @Bind(R.id.banner_view)
    BannerViewPager bannerView;
    @Bind(R.id.goodsBanner)
    BannerViewPager goodsBanner;


    IndexController indexController;

    @Bind(R.id.recyclerViewSeckill)
    RecyclerView recyclerViewSeckill;


    @Bind(R.id.timeCountDown)
    TimeCountDownView timeCountDown;
    @Bind(R.id.tabLayout)
    XTabLayout tabLayout;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.viewPager)
    ViewPager viewPager;


    /**
     * Index-aligned pair in which title i labels fragment i. listTabTitle stays null until the
     * first category reply and serves as the build-once flag in initTablayout.
     */
    List<Fragment> listFragment;
    List<String> listTabTitle;


    ViewPagerAdapter viewPagerAdapter;

    CommonAdapter<SeckillGoodsBean.DataBean> adapterSeckill;
    List<SeckillGoodsBean.DataBean> listSeckill;

    @Override
    protected int setLayoutId() {
        // The base class inflates this layout, and it must contain every id bound above or binding
        // throws.
        return R.layout.fragment_index;
    }

    @Override
    protected void initData() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Load-more is off, so pulling down to refresh is the only gesture that calls loadData.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        // First load; every later load comes from the refresh listener above.
        loadData();

    }

    private void loadData(){

        // The parameter maps are empty, so each request goes out with no query or form fields.
        Map<String, Object> categoryListMap = new HashMap<>();
        Observable<CategoryListBean> categoryListBeanObservable = RxHttp.get("/api/goods/getCategoryList")
                .add(categoryListMap).asObject(CategoryListBean.class);


        Map<String, Object> indexDayNewMap = new HashMap<>();
        Observable<IndexDayNewBean> indexDayNewBeanObservable = RxHttp.get("/app/goods/goodsList")
                .add(indexDayNewMap).asObject(IndexDayNewBean.class);


        Map<String, Object> carouseMap = new HashMap<>();
        Observable<BannerBean> carouseObservable = RxHttp.postForm("/api/personalCenter/getCarouselList")
                .add(carouseMap).asObject(BannerBean.class);


        // merge subscribes to all three requests at once and passes each reply on as it arrives,
        // so the branches below can run in any order. RxLife.asOnMain delivers the replies on the
        // main thread and ties the subscription to the activity's lifecycle. If any request fails,
        // merge ends the whole stream with that error, and replies that have not yet arrived are
        // not handled.
        Observable.merge(categoryListBeanObservable, indexDayNewBeanObservable, carouseObservable).as(RxLife.asOnMain(getActivity())).subscribe(
                (o) -> {
                    if (o instanceof CategoryListBean) {
                        CategoryListBean categoryListBean = (CategoryListBean) o;

                        initTablayout(categoryListBean.getData());
                    } else if (o instanceof IndexDayNewBean) {
                        IndexDayNewBean indexDayNewBean = (IndexDayNewBean) o;

                        initGoodsBanner(indexDayNewBean.getData().getList());
                    } else if (o instanceof BannerBean) {
                        BannerBean bannerBean = (BannerBean) o;

                        initBanner(bannerBean.getData());
                    }

                    // Runs once per reply, so up to three times per load.
                    smartRefreshLayout.finishRefresh();

                },(throwable)->{
                    // A failed request also ends the refresh, so the refresh header does not stay
                    // open after an error.
                    smartRefreshLayout.finishRefresh();
                    showErrorToast("网络异常");
                });

    }


    private void initTablayout(List<CategoryListBean.DataBean> data) {

        // Tabs are built only for the first category reply. On later refreshes the list is already
        // non-null, so the existing tabs, pages and listeners stay unchanged even if the
        // categories differ.
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();

            listTabTitle = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                listTabTitle.add(data.get(i).getCategoryName());
                IndexTabGoodsFragment indexTabGoodsFragment = new IndexTabGoodsFragment();
                Bundle bundle = new Bundle();
                // Each page fragment learns its category only through this argument, stored under
                // the key categoryId.
                bundle.putInt("categoryId",data.get(i).getCategoryId());
                indexTabGoodsFragment.setArguments(bundle);
                listFragment.add(indexTabGoodsFragment);
            }

            // The adapter is created once and reused, tied to the child fragment manager so the
            // tab pages are nested fragments.
            if (viewPagerAdapter == null) {
                viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), listFragment, listTabTitle);
            }
            viewPager.setAdapter(viewPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            //动态添加item
            for (int i = 0; i < listTabTitle.size(); i++) {
                // Each tab gets the inflated tab_index view. changeTabStstus finds its text
                // through getCustomView, so this must run before any colour change.
                tabLayout.getTabAt(i).setCustomView(getTabView(i, listTabTitle.get(i)));
            }

            // The listener is attached after setupWithViewPager, so the tab selected during setup
            // gets no callback. That first tab is coloured directly below.
            tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    changeTabStstus(tab, true);
                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {
                    changeTabStstus(tab, false);
                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {

                }
            });
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            XTabLayout.Tab firstTab = tabLayout.getTabAt(0);
            // An empty category list leaves no first tab.
            if (firstTab != null) {
                changeTabStstus(firstTab, true);
            }
        }

    }


    private View getTabView(int position, String title) {
        // position is not used. Because the view is inflated with no parent, layout attributes on
        // the root of tab_index are ignored.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_index, null);
        TextView tv = view.findViewById(R.id.tv);
        tv.setText(title);
        return view;
    }


    /**
     * 修改当前状态
     *
     * @param tab
     * @param selected
     */
    private void changeTabStstus(XTabLayout.Tab tab, boolean selected) {
        // Expects the custom view from getTabView; a tab without one would throw a
        // NullPointerException here.
        TextView tv = tab.getCustomView().findViewById(R.id.tv);
        if (selected) {
            tv.setTextColor(getResources().getColor(R.color.color_main));
        } else {
            tv.setTextColor(getResources().getColor(R.color.color_text));

        }

    }


    private void initSeckill(List<SeckillGoodsBean.DataBean> data) {
        // Sets the countdown to end at the coming midnight, then fills a four-column,
        // non-scrolling grid with the seckill goods.
        timeCountDown.setNumWidth(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 10));
        Calendar cal = Calendar.getInstance();
        // Setting HOUR_OF_DAY to 24 on a lenient Calendar rolls over to 00:00 of the next day.
        // With minutes, seconds and milliseconds zeroed, a call at 15:20 yields the following
        // midnight.
        cal.set(Calendar.HOUR_OF_DAY, 24);//小时
        cal.set(Calendar.SECOND, 0);//秒
        cal.set(Calendar.MINUTE, 00);//分钟
        cal.set(Calendar.MILLISECOND, 0);//毫秒
        // The countdown takes its end time in seconds, so the milliseconds are divided by 1000.
        timeCountDown.setEndTime(cal.getTimeInMillis() / 1000);



        recyclerViewSeckill.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        // The grid shows a fresh copy of data, so later changes to the caller's list do not reach
        // the adapter.
        listSeckill = new ArrayList<>();
        listSeckill.addAll(data);
        recyclerViewSeckill.setNestedScrollingEnabled(false);//禁止滑动
        adapterSeckill = new CommonAdapter<SeckillGoodsBean.DataBean>(getActivity().getApplicationContext(), R.layout.item_index_seckill, listSeckill) {
            @Override
            protected void convert(ViewHolder holder, SeckillGoodsBean.DataBean dataBean, int position) {
                holder.setImageViewByGlide(R.id.iv, dataBean.getShowPic(), R.drawable.img_defaultimg);
                // Both prices go through FormatUtil and are prefixed with a full-width yuan sign.
                holder.setText(R.id.tvPricec,"￥"+ FormatUtil.setDoubleToString(dataBean.getSeckillPrice()));
                holder.setText(R.id.tvOldPricec,"￥"+ FormatUtil.setDoubleToString(dataBean.getPrice()));
                TextView tvOldPricec = holder.getView(R.id.tvOldPricec);
                //中划线
                tvOldPricec.getPaint().setFlags(tvOldPricec.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        };
        recyclerViewSeckill.setAdapter(adapterSeckill);
    }

    /**
     * 每日上新
     *
     * @param list
     */
    private void initGoodsBanner(List<IndexDayNewBean.DataBean.ListBean> list) {
        // Splits the first eight goods into two pages of four. With ten items, page one holds
        // items 0–3, page two holds items 4–7, and items 8–9 are not shown. With four or fewer
        // items there is one page, and with none that single page is empty but still added.
        List<IndexDayNewBean.DataBean.ListBean> goods0 = new ArrayList<>();
        List<IndexDayNewBean.DataBean.ListBean> goods1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            if (i < 4) {
                goods0.add(list.get(i));
            } else if (i > 3 && i < 8) {
                goods1.add(list.get(i));
            }
        }
        List<List<IndexDayNewBean.DataBean.ListBean>> listAll = new ArrayList<>();
        listAll.add(goods0);
        if (goods1.size() > 0) {
            listAll.add(goods1);
        }

        // Auto-plays and loops every 3000 ms with a 1000 ms slide animation. Each page is a list
        // of up to four goods drawn by IndexGoodsBannerViewHolder, and the page-click handler does
        // nothing.
        goodsBanner.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#cccccc"), getResources().getColor(R.color.color_main))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(2), BannerUtils.dp2px(2))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(9), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new IndexGoodsBannerViewHolder(getActivity()))
                .setOnPageClickListener((position) -> {


                })
                .create(listAll);
    }


    /**
     * banner
     */

    private void initBanner(List<BannerBean.DataBean> data) {

        // Copies the reply into a new list before handing it to the banner.
        List<BannerBean.DataBean> bannerBeanList = new ArrayList<>();
        bannerBeanList.addAll(data);


        // Same timing as the goods carousel but with white indicators. Each page is one
        // BannerBean.DataBean drawn by BannerViewHolder, and clicks do nothing.
        bannerView.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder(getActivity()))
                .setOnPageClickListener((position) -> {


                })
                .create(bannerBeanList);


    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView runs before onDestroy and has already unbound bannerView, so the null
        // check is needed here.
        if (bannerView != null) {
            bannerView.stopLoop();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the top banner's auto-scroll while the fragment is not visible; onResume restarts
        // it.
        if (bannerView != null) {
            bannerView.stopLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startLoop();
        }

    }


    @OnClick({R.id.tv_search, R.id.iv_message, R.id.llDayNew, R.id.llAllClassify, R.id.llGas, R.id.llDailyArea, R.id.llVip, R.id.llOwnerPack})
    public void onViewClicked(View view) {
        // A second guard on top of the binder's debouncing: a tap that ClickUtil judges a double
        // click does nothing.
        if(ClickUtil.isDoubleClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_message:
                // Opens the login screen only when the token is null or empty. For a logged-in
                // user this tap does nothing here.
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    LoginActivity.launch(getActivity());
                }
                break;

            case R.id.llAllClassify:

                // This entry, like daily area, VIP and owner pack, only shows a tip toast.
                showTipToast("抱歉！功能待测试完善后开放");

                break;
            case R.id.llDayNew:

                EveryDayNewActivity.launch(getActivity());


                break;
            case R.id.llVip:


                showTipToast("抱歉！功能待测试完善后开放");

                break;
            case R.id.llOwnerPack:
                showTipToast("抱歉！功能待测试完善后开放");

                break;
            case R.id.llGas:
                GasActivity.launch(getActivity());
                break;
            case R.id.llDailyArea:
                showTipToast("抱歉！功能待测试完善后开放");

                break;
            default:
                break;
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super.onCreateView returns the root view, so the bound fields are
        // null until this line.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base class tears down the view, so any code that runs
        // later must check them for null.
        ButterKnife.unbind(this);
    }

    /**
     * Bound to iv_message together with the View overload. The binder calls it second, and it does
     * nothing.
     */
    @OnClick(R.id.iv_message)
    public void onViewClicked() {
    }
}
