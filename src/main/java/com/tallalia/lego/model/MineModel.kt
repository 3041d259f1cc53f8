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
        val amountVO: AmountVO = AmountVO(),
        val baseVO: BaseVO = BaseVO(),
        val shopInfo: ShopInfo = ShopInfo(),
        val hasMpToken: Boolean = false,
) : java.io.Serializable {
    /** The user's amounts, as the withdraw dialog of the Mine tab reads them. */
    data class AmountVO(val availableAmount: String = "", val withdrawalAmount: String = "",
                        val accumulatedAmount: String = "", val frozenAmount: String = "") : java.io.Serializable

    /** Role ("4" provider, "6" shop owner), invite code and withdraw settings. */
    data class BaseVO(val role: String = "", val inviteCode: String = "", val withDrawFeeRate: String = "",
                      val hasWechat: Boolean = false) : java.io.Serializable

    /** The shop of a provider who applied to become a merchant, and its third-party accounts. */
    data class ShopInfo(val name: String = "", val phone: String = "", val realName: String = "",
                        val shopAccountEntityList: ArrayList<String> = ArrayList()) : java.io.Serializable
}
