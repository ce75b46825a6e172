/*
 * Holds a scenic area's play list: a source, a title and a list of voice packages. Each package
 * has its own list of voice items with a port id, title, content, src, voice address and
 * coordinates. The package and item types are Serializable and have setters, so they can travel
 * between screens and be changed after parsing. The two outer levels have getters only.
 */
package com.lanvavan.xdy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Voice packages with their items (/ScenicSpots/playlist). check, isrepeat and isclick are
 * flags of the app, not of the server.
 */
public class playListBean {
    /**
     * A single object that is null until filled.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String src;
        private String title;
        private List<ScenicFeatureBean> scenicFeature;

        public String getSrc() {
            return src;
        }

        public String getTitle() {
            return title;
        }

        public List<ScenicFeatureBean> getScenicFeature() {
            return scenicFeature;
        }

        /**
         * One package; since its items are also Serializable, a package can be serialized with its
         * items, provided the list implementation is serializable too.
         */
        public static class ScenicFeatureBean implements Serializable {
            private int voicePackageId;
            private String voicePackageName;
            private String voicePackagePicture;
            /**
             * Starts false on every new or parsed package; nothing here clears the other packages,
             * so code that selects one package must unmark the rest itself.
             */
            private boolean check;
            /**
             * Has no setter, so only the parser or the list returned by the getter can change the
             * items.
             */
            private List<VoicePackageListBean> voicePackageList;

            public int getVoicePackageId() {
                return voicePackageId;
            }

            public void setVoicePackageId(int voicePackageId) {
                this.voicePackageId = voicePackageId;
            }

            public String getVoicePackageName() {
                return voicePackageName;
            }

            public void setVoicePackageName(String voicePackageName) {
                this.voicePackageName = voicePackageName;
            }

            public String getVoicePackagePicture() {
                return voicePackagePicture;
            }

            public void setVoicePackagePicture(String voicePackagePicture) {
                this.voicePackagePicture = voicePackagePicture;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public List<VoicePackageListBean> getVoicePackageList() {
                return voicePackageList;
            }

            public static class VoicePackageListBean implements Serializable {
                private int portId;
                private String title;
                private String content;
                private String src;
                private String voiceAddr;
                /**
                 * Latitude and longitude are Strings; parse them before computing distances, and
                 * expect an exception on null or empty text.
                 */
                private String latitude;
                private String longitude;
                /**
                 * Both start false on every new or parsed item and change only through their
                 * setters.
                 */
                private boolean isrepeat;
                private boolean isclick;

                public int getPortId() {
                    return portId;
                }

                public void setPortId(int portId) {
                    this.portId = portId;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getSrc() {
                    return src;
                }

                public void setSrc(String src) {
                    this.src = src;
                }

                public String getVoiceAddr() {
                    return voiceAddr;
                }

                public void setVoiceAddr(String voiceAddr) {
                    this.voiceAddr = voiceAddr;
                }

                public String getLatitude() {
                    return latitude;
                }

                public void setLatitude(String latitude) {
                    this.latitude = latitude;
                }

                public String getLongitude() {
                    return longitude;
                }

                public void setLongitude(String longitude) {
                    this.longitude = longitude;
                }

                /**
                 * Named isIsrepeat because the field already begins with "is"; under JavaBeans
                 * naming the property is still isrepeat.
                 */
                public boolean isIsrepeat() {
                    return isrepeat;
                }

                public void setIsrepeat(boolean isrepeat) {
                    this.isrepeat = isrepeat;
                }

                public void setIsclick(boolean isclick) {
                    this.isclick = isclick;
                }
            }
        }
    }
}
