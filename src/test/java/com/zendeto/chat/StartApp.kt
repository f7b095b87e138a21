package com.zendeto.chat

import android.os.Looper
import app.bootstrap.DeviceIdentity
import com.zendeto.chat.common.base.BaseApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** README's start command: boots the app the way Android does, with the backend stand-in, and tells what started. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val backend = TestSupport.backend()

    @After
    fun stop() = backend.stop()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        println("started: ${app.javaClass.name} (process ${app.packageName}), channel ${DeviceIdentity.getChannel()}, " +
            "consent ${DeviceIdentity.isAgreeProtocol()}, backend ${app.javaClass.let { app.bootstrapHost() }}")
        assertTrue(TestSupport.await { backend.devices.isNotEmpty() })
        println("device report reached the backend: ${backend.devices.first()}")
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun BaseApplication.bootstrapHost() = app.bootstrap.AppConfig.apiHost
}
