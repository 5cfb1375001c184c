/*
 * Holds a chart period's temperature and heart rate data as plain fields, each set through its
 * setter with no check or conversion. The outer object carries a result string and one DataBean.
 * DataBean holds the overall highest and lowest value for each measure, plus a list of per-slot
 * entries for each. Every number is kept as text, so a chart caller must parse it and allow for
 * null on anything never set. Getters hand back the stored list itself, so changing that list
 * changes the bean.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * Temperature or heart rate ranges for a chart period (queryTemperatureRecord,
 * queryHeartRateRecord).
 */
public class QueryTemperatureRecordBean {
    /**
     * result is a String here, not an int, so a success check compares text.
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
        /**
         * Extremes for the whole period, stored as text exactly as given; nothing here checks that
         * max is not below min.
         */
        private String maxTemperature;
        private String minTemperature;
        /**
         * Null until setTemperatureRecord is called. The temperature list and the heart rate list
         * are separate, and nothing here keeps them the same length or order.
         */
        private List<TemperatureRecordBean> temperatureRecord;
        private String maxHeartRate;
        private String minHeartRate;
        private List<HeartRateRecordBean> heartRateRecord;

        public String getMaxTemperature() {
            return maxTemperature;
        }

        public void setMaxTemperature(String maxTemperature) {
            this.maxTemperature = maxTemperature;
        }

        public String getMinTemperature() {
            return minTemperature;
        }

        public void setMinTemperature(String minTemperature) {
            this.minTemperature = minTemperature;
        }

        public List<TemperatureRecordBean> getTemperatureRecord() {
            return temperatureRecord;
        }

        public void setTemperatureRecord(List<TemperatureRecordBean> temperatureRecord) {
            this.temperatureRecord = temperatureRecord;
        }

        public String getMaxHeartRate() {
            return maxHeartRate;
        }

        public void setMaxHeartRate(String maxHeartRate) {
            this.maxHeartRate = maxHeartRate;
        }

        public String getMinHeartRate() {
            return minHeartRate;
        }

        public void setMinHeartRate(String minHeartRate) {
            this.minHeartRate = minHeartRate;
        }

        public List<HeartRateRecordBean> getHeartRateRecord() {
            return heartRateRecord;
        }

        public void setHeartRateRecord(List<HeartRateRecordBean> heartRateRecord) {
            this.heartRateRecord = heartRateRecord;
        }

        /**
         * One temperature slot: its highest and lowest reading and the time text autoTime that
         * labels it, all stored as strings.
         */
        public static class TemperatureRecordBean {
            private String maxTemp;
            private String minTemp;
            private String autoTime;

            public String getMaxTemp() {
                return maxTemp;
            }

            public void setMaxTemp(String maxTemp) {
                this.maxTemp = maxTemp;
            }

            public String getMinTemp() {
                return minTemp;
            }

            public void setMinTemp(String minTemp) {
                this.minTemp = minTemp;
            }

            public String getAutoTime() {
                return autoTime;
            }

            public void setAutoTime(String autoTime) {
                this.autoTime = autoTime;
            }
        }

        /**
         * One heart rate slot, shaped like TemperatureRecordBean but with maxHeart and minHeart in
         * place of the temperature pair.
         */
        public static class HeartRateRecordBean {
            private String maxHeart;
            private String minHeart;
            private String autoTime;

            public String getMaxHeart() {
                return maxHeart;
            }

            public void setMaxHeart(String maxHeart) {
                this.maxHeart = maxHeart;
            }

            public String getMinHeart() {
                return minHeart;
            }

            public void setMinHeart(String minHeart) {
                this.minHeart = minHeart;
            }

            public String getAutoTime() {
                return autoTime;
            }

            public void setAutoTime(String autoTime) {
                this.autoTime = autoTime;
            }
        }
    }
}
