/*
 * Robolectric tests that drive the account screens as a user would: typing into fields, clicking,
 * and following each started activity, with BackendServer answering requests and keeping the SMS
 * codes it sends. The AppTestBase helpers start and follow activities, wait for toasts or
 * conditions, and log in. The static helpers at the end open the second registration step and work
 * the area dialog's wheels for any test that needs them. Tests that use the area dialog first wait
 * for the area table imported at app start.
 */
package com.jaldarix.plusim;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaldarix.plusim.bean.AreaInfo;
import com.jaldarix.plusim.ui.GuideActivity;
import com.jaldarix.plusim.ui.LaunchActivity;
import com.jaldarix.plusim.ui.MainActivity;
import com.jaldarix.plusim.ui.user.LoginActivity;
import com.jaldarix.plusim.ui.user.RegistActivity;
import com.jaldarix.plusim.ui.user.RegistTwoActivity;
import com.jaldarix.plusim.ui.user.pwd.PasswordActivity;
import com.jaldarix.plusim.ui.user.pwd.PwdForgotActivity;
import com.jaldarix.plusim.ui.user.pwd.PwdUpdateActivity;
import com.jaldarix.plusim.ui.user.pwd.WithdrawPwdForgotActivity;
import com.jaldarix.plusim.ui.user.pwd.WithdrawPwdSetActivity;
import com.jaldarix.plusim.ui.user.pwd.WithdrawPwdUpdateActivity;
import com.jaldarix.plusim.utils.ComUtil;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-6 and 23: start, log in, register, passwords, the area import. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void startShowsGuideThenMain() {
        // On a first start LaunchActivity hands over to the guide.
        Activity guide = follow(start(LaunchActivity.class));
        assertEquals(GuideActivity.class, guide.getClass());
        // The pager is taken as the first child of the content frame, the root of the guide's
        // layout.
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        // Jumps to page 3 without animation, then drags 50 px left between two events 10 ms apart.
        // The test expects MainActivity next, so the guide must react to this swipe on page 3.
        pager.setCurrentItem(3, false);
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 250, 300, 0));
        Activity main = follow(guide);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(main.findViewById(R.id.main_groupFooter) != null);
        // A second start skips the guide.
        assertEquals(MainActivity.class.getName(), waitNext(start(LaunchActivity.class)).getComponent().getClassName());
    }

    @Test
    public void loginByMobile() {
        LoginActivity act = start(LoginActivity.class);
        // The test expects this mobile and password to log in as testuser; see the assertion at
        // the end.
        type(act, R.id.login_editUserName, "13800138000");
        type(act, R.id.login_editPwd, "test123");
        // clickFor is given the toast text the click must produce before the test goes on.
        clickFor(act, R.id.login_btnLogin, "登录成功");
        assertTrue(act.isFinishing());
        // RESULT_OK is what tells the screen that opened login that the login succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(ComUtil.isLogin(act));
        assertEquals("testuser", user().getUsername());
    }

    @Test
    public void registerWithMerchantInvitation() {
        // Step two's area dialog needs the imported areas, so this wait comes before anything
        // else.
        waitAreas();
        Activity login = start(LoginActivity.class);
        click(login, R.id.login_txtRegist);
        RegistActivity reg = (RegistActivity) follow(login);
        // A new mobile on each run keeps registration from meeting a number already used.
        String mobile = newMobile();
        type(reg, R.id.regist_editPhone, mobile);
        clickFor(reg, R.id.regist_btnGetCode, "获取成功");
        // The code is read from the backend, which keeps the last SMS code sent to each number.
        type(reg, R.id.regist_editCode, BackendServer.lastSmsCode(mobile));
        type(reg, R.id.regist_editPwd, "abc123");
        type(reg, R.id.regist_editInvitationCode, "M10001");
        click(reg, R.id.regist_btnConfirm);
        RegistTwoActivity two = (RegistTwoActivity) follow(reg);
        // The user name derives from the mobile: "m" plus everything after the first three digits,
        // so 13912345678 gives m12345678.
        String name = "m" + mobile.substring(3);
        type(two, R.id.regist_two_editName, name);
        Dialog dlg = openArea(two);
        // Confirming without touching the wheels takes the first entry at every level, four levels
        // here.
        dlg.findViewById(R.id.area_btnConfirm).performClick();
        assertEquals("北京市北京市东城区东华门街道", text(two, R.id.regist_two_txtArea));
        // Confirm stays disabled until the agreement is ticked.
        assertFalse(two.findViewById(R.id.regist_two_btnConfirm).isEnabled());
        click(two, R.id.regist_two_navAgreement);
        assertTrue(two.findViewById(R.id.regist_two_btnConfirm).isEnabled());
        clickFor(two, R.id.regist_two_btnConfirm, "注册成功，请登录");
        assertEquals(Activity.RESULT_OK, shadowOf(two).getResultCode());
        // The second step's result is handed to reg by hand, and the test checks that the first
        // step then closes too.
        shadowOf(reg).receiveResult(new Intent(reg, RegistTwoActivity.class), Activity.RESULT_OK, null);
        assertTrue(reg.isFinishing());
        // Logging in with the derived name and the typed password shows the account was created
        // with both.
        login(name, "abc123");
        assertEquals("北京市北京市东城区东华门街道", user().getArea());
    }

    @Test
    public void forgotPasswordBySms() {
        // u holds user name, mobile and password at 0, 1 and 2, as their uses below show; U10001
        // is the invitation it registers with.
        String[] u = newUser("U10001");
        Activity login = start(LoginActivity.class);
        click(login, R.id.login_txtResetPwd);
        Activity act = follow(login);
        assertEquals(PwdForgotActivity.class, act.getClass());
        type(act, R.id.pwd_forgot_editPhone, u[1]);
        clickFor(act, R.id.pwd_forgot_btnGetCode, "获取成功");
        type(act, R.id.pwd_forgot_editCode, BackendServer.lastSmsCode(u[1]));
        type(act, R.id.pwd_forgot_editNewPwd, "new456x");
        clickFor(act, R.id.pwd_forgot_btnConfirm, "密码重置成功");
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // Logging in with the new password is the check that the reset took effect.
        login(u[0], "new456x");
    }

    @Test
    public void changeLoginPassword() {
        String[] u = newUser("U10001");
        login(u[0], u[2]);
        Activity pwd = start(PasswordActivity.class);
        click(pwd, R.id.pwd_kvLoginPwdReset);
        Activity act = follow(pwd);
        assertEquals(PwdUpdateActivity.class, act.getClass());
        type(act, R.id.pwd_update_editOldPwd, u[2]);
        type(act, R.id.pwd_update_editNewPwd, "chg789y");
        type(act, R.id.pwd_update_editAgainPwd, "chg789y");
        // Confirm for this form is the header's right view, not a button in the body.
        clickFor(act, R.id.head_vRight, "密码重置成功");
        assertTrue(act.isFinishing());
        // Changing the login password logs the user out; the login by mobile below also confirms
        // the new password works.
        assertFalse(ComUtil.isLogin(act));
        login(u[1], "chg789y");
    }

    @Test
    public void withdrawPasswordSetChangeReset() {
        String[] u = newUser("U10001");
        login(u[0], u[2]);
        PasswordActivity pwd = start(PasswordActivity.class);
        // With no withdraw password set yet, the row opens a WarnDialog instead of a screen, and
        // its confirm leads to the set screen.
        click(pwd, R.id.pwd_kvCashReset);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogWith(R.id.warn_txtMsg) != null;
            }
        }));
        Dialog warn = dialogWith(R.id.warn_txtMsg);
        assertEquals("您还没有设置提现密码！", text(warn, R.id.warn_txtMsg));
        warn.findViewById(R.id.warn_btnConfirm).performClick();
        Activity set = follow(pwd);
        assertEquals(WithdrawPwdSetActivity.class, set.getClass());
        type(set, R.id.withdraw_pwd_set_editPwd, "123456");
        type(set, R.id.withdraw_pwd_set_editRePwd, "123456");
        clickFor(set, R.id.head_vRight, "密码设置成功");
        assertTrue(set.isFinishing());

        // Now that a password exists, the same row goes straight to the update screen.
        click(pwd, R.id.pwd_kvCashReset);
        Activity upd = follow(pwd);
        assertEquals(WithdrawPwdUpdateActivity.class, upd.getClass());
        type(upd, R.id.withdraw_pwd_update_editOldPwd, "123456");
        type(upd, R.id.withdraw_pwd_update_editNewPwd, "654321");
        type(upd, R.id.withdraw_pwd_update_editAgainPwd, "654321");
        clickFor(upd, R.id.head_vRight, "密码设置成功");

        // The forget link on the update screen leads to an SMS reset like the login one.
        click(upd, R.id.withdraw_pwd_update_txtForget);
        Activity forgot = follow(upd);
        assertEquals(WithdrawPwdForgotActivity.class, forgot.getClass());
        type(forgot, R.id.withdraw_pwd_forgot_editPhone, u[1]);
        clickFor(forgot, R.id.withdraw_pwd_forgot_btnGetCode, "获取成功");
        type(forgot, R.id.withdraw_pwd_forgot_editCode, BackendServer.lastSmsCode(u[1]));
        type(forgot, R.id.withdraw_pwd_forgot_editNewPwd, "111222");
        clickFor(forgot, R.id.withdraw_pwd_forgot_btnConfirm, "密码重置成功");
        assertTrue(forgot.isFinishing());
    }

    /** A main screen recreated (rotation, process restore) on the shop tab holds the home tab alone. */
    @Test
    public void recreatedMainHoldsOneTab() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup();
        // Switching to the shop tab first, so the recreated activity restores from state saved on
        // that tab.
        click(c.get(), R.id.main_navShop);
        // recreate runs the full save, destroy and create cycle, so the fragment manager restores
        // saved fragments. The count then shows whether stale tabs come back next to the one the
        // new activity adds.
        c.recreate();
        idle();
        int added = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded()) added++;
        }
        assertEquals(1, added);
    }

    @Test
    public void areaImportAtFirstStartFeedsAreaDialog() throws Exception {
        waitAreas();
        InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.area);
        // The \A delimiter makes next return the whole resource as one string.
        String raw = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        // Each area record has one "pid" key, so the piece count minus one is the record count;
        // text with 3 occurrences splits into 4 pieces. The table must hold exactly that many
        // rows.
        assertEquals(raw.split("\"pid\"").length - 1, ComUtil.getDb(app()).count(AreaInfo.class));
        RegistTwoActivity two = registTwo();
        Dialog dlg = openArea(two);
        // Index 1 on the district wheel is the second district of the first city.
        pick(dlg, R.id.area_wheelDistrict, 1);
        dlg.findViewById(R.id.area_btnConfirm).performClick();
        assertEquals("北京市北京市西城区", text(two, R.id.regist_two_txtArea)); // 东城区's street is dropped
        pick(openArea(two), R.id.area_wheelProvince, 1);
        // Waits 500 ms of looper time so the lower wheels reload for the new province before
        // confirming.
        idle(500);
        dlg.findViewById(R.id.area_btnConfirm).performClick();
        assertEquals("江苏省南京市玄武区", text(two, R.id.regist_two_txtArea));
    }

    /** A province without cities, or a city without districts, keeps nothing of the earlier choice below it. */
    @Test
    public void areaLevelWithoutChildrenDropsLowerLevels() {
        waitAreas();
        RegistTwoActivity two = registTwo();
        Dialog dlg = openArea(two);
        // Province 3 with city 2 is a city without districts (the label below expects 广东省东莞市), so
        // the district wheel hides.
        pick(dlg, R.id.area_wheelProvince, 3);
        pick(dlg, R.id.area_wheelCity, 2);
        assertEquals(View.INVISIBLE, dlg.findViewById(R.id.area_wheelDistrict).getVisibility());
        dlg.findViewById(R.id.area_btnConfirm).performClick();
        assertEquals("广东省东莞市", text(two, R.id.regist_two_txtArea));
        click(two, R.id.regist_two_flyArea);
        // Province 4 has no cities, so the city wheel hides and the label holds the province
        // alone.
        pick(dlg, R.id.area_wheelProvince, 4);
        assertEquals(View.INVISIBLE, dlg.findViewById(R.id.area_wheelCity).getVisibility());
        dlg.findViewById(R.id.area_btnConfirm).performClick();
        assertEquals("台湾省", text(two, R.id.regist_two_txtArea));
    }

    /** The second registration step, as the first hands it on. */
    static RegistTwoActivity registTwo() {
        // A new mobile on every call lets several tests reach step two without clashing.
        Intent i = new Intent().putExtra("mobile", newMobile()).putExtra("password", "abc123")
                .putExtra("code", "0000").putExtra("invitationCode", "U10001");
        return start(RegistTwoActivity.class, i);
    }

    /** Scrolls a wheel of the area dialog to the item at index and lets it settle, as a finger does. */
    static void pick(Dialog dlg, int wheelId, int index) {
        ViewGroup wheel = (ViewGroup) dlg.findViewById(wheelId);
        // Offset = index x the height of the first item, taken from the wheel's first child's
        // first child; index 2 with 40 px rows scrolls to 80.
        wheel.scrollTo(0, index * ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getMeasuredHeight());
        // A lone ACTION_UP is what lets the wheel settle on the item it was scrolled to; idle then
        // lets that selection reach the dialog.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(100);
    }

    /** Opens the area picker and waits for the streets of the first district. */
    static Dialog openArea(Activity two) {
        click(two, R.id.regist_two_flyArea);
        // The dialog the click just showed is the latest one Robolectric recorded.
        final Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dlg.findViewById(R.id.area_wheelStreet).getVisibility() == View.VISIBLE;
            }
        }));
        return dlg;
    }

    /** Waits until the background import at start has filled the area table. */
    static void waitAreas() {
        assertTrue("no areas", waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Top-level areas have pid 0; a non-empty result means the import has written
                // provinces.
                List<AreaInfo> l = ComUtil.getDb(app()).findAll(Selector.from(AreaInfo.class).where("pid", "=", 0));
                return l != null && !l.isEmpty();
            }
        }));
    }
}
