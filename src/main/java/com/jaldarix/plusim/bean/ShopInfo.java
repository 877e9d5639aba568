/*
 * Shop list entry that formats its own discount and its distance from a location fix.
 */
package com.jaldarix.plusim.bean;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.hy.frame.util.HyUtil;

/**
 * 功能：商家列表（discount 85 即 8.5折）
 */
public class ShopInfo {

    private String name;
    private String addr;
    private String logo;
    private int discount;
    private CategoryInfo category;
    private double lat;
    private double lng;

    public ShopInfo() {
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public String getLogo() {
        return logo;
    }

    public CategoryInfo getCategory() {
        return category;
    }

    /**
     * discount / 10f turns 85 into 8.5, giving "8.5"; 90 gives "9.0" before
     * HyUtil.removeNumberZero is applied.
     */
    public String getDiscountStr() {
        return HyUtil.removeNumberZero(String.valueOf(discount / 10f));
    }

    /**
     * 与当前位置的距离，无定位时为空
     */
    public String getDistance(Context context, AMapLocation loc) {
        if (loc == null) {
            return "";
        }
        float[] results = new float[1];
        // distanceBetween writes the distance in metres into results[0].
        Location.distanceBetween(loc.getLatitude(), loc.getLongitude(), lat, lng, results);
        // Under 1000 m the metres are truncated, e.g. 734.6 gives "734m"; from 1000 up they round
        // to tenths of a km, e.g. 2345 becomes 23.45, then 23, then 2.3.
        if (results[0] < 1000) {
            return (int) results[0] + "m";
        }
        return HyUtil.removeNumberZero(String.valueOf(Math.round(results[0] / 100) / 10f)) + "km";
    }
}
