/*
 * User profile that is parsed, edited through its setters and passed between Android components as
 * a Parcelable. token, name, username, area and invitation have no setters, so they change only
 * through parsing or the Parcel constructor.
 */
package com.jaldarix.plusim.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：用户信息（type 1普通用户 2会员 >2员工；invitation 本人邀请码）
 */
public class UserInfo implements Parcelable {

    private int type;
    private String token;
    private String name;
    private String avatar;
    private String nicname;
    private String username;
    private String mobile;
    private String profession;
    private String area;
    private String addr;
    private String truename;
    private String id_card;
    private String invitation;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNicname() {
        return nicname;
    }

    public void setNicname(String nicname) {
        this.nicname = nicname;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getArea() {
        return area;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getId_card() {
        return id_card;
    }

    /**
     * Returns the same id_card field as getId_card, so the two names always agree.
     */
    public String getIdCard() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getInvitation() {
        return invitation;
    }

    /**
     * CREATOR rebuilds a UserInfo from a Parcel through the protected constructor; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Thirteen values are written, type as an int first and then twelve strings from token to
        // invitation; the Parcel constructor must read them in exactly this order, and a new field
        // has to be added at the same position in both.
        dest.writeInt(this.type);
        dest.writeString(this.token);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.nicname);
        dest.writeString(this.username);
        dest.writeString(this.mobile);
        dest.writeString(this.profession);
        dest.writeString(this.area);
        dest.writeString(this.addr);
        dest.writeString(this.truename);
        dest.writeString(this.id_card);
        dest.writeString(this.invitation);
    }

    /**
     * Fields stay null and type stays 0 until set.
     */
    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        // Reads in the order writeToParcel wrote; reading a string where the int was written would
        // shift every later field.
        this.type = in.readInt();
        this.token = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.nicname = in.readString();
        this.username = in.readString();
        this.mobile = in.readString();
        this.profession = in.readString();
        this.area = in.readString();
        this.addr = in.readString();
        this.truename = in.readString();
        this.id_card = in.readString();
        this.invitation = in.readString();
    }
}
