/*
 * baseUrl is a shared static that callers set; fullUrl decides for each path whether to prefix it,
 * and setImage loads the result with one placeholder for both loading and failure.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures with Glide; a server path that is not a full URL gets baseUrl in front.
 */
public class ImageUtil {
    public static String baseUrl = "";

    public static String fullUrl(String url) {
        // Any path starting with http, https included, stays as it is; otherwise baseUrl and the
        // path are joined as is, so one of them must supply the slash.
        if (url == null || url.startsWith("http") || baseUrl == null) {
            return url;
        }
        return baseUrl + url;
    }

    public static void setImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(fullUrl(url))
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void setImageResource(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}
