/*
 * Shows the cart as a paged, pull-to-refresh list where the user ticks rows to build a selection
 * with a running total, then sends that selection as an order request or as a delete request.
 * initData wires the refresh layout to getData, which asks CartController for one page and passes
 * the result to setData. setData fills the shared list, clears the selection and redraws. Row
 * ticks, the select-all toggle and quantity changes all read or rewrite the shared fields list,
 * payList and price. Quantity changes and deletes that succeed reload from page 1. No network call
 * is made while the stored user token is empty.
 */
package com.eb.xy.view.cart;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.SignView;
import com.eb.xy.R;
import com.eb.xy.controller.CartController;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.network.onCallBack;
import com.eb.xy.util.Arith;
import com.eb.xy.util.XUtil;
import com.eb.xy.view.cart.bean.AffirmIndentDtos;
import com.eb.xy.view.cart.bean.DeleteCartBean;
import com.eb.xy.view.cart.bean.ShopCartListBean;
import com.eb.xy.view.cart.bean.UpdateCartBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class CartFragment extends BaseFragment {


    @Bind(R.id.tvEdit)
    TextView tvEdit;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.ivCheck)
    ImageView ivCheck;
    @Bind(R.id.llAllCheck)
    LinearLayout llAllCheck;
    @Bind(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @Bind(R.id.tv0)
    TextView tv0;
    @Bind(R.id.tvTakeOrder)
    TextView tvTakeOrder;
    @Bind(R.id.clPrice)
    ConstraintLayout clPrice;
    @Bind(R.id.arrowView)
    SignView arrowView;

    /**
     * Page number for the next getShopCartList request. Page 1 replaces the list and higher pages
     * append to it. Load-more raises it before the request, and a failed request lowers it again.
     */
    int page = 1;

    boolean isAllCheck = false;

    /**
     * Flipped by tvEdit. While true, the bottom button deletes, the price bar is hidden, and
     * refresh and load-more are turned off.
     */
    boolean isEdit = false;

    MultiItemTypeAdapter<ShopCartListBean.DataBean.ListBean> adapter;
    CartController cartController;

    Map<Integer, Boolean> mapCartCheck = new HashMap<>();
    /**
     * Backing list that the adapter is built on, so changes show only after a notify call. A null
     * entry stands for the loading row.
     */
    List<ShopCartListBean.DataBean.ListBean> list;

    /**
     * Selected rows, holding the same objects as list. takeOrder and deleteGoods send it, and the
     * total is summed from it.
     */
    List<ShopCartListBean.DataBean.ListBean> payList;
    /**
     * Total for payList. It is recomputed from 0.00 on each change rather than adjusted.
     */
    double price = 0.00;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void initData() {
        // The back arrow appears only when the arguments carry isShowBack as true, and tapping it
        // closes the hosting activity.
        if (getArguments() != null && getArguments().getBoolean("isShowBack")) {
            arrowView.setVisibility(View.VISIBLE);
            arrowView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    getActivity().finish();
                }
            });
        }
        // Must come first, because it creates list and the adapter that setData fills. payList
        // exists before the first getData, whose setData clears it.
        initRecyclerView();
        payList = new ArrayList<>();
        // Pull-to-refresh restarts at page 1 and load-more asks for the next page. Both animations
        // are finished in getData's callbacks.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;

                getData();
            }
        });
        getData();
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        list = new ArrayList<>();
        // The single null item makes the loading delegate draw one loading row until page 1
        // replaces the list contents.
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(getActivity().getApplicationContext(), list);
        // Delegates are chosen by nullness: a null item gets the loading layout and any other item
        // gets the cart row.
        adapter.addItemViewDelegate(new ItemViewDelegate<ShopCartListBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(ShopCartListBean.DataBean.ListBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, ShopCartListBean.DataBean.ListBean s, int position) {

            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<ShopCartListBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_cart;
            }

            @Override
            public boolean isForViewType(ShopCartListBean.DataBean.ListBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, ShopCartListBean.DataBean.ListBean s, int position) {

                // The new count comes from the number on screen when a button is pressed. A shown
                // 3 becomes 2 for minus and 4 for plus.
                TextView tvNum = holder.getConvertView().findViewById(R.id.tvNum);
                ConstraintLayout view =holder.getView(R.id.cl_root);
                // The cover is loaded from baseUrl plus the item's path, with a default drawable.
                // An empty path skips the load.
                if (!TextUtils.isEmpty(s.getShowImg()))
                    holder.setImageViewByGlide(R.id.ivCover, NetWorkLink.baseUrl + s.getShowImg(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvGoodsName, s.getGoodsName());
                holder.setText(R.id.tvSize, "规格:" + s.getAttributeName());
                holder.setText(R.id.tvPrice, FormatUtil.setDoubleOneToString(s.getPrice()));
                holder.setText(R.id.tvNum, "" + s.getCount());

                CheckBox ivCheck = holder.getView(R.id.check);
                // The row checkbox follows the row's own membership in payList, so a rebind keeps
                // each row's check.
                if (payList.contains(s)) {
                    ivCheck.setChecked(true);
                } else {
                    ivCheck.setChecked(false);
                }

                holder.getView(R.id.ivJian).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (!ClickUtil.isDoubleClick()) {

                            // A shown 1 would become 0, which is refused with a toast. So minus
                            // never sends a count below 1, while plus sends any higher count.
                            int currentNum = Integer.valueOf(tvNum.getText().toString());
                            currentNum--;
                            if (currentNum >= 1)
                                updateQuantity(s.getShopCartId(), currentNum);
                            else
                                showTipToast("数量低于范围");

                        }
                    }
                });

                holder.getView(R.id.ivJia).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (!ClickUtil.isDoubleClick()) {

                            int currentNum = Integer.valueOf(tvNum.getText().toString());
                            currentNum++;
                            // On success updateQuantity reloads from page 1, so the new count
                            // comes back from the server.
                            updateQuantity(s.getShopCartId(), currentNum);

                        }
                    }
                });

            }
        });
        // The empty layout and the adapter are set before the first notify, so the loading row is
        // drawn at once.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!ClickUtil.isDoubleClick()) {
                    // Taps on the null loading row do nothing.
                    if (list.get(position) != null) {
                        // The tap flips the row's own CheckBox and updates payList to match.
                        // Removal matches on shopCartId. Adding stores the list's object, which
                        // convert's contains check later finds.
                        CheckBox checkBox = holder.itemView.findViewById(R.id.check);
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                            for (int i = 0; i < payList.size(); i++) {
                                if (list.get(position).getShopCartId() == payList.get(i).getShopCartId()) {
                                    payList.remove(i);
                                }
                            }
                        } else {
                            checkBox.setChecked(true);
                            payList.add(list.get(position));
                        }
                        // The select-all icon shows quan1 only when payList and list have the same
                        // size. For example, 3 rows with 2 ticked keeps quan.
                        if (payList.size() == list.size()) {
                            isSelect = true;
                            ivCheck.setBackgroundResource(R.mipmap.quan1);
                        } else {
                            isSelect = false;
                            ivCheck.setBackgroundResource(R.mipmap.quan);
                        }
                        // The total is rebuilt from zero by adding Arith.mul of each selected
                        // row's price and count.
                        price = 0.00;
                        for (int i = 0; i < payList.size(); i++) {
                            price = price + Arith.mul(payList.get(i).getPrice(), payList.get(i).getCount());
                        }
                        XUtil.setText(tvTotalPrice, "￥" + FormatUtil.setDoubleToString(price));
                    }
                }


            }
        });
    }

    /***
     * 修改购物车
     * ***/
    private void updateQuantity(int id, int count) {
        // Without a token nothing happens, and no dialog is shown.
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            showProgressDialog();
            // The controller is created on first use and then shared by getData, updateQuantity
            // and deleteGoods.
            if (cartController == null) {
                cartController = new CartController();
            }
            cartController.updateShopCart(id, count, getActivity(), new onCallBack<UpdateCartBean>() {
                @Override
                public void onSuccess(UpdateCartBean updateCartBean) {
                    dismissProgressDialog();
                    // A successful change reloads the list from page 1. setData then resets all
                    // selections and the total.
                    page = 1;
                    getData();
                }

                @Override
                public void onFail(String msg) {
                    dismissProgressDialog();
                    showErrorToast("网络异常");
                }
            });
        }
    }

    /**
     * 获取购物车列表
     **/
    private void getData() {
        if (cartController == null) {
            cartController = new CartController();
        }
        // No request is made without a token.
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken()))
            cartController.getShopCartList(page, getActivity(), new onCallBack<ShopCartListBean>() {
                @Override
                public void onSuccess(ShopCartListBean o) {
                    // Both animations are finished because this one callback serves both refresh
                    // and load-more.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    setData(o.getData());
                }

                @Override
                public void onFail(String msg) {
                    // A failed load-more gives its page back, so the next one asks for it again.
                    if (page > 1) page--;
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    showErrorToast("网络异常");
                }
            });
    }

    /***
     * 加载数据
     * ***/
    private void setData(ShopCartListBean.DataBean data) {
        // A null payload leaves the list, selection and total as they were.
        if (data != null) {

            // Page 1 replaces the list contents, placeholder included; later pages are appended.
            if (page == 1) {
                list.clear();
            }
            
            // Every successful load clears the selection and the select-all state, appended pages
            // included.
            isSelect = false;
            payList.clear();
            ivCheck.setBackgroundResource(R.mipmap.quan);
            list.addAll(data.getList());

            // The label is reset before being recomputed, so the total shown matches the cleared
            // selection.
            XUtil.setText(tvTotalPrice, "￥0.00");
            price = 0.00;
            if (payList != null && payList.size() > 0) {
                for (int i = 0; i < payList.size(); i++) {
                    for(ShopCartListBean.DataBean.ListBean listBean : data.getList()){
                        if(payList.get(i).getShopCartId() == listBean.getShopCartId()){
                            payList.set(i,listBean);
                        }
                    }
                    price += Arith.mul(payList.get(i).getPrice(), payList.get(i).getCount());
                }
            }

            XUtil.setText(tvTotalPrice, "￥" + FormatUtil.setDoubleToString(price));

            // Rebinding makes each row's checkbox follow the now-empty payList through convert.
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();

            // A page with fewer rows than page_limit marks the end and shows the no-more-data
            // footer. A full page turns load-more back on.
            if (data.getList().size() < NetWorkLink.page_limit) {
                smartRefreshLayout.setNoMoreData(true);
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.setNoMoreData(false);
            }
        }

    }

    /*------------------------------事件------------------------------*/
    private boolean isSelect = false;

    /**
     * Reached through the bindings, one case per clickable view id.
     */
    @OnClick({R.id.tvEdit, R.id.llAllCheck, R.id.tvTakeOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvEdit:
                // Each tap toggles between managing and normal mode. It changes the button text
                // that the tvTakeOrder case later reads.
                isEdit = !isEdit;
                if (isEdit) {
                    tvEdit.setText("完成");
                    tvTakeOrder.setText("删除");
                    clPrice.setVisibility(View.INVISIBLE);
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                } else {
                    tvEdit.setText("管理");
                    tvTakeOrder.setText("立即下单");
                    clPrice.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                }

                break;
            case R.id.llAllCheck:
                // Select-all toggles on isSelect, which row taps also keep in step. It does not
                // read the icon.
                if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    price = 0.00;
                    // Turning select-all off empties payList and leaves price at 0.00.
                    if (isSelect) {
                        isSelect = false;
                        payList.clear();
                        ivCheck.setBackgroundResource(R.mipmap.quan);
                    } else {
                        // Turning select-all on adds every non-null row and sums its Arith.mul
                        // product into price.
                        isSelect = true;
                        ivCheck.setBackgroundResource(R.mipmap.quan1);
                        for (int i = 0; i < list.size(); i++) {
                            // The null loading placeholder has no goods to add.
                            if (list.get(i) == null) continue;
                            price += Arith.mul(list.get(i).getPrice(), list.get(i).getCount());

                            payList.add(list.get(i));
                        }
                    }
                    // Rebinding lets each row's checkbox pick up the new payList through convert.
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    XUtil.setText(tvTotalPrice, "￥" + FormatUtil.setDoubleToString(price));
                }
                break;
            case R.id.tvTakeOrder:
                if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    // The action is chosen by the button text that the edit toggle sets: 删除
                    // deletes and 立即下单 places an order.
                    if (tvTakeOrder.getText().toString().equals("删除")){
                        deleteGoods();
                    } else if (tvTakeOrder.getText().toString().equals("立即下单")){

                        takeOrder();
                    }
                }
                break;
        }
    }

    private void takeOrder() {
        // An empty selection only shows a toast and sends nothing.
        if (payList != null && payList.size() > 0) {

            AffirmIndentDtos affirmIndentDtos = new AffirmIndentDtos();
            List<AffirmIndentDtos.AffirmIndentDto> affirmIndentDtoList = new ArrayList<>();

            /*** 购买商品*/
            for (int i = 0; i < payList.size(); i++) {
                // Each selected row becomes one item with address id 0, its attribute name, count
                // and goods id, plus the user token.
                AffirmIndentDtos.AffirmIndentDto affirmIndentDto = new AffirmIndentDtos.AffirmIndentDto();
                affirmIndentDto.setAddressId(0);
                affirmIndentDto.setAttributeName(payList.get(i).getAttributeName());
                affirmIndentDto.setCount(payList.get(i).getCount());
                affirmIndentDto.setGoodsId(payList.get(i).getGoodId());
                affirmIndentDto.setToken(UserUtil.getInstanse().getToken());
                affirmIndentDtoList.add(affirmIndentDto);
            }
            affirmIndentDtos.setBean(affirmIndentDtoList);
            Gson gson = new Gson();
            showProgressDialog();

            // Posts the item list, serialized to a JSON string, under the key affirmIndentDtos.
            // The reply is only logged. RxLife delivers it on the main thread and ties the
            // subscription to the activity's lifecycle.
            RxHttp.postJson("/api/goods/getAffirmIndents")
                    .add("affirmIndentDtos", gson.toJson(affirmIndentDtoList))
                    .asObject(String.class)
                    .as(RxLife.<String>asOnMain(getActivity()))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            dismissProgressDialog();
                            Logger.json(s);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissProgressDialog();
                            showErrorToast("网络异常");
                        }
                    });
        } else {
            showTipToast("请选择需要支付的商品");
        }
    }

    private void deleteGoods() {
        // Each selected row is sent by its shopCartId together with the token. The rows go into
        // DeleteCartBean's goodsIdDto list, which is serialized to one JSON string.
        if (payList != null && payList.size() > 0) {
            DeleteCartBean deleteCartBean = new DeleteCartBean();
            List<DeleteCartBean.DataBean> dataBeans = new ArrayList<>();
            for (int i = 0; i < payList.size(); i++) {
                dataBeans.add(new DeleteCartBean.DataBean(payList.get(i).getShopCartId(), UserUtil.getInstanse().getToken()));
            }
            deleteCartBean.setGoodsIdDto(dataBeans);
            showProgressDialog();
            Gson gson = new Gson();

            String json = gson.toJson(deleteCartBean);
            if (cartController == null) {
                cartController = new CartController();
            }
            // Unlike the other controller calls, this one passes the fragment itself rather than
            // its activity.
            cartController.deleteShopCart(json, this, new onCallBack<BaseBean>() {
                @Override
                public void onSuccess(BaseBean o) {
                    dismissProgressDialog();
                    // Reloading from page 1 drops the deleted rows and, through setData, clears
                    // the selection and the total.
                    page = 1;
                    getData();
                }

                @Override
                public void onFail(String msg) {
                    // On failure the selection and list stay as they were, so the user can try
                    // again.
                    dismissProgressDialog();
                    showErrorToast("网络异常");
                }
            });

        } else {
            showTipToast("请选择删除的商品");
        }
    }

}
