/*
 * Holds shared, mutable network settings: the host, the base URL RxHttp uses as its default
 * domain, an endpoint path and paging defaults.
 */
package com.eb.xy.network;

import rxhttp.wrapper.annotation.DefaultDomain;

public class NetWorkLink {
    public static String baseIP = "api.example";
    /**
     * Computed once when the class loads, so a later change to baseIP does not update baseUrl.
     */
    @DefaultDomain
    public static String baseUrl = "https://" + baseIP + "/";
    //终端激活
    public static String action = "client/device/activate";
    public static int SUCCESS_CODE = 200;
    public static int first_page = 1;
    public static int page_limit = 10;
}
