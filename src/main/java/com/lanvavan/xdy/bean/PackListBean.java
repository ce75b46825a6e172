/*
 * Holds the voice packages of one scenic area, each with an id, picture, style and label, all read
 * through getters only.
 */
package com.lanvavan.xdy.bean;

import java.util.List;

/**
 * Voice packages of a scenic area (/ScenicSpots/packageList).
 */
public class PackListBean {
    /**
     * Null until filled, with no empty-list default.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int packageId;
        private String picture;
        private String style;
        private String label;

        public int getPackageId() {
            return packageId;
        }

        public String getPicture() {
            return picture;
        }

        public String getStyle() {
            return style;
        }

        public String getLabel() {
            return label;
        }
    }
}
