/*
 * Signs the user in with a name and password. onViewClick sends the login button to login(), which
 * checks both fields locally. If they pass, login() posts them with the push client id. The
 * framework then passes the UserInfo reply to onRequestSuccess, which stores it through
 * ComUtil.login, returns RESULT_OK and closes the screen. Two text links open password reset and
 * registration instead.
 */
package com.jaldarix.plusim.ui.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.UserInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.user.pwd.PwdForgotActivity;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;
import com.igexin.sdk.PushManager;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    private EditText editUserName, editPwd;

    @Override
    public int initLayoutId() {
        return R.layout.act_user_login;
    }

    @Override
    public void initView() {
        hideHeader();
        editUserName = getView(R.id.login_editUserName);
        editPwd = getView(R.id.login_editPwd);
        setOnClickListener(R.id.login_btnLogin);
        setOnClickListener(R.id.login_txtResetPwd);
        setOnClickListener(R.id.login_txtRegist);
        // Each field gets a left icon, sized to a width-by-width square from one dimension.
        // setCompoundDrawables draws with the bounds already set on the drawable, so setBounds
        // must come first.
        Drawable drawUserName = getResources().getDrawable(R.mipmap.ico_login_username);
        int width = getResources().getDimensionPixelSize(R.dimen.login_ico_width);
        if (drawUserName != null) {
            drawUserName.setBounds(0, 0, width, width);
            editUserName.setCompoundDrawables(drawUserName, null, null, null);
        }
        Drawable drawPwd = getResources().getDrawable(R.mipmap.ico_login_pwd);
        if (drawPwd != null) {
            drawPwd.setBounds(0, 0, width, width);
            editPwd.setCompoundDrawables(drawPwd, null, null, null);
        }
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
            case R.id.login_btnLogin:
                login();
                break;
            case R.id.login_txtResetPwd:
                startAct(PwdForgotActivity.class);
                break;
            case R.id.login_txtRegist:
                startAct(RegistActivity.class);
                break;

        }
    }

    /**
     * 登录
     */
    private void login() {
        // The checks run in order: name empty, name shorter than 6, password empty, password
        // shorter than 6. The first failure shows a toast and stops. For example, a name "abc" has
        // length 3 and shows uname_format_hint. Lengths are measured before trim(), but the
        // trimmed values are what get sent.
        String name = editUserName.getText().toString();
        if (HyUtil.isEmpty(name)) {
            MyToast.show(context, editUserName.getHint() + getString(R.string.not_empty));
            return;
        }
        if (name.length() < 6) {
            MyToast.show(context, getString(R.string.uname_format_hint));
            return;
        }
        String pwd = editPwd.getText().toString();
        if (HyUtil.isEmpty(pwd)) {
            // For an empty password the toast is the field hint alone, while the empty-name toast
            // adds not_empty to the hint.
            MyToast.show(context, editPwd.getHint().toString());
            return;
        }
        if (pwd.length() < 6) {
            MyToast.show(context, getString(R.string.pwd_format_hint));
            return;
        }
        getClient().setShowDialog(true);
        AjaxParams params = new AjaxParams();
        // The push client id is sent with the login as the device id, together with a fixed device
        // type.
        params.put("login_device_id", PushManager.getInstance().getClientid(context));
        params.put("login_device_type", "android");
        params.put("sign", name.trim());
        params.put("password", pwd.trim());
        // The reply is parsed as UserInfo and comes back with API_USER_LOGIN as its request code,
        // which onRequestSuccess switches on.
        getClient().post(R.string.API_USER_LOGIN, params, UserInfo.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        switch (result.getRequestCode()) {
            case R.string.API_USER_LOGIN:
                UserInfo user = (UserInfo) result.getObj();
                ComUtil.login(getApp(), user);
                MyToast.show(context, "登录成功");
                // Whoever started this screen for a result gets RESULT_OK only on success. Backing
                // out leaves the default result.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; no result from another screen is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
