/*
 * Shows a paged, pull-to-refresh list of stations near the user's stored location, and opens a
 * station page or an external map route from each row. initData wires the refresh listener and
 * builds a two-delegate adapter over a list that starts with one null loading row, then fires the
 * first loadData. loadData sends page, longitude and latitude from UserUtil to GasController, and
 * setData then replaces or appends rows and sets the no-more-data state. The shared page counter
 * is raised by load-more, reset by refresh and lowered again on a failed load-more, so the next
 * request repeats a page that did not arrive.
 */
package com.eb.xy.view.index.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.xy.R;
import com.eb.xy.controller.GasController;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.network.onCallBack;
import com.eb.xy.util.Dialog;
import com.eb.xy.view.browser.GasBrowserActivity;
import com.eb.xy.view.index.bean.GasListBean;
import com.eb.xy.view.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class StationFragment extends BaseFragment {


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter is built over this same list instance, so editing the list and then notifying is
     * how rows change; a null entry stands for the loading row.
     */
    MultiItemTypeAdapter<GasListBean.DataBean.ListBean> adapter;
    List<GasListBean.DataBean.ListBean> list;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page number sent with every request; it also tells setData whether to replace or
     * append.
     */
    int page = 1;
    /**
     * Created lazily on the first request and reused afterwards.
     */
    GasController gasController;


    private double latitude;
    private double longitude;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_statiton;
    }

    @Override
    protected void initData() {
        initRecyclerView();
        // Both callbacks check the stored latitude before touching page, so without a fix the
        // counter stays as it was and they close their own spinner.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (UserUtil.getInstanse().getLatitude() != 0f && UserUtil.getInstanse().getLatitude() != 0f) {
                    // Raising page before the request makes the second pull ask for page 2; onFail
                    // takes it back on failure.
                    page++;
                    loadData();
                } else {
                    showErrorToast("列表获取失败，请确认定位功能是否打开");
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (UserUtil.getInstanse().getLatitude() != 0f && UserUtil.getInstanse().getLatitude() != 0f) {
                    // Resetting to 1 makes setData clear the list instead of appending to it.
                    page = 1;
                    loadData();
                } else {
                    showErrorToast("列表获取失败，请确认定位功能是否打开");
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
        // The first load runs without a pull gesture.
        loadData();
    }


    private void loadData() {
        // Without a nonzero latitude no request is sent and any spinner stays open, so callers
        // close it themselves.
        if (UserUtil.getInstanse().getLatitude() != 0f && UserUtil.getInstanse().getLatitude() != 0f) {
            // The dialog is dismissed in both callbacks, whichever way the request ends.
            showProgressDialog();
            if (gasController == null) {
                gasController = new GasController();
            }
            // Longitude goes before latitude in this call, and the current page rides along.
            gasController.getList(UserUtil.getInstanse().getLongitude(), UserUtil.getInstanse().getLatitude(), "", page, getActivity(), new onCallBack<GasListBean>() {
                @Override
                public void onSuccess(GasListBean gasListBean) {
                    dismissProgressDialog();
                    setData(gasListBean.getData());
                    // Both finish calls run because the callback does not know whether a refresh
                    // or a load-more started it.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }

                @Override
                public void onFail(String msg) {
                    // A failed load-more gives its page back, so the next one asks for it again.
                    if (page > 1) page--;
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    dismissProgressDialog();
                    showErrorToast("网络异常");
                }
            });
        } else {
            // The loading row gives way to the empty view until a pull after the location fix.
            list.remove(null);
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        }
    }

    private void setData(GasListBean.DataBean data) {
        // A null payload leaves the list and any loading row as they are; onSuccess still closes
        // the spinners afterwards.
        if (data != null) {
            if (page == 1) {
                // Clearing on page 1 also drops the initial null loading row, so the first result
                // replaces the loading layout.
                list.clear();
            }
            list.addAll(data.getList());
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            // A page shorter than NetWorkLink.page_limit is taken as the last one and switches
            // load-more off; a later full page, e.g. after a refresh, turns it back on through
            // setNoMoreData(false).
            if (data.getList().size() < NetWorkLink.page_limit) {
                smartRefreshLayout.setNoMoreData(true);
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.setNoMoreData(false);
            }
        }
    }

    private void initRecyclerView() {
        // The RecyclerView stops dispatching nested scroll events to its parents.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        list = new ArrayList<>();
        // The first delegate matches only null items and the second only non-null ones, so each
        // entry maps to exactly one layout.
        list.add(null);
        adapter = new MultiItemTypeAdapter<GasListBean.DataBean.ListBean>(getActivity(), list);
        adapter.addItemViewDelegate(new ItemViewDelegate<GasListBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(GasListBean.DataBean.ListBean item, int position) {
                return item == null;
            }

            // The loading layout shows no per-item data, so nothing is bound.
            @Override
            public void convert(ViewHolder holder, GasListBean.DataBean.ListBean s, int position) {

            }

        });
        adapter.addItemViewDelegate(new ItemViewDelegate<GasListBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_gas;
            }

            @Override
            public boolean isForViewType(GasListBean.DataBean.ListBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, final GasListBean.DataBean.ListBean listBean, int position) {
                holder.setText(R.id.tvName, listBean.getName());
                // getMoney1 fills tvPrice and getMoney2 fills tvPetrolPrice, each formatted by
                // FormatUtil behind a ￥ sign.
                holder.setText(R.id.tvPrice, "￥" + FormatUtil.setDoubleToString(listBean.getMoney1()));
                holder.setText(R.id.tvPetrolPrice, "油站价￥" + FormatUtil.setDoubleToString(listBean.getMoney2()));
                TextView tvPetrolPrice = holder.getView(R.id.tvPetrolPrice);
                // OR-ing keeps the paint's other flags and adds strike-through; rebinding a
                // recycled holder only sets the same bit again.
                tvPetrolPrice.getPaint().setFlags(tvPetrolPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.tvAddress, listBean.getAddress());
                // The distance is divided by 1000.0 before formatting, e.g. 2500 becomes 2.5 and
                // is shown with "KM".
                holder.setText(R.id.tvDistance, FormatUtil.setDoubleToString(listBean.getDistance() / 1000.0) + "KM");
                // The listener is replaced on every bind, so a recycled row navigates to the
                // coordinates of the station it now shows.
                holder.getView(R.id.llNavigation).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (!ClickUtil.isDoubleClick()) {
                            goNavigation(listBean.getLat(), listBean.getLng(), listBean.getName());
                        }
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!ClickUtil.isDoubleClick()) {
                    // The null loading placeholder has no station to open.
                    if (list.get(position) == null) {
                        return;
                    }
                    // Opening a station needs a non-empty token, otherwise the login dialog is
                    // shown; getCode() + "" turns the code into a string for launch.
                    if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                        GasBrowserActivity.launch(getActivity(), list.get(position).getCode() + "", list.get(position).getName());
                    } else {
                        showLoginDialog();
                    }
                }
            }
        });
    }

    /**
     * Confirming opens LoginActivity; no other dialog outcome is handled here.
     */
    public void showLoginDialog() {
        Dialog.showTokenDialog(getActivity(), new Dialog.LDialog() {
            @Override
            public void confirm() {
                LoginActivity.launch(getActivity());
            }
        });
    }

    /**
     * Tries three map apps in a fixed order: the first two are chosen by checking installed
     * package names, the third by whether any activity resolves its qqmap URI, with an app-store
     * page as the last fallback.
     */
    private void goNavigation(double lat, double lng, String tagetName) {
        Log.e("goNavigation", "lat = " + lat + "     lng = " + lng + "       name = " + tagetName);
        if (isAvilible(getActivity(), "com.baidu.BaiduMap")) {
            try {
                // Intent.getIntent parses the intent: URI string; a malformed one throws
                // URISyntaxException, which is only logged, so nothing opens.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:" + lat + "," + lng + "|name:" + tagetName +         //终点
                        "&mode=driving" +          //导航路线方式
                        "&&src=" + "appname" + "#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }
        }
        //高德地图
        else if (isAvilible(getActivity(), "com.autonavi.minimap")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Coordinates go as the lat and lon parameters; the station name is not passed here,
            // poiname carries the fixed text "stationpoi".
            Uri uri = Uri.parse("androidamap://navi?sourceApplication=appname&poiname=" + "stationpoi" + "&lat=" + lat + "&lon=" + lng + "&dev=1&style=2");
            intent.setData(uri);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&to="
                    + tagetName + "&tocoord=" + lat + "," + lng);
            intent.setData(uri);
            // Checking resolveActivity keeps startActivity from throwing when no installed app
            // handles the qqmap scheme.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                // Opens the store listing for the second map package, and only if some store app
                // resolves the market URI; otherwise the tap does nothing.
                Uri marketUri = Uri
                        .parse("market://details?id=com.autonavi.minimap");
                Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                        marketUri);
                if (marketIntent.resolveActivity(getActivity()
                        .getPackageManager()) != null) {
                    startActivity(marketIntent);
                }
            }
        }

    }

    /**
     * Loads every installed package with flags 0, collects their names and searches them linearly;
     * a null package list gives false.
     */
    public boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从packageInfos中将包名逐一取出，存入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);//判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }
}
