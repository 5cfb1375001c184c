/*
 * Wraps a status code, a message, a jwtCode and a list of picture addresses, one DataBean per
 * address. result is an int and reads 0 when never set, while the other fields read null.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * Sample pictures of the credentials to upload (getHintUrl).
 */
public class HintBean {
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
        /**
         * Only the address is held; loading or showing the picture is left to the caller.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
