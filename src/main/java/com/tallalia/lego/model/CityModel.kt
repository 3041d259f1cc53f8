/*
 * Immutable tree node where child nests more instances; every other property, even lng and lat, is
 * a required string.
 */
package com.tallalia.lego.model

data class CityModel(
    val id: String,
    val cityId: String,
    val level: String,
    val parentId: String,
    val areaCode: String,
    val name: String,
    val mergerName: String,
    val lng: String,
    val lat: String,
    val isShow: String,
    val createTime: String,
    val updateTime: String,
    val child: List<CityModel>,
)
