/*
 * Nests the reading in two levels. data holds timePoint, target and bloodType beside a BloodBean,
 * and BloodBean holds createTime, autoTime, noteId and valueTwo. Reaching the value takes
 * data.getBlood().getValueTwo(), so both data and blood must be non-null first. Every value is a
 * String, so comparing valueTwo against target needs both parsed to numbers.
 */
package com.torrano.doctor.bean;

/**
 * One blood sugar reading with its time point, target and level (getCustomBloodUrl).
 */
public class BloodSugarDetailsBean {
    /**
     * Primitive int, so it reads 0 when the answer leaves it out, while the object fields read
     * null.
     */
    private int result;
    private String msg;
    private String jwtCode;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getJwtCode() {
        return jwtCode;
    }

    public void setJwtCode(String jwtCode) {
        this.jwtCode = jwtCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set; guard it before reading any of its four fields.
         */
        private BloodBean blood;
        private String timePoint;
        private String target;
        private String bloodType;

        public BloodBean getBlood() {
            return blood;
        }

        public void setBlood(BloodBean blood) {
            this.blood = blood;
        }

        public String getTimePoint() {
            return timePoint;
        }

        public void setTimePoint(String timePoint) {
            this.timePoint = timePoint;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getBloodType() {
            return bloodType;
        }

        public void setBloodType(String bloodType) {
            this.bloodType = bloodType;
        }

        public static class BloodBean {
            private String createTime;
            /**
             * autoTime sits beside createTime as a second time string; both are text, so ordering
             * them needs parsing.
             */
            private String autoTime;
            private String noteId;
            /**
             * Text, not a number; BloodSugarFromBean uses the same name valueTwo for its table
             * cells.
             */
            private String valueTwo;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getAutoTime() {
                return autoTime;
            }

            public void setAutoTime(String autoTime) {
                this.autoTime = autoTime;
            }

            public String getNoteId() {
                return noteId;
            }

            public void setNoteId(String noteId) {
                this.noteId = noteId;
            }

            public String getValueTwo() {
                return valueTwo;
            }

            public void setValueTwo(String valueTwo) {
                this.valueTwo = valueTwo;
            }
        }
    }
}
