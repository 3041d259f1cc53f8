/*
 * Holds four WeChat profile strings from a response. Each defaults to empty, so an unset value
 * reads as an empty string rather than null unless a setter stores null.
 */
package com.tallalia.lego.model;

/**
 * 微信信息响应数据模型
 **/
public final class WxInfo{
    private String unionId = "";
    private String openId = "";
    /**
     * Spelled all in lowercase; any mapping by field name must use this exact key.
     */
    private String headimgurl = "";
    private String nickName = "";

    public final String getHeadimgurl(){
        return this.headimgurl;
    }

    public final String getNickName(){
        return this.nickName;
    }

    public final String getOpenId(){
        return this.openId;
    }

    public final String getUnionId(){
        return this.unionId;
    }

    public final void setHeadimgurl(String headimgurl){
        this.headimgurl = headimgurl;
    }

    public final void setNickName(String nickName){
        this.nickName = nickName;
    }

    public final void setOpenId(String openId){
        this.openId = openId;
    }

    public final void setUnionId(String unionId){
        this.unionId = unionId;
    }
}
