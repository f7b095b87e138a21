/*
 * Gives every non-main process its own WebView data directory suffix, so WebViews in several
 * processes do not share one directory.
 */
package app.ui

import android.app.Application
import android.os.Build
import android.webkit.WebView

/** Per-process set-up: a process other than the main one keeps its WebView data apart. */
object ProcessInit {
    fun init(context: Application) {
        val name = Application.getProcessName()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && name != context.packageName) {
            // The suffix is the part after the colon, so ":push" at the end of the name gives
            // "push"; it must be set before the process creates any WebView.
            WebView.setDataDirectorySuffix(name.substringAfter(':'))
        }
    }
}
