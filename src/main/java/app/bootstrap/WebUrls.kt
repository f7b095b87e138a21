/*
 * Holds the addresses of the app's H5 pages, each built as the configured H5 host plus a fixed
 * path or hash route. Properties are fixed on first access to the object. Functions instead append
 * their argument and read the host again on every call, so they follow the current host.
 */
package app.bootstrap

/** H5 页面地址，以 [AppConfig.h5Host] 为前缀拼接。 */
object WebUrls {

    /**
     * Vals read AppConfig.h5Host once, when WebUrls is first initialised. They do not follow later host
     * changes. Paths are appended verbatim with no separator inserted.
     */
    val inviterUrl: String =
        AppConfig.h5Host + "/super-inviter/"

    /**
     * Hash routes start with "#" and file pages with "/"; with host H this gives
     * H#/nav/invitationRules, so any slash between host and route has to come from the host
     * itself.
     */
    val invitationRulesUrl: String =
        AppConfig.h5Host + "#/nav/invitationRules"

    const val TITLE_COLOR_WHITE = "TITLE_COLOR_WHITE"

    /**
     * The uid is appended without URL-encoding; for example, uid "12 3" yields host +
     * "#/nav/knighthood?id=12 3".
     */
    fun getKnighthoodUrl(uid: String): String =
        AppConfig.h5Host + "#/nav/knighthood?id=" + uid

    val levelUrl: String =
        AppConfig.h5Host + "#/nav/level"

    /**
     * The level page of the user [uid], appended as-is.
     */
    fun getLevelUrl(uid: String): String =
        AppConfig.h5Host + "#/nav/level?id=" + uid

    val levelInstructionUrl: String =
        AppConfig.h5Host + "#/nav/levelInstruction"

    val feedbackUrl: String =
        AppConfig.h5Host + "#/nav/feedback"

    val rechargeGoldAgreementUrl: String =
        AppConfig.h5Host + "/web/recharge_gold_agreement.html"

    val manifestationUrl: String =
        AppConfig.h5Host + "#/nav/manifestation"

    val sharingEconomyUrl: String =
        AppConfig.h5Host + "#/nav/sharingEconomy"

    val userPrivacyUrl: String =
        AppConfig.h5Host + "/web/user_privacy.html"

    val thirdUseListUrl: String =
        AppConfig.h5Host + "/web/third_use_list.html"

    val userInfoListUrl: String =
        AppConfig.h5Host + "/web/user_info_get_list.html"

    val userAgreementUrl: String =
        AppConfig.h5Host + "/web/user_agreement.html"

    /**
     * Same path as userPrivacyUrl; likewise, thirdUsePageUrl and agreementPageUrl repeat the paths
     * of thirdUseListUrl and userAgreementUrl.
     */
    val privacyPageUrl: String =
        AppConfig.h5Host + "/web/user_privacy.html"

    val thirdUsePageUrl: String =
        AppConfig.h5Host + "/web/third_use_list.html"

    val agreementPageUrl: String =
        AppConfig.h5Host + "/web/user_agreement.html"

    val certificationUrl: String =
        AppConfig.h5Host + "#/nav/certification"

    val maleSignInUrl: String =
        AppConfig.h5Host + "#nav/maleSignIn"

    val backpackUrl: String =
        AppConfig.h5Host + "#/nav/backpack"

    val mallUrl: String =
        AppConfig.h5Host + "#/nav/mall"

    val helpCenterUrl: String =
        AppConfig.h5Host + "#/nav/helpCenter"

    val vipRechargeUrl: String =
        AppConfig.h5Host + "#/nav/vipRecharge"

    val taskUrl: String =
        AppConfig.h5Host + "#/nav/task"

    /**
     * The activeName query value is fixed in the string and is not a parameter.
     */
    val equityUrl: String =
        AppConfig.h5Host + "#/nav/currentEquity?activeName=3"

    val fePermissionUrl: String =
        AppConfig.h5Host + "#/nav/fePermission"

    val preventScamUrl: String =
        AppConfig.h5Host + "#/nav/preventScam"

    val fortuneListUrl: String =
        AppConfig.h5Host + "#/nav/fortuneList"

    /**
     * Contains the %1s, %2s and %3s placeholders after numid, nickname and avatar, left
     * unformatted here; a caller must fill them in, for example with String.format.
     */
    val kefuUrl: String =
        AppConfig.h5Host + "#/nav/kefu?numid=%1s&nickname=%2s&avatar=%3s"

    val reportRecordUrl: String =
        AppConfig.h5Host + "#/nav/reportRecord"

    /**
     * For example, assetLogId 42 gives host + "#/nav/recordDetail?assetLogId=42", and a negative
     * id keeps its minus sign.
     */
    fun getRecordDetailUrl(assetLogId: Int): String =
        AppConfig.h5Host + "#/nav/recordDetail?assetLogId=" + assetLogId
}
