/*
 * Holds one page of readings as a list of DataBean, behind the usual int result, message and
 * jwtCode. Each reading has an id, a type, one value (valueThree) and its createTime. All of these
 * are text, with no parsing or checks. Lists stay null until set, and getters return the stored
 * list itself.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * One page of body shape, blood pressure, blood sugar or blood fat readings (getSaveUrl).
 */
public class RecordDetailsBean {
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
        private String id;
        /**
         * type is free text; this class does not fix which values it takes, so callers must match
         * it against the strings they expect.
         */
        private String type;
        /**
         * The one value kept per reading, stored as text exactly as given; a caller must parse it
         * before any numeric use.
         */
        private String valueThree;
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValueThree() {
            return valueThree;
        }

        public void setValueThree(String valueThree) {
            this.valueThree = valueThree;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
