package com.lanvavan.xdy.bean;

/**
 * A free audition spot of /ScenicSpots/home (data.audition); same keys as ScenicSpotBean.
 */
public class ScenicSpotAuditionBean extends ScenicSpotBean {
}
