/*
 * Lets the user pick WeChat Pay or Alipay for a merchant payment and reports the outcome to
 * PayActivity. initData copies the payment fields from the launching bundle into params and
 * registers a local broadcast receiver. The confirm button adds the chosen type and posts
 * API_USER_PAY. The WeChat response goes straight to PayUtil.toWxPay, while the Alipay response is
 * raw JSON that doSuccessData unpacks before calling PayUtil.toAlipay. paySuccess and payFail
 * implement PayListener and are also reached from the push broadcasts; success returns RESULT_OK.
 */
package com.jaldarix.plusim.ui.qrcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.utils.PayUtil;
import com.jaldarix.plusim.utils.PayUtil.PayListener;
import com.jaldarix.plusim.utils.PayUtil.PayStyle;
import com.jaldarix.plusim.utils.pay.WxPayInfo;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.NavGroup;
import com.hy.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线支付选择支付方式
 * 
 */
public class PayWayActivity extends BaseActivity implements PayListener {

	private NavGroup groupPay;

	private PayUtil pay;
	private AjaxParams params;
	/**
	 * Set on confirm before the request is posted, and read in onRequestSuccess and doSuccessData
	 * to decide how to handle the response.
	 */
	private PayStyle style;

	@Override
	public int initLayoutId() {
		return R.layout.act_pay_way;
	}

	@Override
	public void initView() {
		initHeaderBack(R.string.app_name, 0);
		setTitle("请选择支付方式");
		groupPay = getView(R.id.pay_way_groupPay);
		setOnClickListener(R.id.pay_way_btnConfirm);
	}

	@Override
	public void initData() {
		// Without the bundle there are no payment fields, and without a login there is no user to
		// charge, so the page closes.
		if (getBundle() == null || isNoLogin()) {
			finish();
		} else {
			params = new AjaxParams();
			Bundle bundle = getBundle();
			params.put("pay_type", bundle.getString("pay_type"));
			params.put("money", bundle.getString("money"));
			params.put("uuid", bundle.getString("uuid"));
			params.put("coupons", bundle.getString("coupons"));
			getClient().setShowDialog(true);
			// The receiver is registered here and unregistered in onDestroy.
			initPay();
		}
	}

	@Override
	public void requestData() {

	}

	@Override
	public void updateUI() {

	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.pay_way_btnConfirm:
			switch (groupPay.getCheckedNavViewId()) {
			case R.id.pay_way_navWeixin:
				style = PayStyle.WeixinPay;
				params.put("type", "wxpay");
				// WeChat responses are parsed into WxPayInfo. Alipay passes null instead, so the
				// response comes back as the raw string that doSuccessData parses.
				getClient().post(R.string.API_USER_PAY, params, WxPayInfo.class);
				break;
			case R.id.pay_way_navAlipay:
				style = PayStyle.Alipay;
				params.put("type", "alipay");
				getClient().post(R.string.API_USER_PAY, params, null);
				break;
			}
			break;
		}
	}

	@Override
	public void onRequestSuccess(ResultInfo result) {
		switch (result.getRequestCode()) {
		case R.string.API_USER_PAY:
			if (style == PayStyle.Alipay) {
				String json = (String) result.getObj();
				doSuccessData(json);
			} else if (style == PayStyle.WeixinPay) {
				WxPayInfo payInfo = (WxPayInfo) result.getObj();
				pay = new PayUtil(this, PayStyle.WeixinPay);
				pay.toWxPay(payInfo);
			}
			break;
		default:
			break;
		}
	}

	private void doSuccessData(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			int flag = 0;
			// A missing code leaves flag at 0, which falls to the default branch and shows msg, or
			// null if msg is also absent.
			if (obj.has("code")) {
				flag = obj.getInt("code");
			}
			String msg = null;
			if (obj.has("msg")) {
				msg = obj.getString("msg");
			}
			if (obj.has("data")) {
				obj.getString("data");
			}
			switch (flag) {
			case 200:
				if (style == PayStyle.Alipay) {
					// Only code 200 with Alipay reads the order fields; if one is missing,
					// getString throws a JSONException, which is caught and only logged.
					String order_no = obj.getString("order_no");
					String money = obj.getString("money");
					String callback = obj.getString("callback");
					String rsa = obj.getString("rsa");

					pay = new PayUtil(this, PayStyle.Alipay);
					pay.toAlipay(order_no, "商家消费", "商家消费", money, callback, rsa);
				}
				break;
			default:
				MyToast.show(context, msg);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void paySuccess(PayStyle style) {
		MyToast.show(context, "支付成功");
		if (pay != null && pay.getLoading() != null)
			pay.getLoading().dismiss();
		// The local user is marked as type 2, which PayActivity treats as a member eligible for
		// the merchant discount.
		getUserInfo().setType(2);
		// RESULT_OK is what PayActivity checks under request code 999 to open the success page.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void payFail(String msg) {
		// A failure only shows a toast and keeps this page open so the user can try another
		// method; PayActivity sees a non-OK result only once this page closes without a result.
		MyToast.show(context, msg);
		if (pay != null && pay.getLoading() != null)
			pay.getLoading().dismiss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Exceptions from unregistering are swallowed, which covers a receiver that was never
		// registered because initData finished early.
		try {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			MyLog.i("Message-------------->接收到消息");
			String action = intent.getAction();
			// The success action is always reported as WeChat Pay; the failure action carries its
			// message in the C_FLAG extra.
			if (action.equals("com.jaldarix.plusim.PUSH_PAY_SUCCESS")) {
				paySuccess(PayStyle.WeixinPay);
			} else if (action.equals("com.jaldarix.plusim.PUSH_PAY_FAILURE")) {
				String msg = intent.getStringExtra("C_FLAG");
				payFail(msg);
			}
		}
	};

	private void initPay() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jaldarix.plusim.PUSH_PAY_SUCCESS");
		filter.addAction("com.jaldarix.plusim.PUSH_PAY_FAILURE");
		// 设置优先级
		filter.setPriority(-1000);
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}
}
