/*
 * Carries a list of per-day temperature ranges as data, then DataBean, then one TemperatureBean
 * per row. Reaching the rows takes getData().getTemperature(), and both steps return null until
 * set.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * One page of daily temperature ranges (handelHealthTempRecord).
 */
public class HealthTempRecordBean {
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

        public static class TemperatureBean {
            /**
             * Min and max are text: compared as strings, "100.1" sorts before "99.9" because
             * characters are compared one by one, so parse both to numbers before any range check
             * or ordering.
             */
            private String minTemperature;
            private String maxTemperature;
            private String createTime;

            public String getMinTemperature() {
                return minTemperature;
            }

            public void setMinTemperature(String minTemperature) {
                this.minTemperature = minTemperature;
            }

            public String getMaxTemperature() {
                return maxTemperature;
            }

            public void setMaxTemperature(String maxTemperature) {
                this.maxTemperature = maxTemperature;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
