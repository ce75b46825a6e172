package com.lanvavan.xdy.bean;

/**
 * An order row for OrderBeanAdapter; the same keys as an OrderListBean item.
 */
public class orderBean extends OrderListBean.DataBean {
}
