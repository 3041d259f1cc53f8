/*
 * Read-only product summary with id, image and name text, price, stock and several counters; every
 * string is set empty by the constructor and each number starts at zero. getShowSell derives a
 * displayed sales figure from two of the counters.
 */
package com.tallalia.lego.model;

public final class GoodsInfo {

    private final String id;
    private final String image;
    private final String storeName;
    private final String unitName;
    private final String activityH5;
    private final String flatPattern;
    private final Double price = 0.0d;
    private final Integer stock = 0;
    private final Integer giveActivity = 0;
    private final Integer sales = 0;
    private final Integer ficti = 0;
    private final String sliderImage;
    private final String content;

    public GoodsInfo() {
        id = "";
        image = "";
        storeName = "";
        unitName = "";
        activityH5 = "";
        flatPattern = "";
        sliderImage = "";
        content = "";
    }


    public final String getActivityH5() {
        return activityH5;
    }

    public final String getContent() {
        return content;
    }

    public final Integer getFicti() {
        return ficti;
    }

    public final String getFlatPattern() {
        return flatPattern;
    }

    public final Integer getGiveActivity() {
        return giveActivity;
    }

    public final String getId() {
        return id;
    }

    public final String getImage() {
        return image;
    }

    public final Double getPrice() {
        return price;
    }

    public final Integer getSales() {
        return sales;
    }

    public final String getSliderImage() {
        return sliderImage;
    }

    public final Integer getStock() {
        return stock;
    }

    public final String getStoreName() {
        return storeName;
    }

    public final String getUnitName() {
        return unitName;
    }

    /**
     * Adds sales and ficti, treating a null of either as 0; e.g. sales 12 and ficti 30 give 42.
     * The sum is plain int addition, so it wraps on overflow.
     */
    public final int getShowSell() {
        return (sales != null ? sales : 0) + (ficti != null ? ficti : 0);
    }


}
