/*
 * Holds one goods-list answer: a status int result, msg, jwtCode and a list of DataBean items,
 * each with id, picUrl, name, disPrice and integral. Every item value, prices included, is a
 * String, so any arithmetic on them needs parsing first.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * Goods that can be bought with health points (gethandelCoinShoppingUrl), one page of data.
 */
public class AccountShoppingBean {
    /**
     * A primitive int, so an answer that lacks result reads as 0 rather than null.
     */
    private int result;
    private String msg;
    private String jwtCode;
    /**
     * Stays null until set; check it before iterating.
     */
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getJwtCode() {
        return jwtCode;
    }

    public void setJwtCode(String jwtCode) {
        this.jwtCode = jwtCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String picUrl;
        private String name;
        /**
         * Kept as String, so a price stays text; parse it before comparing or summing.
         */
        private String disPrice;
        private String integral;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDisPrice() {
            return disPrice;
        }

        public void setDisPrice(String disPrice) {
            this.disPrice = disPrice;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }
}
