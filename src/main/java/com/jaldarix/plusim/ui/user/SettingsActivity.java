/*
 * Settings screen. It routes rows to the profile, password, message and about screens, and shows
 * or hides the account rows and logout button by login state. It also toggles a persisted display
 * option, clears the cache, checks for updates and logs out. The version check posts to the
 * version API and compares the AppVersion result with the installed package's versionCode. A newer
 * version opens a dialog whose confirm launches a view intent on the download URL, and a failed
 * version request is reported as already up to date.
 */
package com.jaldarix.plusim.ui.user;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.AppVersion;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.dialog.WarnDialog;
import com.jaldarix.plusim.ui.other.WebActivity;
import com.jaldarix.plusim.ui.user.pwd.PasswordActivity;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.KeyValueView;

public class SettingsActivity extends BaseActivity {


    private MyShare myShare;
    private LinearLayout llyLogined;
    private KeyValueView kvClearCache, kvShowConfig;
    private Button btnLoginOut;
    /**
     * Counts clicks on the display option row and is persisted in MyShare under the same key. Only
     * its parity is used when the screen opens.
     */
    int flag_kvShowConfig;
    @Override
    public int initLayoutId() {
        return R.layout.act_user_settings;
    }

    @Override
    public void initView() {
        llyLogined = getView(R.id.settings_llyLogined);
        setOnClickListener(R.id.settings_kvMyData);
        setOnClickListener(R.id.settings_kvResetPwd);
        setOnClickListener(R.id.settings_kvMsgHint);
        setOnClickListener(R.id.settings_kvShowConfig);
        kvClearCache = getViewAndClick(R.id.settings_kvClearCache);
        setOnClickListener(R.id.settings_kvCheckVersion);
        setOnClickListener(R.id.settings_kvAbout);
        kvShowConfig=getView(R.id.settings_kvShowConfig);
        kvShowConfig.setOnClickListener(this);
        btnLoginOut = getViewAndClick(R.id.settings_btnLoginOut);
    }

    @Override
    public void initData() {
        initHeaderBack(R.string.settings, 0);

        myShare = MyShare.get(this);
        // Read before the selection is set below, because the counter's parity decides the
        // starting state.
        flag_kvShowConfig = myShare.getInt("flag_kvShowConfig");
        if (isLogin()) {
            llyLogined.setVisibility(View.VISIBLE);
            btnLoginOut.setVisibility(View.VISIBLE);
        } else {
            llyLogined.setVisibility(View.GONE);
            btnLoginOut.setVisibility(View.GONE);
        }

        // An even counter flips the row's selection from its layout state; an odd one leaves it
        // unchanged. For example, a stored 2 flips it. One click then makes the counter 3 and
        // saves it, so the next visit keeps the layout state.
        if (flag_kvShowConfig % 2 == 0){
            kvShowConfig.setSelected(!kvShowConfig.isSelected());
        }else {
            kvShowConfig.setSelected(kvShowConfig.isSelected());
        }
        // The cache size is computed once when the screen opens. After clearing, the row is set to
        // a fixed label instead of being recomputed.
        kvClearCache.setValue(ComUtil.getCacheSize(getApplicationContext()));
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.settings_kvMyData:
                startAct(UserDataActivity.class);
                break;
            case R.id.settings_kvResetPwd:
                startAct(PasswordActivity.class);
                break;
            case R.id.settings_kvMsgHint:
                startAct(NewMsgActivity.class);
                break;
            case R.id.settings_kvShowConfig:
                kvShowConfig.setSelected(!kvShowConfig.isSelected());
                // Incremented and saved at once, so the parity survives leaving the screen.
                flag_kvShowConfig++;
                myShare.putInt("flag_kvShowConfig", flag_kvShowConfig);
                break;
            case R.id.settings_kvClearCache:
                ComUtil.clearCache();
                kvClearCache.setValue("0B");
                MyToast.show(context, "清除成功");
                break;
            case R.id.settings_kvCheckVersion:
                checkVersion();
                break;
            case R.id.settings_kvAbout:
                Bundle bundle = new Bundle();
                bundle.putString("C_FLAG_TITLE", getString(R.string.settings_about));
                bundle.putString("C_FLAG", getString(R.string.API_APP_ABOUT));
                startAct(WebActivity.class, bundle);
                break;
            case R.id.settings_btnLoginOut:
                loginOut();
                break;
        }
    }

    private void checkVersion() {
        getClient().setShowDialog(true);
        // No parameters are sent. onRequestSuccess casts the result to AppVersion, and
        // onRequestError handles a failure of this request.
        getClient().post(R.string.API_APP_VERSION, AppVersion.class);
    }

    private void contrastVersion(final AppVersion ver) {
        if (ver != null) {
            PackageInfo pi = HyUtil.getAppVersion(context);
            if (pi != null) {
                // A server versionCode equal to or lower than the installed one counts as up to
                // date. For example, server 12 against installed 12 shows the toast, while server
                // 13 opens the dialog.
                if (ver.getVersionCode() <= pi.versionCode) {
                    MyToast.show(context, "已是最新版本");
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("更新提示:");
                    // The description line is added only when the server supplies one.
                    if (HyUtil.isNoEmpty(ver.getDescription())) {
                        sb.append("\n\t\t");
                        sb.append(ver.getDescription());
                    }
                    sb.append("\n是否更新？");
                    WarnDialog dlg = new WarnDialog(context, sb.toString(), "更新", true);
                    dlg.setListener(new BaseDialog.IConfirmListener() {
                        @Override
                        public void onDlgConfirm(BaseDialog dlg) {
                            Uri uri = Uri.parse(ver.getDownUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(uri);
                            // Any exception from starting the intent is only logged, so the user
                            // gets no message on screen.
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                MyLog.e("未安装浏览器");
                            }
                        }
                    });
                    dlg.show();
                }
            }
        }
    }

    //退出
    private void loginOut() {
        ComUtil.loginOut(getApp());
        MyToast.show(context, "退出成功");
        finish();
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        switch (result.getRequestCode()) {
            case R.string.API_APP_VERSION:
                AppVersion version = (AppVersion) result.getObj();
                contrastVersion(version);
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        switch (result.getRequestCode()) {
            // A failed version request shows the same up-to-date toast as a current version. Other
            // failures fall back to the base handling.
            case R.string.API_APP_VERSION:
                MyToast.show(context, "已是最新版本");
                break;
            default:
                super.onRequestError(result);
                break;
        }
    }

}
