/*
 * Wraps a page of heart rate history in one DataBean, which holds a list of entries, each with min
 * and max rates and a creation time, all as Strings. There is no result or msg field, so success
 * cannot be read from this type.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * One page of daily heart rate ranges (queryAllHeartRate).
 */
public class HealthHeartBeatRecordBean {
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

        public static class HeartRateBean {
            /**
             * Rates are Strings, and comparing them as text misorders them: "100".compareTo("99")
             * is negative. Parse them to numbers before finding a highest or lowest value.
             */
            private String minHeartRate;
            private String maxHeartRate;
            private String createTime;

            public String getMinHeartRate() {
                return minHeartRate;
            }

            public void setMinHeartRate(String minHeartRate) {
                this.minHeartRate = minHeartRate;
            }

            public String getMaxHeartRate() {
                return maxHeartRate;
            }

            public void setMaxHeartRate(String maxHeartRate) {
                this.maxHeartRate = maxHeartRate;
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
