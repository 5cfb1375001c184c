/*
 * Wraps a status, a message and a list of doctor rows, each with id, name, position, hospital,
 * remark, icon and the exist marker. Unlike several sibling beans it holds no jwtCode.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * Doctors matching a search for a team chat (getQueryDoctorUrl); exist "1" marks a member.
 */
public class IMTeamAddBean {
    private int result;
    private String msg;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * doctorId is the only identifier in a row and is text, so comparisons use equals.
         */
        private String doctorId;
        private String doctorName;
        private String position;
        private String hospitalName;
        private String remark;
        private String doctorIcon;
        /**
         * exist is text, so test it as "1".equals(getExist()); that form yields false for null
         * instead of throwing, and it treats any value other than "1" the same as a non-member.
         */
        private String exist;

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDoctorIcon() {
            return doctorIcon;
        }

        public void setDoctorIcon(String doctorIcon) {
            this.doctorIcon = doctorIcon;
        }

        public String getExist() {
            return exist;
        }

        public void setExist(String exist) {
            this.exist = exist;
        }
    }
}
