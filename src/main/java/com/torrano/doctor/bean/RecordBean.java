/*
 * Holds the latest notes and photos of one patient: an int result, a message and a jwtCode around
 * one DataBean. That DataBean splits the entries into a record list and a photo list. Record and
 * Photo have the same two fields, remark and createTime, but they are separate types, so code
 * written for one cannot take the other without conversion. All fields are plain storage with no
 * checks. Lists stay null until set, and getters return the stored list itself.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * The latest notes and photos of a patient (getRecord); a photo's remark is its address.
 */
public class RecordBean {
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

    /**
     * The two lists are independent: nothing ties their lengths or order, and either one may be
     * null while the other is filled.
     */
    public static class DataBean {
        private List<Record> record;
        private List<Photo> photo;

        public List<Record> getRecord() {
            return record;
        }

        public void setRecord(List<Record> record) {
            this.record = record;
        }

        public List<Photo> getPhoto() {
            return photo;
        }

        public void setPhoto(List<Photo> photo) {
            this.photo = photo;
        }
    }

    public static class Record {
        private String remark;
        /**
         * createTime is kept as text, so any sorting or date formatting is up to the caller.
         */
        private String createTime;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * Matches Record field for field, but as its own type; a change to one type's fields is not
     * carried over to the other.
     */
    public static class Photo {
        private String remark;
        private String createTime;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
