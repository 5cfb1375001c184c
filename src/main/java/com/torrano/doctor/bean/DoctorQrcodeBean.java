/*
 * Carries just one DataBean holding qrCode, with no result or msg field; a null data or qrCode is
 * the only sign that nothing was set.
 */
package com.torrano.doctor.bean;

/**
 * The content of the doctor's QR code (getDoctorQrcode).
 */
public class DoctorQrcodeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String qrCode;

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }
    }
}
