/*
 * Wraps RxHttp calls for GET, form POST, multipart upload and JSON POST, and hands the response
 * body as a String to an onNetWorkListener. Most methods prefix a relative url with
 * NetWorkLink.baseUrl, but getDataAddHeader, postAddHeader, getObservable, postJson and
 * postJsonAddHeader send url unchanged. Every listener-based method binds its request to the given
 * LifecycleOwner and observes on the main thread. The get, getList, getDataAddHeader, post and
 * postAddHeader paths first parse the body into BaseBean, and a code of 501 shows the current
 * activity's token dialog instead of calling the listener. Transport errors reach onFail with code
 * -1.
 */
package com.eb.xy.network;

import android.arch.lifecycle.LifecycleOwner;
import android.net.Uri;
import android.util.Log;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.view.BaseToastActivity;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class NetWorkModel {
    private static int errorCount = 0;


    /**
     * Sends a GET with no parameters beyond any that url already carries.
     */
    public static void get(String url, LifecycleOwner owner, final onNetWorkListener onNetWorkListener) {
        if (!url.contains("http")) {
            url = NetWorkLink.baseUrl + url;
        }
        // asOnMain delivers both callbacks on the main thread and disposes the subscription when
        // owner is destroyed, so the listener is not called after that.
        RxHttp.get(url).asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Logger.d("NetWorkModel --> post subscribe = %s", s);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    // A 501 code ends here: the listener gets neither onSuccess nor onFail, and
                    // the cast requires the foreground activity to extend BaseToastActivity.
                    if (baseBean.getCode() == 501) {
                        ((BaseToastActivity) AppManager.getAppManager().currentActivity()).showTokenDialog();
                    } else {
                        // Every other code, error codes included, is passed on as the raw body
                        // string for the listener to parse.
                        onNetWorkListener.onSuccess(s);
                    }
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    // Throwable.getMessage can return null, so errorMsg may be null.
                    onNetWorkListener.onFail(-1, throwable.getMessage());
                });
    }

    /**
     * Builds the query string in the map's iteration order, with each value URL-encoded. For
     * example {a=1, b=x&y} turns "path" into "path?a=1&b=x%26y". An empty map leaves the url
     * unchanged.
     */
    private static String withQuery(String url, Map<String, Object> map) {
        if (!map.isEmpty()) {
            url += "?";
        }
        // Keys are appended without encoding, and a null value becomes the text "null" through
        // String.valueOf.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            //解析map
            url += entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue())) + "&";
        }
        if (!map.isEmpty()) {
            // Removes the "&" left after the last pair; skipped for an empty map because no "&"
            // was added.
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Sends the map as the query string that withQuery builds.
     */
    public static void get(String url, Map<String, Object> map, LifecycleOwner owner, final onNetWorkListener onNetWorkListener) {
        // Checked on the path alone, so a query value that contains "http" keeps the prefix.
        if (!url.contains("http")) {
            url = NetWorkLink.baseUrl + url;
        }
        RxHttp.get(withQuery(url, map))
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Logger.d("NetWorkModel --> post subscribe = %s", s);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 501) {
                        ((BaseToastActivity) AppManager.getAppManager().currentActivity()).showTokenDialog();
                    } else {
                        onNetWorkListener.onSuccess(s);
                    }
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(-1, throwable.getMessage());
                });
    }

    /**
     * Adds the whole list as one parameter under key; how RxHttp writes a List into the request is
     * left to the library.
     */
    public static void getList(String url, String key, List<Object> map, LifecycleOwner owner, final onNetWorkListener onNetWorkListener) {
        if (!url.contains("http")) {
            url = NetWorkLink.baseUrl + url;
        }
        RxHttp.get(url)
                .add(key, map)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Logger.d("NetWorkModel --> post subscribe = %s", s);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 501) {
                        ((BaseToastActivity) AppManager.getAppManager().currentActivity()).showTokenDialog();
                    } else {
                        onNetWorkListener.onSuccess(s);
                    }
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(-1, throwable.getMessage());
                });
    }

    /**
     * Sends the same encoded query string as get, but adds no baseUrl prefix, so url must
     * already be absolute.
     */
    public static void getDataAddHeader(String headerKey, String header, String url, Map<String, Object> map, LifecycleOwner owner, final onNetWorkListener onNetWorkListener) {
        // The only GET here that sets a request header; the 501 handling matches get.
        RxHttp.get(withQuery(url, map))
                .addHeader(headerKey, header)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Logger.d("NetWorkModel --> post subscribe = %s", s);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 501) {
                        ((BaseToastActivity) AppManager.getAppManager().currentActivity()).showTokenDialog();
                    } else {
                        onNetWorkListener.onSuccess(s);
                    }
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(-1, throwable.getMessage());
                });
    }

    /**
     * Sends every map entry as a form field; the raw Map type means keys and values are not
     * type-checked here.
     */
    public static void post(String url, Map map, LifecycleOwner owner, final onNetWorkListener onNetWorkListener) {
        if (!url.contains("http")) {
            url = NetWorkLink.baseUrl + url;
        }
        RxHttp.postForm(url)
                .add(map)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Logger.d("NetWorkModel --> post subscribe = %s", s);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 501) {
                        ((BaseToastActivity) AppManager.getAppManager().currentActivity()).showTokenDialog();
                    } else {
                        onNetWorkListener.onSuccess(s);
                    }

                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(-1, throwable.getMessage());
                });
    }

    /**
     * Unlike post, this adds headerKey as a request header and skips the baseUrl prefix, so url
     * must be absolute.
     */
    public static void postAddHeader(String headerKey, String headerValue, String url, Map map, LifecycleOwner owner, final onNetWorkListener onNetWorkListener) {
        RxHttp.postForm(url)
                .addHeader(headerKey, headerValue)
                .add(map)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Logger.d("NetWorkModel --> post subscribe = %s", s);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 501) {
                        ((BaseToastActivity) AppManager.getAppManager().currentActivity()).showTokenDialog();
                    } else {
                        onNetWorkListener.onSuccess(s);
                    }
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(-1, throwable.getMessage());
                });
    }

    /**
     * Sends token in the X-EB-Token header and, unlike post, does not parse BaseBean, so a 501
     * body reaches onSuccess like any other.
     */
    public static void postHeaderToken(String url, String token, Map map, LifecycleOwner owner, final onNetWorkListener onNetWorkListener) {
        if (!url.contains("http")) {
            url = NetWorkLink.baseUrl + url;
        }
        RxHttp.postForm(url)
                .add(map)
                .addHeader("X-EB-Token", token)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(bean -> {
                    Logger.d("NetWorkModel --> post subscribe = %s", bean);
                    onNetWorkListener.onSuccess(bean);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(-1, throwable.getMessage());
                });
    }


    /**
     * Posts file as a multipart part named key; the response goes straight to onSuccess without
     * the 501 check.
     */
    public static void uploadFile(String url, String key, File file, LifecycleOwner owner, final onNetWorkListener onNetWorkListener) {
        if (!url.contains("http")) {
            url = NetWorkLink.baseUrl + url;
        }
        RxHttp.postForm(url)
                .addFile(key, file)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Logger.d("NetWorkModel --> post subscribe = %s", s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(-1, throwable.getMessage());
                });
    }

    /**
     * Every file in the list is sent under the same part name, key.
     */
    public static void uploadFileList(String url, String key, List<File> file, LifecycleOwner owner, final onNetWorkListener onNetWorkListener) {
        if (!url.contains("http")) {
            url = NetWorkLink.baseUrl + url;
        }
        RxHttp.postForm(url)
                .addFile(key, file)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Logger.d("NetWorkModel --> post subscribe = %s", s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(-1, throwable.getMessage());
                });
    }

    /**
     * Returns an Observable that sends nothing until the caller subscribes. It applies no prefix,
     * lifecycle binding or main-thread switch, so the caller must dispose it and choose threads
     * itself. The body is deserialized into stringClass.
     */
    public static Observable<?> getObservable(String url, Map map, Class<?> stringClass) {
        return RxHttp.get(url).add(map).asObject(stringClass);
    }

    /**
     * Sends json as the raw request body; url gets no prefix and the response skips the 501 check.
     */
    public static void postJson(String url, String json, LifecycleOwner owner, final onNetWorkListener onNetWorkListener) {
        RxHttp.postJson(url)
                .setJsonParams(json)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Logger.d("NetWorkModel --> post subscribe = %s", s);
                    // Logger.json only pretty-prints for the log; the listener still receives the
                    // unformatted string.
                    Logger.json(s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(-1, throwable.getMessage());
                });
    }

    /**
     * Same as postJson, plus one request header named headerKey.
     */
    public static void postJsonAddHeader(String headerKey, String headerValue, String url, String json, LifecycleOwner owner, final onNetWorkListener onNetWorkListener) {
        RxHttp.postJson(url)
                .addHeader(headerKey, headerValue)
                .setJsonParams(json)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Logger.d("NetWorkModel --> post subscribe = %s", s);
                    Logger.json(s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(-1, throwable.getMessage());
                });
    }
}
