/*
 * Holds the device data of one day: the reply's result, msg and jwtCode, plus a DataBean with bed
 * count, success days and open time as strings. DataBean also has a list of Details, one per bed,
 * each with a bed name, an int status and a module time. Details is nested in the outer class, not
 * in DataBean.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * The device data of one day, per bed (getNurseDayDeviceInfoUrl).
 */
public class NurseDayDeviceInfoBean {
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
        private String beds;
        /**
         * successDays is a String here, while NurseDeviceInfoBean.DataBean.successDays is an int,
         * so the two can't be assigned to each other without conversion.
         */
        private String successDays;
        private String openTime;
        /**
         * setDetails stores the given list reference unchanged; getDetails returns null, not an
         * empty list, until it is set.
         */
        private List<Details> details;

        public String getBeds() {
            return beds;
        }

        public void setBeds(String beds) {
            this.beds = beds;
        }

        public String getSuccessDays() {
            return successDays;
        }

        public void setSuccessDays(String successDays) {
            this.successDays = successDays;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public List<Details> getDetails() {
            return details;
        }

        public void setDetails(List<Details> details) {
            this.details = details;
        }
    }

    /**
     * Declared as a static member of the outer bean, so it is named NurseDayDeviceInfoBean.Details
     * and can be created without a DataBean or an outer instance.
     */
    public static class Details {
        private String hospitalBed;
        /**
         * status is an int that defaults to 0 when never set; this class defines no named values
         * for it.
         */
        private int status;
        private String moduleTime;

        public String getHospitalBed() {
            return hospitalBed;
        }

        public void setHospitalBed(String hospitalBed) {
            this.hospitalBed = hospitalBed;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getModuleTime() {
            return moduleTime;
        }

        public void setModuleTime(String moduleTime) {
            this.moduleTime = moduleTime;
        }
    }
}
