/*
 * Shares a single Gson, built when the object is first used, with every caller of get.
 */
package app.ui

import com.google.gson.Gson

/** The app's one Gson. */
object GsonHelper {
    private val gson = Gson()

    fun get(): Gson = gson
}
