/*
 * Runs the app from LaunchActivity under Robolectric against a local BackendServer and follows the
 * chain of started activities, up to ten. For each screen it prints the class, renders the window
 * at 480x800 into a PNG, and waits for the next started intent. If none comes and the screen has a
 * ViewPager, it jumps to the last page and swipes to move on. The next activity is built from that
 * intent's component class with the intent itself, so its extras arrive as in a real start.
 */
package com.jaldarix.plusim;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaldarix.plusim.ui.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: on a phone the system starts LaunchActivity; here Robolectric does, with the backend
 * replacement on this machine. Each activity the app starts is created as the system would, printed,
 * and saved as a PNG under target/start/. The guide is swiped through as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before any activity so LaunchActivity's first requests find it; it runs for the
        // whole walk.
        BackendServer.start(18620);
        // The directory may already exist; PNGs with the same step and name are overwritten.
        new File("target/start").mkdirs();
        Activity act = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Ten steps bound the walk, so screens that keep starting each other can't loop forever.
        for (int step = 0; step < 10 && act != null; step++) {
            System.out.println("reached: " + act.getClass().getName());
            save(act, step);
            Intent next = waitNext(act);
            if (next == null) {
                ViewPager pager = find(act.getWindow().getDecorView(), ViewPager.class);
                // A screen with neither a started activity nor a pager ends the walk.
                if (pager == null) break;
                swipeToEnd(pager);
                next = waitNext(act);
                if (next == null) break;
            }
            act = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static Intent waitNext(Activity act) throws InterruptedException {
        // Up to 60 rounds of 100 ms main-looper time plus 50 ms real sleep. That is 6 s of looper
        // time and about 3 s of wall time, so delayed posts and background threads both get a
        // chance to finish.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(act).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    private static void swipeToEnd(ViewPager pager) {
        // Jumps without animation to the last page, then drags 100 px leftward, from x 400 to 300
        // over 100 ms. What the pager's listeners do with a drag past the end decides whether an
        // activity starts.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 400, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 400, 0));
    }

    private static <T> T find(View v, Class<T> type) {
        // Depth-first, including the root itself, returning the first match in child order.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void save(Activity act, int step) throws Exception {
        View root = act.getWindow().getDecorView();
        // EXACTLY specs force a 480x800 layout whatever the window size would be, so every PNG has
        // the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The step number comes first so the files sort in walk order, e.g. 0-LaunchActivity.png.
        File f = new File("target/start", step + "-" + act.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + f.getPath());
    }
}
