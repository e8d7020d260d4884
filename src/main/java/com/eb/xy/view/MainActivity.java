/*
 * Runs the home screen: a ViewPager of three fragments driven by a bottom bar, plus background
 * work started from initData. initData builds the fragments, fetches the user's own info when a
 * token exists, deletes an earlier downloaded APK, wires pager and bar, and asks the server for
 * the newest version, offering a download if it is newer. Location runs alongside: after
 * permissions are granted, or on each resume with location services on, startLocation creates an
 * AMap client whose fixes onLocationChanged stores in UserUtil; with services off, a dialog points
 * to system settings.
 */
package com.eb.xy.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.azhon.appupdate.utils.ApkUtil;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.eb.baselibrary.adapter.SimpleFragmentPageAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.controller.PersonalController;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.network.onCallBack;
import com.eb.xy.util.VersionUtils;
import com.eb.xy.view.index.IndexFragment;
import com.eb.xy.view.index.fragment.StationFragment;
import com.eb.xy.view.login.LoginActivity;
import com.eb.xy.view.personal.PersonalFragment;
import com.eb.xy.view.personal.info.bean.OwnInfoBean;
import com.eb.xy.view.personal.setting.bean.VersionBean;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements AMapLocationListener {

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.bbl)
    BottomBarLayout mBottomBarLayout;
    /**
     * Pages in tab order: index, station, personal; positions 0 to 2 match the cases in
     * initListener's item listener.
     */
    private List<Fragment> fragments;
    /**
     * True while the location-services dialog is on screen, so showLocationDialog never opens a
     * second one; each dialog callback clears it.
     */
    boolean isShow;

    //定位客户端
    AMapLocationClient mlocationClient;
    DownloadManager manager;
    PersonalController personalController;
    /**
     * Whether onResume may show the location dialog while services are off. Starts true, turns
     * false once onResume sees services on, and is set true again by getPermission's callback or
     * by showLocationDialog.
     */
    boolean isShowLocationDialog=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }




    /**
     * 是不是不显示标题栏
     */
    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * The fragment list must exist before initListener hands it to the pager adapter; the
     * permission request and both network calls finish later through callbacks.
     */
    @Override
    protected void initData() {

        //先获取一下权限
        getPermission();


        ImageUtil.baseUrl = NetWorkLink.baseUrl;
        fragments = new ArrayList<>();
        fragments.add(new IndexFragment());
        fragments.add(new StationFragment());
        fragments.add(new PersonalFragment());


        // User info is requested only when a token is stored; with an empty token nothing is
        // fetched.
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken()))
            loadData();

        // Deletes the APK that startUpdate downloads under the same file name.
        ApkUtil.deleteOldApk(this, getExternalCacheDir().getPath() + "/响有.apk");

        initListener();
        checkVersion();

        hideLoadingLayout();
    }

    /**
     * Rechecks location each time the activity returns, including from the settings screen opened
     * by the dialog. With services on it restarts location and stops further dialogs; with them
     * off the dialog appears only while isShowLocationDialog is still true.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(isLocationEnabled()){//打开了定位服务
            isShowLocationDialog=false;
            startLocation();
        }else{//没有打开定位服务，询问是否打开
            if (isShowLocationDialog)
                showLocationDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }


    /**
     * On Android 10 (Q) and above, background location, network state, extra location commands and
     * Wi-Fi change are requested as well. RxPermissions emits true only when every listed
     * permission is granted; then location starts if services are on, otherwise the settings
     * dialog is shown. If any permission is refused nothing happens here.
     */
    private void getPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new RxPermissions(this)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,//定位权限
                            Manifest.permission.ACCESS_FINE_LOCATION,//定位权限
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,//文件读写权限
                            Manifest.permission.READ_EXTERNAL_STORAGE,//文件读写权限
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                            Manifest.permission.CHANGE_WIFI_STATE)
                    .subscribe(granted -> {
                        if (granted) {
                            if(isLocationEnabled()){
                                startLocation();
                            }else{
                                isShowLocationDialog=true;
                                showLocationDialog();
                            }
                        }
                    });
        } else {
            new RxPermissions(this)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,//定位权限
                            Manifest.permission.ACCESS_FINE_LOCATION,//定位权限
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,//文件读写权限
                            Manifest.permission.READ_EXTERNAL_STORAGE)//文件读写权限
                    .subscribe(granted -> {
                        if (granted) {
                            if(isLocationEnabled()){
                                startLocation();
                            }else{
                                isShowLocationDialog=true;
                                showLocationDialog();
                            }
                        }
                    });
        }
    }

    /**
     * Destroys the previous client, builds a fresh one and stores it in mlocationClient. The option
     * must be applied before startLocation. Fixes arrive in onLocationChanged.
     */
    private void startLocation() {
        // onResume and the permission callback can both reach this during start-up, so the old
        // client must go before a new one delivers fixes.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(MainActivity.this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(MainActivity.this);

        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * Only the "login_timeout" message is handled, by opening the login screen.
     */
    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("login_timeout")) {
            LoginActivity.launch(this);
        }
    }

    /**
     * The controller is created by whichever of this or checkVersion runs first. On success the
     * profile goes to init; on failure only a network error toast is shown.
     */
    private void loadData() {
        if (personalController == null)
            personalController = new PersonalController();

        personalController.getOwnInfo(this, new onCallBack<OwnInfoBean>() {
            @Override
            public void onSuccess(OwnInfoBean ownInfoBean) {
                dismissProgressDialog();
                init(ownInfoBean.getData());
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    private void init(OwnInfoBean.DataBean data) {

        // A null data block leaves the cached id and phone unchanged; both values are stored as
        // strings.
        if (data != null) {
            //把登录用的用户信息，存到自定义类里。后续不用在去网络请求部分信息
            UserUtil.getInstanse().setUserId(data.getId() + "");
            UserUtil.getInstanse().setPhone(data.getMobile() + "");
        }
    }


    /**
     * 获取线上版本
     */
    private void checkVersion() {
        if (personalController == null)
            personalController = new PersonalController();

        // On success the reply goes to setData and the loading layout is hidden; a failure only
        // dismisses the progress dialog.
        personalController.getNewVersion(this, new onCallBack<VersionBean>() {
            @Override
            public void onSuccess(VersionBean baseBean) {
                dismissProgressDialog();
                setData(baseBean.getData());
                hideLoadingLayout();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Every "v" is removed from both names before comparing, e.g. "v1.2.0" becomes "1.2.0"; a
     * negative result from VersionUtils.compareVersion opens the update dialog. A missing package
     * only prints the stack trace.
     */
    private void setData(VersionBean.DataBean data) {
        String verName = "";
        try {
            //获取版本名称
            verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            int i = VersionUtils.compareVersion(verName.replace("v", ""), data.getName().replace("v", ""));
            if (i < 0) {
                startUpdate(data);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void startUpdate(VersionBean.DataBean data) {
        DialogUtil.showTwoBtnDialog(this, true, "有新版本更新", Color.parseColor("#333333"), "新版本: " + data.getName(), Color.parseColor("#999999"), "取消", Color.parseColor("#999999"), "更新", Color.parseColor("#333333"), new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {
            }

            // The APK URL is the base URL joined with data's href; cancel and dismiss do nothing.
            @Override
            public void confirm() {
                if (manager == null)
                    manager = DownloadManager.getInstance(MainActivity.this);

                manager.setApkName("响有.apk")
                        .setApkUrl(NetWorkLink.baseUrl + data.getHref())
                        .setSmallIcon(R.mipmap.logo)
                        .download();
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void initListener() {

        viewPager.setAdapter(new SimpleFragmentPageAdapter(getSupportFragmentManager(), fragments));
        // Linking the bar to the pager is what lets bottom-bar selections and pager pages
        // correspond.
        mBottomBarLayout.setViewPager(viewPager);
        // A limit of 3 covers all three pages, so no fragment is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                Logger.i("MainActivity>>>>>osition: " + currentPosition);
                // Tabs 0 and 1 share status bar style 4 and tab 2 uses 0; any other position
                // leaves the bar unchanged.
                switch (currentPosition) {
                    case 0:
                        setStateBarUi(4);
                        break;
                    case 1:
                        setStateBarUi(4);
                        break;
                    case 2:
                        setStateBarUi(0);
                        break;
                }
            }
        });
    }

    /**
     * Set by the first back press and cleared 2000 ms later.
     */
    boolean mIsExit;

    /**
     * 连续两次点击返回键退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: a press at 0 s shows the toast, a second at 1.5 s finishes the
        // activity, but a second at 2.5 s finds the flag reset and shows the toast again.
        boolean result = true;
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            result = super.onKeyDown(keyCode, event);
            return result;
        } else {
            if (mIsExit) {
                result = true;
                finish();
            } else {
                result = true;
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mIsExit = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
        }

        return result;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Confirm opens the system location settings with request code 10002; whichever callback ends
     * the dialog clears isShow so it can appear again, and onResume rechecks services when the
     * user comes back.
     */
    private void showLocationDialog() {
        if(isShow==false){
            isShow=true;
            isShowLocationDialog=true;
            DialogUtil.showOKDialog(MainActivity.this, "提示", "使用"
                    + getResources().getString(R.string.app_name) + "需要开启位置服务", "去开启", new DialogUtil.DialogClickLisenter() {
                @Override
                public void cancel() {
                    isShow=false;
                }

                @Override
                public void confirm() {
                    isShow=false;
                    //启动手机设置的activity界面
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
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
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     *
     * @return true 表示开启
     */
    public boolean isLocationEnabled() {
        // On KitKat and later, any LOCATION_MODE except OFF counts as enabled and a missing
        // setting as disabled. Earlier versions only check that the allowed-providers string is
        // non-empty.
        int locationMode = 0;
        String locationProviders;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // AMap reports success with error code 0; then longitude, latitude and city are stored in
        // UserUtil. Other codes are only logged with their info text, and a null location is
        // ignored.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                UserUtil.getInstanse().setLongitude(aMapLocation.getLongitude());//获取经度
                UserUtil.getInstanse().setLatitude(aMapLocation.getLatitude());//获取纬度
                UserUtil.getInstanse().setLocationCity(aMapLocation.getCity());//获取城市

            }else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                String errText = "定位失败," + aMapLocation.getErrorCode()+ ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }
}
