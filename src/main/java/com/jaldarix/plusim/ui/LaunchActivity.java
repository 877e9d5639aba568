/*
 * Splash screen that stays up for at least 2000 ms, notes whether the installed version code
 * differs from the stored one, and then opens the guide or the main screen through run(). For a
 * logged-in user, the user info is fetched first. Success stores it with ComUtil.login and failure
 * logs the user out. Both then wait out whatever remains of the 2000 ms measured from curTime.
 */
package com.jaldarix.plusim.ui;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.UserInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;

public class LaunchActivity extends BaseActivity implements Runnable {
    private long curTime;
    private boolean enterGuide;

    @Override
    public int initLayoutId() {
        return R.layout.act_launch;
    }

    @Override
    public void initView() {
        hideHeader();
    }

    @Override
    public void initData() {
        curTime = System.currentTimeMillis();
        int lastVersion = new MyShare(getApplicationContext()).getInt("LAST_VERSION");
        PackageInfo info = HyUtil.getAppVersion(context);
        enterGuide = false;
        // The new version code is stored at once, so the guide appears only on the first launch of
        // each version.
        if (info != null && info.versionCode != lastVersion) {
            new MyShare(getApplicationContext()).putInt("LAST_VERSION", info.versionCode);
            enterGuide = true;
        }
        if (ComUtil.isLogin(context)) {
            requestData();
        } else {
            // When not logged in, no request is made; there is just the fixed delay before run().
            new Handler().postDelayed(this, 2000);
        }
    }

    @Override
    public void requestData() {
        getClient().setShowDialog(false);
        getClient().post(R.string.API_USER_INFO, UserInfo.class);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void run() {
        if (enterGuide) {
            startActClear(GuideActivity.class);
        } else {
            startActClear(MainActivity.class);
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during the first 2000 ms after initData.
        if (System.currentTimeMillis() - curTime > 2000) {
            super.onBackPressed();
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        UserInfo user = (UserInfo) result.getObj();
        ComUtil.login(getApp(), user);
        // Example: a reply after 700 ms posts run() 1300 ms later, which keeps the splash on
        // screen for 2000 ms in total.
        long spit = System.currentTimeMillis() - curTime;
        if (spit >= 2000) {
            run();
        } else {
            new Handler().postDelayed(this, 2000 - spit);
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        // Error code 300 gets the expired-session message. Other errors show the server text or a
        // generic failure. The user is logged out in every case.
        if (result.getErrorCode() == 300) {
            MyToast.show(context, "用户信息过期，请重新登录");
        } else {
            MyToast.show(context, HyUtil.isEmpty(result.getMsg()) ? "用户信息获取失败" : result.getMsg());
        }
        ComUtil.loginOut(getApp());
        long spit = System.currentTimeMillis() - curTime;
        if (spit >= 2000) {
            run();
        } else {
            new Handler().postDelayed(this, 2000 - spit);
        }
    }
}
