/*
 * Nested response shape: code and msg sit beside one DataBean, which holds the order fields plus
 * two lists, commodity and activation. Apart from two setters on CommodityBean, fields have
 * getters only, and no code here assigns them.
 */
package com.lanvavan.xdy.bean;

import java.util.List;

/**
 * One order (orderInfo/getOrderDetail).
 */
public class OrderDetails {
    /**
     * Status code returned with the payload; this class gives no meaning to particular values.
     */
    private int code;
    private String msg;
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
     * Fields that are never filled keep Java defaults, null for objects and 0 for numbers, so
     * getCommodity and getActivation may return null rather than an empty list.
     */
    public static class DataBean {
        private int type;
        /**
         * orderNumber is an int, so values above 2147483647 cannot be stored.
         */
        private int orderNumber;
        private int scenicId;
        private int comboId;
        private String picture;
        private String scenicName;
        /**
         * Prices use two types: scenicPrice is a double, while orderPrice and spotPrice are
         * strings that need parsing before any arithmetic.
         */
        private double scenicPrice;
        private String pavilionDistance;
        private String orderPrice;
        private String spotPrice;
        private String portName;
        private String commodityTime;
        private String scenicForm;
        private String attractionsName;
        private List<CommodityBean> commodity;
        private List<ActivationBean> activation;

        public int getType() {
            return type;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public int getScenicId() {
            return scenicId;
        }

        public int getComboId() {
            return comboId;
        }

        public String getPicture() {
            return picture;
        }

        public String getScenicName() {
            return scenicName;
        }

        public double getScenicPrice() {
            return scenicPrice;
        }

        public String getPavilionDistance() {
            return pavilionDistance;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public String getSpotPrice() {
            return spotPrice;
        }

        public String getPortName() {
            return portName;
        }

        public String getCommodityTime() {
            return commodityTime;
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

        public List<ActivationBean> getActivation() {
            return activation;
        }

        /**
         * Subclass of OrderResultBean.DataBean.CommodityBean that adds receipt and form fields, so
         * these items can be used wherever the parent type is expected.
         */
        public static class CommodityBean extends OrderResultBean.DataBean.CommodityBean {
            private String receivePerson;
            private String receiveTime;
            private int commodityType;
            /**
             * isReceive is text, not a boolean, so compare its value rather than testing it as
             * true or false.
             */
            private String isReceive;
            /**
             * scenicForm and attractionsName also exist on DataBean; these are separate per-item
             * copies and, unlike the order-level ones, have setters.
             */
            private String scenicForm;
            private String attractionsName;

            public String getReceivePerson() {
                return receivePerson;
            }

            public String getReceiveTime() {
                return receiveTime;
            }

            public int getCommodityType() {
                return commodityType;
            }

            public String getIsReceive() {
                return isReceive;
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

        /**
         * One activation record; all four values are strings, the time included.
         */
        public static class ActivationBean {
            private String activationCode;
            private String activationStatus;
            private String activationUser;
            private String activationTime;

            public String getActivationCode() {
                return activationCode;
            }

            public String getActivationStatus() {
                return activationStatus;
            }

            public String getActivationUser() {
                return activationUser;
            }

            public String getActivationTime() {
                return activationTime;
            }
        }
    }
}
