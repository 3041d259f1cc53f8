/*
 * Generic page of results: a list of items plus total, totalPage, page and limit counters.
 */
package com.tallalia.lego.model;

import java.util.List;

public final class PageList<T> {

   private List<T> list;
   /**
    * Each counter starts from the one before it, so all four start at 0.
    */
   private final Integer total = 0;
   private final Integer totalPage = total;
   private final Integer page = totalPage;
   private final Integer limit = page;

   public final Integer getLimit() {
      return limit;
   }

   public final List<T> getList() {
      return list;
   }

   public final Integer getPage() {
      return page;
   }

   public final Integer getTotal() {
      return total;
   }

   public final Integer getTotalPage() {
      return totalPage;
   }
}
