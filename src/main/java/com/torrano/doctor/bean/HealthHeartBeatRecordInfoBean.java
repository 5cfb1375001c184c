/*
 * Holds a single heart rate reading in three nested levels: the outer bean wraps DataBean, which
 * wraps HeartRateBean, whose fields carry the reading. The value is reached by
 * getData().getHeartRate().getHeartRate(), and each step returns null until its setter has run, so
 * every level needs a null check.
 */
package com.torrano.doctor.bean;

/**
 * One heart rate reading (queryHeartRateDetail); source "1" manual, "2" device.
 */
public class HealthHeartBeatRecordInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean and HeartRateBean both expose getHeartRate, but the outer one returns the nested
     * bean and the inner one returns the reading as text.
     */
    public static class DataBean {
        private HeartRateBean heartRate;

        public HeartRateBean getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(HeartRateBean heartRate) {
            this.heartRate = heartRate;
        }

        public static class HeartRateBean {
            /**
             * source is a String, so test it with equals on a literal, as in
             * "1".equals(getSource()), which gives false rather than throwing when source is null.
             */
            private String source;
            private String equipmentId;
            private String date;
            private String time;
            /**
             * The reading is kept as text and nothing here parses or checks it, so convert it
             * before any comparison or arithmetic.
             */
            private String heartRate;

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getEquipmentId() {
                return equipmentId;
            }

            public void setEquipmentId(String equipmentId) {
                this.equipmentId = equipmentId;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getHeartRate() {
                return heartRate;
            }

            public void setHeartRate(String heartRate) {
                this.heartRate = heartRate;
            }
        }
    }
}
