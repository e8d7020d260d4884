package com.eb.xy.view.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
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

    public static void launch(Context context) {
        Intent intent = new Intent(context, AllClassifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_classify);
        // Binding has to follow setContentView. The views are looked up in the layout set just
        // above, and a missing required id makes binding fail.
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
        // The loading layout is hidden at once because nothing here waits on a network response.
        hideLoadingLayout();
    }

    private void initGoods() {

    }

    CommonAdapter<Boolean> adapter;
    List<Boolean> list;

    private void initClassify() {
        // With nested scrolling off, this list handles its own scrolling instead of passing scroll
        // events to an enclosing parent.
        recyclerViewClassify.setNestedScrollingEnabled(false);
        recyclerViewClassify.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // One flag per category row, six rows in all. Only the first entry is true, so the first
        // row starts out as the marked one.
        list = new ArrayList<>();
        list.add(true);
        list.add(false);
        list.add(false);
        list.add(false);
        list.add(false);
        list.add(false);
        adapter = new CommonAdapter<Boolean>(getApplicationContext(), R.layout.item_classify, list) {
            @Override
            protected void convert(ViewHolder holder, Boolean item, int position) {
                TextView tv = holder.getView(R.id.tv);
            }
        };
        recyclerViewClassify.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });
    }


}
