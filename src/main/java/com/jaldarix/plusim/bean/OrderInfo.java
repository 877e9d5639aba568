/*
 * Read-only order row; pay_money is an int in cents, so 1999 stands for 19.99 and must be divided
 * by 100 before display.
 */
package com.jaldarix.plusim.bean;

/**
 * 功能：我的订单（pay_money 单位分）
 */
public class OrderInfo {

    private String pay_no;
    private int pay_money;
    private String descriptions;
    private String date;

    public String getPay_no() {
        return pay_no;
    }

    public int getPay_money() {
        return pay_money;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public String getDate() {
        return date;
    }
}
