/*
 * Provides an ImageSpan whose drawable is centered on the midpoint of the font's ascent-to-descent
 * band, both when the line is measured and when it is drawn.
 */
package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.ImageSpan

// Image span whose drawable is vertically centered on the text line.
class CenteredImageSpan(context: Context, id: Int) : ImageSpan(context, id) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val drawable = getDrawable()
        canvas.save()
        val fontMetrics = paint.getFontMetricsInt()
        // Baseline y plus the font's midpoint offset, minus half the drawable height. For example,
        // ascent -20, descent 5 and height 30 give y + 5 - 12 - 15 = y - 22.
        val drawableTop = y + fontMetrics.descent - (fontMetrics.descent - fontMetrics.ascent) / 2 - (drawable.getBounds().bottom - drawable.getBounds().top) / 2
        canvas.translate(x, drawableTop.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fontMetricsInt: Paint.FontMetricsInt?,
    ): Int {
        val bounds = getDrawable().getBounds()
        // With null metrics only the width is reported. Otherwise the line's ascent and descent
        // are set to half the drawable height above and below the font center.
        if (fontMetricsInt != null) {
            val paintMetrics = paint.getFontMetricsInt()
            val center = paintMetrics.ascent + (paintMetrics.descent - paintMetrics.ascent) / 2
            val halfDrawableHeight = (bounds.bottom - bounds.top) / 2
            fontMetricsInt.ascent = center - halfDrawableHeight
            fontMetricsInt.top = fontMetricsInt.ascent
            fontMetricsInt.descent = center + halfDrawableHeight
            fontMetricsInt.bottom = fontMetricsInt.descent
        }
        // The width is bounds.right, which equals the drawable width only when its left bound is
        // 0.
        return bounds.right
    }
}
