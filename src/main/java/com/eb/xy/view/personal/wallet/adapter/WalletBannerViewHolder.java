/*
 * Binds one wallet banner entry to a banner page: the same object serves as the holder creator and
 * as the holder, so the banner inflates item_wallet_banner and fills its image, name and amount
 * from each WalletInfoBannerBean. How the amount is formatted depends on the entry's name.
 */
package com.eb.xy.view.personal.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.xy.R;
import com.eb.xy.util.StringUtils;
import com.eb.xy.util.XUtil;
import com.eb.xy.view.personal.wallet.bean.WalletInfoBannerBean;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

public class WalletBannerViewHolder implements ViewHolder<WalletInfoBannerBean>, HolderCreator<WalletBannerViewHolder>{
    private final Context mContext;

    public WalletBannerViewHolder(Context context) {
        this.mContext = context;
    }
    @Override
    public WalletBannerViewHolder createViewHolder() {
        // Returns itself, so every page shares this one instance and its context; onBind writes no
        // fields, so pages don't affect each other.
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wallet_banner;
    }

    @Override
    public void onBind(View itemView, WalletInfoBannerBean data, int position, int size) {
        RoundImageView roundImageView = itemView.findViewById(R.id.iv_image);
        TextView tvName = itemView.findViewById(R.id.tv_name);
        TextView tvMoney = itemView.findViewById(R.id.tv_money);

        ImageUtil.setImageResource(mContext,data.getImg(),roundImageView);
        XUtil.setText(tvName,data.getName());
        // The entry named 优惠金 shows the thousands-formatted amount without a currency sign, while
        // every other entry gets ￥ in front of the same formatted number.
        if(data.getName().equals("优惠金")){
            XUtil.setText(tvMoney,StringUtils.num2thousand00(FormatUtil.setDoubleToString(data.getMoney())));
        }else{
            XUtil.setText(tvMoney,"￥" + StringUtils.num2thousand00(FormatUtil.setDoubleToString(data.getMoney())));
        }


    }
}
