package com.zendeto.chat.common.manager.zego

import android.app.Application
import app.log.AppLogger
import app.log.LogModule

/** Beauty effects for video calls; they work only with the licence in [FaceunityKey]. */
object FaceunityManager {
    var isAuthorized = false
        private set

    fun initFaceunity(context: Application) {
        isAuthorized = FaceunityKey.auth.isNotEmpty()
        AppLogger.logInfoWithTag(LogModule.call, "faceunity", if (isAuthorized) "ready" else "no licence")
    }
}
