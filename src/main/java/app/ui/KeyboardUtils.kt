/*
 * Wraps InputMethodManager calls to hide, show, toggle and query the soft keyboard, and converts
 * dp to pixels. It also detects keyboard visibility by comparing the window's visible frame with
 * the root view's height on every global layout pass.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    fun hideKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun isKeyboardActive(context: Context, view: View?): Boolean {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return manager.isActive(view)
    }

    fun toggleKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.toggleSoftInput(0, 0)
    }

    fun showKeyboardDelayed(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The focus request and the show call run together after an 88 ms delay on the view's
        // message queue, not immediately.
        view.postDelayed({
            view.requestFocus()
            manager.showSoftInput(view, 16)
        }, 88L)
    }

    fun dpToPx(dpValue: Float): Int {
        // Uses the system density rather than an activity's, and adds 0.5 before truncating to
        // round to the nearest pixel. For example, 3 dp at density 2.625 is 7.875, which becomes
        // 8.
        return (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    interface KeyboardVisibilityListener {
        fun onVisibilityChanged(isKeyboardVisible: Boolean)
    }

    // The keyboard counts as visible when the visible frame is more than 100dp shorter than the root view.
    fun addKeyboardListener(activity: Activity, listener: KeyboardVisibilityListener?) {
        val content = activity.requireViewById<View>(android.R.id.content)
        // If there is no decor view, nothing is registered.
        val decorView = activity.window.decorView ?: return
        val threshold = dpToPx(100f)
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            // A single Rect is reused on every layout pass.
            private val visibleFrame = Rect()

            override fun onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(visibleFrame)

                // For example, a 2400 px root and a 1500 px visible frame differ by 900, which is
                // above the 275 px threshold at density 2.75, so the keyboard counts as visible.
                // The result is reported on every pass, not only when it changes.
                val heightDiff = decorView.rootView.height - visibleFrame.height()
                val isVisible = heightDiff > threshold

                listener?.onVisibilityChanged(isVisible)
            }
        }
        content.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }
}
