/*
 * Wraps the doctor's recently used medicines and categories: msg plus one DataBean holding two
 * lists. Both lists use the same MedicinesBean row type, with medicineName, effectSecondName and
 * num, so one class serves both.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * The doctor's recently used medicines and categories (getQueryUsedMedicine).
 */
public class DrugHistroyAndType {
    private String msg;
    /**
     * There is no result field here, unlike sibling beans, so msg and a non-null data are what a
     * caller can check.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<MedicinesBean> medicines;
        /**
         * Separate from medicines although of the same type; each list stays null until its own
         * setter runs, independent of the other.
         */
        private List<MedicinesBean> effectSeconds;

        public List<MedicinesBean> getMedicines() {
            return medicines;
        }

        public void setMedicines(List<MedicinesBean> medicines) {
            this.medicines = medicines;
        }

        public List<MedicinesBean> getEffectSeconds() {
            return effectSeconds;
        }

        public void setEffectSeconds(List<MedicinesBean> effectSeconds) {
            this.effectSeconds = effectSeconds;
        }

        public static class MedicinesBean {
            private String medicineName;
            private String effectSecondName;
            /**
             * A String, so any numeric use needs parsing first.
             */
            private String num;

            public String getMedicineName() {
                return medicineName;
            }

            public void setMedicineName(String medicineName) {
                this.medicineName = medicineName;
            }

            public String getEffectSecondName() {
                return effectSecondName;
            }

            public void setEffectSecondName(String effectSecondName) {
                this.effectSecondName = effectSecondName;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
