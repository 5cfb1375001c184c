/*
 * Holds the detail of one income entry: the reply's result, msg and jwtCode, plus one flat
 * DataBean of 32 string fields. These cover the doctor, the patient, the service, amounts,
 * rewards, cut-off and bank data. Each field has a plain getter and setter and starts as null.
 * Nothing here computes, checks or links one field to another, so callers must handle each field
 * being absent on its own.
 */
package com.torrano.doctor.bean;

/**
 * The detail of one income entry (getQueryServiceOrderDetailUrl); which fields are set depends on
 * the channel.
 */
public class OederDetailsBean {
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
     * All 32 fields are String, including the amounts and dates, so any math or date handling on
     * them needs a parse in the calling code.
     */
    public static class DataBean {
        /**
         * The doctor's name, position and icon are stored side by side with no nested object, so
         * each can be null independently of the others.
         */
        private String doctorName;
        private String doctorPosition;
        private String doctorIcon;
        /**
         * userIcon is a separate field from doctorIcon and from photo; the class does not fall
         * back from one to another when one is unset.
         */
        private String userIcon;
        private String serviceName;
        /**
         * divideMoney and serviceMoney are text, so an amount such as "12.50" must be parsed
         * before it can be added or compared.
         */
        private String divideMoney;
        private String serviceRemark;
        private String serviceMoney;
        /**
         * serviceType is a free String; no set of allowed values is defined in this class.
         */
        private String serviceType;
        private String userName;
        /**
         * userAge and userSex are text as well, matching the String age and sex fields in
         * OrderBean.DataBean and OrderCancelDetailsBean.DataBean.
         */
        private String userAge;
        private String userSex;
        private String descRemark;
        /**
         * evaluate and satisfaction are two separate strings; neither is derived from the other
         * here.
         */
        private String evaluate;
        /**
         * serviceDate and finishTime are stored as the raw strings received, with no parsing or
         * order check between them.
         */
        private String serviceDate;
        private String finishTime;
        private String userId;
        private String satisfaction;
        /**
         * name and photo are distinct from userName/userIcon and doctorName/doctorIcon; the bean
         * does not say or enforce which pair is filled.
         */
        private String name;
        private String photo;
        /**
         * rewardRatioMoney and rewardMoney are independent strings; this class does not compute
         * one from the other.
         */
        private String rewardRatioMoney;
        private String rewardMoney;
        private String activityRemark;
        /**
         * personalIncome, totalAmount and realAmount are held as text with no relation enforced.
         * Any difference, for example "100.00" minus "95.00", must be parsed and computed by the
         * caller.
         */
        private String personalIncome;
        private String totalAmount;
        private String realAmount;
        /**
         * cutOffTime has the same name and type as in NurseCoinFlowDetailBean.DataBean and
         * NurseDeviceInfoBean.DataBean.CutOffVOSBean.
         */
        private String cutOffTime;
        /**
         * serialNumber, bankName, bankCard, realName and cutOffRemark are plain strings, returned
         * exactly as they were set.
         */
        private String serialNumber;
        private String bankName;
        private String bankCard;
        private String realName;
        private String cutOffRemark;

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getDoctorPosition() {
            return doctorPosition;
        }

        public void setDoctorPosition(String doctorPosition) {
            this.doctorPosition = doctorPosition;
        }

        public String getDoctorIcon() {
            return doctorIcon;
        }

        public void setDoctorIcon(String doctorIcon) {
            this.doctorIcon = doctorIcon;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getDivideMoney() {
            return divideMoney;
        }

        public void setDivideMoney(String divideMoney) {
            this.divideMoney = divideMoney;
        }

        public String getServiceRemark() {
            return serviceRemark;
        }

        public void setServiceRemark(String serviceRemark) {
            this.serviceRemark = serviceRemark;
        }

        public String getServiceMoney() {
            return serviceMoney;
        }

        public void setServiceMoney(String serviceMoney) {
            this.serviceMoney = serviceMoney;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserAge() {
            return userAge;
        }

        public void setUserAge(String userAge) {
            this.userAge = userAge;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public String getDescRemark() {
            return descRemark;
        }

        public void setDescRemark(String descRemark) {
            this.descRemark = descRemark;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        public String getServiceDate() {
            return serviceDate;
        }

        public void setServiceDate(String serviceDate) {
            this.serviceDate = serviceDate;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSatisfaction() {
            return satisfaction;
        }

        public void setSatisfaction(String satisfaction) {
            this.satisfaction = satisfaction;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getRewardRatioMoney() {
            return rewardRatioMoney;
        }

        public void setRewardRatioMoney(String rewardRatioMoney) {
            this.rewardRatioMoney = rewardRatioMoney;
        }

        public String getRewardMoney() {
            return rewardMoney;
        }

        public void setRewardMoney(String rewardMoney) {
            this.rewardMoney = rewardMoney;
        }

        public String getActivityRemark() {
            return activityRemark;
        }

        public void setActivityRemark(String activityRemark) {
            this.activityRemark = activityRemark;
        }

        public String getPersonalIncome() {
            return personalIncome;
        }

        public void setPersonalIncome(String personalIncome) {
            this.personalIncome = personalIncome;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(String realAmount) {
            this.realAmount = realAmount;
        }

        public String getCutOffTime() {
            return cutOffTime;
        }

        public void setCutOffTime(String cutOffTime) {
            this.cutOffTime = cutOffTime;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getCutOffRemark() {
            return cutOffRemark;
        }

        public void setCutOffRemark(String cutOffRemark) {
            this.cutOffRemark = cutOffRemark;
        }
    }
}
