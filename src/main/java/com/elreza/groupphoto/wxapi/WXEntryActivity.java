package com.elreza.groupphoto.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.elreza.groupphoto.Constants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls back here after a share. The sharing screens set these flags before each request
 * (requestType 1 Target and 4 AdList, shareType 1 MemberTarget, 2 AboutUs and 4 ShopAdList,
 * resultType 3 MemberWe, shareFlag 0 We). As in the QQ and Weibo callbacks, a shareFlag of 0
 * sends the local playmusic.start broadcast whatever the outcome.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static int requestType;
    public static int shareType;
    public static int resultType;
    public static int shareFlag;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Toast.makeText(this, "微信分享成功", Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "微信分享取消", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, "微信分享失败", Toast.LENGTH_SHORT).show();
                break;
        }
        if (shareFlag == 0) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.elreza.groupphoto.playmusic.start"));
        }
        finish();
    }
}
