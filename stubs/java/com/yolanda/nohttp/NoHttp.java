// Stand-in for the old NoHttp (com.yolanda.nohttp.NoHttp): init only remembers the application context.
// The HTTP work is done by the framework's com.hy.http.MyHttpClient.
package com.yolanda.nohttp;

import android.app.Application;
import android.content.Context;

public class NoHttp {

    private static Context context;

    public static void init(Application application) {
        context = application;
    }
}
