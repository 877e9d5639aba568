/*
 * Runs form or multipart POST requests on a new thread per call and delivers each ResultInfo to
 * every registered listener through a main-looper Handler. post snapshots headers and parameters
 * and may answer from an in-memory cache keyed on URL plus sorted fields; otherwise it calls
 * request on the worker thread. A null body, from any exception or a non-2xx status, becomes an
 * ERROR_NET error. Otherwise doSuccess, which a subclass may override to unwrap an envelope, ends
 * in doSuccessData, which parses with Gson and notifies listeners. A shared counter keeps one
 * ProgressDialog open while any dialog-enabled request is pending.
 */
package com.hy.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hy.frame.bean.ResultInfo;
import com.jaldarix.plusim.R;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.cache.CacheMode;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * POSTs to host + the API path off the main thread and hands the ResultInfo back on the main
 * thread to all listeners. Every post overload goes through post(code, api, params, gclass, isList).
 */
public class MyHttpClient {
    /**
     * Error code set on the ResultInfo when no body came back, whatever the cause.
     */
    private static final int ERROR_NET = -1;
    private Context context;
    private String host;
    private List<IMyHttpListener> listeners = new ArrayList<>();
    private Map<String, String> headers = new HashMap<>();
    /**
     * Response bodies keyed by URL plus the sorted field map; filled only under
     * IF_NONE_CACHE_REQUEST and kept for the life of this client.
     */
    private Map<String, String> cache = new HashMap<>();
    private CacheMode cacheMode = CacheMode.DEFAULT;
    private boolean showDialog;
    private ProgressDialog dialog;
    /**
     * Number of dialog-enabled requests still pending; the dialog is dismissed only when this
     * drops to zero.
     */
    private int loading;
    /**
     * Bound to the main looper so callbacks and dialog changes run on the UI thread even though
     * requests finish on worker threads.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public MyHttpClient(Context context, IMyHttpListener listener, String host) {
        this.context = context;
        this.host = host;
        // The listener passed here is added like any other, so one added twice is called twice.
        addListener(listener);
    }

    public Context getContext() {
        return context;
    }

    protected String getString(@StringRes int id) {
        return context.getString(id);
    }

    public void addListener(IMyHttpListener listener) {
        listeners.add(listener);
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    /**
     * With IF_NONE_CACHE_REQUEST an identical request already answered is answered from memory.
     */
    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    /**
     * Overloads without an api string use the string resource with id requestCode as the API path,
     * so requestCode must be a valid string resource id.
     */
    public <T> void post(int requestCode, Class<T> gclass) {
        post(requestCode, getString(requestCode), null, gclass, false);
    }

    public <T> void post(int requestCode, Class<T> gclass, boolean isList) {
        post(requestCode, getString(requestCode), null, gclass, isList);
    }

    public <T> void post(int requestCode, AjaxParams params, Class<T> gclass) {
        post(requestCode, getString(requestCode), params, gclass, false);
    }

    public <T> void post(int requestCode, AjaxParams params, Class<T> gclass, boolean isList) {
        post(requestCode, getString(requestCode), params, gclass, isList);
    }

    public <T> void post(int requestCode, String api, AjaxParams params, final Class<T> gclass, final boolean isList) {
        // result carries requestCode to the listeners, so one listener can tell several requests
        // apart.
        final ResultInfo result = new ResultInfo();
        result.setRequestCode(requestCode);
        final String url = host + api;
        // Headers and parameters are copied now, so changes made after this call do not reach the
        // request in flight.
        final Map<String, String> heads = new HashMap<>(headers);
        // A TreeMap keeps fields sorted by key, which makes both the cache key and the encoded
        // body independent of insertion order.
        final Map<String, String> fields = new TreeMap<>();
        final Map<String, FileBinary> files = new HashMap<>();
        if (params != null) {
            fields.putAll(params.getUrlParams());
            files.putAll(params.getFileParams());
        }
        // Only file-free requests are cached; the key is url followed by the map's toString, e.g.
        // url "h/a" with b=2 put before a=1 gives "h/a{a=1, b=2}".
        final String key = cacheMode == CacheMode.IF_NONE_CACHE_REQUEST && files.isEmpty() ? url + fields : null;
        // Captured once so each show is matched by exactly one hide, even if setShowDialog changes
        // before the response arrives.
        final boolean withDialog = showDialog;
        if (withDialog) showDialog();
        if (key != null && cache.containsKey(key)) {
            final String body = cache.get(key);
            // A cache hit is still posted to the handler, so listeners are always called later on
            // the main thread and never from inside post.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (withDialog) hideDialog();
                    doSuccess(result, body, gclass, isList);
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    // Runs on the worker thread; any exception leaves body null, which the
                    // main-thread block treats as a network error.
                    body = request(url, heads, fields, files);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String data = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (withDialog) hideDialog();
                        if (data == null) {
                            result.setErrorCode(ERROR_NET);
                            result.setMsg(getString(R.string.API_FLAG_NET_ERROR));
                            onRequestError(result);
                        } else {
                            // Only non-null bodies are stored, so a failed request goes to the
                            // network again next time instead of being served from the cache.
                            if (key != null) cache.put(key, data);
                            doSuccess(result, data, gclass, isList);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The response body: form-urlencoded, or multipart when there are files.
     */
    private String request(String url, Map<String, String> heads, Map<String, String> fields, Map<String, FileBinary> files) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Timeouts are in milliseconds: 15 s to connect and 30 s to read.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            for (Map.Entry<String, String> e : heads.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
            // With no files, fields go out as key=value pairs joined by '&', each side URL-encoded
            // as UTF-8, e.g. a=1 and b="x y" become a=1&b=x+y.
            if (files.isEmpty()) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> e : fields.entrySet()) {
                    if (sb.length() > 0) sb.append('&');
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
                OutputStream out = conn.getOutputStream();
                out.write(sb.toString().getBytes("UTF-8"));
                out.close();
            } else {
                // Each part starts with "--" plus this boundary and the body ends with the
                // boundary followed by "--"; the boundary is a fixed prefix plus the current time
                // in milliseconds.
                String boundary = "----HyBoundary" + System.currentTimeMillis();
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                OutputStream out = conn.getOutputStream();
                // Text fields are written before the file parts, each as its own part with the raw
                // value, not URL-encoded.
                for (Map.Entry<String, String> e : fields.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                }
                for (Map.Entry<String, FileBinary> e : files.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + e.getValue().getFile().getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    // Each file is streamed through copy's 8 KB buffer instead of being loaded
                    // whole, and the CRLF written after it closes the part.
                    InputStream in = new FileInputStream(e.getValue().getFile());
                    copy(in, out);
                    in.close();
                    out.write("\r\n".getBytes("UTF-8"));
                }
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            // Integer division keeps only the status class: 200 and 204 give 2 and pass, while 304
            // or 500 throw and reach post as a null body.
            if (status / 100 != 2) throw new IOException("HTTP " + status);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            copy(in, bos);
            in.close();
            // The whole response is buffered in memory and decoded as UTF-8 regardless of the
            // charset the server declares.
            return bos.toString("UTF-8");
        } finally {
            // disconnect runs on success and after every exception.
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }

    /**
     * Creates the dialog on first use, counts one more pending request and shows the dialog only
     * if it is not already showing.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(getString(R.string.base_hint_loading));
        }
        loading++;
        if (!dialog.isShowing()) dialog.show();
    }

    /**
     * Example: two pending requests make loading 2; the first hide leaves 1 and the dialog open,
     * the second reaches 0 and dismisses it.
     */
    private void hideDialog() {
        loading--;
        if (loading <= 0 && dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Hands the response body on; subclasses unpack their envelope here.
     */
    protected <T> void doSuccess(ResultInfo result, String body, Class<T> gclass, boolean isList) {
        doSuccessData(result, body, gclass, isList);
    }

    /**
     * obj becomes null (no data), the raw string (no class or String), an ArrayList of gclass
     * (isList) or one gclass, parsed with Gson.
     */
    protected <T> void doSuccessData(ResultInfo result, String data, Class<T> gclass, boolean isList) {
        if (data == null || gclass == null || gclass == String.class) {
            result.setObj(data);
        } else if (isList) {
            // TypeToken.getParameterized builds the runtime type ArrayList<gclass>, e.g.
            // ArrayList<ShopInfo>, which Gson needs because a plain Class cannot carry the element
            // type.
            result.setObj(new Gson().fromJson(data, TypeToken.getParameterized(ArrayList.class, gclass).getType()));
        } else {
            result.setObj(new Gson().fromJson(data, gclass));
        }
        // Listeners run after obj is set, on the calling thread; when called from post that is the
        // main thread.
        onRequestSuccess(result);
    }

    protected void onRequestSuccess(ResultInfo result) {
        // Iterating a copy lets a listener add listeners during the callback without a
        // ConcurrentModificationException.
        for (IMyHttpListener l : new ArrayList<>(listeners)) {
            l.onRequestSuccess(result);
        }
    }

    protected void onRequestError(ResultInfo result) {
        for (IMyHttpListener l : new ArrayList<>(listeners)) {
            l.onRequestError(result);
        }
    }
}
