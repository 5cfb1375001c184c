/*
 * Lists mass messages. The reply holds result, msg and a list of batches, and each batch holds its
 * id and name, the patients it went to, and one log object with a type and a content string. The
 * nested types sit inside DataBean, so they are referenced as
 * GroupHairBean.DataBean.UserInfomationVOSBean and GroupHairBean.DataBean.GrouphairLogVOBean.
 * Nothing here computes; every value passes through a getter and setter pair.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * The doctor's mass messages to patients (getGroupHair).
 */
public class GroupHairBean {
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
        private String grouphairId;
        private String grouphairName;
        /**
         * The recipients of this batch, held by reference and null until set.
         */
        private List<UserInfomationVOSBean> userInfomationVOS;
        /**
         * A single log entry rather than a list, so each batch holds only one type and content
         * pair.
         */
        private GrouphairLogVOBean grouphairLogVO;

        public String getGrouphairId() {
            return grouphairId;
        }

        public void setGrouphairId(String grouphairId) {
            this.grouphairId = grouphairId;
        }

        public String getGrouphairName() {
            return grouphairName;
        }

        public void setGrouphairName(String grouphairName) {
            this.grouphairName = grouphairName;
        }

        public List<UserInfomationVOSBean> getUserInfomationVOS() {
            return userInfomationVOS;
        }

        public void setUserInfomationVOS(List<UserInfomationVOSBean> userInfomationVOS) {
            this.userInfomationVOS = userInfomationVOS;
        }

        public GrouphairLogVOBean getGrouphairLogVO() {
            return grouphairLogVO;
        }

        public void setGrouphairLogVO(GrouphairLogVOBean grouphairLogVO) {
            this.grouphairLogVO = grouphairLogVO;
        }

        /**
         * Static, so instances exist without a batch object; it carries only id, userName and
         * photo, fewer fields than the patient entries in the group list beans.
         */
        public static class UserInfomationVOSBean {
            private String id;
            private String userName;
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

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }
        }

        /**
         * Both fields are Strings, so callers compare type as text.
         */
        public static class GrouphairLogVOBean {
            private String type;
            private String content;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
