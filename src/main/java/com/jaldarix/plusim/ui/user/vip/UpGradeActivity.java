/*
 * Screen for buying the premium membership. The confirm button posts an upgrade request whose
 * payment type comes from the checked NavView in groupPay, and stores that choice in style so
 * onRequestSuccess knows how to read the reply. A WeChat reply is a WxPayInfo passed to
 * PayUtil.toWxPay, while an Alipay reply is raw JSON parsed by doSuccessData before
 * PayUtil.toAlipay. Results come back through the PayListener methods and, for WeChat, through a
 * local broadcast registered in initData and released in onDestroy.
 */
package com.jaldarix.plusim.ui.user.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.utils.PayUtil;
import com.jaldarix.plusim.utils.PayUtil.PayStyle;
import com.jaldarix.plusim.utils.pay.WxPayInfo;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.NavGroup;
import com.hy.frame.view.NavView;
import com.hy.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：高级会员的购买
 */
public class UpGradeActivity extends BaseActivity implements PayUtil.PayListener {

    private NavGroup groupPay;
    private NavView navWeixin, navAlipay, navBank;
    /**
     * Payment method of the last request, set in onViewClick and read when the response and its
     * JSON are handled, so it must be assigned before the post.
     */
    private PayStyle style;
    /**
     * Current PayUtil, kept so the pay callbacks can dismiss its loading dialog; it is null until
     * the first successful response.
     */
    private PayUtil pay;

    @Override
    public int initLayoutId() {
        return R.layout.act_user_vip_upgrade;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.partner_tovip, 0);
        groupPay = getView(R.id.upgrade_groupPay);
        setOnClickListener(R.id.pay_way_btnConfirm);
    }

    @Override
    public void initData() {
        initPay();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        AjaxParams params = new AjaxParams();
        getClient().setShowDialog(true);
        // The bank option only logs and sends nothing.
        switch (groupPay.getCheckedNavViewId()) {
            case R.id.upgrade_navWeixin:
                MyLog.e(1);
                style = PayStyle.WeixinPay;
                params.put("type", "wxpay");
                // Asking for WxPayInfo gives a parsed object back. The Alipay call passes null,
                // and onRequestSuccess then reads its body as a String.
                getClient().post(R.string.API_USER_VIP_UP, params, WxPayInfo.class);
                break;
            case R.id.upgrade_navAlipay:
                MyLog.e(2);
                style = PayStyle.Alipay;
                params.put("type", "alipay");
                getClient().post(R.string.API_USER_VIP_UP, params, null);
                break;
            case R.id.upgrade_navBank:
                MyLog.e(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        switch (result.getRequestCode()) {
            case R.string.API_USER_VIP_UP:
                // The cast depends on style matching the type requested in onViewClick.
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
            // A missing code leaves flag at 0, which falls into the error branch and toasts msg;
            // msg is itself null if absent.
            int flag = 0;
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
            if (flag == 200) {
                if (style == PayStyle.Alipay) {
                    // 支付阿里
                    String order_no = obj.getString("order_no");
                    // The Alipay order fields are read from the top level of the reply. If any is
                    // missing, getString throws and the catch below only prints the stack trace,
                    // so no toast is shown.
                    String money = obj.getString("money");
                    String callback = obj.getString("callback");
                    String rsa = obj.getString("rsa");
                    pay = new PayUtil(this, PayStyle.Alipay);
                    pay.toAlipay(order_no, getString(R.string.member_upvip), getString(R.string.member_upvip), money, callback, rsa);
                }
            } else {
                MyToast.show(context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void paySuccess(PayStyle style) {
        MyToast.show(context, "升级成功");
        if (pay != null && pay.getLoading() != null) {
            pay.getLoading().dismiss();
        }
        // Marks the in-memory user as type 2 before returning RESULT_OK to the caller.
        getUserInfo().setType(2);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void payFail(String msg) {
        MyToast.show(context, msg);
        if (pay != null && pay.getLoading() != null) {
            pay.getLoading().dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from unregistering is swallowed.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    private void initPay() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jaldarix.plusim.PUSH_PAY_SUCCESS");
        filter.addAction("com.jaldarix.plusim.PUSH_PAY_FAILURE");
        filter.setPriority(-1000);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    /**
     * Created as a field initializer, so it already exists when initPay registers it from
     * initData. A success action calls paySuccess as WeChat; a failure action passes the C_FLAG
     * extra to payFail as the toast text.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.i("Message-------------->接收到消息");
            String action = intent.getAction();
            if (action.equals("com.jaldarix.plusim.PUSH_PAY_SUCCESS")) {
                paySuccess(PayStyle.WeixinPay);
            } else if (action.equals("com.jaldarix.plusim.PUSH_PAY_FAILURE")) {
                String msg = intent.getStringExtra("C_FLAG");
                payFail(msg);
            }
        }
    };
}
