/*
 * Wraps one page of income entries with only result and data, without the msg and jwtCode fields
 * found in sibling beans. Each DataBean is a flat row of Strings: channel decides which detail
 * screen applies, and the other fields carry order, people, bank, time, price and type exactly as
 * received.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * One page of income entries (getDataCountUrl); channel "1" to "5" picks the detail screen.
 */
public class DataCountBean {
    private int result;
    /**
     * Null until set; a caller has to tell an empty page apart from a list that was never filled.
     */
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as a String, so channel "1" through "5" is matched by text; a value such as "6" or
         * null matches none of them.
         */
        private String channel;
        private String orderNo;
        private String userName;
        private String doctorName;
        private String serviceType;
        private String bank;
        private String createTime;
        /**
         * price is a String here, so any sum or comparison needs parsing first, and a null or
         * non-numeric price would fail that parse.
         */
        private String price;
        private String type;

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
