/*
 * Makes the activity's decor view lay out as if the system bars are always present.
 */
package ui

import android.view.View

object WindowUtils {
    /** Lays the screen out stable under the system bars, before the content is set. */
    @Suppress("DEPRECATION")
    fun setupDecorView(decorView: View) {
        // Assigning the value replaces any visibility flags set earlier instead of adding to them.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
