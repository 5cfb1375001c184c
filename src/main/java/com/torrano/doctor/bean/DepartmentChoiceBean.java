/*
 * Holds the department tree: result, msg and jwtCode, plus a list of first-level DataBean rows,
 * each with an id, a name, a list of second-level aihuiSecondDepartmentVOS rows and the is flag.
 * There are only getters and setters. No second-level row links back to its parent, so a
 * second-level row is reached only by walking its first-level row.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * First-level departments with their second-level departments (getAihuiDepart). is marks the picked
 * row.
 */
public class DepartmentChoiceBean {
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
        private String departId;
        private String departNm;
        /**
         * The field shares its name with its element type; Java keeps type names and variable
         * names apart, so both compile. The list is null until set.
         */
        private List<aihuiSecondDepartmentVOS> aihuiSecondDepartmentVOS;
        /**
         * A primitive boolean, so it starts false for every row; the accessor is getIs rather than
         * isIs, which JavaBeans still accepts for a boolean property.
         */
        private boolean is;

        public String getDepartId() {
            return departId;
        }

        public void setDepartId(String departId) {
            this.departId = departId;
        }

        public String getDepartNm() {
            return departNm;
        }

        public void setDepartNm(String departNm) {
            this.departNm = departNm;
        }

        public List<aihuiSecondDepartmentVOS> getAihuiSecondDepartmentVOS() {
            return aihuiSecondDepartmentVOS;
        }

        public void setAihuiSecondDepartmentVOS(List<aihuiSecondDepartmentVOS> aihuiSecondDepartmentVOS) {
            this.aihuiSecondDepartmentVOS = aihuiSecondDepartmentVOS;
        }

        public boolean getIs() {
            return is;
        }

        public void setIs(boolean is) {
            this.is = is;
        }
    }

    /**
     * Declared as a sibling of DataBean, not inside it, so outside code names it
     * DepartmentChoiceBean.aihuiSecondDepartmentVOS.
     */
    public static class aihuiSecondDepartmentVOS {
        private String secondDepartId;
        private String secondDepartNm;

        public String getSecondDepartId() {
            return secondDepartId;
        }

        public void setSecondDepartId(String secondDepartId) {
            this.secondDepartId = secondDepartId;
        }

        public String getSecondDepartNm() {
            return secondDepartNm;
        }

        public void setSecondDepartNm(String secondDepartNm) {
            this.secondDepartNm = secondDepartNm;
        }
    }
}
