/*
 * Holds a patient's settings page data: an int result, a message and a jwtCode around one
 * DataBean. That DataBean has playStatus, consultNum and a nested UserinfoBean of profile fields.
 * Every value, age and the consult count included, is kept as text with no parsing or checks. A
 * caller parses numbers itself and tests for null. DataBean and UserinfoBean are separate objects,
 * so data may be set while userinfo is still null.
 */
package com.torrano.doctor.bean;

/**
 * A patient's settings page data (getQueryUserInformationUrl).
 */
public class UserSettingBean {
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
         * Status as text; this class does not fix the values it takes, so callers compare it
         * against the strings they expect.
         */
        private String playStatus;
        /**
         * A count kept as a String: parse it before any arithmetic, and allow for null or
         * non-numeric text.
         */
        private String consultNum;
        private UserinfoBean userinfo;

        public String getPlayStatus() {
            return playStatus;
        }

        public void setPlayStatus(String playStatus) {
            this.playStatus = playStatus;
        }

        public String getConsultNum() {
            return consultNum;
        }

        public void setConsultNum(String consultNum) {
            this.consultNum = consultNum;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        /**
         * Profile fields of one patient. photo holds an image address and remark holds free text;
         * both are stored as given.
         */
        public static class UserinfoBean {
            private String id;
            private String remark;
            private String userName;
            private String sex;
            /**
             * Age is text, not a number, so it can be shown as it is but must be parsed before
             * comparing.
             */
            private String age;
            private String groupName;
            private String photo;
            private String channelDesc;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getChannelDesc() {
                return channelDesc;
            }

            public void setChannelDesc(String channelDesc) {
                this.channelDesc = channelDesc;
            }
        }
    }
}
