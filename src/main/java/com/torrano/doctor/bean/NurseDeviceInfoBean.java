/*
 * Holds the device data of one month: the reply's result, msg and jwtCode, plus a DataBean with
 * hospital and department names, a double ratio, an int count of success days and a list of
 * CutOffVOSBean. Each CutOffVOSBean has a cut-off time, its own double ratio and a cut-off id. The
 * class only stores and returns these values.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * The device data of one month, per day (getNurseDeviceInfoUrl).
 */
public class NurseDeviceInfoBean {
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
        private String hospitalName;
        private String departName;
        /**
         * Kept as a double, so it reads as 0.0 when never set; the detail bean for one change
         * keeps ratio as a String instead.
         */
        private double ratio;
        /**
         * An int that defaults to 0 when unset, unlike the String successDays in
         * NurseDayDeviceInfoBean.
         */
        private int successDays;
        /**
         * The list is stored by reference as given and is null until setCutOffVOS is called.
         */
        private List<CutOffVOSBean> cutOffVOS;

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

        public double getRatio() {
            return ratio;
        }

        public void setRatio(double ratio) {
            this.ratio = ratio;
        }

        public int getSuccessDays() {
            return successDays;
        }

        public void setSuccessDays(int successDays) {
            this.successDays = successDays;
        }

        public List<CutOffVOSBean> getCutOffVOS() {
            return cutOffVOS;
        }

        public void setCutOffVOS(List<CutOffVOSBean> cutOffVOS) {
            this.cutOffVOS = cutOffVOS;
        }

        /**
         * Nested inside DataBean, so its full name is NurseDeviceInfoBean.DataBean.CutOffVOSBean.
         * Its ratio is separate from DataBean.ratio, and the class computes no link between them.
         */
        public static class CutOffVOSBean {
            private String cutOffTime;
            private double ratio;
            private String cutOffId;

            public String getCutOffTime() {
                return cutOffTime;
            }

            public void setCutOffTime(String cutOffTime) {
                this.cutOffTime = cutOffTime;
            }

            public double getRatio() {
                return ratio;
            }

            public void setRatio(double ratio) {
                this.ratio = ratio;
            }

            public String getCutOffId() {
                return cutOffId;
            }

            public void setCutOffId(String cutOffId) {
                this.cutOffId = cutOffId;
            }
        }
    }
}
