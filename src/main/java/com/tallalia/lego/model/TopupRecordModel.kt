/*
 * Describes one top-up record, with prices, phone and status; `list` nests further records of this
 * same type.
 */
package com.tallalia.lego.model

data class TopupRecordModel(
    val list: List<TopupRecordModel>,
    val commission: String,
    val orderId: String,
    val title: String,
    val payPrice: String,
    val refundPrice: String,
    val phone: String,
    val status: String
)
