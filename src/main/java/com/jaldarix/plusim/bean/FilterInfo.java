/*
 * Immutable name and check pair set once in the constructor, such as one option in a filter list.
 */
package com.jaldarix.plusim.bean;

/**
 * 功能：筛选条件
 */
public class FilterInfo {

    private String name;
    private boolean check;

    public FilterInfo(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }
}
