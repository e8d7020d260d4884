package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Replacement for FlowLayout 1.1 (not served): makes the tag views of a TagFlowLayout and hears
 * when one is selected or unselected.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
