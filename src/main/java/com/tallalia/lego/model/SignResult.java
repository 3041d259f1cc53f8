/*
 * Carries a sign-in outcome as a payment flag and a video string.
 */
package com.tallalia.lego.model;

/**
 * 签到结果数据模型
 **/
public final class SignResult{
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean payResult;
    private String video = "";

    public final boolean getPayResult(){
        return this.payResult;
    }

    public final String getVideo(){
        return this.video;
    }

    public final void setPayResult(boolean payResult){
        this.payResult = payResult;
    }

    public final void setVideo(String video){
        this.video = video;
    }
}
