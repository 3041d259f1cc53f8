/*
 * Wraps a single list of GoodsInfo items as one immutable value.
 */
package com.tallalia.lego.model

data class GuessLikeListModel(
    val list: List<GoodsInfo>,
)
