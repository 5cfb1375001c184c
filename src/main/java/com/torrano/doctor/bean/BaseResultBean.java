package com.torrano.doctor.bean;

/**
 * Plain answer: result, msg, jwtCode and a scalar data (an upload's address, a new id), read
 * through toString() or + "".
 */
public class BaseResultBean {
    private int result;
    private String msg;
    private String jwtCode;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
