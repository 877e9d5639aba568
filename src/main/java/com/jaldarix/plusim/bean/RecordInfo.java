/*
 * Holds one earning record of ints, a long create_time and two strings, and passes it between
 * Android components as a Parcelable. The amount and time are stored raw and turned into display
 * text on request: getMoneyStr scales money by one hundred before HyUtil formats it, and getDate
 * and getStartDate format create_time with two patterns. writeToParcel and the Parcel constructor
 * must keep the ten fields in one order. NotUsefulAccount and UsefulAccount nest instances of this
 * class inside their own parcels.
 */
package com.jaldarix.plusim.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.hy.frame.util.HyUtil;

/**
 * 功能：收益实体类
 */
public class RecordInfo implements Parcelable {

    //    id	int	收益id
//    money	int	此次收益金额
//    user_id	int	用户id
//    type	int	收益类型（0退款，1注册，2收益，3提现）
//    take	int	收益状态（0未结算 ，1待结算 ,2结算-已打款,3结算不成功）
//    create_time	int	记录的创建时间
//    descriptions	string	描述
//    invitation_id	int	被邀请人id
//    invitation_username	string	被邀请人的用户名
//    invitation_type	int	被邀请人身份（0普通用户，1商家，2代理商，3联盟商，4服务商，0告诉本人没有推荐人；-1告诉本人该账号没有推荐人）
    private int id;
    private int money;
    private int user_id;
    private int type;
    private int take;
    /**
     * Declared long, so a value past the int range still fits here and goes through the parcel
     * intact via writeLong and readLong.
     */
    private long create_time;
    private String descriptions;
    private int invitation_id;
    private String invitation_username;
    private int invitation_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMoney() {
        return money;
    }

    /**
     * Divides by 100f, a float, so the fraction is kept: money 1234 becomes 12.34 and money 5
     * becomes 0.05, where integer division would give 12 and 0. Negative amounts keep their sign.
     */
    public String getMoneyStr(){
        return HyUtil.formatToMoney(money/100f);
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTake() {
        return take;
    }

    public void setTake(int take) {
        this.take = take;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public int getInvitation_id() {
        return invitation_id;
    }

    public void setInvitation_id(int invitation_id) {
        this.invitation_id = invitation_id;
    }

    public String getInvitation_username() {
        return invitation_username;
    }

    public void setInvitation_username(String invitation_username) {
        this.invitation_username = invitation_username;
    }

    public int getInvitation_type() {
        return invitation_type;
    }

    public void setInvitation_type(int invitation_type) {
        this.invitation_type = invitation_type;
    }

    /**
     * Uses the full year-to-minute pattern; getStartDate below formats the same create_time but
     * leaves out the year.
     */
    public String getDate(){
        return HyUtil.getDateTime(create_time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 用于获取历史收益中的时间显示
     */
    public String getStartDate() {
        return HyUtil.getDateTime(create_time, "MM月dd日 HH:mm");
    }

    public static final Creator<RecordInfo> CREATOR = new Creator<RecordInfo>() {
        @Override
        public RecordInfo createFromParcel(Parcel source) {
            return new RecordInfo(source);
        }

        @Override
        public RecordInfo[] newArray(int size) {
            return new RecordInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten values are written in declaration order, with create_time as a long and two strings
        // among the ints; the Parcel constructor reads them back in exactly this order.
        dest.writeInt(this.id);
        dest.writeInt(this.money);
        dest.writeInt(this.user_id);
        dest.writeInt(this.type);
        dest.writeInt(this.take);
        dest.writeLong(this.create_time);
        dest.writeString(this.descriptions);
        dest.writeInt(this.invitation_id);
        dest.writeString(this.invitation_username);
        dest.writeInt(this.invitation_type);
    }

    public RecordInfo() {
    }

    protected RecordInfo(Parcel in) {
        this.id = in.readInt();
        this.money = in.readInt();
        this.user_id = in.readInt();
        this.type = in.readInt();
        this.take = in.readInt();
        this.create_time = in.readLong();
        this.descriptions = in.readString();
        this.invitation_id = in.readInt();
        this.invitation_username = in.readString();
        this.invitation_type = in.readInt();
    }
}
