/*
 * Checks small app helpers under Robolectric, each against a result that can be read back
 * directly: log lines from TLogService, resource and unit conversions, keyboard hiding, JSON round
 * trips, cursor-keeping text replacement, the centring arithmetic of CenteredImageSpan, and the
 * features, control-bundle and media-cache setup.
 */
package com.zendeto.chat

import android.graphics.Paint
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.chatmedia.ConfigManager
import app.control.ControlBundleConfig
import app.control2.ControlBundleSetup
import app.data.ControlBundle
import app.data.FeaturesData
import app.features.FeaturesDataHandler
import app.flags.ExemptionFlags
import app.log.AppLogger
import app.log.LogModule
import app.media.MediaCacheHolder
import app.ui.CenteredImageSpan
import app.ui.HiddenApiExemption
import app.ui.JsonHelper
import app.ui.KeyboardUtils
import app.ui.ResourceUtils
import app.ui.ScreenUtils
import app.ui.fromJsonGeneric
import app.ui.text.TextHelper
import app.ui.toJsonGeneric
import com.alibaba.ha.adapter.service.tlog.TLogService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmallPiecesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun logLevelsReachTheLogServiceWithModuleAndTime() {
        AppLogger.logError(LogModule.gift, "where", "boom")
        AppLogger.logInfo(LogModule.chat, "hello")
        val lines = TLogService.logs()
        // Lines read level/module/tag: message, then a separator and a millisecond timestamp;
        // logInfo passes no tag, so the tag part is empty.
        assertTrue(lines.any { it.startsWith("ERROR/gift/where: boom ----- ") })
        assertTrue(lines.last().matches(Regex("INFO/chat/: hello ----- \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}")))
    }

    @Test
    fun resourcesScreenAndKeyboard() {
        assertEquals("Zendeto", ResourceUtils.getString(ResourceUtils.getStringId("app_name")))
        // The platform app_icon_size is declared as 48dp, and the helper is expected to return 48
        // whatever the screen density.
        assertEquals(48f, ResourceUtils.getDimensionSp(android.R.dimen.app_icon_size, app), 0f)
        val density = app.resources.displayMetrics.density
        // dp2px rounds to nearest by adding 0.5 before truncating: at density 1.5, 20 dp is 30.5,
        // which gives 30.
        assertEquals((20 * density + 0.5f).toInt(), ScreenUtils.dp2px(20f))
        assertEquals(20, ScreenUtils.px2dp(ScreenUtils.dp2px(20f).toFloat()))
        assertTrue(ScreenUtils.getScreenWidth(app) > 0)

        val edit = EditText(app)
        val imm = app.getSystemService(InputMethodManager::class.java)!!
        // The keyboard is shown first so hideKeyboard has something to hide; visibility is read
        // from the InputMethodManager shadow.
        imm.showSoftInput(edit, 0)
        KeyboardUtils.hideKeyboard(edit)
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }

    @Test
    fun jsonRoundTripAndTextKeepsSelection() {
        val json = mapOf("a" to listOf("x", "y")).toJsonGeneric()
        assertEquals(mapOf("a" to listOf("x", "y")), json.fromJsonGeneric<Map<String, List<String>>>())
        assertEquals(listOf(1.0, 2.0), JsonHelper.fromJson<List<Double>>("[1,2]"))
        assertNull(JsonHelper.fromJson<List<Int>>(null))

        val edit = EditText(app)
        edit.setText("hello world")
        edit.setSelection(8)
        TextHelper.setTextKeepSelection(edit, "hello there", false)
        // The cursor at 8 survives because the new 11-character text is long enough; with the
        // two-character text it is clamped to 2.
        assertEquals(8, edit.selectionStart)
        TextHelper.setTextKeepSelection(edit, "hi", false)
        assertEquals(2, edit.selectionStart)
        TextHelper.setTextKeepSelection(edit, "ignored", true)
        assertEquals("hi", edit.text.toString())
    }

    @Test
    fun centeredImageSpanCentresOnTheText() {
        val span = CenteredImageSpan(app, android.R.drawable.star_on)
        val paint = Paint().apply { textSize = 40f }
        val metrics = Paint.FontMetricsInt()
        val width = span.getSize(paint, "a", 0, 1, metrics)
        val bounds = span.drawable.bounds
        // getSize returns the drawable's width and rewrites the metrics so the line is as tall as
        // the drawable, rounded down to even by the integer halving: a 25-pixel drawable gives 24.
        assertEquals(bounds.right, width)
        assertEquals(bounds.height() / 2 * 2, metrics.descent - metrics.ascent)
        val text = paint.fontMetricsInt
        // The drawable's midpoint sits on the text's midpoint: with text ascent -30 and descent 10
        // the middle is -10, so a 24-pixel drawable gets ascent -22.
        assertEquals(text.ascent + (text.descent - text.ascent) / 2, metrics.ascent + bounds.height() / 2)
    }

    @Test
    fun flagsFeaturesControlsAndMediaCache() {
        HiddenApiExemption.exempt()
        assertFalse(ExemptionFlags.f)

        val handler = FeaturesDataHandler()
        handler.onFeaturesData(FeaturesData("music", 2, mapOf("music_time" to 30)))
        handler.onFeaturesData(FeaturesData("music", 1, mapOf("music_time" to 10)))
        // The second update carries a lower number, and the test expects the earlier value of 30
        // to stay.
        assertEquals(30, handler.features["music_time"])

        val config = ControlBundleConfig(ControlBundle(mapOf("speed" to 2)))
        assertEquals(2, config.get("speed"))
        // A key missing from the bundle falls back to the app config value as a string, so both
        // sides are null when no config is loaded.
        assertEquals(ConfigManager.getAppConfig()?.IMIsYiDun?.toString(), config.get("IMIsYiDun"))
        assertTrue(config.createExtras().isEmpty())
        assertTrue(ControlBundleSetup(ControlBundle()) is ControlBundleConfig)

        assertNotNull(MediaCacheHolder.mediaSourceFactory)
    }
}
