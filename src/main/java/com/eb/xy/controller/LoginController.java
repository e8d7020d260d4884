/*
 * Talks to the sign-in endpoints: requesting an SMS code for a phone number, fetching an agreement
 * text by type, and logging in. All three post a parameter map through NetWorkModel.post with the
 * LifecycleOwner. Each decodes the Gson reply as BaseBean to compare its code with
 * NetWorkLink.SUCCESS_CODE. On a match, sendSmsLogin returns the BaseBean itself, while the other
 * two decode the same JSON again into AgreementBean or LoginSuccessBean. Any other code, and any
 * transport failure, ends in onFail with a message string. No method here adds a token.
 */
package com.eb.xy.controller;

import android.arch.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.xy.bean.AgreementBean;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.network.NetWorkModel;
import com.eb.xy.network.onCallBack;
import com.eb.xy.network.onNetWorkListener;
import com.eb.xy.view.login.bean.LoginSuccessBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class LoginController {
    /**
     * 验证码
     * @param owner
     * @param onCallBack
     */
    public void sendSmsLogin(String phone,int type, LifecycleOwner owner, final onCallBack<BaseBean> onCallBack) {
        // The phone string and type go out unchecked, so an empty or malformed number is left to
        // the server. Its rejection message then reaches onFail.
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("phoneNumber", phone);
        reqMap.put("type", type);
        NetWorkModel.post("/public/SendSmsLogin", reqMap, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                Logger.json(o);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // No payload bean is decoded for this call; the BaseBean is the whole success
                    // result.
                    onCallBack.onSuccess(baseBean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                onCallBack.onFail(message);
            }
        });
    }

    /**
     * 获取协议
     * @param owner
     * @param onCallBack
     */
    public void getUserAgreement(int type, LifecycleOwner owner, final onCallBack<AgreementBean> onCallBack) {
        // type chooses which agreement is fetched and is forwarded as given.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        NetWorkModel.post("/api/personalCenter/getUserAgreement", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // AgreementBean is decoded from the same reply only after the status check
                    // passes.
                    AgreementBean loginBean = gson.fromJson(o, AgreementBean.class);
                    onCallBack.onSuccess(loginBean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                onCallBack.onFail(message);
            }
        });
    }

    /**
     * The caller builds the whole request map, so which login fields are sent is decided outside
     * this class. This method adds nothing to the map and does not print it.
     */
    public void login(Map<String, Object> map, LifecycleOwner owner, final onCallBack<LoginSuccessBean> onCallBack) {
        NetWorkModel.post("/public/isLoseEfficacy", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                Logger.json(o);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // LoginSuccessBean is decoded from the same reply only on the success code.
                    // Nothing here stores the result; that is left to the caller's onSuccess.
                    LoginSuccessBean loginBean = gson.fromJson(o, LoginSuccessBean.class);
                    onCallBack.onSuccess(loginBean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                // The transport code is dropped; only the message reaches onFail.
                onCallBack.onFail(message);
            }
        });
    }
}
