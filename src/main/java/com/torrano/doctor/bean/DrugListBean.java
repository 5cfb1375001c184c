/*
 * Wraps one page of medicines: result, msg and jwtCode, plus DataBean rows describing each
 * medicine by ids, common name, stock, price, packing, production, recipe, detail URL and
 * specification. Within a row only price is numeric; every other field is a String passed through
 * as received.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * One page of medicines (getDrugListUrl). A price of 0 is not shown.
 */
public class DrugListBean {
    private int result;
    private String msg;
    private String jwtCode;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Two identifiers, id and medicineId, are kept side by side; nothing here relates one to
         * the other, so calling code must pick the one it expects.
         */
        private String id;
        private String medicineId;
        private String commonName;
        /**
         * stock is text, so checking it against zero needs parsing; a null stock is not the same
         * as "0".
         */
        private String stock;
        /**
         * A primitive double that starts at 0.0, so a row whose price was never set looks the same
         * as a real price of 0 and is hidden as well; for example, a row with only commonName set
         * shows no price.
         */
        private double price;
        private String packing;
        private String production;
        private String recipe;
        private String detailUrl;
        private String specification;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMedicineId() {
            return medicineId;
        }

        public void setMedicineId(String medicineId) {
            this.medicineId = medicineId;
        }

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        /**
         * Returns the raw double; any display formatting, such as rounding to two decimals, is
         * left to the caller.
         */
        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getPacking() {
            return packing;
        }

        public void setPacking(String packing) {
            this.packing = packing;
        }

        public String getProduction() {
            return production;
        }

        public void setProduction(String production) {
            this.production = production;
        }

        public String getRecipe() {
            return recipe;
        }

        public void setRecipe(String recipe) {
            this.recipe = recipe;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }
    }
}
