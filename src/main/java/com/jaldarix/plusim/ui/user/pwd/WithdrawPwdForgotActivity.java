/*
 * Resets the withdrawal password by SMS code. getCode posts the phone number to
 * API_USER_WITHDRAW_PWD_RESET_CODE and starts the countdown when that succeeds. resetPwd validates
 * the number, the code and a 6-character numeric password, then posts them to
 * API_USER_WITHDRAW_PWD_RESET. Replies are told apart by request code. A successful reset only
 * closes the screen: no result is set and the login session stays.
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

public class WithdrawPwdForgotActivity extends BaseActivity {
    private EditText editPhone;
    private EditText editCode;
    private EditText editNewPwd;
    /**
     * Countdown button; it starts only from onRequestSuccess, after the code request has
     * succeeded.
     */
    private TimerButton btnGetCode;


    @Override
    public int initLayoutId() {
        return R.layout.act_user_withdraw_pwd_forgot;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.reset_cash_pwd, 0);
        editPhone = getView(R.id.withdraw_pwd_forgot_editPhone);
        editCode = getView(R.id.withdraw_pwd_forgot_editCode);
        editNewPwd = getView(R.id.withdraw_pwd_forgot_editNewPwd);
        btnGetCode = getViewAndClick(R.id.withdraw_pwd_forgot_btnGetCode);
        setOnClickListener(R.id.withdraw_pwd_forgot_btnConfirm);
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
            case R.id.withdraw_pwd_forgot_btnGetCode:
                getCode();
                break;
            case R.id.withdraw_pwd_forgot_btnConfirm:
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
            getClient().post(R.string.API_USER_WITHDRAW_PWD_RESET_CODE, params, String.class);
        }
    }

    /**
     * Checks stop at the first failure. The phone must pass ComUtil.checkPhone. The code only has
     * to be non-empty; its length is not checked. The password must be exactly 6 characters, so
     * "12345" and "1234567" both show pwd_cashpwd_hint. After that, HyUtil.isNumber must accept
     * it.
     */
    private void resetPwd() {
        String phone = editPhone.getText().toString();
        if (ComUtil.checkPhone(context, phone)) {
            String code = editCode.getText().toString();
            if (HyUtil.isEmpty(code)) {
                MyToast.show(context, editCode.getHint().toString());
            } else {
                String pwd = editNewPwd.getText().toString();
                if (HyUtil.isEmpty(pwd)) {
                    MyToast.show(context, editNewPwd.getHint().toString());
                } else if (pwd.length() != 6) {
                    MyToast.show(context, getString(R.string.pwd_cashpwd_hint));
                } else if (!HyUtil.isNumber(pwd)) {
                    MyToast.show(context, "提现密码必须为数字");
                } else {
                    AjaxParams params = new AjaxParams();
                    params.put("mobile", phone);
                    // The screen has no repeat field, so the same password fills both the new and
                    // the repeat parameters.
                    params.put("new_pay_pwd", pwd);
                    params.put("new_re_pay_pwd", pwd);
                    params.put("authcode", code);
                    getClient().setShowDialog(true);
                    getClient().post(R.string.API_USER_WITHDRAW_PWD_RESET, params, String.class);
                }
            }
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo resultInfo) {
        // The switch on the request code separates the code reply from the reset reply, since both
        // arrive here.
        switch (resultInfo.getRequestCode()) {
            case R.string.API_USER_WITHDRAW_PWD_RESET_CODE:
                btnGetCode.start();
                MyToast.show(context, "获取成功");
                break;
            case R.string.API_USER_WITHDRAW_PWD_RESET:
                MyToast.show(context, "密码重置成功");
                finish();
                break;
        }
    }
}
