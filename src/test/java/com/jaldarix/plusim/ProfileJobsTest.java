/*
 * Robolectric tests for the profile reached from Settings, the settings switches and logout, and
 * the update check. Edit screens are started by the profile for a result with request code 999.
 * The tests catch that start with waitForResult and start the screen themselves with the same
 * intent via openEdit. When the screen finishes, back hands its result to the profile with
 * receiveResult, as Robolectric does not. Reopening the profile after a fresh login shows whether
 * the server kept a change, and BackendServer supplies the SMS code the server issued.
 */
package com.jaldarix.plusim;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.jaldarix.plusim.ui.MainActivity;
import com.jaldarix.plusim.ui.user.NewMsgActivity;
import com.jaldarix.plusim.ui.user.SettingsActivity;
import com.jaldarix.plusim.ui.user.modify.ModifyAddressActivity;
import com.jaldarix.plusim.ui.user.modify.ModifyIdCardActivity;
import com.jaldarix.plusim.ui.user.modify.ModifyNickNameActivity;
import com.jaldarix.plusim.ui.user.modify.ModifyPhoneActivity;
import com.jaldarix.plusim.ui.user.modify.ModifyProfessionActivity;
import com.jaldarix.plusim.utils.ComUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 (profile), 8 (settings), 9 (update check) and the input checks of the profile screens. */
public class ProfileJobsTest extends AppTestBase {

    /** The next screen act started for a result (plain starts skipped), or null. */
    static ShadowActivity.IntentForResult nextForResult(Activity act) {
        ShadowActivity.IntentForResult r;
        do {
            // A negative request code marks a start that was not for a result; such entries are
            // skipped so the first real one, or null, comes back.
            r = shadowOf(act).getNextStartedActivityForResult();
        } while (r != null && r.requestCode < 0);
        return r;
    }

    /** Waits for the screen act starts for a result. */
    static ShadowActivity.IntentForResult waitForResult(final Activity act) {
        final ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
        // waitFor's own verdict is not used; the assertNotNull below fails with a clearer message
        // when nothing started.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                r[0] = nextForResult(act);
                return r[0] != null;
            }
        });
        assertNotNull("nothing started for a result", r[0]);
        return r[0];
    }

    /** Taps row on the profile and opens the edit screen it starts, as the system would. */
    private static <T extends Activity> T openEdit(Activity data, int row, Class<T> cls, ShadowActivity.IntentForResult[] req) {
        click(data, row);
        req[0] = waitForResult(data);
        // Every profile row opens its edit screen with request code 999.
        assertEquals(999, req[0].requestCode);
        assertEquals(cls.getName(), req[0].intent.getComponent().getClassName());
        // The screen is started with the intent the profile built, so it gets the same extras as a
        // real start.
        return start(cls, req[0].intent);
    }

    /** Hands child's result back to the profile screen. */
    private static void back(Activity data, ShadowActivity.IntentForResult req, Activity child) {
        // If the edit screen does not finish, the latest toast is added to the message, which
        // usually names the input rule that stopped it.
        assertTrue("edit screen stays open: " + latestToast(), waitFinish(child));
        // receiveResult matches req.intent to the start the profile made, so its onActivityResult
        // runs with that request code.
        shadowOf(data).receiveResult(req.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void writeJpeg(File f) throws Exception {
        // An 8 by 8 black RGB JPEG, enough to be a readable image for the pick and crop steps.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f);
    }

    /** Settings -> 我的资料, logged in as a fresh user, loaded. */
    private static Activity openProfile(String[] user) {
        // Each call logs in again, then opens the profile from Settings.
        login(user[0], PWD);
        Activity settings = start(SettingsActivity.class);
        click(settings, R.id.settings_kvMyData);
        final Activity data = follow(settings);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The content frame turning visible is the sign that the profile's data has
                // loaded.
                return data.findViewById(R.id.base_flyContent).getVisibility() == View.VISIBLE;
            }
        }));
        return data;
    }

    @Test
    public void editNickNameProfessionAddress() {
        String[] user = newUser("U10001");
        Activity data = openProfile(user);
        // user[1] is the phone number the profile shows, user[0] the user name.
        assertEquals(user[1], value(data, R.id.user_data_kvPhone));
        assertEquals(user[0], value(data, R.id.user_data_kvUserName));
        int[] rows = {R.id.user_data_kvNickName, R.id.user_data_kvJob, R.id.user_data_kvDetailAddress};
        Class<?>[] screens = {ModifyNickNameActivity.class, ModifyProfessionActivity.class, ModifyAddressActivity.class};
        String[] values = {"小明", "工程师", "东城区东华门大街1号"};
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        // rows, screens and values are paired by index, so the three arrays must stay the same
        // length and order.
        for (int i = 0; i < rows.length; i++) {
            Activity edit = openEdit(data, rows[i], screens[i].asSubclass(Activity.class), req);
            type(edit, R.id.user_modify_editContent, values[i]);
            // head_vRight is the save button in the edit screens' header.
            click(edit, R.id.head_vRight);
            back(data, req[0], edit);
            assertEquals("修改成功", latestToast());
            assertEquals(values[i], value(data, rows[i]));
        }
        // A fresh login and reload must show all three values, so the server stored them and not
        // only the screen.
        Activity again = openProfile(user);
        assertEquals("小明", value(again, R.id.user_data_kvNickName));
        assertEquals("工程师", value(again, R.id.user_data_kvJob));
        assertEquals("东城区东华门大街1号", value(again, R.id.user_data_kvDetailAddress));
    }

    @Test
    public void changePhoneBySmsCode() {
        Activity data = openProfile(newUser("U10001"));
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        Activity phone = openEdit(data, R.id.user_data_kvPhone, ModifyPhoneActivity.class, req);
        String mobile = newMobile();
        type(phone, R.id.phone_editPhone, mobile);
        clickFor(phone, R.id.phone_btnGetCode, "获取成功");
        // The code is read back from the test server for this number, as if it had arrived by SMS.
        type(phone, R.id.phone_editCode, BackendServer.lastSmsCode(mobile));
        click(phone, R.id.phone_btnConfirm);
        back(data, req[0], phone);
        assertEquals(mobile, value(data, R.id.user_data_kvPhone));
        // Logging in with the new mobile as the user name shows the phone change took effect on
        // the server.
        assertEquals(mobile, value(openProfile(new String[]{mobile}), R.id.user_data_kvPhone));
    }

    @Test
    public void setRealNameAndIdCardOnce() {
        Activity data = openProfile(newUser("U10001"));
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        Activity card = openEdit(data, R.id.user_data_kvIdCard, ModifyIdCardActivity.class, req);
        type(card, R.id.idcard_editName, "张三");
        type(card, R.id.idcard_editIdCard, "11010119900307123X");
        click(card, R.id.idcard_btnConfirm);
        back(data, req[0], card);
        assertEquals("修改成功", latestToast());
        assertEquals("11010119900307123X", value(data, R.id.user_data_kvIdCard));
        click(data, R.id.user_data_kvIdCard);
        // Once an ID card is set, tapping the row starts nothing for a result.
        assertNull("ID card opens again once set", nextForResult(data));
    }

    @Test
    public void uploadAvatarFromAlbum() throws Exception {
        Activity data = openProfile(newUser("U10001"));
        click(data, R.id.user_data_kvHead);
        // The avatar row opens a picture dialog; dialogWith finds the one holding the album
        // button.
        Dialog dlg = dialogWith(R.id.pictrue_btnPhoto);
        assertNotNull(dlg);
        dlg.findViewById(R.id.pictrue_btnPhoto).performClick();
        ShadowActivity.IntentForResult pick = waitForResult(data);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(data.getCacheDir(), "photo.jpg");
        writeJpeg(photo);
        // The album answer is a file Uri to a real JPEG; the profile answers by starting a crop
        // for a result.
        shadowOf(data).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = waitForResult(data);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop is asked for a 256-pixel-wide output.
        assertEquals(256, crop.intent.getIntExtra("outputX", 0));
        // Writes a JPEG where the crop was told to save its output, as a crop app would, before
        // reporting RESULT_OK.
        writeJpeg(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(data).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitToast("头像修改成功");
        // After the upload the stored user's avatar is a path starting with "uploads/", and the
        // profile sets RESULT_OK for its own caller.
        assertTrue(user().getAvatar().startsWith("uploads/"));
        assertEquals(Activity.RESULT_OK, shadowOf(data).getResultCode());
    }

    @Test
    public void profileInputChecks() {
        Activity data = openProfile(newUser("U10001"));
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        int[] rows = {R.id.user_data_kvNickName, R.id.user_data_kvJob, R.id.user_data_kvDetailAddress};
        Class<?>[] screens = {ModifyNickNameActivity.class, ModifyProfessionActivity.class, ModifyAddressActivity.class};
        // The hint strings double as the toast each edit screen shows for empty input.
        int[] hints = {R.string.nickname_hint, R.string.profession_hint, R.string.address_detail_hint};
        for (int i = 0; i < rows.length; i++) {
            Activity edit = openEdit(data, rows[i], screens[i].asSubclass(Activity.class), req);
            type(edit, R.id.user_modify_editContent, "");
            says(edit, R.id.head_vRight, edit.getString(hints[i]));
            assertFalse(edit.isFinishing());
        }
        Activity card = openEdit(data, R.id.user_data_kvIdCard, ModifyIdCardActivity.class, req);
        says(card, R.id.idcard_btnConfirm, "请输入真实姓名");
        type(card, R.id.idcard_editName, "张三");
        // Empty, too short, 18 characters ending in A and 16 digits all get the same toast. The id
        // is the assertion message, so a failure names the case.
        for (String id : new String[]{"", "123", "11010119900307123A", "1101011990030712"}) {
            type(card, R.id.idcard_editIdCard, id);
            click(card, R.id.idcard_btnConfirm);
            assertEquals(id, "请输入正确的身份证号码", latestToast());
        }
        assertFalse(card.isFinishing());
    }

    @Test
    public void phoneChecksAndServerRefusals() {
        Activity data = openProfile(newUser("U10001"));
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        Activity phone = openEdit(data, R.id.user_data_kvPhone, ModifyPhoneActivity.class, req);
        // An empty number is refused first on the get-code button.
        says(phone, R.id.phone_btnGetCode, "请输入手机号码");
        // Ten digits is one short, and the confirm button checks the number before the code.
        type(phone, R.id.phone_editPhone, "1380013800");
        says(phone, R.id.phone_btnConfirm, "请输入正确的手机号码");
        type(phone, R.id.phone_editPhone, newMobile());
        // An empty code and "123" both fail the four-digit rule before any request is sent.
        for (String code : new String[]{"", "123"}) {
            type(phone, R.id.phone_editCode, code);
            click(phone, R.id.phone_btnConfirm);
            assertEquals(code, "请输入4位验证码", latestToast());
        }
        // "0000" passes the local check, so the refusal comes from the server.
        type(phone, R.id.phone_editCode, "0000");
        clickFor(phone, R.id.phone_btnConfirm, "验证码错误或已过期");
        // A number already in use is refused by the server, and the screen stays open.
        type(phone, R.id.phone_editPhone, "13800138000");
        clickFor(phone, R.id.phone_btnConfirm, "该手机号已被使用");
        assertFalse(phone.isFinishing());
    }

    @Test
    public void settingsSwitchesCacheAboutLogout() {
        // Logged out, Settings hides the logged-in block and the logout button.
        Activity out = start(SettingsActivity.class);
        assertEquals(View.GONE, out.findViewById(R.id.settings_llyLogined).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.settings_btnLoginOut).getVisibility());
        loginTestUser();
        // Built through a controller so the test can pause and resume it around the logout; page 3
        // shows the member level.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("C_FLAG", MainActivity.CHANGE_PAGER).putExtra("C_FLAG2", 3)).setup();
        idle();
        View vip = main.get().findViewById(R.id.mine_navVip);
        assertTrue(shows(vip, "普通会员"));
        // Paused now so that resume later runs onResume again, which must drop the member text
        // after logout.
        main.pause();
        Activity settings = start(SettingsActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_btnLoginOut).getVisibility());
        boolean show = settings.findViewById(R.id.settings_kvShowConfig).isSelected();
        click(settings, R.id.settings_kvShowConfig);
        // A new SettingsActivity reads the flipped value, so the switch is stored and not only
        // drawn.
        assertEquals(!show, start(SettingsActivity.class).findViewById(R.id.settings_kvShowConfig).isSelected());
        click(settings, R.id.settings_kvMsgHint);
        Activity msg = follow(settings);
        assertEquals(NewMsgActivity.class, msg.getClass());
        boolean rec = msg.findViewById(R.id.msg_kvRec).isSelected();
        boolean voice = msg.findViewById(R.id.msg_kvVoice).isSelected();
        // rec is clicked once and must come back flipped; voice is clicked twice and must come
        // back unchanged.
        click(msg, R.id.msg_kvRec);
        click(msg, R.id.msg_kvVoice);
        click(msg, R.id.msg_kvVoice);
        Activity reopened = start(NewMsgActivity.class);
        assertEquals(!rec, reopened.findViewById(R.id.msg_kvRec).isSelected());
        assertEquals(voice, reopened.findViewById(R.id.msg_kvVoice).isSelected());

        says(settings, R.id.settings_kvClearCache, "清除成功");
        // After clearing, the cache size reads "0B".
        assertEquals("0B", value(settings, R.id.settings_kvClearCache));
        click(settings, R.id.settings_kvAbout);
        Intent about = waitNext(settings);
        // About opens the in-app web screen with this title and a page path in C_FLAG.
        assertEquals("关于我们", about.getStringExtra("C_FLAG_TITLE"));
        assertEquals("page/about", about.getStringExtra("C_FLAG"));
        // Logout toasts, finishes Settings and clears the login state that ComUtil.isLogin reads.
        says(settings, R.id.settings_btnLoginOut, "退出成功");
        assertTrue(settings.isFinishing());
        assertFalse(ComUtil.isLogin(settings));
        // On resume the mine page no longer shows the member level.
        main.resume();
        assertFalse(shows(vip, "普通会员"));
        assertEquals(View.GONE, start(SettingsActivity.class).findViewById(R.id.settings_btnLoginOut).getVisibility());
    }

    @Test
    public void checkForUpdate() throws Exception {
        Activity settings = start(SettingsActivity.class);
        // With the real version installed the check answers "已是最新版本".
        clickFor(settings, R.id.settings_kvCheckVersion, "已是最新版本");
        PackageInfo pi = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0);
        // Reinstalling the package with versionCode 0 makes the same check offer an update dialog.
        pi.versionCode = 0;
        shadowOf(settings.getPackageManager()).installPackage(pi);
        click(settings, R.id.settings_kvCheckVersion);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogWith(R.id.warn_txtMsg) != null;
            }
        }));
        Dialog dlg = dialogWith(R.id.warn_txtMsg);
        assertEquals("更新提示:\n\t\t当前为最新版本\n是否更新？", text(dlg, R.id.warn_txtMsg));
        assertEquals("更新", text(dlg, R.id.warn_btnConfirm));
        dlg.findViewById(R.id.warn_btnConfirm).performClick();
        // Confirming the update opens the link with ACTION_VIEW.
        Intent view = waitNext(settings);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18620/page/about", view.getDataString());
        // versionCode is still 0, so starting MainActivity must offer the update on its own.
        start(MainActivity.class);
        assertTrue("no update offered on start", waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogWith(R.id.warn_txtMsg) != null;
            }
        }));
    }
}
