/*
 * Event record with display texts, collect and sign-up flags that can be updated in place, and a
 * start and end time used to decide whether the event is running.
 */
package com.jaldarix.plusim.bean;

/**
 * 功能：活动（collect 1已收藏，status 1已报名）
 */
public class EventInfo {

    private int id;
    private String title;
    private String description;
    private String content;
    private String thumb;
    private int collect;
    private int status;
    private String date;
    private String end_date;
    private long start_time;
    private long end_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getThumb() {
        return thumb;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public String getEndDate() {
        return end_date;
    }

    /**
     * 活动进行中
     */
    public boolean isDoing() {
        // Both times are compared with currentTimeMillis, so they must be epoch milliseconds; both
        // ends are inclusive, e.g. start 1000 and end 2000 count 2000 as running, and unset times
        // of 0 always give false.
        long now = System.currentTimeMillis();
        return start_time <= now && now <= end_time;
    }
}
