/*
 * Area record whose pid points at the parent's id, forming a tree from provinces down to streets.
 */
package com.jaldarix.plusim.bean;

/**
 * 功能：省市区街道（本地数据库表，id 按给定值保存，pid=0 为省）
 */
public class AreaInfo {

    private int id;
    private int pid;
    private String name;

    public AreaInfo() {
    }

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    /**
     * 滚轮直接显示对象
     */
    @Override
    public String toString() {
        // A null name makes this return null rather than text.
        return name;
    }
}
