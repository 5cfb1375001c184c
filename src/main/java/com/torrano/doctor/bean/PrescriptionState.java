/*
 * Holds a list of log entries, each with a creation time, a role, an int state, a user name and a
 * remark. The class does no sorting or filtering, so entries keep the order in which the list was
 * set, and data stays null until a list is assigned.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * The status log of a prescription (getQueryLog). remark holds whatever value was set.
 */
public class PrescriptionState {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A raw long with no conversion to a date in this class.
         */
        private long createTime;
        /**
         * Typed as Object, so callers must check the runtime type before treating it as text.
         */
        private Object remark;
        private String role;
        private int state;
        private String userName;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
