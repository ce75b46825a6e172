package com.lanvavan.xdy.bean;

/**
 * Holds one latitude and longitude pair as strings, with no parsing or range check.
 */
public class PositionBeans {

    private String Lat;
    private String Long;

    public String getLat() {
        return Lat;
    }

    public void setLat(String Lat) {
        this.Lat = Lat;
    }

    public String getLong() {
        return Long;
    }

    public void setLong(String Long) {
        this.Long = Long;
    }
}
