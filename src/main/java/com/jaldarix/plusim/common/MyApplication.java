/*
 * Sets up the application one process at a time: NoHttp is initialized in every process, then the
 * current process name decides what else runs. The main process, whose name equals the package
 * name, configures logging, starts the push SDK and imports area data on a background thread. A
 * process whose name contains :xg_service_v2 gets an empty push-process hook. Any other process,
 * or one whose name cannot be found, gets nothing more. The class also keeps a notification helper
 * that reuses a single NotificationManager.
 */
package com.jaldarix.plusim.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.AreaInfo;
import com.jaldarix.plusim.utils.ComUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hy.frame.common.BaseApplication;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.yolanda.nohttp.NoHttp;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Scanner;

public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        NoHttp.init(this);

        // Looked up from the pid because onCreate runs once in each process the app starts.
        String processName = HyUtil.getProcessName(this, android.os.Process.myPid());

        if (processName != null) {

            MyLog.e("process:" + processName);
            // 如果application有多个进程，只在主进程的时候建立服务
            boolean defaultProcess = TextUtils.equals(processName, getPackageName());

            if (defaultProcess) {
                initAppForMainProcess();
            } else if (processName.contains(":xg_service_v2")) {
                initPushForPushProcess();
            }

        }

    }

    private void initAppForMainProcess() {
        // One resource flag switches MyLog and every LogUtils level on or off together.
        boolean isLibDebugable = getResources().getBoolean(R.bool.LOG_DEBUG);
        MyLog.isLoggable = isLibDebugable;

        LogUtils.allowD = isLibDebugable;
        LogUtils.allowE = isLibDebugable;
        LogUtils.allowI = isLibDebugable;
        LogUtils.allowV = isLibDebugable;
        LogUtils.allowW = isLibDebugable;
        LogUtils.allowWtf = isLibDebugable;

        initPush();

        initArea();
    }

    private void initPushForPushProcess() {

    }

    private void initPush() {

        PushManager.getInstance().initialize(this.getApplicationContext());

    }

    private void initArea() {

        // Runs off the main thread because counting, reading the resource and the bulk save are
        // blocking database and file work.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MyLog.e("START", System.currentTimeMillis());

                DbUtils dbUtils = ComUtil.getDb(getApplicationContext());

                long size = 0;

                // If counting fails, size stays 0 and the import below is still attempted.
                try {
                    size = dbUtils.count(AreaInfo.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }

                MyLog.e(getClass(), size);

                // 数据库中没有地区数据时，从raw资源导入
                if (size <= 0) {
                    InputStream is = null;

                    try {

                        is = getApplicationContext().getResources().openRawResource(R.raw.area);
                        // The \A delimiter matches only at the start of input, so next() returns
                        // the whole stream as one string.
                        String json = new Scanner(is, "UTF-8").useDelimiter("\\A").next();

                        Type listType = new TypeToken<List<AreaInfo>>() {
                        }.getType();
                        List<AreaInfo> datas = new Gson().fromJson(json, listType);

                        // A null or empty parse result saves nothing, so the next launch finds no
                        // rows and tries the import again.
                        if (datas != null && datas.size() > 0) {

                            MyLog.e("READY", System.currentTimeMillis());

                            dbUtils.saveAll(datas);

                        }

                    } catch (Exception e) {
                        MyLog.e(getClass(), "Area read Error");
                    } finally {
                        // The stream is closed here whether the read, the parse or the save
                        // succeeded or threw.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    MyLog.e("END", System.currentTimeMillis());

                }
            }
        }).start();

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            MyLog.i("MyApplication::接收到消息");
        }
    };

    private void showNotify(Context context, Intent intent_notify, String title, String content) {

        // Starting an activity from outside an activity context requires a new task.
        intent_notify.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // replace its extras with those of the latest intent.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent_notify, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.ico_logo).setTicker(title + content).setContentTitle(title).setContentText(content).setContentIntent(pi);

        Notification notify = builder.build();

        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        notify.flags |= Notification.FLAG_SHOW_LIGHTS;
        notify.defaults = Notification.DEFAULT_ALL;

        if (notifyManager == null) {
            notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Clearing all notifications before posting with the fixed id 0 leaves at most one
        // notification from this helper on screen.
        notifyManager.cancelAll();
        notifyManager.notify(0, notify);
    }

    private NotificationManager notifyManager;

}
