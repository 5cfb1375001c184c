/*
 * Holds a reply with an int result, a message, a jwtCode and a list of DataBean services. Each
 * service keeps id, serviceName, serviceType, serviceTime, serviceMoney and an availability window
 * as strings, plus the is field. DataBean implements Serializable, so a single service entry can
 * go through Java serialization on its own; the outer class does not, so the whole reply cannot.
 */
package com.torrano.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The doctor's consultation services (getQueryServiceByDoctorIdUrl). is ("1" picked) is a local
 * flag.
 */
public class QueryServiceByDoctorBean {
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

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
     * changing fields changes it.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String serviceName;
        private String serviceType;
        private String serviceTime;
        /**
         * serviceMoney is text; parse it before any arithmetic.
         */
        private String serviceMoney;
        private String uptimeDayweek;
        private String uptimeStart;
        private String uptimeEnd;
        /**
         * is is a String flag, not a boolean; setIs stores it as given and nothing else in the
         * class reads it.
         */
        private String is;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getServiceMoney() {
            return serviceMoney;
        }

        public void setServiceMoney(String serviceMoney) {
            this.serviceMoney = serviceMoney;
        }

        public String getUptimeDayweek() {
            return uptimeDayweek;
        }

        public void setUptimeDayweek(String uptimeDayweek) {
            this.uptimeDayweek = uptimeDayweek;
        }

        public String getUptimeStart() {
            return uptimeStart;
        }

        public void setUptimeStart(String uptimeStart) {
            this.uptimeStart = uptimeStart;
        }

        public String getUptimeEnd() {
            return uptimeEnd;
        }

        public void setUptimeEnd(String uptimeEnd) {
            this.uptimeEnd = uptimeEnd;
        }

        public String getIs() {
            return is;
        }

        public void setIs(String is) {
            this.is = is;
        }
    }
}
