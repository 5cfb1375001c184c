/*
 * Holds the reply for the state of the order between the doctor and a patient: an int result, msg
 * and jwtCode, plus one DataBean with the order flag and the order number, both as strings.
 */
package com.torrano.doctor.bean;

/**
 * The state of the order between the doctor and a patient (getOrderRunStateUrl).
 */
public class OrderRunStateBean {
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
        /**
         * orderFlag is a free String with no allowed values defined here; it has the same name and
         * type as OrderBean.DataBean.orderFlag.
         */
        private String orderFlag;
        private String orderNo;

        public String getOrderFlag() {
            return orderFlag;
        }

        public void setOrderFlag(String orderFlag) {
            this.orderFlag = orderFlag;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
