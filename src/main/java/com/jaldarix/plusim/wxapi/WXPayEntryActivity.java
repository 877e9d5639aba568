/*
 * Receives WeChat SDK callbacks in an Activity and turns a payment result into an in-app
 * broadcast. onCreate and onNewIntent each hand the current intent to the SDK, which then calls
 * onReq or onResp; onResp broadcasts success or failure with a status text and closes the
 * activity.
 */
package com.jaldarix.plusim.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.hy.frame.util.MyLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so later getIntent calls see the newest intent when this activity is reused
		// rather than recreated.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {		
	    MyLog.d("onReq" + req);
	}
	
	@Override
	public void onResp(BaseResp resp) {	
		// Defaults to the failure action, so any response that is not type 5 with errCode 0
		// reports failure; type 5 with errCode -2 keeps the failure action but gets the cancel
		// text.
		Intent it = new Intent("com.jaldarix.plusim.PUSH_PAY_FAILURE");
		it.putExtra("C_FLAG", "支付失败");
		// 5: WeChat pay response
		if (resp.getType() == 5) {
			MyLog.d("支付::" + resp.errCode + " | " + resp.errStr);
			if (resp.errCode == 0) {
				// 支付成功
				it.setAction("com.jaldarix.plusim.PUSH_PAY_SUCCESS");
				it.putExtra("C_FLAG", "支付成功");
			} else if (resp.errCode == -1) {
				// 支付失败
				it.putExtra("C_FLAG", "支付失败");
			} else {
				// 支付取消
				it.putExtra("C_FLAG", "用户取消支付");
			}
		}
		// Limits the broadcast to this app's own package.
		it.setPackage(getPackageName());
		LocalBroadcastManager.getInstance(this).sendBroadcast(it);
		finish();
	}
	
}
