/*
 * Shows the user's favourites in a pull-to-refresh list, where each row can open the goods detail
 * or be deleted after a confirmation dialog. initData builds the adapter over a shared list and
 * then starts loadData. Each load or refresh asks PersonalController for the favourites, and
 * setData replaces the list contents. A confirmed delete calls delOwnFavorite and then reloads the
 * whole list. The controller is created lazily by whichever path needs it first.
 */
package com.eb.xy.view.personal.college.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.controller.PersonalController;
import com.eb.xy.network.onCallBack;
import com.eb.xy.view.index.GoodsDetailActivity;
import com.eb.xy.view.personal.college.bean.FavoriteBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CollegeActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Built over the same list instance as `list`, so setData changes that list in place and
     * notifies instead of creating a new adapter.
     */
    MultiItemTypeAdapter<FavoriteBean.DataBean> adapter;
    List<FavoriteBean.DataBean> list;
    PersonalController personalController;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CollegeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college);
        // Fills recyclerView and smartRefreshLayout, so it must run before anything touches those
        // fields, such as initRecyclerView.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的收藏";
    }

    @Override
    protected void initData() {
        // initRecyclerView must run before loadData, because the callback's setData writes into
        // the list and adapter that it creates.
        initRecyclerView();
        loadData();
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());

        // loadData takes no page argument, so load-more stays off and every fetch replaces the
        // full list.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
    }

    private void loadData() {
        if (personalController == null) {
            personalController = new PersonalController();
        }
        // The request is asynchronous, so the list keeps its old rows until onSuccess arrives.
        personalController.getOwnFavorite(this, new onCallBack<FavoriteBean>() {
            @Override
            public void onSuccess(FavoriteBean favoriteBean) {
                setData(favoriteBean);
                // Both finish calls run on success and on failure, so the pull-to-refresh
                // indicator stops either way.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFail(String msg) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // On failure the list is left as it was, with only a toast shown.
                showErrorToast("网络异常");
            }
        });
    }

    private void setData(FavoriteBean favoriteBean) {
        // Clearing first makes a reload replace the rows; without it each refresh or post-delete
        // reload would append duplicates.
        list.clear();
        list.addAll(favoriteBean.getData());
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // The loading layout is hidden only after data has arrived, so a failed first load leaves
        // it showing.
        hideLoadingLayout();
    }

    private void initRecyclerView() {
        // The list does not take part in nested scrolling with its parents.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<FavoriteBean.DataBean>(this, list);
        // Null entries are shown as the loading row
        adapter.addItemViewDelegate(new ItemViewDelegate<FavoriteBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(FavoriteBean.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, FavoriteBean.DataBean dataBean, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<FavoriteBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_college_list;
            }

            @Override
            public boolean isForViewType(FavoriteBean.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, FavoriteBean.DataBean dataBean, int position) {
                // Without a pic URL the default image replaces whatever a recycled row showed.
                if (!TextUtils.isEmpty(dataBean.getPic())) {
                    holder.setImageViewByGlide(R.id.ivCover, dataBean.getPic(), R.drawable.img_defaultimg);
                } else {
                    holder.setImageResource(R.id.ivCover, R.drawable.img_defaultimg);
                }
                holder.setText(R.id.tv_name, dataBean.getName());
                holder.setText(R.id.tvDiscountPrice, "￥" + FormatUtil.setDoubleToString(dataBean.getMoney1()));
                holder.setText(R.id.tvOriginalPrice, "￥" + FormatUtil.setDoubleToString(dataBean.getMoney1()));
                holder.setText(R.id.tvCount, dataBean.getNum() + "人付款");
                // The listener is set again on each bind, so a recycled row deletes the item it
                // currently shows. The delete runs only when ClickUtil.isDoubleClick() returns
                // false.
                holder.getView(R.id.tvDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (!ClickUtil.isDoubleClick()) {
                            delete(dataBean.getId());
                        }
                    }
                });
                holder.getView(R.id.ll).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The same getId() value is used here as the goods id and in delete as the
                        // favourite id.
                        GoodsDetailActivity.launch(CollegeActivity.this, dataBean.getId());
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
    }

    /**
     * Nothing is sent until the user confirms. Cancel and dismiss do nothing, so the list stays
     * unchanged.
     */
    private void delete(int id) {
        DialogUtil.showDefaultDialog(CollegeActivity.this, "提示", "确认要删除吗？", "取消", "确定", Color.parseColor("#cccccc"), getResources().getColor(R.color.color_main), new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                // The progress dialog is dismissed in both callbacks, so it never stays on screen
                // after the request ends.
                showProgressDialog();
                if (personalController == null) {
                    personalController = new PersonalController();
                }
                personalController.delOwnFavorite(id, CollegeActivity.this, new onCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        dismissProgressDialog();
                        showSuccessToast("删除成功");
                        // The row is not removed locally; the full reload through loadData brings
                        // the list in line with the result of the delete.
                        loadData();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });

            }

            @Override
            public void onDismiss() {

            }
        });
    }
}
