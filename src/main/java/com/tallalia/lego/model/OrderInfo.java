/*
 * Read-only order line item with product id, quantity as text, image, store name, SKU text, a
 * reply marker and a price; strings are empty after construction and price is 0.0.
 */
package com.tallalia.lego.model;

public final class OrderInfo {


   private final String productId;
   private final String cartNum;
   private final String image;
   private final String storeName;
   private final String sku;
   private final String isReply;
   private final Double price = 0.0d;

   public OrderInfo() {
      productId = "";
      cartNum = "";
      image = "";
      storeName = "";
      sku = "";
      isReply = "";
   }

   public final String getCartNum() {
      return cartNum;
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

   public final String getSku() {
      return sku;
   }

   public final String getStoreName() {
      return storeName;
   }

   /**
    * Returns a String, not a boolean, so callers compare its text rather than testing it.
    */
   public final String isReply() {
      return isReply;
   }

}
