package com.zhpan.bannerview.holder;

import android.view.View;

/**
 * Replacement for BannerViewPager 2.6 (not served for the support library): builds one page.
 */
public interface ViewHolder<T> {
    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
