/*
 * Holds one reward record and passes it between Android components as a Parcelable. add_time is
 * kept as text that may be either a formatted date or a numeric timestamp; getDate and
 * getStartDate tell the two apart by looking for ':' or '-' and then format the result with HyUtil
 * in a full or a month-day pattern. writeToParcel and the Parcel constructor must keep the eight
 * fields, status included, in one order.
 */
package com.jaldarix.plusim.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.hy.frame.util.HyUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RegistRewardInfo implements Parcelable {

    //    detailed	string	详细页面地址
//    uid	int	邀请人(推荐人)的UID
//    type	int	0:购物，1:分销：2：提现
//    username	string	用户名(手机号)
//    number	string	收益金额点数
//    add_time	int	创建时间戳
//    money	String	金额美元价格
    private String detailed;
    private int uid;
    private int type;
    private String user_name;
    private String number;
    private String add_time;
    private String money;

    //    status	int 订单状态 2正常结算, 3不成功
    private int status;

    public String getAdd_time() {
        return add_time;
    }

    public String getDetailed() {
        return detailed;
    }

    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }


    /**
     * 用于获取历史收益当中的时间
     */
    public String getDate() {
        String date;
        // A null add_time throws NullPointerException here. Text such as "-5" contains '-' and
        // takes this branch even though it is a number, fails to parse, and is returned unchanged
        // by the catch below.
        if (add_time.contains(":") || add_time.contains("-")) { //已格式化的日期字符串，否则为时间戳
            String pattern = "yyyy-MM-dd HH:mm:ss";
            // The parse pattern needs seconds while the output pattern drops them; the fixed
            // Locale.CHINA keeps parsing independent of the device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            try {
                Date d = sdf.parse(add_time);
                date = HyUtil.getDateTime(d.getTime(), "yyyy-MM-dd HH:mm");
            } catch (ParseException e) {
                e.printStackTrace();
                // On a parse failure the raw add_time is shown as it is, so this branch still
                // yields a string.
                date = add_time;
            }
        } else {
            // Text without ':' or '-' must be a plain integer: a value such as 1500000000 is
            // passed straight to HyUtil, while anything Long.parseLong rejects throws
            // NumberFormatException, which nothing here catches.
            date = HyUtil.getDateTime(Long.parseLong(add_time), "yyyy-MM-dd HH:mm");
        }

        return date;
    }

    /**
     * 用于获取历史收益中的时间显示
     */
    public String getStartDate() {
        String date;
        // Text with either ':' or '-' is a formatted date, as in getDate; anything else is a
        // timestamp.
        if (add_time.contains(":") || add_time.contains("-")) { //已格式化的日期字符串，否则为时间戳
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            try {
                Date d = sdf.parse(add_time);
                // Same steps as getDate, but the output pattern has month and day with no year; a
                // failed parse again returns add_time unchanged.
                date = HyUtil.getDateTime(d.getTime(), "MM月dd日 HH:mm");
            } catch (ParseException e) {
                e.printStackTrace();
                date = add_time;
            }
        } else {
            date = HyUtil.getDateTime(Long.parseLong(add_time), "MM月dd日 HH:mm");
        }

        return date;
    }

    public static final Creator<RegistRewardInfo> CREATOR = new Creator<RegistRewardInfo>() {
        @Override
        public RegistRewardInfo createFromParcel(Parcel source) {
            return new RegistRewardInfo(source);
        }

        @Override
        public RegistRewardInfo[] newArray(int size) {
            return new RegistRewardInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight values in this order, ending with status; the Parcel constructor reads the same
        // sequence, so add_time travels as the raw string and is reformatted only when a getter
        // asks.
        dest.writeString(this.detailed);
        dest.writeInt(this.uid);
        dest.writeInt(this.type);
        dest.writeString(this.user_name);
        dest.writeString(this.number);
        dest.writeString(this.add_time);
        dest.writeString(this.money);
        dest.writeInt(this.status);
    }

    public RegistRewardInfo() {
    }

    protected RegistRewardInfo(Parcel in) {
        this.detailed = in.readString();
        this.uid = in.readInt();
        this.type = in.readInt();
        this.user_name = in.readString();
        this.number = in.readString();
        this.add_time = in.readString();
        this.money = in.readString();
        this.status = in.readInt();
    }
}
