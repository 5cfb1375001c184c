/*
 * Carries a patient's notes or photos grouped by date: an int result, a message, a jwtCode string
 * and a list of DataBean. Each DataBean is a date string with the entries under it. Every field is
 * plain storage set by its setter with no check. Lists stay null until set, and getters return the
 * stored list itself.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * All notes or photos of a patient by date (getAllRecord); a photo's remark is its address.
 */
public class RecordAllBean {
    private int result;
    private String msg;
    private String jwtCode;
    /**
     * One DataBean per date; nothing here sorts the dates or keeps them unique.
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
        private String date;
        private List<CommunityInquiryMedicalRecordsBean> communityInquiryMedicalRecords;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<CommunityInquiryMedicalRecordsBean> getCommunityInquiryMedicalRecords() {
            return communityInquiryMedicalRecords;
        }

        public void setCommunityInquiryMedicalRecords(List<CommunityInquiryMedicalRecordsBean> communityInquiryMedicalRecords) {
            this.communityInquiryMedicalRecords = communityInquiryMedicalRecords;
        }

        /**
         * Each entry keeps only remark and has no time of its own, so the enclosing DataBean's
         * date is the only time a caller has for it.
         */
        public static class CommunityInquiryMedicalRecordsBean {
            private String remark;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
