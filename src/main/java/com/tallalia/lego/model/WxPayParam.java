/*
 * Groups eight WeChat payment parameters as strings, each with a getter/setter pair and an
 * empty-string default. Nothing here builds, checks or signs them, so the values pass on exactly
 * as they were set.
 */
package com.tallalia.lego.model;

/**
 * 微信支付参数
 **/
public final class WxPayParam{
    private String appId = "";
    private String nonceStr = "";
    /**
     * package is a reserved word in Java and cannot name a field, so any mapping by field name
     * sees packages instead.
     */
    private String packages = "";
    private String partnerid = "";
    /**
     * Stored as given; this class neither computes nor verifies the signature.
     */
    private String paySign = "";
    private String prepayid = "";
    private String signType = "";
    /**
     * Kept as a String rather than a number, so it passes on exactly as received.
     */
    private String timeStamp = "";

    public final String getAppId(){
        return this.appId;
    }

    public final String getNonceStr(){
        return this.nonceStr;
    }

    public final String getPackages(){
        return this.packages;
    }

    public final String getPartnerid(){
        return this.partnerid;
    }

    public final String getPaySign(){
        return this.paySign;
    }

    public final String getPrepayid(){
        return this.prepayid;
    }

    public final String getSignType(){
        return this.signType;
    }

    public final String getTimeStamp(){
        return this.timeStamp;
    }

    public final void setAppId(String appId){
        this.appId = appId;
    }

    public final void setNonceStr(String nonceStr){
        this.nonceStr = nonceStr;
    }

    public final void setPackages(String packages){
        this.packages = packages;
    }

    public final void setPartnerid(String partnerid){
        this.partnerid = partnerid;
    }

    public final void setPaySign(String paySign){
        this.paySign = paySign;
    }

    public final void setPrepayid(String prepayid){
        this.prepayid = prepayid;
    }

    public final void setSignType(String signType){
        this.signType = signType;
    }

    public final void setTimeStamp(String timeStamp){
        this.timeStamp = timeStamp;
    }
}
