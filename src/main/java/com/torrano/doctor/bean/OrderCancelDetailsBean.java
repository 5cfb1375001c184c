/*
 * Holds the detail of a cancelled order: the reply's result, msg and jwtCode, plus one DataBean of
 * eleven string fields. These cover the name, service name, paid amount, service remark, patient
 * name, age and sex, the patient's remark, creation time, cancel remark and an icon. The class
 * only stores and returns these values.
 */
package com.torrano.doctor.bean;

/**
 * The detail of a cancelled order (getQueryFinishOrderDetaillUrl).
 */
public class OrderCancelDetailsBean {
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
     * Every field here is a String and null until its setter runs, so each must be checked on its
     * own.
     */
    public static class DataBean {
        /**
         * name and userNm are two separate fields; the class does not say or enforce that either
         * one is filled.
         */
        private String name;
        private String serviceName;
        /**
         * payMoney is text, so an amount such as "30.00" must be parsed before any arithmetic.
         */
        private String payMoney;
        private String serviceRemark;
        private String userNm;
        /**
         * age is a String here, not an int, matching OrderBean.DataBean.age.
         */
        private String age;
        private String sex;
        /**
         * userRemark, serviceRemark and cancelRemark are three independent strings; none falls
         * back to another when unset.
         */
        private String userRemark;
        /**
         * createTime is the raw string as set, with no parsing or format check.
         */
        private String createTime;
        private String cancelRemark;
        /**
         * icon is a single string, separate from any name field.
         */
        private String icon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getServiceRemark() {
            return serviceRemark;
        }

        public void setServiceRemark(String serviceRemark) {
            this.serviceRemark = serviceRemark;
        }

        public String getUserNm() {
            return userNm;
        }

        public void setUserNm(String userNm) {
            this.userNm = userNm;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getUserRemark() {
            return userRemark;
        }

        public void setUserRemark(String userRemark) {
            this.userRemark = userRemark;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCancelRemark() {
            return cancelRemark;
        }

        public void setCancelRemark(String cancelRemark) {
            this.cancelRemark = cancelRemark;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
