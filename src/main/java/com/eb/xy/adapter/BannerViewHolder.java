/*
 * Binds one banner page: the item's image path is joined to the server base URL and loaded into a
 * rounded image, with a placeholder shown meanwhile. The holder also serves as its own creator.
 */
package com.eb.xy.adapter;

import android.content.Context;
import android.view.View;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.xy.R;
import com.eb.xy.bean.BannerBean;
import com.eb.xy.network.NetWorkLink;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

public class BannerViewHolder implements ViewHolder<BannerBean.DataBean>, HolderCreator<BannerViewHolder> {

    private final Context mContext;

    public BannerViewHolder(Context context) {
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }

    @Override
    public void onBind(View itemView, BannerBean.DataBean data, int position, int size) {
        RoundImageView imageView = itemView.findViewById(R.id.banner_image);
        // The path is always prefixed with the base URL, so getPic must return a path relative to
        // the server.
        ImageUtil.setImage(mContext, NetWorkLink.baseUrl + data.getPic(), imageView, R.drawable.img_defaultimg);
    }

    @Override
    public BannerViewHolder createViewHolder() {
        // Every page gets this same instance; that works because the only state it keeps is the
        // context.
        return this;
    }
}
