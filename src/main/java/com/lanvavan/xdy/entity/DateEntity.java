/*
 * Holds one calendar cell: a type code, a day number, a parent position and a description, with
 * setters so cells can be filled and re-marked.
 */
package com.lanvavan.xdy.entity;

/**
 * A cell of the presale calendar. type: 0 selectable, 1 blank, 4 past, 8 selected.
 */
public class DateEntity {
    private int type;
    private int date;
    private int parentPos;
    private String desc;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setParentPos(int parentPos) {
        this.parentPos = parentPos;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
