/*
 * Extension shortcuts that send any value or nullable string through JsonHelper's reified Moshi
 * adapters.
 */
package app.ui

fun Any?.toJsonGeneric(): String {
    return JsonHelper.toJson(this)
}

inline fun <reified T> String?.fromJsonGeneric(): T? {
    return if (this != null) {
        val adapter = JsonHelper.adapter<T>()
        adapter.fromJson(this)
    } else null
}
