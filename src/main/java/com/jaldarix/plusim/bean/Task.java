/*
 * Holds a status flag and a list of TaskInfo entries; the constructor stores the given list
 * reference directly and getList returns that same reference, so changes through it are shared.
 */
package com.jaldarix.plusim.bean;

import java.util.List;

/**
 * 功能：赏金分享
 */
public class Task {

    private int flag; //0:未到佣金, 1:到了但没够总数, 2:今天任务都完成, 3:已冻结功能
    private List<TaskInfo> list;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<TaskInfo> getList() {
        return list;
    }

    public void setList(List<TaskInfo> list) {
        this.list = list;
    }

    public Task() {
        super();
    }

    public Task(int flag, List<TaskInfo> list) {
        this.flag = flag;
        this.list = list;
    }
}
