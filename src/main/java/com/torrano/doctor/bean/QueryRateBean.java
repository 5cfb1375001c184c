/*
 * Carries a reply whose data is a single double rather than a nested object, next to an int
 * result, a message and a jwtCode.
 */
package com.torrano.doctor.bean;

/**
 * The withdrawal fee rate (getQueryRateUrl).
 */
public class QueryRateBean {
    private int result;
    private String msg;
    private String jwtCode;
    /**
     * A primitive double, so an absent value reads as 0.0, not null.
     */
    private double data;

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

    public String getJwtCode() {
        return jwtCode;
    }

    public void setJwtCode(String jwtCode) {
        this.jwtCode = jwtCode;
    }

    public double getData() {
        return data;
    }

    public void setData(double data) {
        this.data = data;
    }
}
