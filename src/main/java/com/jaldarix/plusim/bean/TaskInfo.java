/*
 * Bounty task record with text fields, image and user lists, and collect, apply and type flags.
 * Only the collect and apply flags have setters, so they can change in place while everything else
 * stays as parsed.
 */
package com.jaldarix.plusim.bean;

import java.util.List;

/**
 * 功能：赏金任务（is_collect 1已收藏，is_apply 1已报名，type 1已完成）
 */
public class TaskInfo {

    private int task_id;
    private String title;
    private String describe;
    private String money;
    private String addr;
    private List<String> thumb;
    private String contractindex;
    private List<TaskHead> user;
    private int is_collect;
    private int is_apply;
    private int type;
    private String date;
    private String end_date;

    /**
     * No-argument constructor for reflection-based parsing.
     */
    public TaskInfo() {
    }

    public int getTask_id() {
        return task_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getMoney() {
        return money;
    }

    public String getAddr() {
        return addr;
    }

    public List<String> getThumb() {
        // The lists are returned as held, not copied, so callers see null when the field was never
        // set and share any change made to the list.
        return thumb;
    }

    public String getContractindex() {
        return contractindex;
    }

    public List<TaskHead> getUser() {
        return user;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(int is_apply) {
        this.is_apply = is_apply;
    }

    public int getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getEndDate() {
        return end_date;
    }
}
