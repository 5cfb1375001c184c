/*
 * Holds a list of articles behind an int result, a message and a jwtCode. Each DataBean gives a
 * title, a source type, a click count, a resource address, a source id and a channel. Every value,
 * the click count included, is stored as text with no parsing. A caller that sorts by clickNum or
 * adds to it must parse it first and allow for null. Lists stay null until set, and getters return
 * the stored list itself.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * A list of patient education articles.
 */
public class SecondDepartIdBean {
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
        private String title;
        private String sourceType;
        /**
         * Kept as a String, so compared as text "10" sorts before "9"; parse it before any numeric
         * use.
         */
        private String clickNum;
        /**
         * Stored as given; nothing here checks that it is a usable address before a caller opens
         * it.
         */
        private String resourceUrl;
        private String sourceId;
        private String sourceChannel;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getClickNum() {
            return clickNum;
        }

        public void setClickNum(String clickNum) {
            this.clickNum = clickNum;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceChannel() {
            return sourceChannel;
        }

        public void setSourceChannel(String sourceChannel) {
            this.sourceChannel = sourceChannel;
        }
    }
}
