/*
 * Shows one text document in a web view, chosen by an integer type and fetched from the server,
 * with its images rewritten to fit the screen width. launch puts the type into the intent, and
 * initData reads it, picks the title, sets up the web view wrapper and starts the request. The
 * success callback passes the returned content through getNewContent before loading it as HTML,
 * while a failure only shows a toast. onDestroy releases the web view.
 */
package com.eb.xy.view.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.bean.AgreementBean;
import com.eb.xy.controller.PersonalController;
import com.eb.xy.network.onCallBack;
import com.eb.xy.widget.X5WebView;
import com.tencent.smtt.sdk.WebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BrowserActivity extends BaseActivity {

    public static void launch(Context context,int type) {
        context.startActivity(new Intent(context, BrowserActivity.class)
                .putExtra("type", type));
    }

    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser2);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return null;
    }
    PersonalController personalController;

    @Override
    protected void initData() {
        // A missing extra yields 0, which matches no case, so no title is set here; types 4 and
        // above 5 also get no title from this switch.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                setTitleText("服务协议");
                break;
            case 2:
                setTitleText("隐私保护指引");
                break;
            case 3:
                setTitleText("用户协议");
                break;
            case 5:
                setTitleText("会员规则");
                break;
        }
        hideLoadingLayout();
        initX5WebView();
        loadData();
    }

    private void loadData(){
        // The controller is created on first use and reused on later calls.
        if (personalController == null)
            personalController = new PersonalController();
        personalController.getUserAgreement(type, this, new onCallBack<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean agreementBean) {
                setData(agreementBean.getData());
            }
            @Override
            public void onFail(String msg) {
                showErrorToast("网络异常");
            }
        });
    }

    private void setData(AgreementBean.DataBean data) {
        if (data != null){
            // The content is loaded with a null base URL and utf-8 encoding; a null data bean
            // loads nothing.
            webview.loadDataWithBaseURL(null,getNewContent(data.getContent()), "text/html", "utf-8", null);
        }
    }

    public static String getNewContent(String htmltext){
        // Jsoup wraps fragments in a full html/head/body document, so an input of <img
        // src="a.png"> comes back as that whole document with the tag carrying width="100%" and
        // height="auto"; if parsing throws, the original text is returned unchanged.
        try {
            Document doc= Jsoup.parse(htmltext);
            Elements elements=doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width","100%").attr("height","auto");
            }
            htmltext=doc.toString();
        }catch (Exception e){

        }

        return htmltext;
    }

    private void initX5WebView() {
        progressBar.setProgressDrawable(getDrawable(R.drawable.color_progressbar));
        X5WebView x5WebView = new X5WebView(this, webview, progressBar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            webview.destroy();
        }
        // The field is cleared after destroy so the activity keeps no reference to the released
        // view.
        webview = null;
    }

}
