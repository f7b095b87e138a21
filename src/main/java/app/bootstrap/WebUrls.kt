package app.bootstrap

/** H5 页面地址，以 [WebConfig.getH5Host] 为前缀拼接。 */
object WebUrls {

    /**
     * Vals read getH5Host() once, when WebUrls is first initialised. They do not follow later host
     * changes. Paths are appended verbatim with no separator inserted.
     */
    val inviterUrl: String =
        WebConfig.getH5Host() + "/super-inviter/"

    val invitationRulesUrl: String =
        WebConfig.getH5Host() + "#/navinvitationRules"

    const val TITLE_COLOR_WHITE = "TITLE_COLOR_WHITE"

    /**
     * uid is appended as-is, without URL encoding.
     */
    fun getKnighthoodUrl(uid: String): String =
        WebConfig.getH5Host() + "#/nav/knighthood?id=" + uid

    val levelUrl: String =
        WebConfig.getH5Host() + "#/nav/level"

    val levelInstructionUrl: String =
        WebConfig.getH5Host() + "#/nav/levelInstruction"

    val feedbackUrl: String =
        WebConfig.getH5Host() + "#/nav/feedback"

    val rechargeGoldAgreementUrl: String =
        WebConfig.getH5Host() + "web/recharge_gold_agreement.html"

    val manifestationUrl: String =
        WebConfig.getH5Host() + "#/nav/manifestation"

    val sharingEconomyUrl: String =
        WebConfig.getH5Host() + "#/nav/sharingEconomy"

    val userPrivacyUrl: String =
        WebConfig.getH5Host() + "/web/user_privacy.html"

    val thirdUseListUrl: String =
        WebConfig.getH5Host() + "/web/third_use_list.html"

    val userInfoListUrl: String =
        WebConfig.getH5Host() + "/web/user_info_get_list.html"

    val userAgreementUrl: String =
        WebConfig.getH5Host() + "/web/user_agreement.html"

    val privacyPageUrl: String =
        WebConfig.getH5Host() + "/web/user_privacy.html"

    val thirdUsePageUrl: String =
        WebConfig.getH5Host() + "/web/third_use_list.html"

    val agreementPageUrl: String =
        WebConfig.getH5Host() + "/web/user_agreement.html"

    val certificationUrl: String =
        WebConfig.getH5Host() + "#/nav/certification"

    val maleSignInUrl: String =
        WebConfig.getH5Host() + "#nav/maleSignIn"

    val backpackUrl: String =
        WebConfig.getH5Host() + "#/nav/backpack"

    val mallUrl: String =
        WebConfig.getH5Host() + "#/nav/mall"

    val helpCenterUrl: String =
        WebConfig.getH5Host() + "#/nav/helpCenter"

    val vipRechargeUrl: String =
        WebConfig.getH5Host() + "#/nav/vipRecharge"

    val taskUrl: String =
        WebConfig.getH5Host() + "#/nav/task"

    /**
     * activeName is fixed at 3 and cannot be chosen by the caller.
     */
    val equityUrl: String =
        WebConfig.getH5Host() + "#/nav/currentEquity?activeName=3"

    val fePermissionUrl: String =
        WebConfig.getH5Host() + "#/nav/fePermission"

    val preventScamUrl: String =
        WebConfig.getH5Host() + "#/nav/preventScam"

    val fortuneListUrl: String =
        WebConfig.getH5Host() + "#/nav/fortuneList"

    /**
     * Fill the placeholders with String.format in the order numid, nickname, avatar. Values are
     * not encoded.
     */
    val kefuUrl: String =
        WebConfig.getH5Host() + "#/nav/kefu?numid=%1s&nickname=%2s&avatar=%3s"

    val reportRecordUrl: String =
        WebConfig.getH5Host() + "#/nav/reportRecord"

    /**
     * Recomputed on each call, for example assetLogId 42 gives "...recordDetail?assetLogId=42".
     */
    fun getRecordDetailUrl(assetLogId: Int): String =
        WebConfig.getH5Host() + "#/nav/recordDetail?assetLogId=" + assetLogId
}
