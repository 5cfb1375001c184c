/*
 * Holds one page of consultation messages: a status result, a msg, a jwtCode string and a list of
 * DataBean rows, with getter and setter pairs and no logic. A caller reads result first, then
 * walks getData, where each DataBean carries one message's fields as Strings that are passed
 * through exactly as set.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * One page of messages of a finished consultation (getQueryChatLogByOrderNoUrl).
 */
public class ChatRecordBean {
    private int result;
    private String msg;
    private String jwtCode;
    /**
     * Null until setData runs, so a caller must check it before iterating; an empty list and a
     * null list are different states.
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
        private String type;
        private String froms;
        /**
         * The message body is a String named data, unlike the outer data field, which is the list
         * of rows.
         */
        private String data;
        private String photo;
        private String dur;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFroms() {
            return froms;
        }

        public void setFroms(String froms) {
            this.froms = froms;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getDur() {
            return dur;
        }

        public void setDur(String dur) {
            this.dur = dur;
        }
    }
}
