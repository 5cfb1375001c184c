/*
 * Wraps one page path in DataBean beside an int result, a message and a jwtCode. All are plain
 * fields with no checks. data and path stay null until set, so a caller that opens the page must
 * test both first.
 */
package com.torrano.doctor.bean;

/**
 * The address of the mall page (getShoppingMall).
 */
public class ShoppingMallBean {
    private int result;
    private String msg;
    private String jwtCode;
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

    public String getJwtCode() {
        return jwtCode;
    }

    public void setJwtCode(String jwtCode) {
        this.jwtCode = jwtCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stored exactly as given; nothing here adds a base address or checks its form.
         */
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
