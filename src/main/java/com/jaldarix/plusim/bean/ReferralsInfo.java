/*
 * Holds one referred user's profile and invitation totals as plain fields with getters and
 * setters. Only uid is an int; invitation and invite_people are Strings, so any sum or count is
 * kept as the text received and nothing here computes with them. The class is not Parcelable and
 * has only the implicit no-argument constructor.
 */
package com.jaldarix.plusim.bean;

/**
 * 功能：推荐邀请人
 */
public class ReferralsInfo {

    //    uid	int,用户id
//    username	string,用户帐号
//    nicname	string，昵称
//    avatar	string,用户头像
//    invitation	string，邀请收益总额
//    invite_people	string， 邀请人数
    private int uid;
    private String username;
    private String nicname;
    private String avatar;
    private String invitation;
    private String invite_people;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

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

    public String getInvitation() {
        return invitation;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public String getInvite_people() {
        return invite_people;
    }

    public void setInvite_people(String invite_people) {
        this.invite_people = invite_people;
    }
}
