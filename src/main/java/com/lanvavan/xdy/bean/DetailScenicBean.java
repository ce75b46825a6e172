/*
 * Holds one scenic point's summary: a numeric id, a picture address, an apply state and an
 * attraction name, each read and written through plain getters and setters.
 */
package com.lanvavan.xdy.bean;

public class DetailScenicBean {
    private int portId;
    private String pictureAddr;
    /**
     * Kept as an int here, while MapScenicSpotBean stores its applyState as a String, so copying
     * between the two needs a conversion.
     */
    private int applyState;
    private String attractionsName;

    public int getPortId() {
        return portId;
    }

    public void setPortId(int portId) {
        this.portId = portId;
    }

    public String getPictureAddr() {
        return pictureAddr;
    }

    public void setPictureAddr(String pictureAddr) {
        this.pictureAddr = pictureAddr;
    }

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    public String getAttractionsName() {
        return attractionsName;
    }

    public void setAttractionsName(String attractionsName) {
        this.attractionsName = attractionsName;
    }
}
