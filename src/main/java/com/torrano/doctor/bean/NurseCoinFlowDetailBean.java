/*
 * Holds the detail of one point change: the reply's result, msg and jwtCode, plus one DataBean of
 * ten string fields. These cover the hospital and department, a model name, open and cut-off
 * times, two ratios, a creation time, the health coin value and a cut-off id. The class only
 * stores and returns these values.
 */
package com.torrano.doctor.bean;

/**
 * The detail of one health point change (getNurseCoinFlowDetailUrl).
 */
public class NurseCoinFlowDetailBean {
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

    /**
     * Every field of this nested bean is a String and starts as null, so a reader must check each
     * one before parsing or showing it.
     */
    public static class DataBean {
        private String hospitalName;
        private String departName;
        private String modelName;
        private String openTime;
        /**
         * ratio and cutOffRatio are both kept as text here, while NurseDeviceInfoBean stores its
         * ratio fields as double. Code that moves a value between the two must convert it, for
         * example parse "0.85" into 0.85.
         */
        private String ratio;
        private String cutOffTime;
        private String createTime;
        private String cutOffRatio;
        /**
         * healthCoin is text, the same type as coin in NurseCoinBean.DataBean, so the two can be
         * compared as strings without parsing.
         */
        private String healthCoin;
        /**
         * cutOffId has the same name and String type as cutOffId in
         * NurseDeviceInfoBean.DataBean.CutOffVOSBean, so values from both can be compared with
         * equals.
         */
        private String cutOffId;

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getDepartName() {
            return departName;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public String getCutOffTime() {
            return cutOffTime;
        }

        public void setCutOffTime(String cutOffTime) {
            this.cutOffTime = cutOffTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCutOffRatio() {
            return cutOffRatio;
        }

        public void setCutOffRatio(String cutOffRatio) {
            this.cutOffRatio = cutOffRatio;
        }

        public String getHealthCoin() {
            return healthCoin;
        }

        public void setHealthCoin(String healthCoin) {
            this.healthCoin = healthCoin;
        }

        public String getCutOffId() {
            return cutOffId;
        }

        public void setCutOffId(String cutOffId) {
            this.cutOffId = cutOffId;
        }
    }
}
