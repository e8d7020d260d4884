/*
 * Fetches home-page data: the home goods list, the category list, a paged goods list for one
 * category and the carousel list. The three goods calls send their parameter maps through
 * NetWorkModel.get, and the carousel call uses NetWorkModel.post. Each reply is decoded with Gson
 * as BaseBean to check its status against NetWorkLink.SUCCESS_CODE. On success, the three goods
 * calls decode the same JSON again into a typed bean, while the carousel call hands back the
 * BaseBean itself. Failures of either kind reach onFail as a message. No token is added to any
 * request in this class.
 */
package com.eb.xy.controller;

import android.arch.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.xy.bean.CategoryListBean;
import com.eb.xy.bean.IndexDayNewBean;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.network.NetWorkModel;
import com.eb.xy.network.onCallBack;
import com.eb.xy.network.onNetWorkListener;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页商品
 */
public class IndexController {
    /**
     * 首页商品列表
     *
     * @param owner
     * @param onCallBack
     */
    public void goodsList(LifecycleOwner owner, final onCallBack<IndexDayNewBean> onCallBack) {
        // The map stays empty: the home list sends no paging, category or token, so every call
        // sends an identical request.
        Map<String, Object> map = new HashMap<>();
        NetWorkModel.get("/app/goods/goodsList", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // IndexDayNewBean is decoded from the same reply only after the status code
                    // has matched.
                    IndexDayNewBean loginBean = gson.fromJson(o, IndexDayNewBean.class);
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
     * 商品分类
     *
     * @param owner
     * @param onCallBack
     */
    public void getCategoryList(LifecycleOwner owner, final onCallBack<CategoryListBean> onCallBack) {
        // Also sent with an empty map, so the category list is requested whole, without paging.
        Map<String, Object> map = new HashMap<>();
        NetWorkModel.get("/api/goods/getCategoryList", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CategoryListBean loginBean = gson.fromJson(o, CategoryListBean.class);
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
     * 商品列表
     *
     * @param owner
     * @param onCallBack
     */
    public void getGoodsList(int categoryId, int pageNum, LifecycleOwner owner, final onCallBack<IndexDayNewBean> onCallBack) {
        // Paged by pageNum with the page size fixed at NetWorkLink.page_limit. The reply is
        // decoded into IndexDayNewBean, the same bean type as goodsList, though the path begins
        // with /api/ rather than /app/.
        Map<String, Object> map = new HashMap<>();
        map.put("categoryId", categoryId);
        map.put("pageSize", NetWorkLink.page_limit);
        map.put("pageNum", pageNum);
        NetWorkModel.get("/api/goods/goodsList", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    IndexDayNewBean loginBean = gson.fromJson(o, IndexDayNewBean.class);
                    onCallBack.onSuccess(loginBean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                // The transport code is dropped; only the message reaches the caller.
                onCallBack.onFail(message);
            }
        });
    }

    /**
     * 获取轮播图
     * @param owner
     * @param onCallBack
     */
    public void getCarouseList(LifecycleOwner owner, final onCallBack<BaseBean> onCallBack){
        // POST with an empty map. The carousel entries are not decoded into any typed bean here,
        // so callers receive only the BaseBean envelope and the fields it declares.
        Map<String, Object> reqMap = new HashMap<String, Object>();
        NetWorkModel.post("/api/personalCenter/getCarouselList", reqMap, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String o) {
                // Only this method in the class logs the raw reply before decoding it.
                Logger.json(o);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    onCallBack.onSuccess(baseBean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Transport failures pass on the message alone, without the numeric code.
                onCallBack.onFail(message);
            }
        });
    }
}
