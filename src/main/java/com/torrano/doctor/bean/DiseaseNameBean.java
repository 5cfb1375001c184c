package com.torrano.doctor.bean;

import java.io.Serializable;

/**
 * A disease picked in a search (id and name); returned as a Serializable list.
 */
public class DiseaseNameBean implements Serializable {
    private String diseaseId;
    private String diseaseName;

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }
}
