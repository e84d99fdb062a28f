/*
 * Parses the VIP plans; data is a bare array, so getData() returns the plans directly, each with
 * vipId, name, price and days, and an absent array gives null.
 */
package com.lorlenor.pinkedu.bean;

import java.util.List;

/**
 * Response envelope of the VIP plans.
 */
public class VipListBean {

    private int code;
    private String message;
    private boolean success;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One VIP plan.
     */
    public static class DataBean {

        private int vipId;
        private String name;
        private double price;
        /**
         * A whole number of days; 0 when the key is absent.
         */
        private int days;

        public int getVipId() {
            return vipId;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public int getDays() {
            return days;
        }
    }
}
