/*
 * Carries a reply whose data is a list of DataBean entries, one per second-level department, next
 * to an int result, a message and a jwtCode. Both counts, templateNumber and sourceNumber, are
 * strings, so a caller that adds them or tests for zero must parse them and cope with null.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * Second-level departments with their number of articles or templates.
 */
public class QueryArticlesByDepartBean {
    private int result;
    private String msg;
    private String jwtCode;
    /**
     * data stays null until set; a missing list and an empty list are different cases for callers.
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
        /**
         * The id is a string, so ids compare with equals, not ==.
         */
        private String secondDepartId;
        private String secondDepartName;
        private String templateNumber;
        private String sourceNumber;

        public String getSecondDepartId() {
            return secondDepartId;
        }

        public void setSecondDepartId(String secondDepartId) {
            this.secondDepartId = secondDepartId;
        }

        public String getSecondDepartName() {
            return secondDepartName;
        }

        public void setSecondDepartName(String secondDepartName) {
            this.secondDepartName = secondDepartName;
        }

        public String getTemplateNumber() {
            return templateNumber;
        }

        public void setTemplateNumber(String templateNumber) {
            this.templateNumber = templateNumber;
        }

        public String getSourceNumber() {
            return sourceNumber;
        }

        public void setSourceNumber(String sourceNumber) {
            this.sourceNumber = sourceNumber;
        }
    }
}
