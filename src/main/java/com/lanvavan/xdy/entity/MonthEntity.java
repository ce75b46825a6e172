/*
 * Holds one month of the calendar: a title, a year and the list of DateEntity cells in that month.
 */
package com.lanvavan.xdy.entity;

import java.util.List;

public class MonthEntity {
    private String title;
    private int year;
    private List<DateEntity> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public List<DateEntity> getList() {
        return list;
    }

    public void setList(List<DateEntity> list) {
        this.list = list;
    }
}
