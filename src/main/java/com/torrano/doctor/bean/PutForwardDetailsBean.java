/*
 * Carries one reply with an int result, a message, a jwtCode and a single DataBean describing a
 * withdrawal. Every amount, the state and the time inside DataBean are stored as strings, so any
 * arithmetic or comparison needs the caller to parse them first and to cope with null or
 * non-numeric text. Accessors only copy values in and out.
 */
package com.torrano.doctor.bean;

/**
 * The detail of one cash withdrawal (getQueryDetailUrl).
 */
public class PutForwardDetailsBean {
    private int result;
    private String msg;
    private String jwtCode;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        /**
         * money, fee and factMoney are three separate strings; this class never computes one from
         * the others, so nothing here ties factMoney to money and fee.
         */
        private String money;
        /**
         * state is text, not a number, so compare it with equals.
         */
        private String state;
        private String fee;
        private String factMoney;
        private String createTime;
        /**
         * channel, account and factName are stored exactly as set; no format check happens on
         * them.
         */
        private String channel;
        private String account;
        private String factName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getFactMoney() {
            return factMoney;
        }

        public void setFactMoney(String factMoney) {
            this.factMoney = factMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getFactName() {
            return factName;
        }

        public void setFactName(String factName) {
            this.factName = factName;
        }
    }
}
