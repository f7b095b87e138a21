/*
 * Describes one account log entry, with its amounts kept as strings and a helper that labels the
 * account type.
 */
package com.zendeto.chat.common.net.entity

data class AssetLog(
    /**
     * 账户类型
     */
    val accountType: Int,
    /**
     * 数量
     */
    val amount: String,
    /**
     * 账户日志ID
     */
    val assetLogId: Int,
    val diamondNewNum:String,
    /**
     * 剩余数量
     */
    val newAmount: String,
    /**
     * 时间
     */
    val time: String,
    /**
     * 标题
     */
    val title: String,
    val hiddenRightInfo:Int,
    val incomeVirtualDiamondNum: Int
) {

    fun getAccountTypeText():String{
        // Only accountType 1 yields 金币; every other value, including 0, yields 钻石.
        return if(accountType==1){
            "金币"
        }else{
            "钻石"
        }
    }
}
