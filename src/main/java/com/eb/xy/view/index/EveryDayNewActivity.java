/*
 * Shows the day's new goods as a two-column grid that can be pulled down to reload. initData
 * builds the adapter over list, makes the first request and then hooks pull-to-refresh to the same
 * request, with loading more turned off. Each response replaces the contents of list and notifies
 * the adapter. Success and failure both hide the loading layout and end the refresh, so neither
 * indicator stays on screen. The adapter picks a row layout per item: a null item gets a loading
 * row, and any other item gets a goods card.
 */
package com.eb.xy.view.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.bean.IndexDayNewBean;
import com.eb.xy.controller.IndexController;
import com.eb.xy.network.onCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class EveryDayNewActivity extends BaseActivity  {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    MultiItemTypeAdapter<IndexDayNewBean.DataBean.ListBean> adapter;

    /**
     * adapter uses this list as its data source, so setData changes it in place instead of
     * assigning a new list.
     */
    List<IndexDayNewBean.DataBean.ListBean> list;
    @Bind(R.id.iv)
    ImageView iv;

    public static void launch(Context context) {
        Intent intent = new Intent(context, EveryDayNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_day_new);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "每日上新";
    }

    @Override
    protected void initData() {
        initRecyclerView();
        getDayNewGoods();
        // Refreshing repeats the request used for the first load, and that request's callbacks end
        // the refresh animation.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDayNewGoods();
            }
        });
        // Only pull-down refresh is enabled, so every reload fetches the full list again with no
        // paging.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
    }

    IndexController indexController;

    private void getDayNewGoods() {
        // Created on the first request and reused by every later refresh.
        if (indexController == null) indexController = new IndexController();

        indexController.goodsList(this, new onCallBack<IndexDayNewBean>() {
            @Override
            public void onSuccess(IndexDayNewBean dataBean) {
                hideLoadingLayout();
                smartRefreshLayout.finishRefresh();
                setData(dataBean.getData().getList());
            }

            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
                smartRefreshLayout.finishRefresh();
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });

    }

    private void setData(List<IndexDayNewBean.DataBean.ListBean> data) {
        // Clearing and then adding keeps the list object the adapter was built with. Assigning a
        // new list here would leave the adapter showing the old items.
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(getApplicationContext(), list);
        adapter.addItemViewDelegate(new ItemViewDelegate<IndexDayNewBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(IndexDayNewBean.DataBean.ListBean item, int position) {
                // This test and the one in the second delegate are complementary, so each item,
                // null or not, matches exactly one layout.
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, IndexDayNewBean.DataBean.ListBean item, int position) {
            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<IndexDayNewBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_index_bottom_goods;
            }

            @Override
            public boolean isForViewType(IndexDayNewBean.DataBean.ListBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, IndexDayNewBean.DataBean.ListBean item, int position) {
                holder.setImageViewByGlide(R.id.iv, item.getShowPic(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvTitle, item.getGoodsName());
                holder.setText(R.id.tvPrice, "￥" + FormatUtil.setDoubleToString(item.getPrice()));
                holder.setText(R.id.tvSaleNum, "月销" + item.getSales());
            }
        });
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The clicked position indexes list directly, so the detail screen opens for the
                // goods shown in that cell.
                GoodsDetailActivity.launch(EveryDayNewActivity.this, list.get(position).getGoodsId());
            }
        });

    }
}
