/*
 * Holds an id and a scenic name, with accessors named after the underscored field.
 */
package com.lanvavan.xdy.bean;

public class ScenicSelectBean {
    /**
     * An int, so an unset id reads as 0.
     */
    private int id;
    private String scenic_name;

    public String getScenic_name() {
        return scenic_name;
    }

    public void setScenic_name(String scenic_name) {
        this.scenic_name = scenic_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
