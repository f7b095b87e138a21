/*
 * Reads the first clip item's text from the system clipboard, and puts plain text onto it.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtil {
    /**
     * Null when there is no clip, the clip has no items, or its first item holds no text.
     */
    fun read(context: Context): CharSequence? =
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
            ?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text

    /**
     * Does nothing when context is null or its service is not a ClipboardManager; the clip label
     * is always "text".
     */
    fun copy(context: Context?, text: String) {
        (context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
            ?.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
