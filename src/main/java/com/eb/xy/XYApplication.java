/*
 * Runs once at process start and sets up global networking and push. It builds the OkHttp client
 * for RxHttp, logs uncaught RxJava errors, passes response strings through unchanged and adds two
 * headers to every request. It then starts JPush in debug mode and registers a notification style
 * under id 1.
 */
package com.eb.xy;

import android.app.Notification;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.eb.baselibrary.BaseApplication;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import rxhttp.wrapper.param.DeleteRequest;
import rxhttp.wrapper.param.GetRequest;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.param.PostRequest;
import rxhttp.wrapper.param.PutRequest;
import rxhttp.wrapper.param.RxHttp;

public class XYApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        RxHttp.init(getDefaultOkHttpClient(debuggable));
        // With a handler installed, RxJava reports errors it cannot deliver to a subscriber here
        // as a log line, instead of passing them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(throwable -> Logger.e("全局code=" + throwable.getLocalizedMessage()));
        // The identity converter hands each response body on as the raw string.
        RxHttp.setOnConverter(s -> s);
        RxHttp.setOnParamAssembly(new Function<Param, Param>() {
            @Override
            public Param apply(Param p) {
                if (p instanceof GetRequest || p instanceof PostRequest || p instanceof PutRequest || !(p instanceof DeleteRequest)) { }
                return p.addHeader("accept", "*/*")
                        .addHeader("Content-Type", "application/x-www-form-urlencoded");
            }
        });

        JPushInterface.setDebugMode(true);//开启debug信息
        JPushInterface.init(this);//初始化JPush主体文件
//设置通知提示方式 - 基础属性
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        // The app logo is used as the small status-bar icon.
        builder.statusBarDrawable = R.mipmap.logo;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为自动消失、显示呼吸灯
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁
        JPushInterface.setPushNotificationBuilder(1, builder);
    }


    /**
     * Connect, read and write each time out after 10s. Full bodies are logged only in a debuggable
     * build, and NO_PROXY ignores any system proxy.
     */
    private static OkHttpClient getDefaultOkHttpClient(boolean debuggable) {
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                .proxy(Proxy.NO_PROXY)
                .build();
    }

}
