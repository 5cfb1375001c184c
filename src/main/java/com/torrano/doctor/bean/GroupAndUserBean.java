/*
 * Describes a grouped patient list. The reply holds result, msg and a list of groups; each group
 * pairs a name with a list of patient entries and one boolean, and each entry has six String
 * fields. No type here sorts, counts or links groups and patients; they are plain holders filled
 * through setters.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * The doctor's groups with their patients (getQueryDoctorGroupAndUserUrl). is marks a folded group.
 */
public class GroupAndUserBean {
    private int result;
    private String msg;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String groupName;
        /**
         * The element type is the nested class getList, whose name matches the getter getList(),
         * so group.getList() returns a List<getList>.
         */
        private List<getList> list;
        /**
         * Starts false for each new group; as a primitive it never reads null, and its accessor is
         * isIs.
         */
        private boolean is;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<getList> getList() {
            return list;
        }

        public void setList(List<getList> list) {
            this.list = list;
        }

        public boolean isIs() {
            return is;
        }

        public void setIs(boolean is) {
            this.is = is;
        }
    }

    /**
     * A lowercase class name used as it stands; a different nested class in GroupHairNewBean has
     * the same name, so code using both must qualify them.
     */
    public static class getList {
        private String id;
        private String userName;
        /**
         * Age is kept as a String, so arithmetic or sorting by age needs parsing; in string order
         * "100" comes before "99".
         */
        private String age;
        private String sex;
        private String remark;
        private String photo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
