/*
 * Screen for changing an existing withdrawal password. The header's confirm button runs
 * onRightClick, which validates the old, new and repeated passwords and posts all three to the
 * same API key the first-time set screen uses, adding old_pay_pwd. A forgot link opens
 * WithdrawPwdForgotActivity instead. On success the screen toasts and finishes.
 */
package com.jaldarix.plusim.ui.user.pwd;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

/**
 * 类描述：提现密码修改
 *
 */
public class WithdrawPwdUpdateActivity extends BaseActivity {

	TextView txtForget;
	EditText editOldPwd, editNewPwd, editAgainPwd;

	@Override
	public int initLayoutId() {
		return R.layout.act_user_withdraw_pwd_update;
	}

	@Override
	public void initView() {
		// Only the forgot link gets a click listener, so it is the one id onViewClick has to
		// handle.
		txtForget = getViewAndClick(R.id.withdraw_pwd_update_txtForget);
		editOldPwd = getView(R.id.withdraw_pwd_update_editOldPwd);
		editNewPwd = getView(R.id.withdraw_pwd_update_editNewPwd);
		editAgainPwd = getView(R.id.withdraw_pwd_update_editAgainPwd);
	}

	@Override
	public void initData() {
		initHeaderBackTxt(R.string.user_cash_pwd, R.string.confirm);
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
		case R.id.withdraw_pwd_update_txtForget:
			startAct(WithdrawPwdForgotActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRightClick() {
		super.onRightClick();
		String oldPwd = editOldPwd.getText().toString();
		String newPwd = editNewPwd.getText().toString();
		String newPwdA = editAgainPwd.getText().toString();
		// Order matters: empty fields are reported through their hints, and the new password must
		// be exactly six characters long. It must also differ from the old one, so old 123456 with
		// new 123456 is rejected, and it must equal the repeat; only the first failure is toasted.
		if (HyUtil.isEmpty(oldPwd)) {
			MyToast.show(context, editOldPwd.getHint().toString());
		} else if (HyUtil.isEmpty(newPwd)) {
			MyToast.show(context, editNewPwd.getHint().toString());
		} else if (newPwd.length() != 6) {
			MyToast.show(context, getString(R.string.pwd_cashpwd_hint));
		} else if (HyUtil.isEmpty(newPwdA)) {
			MyToast.show(context, editAgainPwd.getHint().toString());
		} else if (newPwd.equals(oldPwd)) {
			MyToast.show(context, "新密码与原密码必须不同");
		} else if (!newPwd.equals(newPwdA)) {
			MyToast.show(context, "两次密码输入不一致");
		} else {
			getClient().setShowDialog(true);
			AjaxParams params = new AjaxParams();
			params.put("old_pay_pwd", oldPwd.trim());
			params.put("new_pay_pwd", newPwd.trim());
			params.put("new_re_pay_pwd", newPwdA.trim());
			getClient().post(R.string.API_USER_WITHDRAW_PWD_SET, params, String.class);
		}
	}

	@Override
	public void onRequestSuccess(ResultInfo result) {
		MyToast.show(context, "密码设置成功");
		finish();
	}
}
