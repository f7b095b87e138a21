package com.zendeto.chat

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.bootstrap.AppConfig
import backend.Backend
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** Starts the backend stand-in and points the app at it; waits for the app's asynchronous work. */
object TestSupport {
    /** The IM app id of this deployment: the IM stand-in's. */
    const val IM_APP_ID = "1400000001"

    fun backend(): Backend = Backend().also {
        // Frames come every 16 ms of the clock, as on a device; an endless animation then cannot hold the looper.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
        AppConfig.apiHost = it.start()
        app.ui.AppConfig.currentAppIdA = IM_APP_ID
    }

    /** Runs the main looper for [ms], a frame at a time, so that what a frame schedules runs too. */
    fun idle(ms: Long) = (0 until ms step 16).forEach { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(minOf(16, ms - it))) }

    /** The first text view under [view] that shows [text]. */
    fun find(view: View, text: String): View? = if (view is TextView && view.text == text) view else (view as? ViewGroup)?.let { g ->
        (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it), text) }.firstOrNull()
    }

    /** Runs the main looper until [done] holds, for at most [timeoutMs]. */
    fun await(timeoutMs: Long = 8000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }
}
