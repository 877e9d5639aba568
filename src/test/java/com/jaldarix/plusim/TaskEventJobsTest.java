package com.jaldarix.plusim;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hy.frame.view.recycler.RefreshRecyclerView;
import com.jaldarix.plusim.ui.dialog.ShareDialog;
import com.jaldarix.plusim.ui.event.EventActivity;
import com.jaldarix.plusim.ui.event.EventDetailActivity;
import com.jaldarix.plusim.ui.task.BargainActivity;
import com.jaldarix.plusim.ui.task.TaskActivity;
import com.jaldarix.plusim.ui.task.TaskDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 (reward tasks) and 11 (events), then the rules they rest on. */
public class TaskEventJobsTest extends AppTestBase {

    @Test
    public void taskListDetailFavouriteApplyShareContract() {
        newUser();
        TaskActivity list = start(TaskActivity.class);
        View item = row(list, 0);
        String title = text(item, R.id.task_i_txtTitle);
        item.performClick();
        TaskDetailActivity detail = (TaskDetailActivity) follow(list);
        waitText(detail, R.id.task_detail_txtTitle, title);
        click(detail, R.id.task_favorite);
        waitToast("收藏成功");
        assertTrue(detail.findViewById(R.id.task_favorite).isSelected());
        click(detail, R.id.task_favorite);
        waitToast("已取消收藏");
        assertFalse(detail.findViewById(R.id.task_favorite).isSelected());
        click(detail, R.id.task_detail_btnSubmit);
        waitToast("报名成功");
        Activity bargain = follow(detail);
        assertEquals(BargainActivity.class, bargain.getClass());
        assertEquals("查看合同", text(detail.getWindow().getDecorView(), R.id.task_detail_btnSubmit));
        click(detail, R.id.head_vRight);
        assertTrue(dialog() instanceof ShareDialog);
        click(bargain, R.id.task_bargain_btnSubmit);
        assertEquals("下载失败！", text(dialog().getWindow().getDecorView(), R.id.warn_txtMsg));
        dialog().findViewById(R.id.warn_btnConfirm).performClick();
        assertEquals("下载成功！", text(dialog().getWindow().getDecorView(), R.id.warn_txtMsg));
    }

    @Test
    public void eventListDetailFavouriteSignUpShare() {
        newUser();
        EventActivity list = start(EventActivity.class);
        View item = row(list, 0);
        String title = text(item, R.id.event_i_txtTitle);
        item.performClick();
        EventDetailActivity detail = (EventDetailActivity) follow(list);
        waitText(detail, R.id.event_detail_txtEventTitle, "【" + title + "】");
        View submit = detail.findViewById(R.id.event_detail_btnSubmit);
        assertEquals(View.VISIBLE, submit.getVisibility());
        click(detail, R.id.task_favorite);
        waitToast("收藏成功");
        assertTrue(detail.findViewById(R.id.task_favorite).isSelected());
        click(detail, R.id.event_detail_btnSubmit);
        waitToast("报名成功");
        assertEquals(View.GONE, submit.getVisibility());
        click(detail, R.id.head_vRight);
        Dialog share = dialog();
        assertTrue(share instanceof ShareDialog);
        share.findViewById(R.id.share_navWeixin).performClick();
        assertFalse(share.isShowing());
    }

    /** Logged out, apply and favourite reach the server, whose message is shown; nothing changes. */
    @Test
    public void taskAndEventActionsLoggedOutShowServerMessage() {
        TaskDetailActivity task = start(TaskDetailActivity.class, new Intent().putExtra("C_FLAG_ID", 1));
        waitText(task, R.id.task_detail_txtTitle, "商家推广");
        String label = text(task.getWindow().getDecorView(), R.id.task_detail_btnSubmit);
        click(task, R.id.task_detail_btnSubmit);
        waitToast("用户信息过期，请重新登录");
        click(task, R.id.task_favorite);
        idle();
        assertFalse(task.findViewById(R.id.task_favorite).isSelected());
        assertEquals(label, text(task.getWindow().getDecorView(), R.id.task_detail_btnSubmit));
        assertNull(shadowOf(task).getNextStartedActivity());

        EventDetailActivity event = start(EventDetailActivity.class, new Intent().putExtra("C_FLAG_ID", 2));
        waitText(event, R.id.event_detail_txtEventTitle, "【美食节】");
        ShadowToast.reset();
        click(event, R.id.event_detail_btnSubmit);
        waitToast("用户信息过期，请重新登录");
        assertEquals(View.VISIBLE, event.findViewById(R.id.event_detail_btnSubmit).getVisibility());
    }

    /** An ended event offers no sign-up; a detail screen opened without an id closes at once. */
    @Test
    public void endedEventHidesSignUpAndDetailNeedsId() {
        EventDetailActivity event = start(EventDetailActivity.class, new Intent().putExtra("C_FLAG_ID", 3));
        waitText(event, R.id.event_detail_txtEventTitle, "【春季踏青】");
        assertEquals(View.GONE, event.findViewById(R.id.event_detail_btnSubmit).getVisibility());
        assertTrue(start(EventDetailActivity.class).isFinishing());
        assertTrue(start(TaskDetailActivity.class).isFinishing());
    }

    // ---- helpers shared with PayShopJobsTest ----

    private static final Random RND = new Random();

    /** Registers a fresh user on the backend (setup only) and logs in through the app; returns the user name. */
    static String newUser() {
        String mobile = "139" + String.format("%08d", RND.nextInt(100000000));
        String name = "u" + mobile.substring(2);
        api("sms/register", "{\"mobile\":\"" + mobile + "\"}");
        api("user/register", "{\"mobile\":\"" + mobile + "\",\"password\":\"abc123\",\"authcode\":\""
                + BackendServer.lastSmsCode(mobile) + "\",\"invitation\":\"U10001\",\"username\":\"" + name
                + "\",\"province\":\"110000\"}");
        login(name, "abc123");
        return name;
    }

    private static void api(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18620/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(("data=" + URLEncoder.encode(json, "UTF-8")).getBytes("UTF-8"));
            out.close();
            assertEquals(200, c.getResponseCode());
            c.getInputStream().close();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The item view at an adapter position of the screen's refresh list, scrolled into view. */
    static View row(Activity act, final int pos) {
        final RecyclerView rv = ((RefreshRecyclerView) act.findViewById(R.id.recycler_refreshView)).getRecyclerView();
        assertTrue("no row " + pos, waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos) {
                    rv.scrollToPosition(pos);
                }
                return rv.findViewHolderForAdapterPosition(pos) != null;
            }
        }));
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void waitText(final Activity act, final int id, final String want) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return want.equals(text(act.getWindow().getDecorView(), id));
            }
        });
        assertEquals(want, text(act.getWindow().getDecorView(), id));
    }

    /** The dialog shown last, which must be showing. */
    static Dialog dialog() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", d != null && d.isShowing());
        return d;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), s)) {
                    return true;
                }
            }
        }
        return false;
    }
}
