/*
 * Shows a one-item order confirmation. launch packs the goods id, address id, attribute name and
 * count into Intent extras, and initData reads them back, prepares a single-row goods list and
 * calls loadData. loadData chains two requests: first the address list, where a default address
 * replaces addressId and fills the address card, then the order preview, which fills the row and
 * totals. addressId is shared state changed by that lookup and by onActivityResult, and submit
 * sends whatever it holds, opening the payment screen on success.
 */
package com.eb.xy.view.cart.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.controller.OrderController;
import com.eb.xy.controller.PersonalController;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.network.onCallBack;
import com.eb.xy.util.XUtil;
import com.eb.xy.view.cart.bean.AddIndentBean;
import com.eb.xy.view.order.bean.AffirmIndentBean;
import com.eb.xy.view.personal.address.activity.AddressActivity;
import com.eb.xy.view.personal.address.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderActivityII extends BaseActivity {
    @Bind(R.id.view_nav_barII)
    View viewNavBarII;
    @Bind(R.id.tv_add_address)
    TextView tvAddAddress;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_default)
    TextView tvDefault;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.rl_show_Address)
    RelativeLayout rlShowAddress;
    @Bind(R.id.cd_address)
    CardView cdAddress;
    @Bind(R.id.rv_list_goods)
    RecyclerView rvListGoods;
    @Bind(R.id.tv_express_money)
    TextView tvExpressMoney;
    @Bind(R.id.tv_coupon_tag)
    TextView tvCouponTag;
    @Bind(R.id.tv_coupon)
    EditText tvCoupon;
    @Bind(R.id.ll_show)
    LinearLayout llShow;
    @Bind(R.id.tv_gold)
    TextView tvGold;
    @Bind(R.id.tv_total_gold)
    TextView tvTotalGold;
    @Bind(R.id.tv_total_gold_tag)
    TextView tvTotalGoldTag;
    @Bind(R.id.bt_submit_order)
    Button btSubmitOrder;
    private int goodsId;
    private int addressId;
    private String attributeName;
    private int count;
    CommonAdapter<AffirmIndentBean.DataBean.AffirmGoodsVoBean> adapter;
    List<AffirmIndentBean.DataBean.AffirmGoodsVoBean> list;
    PersonalController personalController;
    OrderController orderController;

    /**
     * The extra keys here must match those read back in initData; the activity is started without
     * a result request.
     */
    public static void launch(Context context, int goodsId, int addressId, String attributeName, int count) {
        context.startActivity(new Intent(context, ConfirmOrderActivityII.class)
                .putExtra("goodsId",goodsId)
                .putExtra("addressId",addressId)
                .putExtra("attributeName",attributeName)
                .putExtra("count",count));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks the views up in it.
        setContentView(R.layout.activity_confirm_order_i_i);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "确认订单";
    }

    @Override
    protected void initData() {
        // Absent int extras fall back to 0, and an addressId of 0 is what the submit check treats
        // as no address chosen; attributeName is null when not supplied.
        goodsId = getIntent().getIntExtra("goodsId",0);
        addressId = getIntent().getIntExtra("addressId",0);
        attributeName = getIntent().getStringExtra("attributeName");
        count = getIntent().getIntExtra("count",0);

        // The adapter and its list must exist before loadData, because the response handler writes
        // into them.
        initRecyclerView();

        loadData();
    }

    private void initRecyclerView() {
        rvListGoods.setNestedScrollingEnabled(false);
        rvListGoods.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter keeps this list instance, so setData clears and refills it in place rather
        // than replacing it.
        list = new ArrayList<>();
        adapter = new CommonAdapter<AffirmIndentBean.DataBean.AffirmGoodsVoBean>(getApplicationContext(), R.layout.item_order_goods, list) {
            @Override
            protected void convert(ViewHolder holder, AffirmIndentBean.DataBean.AffirmGoodsVoBean s, int position) {
                holder.setImageViewByGlide(R.id.iv_commodity_cover, NetWorkLink.baseUrl + s.getShowPic(), R.drawable.img_defaultimg);
                holder.setText(R.id.tv_content, s.getGoodsName());
                holder.setText(R.id.tv_format, "规格："+s.getAttributeName());
                holder.setText(R.id.tv_num, "x" + s.getCount());
                // The money column is the line total, not the unit price: a price of 12.5 with
                // count 2 passes 25.0 to FormatUtil.
                holder.setText(R.id.tv_money, FormatUtil.setDoubleToString(s.getPrice()*s.getCount()));
            }

        };
        rvListGoods.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
    }

    private void loadData() {
        // One progress dialog covers both chained requests; it is dismissed by either failure
        // callback or by the preview's success.
        showProgressDialog();

        if (personalController == null) {
            personalController = new PersonalController();
        }
        personalController.getOwnAddressList(this, new onCallBack<AddressBean>() {
            @Override
            public void onSuccess(AddressBean addressBean) {
                List<AddressBean.DataBean> addressList = addressBean.getData();
                // Only the first entry with defaultVal 1 is used because of the break; if none
                // qualifies, addressId keeps the value from the Intent and the card is left as it
                // was.
                for (int i = 0; i < addressList.size(); i++) {
                    if (addressList.get(i).getDefaultVal() == 1) {//defaultVal == 1 是默认地址
                        addressId = addressList.get(i).getId();
                        rlShowAddress.setVisibility(View.VISIBLE);
                        tvDefault.setVisibility(View.VISIBLE);
                        tvAddAddress.setVisibility(View.GONE);
                        tvAddress.setText(addressList.get(i).getProvince() + addressList.get(i).getCity() + addressList.get(i).getArea() + addressList.get(i).getAddress());
                        tvPhone.setText(addressList.get(i).getPic());
                        tvName.setText(addressList.get(i).getName());
                        break;
                    }
                }

                if (orderController == null) {
                    orderController = new OrderController();
                }
                // The preview is requested only after the address lookup succeeds, so it uses the
                // default address id when one was found.
                orderController.getAffirmIndent(goodsId, addressId, attributeName, count, ConfirmOrderActivityII.this, new onCallBack<AffirmIndentBean>() {
                    @Override
                    public void onSuccess(AffirmIndentBean affirmIndentBean) {
                        dismissProgressDialog();
                        setData(affirmIndentBean.getData());
                        // hideLoadingLayout runs only after setData, so the content is revealed
                        // already filled.
                        hideLoadingLayout();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                // If the address list fails, the preview is never requested and the screen keeps
                // its unfilled state.
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });

    }

    private void setData(AffirmIndentBean.DataBean data) {
        // A null data object leaves the list and totals untouched.
        if (data != null) {
            list.clear();
            // The response holds one goods object; copying its fields into a fresh bean and adding
            // it after clear keeps the list at exactly one row.
            AffirmIndentBean.DataBean.AffirmGoodsVoBean affirmGoodsVoBean = new AffirmIndentBean.DataBean.AffirmGoodsVoBean();
            affirmGoodsVoBean.setAttributeName(data.getAffirmGoodsVo().getAttributeName());
            affirmGoodsVoBean.setCount(data.getAffirmGoodsVo().getCount());
            affirmGoodsVoBean.setExpressage(data.getAffirmGoodsVo().getExpressage());
            affirmGoodsVoBean.setGoodsId(data.getAffirmGoodsVo().getGoodsId());
            affirmGoodsVoBean.setGoodsName(data.getAffirmGoodsVo().getGoodsName());
            affirmGoodsVoBean.setGoodsType(data.getAffirmGoodsVo().getGoodsType());
            affirmGoodsVoBean.setPrice(data.getAffirmGoodsVo().getPrice());
            affirmGoodsVoBean.setRetailPrice(data.getAffirmGoodsVo().getRetailPrice());
            affirmGoodsVoBean.setShowPic(data.getAffirmGoodsVo().getShowPic());
            list.add(affirmGoodsVoBean);
            adapter.notifyDataSetChanged();

            // data.getPrice() is turned into a string before formatting here, while the subtotal
            // line below formats the value directly.
            XUtil.setText(tvTotalGold, FormatUtil.setDoubleToString(data.getPrice()+""));
            // The count comes from the response rather than the Intent; for example a count of 3
            // shows 共3件商品 followed by the subtotal and the formatted price.
            XUtil.setText(tvGold, "共" + data.getAffirmGoodsVo().getCount() + "件商品 小计:￥" + FormatUtil.setDoubleToString(data.getPrice()));
        }
    }

    @OnClick({R.id.tv_add_address, R.id.rl_show_Address, R.id.bt_submit_order})
    public void ViewOnClick(View view) {
        // A second tap within ClickUtil's window is ignored, on top of the debouncing in the view
        // binder.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_add_address:
            case R.id.rl_show_Address:
                //添加地址/修改地址
                AddressActivity.launchForReslut(this, 1);
                break;
            case R.id.bt_submit_order:
                //确定下单
                if (addressId == 0) {
                    showTipToast("请选择地址");
                    return;
                }
                submit();
                break;
        }
    }

    private void submit() {
        showProgressDialog();

        if (orderController == null) {
            orderController = new OrderController();
        }
        // The current addressId is sent, reflecting the latest of the Intent value,
        // default-address lookup and picker result.
        orderController.addIndent(addressId, goodsId, attributeName, count, this, new onCallBack<AddIndentBean>() {
            @Override
            public void onSuccess(AddIndentBean addIndentBean) {
                dismissProgressDialog();
                // When data is null the dialog closes and the user stays here with no message.
                if (addIndentBean.getData() != null) {
                    // The payment screen receives the name shown on the address card, the
                    // formatted price and money, and the order code; finishing this activity keeps
                    // Back from returning here.
                    PayOrderActivity.launch(ConfirmOrderActivityII.this, tvName.getText().toString(), FormatUtil.setDoubleToString(addIndentBean.getData().getPrice()), addIndentBean.getData().getIndentCode(), FormatUtil.setDoubleToString(addIndentBean.getData().getMoney()));
                    finish();
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a non-null Intent is handled; resultCode is not checked, so any
        // returned data updates the address.
        if (requestCode == 1 && data != null) {
            // A missing addressId extra becomes 0, which makes the next submit ask for an address
            // again.
            addressId = data.getIntExtra("addressId", 0);
            int isDefault = data.getIntExtra("isDefault", 0);
            if (isDefault == 1) {
                tvDefault.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, not GONE, keeps the tag's space reserved in the layout.
                tvDefault.setVisibility(View.INVISIBLE);
            }
            tvPhone.setText(data.getStringExtra("phone"));
            tvAddress.setText(data.getStringExtra("address"));
            tvName.setText(data.getStringExtra("name"));

            // The card is shown and the prompt hidden as in loadData, so the card appears even
            // when loadData found no default address.
            rlShowAddress.setVisibility(View.VISIBLE);
            tvAddAddress.setVisibility(View.GONE);
        }
    }
}
