/*
 * Holds the response of the order preview and of order creation: a status code, a message and one
 * order summary. The summary carries the scenic area, the port, prices, an order code and the list
 * of order lines. The line type is the only Serializable class here and the only one with setters,
 * so lines can be put into an Intent or Bundle as Serializable extras and edited after parsing.
 * The order list's line type extends it.
 */
package com.lanvavan.xdy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Order preview (prerenderOrder) and new order (toPay).
 */
public class OrderResultBean {
    private int code;
    private String msg;
    /**
     * A single object here, unlike OrderListBean, where data is a list; it is null until filled.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Summary of one order; price, payPrice and scenicPrice are three separate doubles with no
     * relation enforced between them.
     */
    public static class DataBean {
        private String picture;
        private int type;
        private String scenicName;
        private String pavilionDistance;
        private String portName;
        private int scenicId;
        private double price;
        private double payPrice;
        /**
         * The order code as a String, distinct from the int code of the outer response.
         */
        private String code;
        private double scenicPrice;
        private int orderNumber;
        private List<CommodityBean> commodity;

        public String getPicture() {
            return picture;
        }

        public int getType() {
            return type;
        }

        public String getScenicName() {
            return scenicName;
        }

        public String getPavilionDistance() {
            return pavilionDistance;
        }

        public String getPortName() {
            return portName;
        }

        public int getScenicId() {
            return scenicId;
        }

        public double getPrice() {
            return price;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public String getCode() {
            return code;
        }

        public double getScenicPrice() {
            return scenicPrice;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public List<CommodityBean> getCommodity() {
            return commodity;
        }

        /**
         * One line of an order; OrderDetails and OrderListBean extend it with their own keys.
         */
        public static class CommodityBean implements Serializable {
            private String commodityName;
            /**
             * The unit price and commodityNumber are stored separately; a line keeps no total.
             */
            private double commodityPrice;
            private int commodityNumber;
            private String commodityPicture;
            private int commodityPresale;
            private String commodityPresalePeriod;

            public String getCommodityName() {
                return commodityName;
            }

            /**
             * With setters on every field, a line can be built by hand as well as parsed, which
             * lets subclasses add keys without changing this class.
             */
            public void setCommodityName(String commodityName) {
                this.commodityName = commodityName;
            }

            public double getCommodityPrice() {
                return commodityPrice;
            }

            public void setCommodityPrice(double commodityPrice) {
                this.commodityPrice = commodityPrice;
            }

            public int getCommodityNumber() {
                return commodityNumber;
            }

            public void setCommodityNumber(int commodityNumber) {
                this.commodityNumber = commodityNumber;
            }

            public String getCommodityPicture() {
                return commodityPicture;
            }

            public void setCommodityPicture(String commodityPicture) {
                this.commodityPicture = commodityPicture;
            }

            public int getCommodityPresale() {
                return commodityPresale;
            }

            public void setCommodityPresale(int commodityPresale) {
                this.commodityPresale = commodityPresale;
            }

            public String getCommodityPresalePeriod() {
                return commodityPresalePeriod;
            }

            public void setCommodityPresalePeriod(String commodityPresalePeriod) {
                this.commodityPresalePeriod = commodityPresalePeriod;
            }
        }
    }
}
