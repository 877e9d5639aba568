/*
 * Read-only pair of bank name and card number strings, with no setters.
 */
package com.jaldarix.plusim.bean;

/**
 * 功能：银行卡
 */
public class BankCardInfo {

    private String card_bank;
    private String card_number;

    public String getCard_bank() {
        return card_bank;
    }

    public String getCard_number() {
        return card_number;
    }
}
