/*
 * Callback that NetWorkModel invokes with the response body, or with an error code and message.
 */
package com.eb.xy.network;

public interface onNetWorkListener<T> {
    void onSuccess(T s);

    void onFail(int  errorCode,  String errorMsg);
}
