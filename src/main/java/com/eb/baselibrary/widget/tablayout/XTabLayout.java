/*
 * Builds one tab per adapter page into a horizontal strip and keeps the tab and page selection in
 * step. A tab click and a page change both go through select, which records the index, moves the
 * pager when needed, notifies the listener and scrolls the tab into the middle. setupWithViewPager
 * has to run before the tabs exist; each call rebuilds all of them.
 */
package com.eb.baselibrary.widget.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling row of tabs tied to a ViewPager: a tab tap turns the page, a page change selects
 * the tab.
 */
public class XTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * Index of the selected tab, or -1 when there are no tabs.
     */
    private int selected = -1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public class Tab {
        private final int position;
        private final FrameLayout container;
        private View customView;

        /**
         * The tab's view is a padded FrameLayout holding a centred title; the container is what
         * goes into the strip and receives clicks.
         */
        Tab(int position, CharSequence title) {
            this.position = position;
            container = new FrameLayout(getContext());
            // 12dp of horizontal padding on each side, e.g. 36px at density 3.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            container.setPadding(padding, 0, padding, 0);
            TextView text = new TextView(getContext());
            text.setText(title);
            text.setGravity(Gravity.CENTER);
            container.addView(text, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            // A click goes through select, the same path as a page change, so the pager follows
            // the tab.
            container.setOnClickListener(v -> select(position));
        }

        /**
         * Removes the default title before adding the view, so the tab shows only the custom view;
         * it returns the tab so calls can chain.
         */
        public Tab setCustomView(View view) {
            customView = view;
            container.removeAllViews();
            container.addView(view, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public int getPosition() {
            return position;
        }
    }

    private ViewPager viewPager;
    /**
     * Kept as a field so that the same instance can later be removed from the pager.
     */
    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Detaching from the previous pager first stops it from still driving selection here.
     */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        strip.removeAllViews();
        tabs.clear();
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter gives zero tabs and leaves selected at -1.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(i, adapter.getPageTitle(i));
            tabs.add(tab);
            strip.addView(tab.container, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Records the pager's current page directly, without calling the listener or scrolling.
        selected = count > 0 ? pager.getCurrentItem() : -1;
    }

    public Tab getTabAt(int index) {
        // Returns null rather than throwing for an index outside the tabs.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        // Choosing the current tab only reports a reselect; the index check keeps tabs.get from
        // being reached with -1.
        if (position == selected) {
            if (listener != null && position >= 0) listener.onTabReselected(tabs.get(position));
            return;
        }
        int previous = selected;
        // selected is set before the pager moves, so when the page listener calls select with the
        // same position, it takes the reselect branch above rather than running this whole path
        // again.
        selected = position;
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        if (listener != null) {
            // previous may be -1 or past the end after the tabs were rebuilt, so only a valid
            // index is reported as unselected.
            if (previous >= 0 && previous < tabs.size()) listener.onTabUnselected(tabs.get(previous));
            listener.onTabSelected(tabs.get(position));
        }
        View tabView = tabs.get(position).container;
        // Centres the tab: with a tab at left 300 and width 100 in a 400-wide view it scrolls to
        // 300 - 150 = 150, putting the tab at 150..250.
        smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
    }
}
