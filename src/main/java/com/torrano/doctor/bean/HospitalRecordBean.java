/*
 * Wraps a status, a message and a DataBean holding one int count.
 */
package com.torrano.doctor.bean;

/**
 * The number of hospital records still to complete (getHospitalRecordsNumUrl).
 */
public class HospitalRecordBean {
    private int result;
    private String msg;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * count reads 0 when never set, and a caller must check getData() for null before calling
         * getCount, or the call throws a NullPointerException.
         */
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
