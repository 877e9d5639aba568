/*
 * Fragment counterpart of the activity base, with the same header helpers, login and user lookups
 * from application values, lazily built HTTP client with the fragment as listener, and error
 * toast. It adds an empty onStartData hook.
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

public abstract class BaseFragment extends com.hy.frame.common.BaseFragment implements IMyHttpListener {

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
        // Returns false while no USER_LOGIN value has been stored.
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

    /**
     * Empty hook; a subclass that needs work at this point overrides it.
     */
    public void onStartData() {

    }

    @Override
    protected com.hy.http.MyHttpClient getClient() {
        if (super.getClient() == null) {
            // Built once per fragment on the first call, so every request from this fragment
            // reports to its onRequestSuccess and onRequestError.
            setClient(new MyHttpClient(context, this));
        }
        return super.getClient();
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
    }

    @Override
    public void onRequestError(ResultInfo result) {
        MyToast.show(context, HyUtil.isNoEmpty(result.getMsg()) ? result.getMsg() : "ERROR");
    }


}
