/*
 * Pairs an int money amount with three nested records, two RecordInfo and one WithdrawInfo, and
 * passes them between Android components as a Parcelable. writeToParcel writes money then xrecode,
 * yrecode and trecode, and the Parcel constructor reads them back in that order, each with the
 * class loader of its declared type.
 */
package com.jaldarix.plusim.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.hy.frame.util.HyUtil;

public class UsefulAccount implements Parcelable {

    private int money;
    private RecordInfo xrecode;
    private RecordInfo yrecode;
    private WithdrawInfo trecode;

    public int getMoney() {
        return money;
    }

    /**
     * Same scaling as RecordInfo.getMoneyStr: the amount is divided by 100f, so 250 is handed to
     * HyUtil as 2.5.
     */
    public String getMoneyStr(){
        return HyUtil.formatToMoney(money/100f);
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public RecordInfo getXrecode() {
        return xrecode;
    }

    public void setXrecode(RecordInfo xrecode) {
        this.xrecode = xrecode;
    }

    public RecordInfo getYrecode() {
        return yrecode;
    }

    public void setYrecode(RecordInfo yrecode) {
        this.yrecode = yrecode;
    }

    public WithdrawInfo getTrecode() {
        return trecode;
    }

    public void setTrecode(WithdrawInfo trecode) {
        this.trecode = trecode;
    }

    public static final Creator<UsefulAccount> CREATOR = new Creator<UsefulAccount>() {
        @Override
        public UsefulAccount createFromParcel(Parcel source) {
            return new UsefulAccount(source);
        }

        @Override
        public UsefulAccount[] newArray(int size) {
            return new UsefulAccount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.money);
        dest.writeParcelable(this.xrecode, flags);
        dest.writeParcelable(this.yrecode, flags);
        dest.writeParcelable(this.trecode, flags);
    }

    public UsefulAccount() {
    }

    protected UsefulAccount(Parcel in) {
        this.money = in.readInt();
        this.xrecode = in.readParcelable(RecordInfo.class.getClassLoader());
        this.yrecode = in.readParcelable(RecordInfo.class.getClassLoader());
        // trecode is read with WithdrawInfo's loader, not RecordInfo's, matching its declared
        // type.
        this.trecode = in.readParcelable(WithdrawInfo.class.getClassLoader());
    }
}
