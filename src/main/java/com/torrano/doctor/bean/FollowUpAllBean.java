/*
 * Carries one reply page: an int result, a jwtCode string and a list of plan rows, each with id,
 * name, startTime and status. Values pass only through the getter and setter pairs, and nothing is
 * checked or derived.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * One page of a patient's follow-up plans (getFollowUpAll); status 1 running, 2 ended, 3 stopped.
 */
public class FollowUpAllBean {
    private int result;
    private String jwtCode;
    /**
     * Null until set; setData keeps the caller's list itself, so later changes to that list show
     * through getData.
     */
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getJwtCode() {
        return jwtCode;
    }

    public void setJwtCode(String jwtCode) {
        this.jwtCode = jwtCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String startTime;
        /**
         * Status is a String, not an int, so test it with equals against "1", "2" or "3"; status
         * == 1 will not compile.
         */
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
