/*
 * Starts payments through the WeChat and Alipay SDKs for an Activity that is also the PayListener.
 * WeChat takes the server-prepared fields from WxPayInfo; its result arrives elsewhere, so here
 * only a refused request is reported. Alipay builds the order string locally around the server's
 * signature and runs the blocking pay call on a new thread. It then maps the returned status to
 * the listener on the UI thread. Both paths show a progress dialog, which getLoading exposes for
 * the caller to close.
 */
package com.jaldarix.plusim.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.alipay.sdk.app.PayTask;
import com.jaldarix.plusim.utils.pay.WxPayInfo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付：微信结果由 WXPayEntryActivity 以广播 PUSH_PAY_SUCCESS/PUSH_PAY_FAILURE 送回，
 * 支付宝结果及发起失败直接交给 PayListener（即传入的 Activity）
 */
public class PayUtil {

    /**
     * 与 WXPayEntryActivity 中的一致
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private Activity activity;
    private PayListener listener;
    private PayStyle style;
    /**
     * Replaced each time a payment starts; closing it is left to the caller through getLoading.
     */
    private Dialog loading;

    public PayUtil(Activity activity, PayStyle style) {
        this.activity = activity;
        // The cast fails with ClassCastException at construction when the Activity doesn't
        // implement PayListener.
        this.listener = (PayListener) activity;
        this.style = style;
    }

    public Dialog getLoading() {
        return loading;
    }

    private void showLoading() {
        // Indeterminate and cancelable, so back can close it; closing it has no effect on a
        // payment already running.
        loading = ProgressDialog.show(activity, null, "正在支付...", true, true);
    }

    public void toWxPay(WxPayInfo info) {
        if (info == null) {
            listener.payFail("支付失败");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
        // The app id is registered with the WeChat API on every request, just before sending.
        api.registerApp(WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.packageValue = info.getPackageValue();
        req.sign = info.getSign();
        // The dialog appears before sendReq, so on a refused request payFail runs with the dialog
        // still showing.
        showLoading();
        // False means the request wasn't handed to WeChat; true only means it was handed over, not
        // that the payment succeeded.
        if (!api.sendReq(req)) {
            listener.payFail("支付失败");
        }
    }

    /**
     * @param rsa 服务端对订单串的签名
     */
    public void toAlipay(String orderNo, String subject, String body, String price, String notifyUrl, String rsa) {
        String sign;
        try {
            // The signature is URL-encoded before it goes into the quoted sign field; the catch
            // keeps the raw value if encoding fails.
            sign = URLEncoder.encode(rsa, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            sign = rsa;
        }
        // Each value is wrapped in double quotes and joined with &. Order 1001 at price 0.01 gives
        // out_trade_no="1001"...&total_fee="0.01".
        final String payInfo = "out_trade_no=\"" + orderNo + "\"&subject=\"" + subject + "\"&body=\"" + body
                + "\"&total_fee=\"" + price + "\"&notify_url=\"" + notifyUrl
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""
                + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        showLoading();
        // 支付宝 SDK 阻塞，须在子线程调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                // pay blocks until the Alipay flow ends; true asks the SDK to show its own
                // loading.
                final String result = new PayTask(activity).pay(payInfo, true);
                // Listener calls go back to the UI thread, so they may touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String status = getResultStatus(result);
                        // Only 9000 counts as success and 6001 as the user cancelling; any other
                        // status, or a result without one, becomes a plain failure.
                        if ("9000".equals(status)) {
                            listener.paySuccess(PayStyle.Alipay);
                        } else if ("6001".equals(status)) {
                            listener.payFail("用户取消支付");
                        } else {
                            listener.payFail("支付失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the text between "resultStatus={" and the next "}": "resultStatus={9000};memo={}"
     * gives "9000". Returns null for a null result or when the key is absent.
     */
    private static String getResultStatus(String result) {
        String key = "resultStatus={";
        int start = result == null ? -1 : result.indexOf(key);
        if (start < 0) {
            return null;
        }
        start += key.length();
        return result.substring(start, result.indexOf("}", start));
    }

    public enum PayStyle {
        WeixinPay, Alipay
    }

    public interface PayListener {
        void paySuccess(PayStyle style);

        void payFail(String msg);
    }
}
