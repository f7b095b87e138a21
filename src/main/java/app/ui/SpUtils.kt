/*
 * Static wrapper over one private SharedPreferences file named SPUtil, with blocking and
 * background writers and typed readers. The file is opened when the companion is first touched,
 * and every call goes through the sp reference, so calling getSharedPreferences with another
 * context redirects all later calls.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences

import com.zendeto.chat.common.base.BaseApplication

/**
 * SharedPreferences的工具类
 */
@Suppress("unused")
class SpUtils {

    companion object SpHelper {

        val PREFS_NAME: String = "SPUtil"
        /**
         * Runs when the companion is first used, so BaseApplication.getInstance() must already
         * return a context by then.
         */
        private var sp: SharedPreferences = getSharedPreferences(BaseApplication.instance)

        /**
         * Reads sp on every access instead of caching it, which is what lets a later
         * getSharedPreferences call take effect.
         */
        private val preferences: SharedPreferences
            get() = sp

        @JvmStatic
        fun getSharedPreferences(context: Context): SharedPreferences {
            // This also replaces the shared instance, so later reads and writes go through the
            // given context.
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).also { sp = it }
        }

        @JvmStatic
        fun putFloatSync(key: String?, value: Float) {
            // commit writes to disk on the calling thread. Its success result is discarded.
            preferences.edit().putFloat(key, value).commit()
        }

        @JvmStatic
        fun putIntSync(key: String?, value: Int) {
            // Each Sync variant builds its own editor and commits it alone, so two calls make two
            // separate disk writes.
            preferences.edit().putInt(key, value).commit()
        }

        @JvmStatic
        fun putLongSync(key: String?, value: Long) {
            preferences.edit().putLong(key, value).commit()
        }

        @JvmStatic
        fun putStringSync(key: String?, value: String?) {
            preferences.edit().putString(key, value).commit()
        }

        @JvmStatic
        fun putBooleanSync(key: String?, value: Boolean) {
            preferences.edit().putBoolean(key, value).commit()
        }

        @JvmStatic
        fun putInt(key: String?, value: Int) {
            // apply updates memory at once and writes to disk in the background, so a process
            // death before the write can lose the value.
            preferences.edit().putInt(key, value).apply()
        }

        /**
         * Reads in this process see the value at once, even before the background write finishes.
         */
        @JvmStatic
        fun putString(key: String?, value: String?) {
            preferences.edit().putString(key, value).apply()
        }

        /**
         * Returns the default when the key is absent. A value stored under another type throws
         * ClassCastException.
         */
        @JvmStatic
        fun getFloat(key: String?, defaultValue: Float): Float = preferences.getFloat(key, defaultValue)

        @JvmStatic
        fun getInt(key: String?, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

        @JvmStatic
        fun getLong(key: String?, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

        /**
         * Returns defaultValue both for a key never set and for one removed by writing a null
         * string.
         */
        @JvmStatic
        fun getString(key: String?, defaultValue: String?): String? = preferences.getString(key, defaultValue)

        @JvmStatic
        fun getBoolean(key: String?, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    }

}
