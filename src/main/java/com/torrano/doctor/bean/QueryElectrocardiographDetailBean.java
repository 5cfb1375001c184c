/*
 * Nests three levels: the reply holds a string result and a DataBean, which holds one
 * HeartRateBean with fileUrl, heartRate and date. Reaching the file address takes
 * getData().getHeartRate().getFileUrl(), and each step can return null when that part was never
 * set.
 */
package com.torrano.doctor.bean;

/**
 * One ECG record with the address of its trace file (queryElectrocardiographDetail).
 */
public class QueryElectrocardiographDetailBean {
    /**
     * result is a String here, not an int as in replies such as QueryRateBean, so test it with
     * equals.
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
        private HeartRateBean heartRate;

        public HeartRateBean getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(HeartRateBean heartRate) {
            this.heartRate = heartRate;
        }

        public static class HeartRateBean {
            private String fileUrl;
            /**
             * heartRate is text too; parse it before any numeric use.
             */
            private String heartRate;
            private String date;

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public String getHeartRate() {
                return heartRate;
            }

            public void setHeartRate(String heartRate) {
                this.heartRate = heartRate;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }
    }
}
