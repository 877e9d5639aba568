/*
 * Checks the account screens' input rules, the error paths that reach the backend, and how login
 * state survives a restart. Most steps pair one change with one click: `type` fills a field, and
 * `says` asserts the toast the screen's own check shows at once. Each step leaves the earlier
 * fields valid, so the next click reaches the next check in the screen's order. `clickFor` is used
 * only where the click sends a request, since that toast comes later from the backend.
 * `AppTestBase` supplies the shared backend and the login helpers.
 */
package com.jaldarix.plusim;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyShare;
import com.jaldarix.plusim.ui.LaunchActivity;
import com.jaldarix.plusim.ui.MainActivity;
import com.jaldarix.plusim.ui.user.LoginActivity;
import com.jaldarix.plusim.ui.user.RegistActivity;
import com.jaldarix.plusim.ui.user.RegistTwoActivity;
import com.jaldarix.plusim.ui.user.pwd.PwdForgotActivity;
import com.jaldarix.plusim.ui.user.pwd.PwdUpdateActivity;
import com.jaldarix.plusim.ui.user.pwd.WithdrawPwdForgotActivity;
import com.jaldarix.plusim.ui.user.pwd.WithdrawPwdSetActivity;
import com.jaldarix.plusim.ui.user.pwd.WithdrawPwdUpdateActivity;
import com.jaldarix.plusim.utils.ComUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Input checks, login state and error paths of jobs 1-6. */
public class AccountRulesTest extends AppTestBase {

    @Test
    public void loginChecksAndWrongPassword() {
        // The username is checked first, for emptiness and then for format; a five-character name
        // such as "abcde" is rejected. The password then gets the same two checks, and "12345"
        // fails its format check.
        LoginActivity act = start(LoginActivity.class);
        says(act, R.id.login_btnLogin, "请输入用户名/手机号不能为空");
        type(act, R.id.login_editUserName, "abcde");
        says(act, R.id.login_btnLogin, str(R.string.uname_format_hint));
        type(act, R.id.login_editUserName, "testuser");
        says(act, R.id.login_btnLogin, "请输入密码");
        type(act, R.id.login_editPwd, "12345");
        says(act, R.id.login_btnLogin, str(R.string.pwd_format_hint));
        type(act, R.id.login_editPwd, "wrong123");
        // "wrong123" passes every local check, so this click is the first in the test that reaches
        // the backend; its toast arrives after the reply, which is why `clickFor` waits instead of
        // reading the toast at once.
        clickFor(act, R.id.login_btnLogin, "账号或密码错误");
        // A failed login keeps the screen open and stores no login state.
        assertFalse(act.isFinishing());
        assertFalse(ComUtil.isLogin(act));
    }

    @Test
    public void registerStepOneChecks() {
        // With a `C_FLAG` extra, the invitation field is prefilled from it and disabled, so the
        // user cannot change that code.
        Activity act = start(RegistActivity.class, new Intent().putExtra("C_FLAG", "U10001"));
        TextView inv = (TextView) act.findViewById(R.id.regist_editInvitationCode);
        assertEquals("U10001", inv.getText().toString());
        assertFalse(inv.isEnabled());
        // A second start without the extra gives an empty, editable invitation field for the
        // checks below.
        act = start(RegistActivity.class);
        // The get-code button checks the phone on its own, so an empty phone is rejected before
        // any SMS request.
        says(act, R.id.regist_btnGetCode, str(R.string.phone_hint));
        // Ten digits fail the phone format check; `newMobile` then supplies a valid 11-digit
        // number.
        type(act, R.id.regist_editPhone, "1381234567");
        says(act, R.id.regist_btnConfirm, str(R.string.phone_format_hint));
        type(act, R.id.regist_editPhone, newMobile());
        says(act, R.id.regist_btnConfirm, "请输入6位以上密码");
        type(act, R.id.regist_editPwd, "abc12");
        says(act, R.id.regist_btnConfirm, str(R.string.pwd_format_hint));
        // A six-character password of only digits or only letters passes the length check but
        // fails the single-type check; "abc123" mixes both and passes.
        for (String single : new String[]{"123456", "abcdef"}) {
            type(act, R.id.regist_editPwd, single);
            says(act, R.id.regist_btnConfirm, str(R.string.pwd_format_single_hint));
        }
        type(act, R.id.regist_editPwd, "abc123");
        says(act, R.id.regist_btnConfirm, "请输入6位邀请码");
        // A five-character invitation code gets the same toast as an empty one, so both cases
        // share one length rule.
        type(act, R.id.regist_editInvitationCode, "U1000");
        says(act, R.id.regist_btnConfirm, "请输入6位邀请码");
        type(act, R.id.regist_editInvitationCode, "U10001");
        says(act, R.id.regist_btnConfirm, str(R.string.code_hint));
        // A three-digit SMS code gets the same toast as an empty code.
        type(act, R.id.regist_editCode, "123");
        says(act, R.id.regist_btnConfirm, str(R.string.code_hint));
        // No failed check ever started the next screen.
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void registerStepTwoChecksAndUnknownInvitation() {
        AccountJobsTest.waitAreas();
        // These extras carry the values of step one; "X00000" is an invitation code the backend
        // does not know, so every local check passes and the backend must reject it.
        Intent i = new Intent().putExtra("mobile", newMobile()).putExtra("password", "abc123")
                .putExtra("code", "1234").putExtra("invitationCode", "X00000");
        Activity act = start(RegistTwoActivity.class, i);
        click(act, R.id.regist_two_navAgreement);
        says(act, R.id.regist_two_btnConfirm, "请输入用户名");
        type(act, R.id.regist_two_editName, "abcde");
        says(act, R.id.regist_two_btnConfirm, str(R.string.uname_format_hint));
        // An 11-digit name shaped like a mobile number passes the format check but is refused by
        // its own rule.
        type(act, R.id.regist_two_editName, "13912345678");
        says(act, R.id.regist_two_btnConfirm, "用户名不能是手机号码");
        type(act, R.id.regist_two_editName, "newname01");
        says(act, R.id.regist_two_btnConfirm, "请选择所在地区");
        // Confirming the area picker with its current choice satisfies the last local check, so
        // the next click reaches the backend.
        AccountJobsTest.openArea(act).findViewById(R.id.area_btnConfirm).performClick();
        clickFor(act, R.id.regist_two_btnConfirm, "邀请码不存在");
        assertFalse(act.isFinishing());
    }

    @Test
    public void forgotPasswordChecksAndWrongSmsCode() {
        // A real account is needed so the phone exists on the backend; `u` holds {username,
        // mobile, password, invitation}.
        String[] u = newUser("U10001");
        Activity act = start(PwdForgotActivity.class);
        type(act, R.id.pwd_forgot_editPhone, u[1]);
        type(act, R.id.pwd_forgot_editCode, "123");
        says(act, R.id.pwd_forgot_btnConfirm, str(R.string.code_hint));
        // Four digits pass the local code check, but no code was requested for this phone, so the
        // backend rejects it below.
        type(act, R.id.pwd_forgot_editCode, "9999");
        says(act, R.id.pwd_forgot_btnConfirm, "请输入6位以上新密码");
        type(act, R.id.pwd_forgot_editNewPwd, "ab12");
        says(act, R.id.pwd_forgot_btnConfirm, str(R.string.pwd_format_hint));
        // Seven letters pass the length check and fail the single-type check.
        type(act, R.id.pwd_forgot_editNewPwd, "abcdefg");
        says(act, R.id.pwd_forgot_btnConfirm, str(R.string.pwd_format_single_hint));
        type(act, R.id.pwd_forgot_editNewPwd, "abc999");
        clickFor(act, R.id.pwd_forgot_btnConfirm, "验证码错误或已过期");
        assertFalse(act.isFinishing());
        // Logging in with the first password shows that the failed reset left it unchanged.
        login(u[0], u[2]);
    }

    @Test
    public void changePasswordChecksAndWrongOldPassword() {
        loginTestUser();
        Activity act = start(PwdUpdateActivity.class);
        // The header's right button submits this screen. The old password is only checked for
        // presence here; its value is checked by the backend at the end.
        says(act, R.id.head_vRight, "请输入当前密码");
        type(act, R.id.pwd_update_editOldPwd, "wrong99");
        says(act, R.id.head_vRight, "请输入6位以上新密码");
        type(act, R.id.pwd_update_editNewPwd, "a1");
        says(act, R.id.head_vRight, str(R.string.pwd_format_hint));
        type(act, R.id.pwd_update_editNewPwd, "123456");
        says(act, R.id.head_vRight, str(R.string.pwd_format_single_hint));
        type(act, R.id.pwd_update_editNewPwd, "abc123x");
        says(act, R.id.head_vRight, "请再次输入新密码");
        // The repeat field is compared with the new password only after both fields have passed
        // their own checks.
        type(act, R.id.pwd_update_editAgainPwd, "abc123y");
        says(act, R.id.head_vRight, "两次密码不一致");
        type(act, R.id.pwd_update_editAgainPwd, "abc123x");
        clickFor(act, R.id.head_vRight, "原密码错误");
        assertFalse(act.isFinishing());
        // A wrong old password does not end the session.
        assertTrue(ComUtil.isLogin(act));
    }

    @Test
    public void withdrawPasswordChecks() {
        Activity set = start(WithdrawPwdSetActivity.class);
        // Withdraw passwords must be exactly six digits: "12345" fails on length. No step here
        // reaches the backend, so no login is needed.
        says(set, R.id.head_vRight, "请输入6位数字提现密码");
        type(set, R.id.withdraw_pwd_set_editPwd, "12345");
        says(set, R.id.head_vRight, str(R.string.pwd_cashpwd_hint));
        type(set, R.id.withdraw_pwd_set_editPwd, "123456");
        says(set, R.id.head_vRight, "请确认密码");
        type(set, R.id.withdraw_pwd_set_editRePwd, "123457");
        says(set, R.id.head_vRight, "两次密码输入不一致");

        Activity upd = start(WithdrawPwdUpdateActivity.class);
        says(upd, R.id.head_vRight, "请输入当前提现密码");
        type(upd, R.id.withdraw_pwd_update_editOldPwd, "123456");
        says(upd, R.id.head_vRight, "请输入6位数字新提现密码");
        type(upd, R.id.withdraw_pwd_update_editNewPwd, "12345");
        says(upd, R.id.head_vRight, str(R.string.pwd_cashpwd_hint));
        type(upd, R.id.withdraw_pwd_update_editNewPwd, "123456");
        says(upd, R.id.head_vRight, "请再次输入新提现密码");
        // On the update screen, a new password equal to the old one is rejected before the repeat
        // is compared with it.
        type(upd, R.id.withdraw_pwd_update_editAgainPwd, "123456");
        says(upd, R.id.head_vRight, "新密码与原密码必须不同");
        // Changing the new password while the repeat still holds "123456" makes the two differ,
        // which gives the mismatch toast.
        type(upd, R.id.withdraw_pwd_update_editNewPwd, "654321");
        says(upd, R.id.head_vRight, "两次密码输入不一致");

        Activity forgot = start(WithdrawPwdForgotActivity.class);
        type(forgot, R.id.withdraw_pwd_forgot_editPhone, "13800138000");
        says(forgot, R.id.withdraw_pwd_forgot_btnConfirm, str(R.string.code_hint));
        type(forgot, R.id.withdraw_pwd_forgot_editCode, "1234");
        says(forgot, R.id.withdraw_pwd_forgot_btnConfirm, "请输入6位数字提现密码");
        type(forgot, R.id.withdraw_pwd_forgot_editNewPwd, "12345");
        says(forgot, R.id.withdraw_pwd_forgot_btnConfirm, str(R.string.pwd_cashpwd_hint));
        // "12345a" has the right length, so the digits-only rule gives its own toast.
        type(forgot, R.id.withdraw_pwd_forgot_editNewPwd, "12345a");
        says(forgot, R.id.withdraw_pwd_forgot_btnConfirm, "提现密码必须为数字");
    }

    @Test
    public void tokenAndLoginStateAtStart() {
        // Each test starts with no login state.
        assertFalse(ComUtil.isLogin(app()));
        loginTestUser();
        String token = ComUtil.getUserToken(app());
        assertEquals(Boolean.TRUE, app().getValue("USER_LOGIN"));
        // `LAST_VERSION` is set to the running version code before both launches below; each
        // launch is expected to lead to `MainActivity`.
        new MyShare(app()).putInt("LAST_VERSION", HyUtil.getAppVersion(app()).versionCode);
        // A later start keeps only the stored token; the profile is fetched again.
        app().putValue("USER_LOGIN", false);
        app().putValue("USER_INFO", null);
        Intent next = waitNext(start(LaunchActivity.class));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("testuser", user().getUsername());
        assertEquals(Boolean.TRUE, app().getValue("USER_LOGIN"));
        // The token is unchanged, so the profile was fetched with the stored token rather than
        // through a new login.
        assertEquals(token, ComUtil.getUserToken(app()));

        // A token the backend does not accept must log the user out at launch.
        MyShare.get(app()).putString("USER_TOKEN", "stale-token");
        // The reset drops earlier toasts, so `waitToast` can only match the toast from this
        // launch.
        ShadowToast.reset();
        next = waitNext(start(LaunchActivity.class));
        waitToast("用户信息过期，请重新登录");
        // The expired session still opens the main screen, but logged out: the flag is false and
        // no user is held.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(ComUtil.isLogin(app()));
        assertEquals(Boolean.FALSE, app().getValue("USER_LOGIN"));
        assertNull(user());
    }

    /**
     * Expected toasts are read from the app's own resources, so the assertions keep matching if
     * the wording in those resources changes.
     */
    private static String str(int id) {
        return app().getString(id);
    }
}
