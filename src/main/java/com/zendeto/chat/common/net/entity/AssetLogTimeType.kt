/*
 * Pairs a numeric type with its display name, as listed in AppConfigBean.assetLogTimeType.
 */
package com.zendeto.chat.common.net.entity

class AssetLogTimeType( val type: Int,  val name: String)
