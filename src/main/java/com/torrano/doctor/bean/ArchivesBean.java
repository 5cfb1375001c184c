/*
 * Models the archive answer as nested holders. The outer object carries result and msg, and
 * DataBean carries exist, allergicHistory, an InfoBean of the patient's identity fields and a list
 * of HealthRecord entries. HealthRecord and HospitalRecord are declared at the outer level rather
 * than inside DataBean, so code names them ArchivesBean.HealthRecord and
 * ArchivesBean.HospitalRecord. Unlike most answers in this package, this one has no jwtCode field.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * A patient's health archive (getQueryNotesUrl): base info, allergy history and the latest reading
 * of each kind.
 */
public class ArchivesBean {
    /**
     * Primitive, so it defaults to 0 when missing; msg and data default to null.
     */
    private int result;
    private String msg;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * exist is a String, not a boolean, so a check on it must compare text.
         */
        private String exist;
        private String allergicHistory;
        private InfoBean info;
        /**
         * Null until set, so guard before iterating; each element names its kind in its type
         * field.
         */
        private List<HealthRecord> healthRecord;

        public String getExist() {
            return exist;
        }

        public void setExist(String exist) {
            this.exist = exist;
        }

        public String getAllergicHistory() {
            return allergicHistory;
        }

        public void setAllergicHistory(String allergicHistory) {
            this.allergicHistory = allergicHistory;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<HealthRecord> getHealthRecord() {
            return healthRecord;
        }

        public void setHealthRecord(List<HealthRecord> healthRecord) {
            this.healthRecord = healthRecord;
        }

        /**
         * The identity block nested under data, reached as data.getInfo() and null until set.
         */
        public static class InfoBean {
            private String id;
            private String idCard;
            private String name;
            /**
             * age and sex, like idCard, are Strings, so a numeric age must be parsed before use.
             */
            private String age;
            private String sex;
            private String typeName;
            private String icon;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIdCard() {
                return idCard;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }

    /**
     * Every field is a String, so valueThree and createTime are shown as given and need parsing
     * for any arithmetic or sorting.
     */
    public static class HealthRecord {
        private String type;
        private String noteId;
        private String valueThree;
        private String createTime;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNoteId() {
            return noteId;
        }

        public void setNoteId(String noteId) {
            this.noteId = noteId;
        }

        public String getValueThree() {
            return valueThree;
        }

        public void setValueThree(String valueThree) {
            this.valueThree = valueThree;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * Three text fields, hospName, hospTime and disease; since hospTime is a String, it sorts as
     * text unless parsed.
     */
    public static class HospitalRecord {
        private String hospName;
        private String hospTime;
        private String disease;

        public String getHospName() {
            return hospName;
        }

        public void setHospName(String hospName) {
            this.hospName = hospName;
        }

        public String getHospTime() {
            return hospTime;
        }

        public void setHospTime(String hospTime) {
            this.hospTime = hospTime;
        }

        public String getDisease() {
            return disease;
        }

        public void setDisease(String disease) {
            this.disease = disease;
        }
    }
}
