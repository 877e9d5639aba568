/*
 * Referrer record holding both merchant fields and personal fields; isMerchant tells which set
 * applies.
 */
package com.jaldarix.plusim.bean;

/**
 * 功能：我的推荐人（商家或个人）
 */
public class ReferrerInfo {

    private int is_merchant; //1商家
    private String logo;
    private String name;
    private String area;
    private String avatar;
    private String username;
    private String nicname;
    private String profession;

    /**
     * Only the value 1 counts as a merchant; 0, 2 or a missing field all read as an individual.
     */
    public boolean isMerchant() {
        return is_merchant == 1;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getNicname() {
        return nicname;
    }

    public String getProfession() {
        return profession;
    }
}
