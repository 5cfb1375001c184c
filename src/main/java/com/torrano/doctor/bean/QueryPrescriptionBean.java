/*
 * Holds one DataBean describing a prescription: the patient's name, sex and age, the text fields
 * his and res, two int states, the pharmacist and doctor names, and a list of MedicinesBean lines.
 * Each medicine line keeps medicineId, productName, production, specification, content, num and
 * remark, all as strings. The class adds no logic; callers walk getData().getMedicines() and must
 * handle null at each step.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * A sent prescription (getQueryPrescription). userSex holds the number as sent.
 */
public class QueryPrescriptionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String userName;
        /**
         * Typed as Object, so its runtime type depends on how the value was set; a caller must
         * check it with instanceof or pass it through String.valueOf before showing it.
         */
        private Object userSex;
        /**
         * userAge is a string, unlike the sex field, so it can be shown directly but must be
         * parsed for any numeric use.
         */
        private String userAge;
        private String his;
        private String res;
        /**
         * medState and state are ints; a missing value reads as 0, which callers cannot tell apart
         * from a real 0.
         */
        private int medState;
        private int state;
        private String pharmacistName;
        private String doctorName;
        /**
         * Keeps the list reference passed to the setter, with the lines in the order they were
         * set.
         */
        private List<MedicinesBean> medicines;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public Object getUserSex() {
            return userSex;
        }

        public void setUserSex(Object userSex) {
            this.userSex = userSex;
        }

        public String getUserAge() {
            return userAge;
        }

        public void setUserAge(String userAge) {
            this.userAge = userAge;
        }

        public String getHis() {
            return his;
        }

        public void setHis(String his) {
            this.his = his;
        }

        public String getRes() {
            return res;
        }

        public void setRes(String res) {
            this.res = res;
        }

        public int getMedState() {
            return medState;
        }

        public void setMedState(int medState) {
            this.medState = medState;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getPharmacistName() {
            return pharmacistName;
        }

        public void setPharmacistName(String pharmacistName) {
            this.pharmacistName = pharmacistName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public List<MedicinesBean> getMedicines() {
            return medicines;
        }

        public void setMedicines(List<MedicinesBean> medicines) {
            this.medicines = medicines;
        }

        public static class MedicinesBean {
            /**
             * medicineId is a string, compared with equals.
             */
            private String medicineId;
            private String productName;
            private String production;
            private String specification;
            private String content;
            /**
             * num is text, so quantities must be parsed before any sum.
             */
            private String num;
            /**
             * remark here is a String per medicine line, unlike the Object-typed remark in
             * PrescriptionState.
             */
            private String remark;

            public String getMedicineId() {
                return medicineId;
            }

            public void setMedicineId(String medicineId) {
                this.medicineId = medicineId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProduction() {
                return production;
            }

            public void setProduction(String production) {
                this.production = production;
            }

            public String getSpecification() {
                return specification;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
