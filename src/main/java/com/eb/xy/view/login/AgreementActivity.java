/*
 * Fetches an agreement document and shows it in a WebView under a title supplied by the caller.
 * launch passes the document type and title as extras, initData reads the type (1 when absent) and
 * getData asks LoginController for the content. On success initWebView renders it and the loading
 * layout is hidden; on failure the layout is hidden and the message shown. onDestroy destroys the
 * WebView and drops the reference.
 */
package com.eb.xy.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.bean.AgreementBean;
import com.eb.xy.controller.LoginController;
import com.eb.xy.network.onCallBack;

public class AgreementActivity extends BaseActivity {

    @Bind(R.id.webView)
    WebView webView;
    int type;
    LoginController loginController;

    /**
     * The "type" and "title" extras are read back by initData and setTitleText.
     */
    public static void launch(Context context, int type, String title) {
        context.startActivity(new Intent(context, AgreementActivity.class).putExtra("type", type).putExtra("title", title));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Binding has to follow setContentView, because the binder looks the WebView up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 1);
        getData();
    }

    private void getData() {
        // Created lazily and reused if getData runs again.
        if (loginController == null) {
            loginController = new LoginController();
        }

        loginController.getUserAgreement(type, this, new onCallBack<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean agreementBean) {
                // The content is rendered before the loading layout is hidden.
                initWebView(agreementBean.getData().getContent());
                hideLoadingLayout();
            }

            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
                showErrorToast(msg);
            }
        });
    }

    private void initWebView(String content) {
        // A fixed 100% text zoom keeps the page text size set by the WebView rather than scaled by
        // the zoom setting.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (content != null) {
            // The content is wrapped in a div whose style stretches images inside paragraphs to
            // full width; with a null base URL the HTML is loaded inline, and null content shows a
            // blank page.
            webView.loadDataWithBaseURL(null, "<div class=\"desc\">\n" +
                    "    <style>.desc p img{width: 100%}</style>" + content + "</div>", "text/html", "utf-8", null);
        } else {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Destroying frees the WebView's resources after super.onDestroy; the field is then
            // nulled so nothing uses the destroyed view.
            webView.destroy();
        }
        webView = null;
    }
}
