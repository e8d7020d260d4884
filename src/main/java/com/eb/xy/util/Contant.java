/*
 * Holds three public mutable static strings: an app id, a user name and a page path.
 */
package com.eb.xy.util;

public class Contant {
    public static String WXAPPID = "YOUR_WX_APP_ID";
    public static String WxUserName = "YOUR_WX_USER_NAME";
    public static String  page = "/pages/goods_detail/goods_detail\n";

}
