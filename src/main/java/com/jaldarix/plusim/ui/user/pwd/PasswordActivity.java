/*
 * Menu for the two password changes. The login-password row opens PwdUpdateActivity directly. The
 * withdrawal-password row first asks the server whether a withdrawal password exists, and
 * onRequestSuccess chooses the next screen from the answer.
 */
package com.jaldarix.plusim.ui.user.pwd;

import android.text.TextUtils;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.dialog.WarnDialog;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.common.BaseDialog;

public class PasswordActivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.act_user_pwd;
    }

    @Override
    public void initView() {
        setOnClickListener(R.id.pwd_kvCashReset);
        setOnClickListener(R.id.pwd_kvLoginPwdReset);
    }

    @Override
    public void initData() {
        initHeaderBack(R.string.user_reset_pwd, 0);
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
            // Posts the check with no parameters; the decision is made in onRequestSuccess.
            case R.id.pwd_kvCashReset://重置提现密码页面
                getClient().setShowDialog(true);
                getClient().post(R.string.API_USER_WITHDRAW_PWD_CHECK, String.class);
                break;
            case R.id.pwd_kvLoginPwdReset:
                startAct(PwdUpdateActivity.class);
                break;
        }
    }

    /**
     * Only the withdrawal-password check is sent from this screen, so the request code is not
     * checked. A reply of "ok" opens the update screen. Any other value, null included, since
     * TextUtils.equals accepts null, shows a dialog whose confirm opens WithdrawPwdSetActivity.
     */
    @Override
    public void onRequestSuccess(ResultInfo resultInfo) {
        String isReset = (String) resultInfo.getObj();
        if (TextUtils.equals(isReset, "ok")) {
            startAct(WithdrawPwdUpdateActivity.class);
        } else {
            WarnDialog dlg = new WarnDialog(context, "您还没有设置提现密码！", "去设置", true);
            dlg.setListener(new BaseDialog.IConfirmListener() {
                @Override
                public void onDlgConfirm(BaseDialog dlg) {
                    startAct(WithdrawPwdSetActivity.class);
                }
            });
            dlg.show();
        }
    }
}
