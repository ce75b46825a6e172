/*
 * Carries one item for a staggered list through the StaggedModel interface: the constructor fills
 * all nine fields, and the interface methods hand them back. Width, height and resourceId have no
 * setters, so they stay as given at construction, while the six descriptive fields can also be
 * changed later through bean setters. Each descriptive field is exposed twice, once as getX and
 * once as the interface's bare-named method, and both read the same field.
 */
package com.lanvavan.xdy.bean;

import com.atech.staggedrv.model.StaggedModel;

public class FakeModel implements StaggedModel {
    private int width;
    private int height;
    private String resourceId;

    private String scenicName;
    private String nature;
    private String level;
    private String scenicId;
    private String juli;
    private String content;

    public String getScenicName() {
        return scenicName;
    }

    public void setScenicName(String scenicName) {
        this.scenicName = scenicName;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getScenicId() {
        return scenicId;
    }

    public void setScenicId(String scenicId) {
        this.scenicId = scenicId;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Width and height are taken as given with no check, so zero or negative values pass straight
     * through to getWidth and getHeight.
     */
    public FakeModel(int width, int height, String resourceId, String scenicName, String nature, String level, String scenicId,
                     String juli, String content) {
        this.width = width;
        this.height = height;
        this.resourceId = resourceId;

        this.scenicName = scenicName;
        this.nature = nature;
        this.level = level;
        this.scenicId = scenicId;
        this.juli = juli;
        this.content = content;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public String localResorce() {
        return this.resourceId;
    }

    @Override
    public String scenicName() {
        return this.scenicName;
    }

    @Override
    public String nature() {
        return this.nature;
    }

    @Override
    public String level() {
        return this.level;
    }

    @Override
    public String scenicId() {
        return this.scenicId;
    }

    @Override
    public String juli() {
        return this.juli;
    }

    @Override
    public String content() {
        return this.content;
    }

    @Override
    public String getThumb() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
