/*
 * Pairs an int money amount with two RecordInfo entries, xdata and sdata, and parcels all three.
 * writeToParcel stores the nested records through writeParcelable, and the Parcel constructor
 * reads them back in the same order, money first.
 */
package com.jaldarix.plusim.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NotUsefulAccount implements Parcelable {

    private int money;
    private RecordInfo xdata;
    private RecordInfo sdata;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public RecordInfo getSdata() {
        return sdata;
    }

    public void setSdata(RecordInfo sdata) {
        this.sdata = sdata;
    }

    public RecordInfo getXdata() {
        return xdata;
    }

    public void setXdata(RecordInfo xdata) {
        this.xdata = xdata;
    }

    public static final Creator<NotUsefulAccount> CREATOR = new Creator<NotUsefulAccount>() {
        @Override
        public NotUsefulAccount createFromParcel(Parcel source) {
            return new NotUsefulAccount(source);
        }

        @Override
        public NotUsefulAccount[] newArray(int size) {
            return new NotUsefulAccount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.money);
        dest.writeParcelable(this.xdata, flags);
        dest.writeParcelable(this.sdata, flags);
    }

    public NotUsefulAccount() {
    }

    protected NotUsefulAccount(Parcel in) {
        this.money = in.readInt();
        // Each nested record is read with RecordInfo's class loader so the Parcel can rebuild that
        // type; a null record written above comes back as null rather than failing.
        this.xdata = in.readParcelable(RecordInfo.class.getClassLoader());
        this.sdata = in.readParcelable(RecordInfo.class.getClassLoader());
    }
}
