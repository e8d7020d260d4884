/*
 * Lists nearby gas stations for the device's position and lets the user open a station or navigate
 * to it. initData asks for location permissions and starts an AMap location client once they are
 * granted; onResume also restarts the client whenever location services are on. The first
 * successful fix stores the coordinates in the UserUtil singleton and triggers loadData, which
 * pages GasController results into the shared list. Pull-to-refresh resets page to 1 and load-more
 * increments it, and both return early while the stored latitude is 0. Tapping a station opens its
 * browser page for a logged-in user or a login prompt otherwise, and the navigation button hands
 * the station's coordinates to an installed map app.
 */
package com.eb.xy.view.index.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.controller.GasController;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.network.onCallBack;
import com.eb.xy.view.browser.GasBrowserActivity;
import com.eb.xy.view.index.bean.GasListBean;
import com.eb.xy.view.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class GasActivity extends BaseActivity implements AMapLocationListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    MultiItemTypeAdapter<GasListBean.DataBean.ListBean> adapter;
    /**
     * Shared by the adapter, setData and the click handler; a null entry is the loading row, which
     * page 1 in setData removes.
     */
    List<GasListBean.DataBean.ListBean> list;
    GasController gasController;
    /**
     * Page numbers start at 1; onRefresh resets to 1, onLoadMore increments before loadData reads
     * it, and onFail decrements when above 1.
     */
    int page=1;
    /**
     * Starts this activity from any Context with no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, GasActivity.class));
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "特惠加油";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas);
        // Fills recyclerView and smartRefreshLayout through the generated binder.
        ButterKnife.bind(this);
    }

    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Override
    protected void initData() {
        // Location starts only from the permission result, so no list request can run before the
        // first fix.
        getPermission();
        initRecyclerView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //如果经纬度没有 不远许刷新
                if(UserUtil.getInstanse().getLatitude()==0||UserUtil.getInstanse().getLatitude()==0){
                    return;
                }
                // Incremented before loadData reads it, so after page 1 the next request asks for
                // page 2.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //如果经纬度没有 不远许刷新
                if(UserUtil.getInstanse().getLatitude()==0||UserUtil.getInstanse().getLatitude()==0){
                    return;
                }
                // Going back to page 1 makes setData clear the list before adding, instead of
                // appending.
                page=1;
                loadData();
            }
        });

    }

    private void loadData(){
        //如果经纬度没有 不远许请求
        if(UserUtil.getInstanse().getLatitude()==0||UserUtil.getInstanse().getLatitude()==0){
            return;
        }
        // The dialog and both refresh indicators are closed in each callback below, so none of
        // them stays open after a response.
        showProgressDialog();
        if(gasController==null){
            gasController=new GasController();
        }
        // Sends the stored longitude and latitude, an empty string and the current page.
        gasController.getList(UserUtil.getInstanse().getLongitude(), UserUtil.getInstanse().getLatitude(), "", page, this, new onCallBack<GasListBean>() {
            @Override
            public void onSuccess(GasListBean gasListBean) {
                dismissProgressDialog();
                // setData ignores a null data object, but the indicators are still finished below.
                setData(gasListBean.getData());
                hideLoadingLayout();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(String msg) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if(page>1) page--;
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });

    }

    private void setData(GasListBean.DataBean data){

        if(data!=null){
            // Page 1 replaces the list, which also drops the null loading row; later pages append
            // to it.
            if(page==1){
                list.clear();
            }
            list.addAll(data.getList());
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            // A page shorter than page_limit ends paging: with a limit of 10, a page of 7 items
            // turns load-more off, while a full page of 10 turns it back on.
            if(data.getList().size()< NetWorkLink.page_limit){
                smartRefreshLayout.setNoMoreData(true);
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                smartRefreshLayout.setNoMoreData(false);
            }
        }
    }
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list=new ArrayList<>();
        // Null placeholder shown through the first delegate as the loading layout until page 1
        // arrives; if no fix ever succeeds it stays.
        list.add(null);
        adapter = new MultiItemTypeAdapter<GasListBean.DataBean.ListBean>(this,list);
        adapter.addItemViewDelegate(new ItemViewDelegate<GasListBean.DataBean.ListBean>() {
            @Override
            public boolean isForViewType(GasListBean.DataBean.ListBean item, int position) {
               return item==null;
            }


            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public void convert(ViewHolder holder, GasListBean.DataBean.ListBean s, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<GasListBean.DataBean.ListBean>() {
            @Override
            public boolean isForViewType(GasListBean.DataBean.ListBean item, int position) {
                return item!=null;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_gas;
            }

            @Override
            public void convert(ViewHolder holder, GasListBean.DataBean.ListBean listBean, int position) {
                holder.setText(R.id.tvName,listBean.getName());
                // money1 is shown as the price and money2 as the station price, which is struck
                // through below.
                holder.setText(R.id.tvPrice,"￥"+ FormatUtil.setDoubleToString(listBean.getMoney1()));
                holder.setText(R.id.tvPetrolPrice,"油站价￥"+ FormatUtil.setDoubleToString(listBean.getMoney2()));
                TextView tvPetrolPrice = holder.getView(R.id.tvPetrolPrice);
                // Strike-through is added to the paint's other flags, such as anti-aliasing.
                tvPetrolPrice.getPaint().setFlags(tvPetrolPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                holder.setText(R.id.tvAddress,listBean.getAddress());
                // Distance is treated as metres: 2350 becomes 2.35, FormatUtil formats it and KM
                // is appended.
                holder.setText(R.id.tvDistance,FormatUtil.setDoubleToString(listBean.getDistance()/1000.0)+"KM");

                // A new listener is set each time the row is bound, so a recycled row navigates to
                // the station it now shows.
                holder.getView(R.id.llNavigation).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // ClickUtil.isDoubleClick drops a repeated tap, so a quick double tap
                        // starts navigation once.
                        if(ClickUtil.isDoubleClick()){
                            return;
                        }
                        goNavigation(listBean.getLat(),listBean.getLng(),listBean.getName());
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if(ClickUtil.isDoubleClick()){
                    return;
                }
                // The null loading placeholder has no station to open.
                if(list.get(position)==null){
                    return;
                }
                // A non-empty token counts as logged in; the station code is turned into a string
                // for the browser screen.
                if(!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {

                    GasBrowserActivity.launch(GasActivity.this,""+list.get(position).getCode(),list.get(position).getName());
                }else {
                    showLoginDialog();
                }
            }
        });
    }
    /**
     * Tries map apps in a fixed order: the first checked package through an intent URI, then the
     * second through its navi URI, then the qqmap route URI if any app handles it, and last the
     * store page of the second map app. If nothing resolves, nothing happens.
     */
    private void goNavigation(double lat,double lng,String tagetName){
        Log.e("goNavigation","lat = "+lat+"     lng = " +lng+"       name = "+tagetName);
        if (isAvilible(this, "com.baidu.BaiduMap")) {
            try {
                Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:"+lat+","+lng+"|name:"+tagetName+
                        "&mode=driving&&src=appname#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }
        } else if (isAvilible(this, "com.autonavi.minimap")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = Uri.parse("androidamap://navi?sourceApplication="+"appname"+"&poiname="+"samplepoi"+"&lat="+lat+"&lon="+lng+"&dev=1"+"&style=2");
            intent.setData(uri);
            startActivity(intent);

        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&to="+tagetName+"&tocoord="+lat+","+lng);
            intent.setData(uri);
            // resolveActivity checks that some app handles the URI, since startActivity would
            // otherwise throw ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }else{
                Uri uriAMap = Uri.parse("market://details?id=com.autonavi.minimap");//高德地图
                Intent intentAMap = new Intent(Intent.ACTION_VIEW, uriAMap);
                if (intentAMap.resolveActivity(getPackageManager()) != null) {
                    startActivity(intentAMap);
                }
            }
        }
    }

    /**
     * Returns true only when packageName appears among the packages PackageManager reports as
     * installed; a null package list counts as none installed.
     */
    public boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }


    /**
     * Below Android Q it requests four permissions and starts location when all are granted. From
     * Q on it also requests background location and network-related permissions, and once all are
     * granted it starts location only if location services are on, otherwise it shows the settings
     * dialog. If any permission is refused, nothing starts.
     */
    private void getPermission(){
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.Q){
            new RxPermissions(this)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .subscribe(granted -> {
                        if (granted) {
                            startLocation();
                        }
                    });

        }else {
            new RxPermissions(this)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                            Manifest.permission.CHANGE_WIFI_STATE
                    )
                    .subscribe(granted -> {
                        if (granted) {
                            if(isLocationEnabled()) {
                                startLocation();
                            }else {
                                // Set so that onResume keeps offering the dialog until location
                                // services are turned on.
                                isShowLocationDialog = true;
                                showLocationDialog();
                            }
                        }
                    });
        }
    }

    //声明AMapLocationClient类对象
    AMapLocationClient mlocationClient;

    private double latitude;//纬度
    private double longitude;//经度

    /**
     * Called after the permission grant and on every onResume with location enabled. Each call
     * destroys the client held in mlocationClient and replaces it with a new one, and onDestroy
     * destroys the last.
     */
    private void startLocation() {
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        // 初始化client
        mlocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mlocationClient.setLocationListener(this);
        // 设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mlocationClient.startLocation();

    }
    /**
     * Counts fixes that triggered loadData and stops at 1, so only the first successful fix loads
     * the list; later fixes only update UserUtil.
     */
    int locationLoadCount;
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means a valid fix; any other code is logged, and UserUtil and the list
            // stay as they were.
            if (aMapLocation.getErrorCode() == 0) {
                UserUtil.getInstanse().setLongitude(aMapLocation.getLongitude());
                UserUtil.getInstanse().setLatitude(aMapLocation.getLatitude());
                UserUtil.getInstanse().setLocationCity(aMapLocation.getCity());
                if(locationLoadCount==0){
                    locationLoadCount++;
                    loadData();
                }

            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
                //定位失败
            }
        }
    }

    Dialog loginDialog;
    /**
     * Used when a user without a token taps a station; confirming opens LoginActivity.
     */
    public void showLoginDialog() {
        com.eb.xy.util.Dialog.showTokenDialog(this, new com.eb.xy.util.Dialog.LDialog() {
            @Override
            public void confirm() {
                LoginActivity.launch(GasActivity.this);
            }
        });
    }
    /**
     * Starts true so that the first onResume offers the dialog when location services are off; a
     * resume with them on clears it.
     */
    boolean isShowLocationDialog=true;
    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the location settings screen lands here, so turning location on there
        // starts the client without reopening the activity.
        if(isLocationEnabled()){
            isShowLocationDialog=false;
            startLocation();
        }else if(isShowLocationDialog) {
            showLocationDialog();
        }
    }
    /**
     * Keeps showLocationDialog from stacking dialogs; each dialog callback clears it.
     */
    boolean isShow;
    @Override
    public void onDestroy(){
        super.onDestroy();

        if(null != mlocationClient){
            // Destroys the last client created by startLocation.
            mlocationClient.onDestroy();

        }

    }
    private void showLocationDialog(){
        if(!isShow) {
            isShow = true;
            isShowLocationDialog = true;
            DialogUtil.showOKDialog(this, "提示", "使用" + getResources().getString(R.string.app_name) + "需要开启位置服务", "去开启", new DialogUtil.DialogClickLisenter() {
                @Override
                public void cancel() {
                    isShow=false;
                }

                @Override
                public void confirm() {
                    isShow=false;
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // The result is not read in this class; onResume rechecks location when the
                    // user returns.
                    startActivityForResult(intent, 10002);
                }

                @Override
                public void onDismiss() {
                    isShow=false;
                }
            });
        }
    }
    /**
     * From API 19, location counts as on when LOCATION_MODE is not OFF, and an unreadable setting
     * counts as off; on older versions it counts as on when any provider is allowed.
     */
    public boolean isLocationEnabled() {
        int locationMode = 0;
        String locationProviders;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

}
