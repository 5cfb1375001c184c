/*
 * Holds the reply to a message upload: an int result, msg, jwtCode and one DataBean with type,
 * content, sourceUrl and sourceChannel strings. The DataBean is narrower than the mass message row
 * type, lacking sourceId, sourceType and size, so copying it into a row leaves those three null.
 */
package com.torrano.doctor.bean;

/**
 * The stored message returned after a mass message upload (upGroupHairIM,
 * saveTeamGrouphairContent).
 */
public class GroupHairIMVideoBean {
    private int result;
    private String msg;
    private String jwtCode;
    /**
     * Null until set; check it before reading its fields, since result and msg can be present
     * without it.
     */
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
        private String type;
        private String content;
        private String sourceUrl;
        private String sourceChannel;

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

        public String getSourceChannel() {
            return sourceChannel;
        }

        public void setSourceChannel(String sourceChannel) {
            this.sourceChannel = sourceChannel;
        }
    }
}
