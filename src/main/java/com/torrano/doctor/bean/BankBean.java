/*
 * Holds the bank card answer: result, msg and jwtCode over a DataBean with id, province, city,
 * county, realName, bankName and bankCard, all Strings. Because bankCard is a String, leading
 * zeros in a card number survive, which a numeric type would drop.
 */
package com.torrano.doctor.bean;

/**
 * The doctor's saved bank card (getBankByUrl); after a save only data.id is read.
 */
public class BankBean {
    /**
     * Primitive int, 0 when absent.
     */
    private int result;
    private String msg;
    private String jwtCode;
    /**
     * Null until set; a caller reading data.id must check data first.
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
         * Kept as text, so an id of any length or form passes through unchanged.
         */
        private String id;
        private String province;
        private String city;
        /**
         * province, city and county are three separate strings; a caller showing a full address
         * joins them itself.
         */
        private String county;
        private String realName;
        private String bankName;
        private String bankCard;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }
    }
}
