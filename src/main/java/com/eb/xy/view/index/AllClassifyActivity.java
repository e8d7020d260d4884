/*
 * Shows every product category in a vertical list beside a two-column grid of goods for the chosen
 * category. initData sets up both lists. initClassify requests the categories, stores them, adds
 * one false flag per category to list and then selects the first category. selectCategory marks
 * the clicked row and requests that category's goods, and the response replaces the contents of
 * goodsList. The flags in list and the entries in categories are matched by index, so both must
 * keep the same length and order.
 */
package com.eb.xy.view.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.bean.CategoryListBean;
import com.eb.xy.bean.IndexDayNewBean;
import com.eb.xy.controller.IndexController;
import com.eb.xy.network.onCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AllClassifyActivity extends BaseActivity {

    @Bind(R.id.recyclerViewClassify)
    RecyclerView recyclerViewClassify;
    @Bind(R.id.recyclerViewGoods)
    RecyclerView recyclerViewGoods;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Starts the screen with no extras; everything it shows comes from the network requests made
     * in initData.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AllClassifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_classify);
        // Binding has to follow setContentView, because the views it looks up come from that
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "全部分类";
    }

    @Override
    protected void initData() {
        initClassify();
        initGoods();
        // The loading layout is hidden at once; both lists fill as their responses arrive.
        hideLoadingLayout();
    }

    /**
     * goodsAdapter uses this list as its data. It is cleared and refilled in place so the adapter
     * keeps seeing the same list object.
     */
    List<IndexDayNewBean.DataBean.ListBean> goodsList = new ArrayList<>();
    CommonAdapter<IndexDayNewBean.DataBean.ListBean> goodsAdapter;
    IndexController indexController = new IndexController();

    private void initGoods() {
        recyclerViewGoods.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        goodsAdapter = new CommonAdapter<IndexDayNewBean.DataBean.ListBean>(getApplicationContext(), R.layout.item_index_bottom_goods, goodsList) {
            @Override
            protected void convert(ViewHolder holder, IndexDayNewBean.DataBean.ListBean item, int position) {
                holder.setImageViewByGlide(R.id.iv, item.getShowPic(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvTitle, item.getGoodsName());
                // The price text is the yuan sign followed by FormatUtil's rendering of the double
                // price.
                holder.setText(R.id.tvPrice, "￥" + FormatUtil.setDoubleToString(item.getPrice()));
                holder.setText(R.id.tvSaleNum, "月销" + item.getSales());
            }
        };
        recyclerViewGoods.setAdapter(goodsAdapter);
        // The clicked position indexes goodsList directly, so the goods detail screen opens for
        // the item shown in that cell.
        goodsAdapter.setOnItemClickListener((view, holder, position) ->
                GoodsDetailActivity.launch(AllClassifyActivity.this, goodsList.get(position).getGoodsId()));
    }

    /**
     * Marks the row of the category and shows its goods.
     */
    private void selectCategory(int position) {
        // Leaves exactly one flag true. With three categories and position 1, the flags become
        // false, true, false, and the notify below recolors the rows.
        for (int i = 0; i < list.size(); i++) {
            list.set(i, i == position);
        }
        adapter.notifyDataSetChanged();
        indexController.getGoodsList(categories.get(position).getCategoryId(), 1, this, new onCallBack<IndexDayNewBean>() {
            @Override
            public void onSuccess(IndexDayNewBean result) {
                // Replaces the goods instead of appending, so switching categories shows only the
                // newly chosen category's goods.
                goodsList.clear();
                goodsList.addAll(result.getData().getList());
                goodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String content) {
                showErrorToast("网络异常");
            }
        });
    }

    CommonAdapter<Boolean> adapter;
    /**
     * Created in initClassify before the adapter that wraps it. Once the categories load, its
     * length equals the number of categories.
     */
    List<Boolean> list;
    List<CategoryListBean.DataBean> categories = new ArrayList<>();

    private void initClassify() {
        recyclerViewClassify.setNestedScrollingEnabled(false);
        recyclerViewClassify.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // One flag per category row; the marked row's goods are shown.
        list = new ArrayList<>();
        adapter = new CommonAdapter<Boolean>(getApplicationContext(), R.layout.item_classify, list) {
            @Override
            protected void convert(ViewHolder holder, Boolean item, int position) {
                TextView tv = holder.getView(R.id.tv);
                // The flag only says whether the row is selected; the row's name comes from
                // categories at the same position.
                tv.setText(categories.get(position).getCategoryName());
                tv.setTextColor(getResources().getColor(item ? R.color.color_main : R.color.color_text));
            }
        };
        recyclerViewClassify.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selectCategory(position);
            }
        });
        indexController.getCategoryList(this, new onCallBack<CategoryListBean>() {
            @Override
            public void onSuccess(CategoryListBean result) {
                categories.addAll(result.getData());
                // list starts empty, so this leaves exactly one flag per category, which the name
                // lookup in convert relies on.
                for (int i = 0; i < categories.size(); i++) {
                    list.add(false);
                }
                // selectCategory(0) reads categories.get(0), so an empty response skips it. That
                // call is also what notifies the adapter of the new rows.
                if (!categories.isEmpty()) {
                    selectCategory(0);
                }
            }

            @Override
            public void onFail(String content) {
                showErrorToast("网络异常");
            }
        });
    }


}
