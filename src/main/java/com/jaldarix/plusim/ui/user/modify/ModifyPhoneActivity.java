/*
 * Changes the logged-in user's mobile number in two steps. getCode sends the entered number to
 * request a verification code and starts the TimerButton countdown once the request succeeds.
 * submit then posts the number and a 4-character code to API_USER_PHONE_UPDATE. onRequestSuccess
 * tells the two replies apart by their request code. On a successful update it stores the new
 * number in the user record from "C_FLAG" and returns it with RESULT_OK.
 */
package com.jaldarix.plusim.ui.user.modify;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.UserInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.TimerButton;
import com.hy.http.AjaxParams;

public class ModifyPhoneActivity extends BaseActivity {
    private UserInfo detail;
    private EditText editPhone;
    private EditText editCode;
    /**
     * Countdown button; it is started only after the code request succeeds, not when it is tapped.
     */
    private TimerButton btnGetCode;


    @Override
    public int initLayoutId() {
        return R.layout.act_user_phone;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.phone, 0);
        getViewAndClick(R.id.phone_btnConfirm);
        editPhone = getView(R.id.phone_editPhone);
        editCode = getView(R.id.phone_editCode);
        btnGetCode = getViewAndClick(R.id.phone_btnGetCode);
    }

    /**
     * Closes the screen when no user is logged in; otherwise it takes the user record from the
     * "C_FLAG" bundle entry.
     */
    @Override
    public void initData() {
        if (isNoLogin()) {
            finish();
        } else {
            detail = getBundle().getParcelable("C_FLAG");
        }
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
            case R.id.phone_btnGetCode:
                getCode();
                break;
            case R.id.phone_btnConfirm:
                submit();
                break;
        }
    }

    /**
     * Proceeds only when ComUtil.checkPhone accepts the number. The code must be exactly 4
     * characters, so "123" or "12345" shows the code hint. Both values are trimmed before they are
     * posted.
     */
    private void submit() {
        String phone = editPhone.getText().toString();
        String code = editCode.getText().toString();
        if (ComUtil.checkPhone(context, phone)) {
            if (HyUtil.isEmpty(code) || code.length() != 4) {
                MyToast.show(context, getStrings(R.string.code_hint));
            } else {
                AjaxParams params = new AjaxParams();
                params.put("mobile", phone.trim());
                params.put("authcode", code.trim());
                getClient().setShowDialog(true);
                getClient().post(R.string.API_USER_PHONE_UPDATE, params, String.class);
            }
        }
    }

    /**
     * Posts the number to API_USER_WITHDRAW_PWD_RESET_CODE, the same code endpoint that
     * WithdrawPwdForgotActivity uses. The number is sent untrimmed.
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
     * The switch on the request code matters because both requests share this callback. Without
     * it, a code request would run the update branch.
     */
    @Override
    public void onRequestSuccess(ResultInfo resultInfo) {
        switch (resultInfo.getRequestCode()) {
            case R.string.API_USER_WITHDRAW_PWD_RESET_CODE:
                btnGetCode.start();
                MyToast.show(context, "获取成功");
                break;
            case R.string.API_USER_PHONE_UPDATE:
                MyToast.show(context, "修改成功");
                // Stores the field's text as it is at the moment of success; a trimmed copy was
                // sent.
                detail.setMobile(editPhone.getText().toString());
                Intent intent = new Intent();
                intent.putExtra("C_FLAG", detail);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
