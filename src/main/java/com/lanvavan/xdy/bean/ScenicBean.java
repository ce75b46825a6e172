/*
 * Holds the home scenic listing: a first picture plus three lists that share one item type. Each
 * item has an id, picture, name, nature, level, juli and content. Because the three lists share a
 * type, code written for an item of one list works for the others.
 */
package com.lanvavan.xdy.bean;

import java.util.List;

/**
 * Scenic area lists (Constant.HOME_SCENIC); the hot, mine and plain lists share one item type.
 */
public class ScenicBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String firstPic;
        /**
         * Each list has its own getter and no default, so any one of them can be null while the
         * others are filled.
         */
        private List<ScenicListBean> scenicHotList;
        private List<ScenicListBean> scenicMineList;
        private List<ScenicListBean> scenicList;

        public String getFirstPic() {
            return firstPic;
        }

        public List<ScenicListBean> getScenicHotList() {
            return scenicHotList;
        }

        public List<ScenicListBean> getScenicMineList() {
            return scenicMineList;
        }

        public List<ScenicListBean> getScenicList() {
            return scenicList;
        }

        /**
         * Read-only item with a numeric scenicId; all other fields, level included, are Strings
         * and need parsing before any numeric comparison.
         */
        public static class ScenicListBean {
            private int scenicId;
            private String picture;
            private String scenicName;
            private String nature;
            private String level;
            private String juli;
            private String content;

            public int getScenicId() {
                return scenicId;
            }

            public String getPicture() {
                return picture;
            }

            public String getScenicName() {
                return scenicName;
            }

            public String getNature() {
                return nature;
            }

            public String getLevel() {
                return level;
            }

            public String getJuli() {
                return juli;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
