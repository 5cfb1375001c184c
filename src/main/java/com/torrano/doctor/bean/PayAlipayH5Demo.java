package com.torrano.doctor.bean;

/**
 * The Alipay order the mall page hands over; data.payStr goes to PayTask.
 */
public class PayAlipayH5Demo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String payStr;

        public String getPayStr() {
            return payStr;
        }

        public void setPayStr(String payStr) {
            this.payStr = payStr;
        }
    }
}
