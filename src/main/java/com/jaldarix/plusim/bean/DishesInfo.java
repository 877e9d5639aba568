/*
 * An empty bean: no fields, only a no-argument constructor.
 */
package com.jaldarix.plusim.bean;

public class DishesInfo {

    public DishesInfo() {
        super();
    }
}
