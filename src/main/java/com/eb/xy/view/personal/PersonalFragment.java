/*
 * Shows the signed-in user's profile screen: name, avatar, three balances, an identity or VIP
 * badge, a four-entry order grid and a service grid. Whether the user is signed in is decided only
 * by whether UserUtil holds a non-empty token. With a token, loadData fetches profile info through
 * a lazily created PersonalController and setData writes it into the bound views. Without one, the
 * profile block is hidden, a login prompt is shown, and most taps open a login dialog instead of
 * navigating. Views are bound in onCreateView and unbound in onDestroyView, so every method that
 * touches them must run between those two calls.
 */
package com.eb.xy.view.personal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.xy.R;
import com.eb.xy.controller.PersonalController;
import com.eb.xy.network.onCallBack;
import com.eb.xy.util.XUtil;
import com.eb.xy.view.login.LoginActivity;
import com.eb.xy.view.personal.address.activity.AddressActivity;
import com.eb.xy.view.personal.benefit.activity.BenefitActivity;
import com.eb.xy.view.personal.college.activity.CollegeActivity;
import com.eb.xy.view.personal.info.bean.CustomerServiceBean;
import com.eb.xy.view.personal.info.bean.OwnInfoBean;
import com.eb.xy.view.personal.menu.bean.MenuBean;
import com.eb.xy.view.personal.order.activity.OrderActivity;
import com.eb.xy.view.personal.setting.activity.SettingActivity;
import com.eb.xy.view.personal.share.activity.ShareActivity;
import com.eb.xy.view.personal.wallet.activity.WalletActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class PersonalFragment extends BaseFragment {
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and nulled by unbind in
     * onDestroyView, so they are only usable in between.
     */
    @Bind(R.id.ivCover)
    RoundImageView ivCover;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rv_order)
    RecyclerView rvOrder;
    @Bind(R.id.rv_server)
    RecyclerView rvServer;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.tv_discount)
    TextView tvDiscount;
    @Bind(R.id.tvRedEnvelope)
    TextView tvRedEnvelope;
    @Bind(R.id.tvRewardBalance)
    TextView tvRewardBalance;
    @Bind(R.id.rl_order)
    LinearLayout rlOrder;
    @Bind(R.id.rl_server)
    LinearLayout rlServer;
    @Bind(R.id.text_no_login)
    TextView textNoLogin;
    @Bind(R.id.ll_login)
    LinearLayout llLogin;
    @Bind(R.id.ll_discount)
    LinearLayout llDiscount;
    @Bind(R.id.ll_redEnvelope)
    LinearLayout llRedEnvelope;
    @Bind(R.id.ll_rewardBalance)
    LinearLayout llRewardBalance;

    /**
     * Click handlers index into this list by adapter position, so it must stay in the same order
     * as the adapter that renders it.
     */
    List<MenuBean> listOrder;

    List<MenuBean> listServer;

    CommonAdapter<MenuBean> orderAdapter;

    CommonAdapter<MenuBean> serverAdapter;

    /**
     * Created on first use by loadData or showKefuDialog and then shared by both, so repeated
     * refreshes reuse one controller.
     */
    PersonalController personalController;

    @Bind(R.id.tvIdentity)
    TextView tvIdentity;
    @Bind(R.id.tvVIP)
    TextView tvVIP;

    private Dialog loginDialog;

    /**
     * init reads bound views, so this relies on ButterKnife.bind having already run in
     * onCreateView.
     */
    @Override
    protected void initData() {
        init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_personal;
    }

    private void init() {
        // Load-more is turned off because the screen has no paged content; only pull-to-refresh is
        // used.
        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setEnableLoadMore(false);

        // The grids are built before the token check, so they appear both signed in and signed
        // out; their click handlers check the token again at tap time.
        initRecyclerView();

        // With a token, the prompt is hidden and the profile block shown; the refresh listener is
        // installed only in this branch, so signed-out users get no profile reload on pull.
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            XUtil.setGone(textNoLogin, true);
            XUtil.setGone(llLogin, false);

            loadData();

            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    loadData();
                }
            });
        } else {
            XUtil.setGone(textNoLogin, false);
            XUtil.setGone(llLogin, true);
        }
    }

    /**
     * Reacts to one exact message string; any other event is ignored, and if the text differs by
     * one character nothing refreshes.
     */
    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("fresh personal info")) {
            // Repeats the signed-in check from init, because the token may have been set or
            // cleared since the view was built, for example after logging in or out.
            if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                XUtil.setGone(textNoLogin, true);
                XUtil.setGone(llLogin, false);

                loadData();

                // Setting the listener again replaces the earlier one, so a user who signed in
                // after init gains pull-to-refresh here.
                smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        loadData();
                    }
                });

                // 再次刷新一次
                loadData();
            } else {
                XUtil.setGone(textNoLogin, false);
                XUtil.setGone(llLogin, true);
            }
        }
    }

    /**
     * 获取个人信息
     */
    private void loadData() {
        // Lazy creation means the first call, from init or from an event, builds the controller
        // that later calls reuse.
        if (personalController == null) {
            personalController = new PersonalController();
        }

        personalController.getOwnInfo(getActivity(), new onCallBack<OwnInfoBean>() {
            @Override
            public void onSuccess(OwnInfoBean bean) {
                // Closes any open progress dialog; the refresh spinner is ended on both success
                // and failure so the pull indicator never stays stuck.
                dismissProgressDialog();
                setData(bean.getData());
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                showErrorToast("网络异常");
            }
        });
    }

    /**
     * A null data object leaves every view as it was, so the previous profile stays on screen.
     */
    private void setData(OwnInfoBean.DataBean data) {
        if (data != null) {
            XUtil.setText(tvName, data.getName());
            // An empty portrait URL skips the load and keeps whatever image the view already
            // shows; otherwise R.drawable.img_defaulthead is passed to the image loader as a
            // fallback.
            if (!TextUtils.isEmpty(data.getPortrait())) {
                ImageUtil.setImage(getActivity(), data.getPortrait(), ivCover, R.drawable.img_defaulthead);
            }

            // The first amount is shown without a currency sign, while the other two get a ￥
            // prefix; each amount passes through FormatUtil.setDoubleToString first.
            XUtil.setText(tvDiscount, FormatUtil.setDoubleToString(data.getMoney1()));
            XUtil.setText(tvRewardBalance, "￥" + FormatUtil.setDoubleToString(data.getMoney2()));
            XUtil.setText(tvRedEnvelope, "￥" + FormatUtil.setDoubleToString(data.getMoney3()));

            // 显示身份或者会员
            String Identity = data.getShenfen();
            // Only the three exact values VIP1, VIP2 and VIP3 switch to the VIP badge. Its text is
            // built from getVipLevel, not from the matched string, so VIP2 with a vip level of 3
            // shows VIP3. Any other value is shown as text in tvIdentity.
            if (Identity.equals("VIP1") || Identity.equals("VIP2") || Identity.equals("VIP3")) {
                XUtil.setText(tvVIP, "VIP" + data.getVipLevel());
                XUtil.setGone(tvIdentity, true);
                XUtil.setGone(tvVIP, false);
            } else {
                XUtil.setText(tvIdentity, data.getShenfen());
                XUtil.setGone(tvIdentity, false);
                XUtil.setGone(tvVIP, true);
            }

            // The id and mobile are cached in UserUtil as strings for use elsewhere in the app.
            UserUtil.getInstanse().setUserId(data.getId() + "");
            UserUtil.getInstanse().setPhone(data.getMobile() + "");
        }
    }

    private void initRecyclerView() {
        // Nested scrolling is disabled so the grid scrolls together with its parent instead of
        // consuming drags itself.
        rvOrder.setNestedScrollingEnabled(false);
        // With four columns the four order entries fill exactly one row.
        rvOrder.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        listOrder = new ArrayList<>();
        // Each entry is created with a message count of 0, so every badge starts hidden until a
        // count is set elsewhere.
        listOrder.add(new MenuBean("待付款", R.mipmap.icon_order_daifukuan, 0));
        listOrder.add(new MenuBean("待发货", R.mipmap.icon_order_daifahuo, 0));
        listOrder.add(new MenuBean("待收货", R.mipmap.icon_order_daishouhuo, 0));
        listOrder.add(new MenuBean("已完成", R.mipmap.icon_order_yiwancheng, 0));

        orderAdapter = new CommonAdapter<MenuBean>(getActivity().getApplicationContext(), R.layout.item_personal_icon, listOrder) {
            @Override
            protected void convert(ViewHolder holder, MenuBean item, int position) {
                holder.setText(R.id.tv, item.getText());
                holder.setImageResource(R.id.iv, item.getIcon());

                // The badge is shown only for a nonzero count, and its text is the count itself; 3
                // shows "3".
                if (item.getMsgCount() == 0) {
                    holder.setGone(R.id.tv_pending_num, true);
                } else {
                    holder.setGone(R.id.tv_pending_num, false);
                    holder.setText(R.id.tv_pending_num, item.getMsgCount() + "");
                }
            }
        };

        rvOrder.setAdapter(orderAdapter);

        // The action is picked by comparing the entry's label text, so renaming a label in the
        // list above also requires changing the matching branch here.
        orderAdapter.setOnItemClickListener((view, holder, position) -> {

            // A tap within ClickUtil's double-click window does nothing, so quick repeats do not
            // open two screens.
            if (!ClickUtil.isDoubleClick()) {
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    showLoginDialog();
                } else {
                    String type = listOrder.get(position).getText();
                    // Each status label maps to a fixed code passed to OrderActivity.launch; the
                    // order-container click in ViewOnClick passes -1 instead.
                    if (type.equals("待付款")) {
                        OrderActivity.launch(getActivity(), 2);
                    } else if (type.equals("待发货")) {
                        OrderActivity.launch(getActivity(), 3);
                    } else if (type.equals("待收货")) {
                        OrderActivity.launch(getActivity(), 4);
                    } else if (type.equals("已完成")) {
                        OrderActivity.launch(getActivity(), 6);
                    }
                }
            }
        });

        rvServer.setNestedScrollingEnabled(false);
        // Six service entries in four columns wrap into two rows, four and then two.
        rvServer.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        listServer = new ArrayList<>();
        listServer.add(new MenuBean("个人资料", R.mipmap.icon_serve_proflie, 0));

        listServer.add(new MenuBean("我的收藏", R.mipmap.icon_serve_collect, 0));

        listServer.add(new MenuBean("收货地址", R.mipmap.icon_serve_address, 0));

        listServer.add(new MenuBean("收益记录", R.mipmap.icon_serve_shouyi, 0));

        listServer.add(new MenuBean("联系客服", R.mipmap.icon_serve_kefu, 0));

        listServer.add(new MenuBean("系统设置", R.mipmap.icon_serve_setting, 0));

        serverAdapter = new CommonAdapter<MenuBean>(getActivity().getApplicationContext(), R.layout.item_personal_icon, listServer) {
            @Override
            protected void convert(ViewHolder holder, MenuBean item, int position) {
                holder.setText(R.id.tv, item.getText());
                holder.setImageResource(R.id.iv, item.getIcon());

                if (item.getMsgCount() == 0) {
                    holder.setGone(R.id.tv_pending_num, true);
                } else {
                    holder.setGone(R.id.tv_pending_num, false);
                    holder.setText(R.id.tv_pending_num, item.getMsgCount() + "");
                }
            }
        };

        rvServer.setAdapter(serverAdapter);

        // Every entry except customer service requires a token and otherwise opens the login
        // dialog; customer service is reachable while signed out.
        serverAdapter.setOnItemClickListener((view, holder, position) -> {
            if (!ClickUtil.isDoubleClick()) {
                String type = listServer.get(position).getText();
                if (type.equals("个人资料")) {
                    if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                        showLoginDialog();
                    } else {
                        PersonalInfoActivity.launch(getActivity());
                    }
                } else if (type.equals("我的收藏")) {
                    if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                        showLoginDialog();
                    } else {
                        CollegeActivity.launch(getActivity());
                    }
                } else if (type.equals("收货地址")) {
                    if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                        showLoginDialog();
                    } else {
                        AddressActivity.launch(getActivity());
                    }
                } else if (type.equals("分享邀请")) {
                    if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                        showLoginDialog();
                    } else {
                        ShareActivity.launch(getActivity());
                    }
                } else if (type.equals("收益记录")) {
                    if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                        showLoginDialog();
                    } else {
                        BenefitActivity.launch(getActivity());
                    }
                } else if (type.equals("联系客服")) {
                    showKefuDialog();
                } else if (type.equals("系统设置")) {
                    if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                        showLoginDialog();
                    } else {
                        SettingActivity.launch(getActivity());
                    }
                }
            }
        });
    }

    /**
     * Only these five ids are handled; ButterKnife's binder attaches this method to the same five
     * views.
     */
    @OnClick({R.id.ll_discount, R.id.ll_redEnvelope, R.id.ll_rewardBalance, R.id.rl_order, R.id.text_no_login})
    public void ViewOnClick(View view) {
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                // 登录
                case R.id.text_no_login:
                    // The login prompt opens LoginActivity directly with no token check, since it
                    // is only visible when signed out.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;

                // 全部订单
                case R.id.rl_order:
                    if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                        showLoginDialog();
                    } else {
                        // Each wallet tap passes its own fixed code to WalletActivity.launch; the
                        // order container passes -1 to OrderActivity.
                        OrderActivity.launch(getActivity(), -1);
                    }
                    break;

                // 优惠券
                case R.id.ll_discount:
                    if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                        showLoginDialog();
                    } else {
                        WalletActivity.launch(getActivity(), 1);
                    }
                    break;

                // 红包
                case R.id.ll_redEnvelope:
                    if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                        showLoginDialog();
                    } else {
                        WalletActivity.launch(getActivity(), 3);
                    }
                    break;

                // 奖励金
                case R.id.ll_rewardBalance:
                    if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                        showLoginDialog();
                    } else {
                        WalletActivity.launch(getActivity(), 2);
                    }
                    break;
            }
        }
    }

    /**
     * 联系客服Dialog
     */
    private void showKefuDialog() {
        // The progress dialog is dismissed in both callbacks, so it cannot outlive the request.
        showProgressDialog();

        if (personalController == null) {
            personalController = new PersonalController();
        }

        personalController.getCustomerService(getActivity(), new onCallBack<CustomerServiceBean>() {
            @Override
            public void onSuccess(CustomerServiceBean bean) {
                dismissProgressDialog();
                // When the response has no data, the progress dialog closes and nothing else is
                // shown.
                if (bean.getData() != null) {
                    DialogUtil.showTwoBtnDialog(getActivity(), true,
                            "联系客服", Color.parseColor("#333333"),
                            bean.getData().getTelephone(), Color.parseColor("#999999"),
                            "取消", Color.parseColor("#999999"),
                            "确定", Color.parseColor("#333333"), new DialogUtil.DialogClickLisenter() {
                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void confirm() {
                                    // ACTION_DIAL only opens the dialer with the number filled in,
                                    // so no call permission is needed and the user still presses
                                    // call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + bean.getData().getTelephone());
                                    intent.setData(data);
                                    startActivity(intent);
                                }

                                @Override
                                public void onDismiss() {
                                }
                            });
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
     * 未登录Dialog
     */
    public void showLoginDialog() {
        // Confirming opens LoginActivity; cancelling is left to the dialog helper's default
        // handling.
        com.eb.xy.util.Dialog.showTokenDialog(getActivity(), new com.eb.xy.util.Dialog.LDialog() {
            @Override
            public void confirm() {
                LoginActivity.launch(getActivity());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, and binding must follow it because the binder
        // searches the returned view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls every bound field, so callbacks that arrive later and touch
        // views will see null fields.
        ButterKnife.unbind(this);
    }
}
