/*
 * Shows XPopup bottom sheets built by SourceSheet: a vertical list of the caller's rows plus a
 * trailing 取消 row. A tap on one of the caller's rows is passed on as that row's index in the
 * caller's list.
 */
package app.chatmedia

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

/** Bottom sheets that ask where a picture comes from. */
object DialogUtils {
    /** Only "拍照": taking a photo. */
    fun showTakePhotoDialog(context: Context, onCamera: () -> Unit) {
        // The one-item sheet ignores the index, since only index 0 can reach onPick.
        XPopup.Builder(context).asCustom(SourceSheet(context, listOf("拍照")) { onCamera() }).show()
    }

    /** "拍照" (0) or "从相册选择" (1). */
    fun showPictureSourceDialog(context: Context, onPick: (Int) -> Unit) {
        XPopup.Builder(context).asCustom(SourceSheet(context, listOf("拍照", "从相册选择"), onPick)).show()
    }

    /**
     * Rows for items come first, then 取消. Example: with two items, taps on the first two rows give
     * 0 or 1, and the third row only dismisses.
     */
    private class SourceSheet(context: Context, private val items: List<String>, private val onPick: (Int) -> Unit) :
        BottomPopupView(context) {
        override fun onCreate() {
            super.onCreate()
            val list = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.WHITE)
            }
            (items + "取消").forEachIndexed { index, item ->
                list.addView(TextView(context).apply {
                    text = item
                    textSize = 16f
                    gravity = Gravity.CENTER
                    // The padding is in raw pixels, not dp, so rows look taller or shorter on
                    // screens of different density.
                    setPadding(0, 40, 0, 40)
                    setOnClickListener {
                        dismiss()
                        // Dismiss comes first, so the sheet is already closing when the callback
                        // opens a camera or gallery.
                        if (index < items.size) onPick(index)
                    }
                })
            }
            // The three-argument LayoutParams pins the list to the bottom of this popup view at
            // its content height.
            addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
    }
}
