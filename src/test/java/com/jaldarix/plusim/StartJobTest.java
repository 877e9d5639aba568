package com.jaldarix.plusim;

import android.app.Activity;

import com.jaldarix.plusim.ui.GuideActivity;
import com.jaldarix.plusim.ui.LaunchActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartJobTest extends AppTestBase {

    @Test
    public void firstStartShowsGuide() {
        Activity launch = start(LaunchActivity.class);
        Activity guide = follow(launch);
        assertEquals(GuideActivity.class, guide.getClass());
    }

    @Test
    public void loginWorks() {
        loginTestUser();
    }
}
