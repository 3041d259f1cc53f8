/*
 * Immutable record whose list nests instances of itself; only content is nullable and may be
 * omitted.
 */
package com.tallalia.lego.model

data class BannerModel(
    val list: List<BannerModel>,
    val img: String,
    val title: String,
    val urlHtml: String,
    val urlType: String,
    val content:String?=""
)
