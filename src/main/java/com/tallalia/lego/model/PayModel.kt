/*
 * Carries one payment response's fields as read-only values; only jsConfig is nullable and
 * defaults to null, so every other field must be passed.
 */
package com.tallalia.lego.model

/**
 * As a data class, equality, hashCode and copy cover every constructor property.
 */
data class PayModel(
    val alipayRequest: String,
    val jsConfig: WxPayParam? = null,
    val orderNo: String,
    val appId: String,
    val bizContent: String,
    val charset: String,
    val format: String,
    val method: String,
    val notifyUrl: String,
    val sign: String,
    val timestamp: String,
    val version: String,
    val mwebUrl: String,
    val nonceStr: String,
    val packages: String,
    val partnerid: String,
    val paySign: String,
    val prepayid: String,
    val signType: String,
    val ticket: String,
    val timeStamp: String
)
