package com.jaldarix.plusim;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jaldarix.plusim.ui.dialog.ShareDialog;
import com.jaldarix.plusim.ui.event.EventActivity;
import com.jaldarix.plusim.ui.event.EventDetailActivity;
import com.jaldarix.plusim.ui.task.BargainActivity;
import com.jaldarix.plusim.ui.task.TaskActivity;
import com.jaldarix.plusim.ui.task.TaskDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 (reward tasks) and 11 (events), then the rules they rest on. */
public class TaskEventJobsTest extends AppTestBase {

    @Test
    public void taskListDetailFavouriteApplyShareContract() {
        login(newUser("U10001")[0], PWD);
        TaskActivity list = start(TaskActivity.class);
        View item = row(list, 0);
        String title = text(item, R.id.task_i_txtTitle);
        item.performClick();
        TaskDetailActivity detail = (TaskDetailActivity) follow(list);
        waitText(detail, R.id.task_detail_txtTitle, title);
        assertEquals("2030-12-31", text(detail, R.id.task_detail_txtDate));
        clickFor(detail, R.id.task_favorite, "收藏成功");
        assertTrue(detail.findViewById(R.id.task_favorite).isSelected());
        clickFor(detail, R.id.task_favorite, "已取消收藏");
        assertFalse(detail.findViewById(R.id.task_favorite).isSelected());
        clickFor(detail, R.id.task_detail_btnSubmit, "报名成功");
        Activity bargain = follow(detail);
        assertEquals(BargainActivity.class, bargain.getClass());
        assertEquals("查看合同", text(detail, R.id.task_detail_btnSubmit));
        click(detail, R.id.head_vRight);
        assertTrue(dialog() instanceof ShareDialog);
        click(bargain, R.id.task_bargain_btnSubmit);
        assertEquals("下载失败！", text(dialog(), R.id.warn_txtMsg));
        dialog().findViewById(R.id.warn_btnConfirm).performClick();
        assertEquals("下载成功！", text(dialog(), R.id.warn_txtMsg));
    }

    @Test
    public void eventListDetailFavouriteSignUpShare() {
        login(newUser("U10001")[0], PWD);
        EventActivity list = start(EventActivity.class);
        View item = row(list, 0);
        String title = text(item, R.id.event_i_txtTitle);
        item.performClick();
        EventDetailActivity detail = (EventDetailActivity) follow(list);
        waitText(detail, R.id.event_detail_txtEventTitle, "【" + title + "】");
        View submit = detail.findViewById(R.id.event_detail_btnSubmit);
        assertEquals(View.VISIBLE, submit.getVisibility());
        clickFor(detail, R.id.task_favorite, "收藏成功");
        assertTrue(detail.findViewById(R.id.task_favorite).isSelected());
        clickFor(detail, R.id.event_detail_btnSubmit, "报名成功");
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
        String label = text(task, R.id.task_detail_btnSubmit);
        clickFor(task, R.id.task_detail_btnSubmit, "用户信息过期，请重新登录");
        click(task, R.id.task_favorite);
        idle();
        assertFalse(task.findViewById(R.id.task_favorite).isSelected());
        assertEquals(label, text(task, R.id.task_detail_btnSubmit));
        assertNull(shadowOf(task).getNextStartedActivity());

        EventDetailActivity event = start(EventDetailActivity.class, new Intent().putExtra("C_FLAG_ID", 2));
        waitText(event, R.id.event_detail_txtEventTitle, "【美食节】");
        clickFor(event, R.id.event_detail_btnSubmit, "用户信息过期，请重新登录");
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

    /** While no detail has loaded, the header's favourite button does nothing. */
    @Test
    public void favouriteDoesNothingWithoutDetail() {
        EventDetailActivity event = start(EventDetailActivity.class, new Intent().putExtra("C_FLAG_ID", 999));
        waitShown(event, "活动不存在");
        click(event, R.id.task_favorite);
        TaskDetailActivity task = start(TaskDetailActivity.class, new Intent().putExtra("C_FLAG_ID", 999));
        waitShown(task, "任务不存在");
        click(task, R.id.task_favorite);
    }
}
