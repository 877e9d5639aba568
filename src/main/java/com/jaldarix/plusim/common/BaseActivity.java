/*
 * Shared base for the app's activities. It adds back-button header setup, login and user lookups
 * from values stored on the application object, and a lazily created app-specific HTTP client that
 * reports back to the activity itself. It also runs analytics session hooks on resume and pause
 * and shows a default toast for failed requests.
 */
package com.jaldarix.plusim.common;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.UserInfo;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.IMyHttpListener;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends com.hy.frame.common.BaseActivity implements IMyHttpListener {
    protected void initHeaderBack(@StringRes int resTitle, @DrawableRes int rightIcon) {
        setHeaderLeft(R.mipmap.ico_back);
        setHeaderRight(rightIcon);
        setTitle(resTitle);
    }

    protected void initHeaderBackTxt(@StringRes int resTitle, @StringRes int rightTxt) {
        setHeaderLeft(R.mipmap.ico_back);
        setHeaderRightTxt(rightTxt);
        setTitle(resTitle);
    }

    protected UserInfo getUserInfo() {
        return (UserInfo) getApp().getValue("USER_INFO");
    }

    public boolean isNoLogin() {
        return !isLogin();
    }

    public boolean isLogin() {
        // A missing USER_LOGIN value counts as logged out, so the check is false until a login
        // flag has been stored.
        Object obj = getApp().getValue("USER_LOGIN");

        if (obj == null) {
            return false;
        }

        return (Boolean) obj;
    }

    @Override
    protected void showNoData(String name) {
        showNoData(name, R.mipmap.def_empty);
    }

    @Override
    protected com.hy.http.MyHttpClient getClient() {
        // The client is created on first use with this activity as its listener, so responses
        // arrive at onRequestSuccess and onRequestError below. Later calls reuse the same client.
        if (super.getClient() == null) {
            setClient(new MyHttpClient(context, this));
        }
        return super.getClient();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
    }

    @Override
    public void onRequestError(ResultInfo result) {
        // Falls back to the literal ERROR when the server message is empty.
        MyToast.show(context, HyUtil.isNoEmpty(result.getMsg()) ? result.getMsg() : "ERROR");
    }


}
