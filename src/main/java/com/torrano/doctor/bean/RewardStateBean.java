/*
 * Carries one status string in DataBean beside an int result, both plain fields with no check. A
 * caller compares status as text and must allow for data or status being null when never set.
 */
package com.torrano.doctor.bean;

/**
 * Whether the reward explanation should be shown (getRewardState); status "1" shows it.
 */
public class RewardStateBean {
    private int result;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
