/*
 * Read-only tracking entry pairing a time string with a status string, both empty after
 * construction.
 */
package com.tallalia.lego.model;

public final class LogisticsInfo {


   private final String time;
   private final String status;

   public LogisticsInfo() {
      time = "";
      status = "";
   }

   public final String getStatus() {
      return status;
   }

   public final String getTime() {
      return time;
   }
}
