/*
 * Read-only row of a fans' order list with order id, times, title, image and income, plus two
 * helpers that turn the numeric status into a label and a text color resource. Both helpers read
 * the same status field, so a new status code needs handling in each.
 */
package com.tallalia.lego.model;

import com.tallalia.lego.R;

/**
 *   @describe 粉丝订单列表
 */

public final class MallFansOrder {

   private final String orderId;
   private final String orderCreateTime;
   private final String orderTitle;
   private final String image;
   private final String settleTime;
   private final Double income = 0.0d;
   //0、已付款，1、已结算，2、已失效
   private final Integer status = 0;
   private final Integer orderType = 0;
   /**
    * Starts equal to status's initial value, 0; nothing in this class keeps it in step with status
    * afterwards.
    */
   private final Integer type = status;

   public MallFansOrder() {
      orderId = "";
      orderCreateTime = "";
      orderTitle = "";
      image = "";
      settleTime = "";
   }

   public final String getImage() {
      return image;
   }

   public final Double getIncome() {
      return income;
   }

   public final String getOrderCreateTime() {
      return orderCreateTime;
   }

   public final String getOrderId() {
      return orderId;
   }

   public final String getOrderTitle() {
      return orderTitle;
   }

   public final Integer getOrderType() {
      return orderType;
   }

   public final String getSettleTime() {
      return settleTime;
   }

   /**
    * Unknown codes and a null status yield an empty string, e.g. status 5 shows nothing.
    */
   public final String getShowStatusStr() {
      String str = "";
      if (status != null) {
         int statusValue = status;
         if (statusValue == 2) {
            str = "已失效";
         } else if (statusValue == 1) {
            str = "已结算";
         } else if (statusValue == 0) {
            str = "已付款";
         }
      }
      return str;
   }

   public final Integer getStatus() {
      return status;
   }

   /**
    * Only status 0 gets the darker color_333333; every other value, and null, gets color_999999.
    */
   public final int getStatusTxtColor() {
      return status != null && status == 0 ? R.color.color_333333 : R.color.color_999999;
   }

   public final Integer getType() {
      return type;
   }


}
