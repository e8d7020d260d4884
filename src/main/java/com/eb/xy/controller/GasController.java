/*
 * Queries fuel stations: a paged list around a coordinate, optionally filtered by oil name, and
 * the jump link for one station. Both methods fill a parameter map, print it to standard output
 * and send it with NetWorkModel.get bound to the LifecycleOwner. The JSON reply is decoded with
 * Gson first as BaseBean for the status code and, on NetWorkLink.SUCCESS_CODE, again as the typed
 * bean. Any other code, or a transport failure, ends in onCallBack.onFail with a message only.
 */
package com.eb.xy.controller;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.UserUtil;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.network.NetWorkModel;
import com.eb.xy.network.onCallBack;
import com.eb.xy.network.onNetWorkListener;
import com.eb.xy.view.browser.bean.GasDetailBean;
import com.eb.xy.view.index.bean.GasListBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 加油站相关接口
 */

public class GasController {
    /**
     * 获取加油站信息列表
     * @param lng
     * @param lat
     * @param oilName
     * @param pageNum
     * @param owner
     * @param onCallBack
     */
    public void getList(double lng, double lat, String oilName, int pageNum, LifecycleOwner owner, final onCallBack<GasListBean> onCallBack) {
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("lng", lng);
        reqMap.put("lat", lat);
        // TextUtils.isEmpty treats null and an empty string alike, so either one leaves oilName
        // out of the request entirely rather than sending an empty filter.
        if (!TextUtils.isEmpty(oilName)) {
            reqMap.put("oilName", oilName);
        }
        // order is always 1 and pageSize is NetWorkLink.page_limit. Callers can change neither.
        reqMap.put("order", 1);
        reqMap.put("pageSize", NetWorkLink.page_limit);
        reqMap.put("pageNum", pageNum);
        // Every entry is printed with its value shown as is. Because the map is a HashMap, keys
        // print in no fixed order.
        for (Map.Entry<String, Object> entry : reqMap.entrySet()) {
            System.out.println("Key = " + entry.getKey() + ", Value = "
                    + entry.getValue());
        }
        NetWorkModel.get("/api/jiayou/list", reqMap, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                Logger.json(o);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                // GasListBean is decoded from the same reply only when the status code matches, so
                // a rejected request never has to fit the list bean's shape.
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    GasListBean gasListBean = gson.fromJson(o, GasListBean.class);
                    onCallBack.onSuccess(gasListBean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                // The numeric transport code is discarded; only the message reaches the caller.
                onCallBack.onFail(message);
            }
        });
    }

    /**
     * 获取加油站跳转链接
     * @param stationId
     * @param owner
     * @param onCallBack
     */
    public void getStationHref(String stationId, LifecycleOwner owner, final onCallBack<GasDetailBean> onCallBack) {
        Map<String, Object> reqMap = new HashMap<String, Object>();
        // Phone and position are not parameters but are read from the UserUtil singleton when the
        // call is made. So this request uses whatever values UserUtil returns then, not the lng
        // and lat passed to getList.
        reqMap.put("userPhone", UserUtil.getInstanse().getPhone());
        reqMap.put("stationId", stationId);
        reqMap.put("longitude", UserUtil.getInstanse().getLongitude());
        reqMap.put("latitude", UserUtil.getInstanse().getLatitude());
        for (Map.Entry<String, Object> entry : reqMap.entrySet()) {
            System.out.println("Key = " + entry.getKey() + ", Value = "
                    + entry.getValue());
        }
        NetWorkModel.get("/api/jiayou/stationHref", reqMap, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                Logger.json(o);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // GasDetailBean is decoded from the same reply string only after the code
                    // check succeeds.
                    GasDetailBean gasDetailBean = gson.fromJson(o, GasDetailBean.class);
                    onCallBack.onSuccess(gasDetailBean);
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
}
