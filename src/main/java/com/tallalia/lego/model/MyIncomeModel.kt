/*
 * Holds income figures and a withdrawal date, all kept as Strings.
 */
package com.tallalia.lego.model

data class MyIncomeModel(
    val estimateMonthNowMoney: String,
    val estimateTodayNowMoney: String,
    val nowMoney: String,
    val totalNowMoney: String,
    val withdrawalDate: String
)
