package app.ui.text

import android.text.SpannableStringBuilder
import android.widget.EditText
import android.widget.TextView

object TextHelper {
    // Replaces the text of the view and puts the caret back where it was; does nothing when z is set.
    fun setTextKeepSelection(
        comment: TextView,
        s: String?,
        z: Boolean
    ) {
        var obtainEdit = SpannableStringBuilder(s)
        if (z) {
            return
        }
        // Read before the text is replaced, because assigning new text resets the caret position.
        val selectionStart = comment.selectionStart
        comment.text = obtainEdit
        if (comment is EditText) {
            comment.setSelection(minOf(selectionStart, comment.text.length))
        }
    }
}
