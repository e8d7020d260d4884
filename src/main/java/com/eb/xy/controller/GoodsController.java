/*
 * Calls the product endpoints: detail, attribute list, one attribute's detail, favourite toggling
 * and adding to the cart. Each method builds a HashMap of query parameters, adds the token read
 * from the UserUtil singleton, and sends it with NetWorkModel.get bound to the LifecycleOwner.
 * Replies are decoded with Gson first as BaseBean so the status code can be compared with
 * NetWorkLink.SUCCESS_CODE. On a match, either a typed bean is decoded from the same JSON or the
 * BaseBean itself is passed on; otherwise the server's message goes to onFail. Transport failures
 * also reach onFail with the message only.
 */
package com.eb.xy.controller;

import android.arch.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.UserUtil;
import com.eb.xy.bean.AttributeInfoBean;
import com.eb.xy.bean.GoodsAttributeoBean;
import com.eb.xy.bean.GoodsDetailBean;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.network.NetWorkModel;
import com.eb.xy.network.onCallBack;
import com.eb.xy.network.onNetWorkListener;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品相关接口
 */
public class GoodsController {
    /**
     * 获取商品详情
     *
     * @param owner
     * @param onCallBack
     */
    public void getGoodsDetail(int goodsId, LifecycleOwner owner, final onCallBack<GoodsDetailBean> onCallBack) {
        // The token is read at call time, so the detail request carries whatever UserUtil returns
        // then. Nothing in this method is printed or logged.
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.get("/api/goods/getGoodsInfo", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                Gson gson = new Gson();
                // The first decode reads just the status envelope. The reply is decoded a second
                // time, as GoodsDetailBean, only when the code matches, so an error reply need not
                // fit the detail bean's shape.
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    GoodsDetailBean loginBean = gson.fromJson(o, GoodsDetailBean.class);
                    onCallBack.onSuccess(loginBean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                // The transport error code is dropped; callers get only the message, exactly as
                // they would for a server-side rejection.
                onCallBack.onFail(message);
            }
        });
    }

    /**
     * 获取商品基础属性
     *
     * @param owner
     * @param onCallBack
     */
    public void getGoodsAttributeo(int goodsId, LifecycleOwner owner, final onCallBack<GoodsAttributeoBean> onCallBack) {
        // Same shape as getGoodsDetail: goodsId plus token go out by GET, and a typed bean comes
        // back on success.
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.get("api/goods/getGoodsAttribute", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // GoodsAttributeoBean is filled from the same reply string after the status
                    // check.
                    GoodsAttributeoBean loginBean = gson.fromJson(o, GoodsAttributeoBean.class);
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
     * 获取商品基础属性详情
     *
     * @param owner
     * @param onCallBack
     */
    public void getAttributeInfo(int goodsAttributeId, LifecycleOwner owner, final onCallBack<AttributeInfoBean> onCallBack) {
        // Only goodsAttributeId and the token are sent; no goodsId goes with it.
        Map<String, Object> map = new HashMap<>();
        map.put("goodsAttributeId", goodsAttributeId);
        map.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.get("api/goods/getAttributeInfo", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // AttributeInfoBean is decoded from the same reply only on the success code.
                    AttributeInfoBean loginBean = gson.fromJson(o, AttributeInfoBean.class);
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
     * 收藏/取消收藏
     *
     * @param owner
     * @param onCallBack
     */
    public void addOrDeleteCollect(int goodsId, int type, LifecycleOwner owner, final onCallBack<BaseBean> onCallBack) {
        // type is forwarded unchecked. userId is sent next to the token, and both are read from
        // UserUtil when the method is called.
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("type", type);
        map.put("userId", UserUtil.getInstanse().getUserId());
        map.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.get("api/goods/addOrDeleteCollect", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // This endpoint decodes no payload bean, so the BaseBean itself is the success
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
     * 加入购物车
     *
     * @param goodId
     * @param goodsName
     * @param attributeName
     * @param showImg
     * @param count
     * @param price
     * @param owner
     * @param onCallBack
     */
    public void addShopCart(int goodId, String goodsName, String attributeName, String showImg, int count,
                            double price,
                            LifecycleOwner owner, final onCallBack<BaseBean> onCallBack) {
        // All item fields, including price, come from the caller and go out as given by GET. The
        // id key here is goodId, not goodsId as in the other methods of this class.
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("token", UserUtil.getInstanse().getToken());
        reqMap.put("goodId", goodId);
        reqMap.put("goodsName", goodsName);
        reqMap.put("attributeName", attributeName);
        reqMap.put("showImg", showImg);
        reqMap.put("count", count);
        reqMap.put("price", price);
        // Debug print of the request in HashMap's unspecified order, with the token's value masked
        // as ***.
        for (Map.Entry<String, Object> entry : reqMap.entrySet()) {
            System.out.println("Key = " + entry.getKey() + ", Value = "
                    + ("token".equals(entry.getKey()) ? "***" : entry.getValue()));
        }
        NetWorkModel.get("/api/goods/addShopCart", reqMap, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                // Within this class, only addShopCart logs the raw reply, via Logger.json, before
                // decoding it.
                Logger.json(o);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Success carries only the BaseBean envelope back; no cart contents are
                    // decoded for the caller.
                    onCallBack.onSuccess(baseBean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                // The transport code is discarded and only the message is forwarded.
                onCallBack.onFail(message);
            }
        });
    }
}
