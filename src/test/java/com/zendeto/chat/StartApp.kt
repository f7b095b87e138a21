/*
 * Native graphics mode makes view.draw produce real pixels for the screenshot. The single test
 * checks boot-time state first, since the device report is sent on its own during start, and only
 * then launches the activity and captures it.
 */
package com.zendeto.chat

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.bootstrap.AppConfig
import app.bootstrap.DeviceIdentity
import app.ui.ScreenUtils
import com.opensource.svgaplayer.SVGACache
import com.zendeto.chat.common.base.BaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * README's start command and the test of the app start: Robolectric boots the app the way Android does (the
 * Application from the manifest, then the launcher activity), with the backend stand-in on 127.0.0.1, prints
 * what started and writes a screenshot of the screen shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val backend = TestSupport.backend()

    @After
    fun stop() = backend.stop()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        println("started: ${app.javaClass.name} in process ${app.packageName}, channel ${DeviceIdentity.getChannel()}, " +
            "consent ${DeviceIdentity.isAgreeProtocol()}, backend ${AppConfig.apiHost}")
        assertTrue(TestSupport.await { backend.devices.any { it.get("type").asInt == 1 } })
        // Type 1 is the report printed as START below; await drives the main looper until it
        // arrives, for up to 8 s.
        val report = backend.devices.first { it.get("type").asInt == 1 }
        println("device report (START) reached the backend: $report")
        // Before consent nothing gated is collected: no Umeng id in the report.
        assertFalse(DeviceIdentity.isAgreeProtocol())
        assertEquals("", report.get("device_2").asString)
        // Screen, resources, preferences and SVGA are set up.
        assertEquals(ScreenUtils.dp2px(10f, app), ScreenUtils.dp2px(10f))
        assertEquals(File(app.cacheDir, "svga"), SVGACache.buildSvgaFile("k").parentFile)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launch intent's component names the activity class, which is loaded by name; setup
        // drives it through create, start and resume and makes it visible.
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        // The condition never holds, so this always pumps the main looper for the full 1.5 s,
        // letting frames and queued work settle before the capture.
        TestSupport.await(1500) { false }
        println("launcher activity: ${activity.javaClass.name}")
        println("screenshot: ${screenshot(activity.window.decorView, "start.png").absolutePath}")
    }

    private fun screenshot(view: View, name: String): File {
        // Sized from the laid-out decor view; createBitmap throws if either side is 0.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return File("target/screenshots", name).apply {
            parentFile!!.mkdirs()
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
