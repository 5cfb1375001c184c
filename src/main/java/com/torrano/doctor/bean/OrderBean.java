/*
 * Holds one page of orders: the reply's result, msg and jwtCode, plus a list of DataBean entries.
 * Each entry has an id, an order number, the patient's name, sex and age, a message, an order
 * flag, a wait time, a chat time and a photo. All entry fields are strings, read and written
 * through plain accessors.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * One page of orders (getQueryRefundOrderUrl, getQueryUnansweredOrderUrl).
 */
public class OrderBean {
    private int result;
    private String msg;
    private String jwtCode;
    /**
     * setData keeps the caller's list, not a copy; getData returns null until it is set, so an
     * empty page and an unset page differ.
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

    /**
     * A static nested class, so it is named OrderBean.DataBean and can be built without an
     * OrderBean instance.
     */
    public static class DataBean {
        /**
         * id and orderNo are kept as two separate strings; nothing here ties one to the other.
         */
        private String id;
        private String orderNo;
        private String name;
        private String sex;
        private String age;
        /**
         * This msg belongs to each entry and is separate from the outer OrderBean msg; getMsg on
         * each class reads its own field.
         */
        private String msg;
        /**
         * orderFlag is a String, the same name and type as in OrderRunStateBean.DataBean, so the
         * two can be compared with equals.
         */
        private String orderFlag;
        /**
         * waitHour is text, so a value such as "3" must be parsed before any arithmetic.
         */
        private String waitHour;
        private String chatTime;
        private String photo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getOrderFlag() {
            return orderFlag;
        }

        public void setOrderFlag(String orderFlag) {
            this.orderFlag = orderFlag;
        }

        public String getWaitHour() {
            return waitHour;
        }

        public void setWaitHour(String waitHour) {
            this.waitHour = waitHour;
        }

        public String getChatTime() {
            return chatTime;
        }

        public void setChatTime(String chatTime) {
            this.chatTime = chatTime;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
