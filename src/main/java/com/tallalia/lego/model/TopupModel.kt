/*
 * Holds one top-up option; its selection and clickability flags stay mutable.
 */
package com.tallalia.lego.model

data class TopupModel(

    val faceValue: String,
    val id: String,
    val sellPrice: String,
    val orderNo: String,
    var isSelect: Boolean,
    var isClickable: Boolean,
    val type: String
)
