/*
 * Shrinks a bitmap to at most half the screen width, keeping its aspect ratio.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap

object BitmapUtils {
    /** [bmp] scaled down to fit half the screen's width; a smaller one is kept as it is. */
    fun process(ctx: Context, bmp: Bitmap): Bitmap {
        val max = ScreenUtils.getScreenWidth(ctx) / 2
        if (bmp.width <= max || max <= 0) return bmp
        // Example: a 1080 px screen gives max 540; a 1200×800 bitmap becomes 540×360, since 800 *
        // 540 / 1200 = 360 in integer division.
        return Bitmap.createScaledBitmap(bmp, max, bmp.height * max / bmp.width, true)
    }
}
