/*
 * Flattens every custom message kind into one DataBean with link fields, video fields, drug
 * fields, prescriptionID and the blood sugar fields (bloodValue, target, time, timePoint,
 * bloodType, userId, noteId). Fields that belong to another kind simply stay null, so reading one
 * gives null rather than an error.
 */
package com.torrano.doctor.bean;

/**
 * The JSON of a custom chat message kept in the consultation history; type tells which data fields
 * are set.
 */
public class AttachmentDataBean {
    /**
     * A String, so comparing it against type values is a text comparison done with equals.
     */
    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * url and id are packed by both the link and the drug attachment, so their meaning depends
         * on type.
         */
        private String url;
        private String id;
        private String sourceChannel;
        private String articleType;
        /**
         * title comes from a link message; name, format and factory come from a drug message.
         * These are the same keys LinkAttachment and DrugAttachment pack.
         */
        private String title;
        private String video;
        private String videoImg;
        private String name;
        private String format;
        private String factory;
        /**
         * Ends in capital ID, which keeps it a distinct field from the lowercase id above.
         */
        private String prescriptionID;
        /**
         * The blood fields from here down are all Strings, so bloodValue and target need parsing
         * before any comparison.
         */
        private String bloodValue;
        private String target;
        private String time;
        private String timePoint;
        private String bloodType;
        private String userId;
        private String noteId;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSourceChannel() {
            return sourceChannel;
        }

        public void setSourceChannel(String sourceChannel) {
            this.sourceChannel = sourceChannel;
        }

        public String getArticleType() {
            return articleType;
        }

        public void setArticleType(String articleType) {
            this.articleType = articleType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public void setVideoImg(String videoImg) {
            this.videoImg = videoImg;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getFactory() {
            return factory;
        }

        public void setFactory(String factory) {
            this.factory = factory;
        }

        public String getPrescriptionID() {
            return prescriptionID;
        }

        public void setPrescriptionID(String prescriptionID) {
            this.prescriptionID = prescriptionID;
        }

        public String getBloodValue() {
            return bloodValue;
        }

        public void setBloodValue(String bloodValue) {
            this.bloodValue = bloodValue;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTimePoint() {
            return timePoint;
        }

        public void setTimePoint(String timePoint) {
            this.timePoint = timePoint;
        }

        public String getBloodType() {
            return bloodType;
        }

        public void setBloodType(String bloodType) {
            this.bloodType = bloodType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNoteId() {
            return noteId;
        }

        public void setNoteId(String noteId) {
            this.noteId = noteId;
        }
    }
}
