/*
 * Handles broadcasts from the push SDK by switching on the integer action extra. Pass-through
 * payloads are acknowledged through PushManager.sendFeedbackMessage, then decoded and appended to
 * a static buffer. The client id, online state and tag-setting results are only logged, and
 * unrecognized actions are ignored.
 */
package com.jaldarix.plusim.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hy.frame.util.MyLog;
import com.igexin.sdk.PushManager;

public class PushReceiver extends BroadcastReceiver {

    /**
     * 收到的透传数据
     **/
    public static StringBuilder payloadData = new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        MyLog.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) {
            // Action 10001 carries a pass-through message with its payload bytes and the task and
            // message ids used for the receipt.
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                if (payload != null) {
                    // Decodes with the platform default charset.
                    String data = new String(payload);
                    MyLog.d("GetuiSdkDemo", "receiver payload : " + data);
                    payloadData.append(data);
                    payloadData.append("\n");
                }

                break;
            // Action 10002 delivers the client id, which is logged and not stored.
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                MyLog.e("cid", cid);

                break;
            case 10007:
                boolean online = bundle.getBoolean("onlineState");
                MyLog.d("GetuiSdkDemo", "online = " + online);
                break;
            case 10009:
                String sn = bundle.getString("sn");

                String text = "设置标签失败, 未知异常";
                // The code extra must be a decimal string, since Integer.valueOf on a null or
                // non-numeric value throws out of onReceive. Known codes replace the default
                // unknown-failure text, unlisted codes keep it, and the text is only logged.
                switch (Integer.valueOf(bundle.getString("code"))) {
                    case 0:
                        text = "设置标签成功";
                        break;
                    case 20001:
                        text = "设置标签失败, tag数量过大, 最大不能超过200个";
                        break;
                    case 20002:
                        text = "设置标签失败, 频率过快, 两次间隔应大于1s";
                        break;
                    case 20003:
                        text = "设置标签失败, 标签重复";
                        break;
                    case 20004:
                        text = "设置标签失败, 服务未初始化成功";
                        break;
                    case 20005:
                        text = "设置标签失败, 未知异常";
                        break;
                    case 20006:
                        text = "设置标签失败, tag 为空";
                        break;
                    case 20008:
                        text = "还未登陆成功";
                        break;
                    case 20009:
                        text = "该应用已经在黑名单中,请联系售后支持!";
                        break;
                    case 20010:
                        text = "已存 tag 超过限制";
                        break;
                    default:
                        break;
                }

                MyLog.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = " + bundle.getString("code"));
                MyLog.d("GetuiSdkDemo", "settag result sn = " + text);
                break;

            default:
                break;
        }

    }

}
