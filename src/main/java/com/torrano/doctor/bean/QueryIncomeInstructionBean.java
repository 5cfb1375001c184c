/*
 * Holds a string result and a DataBean made of a total update flag, a list of ContentBean rule
 * items and one ValidBean period. Each rule item carries a name, an int joint, two instruction
 * texts and its own update flag; the period carries start and end times as strings, an instruction
 * text and an update flag. The boolean flags at each level are independent: the class never
 * derives isTotalUpdate from the item flags or the other way round.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * The reward rules and their period (queryIncomeInstruction, activityUpdateNotification).
 */
public class QueryIncomeInstructionBean {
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
         * A primitive boolean, so it reads false when never set.
         */
        private boolean isTotalUpdate;
        /**
         * null until set; the items keep the order of the list given.
         */
        private List<ContentBean> content;
        private ValidBean valid;

        public boolean isTotalUpdate() {
            return isTotalUpdate;
        }

        public void setIsTotalUpdate(boolean isTotalUpdate) {
            this.isTotalUpdate = isTotalUpdate;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public ValidBean getValid() {
            return valid;
        }

        public void setValid(ValidBean valid) {
            this.valid = valid;
        }

        public static class ContentBean {
            private String name;
            /**
             * joint is an int, so a missing value reads as 0 rather than null.
             */
            private int joint;
            /**
             * instruction1 and instruction2 are two separate texts; no method joins them.
             */
            private String instruction1;
            private String instruction2;
            private boolean isItemUpdate;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getJoint() {
                return joint;
            }

            public void setJoint(int joint) {
                this.joint = joint;
            }

            public String getInstruction1() {
                return instruction1;
            }

            public void setInstruction1(String instruction1) {
                this.instruction1 = instruction1;
            }

            public String getInstruction2() {
                return instruction2;
            }

            public void setInstruction2(String instruction2) {
                this.instruction2 = instruction2;
            }

            public boolean isItemUpdate() {
                return isItemUpdate;
            }

            public void setIsItemUpdate(boolean isItemUpdate) {
                this.isItemUpdate = isItemUpdate;
            }
        }

        public static class ValidBean {
            /**
             * startTime and endTime are strings; nothing checks their order or format.
             */
            private String startTime;
            private String endTime;
            private String instruction1;
            /**
             * The period has its own isItemUpdate flag, separate from the flags on the content
             * items.
             */
            private boolean isItemUpdate;

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getInstruction1() {
                return instruction1;
            }

            public void setInstruction1(String instruction1) {
                this.instruction1 = instruction1;
            }

            public boolean isItemUpdate() {
                return isItemUpdate;
            }

            public void setIsItemUpdate(boolean isItemUpdate) {
                this.isItemUpdate = isItemUpdate;
            }
        }
    }
}
