/*
 * Reads an image file's dimensions into BitmapFactory.Options without allocating a bitmap.
 */
package util

import android.graphics.BitmapFactory

object ImageUtil {
    /** The picture's size, read without decoding its pixels. */
    fun getBitmapOptions(path: String): BitmapFactory.Options =
        BitmapFactory.Options().apply {
            // With this flag set, decodeFile returns null and only fills outWidth, outHeight and
            // the mime type; its return value is ignored here.
            inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, this)
        }
}
