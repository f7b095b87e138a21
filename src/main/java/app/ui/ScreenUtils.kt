/*
 * Converts between px, dp and sp and reads screen and status bar sizes. Methods without a Context
 * argument use the Application stored by init, which must run first or the lateinit field throws
 * UninitializedPropertyAccessException.
 */
package app.ui

import android.app.Application
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * 屏幕工具类
 */
@Suppress("unused")
class ScreenUtils {

    companion object ScreenHelper {

        lateinit var context: Application

        fun sp2px(spValue: Float): Int {
            val fontScale = context.resources.displayMetrics.scaledDensity
            // Adding 0.5 before truncating rounds half up for positive values: 14 sp at
            // scaledDensity 3 gives 42.5, truncated to 42.
            return (spValue * fontScale + 0.5f).toInt()
        }

        fun px2sp(pxValue: Float): Int {
            val fontScale = context.resources.displayMetrics.scaledDensity
            return (pxValue / fontScale + 0.5f).toInt()
        }

        @JvmStatic
        @JvmOverloads
        fun dp2px(dpValue: Float, context: Context? = ScreenUtils.context): Int {
            // A null Context yields a scale of 0, so the result is then 0.
            val scale = context?.resources?.displayMetrics?.density ?: 0f
            return (dpValue * scale + 0.5f).toInt()
        }

        /** The tallest a popup may be: seven tenths of the screen. */
        fun maxDialogHeight(context: Context): Int = getScreenHeight(context) * 7 / 10

        @JvmStatic
        fun init(context: Application) {
            ScreenUtils.context = context
        }

        @JvmStatic
        fun getScreenWidth(context: Context): Int {
            val wm =
                context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            return dm.widthPixels
        }

        @JvmStatic
        fun getScreenHeight(context: Context): Int {
            val wm =
                context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            return dm.heightPixels
        }

        @JvmStatic
        fun px2dp(pxValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            return (pxValue / scale + 0.5f).toInt()
        }

        fun getStatusBarHeight(context: Context): Int {
            val resources = context.resources
            val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            return resources.getDimensionPixelSize(resourceId)
        }

        fun getStatusBarHeightDp(): Int {
            val statusBarHeight = getStatusBarHeight(context)
            return px2dp(statusBarHeight.toFloat())
        }

    }

}
