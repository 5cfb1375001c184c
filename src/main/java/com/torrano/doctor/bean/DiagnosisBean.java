package com.torrano.doctor.bean;

import java.io.Serializable;

/**
 * One diagnosis (ICD name and code); passed back between screens, so it is Serializable.
 */
public class DiagnosisBean implements Serializable {
    private String id;
    private String icdName;
    private String icdId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcdName() {
        return icdName;
    }

    public void setIcdName(String icdName) {
        this.icdName = icdName;
    }

    public String getIcdId() {
        return icdId;
    }

    public void setIcdId(String icdId) {
        this.icdId = icdId;
    }
}
