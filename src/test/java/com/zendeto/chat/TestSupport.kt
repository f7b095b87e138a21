package com.zendeto.chat

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.bootstrap.AppConfig
import androidx.core.content.FileProvider
import backend.Backend
import org.robolectric.RuntimeEnvironment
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
        // start returns the base URL, which becomes the app's API host.
        AppConfig.apiHost = it.start()
        // The IM app id lives on a separate AppConfig in app.ui.
        app.ui.AppConfig.currentAppIdA = IM_APP_ID
        // The file provider keeps the folders of the first test that used it; each test has folders of its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** Runs the main looper for [ms], a frame at a time, so that what a frame schedules runs too. */
    fun idle(ms: Long) = (0 until ms step 16).forEach { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(minOf(16, ms - it))) }

    /** The first text view under [view] that shows [text]. */
    fun find(view: View, text: String): View? = if (view is TextView && view.text == text) view else (view as? ViewGroup)?.let { g ->
        (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it), text) }.firstOrNull()
    }

    /**
     * Answers the picker [request] as a device does: the camera writes the one of [contents] to the output it was given
     * and returns no data; the gallery returns content Uris of files that hold them.
     */
    fun answerPicker(request: Intent, vararg contents: String): Intent? {
        val app = RuntimeEnvironment.getApplication()
        if (request.action == MediaStore.ACTION_IMAGE_CAPTURE) {
            // Exactly one content is allowed here, since single throws otherwise; it is written to
            // the EXTRA_OUTPUT Uri, and returning null mirrors the camera's empty result.
            app.contentResolver.openOutputStream(request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(contents.single().toByteArray()) }
            return null
        }
        // Each content also names its file, gallery_ followed by the content; the authority must
        // match the app's declared FileProvider.
        val uris = contents.map { FileProvider.getUriForFile(app, "com.zendeto.chat.fileprovider", java.io.File(app.cacheDir, "gallery_$it").apply { writeText(it) }) }
        // The first Uri is the data; when there are several, all of them also go into ClipData,
        // the first as its initial item.
        return Intent().setData(uris[0]).apply { if (uris.size > 1) clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } } }
    }

    /** Runs the main looper until [done] holds, for at most [timeoutMs]. */
    fun await(timeoutMs: Long = 8000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Each round advances the looper clock 20 ms, then sleeps 20 ms of real time so
            // background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return done()
    }
}
