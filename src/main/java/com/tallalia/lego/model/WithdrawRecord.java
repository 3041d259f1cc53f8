/*
 * Bean for one withdrawal or bill entry, filled by Gson. Numeric codes stay raw Integers, text
 * fields stay Strings and the amount is a Double. Every field has a non-null default, so keys
 * absent from the JSON leave 0, 0.0 or an empty string rather than null.
 */
package com.tallalia.lego.model;

import com.google.gson.annotations.SerializedName;

public final class WithdrawRecord{
    private Integer pm = 0;
    private Integer status = 0;
    private Integer type = 0;
    private String title = "";
    /**
     * Gson reads this field from either createTime or add_time but writes it back only as
     * createTime; if both keys appear, the one parsed last wins.
     */
    @SerializedName(
            alternate = {"add_time"},
            value = "createTime"
    )
    private String createTime = "";
    private Integer billType = 0;
    private String category = "";
    private String doneType = "";
    /**
     * Declared as a Double, so Gson accepts JSON numbers with or without a fraction here; an
     * absent amount stays 0.0.
     */
    private Double number = 0.0;

    public final String getCreateTime(){
        return this.createTime;
    }

    public final Integer getBillType(){
        return this.billType;
    }

    public final String getCategory(){
        return this.category;
    }

    public final String getDoneType(){
        return this.doneType;
    }

    public final Double getNumber(){
        return this.number;
    }

    public final Integer getPm(){
        return this.pm;
    }

    public final Integer getStatus(){
        return this.status;
    }

    public final String getTitle(){
        return this.title;
    }

    public final Integer getType(){
        return this.type;
    }

    public final void setCreateTime(String createTime){
        this.createTime = createTime;
    }

    public final void setBillType(Integer billType){
        this.billType = billType;
    }

    public final void setCategory(String category){
        this.category = category;
    }

    public final void setDoneType(String doneType){
        this.doneType = doneType;
    }

    public final void setNumber(Double number){
        this.number = number;
    }

    public final void setPm(Integer pm){
        this.pm = pm;
    }

    public final void setStatus(Integer status){
        this.status = status;
    }

    public final void setTitle(String title){
        this.title = title;
    }

    public final void setType(Integer type){
        this.type = type;
    }
}
