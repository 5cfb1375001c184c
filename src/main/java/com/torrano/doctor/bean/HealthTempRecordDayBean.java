/*
 * Carries the readings of one day as data, then DataBean, then one TemperatureBean per reading
 * with its id, value and time, all as text.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * One page of the temperature readings of a day (handelHealthTempDayRecord).
 */
public class HealthTempRecordDayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<TemperatureBean> temperature;

        public List<TemperatureBean> getTemperature() {
            return temperature;
        }

        public void setTemperature(List<TemperatureBean> temperature) {
            this.temperature = temperature;
        }

        /**
         * getTemperature on DataBean returns the row list, while the same name on TemperatureBean
         * returns one reading as text, so a chain such as
         * getData().getTemperature().get(0).getTemperature() passes through both.
         */
        public static class TemperatureBean {
            /**
             * The id is text, so rows are matched with equals rather than by number.
             */
            private String id;
            private String temperature;
            private String time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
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
