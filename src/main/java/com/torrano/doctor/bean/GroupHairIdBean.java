/*
 * Holds the reply that names a new batch: an int result, msg, jwtCode and one DataBean whose only
 * field is the grouphairId string.
 */
package com.torrano.doctor.bean;

/**
 * The id of a new mass message batch (getGroupHairNew, addTeamGrouphair).
 */
public class GroupHairIdBean {
    private int result;
    private String msg;
    private String jwtCode;
    /**
     * Null until set, so getData().getGrouphairId() throws NullPointerException when the reply has
     * no data; check data first.
     */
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
        private String grouphairId;

        public String getGrouphairId() {
            return grouphairId;
        }

        public void setGrouphairId(String grouphairId) {
            this.grouphairId = grouphairId;
        }
    }
}
