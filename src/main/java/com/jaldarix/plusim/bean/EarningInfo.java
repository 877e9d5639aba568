/*
 * Holds one earning entry and moves it between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the six fields in the same order, and the CREATOR calls
 * that constructor. Display helpers derive text from the raw fields: two date strings from
 * add_time, a label from the type code, and a name that prefers the nickname.
 */
package com.jaldarix.plusim.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.hy.frame.util.HyUtil;

public class EarningInfo implements Parcelable {

    private int type; //1 在线支付，2 现金支付， 3 储蓄卡支付
    private String order_no;
    private String username; //用户名
    private String nicname;
    private long add_time;
    private String price; //价格 钱

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * 用于获取历史收益当中的时间
     */
    public String getDate() {
        return HyUtil.getDateTime(add_time, "yyyy-MM-dd HH:mm");
    }
    /**
     * 用于获取历史收益中的时间显示
     */
    public String getStartDate() {
        return HyUtil.getDateTime(add_time, "MM月dd日 HH:mm");
    }

    public int getType() {
        return type;
    }

    /**
     * The local named type hides the field, so the switch reads this.type; a code outside 1 to 3,
     * such as 0 or 4, falls to the default label instead of returning an empty string.
     */
    public String getTypeStr(){
        String type = "";
        switch (this.type){
            case 1:
                type = "在线支付";
                break;
            case 2:
                type = "现金支付";
                break;
            case 3:
                type = "储蓄卡支付";
                break;
            default:
                type = "其它支付";
                break;
        }
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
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

    /**
     * Returns nicname when HyUtil.isNoEmpty accepts it and otherwise username, so a missing
     * nickname shows the user name.
     */
    public String getName(){
        return HyUtil.isNoEmpty(nicname) ? nicname : username;
    }

    public static final Creator<EarningInfo> CREATOR = new Creator<EarningInfo>() {
        @Override
        public EarningInfo createFromParcel(Parcel source) {
            return new EarningInfo(source);
        }

        @Override
        public EarningInfo[] newArray(int size) {
            return new EarningInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is type, order_no, username, nicname, add_time, price; the constructor below
        // reads in this same order, and moving one line without the other shifts every later
        // value.
        dest.writeInt(this.type);
        dest.writeString(this.order_no);
        dest.writeString(this.username);
        dest.writeString(this.nicname);
        dest.writeLong(this.add_time);
        dest.writeString(this.price);
    }

    public EarningInfo() {
    }

    protected EarningInfo(Parcel in) {
        this.type = in.readInt();
        this.order_no = in.readString();
        this.username = in.readString();
        this.nicname = in.readString();
        this.add_time = in.readLong();
        this.price = in.readString();
    }
}
