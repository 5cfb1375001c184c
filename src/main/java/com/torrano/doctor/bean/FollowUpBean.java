/*
 * Models a plan reply in three levels. The outer reply holds result, msg and jwtCode plus one
 * DataBean. The DataBean holds the plan's id, name, times and status and its list of Details
 * nodes, and each node holds timing fields and a list of Contents items. Only Details and Contents
 * implement Serializable, so single nodes or their content lists can be written out while the
 * reply and DataBean cannot. Every setter keeps the given reference without copying.
 */
package com.torrano.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A follow-up plan with its nodes (getSelectPlayOne, getFollowUpDetails). Nodes and contents travel
 * in intents.
 */
public class FollowUpBean {
    private int result;
    private String msg;
    private String jwtCode;
    /**
     * A single plan, not a list; it stays null until set, so callers must check it before calling
     * getDetails on it.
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
        private String id;
        private String name;
        private String startTime;
        private String endTime;
        private String status;
        /**
         * Held by reference; a node list that is serialized and read back is a copy, so edits made
         * to that copy do not reach this list.
         */
        private List<Details> details;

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

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<Details> getDetails() {
            return details;
        }

        public void setDetails(List<Details> details) {
            this.details = details;
        }
    }

    /**
     * Serializable with no serialVersionUID declared, so the JVM derives one from the class shape;
     * adding, removing or retyping a field changes it, and older serialized nodes no longer read
     * back. Serializing a node also writes its contents list, whose runtime list type must
     * therefore be serializable.
     */
    public static class Details implements Serializable {
        private String status;
        private String sendTimeType;
        /**
         * An int here, while the template node type keeps sendTime as a String, so copying between
         * the two needs a parse or String.valueOf.
         */
        private int sendTime;
        /**
         * Zero until set, as is sendTime, so a zero cannot be told apart from an unset value.
         */
        private int dayNum;
        private String startTime;
        private List<Contents> contents;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSendTimeType() {
            return sendTimeType;
        }

        public void setSendTimeType(String sendTimeType) {
            this.sendTimeType = sendTimeType;
        }

        public int getSendTime() {
            return sendTime;
        }

        public void setSendTime(int sendTime) {
            this.sendTime = sendTime;
        }

        public int getDayNum() {
            return dayNum;
        }

        public void setDayNum(int dayNum) {
            this.dayNum = dayNum;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public List<Contents> getContents() {
            return contents;
        }

        public void setContents(List<Contents> contents) {
            this.contents = contents;
        }
    }

    /**
     * Serializable under the same rule as Details: its six String fields make up its serialized
     * form, so changing them breaks reading older copies.
     */
    public static class Contents implements Serializable {
        private String type;
        private String content;
        private String sourceType;
        private String sourceUrl;
        private String sourceId;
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

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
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

        public String getSourceChannel() {
            return sourceChannel;
        }

        public void setSourceChannel(String sourceChannel) {
            this.sourceChannel = sourceChannel;
        }
    }
}
