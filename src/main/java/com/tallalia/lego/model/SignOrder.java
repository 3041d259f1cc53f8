/*
 * Holds one order number, which defaults to an empty string rather than null.
 */
package com.tallalia.lego.model;

/**
 * 签到订单数据模型
 **/
public final class SignOrder{
    private String orderNo = "";

    public final String getOrderNo(){
        return this.orderNo;
    }

    public final void setOrderNo(String orderNo){
        this.orderNo = orderNo;
    }
}
