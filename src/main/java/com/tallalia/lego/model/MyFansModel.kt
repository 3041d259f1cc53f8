/*
 * Describes a fan record and its surrounding result with one type: the nested user, currentUser,
 * nodes and list fields reuse this class. Counts, money amounts and identifiers are all kept as
 * Strings.
 */
package com.tallalia.lego.model

/**
 * As a data class, its equality and copy cover every property, the nested ones included.
 */
data class MyFansModel(
    val currentUser: MyFansModel,
    val nodes: List<MyFansModel>,
    val list: List<MyFansModel>,
    val user: MyFansModel,
    val total: String,
    val avatar: String,
    val fansNum: String,
    val inDirectNum: String,
    val inviteNum: String,
    val moneyProfit: String,
    val monthOrder: String,
    val nickname: String,
    val phone: String,
    val realName: String,
    val serviceProviderLevel: String,
    val showId: String,
    val todayProfit: String,
    val totalProfit: String,
    val treeId: String,
    val uid: String,
    val id: String,
    val wechatCode: String,
    val wechatNo: String
)
