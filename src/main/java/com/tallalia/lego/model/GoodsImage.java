/*
 * Image entry with a URL and an integer type that can be passed through an Android Parcel.
 * writeToParcel writes the URL then the type, and the Parcel constructor reads them back in that
 * same order, which CREATOR relies on to rebuild instances and arrays.
 */
package com.tallalia.lego.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class GoodsImage implements Parcelable {


   public static final CREATOR CREATOR = new CREATOR();

   private String url = "";
   private int type;

   @Override
   public int describeContents() {
      return 0;
   }

   public final int getType() {
      return type;
   }

   public final String getUrl() {
      return url;
   }

   public final void setType(int type) {
      this.type = type;
   }

   public final void setUrl(String url) {
      this.url = url;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(url);
      dest.writeInt(type);

   }

   public GoodsImage() {
   }

   public GoodsImage(Parcel parcel) {
      this();
      // Reads must mirror writeToParcel's order, string then int; swapping either side would
      // misread the data.
      url = parcel.readString();
      type = parcel.readInt();
   }


   public static final class CREATOR implements Parcelable.Creator<GoodsImage> {

      private CREATOR() {
      }

      @Override
      public GoodsImage createFromParcel(Parcel source) {
         return new GoodsImage(source);
      }

      @Override
      public GoodsImage[] newArray(int size) {
         return new GoodsImage[size];
      }
   }
}
