/*
 * Receives WeChat's callbacks. On create, and on each new intent, it hands the intent to an IWXAPI
 * built with Contant.WXAPPID, which calls back onReq or onResp. A pay response passes its errCode
 * to WXPayUtil.onResp, and any response then closes the activity.
 */
package com.eb.xy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eb.xy.util.Contant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat delivers pay results here; the result code goes on to WXPayUtil.onResp.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Contant.WXAPPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest delivery, not the intent that
        // first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types skip WXPayUtil but still reach finish below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPayUtil.onResp(resp.errCode);
        }
        finish();
    }
}
