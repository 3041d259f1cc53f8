/*
 * Payment parameters holding a WxPayParam config and an Alipay request string, each with a getter
 * and setter; alipayRequest starts empty and jsConfig starts null.
 */
package com.tallalia.lego.model;

public final class PayParam {



   private WxPayParam jsConfig;

   private String alipayRequest ="";

   public final String getAlipayRequest() {
      return alipayRequest;
   }

   public final WxPayParam getJsConfig() {
      return jsConfig;
   }

   public final void setAlipayRequest(String alipayRequest) {
      this.alipayRequest = alipayRequest;
   }

   public final void setJsConfig(WxPayParam jsConfig) {
      this.jsConfig = jsConfig;
   }
}
