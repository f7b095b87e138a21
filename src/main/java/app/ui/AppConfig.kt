/*
 * Holds the app's fixed configuration as compile-time constants (keys, ids, secrets, storage
 * folder names, notification channel names and a timeout), plus a few mutable push and signature
 * settings. The mutable fields get default values from their initializers, and the init block then
 * overwrites each of them once, choosing one of two value sets by
 * app.bootstrap.AppConfig.isRelease. Constants are inlined where they are used, so reading one
 * does not initialize this object. The first read of a var field does initialize it, and that is
 * when the flag is checked.
 */
package app.ui


object AppConfig {
    const val certificateName = "xmCertificateName"
    const val weiboCallbackUrl = "http://sns.whalecloud.com/sina2/callback"
    const val avatarDangerDir = "avatar/danger"
    const val weiboAppSecret = "YOUR_WEIBO_APP_SECRET"
    const val pushChannelC = "24504"
    const val wxAppSecret = "YOUR_WECHAT_APP_SECRET"
    const val meizuPushName = "combmeizupush"
    const val signatureA = "YOUR_SIGNATURE_KEY"
    /**
     * sdkVersionCodeA and sdkVersionCodeB hold the same number, and only sdkVersionCodeA feeds
     * buildFlagValue.
     */
    const val sdkVersionCodeA = 92495301
    const val qqAppId = "YOUR_QQ_APP_ID"
    const val miPushAppId = "YOUR_MI_PUSH_APP_ID"
    const val feedDir = "feed"
    const val publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGvr8uS4zEbIDvwuRxL+hHkTSl3UgVy/9Hu63PSjbS2B0de2AGqa8YggUpw1HBHEQEnqidNy9w43VsM0DcJjMqfOhG3oLH0HiJX2d16VynIv3kmngkhG1s3ym3HN2tA0fXew7kjD6mgOR8TX3yf0Lqnw7LOd8mSF3gASFGVY6vMwIDAQAB"
    const val pushChannelA = "24503"
    const val sdkVersionCodeB = 92495301
    const val emptyString = ""
    const val vivoAppId = "YOUR_VIVO_APP_ID"
    const val appKeyF = "YOUR_APP_KEY_F"
    const val pushChannelG = "24506"
    const val audioDir = "audio"
    const val huaweiAppId = "YOUR_HUAWEI_APP_ID"
    const val rsaPrivateKey = "YOUR_RSA_PRIVATE_KEY"
    const val appKeyC = "YOUR_APP_KEY_C"
    const val avatarRealDir = "avatar/real"
    const val tencentAppIdA = "YOUR_TENCENT_APP_ID"
    const val commonWordsDir = "commonwords"
    const val aesKey = "YOUR_AES_KEY_16B"
    const val yybChannelId = "nx_yyb"
    const val vivoAppKey = "YOUR_VIVO_APP_KEY"
    const val newMsgChannelId = "new_msg_channel"
    const val avatarDir = "avatar"
    const val faceunityLogPrefix = "faceunity_log_"
    const val pushChannelJ = "24500"
    const val aesIv = "YOUR_AES_IV_HERE"
    const val huaweiPushName = "combhuaweipush"
    const val requestTimeoutSeconds = 15L
    const val wxAppId = "YOUR_WECHAT_APP_ID"
    const val reportDir = "report"
    const val qqAppKey = "YOUR_QQ_APP_KEY"
    const val pushChannelD = "24497"
    const val weiboRedirectUrl = "http://sns.whalecloud.com/sina2/callback"
    const val imHistoryDir = "im_history"
    const val appKeyA = "YOUR_APP_KEY_A"
    const val appKeyB = "YOUR_APP_KEY_B"
    const val pushChannelH = "24502"
    const val signatureB = "YOUR_SIGNATURE_KEY"
    const val pushChannelE = "24538"
    const val appKeyE = "YOUR_APP_KEY_E"
    const val miPushAppKey = "YOUR_MI_PUSH_APP_KEY"
    const val pushChannelI = "24505"
    const val liveDir = "live"
    const val userVideoCoverDir = "user_video_cover"
    const val pushChannelB = "24491"
    const val umengAppKey = "YOUR_UMENG_APP_KEY"
    const val oppoPushName = "comboppopush"
    const val tencentAppIdC = "YOUR_TENCENT_APP_ID_C"
    const val feedbackDir = "feedback"
    const val weiboAppId = "YOUR_WEIBO_APP_ID"
    const val huaweiAppSecret = "YOUR_HUAWEI_APP_SECRET"
    const val highSystemChannel = "high_system"
    const val appUuid = "YOUR_APP_UUID"
    const val pushChannelY = "24537"
    const val oppoAppId = "YOUR_OPPO_APP_ID"
    const val tencentAppIdB = "YOUR_TENCENT_APP_ID"
    const val appKeyD = "YOUR_APP_KEY_D"
    const val weiboScope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
    const val vivoPushName = "combvivopush"
    const val miPushAppSecret = "YOUR_MI_PUSH_APP_SECRET"

    /**
     * Property initializers run first in declaration order, and init then reassigns every one of
     * these fields, so the values other code reads are the ones chosen in init. Because they are
     * public vars, any code may still change them afterwards.
     */
    var currentAppIdA: String = "YOUR_TENCENT_APP_ID"

    var buildFlagValue: Long = 0

    var currentSignature: String = ""

    var currentPushChannel: String = "24503"

    var pushChannelR: String = "24504"

    var currentPushChannelY: String = "24538"

    var currentPushChannelF: String = "24506"

    var currentPushChannelN: String = "24505"

    // Push channel ids depend on the environment flag.
    init {
        // The qualified name is needed because the simple name AppConfig would resolve to this
        // object. The flag is read only once, when this object is first initialized, so later
        // changes to it do not update these fields.
        if (app.bootstrap.AppConfig.isRelease) {
            currentAppIdA = "YOUR_TENCENT_APP_ID"
            // Widens the Int constant to Long, so 92495301 becomes 92495301L. Both branches assign
            // the same value.
            buildFlagValue = sdkVersionCodeA.toLong()
            currentSignature = "YOUR_SIGNATURE_KEY"
            pushChannelR = "24504"
            currentPushChannelY = "24538"
            currentPushChannelF = "24506"
            currentPushChannelN = "24505"
            currentPushChannel = "24503"
        } else {
            currentAppIdA = "YOUR_TENCENT_APP_ID"
            buildFlagValue = sdkVersionCodeA.toLong()
            currentSignature = "YOUR_SIGNATURE_KEY"
            // The non-release ids match the constants pushChannelD, pushChannelY, pushChannelH,
            // pushChannelJ and pushChannelB. The release ids match pushChannelC, pushChannelE,
            // pushChannelG, pushChannelI and pushChannelA.
            pushChannelR = "24497"
            currentPushChannelY = "24537"
            currentPushChannelF = "24502"
            currentPushChannelN = "24500"
            currentPushChannel = "24491"
        }
    }
}
