/*
 * Models a team as a tree. DataBean gives the team name and a first level of DoctorTeamRoleVOS
 * nodes. Each DoctorTeamRoleVOS may hold its own list of the same type, so this code puts no limit
 * on depth. A caller walks the tree recursively and treats a null or empty child list as a leaf.
 * The outer object adds the usual int result, message and jwtCode. Every field is plain storage
 * with no checks, and getters return the stored lists themselves.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * The doctor's team tree (getTeamUrl); each role may hold more roles.
 */
public class TeamBean {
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
        private String name;
        /**
         * The first level of the tree; null until set, so a walker must test it before looping.
         */
        private List<DoctorTeamRoleVOS> doctorTeamRoleVOS;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<DoctorTeamRoleVOS> getDoctorTeamRoleVOS() {
            return doctorTeamRoleVOS;
        }

        public void setDoctorTeamRoleVOS(List<DoctorTeamRoleVOS> doctorTeamRoleVOS) {
            this.doctorTeamRoleVOS = doctorTeamRoleVOS;
        }
    }

    /**
     * One node of the tree. id, type and position are all text, and nothing here links type to a
     * node's depth or limits which values a node may hold.
     */
    public static class DoctorTeamRoleVOS {
        private String id;
        private String name;
        private String type;
        private String position;
        private String icon;
        /**
         * Null or empty for a leaf; a recursive walk must test for both before descending, or it
         * fails on null.
         */
        private List<DoctorTeamRoleVOS> doctorTeamRoleVOS;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public List<DoctorTeamRoleVOS> getDoctorTeamRoleVOS() {
            return doctorTeamRoleVOS;
        }

        public void setDoctorTeamRoleVOS(List<DoctorTeamRoleVOS> doctorTeamRoleVOS) {
            this.doctorTeamRoleVOS = doctorTeamRoleVOS;
        }
    }
}
