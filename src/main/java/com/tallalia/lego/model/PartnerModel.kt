/*
 * Pairs an agent level with a state, both kept as Strings.
 */
package com.tallalia.lego.model

data class PartnerModel(
    val agentLevel: String,
    val state: String
)
