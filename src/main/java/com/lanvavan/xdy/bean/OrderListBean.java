/*
 * Holds the parsed order list, in which each order has its scenic area, prices, state, order time
 * and its own list of order lines. The order lines reuse the line fields of the order preview and
 * add an order code, a scenic form and an attraction name. The order item is also the base of
 * orderBean, so a field added to it appears in both types. The outer classes have only getters, so
 * app code reads these values but cannot change them.
 */
package com.lanvavan.xdy.bean;

import java.util.List;

/**
 * My orders (Constant.GETORDER_LIST).
 */
public class OrderListBean {
    /**
     * Has no initial value and no setter, so it stays null until it is filled from outside; check
     * for null before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One order; orderPrice and scenicPrice are kept as separate doubles, and nothing here derives
     * one from the other.
     */
    public static class DataBean {
        private String orderCode;
        private int type;
        private int scenicId;
        private int comboId;
        private int orderNumber;
        private String applyState;
        private String orderTime;
        private double orderPrice;
        private String scenicName;
        private String picture;
        private double scenicPrice;
        private String scenicForm;
        private String attractionsName;
        /**
         * Order lines of this order; like data, it has no default and is null when absent.
         */
        private List<CommodityBean> commodity;

        public String getOrderCode() {
            return orderCode;
        }

        public int getType() {
            return type;
        }

        public int getScenicId() {
            return scenicId;
        }

        public int getComboId() {
            return comboId;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public String getApplyState() {
            return applyState;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public String getScenicName() {
            return scenicName;
        }

        public String getPicture() {
            return picture;
        }

        public double getScenicPrice() {
            return scenicPrice;
        }

        public String getScenicForm() {
            return scenicForm;
        }

        public String getAttractionsName() {
            return attractionsName;
        }

        public List<CommodityBean> getCommodity() {
            return commodity;
        }

        /**
         * Adds three keys to the preview line; because the parent is Serializable, this subclass
         * is too, and its setters let lines be built or changed in app code.
         */
        public static class CommodityBean extends OrderResultBean.DataBean.CommodityBean {
            /**
             * Spelled oderCode, unlike orderCode on the outer order, and both accessors keep that
             * spelling.
             */
            private String oderCode;
            private String scenicForm;
            private String attractionsName;

            public String getOderCode() {
                return oderCode;
            }

            public void setOderCode(String oderCode) {
                this.oderCode = oderCode;
            }

            public String getScenicForm() {
                return scenicForm;
            }

            public void setScenicForm(String scenicForm) {
                this.scenicForm = scenicForm;
            }

            public String getAttractionsName() {
                return attractionsName;
            }

            public void setAttractionsName(String attractionsName) {
                this.attractionsName = attractionsName;
            }
        }
    }
}
