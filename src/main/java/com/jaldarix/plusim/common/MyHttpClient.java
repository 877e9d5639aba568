/*
 * Adapts the generic HTTP client to this server's protocol. The base URL comes from the API_HOST
 * string. Each post carries the stored user token as a header and packs its plain parameters into
 * one JSON field. Each response body is unwrapped from a code/msg/data envelope before the data or
 * an error reaches the listener.
 */
package com.jaldarix.plusim.common;

import android.content.Context;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.utils.ComUtil;
import com.google.gson.Gson;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;
import com.hy.http.IMyHttpListener;

import org.json.JSONObject;

public class MyHttpClient extends com.hy.http.MyHttpClient {

    private static final String TAG_TOKEN = "token";
    private static final String TAG_DATA = "data";

    public MyHttpClient(Context context, IMyHttpListener listener) {
        super(context, listener, context.getString(R.string.API_HOST));
    }

    @Override
    public <T> void post(int requestCode, String api, AjaxParams params, final Class<T> gclass, final boolean isList) {
        // When no token is stored, the request goes out without a token header.
        String token = ComUtil.getUserToken(getContext());

        if (HyUtil.isNoEmpty(token)) {
            addHeader(TAG_TOKEN, token);
        }

        // 普通参数以JSON形式放入data字段，文件参数原样传递
        AjaxParams myParams = new AjaxParams();

        if (params != null) {
            if (params.getUrlParams() != null && params.getUrlParams().size() > 0) {
                // All plain parameters become one data field; for example, parameters page and
                // size are sent as a data field holding a JSON object with keys page and size.
                myParams.put(TAG_DATA, new Gson().toJson(params.getUrlParams()));
            }

            if (params.getFileParams() != null && params.getFileParams().size() > 0) {
                myParams.setFileParams(params.getFileParams());
            }
        }

        super.post(requestCode, api, myParams, gclass, isList);
    }


    @Override
    protected <T> void doSuccess(ResultInfo resultInfo, String t, Class<T> gclass, boolean isList) {

        try {
            JSONObject jso = new JSONObject(t);
            // A response without "code" leaves code at 0, so it is handled as an error.
            int code = 0;

            if (jso.has("code")) {
                code = jso.getInt("code");
                resultInfo.setErrorCode(code);
            }

            if (jso.has("msg")) {
                resultInfo.setMsg(jso.getString("msg"));
            }

            String data = null;

            if (jso.has(TAG_DATA)) {
                data = jso.getString(TAG_DATA);
            }

            // Only code 200 passes data on, and a response without a data field passes null here.
            if (code == 200) {
                doSuccessData(resultInfo, data, gclass, isList);
            } else {
                onRequestError(resultInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed JSON or a wrongly typed field ends up here and is reported with code -252
            // and the analysis-error text.
            resultInfo.setErrorCode(-252);
            resultInfo.setMsg(getString(R.string.API_FLAG_ANALYSIS_ERROR));
            onRequestError(resultInfo);
        }

    }
}
