/*
 * Turns each banner page into a four-column grid of goods, each showing a name, a price and a
 * picture. Every onBind builds a fresh layout manager and adapter over that page's list. Tapping a
 * cell opens the goods detail screen for that item's id. The holder is also its own creator.
 */
package com.eb.xy.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.xy.R;
import com.eb.xy.bean.IndexDayNewBean;
import com.eb.xy.view.index.GoodsDetailActivity;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.List;

public class IndexGoodsBannerViewHolder implements ViewHolder<List<IndexDayNewBean.DataBean.ListBean>>, HolderCreator<IndexGoodsBannerViewHolder> {
    private final Context mContext;

    public IndexGoodsBannerViewHolder(Context context) {
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner_goods;
    }

    @Override
    public void onBind(View itemView, List<IndexDayNewBean.DataBean.ListBean> data, int position, int size) {

        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        // A new layout manager is built on each bind, because a RecyclerView holds only one and
        // pages may be rebound.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext.getApplicationContext(), 4));
        // Turning off nested scrolling stops the grid from taking scroll gestures from the banner
        // around it.
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter uses the page's list directly, so click positions below index the same
        // objects that are shown.
        CommonAdapter<IndexDayNewBean.DataBean.ListBean> adapter = new CommonAdapter<IndexDayNewBean.DataBean.ListBean>(mContext.getApplicationContext(), R.layout.item_index_banner_goods, data) {
            @Override
            protected void convert(com.eb.baselibrary.adapter.ViewHolder holder, IndexDayNewBean.DataBean.ListBean s, int position) {
                holder.setText(R.id.tvTitle, s.getGoodsName());
                // The price text is "￥" followed by FormatUtil's rendering of the double.
                holder.setText(R.id.tvPricec, "￥" + FormatUtil.setDoubleToString(s.getPrice()));
                // Unlike the other banner holders, this one passes the picture string to Glide as
                // it is, with no base URL added.
                holder.setImageViewByGlide(R.id.iv, s.getShowPic(), R.drawable.img_defaultimg);
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The detail screen is launched from AppManager's current activity, not from the
                // stored context, which may be only an application context.
                GoodsDetailActivity.launch(AppManager.getAppManager().currentActivity(), data.get(position).getGoodsId());
            }
        });
    }

    @Override
    public IndexGoodsBannerViewHolder createViewHolder() {
        // Returns itself, so all pages share this instance and its single context.
        return this;
    }
}
