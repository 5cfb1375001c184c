package com.torrano.doctor.bean;

import java.util.List;

/**
 * Diagnoses matching a keyword (queryDiagnosisByCondition); result is read as a String.
 */
public class QueryDiagnosisByConditionBean {
    private String result;
    private List<DiagnosisBean> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<DiagnosisBean> getData() {
        return data;
    }

    public void setData(List<DiagnosisBean> data) {
        this.data = data;
    }
}
