/*
 * Holds a money amount as a String next to a list of WithdrawInfo; the constructor and setter keep
 * the given list reference without copying it.
 */
package com.jaldarix.plusim.bean;

import java.util.List;

public class WithDrawMoney {

    /*钱*/
    private String money;
    private List<WithdrawInfo> list;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<WithdrawInfo> getList() {
        return list;
    }

    public void setList(List<WithdrawInfo> list) {
        this.list = list;
    }

    public WithDrawMoney() {
        super();
    }

    public WithDrawMoney(String money, List<WithdrawInfo> list) {
        this.money = money;
        this.list = list;
    }
}
