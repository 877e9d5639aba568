/*
 * Changes the login password when the old one is known. The header's right button runs resetPwd,
 * which validates the old password, the new one and its repeat, then posts all three to
 * API_USER_PWD_UPDATE. The "forgot" text opens PwdForgotActivity instead. On success any logged-in
 * session is ended and the screen closes without setting a result.
 */
package com.jaldarix.plusim.ui.user.pwd;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

public class PwdUpdateActivity extends BaseActivity {
    private EditText editOldPwd;
    private EditText editNewPwd;
    private EditText editAgainPwd;

    @Override
    public int initLayoutId() {
        return R.layout.act_user_pwd_update;
    }

    @Override
    public void initView() {
        setOnClickListener(R.id.pwd_update_txtForget);
        editOldPwd = getView(R.id.pwd_update_editOldPwd);
        editNewPwd = getView(R.id.pwd_update_editNewPwd);
        editAgainPwd = getView(R.id.pwd_update_editAgainPwd);
    }

    @Override
    public void initData() {
        initHeaderBackTxt(R.string.user_reset_login_pwd, R.string.confirm);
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
            case R.id.pwd_update_txtForget://忘记了当前密码
                startAct(PwdForgotActivity.class);
                break;
        }
    }

    @Override
    public void onRightClick() {
        resetPwd();
    }

    /**
     * Stops at the first failing check. The old password must be non-empty. The new one must be
     * non-empty and at least 6 characters. It is rejected when HyUtil.isNumber or HyUtil.isEnglish
     * accepts it. The repeat must be non-empty and equal the new one by TextUtils.equals. For
     * example, "abc123x" and "abc123y" show "两次密码不一致".
     */
    private void resetPwd() {
        String oldPwd = editOldPwd.getText().toString();
        if (HyUtil.isEmpty(oldPwd)) {
            MyToast.show(context, editOldPwd.getHint().toString());
        } else {
            String newPwd = editNewPwd.getText().toString();
            if (HyUtil.isEmpty(newPwd)) {
                MyToast.show(context, editNewPwd.getHint().toString());
            } else if (newPwd.length() < 6) {
                MyToast.show(context, getString(R.string.pwd_format_hint));
            } else if (HyUtil.isNumber(newPwd) || HyUtil.isEnglish(newPwd)) {
                MyToast.show(context, getString(R.string.pwd_format_single_hint));
            } else {
                String againPwd = editAgainPwd.getText().toString();
                if (HyUtil.isEmpty(againPwd)) {
                    MyToast.show(context, editAgainPwd.getHint().toString());
                } else if (!TextUtils.equals(againPwd, newPwd)) {
                    MyToast.show(context, "两次密码不一致");
                } else {
                    AjaxParams params = new AjaxParams();
                    params.put("old_password", oldPwd);
                    params.put("new_password", newPwd);
                    params.put("new_repassword", againPwd);
                    getClient().setShowDialog(true);
                    getClient().post(R.string.API_USER_PWD_UPDATE, params, String.class);
                }
            }

        }
    }

    /**
     * There is only one request on this screen, so the request code is not checked before logging
     * out and finishing.
     */
    @Override
    public void onRequestSuccess(ResultInfo resultInfo) {
        MyToast.show(context, "密码重置成功");
        if (isLogin()) {
            ComUtil.loginOut(getApp());
        }
        finish();
    }

}
