/*
 * Screen for setting the withdrawal password the first time. The header's confirm button runs
 * onRightClick, which validates both fields in order and, only when every check passes, posts the
 * two values to the set-password API. The base activity's client then calls onRequestSuccess,
 * which toasts and closes the screen.
 */
package com.jaldarix.plusim.ui.user.pwd;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

/**
 * 类描述：提现密码设置
 *
 */
public class WithdrawPwdSetActivity extends BaseActivity {

    /**
     * Password and confirmation fields, bound in initView before any click can reach onRightClick.
     */
    private EditText editPwd, editRePwd;

    @Override
    public int initLayoutId() {
        return R.layout.act_user_withdraw_pwd_set;
    }

    @Override
    public void initView() {
        editPwd = getView(R.id.withdraw_pwd_set_editPwd);
        editRePwd = getView(R.id.withdraw_pwd_set_editRePwd);
    }

    @Override
    public void initData() {
        initHeaderBackTxt(R.string.user_set_cashpwd, R.string.confirm);
    }

    @Override
    public void requestData() {
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onRightClick() {
        String pwd = editPwd.getText().toString();
        String repwd = editRePwd.getText().toString();
        // Checks run top to bottom and only the first failing one is toasted; an empty password
        // shows the field's own hint text as the message.
        if (HyUtil.isEmpty(pwd)) {
            MyToast.show(context, editPwd.getHint().toString());
        } else if (pwd.length() != 6) {
            // Exactly six characters are required, so a five- or seven-character entry stops here.
            MyToast.show(context, getString(R.string.pwd_cashpwd_hint));
        } else if (HyUtil.isEmpty(repwd)) {
            MyToast.show(context, "请确认密码");
        } else if (!TextUtils.equals(pwd, repwd)) {
            MyToast.show(context, "两次密码输入不一致");
        } else {
            AjaxParams params = new AjaxParams();
            params.put("new_pay_pwd", pwd.trim());
            params.put("new_re_pay_pwd", repwd.trim());
            // Turns on the client's loading dialog for this request.
            getClient().setShowDialog(true);
            getClient().post(R.string.API_USER_WITHDRAW_PWD_SET, params, String.class);
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        MyToast.show(context, "密码设置成功");
        finish();
    }
}
