/*
 * Resolves a content uri to a file path by reading the media DATA column through the application's
 * content resolver.
 */
package util

import android.net.Uri
import android.provider.MediaStore
import com.zendeto.chat.common.base.BaseApplication

object VideoPathResolver {
    /** The file behind a content uri; a plain path is returned as it is, null when none is found. */
    fun getPath(path: String): String? {
        if (!path.startsWith("content://")) return path
        // Only the first row is read. A null cursor, an empty result or a null DATA value all give
        // null, and use closes the cursor either way.
        @Suppress("DEPRECATION")
        return BaseApplication.instance.contentResolver.query(Uri.parse(path), arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
    }
}
