/*
 * Wraps a medicine name search: result, msg and jwtCode, plus DataBean rows pairing a commonName
 * with num, with getters and setters only and no checks.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * Medicine names matching a search, with their counts (getDrugDearchUrl).
 */
public class DrugSearchBean {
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
         * commonName is the only name in each row and there is no id, so rows are told apart by
         * text alone.
         */
        private String commonName;
        /**
         * The count is a String, so as text "10" sorts before "9"; parse it before ordering or
         * adding.
         */
        private String num;

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
