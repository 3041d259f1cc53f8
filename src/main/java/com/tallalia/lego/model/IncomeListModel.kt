/*
 * Immutable record nesting instances of itself in list; all ten properties are required and
 * non-null, with income and times held as strings.
 */
package com.tallalia.lego.model

data class IncomeListModel(
    val list: List<IncomeListModel>,
    val image: String,
    val income: String,
    val orderCreateTime: String,
    val orderId: String,
    val orderTitle: String,
    val orderType: String,
    val settleTime: String,
    val status: String,
    val type: String
)
