/*
 * Read-only order preview carrying the recipient's address parts, fee totals, item count, a remark
 * and one OrderInfoDetailVo, with two helpers that build display strings for the address region
 * and the recipient.
 */
package com.tallalia.lego.model;

import app.api.AppExtensionsKt;

public final class OrderInfoVo {

   private final String addressId;
   private final String realName;
   private final String phone;
   private final String province;
   private final String city;
   private final String district;
   private final String detail;
   private final Double proTotalFee = 0.0d;
   private final Integer orderProNum = 0;
   /**
    * Starts equal to proTotalFee's initial value 0.0 but is a separate field; nothing here keeps
    * them equal.
    */
   private final Double payFee = proTotalFee;
   private final String remark;
   private OrderInfoDetailVo orderInfoDetailVo;

   public OrderInfoVo() {
      addressId = "";
      realName = "";
      phone = "";
      province = "";
      city = "";
      district = "";
      detail = "";
      remark = "";
   }

   public final String getAddressId() {
      return addressId;
   }

   public final String getCity() {
      return city;
   }

   public final String getDetail() {
      return detail;
   }

   public final String getDistrict() {
      return district;
   }

   public final OrderInfoDetailVo getOrderInfoDetailVo() {
      return orderInfoDetailVo;
   }

   public final Integer getOrderProNum() {
      return orderProNum;
   }

   public final Double getPayFee() {
      return payFee;
   }

   public final String getPhone() {
      return phone;
   }

   public final Double getProTotalFee() {
      return proTotalFee;
   }

   public final String getProvince() {
      return province;
   }

   public final String getRealName() {
      return realName;
   }

   public final String getRemark() {
      return remark;
   }

   /**
    * Joins the three region parts with no separators; detail is not included.
    */
   public final String getShowAddressInfo() {
      return province + city + district;
   }

   public final String getShowUserInfo() {
      StringBuilder builder = (new StringBuilder()).append(realName).append(' ');
      // Produces realName, a space, then the phone passed through maskPhone; a null phone skips
      // masking and StringBuilder appends the text null, e.g. name "A" and a null phone give "A
      // null".
      return builder.append(phone != null ? AppExtensionsKt.maskPhone(phone) : null).toString();
   }

}
