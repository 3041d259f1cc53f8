/*
 * Serializable shipping address mapped by Gson, whose annotations let two different JSON keys fill
 * the name and the detail fields. Two helpers join the region parts into one display string, one
 * with and one without the street detail. Every text field starts empty and isDefault starts
 * false, while id starts null.
 */
package com.tallalia.lego.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AddressBean implements Serializable {

    private Integer id;

    /**
     * Gson reads "realName" and also accepts "name" on input; on output it writes "realName".
     */
    @SerializedName(value = "realName", alternate = {"name"})
    private String name = "";

    private String phone = "";
    private String province = "";
    private String city = "";
    private String district = "";
    @SerializedName(value = "detail", alternate = {"addressDetail"})
    private String addressDetail = "";

    private Boolean isDefault = Boolean.FALSE;

    /**
     * Plain concatenation with no separators, e.g. province "A", city "B", district "C", detail
     * "D" gives "ABCD"; a null part appears as the text null.
     */
    public final String addressShow() {
        return province + city + district + addressDetail;
    }

    public final String getAddressDetail() {
        return addressDetail;
    }

    public final String getAreaShow() {
        return province + city + district;
    }

    public final String getCity() {
        return city;
    }

    public final String getDistrict() {
        return district;
    }

    public final Integer getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getProvince() {
        return province;
    }

    /**
     * Returns the boxed flag, which is null if setDefault(null) was called.
     */
    public final Boolean isDefault() {
        return isDefault;
    }

    public final void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setProvince(String province) {
        this.province = province;
    }


}
