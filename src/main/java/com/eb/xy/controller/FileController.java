/*
 * Uploads one file under the form field name "file" to the upload endpoint. The reply is decoded
 * with Gson first as BaseBean; when its code equals NetWorkLink.SUCCESS_CODE, it is decoded again
 * as UploadBean for the caller. Otherwise, the server's message or the transport message goes to
 * onFail.
 */
package com.eb.xy.controller;

import android.arch.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.xy.bean.UploadBean;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.network.NetWorkModel;
import com.eb.xy.network.onCallBack;
import com.eb.xy.network.onNetWorkListener;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileController {
    /**
     * 文件上传
     * @param file
     * @param owner
     * @param onCallBack
     */
    public void uploadFile(final File file, LifecycleOwner owner, final onCallBack<UploadBean> onCallBack) {
        Map<String, Object> reqMap = new HashMap<String, Object>();
        NetWorkModel.uploadFile("/public/uploadImages", "file", file,owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                Gson gson = new Gson();
                // The reply is read twice: once for the status code and, only on success, into
                // UploadBean, so an error reply need not match the upload bean's fields.
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    UploadBean uploadBean = gson.fromJson(o, UploadBean.class);
                    onCallBack.onSuccess(uploadBean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                // The numeric transport code is dropped; the caller receives only the message.
                onCallBack.onFail(message);
            }
        });
    }
}
