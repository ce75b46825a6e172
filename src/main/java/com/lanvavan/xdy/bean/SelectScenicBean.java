/*
 * Holds one scenic selection: its own id, the scenic id and name, an attraction name, a pay type
 * and a voice address.
 */
package com.lanvavan.xdy.bean;

public class SelectScenicBean {
    /**
     * Separate from scenic_id; one bean keeps both, so the two must not be swapped.
     */
    private int id;

    private int scenic_id;
    private String scenic_name;
    /**
     * Plain int with no validation here; unset reads as 0, which is indistinguishable from an
     * explicit 0.
     */
    private int payType;
    private String attractions_name;
    /**
     * Null until set, so playback code reading it must handle a missing address.
     */
    private String voiceAddr;

    public String getAttractions_name() {
        return attractions_name;
    }

    public void setAttractions_name(String attractions_name) {
        this.attractions_name = attractions_name;
    }

    public int getScenic_id() {
        return scenic_id;
    }

    public void setScenic_id(int scenic_id) {
        this.scenic_id = scenic_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getScenic_name() {
        return scenic_name;
    }

    public void setScenic_name(String scenic_name) {
        this.scenic_name = scenic_name;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getVoiceAddr() {
        return voiceAddr;
    }

    public void setVoiceAddr(String voiceAddr) {
        this.voiceAddr = voiceAddr;
    }
}
