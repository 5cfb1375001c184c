/*
 * Holds a month of readings as data.table, a list of TableBean days, each with a date and a list
 * of ListsBean cells. Beside the table sit the height, normal and low strings and a
 * DefaultBloodBean of three doubles, val1 to val3. Walking the table goes data, then each
 * TableBean, then its lists, and any level may be null. BloodSugarSettingBean keeps val1 to val3
 * as Strings, so values cannot be assigned between the two classes directly.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * A month of blood sugar readings for the table (getBloodTableUrl), with the share of high, normal
 * and low readings.
 */
public class BloodSugarFromBean {
    /**
     * Primitive int, 0 when absent.
     */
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
         * height, normal and low are text, so showing them as numbers or summing them needs
         * parsing.
         */
        private String height;
        private String normal;
        private String low;
        private List<TableBean> table;
        private DefaultBloodBean defaultBlood;

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getNormal() {
            return normal;
        }

        public void setNormal(String normal) {
            this.normal = normal;
        }

        public String getLow() {
            return low;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public List<TableBean> getTable() {
            return table;
        }

        public void setTable(List<TableBean> table) {
            this.table = table;
        }

        public DefaultBloodBean getDefaultBlood() {
            return defaultBlood;
        }

        public void setDefaultBlood(DefaultBloodBean defaultBlood) {
            this.defaultBlood = defaultBlood;
        }

        public static class DefaultBloodBean {
            /**
             * Doubles, so a missing value reads 0.0, not null, and a real 0.0 cannot be told apart
             * from an absent one.
             */
            private double val1;
            private double val2;
            private double val3;

            public double getVal1() {
                return val1;
            }

            public void setVal1(double val1) {
                this.val1 = val1;
            }

            public double getVal2() {
                return val2;
            }

            public void setVal2(double val2) {
                this.val2 = val2;
            }

            public double getVal3() {
                return val3;
            }

            public void setVal3(double val3) {
                this.val3 = val3;
            }
        }
    }

    /**
     * Declared at the outer level, not inside DataBean, so code names it
     * BloodSugarFromBean.TableBean.
     */
    public static class TableBean {
        /**
         * date is text, so ordering days by it is text ordering.
         */
        private String date;
        /**
         * Null until set; guard it before iterating a day's cells.
         */
        private List<ListsBean> lists;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        public static class ListsBean {
            /**
             * valueOne is an int, so it reads 0 when missing, while valueTwo and id are Strings
             * that read null.
             */
            private int valueOne;
            private String valueTwo;
            private String id;

            public int getValueOne() {
                return valueOne;
            }

            public void setValueOne(int valueOne) {
                this.valueOne = valueOne;
            }

            public String getValueTwo() {
                return valueTwo;
            }

            public void setValueTwo(String valueTwo) {
                this.valueTwo = valueTwo;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
