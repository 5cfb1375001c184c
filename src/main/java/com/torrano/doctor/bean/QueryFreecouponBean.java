/*
 * Holds a string result and one DataBean of coupon settings: amount, duration, title, month and an
 * availability window given by uptimeDayweek, uptimeStart and uptimeEnd. Every value is a string
 * and no accessor parses or validates it, so a caller that needs numbers or times must convert
 * them and handle null.
 */
package com.torrano.doctor.bean;

/**
 * The doctor's free service coupon (queryFreecoupon); null data means none is set.
 */
public class QueryFreecouponBean {
    /**
     * A String, compared with equals rather than as a number.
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
        private String amount;
        private String duration;
        private String title;
        private String month;
        /**
         * The day, start and end of the window are stored separately; nothing here checks that the
         * start comes before the end.
         */
        private String uptimeDayweek;
        private String uptimeStart;
        private String uptimeEnd;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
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
