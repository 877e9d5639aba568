/*
 * Merchant profile that can travel between Android components as a Parcelable; callers interpret
 * the integer codes for discount, review status and activation.
 */
package com.jaldarix.plusim.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：商家（discount 85 即 8.5折；status 2审核中 99审核通过 4审核未通过；activation 1未激活）
 */
public class MerchantInfo implements Parcelable {

    private String name;
    private String logo;
    private String descriptions;
    private String area;
    private int discount;
    private int status;
    private int activation;
    private String message;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public String getArea() {
        return area;
    }

    public int getDiscount() {
        return discount;
    }

    public int getStatus() {
        return status;
    }

    public int getActivation() {
        return activation;
    }

    public String getMessage() {
        return message;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<MerchantInfo> CREATOR = new Creator<MerchantInfo>() {
        @Override
        public MerchantInfo createFromParcel(Parcel source) {
            return new MerchantInfo(source);
        }

        @Override
        public MerchantInfo[] newArray(int size) {
            return new MerchantInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly, four
        // strings, three ints, then message; a new field has to be added at the same position in
        // both.
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.descriptions);
        dest.writeString(this.area);
        dest.writeInt(this.discount);
        dest.writeInt(this.status);
        dest.writeInt(this.activation);
        dest.writeString(this.message);
    }

    /**
     * The no-argument constructor leaves every field null or 0 for parsers that fill fields by
     * reflection.
     */
    public MerchantInfo() {
    }

    protected MerchantInfo(Parcel in) {
        this.name = in.readString();
        this.logo = in.readString();
        this.descriptions = in.readString();
        this.area = in.readString();
        this.discount = in.readInt();
        this.status = in.readInt();
        this.activation = in.readInt();
        this.message = in.readString();
    }
}
