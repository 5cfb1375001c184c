/*
 * Holds one server reply as plain fields: an int result code, a message, a jwtCode string and a
 * nested DataBean carrying downPage and time. Each accessor only reads or writes its own field
 * with no checks or conversion, so null or empty values pass through unchanged and callers must
 * test data before use.
 */
package com.torrano.doctor.bean;

/**
 * The download page for a patient's QR code (getQueryDownPage).
 */
public class PatientAddBean {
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
        private String downPage;
        /**
         * time is kept as text; no parsing into a date happens here.
         */
        private String time;

        public String getDownPage() {
            return downPage;
        }

        public void setDownPage(String downPage) {
            this.downPage = downPage;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
