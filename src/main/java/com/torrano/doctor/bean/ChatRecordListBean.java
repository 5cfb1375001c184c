/*
 * Wraps one page of past consultations: result, msg and jwtCode travel with a list of DataBean
 * rows, each pairing an orderNo with its createTime. There are only getters and setters with no
 * checks, so values come back exactly as they were set.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * One page of past consultations with a patient (getQueryDoctorAndUserOrderUrl).
 */
public class ChatRecordListBean {
    private int result;
    private String msg;
    private String jwtCode;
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
        private String orderNo;
        /**
         * Both fields are Strings, so createTime is not parsed here; sorting or formatting the
         * time is left to the caller.
         */
        private String createTime;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
