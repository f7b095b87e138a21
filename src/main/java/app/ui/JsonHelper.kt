/*
 * Wraps one shared Moshi instance. The reified helpers build an adapter from the caller's type
 * argument, captured through a Gson TypeToken so generic types keep their parameters. The other
 * helpers take a Type directly, and both parse paths return null for null input.
 */
package app.ui

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object JsonHelper {

    val moshi: Moshi = Moshi.Builder().build()

    inline fun <reified T> adapter(): JsonAdapter<T> {
        return moshi.adapter(object : TypeToken<T>() {}.type)
    }

    /**
     * The unchecked cast only relabels the adapter, so a mismatch between type and T appears when
     * the parsed value is used.
     */
    fun <T> adapterForType(type: Type): JsonAdapter<T> = moshi.adapter<Any>(type) as JsonAdapter<T>

    // 将 JSON 字符串解析为 T，json 为 null 时返回 null
    inline fun <reified T> fromJson(json: String?): T? {
        return if (json != null) adapter<T>().fromJson(json) else null
    }

    fun <T> fromJsonWithType(json: String?, type: Type): T? {
        return if (json != null) adapterForType<T>(type).fromJson(json) else null
    }

    inline fun <reified T> toJson(t: T): String {
        return adapter<T>().toJson(t) ?: ""
    }
}
