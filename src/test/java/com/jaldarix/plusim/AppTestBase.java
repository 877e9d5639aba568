/*
 * Provides the shared tools for the Robolectric tests: a local backend on port 18620, screen
 * starting, typing and clicking, and waiting. The main looper does not run on its own, so replies
 * posted by network threads are handled only while a helper idles it. `waitFor` is the common loop
 * behind every wait. Each round advances the looper by 50 ms of its own time, then sleeps 50 ms of
 * real time so background threads can post. Toast checks depend on `ShadowToast` being reset
 * before each click. `newUser` and `post` call the backend over plain HTTP, without the app, to
 * prepare data.
 */
package com.jaldarix.plusim;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hy.frame.view.KeyValueView;
import com.hy.frame.view.recycler.RefreshRecyclerView;
import com.jaldarix.plusim.bean.UserInfo;
import com.jaldarix.plusim.common.MyApplication;
import com.jaldarix.plusim.ui.user.LoginActivity;
import com.jaldarix.plusim.utils.ComUtil;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared helpers for the tests: the backend replacement on 127.0.0.1, starting screens the way
 * the app starts them, typing, clicking and waiting for replies on the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Password of the users newUser makes. */
    static final String PWD = "abc123";
    /**
     * It is unseeded, so each run draws different mobile numbers.
     */
    private static final Random RND = new Random();

    @BeforeClass
    public static void startBackend() {
        // It runs once per test class. The port must match the URL built in `post`.
        BackendServer.start(18620);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // `setClass` turns the intent into an explicit one for `cls` and keeps the caller's
        // extras. `setup()` then runs the lifecycle up to a resumed, visible activity.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that act asked the system to start, as the system would. */
    protected static Activity follow(Activity act) {
        // The intent that started the screen is passed on unchanged, so its extras reach the new
        // screen.
        Intent next = waitNext(act);
        assertTrue("no activity started", next != null);
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Intent waitNext(Activity act) {
        // A one-slot array lets the anonymous `Callable` hand its result back.
        // `getNextStartedActivity` removes the intent it returns, so the same start is never seen
        // twice. The result is null if no start happens before `waitFor` gives up.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(act).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Idles the main looper until cond holds or 10 s of real time pass; returns cond's last value. */
    protected static boolean waitFor(Callable<Boolean> cond) {
        try {
            // 200 rounds of 50 ms idling plus a 50 ms sleep give about 10 s of real time. The last
            // `cond.call()` after the loop gives one more chance after the final sleep.
            for (int i = 0; i < 200; i++) {
                idle(50);
                if (cond.call()) return true;
                Thread.sleep(50);
            }
            return cond.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static boolean waitFinish(final Activity act) {
        return waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return act.isFinishing();
            }
        });
    }

    protected static void idle() {
        // Runs only the tasks already due. Tasks posted with a delay wait for `idle(ms)`, which
        // moves the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    protected static void waitToast(final String text) {
        assertTrue("toast " + text + " but was " + latestToast(), waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // `showedToast` matches any toast shown since the last reset, not only the latest
                // one.
                return ShadowToast.showedToast(text);
            }
        }));
    }

    protected static void type(Activity act, int id, String text) {
        ((TextView) act.findViewById(id)).setText(text);
    }

    protected static void click(Activity act, int id) {
        View v = act.findViewById(id);
        assertTrue("no view " + id, v != null);
        v.performClick();
        // Work the click posts to the main thread runs here. Replies from network threads are not
        // awaited.
        idle();
    }

    /** Clicks and waits for a toast shown after the click. */
    protected static void clickFor(Activity act, int id, String toast) {
        ShadowToast.reset();
        click(act, id);
        waitToast(toast);
    }

    /** Clicks and checks the toast the screen's own check shows at once. */
    protected static void says(Activity act, int id, String toast) {
        ShadowToast.reset();
        click(act, id);
        // This reads the toast right after one idle, so it suits only checks that show their toast
        // within the click. A check that sends a request first leaves no toast yet, and this
        // assertion fails.
        assertEquals(toast, latestToast());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity act, int id) {
        return text(act.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog dlg, int id) {
        return text(dlg.getWindow().getDecorView(), id);
    }

    protected static String value(Activity act, int kv) {
        return ((KeyValueView) act.findViewById(kv)).getValue().toString();
    }

    /** Waits until the text view id of act shows want. */
    protected static void waitText(final Activity act, final int id, final String want) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return want.equals(text(act, id));
            }
        });
        // The assertion after the wait gives the actual text in the failure message.
        assertEquals(want, text(act, id));
    }

    /** The texts of the visible text views under v, each followed by '|'. */
    protected static String shown(View v) {
        StringBuilder sb = new StringBuilder();
        // A hidden or gone view drops its whole subtree, even children marked visible. The walk is
        // depth-first, so a visible layout holding "A" then "B" gives "A|B|".
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Whether a visible text view under v shows exactly s. */
    protected static boolean shows(View v, String s) {
        // The leading '|' makes the match cover one whole entry: "A|B|" becomes "|A|B|", which
        // holds "|B|". "AB" would not match "B" this way.
        return ("|" + shown(v)).contains("|" + s + "|");
    }

    protected static void waitShown(final View root, final String text) {
        assertTrue(text + " not in " + shown(root), waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Unlike `shows`, this is a plain substring test, so part of one text is enough.
                return shown(root).contains(text);
            }
        }));
    }

    protected static void waitShown(Activity act, String text) {
        waitShown(act.getWindow().getDecorView(), text);
    }

    /** The item view at an adapter position of the screen's refresh list, scrolled into view. */
    protected static View row(Activity act, final int pos) {
        final RecyclerView rv = ((RefreshRecyclerView) act.findViewById(R.id.recycler_refreshView)).getRecyclerView();
        assertTrue("no row " + pos, waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scrolling waits until the adapter has the item.
                // `findViewHolderForAdapterPosition` returns null until the row has been laid out,
                // so polling continues until it is bound.
                if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos) {
                    rv.scrollToPosition(pos);
                }
                return rv.findViewHolderForAdapterPosition(pos) != null;
            }
        }));
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The dialog shown last, which must be showing. */
    protected static Dialog dialog() {
        // Idling first lets a pending `show()` posted to the main thread take effect.
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", d != null && d.isShowing());
        return d;
    }

    /** The last shown dialog that holds this view. */
    protected static Dialog dialogWith(int id) {
        // The search runs from newest to oldest and skips dismissed dialogs, so an older showing
        // dialog is found when it holds the view. It returns null when none does.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    protected static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** The user the app holds as logged in. */
    protected static UserInfo user() {
        // This is null when the app holds no logged-in user.
        return (UserInfo) app().getValue("USER_INFO");
    }

    protected static String newMobile() {
        // The result is always 11 characters: `nextInt` gives 0 to 99999999, zero-padded to eight
        // digits. For example, 42 becomes "13900000042".
        return "139" + String.format("%08d", RND.nextInt(100000000));
    }

    /** Registers a fresh user on the backend with this invitation code: {username, mobile, PWD, own invitation code}. */
    protected static String[] newUser(String invitation) {
        String mobile = newMobile();
        // The name is "u" plus the last eight digits, which `newMobile` makes unique per mobile.
        String name = "u" + mobile.substring(3);
        // The order matters: the SMS request makes the backend record a code, `lastSmsCode` reads
        // it back for registration, and the login reply is the only source of the new user's own
        // invitation code.
        post("sms/register", "{\"mobile\":\"" + mobile + "\"}");
        post("user/register", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + PWD + "\",\"authcode\":\""
                + BackendServer.lastSmsCode(mobile) + "\",\"invitation\":\"" + invitation + "\",\"username\":\"" + name
                + "\",\"province\":\"110000\"}");
        JsonObject user = post("user/login", "{\"sign\":\"" + name + "\",\"password\":\"" + PWD + "\"}").getAsJsonObject("data");
        return new String[]{name, mobile, PWD, user.get("invitation").getAsString()};
    }

    private static JsonObject post(String path, String data) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18620/" + path).openConnection();
            c.setDoOutput(true);
            // The JSON is sent URL-encoded in the form field `data`. Any reply whose `code` is not
            // 200 fails the test with the whole reply as the message.
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = c.getOutputStream();
            os.write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes("UTF-8"));
            os.close();
            // An HTTP error status makes `getInputStream` throw, which the catch turns into an
            // `AssertionError`.
            InputStream in = c.getInputStream();
            JsonObject o = JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
            in.close();
            assertEquals(o.toString(), 200, o.get("code").getAsInt());
            return o;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login screen, as a user would. */
    protected static void login(String name, String pwd) {
        LoginActivity act = start(LoginActivity.class);
        type(act, R.id.login_editUserName, name);
        type(act, R.id.login_editPwd, pwd);
        click(act, R.id.login_btnLogin);
        // A finishing login screen is the success signal. On failure, the message shows the last
        // toast.
        assertTrue("login failed: " + latestToast(), waitFinish(act));
        assertTrue(ComUtil.isLogin(act));
    }

    protected static void loginTestUser() {
        // This account is expected to already exist on the backend.
        login("testuser", "test123");
    }
}
