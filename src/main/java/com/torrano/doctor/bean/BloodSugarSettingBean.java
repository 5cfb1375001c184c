/*
 * Holds the thresholds answer: result, msg and jwtCode over a DataBean with val1, val2, val3 and
 * noteId, all Strings. Fields with the same names are doubles in
 * BloodSugarFromBean.DefaultBloodBean, so moving values between the two needs parsing or
 * formatting.
 */
package com.torrano.doctor.bean;

/**
 * The patient's three blood sugar thresholds (getBloodSugarUrl).
 */
public class BloodSugarSettingBean {
    /**
     * Primitive int, 0 when absent.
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

    public static class DataBean {
        /**
         * Strings, so a missing threshold reads null rather than 0; parse before comparing.
         */
        private String val1;
        private String val2;
        private String val3;
        private String noteId;

        public String getVal1() {
            return val1;
        }

        public void setVal1(String val1) {
            this.val1 = val1;
        }

        public String getVal2() {
            return val2;
        }

        public void setVal2(String val2) {
            this.val2 = val2;
        }

        public String getVal3() {
            return val3;
        }

        public void setVal3(String val3) {
            this.val3 = val3;
        }

        public String getNoteId() {
            return noteId;
        }

        public void setNoteId(String noteId) {
            this.noteId = noteId;
        }
    }
}
