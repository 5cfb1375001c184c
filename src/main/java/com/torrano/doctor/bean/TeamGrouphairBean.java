/*
 * Holds a list of mass-message entries behind a result and a message, with no jwtCode. Each
 * DataBean has an id, a name and a list of TeamInfomationVOSBean. That list names the team chats
 * the entry went to, by tid, tname and icon. All fields are plain storage. Lists stay null until
 * set, and getters return the stored list itself.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * The doctor's mass messages to team chats (queryTeamGrouphair); result is read as a String.
 */
public class TeamGrouphairBean {
    /**
     * A String here, not the int used by most beans in this package, so a success check compares
     * text.
     */
    private String result;
    private String msg;
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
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
         * The chats one entry targets. It may be null or empty, and nothing here removes a chat
         * listed twice.
         */
        private List<TeamInfomationVOSBean> teamInfomationVOS;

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

        public List<TeamInfomationVOSBean> getTeamInfomationVOS() {
            return teamInfomationVOS;
        }

        public void setTeamInfomationVOS(List<TeamInfomationVOSBean> teamInfomationVOS) {
            this.teamInfomationVOS = teamInfomationVOS;
        }

        /**
         * One target chat: tid identifies it, and tname and icon are stored as given, unchecked.
         */
        public static class TeamInfomationVOSBean {
            private String tid;
            private String tname;
            private String icon;

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public String getTname() {
                return tname;
            }

            public void setTname(String tname) {
                this.tname = tname;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
