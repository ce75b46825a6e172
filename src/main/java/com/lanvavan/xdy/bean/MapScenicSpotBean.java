/*
 * Describes one scenic spot for map display: name, coordinates, a list of point strings, a picture
 * and voice address, an apply state, a number, a distance-like meter value and a sort key.
 * Implementing Serializable lets the whole object go through Java serialization, provided the List
 * placed in pointList is itself serializable at runtime.
 */
package com.lanvavan.xdy.bean;

import java.io.Serializable;
import java.util.List;

public class MapScenicSpotBean implements Serializable {
    private int portId;
    private String attractionsName;
    /**
     * Longitude and latitude are held as text, so any map use must parse them and handle malformed
     * or null values.
     */
    private String longitude;
    private String latitude;
    /**
     * The getter returns this same list reference, so changes made through it alter the bean.
     */
    private List<String> pointList;
    private String pictureAddr;
    private String applyState;
    private String voiceAddr;
    private String number;
    private int meter;

    public int getMeter() {
        return meter;
    }

    public void setMeter(int meter) {
        this.meter = meter;
    }

    public int getSortInfo() {
        return sortInfo;
    }

    public void setSortInfo(int sortInfo) {
        this.sortInfo = sortInfo;
    }

    /**
     * Declared after its accessors; Java fields may appear anywhere in the class body, and this
     * one defaults to 0 until set.
     */
    private int sortInfo;

    public String getPictureAddr() {
        return pictureAddr;
    }

    public void setPictureAddr(String pictureAddr) {
        this.pictureAddr = pictureAddr;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getApplyState() {
        return applyState;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

    public String getVoiceAddr() {
        return voiceAddr;
    }

    public void setVoiceAddr(String voiceAddr) {
        this.voiceAddr = voiceAddr;
    }

    public int getPortId() {
        return portId;
    }

    public void setPortId(int portId) {
        this.portId = portId;
    }

    public String getAttractionsName() {
        return attractionsName;
    }

    public void setAttractionsName(String attractionsName) {
        this.attractionsName = attractionsName;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public List<String> getPointList() {
        return pointList;
    }

    public void setPointList(List<String> pointList) {
        this.pointList = pointList;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
