/*
 * Opens the web page for one station. launch passes an id and a display name, the name becomes the
 * title, and initData uses the id to ask GasController for the page address. On success a non-null
 * address is loaded into the web view, and on failure a toast is shown. The back key walks the web
 * view's history before leaving the activity, and onDestroy releases the view.
 */
package com.eb.xy.view.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.controller.GasController;
import com.eb.xy.network.onCallBack;
import com.eb.xy.view.browser.bean.GasDetailBean;
import com.eb.xy.widget.X5WebViewII;
import com.tencent.smtt.sdk.WebView;

public class GasBrowserActivity extends BaseActivity {

    public static void launch(Context context, String id, String name) {
        context.startActivity(new Intent(context, GasBrowserActivity.class)
                .putExtra("id", id)
                .putExtra("name", name));
    }

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_browser);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return getIntent().getStringExtra("name");
    }

    private String id;

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        hideLoadingLayout();
        initX5WebView();
        loadData();
    }

    GasController gasController;

    private void loadData() {
        if (gasController == null)
            gasController = new GasController();
        gasController.getStationHref(id, this, new onCallBack<GasDetailBean>() {
            @Override
            public void onSuccess(GasDetailBean gasDetailBean) {
                // The response's data field holds the URL itself; when it is null nothing is
                // loaded.
                if (gasDetailBean.getData() != null) {
                    webview.loadUrl(gasDetailBean.getData());
                }
            }

            @Override
            public void onFail(String msg) {
                showErrorToast("网络异常");
            }
        });
    }

    private void initX5WebView() {
        // The window format and the drawing cache are set before the wrapper is built, so both
        // already apply when X5WebViewII is given the view.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webview.setDrawingCacheEnabled(true);
        progressBar.setProgressDrawable(getDrawable(R.drawable.color_progressbar));
        X5WebViewII x5WebView = new X5WebViewII(GasBrowserActivity.this, webview, progressBar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press while history remains; once canGoBack is false,
        // the default key handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            webview.destroy();
        }
        // The field is cleared after destroy so the activity holds no reference to the released
        // view.
        webview = null;
    }
}
