/*
 * Holds the doctor profile answer: result, msg and jwtCode over a DataBean. The DataBean has four
 * ints (score, diseasesState, serviceState, bankState), a goodDiseases list of listBean and an
 * InfoBean of profile strings. The ints default to 0 when absent and the object fields to null, so
 * a missing state looks the same as a state of 0. InfoBean keeps every value as a String, amounts
 * and counts included, and stores certificates and licenses in numbered slots rather than lists.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * The doctor's profile (getQueryByIdUrl): completeness, states, good-at diseases and the info
 * block.
 */
public class ByIdBean {
    /**
     * Primitive int, 0 when absent.
     */
    private int result;
    private String msg;
    private String jwtCode;
    /**
     * Null until set; guard it before calling getInfo or any state getter.
     */
    private DataBean data;

    /**
     * Plain accessors with no checks; the setters accept any value, including null for the object
     * fields.
     */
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
         * No range is checked here; the value is stored as given.
         */
        private int score;
        /**
         * The three state ints are separate values, each defaulting to 0; no method here ties them
         * to each other or to score.
         */
        private int diseasesState;
        private int serviceState;
        private int bankState;
        /**
         * Its element type listBean declares no fields, so each element keeps no data beyond its
         * place in the list.
         */
        private List<listBean> goodDiseases;
        /**
         * Null until set; all profile text lives here rather than on DataBean itself.
         */
        private InfoBean info;

        /**
         * Returns the int as stored, so 0 may mean either a real score of 0 or one that was never
         * set.
         */
        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getDiseasesState() {
            return diseasesState;
        }

        public void setDiseasesState(int diseasesState) {
            this.diseasesState = diseasesState;
        }

        public int getServiceState() {
            return serviceState;
        }

        public void setServiceState(int serviceState) {
            this.serviceState = serviceState;
        }

        /**
         * bankState, like the other states, is a bare int; no constant here names its values, so
         * callers compare numbers.
         */
        public int getBankState() {
            return bankState;
        }

        public void setBankState(int bankState) {
            this.bankState = bankState;
        }

        public List<listBean> getGoodDiseases() {
            return goodDiseases;
        }

        /**
         * Stores the given list itself, not a copy, so later changes to that list show through
         * getGoodDiseases.
         */
        public void setGoodDiseases(List<listBean> goodDiseases) {
            this.goodDiseases = goodDiseases;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {
            private String name;
            private String position;
            /**
             * hosptialNm is the field's exact spelling, so code must use getHosptialNm.
             */
            private String hosptialNm;
            /**
             * welcome is a String shown as given; nothing here limits its length.
             */
            private String welcome;
            /**
             * totalAmount, totalOrderNums and income are Strings, so summing or formatting them
             * needs parsing first, and a non-numeric value would fail that parse.
             */
            private String totalAmount;
            private String totalOrderNums;
            private String income;
            private String individual;
            private String remark;
            /**
             * secondDepartId is a String like the name beside it, so it is compared with equals.
             */
            private String secondDepartNm;
            private String secondDepartId;
            /**
             * icon is a String and null until set; guard it before loading.
             */
            private String icon;
            /**
             * teamId is null until set, so guard it before any lookup by it.
             */
            private String teamId;
            /**
             * cardFacade and cardLdentity are two separate strings, used under the names as they
             * stand.
             */
            private String cardFacade;
            private String cardLdentity;
            /**
             * There are four numbered slots for each document kind. The first has no suffix and
             * the rest run 2 to 4, so a loop over them must treat the first slot specially, and a
             * fifth item has nowhere to go without a new field and accessors.
             */
            private String physicianQualificationCertificate;
            private String physicianQualificationCertificate2;
            private String physicianQualificationCertificate3;
            private String physicianQualificationCertificate4;
            /**
             * Same four-slot pattern: titleCertificate, then titleCertificate2 to
             * titleCertificate4.
             */
            private String titleCertificate;
            private String titleCertificate2;
            private String titleCertificate3;
            private String titleCertificate4;
            /**
             * doctorLicense follows the same layout, unsuffixed first and then 2 to 4.
             */
            private String doctorLicense;
            private String doctorLicense2;
            private String doctorLicense3;
            private String doctorLicense4;
            /**
             * signature is a String like the rest, null until set.
             */
            private String signature;

            /**
             * Getters return the stored reference directly, so a null field reaches the caller as
             * null.
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getHosptialNm() {
                return hosptialNm;
            }

            public void setHosptialNm(String hosptialNm) {
                this.hosptialNm = hosptialNm;
            }

            public String getWelcome() {
                return welcome;
            }

            public void setWelcome(String welcome) {
                this.welcome = welcome;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(String totalAmount) {
                this.totalAmount = totalAmount;
            }

            public String getTotalOrderNums() {
                return totalOrderNums;
            }

            public void setTotalOrderNums(String totalOrderNums) {
                this.totalOrderNums = totalOrderNums;
            }

            public String getIncome() {
                return income;
            }

            public void setIncome(String income) {
                this.income = income;
            }

            public String getIndividual() {
                return individual;
            }

            public void setIndividual(String individual) {
                this.individual = individual;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getSecondDepartNm() {
                return secondDepartNm;
            }

            public void setSecondDepartNm(String secondDepartNm) {
                this.secondDepartNm = secondDepartNm;
            }

            public String getSecondDepartId() {
                return secondDepartId;
            }

            public void setSecondDepartId(String secondDepartId) {
                this.secondDepartId = secondDepartId;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getTeamId() {
                return teamId;
            }

            public void setTeamId(String teamId) {
                this.teamId = teamId;
            }

            public String getCardFacade() {
                return cardFacade;
            }

            public void setCardFacade(String cardFacade) {
                this.cardFacade = cardFacade;
            }

            public String getCardLdentity() {
                return cardLdentity;
            }

            public void setCardLdentity(String cardLdentity) {
                this.cardLdentity = cardLdentity;
            }

            /**
             * Each certificate and license slot has its own getter and setter pair, so changing
             * the slot count needs matching accessors here.
             */
            public String getPhysicianQualificationCertificate() {
                return physicianQualificationCertificate;
            }

            public void setPhysicianQualificationCertificate(String physicianQualificationCertificate) {
                this.physicianQualificationCertificate = physicianQualificationCertificate;
            }

            public String getPhysicianQualificationCertificate2() {
                return physicianQualificationCertificate2;
            }

            public void setPhysicianQualificationCertificate2(String physicianQualificationCertificate2) {
                this.physicianQualificationCertificate2 = physicianQualificationCertificate2;
            }

            public String getPhysicianQualificationCertificate3() {
                return physicianQualificationCertificate3;
            }

            public void setPhysicianQualificationCertificate3(String physicianQualificationCertificate3) {
                this.physicianQualificationCertificate3 = physicianQualificationCertificate3;
            }

            public String getPhysicianQualificationCertificate4() {
                return physicianQualificationCertificate4;
            }

            public void setPhysicianQualificationCertificate4(String physicianQualificationCertificate4) {
                this.physicianQualificationCertificate4 = physicianQualificationCertificate4;
            }

            public String getTitleCertificate() {
                return titleCertificate;
            }

            public void setTitleCertificate(String titleCertificate) {
                this.titleCertificate = titleCertificate;
            }

            public String getTitleCertificate2() {
                return titleCertificate2;
            }

            public void setTitleCertificate2(String titleCertificate2) {
                this.titleCertificate2 = titleCertificate2;
            }

            public String getTitleCertificate3() {
                return titleCertificate3;
            }

            public void setTitleCertificate3(String titleCertificate3) {
                this.titleCertificate3 = titleCertificate3;
            }

            public String getTitleCertificate4() {
                return titleCertificate4;
            }

            public void setTitleCertificate4(String titleCertificate4) {
                this.titleCertificate4 = titleCertificate4;
            }

            public String getDoctorLicense() {
                return doctorLicense;
            }

            public void setDoctorLicense(String doctorLicense) {
                this.doctorLicense = doctorLicense;
            }

            public String getDoctorLicense2() {
                return doctorLicense2;
            }

            public void setDoctorLicense2(String doctorLicense2) {
                this.doctorLicense2 = doctorLicense2;
            }

            public String getDoctorLicense3() {
                return doctorLicense3;
            }

            public void setDoctorLicense3(String doctorLicense3) {
                this.doctorLicense3 = doctorLicense3;
            }

            public String getDoctorLicense4() {
                return doctorLicense4;
            }

            public void setDoctorLicense4(String doctorLicense4) {
                this.doctorLicense4 = doctorLicense4;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }
        }

        /** One good-at disease. Callers only keep the list; no field of it is read. */
        public static class listBean {
        }
    }
}
