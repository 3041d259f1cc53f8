/*
 * Wraps a single link string as an immutable value with data-class equality.
 */
package com.tallalia.lego.model

data class MtModel(val link: String)
