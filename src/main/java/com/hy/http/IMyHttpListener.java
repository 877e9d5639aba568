/*
 * Callbacks that MyHttpClient runs on the main thread with the finished ResultInfo of a request.
 */
package com.hy.http;

import com.hy.frame.bean.ResultInfo;

public interface IMyHttpListener {
    void onRequestSuccess(ResultInfo result);

    void onRequestError(ResultInfo result);
}
