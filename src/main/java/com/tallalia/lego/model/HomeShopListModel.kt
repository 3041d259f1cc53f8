package com.tallalia.lego.model

/**
 * A page of home shops in list, and one shop in the other fields, as BannerModel nests its list.
 */
data class HomeShopListModel(
    val list: List<HomeShopListModel>?,
    val mainPic: String?,
    val title: String?,
    val commissionRate: String,
    val actualPrice: String,
    val couponPrice: String,
    val originalPrice: String?
)
