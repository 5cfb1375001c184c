/*
 * Wraps a page of one day's heart rate readings in one DataBean, whose list holds entries with an
 * id, a rate and a time, all Strings; there is no result field.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * One page of the heart rate readings of a day (queryHeartRateByDate).
 */
public class HealthHeartBeatRecordDayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<HeartRateBean> heartRate;

        public List<HeartRateBean> getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(List<HeartRateBean> heartRate) {
            this.heartRate = heartRate;
        }

        /**
         * Shares its simple name with the range entry in HealthHeartBeatRecordBean but is a
         * separate type with different fields, so code using both must qualify the outer class.
         */
        public static class HeartRateBean {
            private String id;
            /**
             * A single reading kept as text; parse it before plotting or averaging, since
             * Integer.parseInt throws on a null or non-numeric value.
             */
            private String heartRate;
            private String time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getHeartRate() {
                return heartRate;
            }

            public void setHeartRate(String heartRate) {
                this.heartRate = heartRate;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
