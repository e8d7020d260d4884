/*
 * Wraps the shopping-cart endpoints: listing one page of cart items, changing one item's quantity
 * and deleting items. Each method builds its request, hands it to NetWorkModel along with the
 * LifecycleOwner, and in the listener decodes the JSON reply with Gson as BaseBean to read the
 * status code. When that code equals NetWorkLink.SUCCESS_CODE, a result bean goes to
 * onCallBack.onSuccess. For listing and updating, that bean comes from a second decode of the same
 * string; deleting passes the BaseBean itself. Any other code, and any transport failure, reaches
 * onCallBack.onFail as just a message string. No state is kept between calls, so the methods need
 * no particular order.
 */
package com.eb.xy.controller;

import android.arch.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.UserUtil;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.network.NetWorkModel;
import com.eb.xy.network.onCallBack;
import com.eb.xy.network.onNetWorkListener;
import com.eb.xy.view.cart.bean.ShopCartListBean;
import com.eb.xy.view.cart.bean.UpdateCartBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车相关模块
 */
public class CartController {
    /**
     * 获取购物车列表
     * @param pageNum
     * @param owner
     * @param onCallBack
     */
    public void getShopCartList(int pageNum, LifecycleOwner owner, final onCallBack<ShopCartListBean> onCallBack) {
        // pageNum is sent as given, while the page size is fixed at NetWorkLink.page_limit, so
        // callers page through the cart only by pageNum. The token is read from the UserUtil
        // singleton at call time, so the request carries whatever token it returns at that moment.
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("pageNum", pageNum);
        reqMap.put("pageSize", NetWorkLink.page_limit);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        // Debug dump of the request to standard output. HashMap iteration order is unspecified, so
        // keys print in no fixed order, and the token's value is printed as *** rather than its
        // real value.
        for (Map.Entry<String, Object> entry : reqMap.entrySet()) {
            System.out.println("Key = " + entry.getKey() + ", Value = "
                    + ("token".equals(entry.getKey()) ? "***" : entry.getValue()));
        }
        NetWorkModel.get("/api/goods/getShopCartList", reqMap, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                Logger.json(o);
                Gson gson = new Gson();
                // The first decode reads only the shared status envelope. The full reply is
                // decoded again into ShopCartListBean only when the code matches, so an error
                // reply never has to fit the list bean's shape.
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    ShopCartListBean shopCartListBean = gson.fromJson(o, ShopCartListBean.class);
                    onCallBack.onSuccess(shopCartListBean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            // The transport error code is dropped here; callers see network failures and
            // server-side rejections alike as a single message string.
            @Override
            public void onFail(int code, String message) {
                onCallBack.onFail(message);
            }
        });
    }

    /**
     * 修改购物车数量
     * @param shopCartId
     * @param count
     * @param owner
     * @param onCallBack
     */
    public void updateShopCart(int shopCartId, int count, LifecycleOwner owner, final onCallBack<UpdateCartBean> onCallBack) {
        // shopCartId and count are sent by GET with no range check here, so a zero or negative
        // count is left to the server to accept or reject.
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("shopCartId", shopCartId);
        reqMap.put("count", count);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        for (Map.Entry<String, Object> entry : reqMap.entrySet()) {
            System.out.println("Key = " + entry.getKey() + ", Value = "
                    + ("token".equals(entry.getKey()) ? "***" : entry.getValue()));
        }
        NetWorkModel.get("/api/goods/updateShopCart", reqMap, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                Logger.json(o);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // UpdateCartBean is decoded from the same reply string only after the status
                    // check has passed.
                    UpdateCartBean updateCartBean = gson.fromJson(o, UpdateCartBean.class);
                    onCallBack.onSuccess(updateCartBean);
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

    /***
     * 删除购物车
     * @param info
     * @param owner
     * @param onCallBack
     */
    public void deleteShopCart(String info, LifecycleOwner owner, final onCallBack<BaseBean> onCallBack) {
        // Unlike the other two methods, the body is a prebuilt JSON string sent unchanged through
        // postJson. No token is added here, so whatever the request needs must already be inside
        // info. It is logged as JSON before sending.
        Logger.json(info);
        NetWorkModel.postJson("/api/goods/deleteShopCart", info, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                Logger.json(o);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                // Deletion decodes no payload bean, so the BaseBean itself is handed to onSuccess.
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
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
}
