/*
 * Gives static access to app resources through an Application stored once by setApplication, so
 * callers need no Context of their own. Every lookup reads that shared field, so setApplication
 * must run first; the helpers that force it with !! throw NullPointerException otherwise.
 * Name-based lookups resolve a name of a fixed resource type in the app's own package, while
 * id-based getters fetch the value. The overloads taking a Context let a caller supply another
 * Context, such as an Activity with its own theme.
 */
package app.ui

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.animation.Animation
import android.view.animation.AnimationUtils

/**
 * 资源的工具类
 */
@Suppress("unused")
class ResourceUtils {

    companion object ResourceHelper {

        private var mContext: Application? = null

        @JvmStatic
        fun setApplication(application: Application?) {
            mContext = application
        }

        @JvmStatic
        fun loadAnimation(resId: Int): Animation {
            // Unlike the other getters, this passes the field without !!, so the null case is left
            // to AnimationUtils.
            return AnimationUtils.loadAnimation(mContext, resId)
        }

        @JvmStatic
        fun getArrayId(name: String?): Int {
            // getIdentifier returns 0 when no resource has that name and type, so callers should
            // check for 0; the same holds for every name-based lookup below.
            return mContext!!.resources.getIdentifier(name, "array", mContext!!.packageName)
        }

        @JvmStatic
        fun getAttrId(resId: Int): Int {
            val typedValue = TypedValue()
            // Resolves against the Application's theme, not an Activity's; resourceId stays 0 when
            // the attribute holds a plain value rather than a reference.
            mContext!!.theme.resolveAttribute(resId, typedValue, true)
            return typedValue.resourceId
        }

        @JvmStatic
        fun getColor(resId: Int): Int {
            return getColor(resId, mContext)
        }

        @JvmStatic
        fun getColor(resId: Int, context: Context?): Int {
            // From API 23 Context.getColor applies the context's theme to theme-dependent colors;
            // the older Resources.getColor takes no theme.
            if (Build.VERSION.SDK_INT >= 23) {
                return context!!.getColor(resId)
            }
            return context!!.resources.getColor(resId)
        }

        @JvmStatic
        fun getColorId(name: String?): Int {
            return mContext!!.resources.getIdentifier(name, "color", mContext!!.packageName)
        }

        @JvmStatic
        fun getDimension(resId: Int): Float {
            return getDimension(resId, mContext)
        }

        @JvmStatic
        fun getDimension(resId: Int, context: Context?): Float {
            return context!!.resources.getDimensionPixelSize(resId).toFloat()
        }

        @JvmStatic
        fun getDimensionSp(resId: Int): Float {
            return getDimensionSp(resId, mContext)
        }

        @JvmStatic
        fun getDimensionSp(resId: Int, context: Context?): Float {
            val fontScale = context!!.resources.displayMetrics.scaledDensity
            // Turns the pixel size back into sp, rounding half up: 50 px at scaledDensity 3 gives
            // 16.67 + 0.5, truncated to 17.
            return (getDimension(resId, context) / fontScale + 0.5f).toInt().toFloat()
        }

        @JvmStatic
        fun getDrawable(resId: Int): Drawable? {
            val drawable: Drawable?
            drawable = if (Build.VERSION.SDK_INT >= 21) {
                mContext!!.resources.getDrawable(resId, mContext!!.theme)
            } else {
                mContext!!.resources.getDrawable(resId)
            }
            // Bounds are set to the minimum size so the drawable can be drawn without the caller
            // setting bounds first.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            return drawable
        }

        @JvmStatic
        fun getDrawableId(name: String?): Int {
            return mContext!!.resources.getIdentifier(name, "drawable", mContext!!.packageName)
        }

        @JvmStatic
        fun getViewId(name: String?): Int {
            return mContext!!.resources.getIdentifier(name, "id", mContext!!.packageName)
        }

        @JvmStatic
        fun getLayoutId(name: String?): Int {
            return mContext!!.resources.getIdentifier(name, "layout", mContext!!.packageName)
        }

        @JvmStatic
        fun getMipmapId(name: String?): Int {
            return mContext!!.resources.getIdentifier(name, "mipmap", mContext!!.packageName)
        }


        fun getResources(): Resources {
            return mContext!!.resources
        }

        @JvmStatic
        fun getString(resId: Int): String {
            return mContext!!.getString(resId)
        }

        @JvmStatic
        fun getStringArray(resId: Int): Array<String> {
            return mContext!!.resources.getStringArray(resId)
        }

        @JvmStatic
        fun getStringId(name: String?): Int {
            return mContext!!.resources.getIdentifier(name, "string", mContext!!.packageName)
        }

        @JvmStatic
        fun getStyleId(name: String?): Int {
            return mContext!!.resources.getIdentifier(name, "style", mContext!!.packageName)
        }
    }


}
