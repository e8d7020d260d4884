/*
 * Shows an order's name, price and number, lets the user pick one of three payment options, and
 * submits the payment through OrderController. The chosen option is kept in payWay, which the
 * option list's click handler sets and which ViewOnClick, pay and its callback all read. money,
 * taken from the launching intent, decides whether a password dialog comes first and whether the
 * server reply is handed on to WeChat payment. A password typed on the dialog's keypad goes back
 * into pay, and a finished payment opens PaySuccessActivity and closes this screen.
 */
package com.eb.xy.view.cart.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.DeletePswView;
import com.eb.baselibrary.widget.GridDividerItemDecoration;
import com.eb.baselibrary.widget.PswView;
import com.eb.xy.R;
import com.eb.xy.controller.OrderController;
import com.eb.xy.network.onCallBack;
import com.eb.xy.util.XUtil;
import com.eb.xy.view.order.activity.PaySuccessActivity;
import com.eb.xy.view.order.bean.WeChatPayBean;
import com.eb.xy.view.personal.setting.activity.SettingPayPswActivity;
import com.eb.xy.wxapi.WXPayUtil;
import com.google.gson.Gson;
import com.lihang.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

public class PayOrderActivity extends BaseActivity {
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.mShadowLayout)
    ShadowLayout mShadowLayout;

    /**
     * Created on the first pay call and reused after that.
     */
    OrderController orderController;

    List<Item> list;
    CommonAdapter<Item> adapter;

    private WXPayUtil wxPayUtil;
    /**
     * Payment code sent to the server; it starts at 2 to match the first option, which is built
     * already selected.
     */
    int payWay =2;
    private String name;
    private String price;
    private String number;
    /**
     * Red envelope balance as a string; ViewOnClick and the success callback parse it with
     * Double.parseDouble, so it must be numeric text such as "0.00", or those calls throw.
     */
    private String money;

    /**
     * Packs the four strings as extras under the keys that initData reads back.
     */
    public static void launch(Context context, String name, String price, String number, String money) {
        context.startActivity(new Intent(context, PayOrderActivity.class)
                .putExtra("name", name)
                .putExtra("price", price)
                .putExtra("number", number)
                .putExtra("money", money));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "支付订单";
    }

    @Override
    protected void initData() {
        name = getIntent().getStringExtra("name");
        price = getIntent().getStringExtra("price");
        number = getIntent().getStringExtra("number");
        money = getIntent().getStringExtra("money");



        XUtil.setText(tvName, name);
        XUtil.setText(tvPrice, price);
        // The order number is shown with a label and also kept in number, which pay sends as the
        // order id and PaySuccessActivity receives.
        XUtil.setText(tvNumber, "订单号: " + number);

        initRecyclerView();

        hideLoadingLayout();
    }

    private void initRecyclerView() {

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Three options in a fixed order, the first selected to match payWay's start value of 2.
        // The third argument is the envelope text shown under the two non-WeChat options; the
        // WeChat one gets "0.00", which convert never shows.
        list = new ArrayList<>();
        list.add(new Item(R.mipmap.icon_wechatpay, "微信支付","0.00", true));
        list.add(new Item(R.mipmap.icon_bill_tixian, "现金红包支付",money, false));
        list.add(new Item(R.mipmap.icon_gouwuhongbao, "现金红包+微信支付",money, false));

        adapter = new CommonAdapter<Item>(PayOrderActivity.this, R.layout.item_pay, list) {
            @Override
            protected void convert(ViewHolder holder, Item item, int position) {
                holder.setImageResource(R.id.iv_image, item.getIcon());
                holder.setText(R.id.tv_content, item.getContent());
                if (item.isSelect()) {
                    holder.setImageResource(R.id.iv_select, R.mipmap.btn_select_check);
                } else {
                    holder.setImageResource(R.id.iv_select, R.mipmap.dl_xzk);
                }
                TextView tv_red_envelope = holder.getView(R.id.tv_red_envelope);

                // Options are told apart by their label text, here and in the click handler, so
                // renaming a label changes behaviour.
                if (!item.getContent().equals("微信支付")){
                    holder.setText(R.id.tv_red_envelope,"现金红包: " + item.getEnvelope());
                    tv_red_envelope.setVisibility(View.VISIBLE);
                }else{
                    // INVISIBLE rather than GONE keeps the space the envelope line takes, so rows
                    // keep their layout.
                    tv_red_envelope.setVisibility(View.INVISIBLE);
                }

            }
        };
        recyclerView.setAdapter(adapter);
        // Clicking the option that is already selected does nothing. Otherwise exactly one option
        // ends up selected: the clicked one is set, all others are cleared, and its label picks
        // the payWay value; a label matching none of the three leaves payWay unchanged.
        adapter.setOnItemClickListener((view, holder, position) -> {
            if (!list.get(position).isSelect()) {
                list.get(position).setSelect(true);
                for (int i = 0; i < list.size(); i++) {
                    if (i != position) {
                        list.get(i).setSelect(false);

                    }
                }
                String text = list.get(position).getContent();
                if (text.equals("微信支付")) {
                    payWay = 2;
                } else if (text.equals("现金红包支付")) {
                    //仅现金红包支付(3)
                    payWay = 3;
                } else if (text.equals("现金红包+微信支付")) {
                    //微信或现金红包支付(5)
                    payWay = 5;
                }
                // Rebinds all rows so each check mark image follows the new select flags.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.tv_pay})
    public void ViewOnClick(View view) {
        // Drops a click that ClickUtil reports as too close to the previous one, on top of the
        // binder's own debouncing.
        if (ClickUtil.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.tv_pay:
                  // Chooses the route by payWay and money. With 2 the order is paid at once with
                  // an empty password. With 3, a money of "0.00" parses to 0.0 and only a toast is
                  // shown, while any other amount asks for the password first. With 5 it is the
                  // reverse: a zero balance opens the password dialog, and a non-zero one pays at
                  // once with an empty password.
                  if(payWay==2){
                      pay("");
                  }else if(payWay==3){
                      if (Double.parseDouble(money)==0){
                          showTipToast("现金红包不足");
                      }else
                      //红包支付
                      showPswDialog();
                  }else if(payWay==5){
                      if (Double.parseDouble(money)==0){
                          //红包支付
                          showPswDialog();
                      }else
                      pay("");
                  }
                break;
            default:
                break;
        }
    }

    /**
     * Sends payWay, the password (empty when none was asked for) and the order number, showing a
     * progress dialog until the callback. For payWay 2 the reply is treated as WeChat order data.
     * Otherwise it is read as a BaseBean: code 200 finishes here, except payWay 5 with zero money,
     * whose reply goes on to WeChat. Any other code only dismisses the progress dialog, with no
     * message.
     */
    private void pay(String payPwd) {
        showProgressDialog();
        if (orderController == null)
            orderController = new OrderController();
        orderController.indentPay(payWay,//支付方式
                payPwd,//支付密码
                number,//订单号
                this, new onCallBack<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        dismissProgressDialog();
                        if (payWay == 2) {
                            weChatPay(msg);
                        } else {
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
                            if (baseBean.getCode() == 200) {
                                if (payWay == 5) {
                                    if (Double.parseDouble(money)==0){
                                        weChatPay(msg);
                                    }else {
                                        showSuccessToast("支付成功");
                                        PaySuccessActivity.launch(PayOrderActivity.this, number);
                                        finish();
                                    }
                                } else {
                                    showSuccessToast("支付成功");
                                    PaySuccessActivity.launch(PayOrderActivity.this, number);
                                    finish();
                                }

                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failure shows the server's message and leaves the screen open, so
                        // the user can retry.
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                });



    }

    /**
     * Reads the server reply as WeChatPayBean and passes the six fields of its data object to
     * WXPayUtil, which reports the result through the callback. The util is created once and
     * released in onDestroy.
     */
    private void weChatPay(String msg) {
        Gson gson = new Gson();
        WeChatPayBean weChatPayBean = gson.fromJson(msg, WeChatPayBean.class);
        if (wxPayUtil == null)
            wxPayUtil = new WXPayUtil();

        wxPayUtil.pay(getApplicationContext(),
                weChatPayBean.getData().getAppid(),
                weChatPayBean.getData().getSign(),
                weChatPayBean.getData().getPartnerid(),
                weChatPayBean.getData().getPrepayid(),
                weChatPayBean.getData().getNoncestr(),
                weChatPayBean.getData().getTimestamp(), new WXPayUtil.weChatPayRespond() {
                    @Override
                    public void paySuccess() {
                        dismissProgressDialog();
                        showSuccessToast("支付成功");
                        PaySuccessActivity.launch(PayOrderActivity.this,number );
                        finish();
                    }

                    @Override
                    public void payFail() {
                        dismissProgressDialog();
                        // The screen stays open, so another option or another try is possible.
                        showTipToast("支付取消");
                    }
                });
    }


    /**
     * Opens a bottom dialog with a 3-column, 12-key keypad feeding a PswView. When PswView reports
     * a finished password, the dialog is closed and pay is called with it.
     */
    private void showPswDialog() {
        DialogUtil.showBottomToTopDialog(PayOrderActivity.this, true,
                new DialogUtil.InitDialogView() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_psw_pay;
                    }

                    @Override
                    public void initView(Dialog dialog, View view) {


                        view.findViewById(R.id.tv_find_pay_psw).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ClickUtil.isDoubleClick()) return;
                                // Opens the password settings screen while the dialog stays open
                                // behind it.
                                SettingPayPswActivity.launch(PayOrderActivity.this);

                            }
                        });

                        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                        PswView pswView = view.findViewById(R.id.pswView);

                        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                        // The twelve empty strings only set the key count; convert draws each key
                        // from its position alone.
                        List<String> pswkeyList = new ArrayList<>();
                        for (int i = 0; i < 12; i++) {
                            pswkeyList.add("");
                        }

                        CommonAdapter<String> pswAdapter = new CommonAdapter<String>(getApplicationContext(),
                                R.layout.item_psw_key, pswkeyList) {
                            @Override
                            protected void convert(ViewHolder holder, String s, final int position) {
                                TextView tv = holder.getView(R.id.tv);
                                DeletePswView view = holder.getView(R.id.deleteView);

                                // Key layout in the 3-column grid: positions 0 to 8 show 1 to 9, 9
                                // is a blank cell, 10 shows 0 and 11 shows the delete icon. For
                                // example, position 4 shows "5".
                                if (position == 10) {
                                    holder.setVisible(R.id.deleteView, false);
                                    holder.setText(R.id.tv, "0");
                                    tv.setBackgroundResource(R.drawable.bg_chat_put_mun);
                                } else if (position == 9) {
                                    holder.setVisible(R.id.deleteView, false);
                                    holder.setText(R.id.tv, "");
                                    tv.setBackgroundResource(R.drawable.bg_d1d4db);
                                } else if (position == 11) {
                                    holder.setVisible(R.id.deleteView, true);
                                    holder.setText(R.id.tv, "");
                                    tv.setBackgroundResource(R.drawable.bg_d1d4db);
                                } else {
                                    holder.setVisible(R.id.deleteView, false);
                                    holder.setText(R.id.tv, (position + 1) + "");
                                    tv.setBackgroundResource(R.drawable.bg_chat_put_mun);
                                }

                            }
                        };
                        pswView.setPswLisenter(new PswView.PswIndex() {
                            @Override
                            public void pswIndex(String toString) {
                                dialog.dismiss();
                                pay(toString);
                            }

                        });
                        pswAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                // Maps a key position to the value PswView.setText gets: the blank
                                // key 9 sends nothing, key 10 sends 0, key 11 (the delete icon)
                                // sends -1, and any key n below 9 sends n + 1, so position 4 sends
                                // 5.
                                if (position != 9)
                                    if (position == 10) {
                                        pswView.setText(0);
                                    } else if (position == 11) {
                                        pswView.setText(-1);
                                    } else {
                                        pswView.setText(position + 1);
                                    }

                            }
                        });
                        // A 1 dp light grey line, converted to pixels for this screen, separates
                        // the keys.
                        GridDividerItemDecoration dec =
                                new GridDividerItemDecoration(DisplayUtil.dip2px(PayOrderActivity.this, 1), Color.parseColor("#dad9d9"));
                        recyclerView.addItemDecoration(dec);
                        recyclerView.setAdapter(pswAdapter);

                    }

                    @Override
                    public void onDismiss() {


                    }
                });

    }



    /**
     * One payment option row: icon resource, label, red envelope text and whether it is selected.
     * Only the select flag is changed after construction.
     */
    class Item {

        private int icon;
        private String content;
        private String envelope;
        private boolean select;

        Item(int icon, String content,String envelope, boolean select) {
            this.icon = icon;
            this.content = content;
            this.envelope = envelope;
            this.select = select;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getEnvelope() {
            return envelope;
        }

        public void setEnvelope(String envelope) {
            this.envelope = envelope;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wxPayUtil != null)
            wxPayUtil.onDestroy();

    }
}
