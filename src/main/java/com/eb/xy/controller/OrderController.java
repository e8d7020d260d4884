/*
 * Builds order and payment requests and turns their JSON replies into results for the caller. Each
 * public method fills a parameter map, always adding the current token from UserUtil, then sends
 * it through NetWorkModel.get bound to the given LifecycleOwner. Each reply is first parsed as
 * BaseBean. Only a code equal to NetWorkLink.SUCCESS_CODE reaches onSuccess, carrying a second
 * parse into the method's own bean, the BaseBean itself, or the raw string. Any other code sends
 * the server message to onFail. The class holds no fields, so its methods need no set-up and can
 * be called in any order.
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
import com.eb.xy.view.cart.bean.AddIndentBean;
import com.eb.xy.view.order.bean.AffirmIndentBean;
import com.eb.xy.view.order.bean.WeChatPayBean;
import com.eb.xy.view.personal.order.bean.OrderDetailBean;
import com.eb.xy.view.personal.order.bean.OrderListBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class OrderController {

    /**
     * 获取订单
     *
     * @param goodsId
     * @param addressId
     * @param attributeName
     * @param count
     * @param lifecycleOwner
     * @param onCallBack
     */
    public void getAffirmIndent(int goodsId, int addressId, String attributeName, int count, LifecycleOwner lifecycleOwner,
                                onCallBack<AffirmIndentBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("addressId", addressId);
        map.put("attributeName", attributeName);
        map.put("count", count);
        // The token is read when the request is built, not when the reply arrives.
        map.put("token", UserUtil.getInstanse().getToken());

        NetWorkModel.get("api/goods/getAffirmIndent", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {

                Gson gson = new Gson();
                // This first parse reads only the shared code and message, so the typed parse
                // below runs only on replies the server marked as successful.
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The same string is parsed a second time into the full bean, reusing one Gson
                    // instance for both parses.
                    AffirmIndentBean bean = gson.fromJson(s, AffirmIndentBean.class);
                    onCallBack.onSuccess(bean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int stateCode, String errMag) {
                // stateCode is dropped here, so a caller sees a transport failure and a server
                // rejection alike, as a message string.
                onCallBack.onFail(errMag);
            }
        });
    }

    /**
     * 余额支付
     *
     * @param indentCode
     * @param lifecycleOwner
     * @param onCallBack
     */
    public void balancePay(String indentCode,String payPwd, LifecycleOwner lifecycleOwner,
                           onCallBack<BaseBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("indentCode", indentCode);
        map.put("payPwd", payPwd);
        // payWay is fixed at 1 and the request goes to the indentPay path, written without a
        // leading slash. Unlike indentPay, this method always sends payPwd, even when it is empty,
        // and returns the BaseBean instead of the raw string.
        map.put("payWay", 1);
        map.put("userId", UserUtil.getInstanse().getUserId());
        map.put("token", UserUtil.getInstanse().getToken());

        NetWorkModel.get("api/goods/indentPay", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {

                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // On success the caller gets only the BaseBean's code and message, with no
                    // typed payload.
                    onCallBack.onSuccess(baseBean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int stateCode, String errMag) {
                onCallBack.onFail(errMag);
            }
        });
    }

    /**
     * 添加订单
     */
    public void addIndent(int addressId, int goodsId, String attributeSpecification,
                          int count, LifecycleOwner lifecycleOwner, onCallBack<AddIndentBean> onCallBack) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("addressId", addressId);
        reqMap.put("goodsId", goodsId);
        // Here the attribute goes under attributeSpecification, while getAffirmIndent sends the
        // same kind of value as attributeName.
        reqMap.put("attributeSpecification", attributeSpecification);
        reqMap.put("count", count);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.get("/api/goods/addIndent", reqMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                // Logger.json prints the raw reply before it is parsed, so error replies are
                // logged too.
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    AddIndentBean bean = gson.fromJson(s, AddIndentBean.class);
                    onCallBack.onSuccess(bean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int stateCode, String errMag) {
                onCallBack.onFail(errMag);
            }
        });
    }


    /**
     * Requests payment data for an order by indentCode and the current userId; unlike the other
     * paths, this one starts with /app rather than /api.
     */
    public void appWeChatPay(String indentCode, LifecycleOwner lifecycleOwner,
                             onCallBack<WeChatPayBean> onCallBack) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("userId", UserUtil.getInstanse().getUserId());
        reqMap.put("indentCode", indentCode);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.get("/app/goods/appWeChatPay", reqMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Parsed into WeChatPayBean only after the code check, so an error reply never
                    // reaches this typed parse.
                    WeChatPayBean bean = gson.fromJson(s, WeChatPayBean.class);
                    onCallBack.onSuccess(bean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int stateCode, String errMag) {
                onCallBack.onFail(errMag);
            }
        });
    }

    /**
     * 个人中心 订单列表
     * @param pageNum
     * @param state
     * @param keyWord
     * @param lifecycleOwner
     * @param onCallBack
     */

    public void getGoodsIndentList(int pageNum,int state,String keyWord,LifecycleOwner lifecycleOwner,
                           onCallBack<OrderListBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<>();
        // TextUtils.isEmpty is true for both null and an empty string, so either one leaves the
        // keyWord key out of the request.
        if(!TextUtils.isEmpty(keyWord)){
            reqMap.put("keyWord", keyWord);
        }
        // pageNum and state are sent as given with no range check; for example, a pageNum of 0 or
        // a negative state reaches the server unchanged.
        reqMap.put("pageNum", pageNum);
        // The page size is NetWorkLink.page_limit and callers cannot change it.
        reqMap.put("pageSize", NetWorkLink.page_limit);
        reqMap.put("state", state);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.get("/api/goods/getGoodsIndentList", reqMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    OrderListBean bean = gson.fromJson(s, OrderListBean.class);
                    onCallBack.onSuccess(bean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int stateCode, String errMag) {
                onCallBack.onFail(errMag);
            }
        });
    }

    /**
     * 修改订单状态
     * @param indentId
     * @param state
     * @param lifecycleOwner
     * @param onCallBack
     */
    public void updateIndentState(String indentId,int state,LifecycleOwner lifecycleOwner,
                                  onCallBack<BaseBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<>();
        // The new state is sent as a plain int; nothing on the client checks it against the
        // order's current state.
        reqMap.put("indentId", indentId);
        reqMap.put("state", state);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.get("/api/goods/updateIndentState", reqMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Success hands back only the BaseBean, so the caller must reload the order to
                    // see its updated data.
                    onCallBack.onSuccess(baseBean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int stateCode, String errMag) {
                onCallBack.onFail(errMag);
            }
        });
    }

    /**
     * 查看订单详情
     * @param id
     * @param lifecycleOwner
     * @param onCallBack
     */
    public void getIndent(String id,LifecycleOwner lifecycleOwner,onCallBack<OrderDetailBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<>();
        // The order is looked up by id here, not by the indentCode that the payment methods use.
        reqMap.put("id", id);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.get("/api/goods/getIndent", reqMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The detail bean is parsed only after the code check passes.
                    OrderDetailBean bean = gson.fromJson(s, OrderDetailBean.class);
                    onCallBack.onSuccess(bean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int stateCode, String errMag) {
                onCallBack.onFail(errMag);
            }
        });
    }

    /**
     * 货款支付
     * @param indentCode
     * @param lifecycleOwner
     * @param onCallBack
     */
    public void indentPay(int payWay,String payPwd, String indentCode, LifecycleOwner lifecycleOwner, onCallBack<String> onCallBack) {

        Map<String, Object> reqMap = new HashMap<>();
        // payWay selects which extra keys are sent; see the type rule below.
        reqMap.put("payWay", payWay);
        reqMap.put("indentCode", indentCode);
        reqMap.put("userId", UserUtil.getInstanse().getUserId());
        // payPwd is added only when it is non-empty, so a null or empty password leaves the key
        // out instead of sending a blank value.
        if (!TextUtils.isEmpty(payPwd))
            reqMap.put("payPwd", payPwd);

        // Worked example: indentPay(5, null, "A1", ...) sends payWay, indentCode, userId, type=2
        // and token, with no payPwd. A payWay of 1 sends no type key.
        if (payWay == 2||payWay == 5){
            reqMap.put("type" , 2);
        }

        // The token is put before the printing loop, so it is among the printed entries and gets
        // masked there.
        reqMap.put("token", UserUtil.getInstanse().getToken());

        // Each entry is written to standard output, with payPwd and token shown as ***. HashMap
        // iteration order is unspecified, so the printed lines can appear in any order.
        for (java.util.Map.Entry<String, Object> entry : reqMap.entrySet()) {
            // 支付密码和 token 不输出明文
            boolean secret = "payPwd".equals(entry.getKey()) || "token".equals(entry.getKey());
            System.out.println("Key = " + entry.getKey() + ", Value = " + (secret ? "***" : entry.getValue()));
        }
        NetWorkModel.get("/api/goods/indentPay", reqMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                // The raw reply is logged before the code check, on success and failure alike.
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Unlike the other methods, success passes the raw JSON string, so the caller
                    // must parse whatever payload the chosen payWay returns.
                    onCallBack.onSuccess(s);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int stateCode, String errMag) {
                // As elsewhere, the transport status code is dropped and only the message text
                // goes to the caller.
                onCallBack.onFail(errMag);
            }
        });
    }

}
