/*
 * Read-only team message detail; money and add_time are kept as strings, so they reach the display
 * as received.
 */
package com.jaldarix.plusim.bean;

/**
 * 功能：团队消息详情
 */
public class MsgTeamDetailInfo {

    private String title;
    private String money;
    private String content;
    private String add_time;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }
}
