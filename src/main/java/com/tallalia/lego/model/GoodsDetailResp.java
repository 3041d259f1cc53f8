/*
 * Product detail response holding the product info, its attribute list, a list of value ids and
 * two loosely typed Gson JsonObject parts whose keys this class does not define.
 */
package com.tallalia.lego.model;

import com.google.gson.JsonObject;

import java.util.List;

public final class GoodsDetailResp {


   /**
    * Left as raw JsonObject, so readers must look up keys themselves and handle a null object.
    */
   private JsonObject activityAllH5;
   private List<ProductAttr> productAttr;
   private GoodsInfo productInfo;
   private JsonObject productValue;
   private List<String> productValueIds;

   public final JsonObject getActivityAllH5() {
      return activityAllH5;
   }

   public final List<ProductAttr> getProductAttr() {
      return productAttr;
   }

   public final GoodsInfo getProductInfo() {
      return productInfo;
   }

   public final JsonObject getProductValue() {
      return productValue;
   }

   public final List<String> getProductValueIds() {
      return productValueIds;
   }

}
