package com.torrano.doctor.bean;

/**
 * Plain answer whose result is read as a String ("1" is success).
 */
public class CommonBean {
    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
