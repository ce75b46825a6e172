/*
 * Holds one spot of a scenic area: a port id, a name, a picture, juli, a state, coordinates and a
 * voice. It is Serializable, so it can be sent as an Intent extra, and the audition spot type
 * extends it unchanged.
 */
package com.lanvavan.xdy.bean;

import java.io.Serializable;

/**
 * A spot of /ScenicSpots/home (data.official).
 */
public class ScenicSpotBean implements Serializable {
    private int portId;
    private String attractionsName;
    private String picture;
    private String juli;
    private String applyState;
    /**
     * Coordinates are Strings; parsing them with Double.parseDouble throws on null or empty text,
     * so check before doing distance math.
     */
    private String latitude;
    private String longitude;
    private String voice;

    public int getPortId() {
        return portId;
    }

    public String getAttractionsName() {
        return attractionsName;
    }

    public String getPicture() {
        return picture;
    }

    public String getJuli() {
        return juli;
    }

    /**
     * juli is the only field with a setter, so it is the one value app code can overwrite after
     * parsing.
     */
    public void setJuli(String juli) {
        this.juli = juli;
    }

    public String getApplyState() {
        return applyState;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getVoice() {
        return voice;
    }
}
