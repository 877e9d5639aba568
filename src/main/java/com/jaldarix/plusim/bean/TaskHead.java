/*
 * Holds a nickname and avatar string with getters and setters only; no constructor is declared, so
 * instances start with both fields null.
 */
package com.jaldarix.plusim.bean;

/**
 * 功能：赏金任务头像用
 */
public class TaskHead {

    //    nicname	string，昵称
    //    avatar	string,用户头像
    private String nicname;
    private String avatar;

    public String getNicname() {
        return nicname;
    }

    public void setNicname(String nicname) {
        this.nicname = nicname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
