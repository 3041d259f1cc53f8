/*
 * Mutable holder for a user's payout account details: Alipay and WeChat account names, bank card
 * data, owner name, a fee ratio, a withdrawal day, a balance, and a maximum and minimum amount.
 * Each field has a plain getter and setter and starts non-null, so a fresh instance reads empty
 * strings and zeros rather than null. The setters store whatever they are given, null included.
 */
package com.tallalia.lego.model;

public final class AccountInfo {


   private String aliAccount = "";
   private String aliName = "";
   private String wxAccount = "";
   private String wxName = "";
   private String cardType = "";
   private String cardNo = "";
   private String bankNo = "";
   private String bankName = "";
   private String ownerName = "";
   /**
    * Boxed Double starting at 0.0; setFeeRatio stores null as given, so any caller that unboxes
    * getFeeRatio must check for null first.
    */
   private Double feeRatio = 0.0d;
   private Integer withdrawalDate = 0;
   private Double balance = 0.0d;
   /**
    * Both bounds are kept as strings starting at "0.0", unlike the Double balance; a caller
    * needing a number must parse them, and parsing fails on empty or non-numeric text set through
    * the setters.
    */
   private String maxMoney = "0.0";
   private String minMoney = "0.0";

   public final String getAliAccount() {
      return aliAccount;
   }

   public final String getAliName() {
      return aliName;
   }

   public final Double getBalance() {
      return balance;
   }

   public final String getBankName() {
      return bankName;
   }

   public final String getBankNo() {
      return bankNo;
   }

   public final String getCardNo() {
      return cardNo;
   }

   public final String getCardType() {
      return cardType;
   }

   public final Double getFeeRatio() {
      return feeRatio;
   }

   public final String getMaxMoney() {
      return maxMoney;
   }

   public final String getMinMoney() {
      return minMoney;
   }

   public final String getOwnerName() {
      return ownerName;
   }

   public final Integer getWithdrawalDate() {
      return withdrawalDate;
   }

   public final String getWxAccount() {
      return wxAccount;
   }

   public final String getWxName() {
      return wxName;
   }

   public final void setAliAccount(String aliAccount) {
      this.aliAccount = aliAccount;
   }

   public final void setAliName(String aliName) {
      this.aliName = aliName;
   }

   public final void setBalance(Double balance) {
      this.balance = balance;
   }

   public final void setBankName(String bankName) {
      this.bankName = bankName;
   }

   public final void setBankNo(String bankNo) {
      this.bankNo = bankNo;
   }

   public final void setCardNo(String cardNo) {
      this.cardNo = cardNo;
   }

   public final void setCardType(String cardType) {
      this.cardType = cardType;
   }

   public final void setFeeRatio(Double feeRatio) {
      this.feeRatio = feeRatio;
   }

   public final void setMaxMoney(String maxMoney) {
      this.maxMoney = maxMoney;
   }

   public final void setMinMoney(String minMoney) {
      this.minMoney = minMoney;
   }

   public final void setOwnerName(String ownerName) {
      this.ownerName = ownerName;
   }

   public final void setWithdrawalDate(Integer withdrawalDate) {
      this.withdrawalDate = withdrawalDate;
   }

   public final void setWxAccount(String wxAccount) {
      this.wxAccount = wxAccount;
   }

   public final void setWxName(String wxName) {
      this.wxName = wxName;
   }
}
