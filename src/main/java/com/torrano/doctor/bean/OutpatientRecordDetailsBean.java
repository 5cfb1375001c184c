/*
 * Holds one inpatient or outpatient visit: the reply's result, msg and jwtCode, plus one DataBean.
 * DataBean has int id and type, the visit's hospital, department, time, disease, remark and
 * operation, and the treating doctor's name, id, photo, position, department and hospital. The
 * class only stores and returns these values.
 */
package com.torrano.doctor.bean;

/**
 * One inpatient or outpatient visit (handelHospitalDate).
 */
public class OutpatientRecordDetailsBean {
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

    public static class DataBean {
        /**
         * id is an int and reads as 0 when never set, while the list bean for visits keeps id as a
         * String.
         */
        private int id;
        /**
         * type is an int, the same as in OutpatientRecordBean.DataBean, and defaults to 0; no
         * values are named here.
         */
        private int type;
        private String hospName;
        private String departNm;
        private String hospTime;
        /**
         * disease, remark and operationName are independent strings, each null until set.
         */
        private String disease;
        private String remark;
        private String operationName;
        private String doctorNm;
        /**
         * doctorId is a String, kept apart from doctorNm; nothing here checks that they match.
         */
        private String doctorId;
        private String photo;
        private String position;
        /**
         * doctorDepartNm and doctorHospNm are stored apart from departNm and hospName. The class
         * does not check that the doctor's department and hospital match those of the visit.
         */
        private String doctorDepartNm;
        private String doctorHospNm;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getHospTime() {
            return hospTime;
        }

        public void setHospTime(String hospTime) {
            this.hospTime = hospTime;
        }

        public String getDisease() {
            return disease;
        }

        public void setDisease(String disease) {
            this.disease = disease;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getOperationName() {
            return operationName;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public String getDoctorNm() {
            return doctorNm;
        }

        public void setDoctorNm(String doctorNm) {
            this.doctorNm = doctorNm;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getDoctorDepartNm() {
            return doctorDepartNm;
        }

        public void setDoctorDepartNm(String doctorDepartNm) {
            this.doctorDepartNm = doctorDepartNm;
        }

        public String getDoctorHospNm() {
            return doctorHospNm;
        }

        public void setDoctorHospNm(String doctorHospNm) {
            this.doctorHospNm = doctorHospNm;
        }
    }
}
