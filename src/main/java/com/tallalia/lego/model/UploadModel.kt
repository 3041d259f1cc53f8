/*
 * Holds an uploaded file's name, extension, size, type and URL, all as strings.
 */
package com.tallalia.lego.model

data class UploadModel(

    val extName: String,
    val fileName: String,
    val fileSize: String,
    val type: String,
    val url: String

)
