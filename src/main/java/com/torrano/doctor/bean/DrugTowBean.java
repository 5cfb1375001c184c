/*
 * Wraps the second-level drug effects under one parent effect: result, msg and jwtCode, plus
 * DataBean rows of id and value. Unlike DrugOneBean rows, these carry no is flag, so selection
 * state is not stored here.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * Second-level drug effects of one parent effect (getChildEffectsUrl).
 */
public class DrugTowBean {
    private int result;
    private String msg;
    private String jwtCode;
    /**
     * Rows hold no parent id, so this object does not record which parent effect they belong to.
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
        private String id;
        private String value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
