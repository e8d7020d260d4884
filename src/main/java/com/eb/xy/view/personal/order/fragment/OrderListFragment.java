/*
 * Shows one tab of paged orders in a pull-to-refresh list, filtered by an order state taken from
 * the "title" argument. Refresh and load-more set page and call loadData, which fetches through
 * OrderController and hands the rows to setData to replace or extend the shared list. Each row is
 * drawn by one of two delegates: a loading row for the null placeholder, or an order card with a
 * nested goods list and action buttons. The button labels, set by setState, decide which update
 * updataOrder sends. A successful update posts an event that handlerEventMessage turns into a
 * reload from page 1.
 */
package com.eb.xy.view.personal.order.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.xy.R;
import com.eb.xy.controller.OrderController;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.network.onCallBack;
import com.eb.xy.util.EventBusUtil;
import com.eb.xy.util.XUtil;
import com.eb.xy.view.cart.activity.PayOrderActivity;
import com.eb.xy.view.personal.order.activity.OrderDetailActivity;
import com.eb.xy.view.personal.order.bean.OrderListBean;
import com.eb.xy.view.personal.order.model.OrderModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment {

	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.smartRefreshLayout)
	SmartRefreshLayout smartRefreshLayout;
	/**
	 * 1-based; refresh resets it to 1, load-more raises it, and a failed load-more lowers it
	 * again.
	 */
	int page = 1;//当前页
	OrderController orderController;
	/**
	 * Order-state filter derived from the tab title and sent with every list request.
	 */
	private int state;
	MultiItemTypeAdapter<OrderListBean.DataBean> adapter;
	/**
	 * Backing list of the adapter; it starts with one null placeholder that the first page-1
	 * result clears.
	 */
	List<OrderListBean.DataBean> list ;
	@Override
	protected int setLayoutId() {
		return R.layout.fragment_order;
	}

	@Override
	protected void initData() {
		// The title comes from the "title" argument that the pager adapter sets, so the fragment
		// must be created with it.
		state = OrderModel.getType(getArguments().getString("title"));
		initRecyclerView();
		smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				page++;
				loadData();
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				page = 1;
				loadData();
			}
		});
		//刷新列表时不能移动,开启则正在刷新的时候不能移动
		smartRefreshLayout.setDisableContentWhenRefresh(true);
		//第一次加载
		smartRefreshLayout.autoRefresh();

	}

	private void loadData() {
		if (orderController == null) {
			orderController = new OrderController();
		}
		// Either a refresh or a load-more may be in flight, so both callbacks finish both
		// animations.
		orderController.getGoodsIndentList(page,state,"",getActivity(),
				new onCallBack<OrderListBean>() {
					@Override
					public void onSuccess(OrderListBean orderListBean) {
						setData(orderListBean.getData());
						smartRefreshLayout.finishLoadMore();
						smartRefreshLayout.finishRefresh();

					}
					@Override
					public void onFail(String msg) {
						// A failed load-more gives its page back, so the next one asks for it again.
						if (page > 1) page--;
						showErrorToast("网络异常");
						smartRefreshLayout.finishLoadMore();
						smartRefreshLayout.finishRefresh();
					}
				});
	}

	private void setData(List<OrderListBean.DataBean> data) {
		// A null result changes nothing, so the placeholder or the current rows stay on screen.
		if (data != null){
			// Page 1 replaces the list, which also drops the null placeholder; later pages append.
			if (page == 1){
				list.clear();
			}

			list.addAll(data);
			adapter.notifyDataSetChangedByMultiItemTypeAdapter();
			// A short page marks the end: for example, with a limit of 10, a page of 7 rows turns
			// load-more off, while a page of 10 turns it back on.
			if (data.size() < NetWorkLink.page_limit){
				//让其不可再加载
				smartRefreshLayout.setNoMoreData(true);
				smartRefreshLayout.finishLoadMoreWithNoMoreData();
			}else {
				smartRefreshLayout.setNoMoreData(false);
			}
		}
	}
	private void initRecyclerView() {
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		list = new ArrayList<>();
		//占位数据,加载中显示
		list.add(null);
		// The adapter holds this same list object, so changes made in setData show after the
		// notify call.
		adapter = new MultiItemTypeAdapter<>(getActivity(), list);
		// Delegates are picked by isForViewType: a null item gets the loading layout, and any
		// other item gets the order card below.
		adapter.addItemViewDelegate(new ItemViewDelegate<OrderListBean.DataBean>() {
			@Override
			public int getItemViewLayoutId() {
				return R.layout.item_loading;
			}

			@Override
			public boolean isForViewType(OrderListBean.DataBean item, int position) {
				return item == null;
			}

			@Override
			public void convert(ViewHolder holder, OrderListBean.DataBean orderListBean, int position) {
			}
		});

		adapter.addItemViewDelegate(new ItemViewDelegate<OrderListBean.DataBean>() {
			@Override
			public int getItemViewLayoutId() {
				return R.layout.item_order_list;
			}

			@Override
			public boolean isForViewType(OrderListBean.DataBean item, int position) {
				return item != null;
			}

			@Override
			public void convert(ViewHolder holder, OrderListBean.DataBean dataBean, int position) {
				holder.setText(R.id.tvOrderNum, "订单号:" + dataBean.getIndentCode()
				);
				holder.setText(R.id.tvStatus,OrderModel.getStatus(dataBean.getState()));
				holder.setText(R.id.tvTotal, "共" + dataBean.getCount() + "件商品  合计: ￥" + FormatUtil.setDoubleToString(dataBean.getTotalPrice()));

				RecyclerView rvGoodList = holder.getView(R.id.rv_goods_list);
				// Each bind builds a fresh nested list for this order's goods.
				setChildRecyclerView(rvGoodList, dataBean.getGoodsIdentListVos(), dataBean.getIndentId(), dataBean.getState());
				TextView tvCancel = holder.getView(R.id.tvCancel);
				TextView tvConfirm = holder.getView(R.id.tvConfirm);
				// Button labels and visibility come from the order state, and the click handlers
				// below branch on those labels.
				setState(dataBean.getState(), tvCancel, tvConfirm);
				tvCancel.setOnClickListener(new OnMultiClickListener() {
					@Override
					public void onMultiClick(View v) {
						if (ClickUtil.isDoubleClick()) {
							return;
						}
						// position is captured at bind time; a null entry is the placeholder,
						// which has no order to act on.
						if (list.get(position) == null) {
							return;
						}
						if (tvCancel.getText().toString().equals("取消订单")) {
							// Both cancel and delete ask for confirmation first, then send type 1
							// or 0 with the order id.
							OrderModel.cancelOrder(getActivity(), "是否取消订单", () -> updataOrder(1, dataBean.getIndentId() + ""));
						}else if (tvCancel.getText().toString().equals("删除订单")) {
							OrderModel.cancelOrder(getActivity(), "是否删除订单", () -> updataOrder(0, dataBean.getIndentId() + ""));
						}

					}
				});
				tvConfirm.setOnClickListener(new OnMultiClickListener() {
					@Override
					public void onMultiClick(View v) {
						if (ClickUtil.isDoubleClick()) {
							return;
						}
						if (list.get(position) == null) {
							return;
						}
						// Paying opens the payment screen with the formatted total and the order
						// code; confirming receipt sends type 6 at once, with no confirmation
						// step.
						if (tvConfirm.getText().toString().equals("立即付款")) {
							PayOrderActivity.launch(getActivity(), "", FormatUtil.setDoubleToString(dataBean.getTotalPrice()), dataBean.getIndentCode(), "0.00");
						} else if (tvConfirm.getText().toString().equals("确认收货")) {
							updataOrder(6, dataBean.getIndentId() + "");
						}

						if (tvConfirm.getText().toString().equals("评价订单")){
							showTipToast("抱歉！功能待测试完善后开放");
							return;
						}

					}
				});

			}
		});
		//设置适配器
		recyclerView.setAdapter(adapter);
		//空数据
		adapter.setEmptyLayoutId(R.layout.layout_order_empty);
		adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				if (ClickUtil.isDoubleClick()) {
					return;
				}
				// The placeholder row ignores taps; any other row opens that order's detail page.
				if (list.get(position) == null) {
					return;
				}
				OrderDetailActivity.launch(getActivity(),list.get(position).getIndentId() + "");
			}
		});
	}

	@Override
	public void handlerEventMessage(MessageEvent messageEvent) {
		// updataOrder posts this event after a successful change, so the list reloads from the
		// first page.
		if (messageEvent.getMessage().equals("fresh all")){
			page = 1;
			loadData();
		}
	}
	/**
	 *
	 * @param type 修改的类型 0:删除订单
	 * 						 1:取消订单
	 * 						6:确认收货
	 *
	 */
	private void updataOrder(int type, String indentId) {
		// The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
		// fails.
		showProgressDialog();
		// Shares the lazily created controller with loadData.
		if (orderController == null) {
			orderController = new OrderController();
		}
		orderController.updateIndentState(indentId, type, getActivity(), new onCallBack<BaseBean>() {
			@Override
			public void onSuccess(BaseBean changeCountBean) {
				dismissProgressDialog();
				showSuccessToast("操作成功");
				// The list is not changed locally; the posted event triggers the reload.
				EventBusUtil.postMsg("fresh all");
			}

			@Override
			public void onFail(String msg) {
				dismissProgressDialog();
				showErrorToast("网络异常");
			}
		});

	}

	/**
	 * 显示状态
	 *
	 * @param state     状态
	 * @param tvCancel  取消
	 * @param tvConfirm 确认
	 */
	private void setState(int state, TextView tvCancel, TextView tvConfirm) {
		// Views are recycled across rows, so every branch sets the visibility of both buttons:
		// states 0 and 3 hide both, 1, 5 and 6 show only delete, 2 shows cancel and pay, and 4
		// shows only confirm receipt.
		if (state == 0) {
			XUtil.setGone(tvCancel, true);
			XUtil.setGone(tvConfirm,true);
		} else if (state  == 1){
			XUtil.setText(tvCancel, "删除订单");
			XUtil.setGone(tvCancel, false);
			XUtil.setGone(tvConfirm, true);
		}else if (state == 2){
			XUtil.setText(tvCancel, "取消订单");
			XUtil.setText(tvConfirm, "立即付款");
			XUtil.setGone(tvCancel, false);
			XUtil.setGone(tvConfirm, false);
		}else if (state == 3){
			XUtil.setGone(tvCancel, true);
			XUtil.setGone(tvConfirm, true);
		}else if (state == 4){
			XUtil.setText(tvConfirm,"确认收货");
			XUtil.setGone(tvCancel, true);
			XUtil.setGone(tvConfirm, false);
		}else if (state == 5){
			XUtil.setText(tvCancel,"删除订单");
			XUtil.setGone(tvCancel, false);
			XUtil.setGone(tvConfirm, true);
		}else if (state == 6) {
			XUtil.setText(tvCancel, "删除订单");
			XUtil.setGone(tvCancel, false);
			XUtil.setGone(tvConfirm, true);
		}
	}

	/**
	 * indentId is captured by the goods rows, so a tap on any goods row opens the same order
	 * detail as the outer card.
	 */
	private void setChildRecyclerView(RecyclerView rvGoodList, List<OrderListBean.DataBean.GoodsIdentListVosBean> listGoods, int indentId, int state) {
		rvGoodList.setNestedScrollingEnabled(false);
		rvGoodList.setLayoutManager(new LinearLayoutManager(getActivity()));
		CommonAdapter<OrderListBean.DataBean.GoodsIdentListVosBean> adapter = new CommonAdapter<OrderListBean.DataBean.GoodsIdentListVosBean>(getActivity(), R.layout.item_aftersale_order_goods, listGoods) {
			@Override
			protected void convert(ViewHolder holder, OrderListBean.DataBean.GoodsIdentListVosBean dataBean, int position) {
				if (!TextUtils.isEmpty(dataBean.getShowPic())) {
					// showPic may hold several comma-separated pictures; only the first is used as
					// the cover, and an empty value leaves the cover unset.
					holder.setImageViewByGlide(R.id.ivCover, dataBean.getShowPic().split(",")[0], R.drawable.img_defaultimg);
				}
				holder.setText(R.id.tvName, dataBean.getGoodsName());
				holder.setText(R.id.tvSize, dataBean.getAttributeSpecification() + "  x" + dataBean.getQuantity());
				holder.setText(R.id.tvPrice, "￥" + FormatUtil.setDoubleToString(dataBean.getPrice()));
			}
		};
		rvGoodList.setAdapter(adapter);
		adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				OrderDetailActivity.launch(getActivity(),indentId+"");
			}
		});
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// The view fields stay null until this bind, so code that uses them, such as initData,
		// needs it done first.
		ButterKnife.bind(this,rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound view fields once the view is gone.
		ButterKnife.unbind(this);
	}
}
