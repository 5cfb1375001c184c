/*
 * Holds a string result and a DataBean with three separate lists of DiagnosisBean: consumer,
 * doctor and depart. The lists are independent fields, so the same diagnosis may appear in more
 * than one, and any of them may be null when not set.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * Diagnoses used before, for the patient, the doctor and the department (queryHistoryDiagnosis).
 */
public class QueryHistoryDiagnosisBean {
    private String result;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Setters store the given list reference itself, so later changes to that list show
         * through the getter.
         */
        private List<DiagnosisBean> consumer;
        private List<DiagnosisBean> doctor;
        private List<DiagnosisBean> depart;

        public List<DiagnosisBean> getConsumer() {
            return consumer;
        }

        public void setConsumer(List<DiagnosisBean> consumer) {
            this.consumer = consumer;
        }

        public List<DiagnosisBean> getDoctor() {
            return doctor;
        }

        public void setDoctor(List<DiagnosisBean> doctor) {
            this.doctor = doctor;
        }

        public List<DiagnosisBean> getDepart() {
            return depart;
        }

        public void setDepart(List<DiagnosisBean> depart) {
            this.depart = depart;
        }
    }
}
