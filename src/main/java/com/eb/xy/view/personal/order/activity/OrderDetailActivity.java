/*
 * Shows one order fetched from the server by id and offers the actions allowed in its state.
 * launch puts the id in the intent; initData reads it, builds two lists (goods and summary rows)
 * and requests the order through OrderController. setData maps the state code to a header text and
 * to the labels and visibility of the two bottom buttons, then refills both lists. ViewOnClick
 * picks its action by the button's current label, so the labels written in setData decide what a
 * click does. updataOrder sends a new state, posts a refresh event, then reloads or, after a
 * delete, closes the screen.
 */
package com.eb.xy.view.personal.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dmingo.optionbarview.OptionBarView;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.controller.OrderController;
import com.eb.xy.network.onCallBack;
import com.eb.xy.util.EventBusUtil;
import com.eb.xy.util.XUtil;
import com.eb.xy.view.cart.activity.PayOrderActivity;
import com.eb.xy.view.personal.order.bean.OrderDetailBean;
import com.eb.xy.view.personal.order.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    @Bind(R.id.tvIconText)
    TextView tvIconText;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvArea)
    TextView tvArea;
    @Bind(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    @Bind(R.id.tvTotal)
    TextView tvTotal;
    @Bind(R.id.rvOrder)
    RecyclerView rvOrder;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.tvPay)
    TextView tvPay;
    @Bind(R.id.llBottom)
    LinearLayout llBottom;

    /**
     * Order id from the intent; used both to fetch the order and to change its state.
     */
    private String id;

    /**
     * rvGood 商品列表
     */
    CommonAdapter<OrderDetailBean.DataBean.GoodsIdentListVosBean> adapterGoods;
    List<OrderDetailBean.DataBean.GoodsIdentListVosBean> listGoods;

    /**
     * rvOrder 订单信息列表
     */
    CommonAdapter<ItemBean> adapterOrderInformation;
    List<ItemBean> listOrderInformation;

    /**
     * Created on first use by either loadData or updataOrder, whichever runs first, and then
     * reused.
     */
    OrderController orderController;
    /**
     * Saved in setData so the pay button can pass the amount and order code without another
     * request.
     */
    private String totalPrice;
    private String indentCode;

    /**
     * 订单详情
     *
     * @param context
     * @param id
     */
    public static void launch(Context context, String id) {
        // The extra key "id" must match the key read in initData.
        context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must follow setContentView so the views exist to be looked up.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "订单详情";
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // The lists and adapters must exist before loadData, because its callback fills listGoods
        // and listOrderInformation.
        initRecyclerView();
        // 向服务器请求数据
        loadData();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        rvGoodsList.setNestedScrollingEnabled(false);
        rvGoodsList.setLayoutManager(new LinearLayoutManager(this));
        listGoods = new ArrayList<>();
        adapterGoods = new CommonAdapter<OrderDetailBean.DataBean.GoodsIdentListVosBean>(this, R.layout.item_order_good, listGoods) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.DataBean.GoodsIdentListVosBean goodsIdentListVosBean, int position) {
                // An empty picture URL skips the Glide load entirely.
                if (!TextUtils.isEmpty(goodsIdentListVosBean.getShowPic())) {
                    holder.setImageViewByGlide(R.id.ivCover, goodsIdentListVosBean.getShowPic(), R.drawable.img_defaultimg);
                }
                holder.setText(R.id.tvName, goodsIdentListVosBean.getGoodsName());
                // For example, a specification "Red" with quantity 2 shows as "Red   x2".
                holder.setText(R.id.tvSize, goodsIdentListVosBean.getAttributeSpecification() + "   x" + goodsIdentListVosBean.getQuantity());
                holder.setText(R.id.tvPrice, "￥" + goodsIdentListVosBean.getPrice());
            }
        };
        rvGoodsList.setAdapter(adapterGoods);

        rvOrder.setNestedScrollingEnabled(false);
        rvOrder.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        listOrderInformation = new ArrayList<>();
        adapterOrderInformation = new MyAdapter(this, R.layout.item_order_detail, listOrderInformation);
        rvOrder.setAdapter(adapterOrderInformation);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (orderController == null) {
            orderController = new OrderController();
        }
        // The success callback dismisses the dialog, fills the views, then hides the loading
        // layout; on failure only a toast is shown and the loading layout is left as it was.
        orderController.getIndent(id, this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                dismissProgressDialog();
                // getData may be null; setData then changes nothing.
                setData(orderDetailBean.getData());
                hideLoadingLayout();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    /**
     * 使用数据
     *
     * @param data
     */
    private void setData(OrderDetailBean.DataBean data) {
        if (data != null) {
            // 提前保存待支付金额与订单号,用于传递参数
            totalPrice = FormatUtil.setDoubleToString(data.getTotalPrice());
            indentCode = data.getIndentCode();

            // The state code picks which buttons are usable: 2 (awaiting payment) passes false to
            // setGone for both buttons, 4 (shipped) only for tvPay as "确认收货", 1, 5 and 6 only for
            // tvCancel as "删除订单", and 3 for neither. Any other code leaves the header and buttons
            // as the layout or a previous load set them.
            if (data.getState() == 1) {
                XUtil.setText(tvIconText, "交易关闭");
                XUtil.setText(tvCancel, "删除订单");
                XUtil.setText(tvPay, "立即付款");

                XUtil.setGone(tvCancel, false);
                XUtil.setGone(tvPay, true);
            } else if (data.getState() == 2) {
                XUtil.setText(tvIconText, "等待付款");
                XUtil.setText(tvCancel, "取消订单");
                XUtil.setText(tvPay, "立即付款");

                XUtil.setGone(tvCancel, false);
                XUtil.setGone(tvPay, false);
            } else if (data.getState() == 3) {
                XUtil.setText(tvIconText, "等待商家发货");
                XUtil.setGone(tvCancel, true);
                XUtil.setGone(tvPay, true);
            } else if (data.getState() == 4) {
                XUtil.setText(tvIconText, "卖家已发货");
                XUtil.setText(tvCancel, "取消订单");
                XUtil.setText(tvPay, "确认收货");

                XUtil.setGone(tvCancel, true);
                XUtil.setGone(tvPay, false);
            } else if (data.getState() == 5) {
                XUtil.setText(tvIconText, "交易完成");
                XUtil.setText(tvCancel, "删除订单");
                XUtil.setText(tvPay, "交易完成");

                XUtil.setGone(tvCancel, false);
                XUtil.setGone(tvPay, true);
            } else if (data.getState() == 6) {
                XUtil.setText(tvIconText, "交易完成");
                XUtil.setText(tvCancel, "删除订单");
                XUtil.setText(tvPay, "确认收货");

                XUtil.setGone(tvCancel, false);
                XUtil.setGone(tvPay, true);
            }

            // Masks the middle of the phone number: "12345678901" becomes "123****8901". A number
            // shorter than 7 characters makes substring throw.
            XUtil.setText(tvName, data.getConsignee() + "   " + data.getPhoneNumber().substring(0, 3) + "****"
                    + data.getPhoneNumber().substring(7));
            XUtil.setText(tvArea, data.getAddress());
            // For example, 3 items totalling 59.9 read "共3件商品  合计: ￥" followed by the formatted
            // total.
            XUtil.setText(tvTotal, "共" + data.getCount() + "件商品  合计: ￥" + FormatUtil.setDoubleToString(data.getTotalPrice()));

            // 刷新商品列表
            listGoods.clear();
            // ArrayList.addAll throws on a null list, so the goods list from the server must be
            // present, even if empty.
            listGoods.addAll(data.getGoodsIdentListVos());
            adapterGoods.notifyDataSetChanged();

            // 刷新订单信息列表
            listOrderInformation.clear();
            // 当状态为待付款部分数据为待支付数据
            if (data.getState() == 2) {
                listOrderInformation.add(new ItemBean("商品总额: ￥" + FormatUtil.setDoubleToString(Double.valueOf(data.getTotalPrice())), ""));
                listOrderInformation.add(new ItemBean("配送方式: 快递 ￥0.00", ""));
                listOrderInformation.add(new ItemBean("付款金额: ￥" + FormatUtil.setDoubleToString(Double.valueOf(data.getTotalPrice())), ""));
                listOrderInformation.add(new ItemBean("下单时间: " + data.getAddTime(), ""));
                listOrderInformation.add(new ItemBean("订单编号: " + data.getIndentCode(), ""));
            } else {
                /**
                 * 其他状态为正常数据
                 */
                listOrderInformation.add(new ItemBean("订单编号", data.getIndentCode()));
                listOrderInformation.add(new ItemBean("商品总额", "￥" + FormatUtil.setDoubleToString(Double.valueOf(data.getTotalPrice()))));
                listOrderInformation.add(new ItemBean("配送方式", "快递 ￥0.00"));
                listOrderInformation.add(new ItemBean("付款金额", "￥" + FormatUtil.setDoubleToString(Double.valueOf(data.getTotalPrice()))));
                listOrderInformation.add(new ItemBean("下单时间", data.getAddTime()));

                // Pay-way codes 1 to 5 add a payment-method row; any other code adds none, but the
                // pay-time row below is still added.
                if (data.getPayWay() == 1) {
                    listOrderInformation.add(new ItemBean("支付方式", "购物红包"));
                } else if (data.getPayWay() == 2) {
                    listOrderInformation.add(new ItemBean("支付方式", "小程序微信支付"));
                } else if (data.getPayWay() == 3) {
                    listOrderInformation.add(new ItemBean("支付方式", "现金红包支付"));
                } else if (data.getPayWay() == 4) {
                    listOrderInformation.add(new ItemBean("支付方式", "现金+购物"));
                } else if (data.getPayWay() == 5) {
                    listOrderInformation.add(new ItemBean("支付方式", "现金+微信"));
                }

                listOrderInformation.add(new ItemBean("支付时间", data.getPayTime()));
            }
            adapterOrderInformation.notifyDataSetChanged();
        }

    }

    @OnClick({R.id.tvCancel, R.id.tvPay})
    public void ViewOnClick(View view) {
        // This guard comes on top of the debouncing listener, so a quick second tap is ignored.
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.tvCancel:
                    // Cancel asks for confirmation, then sends state 1; delete asks for
                    // confirmation, then sends state 0. The break keeps the second label check
                    // from running.
                    if (tvCancel.getText().toString().equals("取消订单")) {
                        OrderModel.cancelOrder(this, "是否取消订单", () -> updataOrder(1, id));
                        break;
                    }
                    if (tvCancel.getText().toString().equals("删除订单")) {
                        OrderModel.cancelOrder(this, "是否删除订单", () -> updataOrder(0, id));
                    }
                    break;
                case R.id.tvPay:
                    // Paying opens the payment screen with the total and order code saved by
                    // setData, plus a fixed "0.00"; confirming receipt sends state 6 at once, with
                    // no confirmation dialog.
                    if (tvPay.getText().toString().equals("立即付款")) {
                        // 传递待支付金额总量
                        PayOrderActivity.launch(this, "", FormatUtil.setDoubleToString(totalPrice), indentCode, "0.00");
                    } else if (tvPay.getText().toString().equals("确认收货")) {
                        updataOrder(6, id);
                    }

                    if (tvPay.getText().toString().equals("评价订单")) {
                        showTipToast("抱歉！功能待测试完善后开放");
                    }
                    break;
            }
        }
    }

    /**
     * 用于删除，确认收货，取消订单等操作
     *
     * @param i 删除订单为0，确认收货为6，取消订单为1
     */
    private void updataOrder(int i, String indentId) {
        // i is the state code sent to the server, for example 6 after confirming receipt.
        showProgressDialog();
        if (orderController == null) {
            orderController = new OrderController();
        }
        orderController.updateIndentState(indentId, i, this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                showSuccessToast("操作成功");
                // Posts "fresh all" through EventBusUtil for any listener that shows order lists.
                EventBusUtil.postMsg("fresh all");
                if (i != 0) {// 其他情况 重新加载数据
                    // Reloading runs setData again, so the buttons and header follow the new
                    // state.
                    loadData();
                } else {// 删除订单后自动退出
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

    /**
     * Binds one summary row to the left and right text of the OptionBarView.
     */
    class MyAdapter extends CommonAdapter<ItemBean> {
        public MyAdapter(Context context, int layoutId, List<ItemBean> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Each summary row writes its two texts to the left and right sides of the row's
         * OptionBarView.
         */
        @Override
        protected void convert(ViewHolder holder, ItemBean itemBean, int position) {
            OptionBarView optingBarView = holder.getView(R.id.optingBarView);
            optingBarView.setLeftText(itemBean.getLeftText());
            optingBarView.setRightText(itemBean.getRightText());
        }
    }

    /**
     * One summary row: a label and a value, or in state 2 a full line in leftText with an empty
     * rightText.
     */
    class ItemBean {
        String leftText;
        String rightText;

        public ItemBean(String leftText, String rightText) {
            this.leftText = leftText;
            this.rightText = rightText;
        }

        public String getLeftText() {
            return leftText;
        }

        public void setLeftText(String leftText) {
            this.leftText = leftText;
        }

        public String getRightText() {
            return rightText;
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
        }
    }
}
