/*
 * Read-only result holding two payment-channel status strings, both empty after construction, and
 * an OrderInfoVo that may be null since nothing here assigns it.
 */
package com.tallalia.lego.model;

public final class PreOrderInfo {

   private final String payWeixinOpen;
   private final String aliPayStatus;
   private OrderInfoVo orderInfoVo;

   public PreOrderInfo() {
      payWeixinOpen = "";
      aliPayStatus = "";
   }

   public final String getAliPayStatus() {
      return aliPayStatus;
   }

   public final OrderInfoVo getOrderInfoVo() {
      return orderInfoVo;
   }

   public final String getPayWeixinOpen() {
      return payWeixinOpen;
   }
}
