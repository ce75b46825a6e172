/*
 * Mutable holder for a day string, a time string and a click flag. MonthAdapter compares getDay
 * with "MM-dd" text, so only that form marks a day as inside the window.
 */
package com.lanvavan.xdy.bean;

public class DatelatelyBean {
    private String day;
    private String time;
    private boolean click;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
