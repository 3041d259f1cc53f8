/*
 * Serializable, mutable bank card record holding a card number, a bank number, the owner's name
 * and a phone number, each starting as an empty string, with a plain getter and setter for each.
 */
package com.tallalia.lego.model;

import java.io.Serializable;

public final class BankCard implements Serializable {

    private String bankMobile = "";
    private String bankNo = "";
    private String cardNo = "";
    private String ownerName = "";

    public final String getBankMobile() {
        return bankMobile;
    }

    public final String getBankNo() {
        return bankNo;
    }

    public final String getCardNo() {
        return cardNo;
    }

    public final String getOwnerName() {
        return ownerName;
    }

    public final void setBankMobile(String bankMobile) {
        this.bankMobile = bankMobile;
    }

    public final void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public final void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public final void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

}
