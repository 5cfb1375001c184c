/*
 * Wraps the answer to whether an article is collected: result, msg and jwtCode, plus a single
 * DataBean holding state, with plain getters and setters only.
 */
package com.torrano.doctor.bean;

/**
 * Whether the doctor has collected an article (getCollectState); state "17" means not collected.
 */
public class CollectStateBean {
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
         * A String, so test it with equals, as in "17".equals(getState()); a null state, when the
         * field was never set, matches no value.
         */
        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
