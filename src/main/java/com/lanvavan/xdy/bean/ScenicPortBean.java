/*
 * Models a nested result: top-level msg, status, code, id and type, plus a DataBean. DataBean
 * groups one BasicBean, one PortBean and a list of FeatureBean, and each FeatureBean holds its own
 * list of ComboCommodityBean. Nothing is filled in by the classes themselves, so every reference
 * starts as null and every int as 0 until set. Callers walking getData().getBasic() or
 * getFeature() must check each level for null.
 */
package com.lanvavan.xdy.bean;

import java.util.List;

public class ScenicPortBean {
    private String msg;
    /**
     * Stays null until setData is called, so getData().getPort() would throw on an unfilled bean.
     */
    private DataBean data;
    private int status;
    private int id;
    private int type;
    private int code;

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    public DataBean getData() { return data; }

    public void setData(DataBean data) { this.data = data; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    /**
     * Static nested, so it and its inner classes can be created without a ScenicPortBean instance.
     */
    public static class DataBean {
        private BasicBean basic;
        private PortBean port;
        /**
         * getFeature returns this same list reference, not a copy, so edits through it change the
         * bean.
         */
        private List<FeatureBean> feature;

        public PortBean getPort() { return port; }

        public void setPort(PortBean port) { this.port = port; }

        public BasicBean getBasic() { return basic; }

        public void setBasic(BasicBean basic) { this.basic = basic; }

        public List<FeatureBean> getFeature() { return feature; }

        public void setFeature(List<FeatureBean> feature) { this.feature = feature; }

        public static class BasicBean {
            private String scenicName;
            private String original;
            private int headApplyStatedset;
            private int scenicId;
            private int applyNum;
            /**
             * A String, while PortBean.portPrice is an int, so price arithmetic across the two
             * needs parsing first.
             */
            private String explanationPrice;


            public String getExplanationPrice() {

                return explanationPrice;
            }

            public void setExplanationPrice(String explanationPrice) {

                this.explanationPrice = explanationPrice;
            }

            public String getScenicName() {
                return scenicName;
            }

            public void setScenicName(String scenicName) {
                this.scenicName = scenicName;
            }

            public String getOriginal() {
                return original;
            }

            public void setOriginal(String original) {
                this.original = original;
            }

            public int getHeadApplyStatedset() {
                return headApplyStatedset;
            }

            public void setHeadApplyStatedset(int headApplyStatedset) {
                this.headApplyStatedset = headApplyStatedset;
            }

            public int getScenicId() {
                return scenicId;
            }

            public void setScenicId(int scenicId) {
                this.scenicId = scenicId;
            }

            public int getApplyNum() {
                return applyNum;
            }

            public void setApplyNum(int applyNum) {
                this.applyNum = applyNum;
            }
        }

        /**
         * Holds a single port's name and its price as a whole number.
         */
        public static class PortBean {
            private int portPrice;
            private String portName;

            public int getPortPrice() { return portPrice; }

            public void setPortPrice(int portPrice) { this.portPrice = portPrice; }

            public String getPortName() { return portName; }

            public void setPortName(String portName) { this.portName = portName; }
        }

        /**
         * One combo offer: name, status, current and original price, introduction and the
         * commodities it contains.
         */
        public static class FeatureBean {
            private String comboName;
            /**
             * Status is kept as free text, so any comparison must match the exact string value.
             */
            private String commodityStatus;
            /**
             * Both combo prices are Strings; comparing them as text would order "100" before "20",
             * so parse before comparing or summing.
             */
            private String comboPrice;
            private int comboId;
            private String comboOriginalPrice;
            private String comboIntroduction;
            /**
             * Null until set; an empty list and a null list are different states for callers
             * iterating it.
             */
            private List<ComboCommodityBean> comboCommodity;

            public String getComboName() { return comboName; }

            public void setComboName(String comboName) { this.comboName = comboName; }

            public String getCommodityStatus() { return commodityStatus; }

            public void setCommodityStatus(String commodityStatus) { this.commodityStatus = commodityStatus; }

            public String getComboPrice() { return comboPrice; }

            public void setComboPrice(String comboPrice) { this.comboPrice = comboPrice; }

            public int getComboId() { return comboId; }

            public void setComboId(int comboId) { this.comboId = comboId; }

            public String getComboOriginalPrice() { return comboOriginalPrice; }

            public void setComboOriginalPrice(String comboOriginalPrice) { this.comboOriginalPrice = comboOriginalPrice; }

            public String getComboIntroduction() { return comboIntroduction; }

            public void setComboIntroduction(String comboIntroduction) { this.comboIntroduction = comboIntroduction; }

            public List<ComboCommodityBean> getComboCommodity() { return comboCommodity; }

            public void setComboCommodity(List<ComboCommodityBean> comboCommodity) { this.comboCommodity = comboCommodity; }

            /**
             * One entry in a combo, holding a name and a number, both as text.
             */
            public static class ComboCommodityBean {
                private String commodityName;
                private String commodityNumber;
                public String getCommodityNumber() { return commodityNumber; }

                public void setCommodityNumber(String commodityNumber) { this.commodityNumber = commodityNumber; }

                public String getCommodityName() { return commodityName; }

                public void setCommodityName(String commodityName) { this.commodityName = commodityName; }
            }
        }
    }
}
