/*
 * Wraps a status, a message and a DataBean with the account: ids, name, signature, prescription
 * right, second-level department, icon, type, state and token. Every field in DataBean is text,
 * ids included, and nothing here checks or converts them; result alone is an int and reads 0 when
 * never set.
 */
package com.torrano.doctor.bean;

/**
 * The doctor's account after a login or a registration.
 */
public class LoginBean {
    private int result;
    private String msg;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each field starts null and stays so until its setter is called, and a response without data
     * leaves getData() null, so no field can be read through it without a check.
     */
    public static class DataBean {
        private String id;
        private String teamId;
        private String signature;
        private String name;
        /**
         * prescriptionAuth, type and state are text codes; compare them with equals on a string
         * literal, as == on strings tests identity only.
         */
        private String prescriptionAuth;
        /**
         * secondDepartId and secondDepartNm form a pair, but nothing here keeps them in step when
         * only one is set.
         */
        private String secondDepartId;
        private String secondDepartNm;
        private String icon;
        private String type;
        private String state;
        /**
         * token is held as plain text in this object; where it is stored or sent is decided
         * outside this class.
         */
        private String token;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrescriptionAuth() {
            return prescriptionAuth;
        }

        public void setPrescriptionAuth(String prescriptionAuth) {
            this.prescriptionAuth = prescriptionAuth;
        }

        public String getSecondDepartId() {
            return secondDepartId;
        }

        public void setSecondDepartId(String secondDepartId) {
            this.secondDepartId = secondDepartId;
        }

        public String getSecondDepartNm() {
            return secondDepartNm;
        }

        public void setSecondDepartNm(String secondDepartNm) {
            this.secondDepartNm = secondDepartNm;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
