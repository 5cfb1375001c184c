/*
 * Mirrors the plan reply for templates: an outer reply with result and jwtCode holds one DataBean,
 * whose Details nodes each hold a list of Contents items. The DataBean adds owner and visibility
 * strings, an update time and two int counts. Only Details and Contents implement Serializable, so
 * nodes and their contents can be written out while the reply and DataBean cannot. Setters keep
 * references as given.
 */
package com.torrano.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A follow-up template with its nodes (getFollowUpTemplateDetails). Nodes and contents travel in
 * intents.
 */
public class FollowUpTemplateDetailsBean {
    private int result;
    private String jwtCode;
    /**
     * One template or null; unlike the plan reply this type has no msg field, so no error text can
     * be read from it.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String doctorId;
        /**
         * A String, so any flag test compares text with equals rather than a boolean check.
         */
        private String isShow;
        private String updateTime;
        /**
         * Both counts are ints that read 0 when absent, so a 0 cannot be told apart from a missing
         * value.
         */
        private int ownCount;
        private int otherCount;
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

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getOwnCount() {
            return ownCount;
        }

        public void setOwnCount(int ownCount) {
            this.ownCount = ownCount;
        }

        public int getOtherCount() {
            return otherCount;
        }

        public void setOtherCount(int otherCount) {
            this.otherCount = otherCount;
        }

        public List<Details> getDetails() {
            return details;
        }

        public void setDetails(List<Details> details) {
            this.details = details;
        }
    }

    /**
     * Serializable without a serialVersionUID, so the JVM computes one from the field layout;
     * changing the fields makes earlier serialized nodes unreadable. The nested contents list is
     * written along with the node.
     */
    public static class Details implements Serializable {
        /**
         * A String here but an int in the plan node type, so mapping a template node to a plan
         * node needs Integer.parseInt, which throws NumberFormatException on null or non-numeric
         * text.
         */
        private String sendTime;
        private String sendTimeType;
        private int dayNum;
        /**
         * Its element type is the Contents below, not the plan reply's Contents, even though both
         * carry the same six fields, so a list of one cannot be assigned to the other.
         */
        private List<Contents> contents;

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getSendTimeType() {
            return sendTimeType;
        }

        public void setSendTimeType(String sendTimeType) {
            this.sendTimeType = sendTimeType;
        }

        public int getDayNum() {
            return dayNum;
        }

        public void setDayNum(int dayNum) {
            this.dayNum = dayNum;
        }

        public List<Contents> getContents() {
            return contents;
        }

        public void setContents(List<Contents> contents) {
            this.contents = contents;
        }
    }

    /**
     * Has the same six String fields as the plan reply's Contents but is a separate class, so
     * converting between them means copying field by field.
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
