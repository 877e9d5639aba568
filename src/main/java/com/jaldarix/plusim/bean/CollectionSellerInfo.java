/*
 * Holds one seller record as eight String fields that are only stored and returned; no method
 * formats, checks or parses them. It can be built empty and filled through the setters, or filled
 * at once through the eight-argument constructor. Because nums and discount are text too, any
 * arithmetic on them is left to callers.
 */
package com.jaldarix.plusim.bean;

public class CollectionSellerInfo {

    /*商户ID,商户地址,商户名,商户logo,已购买人数,打折优惠,商户备注内景图,商户简介*/
    private String seller_id;
    private String addr;
    private String seller_name;
    private String log;
    private String nums;
    private String discount;
    private String interior_img;
    private String seller_describes;

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getInterior_img() {
        return interior_img;
    }

    public void setInterior_img(String interior_img) {
        this.interior_img = interior_img;
    }

    public String getSeller_describes() {
        return seller_describes;
    }

    public void setSeller_describes(String seller_describes) {
        this.seller_describes = seller_describes;
    }

    public CollectionSellerInfo() {
        super();
    }

    /**
     * Arguments are taken in the same order the fields are declared, seller_id first and
     * seller_describes last; all eight are Strings, so swapping two of them still compiles and
     * silently stores values in the wrong fields.
     */
    public CollectionSellerInfo(String seller_id, String addr, String seller_name, String log, String nums, String discount, String interior_img, String seller_describes) {
        this.seller_id = seller_id;
        this.addr = addr;
        this.seller_name = seller_name;
        this.log = log;
        this.nums = nums;
        this.discount = discount;
        this.interior_img = interior_img;
        this.seller_describes = seller_describes;
    }
}
