/*
 * Holds current and next-level provider figures as non-null strings, so any numeric comparison
 * requires parsing them first.
 */
package com.tallalia.lego.model

data class ProviderModel(
    val differenceActivity: String,
    val differenceTeamNum: String,
    val nextServiceProviderLevel: String,
    val nextTeamNum: String,
    val nextTotalActivity: String,
    val serviceProviderLevel: String,
    val speed: String,
    val teamNum: String,
    val totalActivity: String
    )
