/*
 * Holds one temperature reading with its source, device id, date and time, nested as data, then
 * DataBean, then TemperatureBean. The value is reached by
 * getData().getTemperature().getTemperature(), where the first getTemperature returns the bean and
 * the second its text, and any level may be null until set.
 */
package com.torrano.doctor.bean;

/**
 * One temperature reading (handelHealthTempRecordInfo); source "1" manual, "2" device.
 */
public class HealthTempRecordInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private TemperatureBean temperature;

        public TemperatureBean getTemperature() {
            return temperature;
        }

        public void setTemperature(TemperatureBean temperature) {
            this.temperature = temperature;
        }

        public static class TemperatureBean {
            /**
             * source is a String, so test it as "2".equals(getSource()), which also copes with a
             * null source instead of throwing.
             */
            private String source;
            private String equipmentId;
            private String date;
            private String time;
            /**
             * The reading stays text; parsing it with Double.parseDouble throws
             * NumberFormatException on a non-numeric value, so guard the parse.
             */
            private String temperature;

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

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }
        }
    }
}
