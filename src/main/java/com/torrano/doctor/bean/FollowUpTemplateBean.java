/*
 * Holds an int result, a jwtCode and a list of templates reduced to id and name; no node details
 * are carried in this type.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * A list of follow-up templates (getSelectListByDoctorId, getDoctorIdFollowUp).
 */
public class FollowUpTemplateBean {
    private int result;
    private String jwtCode;
    /**
     * Null until set and stored by reference; an empty list and an absent list stay distinct, so
     * callers must check for both.
     */
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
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
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
