/*
 * Wraps the personal-centre server calls: each public method builds a request map, hands it to
 * NetWorkModel with a path and the caller's LifecycleOwner, and turns the raw string reply into a
 * typed result for an onCallBack. Every reply is parsed twice with Gson, first as BaseBean to read
 * the code and message, then, only when the code equals NetWorkLink.SUCCESS_CODE, as the bean for
 * that call. Transport failures and server error codes both end in onCallBack.onFail with a
 * message string only. The class holds no fields, so calls share no state and may be made in any
 * order.
 */
package com.eb.xy.controller;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.UserUtil;
import com.eb.xy.bean.AgreementBean;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.network.NetWorkModel;
import com.eb.xy.network.onCallBack;
import com.eb.xy.network.onNetWorkListener;
import com.eb.xy.view.personal.address.bean.AddressBean;
import com.eb.xy.view.personal.address.bean.AddressDetailBean;
import com.eb.xy.view.personal.benefit.bean.OwnIncomeBean;
import com.eb.xy.view.personal.college.bean.FavoriteBean;
import com.eb.xy.view.personal.info.bean.CustomerServiceBean;
import com.eb.xy.view.personal.info.bean.OwnInfoBean;
import com.eb.xy.view.personal.question.bean.QuestionDetailBean;
import com.eb.xy.view.personal.question.bean.QuestionListBean;
import com.eb.xy.view.personal.setting.bean.VersionBean;
import com.eb.xy.view.personal.share.bean.ShareBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless request helper; one instance can be reused across screens, since each call makes its
 * own map, listener and Gson.
 */
public class PersonalController {

    /**
     * Fetches the signed-in user's profile; the request carries only the current token.
     */
    public void getOwnInfo(LifecycleOwner lifecycleOwner, final onCallBack<OwnInfoBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<String, Object>();
        // The token is read from the UserUtil singleton at call time, so a token replaced between
        // two calls is picked up by the later one.
        reqMap.put("token", UserUtil.getInstanse().getToken());
        // Writes each key to standard output as a trace; HashMap gives no ordering guarantee, so
        // the printed key order need not match the order of the put calls.
        for (Map.Entry<String,Object> entry: reqMap.entrySet()){
            System.out.println("Key = " + entry.getKey());
        }
        // The anonymous listener below is the only place the reply is handled; this method returns
        // right after handing off and delivers nothing itself.
        NetWorkModel.post("/api/personalCenter/getOwnInfo", reqMap, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                // The first parse reads only the shared envelope fields (code and message),
                // whatever the payload shape; a body that is not valid JSON makes Gson throw here,
                // out of this onSuccess, before onCallBack is reached.
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                // The result type is chosen by code alone: any value other than SUCCESS_CODE, even
                // with a payload present, is routed to onFail.
                if (baseBean.getCode()==NetWorkLink.SUCCESS_CODE){
                    // The same string is parsed a second time into the full bean, which is what
                    // the caller receives on success.
                    OwnInfoBean ownInfoBean = gson.fromJson(s, OwnInfoBean.class);
                    onCallBack.onSuccess(ownInfoBean);
                }else {
                    // A server-side rejection is reported through the same onFail as a network
                    // failure, carrying the server's message text.
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // The numeric transport code is dropped here; callers only ever see msg, so they
                // cannot tell the failure kinds apart by code.
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Requests customer-service data with an empty map, so no token is sent for this path.
     */
    public void getCustomerService(LifecycleOwner lifecycleOwner, final onCallBack<CustomerServiceBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<String, Object>();
        NetWorkModel.post("/api/personalCenter/getCustomerService", reqMap, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode()==NetWorkLink.SUCCESS_CODE){
                    CustomerServiceBean customerServiceBean = gson.fromJson(s, CustomerServiceBean.class);
                    onCallBack.onSuccess(customerServiceBean);
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Loads one page of income records for the given year and month strings; pageNum goes through
     * unchanged, so pageNum 2 with the shared page size asks for the second page.
     */
    public void getOwnIncome(String year, String month, int pageNum, LifecycleOwner lifecycleOwner, final onCallBack<OwnIncomeBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("year", year);
        reqMap.put("month", month);
        reqMap.put("pageNum", pageNum);
        // Page size is not a parameter; it comes from NetWorkLink.page_limit, so every income page
        // uses the same size as other paged lists built on that constant.
        reqMap.put("pageSize", NetWorkLink.page_limit);
        // With year, month, pageNum and pageSize already set, the token is the fifth key, so the
        // map holds five entries.
        reqMap.put("token", UserUtil.getInstanse().getToken());
        for (Map.Entry<String,Object> entry: reqMap.entrySet()){
            System.out.println("Key = " + entry.getKey());
        }
        NetWorkModel.post("/api/personalCenter/getOwnIncome", reqMap, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode()==NetWorkLink.SUCCESS_CODE){
                    OwnIncomeBean ownIncomeBean = gson.fromJson(s, OwnIncomeBean.class);
                    onCallBack.onSuccess(ownIncomeBean);
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Lists the user's saved addresses, parsed into AddressBean on success.
     */
    public void getOwnAddressList(LifecycleOwner lifecycleOwner, final onCallBack<AddressBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("token", UserUtil.getInstanse().getToken());
        for (Map.Entry<String,Object> entry: reqMap.entrySet()){
            System.out.println("Key = " + entry.getKey());
        }
        NetWorkModel.post("/api/personalCenter/getOwnAddressList", reqMap, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode()==NetWorkLink.SUCCESS_CODE){
                    // The whole list arrives in one AddressBean; this call sends no page number.
                    AddressBean ownAddressBean = gson.fromJson(s, AddressBean.class);
                    onCallBack.onSuccess(ownAddressBean);
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Creates or edits an address from a map built entirely by the caller; nothing is added here,
     * so any key the server expects, token included, must already be in reqMap.
     */
    public void addOrEditOwnAddress(Map<String,Object> reqMap, LifecycleOwner lifecycleOwner, final onCallBack<BaseBean> onCallBack){
        for (Map.Entry<String,Object> entry: reqMap.entrySet()){
            System.out.println("Key = " + entry.getKey());
        }
        // The caller's own map object is passed on, so changes the caller makes to it after this
        // call may affect the request if it has not yet been sent.
        NetWorkModel.post("/api/personalCenter/addOrEditOwnAddress", reqMap, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode()==NetWorkLink.SUCCESS_CODE){
                    // Add/edit returns only the envelope; on success the caller gets the same
                    // BaseBean used for the code check, not a second parse.
                    onCallBack.onSuccess(baseBean);
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Fetches the question list with an empty request map and no token.
     */
    public void getQuestionList(LifecycleOwner lifecycleOwner, final onCallBack<QuestionListBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<String, Object>();
        for (Map.Entry<String,Object> entry: reqMap.entrySet()){
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
        }
        NetWorkModel.post("/api/personalCenter/getQuestionList", reqMap, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode()==NetWorkLink.SUCCESS_CODE){
                    QuestionListBean questionListBean = gson.fromJson(s, QuestionListBean.class);
                    onCallBack.onSuccess(questionListBean);
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Loads the user's favourites keyed by the current token.
     */
    public void getOwnFavorite(LifecycleOwner lifecycleOwner, final onCallBack<FavoriteBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("token", UserUtil.getInstanse().getToken());
        for (Map.Entry<String,Object> entry: reqMap.entrySet()){
            System.out.println("Key = " + entry.getKey());
        }
        NetWorkModel.post("/api/personalCenter/getOwnFavorite", reqMap, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode()==NetWorkLink.SUCCESS_CODE){
                    FavoriteBean favoriteBean = gson.fromJson(s, FavoriteBean.class);
                    onCallBack.onSuccess(favoriteBean);
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Deletes one address by its id; success yields only the envelope BaseBean.
     */
    public void delOwnAddress(int id, LifecycleOwner lifecycleOwner, final onCallBack<BaseBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<String, Object>();
        // The int id is autoboxed to Integer when stored, as the map holds Object values.
        reqMap.put("id", id);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        for (Map.Entry<String,Object> entry: reqMap.entrySet()){
            System.out.println("Key = " + entry.getKey());
        }
        NetWorkModel.post("/api/personalCenter/delOwnAddress", reqMap, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode()==NetWorkLink.SUCCESS_CODE){
                    onCallBack.onSuccess(baseBean);
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Fetches one address by id, for example to fill an edit form before addOrEditOwnAddress is
     * called.
     */
    public void getOwnAddressDetail(int id, LifecycleOwner lifecycleOwner, final onCallBack<AddressDetailBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("id", id);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        for (Map.Entry<String,Object> entry: reqMap.entrySet()){
            System.out.println("Key = " + entry.getKey());
        }
        NetWorkModel.post("/api/personalCenter/getOwnAddressDetail", reqMap, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode()==NetWorkLink.SUCCESS_CODE){
                    AddressDetailBean addressDetailBean = gson.fromJson(s, AddressDetailBean.class);
                    onCallBack.onSuccess(addressDetailBean);
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Removes a favourite identified by goods id, not by a favourite record id.
     */
    public void delOwnFavorite(int goodsId, LifecycleOwner lifecycleOwner, final onCallBack<BaseBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<String, Object>();
        // The key is goodsId here, unlike the id key used by the address and question calls.
        reqMap.put("goodsId", goodsId);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        for (Map.Entry<String,Object> entry: reqMap.entrySet()){
            System.out.println("Key = " + entry.getKey());
        }
        NetWorkModel.post("/api/personalCenter/delOwnFavorite", reqMap, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode()==NetWorkLink.SUCCESS_CODE){
                    onCallBack.onSuccess(baseBean);
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Retrieves the user's share data, parsed into ShareBean on success.
     */
    public void getOwnShare(LifecycleOwner lifecycleOwner, final onCallBack<ShareBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("token", UserUtil.getInstanse().getToken());
        for (Map.Entry<String,Object> entry: reqMap.entrySet()){
            System.out.println("Key = " + entry.getKey());
        }
        NetWorkModel.post("/api/personalCenter/getOwnShare", reqMap, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode()==NetWorkLink.SUCCESS_CODE){
                    ShareBean shareBean = gson.fromJson(s, ShareBean.class);
                    onCallBack.onSuccess(shareBean);
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Fetches a single question's detail by id together with the token.
     */
    public void getQuestionDetail(int id, LifecycleOwner lifecycleOwner, final onCallBack<QuestionDetailBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("id", id);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        for (Map.Entry<String,Object> entry: reqMap.entrySet()){
            System.out.println("Key = " + entry.getKey());
        }
        NetWorkModel.post("/api/personalCenter/getQuestionDetail", reqMap, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode()==NetWorkLink.SUCCESS_CODE){
                    QuestionDetailBean questionDetailBean = gson.fromJson(s, QuestionDetailBean.class);
                    onCallBack.onSuccess(questionDetailBean);
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Sends phone number, verification code and new payment password together with the token; none
     * of the strings are checked for emptiness before sending.
     */
    public void setPayPsw(String phoneNumber, String verificationCode, String payPwd, LifecycleOwner lifecycleOwner, final onCallBack<BaseBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("token", UserUtil.getInstanse().getToken());
        // The type is fixed at 1 for this call; callers cannot choose it.
        reqMap.put("type", 1);
        reqMap.put("phoneNumber", phoneNumber);
        reqMap.put("verificationCode", verificationCode);
        reqMap.put("payPwd", payPwd);
        for (Map.Entry<String,Object> entry: reqMap.entrySet()){
            System.out.println("Key = " + entry.getKey());
        }
        // The request goes to the isLoseEfficacy path, and success is judged purely by the
        // envelope code.
        NetWorkModel.post("/api/personalCenter/isLoseEfficacy", reqMap, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode()==NetWorkLink.SUCCESS_CODE){
                    onCallBack.onSuccess(baseBean);
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Loads agreement text for the given type, which is passed to the server unchanged.
     */
    public void getUserAgreement(int type, LifecycleOwner lifecycleOwner, final onCallBack<AgreementBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<String, Object>();
        // Unlike setPayPsw, type here comes from the caller, so different agreement texts can be
        // requested through one method.
        reqMap.put("type", type);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        for (Map.Entry<String,Object> entry: reqMap.entrySet()){
            System.out.println("Key = " + entry.getKey());
        }
        NetWorkModel.post("/api/personalCenter/getUserAgreement", reqMap, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode()==NetWorkLink.SUCCESS_CODE){
                    AgreementBean agreementBean = gson.fromJson(s, AgreementBean.class);
                    onCallBack.onSuccess(agreementBean);
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Updates nickname and/or portrait; either may be omitted by passing null or an empty string.
     */
    public void UpdateName(String nickName, String portrait, LifecycleOwner lifecycleOwner, final onCallBack<BaseBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<String, Object>();
        // TextUtils.isEmpty is true for both null and "", so for nickName "" and portrait "p" the
        // map ends up with only portrait and token; with both empty, only the token is sent.
        if (!TextUtils.isEmpty(nickName)){
            // The request key is nikeName, spelled as it stands; the server receives exactly this
            // key.
            reqMap.put("nikeName", nickName);
        }
        // Portrait is checked on its own, so a portrait-only update leaves the nickname key out
        // entirely rather than sending it blank.
        if (!TextUtils.isEmpty(portrait)){
            reqMap.put("portrait", portrait);
        }
        // The token is added in every case, after the optional fields, so the map always has at
        // least one entry.
        reqMap.put("token", UserUtil.getInstanse().getToken());
        for (Map.Entry<String,Object> entry: reqMap.entrySet()){
            System.out.println("Key = " + entry.getKey());
        }
        NetWorkModel.post("/api/personalCenter/updateName", reqMap, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode()==NetWorkLink.SUCCESS_CODE){
                    onCallBack.onSuccess(baseBean);
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                onCallBack.onFail(msg);
            }
        });
    }

    /**
     * Checks for a newer app version; this is the only call in the class that uses GET and a path
     * outside /api/personalCenter.
     */
    public void getNewVersion(LifecycleOwner lifecycleOwner, final onCallBack<VersionBean> onCallBack){
        Map<String, Object> reqMap = new HashMap<String, Object>();
        // The empty map is still passed to get, so no query parameters or token accompany the
        // version check.
        NetWorkModel.get("/app/goods/getNewVersion", reqMap, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.json(s);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode()==NetWorkLink.SUCCESS_CODE){
                    // On success the version details arrive as a VersionBean built from the same
                    // reply string.
                    VersionBean versionBean = gson.fromJson(s, VersionBean.class);
                    onCallBack.onSuccess(versionBean);
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // As in every other method, only the message reaches the caller here.
                onCallBack.onFail(msg);
            }
        });
    }
}
