/*
 * Holds a merchant's log and seller_name plus two int status flags, and passes them between
 * Android components as a Parcelable. Nothing here interprets the flags; they are only stored,
 * parcelled and returned as given, so a value other than 0 or 1 passes through unchanged.
 */
package com.jaldarix.plusim.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MerchantMsgInfo implements Parcelable {

    private String log;
    private String seller_name;
    private int is_activation; //是否已激活,1激活 0未激活
    private int is_examine;  //是否已审核 1，表示已经审核通过；0，未通过和待审核状态

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public int getIs_activation() {
        return is_activation;
    }

    public void setIs_activation(int is_activation) {
        this.is_activation = is_activation;
    }

    public int getIs_examine() {
        return is_examine;
    }

    public void setIs_examine(int is_examine) {
        this.is_examine = is_examine;
    }

    public MerchantMsgInfo() {
        super();
    }

    public static final Creator<MerchantMsgInfo> CREATOR = new Creator<MerchantMsgInfo>() {
        @Override
        public MerchantMsgInfo createFromParcel(Parcel source) {
            return new MerchantMsgInfo(source);
        }

        @Override
        public MerchantMsgInfo[] newArray(int size) {
            return new MerchantMsgInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are written is_examine then is_activation, the reverse of their declaration
        // order, and the Parcel constructor reads them in that same written order; both sides must
        // change together or the two flags swap.
        dest.writeString(this.log);
        dest.writeString(this.seller_name);
        dest.writeInt(this.is_examine);
        dest.writeInt(this.is_activation);
    }

    protected MerchantMsgInfo(Parcel in) {
        this.log = in.readString();
        this.seller_name = in.readString();
        this.is_examine = in.readInt();
        this.is_activation = in.readInt();
    }
}
