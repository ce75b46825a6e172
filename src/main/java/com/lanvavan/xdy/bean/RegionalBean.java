/*
 * Wraps region items typed by RegionalChooseUtil.DataBean, so both share one item shape.
 */
package com.lanvavan.xdy.bean;

import com.lanvavan.xdy.utils.RegionalChooseUtil;

import java.util.List;

public class RegionalBean {
    private List<RegionalChooseUtil.DataBean> data;

    public List<RegionalChooseUtil.DataBean> getData() {
        return data;
    }
}
