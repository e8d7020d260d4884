/*
 * Static view helpers: null-safe text, opening the dialer, visibility toggles, loading an HTML
 * fragment into a WebView and loading the first of several image paths. Each method acts directly
 * on the view it is given.
 */
package com.eb.xy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eb.baselibrary.util.ImageUtil;

public class XUtil {

    /**
     * 判断指针是否为空，如果为空就给个默认值
     *
     * @param textView
     * @param text
     */
    public static void setText(TextView textView, String text) {
        if (text != null) {
            textView.setText(text);
        } else {
            // A null text clears any previous text instead of leaving it on screen.
            textView.setText("");
        }
    }

    /**
     * 打开系统拨号键盘
     */
    public static void callPhone(Activity context, String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in and never places the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        context.startActivity(intent);
    }

    public static void setVisible(View view, boolean visible) {
        // false gives INVISIBLE, which keeps the view's layout space, unlike setGone.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void setGone(View view, boolean isGone) {
        // The flag is inverted compared with setVisible: true hides the view and frees its space.
        view.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    public static void setWebViewHtml(WebView webView, String html) {

        //1.设置字体大小
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE fetches resources from the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (html != null) {
            //1.1 设置图片宽度
            String data = "<div class=\"desc\">\n" +
                    "    <style>.desc p img{width: 100%}</style>" +
                    html +
                    "</div>";
            // A null base URL means relative links in html have no page to resolve against.
            webView.loadDataWithBaseURL(null, data, "text/html",
                    "utf-8", null);

            //1.2 html丢给web显示
            data = "<div class=\"desc\">\n" +
                    "    <style>.desc p img{width: 100%}</style>" +
                    html +
                    "</div>";
            webView.loadDataWithBaseURL(null, data, "text/html",
                    "utf-8", null);
        } else {
            // A null html loads an empty page, which clears whatever the WebView showed before.
            webView.loadDataWithBaseURL(null, "", "text/html",
                    "utf-8", null);
        }
    }
    /**
     * 显示图片
     *
     * @param context
     * @param image
     * @param path
     */
    public static void setImage(Context context, ImageView image, String path, int placeholder) {
        // A null or empty path does nothing, so the ImageView keeps its current image and no
        // placeholder is set.
        if (!TextUtils.isEmpty(path)) {
            // Takes the first comma-separated entry, so "a.jpg,b.jpg" loads "a.jpg"; a path
            // without commas is used whole.
            String url = path.split(",")[0];
            ImageUtil.setImage(context, url, image, placeholder);
        }
    }
}
