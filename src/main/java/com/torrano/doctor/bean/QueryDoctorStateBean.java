/*
 * Holds a reply with an int result, a message and one DataBean giving state, stateRemark and
 * imToken, all as strings. Getters and setters copy the values unchanged.
 */
package com.torrano.doctor.bean;

/**
 * The doctor's authentication state and IM token (getQueryDoctorStateUrl).
 */
public class QueryDoctorStateBean {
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
         * state is text, so callers compare it with equals; stateRemark sits beside it as free
         * text.
         */
        private String state;
        private String stateRemark;
        /**
         * Returned exactly as stored, null included.
         */
        private String imToken;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStateRemark() {
            return stateRemark;
        }

        public void setStateRemark(String stateRemark) {
            this.stateRemark = stateRemark;
        }

        public String getImToken() {
            return imToken;
        }

        public void setImToken(String imToken) {
            this.imToken = imToken;
        }
    }
}
