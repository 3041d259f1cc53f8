package com.tallalia.lego.model

/**
 * Only nickname, cardId and hasTradePwd are var, so they can change in place; wechatNickname is
 * the only nullable field.
 */
data class MineModel(
        val account: String,
        val addres: String,
        val area: String,
        val avatar: String,
        val birthday: String,
        val cityId: String,
        val country: String,
        val groupId: String,
        val lastIp: String,
        val lastLoginTime: String,
        val mark: String,
        var nickname: String,
        val phone: String,
        val realName: String,
        val serviceProviderLevel: String,
        val sex: String,
        val showId: String,
        val spreadUid: String,
        val totalActivity: String,
        val treeId: String,
        val treeMax: String,
        val uid: String,
        val wechatNickname: String?,
        val wechatCode: String,
        val wechatNo: String,
        val wxOpenId: String,
        var cardId: String = "",
        var hasTradePwd: Boolean = false,
)
