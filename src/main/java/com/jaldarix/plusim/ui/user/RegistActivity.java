/*
 * First step of sign-up. It collects the phone, SMS code, password and invitation code, checks
 * them locally, and passes them to RegistTwoActivity in a bundle. The code button posts the phone
 * to the code API, and only a success callback starts the button's countdown. Step two is started
 * for result with request code 999. When step two returns RESULT_OK, this screen also returns
 * RESULT_OK and finishes, so both steps close together.
 */
package com.jaldarix.plusim.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

public class RegistActivity extends BaseActivity {
    private EditText editPhone, editCode, editPwd, editInvitationCode;
    private TimerButton btnGetCode;

    @Override
    public int initLayoutId() {
        return R.layout.act_user_regist;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.regist_step_one, 0);

        editPhone = getView(R.id.regist_editPhone);
        editCode = getView(R.id.regist_editCode);
        editPwd = getView(R.id.regist_editPwd);
        editInvitationCode = getView(R.id.regist_editInvitationCode);
        // Kept as a field because onRequestSuccess starts its countdown after the code request
        // succeeds.
        btnGetCode = getViewAndClick(R.id.regist_btnGetCode);
        setOnClickListener(R.id.regist_btnConfirm);
    }

    @Override
    public void initData() {
        Bundle bundle = getBundle();
        // An invitation code passed under C_FLAG is filled in and the field is locked. An empty
        // value leaves the field editable.
        if (bundle != null && bundle.containsKey("C_FLAG")) {
            String invitationCode = bundle.getString("C_FLAG");
            if (HyUtil.isNoEmpty(invitationCode)) {
                editInvitationCode.setText(invitationCode);
                editInvitationCode.setEnabled(false);
            }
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
            case R.id.regist_btnGetCode:
                getCode();
                break;
            case R.id.regist_btnConfirm:
                nextStep();
                break;
        }
    }

    private void getCode() {
        String phone = editPhone.getText().toString();
        // When ComUtil.checkPhone returns false, no request is sent.
        if (ComUtil.checkPhone(context, phone)) {
            AjaxParams params = new AjaxParams();
            params.put("mobile", phone);

            getClient().setShowDialog(true);
            // The string resource id serves as the request code, and onRequestSuccess switches on
            // it to start the countdown.
            getClient().post(R.string.API_USER_REGIST_CODE, params, String.class);
        }
    }

    //注册_下一步
    private void nextStep() {
        // Checks run in order and stop at the first failure, each showing one toast: phone
        // accepted, password present, password at least 6 characters, password not rejected by
        // isNumber or isEnglish, invitation code exactly 6 characters, SMS code exactly 4. For
        // example, "abc12" stops at the length check, and "123456" passes length but stops at the
        // isNumber check.
        String phone = editPhone.getText().toString();
        if (ComUtil.checkPhone(context, phone)) {
            String pwd = editPwd.getText().toString();
            if (HyUtil.isEmpty(pwd)) {
                MyToast.show(context, editPwd.getHint().toString());
            } else if (pwd.length() < 6) {
                MyToast.show(context, getString(R.string.pwd_format_hint));
            } else if (HyUtil.isNumber(pwd) || HyUtil.isEnglish(pwd)) {
                MyToast.show(context, getString(R.string.pwd_format_single_hint));
            } else {
                String invitationCode = editInvitationCode.getText().toString();
                if (HyUtil.isEmpty(invitationCode) || invitationCode.length() != 6) {
                    MyToast.show(context, editInvitationCode.getHint().toString());
                } else {
                    String code = editCode.getText().toString();
                    if (HyUtil.isEmpty(code) || code.length() != 4) {
                        MyToast.show(context, editCode.getHint().toString());
                    } else {
                        // RegistTwoActivity.initData reads these keys.
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile", phone);
                        bundle.putString("password", pwd);
                        bundle.putString("code", code);
                        bundle.putString("invitationCode", invitationCode);
                        startActForResult(RegistTwoActivity.class, bundle, 999);
                    }
                }
            }

        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        switch (result.getRequestCode()) {
            case R.string.API_USER_REGIST_CODE:
                btnGetCode.start();
                MyToast.show(context, "获取成功");
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success reaches this screen's caller only when step two (request 999) returns RESULT_OK.
        // A cancelled step two leaves this screen open with its input.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 999:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
