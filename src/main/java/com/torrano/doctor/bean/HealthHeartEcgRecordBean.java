/*
 * Holds a list of ECG rows directly under data, with no wrapper bean between the outer bean and
 * the rows, so getData() gives the rows at once and is null until set.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * One page of ECG records (getHealthRecord, type 6).
 */
public class HealthHeartEcgRecordBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        /**
         * The value and its time are both plain text; nothing here parses, checks or orders them.
         */
        private String valueOne;
        private String autoTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValueOne() {
            return valueOne;
        }

        public void setValueOne(String valueOne) {
            this.valueOne = valueOne;
        }

        public String getAutoTime() {
            return autoTime;
        }

        public void setAutoTime(String autoTime) {
            this.autoTime = autoTime;
        }
    }
}
