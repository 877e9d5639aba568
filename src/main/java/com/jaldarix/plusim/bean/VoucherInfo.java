/*
 * Voucher whose money is an int in cents and whose status decides usability; it is Parcelable so
 * it can be passed between components.
 */
package com.jaldarix.plusim.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：代金券（money 单位分）
 */
public class VoucherInfo implements Parcelable {

    private int id;
    private int money;
    private String type_title;
    private int status; //0可用

    public int getId() {
        return id;
    }

    /**
     * Example: 500 stands for 5.00.
     */
    public int getMoney() {
        return money;
    }

    public String getTypeTitle() {
        return type_title;
    }

    /**
     * Only status 0 counts as usable; any other value, e.g. 1, returns false.
     */
    public boolean isUseful() {
        return status == 0;
    }

    public static final Creator<VoucherInfo> CREATOR = new Creator<VoucherInfo>() {
        @Override
        public VoucherInfo createFromParcel(Parcel source) {
            return new VoucherInfo(source);
        }

        @Override
        public VoucherInfo[] newArray(int size) {
            return new VoucherInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, money, type_title, status, matching the reads in the Parcel
        // constructor one for one.
        dest.writeInt(this.id);
        dest.writeInt(this.money);
        dest.writeString(this.type_title);
        dest.writeInt(this.status);
    }

    public VoucherInfo() {
    }

    protected VoucherInfo(Parcel in) {
        this.id = in.readInt();
        this.money = in.readInt();
        this.type_title = in.readString();
        this.status = in.readInt();
    }
}
