/*
 * Mutable category name plus selection flag; both setters let a list toggle items in place.
 */
package com.jaldarix.plusim.bean;

/**
 * 功能：商家分类（check 仅本地选中状态）
 */
public class CategoryInfo {

    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
