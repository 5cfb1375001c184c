/*
 * Holds one answer: result, msg and jwtCode over a DataBean of three strings, title, sugarMsg and
 * content, each null until set.
 */
package com.torrano.doctor.bean;

/**
 * The explanation shown for one blood sugar threshold (getBloodRemarkUrl).
 */
public class BloodSugarSetBean {
    /**
     * Primitive int, 0 when absent, so a missing result cannot be told apart from a real 0.
     */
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

    /**
     * Reached through getData(), which is null until set, so guard it before reading title,
     * sugarMsg or content.
     */
    public static class DataBean {
        private String title;
        private String sugarMsg;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSugarMsg() {
            return sugarMsg;
        }

        public void setSugarMsg(String sugarMsg) {
            this.sugarMsg = sugarMsg;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
