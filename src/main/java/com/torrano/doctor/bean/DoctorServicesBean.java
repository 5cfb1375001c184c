/*
 * Wraps a default service offer: result and one DataBean with serviceTime, serviceMoney and the
 * three uptime fields, all Strings, with getters and setters only.
 */
package com.torrano.doctor.bean;

/**
 * The default consultation service offered to a doctor with none (getDoctorDefaultService); result
 * "0" means none.
 */
public class DoctorServicesBean {
    /**
     * result is a String here, not an int as in sibling beans, so test it with
     * "0".equals(getResult()); comparing Strings with == tests identity instead of content.
     */
    private String result;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String serviceTime;
        /**
         * Money is a String, so arithmetic needs parsing first; keeping it as text preserves the
         * exact digits received.
         */
        private String serviceMoney;
        private String uptimeDayweek;
        private String uptimeStart;
        private String uptimeEnd;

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
    }
}
