/*
 * Wraps the reply to a give action: an int result, msg text and one DataBean whose single field is
 * the order number string.
 */
package com.torrano.doctor.bean;

/**
 * Answer of giving a service package (getGiveServiceUrl); data.orderNo is the new order.
 */
public class GiveServiceBean {
    private int result;
    private String msg;
    /**
     * May be null while result and msg still hold values, so check data before reading the order
     * number.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
