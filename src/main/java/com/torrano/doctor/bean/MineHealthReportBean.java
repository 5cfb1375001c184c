/*
 * Holds reports in three nested levels: DataBean keeps a list of InspectionReportBean, one per
 * date string, and each of those keeps a list of PictureListBean with id, picture and alias.
 * Walking all pictures takes a loop over getData().getInspectionReport() and an inner loop over
 * getPictureList(), with null checks on the bean and on both lists.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * A patient's inspection reports by date, with their pictures (getHealthReportDate).
 */
public class MineHealthReportBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<InspectionReportBean> inspectionReport;

        public List<InspectionReportBean> getInspectionReport() {
            return inspectionReport;
        }

        public void setInspectionReport(List<InspectionReportBean> inspectionReport) {
            this.inspectionReport = inspectionReport;
        }

        public static class InspectionReportBean {
            /**
             * dateStr is text and the list keeps whatever order it was given; nothing here sorts
             * or groups the dates.
             */
            private String dateStr;
            private List<PictureListBean> pictureList;

            public String getDateStr() {
                return dateStr;
            }

            public void setDateStr(String dateStr) {
                this.dateStr = dateStr;
            }

            public List<PictureListBean> getPictureList() {
                return pictureList;
            }

            public void setPictureList(List<PictureListBean> pictureList) {
                this.pictureList = pictureList;
            }

            public static class PictureListBean {
                private String id;
                /**
                 * picture and alias are separate strings, and neither is checked for being null or
                 * empty here.
                 */
                private String picture;
                private String alias;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getPicture() {
                    return picture;
                }

                public void setPicture(String picture) {
                    this.picture = picture;
                }

                public String getAlias() {
                    return alias;
                }

                public void setAlias(String alias) {
                    this.alias = alias;
                }
            }
        }
    }
}
