/*
 * Wraps a status, a message, a jwtCode and a DataBean with the team's introduction, name, start
 * and end times and a TeamDoctorsBean. TeamDoctorsBean holds two lists: doctors as the top-level
 * DoctorBean and patients as its own nested UserBean. Reaching the members takes
 * getData().getTeamDoctors() and then getDoctor() or getUser(), and each step may return null.
 * This DoctorBean has the same fields as IMTeamDelBean.DoctorBean, but the two are separate types
 * and cannot be assigned to each other.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * A team chat's details and members (getTeamDetailUrl); patients are copied into DoctorBean rows
 * with is 1.
 */
public class IMTeamIntroductionBean {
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
        private String intro;
        /**
         * tname, startTime and endTime are all text; as strings the two times compare character by
         * character only, so parse them before comparing.
         */
        private String tname;
        private String startTime;
        private String endTime;
        /**
         * The members sit one level deeper than in IMTeamDelBean, inside TeamDoctorsBean rather
         * than directly on DataBean.
         */
        private TeamDoctorsBean teamDoctors;

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public TeamDoctorsBean getTeamDoctors() {
            return teamDoctors;
        }

        public void setTeamDoctors(TeamDoctorsBean teamDoctors) {
            this.teamDoctors = teamDoctors;
        }

        public static class TeamDoctorsBean {
            /**
             * DoctorBean resolves to the top-level IMTeamIntroductionBean.DoctorBean, since
             * neither DataBean nor TeamDoctorsBean declares one.
             */
            private List<DoctorBean> doctor;
            private List<UserBean> user;

            public List<DoctorBean> getDoctor() {
                return doctor;
            }

            public void setDoctor(List<DoctorBean> doctor) {
                this.doctor = doctor;
            }

            public List<UserBean> getUser() {
                return user;
            }

            public void setUser(List<UserBean> user) {
                this.user = user;
            }

            /**
             * Unlike IMTeamDelBean's UserBean, this one has no id field, only userId, so code
             * moved between the two must not rely on getId.
             */
            public static class UserBean {
                private String userId;
                private String name;
                private String sex;
                private String age;
                private String icon;

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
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

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
            }
        }
    }

    /**
     * Static and outside DataBean, so a DoctorBean row can be created on its own, without a
     * DataBean or a TeamDoctorsBean.
     */
    public static class DoctorBean {
        private String doctorId;
        private String doctorName;
        private String position;
        private String hospitalName;
        private String remark;
        private String doctorIcon;
        /**
         * sex and age also appear on UserBean, so a DoctorBean row has fields for those values;
         * the doctor rows of IMTeamAddBean have no such fields.
         */
        private String sex;
        private String age;
        /**
         * is reads 0 unless setIs is called, so a row left unset stays distinct from one set to 1.
         */
        private int is;

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDoctorIcon() {
            return doctorIcon;
        }

        public void setDoctorIcon(String doctorIcon) {
            this.doctorIcon = doctorIcon;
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

        public int getIs() {
            return is;
        }

        public void setIs(int is) {
            this.is = is;
        }
    }
}
