/*
 * Read-only version update record; with no setters, its fields can only be filled by reflection,
 * such as Gson.
 */
package com.jaldarix.plusim.bean;

/**
 * 功能：版本更新信息
 */
public class AppVersion {

    private int versionCode;
    private String description;
    private String downUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDescription() {
        return description;
    }

    public String getDownUrl() {
        return downUrl;
    }
}
