/*
 * Maps order statuses between display labels and integer codes, and wraps a confirmation dialog
 * for cancelling an order. getType turns a tab label into a status code, and getStatus turns a
 * code back into a label; the two lookups are independent of each other.
 */
package com.eb.xy.view.personal.order.model;

import android.app.Activity;
import android.text.TextUtils;

import com.eb.xy.util.Dialog;

public class OrderModel {

    /**
     * A matching label selects its code: "全部" gives -1 and "待付款" gives 2. Null, empty or unmatched
     * labels leave 0, because TextUtils.isEmpty skips the switch or no case matches.
     */
    public static int getType(String type) {
        int status = 0;
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "全部":
                    status = -1;
                    break;
                case "待付款":
                    status = 2;
                    break;
                case "待发货":
                    status = 3;
                    break;
                case "待收货":
                    status = 4;
                    break;
                case "已完成":
                    status = 6;
                    break;
            }


        }
        return status;
    }


    /**
     * Codes outside 0 to 6 match no case and return the empty string.
     */
    public static String getStatus(int type) {
        String status = "";
        switch (type) {
            case 0:
                status = "已删除";
                break;
            case 1:
                status = "已取消 ";
                break;
            case 2:
                status = "待付款";
                break;
            case 3:
                status = "待发货";
                break;
            case 4:
                status = "待收货 ";
                break;
            case 5:
                status = "待评价";
                break;
            case 6:
                status = "已完成";
                break;

        }
        return status;

    }


    /**
     * Callback that cancelOrder runs once the user confirms.
     */
    public interface Model {
        void confirm();
    }

    /**
     * model.confirm runs only when Dialog calls back the LDialog's confirm, and the order text is
     * passed to the dialog as given.
     */
    public static void cancelOrder(Activity activity, String order, Model model) {
        Dialog.showCenterConfirmDialog(activity, order, new Dialog.LDialog() {
            @Override
            public void confirm() {
                model.confirm();
            }
        });
    }
}
