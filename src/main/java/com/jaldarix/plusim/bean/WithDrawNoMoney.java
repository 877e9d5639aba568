/*
 * Holds a money amount as a String next to a list of WithDrawNoInfo; the list reference passed in
 * is stored as is, and getList returns that same object.
 */
package com.jaldarix.plusim.bean;

import java.util.List;

public class WithDrawNoMoney {

    /*钱*/
    private String money;
    private List<WithDrawNoInfo> list;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<WithDrawNoInfo> getList() {
        return list;
    }

    public void setList(List<WithDrawNoInfo> list) {
        this.list = list;
    }

    public WithDrawNoMoney() {
        super();
    }

    public WithDrawNoMoney(String money, List<WithDrawNoInfo> list) {
        this.money = money;
        this.list = list;
    }
}
