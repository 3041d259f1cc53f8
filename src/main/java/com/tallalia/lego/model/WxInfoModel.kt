/*
 * Gson reads the JSON keys `headimgurl`, `openid`, `unionid` and `nikeName` into these renamed
 * fields; `Serializable` lets instances travel as serialized objects.
 */
package com.tallalia.lego.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WxInfoModel(
    @field:SerializedName("headimgurl")
    val avatar: String,
    @field:SerializedName("openid")
    val openId: String,
    @field:SerializedName("unionid")
    val unionId: String,
    @field:SerializedName("nikeName")
    val nickName: String
): Serializable
