/*
 * Shows one question's content in a web view. The id arrives as an intent extra,
 * PersonalController fetches the detail, and the HTML is rewritten so images fit the width before
 * it is loaded. initData sets up the web view before requesting content, and onDestroy releases
 * it.
 */
package com.eb.xy.view.personal.question.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.controller.PersonalController;
import com.eb.xy.network.onCallBack;
import com.eb.xy.view.personal.question.bean.QuestionDetailBean;
import com.eb.xy.widget.X5WebView;
import com.tencent.smtt.sdk.WebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class QuestionDetailActivity extends BaseActivity {

    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    private int id;
    PersonalController personalController;


    public static void launch(Context context, int id) {
        // The id travels under the "id" key that initData reads back.
        context.startActivity(new Intent(context, QuestionDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "问题详情";
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the extra is absent.
        id = getIntent().getIntExtra("id", 0);
        hideLoadingLayout();
        // Web view setup comes before loadData so the view is configured before any content
        // arrives.
        initX5WebView();
        loadData();
    }

    private void loadData() {
        if (personalController == null) {
            personalController = new PersonalController();
        }
        personalController.getQuestionDetail(id, this, new onCallBack<QuestionDetailBean>() {
            @Override
            public void onSuccess(QuestionDetailBean questionDetailBean) {
                setData(questionDetailBean.getData());
            }

            @Override
            public void onFail(String msg) {
                showErrorToast("网络异常");
            }
        });
    }

    private void setData(QuestionDetailBean.DataBean data) {
        // A null data body leaves the web view untouched; content is loaded with no base URL.
        if (data != null) {
            webview.loadDataWithBaseURL(null, getNewContent(data.getContent()), "text/html", "utf-8", null);
        }
    }

    /**
     * Jsoup wraps a fragment in a full document, so "<img src=a>" comes back inside html and body
     * tags as <img src="a" width="100%" height="auto">. Any exception during parsing returns the
     * input unchanged.
     */
    public static String getNewContent(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }

            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }


    private void initX5WebView() {
        progressBar.setProgressDrawable(this.getDrawable(R.drawable.color_progressbar));
        // The X5WebView instance is not kept in any field.
        new X5WebView(this, webview, progressBar);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after super.onDestroy, and the field is then nulled so later
        // code sees null.
        if (webview != null) {
            webview.destroy();
        }
        webview = null;
    }


}
