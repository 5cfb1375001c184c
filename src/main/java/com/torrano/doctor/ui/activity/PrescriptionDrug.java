/*
 * Two plain field holders with no logic of their own. Every field is private and reached through a
 * matching getter and setter. An unset String field reads as null, and stock reads as 0. Apart
 * from stock, every value is a String, including num, so any parsing or checking happens wherever
 * the values are read.
 */
package com.torrano.doctor.ui.activity;

/**
 * Medicines of a prescription: DataBean for the row shown, DataBean2 for the fields submitted.
 */
public class PrescriptionDrug {
    public static class DataBean {
        private String id;
        private String medicheId;
        private String drugsName;
        private String factory;
        private String format;
        /**
         * The only numeric field; it is 0 until set.
         */
        private int stock;
        /**
         * isRx is held as a String, not a boolean, so it carries whatever value the source
         * supplies.
         */
        private String isRx;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMedicheId() {
            return medicheId;
        }

        public void setMedicheId(String medicheId) {
            this.medicheId = medicheId;
        }

        public String getDrugsName() {
            return drugsName;
        }

        public void setDrugsName(String drugsName) {
            this.drugsName = drugsName;
        }

        public String getFactory() {
            return factory;
        }

        public void setFactory(String factory) {
            this.factory = factory;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public String getIsRx() {
            return isRx;
        }

        public void setIsRx(String isRx) {
            this.isRx = isRx;
        }
    }

    public static class DataBean2 {
        /**
         * medicineId here and medicheId in DataBean are separate fields with different spellings,
         * so copying between the two beans must name each one explicitly.
         */
        private String medicineId;
        private String content;
        /**
         * The quantity is a String, so it is passed on without being parsed.
         */
        private String num;
        private String remark;

        public String getMedicineId() {
            return medicineId;
        }

        public void setMedicineId(String medicineId) {
            this.medicineId = medicineId;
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
