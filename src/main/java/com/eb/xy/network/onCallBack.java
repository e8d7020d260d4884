/*
 * Generic callback with a typed success result and a text-only failure.
 */
package com.eb.xy.network;

public interface onCallBack <T>{
    void onSuccess(T result );
    void onFail(String content);
}
