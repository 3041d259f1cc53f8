/*
 * Read-only product attribute with id, product id, attribute name, type and attribute values, all
 * strings set empty by the constructor; attrValues is a single string, not a list.
 */
package com.tallalia.lego.model;

public final class ProductAttr {


   private final String attrName;
   private final String id;
   private final String attrValues;
   private final String productId;
   private final String type;

   public ProductAttr() {
      attrName = "";
      id = "";
      attrValues = "";
      productId = "";
      type = "";
   }

   public final String getAttrName() {
      return attrName;
   }

   public final String getAttrValues() {
      return attrValues;
   }

   public final String getId() {
      return id;
   }

   public final String getProductId() {
      return productId;
   }

   public final String getType() {
      return type;
   }

}
