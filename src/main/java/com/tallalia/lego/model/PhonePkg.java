/*
 * Mutable phone package option with an id, a face value, a sell price and a type, each boxed and
 * starting at zero, plus a selected flag with its own getter and setter.
 */
package com.tallalia.lego.model;

public final class PhonePkg {

   private Integer id = 0;
   private Double faceValue = 0.0d;
   private Double sellPrice = 0.0d;
   private Integer type = 0;

   /**
    * Primitive boolean, so unlike the boxed fields it can never be null and defaults to false.
    */
   private boolean selected;


   public final Double getFaceValue() {
      return faceValue;
   }

   public final Integer getId() {
      return id;
   }

   public final boolean getSelected() {
      return selected;
   }

   public final Double getSellPrice() {
      return sellPrice;
   }

   public final Integer getType() {
      return type;
   }

   public final void setFaceValue(Double faceValue) {
      this.faceValue = faceValue;
   }

   public final void setId(Integer id) {
      this.id = id;
   }

   public final void setSelected(boolean selected) {
      this.selected = selected;
   }

   public final void setSellPrice(Double sellPrice) {
      this.sellPrice = sellPrice;
   }

   public final void setType(Integer type) {
      this.type = type;
   }
}
