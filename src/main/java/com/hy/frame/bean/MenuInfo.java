/*
 * Holds one menu item as MenuUtil reads it: the item's id, icon resource and title, all set once
 * in the constructor. A missing id or icon is stored as 0.
 */
package com.hy.frame.bean;

/**
 * One item of a menu resource.
 */
public class MenuInfo {
    private int id;
    private int icon;
    private String title;

    public MenuInfo(int id, int icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
