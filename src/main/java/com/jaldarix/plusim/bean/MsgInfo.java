package com.jaldarix.plusim.bean;

/**
 * Unlike EarningInfo, add_time is kept as a string, as is price. Nothing here formats or parses
 * them, so callers display them as received.
 */
public class MsgInfo {

    /*钱/积分、日期、商户logo、商户名*/
    private String price;
    private String add_time;
    private String log;
    private String seller_name;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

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

    public MsgInfo() {
        super();
    }

    public MsgInfo(String price, String add_time, String log, String seller_name) {
        this.price = price;
        this.add_time = add_time;
        this.log = log;
        this.seller_name = seller_name;
    }
}
