/*
 * Holds one withdrawal record and turns its raw codes into display text: the amount is stored in
 * hundredths and scaled for formatting, account and status codes map to fixed labels, and
 * timestamps are rendered through HyUtil.getDateTime. The Parcelable part lets a record travel
 * between Android components. writeToParcel and the Parcel constructor must write and read the
 * seven fields in the same order and types, or every field after a mismatch is read wrong.
 */
package com.jaldarix.plusim.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.hy.frame.util.HyUtil;

public class WithdrawInfo implements Parcelable {

    private int id;
    /**
     * Amount as an integer count of hundredths of the currency unit; getMoneyStr divides it by 100
     * for display.
     */
    private int money;
    private int account_type;
    private int status;
    private String describe;
    private long create_time;
    private long end_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getMoneyStr() {
        // Float division keeps the fraction: money 12345 becomes 123.45 before
        // HyUtil.formatToMoney formats it, where integer division would drop the 45.
        return HyUtil.formatToMoney(money / 100f);
    }

    public int getAccount_type() {
        return account_type;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    /**
     * Codes 1 to 5 map to bank names and 6 and 7 to two payment-app labels. Any other code,
     * including the default 0, yields the unknown label.
     */
    public String getAccountStr() {
        String acct;
        switch (account_type) {
            case 1:
                acct = "工商银行";
                break;
            case 2:
                acct = "农业银行";
                break;
            case 3:
                acct = "中国银行";
                break;
            case 4:
                acct = "建设银行";
                break;
            case 5:
                acct = "交通银行";
                break;
            case 6:
                acct = "支付宝";
                break;
            case 7:
                acct = "微信";
                break;
            default:
                acct = "未知";
                break;
        }
        return acct;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    /**
     * Only 2 (not approved) and 99 (succeeded) get their own text. Every other value, including 0
     * on a fresh object, reads as still under review.
     */
    public String getStatusStr() {
        String statusStr;
        switch (status) {
            case 2:
                statusStr = "提现不通过";
                break;
            case 99:
                statusStr = "提现成功";
                break;
            default:
                statusStr = "提现审核中";
                break;
        }
        return statusStr;
    }

    public String getStartDate() {
        return HyUtil.getDateTime(create_time, "MM月dd日 HH:mm");
    }

    public String getEndDate() {
        return HyUtil.getDateTime(end_time, "MM月dd日 HH:mm");
    }

    /**
     * Unlike getEndDate, this includes the year; like it, it formats end_time, not create_time.
     */
    public String getDate() {
        return HyUtil.getDateTime(end_time, "yyyy-MM-dd HH:mm");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.money);
        dest.writeInt(this.account_type);
        dest.writeInt(this.status);
        dest.writeString(this.describe);
        dest.writeLong(this.create_time);
        dest.writeLong(this.end_time);
    }

    public WithdrawInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, so changing the order on only one
     * side corrupts every unparcelled record.
     */
    protected WithdrawInfo(Parcel in) {
        this.id = in.readInt();
        this.money = in.readInt();
        this.account_type = in.readInt();
        this.status = in.readInt();
        this.describe = in.readString();
        this.create_time = in.readLong();
        this.end_time = in.readLong();
    }

    public static final Creator<WithdrawInfo> CREATOR = new Creator<WithdrawInfo>() {
        @Override
        public WithdrawInfo createFromParcel(Parcel source) {
            return new WithdrawInfo(source);
        }

        @Override
        public WithdrawInfo[] newArray(int size) {
            return new WithdrawInfo[size];
        }
    };


}
