// Stand-in for the staggedrv waterfall-list module (not served here), with the accessors this app's model overrides.
package com.atech.staggedrv.model;

public interface StaggedModel {

    int getWidth();

    int getHeight();

    String localResorce();

    String getThumb();

    String getTitle();

    String scenicName();

    String nature();

    String level();

    String scenicId();

    String juli();

    String content();
}
