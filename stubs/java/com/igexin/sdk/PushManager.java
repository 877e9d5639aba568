// Stand-in for the Getui push SDK com.igexin.sdk.PushManager. No push server here: the client id is made
// once per install and kept in SharedPreferences; initialize hands it to the app's receiver as the SDK's
// broadcast (action "com.igexin.sdk.action.<PUSH_APPID meta-data>", extras action=10002, clientid).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        String cid = getClientid(context);
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object appId = info.metaData == null ? null : info.metaData.get("PUSH_APPID");
            if (appId != null) {
                Intent intent = new Intent("com.igexin.sdk.action." + appId);
                intent.setPackage(context.getPackageName());
                intent.putExtra("action", 10002);
                intent.putExtra("clientid", cid);
                context.sendBroadcast(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public synchronized String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
        String cid = sp.getString("clientid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", cid).commit();
        }
        return cid;
    }

    /** Receipt for a pass-through message; with no push server it is only accepted. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionId) {
        return true;
    }
}
