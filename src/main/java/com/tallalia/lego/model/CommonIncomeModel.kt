/*
 * Immutable record nesting instances of itself in incomeDataResponseList; only taskStatus and
 * partnerStatus are nullable and optional.
 */
package com.tallalia.lego.model

data class CommonIncomeModel(
    val incomeDataResponseList: List<CommonIncomeModel>,
    val taskStatus: String? = "",
    val partnerStatus: String? = "",
    val estimateMoney: String,
    val quantity: String,
    val settleMoney: String,
    val type: String,
)
