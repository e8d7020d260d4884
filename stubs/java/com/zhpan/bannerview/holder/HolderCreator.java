package com.zhpan.bannerview.holder;

/**
 * Replacement for BannerViewPager 2.6 (not served for the support library): makes page holders.
 */
public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
