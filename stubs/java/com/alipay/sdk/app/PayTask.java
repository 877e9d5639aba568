// Stand-in for the Alipay SDK com.alipay.sdk.app.PayTask. Billing stand-in: no Alipay here, so every
// payment is answered unpaid (resultStatus 6001, user cancelled). Only a test may set testResultStatus
// (e.g. "9000" = paid); the app never does.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static String testResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        String status = testResultStatus;
        return "resultStatus={" + status + "};memo={" + ("9000".equals(status) ? "" : "用户取消") + "};result={}";
    }
}
