/*
 * Resets the login password by SMS code. getCode posts the phone number to API_USER_PWD_RESET_CODE
 * and starts the countdown when that succeeds. resetPwd validates the number, the code and the new
 * password, then posts all three to API_USER_PWD_RESET. Both replies come back to
 * onRequestSuccess, which tells them apart by request code. After a successful reset it logs out
 * any current session and returns RESULT_OK.
 */
package com.jaldarix.plusim.ui.user.pwd;

import android.view.View;
import android.widget.EditText;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.TimerButton;
import com.hy.http.AjaxParams;

public class PwdForgotActivity extends BaseActivity {
    private EditText editPhone;
    private EditText editCode;
    private EditText editNewPwd;
    /**
     * Countdown button; it starts only after the code request succeeds, so a failed request leaves
     * it usable.
     */
    private TimerButton btnGetCode;


    @Override
    public int initLayoutId() {
        return R.layout.act_user_pwd_forgot;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.resetpwd, 0);
        editPhone = getView(R.id.pwd_forgot_editPhone);
        editCode = getView(R.id.pwd_forgot_editCode);
        editNewPwd = getView(R.id.pwd_forgot_editNewPwd);
        btnGetCode = getViewAndClick(R.id.pwd_forgot_btnGetCode);
        setOnClickListener(R.id.pwd_forgot_btnConfirm);
    }

    @Override
    public void initData() {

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
            case R.id.pwd_forgot_btnGetCode:
                getCode();
                break;
            case R.id.pwd_forgot_btnConfirm:
                resetPwd();
                break;
        }
    }

    /**
     * Sends the number untrimmed, and only when ComUtil.checkPhone accepts it.
     */
    private void getCode() {
        String phone = editPhone.getText().toString();
        if (ComUtil.checkPhone(context, phone)) {
            AjaxParams params = new AjaxParams();
            params.put("mobile", phone);
            getClient().setShowDialog(true);
            getClient().post(R.string.API_USER_PWD_RESET_CODE, params, String.class);
        }
    }

    /**
     * Checks run in order and stop at the first failure. The phone must pass ComUtil.checkPhone.
     * The code must be exactly 4 characters. The password must be non-empty and at least 6
     * characters. It is rejected when HyUtil.isNumber or HyUtil.isEnglish accepts it. For example,
     * a 5-character password gets pwd_format_hint before the composition check runs. All values
     * are posted untrimmed.
     */
    private void resetPwd() {
        String phone = editPhone.getText().toString();
        if (ComUtil.checkPhone(context, phone)) {
            String code = editCode.getText().toString();
            if (HyUtil.isEmpty(code) || code.length() != 4) {
                MyToast.show(context, editCode.getHint().toString());
            } else {
                String pwd = editNewPwd.getText().toString();
                if (HyUtil.isEmpty(pwd)) {
                    MyToast.show(context, editNewPwd.getHint().toString());
                } else {
                    if (pwd.length() < 6) {
                        MyToast.show(context, getString(R.string.pwd_format_hint));
                    } else if (HyUtil.isNumber(pwd) || HyUtil.isEnglish(pwd)) {
                        MyToast.show(context, getString(R.string.pwd_format_single_hint));
                    } else {
                        AjaxParams params = new AjaxParams();
                        params.put("mobile", phone);
                        params.put("password", pwd);
                        params.put("authcode", code);
                        getClient().setShowDialog(true);
                        getClient().post(R.string.API_USER_PWD_RESET, params, String.class);
                    }
                }
            }
        }
    }

    /**
     * The switch on the request code is needed because both requests share this callback.
     */
    @Override
    public void onRequestSuccess(ResultInfo resultInfo) {
        switch (resultInfo.getRequestCode()) {
            case R.string.API_USER_PWD_RESET_CODE:
                btnGetCode.start();
                MyToast.show(context, "获取成功");
                break;
            case R.string.API_USER_PWD_RESET:
                MyToast.show(context, "密码重置成功");
                // A reset invalidates the old password, so any logged-in session is ended through
                // ComUtil.loginOut before returning.
                if (isLogin()) {
                    ComUtil.loginOut(getApp());
                }
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
