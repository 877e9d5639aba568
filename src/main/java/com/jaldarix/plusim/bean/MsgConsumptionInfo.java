/*
 * Immutable consumption message whose eight fields are all strings set once through the
 * constructor, so values such as price and date are kept as preformatted text. The constructor's
 * parameter order matches the field order, and swapping two arguments goes unnoticed by the
 * compiler because all share the type String.
 */
package com.jaldarix.plusim.bean;

/**
 * 功能：消费消息
 */
public class MsgConsumptionInfo {

    private String time;
    private String type;
    private String date;
    private String price;
    private String bank;
    private String object;
    private String content;
    private String code;

    public MsgConsumptionInfo(String time, String type, String date, String price, String bank, String object, String content, String code) {
        this.time = time;
        this.type = type;
        this.date = date;
        this.price = price;
        this.bank = bank;
        this.object = object;
        this.content = content;
        this.code = code;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }

    public String getBank() {
        return bank;
    }

    public String getObject() {
        return object;
    }

    public String getContent() {
        return content;
    }

    public String getCode() {
        return code;
    }
}
