package com.lanvavan.xdy.bean;

/**
 * QQ profile as the QQ SDK returns it (filled by fastjson through the setters), plus the ids of
 * the account.
 */
public class QQUserInfo {
    private String figureurl_qq_1;
    private String openId;
    private String unionid;

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public void setFigureurl_qq_1(String figureurl_qq_1) {
        this.figureurl_qq_1 = figureurl_qq_1;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
