/*
 * Unsettled amount record holding only a status code kept as a string.
 */
package com.jaldarix.plusim.bean;

/**
 * 功能：未结算金额（status 1商家注册 2商家消费 3会员购买）
 */
public class WithDrawNoInfo {

    private String status;

    public String getStatus() {
        return status;
    }
}
