/*
 * Holds Faceunity authorization data as a byte array for other code to read.
 */
package com.zendeto.chat.common.manager.zego

object FaceunityKey {
    // Faceunity 授权证书数据，需替换为实际证书
    val auth = byteArrayOf()
}
