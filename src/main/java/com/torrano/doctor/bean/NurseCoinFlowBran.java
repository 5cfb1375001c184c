/*
 * Holds one page of point changes: the reply's int result, msg and jwtCode, plus a list of
 * DataBean entries. Each entry has a remark, a creation time, an int amount, a log type and a
 * source id. Values go in and come out through plain setters and getters with no conversion or
 * checks.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * One page of health point changes (getNurseCoinFlowUrl).
 */
public class NurseCoinFlowBran {
    private int result;
    private String msg;
    private String jwtCode;
    /**
     * setData keeps the caller's list reference itself, not a copy, so later changes to that list
     * show through getData; the field is null, not empty, until set.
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
        private String remark;
        private String createTime;
        /**
         * amount is the only numeric field of an entry and defaults to 0 when never set, so a zero
         * here can't be told apart from a value that was never filled in.
         */
        private int amount;
        private String logType;
        private String fromId;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getLogType() {
            return logType;
        }

        public void setLogType(String logType) {
            this.logType = logType;
        }

        public String getFromId() {
            return fromId;
        }

        public void setFromId(String fromId) {
            this.fromId = fromId;
        }
    }
}
