/*
 * Pairs a search reply's result string with a list of matches, each carrying id, name, photo and
 * exist strings plus one boolean; no type here filters, validates or computes anything.
 */
package com.torrano.doctor.bean;

import java.util.List;

/**
 * Patients matching a search for a team chat (findConsumerByPhoneOrName); select is the local tick.
 */
public class FindConsumerByPhoneOrNameBean {
    /**
     * Unlike most sibling replies, result is a String here, so a status check compares text with
     * equals rather than an int.
     */
    private String result;
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String photo;
        private String exist;
        /**
         * A new match always starts false, so a replaced list comes back unticked unless the
         * caller copies each flag over from the old rows.
         */
        private boolean select;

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

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getExist() {
            return exist;
        }

        public void setExist(String exist) {
            this.exist = exist;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
