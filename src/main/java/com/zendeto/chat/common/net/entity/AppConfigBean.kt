/*
 * Holds app-wide configuration values as an immutable data class, except IMIsYiDun, which is a
 * var. Its only logic is a flag check for the female fast-match switch.
 */
package com.zendeto.chat.common.net.entity

data class AppConfigBean(
    val androidShowRecreation: Int,//	安卓重建功能
    val switchBuriedPoint: Int,//	埋点开关
    val unreadMessagesSeconds: Long,//	未读私聊清除时长
    val deleteMessagesSeconds: Long,//	已读私聊清除时长
    val amode: Int,//	金刚区显示总开关
    val consumeRankListSwitch: Int,
    val assetLogTimeType:List<AssetLogTimeType>?,
    val zegoTimeoutDuration: Int,//语聊房预留恢复时间
    val withdrawalWay: WithdrawalWay?,
    var IMIsYiDun:Int,
    val femaleFastMatchShow: Int, //	女性快速速配开关展示 1:开
    val unreadFateMessagesSeconds: Long,//	未读缘信清除时长 秒
    val deleteFateMessagesSeconds: Long,//	已读缘信清除时长 秒
    val imStatusRefreshTime: Int,//在线状态扫描时间
    val imLimitCount: Int,
    val importantEventColorLevel: Int, //活动颜色标注

    val customerService: List<String> = listOf("494201100275257344"),

    ) {
    /**
     * Returns true only when femaleFastMatchShow equals 1; 0, 2 or any other value reads as off.
     */
    fun isFemaleFastMatchShow(): Boolean {
        return femaleFastMatchShow == 1
    }
}
