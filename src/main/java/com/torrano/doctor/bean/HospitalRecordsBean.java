/*
 * Wraps a status, a message, a jwtCode and a list of DataBean rows, one per hospital record, with
 * the patient, department, bed, operation, disease and times. Only type is an int; every other
 * field, dates included, is text that callers format or parse themselves.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * One page of patients' hospital records to complete (getHospitalRecordsUrl); type 1 inpatient, 2
 * outpatient.
 */
public class HospitalRecordsBean {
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
        private String id;
        /**
         * As an int, type reads 0 when never set, a value that matches neither of the two kinds,
         * so a switch on it needs a default branch.
         */
        private int type;
        /**
         * hospTime and createTime are separate strings; nothing here orders rows by either, so any
         * sorting happens after this bean is filled.
         */
        private String hospTime;
        private String departNm;
        private String bed;
        private String operationName;
        private String disease;
        private String name;
        /**
         * name and idCard identify the patient of the row; both are text and neither is checked
         * here.
         */
        private String idCard;
        private String createTime;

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

        public String getDepartNm() {
            return departNm;
        }

        public void setDepartNm(String departNm) {
            this.departNm = departNm;
        }

        public String getBed() {
            return bed;
        }

        public void setBed(String bed) {
            this.bed = bed;
        }

        public String getOperationName() {
            return operationName;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public String getDisease() {
            return disease;
        }

        public void setDisease(String disease) {
            this.disease = disease;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
