/*
 * Shows a pull-to-refresh list of common questions fetched through PersonalController and opens a
 * detail screen for a tapped question. initData first builds an adapter over a shared list, then
 * loads. Every load, whether the first one or a pull, clears that list and refills it from the
 * response before notifying the adapter. The list and adapter are created once and reused, so
 * loadData depends on initRecyclerView having run.
 */
package com.eb.xy.view.personal.question.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.controller.PersonalController;
import com.eb.xy.network.onCallBack;
import com.eb.xy.view.personal.question.bean.QuestionListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends BaseActivity {


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Created lazily on the first load and reused for each refresh.
     */
    PersonalController personalController;

    MultiItemTypeAdapter<QuestionListBean.DataBean> adapter;
    /**
     * Backing list shared by the adapter and the click listener; a null entry is drawn as a
     * loading row.
     */
    List<QuestionListBean.DataBean> list;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, QuestionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        ButterKnife.bind(this);

    }

    @Override
    public boolean titleBarIsGone() {
        return false;

    }

    @Override
    protected String setTitleText() {
        return "常见问题";
    }

    @Override
    protected void initData() {
        // initRecyclerView must come first because the load callbacks write into list and adapter.
        initRecyclerView();
        loadData();

        // Only pull-to-refresh is enabled, and each refresh repeats the full load.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(this, list);

        // The adapter picks a delegate per item through isForViewType: null items use the loading
        // layout and non-null items use the question layout, so exactly one delegate matches each
        // item.
        adapter.addItemViewDelegate(new ItemViewDelegate<QuestionListBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(QuestionListBean.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, QuestionListBean.DataBean dataBean, int position) {

            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<QuestionListBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_question;
            }

            @Override
            public boolean isForViewType(QuestionListBean.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, QuestionListBean.DataBean dataBean, int position) {
                // Only the title is shown; the id is read later by the click listener.
                holder.setText(R.id.tvTitle, dataBean.getTitle());

            }
        });

        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps for which ClickUtil.isDoubleClick returns true are ignored; otherwise the
                // id of the question at that position opens the detail screen.
                if (!ClickUtil.isDoubleClick()) {
                    QuestionDetailActivity.launch(QuestionActivity.this, list.get(position).getId());
                }
            }
        });


    }

    private void loadData() {
        // Both callbacks dismiss the progress dialog, so each call that shows it also closes it.
        showProgressDialog();
        if (personalController == null) {
            personalController = new PersonalController();
        }
        personalController.getQuestionList(this, new onCallBack<QuestionListBean>() {
            @Override
            public void onSuccess(QuestionListBean questionListBean) {
                dismissProgressDialog();
                // Refresh and load-more are both finished, so the header stops spinning whether
                // the load came from initData or from a pull.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

                // Clearing before addAll replaces the entries rather than appending, so repeated
                // refreshes do not duplicate questions.
                list.clear();
                list.addAll(questionListBean.getData());

                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                // The loading layout is hidden only after a successful load.
                hideLoadingLayout();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // On failure the list keeps its previous contents.
                showErrorToast("网络异常");
            }
        });
    }


}
