/*
 * Carries the newest version behind an int result. DataBean gives createTime, versionName, remark
 * and apkUrl. A caller branches on result before reading data, and must test data for null, since
 * it is null until set.
 */
package com.torrano.doctor.bean;

/**
 * The newest app version (getConfigApkapi_query); result 0 none, 1 optional, 2 forced.
 */
public class UpdateVersionBean {
    private int result;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A long, unlike the text times in the other beans here; this code does not fix its unit.
         */
        private long createTime;
        private String versionName;
        private String remark;
        /**
         * Stored as given, with no check that it points to a package file before a caller
         * downloads it.
         */
        private String apkUrl;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }
    }
}
