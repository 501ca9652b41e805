/*
 * Receives results returned by the WeChat SDK. onCreate builds an API object with the configured
 * app id and passes it the launching intent, which calls back onReq or onResp on this activity.
 * onResp shows a toast for cancel, denied or unknown results, and finishes the activity in every
 * case.
 */
package com.ps.func;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import util.ToastUtil;

import config.WxConfig;

/**
 * description : 微信回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The final false argument turns off the SDK's signature check.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, WxConfig.INSTANCE.getAppId(), false);
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // ERR_OK shows no toast. Any code not listed falls to the default and shows the generic
        // error message.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.Companion.show("分享已取消");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtil.Companion.showError("错误");
                break;
            default:
                ToastUtil.Companion.showError("未知错误");
        }
        // Runs after every response, so the activity closes after handling a single result.
        finish();
    }
}
