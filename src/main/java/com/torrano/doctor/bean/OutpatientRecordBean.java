/*
 * Holds one page of a patient's inpatient and outpatient visits: the reply's result, msg and
 * jwtCode, plus a list of DataBean entries. Each entry has an id, an int type, a visit time, and
 * the hospital, department and doctor names. Values go in and come out unchanged through plain
 * accessors.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * One page of a patient's inpatient and outpatient visits (handelHospitalListDate).
 */
public class OutpatientRecordBean {
    private int result;
    private String msg;
    private String jwtCode;
    /**
     * The list reference is stored as given and is null until setData is called.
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
        /**
         * id is a String here but an int in OutpatientRecordDetailsBean.DataBean, so moving an id
         * between them needs a parse, for example "42" to 42, or a toString.
         */
        private String id;
        /**
         * type is an int that defaults to 0 when never set; this class defines no named values for
         * it.
         */
        private int type;
        private String hospTime;
        private String hospName;
        private String departNm;
        private String doctorNm;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getHospTime() {
            return hospTime;
        }

        public void setHospTime(String hospTime) {
            this.hospTime = hospTime;
        }

        public String getHospName() {
            return hospName;
        }

        public void setHospName(String hospName) {
            this.hospName = hospName;
        }

        public String getDepartNm() {
            return departNm;
        }

        public void setDepartNm(String departNm) {
            this.departNm = departNm;
        }

        public String getDoctorNm() {
            return doctorNm;
        }

        public void setDoctorNm(String doctorNm) {
            this.doctorNm = doctorNm;
        }
    }
}
