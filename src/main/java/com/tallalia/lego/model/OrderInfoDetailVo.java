/*
 * Read-only product detail inside an order preview: product id and name, attribute value id,
 * image, a giveActivity counter and a price. Strings are empty and numbers zero after
 * construction.
 */
package com.tallalia.lego.model;

public final class OrderInfoDetailVo {


   private final String productId;
   private final String productName;
   private final String attrValueId;
   private final String image;
   private final Integer giveActivity = 0;
   private final Double price = 0.0d;

   public OrderInfoDetailVo() {
      productId = "";
      productName = "";
      attrValueId = "";
      image = "";
   }

   public final String getAttrValueId() {
      return attrValueId;
   }

   public final Integer getGiveActivity() {
      return giveActivity;
   }

   public final String getImage() {
      return image;
   }

   public final Double getPrice() {
      return price;
   }

   public final String getProductId() {
      return productId;
   }

   public final String getProductName() {
      return productName;
   }


}
