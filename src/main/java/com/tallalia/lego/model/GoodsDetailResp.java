package com.tallalia.lego.model;

import d.h.b.o_2;

import java.util.List;

/**
 * Has no defaults and no setters. Every getter may return null when its field was never filled.
 */
public final class GoodsDetailResp {


   private o_2 activityAllH5;
   private List<ProductAttr> productAttr;
   private GoodsInfo productInfo;
   private o_2 productValue;
   private List<String> productValueIds;

   public final o_2 getActivityAllH5() {
      return activityAllH5;
   }

   public final List<ProductAttr> getProductAttr() {
      return productAttr;
   }

   public final GoodsInfo getProductInfo() {
      return productInfo;
   }

   public final o_2 getProductValue() {
      return productValue;
   }

   public final List<String> getProductValueIds() {
      return productValueIds;
   }

}
