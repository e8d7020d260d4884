/*
 * Shows the orders in a ViewPager with five tabs, handing OrderListFragmentAdapter the titles and
 * one OrderListFragment class per title. launch stores the wanted state in the intent. initData
 * later reads it, using -1 when it is absent, and selects the tab whose title OrderModel.getType
 * maps to that state.
 */
package com.eb.xy.view.personal.order.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.view.personal.order.adapter.OrderListFragmentAdapter;
import com.eb.xy.view.personal.order.fragment.OrderListFragment;
import com.eb.xy.view.personal.order.model.OrderModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的订单: one OrderListFragment tab per order state; launch opens the tab of the given state
 * (-1 is 全部).
 */
public class OrderActivity extends BaseActivity {
    /**
     * Both the tab order and the tab titles come from this list. OrderModel.getType must map each
     * title to a state, or launch cannot find that tab.
     */
    private static final List<String> TITLES = Arrays.asList("全部", "待付款", "待发货", "待收货", "已完成");

    public static void launch(Context context, int state) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的订单";
    }

    @Override
    protected void initData() {
        ViewPager viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        List<Class> fragments = new ArrayList<>();
        for (int i = 0; i < TITLES.size(); i++) {
            fragments.add(OrderListFragment.class);
        }
        viewPager.setAdapter(new OrderListFragmentAdapter(getSupportFragmentManager(), TITLES, fragments));
        // A limit equal to the tab count keeps all five pages alive, so switching tabs doesn't
        // rebuild a fragment.
        viewPager.setOffscreenPageLimit(TITLES.size());
        tabLayout.setupWithViewPager(viewPager);
        // If no title maps to state, setCurrentItem never runs and the pager stays on its first
        // page. If several titles match, the loop lets the last one win.
        int state = getIntent().getIntExtra("state", -1);
        for (int i = 0; i < TITLES.size(); i++) {
            if (OrderModel.getType(TITLES.get(i)) == state) {
                viewPager.setCurrentItem(i, false);
            }
        }
    }
}
