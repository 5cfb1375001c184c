/*
 * Holds one page of messages: the reply has an int result, a jwtCode and a list of rows, each with
 * seven String fields for type, content, source details and size. The row type is a plain static
 * holder with a public no-argument constructor, so rows built locally and rows from a reply are
 * the same type and can share one list.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * One page of the messages of a mass message batch; rows the screen adds itself use the same class.
 */
public class GroupHairIMBean {
    private int result;
    private String jwtCode;
    /**
     * Held by reference, so appending locally built rows to the list returned by getData changes
     * this reply's list too.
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
        private String type;
        private String content;
        private String sourceUrl;
        private String sourceId;
        private String sourceType;
        private String sourceChannel;
        /**
         * Size is kept as text, so any numeric use needs parsing first.
         */
        private String size;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getSourceChannel() {
            return sourceChannel;
        }

        public void setSourceChannel(String sourceChannel) {
            this.sourceChannel = sourceChannel;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
