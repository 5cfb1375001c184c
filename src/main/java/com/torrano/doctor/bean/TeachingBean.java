/*
 * Holds a list of departments behind an int result, a message and a jwtCode. Each DataBean has an
 * id, a name and the local flag is. The setters never clear is on other rows, so keeping only one
 * row marked is the caller's job.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * First-level departments (getQueryParentAihuiDepart). is marks the picked row and starts false.
 */
public class TeachingBean {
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
        private String firstDepartId;
        private String firstDepartName;
        /**
         * A Java boolean, so it is false on every new DataBean until setIs is called; it is not
         * tied to the id or name.
         */
        private boolean is;

        public String getFirstDepartId() {
            return firstDepartId;
        }

        public void setFirstDepartId(String firstDepartId) {
            this.firstDepartId = firstDepartId;
        }

        public String getFirstDepartName() {
            return firstDepartName;
        }

        public void setFirstDepartName(String firstDepartName) {
            this.firstDepartName = firstDepartName;
        }

        public boolean getIs() {
            return is;
        }

        public void setIs(boolean is) {
            this.is = is;
        }
    }
}
