package com.jaldarix.plusim;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaldarix.plusim.ui.user.LoginActivity;
import com.jaldarix.plusim.utils.ComUtil;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared helpers for the tests: the backend replacement on 127.0.0.1, starting screens the way
 * the app starts them, typing, clicking and waiting for replies on the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start(18620);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that act asked the system to start, as the system would. */
    protected static Activity follow(Activity act) {
        Intent next = waitNext(act);
        assertTrue("no activity started", next != null);
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Intent waitNext(Activity act) {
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
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (cond.call()) return true;
                Thread.sleep(50);
            }
            return cond.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for a toast with this text. */
    protected static void waitToast(final String text) {
        assertTrue("toast " + text + " but was " + ShadowToast.getTextOfLatestToast(), waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs in through the login screen, as a user would. */
    protected static void login(String name, String pwd) {
        final LoginActivity act = start(LoginActivity.class);
        type(act, R.id.login_editUserName, name);
        type(act, R.id.login_editPwd, pwd);
        click(act, R.id.login_btnLogin);
        assertTrue("login failed: " + ShadowToast.getTextOfLatestToast(), waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return act.isFinishing();
            }
        }));
        assertTrue(ComUtil.isLogin(act));
    }

    protected static void loginTestUser() {
        login("testuser", "test123");
    }
}
