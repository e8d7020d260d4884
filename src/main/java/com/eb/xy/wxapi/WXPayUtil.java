/*
 * Starts a WeChat Pay request through the WeChat OpenSDK from order fields supplied by the caller,
 * and relays the result to a callback. pay stores the callback in a static field. The static
 * onResp, given the SDK error code, routes 0 to paySuccess and anything else to payFail, and
 * onDestroy clears the callback.
 */
package com.eb.xy.wxapi;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayUtil{
    /**
     * Static and shared by all instances, so only the callback from the most recent pay call
     * receives a result.
     */
    private static weChatPayRespond weChatPayRespond;
    public void pay(Context context , String appid, String sign, String partnerid ,
                    String prepayid ,String noncestr,String timestamp, WXPayUtil.weChatPayRespond weChatPayRespond){
        WXPayUtil.weChatPayRespond = weChatPayRespond;
        String packagestr = "Sign=WXPay";
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appid,true);
        // The app is registered with WeChat before the install check and the request are made.
        msgApi.registerApp(appid);
        if (msgApi.isWXAppInstalled()){
            PayReq request = new PayReq();
            Log.e("WXPayUtil","pay appid = " + appid);
            request.appId = appid;
            request.partnerId = partnerid;//商户号
            request.prepayId = prepayid;//预支付交易会话ID 唯一标识
            request.packageValue = packagestr;//微信支付暴露的统一入口 固定
            request.nonceStr = noncestr;//随机字符串
            request.timeStamp =timestamp;//时间戳
            request.sign = sign;//签名
            msgApi.sendReq(request);//吊起支付详情页面。
        }else{
            Toast.makeText(context, "请下载安装微信",Toast.LENGTH_LONG).show();
        }
    }


    public static void onResp(int errCode) {
        if(weChatPayRespond!=null){
            // In the WeChat SDK an error code of 0 means success; user cancellation and every
            // other failure go to payFail.
            if(errCode == 0){
                weChatPayRespond.paySuccess();
            }else{
                weChatPayRespond.payFail();
                System.out.println("errorCode:"+errCode);
            }
        }
    }

    public void onDestroy() {
        weChatPayRespond = null;
    }

    public interface weChatPayRespond{
        void paySuccess();
        void payFail();
    }
}
