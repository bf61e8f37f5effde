/*
 * A plain holder for login results: user ids, two tokens, a head-picture string and an int
 * bindmobile value. Nothing is checked or derived; each getter returns whatever was last set, or
 * null or 0 if nothing was.
 */
package com.pellatro.moa.millionsofallies.entity;

public class LoginData {

    private String buyuserid;
    private String userid;
    private String token;
    /**
     * An int with a default of 0 when unset, so a missing value reads as 0 rather than as absent.
     */
    private int bindmobile;
    private String utoken;
    private String headpic;

    public int getBindmobile() {
        return bindmobile;
    }

    public void setBindmobile(int bindmobile) {
        this.bindmobile = bindmobile;
    }

    public String getUtoken() {
        return utoken;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    public String getBuyuserid() {
        return buyuserid;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setBuyuserid(String buyuserid) {
        this.buyuserid = buyuserid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
