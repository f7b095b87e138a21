/*
 * Converts dp to px and reads the status bar height, both through ScreenUtils.
 */
package app.display

import android.content.Context
import app.ui.ScreenUtils

/** dp to px on the app's screen. */
val Int.dp: Int
    get() = ScreenUtils.dp2px(toFloat())

fun Context.statusBarHeight(): Int = ScreenUtils.getStatusBarHeight(this)
