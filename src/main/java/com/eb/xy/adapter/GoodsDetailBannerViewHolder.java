/*
 * Binds one page of the goods-detail image carousel, loading the image string into the page's
 * ImageView with a default placeholder. The same instance also acts as its own creator.
 */
package com.eb.xy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.xy.R;
import com.eb.xy.network.NetWorkLink;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

public class GoodsDetailBannerViewHolder implements ViewHolder<String>, HolderCreator<GoodsDetailBannerViewHolder> {

    private final Context mContext;

    public GoodsDetailBannerViewHolder(Context context) {
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_detail_banner;
    }

    @Override
    public void onBind(View itemView, String data, int position, int size) {
        ImageView imageView = itemView.findViewById(R.id.banner_image);
        // "/img/a.jpg" becomes base URL + "/img/a.jpg", while anything starting with "http" is
        // used as it is. A null string throws here.
        ImageUtil.setImage(mContext, !data.startsWith("http") ? NetWorkLink.baseUrl + data : data, imageView, R.drawable.img_defaultimg);
    }

    @Override
    public GoodsDetailBannerViewHolder createViewHolder() {
        // The same instance is handed out for every page; it holds only the context.
        return this;
    }
}
